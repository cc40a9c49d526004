/*
 * Runs a points screen with a header, a month picker and three ViewPager pages, each a
 * MyRewardActivityFragment given tid 0, 1 or 2 and the current month as "Y-M-01". Tapping a tab
 * row or swiping both go through viewColorChange, which stores the highlighted tab in tid and
 * recolors the rows. Tapping the month row builds, once, two index-aligned lists for the current
 * and five earlier months and shows them in a dialog. Picking one sends its date to all three
 * fragments through initNewDate. Most taps also report an event through fluxSolvovex.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.MyRewardBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.MyRewardPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.reward.MyRewardActivityFragment;
import com.velbevo.book.view.iview.IMyRewardView;
import com.velbevo.book.widget.FragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的积分 Activity
 */
public class MyRewardActivity extends SolvovexBaseFragmentActivity<IMyRewardView, MyRewardPresenter> implements IMyRewardView {

    private ViewPager viewPager;

    /**
     * Static entry point. FLAG_ACTIVITY_NEW_TASK lets this work from a non-activity context, and
     * any failure to start is logged and swallowed, so callers never see an error.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, MyRewardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("我的积分 start error ： " + e);
        }
    }

    public AppCompatTextView tvPoints;
    private ShapeTextView tvEarnPoints;
    private AppCompatTextView tvTime;
    private LinearLayoutCompat getLinear, allLinear, useLinear;
    private AppCompatTextView getTv, allTv, useTv;
    private AppCompatImageView getImg, allImg, useImg;

    private BaseQuickAdapter<MyRewardBean.ScoreRecordInfoBean, BaseViewHolder> mAdapter;
    private ImageView headerLeftTv;
    private AppCompatTextView headerRightTv;
    private LinearLayoutCompat ll_my_reward_bg;
    private AppCompatTextView atv_my_reward_bg_02;
    private RelativeLayout rl_center_block;
    /**
     * stateBar is the only field filled through the BindView annotation; the other views come from
     * findViewById in initWidget.
     */
    @BindView(R.id.state_bar)
    LinearLayoutCompat stateBar;
    private LinearLayoutCompat linearTime;
    /**
     * year and month start as today's date and are stepped back while the month list is built, so
     * after the first dialog they no longer hold the current month.
     */
    private int year;
    private int month;
    private int t = 4;
    /**
     * Index of the highlighted tab, 0 to 2, matching the ViewPager page. It starts at 0 because
     * the first page is shown first, and the tab tap handlers compare against it to skip taps on
     * the tab already selected.
     */
    private int tid = 0;
    private int page = 1;
    /**
     * Index into the six-month lists of the month last picked. It stays 0, the current month,
     * until the user picks another, and colors that entry in the dialog.
     */
    private int selectIndex;
    private MyRewardActivityFragment allFragment, getFragment, useFragment;

    /**
     * Parallel lists: entry i of listYearMonth is the label for the month whose query date is
     * entry i of listYear_Month_Day, so both must always be filled and cleared together.
     */
    List<String> listYearMonth = new ArrayList<>();
    List<String> listYear_Month_Day = new ArrayList<>();
    private String time = "";
    private String title = "我的积分";

    @Override
    public MyRewardPresenter initPresenter() {
        return new MyRewardPresenter(title);
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_reward_bak;
    }

    @Override
    public void initView() {
        // Views must be looked up before listeners are attached to them and before tvTime is
        // written below.
        initWidget();
        initListener();
        //获取当前年月
        String[] time = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")).split("-");
        year = StringUtils.string2int(time[0]);
        month = StringUtils.string2int(time[1]);
        tvTime.setText(year + "年" + month + "月");
        // The day is fixed to 01 and the month is not zero-padded, so month 3 gives "Y-3-01". The
        // dialog entries use the same format, which keeps fragment dates consistent.
        this.time = year + "-" + month + "-01";
        allFragment = new MyRewardActivityFragment();
        allFragment.setTitle(getString(R.string.text1675));
        allFragment.setTid(0);
        //传参 时间
        allFragment.setTime(this.time);

        getFragment = new MyRewardActivityFragment();
        getFragment.setTitle(getString(R.string.text10444));
        getFragment.setTid(1);
        getFragment.setTime(this.time);

        useFragment = new MyRewardActivityFragment();
        useFragment.setTitle(getString(R.string.text10241));
        useFragment.setTid(2);
        useFragment.setTime(this.time);

        // Title order and fragment order must match tid values 0, 1 and 2, because page position,
        // tid and titles index are used interchangeably below.
        String[] titles = {getString(R.string.text1675), getString(R.string.text10444), getString(R.string.text10241)};
        Fragment[] views = new Fragment[]{allFragment, getFragment, useFragment};
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(views), Arrays.asList(titles));
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page's fragment in the pager instead of
        // recreating pages on swipe.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 1 or 2 falls back to the first tab, which keeps tid
                // within 0 to 2.
                if (position == 1) {
                    viewColorChange(getTv, getImg, 1);

                } else if (position == 2) {
                    viewColorChange(useTv, useImg, 2);

                } else {
                    viewColorChange(allTv, allImg, 0);
                }
                // Event reporting is wrapped so that a failure there cannot break page switching.
                try {
                    presenter.fluxSolvovex("积分商城/" + titles[position], titles[position], "", "", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);


    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        tvEarnPoints.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In a debug build this calls getScoreFunPage with fixed arguments 5 and 0 plus
                // the current page and month date. In other builds the tap just closes the screen.
                if (AppUtils.isApkInDebug()) {
                    ToastUtils.showShort("debug 赚积分 - 成就点兑换");
                    presenter.getScoreFunPage(5, 0, page, time);
                } else {
                    finish();
                }
            }
        }));
        allLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so offline taps neither report an event nor
                // switch tabs.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "全部", "全部", 300, 1, "", "", 0, 0, 0);
                // Tapping the tab that is already highlighted still reports the event but does not
                // recolor the rows or move the pager.
                if (tid == 0) {
                    return;
                }
                viewColorChange(allTv, allImg, 0);
                // setCurrentItem also fires onPageSelected, which runs viewColorChange again for
                // the same tab, so the outcome is unchanged.
                viewPager.setCurrentItem(0);
            }
        }));
        getLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "获得", "获得", 300, 2, "", "", 0, 0, 0);
                if (tid == 1) {
                    return;
                }
                viewColorChange(getTv, getImg, 1);
                viewPager.setCurrentItem(1);
            }
        }));

        useLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "使用", "使用", 300, 3, "", "", 0, 0, 0);
                if (tid == 2) {
                    return;
                }
                viewColorChange(useTv, useImg, 2);
              viewPager.setCurrentItem(2);
            }
        }));
        linearTime.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "选择时间", "选择时间", 200, 1, "", "", 0, 0, 0);

                // The lists are built only on the first open, and if either is empty both are
                // rebuilt so they stay aligned. Example: with month 2 in year Y, the entries are 2
                // and 1 of Y, then 12, 11, 10 and 9 of Y-1, since month wraps from 1 to 12 and
                // lowers year.
                if (listYearMonth.isEmpty() || listYear_Month_Day.isEmpty()) {
                    listYearMonth.clear();
                    listYear_Month_Day.clear();
                    for (int i = 0; i < 6; i++) {
                        String yearMonth = year + "年" + month + "月";
                        String year_month_day = year + "-" + month + "-01";
                        listYearMonth.add(yearMonth);
                        listYear_Month_Day.add(year_month_day);
                        month--;
                        if (month == 0) {
                            month = 12;
                            year--;
                        }
                    }
                }
                // Inflating against a throwaway FrameLayout with attachToRoot false applies the
                // layout params from the XML without adding the view to any parent.
                View inflate = LayoutInflater.from(MyRewardActivity.this).inflate(R.layout.dialog_reward, new FrameLayout(MyRewardActivity.this), false);
                RelativeLayout nightView = inflate.findViewById(R.id.night_view);
                boolean nightMode = ReadSettingManager.getInstance().isNightMode();
                // The overlay in the dialog layout is shown only in night mode.
                if (nightMode) {
                    ViewUtils.visible(nightView);
                } else {
                    ViewUtils.gone(nightView);
                }
                // The dialog reads indexes 0 to 5 of listYearMonth, which the loop above always
                // fills. The entry at selectIndex gets the highlight color and the rest get the
                // normal one.
                new BaseDialog.Builder<>(MyRewardActivity.this)
                        .setContentView(inflate)
                        .setGravity(Gravity.CENTER)
                        .setText(R.id.tv_time1, listYearMonth.get(0))
                        .setText(R.id.tv_time2, listYearMonth.get(1))
                        .setText(R.id.tv_time3, listYearMonth.get(2))
                        .setText(R.id.tv_time4, listYearMonth.get(3))
                        .setText(R.id.tv_time5, listYearMonth.get(4))
                        .setText(R.id.tv_time6, listYearMonth.get(5))
                        .setTextColor(R.id.tv_time1, selectIndex == 0 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setTextColor(R.id.tv_time2, selectIndex == 1 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setTextColor(R.id.tv_time3, selectIndex == 2 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setTextColor(R.id.tv_time4, selectIndex == 3 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setTextColor(R.id.tv_time5, selectIndex == 4 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setTextColor(R.id.tv_time6, selectIndex == 5 ? ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252) : ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333))
                        .setOnClickListener(R.id.tv_time1, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                // Each of the six entries passes the same index that was used to
                                // fill it, so the label and the date picked always belong
                                // together.
                                initNewDate(0);
                                baseDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_time2, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                initNewDate(1);
                                baseDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_time3, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                initNewDate(2);
                                baseDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_time4, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                initNewDate(3);
                                baseDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_time5, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                initNewDate(4);
                                baseDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_time6, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog, View view) {
                                initNewDate(5);
                                baseDialog.dismiss();
                            }
                        })

                        .setOnClickListener(R.id.tv_ui_cancel, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "请选择时间", "取消", 400, 7, "", "", 0, 0, 0);

                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }));

    }

    /**
     * Applies the month at position: records it as selected, shows its label in tvTime and hands
     * its "Y-M-01" date to each fragment that exists. position must be 0 to 5 with the lists
     * already filled, which holds because only the dialog entries call this.
     */
    private void initNewDate(int position) {
        selectIndex = position;
        tvTime.setText(listYearMonth.get(position));
        String s = listYear_Month_Day.get(position);
        if (allFragment != null) {
            allFragment.initDate(s);

        }
        if (getFragment != null) {
            getFragment.initDate(s);

        }
        if (useFragment != null) {
            useFragment.initDate(s);
        }
        try {
            // The event carries the chosen label and a 1-based index, so position 0 is reported as
            // 1.
            SolvovexBookApplication.getInstance().fluxSolvovex("我的积分", "请选择时间", listYearMonth.get(position), 400, position + 1, "", "", 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets tid, puts all three tab texts in the normal color and hides all three indicators, then
     * highlights only the given pair, so exactly one tab looks selected afterwards. Callers must
     * pass the text and image of the same tab together with its matching tid.
     */
    public void viewColorChange(TextView whatTv, ImageView whatImg, int tid) {
        this.tid = tid;

        allTv.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        getTv.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        useTv.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        // gone and visible are not defined in this class and are called as inherited helpers.
        gone(allImg, getImg, useImg);
        whatTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff5252));
        visible(whatImg);
    }



    /**
     * Every view used by the listeners and by nightModeChange is looked up here, so this must run
     * before either of them.
     */
    private void initWidget() {
        ll_my_reward_bg = findViewById(R.id.ll_my_reward_bg);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerRightTv = findViewById(R.id.header_right_tv);
        tvPoints = findViewById(R.id.tv_points);
        tvEarnPoints = findViewById(R.id.tv_earn_points);
        linearTime = findViewById(R.id.linear_time);
        tvTime = findViewById(R.id.tv_time);
        allLinear = findViewById(R.id.all_linear);
        allTv = findViewById(R.id.all_tv);
        allImg = findViewById(R.id.all_img);
        getLinear = findViewById(R.id.get_linear);
        getTv = findViewById(R.id.get_tv);
        getImg = findViewById(R.id.get_img);
        useLinear = findViewById(R.id.use_linear);
        useTv = findViewById(R.id.use_tv);
        useImg = findViewById(R.id.use_img);
        viewPager = findViewById(R.id.viewPager);
        atv_my_reward_bg_02 = findViewById(R.id.atv_my_reward_bg_02);
        rl_center_block = findViewById(R.id.rl_center_block);
    }

    /**
     * Re-reads the night-mode setting into the inherited nightMode field, then passes each themed
     * view a pair of resources along with that flag so NightModeResource can apply the day or
     * night look.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.my_reward_bg, R.mipmap.reward_shop_17_ah, ll_my_reward_bg);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, getLinear, allLinear, useLinear);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.transparent, R.color.color_1c1c1c, rl_center_block);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.my_reward_bg_01, R.mipmap.reward_shop_16_ah, stateBar);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.my_reward_bg_02, R.mipmap.title_group_night, atv_my_reward_bg_02);
    }

    @Override
    public void getScoreFunPageSuccess(int currentTag, MyRewardBean data, int page) {

    }

    @Override
    public void setOnCodeError(BaseResponse response) {

    }

    @Override
    public void setOnError(int currentTag, String msg) {
    }

}
