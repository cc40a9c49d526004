/*
 * Shows the list of books for one category tag: a URL and title come in through the launching
 * Intent, and each refresh asks KindTagPresenter to load that URL. The presenter reports back
 * through the IKindTagView callbacks, which end the refresh animation and switch between the
 * RecyclerView and a no-data panel. The kindBeanList field holds the last list that arrived, so a
 * later failed refresh still shows the old results instead of the empty panel. A scroll-to-top
 * button appears once the list is scrolled past its first five rows.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.KindTagPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.KindGetTagAdapter;
import com.velbevo.book.view.iview.IKindTagView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 分类标签书籍列表，显示效果相同，请求的URL不同
 */
public class KindTagActivity extends SolvovexBaseActivity<IKindTagView, KindTagPresenter> implements IKindTagView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    String url = "";
    String title = "";
    private KindGetTagAdapter mAdapter;

    private RecyclerView.OnScrollListener onScrollListener;
    private WrapContentLinearLayoutManager linearLayoutManager;

    boolean defaultTag = true;
    private List<KindBean> kindBeanList;

    @Override
    public int getLayoutID() {
        return R.layout.activity_kindtag;
    }

    /**
     * Builds the Intent with the "url" and "title" extras that getExtrasData reads back. NEW_TASK
     * is set so a non-Activity context can also start the screen.
     */
    public static void startKindTagActivity(Context context, String url,String title) {
        try {
            Intent intent = new Intent(context, KindTagActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);//網址
            intent.putExtra("title", title);//標題
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // Both values replace the empty-string defaults, and a missing key leaves null.
        url = extras.getString("url");
        title = extras.getString("title");
    }

    @Override
    public KindTagPresenter initPresenter() {
        // The presenter gets whatever title holds at this point, which is the empty default if the
        // extras have not been read yet.
        return new KindTagPresenter(title);
    }

    @Override
    public void initView() {
        headerTitleTv.setText(title);
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("分类", title, "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        // Only pull-to-refresh is used; the whole list comes back in one request.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // kindBeanList is still null here, and the real data arrives later through setNewData in
        // setKindBeanList.
        mAdapter = new KindGetTagAdapter(R.layout.item_kind_get_type, kindBeanList, title,mContext);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 首次加载为 0，之后的下拉刷新为 1
                int type = defaultTag ? 0 : 1;
                defaultTag = false;
                // The offline check applies only to type 1, so the first load is always sent. A
                // pull made while offline just closes the refresh animation without sending a
                // request.
                if (type == 1 && !NetworkUtil.isConnect(KindTagActivity.this)) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.getCommonData(url, type);

                SolvovexBookApplication.getInstance().fluxSolvovex("分类", title, "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });

        // A 10 ms rebound makes the programmatic refresh start almost at once. autoRefresh then
        // calls onRefresh above, which loads the first page.
        refreshLayout.setReboundDuration(10);
        refreshLayout.autoRefresh();

        initListener();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button is updated only when the scroll state changes, not on every
                // onScrolled. For example, if the first visible row is 7 when scrolling stops, the
                // button is shown; if it is 3, the button is hidden.
                if (firstVisiblePosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisiblePosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden right away, because a jump with scrollToPosition may not
                // trigger the state-change callback that would hide it.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }


                SolvovexBookApplication.getInstance().fluxSolvovex("分类", title, "顶部", 100300, 1, "", "", 0, 0, 0);

            }
        });
    }

    @Override
    public void setKindBeanList(List<KindBean> kindBeanList) {
        // Storing the list lets the error callbacks below tell whether there is earlier data to
        // keep on screen.
        this.kindBeanList = kindBeanList;
        refreshLayout.finishRefresh();
        // Any non-null list counts as success, so an empty list shows an empty RecyclerView rather
        // than the no-data panel.
        if (kindBeanList != null) {
            mAdapter.setNewData(kindBeanList);
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnError(int code, String msg) {
        refreshLayout.finishRefresh();
        // With no data so far, the no-data panel is shown; otherwise the previous list stays
        // visible and only the toast reports the error.
        if (kindBeanList != null) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // The base class handles the response first; this override then stops the spinner and sets
        // the visible state by the same rule as setOnError.
        super.setOnCodeError(baseResponse);
        refreshLayout.finishRefresh();

        if (kindBeanList != null) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
    }

    public void dealWeithNoData(boolean isSuccess) {
        if (isSuccess) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            // Connectivity is checked when the panel is shown, to choose between the network-error
            // hint and icon and the empty-data hint and icon.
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

        // A new listener is set on each call and replaces the previous one. Retrying while offline
        // only shows a toast; otherwise it starts the same auto-refresh as initView, which sends
        // type 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(KindTagActivity.this)) {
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
        // Reads the current night setting again, then restyles the background, the no-data panel,
        // the title bar and the adapter rows to match it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        // The adapter is created in initView, so it may still be null when this is called.
        if (mAdapter != null) {
            mAdapter.setNightMode(nightMode);
        }
    }


}
