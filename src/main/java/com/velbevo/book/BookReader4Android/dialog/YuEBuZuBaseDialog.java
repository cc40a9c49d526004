/*
 * Shows an insufficient-balance dialog whose message depends on the user's cash and cost values,
 * with a button that opens the recharge screen. A lazily created singleton holds no other state;
 * each show inflates a new view and builds a new dialog. Show and dismiss events are forwarded to
 * the caller's listener, which is how the caller tracks whether the dialog is on screen.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.view.activity.RechargeMainActivity_new;

public class YuEBuZuBaseDialog {
    private static volatile YuEBuZuBaseDialog instance;

    /**
     * Same double-checked locking pattern as the other dialogs: volatile field plus a class lock,
     * creating one instance.
     */
    public static YuEBuZuBaseDialog getInstance() {
        if (instance == null) {
            synchronized (YuEBuZuBaseDialog.class) {
                if (instance == null) {
                    instance = new YuEBuZuBaseDialog();
                }
            }
        }
        return instance;
    }


    public void show(Activity mActivity, UserBean bean, String msg, showDialogListener listener) {
        // Both strings are parsed to doubles by StringUtils.stringToDouble before comparison.
        double balance = StringUtils.stringToDouble(bean.getCash());
        double coreamoney = StringUtils.stringToDouble(bean.getCost());
        String yueBuZuText;
        // Only when both values are exactly 0, e.g. cash "0" and cost "0", is the first message
        // used; cash "5" with cost "0" gets the second.
        if (balance == 0 && coreamoney == 0){
            yueBuZuText = "充30元即可成为尊贵的VIP会员！";
        }else{
            yueBuZuText = "您的余额不足10元！";
        }
        // Inflated against a throwaway FrameLayout so root layout parameters resolve without
        // attaching.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_dialog_login, new FrameLayout(mActivity), false);
        RelativeLayout night_view = view.findViewById(R.id.night_view);
        // The night overlay is shown only in night mode and otherwise removed from layout.
        if (ReadSettingManager.getInstance().isNightMode()){
            ViewUtils.visible(night_view);
        }else{
            ViewUtils.gone(night_view);
        }
        // An empty or null msg falls back to the tips string for the title.
        new BaseDialog.Builder<>(mActivity)
                .setContentView(view)
                .setAnimStyle(0)
                .setText(R.id.xpop_title,TextUtils.isEmpty(msg) ? AppUtils.getContext().getString(R.string.tips) : msg)
                .setText(R.id.tv_yue,yueBuZuText)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.xpop_btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // Recharge screen is opened before dismissal, using the host activity.
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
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
                        // Forwards the show event so the caller can hold the dialog reference.
                        listener.onShow(dialog);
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
                        // Forwarded for every dismissal, whichever button or path caused it.
                        listener.onDismiss(dialog);
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false leaves every key, including back, to default dialog
                        // handling.
                        return false;
                    }
                })
                .show();
    }

    /**
     * Implemented by callers to learn when this dialog appears and goes away.
     */
    public interface showDialogListener {
        void onDismiss(BaseDialog dialog);
        void onShow(BaseDialog dialog);
    }
}
