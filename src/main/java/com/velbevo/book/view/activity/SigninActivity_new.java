/*
 * Runs a daily sign-in screen with a strip of seven days, cash and points totals, a streak count,
 * a reminder switch and a set of task cards that lead to other screens. On each resume and on each
 * pull-to-refresh it asks SigninPresenter for the server time and the month's sign-in record. The
 * presenter answers through the ISigninView callbacks: setServerTime stores the time used when
 * signing, and setSingInRecord fills the strip, the totals and the sign button. A sign (action
 * "23") or a make-up sign for a past day (action "39") ends in setSingInSucess, whose dialog can
 * start a reward video. When the video closes with a transaction id, the presenter is asked for
 * the extra reward; a 330 error code leads to an Alipay authorization whose auth code is sent with
 * the same request.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.OpenAuthTask;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.bean.SigninMonthBean;
import com.velbevo.book.bean.SwitchPushBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.SigninPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ykh.DownloadConfirmHelper;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISigninView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the ISigninView for the SigninPresenter made in initPresenter; each request made
 * through presenter is answered by one of the overridden view methods below, and the loading
 * dialog started before a request is stopped in those callbacks.
 */
public class SigninActivity_new extends SolvovexBaseActivity<ISigninView, SigninPresenter> implements ISigninView {


    /**
     * Widget fields are bound once in initWidget from activity_signin_new2 and stay null until
     * initView has run.
     */
    private LinearLayout stateBarBar;
    private ImageView headerLeftTv;
    private AppCompatTextView headerTitleTv;
    private AppCompatTextView tvQdrl;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout linearMoney;
    private AppCompatTextView tvMoney;
    private AppCompatTextView tvJifen;
    private TextView tvContinueSignIn;
    private TextView tvSignInRule;
    private ImageView imgQdtx;
    private LinearLayout linearWdjf;
    /**
     * The seven day cells of the strip; linearSignN, imgN and tvDayN together show entry N-1 of
     * sginMonthlist in initDateList.
     */
    private LinearLayout linearSign1;
    private LinearLayout linearSign2;
    private LinearLayout linearSign3;
    private LinearLayout linearSign4;
    private LinearLayout linearSign5;
    private LinearLayout linearSign6;
    private LinearLayout linearSign7;
    private ImageView img1;
    private TextView tvDay1;
    private ImageView img2;
    private TextView tvDay2;
    private ImageView img3;
    private TextView tvDay3;
    private ImageView img4;
    private TextView tvDay4;
    private ImageView img5;
    private TextView tvDay5;
    private ImageView img6;
    private TextView tvDay6;
    private ImageView img7;
    private TextView tvDay7;
    private AppCompatTextView tvSignIn;
    private AppCompatTextView tvQiandaoMessage;
    private CardView cardYqhy;
    private CardView cardXydzp;
    private CardView cardFxsj;
    private CardView cardSpdr;
    private CardView cardZjsy;
    private CardView cardYdsj;
    private CardView cardXzcj;
    /**
     * Action buttons of the task cards; each card's own click listener forwards to one of these,
     * so both share one path.
     */
    private AppCompatButton btnQyq;
    private AppCompatButton btnQcj;
    private ShapeTextView stvJfsc;
    private AppCompatButton btnFxsj;
    private AppCompatButton btnQpl;
    private AppCompatButton btnQzj;
    private AppCompatButton btnQwc;
    private AppCompatButton btnQck;
    private CardView card_view_1;
    private LinearLayout linear_sign_view_2;
    private LinearLayout linear_sign_view_3;
    private LinearLayout linear_sign_view_4;
    /**
     * Text views that only nightModeChange touches, recoloured for day or night mode.
     */
    private AppCompatTextView nightTvQdlxjjl;
    private AppCompatTextView nightTvWdjf;
    private TextView nightTvQdtx;
    private TextView nightTvYqhy;
    private TextView nightTvXydzp;
    private TextView nightTvFxsj;
    private TextView nightTvSpdr;
    private TextView nightTvZhsy;
    private TextView nightTvTdsj;
    private TextView nightTvZxcj;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen; any exception is logged instead of thrown to the caller.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, SigninActivity_new.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("SigninActivity_new start error ： " + e);
        }
    }

    /**
     * Must run before initListener, which attaches listeners to these fields; a missing id in the
     * layout would leave its field null.
     */
    private void initWidget() {
        stateBarBar = (LinearLayout) findViewById(R.id.state_bar_bar);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (AppCompatTextView) findViewById(R.id.header_title_tv);
        tvQdrl = (AppCompatTextView) findViewById(R.id.tv_qdrl);
        refreshLayout = findViewById(R.id.refreshLayout);
        linearMoney = (LinearLayout) findViewById(R.id.linear_money);
        tvMoney = (AppCompatTextView) findViewById(R.id.tv_money);
        tvJifen = (AppCompatTextView) findViewById(R.id.tv_jifen);
        tvContinueSignIn = (TextView) findViewById(R.id.tv_continue_signIn);
        tvSignInRule = (TextView) findViewById(R.id.tv_signInRule);
        imgQdtx = (ImageView) findViewById(R.id.img_qdtx);
        linearWdjf = (LinearLayout) findViewById(R.id.linear_wdjf);
        linearSign1 = (LinearLayout) findViewById(R.id.linear_sign_1);
        linearSign2 = (LinearLayout) findViewById(R.id.linear_sign_2);
        linearSign3 = (LinearLayout) findViewById(R.id.linear_sign_3);
        linearSign4 = (LinearLayout) findViewById(R.id.linear_sign_4);
        linearSign5 = (LinearLayout) findViewById(R.id.linear_sign_5);
        linearSign6 = (LinearLayout) findViewById(R.id.linear_sign_6);
        linearSign7 = (LinearLayout) findViewById(R.id.linear_sign_7);
        img1 = (ImageView) findViewById(R.id.img_1);
        tvDay1 = (TextView) findViewById(R.id.tv_day_1);
        img2 = (ImageView) findViewById(R.id.img_2);
        tvDay2 = (TextView) findViewById(R.id.tv_day_2);
        img3 = (ImageView) findViewById(R.id.img_3);
        tvDay3 = (TextView) findViewById(R.id.tv_day_3);
        img4 = (ImageView) findViewById(R.id.img_4);
        tvDay4 = (TextView) findViewById(R.id.tv_day_4);
        img5 = (ImageView) findViewById(R.id.img_5);
        tvDay5 = (TextView) findViewById(R.id.tv_day_5);
        img6 = (ImageView) findViewById(R.id.img_6);
        tvDay6 = (TextView) findViewById(R.id.tv_day_6);
        img7 = (ImageView) findViewById(R.id.img_7);
        tvDay7 = (TextView) findViewById(R.id.tv_day_7);
        tvSignIn = (AppCompatTextView) findViewById(R.id.tv_signIn);
        tvQiandaoMessage = (AppCompatTextView) findViewById(R.id.tv_qiandao_message);
        cardYqhy = (CardView) findViewById(R.id.card_yqhy);
        card_view_1 = (CardView) findViewById(R.id.card_view_1);
        cardXydzp = (CardView) findViewById(R.id.card_xydzp);
        cardFxsj = (CardView) findViewById(R.id.card_fxsj);
        cardSpdr = (CardView) findViewById(R.id.card_spdr);
        cardZjsy = (CardView) findViewById(R.id.card_zjsy);
        cardYdsj = (CardView) findViewById(R.id.card_ydsj);
        cardXzcj = (CardView) findViewById(R.id.card_xzcj);


        btnQyq = (AppCompatButton) findViewById(R.id.btn_qyq);
        btnQcj = (AppCompatButton) findViewById(R.id.btn_qcj);
        stvJfsc = (ShapeTextView) findViewById(R.id.stv_jfsc);
        btnFxsj = (AppCompatButton) findViewById(R.id.btn_fxsj);
        btnQpl = (AppCompatButton) findViewById(R.id.btn_qpl);
        btnQzj = (AppCompatButton) findViewById(R.id.btn_qzj);
        btnQwc = (AppCompatButton) findViewById(R.id.btn_qwc);
        btnQck = (AppCompatButton) findViewById(R.id.btn_qck);

        linear_sign_view_2 = (LinearLayout) findViewById(R.id.linear_sign_view_2);
        linear_sign_view_3 = (LinearLayout) findViewById(R.id.linear_sign_view_3);
        linear_sign_view_4 = (LinearLayout) findViewById(R.id.linear_sign_view_4);


        nightTvQdlxjjl = (AppCompatTextView) findViewById(R.id.night_tv_qdlxjjl);
        nightTvWdjf = (AppCompatTextView) findViewById(R.id.night_tv_wdjf);
        nightTvQdtx = (TextView) findViewById(R.id.night_tv_qdtx);
        nightTvYqhy = (TextView) findViewById(R.id.night_tv_yqhy);
        nightTvXydzp = (TextView) findViewById(R.id.night_tv_xydzp);
        nightTvFxsj = (TextView) findViewById(R.id.night_tv_fxsj);
        nightTvSpdr = (TextView) findViewById(R.id.night_tv_spdr);
        nightTvZhsy = (TextView) findViewById(R.id.night_tv_zhsy);
        nightTvTdsj = (TextView) findViewById(R.id.night_tv_tdsj);
        nightTvZxcj = (TextView) findViewById(R.id.night_tv_zxcj);

    }

    /**
     * Days of the current month already signed, as day-of-month numbers. It is static, so it is
     * shared by every instance and stays filled after this screen closes; setSingInRecord clears
     * and refills it on each record response.
     */
    public static List<Integer> signInRecord = new ArrayList<>();
    /**
     * Reward type from the last successful sign; 0 means a toast only, and any other value shows
     * the reward dialog. It is sent back with signCount when the extra reward is requested.
     */
    private int signType;
    private String signCount;
    /**
     * Mirrors the server's reminder flag ("1" means on); the reminder click asks the server for
     * the opposite value.
     */
    private boolean isSinginRemind;
    private NotificationPermissionDialog permissionDialog;
    /**
     * Reused list of the seven day entries, rebuilt by initDateList on each record response.
     */
    ArrayList<SigninMonthBean> sginMonthlist;

    /**
     * Today's date from the device calendar, read once in initView; nowMonth is 1-based because
     * Calendar.MONTH counts from 0.
     */
    private int nowDay;
    private int nowMonth;
    private int nowYear;
    /**
     * Last server time received; preferred over the device clock when signing.
     */
    ServerTimeBean serverTimeBean;
    private GoforStrollEvent goforStrollEvent;

    /**
     * Copied from each sign record and used only to build the authorization URL in aliAuth.
     */
    private String aliState;
    private String aliAppid;
    /**
     * When 1, the reward dialog after signing shows the watch-video button.
     */
    private int adshow;
    /**
     * Day of the month shown in the first cell; fixed in initView.
     */
    int minDay = 1;

    SimpleDateFormat yyyyMMdd;
    /**
     * Builds the yyyy-MM-dd formatter on first use and reuses it; it sets the format of the date
     * saved under sp_sign_date.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (yyyyMMdd == null) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }


    /**
     * Uses stateBarBar as the title bar so it sits below the transparent status bar; nightMode
     * picks dark navigation icons. Any failure here is only printed, so the screen still opens.
     */
    @Override
    protected void initImmersionBar() {
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .titleBar(stateBarBar)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.black)
                    .autoDarkModeEnable(true)
                    .navigationBarDarkIcon(nightMode)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        initWidget();
        initListener();

        Calendar instance = Calendar.getInstance();
        nowDay = instance.get(Calendar.DAY_OF_MONTH);
        nowMonth = instance.get(Calendar.MONTH) + 1;
        nowYear = instance.get(Calendar.YEAR);

        // first of the 7 days shown in the sign-in strip
        int currentMonthLastDay = TimeUtils.getCurrentMonthLastDay();
        // Near the start of a month the strip begins on day 1; for example, nowDay 2 shows days 1
        // to 7.
        if (nowDay <= 4) {
            minDay = 1;

        } else if (currentMonthLastDay - nowDay < 4) {

            // Near the end of a month the strip ends on the last day; for example, with 31 days
            // and nowDay 29, 31 - 29 = 2 < 4, so minDay = 31 - 6 = 25 and the strip shows 25 to
            // 31.
            minDay = currentMonthLastDay - (7 - 1);

        } else {

            // Otherwise today sits in the fourth cell; for example, nowDay 15 gives minDay 12 and
            // a strip of 12 to 18.
            minDay = nowDay - 3;
        }
        // The invite card shows only when a non-empty user_usurl is stored.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("user_usurl"))) {
            gone(cardYqhy);
        } else {
            visible(cardYqhy);
        }

        // Shows the points cached from the last record response until the server answers.
        int points = SPUtils.getInstance().getInt("user_points", 0);
        tvJifen.setText(points + "");
        // The singleton dialog is used later by the reminder click to open the app settings.
        permissionDialog = NotificationPermissionDialog.getSingleton();

    }

    @Override
    public SigninPresenter initPresenter() {
        return new SigninPresenter();//初始化presenter
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_signin_new2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getServerTime();
        presenter.getSignInRecord();
        boolean hasNiticePremission = NotificationPermissionDialog.hasNiticePremission(this);
        // Without notification permission the reminder switch is drawn off; if the record response
        // arrives later, its server flag redraws the switch.
        if (!hasNiticePremission) {
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
        }

    }

    /**
     * Each view click listener here is wrapped in HookDoubleClick. Most handlers pass fixed labels
     * to fluxSolvovex, stop with a toast when offline, send a user with an empty username to
     * SplashLoginActivity, and otherwise open the target screen.
     */
    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        // Opens the sign-in calendar and passes the source label "签到".
        tvQdrl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到日历", "签到日历", 100, 2, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {

                    SigninCalendarActivity.startSigninNewActivity(SigninActivity_new.this, "签到");
                }
            }
        }));


        // Opens the same calendar as tvQdrl but through ActivityUtils, with no source label.
        linearMoney.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到现金奖励", "签到日历", 100, 3, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {
                    ActivityUtils.startActivity(SigninActivity_new.this, SigninCalendarActivity.class);
                }
            }
        }));

        // Without notification permission it opens the app settings with request code 313, which
        // onActivityResult handles. With permission it asks the presenter, with type 11, to switch
        // the reminder to the opposite of isSinginRemind (1 for on, 0 for off);
        // getGxlistPageSuccess stops the loading dialog and applies the server's answer.
        imgQdtx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean hasNiticePremission = NotificationPermissionDialog.hasNiticePremission(SigninActivity_new.this);
                if (!hasNiticePremission) {
                    permissionDialog.startAppSetting(SigninActivity_new.this, 313);
                } else {
                    startLodingDialog();
                    if (!isSinginRemind) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到提醒", "开", 200, 2, "", "", 0, 0, 0);

                        presenter.getGxlistPage(11, 1);
                    } else {

                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到提醒", "关", 200, 2, "", "", 0, 0, 0);

                        presenter.getGxlistPage(11, 0);
                    }
                }
            }
        }));


        // Opens the reward shop and finishes this screen, so going back does not return here.
        linearWdjf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "我的积分", "积分商城", 100, 4, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {

                    RewardShopActivity.start(SigninActivity_new.this, "签到");
                    finish();
                }
            }
        }));


        // The rule page URL is the base address chosen by the netIp preference (default 1) plus a
        // fixed page path.
        tvSignInRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到规则", "签到规则", 200, 1, "", "", 0, 0, 0);
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10049), Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "H5/qiandao.htm", false, "签到");

            }
        }));


        // Signs for today. A label equal to text140, which setSingInRecord sets once today is
        // signed, ends the handler right after the click is reported. Otherwise
        // ViewUtils.getSigninFlag gates the request.
        tvSignIn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String title = tvSignIn.getText().toString().trim();
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", title, title, 200, 3, "", "", 0, 0, 0);
                if (AppUtils.getContext().getString(R.string.text140).equals(title)) {
                    return;
                }

                if (ViewUtils.getSigninFlag()) {
                    startLodingDialog();
                    String time;
                    // Uses the server time when one was received; otherwise it uses the device
                    // time from TimeUtils.getNowString with its last four characters removed.
                    if (serverTimeBean != null) {
                        time = serverTimeBean.getTime();

                    } else {
                        String nowString = TimeUtils.getNowString();
                        time = nowString.substring(0, nowString.length() - 4);
                    }
                    // Action "23" marks a normal sign; setSingInSucess tells it apart from the
                    // make-up action "39".
                    presenter.setSignInRecord("23", time);
                } else {
                    ToastUtils.showShort(getString(R.string.text10208));
                }
            }
        }));

        // Only pull-to-refresh is used. The refresh reissues both requests, and each success or
        // error callback calls finishRefresh; when offline the spinner is stopped at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {

                    ToastUtils.showShort(R.string.confirm_net_link);
                    refreshLayout.finishRefresh();
                    return;
                }

                presenter.getServerTime();
                presenter.getSignInRecord();


            }
        });
        // Opens the invite screen; unlike most cards it has no login check.
        btnQyq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "邀请好友", "邀请好友", 700, 1, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                InviteFriendsSubActivity.start(AppUtils.getContext(), "签到");

            }
        }));

        // Opens the lottery web page with Constants.getUrlParam appended; login is required.
        btnQcj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "幸运大转盘", "抽奖活动", 700, 2, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {
                    String url = "https://bbs.reader.example/NiuDanJi.aspx?" + Constants.getUrlParam();
                    WebActivity.startWebActivity(SigninActivity_new.this, "抽奖活动", url, "");
                }

            }
        }));

        stvJfsc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "积分福利", "积分商城", 700, 3, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {

                    RewardShopActivity.start(SigninActivity_new.this, "签到");
                    finish();
                }
            }
        }));
        // Posts the reused GoforStrollEvent with type 0 and page 2, then calls finish on every
        // activity in the application's activity list. Any exception is only printed.
        btnFxsj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "分享书籍", "去书架", 700, 4, "", "", 0, 0, 0);

                try {
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    goforStrollEvent.setType(0);
                    goforStrollEvent.setCurrentPage(2);
                    EventBus.getDefault().post(goforStrollEvent);
                    LinkedList<Activity> activityList = SolvovexBookApplication.getInstance().getActivityList();
                    if (null != activityList && !activityList.isEmpty()) {
                        for (int i = 0; i < activityList.size(); i++) {
                            activityList.get(i).finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Reads the first bookmark on an io thread. With no bookmark, or storage type 2, it goes
        // to startChoiceFragment; otherwise it opens the album detail when bookinfoType is 1, else
        // the book detail, using the id from CommonUtils.gainListenBookId.
        btnQpl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                    @Override
                    public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                        BookMarkModel firstModel = LitepaldbUtils.getInstance().getFirstModel();
                        if (firstModel != null) {
                            emitter.onSuccess(firstModel);
                        } else {
                            // Having no bookmark takes the onError path, which leads to the same
                            // startChoiceFragment branch as storage type 2.
                            emitter.onError(null);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onSuccess(BookMarkModel bookMarkModel) {
                        if (bookMarkModel.getStorageType() == 2) {

                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", "书评达人", "去精选", 700, 5, "", "", 0, 0, 0);

                            startChoiceFragment();
                        } else {
                            int bookinfoType = bookMarkModel.getBookinfoType();
                            String bookId = CommonUtils.gainListenBookId(bookMarkModel.getBookId());
                            if (bookinfoType == 1) {
                                AlbumDetailActivity.startAlbumDetailActivity(SigninActivity_new.this, bookId, 0, bookId, "", "签到");

                                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "书评达人", "专辑详情", 700, 5, bookId, "", 0, 0, 0);

                            } else {

                                BookDetailActivity.startBookDetailActivity_Old(SigninActivity_new.this, bookId, 0, "签到");
                                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "书评达人", "书籍详情", 700, 5, bookId, "", 0, 0, 0);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "书评达人", "去精选", 700, 5, "", "", 0, 0, 0);

                        startChoiceFragment();
                    }
                });
            }
        }));
        // Opens the topic square; only a network check, no login check.
        btnQzj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "拯救书友", "话题广场", 700, 6, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                TopicSquareActivity.start(AppUtils.getContext(), "签到");
            }
        }));
        // Opens the reading-time screen for logged-in users.
        btnQwc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "阅读时长", "今日阅读时长", 700, 7, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {

                    ReadDurationActivity.start(SigninActivity_new.this.mContext);
                }

            }
        }));
        // Opens the medal wall for logged-in users.
        btnQck.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "勋章成就", "勋章墙", 700, 7, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    MedalActivity.start(SigninActivity_new.this, "签到");
                }

            }
        }));

        // Each card forwards to its button's performClick, so the card runs the same reporting,
        // network and login checks as the button.
        cardYqhy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQyq.performClick();
            }
        }));
        cardXydzp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQcj.performClick();
            }
        }));
        cardFxsj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnFxsj.performClick();
            }
        }));
        cardSpdr.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQpl.performClick();
            }
        }));
        cardZjsy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQzj.performClick();
            }
        }));
        cardYdsj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQwc.performClick();
            }
        }));
        cardXzcj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQck.performClick();
            }
        }));

    }


    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    /**
     * Posts the reused event with type 1 and finishes every activity in the application's list.
     * currentPage is not set here, so if btnFxsj has already set it to 2 on this event, it is
     * still 2 when this runs.
     */
    private void startChoiceFragment() {
        try {
            if (goforStrollEvent == null) {
                goforStrollEvent = new GoforStrollEvent();
            }
            goforStrollEvent.setType(1);
            EventBus.getDefault().post(goforStrollEvent);
            LinkedList<Activity> activityList = SolvovexBookApplication.getInstance().getActivityList();
            if (null != activityList && !activityList.isEmpty()) {
                for (int i = 0; i < activityList.size(); i++) {
                    activityList.get(i).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setServerTime(ServerTimeBean bean) {
        serverTimeBean = bean;
        stopLodingDialog();
        tvSignIn.setFocusable(true);

        refreshLayout.finishRefresh();
    }

    @Override
    public void setServerTimeError() {
        ToastUtils.showShort(getString(R.string.text1984));

        stopLodingDialog();
        tvSignIn.setFocusable(false);
        refreshLayout.finishRefresh();
    }


    @Override
    public void setSingInRecord(SignInBean bean) {
        stopLodingDialog();
        if (signInRecord != null) {
            signInRecord.clear();
            signInRecord.addAll(bean.getDay());
        }
        // A zero amount is shown as plain 0; other amounts are passed to
        // StringUtils.signCountToFloat with 100 before display.
        int money = bean.getMoney();
        aliAppid = bean.getAppid();
        aliState = bean.getState();
        if (money == 0) {
            tvMoney.setText(money + "");
        } else {
            float lowerCase = StringUtils.signCountToFloat(money + "", 100);
            tvMoney.setText(lowerCase + "");
        }
        adshow = bean.getAdshow();
        tvContinueSignIn.setText(bean.getContinual() + "");
        // The notice arrives Base64-encoded; an empty decoded text hides the notice view.
        String fromBASE64 = Base64Utils.getFromBASE64(bean.getInfo());
        if (TextUtils.isEmpty(fromBASE64)) {
            gone(tvQiandaoMessage);
        } else {
            visible(tvQiandaoMessage);
            tvQiandaoMessage.setText(fromBASE64);
        }


        // Must follow the refill of signInRecord, because each day's state is read from it.
        initDateList(signInRecord);

        refreshLayout.finishRefresh();
        //如果今天签过名，就把按钮变灰
        if (signInRecord.contains(nowDay)) {
            tvSignIn.setText(R.string.text140);
            tvSignIn.setFocusable(false);
            tvSignIn.setBackgroundResource(R.drawable.shape_999999_25);
            String nowString = TimeUtils.getNowString(get_yyyyMMdd());
            SPUtils.getInstance().put("sp_sign_date", nowString);
        } else {
            tvSignIn.setText(R.string.signIn);
            tvSignIn.setFocusable(true);
            tvSignIn.setBackgroundResource(R.drawable.shape_gradient_ff002d_ff7d28_radial_20);
        }
        int points = bean.getPoints();
        // Points are shown and cached only when positive, so a zero reply keeps the earlier value
        // on screen.
        if (points > 0) {
            tvJifen.setText(points + "");
            SPUtils.getInstance().put("user_points", points);

        }

        if ("1".equals(bean.getSinginRemind())) {
            isSinginRemind = true;
            imgQdtx.setBackgroundResource(R.mipmap.checkon_new);
        } else {
            isSinginRemind = false;
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
        }
    }


    /**
     * Builds the 7 days from minDay on and binds them to the sign-in strip.
     */
    private void initDateList(List<Integer> signInRecord) {
        if (sginMonthlist == null) {
            sginMonthlist = new ArrayList<>();
        }

        sginMonthlist.clear();
        for (int i = 0; i < 7; i++) {
            int signImg;
            int dayColor;
            boolean sgin;
            boolean canTouch;
            // Days run minDay to minDay + 6; initView keeps that range inside the current month,
            // so every entry uses nowYear and nowMonth.
            int sginDay = minDay + i;
            int year = nowYear;
            int month = nowMonth;
            // Each day takes one of three states: signed (not touchable), past and unsigned
            // (touchable, for a make-up sign), or today and later (not touchable). For example,
            // with nowDay 15, minDay 12 and record {12, 14}: 12 and 14 are signed, 13 can be made
            // up, and 15 to 18 are unsigned.
            if (signInRecord != null && signInRecord.contains(sginDay)) {
                if (nightMode) {
                    signImg = R.mipmap.signin_signined_new;
                    dayColor = R.color.color_b7b7b7;
                } else {
                    signImg = R.mipmap.signin_signined_new;
                    dayColor = R.color.color_333333;
                }
                sgin = true;
                canTouch = false;
            } else if (sginDay < nowDay) {
                if (nightMode) {
                    signImg = R.mipmap.signin_repair_signin_new;
                    dayColor = R.color.color_b7b7b7;
                } else {
                    signImg = R.mipmap.signin_repair_signin_new;
                    dayColor = R.color.color_333333;
                }
                sgin = false;
                canTouch = true;
            } else {
                if (nightMode) {
                    signImg = R.mipmap.signin_unsignin_new;
                    dayColor = R.color.color_ff5252;
                } else {
                    signImg = R.mipmap.signin_unsignin_new;
                    dayColor = R.color.color_999999;
                }
                sgin = false;
                canTouch = false;
            }

            SigninMonthBean signBean = new SigninMonthBean("", signImg, dayColor, year, month, sginDay + "", sgin, canTouch);
            sginMonthlist.add(signBean);
        }
        if (sginMonthlist == null) {
            return;
        }
        // Entry i goes to cell i + 1; the list always holds seven entries here.
        for (int i = 0; i < sginMonthlist.size(); i++) {
            SigninMonthBean signinMonthBean = sginMonthlist.get(i);
            if (i == 0) {
                setViewDate(linearSign1, img1, tvDay1, signinMonthBean, i);
            }
            if (i == 1) {
                setViewDate(linearSign2, img2, tvDay2, signinMonthBean, i);
            }
            if (i == 2) {
                setViewDate(linearSign3, img3, tvDay3, signinMonthBean, i);
            }
            if (i == 3) {
                setViewDate(linearSign4, img4, tvDay4, signinMonthBean, i);
            }
            if (i == 4) {
                setViewDate(linearSign5, img5, tvDay5, signinMonthBean, i);
            }
            if (i == 5) {
                setViewDate(linearSign6, img6, tvDay6, signinMonthBean, i);
            }
            if (i == 6) {
                setViewDate(linearSign7, img7, tvDay7, signinMonthBean, i);
            }
        }


    }

    /**
     * Draws one day cell and attaches its make-up dialog. Today's label is "今"; other days show
     * month.day, for example month 3 and day 12 give "3.12". The cell is enabled only for make-up
     * days, and a disabled view does not fire its click listener, so only those cells open the
     * dialog.
     */
    private void setViewDate(LinearLayout linear, ImageView img, TextView day, SigninMonthBean signinMonthBean, int position) {

        int year = signinMonthBean.getYear();
        int month = signinMonthBean.getMonth();
        int intDay = StringUtils.string2int(signinMonthBean.getDay());
        if (intDay == nowDay) {
            day.setText("今");
        } else {
            String dayString = "" + month + "." + intDay;
            day.setText(dayString);
        }
        int dayColor = signinMonthBean.getDayColor();
        day.setTextColor(ContextCompat.getColor(mContext, dayColor));
        img.setBackgroundResource(signinMonthBean.getImg());
        linear.setEnabled(signinMonthBean.canTouch);
        linear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到", "补签", "补签", 400, 1, "", "", 0, 0, 0);
                boolean isSgin = signinMonthBean.sgin;
                boolean canSgin = signinMonthBean.canTouch;
                // The make-up date is year-month-day without zero padding, for example year-3-5
                // for March 5.
                String buQianTime = "" + year + "-" + month + "-" + intDay;
                View inflate = LayoutInflater.from(SigninActivity_new.this).inflate(R.layout.xpop_bu_qian, new FrameLayout(SigninActivity_new.this), false);
                // Reads the current night-mode setting, updating the activity's nightMode field,
                // so the dialog's backgrounds and colours match it.
                nightMode = ReadSettingManager.getInstance().isNightMode();
                RelativeLayout relativeLayout = inflate.findViewById(R.id.relative_1);
                LinearLayout linearLayout = inflate.findViewById(R.id.linear_2);
                ShapeTextView stv_cancel = inflate.findViewById(R.id.stv_cancel);
                TextView tvTitle = inflate.findViewById(R.id.tv_title);
                NightModeResource.getInstance().setBackgroundResource(nightMode,R.mipmap.bu_qian_bg_1,R.mipmap.bu_qian_bg_1_night,relativeLayout);
                NightModeResource.getInstance().setBackgroundResource(nightMode,R.mipmap.bu_qian_bg_2,R.mipmap.bu_qian_bg_2_night,linearLayout);
                NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,R.color.white,R.color.transparent,stv_cancel);
                NightModeResource.getInstance().setTextColor(nightMode,R.color.white,R.color.night_coloe_1,tvTitle);
                // On confirm it sends action "39" with the make-up date and shows the loading
                // dialog; cancel and close only report and dismiss.
                new BaseDialog.Builder<>(SigninActivity_new.this)
                        .setContentView(inflate)
                        .setAnimStyle(0)
                        .setText(R.id.tv_title, "补签" + month + "月" + intDay + "日")
                        .setOnClickListener(R.id.btn_ok, new BaseDialog.OnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        startLodingDialog();
                                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "补签", "确认补签", 400, 3, "", "", 0, 0, 0);
                                        presenter.setSignInRecord("39", buQianTime);
                                        dialog.dismiss();
                                    }


                                }).setOnClickListener(R.id.stv_cancel, new BaseDialog.OnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {

                                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "补签", "以后再说", 400, 2, "", "", 0, 0, 0);
                                        dialog.dismiss();

                                    }
                                }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", "补签", "关闭", 400, 4, "", "", 0, 0, 0);
                                        dialog.dismiss();
                                    }
                                }).show();

            }
        }));
    }

    /**
     * Transaction id from the reward video: cleared in onADShow, set in onReward, checked in
     * onADClose, and reused by aliAuth when the reward request is repeated after authorization.
     */
    String rewardVideoAdOrder;

    @Override
    public void setSingInSucess(String action, SignInBean signInBean) {
        stopLodingDialog();
        refreshLayout.autoRefresh(500);

        String handle;
        // Only action "23" saves the current time under jinriqiandao; make-up signs save nothing.
        if (action == "23") {
            handle = "签到成功";
            String nowString = TimeUtils.getNowString();
            SPUtils.getInstance().put("jinriqiandao", nowString);
        } else {
            handle = "补签成功";
        }

        // These two values stay in the fields until the next success and are sent with the
        // extra-reward request.
        signType = signInBean.getType();
        signCount = signInBean.getCount();
        //部分类型 看视频再赚几倍奖励，在onADClose调用getSignDoubleTheReward()
        if (signType == 0) {
            ToastUtils.showShort(signInBean.getMessage());
        } else {
            String btnTitle;
            // The video button label depends on the type: 5 and 4 each have their own label, and
            // every other non-zero type gets the double-reward label.
            if (signType == 5) {
                btnTitle = "看视频赚现金奖励";
            } else if (signType == 4) {
                btnTitle = "看视频获取随机奖励";
            } else {
                btnTitle = "看视频赚双倍奖励";
            }

            String finalHandle = handle;
            String finalBtnTitle = btnTitle;

            View inflate = LayoutInflater.from(this).inflate(R.layout.xpop_sign_success, new FrameLayout(this), false);

            RelativeLayout nightView = inflate.findViewById(R.id.night_view);
            // This local flag hides the field of the same name; it only toggles the dialog's night
            // overlay.
            boolean nightMode = ReadSettingManager.getInstance().isNightMode();
            if (nightMode) {
                visible(nightView);
            } else {
                gone(nightView);
            }


            AppCompatButton btnOk = inflate.findViewById(R.id.btn_ok);
            btnOk.setText(finalBtnTitle);
            // The video button shows only when adshow is 1 and the build is not the Google
            // channel.
            if (adshow == 1 && !Constants.isGoogleChannel()) {
                visible(btnOk);
            } else {
                gone(btnOk);
            }
            new BaseDialog.Builder<>(this)
                    .setContentView(inflate)
                    .setAnimStyle(0)
                    .setText(R.id.tv_sign_title, finalHandle)
                    .setText(R.id.tv_message, signInBean.getMessage())
                    .setOnClickListener(R.id.btn_ok, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", finalHandle, finalBtnTitle, 300, 1, "", "", 0, 0, 0);
                            // Starts the reward-video flow; the extra reward is requested later,
                            // in onADClose.
                            initAd();
                            dialog.dismiss();
                        }
                    }).setOnClickListener(R.id.stv_cancel, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", finalHandle, "开心收下", 300, 2, "", "", 0, 0, 0);

                            dialog.dismiss();

                        }
                    }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", finalHandle, "关闭", 300, 3, "", "", 0, 0, 0);
                            dialog.dismiss();
                        }
                    }).show();
        }

    }


    @Override
    public void setTypeUserMessage(BookPingJiaBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getVip())) {
            SPUtils.getInstance().put("cash", bean.getVip());
        }
    }

    @Override
    public void getSignDoubleTheRewardSuccess(SignInBean signInBean) {
        String message = Base64Utils.getFromBASE64(signInBean.getMessage());
        int type = signInBean.getType();
        String count = signInBean.getCount();

        View inflate = LayoutInflater.from(this).inflate(R.layout.xpop_sign_double_reward, new FrameLayout(this), false);

        RelativeLayout nightView = inflate.findViewById(R.id.night_view);
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.visible(nightView);
        } else {
            ViewUtils.gone(nightView);
        }
        String btnTitle;
        TextView tvMoney = inflate.findViewById(R.id.tv_money);
        TextView tvMessage = inflate.findViewById(R.id.tv_message);
        if (type == 5) {
            visible(tvMoney);
            float lowerCase = StringUtils.signCountToFloat(count, 100);
            tvMoney.setText("+" + lowerCase);
            tvMessage.setText("元");
            btnTitle = "看视频得现金奖励";
        } else {
            gone(tvMoney);
            tvMessage.setText(TextUtils.isEmpty(message) ? "奖励翻倍成功" : message);
            btnTitle = "看视频随机奖励已翻倍";
        }


        String finalBtnTitle = btnTitle;

        new BaseDialog.Builder<>(this)
                .setContentView(inflate)
                .setAnimStyle(0)
                .setText(R.id.tv_title, btnTitle)
                .setOnClickListener(R.id.ll_root_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", finalBtnTitle, "开心收下", 500, 1, "", "", 0, 0, 0);

                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到", finalBtnTitle, "关闭", 500, 2, "", "", 0, 0, 0);

                        dialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void setSingInFail(String action, String errorMsg) {

    }


    @Override
    public void getGxlistPageSuccess(int type, int data, SwitchPushBean switchPushBean) {
        stopLodingDialog();
        if ("1".equals(switchPushBean.getSinginRemind())) {
            imgQdtx.setBackgroundResource(R.mipmap.checkon_new);
            isSinginRemind = true;
        } else {
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
            isSinginRemind = false;
        }

    }


    private void aliAuth() {
        // Builds the authorization URL from the appid and state of the latest sign record; if no
        // record has arrived yet, both are null.
        String authInfo = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + aliAppid + "&scope=auth_user&state=" + aliState;
        Map<String, String> authParams = new HashMap<>();
        authParams.put("url", authInfo);


        OpenAuthTask openAuthTask = new OpenAuthTask(this);
        openAuthTask.execute("ReaderApp 4.0", OpenAuthTask.BizType.AccountAuth, authParams, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resp_code, String memo, Bundle bundle) {
                // Only result code 9000 with result_code "SUCCESS" repeats the extra-reward
                // request, with type 58, the auth code, and the stored signType, signCount and
                // transaction id; other results only show a toast.
                if (resp_code == 9000) {
                    // 授权成功
                    String authCode = bundle.getString("auth_code");
                    String result_code = bundle.getString("result_code");
                    String user_id = bundle.getString("user_id");
                    if ("SUCCESS".equals(result_code)) {
                        presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 58, authCode);

                    } else {
                        ToastUtils.showShort("获取授权失败！！");
                    }
                    log("result_code = " + result_code + " , user_id = " + user_id);
                } else {
                    // 其他状态值则为授权失败
                    ToastUtils.showShort("获取授权失败！");
                }

            }
        }, false);
    }


    private void initAd() {
        // Initializes the ad SDK when subscribed, waits one second, then loads the reward video
        // through loadYLHAd. Threading comes from RxUtils::toSimpleSingle, and errors are ignored.
        Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        SolvovexBookApplication.getInstance().initGDTAD();
                        emitter.onSuccess(0);

                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer s) {
                loadYLHAd();

            }

            @Override
            public void onError(Throwable e) {

            }
        });


    }

    /**
     * Cached ad id; filled by getYLHAdid on first use.
     */
    private String ylhKey;
    private String ylhADID = "YOUR_YLH_REWARD_VIDEO_AD_ID";

    private String getYLHAdid() {
        // Returns the cached id. Otherwise it reads ADID_YLH_Reward_Video from preferences, falls
        // back to ylhADID when that is empty, and caches the result.
        if (!TextUtils.isEmpty(ylhKey)) {
            return ylhKey;
        }
        ylhKey = SPUtils.getInstance().getString("ADID_YLH_Reward_Video", ylhADID);
        if (TextUtils.isEmpty(ylhKey)) {
            ylhKey = ylhADID;
        }
        return ylhKey;

    }

    /**
     * The latest reward-video instance; each loadYLHAd call replaces it.
     */
    RewardVideoAD rewardVideoAD;

    //加载广告
    private void loadYLHAd() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            stopLodingDialog();
            return;
        }
        startLodingDialog();
        try {
            if (isFinishing()) {
                return;
            }
            rewardVideoAD = new RewardVideoAD(this, getYLHAdid(), new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    if (rewardVideoAD != null) {
                        if (rewardVideoAD.getRewardAdType() != 0) {
                            rewardVideoAD.getRewardAdType();
                        }
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onVideoCached() {
                    log("激励视频 优量汇  onVideoCached - 视频素材缓存成功，可在此回调后进行广告展示");
                    showYLHAd();
                }


                @Override
                public void onADShow() {
                    // Clearing the id on show means that an id from an earlier video cannot earn a
                    // reward for this one.
                    loadAdErrorNum = 0;
                    rewardVideoAdOrder = "";
                    stopLodingDialog();
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewardVideoAdOrder = (String) map.get("transId");
                }

                @Override
                public void onADClose() {
                    if(TextUtils.isEmpty(rewardVideoAdOrder)){
                        log("签到 没看完视频，不给奖励");

                    }else {
                        // Type 5 is requested with 58 and every other type with 57, the empty
                        // string standing in the auth-code slot.
                        if (signType == 5) {
                            presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 58, "");
                        } else {
                            presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 57, "");
                        }
                    }
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onError(AdError error) {
                    int code = error.getErrorCode();
                    String msg = error.getErrorMsg();
                    // Errors go to playRewardAdError, which decides between a retry and the error
                    // dialog.
                    playRewardAdError(code, msg);
                }
            }, false);
            String userId = SolvovexBookApplication.getInstance().getUsername("");
            String customData = AppUtils.getIMEI();
            // The current username and AppUtils.getIMEI are attached as server-side verification
            // data before loading.
            ServerSideVerificationOptions serverSideVerificationOptions = new ServerSideVerificationOptions.Builder()
                    .setCustomData(customData)
                    .setUserId(userId)
                    .build();
            rewardVideoAD.setServerSideVerificationOptions(serverSideVerificationOptions);

            //加载广告
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showYLHAd() {
        // Shows the cached video unless the activity is finishing or no ad exists.
        try {
            if (isFinishing()) {
                return;
            }
            if (rewardVideoAD == null) {
                return;
            }
            rewardVideoAD.showAD(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consecutive ad failures since the last shown ad or the last confirmed retry.
     */
    int loadAdErrorNum = 0;

    /**
     * Offline, it stops the loading dialog without counting. Otherwise the first and second
     * failures retry through initAd, each after its one-second delay, and the third shows the
     * error dialog; for example, counts 1 and 2 retry and count 3 stops.
     */
    public void playRewardAdError(int code, String msg) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            stopLodingDialog();

            return;
        }
        if (isFinishing()) {
            return;
        }
        final String adError = String.format(Locale.getDefault(), "onError, code: %d, msg: %s", code, msg);
        log("激励视屏 onError, 广告流程出错 adError=" + adError);
        loadAdErrorNum++;
        if (loadAdErrorNum < 3) {
            startLodingDialog();
            initAd();
        } else {
            stopLodingDialog();
            showErrorDialog(adError);
        }
    }

    /**
     * Formats the error into text1861. Confirming resets the failure count and starts a fresh ad
     * attempt.
     */
    public void showErrorDialog(String error) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (isFinishing()) {
            return;
        }
        showMessageDialog()
                .setTitle("")
                .setMessage(String.format(getString(R.string.text1861), error))
                .setConfirm(getString(R.string.text10070))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        loadAdErrorNum = 0;
                        initAd();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 313) {
            try {
                boolean hasNiticePremission = NotificationPermissionDialog.hasNiticePremission(this);
                if (hasNiticePremission) {
                    MTPushPrivatesApi.turnOnPush(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (baseResponse.getCode() == 330) {

            showMessageDialog()
                    .setTitle(getString(R.string.tips))
                    .setMessage("绑定支付宝账号可进行提现，只需绑定一次，后续均可提现至该支付宝账号！")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", "绑定支付宝", "确认", 600, 2, "", "", 0, 0, 0);
                            aliAuth();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("签到", "绑定支付宝", "取消", 600, 1, "", "", 0, 0, 0);
                        }
                    }).show();


        } else {
            super.setOnCodeError(baseResponse);
        }
    }

    @Override
    public void setOnError(int action, String errorMsg) {
        super.setOnError(action, errorMsg);
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }


    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();


        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.white,R.color.color_2d2d2d, card_view_1,cardYqhy, cardXydzp, cardFxsj, cardSpdr, cardZjsy, cardYdsj, cardXzcj);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.sign_new_1, R.mipmap.sign_new_1_night, stateBarBar);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.sign_new_2, R.mipmap.sign_new_2_night, linear_sign_view_2);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.sign_new_3, R.mipmap.sign_new_3_night,linear_sign_view_3);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.sign_new_4, R.mipmap.sign_new_4_night,linear_sign_view_4);


        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_878787, nightTvQdlxjjl, nightTvWdjf, tvSignInRule, nightTvQdtx);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, nightTvYqhy, nightTvXydzp, nightTvFxsj, nightTvSpdr, nightTvZhsy,nightTvTdsj, nightTvZxcj, tvQiandaoMessage);

    }

}
