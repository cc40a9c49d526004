/*
 * Shows share pictures fetched by the presenter as swipeable cards and lets the user share the
 * card on screen as an image. initView opens a loading dialog and requests the pictures, and
 * getsharePicSuccess turns each returned URL into a CardItem and builds the pager. Tapping the
 * share view captures the current card's layout into a bitmap and writes it to one fixed
 * screenshot.png under Constants.FILES_PATH. Two seconds later, SaveImageHandler opens a dialog
 * whose four buttons share that file path. previousItem, imageUri and imageBmp carry the last
 * capture between taps, and the dialog's dismiss listener releases the bitmaps.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.bean.CardItem;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.ShareAppPresenter;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.MyPagerAdapter;
import com.velbevo.book.view.iview.IShareAppView;
import com.velbevo.book.widget.viewpager.BookShelfViewPager;
import com.velbevo.book.widget.viewpager.cardtransformer.AlphaAndScalePageTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享软件
 */

public class ShareAppActivity extends SolvovexBaseFragmentActivity<IShareAppView, ShareAppPresenter> implements IShareAppView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView header_right_img1;
    @BindView(R.id.help_tv_share)
    TextView helpTvShare;
    /**
     * Assigned in initView; every later step that reads the current page index goes through it.
     */
    private BookShelfViewPager mViewPager;
    /**
     * Stays null until getsharePicSuccess runs, and the share click checks it to tell whether the
     * pictures have arrived.
     */
    private MyPagerAdapter myPagerAdapter;
    /**
     * Holds one CardItem per returned URL, in the same order as the pager pages, so a page index
     * also indexes this list.
     */
    private List<CardItem> pagerItemBeanList;
    /**
     * Tag passed to start, used as the prefix of the page code reported from initView: a tag of
     * "Home" gives "Home/分享".
     */
    private String preTitle;
    /**
     * Index of the page whose capture was last written to screenshot.png, or -1 if nothing has
     * been captured yet. All pages share that one file, so only this index tells whether the file
     * still matches the current page.
     */
    int previousItem = -1;
    /**
     * Path of the last written screenshot. Every share button in the dialog sends this local file,
     * not the picture URL shown in the dialog.
     */
    private String imageUri = "";

    /**
     * Starts the screen with the caller's tag. FLAG_ACTIVITY_NEW_TASK allows a non-activity
     * context such as the application context, and any failure to start is printed and swallowed.
     */
    public static void start(Context context, String tag) {
        try {
            Intent intent = new Intent(context, ShareAppActivity.class);
            // 关键的一步，设置启动模式
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", tag);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // Null if the extra is absent, which then shows up as "null/分享" in the reported page code.
        preTitle = extras.getString("preTitle");

    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_share_app;
    }

    @Override
    public ShareAppPresenter initPresenter() {
        return new ShareAppPresenter();
    }

    /**
     * Reports a page event through the presenter, passing an empty string and 0 as its last two
     * arguments. Exceptions are only printed, so reporting never interrupts the UI flow.
     */
    private void setFluxSolvovex(String pageCodeNew, String event, String visitId) {
        try {
            presenter.fluxSolvovex(pageCodeNew, event, visitId, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        headerTitleTv.setText(AppUtils.getContext().getString(R.string.action_share));
        mViewPager = findViewById(R.id.viewPager);
        // The loading dialog stays up until getsharePicSuccess closes it.
        startLodingDialog();
        presenter.getsharePic();
        initListener();
        setFluxSolvovex(preTitle + "/分享", "分享中心，分享app二维码图", "");
    }


    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On a share tap, the handler checks the network, then either reuses the existing
        // screenshot or captures the current card anew.
        helpTvShare.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is captured and the loading dialog is not opened.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A null adapter means the pictures never arrived, so the screen shows a message
                // and closes instead of capturing.
                if (myPagerAdapter == null) {
                    ToastUtils.showShort(getString(R.string.text10162));
                    finish();
                    return;
                }
                // This dialog is closed by SaveImageHandler, by the catch below, or by the share
                // dialog's dismiss listener.
                startLodingDialog();

                int currentItem = mViewPager.getCurrentItem();
                // The reuse path needs the same page as the last capture and a non-empty file.
                // Example: capture on page 2 and dismiss, then tap again on page 2, and the dialog
                // opens at once with page 2's URL; swipe to page 3 and the next tap captures
                // again.
                if (previousItem > -1 && previousItem == currentItem) {
                    String picPath = Constants.FILES_PATH + File.separator + "screenshot" + ".png";
                    long fileS = FileUtils.getDirSize(new File(picPath));
                    if (fileS > 0) {
                        String imageUrl = pagerItemBeanList.get(currentItem).getUrl();
                        showDialog(null, imageUrl);
                        return;
                    }
                }
                // This is recorded before the capture, so even if the write below fails the page
                // counts as captured, and reuse then rests on the file size check.
                previousItem = currentItem;

                RelativeLayout view = myPagerAdapter.getRelativeViewAt(currentItem);
                // The card is rendered through its drawing cache and copied to an RGB_565 bitmap,
                // which uses two bytes per pixel and has no alpha. The copy outlives
                // destroyDrawingCache, so the cache can be dropped right away.
                view.buildDrawingCache(true);
                //bitmap是drawingCache的一个复制品,原views不用析构,重复利用即可,只要每次需要截图的时候,
                //重新生成该bitmap就好了
                imageBmp = view.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
                //释放掉drawingCache
                view.destroyDrawingCache();
                // The copy is written as PNG to the fixed path, overwriting any earlier capture of
                // another page; the quality value 100 has no effect for PNG.
                if (imageBmp != null && !imageBmp.isRecycled()) {
                    FileOutputStream fos = null;
                    try {
                        String picPath = Environment.getExternalStorageDirectory().getPath();
                        picPath = Constants.FILES_PATH + File.separator + "screenshot" + ".png";
                        File FileImag = new File(picPath);
                        fos = new FileOutputStream(FileImag);
                        imageBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // With a URL list the dialog shows the network picture and the captured
                        // bitmap is not passed on; otherwise the bitmap itself is shown.
                        if (pagerItemBeanList != null) {
                            String imageUrl = pagerItemBeanList.get(currentItem).getUrl();
                            setImageView(picPath, null, imageUrl);
                        } else {
                            setImageView(picPath, imageBmp, null);
                        }
                    } catch (Exception e) {
                        // A failed write only closes the loading dialog, and no share dialog
                        // opens.
                        e.printStackTrace();
                        stopLodingDialog();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }));

    }

    /**
     * Remembers the written path for the share buttons and schedules the dialog 2000 ms later
     * through SaveImageHandler, which holds what showDialog needs.
     */
    private void setImageView(final String imgUrl, final Bitmap mBitmap, final String imageUrl) {
        imageUri = imgUrl;
        new SaveImageHandler(this, imgUrl, mBitmap, imageUrl).sendEmptyMessageDelayed(268435457, 2000);
    }


    /**
     * 最简可用的保存图片的代码
     */
    class SaveImageHandler extends TaskHandler<ShareAppActivity> {
        /**
         * Delayed task that closes the loading dialog and opens the share dialog. Its three fields
         * are fixed at construction, and as an inner class it calls the enclosing activity's
         * showDialog and uses that activity's options and bitmap fields.
         */
        private final String file;
        private final Bitmap mBitmap;
        private final String imgUrl;

        public SaveImageHandler(ShareAppActivity target, String file, Bitmap mBitmap, String imageUrl) {
            super(target);
            this.file = file;
            this.mBitmap = mBitmap;
            this.imgUrl = imageUrl;
        }

        @Override
        public void onTaskOk(ShareAppActivity target, Message msg) {
            super.onTaskOk(target, msg);
            try {
                target.stopLodingDialog();

                // With no bitmap, the written file is first decoded at half width and height
                // (inSampleSize 2, so 1080x1920 becomes 540x960). The dialog opens only if that
                // decode succeeds, and it still receives the null bitmap and the URL.
                if (mBitmap == null) {
                    options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    bitmap = BitmapFactory.decodeFile(file, options);
                    if (null != bitmap) {
                        showDialog(mBitmap, imgUrl);
                    }
                } else {
                    // A captured bitmap is shown directly, without reading the file.
                    showDialog(mBitmap, imgUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Latest capture, recycled and set to null when the share dialog is dismissed.
     */
    private Bitmap imageBmp;

    /**
     * Builds one card per returned tag from its URL, in list order, then attaches the adapter and
     * the page transformer.
     */
    @Override
    public void getsharePicSuccess(final ArrayList<TagsBean> tagsBeanArrayList) {
        stopLodingDialog();
        pagerItemBeanList = new ArrayList<>();
        for (int i = 0; i < tagsBeanArrayList.size(); i++) {
            String imageUrl = tagsBeanArrayList.get(i).getUrl();
            pagerItemBeanList.add(new CardItem(imageUrl));
        }


        mViewPager.setOffscreenPageLimit(3);
        myPagerAdapter = new MyPagerAdapter(pagerItemBeanList);
        //设置Adapter
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.setPageMargin(40);
        //设置切换动画
        mViewPager.setPageTransformer(true, new AlphaAndScalePageTransformer());
    }

    /**
     * Used only by SaveImageHandler to test-decode the screenshot file; the decoded result is kept
     * here and not passed on.
     */
    private BitmapFactory.Options options;
    private Bitmap bitmap;

    public void showDialog(final Bitmap bitmap, String imgUrl) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params are resolved without adding the view to any parent.
        final View itemView = LayoutInflater.from(ShareAppActivity.this).inflate(R.layout.xpop_share_img, new FrameLayout(ShareAppActivity.this), false);

        //自定义控件
        final ImageView imgShare = itemView.findViewById(R.id.img_share);
        // An image URL takes priority over the bitmap: it is appended to Constants.getImageUrl()
        // and loaded through GlideUtil. A recycled bitmap is skipped, since drawing one fails.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtil.loadCacheImage(Constants.getImageUrl() + imgUrl, imgShare);
        } else {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    imgShare.setImageBitmap(bitmap);
                }
            }
        }

        // The nickname is stored Base64-encoded and decoded for the title line.
        String nickName = SPUtils.getInstance().getString("nickname");

        new BaseDialog.Builder<>(this)
                // 设置弹窗布局
                .setContentView(itemView)
                .setAnimStyle(0)
                .setText(R.id.titleTextView, AppUtils.getContext().getString(R.string.text10163) + Base64Utils.getFromBASE64(nickName))
                .setOnClickListener(R.id.share_qq, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Shares the local screenshot path, closes the dialog, then reports the
                        // channel; the other three buttons follow the same order.
                        ShareSDKUtils.shareImageToQQ(imageUri);
                        dialog.dismiss();
                        setFluxSolvovex("分享/分享", "qq分享", "");
                    }
                })
                .setOnClickListener(R.id.share_qq_zone, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareImageToQZone(imageUri);
                        dialog.dismiss();
                        setFluxSolvovex("分享/分享", "qq空间分享", "");
                    }
                })
                .setOnClickListener(R.id.share_wechat, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareImageToWechat(imageUri);
                        dialog.dismiss();
                        setFluxSolvovex("分享/分享", "微信分享", "");
                    }
                })
                .setOnClickListener(R.id.share_wechat_moments, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareImageToWechatMoments(imageUri);
                        dialog.dismiss();
                        setFluxSolvovex("分享/分享", "微信朋友圈分享", "");
                    }

                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(final BaseDialog dialog) {
                        // The ImageView is cleared before recycling, so it never draws a recycled
                        // bitmap. Then the loading dialog is closed, which on the reuse path is
                        // still open from the tap.
                        try {
                            if (bitmap != null) {
                                if (!bitmap.isRecycled()) {
                                    imgShare.setImageBitmap(null);
                                    bitmap.recycle();
                                }
                            }
                            stopLodingDialog();
                            // imageBmp stays null until the next capture; the reuse path does not
                            // need it because it shows the URL.
                            if (imageBmp != null) {
                                imageBmp.recycle();
                                imageBmp = null;
                            }
                            mViewPager.setScanScroll(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Presenter errors are ignored here; only getsharePicSuccess closes the loading dialog opened
     * in initView.
     */
    @Override
    public void setOnError(int type, String errorMsg) {

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {

    }

    /**
     * While dialogIsShowing() reports true, any key finishes the activity and consumes the event;
     * otherwise the key goes to default handling. If the check throws, the error is printed and
     * the key falls through to the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            if (dialogIsShowing()) {
                finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);

    }

}
