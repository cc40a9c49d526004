/*
 * Turns a server status code and message into user feedback: a confirm dialog whose button opens a
 * login, verification, recharge or browser screen, a short Toast, or nothing. One overload takes a
 * raw code and message; the other reads them from a BaseResponse and passes the message through
 * Base64Utils.getFromBASE64 first. Both reuse one MessageDialog.Builder supplied by the caller,
 * dismissing it if it is showing before reconfiguring it. Activities started with
 * startActivityForResult use the caller's resultCode. Except for code 317, an empty message falls
 * back to MessageUtil.message116 shown as a Toast.
 */
package com.velbevo.book.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.activity.GooglePayActivity;
import com.velbevo.book.view.activity.IdentiCodeActivity;
import com.velbevo.book.view.activity.LoginActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SmsVerificationActivity;

import java.util.List;

public class SolvovexEroorDialogForResult {

    /**
     * Written once under the class lock in getInstance; volatile publishes the finished object to
     * threads that skip the lock.
     */
    private static volatile SolvovexEroorDialogForResult instance;

    public static SolvovexEroorDialogForResult getInstance() {

        if (instance == null) {
            synchronized (SolvovexEroorDialogForResult.class) {
                if (instance == null) {
                    instance = new SolvovexEroorDialogForResult();
                }
            }
        }
        return instance;
    }
    
    /**
     * 根据状态码显示对应的提示对话框或 Toast
     */
    public void showMessageDialog(MessageDialog.Builder builder, Activity mActivity, int statcode, String message, int resultCode) {
        // Both guards return silently: when there is no builder to show, or when the Activity is
        // gone or finishing and a dialog can no longer be shown on it.
        if (builder == null) {
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {//界面可能已经消失了
            return;
        }
        // state and mssage are local copies, so the fallback below can rewrite them without
        // touching the parameters.
        int state = statcode;

        String mssage = message;
        // An empty message becomes MessageUtil.message116, and the code becomes 100000000. That
        // code matches no case, so it ends in the default Toast. Code 317 is exempt: with an empty
        // message, null or not, it reaches the default branch and shows nothing.
        if (TextUtils.isEmpty(message) && state != 317) {
            mssage = MessageUtil.message116;
            state = 100000000;
        } else if (mssage == null) {
            mssage = "";
        }
        // Every 登陆 in the text becomes 登录 before display, in the dialog and in the Toast alike.
        mssage = mssage.replaceAll("登陆", "登录");
        LogUtils.e("state = " + state + " , mssage = " + mssage);

        // The builder is shared, so a dialog still showing from an earlier call is dismissed
        // before the builder is reconfigured and shown again.
        if (builder.isShowing()) {
            builder.dismiss();
        }
        switch (state) {
            // Code -5: confirm opens IdentiCodeActivity for result with resultCode; cancel does
            // nothing.
            case -5:
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Intent i = new Intent(mActivity, IdentiCodeActivity.class);
                                mActivity.startActivityForResult(i, resultCode);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            // These five codes share one dialog whose confirm opens LoginActivity for result;
            // cancel does nothing.
            case -3://重新登录
            case -2://重新登录
            case 3://重新登录
            case 4://重新登录
            case 304://重新登录
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivityForResult(i, resultCode);

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            // Code 15: on confirm, the Google channel opens GooglePayActivity with only the
            // application context and no resultCode; any other channel opens
            // RechargeMainActivity_new for result.
            case 15:
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                //充值
                                if (Constants.isGoogleChannel()) {
                                    GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
                                } else {
                                    RechargeMainActivity_new.start(mActivity, resultCode);
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            // Any other code, including the 100000000 fallback, becomes a short Toast; an empty
            // message, as with code 317, shows nothing.
            default:
                if (!TextUtils.isEmpty(mssage)) {
                    ToastUtils.showShort(mssage);
                }
                break;
        }

    }

    
    /**
     * 根据接口返回的状态码显示对应的提示对话框或 Toast
     */
    public void showMessageDialog(MessageDialog.Builder builder, Activity mActivity, BaseResponse response, int resultCode) {
        // Returns silently when there is no builder or no response, or when the Activity is gone
        // or finishing.
        if (builder == null) {
            return;
        }
        if (response == null) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {//界面可能已经消失了
            return;
        }
        // Unlike the other overload, the message goes through Base64Utils.getFromBASE64 first, and
        // the fallback fires only on an empty result. Code 317 keeps its own code, and since no
        // case matches 317 it ends in the default branch.
        int code = response.getCode();
        String mssage = Base64Utils.getFromBASE64(response.getMsg());
        if (TextUtils.isEmpty(mssage) && code != 317) {
            mssage = MessageUtil.message116;
            code = 100000000;
        }
        // Here 登陆 is replaced with the string resource text20014 rather than a fixed word, so the
        // replacement text is whatever that resource resolves to.
        mssage = mssage.replaceAll("登陆", AppUtils.getContext().getString(R.string.text20014));
        LogUtils.e("state = " + code + " , mssage = " + mssage);
        // The anonymous listener in case 336 needs an effectively final copy of the message.
        final String finalMssage = mssage;

        // The builder is shared, so one still on screen is dismissed before it is reconfigured.
        if (builder.isShowing()) {
            builder.dismiss();
        }
        switch (code) {
            // Code 336: confirm opens SmsVerificationActivity for result and passes the message
            // shown as the msg extra.
            case 336:
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Intent intent = new Intent(AppUtils.getContext(), SmsVerificationActivity.class);
                                intent.putExtra("msg", finalMssage);
                                mActivity.startActivityForResult(intent, resultCode);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();


                break;
            // Code 301: confirm opens IdentiCodeActivity for result.
            case 301:
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The Intent is built with the application context but started
                                // from mActivity; an explicit component needs no more, and the
                                // result returns to mActivity.
                                Intent intent = new Intent(AppUtils.getContext(), IdentiCodeActivity.class);
                                mActivity.startActivityForResult(intent, resultCode);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            // The same login dialog that codes -3, -2, 3, 4 and 304 get in the other overload.
            case 304://登录失效，重新登录
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Intent i = new Intent(AppUtils.getContext(), LoginActivity.class);
                                mActivity.startActivityForResult(i, resultCode);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();

                break;

            case 309:
                // Code 309 ignores the server message and shows a fixed text.
                ToastUtils.showShort("error 309 请绑定手机型号");
                break;
            case 339:
                // Code 339 shows the message with setCancel(null) and no listener, so it opens no
                // other screen.
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setCancel(null)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .show();
                break;
            case 306:
                // Code 306 shows no dialog: it shows the text10406 Toast and goes straight to
                // recharge, with the same channel split as code 15 in the other overload.
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10406));
                //充值
                if (Constants.isGoogleChannel()) {
                    GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
                } else {
                    RechargeMainActivity_new.start(mActivity, resultCode);
                }
                break;
            // Code 10002: confirm tries to open a fixed web address in an external browser.
            case 10002:
                builder.setTitle(AppUtils.getContext().getString(R.string.tips))
                        .setMessage(mssage)
                        .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                        .setCancel(AppUtils.getContext().getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {

                                try {
                                    Uri uri = Uri.parse("http://portal.example");
                                    Intent webIntent = new Intent(
                                            "android.intent.action.VIEW", uri);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the Intent is
                                    // started from the application context, not from an Activity.
                                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    PackageManager packageManager = AppUtils.getContext().getPackageManager();
                                    // Handlers are queried first, so a device with no app to open
                                    // the address gets the text10061 Toast instead of an
                                    // ActivityNotFoundException.
                                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(webIntent, 0);

                                    if (resolveInfos != null && resolveInfos.size() > 0) {
                                        AppUtils.getContext().startActivity(webIntent);
                                    } else {
                                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                                    }

                                } catch (Exception e) {
                                    // Any other failure while opening the browser is logged and
                                    // reported with the text10270 Toast.
                                    LogErrorUtils.e("打开浏览器异常 : " + e);
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            // Other codes, including the 100000000 fallback, show the message as a short Toast
            // when it is not empty.
            default:
                if (!TextUtils.isEmpty(mssage)) {
                    ToastUtils.showShort(mssage);
                }
                break;
        }
    }

    
}
