/*
 * Shows a three-column grid of category tags in one of three modes, chosen by the name passed at
 * launch: an editable list of liked categories kept in SPUtils, or tags fetched from one of two
 * label endpoints through KindTagPresenter. getExtrasData sets sexKey and the header buttons.
 * initView then builds the grid and either loads the saved list or starts the request. The
 * presenter reports back through setKindBeanList, setOnError or setOnCodeError, which rebuild the
 * adapter and switch between the grid and the empty-state panel. In the liked mode, imgDelete and
 * tvOk toggle the adapter's delete mode and write the list back, and a LikeKindEvent posted on
 * destroy makes each receiver redraw its grid.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.LikeKindEvent;
import com.velbevo.book.presenter.KindTagPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.bookshelftab.LikeKindTagAdapter;
import com.velbevo.book.view.iview.IKindTagView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeKindActivity extends SolvovexBaseActivity<IKindTagView, KindTagPresenter> implements IKindTagView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.img_delete)
    ImageView imgDelete;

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

    private String name;
    /**
     * Value 2 loads the GetBoyLabel tags and value 3 the GetGirlLabel tags; the value is also
     * passed to the adapter and read again when seeMore retries.
     */
    private int sexKey = 1;//1代表喜欢分类

    /**
     * Replaced by a new instance on each setRecyclerViewAdapter call, so a delete mode set on the
     * old adapter does not survive a reload.
     */
    private LikeKindTagAdapter likeKindTagAdapter;
    /**
     * Holds the last list shown; the error callbacks use whether it is null to decide if the grid
     * stays visible.
     */
    private List<KindBean> kindBeanList;
    private RecyclerView.OnScrollListener onScrollListener;
    BaseQuickAdapter<KindBean, BaseViewHolder> mAdapter;

    private GridLayoutManager gridLayoutManager;
    private int spanCount;
    private int leftRight;
    private int topBottom;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen; any failure is only
     * logged, so the caller gets no signal.
     */
    public static void startLikeKindActivity(Context context, String name) {
        try {
            Intent intent = new Intent(context, LikeKindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", name);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        // The views must already be bound, since this toggles tvOk and imgDelete, and name must be
        // set before initPresenter builds the presenter from it.
        name = getIntent().getStringExtra("name");
        // Only the liked-category mode shows imgDelete as the way into edit mode; tvOk starts
        // hidden and appears once editing begins.
        if (AppUtils.getContext().getString(R.string.text1734).equals(name)) {
            sexKey = 1;
            tvOk.setText(getString(R.string.finished));
            visible(imgDelete);
            gone(tvOk);
        } else if (AppUtils.getContext().getString(R.string.text1908).equals(name)) {
            sexKey = 2;
            gone(tvOk, imgDelete);
        } else {
            // Any other name, including null, falls back to mode 3.
            sexKey = 3;
            gone(tvOk, imgDelete);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_like_kind;
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    public KindTagPresenter initPresenter() {
        return new KindTagPresenter(name);
    }

    @Override
    public void initView() {
        headerTitleTv.setText(name);
        // Pull gestures are off; a reload only starts from seeMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // These three values are also handed to the adapter in setRecyclerViewAdapter, not only to
        // the divider.
        spanCount = 3;
        leftRight = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        topBottom = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        gridLayoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        //从文件中获取缓存到喜欢的分类
        if (sexKey == 1) {
            // Stored order is the reverse of display order: a saved [A, B, C] shows as [C, B, A],
            // and tvOk reverses a copy back before saving. A null or empty list goes to the
            // adapter unchanged.
            kindBeanList = SPUtils.getInstance().getList("sex_kind", KindBean.class);
            if (kindBeanList != null && !kindBeanList.isEmpty()) {
                Collections.reverse(kindBeanList);
            }
            setRecyclerViewAdapter(kindBeanList);
        } else if (sexKey == 2) {
            // Request code 0 is also used by the seeMore retry; the result arrives later in
            // setKindBeanList or in an error callback.
            presenter.getCommonData("xml/GetBoyLabel.htm", 0);
        } else {
            presenter.getCommonData("xml/GetGirlLabel.htm", 0);
        }

        initListener();
    }

    private void setRecyclerViewAdapter(List<KindBean> mData) {
        // Builds a fresh adapter with the current sexKey and grid metrics and swaps it in, so each
        // load replaces the previous adapter and its state.
        likeKindTagAdapter = new LikeKindTagAdapter(R.layout.item_kind_tag_textview
                , mData, sexKey, spanCount, leftRight, topBottom);
        recyclerView.setAdapter(likeKindTagAdapter);

    }

    @Override
    public void setKindBeanList(List<KindBean> kindBeanList) {
        this.kindBeanList = kindBeanList;
        refreshLayout.finishRefresh();
        setRecyclerViewAdapter(kindBeanList);
        // Only a null list counts as missing: an empty non-null list hides the empty-state panel
        // and shows an empty grid.
        dealWeithNoData(kindBeanList != null);
    }

    @Override
    public void setOnError(int requestCode, String errorMsg) {
        refreshLayout.finishRefresh();
        // If an earlier load succeeded, the grid stays up and only the toast reports the error;
        // otherwise the offline or empty panel is shown.
        if (kindBeanList != null) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        refreshLayout.finishRefresh();
        if (kindBeanList != null) {
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
        // Error codes in a response go to a dialog instead of a toast.
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
    }

    private void initListener() {

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        /**
         * 完成
         */
        tvOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves delete mode: swaps the two buttons back and redraws every item with
                // delete mode off.
                tvOk.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);
                if (likeKindTagAdapter != null) {
                    likeKindTagAdapter.setDelete(false);
                    likeKindTagAdapter.notifyDataSetChanged();
                    // Copies the list before reversing, so the adapter's own list keeps display
                    // order; an empty or null list is saved as null under the same key initView
                    // reads.
                    List<KindBean> list = likeKindTagAdapter.getKindBeanList();
                    List<KindBean> kindBeanList = null;
                    if (list != null && !list.isEmpty()) {
                        kindBeanList = new ArrayList<>();
                        kindBeanList.addAll(list);
                        Collections.reverse(kindBeanList);
                    }
                    //完成后存在本地
                    SPUtils.getInstance().put("sex_kind", kindBeanList);
                }
            }
        }));
        imgDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters delete mode; nothing is saved until tvOk is pressed, so leaving through
                // headerLeftTv keeps the list stored earlier.
                tvOk.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
                if (likeKindTagAdapter != null) {
                    likeKindTagAdapter.setDelete(true);
                    likeKindTagAdapter.notifyDataSetChanged();
                }
            }
        }));

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Visibility is updated only when the scroll state changes, not on every scrolled
                // pixel.
                super.onScrollStateChanged(recyclerView, newState);
                final int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // Each item is one span wide in three columns, so the first visible position is a
                // row start: 0 or 3 hides the button, and 6 or later shows it. The button
                // therefore appears once the third row reaches the top.
                if (firstVisibleItemPosition <= 4) {
                    // The null checks cover callbacks that arrive after unbind has cleared the
                    // bound field.
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 5) {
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
                // Jumps without animation, then hides the button directly, since no scroll-state
                // change may follow the jump.
                recyclerView.scrollToPosition(0);

                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created lazily in onDestroy and reused for the post.
     */
    LikeKindEvent likeKindEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeKindEvent likeKindEvent) {
        // Only redraws the current adapter; the data itself is not reloaded.
        if (likeKindTagAdapter != null) {
            likeKindTagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 处理空页面
     */
    public void dealWeithNoData(boolean isHaveData) {
        if (isHaveData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // The offline case and the empty case share the seeMore label but differ in hint text
            // and image.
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
        // The listener is replaced on every call, so only one retry handler is active; it is set
        // even when data is present and the panel is hidden.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap stops here with a toast and leaves the panel as it is.
                if (!NetworkUtil.isConnect(LikeKindActivity.this)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A short rebound and autoRefresh show the loading header even though pull refresh
                // is disabled; finishRefresh in the callbacks ends it.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
                // Mode 1 reads from local storage and has no request to repeat.
                if (sexKey == 2) {
                    presenter.getCommonData("xml/GetBoyLabel.htm", 0);
                } else if (sexKey == 3) {
                    presenter.getCommonData("xml/GetGirlLabel.htm", 0);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {

        try {
            if (likeKindEvent == null) {
                likeKindEvent = new LikeKindEvent();
            }
            // Posted before super.onDestroy so subscribers can redraw after the saved list may
            // have changed here; any exception is only printed.
            EventBus.getDefault().post(likeKindEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
