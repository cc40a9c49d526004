/*
 * Runs a phone-binding flow for a host Activity. bindingPhone first checks whether a usable
 * cellular operator exists. If not, it opens UploadTelActivity for manual entry. If so, it
 * initialises the Mob SDK and asks SecPure.preVerify for the device number. On success a
 * BaseDialog shows that number above an agreement text whose clickable spans open WebActivity
 * pages, and confirming passes the number to the caller's CallBackListener. The activity, source
 * and sourceSub fields are shared by all methods and cleared when the dialog is dismissed, after
 * which the guarded methods return early. User actions are reported through fluxSolvovex with the
 * same source pair.
 */
package com.velbevo.book.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.OperatorUtils;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.activity.UploadTelActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;

import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

/**
 * One-shot helper: once its dialog is dismissed, activity is null and the instance does nothing
 * more.
 */
public class BindPhoneDialog {
    private Activity activity;
    private String source;
    private String sourceSub;
    private boolean nightMode;
    /**
     * Set by buildOneKeyLoginSpanString from the operator type and read later, at click time, by
     * the operator-terms span.
     */
    String url = "";
    String operatorText = "";

    /**
     * nightMode only selects colours and backgrounds; source and sourceSub are forwarded unchanged
     * to every fluxSolvovex report.
     */
    public BindPhoneDialog(Activity activity, String source, String sourceSub, boolean nightMode) {
        this.activity = activity;
        this.source = source;
        this.sourceSub = sourceSub;
        this.nightMode = nightMode;
    }

    /**
     * 绑定手机号
     */
    public void bindingPhone(CallBackListener callBackListener) {
        // A finishing Activity cannot host a dialog or start an activity, so the flow stops
        // silently.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int i= OperatorUtils.getCellularOperatorType();
        // -1 / -2: no usable cellular operator
        if(i== -1||i== -2||
                AppUtils.getAirplaneMode(activity)){
            // Airplane mode or an unusable operator skips preVerify entirely and goes straight to
            // the manual number-entry screen.
            showBingPhoneErrorDialog();
        }else{
            // When the first initMobSDKShare call returns true the task runs with no delay;
            // otherwise it waits 300 ms before calling it again.
            int delay = SolvovexBookApplication.getInstance().initMobSDKShare() ? 0 : 300;
            AsyncUtil.getInstance().asyncWithDelay(delay, new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // Called a second time inside the delayed task, so preVerify in the consumer
                    // always runs after this call.
                    SolvovexBookApplication.getInstance().initMobSDKShare();
                    return 0;
                }
            }, new Consumer<Integer>() {
                @Override
                public void accept(Integer unused) throws Exception {
                    //预取号
                    SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
                        @Override
                        public void onComplete(PreVerifyResult data) {
                            // The number from the pre-verify result is both displayed in the
                            // dialog and later handed to the listener unchanged.
                            String resultPhone = data.getSecurityPhone();
                            showMobBindingDialog(resultPhone, callBackListener);
                        }

                        @Override
                        public void onFailure(VerifyException e) {
                            // Any pre-verify failure falls back to the same manual-entry screen as
                            // the no-operator case.
                            showBingPhoneErrorDialog();
                        }
                    }, true);
                }
            }, new Consumer<Throwable>() {
                // A throwable from the delayed task is consumed with no action, so on that path
                // neither dialog nor screen appears.
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    private void showMobBindingDialog(String securityPhone, CallBackListener callBackListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built before the dialog so url and operatorText are already set when a span is clicked.
        SpannableString s = buildOneKeyLoginSpanString();

        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        // Every colour and background here is picked from nightMode; the checkbox, confirm button,
        // "other number" button and close icon each get their own listener.
        builder.setContentView(R.layout.dialog_guset_user_bind_phone)
                .setAnimStyle(0)
                .setText(R.id.tv_tips, R.string.text152)
                .setText(R.id.tv_message, s)
                .setText(R.id.tv_security_phone, securityPhone)
                .setTextColor(R.id.tv_tips, nightMode ? activity.getResources().getColor(R.color.night_coloe_1) : activity.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.tv_security_phone, nightMode ? activity.getResources().getColor(R.color.night_coloe_1) : activity.getResources().getColor(R.color.color_333333))
                .setBackground(R.id.relative, nightMode ? R.drawable.shape_1c1c1c_5 : R.drawable.shape_corners_fffff_5)
                .setOnClickListener(R.id.stv_bdqtsjh, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Dismisses first, then routes to manual entry for a different number.
                        dialog.dismiss();
                        showBingPhoneErrorDialog();
                    }
                })
                .setOnClickListener(R.id.chbox_xieyi, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        View contentView = dialog.getContentView();
                        CheckBox chbox_xieyi = contentView.findViewById(R.id.chbox_xieyi);
                        ShapeTextView stv_yjbd = contentView.findViewById(R.id.stv_yjbd);
                        // Read after the click has toggled it, so the confirm button's colours and
                        // enabled state follow the new checkbox value.
                        boolean checked = chbox_xieyi.isChecked();
                        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, checked ? R.color.color_00B158 : R.color.color_e6e6e6, !checked ? R.color.color_666666 : R.color.color_00B158, stv_yjbd);
                        stv_yjbd.setEnabled(checked);
                    }
                })
                .setOnClickListener(R.id.stv_yjbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Confirming dismisses, reports the action, then returns the shown number;
                        // a null listener just skips the callback.
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "一键绑定", 100, 3, "", "", 0, 0, 0);
                        if (callBackListener != null)
                            callBackListener.onSuccess(securityPhone);

                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        // Closing only reports; the listener is never called, so the caller gets
                        // no result on this path.
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "关闭", 100, 3, "", "", 0, 0, 0);
                    }
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                // Runs on every dismiss, whichever button caused it, so later calls on this
                // instance hit the null-activity guards.
                activity = null;
                source = null;
                sourceSub = null;
            }
        })
                .show();


    }

    public void showBingPhoneErrorDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // rollsType 1 is passed as an extra to UploadTelActivity; the screen is started from the
        // stored Activity.
        Intent intent = new Intent(activity, UploadTelActivity.class);
        intent.putExtra("rollsType", 1);
        activity.startActivity(intent);
        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "绑定其他手机号", 100, 1, "", "", 0, 0, 0);
    }

    private SpannableString buildOneKeyLoginSpanString() {
        if (activity == null || activity.isFinishing()) {
            return new SpannableString("");
        }
        // Operator types 1 to 3 pick the terms title and page; any other value leaves url and
        // operatorText as they were, initially empty strings.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            operatorText = "《中国移动认证服务条款》";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            operatorText = "《中国联通认证服务条款》";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            operatorText = "《中国电信认证服务条款》";
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }

        String startText = "登录即同意";
        String agreeText = operatorText + "及";
        String agreeText2 = "《其他隐私条款》";
        String scanText = "和";
        String poText = "《自有用户协议》";
        String authText = "《自有隐私协议》";
        String desText = "并授权使用本机号码登录";
        // With a 12-character terms title, fullText is 5 + 13 + 8 + 1 + 8 + 1 + 8 + 11 = 55
        // characters. The title spans 5..17, the second terms text 18..26, the user agreement
        // 27..35 and the privacy agreement 36..44.
        String fullText = String.format("%s%s%s%s%s、%s%s", startText, agreeText, agreeText2, scanText, poText, authText, desText);
        SpannableString spannableString = new SpannableString(fullText);
        int normalColor = ContextCompat.getColor(activity, R.color.color_666666);
        if (nightMode) {
            normalColor = ContextCompat.getColor(activity, R.color.night_coloe_1);
        }
        int agreeTextColor = ContextCompat.getColor(activity, R.color.color_ff5151);
        int agreeText2Color = ContextCompat.getColor(activity, R.color.color_ff5151);
        int poTextColor = ContextCompat.getColor(activity, R.color.color_ff5151);
        int authTextColor = ContextCompat.getColor(activity, R.color.color_ff5151);
        // The base colour covers the whole text first; each later ForegroundColorSpan overlays its
        // own range on top of it.
        spannableString.setSpan(new ForegroundColorSpan(normalColor), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // If operatorText is empty, indexOf returns 0 and both spans below cover zero characters,
        // so nothing is highlighted.
        int indexOfAgree = fullText.indexOf(operatorText);
        ClickableSpan clickableSpan0 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Reads the fields when clicked, not when the span is built, so it opens whatever
                // the latest build stored.
                gotoAgreementPage(url, operatorText);
            }
        };
        spannableString.setSpan(clickableSpan0, indexOfAgree, indexOfAgree + operatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(agreeTextColor), indexOfAgree, indexOfAgree + operatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // agreeText2 is a non-empty literal, so this branch always runs; the same holds for the
        // three checks below.
        if (!TextUtils.isEmpty(agreeText2)) {
            int indexAgree2 = fullText.indexOf(agreeText2);
            int length = agreeText2.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    gotoAgreementPage("https://www.mob.com/about/policy", "其他隐私条款");
                }
            };
            spannableString.setSpan(clickableSpan, indexAgree2, indexAgree2 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(agreeText2Color), indexAgree2, indexAgree2 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(poText)) {
            // Each marked title occurs once in fullText, so lastIndexOf finds the same position
            // indexOf would.
            int poTextIndex = fullText.lastIndexOf(poText);
            ClickableSpan clickPrivacySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The agreement URL depends on the stored "channel" preference, defaulting to
                    // "MAIN" when none is saved.
                    gotoAgreementPage(Constants.get_YongHuXieYi(SPUtils.getInstance().getString("channel", "MAIN")), "用户协议");

                }
            };
            spannableString.setSpan(clickPrivacySpan, poTextIndex, poTextIndex + poText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(poTextColor), poTextIndex, poTextIndex + poText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(authText)) {
            int authTextIndex = fullText.lastIndexOf(authText);
            ClickableSpan clickPrivacySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    gotoAgreementPage(Constants.get_YinSiXieYi(SPUtils.getInstance().getString("channel", "MAIN")), "隐私协议");
                }
            };
            spannableString.setSpan(clickPrivacySpan, authTextIndex, authTextIndex + authText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(authTextColor), authTextIndex, authTextIndex + authText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(startText)) {
            int startTextIndex = fullText.lastIndexOf(startText);
            ClickableSpan clickPrivacySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            };
            // Marks the leading five characters as clickable with an empty handler and re-applies
            // the normal colour to them.
            spannableString.setSpan(clickPrivacySpan, startTextIndex, startTextIndex + startText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(normalColor), startTextIndex, startTextIndex + startText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return spannableString;
    }

    private void gotoAgreementPage(String url, String title) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An empty url, as left by an unrecognised operator type, opens nothing and sends no
        // report.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Returns when ViewUtils.isDoubleTimeClickLone(1000L) reports true, so a rapid second tap
        // does not open a second page.
        if (ViewUtils.isDoubleTimeClickLone(1000L)) {
            return;
        }
        // Started with the context from AppUtils.getContext rather than the stored Activity; the
        // title given to the page is also the label sent to fluxSolvovex.
        WebActivity.startWebActivity(AppUtils.getContext(), title, url, false, "");
        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, title, 100, 1, "", "", 0, 0, 0);
    }


}
