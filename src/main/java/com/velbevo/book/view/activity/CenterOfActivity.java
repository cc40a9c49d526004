/*
 * Runs the activity-centre screen, which shows the sign-in streak, entry tiles for daily sign-in,
 * medals, the reward shop and sharing, and a list of activity banners loaded through
 * CenterPresenter. initView finds the views, attaches listeners and the adapter, then asks for
 * banners, and onResume asks for the sign-in record. The presenter answers through
 * setSingInRecord, setBannerShow and getAdShelfSuccess; each first ends the pull-to-refresh and
 * the last two change the shared list before notifying the adapter. nightModeChange restyles the
 * fixed views and rebinds the list items.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.InfoPageBeanT19;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CenterPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICenterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 活动中心
 */
public class CenterOfActivity extends SolvovexBaseActivity<ICenterView, CenterPresenter> implements ICenterView {

    private TextView tv_sign_hint, tv_sub_title, tv_block;
    private NestedScrollView nestedScrollView;
    private SmartRefreshLayout refreshLayout;
    private ImageView headerLeftTv, hdzxImgIcon, hdzxImgXzq, hdzxImgCjhd, hdzxImgFxzx;
    private TextView headerTitleTv;
    private TextView headerRightTv, hdzxTvLxqd;
    private LinearLayout hdzxLinearQdyl, ll_activity_type;
    private RecyclerView recyclerView;
    /**
     * Shows the items of list; the presenter callbacks change that same list and then call
     * notifyDataSetChanged, so nothing is refreshed unless they do.
     */
    private BaseQuickAdapter<TagsBean, BaseViewHolder> adapter;
    private List<TagsBean> list;
    private String rechargeImg;

    /**
     * Extra entry that getAdShelfSuccess adds or removes; it is built in initView but is not in
     * the list until an ad-shelf result arrives, and contains/remove find it through
     * TagsBean.equals.
     */
    private TagsBean tagsBean4;

    /**
     * Filled by CenterOfActivity_ViewBinding rather than findViewById; only nightModeChange uses
     * it.
     */
    @BindView(R.id.state_bar)
    LinearLayout stateBar;

    /**
     * The screen takes no extras, so any bundle passed to it is ignored.
     */
    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_center_of;
    }

    @Override
    public CenterPresenter initPresenter() {
        return new CenterPresenter();
    }

    @Override
    public void initView() {
        tv_sign_hint = (TextView) findViewById(R.id.tv_sign_hint);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        tv_block = (TextView) findViewById(R.id.tv_block);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerRightTv = findViewById(R.id.header_right_tv);
        hdzxLinearQdyl = findViewById(R.id.hdzx_linear_qdyl);
        hdzxTvLxqd = findViewById(R.id.hdzx_tv_lxqd);
        hdzxImgIcon = findViewById(R.id.hdzx_img_icon);
        hdzxImgXzq = findViewById(R.id.hdzx_img_xzq);
        hdzxImgCjhd = findViewById(R.id.hdzx_img_cjhd);
        hdzxImgFxzx = findViewById(R.id.hdzx_img_fxzx);
        recyclerView = findViewById(R.id.recyclerView);
        ll_activity_type = findViewById(R.id.ll_activity_type);


        // Must come after the findViewById calls above, because the listeners are attached to
        // refreshLayout and the header and tile views found there.
        initListener();
        // Builds other than the Solvovex app use the large medal and reward images and hide the share
        // entry.
        if (!AppUtils.isSolvovexApp()) {
            hdzxImgXzq.setBackgroundResource(R.mipmap.xzq_big);
            hdzxImgCjhd.setBackgroundResource(R.mipmap.cjhd_big);
            gone(hdzxImgFxzx);
        }
        refreshLayout.setEnableLoadMore(false);
        // The list sits inside a NestedScrollView with its own scrolling off, so the extra layout
        // space makes the manager lay out items 300 pixels beyond the visible area.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Hands scrolling to the outer NestedScrollView, so the list and the header tiles scroll
        // as one page.
        recyclerView.setNestedScrollingEnabled(false);
        tagsBean4 = new TagsBean();
        tagsBean4.setName(getString(R.string.text1807));
        tagsBean4.setKey("1");
        tagsBean4.setValue("hdzx_czhd");
        list = new ArrayList<>();
        adapter = new BaseQuickAdapter<TagsBean, BaseViewHolder>(R.layout.item_center_of_layout, list) {
            @Override
            protected void convert(BaseViewHolder holder, TagsBean tagsBean) {
                // Each row loads its image from the item's value and sends a tap to the item's
                // url, with a background chosen by the activity's nightMode at bind time.
                LinearLayout centerOfLinear = holder.getView(R.id.center_of_linear);
                ImageView centerOfImg = holder.getView(R.id.center_of_img);
                String value = tagsBean.getValue();
                String url = tagsBean.getUrl();
                GlideUtil.loadRoundImage2(value, centerOfImg);// Glide加载圆角图片
                //设置按钮为纯色背景，未按下去状态
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_white_nostroke_up_corner, R.drawable.shape_2d2d2d_4, centerOfLinear);
                centerOfLinear.setOnClickListener(new HookDoubleClick(v -> {
                    // Offline taps only show a toast; online, the url is passed to PushLogicUtils
                    // with this activity and a source label.
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }

                    PushLogicUtils.getInstance().pushBookId(url, CenterOfActivity.this, "活动中心");

                }));
            }
        };
        recyclerView.setAdapter(adapter);

        // The first load passes 0; a pull-to-refresh passes 1.
        presenter.getBannerShow(0);

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headerTitleTv);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes back to the front, for example after returning from the
        // sign-in screen, so the streak text is re-read.
        presenter.getSignInRecord();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Without a connection the refresh is ended at once, so the spinner does not stay
                // up waiting for a callback that is never requested.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // Two requests go out together, and each callback calls finishRefresh, so the
                // first answer to arrive ends the spinner.
                presenter.getSignInRecord();
                presenter.getBannerShow(1);
            }
        });


        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        hdzxLinearQdyl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before the network and login checks, so it is recorded even
                // when those checks stop it.
                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "签到有礼", "签到", 200, 1, "", "", 0, 0, 0);

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // An empty username counts as logged out; the login screen opens and the return
                // keeps the sign-in screen from opening.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    // 跳转到登陆界面
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SigninActivity_new.start(CenterOfActivity.this);

            }
        }));
        hdzxImgFxzx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "分享", "分享", 200, 4, "", "", 0, 0, 0);
                // Any exception thrown while building or showing the share is printed and
                // swallowed, so a failed share leaves the screen as it was.
                try {
                    Random rand = new Random();
                    // nextInt(3) gives 0, 1 or 2: 1 picks share_msg1, 2 picks share_msg2, and 0
                    // falls to the else branch and picks share_msg3, so each message has a
                    // one-in-three chance.
                    int randNumInt = rand.nextInt(3);
                    if (randNumInt == 1) {
                        ShareSDKUtils.showShare(CenterOfActivity.this.getString(R.string.share_title), "https://wap.bookapp.example", CenterOfActivity.this.getString(R.string.share_msg1), CenterOfActivity.this.getString(R.string.more_nove_wait_you), "http://img.bookapp.example/images/icon2.png", "");
                    } else if (randNumInt == 2) {
                        ShareSDKUtils.showShare(CenterOfActivity.this.getString(R.string.share_title), "https://wap.bookapp.example", CenterOfActivity.this.getString(R.string.share_msg2), CenterOfActivity.this.getString(R.string.more_nove_wait_you), "http://img.bookapp.example/images/icon2.png", "");
                    } else {
                        ShareSDKUtils.showShare(CenterOfActivity.this.getString(R.string.share_title), "https://wap.bookapp.example", CenterOfActivity.this.getString(R.string.share_msg3), CenterOfActivity.this.getString(R.string.more_nove_wait_you), "http://img.bookapp.example/images/icon2.png", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        hdzxImgCjhd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // Same login gate as the sign-in tile; here the event is logged only after the
                // reward shop has been started.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    // 跳转到登陆界面
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                RewardShopActivity.start(AppUtils.getContext(), "活动中心");

                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "积分兑换", "积分兑换", 200, 3, "", "", 0, 0, 0);

            }
        }));
        hdzxImgXzq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // Logged-out users go to login; the medal event is logged only once both checks
                // pass.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    // 跳转到登陆界面
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("活动中心", "勋章墙", "勋章墙", 200, 2, "", "", 0, 0, 0);
                MedalActivity.start(CenterOfActivity.this, "活动中心");
            }
        }));
    }

    /**
     * Called with the presenter's sign-in result; it also ends any refresh in progress.
     */
    @Override
    public void setSingInRecord(SignInBean signInBean) {
        refreshLayout.finishRefresh();
        // A null result leaves the streak at 0, so it is shown the same way as no streak.
        int continual = 0;
        if (signInBean != null) {
            continual = signInBean.getContinual();

        }
        // A streak of 5 puts "5" into text10203 followed by "  >"; 0 or less puts "--" in its
        // place.
        if (continual > 0) {
            hdzxTvLxqd.setText(getString(R.string.text10203, "" + continual) + "  >");
        } else {
            hdzxTvLxqd.setText(getString(R.string.text10203, "--") + "  >");
        }

    }

    /**
     * A null adShelfBean removes the extra entry and any other value adds it, always at the end of
     * the list; the contains checks keep it from being added twice or removed when absent.
     */
    @Override
    public void getAdShelfSuccess(int status, AdShelfBean adShelfBean) {
        refreshLayout.finishRefresh();
        // Recreated here without a value in case the field is null; the row image then loads from
        // a null value.
        if (tagsBean4 == null) {
            tagsBean4 = new TagsBean();
            tagsBean4.setName(getString(R.string.text1807));
            tagsBean4.setKey("1");
        }
        if (adShelfBean == null){
            if (list != null && list.contains(tagsBean4)){
                list.remove(tagsBean4);
            }
        }else {
            if (list != null && !list.contains(tagsBean4)){
                list.add(tagsBean4);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

       @Override
    public void setBannerShow(InfoPageBeanT19 infoPageBeanT19) {
           refreshLayout.finishRefresh();
            if (infoPageBeanT19 != null) {
                //活动标签+banner
                List<TagsBean> activityList = infoPageBeanT19.getActivityList();
                if (activityList != null && !activityList.isEmpty()) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Clearing before addAll drops the extra ad-shelf entry too, and it comes back
                    // only on the next getAdShelfSuccess with a non-null bean.
                    list.clear();
                    list.addAll(activityList);


                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
    }

    @Override
    protected void nightModeChange() {
        try {
            // Reads the current mode from ReadSettingManager and stores it in the inherited
            // nightMode field, which convert also reads.
            nightMode = ReadSettingManager.getInstance().isNightMode();

            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headerTitleTv);
//设置按钮为纯色背景，未按下去状态
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_white_nostroke_up_corner, R.drawable.shape_2d2d2d_4,
                    ll_activity_type, hdzxLinearQdyl);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_FF7250, R.color.color_0e0e0e, tv_block, nestedScrollView);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_e3e3e3, tv_sub_title);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.hdzx_icon, R.mipmap.hdzx_icon_ah, hdzxImgIcon);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_4a4a4a, R.color.color_b7b7b7, tv_sign_hint);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.hdzx_bg, R.mipmap.hdzx_bg_ah, stateBar);

            // Rebinding makes convert apply the new nightMode to each row's background.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception during restyling is printed and swallowed, so some views can be left
            // in the old mode.
            e.printStackTrace();
        }

    }
}
