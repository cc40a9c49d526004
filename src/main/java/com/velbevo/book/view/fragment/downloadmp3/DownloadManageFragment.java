/*
 * Shows the user's downloaded MP3 items in a paged, pull-to-refresh list and lets them select
 * several and delete them. The presenter fetches pages through getDataList and answers through
 * setBookList or the error callbacks. setBookList merges each page into allDownloadMP3List, the
 * same list the adapter displays. A long click, the trash icon or select-all puts the adapter into
 * checkbox mode, and each selection change updates the parallel lists selectIds and selectBookIds,
 * then calls selectAllOrCancelAll to refresh the header. A confirmed delete sends both lists to
 * the presenter, and deleteBookSuccess reloads the list and notifies other subscribers through
 * EventBus.
 */
package com.velbevo.book.view.fragment.downloadmp3;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.DownloadDeleteBookEvent;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.presenter.DownLoadMP3ManagePresenter;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.adapter.downloadmp3.CommonDlMP3ManageAdapter;
import com.velbevo.book.view.iview.IDownloadMP3Manage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * MP3下载管理页面 <br>
 */
public class DownloadManageFragment extends SolvovexBaseFragment<IDownloadMP3Manage.IDownloadBookManage, DownLoadMP3ManagePresenter> implements IDownloadMP3Manage.IDownloadBookManage {

    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.linear_delete)
    LinearLayout linearDelete;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    // 无数据展示
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;


    /**
     * Backing list handed to the adapter in initView, so adding to or clearing it changes what the
     * adapter shows once it is notified; the positions in the click callbacks index into this
     * list.
     */
    List<DownloadMP3> allDownloadMP3List = new ArrayList<>();
    private String title = "";
    private CommonDlMP3ManageAdapter dlMP3Adapter;
    /**
     * Reused for each list-refresh broadcast posted after a delete, and created again in
     * deleteBookSuccess if it is null.
     */
    private DownloadManageEvent event;
    /**
     * Reused for each broadcast sent from deleteToRefresh, created on first use.
     */
    private DownloadDeleteBookEvent event2;
    /**
     * Set to this fragment in initView; the refresh and load-more listeners read its context for
     * the network check.
     */
    private DownloadManageFragment INSTANCE;
    BandyBeanEvent bandyBeanEvent;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Number of the last page applied by setBookList; refresh resets it to 1 and load-more asks
     * for page + 1.
     */
    int page = 1;

    private LinearLayoutManager linearLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded;
    }

    @Override
    public DownLoadMP3ManagePresenter initPresenter() {
        return new DownLoadMP3ManagePresenter();
    }

    @Override
    protected void nightModeChange() {
    }

    /**
     * The bound view fields must already be set when this runs, because the listeners wired at the
     * end attach to them directly.
     */
    @Override
    public void initView() {
        INSTANCE = this;
        event = new DownloadManageEvent();

        dlMP3Adapter = new CommonDlMP3ManageAdapter(R.layout.comm_listen_desk_item_layout, allDownloadMP3List);

        // Lays out 300 extra pixels beyond the visible area so rows just off screen are prepared
        // before they scroll in; the scroll listener also reads its first visible position.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dlMP3Adapter);

        initData();
        initListener();
    }

    /**
     * Opens the loading dialog, which setBookList or one of the error callbacks closes, and
     * requests page 1.
     */
    private void initData() {
        startDialog();
        page = 1;
        presenter.getDataList(page);
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scrolled pixel: the
                // jump-to-top button appears once the first visible row is at position 5 or later,
                // so position 7 shows it and position 3 hides it.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 5) {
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
            public void onClick(View view) {
                // Jumps straight to the first row without animation, and the button is hidden here
                // directly rather than left to the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Offline, both indicators are stopped so no spinner hangs, and the empty state
                // appears only when nothing is loaded yet, so rows already shown stay visible.
                if (!NetworkUtil.isConnect(INSTANCE.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // 停止刷新
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (allDownloadMP3List == null || allDownloadMP3List.isEmpty()) {
                        dealWeithNoData(false);
                    }
                    return;
                }
                // A refresh drops any selection: both id lists are cleared, every row is unchecked
                // and the header is updated before page 1 is requested, so no selected id refers
                // to a row the new data may not contain.
                if (selectIds == null) {
                    selectIds = new ArrayList<>();
                }
                selectIds.clear();
                if (selectBookIds == null) {
                    selectBookIds = new ArrayList<>();
                }
                selectBookIds.clear();
                if (allDownloadMP3List != null) {
                    for (DownloadMP3 bean : allDownloadMP3List) {
                        bean.setChecked(false);
                    }
                }
                dlMP3Adapter.notifyDataSetChanged();
                selectAllOrCancelAll();
                page = 1;
                presenter.getDataList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested here; the page counter advances only when it loads.
                if (!NetworkUtil.isConnect(INSTANCE.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // 停止刷新
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.getDataList(page + 1);
            }
        });

        dlMP3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row click changes selection only while checkboxes are shown; otherwise it does
                // nothing here.
                DownloadMP3 downloadMP3 = allDownloadMP3List.get(position);
                if (dlMP3Adapter.isCboxShow()) {
                    // 如果编辑框处于展开状态
                    compilerSelectBook(downloadMP3, position);
                }
            }
        });

        dlMP3Adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false while already in checkbox mode leaves the long press unconsumed.
                // Otherwise the press starts edit mode with only the pressed row selected;
                // pressing row 2 of 5 leaves selectIds holding just that row's id and the header
                // counting one.
                if (dlMP3Adapter.isCboxShow()) {
                    return false;
                }
                if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
                    // 设置所有的为未选择状态
                    for (DownloadMP3 bean : allDownloadMP3List) {
                        bean.setChecked(false);
                    }
                    selectIds.clear();
                    selectBookIds.clear();
                    // 当前的设置为选中状态
                    DownloadMP3 mp3 = allDownloadMP3List.get(position);
                    mp3.setChecked(true);
                    // 选中状态的下载ID
                    selectIds.add(mp3.getId());
                    selectBookIds.add(mp3.getBookId());

                    // 显示编辑状态
                    showOrHideEditView(true);
                    selectAllOrCancelAll();
                }
                return true;
            }
        });

        dlMP3Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadMP3 bean = allDownloadMP3List.get(position);
                int id = view.getId();
                // Only the row's more-choice image reacts, and only in checkbox mode.
                if (id == R.id.moreChoice_Im) {
                    if (dlMP3Adapter.isCboxShow()) {
                        // Matches the id by its string form, then removes from both lists at the
                        // same index so selectIds and selectBookIds stay aligned.
                        String downloadId = String.valueOf(bean.getId());
                        boolean isCheck = bean.getChecked();
                        bean.setChecked(!isCheck);
                        dlMP3Adapter.notifyItemChanged(position);
                        if (isCheck && selectIds != null) {
                            for (int i = 0; i < selectIds.size(); i++) {
                                if (downloadId.equals(String.valueOf(selectIds.get(i)))) {
                                    selectIds.remove(i);
                                    selectBookIds.remove(i);
                                    break;
                                }
                            }
                        } else {
                            selectIds.add(bean.getId());
                            selectBookIds.add(bean.getBookId());
                        }
                        selectAllOrCancelAll();
                    }
                }
            }
        });


        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is not entered on an empty list, so the select-all and delete controls
                // never show with nothing to select.
                if (allDownloadMP3List == null || allDownloadMP3List.isEmpty()) {
                    return;
                }
                dlMP3Adapter.setCboxShow(true);
                showOrHideEditView(true);
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectAll is 1 only when selectAllOrCancelAll last found every row selected, so
                // this branch clears the selection; the other branch checks every row and rebuilds
                // both lists in row order.
                if (selectAll == 1) {
                    selectIds.clear();
                    selectBookIds.clear();
                    if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
                        for (DownloadMP3 bean : allDownloadMP3List) {
                            bean.setChecked(false);
                        }
                        dlMP3Adapter.notifyDataSetChanged();
                    }
                } else {
                    selectIds.clear();
                    selectBookIds.clear();
                    if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
                        for (DownloadMP3 bean : allDownloadMP3List) {
                            bean.setChecked(true);
                            selectIds.add(bean.getId());
                            selectBookIds.add(bean.getBookId());
                        }
                        dlMP3Adapter.notifyDataSetChanged();
                    }
                }
                selectAllOrCancelAll();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are unchecked here; showOrHideEditView(false) repeats the clearing and also
                // restores the title and the trash icon.
                selectIds.clear();
                selectBookIds.clear();
                if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
                    for (DownloadMP3 bean : allDownloadMP3List) {
                        bean.setChecked(false);
                    }
                }
                dlMP3Adapter.setCboxShow(false);
                // 隐藏编辑状态
                showOrHideEditView(false);
            }
        });

        linearDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected only a toast is shown. Otherwise the confirmation message
                // starts with the selected count, so three selected rows give "3" followed by the
                // download_007 text.
                if (selectIds == null || selectIds.isEmpty() || selectBookIds == null || selectBookIds.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.download_006));
                    return;
                }

                String message = selectIds.size() + getString(R.string.download_007);
                showMessageDialog()
                        .setMessage(message)
                        .setTextColor(R.id.tv_message_message, ContextCompat.getColor(mActivity, R.color.color_ff5252))
                        .setTextColor(R.id.tv_message_message_2, ContextCompat.getColor(mActivity, R.color.color_999999))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // A second confirm tap within 1000 ms is dropped, so the delete
                                // request is not sent twice.
                                if (ViewUtils.isDoubleTimeClickLone(1000L)) {
                                    return;
                                }
                                deleteDatas();
                            }
                        })
                        .show();
            }
        }));
    }

    /**
     * 设置数据
     *
     * @param bean        本页数据
     * @param currentPage 当前页码
     */
    @Override
    public void setBookList(List<DownloadMP3> bean, int currentPage) {
        // The loading dialog and refresh spinner are closed for every response, including empty
        // ones.
        stopDialog();
        refreshLayout.finishRefresh();
        // Storing the page just applied makes the next load-more ask for currentPage + 1; after
        // page 2 arrives it asks for 3.
        page = currentPage;
        // Page 1 replaces the list instead of appending, and the view scrolls back to the top for
        // the fresh data.
        if (currentPage == 1) {
            if (this.allDownloadMP3List != null && !this.allDownloadMP3List.isEmpty()) {
                this.allDownloadMP3List.clear();
                // 将RecyclerView滚动到指定位置（这里是0，即顶部），显示新的一页数据
                recyclerView.scrollToPosition(0);
            }
        }

        // A null or empty page tells the refresh layout there is no more data to load.
        if (bean == null || bean.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (bean != null && bean.size() > 0) {
            this.allDownloadMP3List.addAll(bean);
            dlMP3Adapter.setNewData(this.allDownloadMP3List);
            dealWeithNoData(true);
        } else {
            // An empty later page keeps the rows already shown; only an empty first page switches
            // to the empty state.
            if (currentPage == 1) {
                dealWeithNoData(false);
            }
        }
        // Select-all is re-evaluated because appended rows change the total that the selection
        // count is compared with: 10 of 10 selected becomes 10 of 20 after a page arrives, and the
        // button switches back to select-all.
        selectAllOrCancelAll();
    }


    /**
     * 控制编辑栏的展示
     *
     * @param isShow true 显示，false 隐藏
     */
    public void showOrHideEditView(boolean isShow) {
        // Showing turns on checkbox mode, hides the trash icon and shows select-all, cancel and
        // delete. Hiding unchecks every row, clears both id lists, and restores the title and the
        // trash icon. Any exception is logged and swallowed.
        try {
            if (isShow) {
                dlMP3Adapter.setCboxShow(true);
                gone(imgDelete);
                visible(tvSelect, tvCancel, linearDelete);
                tvSelect.setText(getString(R.string.selectall));
            } else {
                if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
                    // 设置所有的为未选择状态
                    for (DownloadMP3 bean : allDownloadMP3List) {
                        bean.setChecked(false);
                    }
                }
                selectIds.clear();
                selectBookIds.clear();
                dlMP3Adapter.setCboxShow(false);
                headerTitleTv.setText(title);
                visible(imgDelete);
                gone(tvSelect, tvCancel, linearDelete);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("error : " + e);
        }
    }

    /**
     * The empty state appears only when no rows are loaded, so a failed load-more keeps the
     * current rows on screen.
     */
    @Override
    public void setOnError(int code, String message) {
        stopDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(message);
        if (allDownloadMP3List == null || allDownloadMP3List.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Same cleanup as setOnError, but without a toast.
     */
    @Override
    public void setOnCodeError(BaseResponse bean) {
        stopDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allDownloadMP3List == null || allDownloadMP3List.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void deleteBookSuccess() {
        // autoRefresh runs the refresh listener, which requests page 1. The selection is cleared
        // and a list-refresh event is posted so other subscribers reload too.
        refreshLayout.autoRefresh();
        selectIds.clear();
        selectBookIds.clear();
        selectAllOrCancelAll();

        if (event == null) {
            event = new DownloadManageEvent();
        }
        // The event type carries the enum constant's ordinal, so subscribers must compare against
        // ordinal() of the same constant.
        event.setType(EnumUtils.EnumDownloadManage.刷新列表.ordinal());
        EventBus.getDefault().post(event);
    }

    @Override
    public void deleteToRefresh() {
        if (event2 == null) {
            event2 = new DownloadDeleteBookEvent();
        }
        // The type is the ordinal of 已下载 in EnumPlayerDownLoadState.
        event2.setType(EnumUtils.EnumPlayerDownLoadState.已下载.ordinal());
        EventBus.getDefault().post(event2);
    }


    @Override
    public void startDialog() {
        startLodingDialog();
    }

    @Override
    public void stopDialog() {
        stopLodingDialog();
    }

    // 选择ID列表
    List<Long> selectIds = new ArrayList<>();
    /**
     * Book ids kept in step with selectIds: the entry at index i belongs to the same row as
     * selectIds at index i, so every add and remove touches both lists together.
     */
    List<String> selectBookIds = new ArrayList<>();
    // 判断是否全选
    int selectAll = 0;

    /**
     * In checkbox mode, a selection count equal to the row count sets selectAll to 1 and shows
     * cancel-all (3 of 3, or 0 of 0 on an empty list); any other count sets it to 0 and shows
     * select-all. The header then shows the download_008 text, the count and 本. Outside checkbox
     * mode the header shows title.
     */
    public void selectAllOrCancelAll() {
        if (dlMP3Adapter.isCboxShow()) {
            // 当前是否全选了?
            if (selectIds.size() == allDownloadMP3List.size()) {
                selectAll = 1;
                tvSelect.setText(getString(R.string.cancelall));
            } else {
                selectAll = 0;
                tvSelect.setText(getString(R.string.selectall));
            }
            headerTitleTv.setText(getString(R.string.download_008) + selectIds.size() + "本");
        } else {
            headerTitleTv.setText(title);
        }
    }

    /**
     * 删除数据
     */
    private void deleteDatas() {
        // 删除数据
        if (selectIds == null || selectIds.isEmpty() || selectBookIds == null || selectBookIds.isEmpty()) {
            return;
        }
        // The selected download ids and their book ids are sent together, in matching order.
        presenter.deleteDataList(selectIds, selectBookIds);
    }


    /**
     * 获取选中的ID，以逗号分隔
     */
    public String getIds() {
        // Appends each id followed by a comma, then cuts the final comma, so ids 12 and 40 give
        // "12,40".
        if (selectIds == null && selectIds.isEmpty())
            return "";
        String ids = "";
        for (int i = 0; i < selectIds.size(); i++) {
            ids += String.valueOf(selectIds.get(i)) + ",";
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * 处理有数据时无数据
     *
     * @param dataSuccess 是否有数据
     */

    public void dealWeithNoData(boolean dataSuccess) {
        // Edit mode is left first, so the empty state never shows with checkboxes or the delete
        // bar still up.
        if (!dataSuccess) {
            showOrHideEditView(false);
        }

        if (dataSuccess) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Without a connection the network-error text and image are shown, otherwise the
            // no-download text and image; the see-more link is hidden in both cases.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(getString(R.string.download_009));
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏
     */
    @Override
    protected void gone(View... views) {
        // A null array or a null entry is skipped instead of throwing; each remaining view is set
        // to GONE.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示
     */
    @Override
    protected void visible(View... views) {
        // Same null handling as gone, setting each remaining view to VISIBLE.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 选择书籍操作
     */
    public void compilerSelectBook(DownloadMP3 downloadBook, int position) {
        // Flips the row's checked flag and redraws only that row. Unchecking removes the first
        // selectIds entry equal to the id (Objects.equals compares the boxed Long values) and the
        // book id at the same index; checking appends both ids.
        Long downLoadId = downloadBook.getId();
        boolean isCheck = downloadBook.getChecked();
        downloadBook.setChecked(!isCheck);
        dlMP3Adapter.notifyItemChanged(position);
        if (isCheck && selectIds != null) {
            for (int i = 0; i < selectIds.size(); i++) {
                if (Objects.equals(downLoadId, selectIds.get(i))) {
                    selectIds.remove(i);
                    selectBookIds.remove(i);
                    break;
                }
            }
        } else {
            selectIds.add(downloadBook.getId());
            selectBookIds.add(downloadBook.getBookId());
        }
        selectAllOrCancelAll();
    }

}
