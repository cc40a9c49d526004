/*
 * Decides where the app goes on launch. initView builds a white screen in code with the app name
 * and a hidden full-screen ad image. It then either starts at once or first shows the protocol
 * dialog, whose agreement is saved in SP. start fires two InfoPage requests and a fallback timer,
 * and the presenter's success callback can swap the timer for an ad shown for WAIT_MILLIS. goNext
 * runs at most once because of gone, which onDestroy also sets so that late timers or responses do
 * nothing.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.presenter.SplashPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISplashView;

/**
 * 启动页：首次启动先同意用户协议和隐私政策；上报启动、取开屏广告（服务器配置了才显示），
 * 然后进引导页（还没看过，SP yindaoye_526）或主页。推送带来的书籍 id（fjson）交给主页。
 */
public class SplashActivity extends SolvovexBaseActivity<ISplashView, SplashPresenter> implements ISplashView {

    /**
     * InfoPage 的 t：20 只上报启动，21 取开屏广告
     */
    private static final int T_LAUNCH = 20;
    private static final int T_SPLASH_AD = 21;
    /**
     * 等广告的最长时间，和广告显示的时间
     */
    private static final long WAIT_MILLIS = 3000;

    private String pushBookId;
    private ImageView adView;
    private boolean gone;
    /**
     * Kept as one Runnable so that removeCallbacks matches the exact instance postDelayed queued.
     * A fresh method reference each time would not be removed.
     */
    private final Runnable goNext = this::goNext;

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Only passed on to the main page; the guide page path does not carry it.
        pushBookId = bundle.getString("fjson");
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    public void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setTextColor(Color.parseColor("#ff5151"));
        root.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adView = new ImageView(this);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setVisibility(View.GONE);
        root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The saved protocol flag skips the dialog on later launches.
        if (SPUtils.getInstance().getBoolean("user_protocol_20210528", false)) {
            start();
        } else {
            showUserProtocol();
        }
    }

    private void start() {
        presenter.getInfoPage2(T_LAUNCH);
        presenter.getInfoPage2(T_SPLASH_AD);
        // If no answer arrives within WAIT_MILLIS, the app moves on anyway.
        adView.postDelayed(goNext, WAIT_MILLIS);
    }

    /**
     * 首次启动的用户协议和隐私政策：同意后记下并继续，不同意就退出
     */
    private void showUserProtocol() {
        String userAgreement = getString(R.string.text10293);
        String privacy = getString(R.string.text10294);
        String msg = getString(R.string.text10292, userAgreement, privacy);
        // The channel picks which agreement and privacy URLs open, and MAIN is used when none is
        // saved.
        String channel = SPUtils.getInstance().getString("channel", "MAIN");
        SpannableStringBuilder text = new SpannableStringBuilder(msg);
        // Each span covers the first place its linked text appears in the formatted message, so
        // tapping only that text opens its page.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1544), Constants.get_YongHuXieYi(channel), false, "启动页");
            }
        }, msg.indexOf(userAgreement), msg.indexOf(userAgreement) + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10111), Constants.get_YinSiXieYi(channel), false, "启动页");
            }
        }, msg.indexOf(privacy), msg.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(this).inflate(R.layout.user_protocol_dialog, null);
        TextView txtMsg = view.findViewById(R.id.txt_msg);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        txtMsg.setText(text);
        TextView negative = view.findViewById(R.id.stv_neg);
        TextView positive = view.findViewById(R.id.stv_pos);
        negative.setText(R.string.cancel);
        positive.setText(R.string.text10291);
        // The dialog is not cancelable, so only its two buttons close it. Cancel leaves the app;
        // agree saves the flag and carries on with start.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.ProtocolDialog).setView(view).setCancelable(false).show();
        negative.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        positive.setOnClickListener(v -> {
            dialog.dismiss();
            SPUtils.getInstance().put("user_protocol_20210528", true);
            start();
        });
    }

    @Override
    public void getInfoPage2Success(AdShelfBean bean) {
        if (gone) {
            return;
        }
        // Each answer first cancels the pending timer. With no usable ad the app goes on at once;
        // otherwise the ad shows and the timer restarts. For example, an ad arriving after 1 s
        // stays until 4 s.
        adView.removeCallbacks(goNext);
        if (bean == null || bean.isClose() || TextUtils.isEmpty(bean.getSourceurl())) {
            goNext();
            return;
        }
        adView.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getSourceurl()).into(adView);
        adView.postDelayed(goNext, WAIT_MILLIS);
    }

    @Override
    protected void onDestroy() {
        gone = true;
        // Guards against a destroy that happens before initView created adView.
        if (adView != null) {
            adView.removeCallbacks(goNext);
        }
        super.onDestroy();
    }

    /**
     * 没看过引导页先看引导页，否则进主页
     */
    private void goNext() {
        if (gone) {
            return;
        }
        gone = true;
        adView.removeCallbacks(goNext);
        if (!SPUtils.getInstance().getBoolean("yindaoye_526", false)) {
            startActivity(new Intent(this, GuidePagesActivity_new.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (!TextUtils.isEmpty(pushBookId)) {
                intent.putExtra("bookId", pushBookId);
            }
            startActivity(intent);
        }
        // finish takes the splash off the back stack, so pressing back on the next page does not
        // return here.
        finish();
    }
}
