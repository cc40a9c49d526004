/*
 * Shows a book's chapter list for audio download and lets the user pick chapters one by one or
 * with a select-all box, then hands the picked ones to the presenter to queue. initData needs the
 * fields set in getExtrasData; it asks the presenter for the chapter list and the download queue.
 * The presenter answers through initDataUI, which fills the static chapterDatas and builds the
 * adapter, and through gotoDownLoadSize once chapters are queued. The books list holds the current
 * selection and is cleared whenever the list is reset. EventBus handlers on the main thread reload
 * the list, update the queued-count badge, or act on download-permission outcomes.
 */
package com.velbevo.book.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.SystemUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.event.DownloadPermissionEvent;
import com.velbevo.book.event.DownloadServiceUINumEvent;
import com.velbevo.book.presenter.DownLoadBookMP3Presenter;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.downloadmp3.CatalogueDownLoadAdapter;
import com.velbevo.book.view.iview.IDownLoadBookMP3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听书下载列表
 */
@SuppressLint("NonConstantResourceId")
public class DownLoadBookMP3Activity extends SolvovexBaseActivity<IDownLoadBookMP3, DownLoadBookMP3Presenter> implements IDownLoadBookMP3 {
    @BindView(R.id.header_left_im)
    ImageView headerLeftIm;
    @BindView(R.id.txtloadlist)
    TextView txtloadlist;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gotodownload)
    TextView gotodownload;
    @BindView(R.id.chkb)
    CheckBox chkb;
    @BindView(R.id.selectnum)
    TextView selectnum;
    @BindView(R.id.loadingsize)
    TextView loadingsize;

    /**
     * Zero means no id was passed; initData refuses to load in that case.
     */
    int bookid = 0;
    private String bookName;
    private String imgCover;
    private String chapterName;
    //所点击章节的位置
    int chapterPosition = 0;
    //所有章节
    public static List<NovelInfoBean.VolsBean.ChaptersBean> chapterDatas = new ArrayList<NovelInfoBean.VolsBean.ChaptersBean>();

    //所选中同时需要下载的章节
    private List<NovelInfoBean.VolsBean.ChaptersBean> books = new ArrayList<NovelInfoBean.VolsBean.ChaptersBean>();

    private LinearLayoutManager linearLayoutManager;
    private CatalogueDownLoadAdapter mAdapter;
    /**
     * Holds this activity so the anonymous listeners and event handlers can pass it as a Context;
     * it is set in initView and is null before that.
     */
    private DownLoadBookMP3Activity INSTANCE;

    /**
     * When context is null the application context is used, and starting an activity from a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK. Any exception during launch is swallowed,
     * so a failed start shows nothing.
     */
    public static void startDownLoadBookMP3Activity(Context context, int index, int bookid, String bookName, String chapterName, String cover) {
        try {
            if (context == null) {
                context = AppUtils.getContext();
            }
            Intent intent = new Intent(context, DownLoadBookMP3Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ExtraString.Listen_Index, index);//当前列表的下标
            intent.putExtra(ExtraString.Listen_BookId, bookid);
            intent.putExtra(ExtraString.Listen_BookName, bookName);
            intent.putExtra(ExtraString.Listen_ChapterName, chapterName);
            intent.putExtra(ExtraString.Listen_Cover, cover);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public DownLoadBookMP3Presenter initPresenter() {
        return new DownLoadBookMP3Presenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_down_load_book_mp3;
    }

    @Override
    public void initView() {
        // INSTANCE must be set before initListener or any callback uses it; initData then starts
        // loading and checkBooks attaches the select-all listener.
        INSTANCE = this;
        recyclerView.setHasFixedSize(true);
        initData();
        checkBooks();
        initListener();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.state_bar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();

    }

    private void initListener() {
        //返回
        headerLeftIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        //加入下载
        gotodownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues the current selection with the flag false; the flag is true only on the
                // path where the user confirms the VIP dialog in the DownloadPermissionEvent
                // handler.
                presenter.insertDownloadChapters(books, bookName, String.valueOf(bookid), false);
            }
        }));
        //管理下载
        loading.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManageActivity.StartDownloadManageActivity(INSTANCE);
            }
        }));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle extrasData) {
        chapterPosition = getIntent().getIntExtra(ExtraString.Listen_Index, 0);
        bookName = getIntent().getStringExtra(ExtraString.Listen_BookName);
        imgCover = getIntent().getStringExtra(ExtraString.Listen_Cover);
        bookid = getIntent().getIntExtra(ExtraString.Listen_BookId, 0);
        chapterName = getIntent().getStringExtra(ExtraString.Listen_ChapterName);
    }

    @Override
    public void initData() {
        // Loading needs a non-blank name, a non-blank cover and a non-zero id; otherwise only a
        // toast is shown and the list stays empty.
        if (!StringUtils.isTrimEmpty(bookName) && !StringUtils.isTrimEmpty(imgCover) && bookid != 0) {
            presenter.getAlbumChapterList(bookid);
            presenter.getDownloadDataList();
        } else {
            ToastUtils.showShort(getString(R.string.text1830));
        }
    }

    @Override
    public void checkBooks() {
        chkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle rebuilds books from scratch. Example: with 10 chapters of which 3
                // are already downloaded, checking selects the other 7 and shows 7; unchecking
                // leaves books empty and hides the count. Before the adapter exists the selection
                // is only cleared.
                books.clear();
                if (mAdapter != null) {
                    if (isChecked) {
                        mAdapter.setCheckAll(true);
                        NovelInfoBean.VolsBean.ChaptersBean downInfoBeen = null;
                        if (chapterDatas != null && chapterDatas.size() > 0) {
                            for (int i = 0; i < chapterDatas.size(); i++) {
                                downInfoBeen = chapterDatas.get(i);
                                //只选未下载的章节
                                if (downInfoBeen.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {
                                    books.add(downInfoBeen);
                                }
                            }
                        }
                        setCheckNum(books.size());
                    } else {
                        mAdapter.setCheckAll(false);
                        setCheckNum(0);
                    }
                }

            }
        });
    }

    @Override
    public void gotoDownLoadSize(List<DownloadMP3Chapters> listChapters) {
        // The service starts only when something was queued; the list is reset in either case.
        if (listChapters.size() > 0) {
            DownloadMP3Service.startDownloadMP3Service(INSTANCE);
        }
        resetDataView(listChapters);
    }

    /**
     * Marks each queued chapter as downloaded in chapterDatas by matching ids, then clears the
     * selection. Queue ids are strings parsed with string2int, and the inner loop stops at the
     * first chapter with that id. An empty list only clears the selection.
     */
    private void resetDataView(List<DownloadMP3Chapters> listChapters) {
        books.clear();
        int loadsize = listChapters.size();
        int listsize = chapterDatas.size();
        for (int j = 0; j < loadsize; j++) {
            for (int k = 0; k < listsize; k++) {
                if (chapterDatas.get(k).getId() == StringUtils.string2int(listChapters.get(j).getChapterId())) {
                    chapterDatas.get(k).setDownloadState(EnumUtils.EnumPlayerDownLoadState.已下载.ordinal());
                    break;
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.setDatas(chapterDatas);
        }
        // If the box was checked, unchecking it also fires the select-all listener, which clears
        // books and calls setCheckAll(false).
        chkb.setChecked(false);
        setCheckNum(0);
    }

    @Override
    public void showOrhideLoadingText(int size) {
        // Example: a size of 5 shows "5" and starts the download service if it is not already
        // running; zero or a negative size hides the badge.
        if (size > 0) {
            loadingsize.setVisibility(View.VISIBLE);
            loadingsize.setText(String.valueOf(size));
            if (!SystemUtils.isServiceRunning(INSTANCE, DownloadMP3Service.class.getName())) {
                DownloadMP3Service.startDownloadMP3Service(INSTANCE);
            }
        } else {
            loadingsize.setVisibility(View.GONE);
        }
    }

    @Override
    public void startDialog() {
        startLodingDialog();
    }

    @Override
    public void stopDialog() {
        stopLodingDialog();
    }

    @Override
    public void erroBack(int errType) {
        // Handles codes 0 to 3; any other value does nothing.
        switch (errType) {
            case 0:
                ToastUtils.showShort(getString(R.string.download_001));
                break;
            case 1:
                ToastUtils.showShort(getString(R.string.download_002));
                break;
            case 2: //联网错误
                ToastUtils.showShort(getString(R.string.net_error_relink));
                break;
            case 3://未登录
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                break;
        }
    }

    //设置所选章节的个数
    @Override
    public void setCheckNum(int size) {
        // Nothing changes before the adapter exists. With a size of zero the label is hidden and
        // reset to the unformatted resource string.
        if (mAdapter != null) {
            if (size > 0) {
                selectnum.setVisibility(View.VISIBLE);
                selectnum.setText(String.format(getResources().getString(R.string.checkresource), size));
            } else {
                selectnum.setVisibility(View.GONE);
                selectnum.setText(getResources().getString(R.string.checkresource));
            }
        }
    }

    //初始化UI数据
    @Override
    public void initDataUI(List<NovelInfoBean.VolsBean.ChaptersBean> list) {
        // A null list is ignored and keeps the previous data. An empty list clears chapterDatas
        // but keeps any earlier adapter, which is then notified.
        if (null != list) {
            chapterDatas.clear();
            chapterDatas.addAll(list);
            if (null != chapterDatas && !chapterDatas.isEmpty()) {
                // A new adapter is created on each non-empty load, so every refresh rebuilds it;
                // its callback replaces books with the adapter's current checked list.
                mAdapter = new CatalogueDownLoadAdapter(this, R.layout.cataloguedownloadlist_itemlayout, chapterDatas, new CatalogueDownLoadAdapter.checkboxListener() {
                    @Override
                    public void chkListener(List<NovelInfoBean.VolsBean.ChaptersBean> listChapters) {
                        books.clear();
                        books.addAll(listChapters);
                        setCheckNum(books.size());
                    }
                });
                linearLayoutManager = new LinearLayoutManager(this) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        // Asks the layout manager for 300 extra pixels of layout space, so items
                        // beyond the visible area are laid out ahead of scrolling.
                        return 300;
                    }
                };
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(mAdapter);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadManageEvent mSolvovexEvent) {
        if (mSolvovexEvent != null) {
            // A refresh drops the selection and reloads both the chapter list and the download
            // queue.
            if (mSolvovexEvent.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
                //重新加载列表
                books.clear();
                presenter.getAlbumChapterList(bookid);
                presenter.getDownloadDataList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadServiceUINumEvent mSolvovexEvent) {
        if (mSolvovexEvent != null) {
            // The event's type field carries the number of queued downloads, which drives the
            // badge.
            LogUtils.e("返回的下载数：" + mSolvovexEvent.getType());
            showOrhideLoadingText(mSolvovexEvent.getType());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPermissionEvent mSolvovexEvent) {
        if (mSolvovexEvent != null) {
            // The selection is cleared first, whatever the outcome.
            resetDataView(new ArrayList<DownloadMP3Chapters>());
            if (mSolvovexEvent.getType() == EnumUtils.EnumDownloadPermission.继续下载.ordinal()) {//VIP
                showMessageDialog()
                        .setTitle("")
                        .setMessage(getString(R.string.choice_contain_vip))
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The event's object is cast to a chapter list and queued again
                                // with the flag true, unlike the normal button path.
                                presenter.insertDownloadChapters((List<NovelInfoBean.VolsBean.ChaptersBean>) mSolvovexEvent.getObject(), bookName, String.valueOf(bookid), true);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
            } else if (mSolvovexEvent.getType() == EnumUtils.EnumDownloadPermission.关闭下载界面.ordinal()) {
                INSTANCE.finish();
            } else if (mSolvovexEvent.getType() == EnumUtils.EnumDownloadPermission.未登录.ordinal() ||
                    mSolvovexEvent.getType() == EnumUtils.EnumDownloadPermission.无网络.ordinal() ||
                    mSolvovexEvent.getType() == EnumUtils.EnumDownloadPermission.金额不足.ordinal()) {
                // For these three outcomes the event's object carries the message text; it is
                // shown and the activity closes.
                ToastUtils.showLong(mSolvovexEvent.getObject().toString());
                INSTANCE.finish();
            }
        }
    }

}
