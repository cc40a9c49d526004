/*
 * Builds the app-update dialog: it shows a release log, hides or shows a cancel button depending
 * on whether the update is forced, and on confirm hands the download URL to a download helper. The
 * constructor inflates and themes the views, then routes both buttons to this builder's onClick.
 * setUpdateUrl must be called before the user taps confirm or the manual link, because both read
 * the stored URL at click time. The id of the running download is persisted in shared preferences
 * so a later confirm can clear or skip the earlier task.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.service.download.DownloadManagerUtil;
import com.velbevo.book.util.DeviceUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.UrlParamUtil;

public class UpdateDialog {


    /**
     * 更新版本对话框
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
    {

        /** 更新日志控件 */
        private final TextView betaUpgradeFeature;

        /** 取消按钮 */
        private final ShapeTextView betaCancelButton;
        /** 确定按钮 */
        private final ShapeTextView betaConfirmButton;
        /**
         * Set by setUpdateUrl; read by the manual link and by loadNewApk.
         */
        private String loadUrl;
        public Builder(Context context) {
            super(context);
            // Content view must be set first, since every findViewById below looks inside it.
            setContentView(R.layout.xpop_upgrade_dialog);
            setAnimStyle(-1);
            // Each styling call below picks its second resource when night mode is on.
            boolean isNight = ReadSettingManager.getInstance().isNightMode();
            CardView cardView = findViewById(R.id.cardView);
            NightModeResource.getInstance().setCardBackgroundColor(isNight,R.color.white,R.color.color_2d2d2d,cardView);
            LinearLayout img_update = findViewById(R.id.img_update);
            NightModeResource.getInstance().setBackgroundResource(isNight,R.mipmap.icon_update,R.mipmap.icon_update_night,img_update);
            ImageView img_xuxian = findViewById(R.id.img_xuxian);
            NightModeResource.getInstance().setBackgroundResource(isNight,R.drawable.shape_dian_e8e8e8,R.drawable.shape_dian_545454,img_xuxian);
            TextView beta_title = findViewById(R.id.beta_title);
            NightModeResource.getInstance().setTextColor(isNight,R.color.color_333333,R.color.night_coloe_1,beta_title);
            //更新说明
            betaUpgradeFeature = findViewById(R.id.beta_upgrade_feature);
            NightModeResource.getInstance().setTextColor(isNight,R.color.color_60606e,R.color.night_coloe_1,betaUpgradeFeature);
            TextView tv_manual_control = findViewById(R.id.tv_manual_control);
            //取消按钮
            betaCancelButton = findViewById(R.id.beta_cancel_button);
            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(isNight,R.color.color_f1f1f1,R.color.color_666666,betaCancelButton);
            NightModeResource.getInstance().setTextColor(isNight,R.color.color_666666,R.color.night_coloe_1,betaCancelButton);
            betaConfirmButton = findViewById(R.id.beta_confirm_button);
            beta_title.setText(AppUtils.getContext().getString(R.string.tips));
            betaCancelButton.setText(AppUtils.getContext().getString(R.string.text2024));
            betaConfirmButton.setText(AppUtils.getContext().getString(R.string.text2023));
            //更新方式
            tv_manual_control.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlParamUtil.startActionView(loadUrl);
                }
            }));
            // Registers this builder as the click handler for both buttons, which lands in the
            // onClick override.
            setOnClickListener(betaCancelButton, betaConfirmButton);
        }

        /**
         * 设置更新日志
         */
        public Builder setUpdateLog(String log) {
            // Each pipe becomes a newline plus a space, so "a|b" displays as "a", then " b" on the
            // next line.
            String cancel = log.replaceAll("\\|","\n ");
            //更新说明
            betaUpgradeFeature.setText(cancel);
            // An empty log hides the text view instead of leaving a blank gap.
            betaUpgradeFeature.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置下载地址
         */
        public Builder setUpdateUrl(String url) {
            this.loadUrl = url;
            return this;
        }

        /**
         * 设置是否强制更新
         */
        public Builder setForceUpdate(boolean forced) {
            // 是否强制更新
            betaCancelButton.setVisibility(forced ? View.GONE : View.VISIBLE);
            // A forced update hides cancel and also blocks cancelling by back or outside touch.
            setCancelable(!forced);
            return this;
        }


        @Override
        public void onClick(View v) {
            // Buttons are compared by identity with the fields captured in the constructor.
            if (v == betaCancelButton) {
                dismiss();
            } else if (v == betaConfirmButton) {

                dismiss();
                // Dismisses first, then starts the download.
                loadNewApk();
            }
        }
        /**
         * Created on the first confirm and reused afterwards.
         */
        DownloadManagerUtil downloadManagerUtil;
        private void loadNewApk(){
            if (downloadManagerUtil == null) {
                downloadManagerUtil = new DownloadManagerUtil(AppUtils.getContext());
            }
            // 0 is the default when no download id was ever saved, meaning there is no earlier
            // task to check.
            long downloadId = SPUtils.getInstance().getLong(Constants.SP_DOWNLOADID, 0);
            if (downloadId != 0) {
                //在oppo 11系统上，如果任务正在下载，就不重复下载
                if (DeviceUtil.getIsOppoRelease11() && downloadManagerUtil.getDownloadStatus(downloadId) == DownloadManager.STATUS_RUNNING) {
                    //显示正在更新
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1996));
                    return;
                }
                //先把之前的任务清除
                downloadManagerUtil.clearCurrentTask(downloadId);
            }
            // The new id replaces the stored one, so the next confirm clears this task before
            // enqueueing again.
            downloadId = downloadManagerUtil.download(loadUrl, AppUtils.getContext().getString(R.string.app_name), AppUtils.getContext().getString(R.string.text1996));
            SPUtils.getInstance().put(Constants.SP_DOWNLOADID, downloadId);
        }
    }

}
