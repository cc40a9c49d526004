/*
 * Shows a paged, pull-to-refresh list of books in a RecyclerView, asking the presenter for data
 * and getting the results back through the ICommonListView callbacks setBookBeanList, setOnError
 * and setOnCodeError. The loaded books build up in allBookList, one list shared with the adapter
 * and handed to it again after each successful load; a refresh empties it first. On every resume,
 * bookmarked book ids are read from the local database on an IO thread and given to the adapter.
 * preTitle is read when initPresenter builds the presenter and path is read on every request, so
 * setInitData and setPath need to run before the presenter is created and initView sends the first
 * request. EventBus events trigger a refresh back to the top or a play-state update in the
 * adapter.
 */
package com.velbevo.book.view.fragment.choicetab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.AllSubscriptionEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.CommonListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.RebateFreeActivity;
import com.velbevo.book.view.adapter.bookshelftab.RebateFreeListAdapter;
import com.velbevo.book.view.iview.ICommonListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebateFreeFragment extends SolvovexBaseFragment<ICommonListView, CommonListPresenter> implements ICommonListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    private RebateFreeListAdapter mAdapter;
    /**
     * Set to 1 by the initial load and by each refresh, and raised by one on each load more; here
     * it is only passed to the application call in onLoadMore, not to the presenter.
     */
    private int page = 1;
    private String source;
    private String sourceSub;
    /**
     * The same instance is given to the adapter's constructor and to setNewData, and a refresh
     * clears it in place, so the adapter and this fragment always see the same items.
     */
    private List<BookBean> allBookList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;

    private String title = "";
    private String url = "";
    /**
     * Second argument of every getCommonData call; it stays null until setPath is called.
     */
    private String path;
    private String preTitle;

    @Override
    protected CommonListPresenter initPresenter() {
        // The presenter gets the preTitle reference held at this moment, so a later setInitData
        // call does not reach it.
        return new CommonListPresenter(preTitle);
    }

    public RebateFreeFragment() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 传页面的初始化数据
     */

    public void setInitData(String title, String preTitle, String source, String sourceSub) {
        this.title = title;
        this.preTitle = preTitle;
        this.source = source;
        this.sourceSub = sourceSub;
    }

    @Override
    protected void initView() {
        // The adapter is built over allBookList with fixed labels and numbers; later loads add to
        // that list and call setNewData.
        mAdapter = new RebateFreeListAdapter(allBookList, "爆款限免", "限时免费",200,1);
        // Returning 300 from getExtraLayoutSpace makes the layout manager lay out 300 pixels
        // beyond the visible area, so items are ready before they scroll into view.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // The loading dialog is closed again by whichever of setBookBeanList, setOnError or
        // setOnCodeError answers the first request.
        startLodingDialog();
        initData();
        initListener();
    }

    /**
     * One list is reused: it is cleared and refilled on each resume, and this same instance is
     * handed to the adapter.
     */
    final List<String> markBookIds = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        getMarkBookIds();
    }

    private void getMarkBookIds() {
        try {
            // The clear happens right away on the calling thread; ids are added back later in
            // onSuccess, on the main thread.
            markBookIds.clear();
            Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
                        @Override
                        public void subscribe(SingleEmitter<List<BookMarkModel>> e) throws Exception {
                            // subscribeOn runs this database query on an IO thread, and observeOn
                            // delivers the result on the main thread, where the adapter can be
                            // touched.
                            e.onSuccess(LitepaldbUtils.getInstance().seleteBookMarkAll2());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<List<BookMarkModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<BookMarkModel> bookBeanList) {
                            // A null or empty result leaves the list empty, but the adapter still
                            // receives it below, so earlier bookmark marks are dropped.
                            if (bookBeanList != null && !bookBeanList.isEmpty()) {
                                for (int i = 0; i < bookBeanList.size(); i++) {
                                    String id = bookBeanList.get(i).getBookId();
                                    markBookIds.add(id);
                                }
                            }
                            if (null != mAdapter) {
                                mAdapter.setBookMarkId(markBookIds);
                            }
                        }

                        // A failed query is ignored and leaves markBookIds empty.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is only checked when the scroll state changes, not on every pixel. A
                // first visible position of 5 or more shows the button (5 shows it, 4 hides it);
                // NO_POSITION (-1) on an empty list hides it too.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (findFirstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.GONE);
                } else if (findFirstVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        /**
         * 直接回到顶部
         */
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("爆款限免_限时免费", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                // Jumps straight to the first item without a smooth scroll; the button is hidden
                // at once since the list is back at the top.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, both indicators are finished so the header or footer does not stay
                // spinning, and no request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("爆款限免_限时免费", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                page = 1;
                // The third argument is 1 here, while initData and load more pass 0.
                presenter.getCommonData(1, path, 1, "");

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the request, so the call below gets the number of the page
                // about to load.
                page++;
                SolvovexBookApplication.getInstance().fluxSolvovex("爆款限免_限时免费", "加载", "加载", 100200, page, "", "", 0, 0, 0);
                presenter.getCommonData(1, path, 0, "");
            }
        });


    }


    /**
     * Loads the first page: it resets the page counter and hides the scroll-to-top button, since
     * the list starts at the top.
     */
    public void initData() {
        if (btnScrollToTop != null)
            btnScrollToTop.setVisibility(View.GONE);
        page = 1;
        presenter.getCommonData(1, path, 0, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.rebate_refresh_recycler;
    }


    @Override
    public void setBookBeanList(List<BookBean> dataList, int flag) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // A flag of 1 means a refresh: the old items are cleared in place, so new data replaces
        // them instead of being added after them.
        if (flag == 1) {///刷新
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
            }
        }
        // No items means the end of the list. After a refresh the emptied list and the empty view
        // are shown before returning.
        if (dataList == null || dataList.size() == 0) {
            // Marks the footer as having no more data, so further load more is blocked until the
            // next refresh.
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (flag == 1) {
                mAdapter.setNewData(allBookList);
                dealWeithNoData(false);
            }
            return;
        } else {
            refreshLayout.finishLoadMore();
            for (int i = 0; i < dataList.size(); i++) {
                BookBean commonModel = dataList.get(i);
                // Items whose id is "0" get item type 3 and all others type 4; for example ids
                // "0", "57" become 3, 4. A null id gives 4, since "0".equals(null) is false.
                if ("0".equals(commonModel.getId())) {
                    commonModel.setItemType(3);
                } else {
                    commonModel.setItemType(4);
                }
                allBookList.add(commonModel);
            }
            if (allBookList != null && !allBookList.isEmpty()) {
                dealWeithNoData(true);
                mAdapter.setNewData(allBookList);
            } else {
                dealWeithNoData(false);
            }
        }

    }

    @Override
    public void setOnError(int errorcode, String error) {
        // Items already loaded stay visible; only an empty list switches to the no-data or offline
        // view.
        ToastUtils.showShort(error);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList != null && !allBookList.isEmpty()) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList != null && !allBookList.isEmpty()) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        try {
            // If the host is not a RebateFreeActivity, the cast throws ClassCastException, which
            // the catch below swallows, so no dialog is shown.
            RebateFreeActivity rebateFreeActivity = (RebateFreeActivity) getActivity();
            if (rebateFreeActivity != null)
                SolvovexErrorDialog.getInstance().showMessageDialog(rebateFreeActivity.showMessageDialog(), response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true shows the list; false hides it and fills the empty view, using the network-error text
     * and icon when offline and the empty-data text and icon otherwise.
     */
    public void dealWeithNoData(boolean isShow) {
        if (isShow) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(getString(R.string.net_error_relink));
                seeMore.setText(getString(R.string.text10070));
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(String.format(getString(R.string.text10571)));
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Whichever branch ran, seeMore ends up hidden, and its click listener is set again on
        // every call.
        seeMore.setVisibility(View.GONE);
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                refreshLayout.setReboundDuration(10);
                // autoRefresh plays the pull-down animation and calls the OnRefreshListener above,
                // so the tap goes through the same path as a manual refresh; the rebound duration
                // of 10 shortens that animation.
                refreshLayout.autoRefresh();
            }
        }));


    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllSubscriptionEvent bookEvent) {
        // Refreshes the list and jumps back to the first item.
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
        // Reads the current setting each time, then switches the root background, the empty-view
        // background and the adapter to match.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, relativeLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);
        if (null != mAdapter) {
            mAdapter.setNightMode();
        }
    }


    /**
     * 更改书籍播放后 修改状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent bookEvent) {
        if (bookEvent != null) {
            int type = bookEvent.getType();
            // Only event types 13 and 12 update the adapter; other types and a null event are
            // ignored.
            if (mAdapter != null && (type == 13 || type == 12)) {
                mAdapter.changeBookPlayListener();
            }
        }
    }

    private String tempEndtime = "";

}
