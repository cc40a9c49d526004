/*
 * Shows a rating reward page with three parts: a message loaded as HTML from the server, a button
 * that hands off to AppStoreUtil.appStoreLogic, and a button that opens a support web page. start
 * launches the screen. initView finds the views, sets the click handlers and fills the message. It
 * first tries a local ACache entry keyed by the page URL, and otherwise makes an OkGo request
 * whose result is stored back in the cache. The same text chooses the reward image through
 * setHaoPingVip. getUrl adds the user's account and device details to the support page link.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.AppStoreUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;

/**
 * 应用市场好评活动
 */
public class AppStoreOpinionActivity extends SolvovexBaseActivity {
    /**
     * Tag for the OkGo request in initView, so that onFinish can cancel by it.
     */
    public final String TAG = "AppStoreOpinion";
    private ImageView headerLeftTv;
    private LinearLayoutCompat stateBarBar;
    private TextView headerTitleTv;
    private AppCompatTextView tvMsg;
    private AppCompatImageView tvQhp;
    private AppCompatImageView tvLxkf;
    private AppCompatImageView img_hp_vip;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context, start
     * this screen. Any failure to start is logged and swallowed, so callers get no signal.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, AppStoreOpinionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("startActivity error");
        }
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void initImmersionBar() {
        try {
            // Light mode pairs dark status bar text with a white navigation bar. Night mode
            // switches to light text and a black navigation bar.
            boolean isDarkFont = true;
            int color = R.color.white;
            if (nightMode) {
                isDarkFont = false;
                color = R.color.black;
            }
            // stateBarBar is assigned in initView, and if this runs first the title bar view
            // passed is null. The last navigationBarDarkIcon call passes nightMode, replacing the
            // earlier true.
            ImmersionBar.with(this).statusBarDarkFont(isDarkFont).titleBar(stateBarBar).statusBarColor(R.color.transparent)
                    .navigationBarColor(color).navigationBarDarkIcon(true).autoDarkModeEnable(true)
                    .navigationBarDarkIcon(nightMode).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used, because this screen makes its network request directly in
        // initView.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_app_store_opinion;
    }

    @Override
    public void initView() {
        stateBarBar = (LinearLayoutCompat) findViewById(R.id.state_bar_bar);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        tvMsg = (AppCompatTextView) findViewById(R.id.tv_msg);
        tvQhp = (AppCompatImageView) findViewById(R.id.tv_qhp);
        tvLxkf = (AppCompatImageView) findViewById(R.id.tv_lxkf);
        img_hp_vip = (AppCompatImageView) findViewById(R.id.img_hp_vip);
        // 返回
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvQhp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls fluxSolvovex with the button label and 1 (the support button below passes
                // 2), then hands this activity to AppStoreUtil.appStoreLogic.
                SolvovexBookApplication.getInstance().fluxSolvovex("好评活动",
                        "立即好评", "立即好评", 200, 1,
                        "", "", 0, 0, 0);
                AppStoreUtil.appStoreLogic(AppStoreOpinionActivity.this);
            }
        }));

        tvLxkf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("好评活动",
                        "联系客服", "联系客服", 200, 2,
                        "", "", 0, 0, 0);
                // The link goes through getUrl, so the page receives the user's account fields and
                // device details as query parameters.
                WebActivity.startWebActivity(AppStoreOpinionActivity.this, getString(R.string.text10027), getUrl("https://support.example/WapChat_Welcome.aspx"), "好评活动");
            }
        }));
        // 好评礼服说明文字
        String url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "H5/store_score.htm";
        // The full URL is the cache key, so a different stored netIp value gives a different host
        // and a separate cache entry.
        ACache mCache = ACache.get(BaseApplication.getInstance());
        String result = mCache.getAsString(url);
        // A cached non-empty page is shown without any network request.
        if (!TextUtils.isEmpty(result)) {
            tvMsg.setText(StringUtils.fromHtml(result));
            setHaoPingVip(result);
        } else {
            OkGo.<String>get(url).tag(TAG).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // This runs the same display steps as the cached branch. An empty body shows
                    // nothing and is not cached, so the next visit requests the page again.
                    String result = response.body();
                    if (!TextUtils.isEmpty(result)) {
                        tvMsg.setText(StringUtils.fromHtml(result));
                        setHaoPingVip(result);
                        try {
                            // The lifetime argument is 10 * 60 * 60 = 36000. A failed write only
                            // skips caching, because the text is already on screen.
                            mCache.put(url, result, 10 * 60 * 60);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Once this request ends, successful or not, this cancels any other request
                    // still pending under the same tag.
                    OkGo.getInstance().cancelTag(TAG);
                }
            });
        }
    }

    /**
     * Matches plain substrings in the raw HTML, checked in order. Text containing both 300VIP and
     * 500VIP gets the 300 image. 1500VIP contains 500VIP, so it gets the 500 image. Text with
     * neither substring gets the 100 image. Any exception leaves the image unchanged.
     */
    public void setHaoPingVip(String result) {
        try {
            if (TextUtils.isEmpty(result))
                return;
            if (result.contains("300VIP")) {
                img_hp_vip.setBackgroundResource(R.mipmap.haoping_3_300);
            } else if (result.contains("500VIP")) {
                img_hp_vip.setBackgroundResource(R.mipmap.haoping_3_500);
            } else {
                img_hp_vip.setBackgroundResource(R.mipmap.haoping_3_100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Appends the parameters with & when the URL already has a query, and with ? otherwise. The
     * support link has no query, so it becomes WapChat_Welcome.aspx?userId=… .
     */
    public String getUrl(String url) {
        try {
            // Only nickname and time are URL-encoded, using gb2312, and the other values are
            // appended as returned. If any part of the expression throws, the += never completes,
            // so the URL is returned with no parameters at all.
            url += (url.contains("?") ? "&" : "?") + "userId=" +
                    SolvovexBookApplication.getInstance().getUsername("") +
                    "&Password=" + SolvovexBookApplication.getInstance().getPassword() +
                    "&userIdentity=" + SolvovexBookApplication.getInstance().getUseridentity() +
                    "&sign=" + EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto()) +
                    "&nickname=" + URLEncoder.encode(SPUtils.getInstance().getString("nickname"), "gb2312") +
                    "&uuid=" + SPUtils.getInstance().getString("SP_UID") +// 用户的唯一ID
                    "&device=android" +
                    "&model=" + SPUtils.getInstance().getString("p3") +// Model
                    "&appversion=" + AppUtils.getAppversion() + "&time=" + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppUtils.isApkInDebug()) {
            // 查询参数含密码，不写入日志
            int queryStart = url.indexOf('?');
            LogUtils.e("url = " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        }
        return url;
    }
}
