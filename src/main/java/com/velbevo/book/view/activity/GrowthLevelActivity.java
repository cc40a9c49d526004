/*
 * Shows the reader-level screen: a sign-in button, two more task buttons and a swipeable pager of
 * nine level cards. onResume greys the sign-in button if the stored sign date equals today, then
 * asks the presenter for server time. The getUserExp callback builds the cards through
 * initUserInfo from the Base64 level and the experience score stored in SPUtils. initView only
 * attaches click listeners, and nightModeChange swaps day and night colours and images.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CardCustomItem;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.AchievementCenterPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CardPagerAdapter;
import com.velbevo.book.view.iview.IAchievementCenterView;
import com.velbevo.book.widget.ShadowTransformer;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class GrowthLevelActivity extends SolvovexBaseActivity<IAchievementCenterView, AchievementCenterPresenter>   implements IAchievementCenterView{
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.czdj_tv_qqd)
    TextView czdjTvQqd;
    @BindView(R.id.czdj_tv_qyd)
    TextView czdjTvQyd;
    @BindView(R.id.czdj_tv_zrw)
    TextView czdjTvZrw;
    @BindView(R.id.tv_sjrw)
    TextView tvSjrw;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_task1)
    TextView tvTask1;
    @BindView(R.id.tv_task2)
    TextView tvTask2;
    @BindView(R.id.tv_task3)
    TextView tvTask3;
    @BindView(R.id.cv_task_bg)
    CardView cvTaskBg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_scroll_card_parent)
    LinearLayout llScrollCardParent;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Card adapter and its transformer, recreated on every initUserInfo call so cards are never
     * added twice to one adapter.
     */
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    /**
     * Lazily created date format; reach it through get_yyyyMMdd rather than this field.
     */
    SimpleDateFormat yyyyMMdd;

    @Override
    public int getLayoutID() {
        return R.layout.activity_growth_level;
    }
    @Override
    public AchievementCenterPresenter initPresenter() {
        return new AchievementCenterPresenter();
    }

    @Override
    public void getExtrasData(Bundle extras) {
    }

    @Override
    public void initView() {
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 今日已签到时置灰签到按钮
        String signDate = SPUtils.getInstance().getString("sp_sign_date");
        String nowDate = TimeUtils.getNowString(get_yyyyMMdd());
        if (!TextUtils.isEmpty(nowDate) && nowDate.equals(signDate)) {
            czdjTvQqd.setText("已签到");
            czdjTvQqd.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
            czdjTvQqd.setBackgroundResource(R.mipmap.btn_growth_level);
        }
        // The cards are built in getUserExp, not here.
        presenter.getServerTime();
    }

    /**
     * Created on first use and cached, so every call returns the same instance.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (null == yyyyMMdd) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }

    private void initUserInfo(){
        // The stored level is Base64-decoded, and an empty result falls back to the text1522
        // resource, which matches the first branch below.
        String level = SPUtils.getInstance().getString("level");
        level = Base64Utils.getFromBASE64(level);
        int myScore = SPUtils.getInstance().getInt(Constants.SP_USER_UEXP);
        if(TextUtils.isEmpty(level))level = getString(R.string.text1522);
        int currentItem = 0;
        // Height and adapter flag depend on the stored "grid_span_count", which defaults to 3.
        // Above 3 the card row is dp_210 tall and the adapter gets true; otherwise it is dp_170
        // and the adapter gets false.
        ViewGroup.LayoutParams lp = llScrollCardParent.getLayoutParams();
        if(SPUtils.getInstance().getInt("grid_span_count", 3) > 3){
            lp.height = (int)getResources().getDimension(R.dimen.dp_210);
            mCardAdapter = new CardPagerAdapter(true);
        }else{
            lp.height = (int)getResources().getDimension(R.dimen.dp_170);
            mCardAdapter = new CardPagerAdapter(false);
        }
        llScrollCardParent.setLayoutParams(lp);

        // Each branch accepts either a resource string or a Chinese literal for the current level
        // and picks the page to open, 0 to 8. For example, a decoded "白银书友" gives currentItem 3,
        // the 5000–10000 card, and any text that matches no branch opens page 8. Only currentItem
        // is used after this chain.
        if (TextUtils.equals(getString(R.string.text1522), level) || TextUtils.equals("初级书友", level)) {
            level = getString(R.string.text1531);
            level = getString(R.string.text1532);
            level = getString(R.string.text1523);
            currentItem = 0;
        } else if (TextUtils.equals(getString(R.string.text1523), level) || TextUtils.equals("中级书友", level)) {
            level = getString(R.string.text1532);
            level = getString(R.string.text1533);
            level = getString(R.string.text1524);
            currentItem = 1;
        } else if (TextUtils.equals(getString(R.string.text1524), level) || TextUtils.equals("高级书友", level)) {
            level = getString(R.string.text1533);
            level = getString(R.string.text1534);
            level = getString(R.string.text1525);
            currentItem = 2;
        } else if (TextUtils.equals(getString(R.string.text1525), level) || TextUtils.equals("白银书友", level)) {
            level = getString(R.string.text1534);
            level = getString(R.string.text1535);
            level = getString(R.string.text1526);
            currentItem = 3;
        } else if (TextUtils.equals(getString(R.string.text1526), level) || TextUtils.equals("黄金书友", level)) {
            level = getString(R.string.text1535);
            level = getString(R.string.text1536);
            level = getString(R.string.text1527);
            currentItem = 4;
        } else if (TextUtils.equals(getString(R.string.text1527), level) || TextUtils.equals("白金书友", level)) {
            level = getString(R.string.text1536);
            level = getString(R.string.text1537);
            level = getString(R.string.text1528);
            currentItem = 5;
        } else if (TextUtils.equals(getString(R.string.text1528), level) || TextUtils.equals("钻石书友", level)) {
            level = getString(R.string.text1537);
            level = getString(R.string.text1538);
            level = getString(R.string.text1529);
            currentItem = 6;
        } else if (TextUtils.equals(getString(R.string.text1529), level) || TextUtils.equals("黄钻书友", level)) {
            level = getString(R.string.text1538);
            level = getString(R.string.text1539);
            level = getString(R.string.text1530);
            currentItem = 7;
        } else {
            level = getString(R.string.text1539);
            currentItem = 8;
        }

        // Nine cards with chained bounds: each card's upper bound is the next card's lower bound
        // (0, 200, 1000, 5000, 10000, 20000, 30000, 50000, 500000, 999999999). Each card also gets
        // its own label, the next card's label (empty for the last card) and the user's score.
        // Page i is the i-th card added, so this order must match the currentItem values above.
        mCardAdapter.addCardItem(new CardCustomItem(0, 200, AppUtils.getContext().getString(R.string.text1531),AppUtils.getContext().getString(R.string.text1532),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(200, 1000, AppUtils.getContext().getString(R.string.text1532),AppUtils.getContext().getString(R.string.text1533),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(1000, 5000, AppUtils.getContext().getString(R.string.text1533),AppUtils.getContext().getString(R.string.text1534),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(5000, 10000, AppUtils.getContext().getString(R.string.text1534),AppUtils.getContext().getString(R.string.text1535),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(10000, 20000, AppUtils.getContext().getString(R.string.text1535),AppUtils.getContext().getString(R.string.text1536),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(20000, 30000, AppUtils.getContext().getString(R.string.text1536),AppUtils.getContext().getString(R.string.text1537),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(30000, 50000, AppUtils.getContext().getString(R.string.text1537),AppUtils.getContext().getString(R.string.text1538),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(50000, 500000, AppUtils.getContext().getString(R.string.text1538),AppUtils.getContext().getString(R.string.text1539),myScore));
        mCardAdapter.addCardItem(new CardCustomItem(500000, 999999999,AppUtils.getContext().getString(R.string.text1539),"",myScore));

        // The adapter and transformer are attached before setCurrentItem jumps to the chosen page.
        // setOffscreenPageLimit(3) keeps up to three cards on each side of the current one
        // attached.
        mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
        mCardShadowTransformer.enableScaling(true);
        viewPager.setAdapter(mCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentItem);
    }

    private void initListener() {
        // Unlike the other three buttons, the back button is not wrapped in HookDoubleClick.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书友等级", "返回", "关闭", 100, 1, "", "", 0,0,0);
                finish();
            }
        });
        czdjTvQqd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast. Online taps are logged before the login check,
                // so they are counted even when the user is sent to the login screen instead of
                // SigninActivity_new.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    //没有網絡
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书友等级", "去签到", "签到", 200, 1, "", "", 0,0,0);
                    if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                        //未登入點擊跳轉登入頁
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                        return;
                    }
                    SigninActivity_new.start(GrowthLevelActivity.this);
                }
            }
        }));
        czdjTvQyd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书友等级", "去阅读", "精选_精选", 200, 2, "", "", 0,0,0);
                // Posts a GoforStrollEvent of type 1 on the default EventBus and closes this
                // screen; no network or login check runs on this path.
                GoforStrollEvent event = new GoforStrollEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                finish();
            }
        }));
        czdjTvZrw.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same network and login checks as the sign-in button, ending at MedalActivity
                // with this screen's name as the source.
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    //没有網絡
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书友等级", "做任务", "勋章墙", 200, 3, "", "", 0,0,0);
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        //未登入點擊跳轉登入頁
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                        return;
                    }

                    MedalActivity.start(GrowthLevelActivity.this,"书友等级" );
                }
            }
        }));
    }

    @Override
    public void getUserExp() {
        initUserInfo();
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the flag and applies the day or night resource to each listed view; the header
        // views are not restyled here.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setTextColor(nightMode,R.color.black,R.color.night_coloe_1,tvHint,tvSjrw);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode,R.color.white,R.color.color_2d2d2d,cvTaskBg);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tvTask1,tvTask2,tvTask3);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.mipmap.sydj_bg_01,R.mipmap.sydj_bg_01_ah,stateBar);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.mipmap.sydj_bg_02,R.mipmap.sydj_bg_02_ah,ivBg);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_1c1c1c,scrollView);
    }
}
