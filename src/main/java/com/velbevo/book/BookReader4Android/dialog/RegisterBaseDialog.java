/*
 * Builds and shows a dialog from a UserBean and an optional message. show inflates the layout and
 * toggles a night overlay from ReadSettingManager. It may replace the second text line with the
 * message, and it fills the coupon row from the first entry of the user's stamp list. The view
 * then goes into a BaseDialog.Builder: its action button opens RechargeMainActivity_new, its close
 * icon only dismisses, and the caller's listener hears every show and dismiss. The class keeps no
 * per-dialog state, so the shared instance can serve repeated calls.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.view.activity.RechargeMainActivity_new;

import java.util.List;

public class RegisterBaseDialog {
    private volatile static RegisterBaseDialog instance;

    /**
     * Lazily creates the shared instance with double-checked locking. The volatile field makes the
     * instance built inside the lock visible to threads that pass the first, unlocked null check.
     */
    public static RegisterBaseDialog getInstance() {
        if (instance == null) {
            synchronized (RegisterBaseDialog.class) {
                if (instance == null) {
                    instance = new RegisterBaseDialog();
                }
            }
        }
        return instance;
    }

    /**
     * listener must be non-null, because onShow and onDismiss call it without a check. When message
     * equals one of two string resources, it replaces the second line and the first line is
     * hidden. Otherwise the layout's own text stays.
     */
    public void show(Activity mActivity, UserBean info, String message, RegisterBaseDialog.showDialogListener listener) {

        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's
        // layout_* attributes resolve without adding the view to any parent, since the builder
        // takes it as content later.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.xpop_dialog_regist,new FrameLayout(mActivity),false);

        RelativeLayout nightView = inflate.findViewById(R.id.night_view);
        // The night_view overlay is shown only while the reader's night mode is on. The setting is
        // read once per call, so an open dialog does not follow later changes.
        if (ReadSettingManager.getInstance().isNightMode()){
            ViewUtils.visible(nightView);
        }else {
            ViewUtils.gone(nightView);
        }

        TextView tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);
        ImageView imgClose = inflate.findViewById(R.id.img_close);
        TextView tvDianquan = inflate.findViewById(R.id.tv_dianquan);
        TextView tvZengsong = inflate.findViewById(R.id.tv_zengsong);
        TextView tvFailTime = inflate.findViewById(R.id.tv_fail_time);
        LinearLayout couponView = inflate.findViewById(R.id.linear_coupon);
        Button toBtn = inflate.findViewById(R.id.xpop_btn);

        // The match is against the current resource strings, so a null message or any other text
        // leaves both lines as the layout defines them.
        if (AppUtils.getContext().getString(R.string.bind_success).equals(message) || AppUtils.getContext().getString(R.string.text1970).equals(message)) {
            tv1.setVisibility(View.INVISIBLE);
            tv2.setText(message);
        }
        // The user's give value is passed through Base64Utils.getFromBASE64. An empty result, or
        // one containing the text1944 string, makes the coupon row visible at this step.
        String strGive = Base64Utils.getFromBASE64(info.getGive());
        if (TextUtils.isEmpty(strGive) || strGive.contains(AppUtils.getContext().getString(R.string.text1944))) {
            couponView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.GONE);
        }

        List<CouponBean> couponBeans = info.getStampList();
        // This branch runs last, so it decides the coupon row's final visibility: shown when the
        // stamp list has entries, gone when it is null or empty.
        if (couponBeans != null && !couponBeans.isEmpty()) {
            couponView.setVisibility(View.VISIBLE);
            // Only the first coupon is displayed. Its give and money values are shown as they
            // come, while the date goes through Base64Utils.getFromBASE64 first; for example,
            // money "30" gives the label 充值30元赠送.
            CouponBean couponBean = couponBeans.get(0);
            String strDate = couponBean.getDate();
            String mGive = couponBean.getGive();
            String money = couponBean.getMoney();

            tvDianquan.setText(mGive);
            tvZengsong.setText("充值" + money + "元赠送");
            String mTime = Base64Utils.getFromBASE64(strDate);
            tvFailTime.setText(mTime);
        } else {
            couponView.setVisibility(View.GONE);
        }

        // show() ends the chain, so every click, lifecycle and key listener is attached before the
        // dialog appears.
        new BaseDialog.Builder<>(mActivity)
                // 设置 dialog 布局
                .setContentView(inflate)
                // 设置 dialog 动画样式
                .setAnimStyle(0)
                .setOnClickListener(R.id.xpop_btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The recharge screen is requested before dismiss, so the caller's
                        // onDismiss fires after that start request.
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                // 添加 dialog 生命周期回调
                .setOnCreateListener(new BaseDialog.OnCreateListener() {

                    @Override
                    public void onCreate(BaseDialog dialog) {
                        // dialog 创建了
                    }

                })
                // 添加 dialog 生命周期回调
                .addOnShowListener(new BaseDialog.OnShowListener() {

                    @Override
                    public void onShow(BaseDialog dialog) {
                        // dialog 显示了
                        listener.onShow(dialog);
                    }
                })
                // 添加 dialog 生命周期回调
                .addOnCancelListener(new BaseDialog.OnCancelListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // dialog 取消了
                    }

                })
                // 添加 dialog 生命周期回调
                .addOnDismissListener(new BaseDialog.OnDismissListener() {

                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // dialog 销毁了
                        listener.onDismiss(dialog);
                    }
                })
                // 添加 dialog 按键监听
                .setOnKeyListener(new BaseDialog.OnKeyListener() {

                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false leaves every key event, including back, to the dialog's
                        // default handling.
                        return false;
                    }
                })
                .show();
    }

    /**
     * Lifecycle callbacks forwarded from the builder's show and dismiss listeners, each receiving
     * the same BaseDialog.
     */
    public interface showDialogListener {
        void onShow(BaseDialog dialog);

        void onDismiss(BaseDialog dialog);

    }

}
