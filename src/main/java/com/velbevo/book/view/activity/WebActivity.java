/*
 * Hosts one web page inside the app with a header bar for closing and reloading. Static starters
 * pack a name, an address and a source label into an intent. getExtrasData reads them back, and
 * initView builds the header and the WebView from them before the first load. Two client classes
 * route page dialogs, alerts, links, downloads, file picks, location requests and SSL errors into
 * app dialogs or other screens. The static dialogCode carries an action from an alert to
 * startAction once the user confirms. An event-bus subscription can rewrite and reload the
 * address.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.InputDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.AndroidBug5497Workaround;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.webview.CustomWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5内嵌页面
 */
public class WebActivity extends SolvovexBaseActivity<ISolvovexFluxView, SolvovexFluxPresenter>
        implements ISolvovexFluxView {

    TextView headerTitleTv;
    ImageView headerLeftTv;
    ImageView header_right_img1;
    private TextView headerRightTv;

    /**
     * Looked up in initView; when the layout lacks it, the screen closes before any other setup
     * touches it.
     */
    CustomWebView webview;

    /**
     * Set from the intent, rewritten to https in getExtrasData, and extended with the user name by
     * onEvent; the refresh button always reloads this value.
     */
    private String url;// 加载的url
    /**
     * A non-empty name replaces title in initView, so it controls both the header text and the
     * title checks made there.
     */
    public String name = null;
    private Intent intent;
    private String TAG = "WebActivity ";
    public String title;
    private String preTitle;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. Only "name" is sent, never
     * "title", so the header text comes from name. Any failure to start is logged and swallowed.
     */
    public static void startWebActivity(Context context, String name, String url, String from) {
        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("preTitle", from);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("startActivity error");
        }
    }

    /**
     * Static, so all instances share one value, and each getExtrasData call overwrites it from the
     * newest intent.
     */
    private static boolean actionFlag;//是否执行操作

    /**
     * Same as the three-argument starter, but also puts the actionFlag extra, which getExtrasData
     * copies into the static field.
     */
    public static void startWebActivity(Context context, String name, String url, boolean actionFlag, String from) {
        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("actionFlag", actionFlag);
            intent.putExtra("preTitle", from);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    /**
     * initView reads name, title, url and isHelpItem from here, so this must run before it. A
     * missing boolean extra reads as false.
     */
    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        intent = this.getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        preTitle = savedInstanceState.getString("preTitle");
        actionFlag = intent.getBooleanExtra("actionFlag", false);
        name = intent.getStringExtra("name");
        isHelpItem = intent.getBooleanExtra("isHelpItem", false);
        try {
            if (!TextUtils.isEmpty(url) && url.contains("http://")) {
                url = url.replace("http://", "https://");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log(TAG + title + "：" + url);
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }


    /**
     * The isRegistered guard makes this step harmless whether or not the instance is still
     * subscribed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerLeftTv = findViewById(R.id.header_left_tv);
        header_right_img1 = findViewById(R.id.header_right_img1);
        headerRightTv = findViewById(R.id.header_right_tv);
        webview = findViewById(R.id.webView);
        // Without the WebView nothing below can work, so the screen shows a toast, finishes and
        // returns at once.
        if (webview == null) {
            ToastUtils.showShort("页面打开异常，请重试！");
            finish();
            return;
        }
        AndroidBug5497Workaround.assistActivity(this);

        // The starters set only "name", so without this step title keeps the intent's "title"
        // extra, often null.
        if (!TextUtils.isEmpty(name)) {
            title = name;
        }
        // Appending "" turns a null title into the text "null" rather than failing.
        headerTitleTv.setText(title + "");
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the close action through the application before finishing.
                SolvovexBookApplication.getInstance().fluxSolvovex("Web页", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        // The refresh icon comes from the current skin when the skin provides one, and falls back
        // to the bundled black icon otherwise.
        visible(header_right_img1);
        Drawable refresh_material = SkinThemeHelp.getInstance().getSkinDrawableByName("refresh_material");
        if (refresh_material != null) {
            header_right_img1.setImageDrawable(refresh_material);
        } else {
            header_right_img1.setImageResource(R.mipmap.refresh_material_black);
        }
        // For this one title, the refresh icon is hidden and replaced by a text button. The button
        // opens another WebActivity whose name and address both come from string resources.
        if ("抽奖活动".equals(title)) {
            visible(headerRightTv);
            gone(header_right_img1);
            headerRightTv.setText(getString(R.string.text1417));
            headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startWebActivity(WebActivity.this, getString(R.string.text1417) + "", getString(R.string.text1416), "");
                }
            }));
        }
        // Reloads the url field, not the WebView's current page, so after in-page navigation a tap
        // returns to the starting address.
        header_right_img1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    webview.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        webview.setLifecycleOwner(this);
        // Page script reaches this object as window.Android. Help pages, the writing page and one
        // more titled page get no bridge.
        if (!isHelpItem && !"我要写作".equals(title) && !getString(R.string.text10233).equals(title)) {
            //帮助页及写作页不注入分享接口
            webview.addJavascriptInterface(new JsShareToWeChat(), "Android");
        }

        webview.setBrowserViewClient(new BrowserViewClient(this));
        // Only http and https downloads are handed to an outside app through ACTION_VIEW; any
        // other scheme is ignored.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimetype, long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));//h5跳转普通浏览器
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PackageManager pm = AppUtils.getContext().getPackageManager();
                        // Checks for a handler first, so a device with no browser gets a toast
                        // instead of an ActivityNotFoundException.
                        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                        if (list != null && list.size() > 0) {
                            AppUtils.getContext().startActivity(intent);
                        } else {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                        }
                    } catch (Exception e) {
                        LogErrorUtils.e("打开浏览器异常 : " + e);
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                    }
                }
            }
        });
        webview.setBrowserChromeClient(new BrowserChromeClient(webview, this));
        // Loads only after both clients and the download listener are attached, so the first page
        // already goes through them.
        webview.loadUrl(url);
        // Only the register page gets this listener. Back steps through the WebView history while
        // it can; returning false at the first page lets the activity handle back as usual.
        if (AppUtils.getContext().getString(R.string.common_regist).equals(title)) {
            webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                            webview.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }
    /**
     * Read from the "isHelpItem" extra; true keeps the script bridge out of the page.
     */
    private boolean isHelpItem;
    /**
     * Static; set to true when the password-change success alert is seen.
     */
    private static boolean isHookUrl;
    /**
     * Static and shared. onJsAlert resets it to 1 and may raise it, and the alert's confirm button
     * reads it later. The value used is whatever it holds at the tap, not when the dialog opened.
     */
    private static int dialogCode = 1; // 1代表什么都不操作；返回值为操作的命令值

    /**
     * 执行某个操作
     *
     * @param mType -1,不操作
     */
    private void startAction(int mType) {
        // Codes without a case, including 1, do nothing.
        switch (mType) {
            case 3://退出登录
                // Logs out by clearing the stored login flag and the user bean, posting a tab
                // event with index 9 and setting result code 2. This activity's own onEvent reacts
                // only to index 4, so it ignores that post.
                SPUtils.getInstance().put("isLogin", false);
                UserInfoWrapper.getInstance().getUserName();
                UserInfoWrapper.getInstance().clearUserBean();
                // Created on first use and reused for later posts.
                if (tabHostDoubleClickEvent == null) {
                    tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
                }
                tabHostDoubleClickEvent.setIndex(9);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
                setResult(2, intent);
                break;
            case 4: //跳转至登录
                startNewActivity(LoginActivity.class);
                break;
            case -5: //跳转至修改密码
                startNewActivity(IdentiCodeActivity.class);
                break;
            // Opens a fixed address outside the app, with the same handler check and toast
            // fallbacks as the download listener.
            case 102://跳转至系统浏览器
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://b.bookapp.example"));//h5跳转普通浏览器
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager pm = AppUtils.getContext().getPackageManager();
                    List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                    if (list != null && list.size() > 0) {
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                    }
                } catch (Exception e) {
                    LogErrorUtils.e("打开浏览器异常 : " + e);
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                }
                break;
        }
    }

    /**
     * Empty names give false without a lookup. A NameNotFoundException means the package is absent
     * and gives false. GET_UNINSTALLED_PACKAGES also finds packages removed but with their data
     * kept.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (android.text.TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean checkFacebookExist(Context context) {
        // Checks the same package id that the flauthor link scheme launches.
        return checkApkExist(context, "com.solvovex.authorhelper");
    }

    // 注入到页面中的 JS 接口
    public class JsShareToWeChat {
        private String userName;
        private String openid;
        private String unionid;
        /**
         * These hold the last values the page sent. Inside this class, title means this field and
         * not the activity's title.
         */
        private String title;
        private String text;
        private String shareUrl;
        private String imgUrl;

        /**
         * Called by page script on the WebView's bridge thread, not the main thread. The arguments
         * are kept, then passed to ShareActivity.shareToWx with an empty first argument.
         */
        @JavascriptInterface
        public void jsShareToWeChat(String title, String text, String shareUrl, String imgUrl) {
            this.title = title;
            this.text = text;
            this.shareUrl = shareUrl;
            this.imgUrl = imgUrl;
            ShareActivity.shareToWx(WebActivity.this, "", title, text, shareUrl, imgUrl);
        }

        @JavascriptInterface
        public void enterLogin() {
            // Uses the app context, not the activity, to open the login screen.
            LoginActivity.startLoginActivity(AppUtils.getContext());
        }

        @JavascriptInterface
        public void enterRecharge() {
            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
        }

        @JavascriptInterface
        public void achieveWeChatInfo(String title, String text, String shareUrl, String imgUrl) {
            this.title = title;
            this.text = text;
            this.shareUrl = shareUrl;
            this.imgUrl = imgUrl;
        }

        private void shareing(String openID, String userName, String title, String text, String shareUrl) {
            // Shows a retry toast when no open id is given; otherwise it does nothing.
            if (android.text.TextUtils.isEmpty(openID)) {//开启权限
                ToastUtils.showShort(getString(R.string.share_authority_try_again));
            }
        }

    }

    /**
     * Inner class, so it can also reach the enclosing activity's members. The activity field holds
     * the same instance that was passed in.
     */
    public class BrowserChromeClient extends WebChromeClient {
        private WebActivity activity;
        private final CustomWebView mWebView;

        public BrowserChromeClient(CustomWebView webView, WebActivity mcontext) {
            this.mWebView = webView;
            activity = mcontext;
            // Runs after the fields are set; initView already returns early on a missing WebView,
            // so it never passes null.
            if (webView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
        }

        /**
         * 接收到标题
         */
        @Override
        public void onReceivedTitle(WebView view, String s) {

        }

        /**
         * Two messages are caught first and open the reading-duration screen or the recharge
         * screen. result.confirm() is called right away so the page script resumes.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!TextUtils.isEmpty(message) && message.contains("去看看听读时长")) {
                ReadDurationActivity.start(WebActivity.this.mContext);
                result.confirm();
                return true;
            }

            if (!TextUtils.isEmpty(message) && message.contains("跳转到支付")) {
                startNewActivity(RechargeMainActivity_new.class);
                result.confirm();
                return true;
            }
            // Every later check may override this reset, so the last match wins. A message
            // containing both the theft-risk phrase and the re-login phrase ends with 4.
            dialogCode = 1;

            // 如果alert弹框的消息是null，显示默认的内容
            if (TextUtils.isEmpty(message)) {
                dialogCode = 1;
                // An empty message gets a default text, so the dialog never opens blank.
                message = "您还没有消费记录！";
            }
            if (!TextUtils.isEmpty(message) && message.contains("用户不存在")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("在被封杀状态")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("被盗风险")) {
                // 102 makes startAction open the fixed address in an outside browser.
                dialogCode = 102;
            }
            if (!TextUtils.isEmpty(message) && (message.contains("请重新登录") || message.contains("请重新登陆"))) {
                // 4 sends the user to the login screen; both spellings of the phrase map here.
                dialogCode = 4;
            }
            if (!TextUtils.isEmpty(message) && message.contains("请正确填写验证码，不区分大小写")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("请正确输入4位验证码")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("输入的老密码不正确，请重新输入")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("您的新密码不能与老密码相同，请更换新的密码")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("您的新密码和确认密码不匹配")) {
                dialogCode = 1;
            }
            if (!TextUtils.isEmpty(message) && message.contains("修改密码成功：")) {//修改密码使用H5  返回登录页面
                // 3 triggers the logout path in startAction after the password change.
                dialogCode = 3;
                isHookUrl = true;
            }
            //修改H5弹框样式
            activity.showMessageDialog().setTitle("")
                    .setMessage(message)
                    .setConfirm(activity.getString(R.string.text157))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // 1 only closes the dialog. Any other code runs startAction and then
                            // closes this screen.
                            if (dialogCode != 1) {//默认为1 只显示消息；其他值则执行对应操作
                                activity.startAction(dialogCode);
                                activity.finish();
                            }
                        }
                    }).show();
            // Confirmed when the dialog appears, not when it is tapped, so the script never waits
            // for the user.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // With no activity, false lets the WebView show its default confirm box.
            if (activity == null) {
                return false;
            }
            try {
                //修改H5弹框样式
                activity.showMessageDialog()
                        // 标题可以不用填写
                        .setTitle("")
                        .setCanceledOnTouchOutside(false)
                        // 内容必须要填写
                        .setMessage(message)
                        // 确定按钮文本
                        .setConfirm(activity.getString(R.string.text2014))
                        // 设置 null 表示不显示取消按钮
                        .setCancel(activity.getString(R.string.text2015))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                result.confirm();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            if (activity == null) {
                return false;
            }
            //修改H5弹框样式
            try {
                new InputDialog.Builder(activity)
                        // 标题可以不用填写
                        .setTitle(activity.getString(R.string.newfolder))
                        // 内容可以不用填写
                        .setHint(message)
                        .setCanceledOnTouchOutside(false)
                        // 设置 null 表示不显示取消按钮
                        .setConfirm(activity.getString(R.string.bt_yes))
                        .setCancel(activity.getString(R.string.cancel))
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                result.confirm(content);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * 获取定位权限
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks in an app dialog before the system permission request.
            if (activity == null) {
                return;
            }
            //修改H5弹框样式
            activity.showMessageDialog()
                    // 标题可以不用填写
                    .setTitle("")
                    // 内容必须要填写
                    .setMessage(activity.getString(R.string.text2020))
                    .setCanceledOnTouchOutside(false)
                    // 确定按钮文本
                    .setConfirm(activity.getString(R.string.text2019))
                    // 设置 null 表示不显示取消按钮
                    .setCancel(activity.getString(R.string.text10290))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // callback.invoke runs with allow=true only when both location
                            // permissions are granted. Its retain=true makes the WebView remember
                            // the choice for this origin. A system denial invokes nothing.
                            XXPermissions.with(activity)
                                    .permission("android.permission.ACCESS_FINE_LOCATION")
                                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                // callback 是调用javascript 的
                                                callback.invoke(origin, true, true);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Denial is passed back with retain=true, so this origin is not asked
                            // again while the WebView keeps it.
                            callback.invoke(origin, false, true);
                        }
                    }).show();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // activity is typed WebActivity, so this test fails only when it is null; false then
            // lets the WebView handle the chooser.
            if (!(activity instanceof SolvovexBaseActivity)) {
                return false;
            }
            // Returning true takes ownership of filePathCallback. A denied permission must answer
            // with null so later file inputs on the page can fire again.
            XXPermissions.with(WebActivity.this)
                    .permission("android.permission.READ_MEDIA_IMAGES")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            if (!all) {
                                return;
                            }

                            //打开系统文件选择器
                            openSystemFileChooser(activity, filePathCallback, fileChooserParams);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            filePathCallback.onReceiveValue(null);
                        }
                    });
            return true;
        }

        private void openSystemFileChooser(SolvovexBaseActivity activity, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Intent intent = fileChooserParams.createIntent();
            String[] types = fileChooserParams.getAcceptTypes();
            if (types != null && types.length > 0 && types[0] != null && !"".equals(types[0])) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
            // Multiple selection is allowed only in MODE_OPEN_MULTIPLE.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
            Intent chooserIntent = Intent.createChooser(intent, fileChooserParams.getTitle());
            activity.startActivityForResult(chooserIntent, (resultCode, data) -> {
                Uri[] uris = null;
                // A single data URI wins. Otherwise every clip item's URI is collected in order. A
                // cancel, or a result with neither, sends null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri result = data.getData();
                    if (result != null) {
                        uris = new Uri[]{result};
                    } else {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                uris[i] = item.getUri();
                            }
                        }
                    }
                }
                filePathCallback.onReceiveValue(uris);
            });
        }
    }

    /**
     * Static nested class, so it reaches the activity only through this field. registerHandled
     * belongs to one client instance.
     */
    public static class BrowserViewClient extends WebViewClient {
        WebActivity activity;
        private boolean registerHandled;

        public BrowserViewClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            String pageUrl = view.getUrl();
            if (("普通注册".equals(activity.title) || AppUtils.getContext().getString(R.string.common_regist).equals(activity.title))
                    && "https://u.bookapp.example/wap/regresult.aspx?backurl=appregist".equals(pageUrl)) {
                if (!registerHandled) {
                    registerHandled = true;
                    activity.startNewActivity(RegisterSuccessActivity.class);
                    // Sends a fixed message code to LoadMoreHandler after 1000 ms.
                    new LoadMoreHandler(activity).sendEmptyMessageDelayed(268435457, 1000);
                }
            } else {
                if (!TextUtils.isEmpty(url)) {
                    // Other pages hand any resource ending in ".apk" to an outside app. The check
                    // is case-sensitive, so ".APK" is not matched.
                    if (url.endsWith(".apk")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));//h5跳转普通浏览器
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PackageManager pm = AppUtils.getContext().getPackageManager();
                            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                            if (list != null && list.size() > 0) {
                                AppUtils.getContext().startActivity(intent);
                            } else {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                            }
                        } catch (Exception e) {
                            LogErrorUtils.e("打开浏览器异常 : " + e);
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                        }

                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 关闭对话框
            super.onPageFinished(view, url);
            // Closes the base activity's loading dialog once a page finishes.
            activity.stopLodingDialog();
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Without a context no dialog can be shown, so the method returns without calling the
            // handler.
            if (view.getContext() == null) {
                return;
            }

            try {
                //修改H5弹框样式
                activity.showMessageDialog().setTitle("")
                        .setMessage(activity.getString(R.string.text2013))
                        // 默认不能触摸外部消失
                        .setCanceledOnTouchOutside(false)
                        // 确定按钮文本
                        .setConfirm(activity.getString(R.string.text2014))
                        // 设置 null 表示不显示取消按钮
                        .setCancel(activity.getString(R.string.text2015))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Both buttons call cancel, so the failing page stops loading
                                // whichever one is tapped.
                                handler.cancel();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                handler.cancel();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Sub-frame errors are dropped. Main-frame errors go on to the older overload, which
            // only calls super.
            if (request.isForMainFrame()) {//是否是为 main frame 创建的,过滤子帧出错
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer callback forwards to the string version, so both API levels share one rule
            // set.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A blank page closes the screen; returning false still lets the WebView load it.
            if ("about:blank".equals(url)) {
                activity.finish();
                return false;
            }

            // This address is always opened outside the app and never loaded here.
            if (url.contains("flux.bookapp.example/flux4addata.aspx")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager pm = AppUtils.getContext().getPackageManager();
                    List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                    if (list != null && list.size() > 0) {
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                    }
                } catch (Exception e) {
                    LogErrorUtils.e("打开浏览器异常 : " + e);
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
                }
                return true;
            }

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Links without a scheme are swallowed: true with no load.
            if (scheme == null) {
                return true;
            }
            switch (scheme) {
                case "http":
                case "https":
                    // Web links load in this same view, and the true return stops the WebView's
                    // own load from running too.
                    view.loadUrl(url);
                    break;
                case "tel":
                    dialing(view, url);
                    break;
                // Launches a fixed installed package, or shows a toast when the package manager
                // has no launch intent for it.
                case "flauthor"://打开作者助手应用
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.solvovex.authorhelper");
                    if (intent == null) {
                        ToastUtils.showShort(activity.getString(R.string.text2016));
                    } else {
                        activity.startActivity(intent);
                    }
                    break;
            }
            // Any scheme not listed, such as mailto, is swallowed without action.
            return true;
        }

        // 拨号
        protected void dialing(WebView view, final String url) {
            // The dialog shows the number with "tel:" removed, e.g. "tel:10086" shows 10086.
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            final Context context = view.getContext();
            if (context == null) {
                return;
            }

            try {
                //修改H5弹框样式
                activity.showMessageDialog().setTitle("")
                        .setCanceledOnTouchOutside(false)
                        .setMessage(String.format(activity.getString(R.string.text2017), url.replace("tel:", "")))
                        .setConfirm(activity.getString(R.string.text2018))
                        .setCancel(activity.getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutID() {
        // The layout must hold header_title_tv, header_left_tv, header_right_img1, header_right_tv
        // and webView for initView.
        return R.layout.activity_web;
    }

    // 普通注册处理
    static class LoadMoreHandler extends TaskHandler<WebActivity> {
        public LoadMoreHandler(WebActivity host) {
            super(host);
        }

        /**
         * Posts two finish events keyed by screen names, then closes the host. Subscribers match
         * on these key strings, and any exception is dropped.
         */
        @Override
        public void onTaskOk(WebActivity host, Message msg) {
            super.onTaskOk(host, msg);
            try {
                FinishActivityBean finishActivityBean = new FinishActivityBean();
                finishActivityBean.setKey("RegisterUserSendEmlActivity");
                EventBus.getDefault().post(finishActivityBean);

                finishActivityBean = new FinishActivityBean();
                finishActivityBean.setKey("RegisterPageActivity");
                EventBus.getDefault().post(finishActivityBean);
                host.finish();
            } catch (Exception e) {
            }
        }
    }

    private void goToAddShare(final String _openid, final String _appName, final String _nickName) {
        // WebView calls must run on the main thread, so the script call is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webview.loadUrl("javascript:addShare('" + _openid + "','" + _appName + "','" + _nickName + "')");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Lazily created in startAction and reused for later posts.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabHostDoubleClickEvent bookShelfRefreshEvent) {
        if (bookShelfRefreshEvent != null) {
            int requestCode = bookShelfRefreshEvent.getIndex();
            switch (requestCode) {
                case 4:
                    url = url + UserInfoWrapper.getInstance().getUserName();
                    try {
                        webview.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void nightModeChange() {
        // Reads the night flag again and restyles the header with it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
