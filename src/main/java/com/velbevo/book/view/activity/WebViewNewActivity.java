/*
 * Hosts a web page in a CustomWebView and exposes a JavaScript bridge, "solvovex2android", through
 * which the page can close the screen, share, open a book, check or request notification
 * permission, and start a payment. A page call to pay() goes through startBuyVIP, which checks the
 * network and login, stores the order id and price in fields, reports the order with
 * presenter.getPayCount and then asks the presenter for an Alipay or WeChat signature. The
 * presenter answers through setAliPaySign or setWXliPaySign, which launch the matching payment
 * SDK. The Alipay result comes back in an Rx callback, and the WeChat result arrives through
 * onNewIntent; success on either path reloads the page.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.alipay.PayResult;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.bean.WXResMsgBean;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.XmlUtils;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.presenter.RechargeMainNewPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IRechargeMainNewView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.webview.CustomWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class WebViewNewActivity extends SolvovexBaseActivity<IRechargeMainNewView, RechargeMainNewPresenter> implements IRechargeMainNewView {
    private CustomWebView webview;

    private String mUrl;
    private String orderid;
    /**
     * Starting price; startBuyVIP overwrites it before goToPay_WeChat or goToPay_ALi reads it.
     */
    private String price = "1";
    /**
     * Passed as the last argument to the error dialog helper in setOnCodeError.
     */
    private int WITH_OUT_DIALOG = 9;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; a failure to start is
     * logged, not thrown.
     */
    public static void startWebViewNewActivity(Context context, String url) {
        try {
            Intent intent = new Intent(context, WebViewNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle extras) {
        // The page address comes from the "url" extra that startWebViewNewActivity puts in the
        // intent; initView loads it.
        mUrl = extras.getString("url");
    }

    @Override
    public RechargeMainNewPresenter initPresenter() {
        return new RechargeMainNewPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_webview_new;
    }

    @Override
    public void initView() {
        webview = findViewById(R.id.webView);
        webview.setLifecycleOwner(this);
        // Page script reaches the AndroidtoJs methods under the name "solvovex2android"; the
        // bridge is added before loadUrl so it is there for the first page.
        webview.addJavascriptInterface(new AndroidtoJs(), "solvovex2android");

        webview.setBrowserViewClient(new BrowserViewClient());
        webview.setBrowserChromeClient(new BrowserChromeClient());
        webview.loadUrl(mUrl);
    }

    public class BrowserViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The loading dialog started by goToPay_ALi is also closed once any page finishes
            // loading.
            stopLodingDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//这里https加载失败的回调
            // With no context no dialog can be shown, so the load is cancelled at once.
            if (view.getContext() == null) {
                handler.cancel();
                return;
            }
            try {
                // Both dialog buttons cancel the load, as does any exception here, so on every
                // path in this method the page with the certificate error is not loaded.
                showMessageDialog()
                        .setTitle("")
                        .setMessage(getString(R.string.text2013))
                        .setCanceledOnTouchOutside(false)
                        .setConfirm(getString(R.string.text2014))
                        .setCancel(getString(R.string.text2015))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                handler.cancel();//取消加载
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                handler.cancel();//取消加载
                            }
                        })
                        .show();

            } catch (Exception ex) {
                ex.printStackTrace();
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are forwarded to the four-argument overload; errors for
            // images, scripts and other subresources are ignored.
            if (request.isForMainFrame()) {
                onReceivedError(view,error.getErrorCode(),error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is routed to the String overload so URL handling stays in one
            // place, which currently defers to the default behaviour.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view,url);
        }

    }

    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * orderid and price are stored before any check, so they keep the new values even when the
     * method returns early for no network or no login.
     */
    private void startBuyVIP(String channeName, String orderid, String price, int ChannelID) {
        this.orderid = orderid;
        this.price = price;

        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }

        String username = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(username)) {
            // With no logged-in user name the login screen opens and no order is sent.
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }

        if ("AliPay".equals(channeName)) {

        } else if ("WeChat".equals(channeName)) {

        } else if ("huabei".equals(channeName)) {

        } else if ("e-CNY".equals(channeName)) {

        }

        // For one of the six listed user names and a price that parses to 365, the amount is
        // replaced: "1" for WeChat and "0.01" for any other channel, and this.price is what goes
        // to the DTO and both payment paths.
        if (("test_user_a".equals(username) || "test_user_b".equals(username) || "10000000001".equals(username) ||"test_user_c".equals(username) || "10000000002".equals(username) ||  "10000000003".equals(username) ) && StringUtils.string2int(price) == 365) {
            if ("WeChat".equals(channeName)) {
                this.price = "1";
            } else {
                this.price = "0.01";
            }

        }

        PayPartnerDto payPartnerDto = new PayPartnerDto();
        payPartnerDto.setUserid(username);
        payPartnerDto.setAptrid(orderid);
        // The ad channel id is read from preferences and defaults to 0; the partner id is fixed at
        // 2.
        payPartnerDto.setAd_ChannelID(SPUtils.getInstance().getInt("AD_ChannelID", 0));
        payPartnerDto.setPartnerID(2);
        payPartnerDto.setChannelID(ChannelID);
        payPartnerDto.setMoney(this.price);
        payPartnerDto.setIMEI(AppUtils.getIMEI());

        presenter.getPayCount(payPartnerDto);

        // "e-CNY" starts nothing here; every channel name other than "WeChat" and "e-CNY",
        // including "AliPay" and "huabei", takes the Alipay path.
        if ("WeChat".equals(channeName)) {
            goToPay_WeChat();//微信支付
        } else if ("e-CNY".equals(channeName)) {//数字人名币支付

        } else {
            goToPay_ALi();
        }

    }

    @Override
    public void getValidateUserInfo(UserBean data) {

    }

    /**
     * Counts code errors for setOnCodeError: the first shows only a toast, and from the second on
     * (errorCount 2, 3, …) the error dialog is shown.
     */
    int errorCount = 1;
    /**
     * Agreement number filled in by alipayUserAgreement and sent with every Alipay sign request
     * from goToPay_ALi; it stays empty until that callback runs.
     */
    String agree_no = "";
    String maxMoney = "";

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();

        if (errorCount == 1) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        } else {
            SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), WebViewNewActivity.this, response, WITH_OUT_DIALOG);
        }
        errorCount++;
    }

    @Override
    public void setInfoBean(InfoBean infoBean, int invoke) {

    }

    @Override
    public void getAdShelfSuccess(int invoke, AdShelfBean adShelfBean) {

    }

    @Override
    public void alipayUserAgreement(boolean isFaile, String agreeNo, String maxAgreementAmount) {
        stopLodingDialog();
        agree_no = agreeNo;
        maxMoney = maxAgreementAmount;
    }

    @Override
    public void setAliPaySign(String aliresstrateJusao, int invoke) {
        stopLodingDialog();

        // The presenter delivers the Alipay order string Base64-encoded; it is decoded before
        // being handed to PayTask.
        String payInfo = Base64Utils.getFromBASE64(aliresstrateJusao);

        // invoke values 1 to 5 do nothing here; goToPay_ALi passes 0, so its requests take the
        // else branch and open the Alipay UI.
        if (invoke == 1 || invoke == 2 || invoke == 3 || invoke == 4 || invoke == 5) {

        } else {
            // payV2 blocks until the payment UI finishes, so it runs on an io thread, and the
            // result is observed on the main thread where toasts and the web view reload are
            // allowed.
            Single.create(new SingleOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                    PayTask payTask = new PayTask(WebViewNewActivity.this);
                    emitter.onSuccess(payTask.payV2(payInfo, true));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Map<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Map<String, String> stringStringMap) {
                    PayResult payResult = new PayResult(stringStringMap);

                    String stateCode = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // "9000" counts as paid and reloads the page, "8000" shows a "payment result
                    // being confirmed" toast, and any other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        refreshUserInfo("AlPay");

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });


        }
    }

    private String WX_APP_ID;

    @Override
    public void setWXliPaySign(String json_ali) {
        // The reply is JSON with an int "code" and a "msg"; when code is 200 msg holds the XML for
        // the prepay data, otherwise msg is Base64 text shown to the user after the code.
        if (TextUtils.isEmpty(json_ali)) {
            ToastUtils.showShort(getString(R.string.text10373));
            return;
        }

        WXResMsgBean weChat_Json = null;
        try {
            JSONObject jsonObject = new JSONObject(json_ali);

            int code = jsonObject.getInt("code");

            String msg = jsonObject.getString("msg");

            //code != 200 时 提示给客户，否则 msg 为 xml
            if (code != 200) {
                ToastUtils.showShort(code + Base64Utils.getFromBASE64(msg));
                return;
            }

            // A parse error in the JSON or XML is only logged and leaves weChat_Json null, which
            // the check below reports with a toast.
            weChat_Json = XmlUtils.getWxMsgBean(msg);
        } catch (Exception e) {
            LogUtils.e("解析WeChat_Json error" + e, json_ali);
        }

        if (weChat_Json == null) {
            ToastUtils.showShort(getString(R.string.text10373));
            return;
        }

        String appid = weChat_Json.getAppid();
        // When the XML carries no appid, a fixed id is written into the bean, so the API creation
        // and the PayReq below both use it.
        if (TextUtils.isEmpty(appid)) {
            appid = "WECHAT_APP_ID_PLACEHOLDER";
            weChat_Json.setAppid(appid);
        }

        setWX_APP_ID(appid);//微信判断

        IWXAPI apppi = WXAPIFactory.createWXAPI(this, weChat_Json.getAppid(), false);
        apppi.registerApp(weChat_Json.getAppid());

        // Without the WeChat app installed no request can be sent, so the flow stops with a toast.
        if (!apppi.isWXAppInstalled()) {
            ToastUtils.showShort(getString(R.string.text10374));
            return;
        }

        weChat_Pay(weChat_Json, apppi);
    }

    private void goToPay_WeChat() {
        String orderNo = orderid;
        String priceFree = this.price;
        // A random UUID with its hyphens removed gives a 32-character hex nonce.
        String nonce_str = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // Fields are joined in alphabetical key order with the merchant key last, for example
        // orderid "A1", price "1" and nonce "ab" give
        // "nonce_str=ab&out_trade_no=A1&total_fee=1&key=" followed by the key; the MD5 of that
        // string, in upper case, is the sign.
        String s = "nonce_str=" + nonce_str + "&out_trade_no=" + orderNo + "&total_fee=" + priceFree + "&"
                + "key=" + "WECHAT_MERCHANT_KEY_PLACEHOLDER";

        String sign = MD5.MD5(s).toUpperCase();
        //微信支付参数获取
        presenter.getWXlipayPost(orderNo, priceFree, nonce_str, sign, Constants.serverBase() + "Account/wxpaycy/Xml4Android_WeiXinServer.aspx");
    }

    /**
     * Holds the app id that setWXliPaySign last used to register with WeChat; it is null until a
     * WeChat sign reply has been parsed.
     */
    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public void setWX_APP_ID(String WX_APP_ID) {
        this.WX_APP_ID = WX_APP_ID;
    }

    /**
     * Every field except packageValue and extData is copied from the parsed prepay reply;
     * "Sign=WXPay" is the fixed package value the WeChat SDK expects, and extData tags the request
     * with this screen's name.
     */
    public void weChat_Pay(WXResMsgBean weChat_Json, IWXAPI apppi) {
        PayReq request = new PayReq();
        request.appId = weChat_Json.getAppid();
        request.partnerId = weChat_Json.getMch_id();
        request.prepayId = weChat_Json.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChat_Json.getNonce_str();
        request.timeStamp = weChat_Json.getTimestamp();
        request.extData = "WebViewNewActivity";
        request.sign = weChat_Json.getSign();
        apppi.sendReq(request);
    }

    @Override
    public void setChongzhiandroid(String androidresstrateJusao) {

    }

    @Override
    public void setChongzhiNewAndroid(ArrayList<BdTtsBean> lingshiList) {

    }

    @Override
    public void setCouponSuccess(String exceptionMessage, List<CouponBean> list) {

    }

    @Override
    public void getUserNumberPaymentSuccess(int invoke, String isAgreement, String alpayHuabei) {

    }

    @Override
    public void getUserNumberPaymentError(int invoke, String e) {

    }

    @Override
    public void getIngoPageT24Success(String data, int requestCode) {

    }

    @Override
    public void gete_CNY_vt01Success(int invoke, String ext) {

    }

    @Override
    public void gete_CNYSignSuccess(int invoke, String PayUrl, String out_trade_noe_cny, String ext) {

    }

    private void goToPay_ALi() {
        startLodingDialog();
        // The invoke value 0 makes setAliPaySign launch PayTask, and agree_no is whatever
        // alipayUserAgreement last stored, possibly empty.
        presenter.getAliPaySign(orderid, price, 0, agree_no);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one and the return from a payment app.
        presenter.queryUserPayment();
    }

    //支付成功后刷新页面
    public void refreshUserInfo(String type) {
        if (webview != null) {
            // The page is reloaded so it can show the state after payment; the type argument is
            // not used.
            webview.reload();
        }
        ToastUtils.showShort("支付成功");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one the activity
        // was started with.
        setIntent(intent);

        String result = intent.getStringExtra("result");
        LogUtils.e("支付回调 result = " + result);

        // Only intents whose "result" extra is "WeChat" are handled; other results are just
        // logged.
        if ("WeChat".equals(result)) {
            // A missing errCode reads as 0 and so takes the success branch; -2 is reported as
            // cancelled and any other value as a failure.
            int errCode = intent.getIntExtra("errCode", 0);
            LogUtils.e("支付回调 errCode = " + errCode);

            if (errCode == 0) {
                refreshUserInfo("WeChat");
            } else if (errCode == (-2)) {
                ToastUtils.showShort("取消支付");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    public class AndroidtoJs {

        @JavascriptInterface
        public void back() {
            finish();
        }

        //title,text, url,imgUrl
        @JavascriptInterface
        public void share(String titleText, String text, String url,String imgUrl) {
            // The page passes title, text, url and image url; the share helper takes the url
            // before the text, and the two empty strings fill its other parameters.
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }

            ShareSDKUtils.showShare(titleText, url, text, "", imgUrl, "");
        }

        @JavascriptInterface
        public void pay(String payType, String orderId, String goodPrice, int payChannel) {
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }

            // Any empty pay type, order id or price ends the call silently, with no toast sent
            // back to the page.
            if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(goodPrice)) {
                return;
            }
            //支付类型。1支付宝，其他微信
            String channeName = "1".equals(payType) ? "AliPay" : "WeChat";
            startBuyVIP(channeName, orderId, goodPrice,payChannel);
        }

        @JavascriptInterface
        public void bookDetail(String bookId) {
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }

            // Books opened from the page always use CPS id 0 and an empty httptoappID.
            int CPSID = 0;
            String httptoappID = "";
            BookDetailActivity.startBookDetailActivity(WebViewNewActivity.this, bookId, CPSID, httptoappID);
        }

        //开启推送通知
        @JavascriptInterface
        public void openNotify() {
            if (!NotificationPermissionDialog.hasNiticePremission(WebViewNewActivity.this)) {
                // The settings screen opens, with request code 314, only when notification
                // permission is missing; otherwise the call does nothing.
                NotificationPermissionDialog.getSingleton().startAppSetting(WebViewNewActivity.this, 314);
            }
        }

        //推送通知开启状态
        @JavascriptInterface
        public String getNoticeState() {
            // The state goes back to the page as the string "1" for allowed and "0" for not
            // allowed.
            if (NotificationPermissionDialog.hasNiticePremission(WebViewNewActivity.this)) {
                return "1";
            }
            return "0";
        }
    }
}
