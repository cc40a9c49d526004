/*
 * Shows the queue of pending chapter downloads as an expandable list, with one group row per book
 * and one child row per chapter, and lets the user pause or resume everything, one book, or one
 * chapter. initData pulls tasks from the TTSS3DownloadManager singleton, groups them by book id
 * and feeds the adapter, while getGroupState derives each book's state from the states of its
 * chapters. User taps first rewrite the states held in the row objects, then refresh the adapter,
 * then tell the manager. A listener registered on the manager pushes progress, completions and
 * pauses back into the same rows. After each change, group states are scanned so the manager's
 * pause flag and the state button's label stay in step.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.DownloadEditEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.DownloadingAdapter;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.HookDoubleItemChildClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the downloading tab of MyDownloadsActivity; initView casts getActivity() to that type, so
 * the fragment must be attached to it.
 */
public class DownloadingFragment extends SolvovexBaseViewPagerFragment<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {
    @BindView(R.id.tv_chapter_num)
    TextView tvChapterNum;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.stv_download_state)
    ShapeTextView stvDownloadState;
    @BindView(R.id.ll_download_state_parent)
    LinearLayout llDownloadStateParent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    /**
     * Kept as a field so the scroll listener can ask it for the first visible position.
     */
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Rows handed to the adapter. Group rows have item type 1 and chapter rows type 2, so every
     * loop over these rows filters by type before casting.
     */
    List<MultiItemEntity> mtts = new ArrayList<>();
    /**
     * Flat list of every chapter gathered in initData; its size is the count shown in
     * tvChapterNum.
     */
    List<DownloadTTSSecond> mSeconds = new ArrayList<>();
    private DownloadingAdapter mAdapter;

    @Override
    protected SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.downloading_refresh_recycler;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Empty hooks; all setup happens in initView.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void initView() {
        // Global pause/resume button. The manager's pause flag decides the direction, and row
        // states are rewritten before the manager is told, so the list shows the new state at
        // once.
        stvDownloadState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An offline tap only shows a toast, so neither the label nor any row state
                // changes.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (TTSS3DownloadManager.getInstance().isDownloadingPause()) {//已暂停->继续下载
                    stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
                    // Group rows (type 1) get state 6 and every chapter under them gets the
                    // waiting state; chapters are reached through getSubItems, not through their
                    // own rows.
                    for (MultiItemEntity entity : mtts) {
                        if (entity.getItemType() == 1) {
                            DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                            downloadData.setGroupState(6);//等待下载
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                            }
                        }
                    }
                    // One full refresh after all states have changed, rather than one per row.
                    mAdapter.notifyDataSetChanged();
                    TTSS3DownloadManager.getInstance().continueMyDownloadingTask();//继续
                } else {//下载中->暂停
                    stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
                    for (MultiItemEntity entity : mtts) {
                        if (entity.getItemType() == 1) {
                            DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                            // Mirror of the resume branch: each group goes to 5 and every chapter
                            // to paused before stopMyDownLoadingTask is called.
                            downloadData.setGroupState(5);//已暂停
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    TTSS3DownloadManager.getInstance().stopMyDownLoadingTask();//暂停
                }
            }
        });

        mAdapter = new DownloadingAdapter(mtts);
        // Handles taps on child views inside rows, wrapped in HookDoubleItemChildClick. Two views
        // are handled: the per-book button and the chapter row.
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadingAdapter mAdapter1 = (DownloadingAdapter) adapter;
                if (view.getId() == R.id.sll_onekey_download) {//分组的一键下载
                    // Acts only when the tapped position is a group row (type 1), since the cast
                    // below assumes it.
                    if (mAdapter1.getItemViewType(position) == 1) {
                        DownloadTTSFirst downloadData = (DownloadTTSFirst) mAdapter1.getItem(position);
                        // A paused book is resumed: every chapter becomes waiting, then the group
                        // state is recomputed from them. A group state other than 5, 4 or 6, such
                        // as 3 or 1, falls through both branches and nothing happens.
                        if (downloadData.getGroupState() == 5) {//已暂停->等待下载
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                            }
                            // For a book whose chapters are now all waiting, getGroupState yields
                            // 6, which differs from 5, so the row is refreshed.
                            int groupStatus = getGroupState(chapters);
                            if (groupStatus != downloadData.getGroupState()) {
                                downloadData.setGroupState(groupStatus);
                                if (downloadData.isExpanded()) {
                                    // An expanded group is followed by its chapter rows, so the
                                    // range covers the header plus each child: 3 chapters gives 4
                                    // rows starting at the group position.
                                    int mChildCount = (chapters == null || chapters.size() <= 0) ? 1 : chapters.size() + 1;
                                    if (adapter != null) {
                                        adapter.notifyItemRangeChanged(position, mChildCount);
                                    }
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                            }

                            // After the change, the manager's pause flag follows the whole list.
                            // It is cleared if any book is downloading (4) or waiting (6),
                            // otherwise it is set, and the button label is set to match.
                            boolean bottom = false;
                            for (MultiItemEntity entity : mAdapter.getData()) {
                                if (entity.getItemType() == 1) {
                                    DownloadTTSFirst downloadData1 = (DownloadTTSFirst) entity;
                                    if (downloadData1.getGroupState() == 4 ||
                                            downloadData1.getGroupState() == 6) {//下载中或等待下载
                                        bottom = true;
                                        break;
                                    }
                                }
                            }
                            if (bottom) {
                                TTSS3DownloadManager.getInstance().setDownloadingPause(false);
                                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
                            } else {
                                TTSS3DownloadManager.getInstance().setDownloadingPause(true);
                                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
                            }
                            // Hands the book's chapters to the manager; the second argument is
                            // false on this resume path and true on the pause path below.
                            TTSS3DownloadManager.getInstance().downloadSingleChapterMore(chapters,false);
                        } else if (downloadData.getGroupState() == 4 ||
                                downloadData.getGroupState() == 6) {//下载中,等待下载->已暂停
                            // A book that is downloading or waiting is paused: every chapter
                            // becomes paused, so the recomputed group state is 5.
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            }

                            int groupStatus = getGroupState(chapters);
                            if (groupStatus != downloadData.getGroupState()) {
                                downloadData.setGroupState(groupStatus);
                                if (downloadData.isExpanded()) {
                                    int mChildCount = (chapters == null || chapters.size() <= 0) ? 1 : chapters.size() + 1;
                                    if (adapter != null) {
                                        adapter.notifyItemRangeChanged(position, mChildCount);
                                    }
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                            // Same scan as on the resume path; pausing the last active book flips
                            // the manager to paused and the label to text10801.
                            boolean bottom = false;
                            for (MultiItemEntity entity : mAdapter.getData()) {
                                if (entity.getItemType() == 1) {
                                    DownloadTTSFirst downloadData1 = (DownloadTTSFirst) entity;
                                    if (downloadData1.getGroupState() == 4 ||
                                            downloadData1.getGroupState() == 6) {//下载中或等待下载
                                        bottom = true;
                                        break;
                                    }
                                }
                            }
                            if (bottom) {
                                TTSS3DownloadManager.getInstance().setDownloadingPause(false);
                                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
                            } else {
                                TTSS3DownloadManager.getInstance().setDownloadingPause(true);
                                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
                            }
                            TTSS3DownloadManager.getInstance().downloadSingleChapterMore(chapters,true);
                        }
                    }
                } else if (view.getId() == R.id.ll_second_parent) {//对某个小项的item开始和暂停功能
                    // Chapter rows are type 2. A tap toggles that one chapter between paused and
                    // waiting, or pauses it while it is downloading.
                    if (mAdapter1.getItemViewType(position) == 2) {
                        DownloadTTSSecond chapterBean = (DownloadTTSSecond) mAdapter1.getItem(position);
                        // The state is changed before downloadSingleChapter is called, so the
                        // manager receives the chapter with its new state. Only this row is
                        // redrawn; the group row and the button label are left as they were.
                        if (chapterBean.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                            //暂停->等待下载
                            chapterBean.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                            TTSS3DownloadManager.getInstance().downloadSingleChapter(chapterBean);
                            adapter.notifyItemChanged(position);
                        } else if (chapterBean.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                            chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            TTSS3DownloadManager.getInstance().downloadSingleChapter(chapterBean);
                            adapter.notifyItemChanged(position);
                        } else if (chapterBean.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                            //下载中，进度将近完成时不处理
                            if (chapterBean.getMaxProgress() < 10 || chapterBean.getMaxProgress() - chapterBean.getCurrentProgress() > 5) {
                                // The tap is ignored when the download is nearly done. With max
                                // 100 and current 96 only 4 remain, which is not more than 5, so
                                // nothing happens; a max below 10, such as 8, always lets the
                                // pause through.
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                                TTSS3DownloadManager.getInstance().downloadSingleChapter(chapterBean);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            }
        }));

        // Lays out 300 extra pixels beyond the visible area, so nearby rows are prepared before
        // they scroll into view.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(mAdapter);
        // initData runs after the adapter is attached, so its setNewData and expandAll reach the
        // list; it also sets the chapter count and the empty view.
        initData();
        if (mAdapter != null) {
            // Syncs the manager's pause flag and the button label with the loaded groups. For
            // example, one book waiting (6) among paused ones leaves the manager unpaused and
            // shows text10802.
            boolean bottom = false;
            for (MultiItemEntity entity : mAdapter.getData()) {
                if (entity.getItemType() == 1) {
                    DownloadTTSFirst downloadData1 = (DownloadTTSFirst) entity;
                    if (downloadData1.getGroupState() == 4 ||
                            downloadData1.getGroupState() == 6) {//下载中或等待下载
                        bottom = true;
                        break;
                    }
                }
            }
            if (bottom) {
                TTSS3DownloadManager.getInstance().setDownloadingPause(false);
                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
            } else {
                TTSS3DownloadManager.getInstance().setDownloadingPause(true);
                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
            }
        }

        initListener();

        // Captured once here and reused by the listener callbacks below.
        MyDownloadsActivity activity = (MyDownloadsActivity) getActivity();

        // The status bar with the count and the button shows only while the manager's queue holds
        // tasks; a null queue counts as empty.
        if (TTSS3DownloadManager.getInstance().getDownloadQueue() == null || TTSS3DownloadManager.getInstance().getDownloadQueue().isEmpty()) {
            llDownloadStateParent.setVisibility(View.GONE);
        } else {
            llDownloadStateParent.setVisibility(View.VISIBLE);
        }

        // Registers this fragment's listener on the manager singleton. The listener refers to this
        // fragment's views and adapter, and destroyTTS3DownloadManagerListener is what clears it.
        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener(new TTSS3DownloadManager.OnTTSS3DownloadManagerListener() {
            @Override
            public void onSingleChapterDownloadFinish(TtsOnlineBean chapterBean, int mDownloadTaskNum) {
                // Skips the header update when the bound view is already null. A remaining count
                // of 0 hides the status bar and shows the empty or offline view.
                if (tvChapterNum != null) {
                    if (mDownloadTaskNum > 0) {
                        llDownloadStateParent.setVisibility(View.VISIBLE);
                        tvChapterNum.setText(String.format(getString(R.string.text10919), mDownloadTaskNum + ""));
                    } else {
                        llDownloadStateParent.setVisibility(View.GONE);
                        dealWeithNoData(false);
                    }
                }
                // Only when the activity's currentPage is 0 are the downloaded list and its
                // right-hand text refreshed, so a finished chapter appears there.
                if (activity != null && activity.currentPage == 0) {
                    if (activity != null && activity.dwonloadedFragment != null) {
                        activity.dwonloadedFragment.updateDownloadMp3Data();
                        activity.updateDownloadedRightTvVisible();
                    }
                }
                if (mAdapter != null) {
                    List<MultiItemEntity> data = mAdapter.getData();
                    // If the rows are empty while the manager still counts tasks, they are rebuilt
                    // first so the finished chapter can be found.
                    if (data.isEmpty() && TTSS3DownloadManager.getInstance().getDownloadTaskNum() > 0) {
                        initData();
                        data = mAdapter.getData();
                    }
                    for (int i = 0; i < data.size(); i++) {
                        MultiItemEntity entity = data.get(i);
                        if (entity.getItemType() == 1) {
                            DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                            for (DownloadTTSSecond downloadChild : downloadData.getSubItems()) {
                                // A child matches on book id, on chapter id, and on the finished
                                // bean's fyrType against the child's vn. The match is removed from
                                // the flat rows and from its group, and the group row goes too
                                // once it has no children. The return right after ends both loops,
                                // so neither list is iterated after being changed.
                                if (chapterBean.getBookId().equals(downloadChild.getBookId()) && chapterBean.getChapterId() == downloadChild.getChapterId() && chapterBean.getFyrType() == downloadChild.getVn()) {
                                    data.remove(downloadChild);
                                    downloadData.getSubItems().remove(downloadChild);
                                    if (downloadData.getSubItems().isEmpty()) {
                                        data.remove(downloadData);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDownloadProgress(TtsOnlineBean chapterBean, int mMax, int mProgress) {
                // Progress goes only to the first chapter row that is not paused and matches on
                // book, chapter and type; that row is marked downloading and redrawn alone by its
                // index.
                if (mAdapter != null) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        MultiItemEntity entity = mAdapter.getData().get(i);
                        if (entity.getItemType() == 2) {
                            DownloadTTSSecond downloadChild = (DownloadTTSSecond) entity;
                            // Skipping paused rows stops late progress from the manager turning a
                            // paused chapter back to downloading.
                            if (downloadChild.getState() != EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {//已暂停的不更新进度
                                if (downloadChild.getBookId().equals(chapterBean.getBookId()) && downloadChild.getChapterId() == chapterBean.getChapterId() && downloadChild.getVn() == chapterBean.getFyrType()) {//如果是同一本书，同一个章节，并且类型相同
                                    downloadChild.setState(EnumUtils.EnumMP3DownLoadState.下载中.ordinal());
                                    downloadChild.setMaxProgress(mMax);
                                    downloadChild.setCurrentProgress(mProgress);
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void OnDownloadWIFIPause() {//仅刷新ui为暂停状态
                // Same state rewrite as the pause branch of the button, but the manager is not
                // called. The null checks skip the work once the views or the adapter are gone.
                if (stvDownloadState != null && mAdapter != null) {
                    stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
                    for (MultiItemEntity entity : mtts) {
                        if (entity.getItemType() == 1) {
                            DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                            downloadData.setGroupState(5);//已暂停
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMyDownloadingTaskPause() {
                // Same as OnDownloadWIFIPause: groups go to 5, chapters to paused and the button
                // to text10801, without calling back into the manager.
                if (stvDownloadState != null && mAdapter != null) {
                    stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10801));
                    for (MultiItemEntity entity : mtts) {
                        if (entity.getItemType() == 1) {
                            DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                            downloadData.setGroupState(5);//已暂停
                            List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                            for (DownloadTTSSecond chapterBean : chapters) {
                                chapterBean.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDownloadTaskEmpty() {
                // When the queue runs out, the pause flag is cleared, the activity is told, and
                // the label returns to text10802. Any exception, such as a null activity after the
                // fragment detaches, is printed and swallowed.
                try {
                    TTSS3DownloadManager.getInstance().setDownloadingPause(false);
                    ((MyDownloadsActivity) getActivity()).setDownloadingTaskEmpty();
                    stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows the scroll-to-top button only once the list has scrolled past its first five rows, and
     * hides it again after it is used.
     */
    private void initListener() {
        // 设置监听
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取第一个可见的item位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Checked when the scroll state changes, not on every scroll step. A first visible
                // position of 4 or less hides the button; 5 or more shows it.
                if (firstItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else {
                    if (firstItemPosition >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollToPosition jumps without a smooth scroll, so the button is hidden here
                // directly instead of waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * true shows the list and hides the empty view. false shows the empty view in one of two
     * forms, chosen by the network: an offline hint with the retry text visible, or an empty hint
     * with the retry text hidden.
     */
    public void dealWeithNoData(boolean showOfflin) {
        try {
            if (showOfflin) {
                noDataLy.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    texthint.setText(R.string.net_error_relink);
                    seeMore.setText(R.string.text10070);
                    seeMore.setVisibility(View.VISIBLE);
                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                    noDataImg.setImageResource(R.mipmap.neterror_icon);
                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    texthint.setText(R.string.text10812);
                    seeMore.setText(R.string.text10070);
                    seeMore.setVisibility(View.GONE);
                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                    noDataImg.setImageResource(R.mipmap.empty_data);
                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            // The retry listener is set again on every call and replaces the previous one. A tap
            // while offline only shows a toast; otherwise this method runs again with the same
            // flag, so the view is rechecked against the network.
            seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    dealWeithNoData(showOfflin);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // nightMode is read fresh from the reading settings, then each view gets the day or night
        // color of its pair.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, llDownloadStateParent);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_e2e2e2, tvChapterNum);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f4f4f4, R.color.color_545454, viewLine);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEidtEvent(TabHostDoubleClickEvent event) {
        if (event != null) {
            event.getIndex();
        }
    }


    /**
     * Rebuilds the rows from the manager's task list. Chapters are grouped by book id in a
     * HashMap, so group order follows the map's key order, not task order.
     */
    private void initData() {
        mtts.clear(); // 分组数据
        mSeconds.clear();
        List<DownloadTTSSecond> mMultis = TTSS3DownloadManager.getInstance().getTask();

        Map<String, List<DownloadTTSSecond>> map3 = new HashMap<>();
        List<DownloadTTSSecond> list3;
        for (DownloadTTSSecond mChapter : mMultis) {
            // The first chapter of a book creates its list, and later chapters with the same book
            // id are appended. Tasks A1, B1, A2 give A→[A1, A2] and B→[B1].
            if (map3.get(mChapter.getBookId()) == null) {
                list3 = new ArrayList<>();
                list3.add(mChapter);
                map3.put(mChapter.getBookId(), list3);
            } else {
                map3.get(mChapter.getBookId()).add(mChapter);
            }
        }

        Set<String> set3 = map3.keySet();
        for (String key : set3) {
            List<DownloadTTSSecond> list = map3.get(key);
            if (list != null && list.size() > 0) {
                DownloadTTSFirst mMulti = new DownloadTTSFirst();
                // The group takes its name from the first chapter's book name and its state from
                // all its chapters, since a book has no state of its own.
                mMulti.setName(list.get(0).getBookName());
                int groupStatus = getGroupState(list);//分组的状态是动态计算的
                mMulti.setGroupState(groupStatus);
                // Each chapter goes both under its group and into mSeconds, whose size becomes the
                // count text.
                for (DownloadTTSSecond mSecond : list) {
                    mMulti.addSubItem(mSecond);
                    mSeconds.add(mSecond);
                }
                mtts.add(mMulti);
            }
        }

        if (mAdapter != null) {
            // The adapter gets the new rows and expands every group, so chapter rows appear under
            // their book; this is skipped if the adapter does not yet exist.
            mAdapter.setNewData(mtts);
            mAdapter.expandAll();
        }
        if (tvChapterNum != null) {
            tvChapterNum.setText(String.format(getString(R.string.text10919), mSeconds.size() + ""));
        }

        // With no groups, the status bar is hidden and the empty view is shown; otherwise the list
        // is shown.
        if (mtts.isEmpty()) {
            if (llDownloadStateParent != null) {
                llDownloadStateParent.setVisibility(View.GONE);
            }
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEditEvent downloadEditEvent) {
        // Type 1 reloads the rows from the manager before the queue is checked.
        if (downloadEditEvent.getType() == 1) {//刷新数据
            initData();
        }
        // An empty queue notifies the host activity. Otherwise isIntoPause 1 resumes everything:
        // the label becomes text10802, the pause flag is cleared, every group goes to 6 and every
        // chapter to waiting, and then the manager continues.
        if (TTSS3DownloadManager.getInstance().getDownloadQueue().isEmpty()) {
            ((MyDownloadsActivity) getActivity()).setDownloadingTaskEmpty();
        } else {
            if (downloadEditEvent.getIsIntoPause() == 1) {//全部转为等待下载并继续
                stvDownloadState.setText(AppUtils.getContext().getString(R.string.text10802));
                TTSS3DownloadManager.getInstance().setDownloadingPause(false);
                for (MultiItemEntity entity : mtts) {
                    if (entity.getItemType() == 1) {
                        DownloadTTSFirst downloadData = (DownloadTTSFirst) entity;
                        downloadData.setGroupState(6);//等待下载状态
                        List<DownloadTTSSecond> chapters = downloadData.getSubItems();
                        for (DownloadTTSSecond chapterBean : chapters) {
                            chapterBean.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());//等待下载状态
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                TTSS3DownloadManager.getInstance().continueMyDownloadingTask();
            }
        }
    }

    /**
     * 获得分组状态，分组的状态是动态变化的
     */
    public int getGroupState(List<DownloadTTSSecond> list) {
        // Counts chapters per state, then picks the group state by fixed priority, not by
        // majority. Any not-downloaded chapter gives 1; otherwise any downloading gives 4, then
        // waiting 6, then paused 5, then downloaded 3, then cannot-download 2.
        int count0 = 0;//未下载数目
        int count1 = 0;//不能下载
        int count2 = 0;//已下载
        int count3 = 0;//下载中
        int count4 = 0;//已暂停
        int count5 = 0;//等待下载
        for (DownloadTTSSecond item : list) {
            if (item.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                count0++;
            } else if (item.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                count1++;
            } else if (item.getState() == EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                count2++;
            } else if (item.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                count3++;
            } else if (item.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                count4++;
            } else if (item.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                count5++;
            }
        }
        // Example: chapters that are paused, waiting and downloaded give one count each; waiting
        // is checked before paused and downloaded, so the result is 6.
        if (count0 > 0) {//有未下载时优先
            return 1;
        }

        if (count3 > 0) {//下载中
            return 4;
        }

        if (count5 > 0) {//等待下载
            return 6;
        }

        if (count4 > 0) {//已暂停
            return 5;
        }

        if (count2 > 0) {//已下载
            return 3;
        }


        if (count1 > 0) {//不能下载
            return 2;
        }
        // An empty list, or one whose states match none of the six checked, falls back to 1.
        return 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removes this fragment's listener from the manager singleton by setting it to null; nothing
     * in this class calls it, and onDestroyView leaves the listener in place.
     */
    public void destroyTTS3DownloadManagerListener() {
        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener(null);
    }
}
