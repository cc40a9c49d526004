/*
 * Shows the current month as a seven-column sign-in calendar. From it the user signs in for today,
 * makes up a missed past day, or watches a reward video that pays out or doubles the sign-in
 * reward. On create and on every pull-to-refresh the presenter is asked for the server time and
 * the sign-in record, and the record's callback rebuilds the day cells through initDateList and
 * fills the rule list below them. A successful sign-in opens a result dialog whose button runs
 * initAd, loadYLHAd and showYLHAd in turn, and closing the video claims the reward with the type
 * and count saved from that sign-in. A server answer with code 330 instead leads to an Alipay
 * account authorisation in aliAuth, which sends the claim again.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.OpenAuthTask;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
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
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.SigninPresenter;
import com.velbevo.book.util.BigDecimalUtil;
import com.velbevo.book.util.DateUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ykh.DownloadConfirmHelper;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISigninView;
import com.velbevo.book.widget.HookDoubleItemClick;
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
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter answers through the ISigninView callbacks below. The callbacks for server time,
 * server-time error, sign-in record, sign-in success, general errors, code errors and the reminder
 * switch each stop the loading dialog started before the request, so any new request path needs a
 * callback that does the same.
 */
public class SigninCalendarActivity extends SolvovexBaseActivity<ISigninView, SigninPresenter> implements ISigninView {
    @BindView(R.id.tv_signin_day)
    TextView tvSigninDay;
    @BindView(R.id.recylerview_sgin_explanation)
    RecyclerView recylerviewSginExp;
    /**
     * Lists the streak reward rules under the calendar. Its data is replaced as a whole with
     * setNewData each time a record loads.
     */
    private BaseQuickAdapter<SignInBean, BaseViewHolder> signExpAdapter;
    private ArrayList<SignInBean> signBeanExpList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Last server time received. Its time string becomes the sign-in timestamp, and while it is
     * null the device clock is used instead.
     */
    private ServerTimeBean serverTimeBean;
    SimpleDateFormat yyyyMMdd;

    /**
     * Year, month and day of the device clock, captured once in initView, with month counted from
     * 1. Refreshing does not recompute them, so a reload reuses the same month and the same today.
     */
    private int year;
    private int month;
    private int today;
    /**
     * Weekday of day 1 of this month, 1 for Sunday through 7 for Saturday; it decides how many
     * blank leading cells the grid gets.
     */
    private int dayOfWeek;

    /**
     * Reward amount of the latest successful sign-in, with signType holding its reward type.
     * setSingInSucess sets both, and onADClose and aliAuth send them back when the video or the
     * authorisation leads to a reward claim.
     */
    private String signCount;
    /**
     * Number of days in the current month as used by the day loop in initDateList. Rules whose
     * streak length is 31 are reduced to this value, so a whole-month rule never asks for more
     * days than the month has.
     */
    private int getSumDays;
    private int signType;

    /**
     * Scratch list reused by initDateList. It is cleared and refilled on each build, and its cells
     * are copied into signinMonthBeans rather than handed to the adapter.
     */
    private ArrayList<SigninMonthBean> sginMonthlist;
    private BaseQuickAdapter<SigninMonthBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Transaction id from the ad's reward callback. While it is null or empty no reward was
     * earned. onADShow clears it so an id from an earlier video cannot be claimed again.
     */
    String rewardVideoAdOrder;
    /**
     * Backing list owned by baseQuickAdapter. It is only cleared and refilled in place, followed
     * by notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private List<SigninMonthBean> signinMonthBeans;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_is_signin)
    TextView tvIsSignin;
    @BindView(R.id.img_is_signin)
    ImageView imgIsSignin;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    @BindView(R.id.card_view_1)
    CardView card_view_1;
    @BindView(R.id.card_view_2)
    CardView card_view_2;

    @BindView(R.id.night_linear_01)
    LinearLayout nightLinear01;
    @BindView(R.id.night_linear_02)
    LinearLayout nightLinear02;
    @BindView(R.id.night_linear_14)
    LinearLayout nightLinear14;

    @BindView(R.id.night_tv_qdtx)
    TextView nightTvQdtx;
    @BindView(R.id.night_tv_byqd)
    TextView nightTvByqd;
    @BindView(R.id.night_tv_qdsm_1)
    TextView nightTvQQdsm_1;
    @BindView(R.id.night_view_line)
    View nightViewLine;
    @BindView(R.id.img_qdtx)
    ImageView imgQdtx;
    @BindView(R.id.rl_qiandao)
    RelativeLayout rlQiandao;
    @BindView(R.id.iv_reward)
    ImageView ivReward;

    /**
     * Cell type codes shared by initDateList, which creates the cells, by the grid adapter's
     * convert, which draws them, and by the grid click listener, which decides what a tap does.
     * convert tests SIGNIN_EMPTY as the literal 0, so its value must stay 0.
     */
    private final int SIGNIN_EMPTY = 0;
    private final int SIGNIN_YES = 1;
    private final int SIGNIN_NO = 2;
    private final int SIGNIN_MADE = 3;
    private final int SIGNIN_COMMENT = 4;
    private final int SIGNIN_MONEY = 5;
    private final int SIGNIN_TODAY_UNSIGNIN = 6;
    private final int SIGNIN_TODAY_SIGNIN = 7;
    private final int SIGNIN_TODAY_XH = 8;
    private final int SIGNIN_TODAY_YP = 9;
    private final int SIGNIN_TODAY_CZQ = 10;

    /**
     * Shared permission helper instance, used to open the app settings when notifications are off.
     */
    private NotificationPermissionDialog permissionDialog;
    /**
     * Reminder state as last reported by the server. It decides whether tapping the switch asks
     * the presenter for 1 (turn on) or 0 (turn off).
     */
    boolean isSinginRemind;
    /**
     * Day numbers signed this month, from the latest record. The list is cleared and refilled on
     * each load.
     */
    private List<Integer> signInRecord;
    /**
     * Fallback slot id, used when the slot id stored in preferences is empty.
     */
    private String ylhADID = "YOUR_YLH_REWARD_VIDEO_POS_ID";
    /**
     * Cached slot id from getYLHAdid. Once it is non-empty, preferences are not read again.
     */
    private String ylhKey;
    RewardVideoAD rewardVideoAD;
    /**
     * Consecutive ad failures. Showing an ad and retrying from the error dialog both reset it to
     * 0, and a third failure stops automatic retries.
     */
    int loadAdErrorNum = 0;
    /**
     * App id and state from the last sign-in record, placed into the authorisation URL in aliAuth.
     * Both stay null until a record has loaded.
     */
    private String aliAppid;
    private String aliState;
    /**
     * Flag from the sign-in record. Only the value 1 shows the video button in the success dialog.
     */
    private int adshow;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the page from a context that is not an activity.
     * Any failure to start is logged and swallowed, so callers get no error back.
     */
    public static void startSigninNewActivity(Context context, String preTitle) {
        try {
            Intent intent = new Intent(context, SigninCalendarActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("签到 start error ： " + e);
        }
    }

    @Override
    public SigninPresenter initPresenter() {
        return new SigninPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_signin_calendar;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    /**
     * Makes the status bar transparent with light icons and pads stateBarBar below it, while the
     * navigation bar icons follow nightMode. A failure is printed and the page keeps the default
     * bars.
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

    /**
     * Builds both lists and sends the first server-time and record requests. The grid stays empty
     * until setSingInRecord fills signinMonthBeans.
     */
    @Override
    public void initView() {
        signinMonthBeans = new ArrayList<>();
        signInRecord = new ArrayList<>();
        headerTitleTv.setText(getString(R.string.text20099));
        headerRightTv.setText(getString(R.string.text10049));
        permissionDialog = NotificationPermissionDialog.getSingleton();

        // Calendar.MONTH counts from 0, hence the +1, so month matches the month numbers sent in
        // make-up dates.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        today = calendar.get(Calendar.DATE);
        dayOfWeek = getWeekOfDay(1);
        getSumDays = DateUtils.getDays(year, month);
        initListener();

        // Seven columns, one per weekday starting with Sunday. This matches the DAY_OF_WEEK
        // numbering that sets the blank leading cells, so day 1 falls under its weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Each branch sets the visibility of every view it relies on, because a recycled holder
        // keeps whatever the previous cell drew.
        baseQuickAdapter = new BaseQuickAdapter<SigninMonthBean, BaseViewHolder>(R.layout.item_sgin_view_new, signinMonthBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SigninMonthBean item) {
                LinearLayout ll_root_view;
                RelativeLayout rl_default;
                ImageView iv_icon, iv_big_img;
                TextView tv_day, tv_des;
                ll_root_view = helper.getView(R.id.ll_root_view);
                rl_default = helper.getView(R.id.rl_default);
                iv_icon = helper.getView(R.id.iv_icon);
                tv_day = helper.getView(R.id.tv_day);
                iv_big_img = helper.getView(R.id.iv_big_img);
                tv_des = helper.getView(R.id.tv_des);
                // Type 0 is SIGNIN_EMPTY, the blank cells placed before day 1; their content is
                // hidden.
                if (item.getItemType() == 0) {
                    ll_root_view.setVisibility(View.GONE);
                } else if (item.getItemType() == SIGNIN_YES) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setBackgroundResource(R.mipmap.signin_new_09);
                    tv_day.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    tv_day.setText(item.getDay());
                    iv_big_img.setVisibility(View.GONE);
                    tv_des.setVisibility(View.GONE);
                } else if (item.getItemType() == SIGNIN_NO) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.GONE);
                    tv_day.setText(item.getDay());
                    iv_big_img.setVisibility(View.GONE);
                    tv_des.setVisibility(View.GONE);
                    // The day number colour follows nightMode, and nightModeChange calls
                    // notifyDataSetChanged so these cells are drawn again after a switch.
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.black, R.color.night_coloe_3, tv_day);
                } else if (item.getItemType() == SIGNIN_MADE) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setBackgroundResource(R.mipmap.signin_new_10);
                    tv_day.setText(item.getDay());
                    iv_big_img.setVisibility(View.GONE);
                    tv_des.setVisibility(View.VISIBLE);
                    // Past days missing from the record get this marker under the number, and
                    // tapping such a cell opens the make-up dialog.
                    tv_des.setText("补");
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_8D9AB0, R.color.night_coloe_1, tv_des);
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_COMMENT) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.GONE);
                    iv_big_img.setVisibility(View.VISIBLE);
                    iv_big_img.setBackgroundResource(R.mipmap.signin_new_12);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText(getString(R.string.text491));
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_MONEY) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.GONE);
                    iv_big_img.setVisibility(View.VISIBLE);
                    iv_big_img.setBackgroundResource(R.mipmap.signin_new_13);
                    tv_des.setVisibility(View.VISIBLE);
                    // weekKey holds the amount already divided by 100 in initDateList. For example
                    // "1.5" gives "+1.5元", and the span from 1 to length+1, here 1 to 4 exclusive,
                    // enlarges just the three digit characters by 1.1 times.
                    SpannableStringBuilder sbBuilder = new SpannableStringBuilder("+" + item.getWeekKey() + "元");
                    sbBuilder.setSpan(new RelativeSizeSpan(1.1f), 1, item.getWeekKey().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_des.setText(sbBuilder);
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_TODAY_XH) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.GONE);
                    iv_big_img.setVisibility(View.VISIBLE);
                    iv_big_img.setBackgroundResource(R.mipmap.signin_new_17);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText(getString(R.string.text1691));
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_TODAY_YP) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.GONE);
                    iv_big_img.setVisibility(View.VISIBLE);
                    iv_big_img.setBackgroundResource(R.mipmap.signin_new_18);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText(getString(R.string.bt_month));
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_TODAY_CZQ) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.GONE);
                    iv_big_img.setVisibility(View.VISIBLE);
                    iv_big_img.setBackgroundResource(R.mipmap.signin_new_16);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText("充值券");
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else if (item.getItemType() == SIGNIN_TODAY_UNSIGNIN) {
                    // Today before signing. This cell, and only this one, has isCanTouch set, so
                    // tapping it signs in.
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setBackgroundResource(R.mipmap.signin_new_11);
                    tv_day.setText(item.getDay());
                    tv_day.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_4483FF));
                    iv_big_img.setVisibility(View.GONE);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText("今");
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                } else if (item.getItemType() == SIGNIN_TODAY_SIGNIN) {
                    ll_root_view.setVisibility(View.VISIBLE);
                    rl_default.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setBackgroundResource(R.mipmap.signin_new_09);
                    tv_day.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    tv_day.setText(item.getDay());
                    iv_big_img.setVisibility(View.GONE);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText("今");
                    tv_des.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                }
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // Taps on past make-up cells open the confirmation dialog. Today's cell, including one
        // that shows a reward icon, signs in directly, but only while isCanTouch is set, which
        // initDateList does for today's unsigned cell alone.
        baseQuickAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SigninMonthBean item = (SigninMonthBean) adapter.getItem(position);
                if (item.getItemType() == SIGNIN_MADE) {
                    // Month and day are not zero-padded, so day 5 of month 3 gives year-3-5.
                    String dateSgin = item.getYear() + "-" + item.getMonth() + "-" + item.getDay();
                    buQian(item.getMonth() + "", item.getDay() + "", dateSgin);
                } else if (item.getItemType() == SIGNIN_TODAY_UNSIGNIN || item.getItemType() == SIGNIN_TODAY_XH || item.getItemType() == SIGNIN_TODAY_YP || item.getItemType() == SIGNIN_COMMENT || item.getItemType() == SIGNIN_TODAY_CZQ || item.getItemType() == SIGNIN_MONEY) {
                    if (item.isCanTouch()) {
                        // The button label doubles as the signed-today marker. When it reads
                        // text140, setSingInRecord found today in the record and nothing is sent.
                        String texString = tvIsSignin.getText().toString().trim();
                        if (getString(R.string.text140).equals(texString)) {
                            return;
                        }
                        if (ViewUtils.getSigninFlag()) {
                            startLodingDialog();
                            String signTime;
                            if (serverTimeBean != null) {
                                signTime = serverTimeBean.getTime();
                            } else {
                                // Without a server time the device's current time string is used,
                                // with its last four characters cut off.
                                signTime = TimeUtils.getNowString().substring(0, TimeUtils.getNowString().length() - 4);
                            }
                            // Flag "23" marks today's sign-in, while make-ups send "39".
                            // setSingInSucess checks this flag to pick the dialog title.
                            presenter.setSignInRecord("23", signTime);
                        } else {
                            ToastUtils.showShort(getString(R.string.text10208));
                        }
                    }
                }
            }
        }));

        // Lays out 300 extra pixels beyond the visible area, so rule rows just off screen are
        // built ahead of time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recylerviewSginExp.setHasFixedSize(true);
        recylerviewSginExp.setLayoutManager(linearLayoutManager);
        recylerviewSginExp.setNestedScrollingEnabled(false);
        signExpAdapter = new BaseItemDraggableAdapter<SignInBean, BaseViewHolder>(R.layout.item_sign_explanation, signBeanExpList) {
            @Override
            protected void convert(BaseViewHolder helper, SignInBean item) {
                int continual;
                String count;
                int points;
                int type;
                continual = item.getContinual();
                count = item.getCount();
                points = item.getPoints();
                type = item.getType();
                AppCompatTextView tv_sign_explanation = helper.getView(R.id.tv_sign_explanation);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_C9BEF0, R.color.color_878787, tv_sign_explanation);
                String string;
                // 31 stands for "the whole month"
                if (continual == 31) {
                    continual = getSumDays;
                }
                // Builds one sentence per rule. For example continual 7, points 10, type 2 and
                // count "1" give "连续签到7天：+10积分，月票 +1；". When points is 0 or less, the points part
                // is left out.
                string = "连续签到" + continual + "天：";
                if (points > 0) {
                    string = string + "+" + points + "积分，";
                }
                // Type 5 amounts are shown scaled by 100 through signCountToFloat. Any type other
                // than 2 to 5 falls through to the last label.
                if (type == 5) {
                    string = string + "现金 +" + StringUtils.signCountToFloat(count, 100) + "元（观看视频后领取）；";
                } else if (type == 4) {
                    string = string + "充值券 +" + count + "；";
                } else if (type == 3) {
                    string = string + "评价票 +" + count + "；";
                } else if (type == 2) {
                    string = string + "月票 +" + count + "；";
                } else {
                    string = string + "鲜花 +" + count + "；";
                }
                tv_sign_explanation.setText(string);
            }
        };
        recylerviewSginExp.setAdapter(signExpAdapter);
        // Both requests are sent together. Each of their callbacks stops the loading dialog, so
        // the dialog closes on whichever answer comes first.
        presenter.getServerTime();
        presenter.getSignInRecord();
        startLodingDialog();

    }

    private void initListener() {
        // The page shows one month only, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the refresh ends at once with a toast, so the header does not keep
                // spinning.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    refreshLayout.finishRefresh();
                    return;
                }
                presenter.getServerTime();
                presenter.getSignInRecord();
            }
        });
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // Chooses the host through Constants.GET_NET_IP, using the stored netIp index
                // (default 1), and opens the rules page under it.
                int netIp = SPUtils.getInstance().getInt("netIp", 1);
                String ip = Constants.GET_NET_IP(netIp);
                WebActivity.startWebActivity(AppUtils.getContext(), "签到规则", ip + "H5/qiandao.htm", false, "签到");
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "签到规则", "签到规则", 100, 2, "", "", 0, 0, 0);
            }
        }));
        ivReward.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // The raffle page needs a logged-in user. Without a username the login screen
                // opens instead.
                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                String columnName = "抽奖活动";
                String mBookJianjie = "https://bbs.novel-site.example/NiuDanJi.aspx?" + Constants.getUrlParam();
                WebActivity.startWebActivity(SigninCalendarActivity.this, columnName, mBookJianjie, "");
            }
        }));
        // Same sign-in path as tapping today's cell, except that an event is also logged with the
        // current button label.
        rlQiandao.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texString = tvIsSignin.getText().toString().trim();
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", texString, texString, 200, 1, "", "", 0, 0, 0);
                if (getString(R.string.text140).equals(texString)) {
                    return;
                }
                if (ViewUtils.getSigninFlag()) {
                    startLodingDialog();
                    String signTime;
                    if (serverTimeBean != null) {
                        signTime = serverTimeBean.getTime();
                    } else {
                        signTime = TimeUtils.getNowString().substring(0, TimeUtils.getNowString().length() - 4);
                    }
                    presenter.setSignInRecord("23", signTime);
                } else {
                    ToastUtils.showShort(getString(R.string.text10208));
                }
            }
        }));
        imgQdtx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder needs login and notification permission. Without permission the app
                // settings open with request code 313, which onActivityResult checks on return.
                // Otherwise the request asks for the opposite of the current state, and
                // getGxlistPageSuccess applies the server's answer.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (!NotificationPermissionDialog.hasNiticePremission(SigninCalendarActivity.this)) {
                    permissionDialog.startAppSetting(SigninCalendarActivity.this, 313);
                    return;
                }
                startLodingDialog();
                if (!isSinginRemind) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到提醒", "开", 200, 2, "", "", 0, 0, 0);
                    presenter.getGxlistPage(11, 1);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("签到", "签到提醒", "关", 200, 2, "", "", 0, 0, 0);
                    presenter.getGxlistPage(11, 0);
                }
            }
        }));
    }

    /**
     * When the user comes back without notification permission the switch is drawn as off, while
     * isSinginRemind keeps the server's value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!NotificationPermissionDialog.hasNiticePremission(this)) {
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
        }
    }

    /**
     * Returns the grid cells for the month: dayOfWeek - 1 blanks, then one cell per day. Past days
     * are signed when they are in daysList and make-up otherwise. Today is signed or unsigned. A
     * future day shows the reward of the rule whose streak length it would reach if the user
     * signed every day from now on, and is plain when no rule matches.
     */
    private ArrayList<SigninMonthBean> initDateList(List<Integer> daysList, List<SignInBean> rules, int signDay) {
        if (sginMonthlist == null) {
            sginMonthlist = new ArrayList<>();
        }
        sginMonthlist.clear();
        // blank cells so that day 1 lands in its weekday column
        for (int i = 0; i < dayOfWeek - 1; i++) {
            sginMonthlist.add(new SigninMonthBean(SIGNIN_EMPTY, "", 0, 0, 0, 0, "", false, false));
        }
        for (SignInBean item : rules) {
            // In a 30-day month a rule with continual 31 becomes 30, so the whole-month reward can
            // still be reached on the last day.
            if (item.getContinual() == 31) {
                if (getSumDays != 31) {
                    item.setContinual(getSumDays);
                }
            }
        }
        // Counts the streak growth still to come before tomorrow: 0 if today is signed, 1 if today
        // is open. Each future day adds one. With a streak of 5 and today signed, tomorrow is
        // matched against 6; with today open, today is matched against 6 and tomorrow against 7.
        int signInSurplus;
        if (daysList != null && daysList.contains(today)) {
            signInSurplus = 0;
        } else {
            signInSurplus = 1;
        }
        for (int i = 1; i <= getSumDays; i++) {
            String dayString = i + "";
            if (i > today) {
                signInSurplus++;
                boolean isFind = false;
                for (SignInBean item : rules) {
                    // The first rule with a matching streak length wins, and later rules with the
                    // same length are ignored.
                    if (item.getContinual() == (signDay + signInSurplus)) {
                        isFind = true;
                        int signType = item.getType();
                        if (signType == 1) {
                            sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_XH, "", 0, 0, year, month, dayString, false, false));
                        } else if (signType == 2) {
                            sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_YP, "", 0, 0, year, month, dayString, false, false));
                        } else if (signType == 3) {
                            sginMonthlist.add(new SigninMonthBean(SIGNIN_COMMENT, "", 0, 0, year, month, dayString, false, false));
                        } else if (signType == 4) {
                            sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_CZQ, "", 0, 0, year, month, dayString, false, false));
                        } else if (signType == 5) {
                            try {
                                // Counts are in hundredths; "150" divided by 100 to two places
                                // gives 1.5. An empty, "0" or unparseable count leaves the amount
                                // empty.
                                if (!TextUtils.isEmpty(item.getCount()) && !"0".equals(item.getCount())) {
                                    double div = BigDecimalUtil.div(Double.parseDouble(item.getCount()), 100d, 2);
                                    sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "" + div, 0, 0, year, month, dayString, false, false));
                                } else {
                                    sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "", 0, 0, year, month, dayString, false, false));
                                }
                            } catch (Exception e) {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "", 0, 0, year, month, dayString, false, false));
                            }
                        } else {
                            // A matching rule of any other type still marks the day, using the
                            // today-unsigned look.
                            sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_UNSIGNIN, "", 0, 0, year, month, dayString, false, false));
                        }
                        break;
                    }
                }
                if (!isFind) {
                    sginMonthlist.add(new SigninMonthBean(SIGNIN_NO, "", 0, 0, year, month, dayString, false, false));
                }
            } else if (i == today) {
                // Unsigned today is matched against signDay + 1, since signing now makes the
                // streak that long. The last constructor flag set to true makes this the only
                // touchable cell.
                if (daysList == null || !daysList.contains(today)) {
                    boolean isFind = false;
                    for (SignInBean item : rules) {
                        if ((signDay + 1) == item.getContinual()) {
                            isFind = true;
                            int signType = item.getType();
                            if (signType == 1) {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_XH, "", 0, 0, year, month, dayString, false, true));
                            } else if (signType == 2) {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_YP, "", 0, 0, year, month, dayString, false, true));
                            } else if (signType == 3) {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_COMMENT, "", 0, 0, year, month, dayString, false, true));
                            } else if (signType == 4) {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_CZQ, "", 0, 0, year, month, dayString, false, true));
                            } else if (signType == 5) {
                                try {
                                    if (!TextUtils.isEmpty(item.getCount()) && !"0".equals(item.getCount())) {
                                        double div = BigDecimalUtil.div(Double.parseDouble(item.getCount()), 100d, 2);
                                        sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "" + div, 0, 0, year, month, dayString, false, true));
                                    } else {
                                        sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "", 0, 0, year, month, dayString, false, true));
                                    }
                                } catch (Exception e) {
                                    sginMonthlist.add(new SigninMonthBean(SIGNIN_MONEY, "", 0, 0, year, month, dayString, false, true));
                                }
                            } else {
                                sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_UNSIGNIN, "", 0, 0, year, month, dayString, false, true));
                            }
                            break;
                        }
                    }
                    if (!isFind) {
                        sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_UNSIGNIN, "", 0, 0, year, month, dayString, false, true));
                    }
                } else {
                    // Today already signed: not touchable, so tapping it does nothing.
                    sginMonthlist.add(new SigninMonthBean(SIGNIN_TODAY_SIGNIN, "", 0, 0, year, month, dayString, false, false));
                }
            } else {
                // Past days missing from daysList become make-up cells, and when the list is null
                // or empty every past day does.
                if (daysList != null && !daysList.isEmpty()) {
                    if (daysList.contains(i)) {
                        sginMonthlist.add(new SigninMonthBean(SIGNIN_YES, "", 0, 0, year, month, dayString, false, false));
                    } else {
                        sginMonthlist.add(new SigninMonthBean(SIGNIN_MADE, "", 0, 0, year, month, dayString, false, false));
                    }
                } else {
                    sginMonthlist.add(new SigninMonthBean(SIGNIN_MADE, "", 0, 0, year, month, dayString, false, false));
                }

            }
        }
        return sginMonthlist;
    }

    /**
     * Sets the given day of the current month on a fresh Calendar and returns DAY_OF_WEEK, 1 for
     * Sunday to 7 for Saturday. A month starting on a Wednesday gives 4, hence three blank cells.
     */
    public int getWeekOfDay(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return c.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * Ends the loading dialog and the refresh after the base class has handled the error.
     */
    @Override
    public void setOnError(int id, String message) {
        super.setOnError(id, message);
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setOnCodeError(BaseResponse object) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // Code 330 asks the user to bind an Alipay account. Confirming starts aliAuth, which sends
        // the reward claim again with an authorisation code, and any other code goes to the base
        // handler.
        if (object.getCode() == 330) {
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage("绑定支付宝账号可进行提现，只需绑定一次，后续均可提现至该支付宝账号！").setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "绑定支付宝", "确认", 600, 2, "", "", 0, 0, 0);
                    aliAuth();
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "绑定支付宝", "取消", 600, 1, "", "", 0, 0, 0);
                }
            }).show();
        } else {
            super.setOnCodeError(object);
        }
    }

    @Override
    public void setServerTime(ServerTimeBean serverTimeBean) {
        // Stores the time for the next sign-in request. It does not rebuild the calendar, whose
        // dates come from the device clock.
        this.serverTimeBean = serverTimeBean;
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setServerTimeError() {
        // Shows only a toast. serverTimeBean keeps its earlier value or stays null, in which case
        // sign-in uses the device clock.
        ToastUtils.showShort(getString(R.string.text1984));
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    /**
     * Applies a fresh record: it keeps the authorisation values and the ad flag, shows the streak,
     * rebuilds the rules and the grid, sets the sign button state, and updates the reminder
     * switch.
     */
    @Override
    public void setSingInRecord(SignInBean bean) {
        refreshLayout.finishRefresh();
        stopLodingDialog();
        aliAppid = bean.getAppid();
        aliState = bean.getState();
        if (signInRecord != null) {
            signInRecord.clear();
            signInRecord.addAll(bean.getDay());
        }
        adshow = bean.getAdshow();
        tvSigninDay.setText(bean.getContinual() + "");

        List<Integer> daysList = bean.getDay();
        signBeanExpList = bean.getRules();
        signExpAdapter.setNewData(signBeanExpList);

        // The rebuilt cells are copied into the adapter's own list instead of replacing it, and
        // then the adapter is notified.
        ArrayList<SigninMonthBean> sginMonthlist = initDateList(daysList, bean.getRules(), bean.getContinual());
        signinMonthBeans.clear();
        signinMonthBeans.addAll(sginMonthlist);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        // Decides the signed-today state from a fresh device-clock day. When signed, it stores
        // today's date under sp_sign_date in yyyy-MM-dd form.
        if (daysList.contains(Calendar.getInstance().get(Calendar.DATE))) {
            tvIsSignin.setText(R.string.text140);
            imgIsSignin.setBackgroundResource(R.mipmap.signin_new_04_is_sign);
            SPUtils.getInstance().put("sp_sign_date", TimeUtils.getNowString(get_yyyyMMdd()));
        } else {
            tvIsSignin.setText(R.string.signIn);
            imgIsSignin.setBackgroundResource(R.mipmap.signin_new_04);
        }
        int pointsNum = bean.getPoints();
        // Only a positive point total is written, so a record with 0 points leaves the stored
        // value untouched.
        if (pointsNum > 0) {
            SPUtils.getInstance().put("user_points", pointsNum);
        }
        // The reminder counts as on only when the record's value is exactly "1".
        if ("1".equals(bean.getSinginRemind())) {
            imgQdtx.setBackgroundResource(R.mipmap.checkon_new);
            isSinginRemind = true;
        } else {
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
            isSinginRemind = false;
        }
    }


    @Override
    public void setSingInFail(String signFlag, String message) {

    }

    /**
     * autoRefresh reloads the record so the calendar shows the new sign. The reward type and count
     * are kept in fields for the later video or authorisation claim, and type 0 shows only the
     * server message, with no dialog.
     */
    @Override
    public void setSingInSucess(String signFlag, SignInBean bean) {
        stopLodingDialog();
        refreshLayout.autoRefresh();
        String finalSignTitle;
        // The "23" flag sent for today's sign-in gives the sign-in title and stores the
        // jinriqiandao time. Any other flag gets the make-up title.
        if (signFlag == "23") {
            finalSignTitle = "签到成功";
            SPUtils.getInstance().put("jinriqiandao", TimeUtils.getNowString());
        } else {
            finalSignTitle = "补签成功";
        }
        signType = bean.getType();
        signCount = bean.getCount();
        if (signType == 0) {
            ToastUtils.showShort(bean.getMessage());
            return;
        }
        String finalBtnName;
        if (signType == 5) {
            finalBtnName = "看视频赚现金奖励";
        } else if (signType == 4) {
            finalBtnName = "看视频获取随机奖励";
        } else {
            finalBtnName = "看视频赚双倍奖励";
        }
        // Inflating against a throwaway FrameLayout with attach set to false applies the root's
        // layout params without adding the view anywhere.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.xpop_sign_success, new FrameLayout(this), false);
        RelativeLayout night_view = contentView.findViewById(R.id.night_view);
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            visible(night_view);
        } else {
            gone(night_view);
        }
        AppCompatButton btn_ok = contentView.findViewById(R.id.btn_ok);
        btn_ok.setText(finalBtnName);
        // The video button shows only when the record's adshow is 1 and
        // Constants.isGoogleChannel() is false.
        if (adshow == 1 && !Constants.isGoogleChannel()) {
            visible(btn_ok);
        } else {
            gone(btn_ok);
        }
        new BaseDialog.Builder<>(this).setContentView(contentView).setAnimStyle(0)
                .setText(R.id.tv_sign_title, finalSignTitle)
                .setText(R.id.tv_message, bean.getMessage())
                .setOnClickListener(R.id.btn_ok, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", finalSignTitle, finalBtnName, 300, 1, "", "", 0, 0, 0);
                        // Starts the ad chain. The reward is claimed later in onADClose, and only
                        // if the video produced a transaction id.
                        initAd();
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.stv_cancel, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", finalSignTitle, "开心收下", 300, 2, "", "", 0, 0, 0);
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", finalSignTitle, "关闭", 300, 3, "", "", 0, 0, 0);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void setTypeUserMessage(BookPingJiaBean bean) {
        if (bean != null) {
            String mobile = bean.getVip();
            if (!TextUtils.isEmpty(mobile)) {
                SPUtils.getInstance().put("cash", mobile);
            }
        }
    }

    /**
     * Shows the result of a reward claim, with a message that arrives Base64-encoded. The locals
     * hide the signType and signCount fields, so this dialog leaves the values from the last
     * sign-in untouched.
     */
    @Override
    public void getSignDoubleTheRewardSuccess(SignInBean bean) {
        int signType;
        String signCount;
        String signMsg = Base64Utils.getFromBASE64(bean.getMessage());
        signType = bean.getType();
        signCount = bean.getCount();

        final View contentView = LayoutInflater.from(this).inflate(R.layout.xpop_sign_double_reward, new FrameLayout(this), false);
        RelativeLayout night_view = contentView.findViewById(R.id.night_view);
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.visible(night_view);
        } else {
            ViewUtils.gone(night_view);
        }
        TextView tv_money = contentView.findViewById(R.id.tv_money);
        TextView tv_message = contentView.findViewById(R.id.tv_message);
        String finalTitleString;
        if (signType == 5) {
            visible(tv_money);
            // Type 5 shows a cash amount scaled by 100. Other types show the decoded message, or a
            // default text when it is empty.
            tv_money.setText("+" + StringUtils.signCountToFloat(signCount, 100));
            tv_message.setText("元");
            finalTitleString = "看视频得现金奖励";
        } else {
            gone(tv_money);
            tv_message.setText(TextUtils.isEmpty(signMsg) ? "奖励翻倍成功" : signMsg);
            finalTitleString = "看视频随机奖励已翻倍";
        }
        new BaseDialog.Builder<>(this).setContentView(contentView).setAnimStyle(0)
                .setText(R.id.tv_title, finalTitleString)
                .setAnimStyle(0)
                .setOnClickListener(R.id.ll_root_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", finalTitleString, "开心收下", 500, 1, "", "", 0, 0, 0);
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", finalTitleString, "关闭", 500, 1, "", "", 0, 0, 0);
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Applies the reminder state the server reports rather than the requested one, so the switch
     * shows what was actually stored.
     */
    @Override
    public void getGxlistPageSuccess(int id, int flag, SwitchPushBean bean) {
        if ("1".equals(bean.getSinginRemind())) {
            imgQdtx.setBackgroundResource(R.mipmap.checkon_new);
            isSinginRemind = true;
        } else {
            imgQdtx.setBackgroundResource(R.mipmap.checkoff_new);
            isSinginRemind = false;
        }
        stopLodingDialog();
    }

    /**
     * Asks the user to confirm a make-up for the given month and day. Confirming sends flag "39"
     * with the date built by the click handler, and a success comes back through setSingInSucess
     * with the make-up title. It also refreshes the shared nightMode field before styling the
     * dialog.
     */
    private void buQian(String month, String day, String signDate) {
        SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "补签", "补签", 400, 1, "", "", 0, 0, 0);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.xpop_bu_qian, new FrameLayout(this), false);
        nightMode = ReadSettingManager.getInstance().isNightMode();

        RelativeLayout relative_1 = contentView.findViewById(R.id.relative_1);
        LinearLayout linear_2 = contentView.findViewById(R.id.linear_2);
        ShapeTextView stv_cancel = contentView.findViewById(R.id.stv_cancel);
        TextView tv_title = contentView.findViewById(R.id.tv_title);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.bu_qian_bg_1, R.mipmap.bu_qian_bg_1_night, relative_1);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.bu_qian_bg_2, R.mipmap.bu_qian_bg_2_night, linear_2);

        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.transparent, stv_cancel);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_1, tv_title);

        new BaseDialog.Builder<>(SigninCalendarActivity.this).setContentView(contentView).setGravity(Gravity.CENTER)
                .setText(R.id.tv_title, "补签" + month + "月" + day + "日")
                .setOnClickListener(R.id.btn_ok, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        startLodingDialog();
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "补签", "确认补签", 400, 3, "", "", 0, 0, 0);
                        presenter.setSignInRecord("39", signDate);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "补签", "以后再说", 400, 2, "", "", 0, 0, 0);
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("签到日历", "补签", "关闭", 400, 4, "", "", 0, 0, 0);
                dialog.dismiss();
            }
        }).show();
    }

    private void aliAuth() {
        // The app id and state come from the last sign-in record. If no record has loaded yet,
        // both are inserted as null.
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + aliAppid + "&scope=auth_user&state=" + aliState;
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        OpenAuthTask task = new OpenAuthTask(this);
        String appName = "NovelReader 4.0";
        task.execute(appName, OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String msg, Bundle extras) {
                // Only result 9000 reads the extras. When result_code is then "SUCCESS", the claim
                // is sent with 58 and the auth code, reusing signType, signCount and
                // rewardVideoAdOrder from the earlier sign-in and video.
                if (resultCode == 9000) {
                    String authCode = extras.getString("auth_code");
                    String authResultCode = extras.getString("result_code");
                    String userID = extras.getString("user_id");
                    if ("SUCCESS".equals(authResultCode)) {
                        presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 58, authCode);
                    } else {
                        ToastUtils.showShort("获取授权失败！！");
                    }
                    log("result_code = " + authResultCode + " , user_id = " + userID);
                } else {
                    ToastUtils.showShort("获取授权失败！");
                }
            }
        }, false);
    }

    /**
     * Runs initGDTAD inside a Single, waits one second and then calls loadYLHAd from onSuccess.
     * onError does nothing, so a failed init ends the chain without loading an ad.
     */
    private void initAd() {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                SolvovexBookApplication.getInstance().initGDTAD();
                emitter.onSuccess(0);
            }
        }).delay(1, TimeUnit.SECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Integer integer) {
                loadYLHAd();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Takes the slot id from the cache first, then from preferences, then from the ylhADID field,
     * and stores the result in ylhKey.
     */
    private String getYLHAdid() {
        if (!TextUtils.isEmpty(ylhKey)) {
            return ylhKey;
        }
        ylhKey = SPUtils.getInstance().getString("ADID_YLH_Reward_Video", "YOUR_YLH_REWARD_VIDEO_POS_ID");
        if (TextUtils.isEmpty(ylhKey)) {
            ylhKey = ylhADID;
        }
        return ylhKey;
    }

    /**
     * Builds a new RewardVideoAD on every call, replacing the previous one, attaches server-side
     * verification data and starts loading. Showing happens later from onVideoCached. The method
     * returns early when offline or when the activity is finishing.
     */
    private void loadYLHAd() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            stopLodingDialog();
            return;
        }
        startLodingDialog();
        try {
            if (SigninCalendarActivity.this.isFinishing()) {
                return;
            }
            rewardVideoAD = new RewardVideoAD(SigninCalendarActivity.this, getYLHAdid(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // Installs the custom download confirmation listener only when
                    // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
                    if (rewardVideoAD != null) {
                        int adPatternType = rewardVideoAD.getRewardAdType();
                        if (adPatternType != 0) {
                            adPatternType = rewardVideoAD.getRewardAdType();
                        }
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                }

                @Override
                public void onVideoCached() {
                    log("激励视频 优量汇  onVideoCached - 视频素材缓存成功，可在此回调后进行广告展示");
                    // The video is shown as soon as its content is cached, so the loading dialog
                    // stays up until onADShow.
                    showYLHAd();
                }

                @Override
                public void onADShow() {
                    // A shown ad resets the failure count and clears any earlier transaction id
                    // before this view can earn a new one.
                    loadAdErrorNum = 0;
                    rewardVideoAdOrder = "";
                    stopLodingDialog();
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    // The transaction id marks this view as rewarded, and onADClose relies on it.
                    rewardVideoAdOrder = (String) map.get("transId");
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onADClose() {
                    // Closing without a transaction id claims nothing. Otherwise cash rewards
                    // (type 5) are claimed with 58 and other types with 57.
                    if (TextUtils.isEmpty(rewardVideoAdOrder)) {
                        log("签到 没看完视频，不给奖励");
                    } else {
                        if (signType == 5) {
                            presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 58, "");
                        } else {
                            presenter.getSignDoubleTheReward(signType, signCount, rewardVideoAdOrder, 57, "");
                        }
                    }
                }

                @Override
                public void onError(AdError adError) {
                    int errorCode = adError.getErrorCode();
                    String errorMsg = adError.getErrorMsg();
                    playRewardAdError(errorCode, errorMsg);
                }
            }, false);
            String userID = SolvovexBookApplication.getInstance().getUsername("");
            String customData = AppUtils.getIMEI();
            // The user name and the device IMEI go to the ad SDK as server-side verification data
            // for the reward.
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData(customData).setUserId(userID).build();
            rewardVideoAD.setServerSideVerificationOptions(options);
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loaded video unless the activity is finishing or no ad object exists yet. Failures
     * are printed.
     */
    public void showYLHAd() {
        try {
            if (SigninCalendarActivity.this.isFinishing()) {
                return;
            }
            if (rewardVideoAD == null) {
                return;
            }
            rewardVideoAD.showAD(SigninCalendarActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts failures and retries automatically. The first and second failures each restart
     * initAd, and the third shows showErrorDialog with the formatted code and message. When
     * offline it only shows a toast and stops loading, without counting.
     */
    public void playRewardAdError(int errorCode, String errorMsg) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            stopLodingDialog();
            return;
        }
        if (SigninCalendarActivity.this.isFinishing()) {
            return;
        }
        String error = String.format(Locale.getDefault(), "onError, code: %d, msg: %s", errorCode, errorMsg);
        log("激励视屏 onError, 广告流程出错 adError=" + error);
        loadAdErrorNum = loadAdErrorNum + 1;
        if (loadAdErrorNum < 3) {
            startLodingDialog();
            initAd();
        } else {
            stopLodingDialog();
            showErrorDialog(error);
        }
    }

    /**
     * Confirming resets the failure count and restarts the chain, allowing three more automatic
     * attempts. Cancelling leaves the count at its limit.
     */
    public void showErrorDialog(String msgContent) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (SigninCalendarActivity.this.isFinishing()) {
            return;
        }
        showMessageDialog().setTitle("")
                .setMessage(String.format(getString(R.string.text1861), msgContent))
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
        // Request 313 is the return from app settings opened by the reminder switch. Push is
        // turned on only if permission is now granted.
        if (requestCode == 313) {
            try {
                if (NotificationPermissionDialog.hasNiticePremission(this)) {
                    MTPushPrivatesApi.turnOnPush(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches each themed view between its day and night resource, then notifies both adapters,
     * because their convert methods read nightMode.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.signin_new_15, R.mipmap.signin_new_15_night, stateBarBar);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.signin_new_01, R.mipmap.signin_new_01_night, nightLinear01);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.signin_new_02, R.mipmap.signin_new_02_night, nightLinear02);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.signin_new_14, R.mipmap.signin_new_14_night, nightLinear14);

        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, card_view_1);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_623BD4, R.color.color_2d2d2d, card_view_2);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_D1C0FF, R.color.night_coloe_1, nightTvQdtx);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_1, nightTvByqd);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_b7b7b7, nightTvQQdsm_1);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.color_CFBFF9, R.color.color_545454, nightViewLine);

        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        if (signExpAdapter != null) {
            signExpAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates one formatter lazily with the default locale and reuses it for the sp_sign_date
     * value.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (yyyyMMdd == null) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }

}
