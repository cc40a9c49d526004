/*
 * Shows a bottom share dialog on the current top activity with QQ, Qzone, WeChat and WeChat
 * Moments buttons and passes the chosen platform to ShareSDKUtils. The three public entry points
 * only pick a type for showDialog: 1 hides the QQ pair, 2 hides the WeChat pair and 3 keeps all
 * four. The panel's backgrounds follow the reader's night-mode setting at the moment the dialog
 * opens.
 */
package com.velbevo.book.util.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.common.ActivityUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;

public class ShareWeChatAndQQDialog {
    private static volatile ShareWeChatAndQQDialog instance;
    /**
     * Same double-checked lazy singleton as ShareWeChatAndQQ; the class keeps no other state, so
     * every call builds a new dialog.
     */
    public static ShareWeChatAndQQDialog getInstance(){
        if(instance ==null){
            synchronized (ShareWeChatAndQQDialog.class){
                if(instance ==null){
                    instance =new ShareWeChatAndQQDialog();
                }
            }
        }
        return instance;
    }

    public void shareToWx(String bookId, String title, String desc, String url, String bookCover){
        showDialog(1, bookId, title, desc, url, bookCover);
    }

    public void shareToQQ(String bookId, String title, String desc, String url, String bookCover){
        showDialog(2, bookId, title, desc, url, bookCover);
    }

    public void shareToWxAndQQ(String bookId, String title, String desc, String url, String bookCover){
        showDialog(3, bookId, title, desc, url, bookCover);
    }

    /**
     * With no top activity only an error toast is shown and no dialog is built.
     */
    public void showDialog(int type,String bookId,String title,String desc,String url,String bookCover){
        Activity activity = ActivityUtils.getTopActivity();
        if(activity ==null){
            ToastUtils.showShort("调用分享异常");
            return;
        }
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        // Inflating against a throwaway FrameLayout with attachToRoot false applies the root's
        // layout attributes without attaching the view; the image-share row is hidden in every
        // mode.
        View view = LayoutInflater.from(activity).inflate(R.layout.topic_detail_share_layout, new FrameLayout(activity), false);
        ViewUtils.gone(view.findViewById(R.id.linear_share_img));
        RelativeLayout relativeLayout =view.findViewById(R.id.night_relative_layout);
        AppCompatTextView appCompatTextView =view.findViewById(R.id.night_view_line);
        LinearLayout linearLayout =view.findViewById(R.id.night_linear_layout);
        // In each call the first resource applies in day mode and the second in night mode.
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_ffffff_8_8_0_0,R.drawable.shape_1c1c1c_8_8_0_0,relativeLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_999999,R.color.color_292929,appCompatTextView);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_1c1c1c,linearLayout);
        LinearLayout share_QQ =view.findViewById(R.id.share_qq);
        LinearLayout share_Qzone =view.findViewById(R.id.share_qzone);
        LinearLayout share_Wechat =view.findViewById(R.id.share_wechat);
        LinearLayout share_Wechatmoments =view.findViewById(R.id.share_wechatmoments);
        // Any type other than 1 or 2, such as 3 or 0, leaves all four buttons visible.
        if(type ==1){
            ViewUtils.gone(share_QQ,share_Qzone);
        }else if(type ==2){
            ViewUtils.gone(share_Wechat,share_Wechatmoments);
        }

        // Every share button calls ShareSDKUtils with its platform string first and desc in both
        // slots after url, then dismisses the dialog; the close button only dismisses it.
        new BaseDialog.Builder<>(activity)
                .setContentView(view)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.share_qq, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("QQ",title,url,desc,desc,bookCover,bookId);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.share_wechat, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("Wechat",title,url,desc,desc,bookCover,bookId);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.share_qzone, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("QZone",title,url,desc,desc,bookCover,bookId);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.share_wechatmoments, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("WechatMoments",title,url,desc,desc,bookCover,bookId);
                        dialog.dismiss();
                    }
                }).show();
    }
}
