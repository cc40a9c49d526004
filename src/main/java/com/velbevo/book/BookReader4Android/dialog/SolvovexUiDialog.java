/*
 * Decides whether to show one of two prompts about comment notifications and reports back through
 * ConfirmListener.onDismiss, whether a prompt is skipped or closed. Two boolean preference flags
 * record which prompt has been handled. When notification permission is granted and the
 * comment-reminder setting is on, a plain message dialog is used. Otherwise a custom dialog offers
 * to open the push settings screen. Each dialog's dismiss listener sets its own flag and then
 * notifies the caller, so later calls skip a prompt that was already handled.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.common.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.view.activity.SwitchPushActivity;
import com.velbevo.book.widget.NotificationPermissionDialog;

public class SolvovexUiDialog {
    /**
     * Created lazily through double-checked locking in getInstance, with volatile keeping other
     * threads from seeing a partly built object; the public constructor still allows separate
     * instances.
     */
    private static volatile SolvovexUiDialog instance = null;
    public SolvovexUiDialog() {
    }
    public static SolvovexUiDialog getInstance() {
        if (instance == null) {
            synchronized (SolvovexUiDialog.class) {
                if (instance == null) {
                    instance = new SolvovexUiDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Flag written when the settings-prompt dialog in the else branch is dismissed.
     */
    private final String SHOW_COMMENT_PUSH_DIALOG = "showCommentPushDialog_20231129";//是否弹出推送提醒权限
    /**
     * Flag written when the plain message dialog is dismissed.
     */
    private final String SHOW_COMMENT_PUSH_DIALOG_2 = "showCommentPushDialog_2_20231129";//是否弹出推送提醒开启权限
    public void showCommentPushDialog(Activity mActivity, boolean isNigetModer, String from, final SolvovexUiDialog.ConfirmListener confirmListener) {

        boolean isShowDialog2 = SPUtils.getInstance().getBoolean(SHOW_COMMENT_PUSH_DIALOG_2, false);//是否弹出处理
        boolean isShowDialog = SPUtils.getInstance().getBoolean(SHOW_COMMENT_PUSH_DIALOG, false);//是否弹出处理
        // When both prompts were already handled, nothing is shown and a non-null listener is told
        // at once.
        if(isShowDialog&&isShowDialog2){
            if (confirmListener != null) {
               confirmListener.onDismiss();
            }
            return;
        }
        NotificationPermissionDialog.getSingleton();
        boolean hasNiticePremission = NotificationPermissionDialog.hasNiticePremission(mActivity);
        // Defaults to true when never stored, so a user with permission goes to the else branch
        // only after an explicit false.
        boolean isCommentPush = SPUtils.getInstance().getBoolean("sp_is_comment_remind_20231129", true);
        if (hasNiticePremission && isCommentPush) {
            // Each branch checks only its own flag, so a user whose permission or setting changes
            // can still see the other prompt once.
            if(isShowDialog2){
                //已经处理过
                if (confirmListener != null) {
                    confirmListener.onDismiss();
                }
                return;
            }
            // Both buttons only dismiss; the flag and the caller's callback live in the dismiss
            // listener, so every route that closes the dialog counts as handled.
            MessageDialog.Builder builder = (MessageDialog.Builder) new MessageDialog.Builder(mActivity)
                    .setTitle("")
                    .setMessage(mActivity.getString(R.string.text10784))
                    .setConfirm(AppUtils.getContext().getString(R.string.ok))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put(SHOW_COMMENT_PUSH_DIALOG_2, true);
                            if (confirmListener != null) {
                                confirmListener.onDismiss();
                            }
                        }
                    });
            // The application call runs right after show, before and regardless of which button is
            // later tapped.
            builder.show();
            SolvovexBookApplication.getInstance().fluxSolvovex(from,"评论通知弹窗",
                    "关闭", 400, 1, "", "", 0, 0, 0);
        } else {
            if(isShowDialog){
                //已经处理过
                if (confirmListener != null) {
                    confirmListener.onDismiss();
                }
                return;
            }
            // Inflated without a parent and set to ignore touches outside, so the close icon and
            // confirm button are the dialog's own exits.
            View inflatefor = View.inflate(mActivity, R.layout.xpop_comment_push1, null);
            BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(mActivity)
                    .setGravity(Gravity.CENTER)
                    .setContentView(inflatefor)
                    .setAnimStyle(0)
                    .setCanceledOnTouchOutside(false)
                    .setOnClickListener(R.id.iv_close, (dialog, v) -> {
                        // Each button passes its own action label and code to the application
                        // before dismissing.
                        SolvovexBookApplication.getInstance().fluxSolvovex(from,"开启消息通知提醒弹窗",
                                "关闭", 100, 1, "", "", 0, 0, 0);
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Returns early, leaving the dialog open, when
                            // ViewUtils.isDoubleTimeClickLone(1000) reports true.
                            if (ViewUtils.isDoubleTimeClickLone(1000)) return;
                            ActivityUtils.startActivity(mActivity, SwitchPushActivity.class);
                            SolvovexBookApplication.getInstance().fluxSolvovex(from,"开启消息通知提醒弹窗",
                                    "开启通知", 100, 2, "", "", 0, 0, 0);
                            dialog.dismiss();
                        }
                    })
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            // Night colours are applied in onShow, once the content view exists,
                            // replacing the card background and both text colours.
                            if(isNigetModer){
                                View contentView=dialog.getContentView();
                                contentView.findViewById(R.id.linear_sale_book).setBackgroundResource(R.drawable.bg_discount_for_new_confirm_night);
                                TextView tv_1=contentView.findViewById(R.id.tv_1);
                                TextView tv_2=contentView.findViewById(R.id.tv_2);
                                tv_1.setTextColor(ContextCompat.getColor(mActivity,R.color.night_coloe_1));
                                tv_2.setTextColor(ContextCompat.getColor(mActivity,R.color.night_coloe_4));

                            }
                        }
                    })
                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            // Setting the flag on dismiss covers every exit, so this prompt is
                            // skipped on later calls.
                            SPUtils.getInstance().put(SHOW_COMMENT_PUSH_DIALOG, true);
                            if (confirmListener != null) {
                                confirmListener.onDismiss();
                            }

                        }
                    });
            builder.show();
        }
    }

    /**
     * Only onDismiss is called in this class, while onConfirm has no default and must still be
     * implemented by each listener.
     */
    public interface ConfirmListener {
        void onConfirm();

        default void onCalcel() {

        }

        default void onDismiss() {

        }
    }
}
