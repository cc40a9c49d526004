/*
 * Shows a user's topics as two switchable lists, push topics (type 15) and request topics (type
 * 14), each with its own refresh layout, RecyclerView, scroll-to-top button, page counter and
 * backing list. start packs type, uId, isMyHomePage and preTitle into the intent; getExtrasData
 * reads them back, initPresenter hands preTitle to the presenter, and initView binds the widgets,
 * wires listeners and auto-refreshes the list chosen by type. Refresh, load-more and tab clicks
 * call presenter.getTopic, and the answer arrives in getRecommendTopicSuccess, which clears,
 * appends, advances the page and switches the visible list. Delete and avatar taps go through the
 * presenter and return in deleteTopicSuccess and setCommentUserInfo.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.PersonHomeAllTopicPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.PersonHomeTopicAdapter;
import com.velbevo.book.view.iview.IPersonHomeAllTopicView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results come back through the IPersonHomeAllTopicView methods overridden below, so
 * each of them must stop the refresh indicators and the loading dialog that the request started.
 */
public class PersonHomeAllTopicActivity extends SolvovexBaseActivity<IPersonHomeAllTopicView, PersonHomeAllTopicPresenter> implements IPersonHomeAllTopicView {

    private boolean isMyHomePage;
    /**
     * Starting list from the intent: 15 opens the push list and any other value the request list.
     * getRecommendTopicSuccess also reads it as this.type to decide which other list to fetch when
     * a response is empty.
     */
    private int type;
    private String uId;
    private String preTitle;

    private TextView lineview;
    private LinearLayout night_linear_layout;
    private ImageView headerLeftTv;
    private AppCompatTextView tvTopicTitle;

    private LinearLayoutCompat linearTopicBtn;
    private AppCompatTextView tvTopicPush;
    private AppCompatTextView tvTopicRequest;

    private RelativeLayout pushRelativeLayout;
    private SmartRefreshLayout pushRefreshLayout;
    private RecyclerView pushRecyclerView;
    private Button pushBtnScrollToTop;
    private LinearLayoutManager pushLinearLayoutManager;
    /**
     * Next push page to request. Refresh and the first tab load reset it to 1, and it grows only
     * after a non-empty response. While it is 1, getRecommendTopicSuccess clears the push list
     * before appending.
     */
    private int pushPage = 1;
    private PersonHomeTopicAdapter pushTopicAdapter;
    /**
     * Stays null until the first non-empty push response creates it. The adapter is built in
     * initWidget while this is still null and is handed the list later through setNewData.
     */
    private List<CommentBean> getPushTopicCommentsList;

    private RelativeLayout requestRelativeLayout;
    private SmartRefreshLayout requestRefreshLayout;
    private RecyclerView requestRecyclerView;
    private Button requestBtnScrollToTop;
    private LinearLayoutManager requestLinearLayoutManager;
    private int requestPage = 1;
    private PersonHomeTopicAdapter requestTopicAdapter;
    private List<CommentBean> getRequestTopicCommentsList;
    /**
     * Title text captured in initView. It is passed as the first argument of every fluxSolvovex
     * call and setFluxSolvovex call here.
     */
    String source;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;//没有数据提示
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;

    /**
     * The extra keys must match those read in getExtrasData. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start this screen. Any exception is only logged, so the caller never
     * learns that the launch failed.
     */
    public static void start(Context context, int type, String uId, boolean isMyHomePage, String preTitle) {
        try {
            Intent intent = new Intent(context, PersonHomeAllTopicActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", type);
            intent.putExtra("uId", uId);
            intent.putExtra("isMyHomePage", isMyHomePage);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    protected void initImmersionBar() {
        // statBarColor is overwritten in both branches below. It only colours the navigation bar,
        // because the status bar itself is set transparent.
        int statBarColor = R.color.white;
        boolean darkFont;
        if (nightMode){
            darkFont=false;
            statBarColor=R.color.black;
        }else {
            darkFont=true;
            statBarColor = R.color.white;
        }

        ImmersionBar.with(this).
                statusBarDarkFont(darkFont).
                titleBar(R.id.state_bar).
                statusBarColor(R.color.transparent).
                navigationBarColor(statBarColor).
                navigationBarDarkIcon(true).autoDarkModeEnable(true).navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode()).
                init();
    }

    @Override
        public void getExtrasData(Bundle extras) {
        type = extras.getInt("type");
        uId = extras.getString("uId");
        isMyHomePage = extras.getBoolean("isMyHomePage");
        preTitle = extras.getString("preTitle");
    }

    @Override
    public PersonHomeAllTopicPresenter initPresenter() {
        // preTitle is set only in getExtrasData, so null is passed if this runs first.
        return new PersonHomeAllTopicPresenter(preTitle);
    }

    @Override
    public void initView() {
        // Must come first, because the title, the adapters and every listener below use the fields
        // it assigns.
        initWidget();

        if (isMyHomePage) {
            tvTopicTitle.setText(getString(R.string.text10426));
        } else {
            tvTopicTitle.setText(getString(R.string.text10424));
        }


        // Read after the setText above, so source is whichever of the two titles the isMyHomePage
        // branch chose.
        source = tvTopicTitle.getText().toString().trim();
        pushTopicAdapter.setFluxSolvovex(source, "推书话题", 200);
        requestTopicAdapter.setFluxSolvovex(source, "求书话题", 200);
        // initListener must run before autoRefresh below, because autoRefresh fires the
        // OnRefreshListener registered there, and that listener issues the first getTopic call.
        initListener();
        setTopicBtnColor(type);

        // The short rebound duration makes the auto-refresh header settle quickly. Only the chosen
        // container is shown; the other stays gone until a tab click or a response switches it.
        if (type == 15) {
            pushRefreshLayout.setReboundDuration(10);
            pushRefreshLayout.autoRefresh();
            gone(requestRelativeLayout);
            visible(pushRelativeLayout);
        } else {
            requestRefreshLayout.setReboundDuration(10);
            requestRefreshLayout.autoRefresh();
            visible(requestRelativeLayout);
            gone(pushRelativeLayout);
        }
    }


    /**
     * Binds every view and builds both lists. It must run before initListener, which attaches
     * listeners to these fields.
     */
    private void initWidget() {
        lineview = findViewById(R.id.lineview);
        night_linear_layout = findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        tvTopicTitle = findViewById(R.id.tv_topic_title);

        linearTopicBtn = findViewById(R.id.linear_topic_btn);
        tvTopicPush = findViewById(R.id.tv_topic_push);
        tvTopicRequest = findViewById(R.id.tv_topic_request);

        pushRelativeLayout = findViewById(R.id.push_relative_layout);
        pushRefreshLayout = findViewById(R.id.push_refreshLayout);
        pushRecyclerView = findViewById(R.id.push_recyclerView);
        pushBtnScrollToTop = (Button) findViewById(R.id.push_btn_scroll_to_top);
        // Returning 300 gives the layout manager extra space to lay out items beyond the visible
        // area before they scroll in.
        pushLinearLayoutManager = new LinearLayoutManager(PersonHomeAllTopicActivity.this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        pushRecyclerView.setHasFixedSize(true);
        pushRecyclerView.setLayoutManager(pushLinearLayoutManager);
        pushTopicAdapter = new PersonHomeTopicAdapter(R.layout.item_topic_person_home, getPushTopicCommentsList);
        // Each adapter keeps a fixed topic type: 15 for push, 14 for request. The tab click
        // handlers set it again when they reuse cached data.
        pushTopicAdapter.setTopicType(15);
        pushTopicAdapter.setMyHomePage(isMyHomePage);
        pushRecyclerView.setAdapter(pushTopicAdapter);

        requestRelativeLayout = findViewById(R.id.request_relative_layout);
        requestRefreshLayout = findViewById(R.id.request_refreshLayout);
        requestRecyclerView = findViewById(R.id.request_recyclerView);
        requestBtnScrollToTop = (Button) findViewById(R.id.request_btn_scroll_to_top);
        requestLinearLayoutManager = new LinearLayoutManager(PersonHomeAllTopicActivity.this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        requestRecyclerView.setHasFixedSize(true);
        requestRecyclerView.setLayoutManager(requestLinearLayoutManager);
        requestTopicAdapter = new PersonHomeTopicAdapter(R.layout.item_topic_person_home, getRequestTopicCommentsList);
        requestTopicAdapter.setTopicType(14);
        requestTopicAdapter.setMyHomePage(isMyHomePage);
        requestRecyclerView.setAdapter(requestTopicAdapter);

    }
    private void initListener() {
        pushRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Evaluated only when the scroll state changes, since onScrolled is empty.
                // Positions 0 to 4 hide the button and 10 or more show it, while 5 to 9 leave it
                // as it was. Example: the button was shown at position 12, and scrolling stops at
                // 7, so it stays visible.
                int lastVisibleItemPosition = pushLinearLayoutManager.findFirstVisibleItemPosition();
                if (lastVisibleItemPosition <= 4) {
                    if (pushBtnScrollToTop != null) {
                        pushBtnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (lastVisibleItemPosition >= 10) {
                    if (pushBtnScrollToTop != null) {
                        pushBtnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        requestRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition = requestLinearLayoutManager.findFirstVisibleItemPosition();
                if (lastVisibleItemPosition <= 4) {
                    if (requestBtnScrollToTop != null) {
                        requestBtnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (lastVisibleItemPosition >= 10) {
                    if (requestBtnScrollToTop != null) {
                        requestBtnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        pushBtnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden here directly rather than left to the scroll-state listener
                // to recompute.
                pushRecyclerView.scrollToPosition(0);
                if (pushBtnScrollToTop != null) {
                    pushBtnScrollToTop.setVisibility(View.GONE);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "推书话题","顶部",
                        100300, 1, "", "", 0, 0, 0);
            }
        });

        requestBtnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecyclerView.scrollToPosition(0);
                if (requestBtnScrollToTop != null) {
                    requestBtnScrollToTop.setVisibility(View.GONE);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "求书话题","顶部",
                        100300, 1, "", "", 0, 0, 0);
            }
        });

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "返回", "关闭",
                        100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        pushRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, the handler shows a toast, stops the dialog and both indicators,
                // and returns. pushPage is left unchanged and no request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"推书话题" ,"刷新" ,
                            100100 ,1 ,"" ,"" ,0 ,0 ,0 );

                    // Resetting to 1 before the call makes getRecommendTopicSuccess clear the old
                    // push items before appending the fresh first page.
                    pushPage = 1;
                    presenter.getTopic(15, uId, true, pushPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        requestRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"求书话题" ,"刷新" ,
                            100100 ,1 ,"" ,"" ,0 ,0 ,0 );

                    requestPage = 1;
                    presenter.getTopic(14, uId, true, requestPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pushRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"推书话题" ,"更多" ,
                            100200 ,1 ,"" ,"" ,0 ,0 ,0 );

                    // Load-more sends the current pushPage without changing it. The page advances
                    // only after a non-empty response, so a failed or empty load asks for the same
                    // page next time.
                    presenter.getTopic(15, uId, true, pushPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        requestRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"求书话题" ,"更多" ,
                            100200 ,1 ,"" ,"" ,0 ,0 ,0 );

                    // Mirrors the push load-more: requestPage is sent unchanged and advanced only
                    // by a non-empty response.
                    presenter.getTopic(14, uId, true, requestPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 推书话题
        tvTopicPush.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so even cached data is not shown while offline.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // If push items are already loaded, they are redisplayed and the tab is switched
                // without a request. Otherwise the loading dialog is shown and page 1 is fetched,
                // and the switch happens when the response arrives.
                if ((getPushTopicCommentsList != null)
                        && (!getPushTopicCommentsList.isEmpty())) {
                    pushTopicAdapter.setNewData(getPushTopicCommentsList);
                    pushTopicAdapter.setTopicType(15);
                    // setTopicBtnColor also swaps the visible container, so this call alone
                    // switches the tab on screen.
                    setTopicBtnColor(15);
                } else {
                    startLodingDialog();
                    pushPage = 1;
                    presenter.getTopic(15, uId, true, pushPage);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source ,"推书话题" ,"推书话题" ,
                        200 ,1 ,"" ,"" ,0 ,0 ,0 );

            }
        }));
        // 求书话题
        tvTopicRequest.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if ((getRequestTopicCommentsList != null)
                        && (!getRequestTopicCommentsList.isEmpty())) {
                    requestTopicAdapter.setNewData(getRequestTopicCommentsList);
                    requestTopicAdapter.setTopicType(14);
                    setTopicBtnColor(14);
                } else {
                    // Same reuse-or-fetch rule as the push tab, applied to the request list with
                    // type 14.
                    startLodingDialog();
                    requestPage = 1;
                    presenter.getTopic(14, uId, true, requestPage);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source ,"求书话题" ,"求书话题" ,
                        200 ,2 ,"" ,"" ,0 ,0 ,0 );

            }
        }));

        pushTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                adapterChildClickListener(adapter, view, position, "推书话题");
            }
        });

        requestTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                adapterChildClickListener(adapter, view, position, "求书话题");
            }
        });

        pushTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // The local type here holds the item's object SN and hides the activity field
                // inside this block. position + 1 is the 1-based index passed to fluxSolvovex.
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                if (commentBean != null) {
                    String commentid = commentBean.getCommentid();
                    String objectType = commentBean.getObjectType();

                    String type = commentBean.getObjectSN();
                    TopicDetailsActivity.start(PersonHomeAllTopicActivity.this, commentid, objectType, type, "TA的话题/话题详情");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"推书话题" ,"话题详情" ,
                            300 ,position + 1 ,type ,commentid , 6 ,0 ,0 );

                }
            }
        });

        requestTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                if (commentBean != null) {
                    String commentid = commentBean.getCommentid();
                    String objectType = commentBean.getObjectType();
                    String type = commentBean.getObjectSN();
                    TopicDetailsActivity.start(PersonHomeAllTopicActivity.this, commentid, objectType, type, "TA的话题/话题详情");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source ,"求书话题" ,"话题详情" ,
                            300 ,position + 1 ,type ,commentid , 6 ,0 ,0 );
                }
            }
        });

    }

    /**
     * Shared by both adapters. Here type is the list label string, not the numeric topic type. The
     * handler returns early when ViewUtils.isDoubleTimeClickLone(1000L) is true or when offline,
     * and otherwise acts on which child view was tapped.
     */
    private void adapterChildClickListener(BaseQuickAdapter adapter, View view, int position, String type) {
        if (ViewUtils.isDoubleTimeClickLone(1000L)) {
            return;
        }

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        CommentBean commentBean = (CommentBean) adapter.getItem(position);
        // The delete tap only opens a confirm dialog. The topic is removed from the list later, in
        // deleteTopicSuccess, after the presenter reports success.
        if (view.getId() == R.id.img_topic_delete) {
            String objectType = commentBean.getObjectType();
            String objectSn = commentBean.getObjectSN();
            String commentid = commentBean.getCommentid();

            SolvovexBookApplication.getInstance().fluxSolvovex(source ,type ,"删除" ,
                    300 ,position + 1 ,objectSn ,commentid , 6 ,0 ,0 );

            showMessageDialog().setMessage(getString(R.string.text10415))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // position is the index captured at tap time. deleteTopicSuccess
                            // removes the item at that same index from the adapter's data.
                            presenter.deleteMyTopic(objectType, objectSn, commentid, position);
                            SolvovexBookApplication.getInstance().fluxSolvovex(source ,type ,"确认" ,
                                    400 ,position + 1 ,objectSn ,commentid , 6 ,0 ,0 );

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex(source ,type ,"取消" ,
                                    300 ,position + 1 ,objectSn ,commentid , 6 ,0 ,0 );

                        }
                    })
                    .show();

        } else if (view.getId() == R.id.linear_one_item) {
            // Opens the first book attached to the topic. Passing 0 makes startBookDetail open
            // BookDetailActivity.
            BookBean mBookBean = commentBean.getBooks().get(0);
            String bookId = mBookBean.getId();
            startBookDetail(bookId, mBookBean.getHome_page(), 0, "TA的话题");

            SolvovexBookApplication.getInstance().fluxSolvovex(source ,type ,"书籍详情" ,
                    300 ,position + 1 ,bookId ,"" , 1 ,0 ,0 );

        } else if (view.getId() == R.id.img_topic_photo) {
            // 获取用户信息
            String userid = commentBean.getUserid();
            /************ 获取他人信息 ************/
            presenter.getCommentUserInfo(userid);

            // The avatar tap only requests the user info. The dialog itself is shown when the
            // presenter answers through setCommentUserInfo.
            SolvovexBookApplication.getInstance().fluxSolvovex(source , type ,"头像" ,
                    300 ,position + 1 ,"" ,"" , 0 ,0 ,0 );

        }
    }

    /**
     * Handles responses for both lists. It first stops the indicators on both layouts and the
     * loading dialog, whichever type was requested.
     */
    @Override
    public void getRecommendTopicSuccess(TopicPersonHomeBean response, int type, boolean isBackground) {
        pushRefreshLayout.finishLoadMore();
        pushRefreshLayout.finishRefresh();
        requestRefreshLayout.finishLoadMore();
        requestRefreshLayout.finishRefresh();
        stopLodingDialog();

        try {
            // Both page counters are checked, not only the one for type. Example: on first open
            // both are 1, so both lists are cleared. Once push has loaded and pushPage is 2, a
            // request-tab fetch clears only the request list.
            if (pushPage == 1) {
                if (getPushTopicCommentsList != null) {
                    getPushTopicCommentsList.clear();
                    pushTopicAdapter.notifyDataSetChanged();
                }
            }
            if (requestPage == 1) {
                if (getRequestTopicCommentsList != null) {
                    getRequestTopicCommentsList.clear();
                    requestTopicAdapter.notifyDataSetChanged();
                }
            }

            List<CommentBean> commentBeanList = response.getComments();
            // A non-empty page just ends load-more. An empty page marks that list as having no
            // more data, so its load-more footer stops offering more.
            if ((commentBeanList != null)
                    && commentBeanList.size() != 0) {
                if (type == 15) {
                    pushRefreshLayout.finishLoadMore();
                }
                if (type == 14) {
                    requestRefreshLayout.finishLoadMore();
                }
            } else {
                if (type == 15) {
                    pushRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (type == 14) {
                    requestRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            if ((commentBeanList != null)
                    && (!commentBeanList.isEmpty())) {
                setTopicBtnColor(type);
                if (type == 15) {
                    if (getPushTopicCommentsList == null) {
                        getPushTopicCommentsList = new ArrayList<>();
                    }
                    // Example: page 1 returns items, so pushPage becomes 2 and the next load-more
                    // asks for page 2.
                    pushPage++;

                    getPushTopicCommentsList.addAll(commentBeanList);
                    pushTopicAdapter.setNewData(getPushTopicCommentsList);

                    gone(requestRelativeLayout);
                    visible(pushRelativeLayout);

                    if (getPushTopicCommentsList.isEmpty()) {
                        dealWeithNoData(false);
                    } else {
                        dealWeithNoData(true);
                    }
                } else {
                    if (getRequestTopicCommentsList == null) {
                        getRequestTopicCommentsList = new ArrayList<>();
                    }
                    requestPage ++;

                    getRequestTopicCommentsList.addAll(commentBeanList);
                    requestTopicAdapter.setNewData(getRequestTopicCommentsList);

                    gone(pushRelativeLayout);
                    visible(requestRelativeLayout);

                    if (getRequestTopicCommentsList.isEmpty()) {
                        dealWeithNoData(false);
                    }else {
                        dealWeithNoData(true);
                    }
                }
            } else if (isBackground) {
                // 列表没有数据时才弹出弹框

                if(type == 15) {
                    // 推书话题
                    if ((getPushTopicCommentsList != null)
                            && (!getPushTopicCommentsList.isEmpty())) {
                        // If the list already holds items, an empty page ends silently, after the
                        // no-more-data state was set above.
                        return;
                    }

                } else if(type == 14){
                    // 求书话题
                    if ((getRequestTopicCommentsList != null)
                            && (!getRequestTopicCommentsList.isEmpty())) {
                        return;
                    }
                }

                //判断是否为我的主页
                if (pushTopicAdapter.isMyHomePage()) {
                    showMessageDialog().setMessage(type == 15
                            ? getString(R.string.text10419) : getString(R.string.text10418))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    if (type == 15) {
                                        //去推书话题
                                        PushBookTopicActivity.start(PersonHomeAllTopicActivity.this, "TA的话题");
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source ,"没有推书话题" ,"推书话题" ,
                                                400 ,2 ,"" ,"" ,0 ,0 ,0 );
                                    } else {
                                        //去求书话题
                                        startNewActivity(RequestBookTopicActivity.class);
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source ,"没有求书话题" ,"求书话题" ,
                                                400 ,2 ,"" ,"" ,0 ,0 ,0 );
                                    }
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    if (type == 15) {
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source ,"没有推书话题" ,"取消" ,
                                                400 ,1 ,"" ,"" ,0 ,0 ,0 );
                                    } else {
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source ,"没有求书话题" ,"取消" ,
                                                400 ,1 ,"" ,"" ,0 ,0 ,0 );
                                    }
                                }
                            })
                            .show();
                } else {
                    ToastUtils.showShort(type == 15
                            ? getString(R.string.text10417) : getString(R.string.text10416));
                }
            } else if (this.type == 14) {
                //无数据时加载另一类话题
                presenter.getTopic(15, uId, false, pushPage);
            } else {
                presenter.getTopic(14, uId, false, requestPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteTopicSuccess(BaseResponse response, String type, int position) {
        pushRefreshLayout.finishLoadMore();
        pushRefreshLayout.finishRefresh();
        requestRefreshLayout.finishLoadMore();
        requestRefreshLayout.finishRefresh();
        stopLodingDialog();
        if (response != null) {
            String msg = Base64Utils.getFromBASE64(response.getMsg());
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.text10420) : msg);
        }
        if (pushTopicAdapter != null) {
            if (StringUtils.stringToInt(type) == 15) {
                // Removes the item at the index captured when delete was tapped, then passes the
                // same list back to the adapter. When the list becomes empty, the no-data panel is
                // shown.
                List<CommentBean> list = pushTopicAdapter.getData();
                list.remove(position);
                pushTopicAdapter.setNewData(list);
                if(list != null && !list.isEmpty()){
                    dealWeithNoData(true);
                }else {
                    dealWeithNoData(false);
                }
            } else {
                List<CommentBean> list = requestTopicAdapter.getData();
                list.remove(position);
                requestTopicAdapter.setNewData(list);
                if(list != null && !list.isEmpty()){
                    dealWeithNoData(true);
                }else {
                    dealWeithNoData(false);
                }
            }
        }

    }

    /**
     * 弹出用户资料框
     */
    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        // A null bean shows nothing.
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // After the base handling, every indicator and the dialog are stopped. The shared no-data
        // panel is shown only when both lists are null or empty; if either holds items, it is left
        // unchanged.
        super.setOnCodeError(response);
        pushRefreshLayout.finishLoadMore();
        pushRefreshLayout.finishRefresh();
        requestRefreshLayout.finishLoadMore();
        requestRefreshLayout.finishRefresh();
        stopLodingDialog();
        if((getRequestTopicCommentsList!=null) && !getRequestTopicCommentsList.isEmpty()){

        }else if((getPushTopicCommentsList!=null) && !getPushTopicCommentsList.isEmpty()){

        }else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnError(int errorCode, String msg) {
        // Unlike setOnCodeError, this leaves the no-data panel untouched.
        super.setOnError(errorCode, msg);
        pushRefreshLayout.finishLoadMore();
        pushRefreshLayout.finishRefresh();
        requestRefreshLayout.finishLoadMore();
        requestRefreshLayout.finishRefresh();
        stopLodingDialog();
    }

    /**
     * 设置话题切换按钮状态
     */
    public void setTopicBtnColor(int type) {
        if (type == 15) {
            tvTopicPush.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_20);
            tvTopicPush.setTextColor(getResources().getColor(R.color.white));
            tvTopicRequest.setBackgroundResource(R.drawable.shape_solid_f0f0f0_radius_20);
            tvTopicRequest.setTextColor(getResources().getColor(R.color.color_666666));
            gone(requestRelativeLayout);
            visible(pushRelativeLayout);
        } else {
            tvTopicPush.setBackgroundResource(R.drawable.shape_solid_f0f0f0_radius_20);
            tvTopicPush.setTextColor(getResources().getColor(R.color.color_666666));
            tvTopicRequest.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_20);
            tvTopicRequest.setTextColor(getResources().getColor(R.color.white));
            gone(pushRelativeLayout);
            visible(requestRelativeLayout);
        }
    }

    /**
     * 进入到书籍详情页面
     */
    private void startBookDetail(String bookId, int home_page, int type, String refer) {
        if (type == 0) {
            BookDetailActivity.startBookDetailActivity(this, bookId, home_page, refer);
        } else {
            AlbumDetailActivity.startAlbumDetailActivity(this, bookId, home_page,"", "", refer);
        }
    }


    //没有数据动态展示
    public void dealWeithNoData(boolean ismatch){
        if(ismatch){
            noDataLy.setVisibility(View.GONE);
        }else{
            if(!NetworkUtil.isConnect(AppUtils.getContext())){
                textHint.setText(R.string.net_error_relink);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
            }else {
                textHint.setText(R.string.text10265);
                noDataImg.setImageResource(R.mipmap.comment_no_data);
                noDataLy.setVisibility(View.VISIBLE);
            }
        }
        gone(seeMore);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_person_home_all_topic;
    }
    @Override
    protected void  nightModeChange(){
        // The inherited nightMode is refreshed from ReadSettingManager first, because every
        // resource swap below and initImmersionBar read it.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left,
                R.mipmap.back_material_white, headerLeftTv);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333,R.color.white,tvTopicTitle);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,R.color.color_1c1c1c,night_linear_layout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0,R.color.color_0e0e0e,lineview);

        // Both adapters are told about the mode change.
        if (pushTopicAdapter != null)
            pushTopicAdapter.setNightMode(nightMode);
        // The null checks let this run before initWidget has built the adapters.
        if (requestTopicAdapter != null)
            requestTopicAdapter.setNightMode(nightMode);

        // Rerun last so the status and navigation bar colours follow the nightMode value set
        // above.
        initImmersionBar();
    }
}
