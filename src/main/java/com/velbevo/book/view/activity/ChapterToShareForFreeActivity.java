/*
 * Shares a chapter for free reading. The start method passes user, novel, chapter and share URL
 * extras, which getExtrasData reads back. The share button checks the network, then logs in
 * through WeChat. On success, CustomFullScreenDialog appends the returned union ID and nickname,
 * plus the ids and a timestamp, to the base URL. It draws a QR code of that URL into a share card,
 * saves the card as a PNG under Constants.FILES_PATH, and shows a dialog to send that file to
 * WeChat or copy the link. imageBmp is shared by the render step and the dialog's show and dismiss
 * listeners, which recycle it.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.DensityUtil;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.login.WeChatShareAndLoginManager;
import com.velbevo.book.util.zxing.ZXingUtils;
import com.velbevo.book.view.SolvovexBaseActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ChapterToShareForFreeActivity extends SolvovexBaseActivity {



    /**
     * Replaced by CustomFullScreenDialog with the full personalised URL; the copy-link button
     * copies this field.
     */
    private String shareUrl = "";//分享的URL
    /**
     * Keeps the URL as passed in, so each login builds the query string from it instead of
     * appending to an already extended shareUrl.
     */
    private String baseShareUrl = "";
    private ImageView btnBack,   btnShare;
    private String userId = "";
    private String bookName = "";
    private String chapterName = "";
    private String imageUri = "";
    /**
     * Holds the RGB_565 copy of the share card from RelativeLayoutToBitmap until the dialog's show
     * or dismiss listener recycles it and sets it to null.
     */
    private Bitmap imageBmp;
    private int novelId = 0;
    private int novelNodeId = 0;




    /**
     * 营销活动分享免费阅读
     *
     * @param context
     * @param userId
     * @param novelId
     * @param novelNodeId
     * @param shareUrl
     * @param bookName        書本名稱
     * @param chapterName     章節名稱
     */
    public static void startChapterToShareForFreeActivity(Context context, String userId, int novelId, int novelNodeId, String shareUrl,
                                                          String bookName, String chapterName) {
        Intent intent = new Intent(context, ChapterToShareForFreeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("novelId", novelId);
        intent.putExtra("novelNodeId", novelNodeId);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("bookName", bookName);
        intent.putExtra("chapterName", chapterName);
        // A new-task flag lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void getExtrasData(Bundle bundle) {

        // Keys must match the ones written in startChapterToShareForFreeActivity; getInt yields 0
        // for a missing id.
        shareUrl = bundle.getString("shareUrl");
        baseShareUrl = shareUrl;
        userId = bundle.getString("userId");
        novelId = bundle.getInt("novelId");
        novelNodeId = bundle.getInt("novelNodeId");
        bookName = bundle.getString("bookName");
        chapterName = bundle.getString("chapterName");
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_openchapter_to_share;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
    @Override
    public void initView() {
        btnBack = findViewById(R.id.iv_back);
        btnShare = findViewById(R.id.btn_yq);

        btnShare.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection a toast is shown and WeChat login is never started.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Only onLoginSuccess acts; denied, cancelled and failed logins do nothing, so the
                // user can simply tap share again.
                WeChatShareAndLoginManager.getInstance().loginByThirdParty(ChapterToShareForFreeActivity.this,
                        WeChatShareAndLoginManager.LoginType.kLoginTypeWeChat, new WeChatShareAndLoginManager.LoginListener() {
                            @Override
                            public void onLoginDenied(WeChatShareAndLoginManager.LoginType loginType) {

                            }

                            @Override
                            public void onLoginCancel(WeChatShareAndLoginManager.LoginType loginType, int layerType, int action) {

                            }

                            @Override
                            public void onLoginFailed(WeChatShareAndLoginManager.LoginType loginType, int errorCode, String errorMsg) {

                            }

                            @Override
                            public void onLoginSuccess(WeChatShareAndLoginManager.LoginType loginType, String nickName, String profileUrl, int gender, String unionId, String openId) {
                                // The loading dialog stays up until the share dialog's onShow or
                                // onDismiss calls stopLodingDialog.
                                startLodingDialog();
                                CustomFullScreenDialog(baseShareUrl, unionId, nickName);
                            }
                        });
            }
        }));
        btnBack.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }
    @Override
    protected void nightModeChange() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Captures the card's drawing cache, copies it, releases the cache and writes the copy as a
     * PNG to a fixed file, replacing any earlier one. Any exception is printed and swallowed, so
     * the file may be missing afterwards.
     */
    public void RelativeLayoutToBitmap(RelativeLayout relativeLayout) {
        relativeLayout.buildDrawingCache(true);
        // The copy is taken before destroyDrawingCache because that call releases the cached
        // bitmap; RGB_565 and false give an immutable copy without alpha.
        imageBmp = relativeLayout.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
        relativeLayout.destroyDrawingCache();
        if (imageBmp != null && !imageBmp.isRecycled()) {
            try {
                Environment.getExternalStorageDirectory().getPath();
                // Must be the same path that CustomFullScreenDialog checks and shares.
                String filePath = Constants.FILES_PATH + File.separator + "chaptershare.png";
                File file = new File(filePath);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    imageBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the personalised URL and QR code, schedules the card render to a file, and shows the
     * share dialog with WeChat, copy-link and close actions.
     */
    public void CustomFullScreenDialog(String url,String unionID,String name) {
        // Inflating against a throwaway FrameLayout with attachToRoot false applies the layout's
        // root parameters without attaching the view anywhere.
        View inflate = LayoutInflater.from(ChapterToShareForFreeActivity.this).inflate(R.layout.xpop_share_img_chapter, new FrameLayout(ChapterToShareForFreeActivity.this), false);
        final RelativeLayout relativeLayout = inflate.findViewById(R.id.rl_share_bitmap);
        String filePath = Constants.FILES_PATH + File.separator + "chaptershare.png";
        ImageView imgQR = (ImageView) inflate.findViewById(R.id.help_img_share);
        String time =TimeUtils.getNowString();
        if(!TextUtils.isEmpty(time)){
            // Drops the last four characters of the timestamp; an empty string is left unchanged.
            // For example, a 23-character string becomes 19 characters.
            time = time.substring(0,time.length()-4);
        }
        // Only the nickname is URL-encoded. For example, unionID u1, userId 7, novelId 3 and
        // novelNodeId 9 give
        // url?UnionID=u1&nickname=<encoded>&userid=7&NovelID=3&NovelNodeID=9&time=<trimmed time>.
        shareUrl=url + "?UnionID=" + unionID + "&nickname="+ StringUtils.strToURLEncoder(name) +"&userid=" + userId + "&NovelID=" + novelId + "&NovelNodeID=" + novelNodeId + "&time="+ time;
        // A 200dp square; on a density-3 screen that is 600 by 600 pixels.
        int imgSize = DensityUtil.dip2px(mContext, 200);
        Bitmap codeBitmap = ZXingUtils.createQRCodeBitmap(shareUrl, imgSize, imgSize, R.mipmap.icon);
        imgQR.setImageBitmap(codeBitmap);
        // A null listener still marks the card clickable, so taps on the card are consumed and do
        // not reach the parent's dismiss handler.
        relativeLayout.setOnClickListener(null);
        // Render the share card to a file once it has been laid out
        relativeLayout.post(() -> RelativeLayoutToBitmap(relativeLayout));
        new BaseDialog.Builder<>(ChapterToShareForFreeActivity.this)
                .setContentView(inflate)
                .setAnimStyle(0)
                .setOnClickListener(R.id.share_wechat, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // If the PNG was never written, the tap does nothing and the dialog stays
                        // open.
                        if (!new File(filePath).exists()) {
                            return;
                        }
                        ShareSDKUtils.shareImageToWechat(filePath);
                        LogUtils.e("微信分享 " + filePath);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.share_link, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Copies the personalised URL, not baseShareUrl.
                        CommonUtils.copy(shareUrl);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.layout_share_bitmap, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // After the dialog appears, sharing uses the PNG file, so the bitmap is
                        // released; the null check stops a second recycle in onDismiss.
                        stopLodingDialog();
                        if (imageBmp != null) {
                            imageBmp.recycle();
                            imageBmp = null;
                        }
                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        stopLodingDialog();
                        if (imageBmp != null) {
                            imageBmp.recycle();
                            imageBmp = null;
                        }
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false leaves every key, including back, to the dialog's
                        // default handling.
                        return false;
                    }
                }).show();
    }




}
