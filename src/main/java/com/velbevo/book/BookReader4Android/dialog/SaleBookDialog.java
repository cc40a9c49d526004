/*
 * Shows two related centered, non-cancelable dialogs: an offer dialog for new users and a
 * confirmation dialog. showSaleBook keeps its builder in a public field until one of its two
 * buttons clears it, and hands each button's outcome to a SaleBookCheckListener.
 * showSaleBookConfirm builds an independent dialog whose three buttons report to an optional
 * SaleBookConfirmListener. Each button also sends a fixed label set and numeric code through the
 * application instance, and both forward buttons stop with a toast while NetworkUtil reports no
 * connection.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;

/**
 * 为新用户设置折扣
 */
public class SaleBookDialog {
    private volatile static SaleBookDialog instance;
    /**
     * Holds the builder from the most recent showSaleBook call until that dialog is closed. Each
     * call overwrites it, and showSaleBookConfirm never touches it.
     */
    public BaseDialog.Builder saleBookDialog;

    /**
     * Same double-checked lazy singleton; the shared instance is what lets saleBookDialog outlive
     * a single call.
     */
    public static SaleBookDialog getInstance() {
        if (instance == null) {
            synchronized (SaleBookDialog.class) {
                if (instance == null) {
                    instance = new SaleBookDialog();
                }
            }
        }
        return instance;
    }

    public void showSaleBook(Activity mActivity, SaleBookCheckListener saleBookCheckListener) {
        // When AppUtils.isSolvovexApp() is false, nothing is shown and the listener is never called.
        if (!AppUtils.isSolvovexApp()) {
            return;
        }
        View dialogView = View.inflate(mActivity, R.layout.xpop_sale_discount_for_new_user, null);
        // setHeight(-1) is the MATCH_PARENT value, so the dialog takes the full height. With
        // setCancelable(false), back presses and outside touches do not close it, leaving the two
        // buttons as the exits.
        saleBookDialog = new BaseDialog.Builder<>(mActivity).setGravity(Gravity.CENTER).setHeight(-1)
                .setContentView(dialogView).setAnimStyle(0)
                .setCancelable(false)
                .setOnClickListener(R.id.dialog_gift_for_new_iv_close, (dialog, view) -> {
                    // The close path notifies the listener first, then reports code 400, clears
                    // the held builder and dismisses.
                    saleBookCheckListener.onBiDUBigDialogClo();
                    SolvovexBookApplication.getInstance().fluxSolvovex("新人好礼弹窗", "关闭", "",
                            400, 1, "", "", 0, 0, 0);
                    saleBookDialog = null;
                    dialog.dismiss();
                }).setOnClickListener(R.id.dialog_gift_for_new_iv_btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Returns early when ViewUtils.isDoubleTimeClickLone(1000) reports true,
                        // before any network check, report or listener call.
                        if (ViewUtils.isDoubleTimeClickLone(1000)){return;}
                        // An offline tap only shows a toast; the dialog stays open and the field
                        // keeps its builder.
                        if (!NetworkUtil.isConnect(mActivity)) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("新人好礼弹窗", "去选书", "", 300, 1, "", "",
                                0, 0, 0);
                        saleBookCheckListener.onSkipMustRead();
                        // Cleared before dismiss, in the same order as the close path.
                        SaleBookDialog.this.saleBookDialog = null;
                        dialog.dismiss();
                    }
                });
        saleBookDialog.show();
    }

    public void showSaleBookConfirm(Context context, SaleBookConfirmListener saleBookConfirmListener) {
        // Inflated with a null root, so the inflater does not apply the root's layout_*
        // attributes.
        View confirmView = LayoutInflater.from(context).inflate(R.layout.xpop_sale_discount_for_new_user_confirm, null);
        LinearLayout linearSaleBook = confirmView.findViewById(R.id.linear_sale_book);
        TextView tvSale = confirmView.findViewById(R.id.tv_xsxyhzc);
        TextView cancel = confirmView.findViewById(R.id.stv_cancel);
        // Only night mode swaps the colors and backgrounds; in day mode the layout's own styling
        // stays.
        if (ReadSettingManager.getInstance().isNightMode()) {
            cancel.setTextColor(ContextCompat.getColor(context, R.color.color_cfcfcf));
            cancel.setBackgroundResource(R.drawable.bg_discount_for_new_btn_cancel_night);
            linearSaleBook.setBackgroundResource(R.drawable.bg_discount_for_new_confirm_night);
            tvSale.setTextColor(ContextCompat.getColor(context, R.color.color_b7b7b7));
        }
        new BaseDialog.Builder<>(context)
                .setGravity(Gravity.CENTER)
                .setContentView(confirmView)
                .setCancelable(false)
                .setAnimStyle(0)
                .setOnClickListener(R.id.iv_close, (dialog, view) -> {
                    // The listener is optional here, and onCalcel has an empty default, so
                    // implementers only need onConfirm.
                    if (saleBookConfirmListener != null) {
                        saleBookConfirmListener.onCalcel();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", "其他点击", "关闭选书提示窗", 500,
                            1, "", "", 0, 0, 0);
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.stv_cancel, (dialog, view) -> {
                    if (saleBookConfirmListener != null) {
                        saleBookConfirmListener.onCalcel();
                    }
                    // Close and cancel differ only in the third label and the index: 1 for the
                    // close icon, 2 for cancel and 3 for confirm.
                    SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", "其他点击", "取消选书提示窗", 500,
                            2, "", "", 0, 0, 0);
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_confirm, (dialog, view) -> {
                    if (!NetworkUtil.isConnect(context)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", "其他点击", "确认选书", 500,
                            3, "", "", 0, 0, 0);
                    // Confirm dismisses before calling onConfirm, whereas close and cancel call
                    // the listener first and dismiss afterwards.
                    dialog.dismiss();
                    if (saleBookConfirmListener != null) {
                        saleBookConfirmListener.onConfirm();
                    }
                })
                .show();

    }

    /**
     * Outcomes of showSaleBook: onBiDUBigDialogClo for the close icon, and onSkipMustRead for the
     * action button once the click and network checks pass. Both have no default, so implementers
     * must provide each.
     */
    public interface SaleBookCheckListener {
        //关闭新人好礼弹窗
        void onBiDUBigDialogClo();

        //去选书
        void onSkipMustRead();

    }

    public interface SaleBookConfirmListener {
        //确认
        void onConfirm();
        //取消
        default void onCalcel() {}
    }


}
