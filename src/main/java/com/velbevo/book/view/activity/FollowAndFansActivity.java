/*
 * Shows a paged list of the users who follow, or are followed by, a given user id. Each row can
 * toggle follow or open that user's home page. startFollowAndFansActivity checks the network and
 * login, then passes the id and list type as extras. The overridden base-activity hooks read those
 * extras, build the presenter and views, and fire the first request. The presenter answers through
 * getFansPageSuccess, getFansPage_followSuccess, setOnCodeError or setOnError. Those callbacks
 * share page, loadingMore and baseResponseCode with the refresh, load-more and resume handlers.
 * dealWeithNoData swaps the list for an empty or error panel whose retry button triggers a
 * refresh.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.FollowAndFansbean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.FollowAndFansPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.FollowAndFansAdapter;
import com.velbevo.book.view.iview.IFollowAndFansView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowAndFansActivity extends SolvovexBaseActivity<IFollowAndFansView, FollowAndFansPresenter> implements IFollowAndFansView {

    /**
     * Returns the user id read from the "u" extra; it is null until getExtrasData has run.
     */
    public String getUId() {
        return uId;
    }
    private LinearLayout nightLinearLayout;
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private ImageView headerRightImg1;
    private ImageView headerRightImg2;
    private RelativeLayout optionsLy;
    private TextView AllSelectTv;
    private TextView CancelTv;
    private TextView titleTv;
    private TextView finshTv;
    private SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView textHint;
    private TextView seeMore;
    private Button btnScrollToTop;

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Built in initView over allList, and must exist before initListener attaches its child-click
     * listener.
     */
    FollowAndFansAdapter mAdapter;
     private String uId;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Holds a copy of the latest first page only; setOnCodeError checks it for emptiness to decide
     * whether to replace the list with the empty panel.
     */
    List<FollowAndFansbean> allList = new ArrayList<>();
    private int fType;//列表类型（2 粉丝，其他为关注）
    /**
     * 1-based page sent with every list request: set to 1 on load and refresh, incremented on
     * load-more, and decremented again when a load-more fails.
     */
    private int page;
    /**
     * True only while a load-more request is pending, so the error callbacks know to roll page
     * back.
     */
    private boolean loadingMore;
    /**
     * Row position and bean of the last tapped child view, recorded before the follow request so
     * the success callback can update and redraw that row.
     */
    private int adapterClickPosition;
    private FollowAndFansbean adapterClickBean;
    /**
     * Reset to 0 by each successful list load, otherwise the code of the last coded error;
     * onResume and dealWeithNoData both branch on it.
     */
    private int baseResponseCode;
    private String baseResponseMsg;
    /**
     * title is the header text and is also handed to the adapter; source names the page as the
     * first argument of every fluxSolvovex event.
     */
    String title;
    String source;
    /**
     * Opens the list for uid, where ftype 2 means fans and any other value means follows. When
     * offline it only shows a toast. When no username is stored it opens login instead.
     * FLAG_ACTIVITY_NEW_TASK allows a non-activity context. Any exception is logged rather than
     * thrown.
     */
    public static void startFollowAndFansActivity(Context context, String uid, int ftype) {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            Intent intent = new Intent(context, FollowAndFansActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("u", uid);
            intent.putExtra("fType", ftype);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startBookDetailActivity异常 ：" + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extraBundle) {
        uId = extraBundle.getString("u");
        // A missing "fType" extra defaults to 2, so the fans list is shown.
        fType = extraBundle.getInt("fType", 2);
    }

    @Override
    public FollowAndFansPresenter initPresenter() {
        return new FollowAndFansPresenter(ThisClassName);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_follow_and_fans;
    }

    @Override
    public void initView() {
        // Registered with the application here and removed in onDestroy.
        SolvovexBookApplication.getInstance().addFollowAndFansActivity(this);

        // Must run first, because the header, recycler view and refresh layout fields are assigned
        // there.
        initWidget();

        if (fType == 2) {
            title = getString(R.string.text1497);
            source = "粉丝列表";
        } else {
            title = getString(R.string.text1838);
            source = "关注列表";
        }

        headerTitleTv.setText(title);
        mAdapter = new FollowAndFansAdapter(R.layout.comm_user_item_layout, allList, title);
        // The layout manager reserves 300 extra pixels of layout space, so rows just beyond the
        // screen are laid out before they scroll in.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The adapter and views are ready here, so the first request and the listeners can safely
        // use them.
        initData();
        initListener();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }
    /**
     * Shows the loading dialog and asks for page 1; each of the success and error callbacks stops
     * that dialog.
     */
    private void initData() {
        startLodingDialog();
        page = 1;
        presenter.getFansPage_1(fType,uId, page);
    }


    private void initListener() {

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source,"返回","关闭",100,1,"","",0,0,0);
                finish();
            }
        }));


        // Only scroll-state changes are handled. A first visible index of 5 or more shows the
        // scroll-to-top button, e.g. index 7 shows it. Indexes up to 4, including -1 when there
        // are no rows, hide it.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (pos <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (pos >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };

        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation and hides the button directly, since no further
                // scroll-state change may arrive to hide it.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                SolvovexBookApplication.getInstance().fluxSolvovex(source,"顶部","顶部",100300,1,"","",0,0,0);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                // Resetting to 1 makes getFansPageSuccess replace the adapter rows instead of
                // appending. loadingMore stays false here, so a failed refresh does not decrement
                // page.
                page = 1;
                presenter.getFansPage_1(fType,uId,page);

                SolvovexBookApplication.getInstance().fluxSolvovex(source,"刷新","刷新",100100,1,"","",0,0,0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When offline, page is left unchanged and both indicators are stopped so the
                // footer does not keep spinning.
                if (NetworkUtil.isConnect(mContext)) {
                    // page is incremented before the request; if it fails, the error callbacks
                    // roll it back so the next load-more asks for the same page. The event records
                    // the new page number.
                    page++;
                    loadingMore = true;
                    presenter.getFansPage_1(fType,uId,page);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source,"加载","加载",100200,page,"","",0,0,0);
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When isDoubleTimeClickLone(1000L) reports true, the tap is ignored and the
                // previously recorded row stays unchanged.
                if (ViewUtils.isDoubleTimeClickLone(1000L)) {
                    return;
                }
                adapterClickBean = (FollowAndFansbean) adapter.getItem(position);
                adapterClickPosition = position;

                // The follow button sends type 5 to unfollow an already followed user and type 4
                // to follow otherwise. The success callback maps 4 to followed and anything else
                // to not followed. Event positions are logged 1-based.
                if (view.getId() == R.id.item_btn) {
                    boolean isFollow = adapterClickBean.isIsFollow();
                    String U = adapterClickBean.getId();
                    if (isFollow) {
                        presenter.getFansPage_follow(5, U);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source,"取消关注","取消关注",200,position+1,"","",0,0,0);
                    } else {
                        presenter.getFansPage_follow(4, U);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source,"关注","关注",200,position+1,"","",0,0,0);
                    }
                } else {
                    // Any other child view opens the user's home page, except when
                    // AppUtils.isEnglish() is true; then nothing happens and no event is logged.
                    if(AppUtils.isEnglish()){
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source,"用户首页","用户首页",200,position+1,"","",0,0,0);
                    PersonHomePageAcivity.startPersonHomePageAcivity(FollowAndFansActivity.this, adapterClickBean.getId(),"粉丝关注列表");

                }
            }
        });

    }

    /**
     * Binds the view fields to the layout; every later method that touches a view depends on this
     * having run.
     */
    private void initWidget() {
        nightLinearLayout = findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerRightImg1 = findViewById(R.id.header_right_img1);
        headerRightImg2 = findViewById(R.id.header_right_img2);
        optionsLy = findViewById(R.id.options_Ly);
        AllSelectTv = findViewById(R.id.AllSelect_Tv);
        CancelTv = findViewById(R.id.Cancel_Tv);
        titleTv = findViewById(R.id.title_Tv);
        finshTv = findViewById(R.id.finsh_Tv);

        refreshLayout = findViewById(R.id.refreshLayout);
        header = findViewById(R.id.header);

        noDataLy = findViewById(R.id.noData_Ly);
        noDataImg = findViewById(R.id.no_data_img);
        textHint = findViewById(R.id.texthint);
        seeMore = findViewById(R.id.seeMore);

        recyclerView = findViewById(R.id.recyclerView);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);

    }

    @Override
    public void getFansPageSuccess(List<FollowAndFansbean> list) {
        // Each success closes the dialog, clears loadingMore, sets baseResponseCode to 0 so
        // onResume stops retrying, and stops both indicators.
        stopLodingDialog();
        loadingMore = false;
        baseResponseCode = 0;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // On a null or empty page 1, the list is scrolled up and the empty panel is shown. On an
        // empty later page, the existing rows stay. In both cases load-more is marked as having no
        // more data.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                recyclerView.scrollToPosition(0);
                dealWeithNoData(false);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        if(page == 1){
            if (null == allList) {
                allList = new ArrayList<>();
            }
            allList.clear();
            allList.addAll(list);
        }

        // Any non-empty page shows the list. baseResponseCode is 0 at this point, so
        // dealWeithNoData(true) leaves the hint text untouched.
        dealWeithNoData(true);

        // Page 1 replaces the adapter rows with list and later pages append. For example, a
        // refresh sets rows 1 to n, then a load-more of page 2 adds its rows after them.
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void getFansPage_followSuccess(int type) {
        // Nothing happens if no row was tapped yet. Otherwise only the row at adapterClickPosition
        // is redrawn.
        if (adapterClickBean == null) {
            return;
        }
        if (type == 4) {
            adapterClickBean.setIsFollow(true);
        } else {
            adapterClickBean.setIsFollow(false);
        }

        if (mAdapter != null) {
            mAdapter.notifyItemChanged(adapterClickPosition);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只有上次请求出错时才会重新刷新
        if (baseResponseCode == 0 || baseResponseCode == 200) {

        } else {
            // Any code other than 0 or 200 triggers a refresh on resume. For example, a code-500
            // error followed by returning to the screen starts autoRefresh with a 10 ms rebound
            // when online; offline, only a toast is shown.
            if (NetworkUtil.isConnect(AppUtils.getContext())) {
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            } else {
                ToastUtils.showShort(R.string.confirm_net_link);
            }
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
        // A failed load-more rolls page back, e.g. page 2, then load-more to 3, then an error
        // returns it to 2.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // The stored code drives the onResume retry and the texts chosen by dealWeithNoData.
            // The message is decoded from Base64 for display.
            baseResponseCode = baseResponse.getCode();
            baseResponseMsg = Base64Utils.getFromBASE64(baseResponse.getMsg());

            // The empty panel replaces the list only when no first-page rows are held; otherwise
            // the existing rows stay visible.
            if (allList == null || allList.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {
            // An exception inside the block is only printed; the dialog and page rollback above
            // have already happened.
            e.printStackTrace();
        }

    }

    @Override
    public void setOnError(int code, String msg) {
        // Unlike setOnCodeError, this leaves baseResponseCode, the message and the panel as they
        // were, and only resets paging and stops the indicators.
        super.setOnError(code, msg);
        stopLodingDialog();
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 处理无数据
     *
     */
    public void dealWeithNoData(boolean result) {
        // true shows the list and hides the panel; with code 200 it also presets the hint text and
        // hides the retry button. false fills and shows the panel in place of the list.
        if (result) {
            if (baseResponseCode == 200) {
                if (fType == 2) {
                    textHint.setText(getString(R.string.text1839));
                } else {
                    textHint.setText(getString(R.string.text1840));
                }
                gone(seeMore);
            }
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            // Being offline takes priority over any stored code: the network-error text and icon
            // are shown.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);

                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                // Code 200 shows the fans- or follows-specific empty text with retry hidden. Any
                // other code shows the server message, or a generic text when it is empty, with
                // retry visible.
                if (baseResponseCode == 200) {
                    if (fType == 2) {
                        textHint.setText(getString(R.string.text1839));
                    } else {
                        textHint.setText(getString(R.string.text1840));
                    }
                    gone(seeMore);
                } else {
                    if (TextUtils.isEmpty(baseResponseMsg)) {
                        textHint.setText(R.string.text10259);
                        visible(seeMore);
                    } else {
                        textHint.setText(baseResponseMsg);
                        visible(seeMore);
                    }
                }

                // The retry text and empty icon are set on every online path, whatever the code.
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.comment_no_data);

                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }

        }

        // The retry listener is set again on every call. When online it runs autoRefresh, which
        // reaches the refresh listener and reloads page 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnect(AppUtils.getContext())) {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
            }
        }));

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application before the base class tears the activity down.
        SolvovexBookApplication.getInstance().removeFollowAndFansActivity(this);
        super.onDestroy();
    }


    @Override
    protected void nightModeChange() {
        // Rereads night mode, restyles the header and background, then asks the adapter to redraw
        // its rows through notifyDataSetChanged_sub.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f7f9ff, R.color.color_1c1c1c, nightLinearLayout);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged_sub();
        }
    }


}
