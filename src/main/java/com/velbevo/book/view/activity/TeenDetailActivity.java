/*
 * Shows the teen-mode book grid, loaded page by page through CommonListPresenter with
 * pull-to-refresh and load-more. Requests carry a type code (0 for the first load, 1 for refresh,
 * 2 for load-more), and the presenter replies through setBookBeanList, setOnError or
 * setOnCodeError. Those callbacks merge or reset allBookList, step `page` back after a failure,
 * and switch between the list and the no-data panel. A double back press stops the services,
 * resets some preferences and closes every activity. The exit text either turns teen mode off at
 * once or sends the user to TeenPwdActivity to check the password.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.CommonListPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.service.readService.ReadPlayerService;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.ICommonListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*青少年发现更多 界面*/
public class TeenDetailActivity extends SolvovexBaseActivity<ICommonListView, CommonListPresenter> implements ICommonListView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private List<BookBean> allBookList;

    private CommonChoiceTypeGrildAdapter mAdapter;
    /**
     * Current page number. Initial load and refresh set it to 1, load-more raises it before the
     * request, and the error callbacks lower it again when it is above 1.
     */
    private int page;
    /**
     * Fixed endpoint for every request; only the page number and the type code change between
     * calls.
     */
    private String url = "xml4android_YoungerlistPage.aspx?t=0";
    private Button btnScrollToTop;
    private TextView tvTcqnnms;

    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView textHint;
    private TextView seeMore;
    /**
     * Spacing in pixels, read once. It serves both as the grid decoration gap and in the item
     * width formula, so the two stay consistent.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    /**
     * Static, so every instance shares it. It stays true for the 2-second window after the first
     * back press, until mHandler clears it.
     */
    private static boolean isExit;

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    protected void initImmersionBar() {

        ImmersionBar.with(TeenDetailActivity.this)
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true)
                .titleBar(R.id.state_bar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                .init();       //必须调用方可沉浸式
    }

    @Override
    public void getExtrasData(Bundle bundle) {
    }

    @Override
    public CommonListPresenter initPresenter() {
        return new CommonListPresenter("青少年模式");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_teen_detail;
    }

    /*
    按返回键时提示再按一次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default back handling in onKeyDown
        // does not run and exit() decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*再按一次退出*/
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort(("再按一次退出程序"));
            // The delayed message clears isExit after 2000 ms, so only a second press inside that
            // window takes the exit branch.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                // Services are stopped and preferences reset before any activity is finished. An
                // exception skips the remaining steps and is only logged.
                onDestroyForExit();
                ActivityManager.getInstance().finishAllActivity();
                finish();
            } catch (Exception e) {
                LogUtils.e("exit error : " + e);
            }
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity. Any
     * message it receives resets the exit flag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 退出程序前停止服务并重置部分本地设置
     */
    protected void onDestroyForExit() {
        try {
            // All steps share one try block, so a failure in an earlier call skips the later
            // service stops and preference resets.
            ReadListenerManager.getInstance().exitBaseLog("");
            HuYanModelService.stopService(this);
            //停止播放通知
            if (SolvovexPlayerService.mNotification != null) {
                SolvovexPlayerService.mNotification.stopNotifition();
            }
            SolvovexPlayerService.stopPlayExitAPP();
            //停止下载
            DownloadMP3Service.stopDownloadExitAPP();
            stopService(new Intent(AppUtils.getContext(), SolvovexPlayerService.class));
            stopService(new Intent(AppUtils.getContext(), ReadPlayerService.class));
            // Posts a ListenBookEvent of type 22 for EventBus subscribers before the preferences
            // are reset.
            ListenBookEvent listenBookEvent1 = new ListenBookEvent();
            listenBookEvent1.setType(22);
            EventBus.getDefault().post(listenBookEvent1);
            SPUtils.getInstance().remove("p1");
            SPUtils.getInstance().put("filtertitle", getString(R.string.text26));
            // Stores this fixed query string as the saved filter, and the title under
            // "filtertitle", so the next launch starts from these values.
            String LasttimeFilter = "c=0&s=0&o=0&ws=0&a=0&t=0&w=0&ku=y&k=";
            SPUtils.getInstance().put("savefilter", LasttimeFilter);
        } catch (Exception e) {
            LogUtils.e("onDestroyForExit error : " + e);
        }
    }

    /*青少年模式*/
    @Override
    public void initView() {
        try {
            // When the floating reader view is showing, reading and MP3 playback are stopped
            // before the teen-mode screen is built.
            if (ReadListenerManager.isFloatViewShow) {
                ReadListenerManager.getInstance().exitReadBook();
                ReadListenerManager.getInstance().exitMp3Play();
                SolvovexPlayerService.stopPlayExitAPP();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        tvTcqnnms = findViewById(R.id.tv_tcqnnms);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);
        noDataLy = findViewById(R.id.noData_Ly);
        //没数据
        noDataImg = findViewById(R.id.no_data_img);
        textHint = findViewById(R.id.texthint);
        seeMore = findViewById(R.id.seeMore);
        tvTcqnnms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no teen password stored, the flag is cleared and the screen closes at once.
                // Otherwise TeenPwdActivity opens with type 2, which checks the password and, on a
                // match, clears the flag and finishes this activity.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("peen_pwd_20230601"))) {
                    SPUtils.getInstance().put("sp_teen_tag_20230217", false);
                    finish();
                } else {
                    TeenPwdActivity.start(TeenDetailActivity.this, 2);
                }
            }
        }));
        allBookList = new ArrayList<>();

        // Column count comes from preferences and defaults to 3.
        int gridSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);

        // 1. 根据保存的屏幕宽度处理，如果为空，则使用手机真实宽度
        String p5 = SPUtils.getInstance().getString("p5", null);
        // The saved width "p5" is parsed with 0 as the fallback, so a missing value falls through
        // to the real screen width below.
        int screenWidth = StringUtils.string2int(p5, 0);

        if (screenWidth <= 0) {
            screenWidth = ScreenUtils.getScreenWidth();
        }

        // 2. 4列时，减去左侧菜单的宽度
        int topMenuWidth = 0;
        // Only the 4-column layout subtracts a side menu width. Screen code 662 uses dp_180, 800
        // uses dp_200, 820 or more uses dp_240, and any other code keeps dp_120.
        if (gridSpanCount == 4) {
            topMenuWidth = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_120);
            int screenCode = SolvovexBookApplication.getInstance().getValuesString();
            if (screenCode == 662) {
                topMenuWidth = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_180);
            } else if (screenCode == 800) {
                topMenuWidth = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_200);
            } else if (screenCode >= 820) {
                topMenuWidth = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_240);
            }
        }
        screenWidth = screenWidth - topMenuWidth;

        if (screenWidth > 2000) {
            LogUtils.e("精选适配器 ChoiceRecommendAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }

        // Removes (span + 1) gaps plus two more gaps, then splits the rest evenly. For example,
        // width 1080, 3 columns and a 30 px gap give (1080 − 4·30 − 60) / 3 = 300 px per item.
        int itemWidth = (screenWidth - (gridSpanCount + 1) * leftRight - leftRight * 2) / gridSpanCount;

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpanCount, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds the decoration only once, so running initView again does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the same allBookList instance that setBookBeanList later fills.
        mAdapter = new CommonChoiceTypeGrildAdapter(mContext, itemWidth, "青少年模式", allBookList, R.layout.item_book_heng, false, "阅读页", 0);
        recyclerView.setAdapter(mAdapter);

        initData();

        initListener();


    }

    /*青少年模式*/
    private void initData() {
        // When offline, the no-data panel is shown and no request is made. Otherwise a loading
        // dialog opens and page 1 is requested with type 0.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            refreshLayout.finishRefresh();
            dealWeithNoData(false);
            return;
        }
        startLodingDialog();
        page = 1;
        presenter.getCommonData(page, url, 0, "青少年模式");
    }

    /*青少年模式*/
    private void initListener() {

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                page = 1;
                // Type 1 tells setBookBeanList to clear the existing list before adding the new
                // results.
                presenter.getCommonData(page, url, 1, "青少年模式");
                SolvovexBookApplication.getInstance().fluxSolvovex("青少年模式", "青少年模式", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // Both the refresh and load-more indicators are finished so neither keeps
                    // spinning; page is left unchanged.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request, and the same number is reported to
                // fluxSolvovex.
                page++;
                // Type 2 appends results. If the request fails, the error callbacks step page back
                // to the previous value.
                presenter.getCommonData(page, url, 2, "青少年模式");

                SolvovexBookApplication.getInstance().fluxSolvovex("青少年模式", "青少年模式", "加载", 100200, page, "", "", 0, 0, 0);
            }
        });
    }


    /*接口数据回调*/
    @Override
    public void setBookBeanList(List<BookBean> bookBeanList, int type) {
        // Called for all three request types. Only type 1 with existing data clears the list and
        // scrolls back to the top.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (type == 1 && allBookList != null && !allBookList.isEmpty()) {
            allBookList.clear();
            recyclerView.scrollToPosition(0);
        }
        // An empty or null result marks the footer as having no more data; otherwise load-more
        // stays available.
        if (bookBeanList == null || bookBeanList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (bookBeanList != null && bookBeanList.size() > 0) {
            List<BookBean> bookBeans = new ArrayList<>();
            bookBeans.addAll(bookBeanList);
            //按书籍ID过滤掉已有的书籍
            for (int i = bookBeanList.size() - 1; i >= 0; i--) {
                int dataCount = allBookList.size();
                for (int j = dataCount - 1; j >= 0; j--) {
                    if (allBookList.get(j).getId().equals(bookBeanList.get(i).getId())) {
                        bookBeans.remove(i);
                        break;
                    }
                }
            }
            allBookList.addAll(bookBeans);
            mAdapter.setNewData(allBookList);
            dealWeithNoData(true);
        } else {
            // Only an empty refresh shows the no-data panel. An empty first load or load-more
            // leaves the views as they are.
            if (type == 1) {
                dealWeithNoData(false);
            }
        }
    }

    /*接口错误回调*/
    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        // Undoes the page++ of a failed load-more without going below 1. For example, page 3 fails
        // and becomes 2, so the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);
        // The error panel appears only when nothing has loaded yet, so any books already shown
        // stay visible.
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // Same rollback as setOnError, but without the toast; super handles the response itself.
        super.setOnCodeError(response);
        stopLodingDialog();
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Passing true shows the list. Passing false shows the no-data panel, with a network-error or
     * an empty-data message depending on connectivity. The retry listener is set again on every
     * call.
     */
    public void dealWeithNoData(boolean isTrue) {
        if (isTrue) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // autoRefresh triggers the OnRefreshListener above, so a retry reloads page 1 with
                // type 1; the short rebound keeps the animation brief.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }
}
