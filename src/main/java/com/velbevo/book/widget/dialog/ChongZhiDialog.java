/*
 * Builds a modal dialog from a server response. The response message is Base64-decoded and shown,
 * the close button dismisses the dialog, and the confirm button opens the recharge screen before
 * dismissing. All building happens in the constructor. If any step throws, the exception is
 * printed and chongZhiDialog may stay null, which show and dismiss check before use.
 */
package com.velbevo.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.view.activity.RechargeMainActivity_new;

public class ChongZhiDialog {
    /**
     * Package-private; null when construction failed before the Dialog was created.
     */
    Dialog chongZhiDialog;
    private final Activity mActivity;
    /**
     * Selects the confirm branch: -1 uses the context-based entry point, and any other value is
     * forwarded to the recharge screen.
     */
    private final int resCode;

    public ChongZhiDialog(Context context, BaseResponse responsed, Activity activity, int resCode) {
        this.mActivity = activity;
        this.resCode = resCode;
        try {
            View viewx = LayoutInflater.from(context).inflate(R.layout.xpop_dialog_chongzhi, null);
            // The layout is inflated from context, but the Dialog window is attached to activity.
            chongZhiDialog = new Dialog(activity, R.style.no_input_dialog);
            chongZhiDialog.setContentView(viewx, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int state = responsed.getCode();
            String mssage = Base64Utils.getFromBASE64(responsed.getMsg());
            // An empty decoded message is replaced with MessageUtil.message116 unless the code is
            // 317, in which case the empty text is kept; the overwritten state only feeds the log
            // line below.
            if (TextUtils.isEmpty(mssage) && state != 317) {
                mssage = MessageUtil.message116;
                state = 100000000;
            }
            // replaceAll takes a regex, but these characters carry no regex meaning, so every
            // occurrence of the first wording becomes the second.
            mssage = mssage.replaceAll("登陆", "登录");
            LogUtils.e("state = " + state + " , mssage = " + mssage);
            ImageView dialogcloseimg = viewx.findViewById(R.id.img_close);
            ImageView xpopimg = viewx.findViewById(R.id.xpop_img);
            TextView dialogtext = viewx.findViewById(R.id.xpop_tv_msg);
            Button confirm = viewx.findViewById(R.id.xpop_stv_verify);
            dialogtext.setText(mssage);
            dialogcloseimg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            }));
            confirm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation runs before dismiss in both branches.
                    switch (resCode) {
                        case -1:
                            RechargeMainActivity_new.startRechargeMainActivity_new(context);
                            break;
                        default:
                            RechargeMainActivity_new.start(mActivity, resCode);
                            break;
                    }
                    dismiss();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            // Skips the call when the dialog is already visible, so repeated show calls do not
            // stack.
            if (null != chongZhiDialog) {
                if (!chongZhiDialog.isShowing()) {
                    chongZhiDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (null != chongZhiDialog) {
                chongZhiDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
