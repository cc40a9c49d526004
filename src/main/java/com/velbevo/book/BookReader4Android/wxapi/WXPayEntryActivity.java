/*
 * Receives WeChat payment callbacks and sends the user back to the screen that started the
 * payment, passing result "WeChat" and an error code. The launch intent and any newer intent both
 * pass through api.handleIntent, which calls onResp. The target screen is chosen from the
 * response's extData, with the "user_newpayform" preference as fallback. The routing is the same
 * as the payment branch of WXEntryActivity. onResp finishes the activity on every path through its
 * finally block.
 */
package com.velbevo.book.BookReader4Android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.RechargeDialogActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.RechargeMainActivity_new2;
import com.velbevo.book.view.activity.WebViewNewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends SolvovexBaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private WXPayEntryActivity activity;

    @Override
    public void initView() {
        activity = this;
        // Must precede handleIntent here and in onNewIntent, since api is null until this line
        // runs.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // A response that is not a PayResp throws here; no screen is started, and the finally
            // block still closes the activity.
            PayResp payResp = (PayResp) resp;
            int errCode = 0;
            String extData = payResp.extData;
            // Logged only for the "test_user" account.
            if ("test_user".equals(SolvovexBookApplication.getInstance().getUsername(""))) {
                LogUtils.e("微信支付回调 2 ： "+resp.toString()+" , type = "+extData);
            }
            // With no extData, the "user_newpayform" preference decides the screen: 1 picks
            // RechargeMainActivity_new2, and any other value picks RechargeMainActivity_new.
            if (TextUtils.isEmpty(extData)) {
                if (SPUtils.getInstance().getInt("user_newpayform")==1) {
                    extData="RechargeMainActivity_new2";
                } else {
                    extData="RechargeMainActivity_new";
                }

            }
            // For type 5, an unrecognised extData goes to RechargeDialogActivity, and the SDK's
            // errCode is forwarded unchanged.
            if (resp.getType() == 5) {
                Intent intent = new Intent();
                if ("WebViewNewActivity".equals(extData)) {
                    intent.setClass(activity, WebViewNewActivity.class);
                } else if ("RechargeMainActivity_new".equals(extData)) {
                    intent.setClass(activity, RechargeMainActivity_new.class);
                } else if ("RechargeMainActivity_new2".equals(extData)) {
                    intent.setClass(activity, RechargeMainActivity_new2.class);
                } else {
                    intent.setClass(activity, RechargeDialogActivity.class);
                }
                intent.putExtra("result", "WeChat");
                intent.putExtra("errCode", resp.errCode);
                startActivity(intent);
            } else if (resp.getType() == 19) {  //微信小程序支付 回调

                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProResp.openId, launchMiniProResp.extMsg, launchMiniProResp.errStr);
                String extMsg = launchMiniProResp.extMsg;
                log("三方登录 WXPayEntryActivity  微信支付回调3 ： " + extMsg+" text = "+text);

                Intent intent = new Intent();
                // Here "RechargeMainActivity_new" is re-checked against the preference, so with
                // user_newpayform 1 it opens RechargeMainActivity_new2.
                if ("RechargeMainActivity_new".equals(extData)) {
                    if (SPUtils.getInstance().getInt("user_newpayform")==1) {
                        intent.setClass(activity, RechargeMainActivity_new2.class);
                    } else {
                        intent.setClass(activity, RechargeMainActivity_new.class);
                    }
                } else if ("RechargeMainActivity_new2".equals(extData)) {
                    intent.setClass(activity, RechargeMainActivity_new2.class);
                } else {
                    intent.setClass(activity, RechargeDialogActivity.class);
                }
                // The code comes from the extMsg text with 0 as the fallback value, not from
                // resp.errCode.
                errCode = StringUtils.string2int(extMsg, 0);
                intent.putExtra("result", "WeChat");
                intent.putExtra("errCode", errCode);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }


    @Override
    public int getLayoutID() {
        // Uses the pay_result layout while the callback is handled.
        return R.layout.pay_result;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
