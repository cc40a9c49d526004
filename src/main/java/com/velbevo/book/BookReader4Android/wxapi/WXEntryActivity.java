/*
 * Receives WeChat SDK callbacks and routes each one by its response class. Both the launch intent
 * and any later intent go through api.handleIntent, which calls back onResp. Share results go to
 * WeChatShareAndLoginManager. A successful login code is exchanged for an access token and then
 * for the user profile over two chained OkHttp requests, and the profile is handed to the same
 * manager. Every other response is treated as a payment result and forwarded to a recharge or web
 * screen with the result code. The activity finishes itself on each handled path.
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
import com.velbevo.book.util.login.WeChatShareAndLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.RechargeDialogActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.RechargeMainActivity_new2;
import com.velbevo.book.view.activity.WebViewNewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends SolvovexBaseActivity implements IWXAPIEventHandler {
    /**
     * Set to this instance in initView so the Intent.setClass calls in onResp have a context to
     * use.
     */
    private WXEntryActivity activity;
    private IWXAPI api;

    @Override
    public void initView() {
        activity = this;
        // Must run before any handleIntent call, including the one in onNewIntent, because api
        // stays null until here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Parses the intent that launched this activity and dispatches it to onReq or onResp on
        // this handler.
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
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // Each share response, whatever its errCode, is passed on as onShareSuccess for the
            // WeChat-friends share type, and then the activity closes.
            if (resp instanceof SendMessageToWX.Resp) {  //微信分享回调
                LogUtils.e("三方登录 wechat  share callback");
                WeChatShareAndLoginManager.getInstance().onShareSuccess(WeChatShareAndLoginManager.ShareType.kShareTypeWeChatFriends);
                finish();
            } else if (resp instanceof SendAuth.Resp) {  //微信登录回调
                SendAuth.Resp auth_resp = (SendAuth.Resp) resp;
                // The token exchange starts only when the type is 1 and errCode is 0; any other
                // auth response simply finishes.
                if (auth_resp.getType() == 1) {
                    if (auth_resp.errCode == 0) {
                        LogUtils.e("三方登录 wechat  login callback");
                        if (resp instanceof SendAuth.Resp) {
                            String code = auth_resp.code;
                            getAccessToken(code);
                        }
                    }
                }
                // This runs right after the token request is queued, so the HTTP callbacks below
                // finish while the activity is already closing.
                finish();
            } else {                                  //微信支付回调

                // A response in this branch need not be a PayResp; in that case extData is null
                // and the fallback below chooses the target screen.
                PayResp payResp = resp instanceof PayResp ? (PayResp) resp : null;
                int errCode = 0;
                String extData = payResp != null ? payResp.extData : null;
                // The full response is logged only when the stored username equals "test_user".
                if ("test_user".equals(SolvovexBookApplication.getInstance().getUsername(""))) {
                    LogUtils.e("微信支付回调 2 ： "+resp.toString()+" , type = "+extData);
                }
                // An empty or null extData falls back on the "user_newpayform" preference: 1 picks
                // RechargeMainActivity_new2, and any other value picks RechargeMainActivity_new.
                if (TextUtils.isEmpty(extData)) {
                    if (SPUtils.getInstance().getInt("user_newpayform")==1) {
                        extData="RechargeMainActivity_new2";
                    } else {
                        extData="RechargeMainActivity_new";
                    }

                }
                // For type 5, extData names the screen to return to, and any unrecognised name
                // goes to RechargeDialogActivity. For example, extData "WebViewNewActivity" opens
                // WebViewNewActivity with result "WeChat" and the SDK's errCode.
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
                    finish();
                } else if (resp.getType() == 19) {  //微信小程序支付 回调

                    // Any other response class makes this cast throw, and the catch at the end
                    // then finishes the activity.
                    WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                    String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProResp.openId, launchMiniProResp.extMsg, launchMiniProResp.errStr);
                    String extMsg = launchMiniProResp.extMsg;
                    log("三方登录 wechat pay  callback ： " + extMsg+" text = "+text);

                    Intent intent = new Intent();
                    // Unlike the type 5 branch, "RechargeMainActivity_new" is re-routed here by
                    // the preference, and "WebViewNewActivity" lands on RechargeDialogActivity.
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
                    // The forwarded code comes from the extMsg text rather than from resp.errCode,
                    // with 0 passed as the fallback value.
                    errCode = StringUtils.string2int(extMsg, 0);
                    intent.putExtra("result", "WeChat");
                    intent.putExtra("errCode", errCode);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sends the auth code to WeChat's OAuth access_token endpoint asynchronously, and on success
     * passes access_token and openid on to getAsyncPersonData. A network failure finishes the
     * activity.
     */
    private void getAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a response without a cache part is parsed; a cached response stops the
                // chain here.
                if (response.cacheResponse() != null) {
                    String cacheStr = response.cacheResponse().toString();
                } else {
                    // The body is read on OkHttp's background thread, because an OkHttp body can
                    // be read only once. The parsed string is then handed to the UI-thread lambda,
                    // which does the JSON work and starts the next request.
                    String str = response.body().string();
                    String netStr = response.networkResponse().toString();
                    runOnUiThread(() -> {
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            // getString and getInt throw JSONException when a key is missing, so
                            // all six keys must be present before the user-info request is sent.
                            // That exception is only printed.
                            String access_token = jsonObj.getString("access_token");
                            int expires_in = jsonObj.getInt("expires_in");
                            String refresh_token = jsonObj.getString("refresh_token");
                            String openId = jsonObj.getString("openid");
                            String scope = jsonObj.getString("scope");
                            String unicode = jsonObj.getString("unionid");
                            getAsyncPersonData("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the WeChat profile with the token-bearing URL and reports nickname, avatar URL, sex,
     * unionid and openid through onLoginSuccess.
     */
    private void getAsyncPersonData(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    String cacheStr = response.cacheResponse().toString();
                } else {
                    // The body is read once on the background thread and kept in bod for the
                    // UI-thread lambda.
                    String bod = response.body().string();
                    String netStr = response.networkResponse().toString();
                    LogUtils.e("三方登录 Wechat loging bod", "bod---" + bod);
                    runOnUiThread(() -> {
                        try {
                            JSONObject jsonObj = new JSONObject(bod);
                            // A missing field throws JSONException, and the catch still calls
                            // finish so the activity does not stay open.
                            String nickname = jsonObj.getString("nickname");
                            String headimgurl = jsonObj.getString("headimgurl");
                            String unionid = jsonObj.getString("unionid");
                            String openid = jsonObj.getString("openid");
                            int sex = jsonObj.getInt("sex");
                            WeChatShareAndLoginManager.getInstance().onLoginSuccess(WeChatShareAndLoginManager.LoginType.kLoginTypeWeChat,
                                    nickname, headimgurl, sex, unionid, openid);
                            finish();
                        } catch (JSONException e) {
                            finish();
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        // Both WeChat entry activities use this same pay_result layout.
        return R.layout.pay_result;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed, since all work happens in the SDK callbacks.
        return null;
    }
}
