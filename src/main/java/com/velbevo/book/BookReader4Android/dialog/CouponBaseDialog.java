/*
 * Shows a coupon pop-up built from a user's stamp list. show inflates the coupon layout, applies a
 * night overlay, picks a title image from the message text and fills one or two coupon rows,
 * decoding dates that look like Base64. It then builds a BaseDialog whose buttons open recharge or
 * give-coupon screens or simply close it, and forwards show and dismiss events to the caller's
 * listener. getInstance supplies one shared instance, and show stores nothing on it.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velbevo.book.view.activity.GiveCouponActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.widget.shape.ShapeTextView;

import java.util.List;

public class CouponBaseDialog {

    /**
     * volatile makes the double-checked getInstance publish a fully constructed object to other
     * threads.
     */
    private volatile static CouponBaseDialog instance;

    public static CouponBaseDialog getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CouponBaseDialog.class) {
                if (instance == null) {
                    instance = new CouponBaseDialog();
                }
            }
        }
        return instance;
    }

    public void show(final Activity mActivity, UserBean bean, String msg, showDialogListener listener) {
        final List<CouponBean> stampList = bean.getStampList();
        // When the list is null or empty, no dialog is shown and the listener is never called.
        if (stampList == null || stampList.isEmpty())
            return;
        // The throwaway FrameLayout parent lets the root's layout params resolve without attaching
        // the view.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.xpop_dialog_coupon, new FrameLayout(mActivity), false);

        RelativeLayout night_view = (RelativeLayout) inflate.findViewById(R.id.night_view);

        // The night overlay is visible only in night mode, and the setting is read once per show.
        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(night_view);
        } else {
            ViewUtils.gone(night_view);
        }

        ImageView img_title = (ImageView) inflate.findViewById(R.id.img_title);
        TextView tv_give_1 = (TextView) inflate.findViewById(R.id.tv_give_1);
        TextView tv_date_1 = (TextView) inflate.findViewById(R.id.tv_date_1);
        ShapeTextView stv_1 = (ShapeTextView) inflate.findViewById(R.id.stv_1);
        LinearLayout linear_coupon_1 = (LinearLayout) inflate.findViewById(R.id.linear_coupon_1);
        TextView tv_give_2 = (TextView) inflate.findViewById(R.id.tv_give_2);
        TextView tv_date_2 = (TextView) inflate.findViewById(R.id.tv_date_2);
        ShapeTextView stv_2 = (ShapeTextView) inflate.findViewById(R.id.stv_2);
        LinearLayout linear_coupon_2 = (LinearLayout) inflate.findViewById(R.id.linear_coupon_2);
        // The login-success image is used when msg equals either of two string resources; any
        // other msg, including null, gets the default image.
        if (AppUtils.getContext().getString(R.string.text1970).equals(msg) || AppUtils.getContext().getString(R.string.bind_success).equals(msg)) {
            img_title.setBackgroundResource(R.mipmap.xpop_coupon_login_succ);
        } else {
            img_title.setBackgroundResource(R.mipmap.xpop_img_coupon);
        }
        CouponBean bean1 = stampList.get(0);
        tv_give_1.setText(bean1.getGive());
        // Dates that Base64Utils recognizes are decoded before display, and all others are shown
        // as given.
        if (Base64Utils.isBase64(bean1.getDate())) {
            tv_date_1.setText(Base64Utils.getFromBASE64(bean1.getDate()));
        } else {
            tv_date_1.setText(bean1.getDate());
        }
        // The second row is filled only for exactly two entries; with one entry, or with three or
        // more, it stays hidden and only the first coupon appears.
        if (stampList.size() == 2) {
            CouponBean bean2 = stampList.get(1);
            tv_give_2.setText(bean2.getGive());
            if (Base64Utils.isBase64(bean2.getDate())) {
                tv_date_2.setText(Base64Utils.getFromBASE64(bean2.getDate()));
            } else {
                tv_date_2.setText(bean2.getDate());
            }
            linear_coupon_2.setVisibility(View.VISIBLE);
        } else {
            linear_coupon_2.setVisibility(View.GONE);
        }

        new BaseDialog.Builder<>(mActivity)
                .setContentView(inflate)
                .setAnimStyle(0)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_1, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        // Both coupon buttons open the recharge screen and then close the dialog.
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        baseDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_2, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        baseDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        // Passes a string resource and a fixed label to the give-coupon screen,
                        // then closes the dialog.
                        GiveCouponActivity.startGiveCouponActivity(mActivity, mActivity.getString(R.string.text10240), "优惠券弹窗");
                        baseDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog baseDialog) {

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog baseDialog) {
                        // listener must be non-null, because both the show and dismiss callbacks
                        // call it without a check.
                        listener.onShow(baseDialog);
                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog baseDialog) {

                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog baseDialog) {
                        listener.onDismiss(baseDialog);
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                })
                .show();
    }

    /**
     * The callback pair a caller passes to show; onShow and onDismiss receive the BaseDialog built
     * there.
     */
    public interface showDialogListener {
        void onDismiss(BaseDialog baseDialog);

        void onShow(BaseDialog baseDialog);
    }
}
