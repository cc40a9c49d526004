/*
 * Shows a share screen for a topic: it loads an image file into a large view, draws a QR code for
 * the share URL, and lets the user send a rendered snapshot of the card to one of four share
 * channels or keep it in external storage. start packs three string extras, and getExtrasData
 * reads them back into fields that initView then uses. Each share button first checks the storage
 * permission list, then calls createShareImg with a channel code 1 to 5. That method writes the
 * snapshot as a PNG named after commentId, or reuses an existing one, and hands the path to
 * startShareLogic, which logs the event and dispatches on the code. Night-mode colours are applied
 * in initView and again in nightModeChange.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.DensityUtil;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.util.zxing.ZXingUtils;
import com.velbevo.book.view.SolvovexBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailsShareActivity extends SolvovexBaseActivity {

    private LinearLayout dView;
    private ImageView imgBig;
    private ImageView imgZxing;
    private AppCompatImageView imgClose;
    private LinearLayout shareQq;
    private LinearLayout shareWechat;
    private LinearLayout shareQzone;
    private LinearLayout shareWechatmoments;
    private LinearLayout saveSdCard;
    private LinearLayout nightLinearLayout;
    private LinearLayout night_linear_layout1;
    private CardView cardView;
    private RelativeLayout relativeLayout;
    private TextView tv_fxz;
    private TextView tv_qq;
    private TextView tv_wx;
    private TextView tv_qqkj;
    private TextView tv_pyq;
    private TextView tv_bxdxc;

    private String imgFile;
    private String shareTopicUrl;
    private Bitmap imageBmp;
    private String commentId;
    private List<String> permissionList;

    /**
     * Builds the intent with the three extras that getExtrasData reads back.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. Any failure is only
     * logged, so callers never see an exception.
     */
    public static void start(Context context, String imgFile, String shareTopicUrl, String commentId) {
        try {
            Intent intent = new Intent(context, TopicDetailsShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imgFile", imgFile);
            intent.putExtra("shareTopicUrl", shareTopicUrl);
            intent.putExtra("commentId", commentId);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("start TopicDetailsShareActivity error ： "+e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // The keys must match the ones put by start; a missing key gives null.
        imgFile = extras.getString("imgFile");
        shareTopicUrl = extras.getString("shareTopicUrl");
        commentId = extras.getString("commentId");
    }

    @Override
    public void initView() {
        dView = (LinearLayout) findViewById(R.id.linear_share_view);
        imgBig = (ImageView) findViewById(R.id.img_big);
        imgZxing = (ImageView) findViewById(R.id.img_zxing);
        imgClose = (AppCompatImageView) findViewById(R.id.img_close);
        shareQq = (LinearLayout) findViewById(R.id.share_qq);
        shareWechat = (LinearLayout) findViewById(R.id.share_wechat);
        shareQzone = (LinearLayout) findViewById(R.id.share_qzone);
        shareWechatmoments = (LinearLayout) findViewById(R.id.share_wechatmoments);
        saveSdCard = (LinearLayout) findViewById(R.id.save_sd_card);
        nightLinearLayout = (LinearLayout) findViewById(R.id.night_linear_layout);
        night_linear_layout1 = (LinearLayout) findViewById(R.id.night_linear_layout1);
        cardView = (CardView)findViewById(R.id.card_view);
        relativeLayout = (RelativeLayout)findViewById(R.id.relative_Layout);
        tv_fxz = (TextView)findViewById(R.id.tv_fxz);
        tv_qq = (TextView)findViewById(R.id.tv_qq);
        tv_wx = (TextView)findViewById(R.id.tv_wx);
        tv_qqkj = (TextView)findViewById(R.id.tv_qqkj);
        tv_pyq = (TextView)findViewById(R.id.tv_pyq);
        tv_bxdxc = (TextView)findViewById(R.id.tv_bxdxc);

        // imgFile must be non-null here, since new File(null) throws a NullPointerException.
        File imgFileZs = new File(imgFile);
        Glide.with(mContext).load(imgFileZs).into(imgBig);
        // The QR code is a square of 200dp converted to pixels, e.g. about 600 px per side at a
        // density of 3.
        int widthHeight = DensityUtil.dip2px(mContext, 200);
        Bitmap qrCode = ZXingUtils.createQRCodeBitmap(shareTopicUrl, widthHeight, widthHeight, R.mipmap.icon);
        imgZxing.setImageBitmap(qrCode);
        imgClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        shareQq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // permissionList is only assigned near the end of initView, but this code runs on
                // a click, after initView has returned. Without the permission, the dialog is
                // shown and no share happens.
                boolean ifPermision = XXPermissions.isGranted(getActivity(), permissionList);
                if (!ifPermision) {
                    showPermissionDialog();
                } else {
                    createShareImg(1);
                }
            }
        }));
        shareWechat.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifPermision = XXPermissions.isGranted(getActivity(), permissionList);
                if (!ifPermision) {
                    showPermissionDialog();
                } else {
                    createShareImg(2);
                }

            }
        }));
        shareQzone.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifPermision = XXPermissions.isGranted(getActivity(), permissionList);
                if (!ifPermision) {
                    showPermissionDialog();
                } else {
                    createShareImg(3);
                }

            }
        }));
        shareWechatmoments.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifPermision = XXPermissions.isGranted(getActivity(), permissionList);
                if (!ifPermision) {
                    showPermissionDialog();
                } else {
                    createShareImg(4);
                }
            }
        }));
        saveSdCard.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifPermision = XXPermissions.isGranted(getActivity(), permissionList);
                if (!ifPermision) {
                    showPermissionDialog();
                } else {
                    createShareImg(5);
                }
            }
        }));

        // The storage permission is only required outside the Google channel; on that channel the
        // list stays empty.
        permissionList = new ArrayList<>();
        if (!Constants.isGoogleChannel()) {
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        // Applies the initial background for the current nightMode value; nightModeChange repeats
        // this when the mode changes.
        NightModeResource.getInstance().setBackground_skin(nightMode, "topic_details_bg", R.mipmap.topic_details_bg_night, nightLinearLayout);
    }


    /**
     * 创建分享图片,如果图片存在，直接分享
     * 如果图片不存在，先保存履盘，然后分享
     *
     * @param channelType 分享渠道
     */
    private void createShareImg(int channelType) {
        // The file sits in the external storage root and is keyed by commentId, e.g. commentId
        // "42" gives "<root>/42_topic_zxing_share.png". The same comment therefore always maps to
        // the same file.
        String bitmapFilePath = getSDCardPath() + File.separator + commentId + "_topic_zxing_share.png";//二维码分享图路径
        // A size above zero is taken to mean the snapshot was already written. In that case the
        // view is not rendered again, so a later share reuses the earlier image.
        double currentfile = FileUtils.getDirSize(new File(bitmapFilePath));
        if (currentfile > 0) {
            startShareLogic(channelType, bitmapFilePath);
        } else {
            // Renders dView into its drawing cache. The copy to RGB_565 (2 bytes per pixel, no
            // alpha) is needed because the cache bitmap is released on the next step.
            dView.buildDrawingCache(true); //打开图片缓存
            Bitmap drawingCache = dView.getDrawingCache(true);
            imageBmp = drawingCache == null ? null : drawingCache.copy(Bitmap.Config.RGB_565, false);
            dView.destroyDrawingCache(); //释放图片缓存
            // If no bitmap could be taken, the method returns silently: no file is written and
            // nothing is shared.
            if (imageBmp == null || imageBmp.isRecycled()) return;
            try {
                File file = new File(bitmapFilePath);
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                imageBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Sharing starts right after the file is closed, so the share target reads a
                // complete PNG. The media scan comes afterwards, in its own try, so a scan failure
                // does not raise the failure toast.
                this.startShareLogic(channelType, bitmapFilePath);
                try {
                    // 相片生成后，通知媒体更新[防止在相册中找不到新增的相片]
                    Intent mediaScanIntent = new   Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast uses a file URI so the new image shows up in the gallery.
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    getActivity().sendBroadcast(mediaScanIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Reached when writing the file or starting the share throws. The toast asks the
                // user to pick another share method.
                ToastUtils.showShort("操作失败，请选择其他方式分享。");
                e.printStackTrace();
            }
        }
    }

    private void startShareLogic(int channelType, String bitmapFilePath) {
        // Codes 1 to 4 each log an event and call the matching ShareSDKUtils method with the file
        // path. Code 5 only logs and toasts, because the file is already on disk by then. Any
        // other code does nothing.
        switch (channelType) {
            case 1:
                // The fifth argument repeats the channel code, so the logged events can be told
                // apart by channel.
                SolvovexBookApplication.getInstance().fluxSolvovex("生成分享图", "分享", "QQ分享", 100, 1, "",
                        "", 0, 0, 0);
                ShareSDKUtils.shareImageToQQ(bitmapFilePath);
                break;
            case 2:
                SolvovexBookApplication.getInstance().fluxSolvovex("生成分享图", "分享", "微信分享", 100, 2, "",
                        "", 0, 0, 0);
                ShareSDKUtils.shareImageToWechat(bitmapFilePath);
                break;
            case 3:
                SolvovexBookApplication.getInstance().fluxSolvovex("生成分享图", "分享", "QQ空间", 100, 3, "",
                        "", 0, 0, 0);
                ShareSDKUtils.shareImageToQZone(bitmapFilePath);
                break;
            case 4:
                SolvovexBookApplication.getInstance().fluxSolvovex("生成分享图", "分享", "微信朋友圈", 100, 4, "",
                        "", 0, 0, 0);
                ShareSDKUtils.shareImageToWechatMoments(bitmapFilePath);
                break;
            case 5:
                SolvovexBookApplication.getInstance().fluxSolvovex("生成分享图", "分享", "保存到相册", 100, 5, "",
                        "", 0, 0, 0);
                ToastUtils.showShort("已保存至相册！");
                break;

        }
    }

    // 设置保存的路径
    private String getSDCardPath() {
        File path = null;
        // The root directory is only taken when the storage state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory(); //获取根目录
        }
        return path.toString();
    }

    /**
     * 显示权限申请弹框
     */
    public void showPermissionDialog() {
        // Confirming opens UserPrivacySettingActivity and cancelling does nothing. In neither case
        // is the share retried, so the user must tap the button again.
        showMessageDialog().setTitle("").setMessage(getString(R.string.text10339))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                                 @Override
                                 public void onConfirm(BaseDialog dialog) {
                                     startNewActivity(UserPrivacySettingActivity.class);
                                 }

                                 @Override
                                 public void onCancel(BaseDialog dialog) {

                                 }
                             }
                ).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded to QQLoginManager; other results go to the
        // superclass alone.
        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageBmp is only set when a new snapshot was rendered, so it stays null when an existing
        // file was reused.
        if (imageBmp != null) {
            imageBmp.recycle();
        }
    }

    @Override
    protected void nightModeChange(){
        // Re-reads the night-mode flag from ReadSettingManager, then reapplies the day or night
        // resource to every themed view, including the card and the six labels.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackground_skin(nightMode, "topic_details_bg", R.mipmap.topic_details_bg_night, nightLinearLayout);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode,R.color.white,R.color.night_coloe_1,cardView);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_ffffff_8_8_0_0,R.drawable.shape_2d2d2d_0_0_8_8,relativeLayout);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tv_fxz,tv_qq,tv_wx,tv_qqkj,tv_pyq,tv_bxdxc);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_2d2d2d,night_linear_layout1);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int getLayoutID() {
        // The layout must contain every view id looked up in initView, or findViewById returns
        // null and later calls on that view fail.
        return R.layout.activity_topic_details_share;
    }
}
