/*
 * Turns a server state code and message into user feedback: a dialog whose confirm button leads to
 * login, verification, recharge, phone upload or a web page, a short toast, or nothing. Both
 * overloads share one MessageDialog.Builder passed in by the caller, dismissing it if it is
 * showing before reconfiguring it. The int overload gets a ready message and decodes Base64 only
 * in its fallback branch. The BaseResponse overload decodes the message first and also handles
 * code 313, which stores new encryption settings instead of showing anything.
 */
package com.velbevo.book.common;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.activity.IdentiCodeActivity;
import com.velbevo.book.view.activity.LoginActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SmsVerificationActivity;
import com.velbevo.book.view.activity.UploadTelActivity;

import java.util.List;

public class SolvovexErrorDialog {

    /**
     * volatile makes sure other threads see a fully built instance once the double-checked lock in
     * getInstance has set it.
     */
    private volatile static SolvovexErrorDialog instance;
    /**
     * Scratch response reused by the 313 branch; as the class is a singleton, it is shared by
     * every caller.
     */
    private BaseResponse<String> newBaseResponse;


    /**
     * The lock is taken only while no instance exists; the second null check stops two threads
     * that both passed the first check from each creating one.
     */
    public static SolvovexErrorDialog getInstance() {
        if (instance == null) {
            synchronized (SolvovexErrorDialog.class) {
                if (instance == null) {
                    instance = new SolvovexErrorDialog();
                }
            }
        }
        return instance;
    }

    /**
     * An empty message is replaced by MessageUtil.message116 with state 100000000. That state
     * matches no branch, so the substitute goes to the last branch, which shows it as it is
     * without Base64 decoding. State 317 keeps its empty message.
     */
    public void showMessageDialog(MessageDialog.Builder builder, int state, String message) {
        if (builder == null) {
            return;
        }
        if (TextUtils.isEmpty(message) && state != 317) {
            message = MessageUtil.message116;
            state = 100000000;
        } else if (message == null) {
            // A null message can only reach here with state 317, because any other state with an
            // empty message was replaced above; it becomes "" so the string calls below do not
            // throw.
            message = "";
        }
        // Rewrites every occurrence of one login wording into the other before the message is
        // logged or shown.
        message = message.replaceAll("登陆", "登录");
        LogUtils.e("state = " + state + " , mssage = " + message);
        // The same builder is reused for every message, so an open dialog is closed before it is
        // filled with new content.
        if (builder.isShowing()) {
            builder.dismiss();
        }

        if (state == -10) {
            //不处理
        } else if (state == 304 || state == 3 || state == 4 || state == -3 || state == -2) {//跳转登录
            // Login states. The confirm button opens LoginActivity, with FLAG_ACTIVITY_NEW_TASK so
            // the start also works from a context that is not an Activity.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else if (state == -5) {
            // The confirm button opens IdentiCodeActivity.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), IdentiCodeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        } else if (state == 15 || state == 10 || state == 13) {//跳转充值
            // The confirm button opens the recharge screen through its static starter.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else if (state == 10002) {//打开浏览器
            // Only a confirm button is shown, because the cancel text is set to null.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://c.novelsite.example"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Checks that some app can handle the link before starting it, so
                                // a device with no browser gets a toast instead of an exception.
                                List<ResolveInfo> activities = AppUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                                if (activities != null && activities.size() > 0) {
                                    AppUtils.getContext().startActivity(intent);
                                } else {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                                }
                            } catch (Exception e) {
                                // A failure while resolving or starting the browser is logged and
                                // reported with a toast instead of crashing the dialog callback.
                                LogErrorUtils.e("打开浏览器异常 : " + e);
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else if (state == -8 || state == -6 || state == -4 || state == -1) {
            // These states need no dialog; a non-empty message is shown as a toast and an empty
            // one shows nothing.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
        } else if (state == 10001) {
            //此处不需要提示
        } else if (state == 11 || state == 12) {
            // Handled the same way as the toast-only states above.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
        } else {
            // Any other state treats the message as Base64, except the plain message116 fallback
            // of state 100000000. If decoding gives an empty string, nothing is shown.
            String msg = state == 100000000 ? message : Base64Utils.getFromBASE64(message);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * Unlike the int overload, the message is decoded from Base64 before any branch runs, and each
     * non-silent branch shows that decoded text. Nothing happens if the builder or the response is
     * null.
     */
    public void showMessageDialog(MessageDialog.Builder builder, BaseResponse response) {
        if (builder == null) {
            return;
        }
        if (response == null) {
            return;
        }
        int code = response.getCode();
        String decodedMessage = Base64Utils.getFromBASE64(response.getMsg());
        // An empty decoded message is replaced by MessageUtil.message116 under code 100000000,
        // which matches no branch below and ends in the final toast.
        if (TextUtils.isEmpty(decodedMessage) && code != 317) {
            decodedMessage = MessageUtil.message116;
            code = 100000000;
        }
        // The login wording is replaced with a string resource here instead of a literal. The
        // result is final so the code 336 listener can capture it.
        final String message = decodedMessage.replaceAll("登陆", AppUtils.getContext().getString(R.string.text20014));
        LogUtils.e("state = " + code + " , mssage = " + message);
        if (builder.isShowing()) {
            builder.dismiss();
        }
        // The confirm button opens UploadTelActivity with extra "type" set to 1.
        if (code == -7) {
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), UploadTelActivity.class);
                            intent.putExtra("type", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        } else if (code == 304) {
            // Only 304 leads to login here, while the int overload sends several states there.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else if (code == 306) {
            // No dialog for 306: a fixed toast is shown and the recharge screen opens at once.
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10406));
            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
        } else if (code == 10001) {
        } else if (code == 336){
            // The confirm button opens SMS verification and passes the decoded message along.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            SmsVerificationActivity.startActivity(AppUtils.getContext(), message);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        } else if (code == 301) {
            // The confirm button opens IdentiCodeActivity, like state -5 in the int overload.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), IdentiCodeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        } else if (code == 339) {
            // A notice with only a confirm button; this branch sets no listener.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setCancel(null)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .show();
        } else if (code == 309) {
            // Same action as code -7: UploadTelActivity with "type" 1.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), UploadTelActivity.class);
                            intent.putExtra("type", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        } else if (code == 10002) {//打开浏览器
            // Same browser flow as state 10002 in the int overload, including the handler check
            // and the error toast.
            builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://c.novelsite.example"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                List<ResolveInfo> activities = AppUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                                if (activities != null && activities.size() > 0) {
                                    AppUtils.getContext().startActivity(intent);
                                } else {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                                }
                            } catch (Exception e) {
                                LogErrorUtils.e("打开浏览器异常 : " + e);
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else if (code == 313){//保存新的加密方式和key
            // Code 313 shows nothing. It applies the response's enmode to EncryptionUtil, then
            // packs the key and the raw, undecoded msg into a response with code 200 and hands it
            // to the application's saveKey1AndKey2Bean. Any exception is printed and ignored.
            try {
                int enmode = response.getEnmode();
                EncryptionUtil.getInstance().setStyle(enmode);
                String key = response.getKey();
                String msg = response.getMsg();
                // Created on the first 313 response and reused afterwards; its code, key and data
                // are set again each time.
                if(newBaseResponse == null){
                    newBaseResponse = new BaseResponse<>();
                }
                newBaseResponse.setCode(200);
                newBaseResponse.setKey(key);
                newBaseResponse.setData(msg);
                SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(newBaseResponse);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Every other code, including the 100000000 fallback, shows the decoded message as a
            // toast if it is not empty.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
        }
    }

}
