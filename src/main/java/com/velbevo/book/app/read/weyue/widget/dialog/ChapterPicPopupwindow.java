/*
 * Shows a chapter illustration full screen in a popup, loading it from a URL with Glide and
 * letting the user zoom and rotate it. showingIllustration tags the URL with the app version,
 * loads the bitmap asynchronously and shows the popup over the anchor view only once the image is
 * ready. setIllustrationBitmap and turnImage each build a fresh ZoomState shared by the zoom view
 * and its touch listener, so touch input and the buttons handled in onClick change the same state.
 */
package com.velbevo.book.app.read.weyue.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.zoom.ImageZoomView;
import com.velbevo.book.app.read.weyue.widget.zoom.SimpleZoomListener;
import com.velbevo.book.app.read.weyue.widget.zoom.ZoomState;
import com.velbevo.book.common.utils.ToastUtils;

public class ChapterPicPopupwindow extends PopupWindow implements View.OnClickListener {
    /**
     * Holds a bitmap only while turnImage runs; it is set back to null at the end.
     */
    private Bitmap bitmap;
    /**
     * Null until an image has loaded, which the zoom buttons check before using it.
     */
    private ZoomState mZoomState;
    private SimpleZoomListener mZoomListener;
    private ImageZoomView mZoomView;

    private ImageView imgturnleft;//旋转
    private ImageView imggetsmall;//变小
    private ImageView imggetbig;//变大
    private ImageView imgturnright;//旋转
    private final ImageView picChapterClose;//关闭
    private View view;
    private ReadActivity mReadActivity;

    /**
     * Inflates the popup's own layout, routes all five buttons to onClick and sizes the popup to
     * fill the screen.
     */
    public ChapterPicPopupwindow(ReadActivity context, View view) {
        super();
        mReadActivity=context;
        this.view=view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.picturechapter, null);
        setContentView(contentView);
        mZoomView = (ImageZoomView) contentView.findViewById(R.id.zoomView);
        imgturnleft = (ImageView) contentView.findViewById(R.id.imgturnleft);
        imggetsmall = (ImageView) contentView.findViewById(R.id.imggetsmall);
        imggetbig = (ImageView) contentView.findViewById(R.id.imggetbig);
        imgturnright = (ImageView) contentView.findViewById(R.id.imgturnright);
        picChapterClose = (ImageView) contentView.findViewById(R.id.picChapterClose);

        imgturnleft.setOnClickListener(this);
        imggetsmall.setOnClickListener(this);
        imggetbig.setOnClickListener(this);
        imgturnright.setOnClickListener(this);
        picChapterClose.setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public void showingIllustration(String pic) {
        // Returns at once while shown, so a second call starts no new load and does not show the
        // popup twice.
        if (isShowing()) {
            return;
        }
        if (!TextUtils.isEmpty(pic)) {
            // Adds appversion and type parameters unless appversion is already present, joining
            // with & when a query exists: a.jpg?x=1 becomes a.jpg?x=1&appversion=...&type=Android,
            // while a.jpg gets ?appversion=... instead.
            if (!pic.contains("appversion=")) {
                if (pic.contains("?")) {
                    pic = pic.concat("&appversion=").concat(AppUtils.getAppversion()) +"&type=Android";
                } else {
                    pic = pic.concat("?appversion=").concat(AppUtils.getAppversion()) +"&type=Android";
                }
            }
        }
        try {
            // The load is asynchronous and uses the application context; the popup is shown only
            // from the callbacks below.
            Glide.with(AppUtils.getContext()).asBitmap().load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // A recycled or zero-byte bitmap counts as a failed load: the popup is
                    // dismissed and the error text is shown.
                    if (bitmap != null && !bitmap.isRecycled() && bitmap.getByteCount() > 0) {
                        // Skips showing when the activity is gone or finishing; a
                        // BadTokenException from showAtLocation is caught and nothing is shown.
                        if (mReadActivity != null && !mReadActivity.isFinishing()) {
                            try {
                                setIllustrationBitmap(bitmap);
                                showAtLocation(view, Gravity.TOP, 0, 0);
                                update();
                            } catch (WindowManager.BadTokenException e) {
                            }
                        }
                    } else {
                        dismiss();
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10346));
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10346));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIllustrationBitmap(Bitmap bitmap) {
        // Each new image gets a new ZoomState linked to both the view and the touch listener.
        mZoomState = new ZoomState();
        mZoomView.setImage(bitmap);
        mZoomView.setZoomState(mZoomState);
        mZoomListener = new SimpleZoomListener();
        mZoomListener.setZoomState(mZoomState);
        mZoomView.setOnTouchListener(mZoomListener);
        resetZoomState();
    }

    private float currentZoom;

    private void resetZoomState() {
        // Pan 0.5 on both axes centers the image and zoom 1 is the starting scale; notifyObservers
        // passes the new values to whatever observes the state.
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        mZoomState.notifyObservers();
    }

    /**
     * 旋转图片
     */
    private void turnImage(int angle) {
        bitmap = mZoomView.getImage();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Rotates by angle degrees, so for 90 or -90 a 300x200 bitmap becomes 200x300; the true
        // flag turns on filtering.
        matrix.postRotate(angle);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //创建被旋转后的目标bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        mZoomView.setImage(bitmap);
        // The rotated bitmap gets a new state and listener, then the same reset as a fresh image,
        // so any earlier zoom or pan is dropped.
        mZoomState = new ZoomState();
        mZoomView.setZoomState(mZoomState);
        mZoomListener = new SimpleZoomListener();
        mZoomListener.setZoomState(mZoomState);
        mZoomView.setOnTouchListener(mZoomListener);
        resetZoomState();
        bitmap = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgturnleft:
                turnImage(-90);
                break;
            case R.id.imggetsmall:
                // Does nothing before an image has loaded and set mZoomState.
                if (mZoomState == null) {
                    return;
                }
                // Each press steps by 0.25, so 1 becomes 0.75, then 0.5, then 0.25. The next press
                // would give 0 or less and is ignored.
                currentZoom = mZoomState.getZoom() - 0.25f;
                if (currentZoom <= 0) {
                    currentZoom = 0.25f;
                    return;
                } else {
                    mZoomState.setZoom(currentZoom);
                    mZoomState.notifyObservers();
                }
                break;
            case R.id.imggetbig:
                if (mZoomState == null) {
                    return;
                }
                // Each press adds 0.25, so 1 becomes 1.25, then 1.5; no upper limit is set here.
                currentZoom = mZoomState.getZoom() + 0.25f;
                mZoomState.setZoom(currentZoom);
                mZoomState.notifyObservers();
                break;
            case R.id.imgturnright:
                turnImage(90);
                break;
            case R.id.picChapterClose:
                dismiss();
                break;
            default:
                break;
        }
    }
}
