/*
 * Draws one toolbar button from a drawable resource: an icon, a centred label and, for index above
 * 1, a separator line on its left edge. The constructor decodes the bitmap and works out the
 * button's slot. In portrait the width is split into six slots starting at slot 0; otherwise it is
 * split into eight slots shifted one slot right. The bitmap is held both strongly and through a
 * weak reference. onDraw reads only the weak reference, so after clearBitmap the view draws
 * nothing.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;

import java.lang.ref.WeakReference;

public class ReadCanvasImageView extends View {
    private final Object lock = new Object();

    public String bitmapName;
    public int bitmapColor;
    public int index, sourceImgId;
    public float bitmapL, bitmapR, bitmapT, bitmapB;
    private float singleSpace;
    public float left;
    private int buttonSize;
    private WeakReference<Bitmap> bitmapRef;
    public Bitmap bitmapImg;

    public ReadCanvasImageView(Context context) {
        super(context);
    }

    public ReadCanvasImageView(Context context, int path, float left, int height, int index,
                               String name, int buttonColor, int buttonSize, float dp5, int width) {
        super(context);
        this.bitmapName = name;
        this.bitmapColor = buttonColor;
        this.index = index;
        this.sourceImgId = path;
        this.buttonSize = buttonSize;
        this.left = left;
        bitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(),sourceImgId);
        bitmapRef = new WeakReference<>(bitmapImg);
        if (isVertical()) {
            // Integer division: width 1080 gives slots of 180, so index 2 spans 360 to 540.
            singleSpace = width / 6;
            bitmapL = index * singleSpace;
        } else {
            singleSpace = width / 8;
            // Landscape example: width 1920 gives slots of 240, so index 2 spans 720 to 960
            // because of the one-slot offset.
            bitmapL = singleSpace * (index + 1);
        }
        bitmapR = bitmapL + singleSpace;

        // The band is 2*dp5 tall and ends dp5 above the bottom of the given height.
        bitmapT = height - dp5 * 3;
        bitmapB = height - dp5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画按钮
        Paint mPaint = new Paint();
        mPaint.setColor(bitmapColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setAntiAlias(true);

        RectF mRectF = new RectF(bitmapL, bitmapT, bitmapR, bitmapB);
        Paint mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(bitmapColor);
        mTextPaint.setStrokeWidth(4f);
        mTextPaint.setAntiAlias(true);


        mTextPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.dp_15));

        // If the bitmap is gone or recycled, the text and separator are skipped as well as the
        // icon.
        Bitmap bitmap = bitmapRef.get();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The icon is centred horizontally in the slot, with its top one sixth of the band
            // below bitmapT.
            canvas.drawBitmap(bitmap, mRectF.centerX() - bitmap.getWidth() / 2, bitmapT + (bitmapB - bitmapT) / 6, null);
            try {
                // With CENTER alignment, x is the text's midpoint; the baseline sits one sixth of
                // the band above bitmapB, and any drawing error is ignored.
                canvas.drawText(bitmapName, mRectF.centerX(), bitmapB - (bitmapB - bitmapT) / 6, mTextPaint);
            } catch (Throwable e) {
            }
            if (index > 1) {
                // The separator covers the middle half of the band's height.
                canvas.drawLine(bitmapL, bitmapT + (bitmapB - bitmapT) / 4,
                        bitmapL, bitmapB - (bitmapB - bitmapT) / 4, mPaint);
            }
        }
    }

    /**
     * 判断当前是否竖屏 true竖屏 false其他
     */
    private boolean isVertical() {
        // A missing setting counts as portrait; it is read only when the constructor runs.
        return SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1;
    }

    /**
     * Locks on both the instance and lock. It recycles the bitmap only if it is still live, so
     * repeated calls do no harm.
     */
    public synchronized void clearBitmap() {
        synchronized (lock) {
            try {
                Bitmap bitmap = bitmapRef.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmapRef.clear();
                // Clearing both references makes later onDraw calls skip all drawing.
                bitmapImg = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
