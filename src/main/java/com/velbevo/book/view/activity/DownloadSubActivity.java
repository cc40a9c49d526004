/*
 * Lets the user pick chapters of one book for offline text-to-speech audio and hands the picked
 * chapters to the download managers. The chapter list is requested at the end of initView and
 * arrives in getBookChapterSuccess. That method builds collapsible groups of up to 20 chapter rows
 * and aligns their states with the task list of TTSS3DownloadManager. Taps on the header button,
 * group checkboxes and chapter rows fill the shared downloads list under a 200-chapter daily cap.
 * The download button then sends a subscribe request, one or more batched chapter-content
 * requests, and finally passes the selection to TTSS2DownloadManager. A listener registered with
 * TTSS3DownloadManager keeps row states and the pending-task badge current until finish or
 * onDestroy clears it.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.SubSuccessUpdateCatalogEvent;
import com.velbevo.book.presenter.DownLoadSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.DownloadTTSAdapter;
import com.velbevo.book.view.fragment.downloadmp3.TTSS2DownloadManager;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.iview.IDownLoadSubView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * TTS听书离线缓存
 */

public class DownloadSubActivity extends SolvovexBaseActivity<IDownLoadSubView, DownLoadSubPresenter> implements IDownLoadSubView {

    @BindView(R.id.bottom_menu)
    ConstraintLayout bottomMenu;
    @BindView(R.id.header_left_tv)
    TextView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sl_my_download)
    ShapeLinearLayout slMyDownload;

    @BindView(R.id.tv_mydownload)
    TextView tvMydownload;
    @BindView(R.id.tv_my_download_sub)
    TextView tvMyDownloadSub;
    @BindView(R.id.sll_dialog_download)
    ShapeLinearLayout sllDialogDownload;
    /**
     * Badge with the number of pending download tasks; it shows "99+" above 99 and is hidden at
     * zero.
     */
    @BindView(R.id.tv_downloading_num)
    ShapeTextView tvDownloadingNum;

    /**
     * Response from the last chapter-list load, kept alongside the volumes extracted from it.
     */
    private BookChapterBean bookChapterBean;
    private List<ChapterAllInf> chapterAll;
    private DownloadTTSAdapter downloadTTSAdapter;
    /**
     * Backing list of the adapter, passed at construction and again through setNewData. Items with
     * item type 1 are DownloadTTSFirst groups; the other items are DownloadTTSSecond chapters.
     */
    private List<MultiItemEntity> mtts = new ArrayList<>();
    /**
     * Chapters checked for the next download. The list is null until the first header or row
     * click. Every add is guarded by contains, so a chapter appears at most once.
     * subscribeBookSuccess may shorten it, and startDownloadMp3 empties it after the handoff.
     */
    private List<DownloadTTSSecond> downloads;
    /**
     * Voice type parsed in getBookChapterSuccess, or -1 when the key is not numeric. It is stamped
     * on every chapter row, used for the MP3 cache lookup and matched against
     * TtsOnlineBean.getFyrType in the listener callbacks.
     */
    int vn;
    /**
     * Created lazily by get_yyyyMMdd and reused by every daily-cap check.
     */
    SimpleDateFormat yyyyMMdd;


    /**
     * Set only in getBookChapterSuccess. While it is empty, all three daily-cap checks are
     * skipped. It is also the SPUtils key of the per-user count of chapters downloaded today.
     */
    private String username;

    /**
     * Starts this screen for one book id. FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start
     * it, and any exception is only logged.
     */
    public static void startDownloadSubActivity(Context context,String bookid) {
        try {
            Intent intent = new Intent(context, DownloadSubActivity.class);
            intent.putExtra("bookId",bookid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startDownloadSubActivity start异常 ：" + e);
        }
    }

    /**
     * Book id from the "bookId" extra. It is URL-encoded into request paths and converted with
     * string2int for the presenter calls.
     */
    private String mBookId;

    @Override
    public int getLayoutID() {
        return R.layout.activity_download_sub;
    }

    @Override
    public DownLoadSubPresenter initPresenter() {
        return new DownLoadSubPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        if (bundle != null) {
            // Falls back to "" when the extra is absent; the field stays null when no bundle is
            // passed at all.
            mBookId = bundle.getString("bookId", "");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Detaches the listener as soon as the activity is finishing, so manager callbacks stop
        // updating this screen's views. onDestroy repeats this for exits that do not pass through
        // finish.
        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener_downloadSubActivity(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener_downloadSubActivity(null);
    }

    @Override
    public void initView() {
        // Builds the title from the current TTS voice when one is set, otherwise from the name
        // stored under "sp_tts_fyr_name".
        if (ReadListenerManager.getInstance().getTtsBean() != null) {
            BdTtsBean bean = ReadListenerManager.getInstance().getTtsBean();
            String name = bean.getName();
            // The voice name may be stored Base64-encoded; it is decoded only when isBase64
            // accepts it.
            if (Base64Utils.isBase64(bean.getName())) {
                name = Base64Utils.getFromBASE64(bean.getName());
            }
            headerTitleTv.setText(String.format(AppUtils.getContext().getString(R.string.text10584), name));
        } else {
            String fyrName = SPUtils.getInstance().getString("sp_tts_fyr_name");
            headerTitleTv.setText(String.format(AppUtils.getContext().getString(R.string.text10584), fyrName));
        }

        // Initial badge value from the manager's task list. For example, 120 tasks show "99+", 7
        // tasks show "7" and 0 tasks hide the badge.
        int myDownloadingTaskSize = TTSS3DownloadManager.getInstance().getTask().size();
        if (myDownloadingTaskSize > 0) {

            if (myDownloadingTaskSize > 99) {
                tvDownloadingNum.setText("99+");
            } else {
                tvDownloadingNum.setText(myDownloadingTaskSize + "");
            }

            tvDownloadingNum.setVisibility(View.VISIBLE);
        } else {
            tvDownloadingNum.setVisibility(View.GONE);
        }

        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTTSAdapter == null) {
                    return;
                }
                // The header button toggles between selecting and clearing. The branch is chosen
                // by comparing the label with the literal "全选"; after selecting, the label becomes
                // R.string.cancelall, and clearing restores the literal.
                if ("全选".equals(headerLeftTv.getText().toString())) {//全选
                    if (downloads == null) {
                        downloads = new ArrayList<>();
                    }

                    //判断是否是同一天
                    String curDate = TimeUtils.getNowString(get_yyyyMMdd());
                    // The daily cap applies only when a username is known and the stored
                    // "sp_one_day_download_date" equals today. A missing stored date defaults to
                    // today, so the cap is also checked then.
                    if (!TextUtils.isEmpty(curDate) && !TextUtils.isEmpty(username) && curDate.equals(SPUtils.getInstance().getString("sp_one_day_download_date", TimeUtils.getNowString(get_yyyyMMdd())))) {
                        // Chapters this user already downloaded today, read from SPUtils under the
                        // username key; 0 when nothing is stored.
                        int currentOneDayDownload = SPUtils.getInstance().getInt(username, 0);
                        int needDownload = 0;
                        List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                        // needDownload counts the not-downloaded, still unchecked chapters in
                        // every group, which is what select-all would add.
                        for (MultiItemEntity multiItemEntity : downloadingList) {
                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                List<DownloadTTSSecond> secondData = group.getSubItems();
                                for (DownloadTTSSecond second : secondData) {
                                    if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal() && !second.isChecked()) {
                                        needDownload++;
                                    }
                                }
                            }
                        }
                        //如打开下载，现有下载任务加上请求数据是否大于200章
                        if ((currentOneDayDownload + downloads.size() + needDownload + TTSS3DownloadManager.getInstance().getDownloadTaskNum()) > 200) {
                            int max = 200 - (currentOneDayDownload + downloads.size() + TTSS3DownloadManager.getInstance().getDownloadTaskNum());//还可以下载的章数
                            // With no room left, a toast is shown and nothing is selected.
                            if (max <= 0) {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10813));
                                return;
                            } else {
                                ToastUtils.showShort(String.format(AppUtils.getContext().getString(R.string.text10814), max + ""));
                                int currentChapter = 0;
                                boolean modifyedFlagIsLimit = false;
                                // Fills the selection in list order, only in groups whose state is
                                // 1. modifyedFlagIsLimit stops the outer loop once max chapters
                                // were checked, even in the middle of a group.
                                for (MultiItemEntity multiItemEntity : downloadingList) {
                                    if (multiItemEntity.getItemType() == 1) {
                                        DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                        if (group.getGroupState() == 1) {
                                            List<DownloadTTSSecond> secondData = group.getSubItems();
                                            for (DownloadTTSSecond second : secondData) {
                                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal() && !second.isChecked()) {
                                                    second.setChecked(true);
                                                    if (!downloads.contains(second)) {
                                                        downloads.add(second);
                                                    }
                                                    currentChapter++;
                                                    if (currentChapter >= max) {
                                                        modifyedFlagIsLimit = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // After a partial fill, a group checkbox is set only
                                            // if every not-downloaded child ended up checked. A
                                            // group cut off by the limit stays unchecked.
                                            boolean allchecked = true;
                                            for (DownloadTTSSecond second : secondData) {
                                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                                    if (!second.isChecked()) {
                                                        allchecked = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (allchecked) {
                                                group.setChecked(true);
                                            }
                                        }
                                    }

                                    if (modifyedFlagIsLimit) {
                                        break;
                                    }
                                }

                            }
                            // The capped path switches the label to cancel-all even when only part
                            // of the list was selected. It then returns, so the uncapped loop
                            // below does not run.
                            if (downloadTTSAdapter != null) {
                                downloadTTSAdapter.notifyDataSetChanged();
                            }
                            setBtnText(tvMydownload, sllDialogDownload);
                            headerLeftTv.setText(R.string.cancelall);
                            return;
                        }
                    }


                    // Uncapped select-all. Groups not in state 1 are skipped. Chapter items stored
                    // directly in the adapter data are also checked when they are not downloaded.
                    List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();

                    for (int i = 0; i < downloadingList.size(); i++) {
                        MultiItemEntity multiItemEntity = downloadingList.get(i);
                        if (multiItemEntity.getItemType() == 1) {
                            DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                            if (group.getGroupState() != 1) {
                                continue;
                            }
                            group.setChecked(true);
                            List<DownloadTTSSecond> secondData = group.getSubItems();
                            for (DownloadTTSSecond second : secondData) {
                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                    second.setChecked(true);
                                    if (!downloads.contains(second)) {
                                        downloads.add(second);
                                    }
                                }
                            }
                        } else {
                            DownloadTTSSecond second = (DownloadTTSSecond) multiItemEntity;
                            if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                second.setChecked(true);
                                if (!downloads.contains(second)) {
                                    downloads.add(second);
                                }
                            }
                        }
                    }
                    downloadTTSAdapter.notifyDataSetChanged();
                    setBtnText(tvMydownload, sllDialogDownload);
                    headerLeftTv.setText(R.string.cancelall);

                } else {//取消选中
                    // Clearing unchecks groups in state 1 and their not-downloaded children. It
                    // then empties downloads wholesale, including chapter items selected outside
                    // those groups.
                    List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                    for (int i = 0; i < downloadingList.size(); i++) {
                        MultiItemEntity multiItemEntity = downloadingList.get(i);
                        if (multiItemEntity.getItemType() == 1) {
                            DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                            if (group.getGroupState() != 1) {
                                continue;
                            }
                            group.setChecked(false);
                            List<DownloadTTSSecond> secondData = group.getSubItems();
                            for (DownloadTTSSecond second : secondData) {
                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                    second.setChecked(false);
                                }
                            }

                        }
                    }
                    if (downloads != null) {
                        downloads.clear();
                    }
                    downloadTTSAdapter.notifyDataSetChanged();
                    setBtnText(tvMydownload, sllDialogDownload);
                    headerLeftTv.setText("全选");
                }
            }
        });
        // The close button just finishes, through the same HookDoubleClick wrapper used by the
        // other buttons.
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        slMyDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening "my downloads" needs a network connection.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // For one second after a download starts, this click is ignored. The ignored click
                // also schedules a re-enable one second later.
                if (!isEnableClickMyDownload) {
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isEnableClickMyDownload = true;
                        }
                    }, 1000);
                    return;
                }
                // The screen finishes first; MyDownloadsActivity is started 200 ms later through
                // the shared handler.
                finish();
                HandlerAction.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyDownloadsActivity.startMyDownloadsActivity(getContext());
                    }
                }, 200);
            }
        }));

        sllDialogDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // On network type 1 the download starts at once. Any other type first shows a
                // confirm dialog (text30000), and the download starts only on confirm. Both paths
                // block the my-downloads button for one second.
                int netType = NetworkUtil.getNetworkState(mContext);
                if (netType == 1) {
                    isEnableClickMyDownload = false;
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isEnableClickMyDownload = true;
                        }
                    }, 1000);
                    downloadTip();
                } else {
                    showMessageDialog()
                            .setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.text30000))
                            .setConfirm(AppUtils.getContext().getString(R.string.bidownload_page))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    isEnableClickMyDownload = false;
                                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isEnableClickMyDownload = true;
                                        }
                                    }, 1000);
                                    downloadTip();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                    return;
                }
            }
        }));
        // Default label, which setBtnText later replaces with the selected count.
        tvMydownload.setText(AppUtils.getContext().getString(R.string.bidownload_page));
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        // Item animations for changes are turned off on the next line, so the frequent
        // notifyItemChanged calls from progress updates do not flash the rows.
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts on mtts, which stays empty until getBookChapterSuccess fills it.
        downloadTTSAdapter = new DownloadTTSAdapter(mtts);
        recyclerView.setAdapter(downloadTTSAdapter);
        // Handles two child views: ll_check_parent on group rows (view type 1) and
        // ll_second_parent on chapter rows (view type 2).
        downloadTTSAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // downloads is created on first use here and in the header handler, before any of
                // its size or contains calls.
                if (downloads == null) {
                    downloads = new ArrayList<>();
                }
                if (view.getId() == R.id.ll_check_parent) {//点击折叠控件
                    if (adapter.getItemViewType(position) == 1) {//一级目录
                        DownloadTTSFirst group = (DownloadTTSFirst) adapter.getItem(position);
                        if (null == group) return;
                        // Group state 5, all paused: paused children are set to waiting, the group
                        // state is recomputed, and the whole group is passed to
                        // downloadSingleChapterMore with false. The other branch passes true after
                        // pausing.
                        if (group.getGroupState() == 5) {//全部暂停
                            List<DownloadTTSSecond> secondData = group.getSubItems();
                            for (DownloadTTSSecond second : secondData) {
                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                                    second.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                                }
                            }
                            int state = getGroupState(secondData);
                            int position1 = position;
                            DownloadTTSFirst group1 = group;
                            if (state != group1.getGroupState()) {
                                group1.setGroupState(state);
                                if (group1.isExpanded()) {
                                    // The refresh covers the group row plus its children when
                                    // expanded. For example, an expanded group of 20 chapters
                                    // refreshes 21 rows starting at its position; a collapsed
                                    // group refreshes only its own row.
                                    int num = 1;
                                    if (secondData != null && secondData.size() > 0) {
                                        num = num + secondData.size();
                                    }
                                    adapter.notifyItemRangeChanged(position1, num);
                                } else {
                                    adapter.notifyItemChanged(position1);
                                }
                            }
                            TTSS3DownloadManager.getInstance().downloadSingleChapterMore(secondData, false);

                        } else if (group.getGroupState() == 4 || group.getGroupState() == 6) {//全部下载中或者全部等待下载
                            List<DownloadTTSSecond> secondData = group.getSubItems();
                            for (DownloadTTSSecond second : secondData) {
                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal() || second.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                                    second.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                                }
                            }
                            DownloadTTSFirst group1 = group;
                            int position1 = position;
                            int state = getGroupState(secondData);
                            if (state != group1.getGroupState()) {
                                group1.setGroupState(state);
                                if (group1.isExpanded()) {
                                    int num = 1;
                                    if (secondData != null && secondData.size() > 0) {
                                        num = num + secondData.size();
                                    }
                                    adapter.notifyItemRangeChanged(position1, num);
                                } else {
                                    adapter.notifyItemChanged(position1);
                                }
                            }
                            TTSS3DownloadManager.getInstance().downloadSingleChapterMore(secondData, true);

                        } else if (group.getGroupState() == 2 || group.getGroupState() == 3) {//不能下载或者全部下载完成, 不做任何操作
                            return;
                        } else {
                            // Remaining group states toggle the selection. The daily cap is
                            // checked only when the group is being checked, not when it is being
                            // unchecked.
                            if (!group.isChecked()) {
                                //判断是否是同一天
                                String curDate = TimeUtils.getNowString(get_yyyyMMdd());
                                if (!TextUtils.isEmpty(curDate) && !TextUtils.isEmpty(username) && curDate.equals(SPUtils.getInstance().getString("sp_one_day_download_date", TimeUtils.getNowString(get_yyyyMMdd())))) {
                                    int currentOneDayDownload = SPUtils.getInstance().getInt(username, 0);

                                    // needDownload counts every not-downloaded child of this
                                    // group, checked or not.
                                    int needDownload = 0;
                                    List<DownloadTTSSecond> secondData = group.getSubItems();
                                    for (DownloadTTSSecond second : secondData) {
                                        if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                            needDownload++;
                                            continue;
                                        }

                                    }

                                    //如打开下载，现有下载任务加上请求数据是否大于200章
                                    if ((currentOneDayDownload + downloads.size() + needDownload + TTSS3DownloadManager.getInstance().getDownloadTaskNum()) > 200) {
                                        int max = 200 - (currentOneDayDownload + downloads.size() + TTSS3DownloadManager.getInstance().getDownloadTaskNum());//还可以下载的章数
                                        if (max <= 0) {
                                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10813));
                                            return;
                                        } else {
                                            ToastUtils.showShort(String.format(AppUtils.getContext().getString(R.string.text10814), max + ""));
                                            int currentChapter = 0;
                                            boolean modifyedFlagIsLimit = false;
                                            task:
                                            {
                                                List<DownloadTTSSecond> secondData1 = group.getSubItems();
                                                for (DownloadTTSSecond second : secondData1) {
                                                    if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal() && !second.isChecked()) {
                                                        second.setChecked(true);
                                                        if (!downloads.contains(second)) {
                                                            downloads.add(second);
                                                        }
                                                        currentChapter++;
                                                        // The loop stops exactly when max chapters have been
                                                        // checked; modifyedFlagIsLimit records that the
                                                        // group was cut off.
                                                        if (currentChapter == max) {
                                                            modifyedFlagIsLimit = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // When the limit was not reached, every unchecked
                                            // not-downloaded child was just checked, so allchecked
                                            // stays true without a rescan. The rescan happens only
                                            // after an early stop.
                                            boolean allchecked = true;
                                            {
                                                if (modifyedFlagIsLimit) {
                                                    for (DownloadTTSSecond second : secondData) {
                                                        if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                                            if (!second.isChecked()) {
                                                                allchecked = false;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (allchecked) {
                                                group.setChecked(true);
                                            }
                                            int num = 1;
                                            if (secondData != null && secondData.size() > 0) {
                                                num = num + secondData.size();
                                            }
                                            // Refreshes the group and its following child rows,
                                            // then returns so the plain toggle below does not run
                                            // as well.
                                            if (downloadTTSAdapter != null) {
                                                downloadTTSAdapter.notifyItemRangeChanged(position, num);
                                            }
                                            setBtnText(tvMydownload, sllDialogDownload);

                                            return;
                                        }
                                    }
                                }
                            }
                            // Plain toggle: the group checkbox is flipped and mirrored onto its
                            // not-downloaded children. Each of those children is added to or
                            // removed from downloads to match.
                            group.setChecked(!group.isChecked());
                            List<DownloadTTSSecond> secondData = group.getSubItems();

                            boolean checked = group.isChecked();

                            for (DownloadTTSSecond second : secondData) {
                                if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                    second.setChecked(checked);
                                    if (checked) {
                                        if (!downloads.contains(second)) {
                                            downloads.add(second);
                                        }
                                    } else {
                                        downloads.remove(second);
                                    }
                                }
                            }
                            int num = 1;
                            if (secondData != null && secondData.size() > 0) {
                                num = num + secondData.size();
                            }
                            if (downloadTTSAdapter != null) {
                                downloadTTSAdapter.notifyItemRangeChanged(position, num);
                            }
                            setBtnText(tvMydownload, sllDialogDownload);
                        }
                    }
                } else if (view.getId() == R.id.ll_second_parent) {//点击cell
                    if (adapter.getItemViewType(position) == 2) {//二级目录

                        DownloadTTSSecond childCell = (DownloadTTSSecond) adapter.getItem(position);
                        if (null == childCell) return;
                        // Paused chapters become waiting, while waiting or downloading chapters
                        // become paused. All three transitions use the same downloadSingleChapter
                        // call; only the state set just before the call differs.
                        if (childCell.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                            childCell.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                            downloadTTSAdapter.notifyItemChanged(position);
                            TTSS3DownloadManager.getInstance().downloadSingleChapter(childCell);

                        } else if (childCell.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                            childCell.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            downloadTTSAdapter.notifyItemChanged(position);
                            TTSS3DownloadManager.getInstance().downloadSingleChapter(childCell);

                        } else if (childCell.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                            childCell.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                            downloadTTSAdapter.notifyItemChanged(position);
                            TTSS3DownloadManager.getInstance().downloadSingleChapter(childCell);

                        } else if (childCell.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                            // Not-downloaded chapters toggle their selection. When selecting, one
                            // more chapter is counted against the cap. Example: 150 today, 30
                            // selected and 20 tasks plus 1 is 201, so the selection is refused
                            // with a toast.
                            if (!childCell.isChecked()) {
                                //判断是否是同一天
                                String curDate = TimeUtils.getNowString(get_yyyyMMdd());
                                if (!TextUtils.isEmpty(curDate) && !TextUtils.isEmpty(username) && curDate.equals(SPUtils.getInstance().getString("sp_one_day_download_date", TimeUtils.getNowString(get_yyyyMMdd())))) {
                                    int currentOneDayDownload = SPUtils.getInstance().getInt(username, 0);
                                    //如打开下载，现有下载任务加上请求数据是否大于200
                                    if ((currentOneDayDownload + downloads.size() + TTSS3DownloadManager.getInstance().getDownloadTaskNum() + 1) > 200) {
                                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10813));
                                        return;
                                    }
                                }
                            }

                            childCell.setChecked(!childCell.isChecked());
                            downloadTTSAdapter.notifyItemChanged(position);
                            if (childCell.isChecked()) {
                                if (!downloads.contains(childCell)) {
                                    downloads.add(childCell);
                                }
                            } else {
                                downloads.remove(childCell);
                            }
                            setBtnText(tvMydownload, sllDialogDownload);
                            // Keeps the parent checkbox in step. Unchecking a child always clears
                            // the parent. Checking a child sets the parent only when no unchecked
                            // not-downloaded sibling remains; it returns early otherwise. Siblings
                            // in other states are ignored.
                            int parentPosition = downloadTTSAdapter.getParentPosition(childCell);
                            DownloadTTSFirst parentCell = null;

                            if (parentPosition >= 0) {
                                parentCell = (DownloadTTSFirst) downloadTTSAdapter.getItem(parentPosition);
                            }
                            if (null == parentCell) return;
                            if (!childCell.isChecked()) {//反选父目录
                                parentCell.setChecked(false);
                                downloadTTSAdapter.notifyItemChanged(parentPosition);
                            } else {//全部选中, 选中父目录
                                if (parentCell.hasSubItem()) {
                                    for (DownloadTTSSecond cell : parentCell.getSubItems()) {
                                        if (!cell.isChecked()) {
                                            if (cell.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                                return;
                                            }

                                        }
                                    }
                                    parentCell.setChecked(true);
                                    downloadTTSAdapter.notifyItemChanged(parentPosition);
                                }
                            }

                        } else {
                            return;
                        }
                    }

                }
            }
        });

        // Receives progress, completion and pause events for this screen from TTSS3DownloadManager
        // until finish or onDestroy replaces the listener with null.
        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener_downloadSubActivity(new TTSS3DownloadManager.OnTTSS3DownloadManagerListener_DownloadSubActivity() {
            @Override
            public void onSingleChapterDownloadFinish(TtsOnlineBean TtsOnlineBean, int finishpos) {
                // Recounts the badge from the manager's task list after every finished chapter,
                // using the same thresholds as initView.
                if (tvDownloadingNum != null) {
                    int myDownloadingTaskSize = TTSS3DownloadManager.getInstance().getTask().size();

                    if (myDownloadingTaskSize > 0) {
                        if (myDownloadingTaskSize > 99) {
                            tvDownloadingNum.setText("99+");
                        } else {
                            tvDownloadingNum.setText(myDownloadingTaskSize + "");
                        }

                        tvDownloadingNum.setVisibility(View.VISIBLE);
                    } else {
                        tvDownloadingNum.setVisibility(View.GONE);
                    }
                    if (downloadTTSAdapter != null) {
                        List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                        for (int i = 0; i < downloadingList.size(); i++) {
                            MultiItemEntity multiItemEntity = downloadingList.get(i);
                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                // Expanded group: the matching child is marked downloaded, then
                                // the inner loop breaks and scanning continues. A matching chapter
                                // item elsewhere in the adapter data is then also marked and
                                // redrawn by the else branch. Collapsed group: the method returns
                                // after the first match.
                                if (group.isExpanded()) {
                                    List<DownloadTTSSecond> secondData = group.getSubItems();

                                    for (DownloadTTSSecond item : secondData) {
                                        // A chapter matches when its book id and chapter id are
                                        // equal and its vn equals the finished bean's fyrType.
                                        if (item.getBookId().equals(TtsOnlineBean.getBookId()) && item.getChapterId() == TtsOnlineBean.getChapterId() && item.getVn() == TtsOnlineBean.getFyrType()) {
                                            item.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                            // A downloaded VIP chapter is marked as bought;
                                            // startDownload reads this flag to decide whether to
                                            // show the purchase dialog.
                                            if (item.getVip() == 1) {
                                                item.setBuy(1);
                                            }

                                            int state = getGroupState(secondData);
                                            // The group row is redrawn only when its aggregate
                                            // state actually changed.
                                            if (state != group.getGroupState()) {
                                                group.setGroupState(state);
                                                downloadTTSAdapter.notifyItemChanged(i);
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    List<DownloadTTSSecond> secondData = group.getSubItems();
                                    for (DownloadTTSSecond item : secondData) {
                                        if (item.getBookId().equals(TtsOnlineBean.getBookId()) && item.getChapterId() == TtsOnlineBean.getChapterId() && item.getVn() == TtsOnlineBean.getFyrType()) {
                                            item.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                            if (item.getVip() == 1) {
                                                item.setBuy(1);
                                            }
                                            int state = getGroupState(secondData);
                                            if (state != group.getGroupState()) {
                                                group.setGroupState(state);
                                                downloadTTSAdapter.notifyItemChanged(i);
                                            }
                                            return;
                                        }
                                    }
                                }

                            } else {
                                DownloadTTSSecond item = (DownloadTTSSecond) multiItemEntity;
                                if (item.getBookId().equals(TtsOnlineBean.getBookId()) && item.getChapterId() == TtsOnlineBean.getChapterId() && item.getVn() == TtsOnlineBean.getFyrType()) {
                                    item.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                    if (item.getVip() == 1) {
                                        item.setBuy(1);
                                    }
                                    downloadTTSAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }


                        }
                    }
                }
            }

            @Override
            public void onDownloadProgress(TtsOnlineBean TtsOnlineBean, int maxProgress, int progress) {
                //显示当前下载进度
                if (downloadTTSAdapter != null) {
                    List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                    for (int i = 0; i < downloadingList.size(); i++) {
                        MultiItemEntity multiItemEntity = downloadingList.get(i);
                        if (multiItemEntity.getItemType() != 1) {
                            DownloadTTSSecond item = (DownloadTTSSecond) multiItemEntity;
                            if (item.getBookId().equals(TtsOnlineBean.getBookId()) && item.getChapterId() == TtsOnlineBean.getChapterId() && item.getVn() == TtsOnlineBean.getFyrType()) {
                                if (item.getState() != EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                                    item.setState(EnumUtils.EnumMP3DownLoadState.下载中.ordinal());
                                    item.setMaxProgress(maxProgress);
                                    item.setCurrentProgress(progress);
                                    downloadTTSAdapter.notifyItemChanged(i);
                                }
                                break;
                            }

                        }
                    }
                }
            }

            @Override
            public void OnDownloadWIFIPause() {
                if (downloadTTSAdapter != null) {
                    List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                    ArrayList<DownloadTTSSecond> downloadingDownloadTaskList = TTSS3DownloadManager.getInstance().getTask();
                    for (int i = 0; i < downloadingDownloadTaskList.size(); i++) {

                        boolean flag = false;
                        //用下载任务的状态更新列表
                        DownloadTTSSecond optBean = downloadingDownloadTaskList.get(i);
                        for (int m = 0; m < downloadingList.size(); m++) {
                            MultiItemEntity multiItemEntity = downloadingList.get(m);
                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                List<DownloadTTSSecond> secondData = group.getSubItems();

                                for (DownloadTTSSecond cell : secondData) {
                                    if (!TextUtils.isEmpty(optBean.getBookId()) && optBean.getBookId().equals(cell.getBookId()) && optBean.getChapterId() == cell.getChapterId() && optBean.getVn() == cell.getVn()) {
                                        cell.setState(optBean.getState());
                                        int state = getGroupState(secondData);
                                        group.setGroupState(state);
                                        flag = true;
                                        break;
                                    }
                                }

                            }
                            if (flag) {
                                break;
                            }
                        }

                    }
                    downloadTTSAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDownloadTaskEmpty() {

            }

            @Override
            public void onMyDownloadingTaskPause() {
                List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                ArrayList<DownloadTTSSecond> downloadingDownloadTaskList = TTSS3DownloadManager.getInstance().getTask();
                for (int i = 0; i < downloadingDownloadTaskList.size(); i++) {

                    boolean flag = false;
                    //用下载任务的状态更新列表
                    DownloadTTSSecond optBean = downloadingDownloadTaskList.get(i);
                    for (int m = 0; m < downloadingList.size(); m++) {
                        MultiItemEntity multiItemEntity = downloadingList.get(m);
                        if (multiItemEntity.getItemType() == 1) {
                            DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                            List<DownloadTTSSecond> secondData = group.getSubItems();

                            for (DownloadTTSSecond cell : secondData) {
                                if (!TextUtils.isEmpty(optBean.getBookId()) && optBean.getBookId().equals(cell.getBookId()) && optBean.getChapterId() == cell.getChapterId() && optBean.getVn() == cell.getVn()) {
                                    cell.setState(optBean.getState());
                                    int state = getGroupState(secondData);
                                    group.setGroupState(state);
                                    flag = true;
                                    break;
                                }
                            }

                        }
                        if (flag) {
                            break;
                        }
                    }

                }
                downloadTTSAdapter.notifyDataSetChanged();
            }
        });
        // The loader stays up until getBookChapterSuccess or setOnError stops it.
        startLodingDialog();

        // The voice key comes from the active TTS bean, or else from the "offlineVoice" preference
        // ("" when missing). getBookChapterSuccess reads the same source again to set vn.
        if (ReadListenerManager.getInstance().getTtsBean() != null) {
            BdTtsBean bean = ReadListenerManager.getInstance().getTtsBean();
            String fyrType = bean.getKey();
            presenter.getDownLoadtBookChapterList(mBookId,fyrType);
        } else {
            String  fyrType = SPUtils.getInstance().getString("offlineVoice","");
            presenter.getDownLoadtBookChapterList(mBookId,fyrType);
        }



        // Applies day or night colours to the header views for the current mode.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode from the reader settings before recolouring the header, background,
        // bottom bar and my-downloads button.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, llParentView);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, bottomMenu);

        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout_Stroke(nightMode, R.color.white, R.color.color_666666, R.color.color_ff5252, R.color.color_666666, slMyDownload);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.color_cfcfcf, tvMyDownloadSub);
    }

    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {
        // Called by the presenter with the chapter list requested in initView.
        stopLodingDialog();
        this.bookChapterBean = bookChapterBean;
        chapterAll = bookChapterBean.getVols();
        // username and vn must be set before getChapters runs. Each chapter row stores them, and
        // the MP3 cache lookup uses both.
        username = SolvovexBookApplication.getInstance().getUsername("");

        int fyrType = 0;
        if (ReadListenerManager.getInstance().getTtsBean() != null) {
            BdTtsBean bean = ReadListenerManager.getInstance().getTtsBean();
            fyrType = StringUtils.stringToInt(bean.getKey(),-1);
        } else {
            String type = SPUtils.getInstance().getString("offlineVoice");
            fyrType = StringUtils.stringToInt(type,-1);
        }

        vn = fyrType;
        // Both volume types are expanded the same way. The chapter numbering in group names
        // carries over between volumes through chapterFree.
        if (chapterAll != null && chapterAll.size() > 0) {
            for (int i = 0; i < chapterAll.size(); i++) {
                ChapterAllInf chapterAllInf = chapterAll.get(i);
                if (chapterAllInf != null) {
                    if (chapterAllInf.getType() == 1) {


                        mtts.addAll(getChapters(chapterAllInf));
                    } else {
                        mtts.addAll(getChapters(chapterAllInf));
                    }
                }
            }

            // For each pending manager task, the first matching chapter takes the task's state and
            // its group state is recomputed. This lets rows already queued from earlier sessions
            // show as waiting, downloading or paused.
            ArrayList<DownloadTTSSecond> downloadingDownloadTaskList = TTSS3DownloadManager.getInstance().getTask();
            for (int i = 0; i < downloadingDownloadTaskList.size(); i++) {

                boolean flag = false;
                //用下载任务的状态更新列表
                DownloadTTSSecond optBean = downloadingDownloadTaskList.get(i);
                for (int m = 0; m < mtts.size(); m++) {
                    MultiItemEntity multiItemEntity = mtts.get(m);
                    if (multiItemEntity.getItemType() == 1) {
                        DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                        List<DownloadTTSSecond> secondData = group.getSubItems();

                        for (DownloadTTSSecond cell : secondData) {
                            if (!TextUtils.isEmpty(optBean.getBookId()) && optBean.getBookId().equals(cell.getBookId()) && optBean.getChapterId() == cell.getChapterId() && optBean.getVn() == cell.getVn()) {
                                cell.setState(optBean.getState());
                                int state = getGroupState(secondData);
                                group.setGroupState(state);
                                flag = true;
                                break;
                            }
                        }

                    }
                    if (flag) {
                        break;
                    }
                }

            }
            // The rows become visible only here; an empty or null volume list leaves the adapter
            // empty.
            downloadTTSAdapter.setNewData(mtts);


        }


    }


    @Override
    public void setOnError(int result, String content) {
        // On request failure the loader closes and the presenter's message is shown as a toast.
        stopLodingDialog();
        ToastUtils.showShort(content);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    /**
     * Number of the last chapter in the previously named group. It feeds the "start-end" ranges in
     * group names, carries across volumes, and is reset to 0 only after a volume of type 2.
     */
    int chapterFree = 0;

    /**
     * Splits one volume into groups of at most 20 chapters. Each chapter becomes a
     * DownloadTTSSecond whose state comes from the local MP3 cache or the chapter's mp3Address
     * flag. Each group gets a name and an initial state once its last chapter is added.
     */
    private List<MultiItemEntity> getChapters(ChapterAllInf chapterAllInf) {
        List<MultiItemEntity> list = new ArrayList<>();
        // Works on a copy of the volume's chapter list; an empty volume yields no groups.
        List<BookChapterDto> chapterDtos1 = new ArrayList<>(chapterAllInf.getChapters());
        if (chapterDtos1.size() == 0) {
            return list;
        }
        String suffix = "";
        // A non-zero vip value on the volume adds the "VIP" suffix to every group name in it.
        int vip = StringUtils.string2int(chapterAllInf.getVip());
        if (vip != 0) {
            suffix = "VIP";
        }
        DownloadTTSFirst group = null;

        for (int i = 0; i < chapterDtos1.size(); i++) {
            // A new group starts at indexes 0, 20, 40 and so on. A null chapter is skipped, but it
            // still uses up its index.
            if (i % 20 == 0) {
                group = new DownloadTTSFirst();
                group.setChapterAllInf(chapterAllInf);
                list.add(group);
            }
            BookChapterDto chapter = chapterDtos1.get(i);
            if (null == chapter) continue;
            String titleName = Base64Utils.getFromBASE64(chapter.getName());
            DownloadTTSSecond chapter2 = new DownloadTTSSecond(titleName);
            chapter2.setChapterId(chapter.getId());
            chapter2.setBookId(chapter.getNid());
            chapter2.setVn(vn);
            chapter2.setUserName(username);
            chapter2.setBuy(chapter.getBuy());
            chapter2.setVip(chapter.getVip());

            // A cached MP3 for this book, user, voice and chapter makes the row downloaded.
            // Otherwise, mp3Address "1" means not downloaded, and any other value or an empty one
            // means it cannot be downloaded. A non-numeric address makes parseInt throw.
            boolean exitCache = FileUtils.getMP3CacheFile(chapter.getNid(), username, vn, chapter.getId());
            if (exitCache) {
                chapter2.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
            } else {
                String mp3Address = chapter.getMp3Address();
                if (!TextUtils.isEmpty(mp3Address)) {
                    int address = Integer.parseInt(mp3Address);
                    if (address == 1) {
                        chapter2.setState(EnumUtils.EnumMP3DownLoadState.未下载.ordinal());
                    } else {
                        chapter2.setState(EnumUtils.EnumMP3DownLoadState.不能下载.ordinal());
                    }
                } else {
                    chapter2.setState(EnumUtils.EnumMP3DownLoadState.不能下载.ordinal());
                }
            }

            chapter2.setBookName(ReadListenerManager.mBookName);
            chapter2.setMp3Address(chapter.getMp3Address());
            group.addSubItem(chapter2);

            // Names the group when it reaches 20 chapters or at the last index. Example with 45
            // chapters and chapterFree 0: the ranges are 1-20, 21-40, then 41 to 40 + 1 + 45 % 20
            // - 1 = 45.
            if (group.getSubItems().size() == 20 || (i == chapterDtos1.size() - 1)) {
                int start = chapterFree + 1;
                int end = chapterFree + 1;
                if (group.getSubItems().size() == 20) {
                    end += 19;
                } else {
                    end += chapterDtos1.size() % 20 - 1;
                }
                chapterFree = end;

                // The group name joins the Base64-decoded volume name, the formatted range and the
                // optional VIP suffix.
                group.setName(Base64Utils.getFromBASE64(chapterAllInf.getName()) + " " + String.format(AppUtils.getContext().getString(R.string.text10583), start, end) + " " + suffix);
                int un_download = 0;
                int noCantDownload = 0;
                List<DownloadTTSSecond> secondData = group.getSubItems();

                for (DownloadTTSSecond second : secondData) {
                    if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                        un_download++;
                    } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                        noCantDownload++;
                    }
                }
                // Initial group state: any not-downloaded chapter gives 1; otherwise any
                // non-downloadable chapter gives 2; otherwise 3. getGroupState ranks downloaded
                // above non-downloadable, so a group with both is 2 here but 3 after a later
                // recompute.
                if (un_download > 0) {
                    group.setGroupState(1);
                } else if (noCantDownload > 0) {
                    group.setGroupState(2);
                } else {
                    group.setGroupState(3);
                }

            }
        }
        // Only a type-2 volume restarts the numbering for the next volume.
        if (chapterAllInf.getType() == 2) {
            chapterFree = 0;
        }
        return list;
    }

    //设置下载按钮的状态
    private void setBtnText(TextView sublimitNum, ShapeLinearLayout btnSubmit) {
        // Shows the selected count with the strong button colour, or the default label with the
        // lighter colour when nothing is selected. It does nothing while downloads is still null.
        if (null == downloads)
            return;
        if (null == sublimitNum || null == btnSubmit)
            return;
        if (downloads.size() > 0) {
            sublimitNum.setText(String.format(AppUtils.getContext().getString(R.string.text10575), downloads.size() + ""));
            ShapeDrawableBuilder builder = btnSubmit.getShapeDrawableBuilder();
            builder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_ff5252));
            builder.intoBackground();

        } else {
            sublimitNum.setText(AppUtils.getContext().getString(R.string.bidownload_page));
            ShapeDrawableBuilder builder = btnSubmit.getShapeDrawableBuilder();
            builder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_FF9C9C));
            builder.intoBackground();
        }
    }

    /**
     * Cleared for one second whenever a download is started, so the my-downloads button ignores
     * taps during that window.
     */
    private boolean isEnableClickMyDownload = true;

    /**
     * Comma-terminated chapter ids of the current selection, such as "12,15,". It is reused
     * between downloads and rebuilt in subscribeBookSuccess after truncation.
     */
    StringBuilder sbSubChapterIds = null;

    /**
     * Only forwards to startDownload.
     */
    private void downloadTip() {
        startDownload();
    }

    private void startDownload() {

        // An empty or missing selection shows a toast and sends nothing.
        if (downloads == null || downloads.size() <= 0) {
            ToastUtils.showShort(getString(R.string.text1823));
            return ;
        }
        // Sorts the selection by ascending chapter id. subscribeBookSuccess relies on this order
        // when it keeps only the first snum chapters.
        Collections.sort(downloads, new Comparator<DownloadTTSSecond>() {
            @Override
            public int compare(DownloadTTSSecond o1, DownloadTTSSecond o2) {
                return o1.getChapterId() - o2.getChapterId();
            }
        });


        if (sbSubChapterIds == null) {
            sbSubChapterIds = new StringBuilder();
        }
        sbSubChapterIds.setLength(0);

        boolean needVip = false;
        // Builds the id list and flags the selection when any chapter is VIP and not yet bought.
        for (DownloadTTSSecond second : downloads) {
            int chapterId = second.getChapterId();
            sbSubChapterIds.append(chapterId + ",");
            if (second.getVip() == 1 && second.getBuy() == 0) {
                needVip = true;
            }
        }


        // With an unbought VIP chapter, the subscribe request (method 4) is sent only after the
        // user confirms the dialog. Otherwise it is sent directly below.
        if (needVip) {
            showMessageDialog()
                    .setTitle(getString(R.string.tips))
                    .setConfirm(getString(R.string.text10808))
                    .setMessage(getString(R.string.text10809))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog baseDialog) {
                            presenter.reqPostSubscribeAndDownLoad(4, getDownLoadPath(4, sbSubChapterIds.toString()), StringUtils.string2int(mBookId), new Date(System.currentTimeMillis()), 4);
                        }

                        @Override
                        public void onCancel(BaseDialog baseDialog) {
                            return;
                        }
                    }).show();
            return;
        }
        presenter.reqPostSubscribeAndDownLoad(4, getDownLoadPath(4, sbSubChapterIds.toString()), StringUtils.string2int(mBookId), new Date(System.currentTimeMillis()), 4);
    }

    /**
     * Reduces a group's chapter states to one group state for the header logic. 1 means some
     * chapter is not downloaded. Otherwise the first present state wins in this order: downloading
     * 4, waiting 6, paused 5, downloaded 3, non-downloadable 2. An empty list gives 1. Example:
     * downloaded, paused and non-downloadable chapters give 5.
     */
    public int getGroupState(List<DownloadTTSSecond> secondData) {
        int un_download = 0;
        int noCantDownload = 0;
        int downloading = 0;
        int downloadPause = 0;
        int waitingDownload = 0;
        int downloadedFinsh = 0;
        for (DownloadTTSSecond second : secondData) {
            if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                un_download++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                noCantDownload++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                downloadedFinsh++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                downloading++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                downloadPause++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                waitingDownload++;
            }
        }

        // Each else-if also tests totalState == 1, which always holds there because no earlier
        // branch has changed it.
        int totalState = 1;
        if (un_download > 0) {
            totalState = 1;
        } else if (totalState == 1 && downloading > 0) {
            totalState = 4;
        } else if (totalState == 1 && waitingDownload > 0) {
            totalState = 6;
        } else if (totalState == 1 && downloadPause > 0) {
            totalState = 5;
        } else if (totalState == 1 && downloadedFinsh > 0) {
            totalState = 3;
        } else if (totalState == 1 && noCantDownload > 0) {
            totalState = 2;
        }
        return totalState;
    }



    /**
     * One event instance is created lazily and posted after every successful subscription so that
     * catalogs can refresh.
     */
    SubSuccessUpdateCatalogEvent subSuccessUpdateCatalogEvent = null;

    @Override
    public void subscribeBookSuccess(SubLoadbookBean subLoadbookBean) {
        if (subSuccessUpdateCatalogEvent == null) {
            subSuccessUpdateCatalogEvent = new SubSuccessUpdateCatalogEvent();
        }
        EventBus.getDefault().post(subSuccessUpdateCatalogEvent);//订阅成功后通知更新目录


        stopLodingDialog();
        // Restarts the batch counter used by downLoadSuccess and stratLoading for this new
        // sequence.
        downNum = 0;
        /**如果有自动订阅判断*/
        //如有自动订阅的，删除已选的
        if (downloads != null && downloads.size() > 0) {
            // snum from the response limits how many of the sorted selected chapters continue to
            // download. Nothing further happens when it is empty or when no id list was built.
            if (!TextUtils.isEmpty(subLoadbookBean.getSnum()) && sbSubChapterIds != null) {
                int snum = Integer.parseInt(subLoadbookBean.getSnum());
                if (snum < downloads.size()) {
                    // Chapters beyond snum are unchecked in their groups, together with the group
                    // checkbox. Example: 30 selected and snum 25 uncheck chapters 26-30 of the
                    // sorted list and keep the first 25.
                    List<DownloadTTSSecond> list1 = downloads.subList(snum, downloads.size());
                    if (downloadTTSAdapter != null) {
                        for (DownloadTTSSecond second : list1) {
                            task:
                            {
                                List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();
                                for (MultiItemEntity multiItemEntity : downloadingList) {
                                    if (multiItemEntity.getItemType() == 1) {
                                        DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                        List<DownloadTTSSecond> secondData = group.getSubItems();

                                        for (DownloadTTSSecond item : secondData) {
                                            if (second.getBookId().equals(item.getBookId()) && second.getChapterId() == item.getChapterId() && second.getVn() == item.getVn()) {
                                                item.setChecked(false);
                                                group.setChecked(false);
                                                break task;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        downloadTTSAdapter.notifyDataSetChanged();
                    }
                    //删除后的数据
                    downloads = downloads.subList(0, snum);
                    sbSubChapterIds.setLength(0);
                    for (DownloadTTSSecond second : downloads) {
                        int chapterId = second.getChapterId();
                        sbSubChapterIds.append(chapterId + ",");
                    }
                }
                startDownLoadContent();
            }
        }

    }


    @Override
    public void downLoadSuccess(BaseResponse baseResponse, int resultCode) {
        // Counts finished content requests. The sequence ends when every batch path has answered
        // or a result code of -1 arrives; otherwise the next batch is requested.
        downNum++;
        if (downNum >= downLoadList.size() || resultCode == -1) {
            stopLodingDialog();
            saveOrUpdateBookMark();

            startDownloadMp3();
        } else {
            stratLoading(downNum);
        }
    }

    /**
     * Marks each selected chapter as waiting in its group and recomputes group states. It updates
     * the badge, hands the selection to TTSS2DownloadManager, then empties it and resets the
     * button.
     */
    private void startDownloadMp3() {
        if (downloads != null && downloads.size() > 0) {
            if (downloadTTSAdapter != null) {
                List<MultiItemEntity> downloadingList = downloadTTSAdapter.getData();

                for (DownloadTTSSecond downloadTTSSecond : downloads) {


                    String bookId = downloadTTSSecond.getBookId();
                    int chapterId = downloadTTSSecond.getChapterId();
                    int vn = downloadTTSSecond.getVn();
                    // A chapter without a book id cannot be matched or downloaded, so it is
                    // skipped.
                    if (TextUtils.isEmpty(bookId)) {//数据错误
                        continue;
                    }

                    task:
                    {
                        for (MultiItemEntity multiItemEntity : downloadingList) {

                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst group = (DownloadTTSFirst) multiItemEntity;
                                List<DownloadTTSSecond> secondData = group.getSubItems();

                                for (DownloadTTSSecond second : secondData) {

                                    if (bookId.equals(second.getBookId()) && chapterId == second.getChapterId() && vn == second.getVn()) {
                                        //标记为等待下载，并更新分组状态
                                        second.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                                        int state = getGroupState(secondData);
                                        if (state != group.getGroupState()) {
                                            group.setGroupState(state);
                                        }
                                        break task;
                                    }
                                }
                            }
                        }
                    }
                }
                downloadTTSAdapter.notifyDataSetChanged();
            }


            if (tvDownloadingNum != null) {
                // The badge adds the selection about to be handed off to the manager's existing
                // tasks. For example, 5 tasks plus 12 chapters show "17".
                int myDownloadingTaskSize = TTSS3DownloadManager.getInstance().getTask().size() + downloads.size();
                if (myDownloadingTaskSize > 0) {

                    if (myDownloadingTaskSize > 99) {
                        tvDownloadingNum.setText("99+");
                    } else {
                        tvDownloadingNum.setText(myDownloadingTaskSize + "");
                    }

                    tvDownloadingNum.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadingNum.setVisibility(View.GONE);
                }
            }

            // The selection is cleared right after addTask receives it.
            TTSS2DownloadManager.getInstance().addTask(downloads);
            downloads.clear();
            setBtnText(tvMydownload, sllDialogDownload);
        }
    }

    /**
     * Fetches chapter content after a successful subscription: in one request for at most 20
     * chapters, otherwise in batches of 20 sent one after another.
     */
    public void startDownLoadContent() {
        startLodingDialog();
        if (downloads.size() <= 20) {

            if (sbSubChapterIds != null) {
                // A single request with index -1 skips downLoadList entirely.
                presenter.downloadBookChapter(3, getDownLoadPath(3, sbSubChapterIds.toString()), StringUtils.string2int(mBookId), new Date(System.currentTimeMillis()), 3, 0, -1);
            }

        } else {
            if(!downLoadList.isEmpty()){
                downLoadList.clear();
            }
            String remainChapterIds = "";
            String strChapterIds = "";
            int chapterCount = 0;
            int size = downloads.size();
            // Cuts a path every 20 chapters. Example with 45 chapters: two full paths (chapters
            // 1-20 and 21-40) fill downLoadList, downloadSize becomes 40, and the last 5 ids form
            // a third path.
            for (int i =0; i < size;i++) {
                chapterCount++;
                strChapterIds += downloads.get(i).getChapterId() + ",";
                if (chapterCount % 20 == 0) {
                    String downLoadPath = getDownLoadPath(3, strChapterIds);
                    downLoadList.add(downLoadPath);
                    strChapterIds = "";
                }
            }
            int downloadSize = downLoadList.size()*20;
            if (downloads.size() >downloadSize) {
                int index = downloadSize;
                for (; index < downloads.size(); index++) {
                    remainChapterIds += downloads.get(index).getChapterId() + ",";
                }
                String downLoadPath = getDownLoadPath(3, remainChapterIds);
                downLoadList.add(downLoadPath);
            }
            // Starts at downNum, which subscribeBookSuccess has just reset to 0. downLoadSuccess
            // then calls stratLoading for each following index.
            stratLoading(downNum);
        }
    }

    /**
     * Index of the next batch to request; advanced in downLoadSuccess.
     */
    private int downNum = 0;

    /**
     * Batch request paths for a selection larger than 20 chapters. It is cleared at the start of
     * each batched run.
     */
    List<String> downLoadList = new ArrayList<>();

    /**
     * Requests batch index. An empty batch list only shows a toast. An index past the end does the
     * same finishing steps as downLoadSuccess: close the loader, reset the bookshelf flag, start
     * the MP3 downloads.
     */
    public void stratLoading(int index) {
        if (downLoadList == null || downLoadList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.text1826));
            return;
        }
        if(index >= downLoadList.size()){
            stopLodingDialog();
            saveOrUpdateBookMark();

            startDownloadMp3();
            return;
        }
        String downLoadPath = downLoadList.get(index);
        presenter.downloadBookChapter(3, downLoadPath, StringUtils.string2int(mBookId), new Date(System.currentTimeMillis()), 3, 0, index);
    }

    /**
     * @param method 请求类型（t 参数）
     */
    public String getDownLoadPath(int method, String chapterList) {
        // Drops the trailing comma. The list must end with exactly one separator; an empty string
        // would make substring throw.
        chapterList = chapterList.substring(0, chapterList.length() - 1);
        String downLoadPathTemp = null;
        try {
            String sUserName = UserInfoWrapper.getInstance().getUserName();
            String sPassword = UserInfoWrapper.getInstance().getPassword();
            String sUserIdentity = UserInfoWrapper.getInstance().getUserIdentity();
            String nickname = URLEncoder.encode(UserInfoWrapper.getInstance().getUserName(), "gb2312");
            String loginSign = SPUtils.getInstance().getString("datetime_num","");
            String bookId = mBookId == null ? null : URLEncoder.encode(mBookId, "gb2312");
            // Builds the query with the book id, the account fields from UserInfoWrapper and the
            // GB2312-encoded nickname. It also adds the stored "datetime_num" login sign, the
            // request type t and the ids. Any exception leaves the result null.
            downLoadPathTemp = "id=" + bookId + "&userid=" + sUserName + "&password=" + sPassword + "&useridentity=" + sUserIdentity + "&nickname=" + nickname + "&loginSign=" + loginSign + "&t=" + method + "&ids=" + chapterList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downLoadPathTemp;

    }


    /**
     * Stores false under the "bookshelf" preference once content downloads finish.
     */
    private void saveOrUpdateBookMark() {
        SPUtils.getInstance().put("bookshelf", false);
    }

    /**
     * Shared "yyyy-MM-dd" formatter used to compare today's date with the stored download date.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (yyyyMMdd == null) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }
}
