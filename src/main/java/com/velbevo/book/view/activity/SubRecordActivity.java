/*
 * Lists the chapter purchases recorded for one book, one page at a time, in a pull-to-refresh list
 * headed by the book title. The book id, title and an optional label arrive as intent extras. Each
 * refresh, load-more or first load asks the presenter for a page number. The presenter answers
 * through setSubRecordList, which either replaces or extends the one list shared with the adapter
 * and then advances the page counter. When a first page comes back empty or null, a placeholder
 * panel appears; it shows a network-error variant with a retry link when offline.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SubRecordPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISubRecordView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SubRecordActivity extends SolvovexBaseActivity<ISubRecordView, SubRecordPresenter> implements ISubRecordView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    private List<BookChapterDto> subRecordBeanList;
    private String id;
    private String preTitle;
    private BaseQuickAdapter<BookChapterDto, BaseViewHolder> mAdapter;
    private String bookName;
    private int page = 0;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;


    /**
     * The extras keys written here must match the ones getExtrasData reads. FLAG_ACTIVITY_NEW_TASK
     * lets the caller pass a non-activity context.
     */
    public static void startSubRecordAcivity(Context mContext, String id, String bookName, String preTitle) {
        Intent intent = new Intent(mContext, SubRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        intent.putExtra("preTitle", preTitle);
        intent.putExtra("bookName", bookName);
        mContext.startActivity(intent);
    }

    @Override
    public void getExtrasData(Bundle extras) {
        id = extras.getString("id");
        preTitle = extras.getString("preTitle");
        bookName = extras.getString("bookName");
    }

    /**
     * Depends on preTitle already being read from the extras. A null or empty value falls back to
     * the fixed label; any other value is passed through unchanged.
     */
    @Override
    public SubRecordPresenter initPresenter() {
        if (TextUtils.isEmpty(preTitle)) {
            return new SubRecordPresenter("章节订阅详情");
        } else {
            return new SubRecordPresenter(preTitle);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_sub_record;
    }

    @Override
    public void initView() {
        // The list is created once and handed to the adapter below, so later clear/addAll calls in
        // setSubRecordList change what the adapter shows without rebinding it.
        if (subRecordBeanList == null) {
            subRecordBeanList = new ArrayList<>();
        }
        headerTitleTv.setText(getString(R.string.text20033));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("章节订阅详情", "返回", "关闭", 100, 1, id, "", 1, 0, 0);
                finish();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<BookChapterDto, BaseViewHolder>(R.layout.item_sub_record, subRecordBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookChapterDto item) {
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_price = (TextView) helper.getView(R.id.tv_price);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                // The chapter name is stored Base64-encoded and is decoded before display; price
                // and pay date are shown as received.
                String chapterName = Base64Utils.getFromBASE64(item.getName());
                tv_name.setText(getString(R.string.text20035) + "：" + chapterName);
                tv_price.setText(item.getPrice() + "VIP" + getString(R.string.text20034));
                tv_time.setText(getString(R.string.text20036) + "：" + item.getPaydate());
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);

            }
        };
        recyclerView.setAdapter(mAdapter);
        // The header becomes adapter position 0, so every record row sits one position lower in
        // the layout manager's counting.
        View headerView = View.inflate(AppUtils.getContext(), R.layout.item_sub_record_header, null);
        TextView tv_name = (TextView) headerView.findViewById(R.id.tv_header_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
        tv_name.setText("《" + bookName + "》");
        mAdapter.addHeaderView(headerView);

        // Visibility is only rechecked when the scroll state changes, not on every scrolled pixel.
        // Because the header counts as position 0, the button appears once the fifth record
        // (position 5) is the first visible row. An empty list reports NO_POSITION (-1), which
        // also hides it.
        RecyclerView.OnScrollListener backTopScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstItemPosition <= 4) {
                    if (null != btnScrollToTop) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstItemPosition >= 5) {
                    if (null != btnScrollToTop) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(backTopScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("章节订阅详情", "顶部", "顶部", 100300, 1, id, "", 1, 0, 0);
                // Jumps straight to the header with no animation, then hides the button at once
                // rather than waiting for the next scroll-state change.
                recyclerView.scrollToPosition(0);
                if (null != btnScrollToTop) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Both spinners are stopped before the request is even sent; progress is shown by
                // the loading dialog that getSubRecordList opens instead.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //刷新
                SolvovexBookApplication.getInstance().fluxSolvovex("章节订阅详情", "刷新", "刷新", 100100, 1, id, "", 1, 0, 0);
                // A refresh restarts at page 1, so the next response replaces the whole list
                // instead of appending to it.
                page = 1;
                getSubRecordList(id, page + "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("章节订阅详情", "加载", "加载", 100200, 1, id, "", 1, 0, 0);
                // Load-more requests the current counter unchanged, because setSubRecordList
                // already advanced it after the last good response. For example, after the first
                // load the counter is 2, so this asks for page 2.
                getSubRecordList(id, page + "");
            }
        });
        // The first load uses the same path as a refresh: page 1, which replaces the initially
        // empty list.
        page = 1;
        getSubRecordList(id, page + "");
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * The page argument shadows the field and is already a string. The presenter is expected to
     * call back into setSubRecordList.
     */
    private void getSubRecordList(String id, String page) {
        startLodingDialog();
        presenter.getSubRecordList(id, page + "");
    }

    /**
     * Both error callbacks only delegate to the base activity.
     */
    @Override
    public void setOnError(int type, String message) {
        super.setOnError(type, message);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void setSubRecordList(List<BookChapterDto> subRecordList) {
        stopLodingDialog();
        if (subRecordList == null) {
            if (page == 1 && subRecordBeanList.size() < 1) {
                dealWeithNoData(false);
            } else {
                dealWeithNoData(true);
            }
            return;
        }
        // Page 1 discards old rows, so a refresh after scrolling through three pages shows only
        // the fresh first page.
        if (this.page == 1) {
            subRecordBeanList.clear();
            subRecordBeanList.addAll(subRecordList);
        } else {
            subRecordBeanList.addAll(subRecordList);
        }
        mAdapter.notifyDataSetChanged();
        if (page == 1 && subRecordBeanList.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // The counter advances even if the returned page is empty.
        page++;
    }

    /**
     * Passing true hides the placeholder panel and passing false shows it. Offline, the panel
     * shows the network-error image and the retry link; online, it shows the empty-data image and
     * hides the link. The retry text is the same in both cases.
     */
    public void dealWeithNoData(boolean isShow) {
        if (isShow) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                texthint.setText(R.string.text20038);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every call. A click checks the network first, then triggers
        // autoRefresh, which fires the refresh listener above and so reloads page 1. The short
        // rebound duration keeps that animation brief.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        //无数据图标
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);
    }
}
