/*
 * Shows the MP3 chapters still waiting to download, with a banner for the chapter being downloaded
 * now. initView sets up the adapter and asks the presenter for data, which comes back through
 * setBookList. deleteSuccess removes a chapter and posts events. EventBus handlers keep the screen
 * in step with the download service: a refresh event reloads the list, an info event moves a
 * chapter from the list into the banner, and speed events for that chapter update its progress
 * text. allDownloadMP3List and downloadingChapter are the state these paths share.
 */
package com.velbevo.book.view.fragment.downloadmp3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.event.DownloadDeleteBookEvent;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.event.DownloadServiceInfoEvent;
import com.velbevo.book.event.DownloadServiceSpeedEvent;
import com.velbevo.book.presenter.DownLoadingMP3Presenter;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.adapter.downloadmp3.CommonDlingMP3Adapter;
import com.velbevo.book.view.iview.IDownloadMP3Manage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragment extends SolvovexBaseFragment<IDownloadMP3Manage.IDownloadingMP3, DownLoadingMP3Presenter> implements IDownloadMP3Manage.IDownloadingMP3 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.ll_download)
    LinearLayout lldownload;
    @BindView(R.id.shu_tv_chaptername)
    TextView shuTvChaptername;
    @BindView(R.id.shu_tv_bookname)
    TextView shuTvBookname;
    @BindView(R.id.shu_downloading_speed)
    TextView shuDownloadingSpeed;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    private CommonDlingMP3Adapter dlingMP3Adapter;
    /**
     * Rows shown by the adapter; it is handed to the adapter once in initView and is later
     * cleared, refilled or trimmed in place.
     */
    private List<DownloadMP3Chapters> allDownloadMP3List = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * These event objects are created on the first delete and reused for each later post, with
     * their type and object set again each time.
     */
    private DownloadManageEvent manageEvent;
    private DownloadDeleteBookEvent event;
    /**
     * Chapter named by the latest progress-info event; it starts as an empty object, so speed
     * events are compared against its default id until the first info event arrives.
     */
    private DownloadMP3Chapters downloadingChapter = new DownloadMP3Chapters();
    private DownloadingFragment INSTANCE;

    @Override
    public DownLoadingMP3Presenter initPresenter() {
        return new DownLoadingMP3Presenter();
    }

    @Override
    protected void initView() {
        INSTANCE = this;
        // Both pull gestures are off, so the list changes only through the presenter and the event
        // handlers.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        dlingMP3Adapter = new CommonDlingMP3Adapter(R.layout.fragment_downloading_mp3_item, allDownloadMP3List, new CommonDlingMP3Adapter.clickListener() {
            @Override
            public void clickStartOrStop(DownloadMP3Chapters chapters) {
                // Tapping start or stop on a row asks the presenter to delete that chapter's data.
                presenter.deleteDataE(chapters);
            }
        });

        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // ready before they scroll in.
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dlingMP3Adapter);
        // Loading starts here; the rows arrive later through setBookList.
        initData();
    }

    private void initData() {
        presenter.getDataList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_downloading_mp3;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void setOnError(int code, String errorMsg) {

    }

    @Override
    public void setOnCodeError(BaseResponse response) {

    }

    @Override
    public void setBookList(List<DownloadMP3Chapters> list) {
        // Hides the loading dialog first, whether or not rows came back.
        stopDialog();
        allDownloadMP3List.clear();
        if (allDownloadMP3List != null && !allDownloadMP3List.isEmpty()) {
            allDownloadMP3List.clear();
            recyclerView.scrollToPosition(0);
        }
        // A null or empty result switches the screen to the empty state instead of showing an
        // empty list.
        if (list != null && list.size() > 0) {
            allDownloadMP3List.addAll(list);
            dlingMP3Adapter.setNewData(allDownloadMP3List);
            dealWeithNoData(true);
        } else {
            dlingMP3Adapter.notifyDataSetChanged();
            dealWeithNoData(false);
        }
    }

    @Override
    public void updateSuccess(DownloadMP3Chapters chapter) {
        dlingMP3Adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(DownloadMP3Chapters chapter) {
        // Removes by equals, so the chapter must match a row the list already holds.
        allDownloadMP3List.remove(chapter);
        dlingMP3Adapter.notifyDataSetChanged();
        if (event == null)
            event = new DownloadDeleteBookEvent();
        // Tells other listeners that a chapter of type 下载中 was deleted, and carries the chapter
        // itself.
        event.setType(EnumUtils.EnumPlayerDownLoadState.下载中.ordinal());
        event.setObject(chapter);
        EventBus.getDefault().post(event);
        if (manageEvent == null)
            manageEvent = new DownloadManageEvent();
        // Also posts a 刷新列表 event, the same type that this fragment's DownloadManageEvent handler
        // answers by reloading the list.
        manageEvent.setType(EnumUtils.EnumDownloadManage.刷新列表.ordinal());
        EventBus.getDefault().post(manageEvent);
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
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void dealWeithNoData(boolean isHasData) {
        // With data, only the list is shown. Without data, the banner and seeMore are hidden and
        // the empty layout takes its text and image from the network state, so an offline device
        // gets net_error_relink with the network-error icon.
        if (isHasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                lldownload.setVisibility(View.GONE);
                textHint.setText(R.string.net_error_relink);
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                lldownload.setVisibility(View.GONE);
                textHint.setText(getString(R.string.download_005));
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    private void setDownloadingChapter(DownloadMP3Chapters chapters) {
        lldownload.setVisibility(View.VISIBLE);
        // Chapter names arrive Base64-encoded and are decoded for display; the book name is shown
        // as is.
        shuTvChaptername.setText(Base64Utils.getFromBASE64(chapters.getChapterName()));
        shuTvBookname.setText(chapters.getBookName());
        // Progress restarts at 0% for each newly announced chapter.
        setShuDownloadingSpeed("0%");
        // The chapter now in the banner leaves the list. If equals finds no match, the loop falls
        // back to matching both id and bookId. It walks a copy, so index i still points at the
        // same row when that row is removed from the original, and it stops after the first match.
        if (!allDownloadMP3List.remove(chapters)) {
            List<DownloadMP3Chapters> temps = new ArrayList<>();
            temps.addAll(allDownloadMP3List);
            for (int i = 0, j = temps.size(); i < j; i++) {
                DownloadMP3Chapters temp = temps.get(i);
                if (chapters.getId() == temp.getId()) {
                    if (chapters.getBookId().equals(temp.getBookId())) {
                        allDownloadMP3List.remove(i);
                        break;
                    }
                }
            }
        }
        dlingMP3Adapter.notifyDataSetChanged();
    }

    private void setShuDownloadingSpeed(String speed) {
        shuDownloadingSpeed.setText(speed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadManageEvent event) {
        // A refresh clears the rows at once, then reloads them through the presenter into
        // setBookList.
        if (event != null && event.getType() == EnumUtils.EnumDownloadManage.刷新列表.ordinal()) {
            allDownloadMP3List.clear();
            presenter.getDataList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadServiceInfoEvent event) {
        if (event != null && event.getType() == EnumUtils.EnumDownloadManage.更新下载进度.ordinal()) {
            // The event object is cast without a check, so senders of this type must carry a
            // DownloadMP3Chapters.
            downloadingChapter = (DownloadMP3Chapters) event.getObject();
            setDownloadingChapter(downloadingChapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadServiceSpeedEvent event) {
        if (event != null) {
            // Speed events for any other chapter are ignored.
            if (event.getId() == downloadingChapter.getId()) {
                switch (event.getType()) {
                    // Type 46 shows text10127 and, if no rows remain, switches to the empty state.
                    case 46:
                        setShuDownloadingSpeed(getString(R.string.text10127));
                        if (allDownloadMP3List.size() == 0)
                            dealWeithNoData(false);
                        break;
                    case 44:
                        // Type 44 carries a percentage, so a speed of 37 becomes "37%".
                        setShuDownloadingSpeed(String.valueOf(event.getSpeed()) + "%");
                        break;
                    case 47:
                        setShuDownloadingSpeed(getString(R.string.text10128));
                        break;
                    default:
                        // Any type other than 44, 46 or 47 shows the download-source error text.
                        setShuDownloadingSpeed(getString(R.string.wy_download_source_error));
                }
            }
        }
    }
}
