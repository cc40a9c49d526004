/*
 * Shows a book's table of contents as an expandable list of volumes and chapters, with a vertical
 * seek bar for fast scrolling and pull-to-refresh. getBookChapterList picks the local cache or a
 * null hand-off to ChapterPresenter on a background Observable. The presenter answers through
 * getBookChapterSuccess, which fills the adapter, flags shareable VIP chapters, posts a
 * ChapterMapEvent and restores the bookmarked position. A chapter tap asks the presenter for
 * content, and getBookContentSuccess or setOnCodeError then opens the reader through a
 * ChapterListEvent or shows the lazy-mode dialog. Because bookInfoDto, chapterAll and child are
 * shared, a tap needs a catalog loaded first.
 */
package com.velbevo.book.view.fragment.chapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.ShareToWeChat;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ChapterListEvent;
import com.velbevo.book.event.ChapterListRefreshEvent;
import com.velbevo.book.event.ChapterMapEvent;
import com.velbevo.book.event.LoadChaptersSuccessEvent;
import com.velbevo.book.event.SubSuccessUpdateCatalogEvent;
import com.velbevo.book.presenter.ChapterPresenter;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.ChapterActivity;
import com.velbevo.book.view.activity.LoginActivity;
import com.velbevo.book.view.iview.IChapterView;
import com.velbevo.book.widget.VerticalSeekBar;
import com.velbevo.book.widget.expandable.CExplistviewAdapter;
import com.velbevo.book.widget.expandable.CustomExpandListview;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the IChapterView the presenter reports to and the child-click listener of the
 * list; it also subscribes to EventBus events that trigger catalog reloads.
 */
public class ChapterListFragment extends SolvovexBaseFragment<IChapterView, ChapterPresenter> implements ExpandableListView.OnChildClickListener, IChapterView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    CustomExpandListview cExplistview;
    @BindView(R.id.vsb)
    VerticalSeekBar vsb;
    /**
     * Created once, on the first successful load; later loads only swap its data through
     * setAdapterData.
     */
    private CExplistviewAdapter myCExplistviewAdapter;// 需要关联的目录数据Adapter
    /**
     * Cached from the latest scroll callback so the seek bar drag handler can size its range
     * without a list reference.
     */
    private int visibleItemCount_t;// 可见项的个数
    private int totalItemCount_t;// 总的条目的个数（可见的和还在父类View中的所有）
    /**
     * True until the first catalog load finishes; only that load expands the groups and jumps to
     * the bookmarked chapter.
     */
    private boolean isFirstInit = true;
    /**
     * First visible position last pushed to the seek bar; -1 forces the next scroll callback to
     * update it, as after a sort change.
     */
    private int tempI = -1;
    /**
     * Set while the user drags the seek bar, so scroll callbacks do not reset the bar's maximum or
     * progress during the drag.
     */
    private boolean isTouchSeekBar = false; // 是否滑动的是可拖拽时候
    /**
     * Set when a drag moves the list, so the scroll callback that follows skips pushing progress
     * back into the bar.
     */
    private boolean isTouchSeekBar_Sub = false; // 是否滑动的是可拖拽时候
    /**
     * Request code passed when LoginActivity is started from a VIP chapter tap.
     */
    private int loginState = 8;
    /**
     * User name at the last catalog load; a LoadChaptersSuccessEvent reloads only when the
     * logged-in name differs from it.
     */
    private String oldUName;
    private ChapterListRefreshEvent refreshEvent;
    /**
     * Maintained by onVisible and onInvisible; chapter taps are ignored while false.
     */
    private boolean isVisable;
    /**
     * Last catalog applied by getBookChapterSuccess; read when a chapter is tapped and when the
     * reader is opened.
     */
    private BookChapterBean bookInfoDto;
    private List<ChapterAllInf> chapterAll;
    /**
     * Tracks whether chapterAll is currently shown newest-first; the lists themselves are reversed
     * in place.
     */
    boolean isReverse = false;
    /**
     * Chapter from the most recent tap, used again by the lazy-mode dialog buttons and the
     * bookmark write.
     */
    BookChapterDto child;
    private String bookId;
    private String bookName;
    private String bookCover;
    /**
     * Bookmarked chapter id used for the initial selection; stays 0 when no bookmark was passed.
     */
    private int chapterId;
    private String preTitle;
    private boolean isReadActivity;
    private boolean isNightMode;
    private boolean lazyMode;
    private BookMarkModel bookMarkModel;
    /**
     * Id of the tapped chapter, stored into CollBookBean as the last chapter when the reader is
     * opened.
     */
    int nodeId;
    private String author;

    public ChapterListFragment(String bookId, String bookName, String bookCover, String preTitle, boolean isReadActivity, boolean isNightMode, BookMarkModel bookMarkModel, String author) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCover = bookCover;
        this.preTitle = preTitle;
        this.isReadActivity = isReadActivity;
        this.isNightMode = isNightMode;
        this.bookMarkModel = bookMarkModel;
        this.author = author;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }

    @Override
    public ChapterPresenter initPresenter() {
        return new ChapterPresenter(preTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtil.isConnect(getContext())) {
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter on destroy keeps it from calling back into a fragment whose
        // views are gone.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void initView() {
        //获取原始用户名
        oldUName = SolvovexBookApplication.getInstance().getUsername("default");
        if (bookMarkModel != null) {
            chapterId = bookMarkModel.getChapterId();
        }
        View view1 = getLayoutInflater().inflate(R.layout.group, cExplistview, false);
        LinearLayout linearLayout = view1.findViewById(R.id.linear_title_view);
        TextView textView = view1.findViewById(R.id.text_item_header_count);
        ImageView imageView = view1.findViewById(R.id.text_item_header_icon);
        // The inflated group layout becomes the floating header that CustomExpandListview keeps
        // pinned while scrolling; its title, count and icon views are themed below.
        cExplistview.setHeaderView(view1); // 设置悬浮View
        // 自定义悬浮View的数据
        if (isNightMode) {
            cExplistview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            linearLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            textView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_131313));
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_898989));
        } else {
            cExplistview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_f6f6f6));
            linearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_list_item));
            textView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_444444));
        }
        cExplistview.setGroupIndicator(null);// 去除自带的图标（箭头）
        //目录折叠打点
        cExplistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "分卷", "点击", 200, 1, bookId, "", 0, 0, 0);
                return false;
            }
        });
        cExplistview.setOnHeaderClickPositionListener(new CustomExpandListview.OnHeaderClickPositionListener() {
            @Override
            public void onHeaderClickPosition(int groupPosition) {
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "分卷", "点击", 200, 1, bookId, "", 0, 0, 0);
            }
        });
        cExplistview.setOnMyScrollListener(new CustomExpandListview.OnMyScrollListener() {
            /**
             * 当listview滚动时会触发该方法
             * @param view
             * @param firstVisibleItem 可见项的第一个条目
             * @param visibleItemCount 可见项的个数
             * @param totalItemCount 总共条目的个数（可见的，还有位于父View中不可见的）
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                visibleItemCount_t = visibleItemCount;
                totalItemCount_t = totalItemCount;
                if (visibleItemCount == totalItemCount) {
                    if (vsb.getVisibility() != View.GONE) {
                        vsb.setVisibility(View.GONE);
                    }
                } else {
                    if (vsb.getVisibility() != View.VISIBLE) {
                        vsb.setVisibility(View.VISIBLE);
                    }
                    // This callback was caused by a seek bar drag, so the bar already holds the
                    // right value; the flag is consumed here.
                    if (isTouchSeekBar_Sub) {
                        isTouchSeekBar_Sub = false; // 不需要更新vsb进度
                    } else {
                        if (tempI != firstVisibleItem) {
                            // 第一次初始化选中位置也会调用Scroll方法，这里做个特征值判断，为了不覆盖选中的位置
                            if (isTouchSeekBar == false) { // 可拖拽时，暂时不去更改最大值
                                vsb.setMaxProgress(totalItemCount - visibleItemCount);
                                vsb.setProgress(firstVisibleItem);
                            }
                            tempI = firstVisibleItem;
                        }
                    }
                }
            }
        });
        if (isNightMode) {
            vsb.setThumb(R.mipmap.seekbar_icon_black);
            imageView.setBackgroundResource(R.mipmap.chapter_page_black);
        } else {
            vsb.setThumb(R.mipmap.seekbar_icon_white);
            imageView.setBackgroundResource(R.mipmap.chapter_page_white);
        }
        vsb.setOrientation(LinearLayout.VERTICAL);
        vsb.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {

            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {
                isTouchSeekBar = true;
            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                if (isTouchSeekBar) {
                    vsb.setMaxProgress(totalItemCount_t - visibleItemCount_t + 1);
                    isTouchSeekBar_Sub = true;
                    cExplistview.setSelection(progress); // 从第一个显示
                }
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {
                isTouchSeekBar = false;
            }
        });
        // Setting this fragment as child listener routes chapter taps to onChildClick.
        cExplistview.setOnChildClickListener(this);
        // Load-more is disabled because the catalog always arrives whole.
        mRefreshLayout.setEnableLoadMore(false);
        initListener();
        getBookChapterList(0);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "刷新", "刷新", 100100, 1, bookId, "", 0, 0, 0);
                // A pull-to-refresh is reported through fluxSolvovex and then handled like any
                // other refresh.
                refreshList();
            }
        });
    }

    /**
     * Offline, shows a toast and ends the refresh animation at once; online, reloads with source
     * 1, which never uses the cached catalog.
     */
    public void refreshList() {
        if (!NetworkUtil.isConnect(getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            mRefreshLayout.finishRefresh();
        } else {
            getBookChapterList(1);
        }
    }

    @Override
    public void setOnError(int code, String message) {
        // Hides the loading dialog before the toast so a failed request does not leave the spinner
        // on screen.
        stopLodingDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Routes a non-success response by code: -10 leads to the reader or the lazy-mode dialog,
        // 306, 10, 13 and 15 are forwarded to listeners as a type 1 ChapterListEvent carrying the
        // response, and every other code goes to the shared error dialog.
        stopLodingDialog();
        int code = baseResponse.getCode();
        if (code == -10) {
            //获取subpage
            int subpage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
            int mode = ReadSettingManager.getInstance().getPageMode();
            if (subpage != 0 && mode != 4) {
                getBookContentSuccess(null);
            } else {
                showLazyModeDialog();
            }
        } else if (code == 306
                || code == 10 || code == 13 || code == 15) {
            ChapterListEvent chapterListEvent = new ChapterListEvent();
            chapterListEvent.setBaseResponse(baseResponse);
            chapterListEvent.setBean(null);
            chapterListEvent.setCollBookBean(null);
            chapterListEvent.setType(1);
            EventBus.getDefault().post(chapterListEvent);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }
    }

    /**
     * 加载目录数据并刷新列表
     *
     * @param bookChapterBean2
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean2) {
        if (bookChapterBean2 == null) {
            bookChapterBean2 = presenter.getLocationChapterList(bookId);
        }
        stopLodingDialog();
        mRefreshLayout.finishRefresh();
        // The refresh animation and loading dialog are stopped before this check, so both paths
        // end them.
        if (bookChapterBean2 == null) {
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        bookInfoDto = bookChapterBean2;

        // Stores the catalog's update time on the bookmark and writes it back, keeping the saved
        // record in step with the latest load.
        String newChapterUpdate = bookChapterBean2.getUpdate();
        if (bookMarkModel != null) {
            bookMarkModel.setLastUpdatetime(newChapterUpdate);
            LitepaldbUtils.getInstance().insertOrReplaceBookMark(bookMarkModel);
        }
        chapterAll = bookChapterBean2.getVols();
        // An empty volume list shows a toast and leaves the adapter and the previous bookmark
        // position unchanged.
        if (chapterAll == null || chapterAll.isEmpty()) {
            ToastUtils.showShort("很遗憾未读取到章节！");
            return;
        }
        // Builds an id-to-chapter map while marking up to five shareable chapters in VIP volumes.
        // Each unbought VIP chapter whose canshare flag is set uses up one of the five; the next
        // unbought VIP chapter after that stops both loops, so chapters from that point on are
        // left out of the map.
        ArrayMap<Integer, BookChapterDto> maps = new ArrayMap<>();
        boolean isBreakTime = false;
        int count = 5;
        for (int j = 0; j < chapterAll.size(); j++) {
            ChapterAllInf chapterAllInf = chapterAll.get(j);
            String vip = chapterAllInf.getVip();
            List<BookChapterDto> chapters = chapterAllInf.getChapters();
            //VIP分卷 最多标记五个可分享章节
            if ("1".equals(vip)) {
                for (int i = 0; i < chapters.size(); i++) {
                    BookChapterDto chapterDto = chapters.get(i);
                    int vipDto = chapterDto.getVip();
                    int buy = chapterDto.getBuy();
                    // The chapter is added to the map before the limit check, so the chapter that
                    // triggers the stop is still included.
                    maps.put(chapterDto.getId(), chapterDto);
                    if (vipDto == 1 && buy == 0) {//VIP章节
                        if (count <= 0) {//五个章节处理完后 下面不再处理
                            isBreakTime = true;
                            break;
                        }
                        boolean showShare = isShowShare(chapterDto);
                        if (showShare) {
                            count--;//每标记一个可分享章节 减一
                            chapterDto.setShowShare(showShare);
                        }
                    }
                }
            }else{
                for (int i = 0; i < chapters.size(); i++) {
                    BookChapterDto chapterDto = chapters.get(i);
                    maps.put(chapterDto.getId(), chapterDto);
                }
            }
            if (isBreakTime) {
                break;
            }
        }
        // The map is attached only when it has entries, and the catalog is always attached, so
        // subscribers receive the catalog even with an empty map.
        ChapterMapEvent chapterMapEvent = new ChapterMapEvent();
        if (maps.size() > 0) {
            chapterMapEvent.setMaps(maps);
        }
        chapterMapEvent.setBookInfoDto(bookChapterBean2);
        EventBus.getDefault().post(chapterMapEvent);
        // On reloads the fresh lists arrive in natural order, so they are reversed here when the
        // user had chosen reverse order, keeping the displayed order stable across refreshes.
        if (myCExplistviewAdapter == null) {
            myCExplistviewAdapter = new CExplistviewAdapter(ChapterListFragment.this, chapterAll, cExplistview, chapterId, bookName, bookCover, isNightMode);
            cExplistview.setAdapter(myCExplistviewAdapter);
        } else {
            //加载完成后,判断是否为倒序
            if (isReverse) {
                for (ChapterAllInf chapterAllInf : chapterAll) {
                    Collections.reverse(chapterAllInf.getChapters());
                }
                Collections.reverse(chapterAll);
                myCExplistviewAdapter.setAdapterData(chapterAll);
            } else {
                myCExplistviewAdapter.setAdapterData(chapterAll);
            }
        }
        // Only the first load expands every group and selects the bookmarked chapter. The inner
        // break ends the search within one volume, but the outer loop keeps going so every group
        // is still expanded.
        if (isFirstInit) {
            boolean isFind = false;
            if (chapterId > 0) {
                for (int i = 0; i < chapterAll.size(); i++) {
                    cExplistview.expandGroup(i);// 设置父级条目展开
                    List<BookChapterDto> chapters = chapterAll.get(i).getChapters();
                    for (int j = 0; j < chapters.size(); j++) {
                        BookChapterDto chapter = chapters.get(j);
                        if (chapter.getId() == chapterId) {
                            // Selects the child one position before the bookmarked chapter within
                            // its volume.
                            cExplistview.setSelectedChild(i, j - 1, true);
                            isFind = true;
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < chapterAll.size(); i++) {
                    cExplistview.expandGroup(i);// 设置父级条目展开
                }
            }
            // With no bookmark, or a bookmarked chapter absent from the catalog, the seek bar
            // starts at the top.
            if (!isFind) {
                vsb.setProgress(0);
            }
        }
        // The seek bar maximum counts every chapter row plus one row per volume header; two
        // volumes of 10 and 5 chapters give 15 plus 2, so 17.
        int count1 = 0;
        for (int i = 0; i < chapterAll.size(); i++) {
            count1 += chapterAll.get(i).getChapters().size();
        }
        count = count1 + chapterAll.size();
        vsb.setMaxProgress(count);
        isFirstInit = false;
    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
        try {
            ReadActivity readActivity = (ReadActivity) ActivityManager.getInstance().getActivity(ReadActivity.class);
            // When the catalog was opened from the reader, the existing reader is kept and
            // prepared to take the jump, and its page highlight is cleared.
            if (isReadActivity) {
                if (readActivity != null) {
                    readActivity.setTouchMove(true);
                    readActivity.setIsChapterInto(true);
                    if (readActivity.mPvReadPage != null) {
                        readActivity.mPvReadPage.clearGaoLiang_postInvalidate();
                    }
                }
            } else {
                String readBookId = null;
                if (readActivity != null) {
                    readBookId = readActivity.getBookId();
                }
                // A reader on the same book is closed only while the floating listen view is
                // shown, MP3 mode is off and playback is running; a reader on a different book, or
                // with no book id, is always closed with its settings screen.
                if ((!TextUtils.isEmpty(readBookId)) && readBookId.equals(bookId) && ReadListenerManager.isFloatViewShow && !ReadListenerManager.isShowMP3 && ReadListenerManager.isPlay) {
                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    ActivityManager.getInstance().finishActivity(MoreSettingsActivity.class);
                } else if (TextUtils.isEmpty(readBookId) || !readBookId.equals(bookId)) {
                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    ActivityManager.getInstance().finishActivity(MoreSettingsActivity.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startReadActivity();
    }

    private void startReadActivity() {
        // Clears the volume list on the shared catalog object before it is passed on as the book
        // bean; chapterAll keeps its own reference to the lists the adapter shows.
        bookInfoDto.setVols(null);
        //组合自定义编辑对象
        BookBean bean = bookInfoDto;
        CollBookBean collBookBean = new CollBookBean();
        // Name and author are stored Base64-encoded in the catalog and are decoded for the
        // reader's book record.
        collBookBean.setTitle(Base64Utils.getFromBASE64(bean.getName()));
        collBookBean.set_id(bean.getId());
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bean.getAuthor()));
        collBookBean.setBookImg(bean.getCover());
        collBookBean.setLastChapterId(nodeId);
        collBookBean.setLocal(false);
        collBookBean.setN_LastUpdateTime(bean.getUpdate());
        // With a bookmark the record is marked not updated, and when the bookmark's refresh flag
        // is set its saved update time replaces the catalog's.
        if (bookMarkModel != null) {
            boolean chapterRefreshFlag = bookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            if (chapterRefreshFlag) {
                collBookBean.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
        }
        // Saves the bookmark for the tapped chapter inside a Single, and only once that write
        // succeeds posts a type 2 ChapterListEvent carrying the book and record, so listeners open
        // the reader after the bookmark exists.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                LitepaldbUtils.getInstance().addBookMark(bookInfoDto, child);
                emitter.onSuccess(0);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                stopLodingDialog();
                ChapterListEvent chapterListEvent = new ChapterListEvent();
                chapterListEvent.setBaseResponse(null);
                chapterListEvent.setBean(bean);
                chapterListEvent.setCollBookBean(collBookBean);
                chapterListEvent.setType(2);
                EventBus.getDefault().post(chapterListEvent);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void openLazyModeSuccess(BaseResponse<String> baseResponse, int state) {
        if (baseResponse == null) {
            return;
        }
        int code = baseResponse.getCode();
        if (code == 200) {//懒人阅读开通成功 设置最新状态
            if (state == 5) {
                SPUtils.getInstance().put("lazyMode", true);
            } else {
                SPUtils.getInstance().put("lazyMode", false);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!isVisable) {
            return false;
        }
        // The host activity must be a ChapterActivity, since its isClosePage flag is read
        // directly.
        WeakReference<ChapterActivity> readActivityWeakReference = new WeakReference<>((ChapterActivity) getActivity());
        boolean isClosePage = readActivityWeakReference.get().isClosePage;
        if (isClosePage) {
            return false;
        }
        if (ViewUtils.isDoubleTimeClickLone(1000)) {
            return false;
        }
        if (cExplistview == null) {
            return false;
        }
        Object object1 = cExplistview.getExpandableListAdapter().getChild(groupPosition, childPosition);
        Object object2 = cExplistview.getExpandableListAdapter().getGroup(groupPosition);
        lazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
        if (object2 == null || !(object2 instanceof ChapterAllInf)) {
            return false;
        }
        ChapterAllInf chapterAllInf = (ChapterAllInf) object2;
        if (object1 == null || !(object1 instanceof BookChapterDto)) {
            return false;
        }
        // The tapped chapter and its id are kept in fields because the lazy-mode dialog and
        // startReadActivity use them after the presenter replies.
        child = (BookChapterDto) object1;
        nodeId = child.getId();
        SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "目录", "阅读", 200, 1, bookId, nodeId + "", 1, 0, 0);
        //判断是不是需要登录阅读
        boolean readOperate = true;
        // A guest user tapping a VIP chapter is sent to login with request code loginState, and no
        // content request is made.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            int vip = child.getVip();
            if (vip == 1) {
                startNewActivityForResult(LoginActivity.class, loginState);
                readOperate = false;
            }
        }
        // 阅读
        if (readOperate) {
            startLodingDialog();
            // Chooses the last argument of getBookByChapterUrl from the catalog. Rent flag 1 with
            // a stored user rent time gives false; rebate 100 with no end time gives false; rebate
            // 100 with an end time gives false or true based on TimeUtils.isDate2Bigger against
            // the current time; all other cases give true.
            int flag = bookInfoDto.getRent();
            float subAll = bookInfoDto.getRebate();
            String rentTime = bookInfoDto.getEndtime();
            String userTime = SPUtils.getInstance().getString("user_rent_time");
            if (flag == 1 && !TextUtils.isEmpty(userTime)) {
                presenter.getBookByChapterUrl(bookId, child, false);
            } else {
                if (subAll == 100 && TextUtils.isEmpty(rentTime)) {
                    presenter.getBookByChapterUrl(bookId, child, false);
                } else if (subAll == 100 && (!TextUtils.isEmpty(rentTime))) {
                    if (TimeUtils.isDate2Bigger(rentTime, TimeUtils.getNowString())) {
                        presenter.getBookByChapterUrl(bookId, child, false);
                    } else {
                        presenter.getBookByChapterUrl(bookId, child, true);
                    }
                } else {
                    presenter.getBookByChapterUrl(bookId, child, true);
                }
            }
        }
        return true;
    }

    /***
     * 检测是否需要显示是他的dialog
     *
     */
    private void showLazyModeDialog() {
        // The dialog content is inflated against a throwaway FrameLayout so layout parameters
        // resolve without attaching the view anywhere.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ios_lazy_view_bak, new FrameLayout(mActivity), false);
        RelativeLayout relativeLayout = view.findViewById(R.id.night_view);
        // The dark overlay follows the reader's night setting, not the isNightMode flag this
        // fragment was created with.
        if (ReadSettingManager.getInstance().isNightMode()) {
            visible(relativeLayout);
        } else {
            gone(relativeLayout);
        }
        Button btnShare = view.findViewById(R.id.tv_share);
        // The share button appears only when a chapter has been tapped, a catalog is loaded and
        // that chapter allows sharing.
        if (isShowShare()) {
            visible(btnShare);
        } else {
            gone(btnShare);
        }
        new BaseDialog.Builder<>(mActivity)
                // 设置 View 对象
                .setContentView(view)
                // 设置动画样式
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置点击事件
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "懒人弹窗", "关闭", 300, 1, bookId, child.getId() + "", 0, 0, 0);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Confirming turns on lazy mode and requests the same chapter with false,
                        // so the reader opens either way.
                        startLodingDialog();
                        presenter.openLazyMode();
                        presenter.getBookByChapterUrl(bookId, child, false);
                        SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "懒人弹窗", "懒人阅读", 300, 2, bookId, child.getId() + "", 0, 0, 0);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Cancelling still loads the chapter with false, without turning on lazy
                        // mode.
                        startLodingDialog();
                        presenter.getBookByChapterUrl(bookId, child, false);
                        SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "懒人弹窗", "订阅", 300, 3, bookId, child.getId() + "", 0, 0, 0);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_share, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        boolean shareIsCanClick = true;
                        int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
                        int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                        int userType = SPUtils.getInstance().getInt("userType", 0);
                        boolean uTypeLogic = CommonUtils.uTypeLogic(userType);
                        if (uTypeLogic) {
                            //跳过手机验证 默认是验证通过
                            ValidateMobile = 1;
                        }
                        if (ValidateMobile == 0 && Validateemail == 0) {
                            shareIsCanClick = false;
                        }
                        if (!shareIsCanClick) {
                            if (Validateemail == 0) {
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCode(309);
                                baseResponse.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                                setOnCodeError(baseResponse);
                                dialog.dismiss();
                                return;
                            } else if (Validateemail == 0) {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2096));
                                dialog.dismiss();
                                return;
                            }
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "懒人弹窗", "分享免费看5章   ", 300, 4, bookId, child.getId() + "", 0, 0, 0);
                        // The chapter's nid string is turned into an int, and the book and chapter
                        // names are decoded from Base64 before the share is sent.
                        ShareToWeChat.getSingleton().goToShare(UserInfoWrapper.getInstance().getUserName(), StringUtils.string2int(child.getNid()), child.getId(), bookInfoDto.getCover(), Base64Utils.getFromBASE64(bookInfoDto.getName()), Base64Utils.getFromBASE64(child.getName()));
                        dialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                })
                .show();
    }

    /**
     * Per-chapter check used when marking shareable VIP chapters; it simply reflects the chapter's
     * canshare flag.
     */
    public boolean isShowShare(BookChapterDto bookChapterDto) {
        return bookChapterDto.isCanshare();
    }

    /**
     * Guards against a share check before any chapter tap or catalog load, which returns false
     * instead of reading a null chapter.
     */
    public boolean isShowShare() {
        if (child == null || bookInfoDto == null) {
            return false;
        }
        return child.isCanshare();
    }

    /***
     * 获取书籍目录列表
     */
    public void getBookChapterList(int from) {
        io.reactivex.Observable.create((ObservableOnSubscribe<BookChapterBean>) emitter -> {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                BookChapterBean bookChapterBean2 = presenter.getLocationChapterList(bookId);
                if (bookChapterBean2 == null) {
                    emitter.onError(null);
                } else {
                    emitter.onNext(bookChapterBean2);
                }
            } else {
                // Source 1 marks an explicit refresh, so the presenter is given null rather than
                // the cached catalog.
                if (from == 1) {
                    emitter.onError(null);
                } else {
                    BookChapterBean bookChapterBean2 = presenter.getLocationChapterList(bookId);
                    if (bookChapterBean2 == null) {
                        emitter.onError(null);
                    } else {
                        String rentTime = bookChapterBean2.getEndtime();
                        float subAll = bookChapterBean2.getRebate();
                        if (subAll == 0 && TextUtils.isEmpty(rentTime)) {
                            emitter.onNext(bookChapterBean2);
                        } else if (subAll == 100 && TextUtils.isEmpty(rentTime)) {
                            emitter.onError(null);
                        } else if (subAll == 100 && (!TextUtils.isEmpty(rentTime))) {
                            if (TimeUtils.isDate2Bigger(rentTime, TimeUtils.getNowString())) {
                                emitter.onNext(bookChapterBean2);
                            } else {
                                emitter.onError(null);
                            }
                        } else {
                            emitter.onNext(bookChapterBean2);
                        }
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<BookChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookChapterBean bookChapterBean) {
                        // Either outcome reaches the presenter: onNext passes the cached catalog
                        // and onError passes null.
                        presenter.getBookChapterList(bookId, bookChapterBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.getBookChapterList(bookId, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadChaptersSuccessEvent loadChaptersSuccessEvent) {
        if (loadChaptersSuccessEvent == null) {
            return;
        }
        if (loadChaptersSuccessEvent.type == 200) {
            final String curUName = SolvovexBookApplication.getInstance().getUsername("");
            if (TextUtils.isEmpty(curUName)) {
                return;
            }
            if (!TextUtils.isEmpty(oldUName) && oldUName.equals(curUName)) {
                return;
            }
            oldUName = curUName;
            getLocationBookChapterList();
        }
    }

    /***
     * 拿到数据库缓存中的书籍章节数据。
     */
    public void getLocationBookChapterList() {
        Single.create(new SingleOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(SingleEmitter<BookChapterBean> emitter) throws Exception {
                BookChapterBean bookChapterBean = presenter.getLocationChapterList(bookId);
                if (bookChapterBean == null) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(bookChapterBean);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BookChapterBean bookChapterBean) {
                getBookChapterSuccess(bookChapterBean);
            }

            @Override
            public void onError(Throwable e) {
                presenter.getBookChapterList(bookId, null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterListRefreshEvent chapterListRefreshEvent) {
        if (chapterListRefreshEvent == null) {
            return;
        }
        if (chapterListRefreshEvent.getType() == 1) {
            startLodingDialog();
            SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "刷新", "刷新", 100, 2, bookId, "", 0, 0, 0);
            refreshList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //说明当前选项卡已经选中
            if (refreshEvent == null) {
                refreshEvent = new ChapterListRefreshEvent();
            }
            refreshEvent.setType(2);
            EventBus.getDefault().post(refreshEvent);
        }
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Opens the gate checked by onChildClick.
        isVisable = true;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisable = false;
    }

    /**
     * Toggles between forward and reverse order by reversing every volume's chapter list and the
     * volume list in place, then tells the host which sort label to show. Does nothing before a
     * catalog has loaded.
     */
    public void updateSortList() {
        if (chapterAll == null || chapterAll.isEmpty()) {
            return;
        }
        //如果是当前最新的是正序 会先倒序 反之，先正序
        if (isReverse) {
            ((ChapterActivity) getActivity()).setDaoXu();
            isReverse = false;
            for (ChapterAllInf chapterAllInf : chapterAll) {
                Collections.reverse(chapterAllInf.getChapters());
            }
            Collections.reverse(chapterAll);
            myCExplistviewAdapter.setAdapterData(chapterAll);
        } else {
            ((ChapterActivity) getActivity()).setZhengXu();
            isReverse = true;
            for (ChapterAllInf chapterAllInf : chapterAll) {
                Collections.reverse(chapterAllInf.getChapters());
            }
            Collections.reverse(chapterAll);
            myCExplistviewAdapter.setAdapterData(chapterAll);
        }

        // Resetting tempI lets the next scroll callback update the seek bar even if the first
        // visible position is unchanged, and the list jumps back to the top in the new order.
        tempI = -1;
        cExplistview.setSelection(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubSuccessUpdateCatalogEvent subSuccessUpdateCatalogEvent) {
        if (subSuccessUpdateCatalogEvent == null) {
            return;
        }
        getBookChapterList(1);
    }
}
