package com.velbevo.book.view.fragment.bookshelftab;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.ListSortUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.RecommendedTodayBookAcyivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.BookShelfDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    /**
     * These are static, so all instances share them. They are passed as-is to the recommendation
     * screen.
     */
    private static String parentCategoryId = "";
    private static String subCategoryId = "";
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    BShelfsubAdapter_new bShelfsubAdapter;
    private BookChapterBean bookInfoDto;
    private TextView selectTv, closeTv;
    private int animationIndex;
    private BookMarkModel mBookMarkModel;
    private boolean isSelectAll = false;
    private boolean isSelItemAll = false;
    private View animationView;
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();
    List<UpDataBookBean> list = null;
    private List<String> permissionList;
    private com.velbevo.book.bean.GroupBean mGroupBean, mSelectGpBean, mShelfGpBean;
    private TabHostDoubleClickEvent tabHostDoubleClickEvent;
    private EditText editTitle;
    /**
     * Volatile because the flag is read across threads. It is set before a local book is handed to
     * the reader.
     */
    private volatile boolean bookIsOpening = false;

    // Resets all selection state and switches the shelf into edit (multi-choice) mode
    private void bookShelfSubEdit(int position) {
        // Selections and group references are cleared before the adapter resets, so no earlier
        // choice carries into the new edit session.
        setBookBeanList.clear();
        selectGroupBeans.clear();
        mGroupBean = null;
        mSelectGpBean = null;
        mShelfGpBean = null;
        MainActivity.isClose = false;
        MainActivity_fold_phone.isClose = false;
        isSelectAll = false;
        isSelItemAll = false;
        setSelectAllText(false);
        setEnableRefresh(false);
        bShelfsubAdapter.cancelAll();
        bShelfsubAdapter.clearChoices();
        bShelfsubAdapter.clearSelectDatas();
        floatMeuns(false);
        showOrHideEditView(true);
        bShelfsubAdapter.setChoiceMode(2);
        visible(bottomBar, selectTv);
        gone(closeTv);
        optionIconBg(false, false, false, false, false);
        diaOptionIconBg(false, false, false, false, false);
        updateSubTitleCheckNum(true);
    }

    /**
     * Backup needs a network, a logged-in user and a non-empty shelf. Each missing condition stops
     * with a toast or the login screen.
     */
    private void backupBookshelfLogic() {
        try {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {

                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (noDataLy != null && noDataLy.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(R.string.text10273);
                return;
            }
            //备份的时候处理mGroup的悬浮菜单
            mGroupBean = null;
            floatMeuns(true);
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.text1981))
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    // The remind time is stored on both show and dismiss, so it is recorded even
                    // if the dialog is closed without confirming.
                    SPUtils.getInstance().put("book_shelf_remind_time", TimeUtils.getNowString());
                }
            }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    SPUtils.getInstance().put("book_shelf_remind_time", TimeUtils.getNowString());
                }
            })
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            putbookMarkToServer("10", 1, false);
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getListSort(List<BookMarkModel> shelfBookMarkMoudelList) {
        // A missing preference reads as 0 and sorts by last read. Any value not listed, 3
        // included, also sorts by last read.
        int value = SPUtils.getInstance().getInt("orderType", 0);
        switch (value) {
            case 1: //书名0-9A-Z
                ListSortUtil.sort(shelfBookMarkMoudelList, "initial", true);
                break;
            case 2: //最新增加
                ListSortUtil.sort(shelfBookMarkMoudelList, "storageType", false);
                break;
            case 4: //最近更新
                ListSortUtil.sort(shelfBookMarkMoudelList, "lastUpdatetime", false);
                break;
            default: //最近阅读
                ListSortUtil.sort(shelfBookMarkMoudelList, "lastRead", false);
                break;
        }
    }

    /**
     * Scrolls the list so targetView ends up fully visible. Take a height of 200: a visible rect
     * with top 50 and bottom 200 scrolls by -50, and one with top 0 and bottom 120 scrolls by 80.
     */
    public void setFixHideForRecyclerView(RecyclerView v, View targetView) {
        if (v != null && targetView != null) {

            int yHeight = targetView.getHeight();
            Rect bottomRect = new Rect();
            targetView.getLocalVisibleRect(bottomRect);//获取bannerView显示的Rect
            if (bottomRect.top > 0 && bottomRect.left == 0 && bottomRect.bottom == yHeight) {//当bannerView部分显示则让RecyclerView向上移动
                v.scrollBy(0, -bottomRect.top);
            } else if (bottomRect.top == 0 && bottomRect.left == 0 && bottomRect.bottom < yHeight) {//当bannerView显示完全则让RecyclerView向下移动
                v.scrollBy(0, yHeight - bottomRect.bottom);
            }

        }
    }


    /**
     * Opens a shelf entry according to its storageType. The 99999 entry opens the today's
     * recommendation screen, 1 is an online book or audio book, and any other value is a local
     * file whose path is stored in bookId.
     */
    public void bookMarkClickListener(BookMarkModel bookMarkModel, int animationIndex, View view) {
        this.animationView = view;
        this.animationIndex = animationIndex;
        floatMeuns(true);
        if (animationIndex == 1) {
            etNameLostFocus(editTitle);
        }
        int bookinfoType = bookMarkModel.getBookinfoType();
        String bookID = bookMarkModel.getBookId();
        // A non-zero bookinfoType marks an audio book. Its id is converted before it is logged or
        // looked up.
        if (bookinfoType != 0) {
            bookID = CommonUtils.gainListenBookId(bookID);
        }
        String isOff_shelf = bookMarkModel.getWord();
        int storageType = bookMarkModel.getStorageType();
        if (storageType == 99999) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "今日推荐", "今日推荐", 200, animationIndex + 1, bookID, "", 0, 0, 0);


            RecommendedTodayBookAcyivity.start(AppUtils.getContext(), parentCategoryId, subCategoryId, "Today’s Recommendati", "书架_书架", "书架_书架", "今日推荐");
            showOrHideEditView(false);
            setEnableRefresh(true);


        } else if (storageType == 1) {
            // When word equals "a", the detail page opens instead of the reader.
            if ("a".equals(isOff_shelf)) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "书籍详情", 200, 2, bookID, "", 1, bookMarkModel.getNovelParentCategoryID(), bookMarkModel.getNovelSubCategoryID());
                BookDetailActivity.startBookDetailActivity(mActivity, bookID, 0, "书架");
            } else {
                if (bookinfoType == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "阅读", 200, 1, bookID, bookMarkModel.getChapterId() + "", 1, bookMarkModel.getNovelParentCategoryID(), bookMarkModel.getNovelSubCategoryID());
                    String finalBookID = bookID;
                    Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                            try {
                                BookChapterBean bookInfoDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(finalBookID)).getBookInfoDto(finalBookID);
                                if (bookInfoDto == null) {
                                    emitter.onError(null);
                                } else {
                                    // Online, the cached chapter info is used only if the bookmark
                                    // carries non-empty book JSON. Offline, the cache is used
                                    // whatever the JSON holds.
                                    String bookBeanJson = NetworkUtil.isConnect(AppUtils.getContext()) ? bookMarkModel.getBookBeanJson() : null;
                                    if (!NetworkUtil.isConnect(AppUtils.getContext()) || !TextUtils.isEmpty(bookBeanJson)) {
                                        // A rebate of 0 with no end time uses the cache. A rebate
                                        // of 100 with no end time forces a reload. A rebate of 100
                                        // with an end time uses the cache only while the end time
                                        // is later than now. Any other rebate uses the cache.
                                        float rebate = bookInfoDto.getRebate();
                                        String endtime = bookInfoDto.getEndtime();
                                        if (rebate == 0 && TextUtils.isEmpty(endtime)) {
                                            emitter.onNext(bookInfoDto);
                                        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                                            emitter.onError(null);
                                        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                                            if (TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString())) {
                                                emitter.onNext(bookInfoDto);
                                            } else {
                                                emitter.onError(null);
                                            }
                                        } else {
                                            emitter.onNext(bookInfoDto);
                                        }
                                    } else {
                                        emitter.onError(null);
                                    }
                                }
                            } catch (Exception e) {
                                emitter.onError(null);
                                e.printStackTrace();
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<BookChapterBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    startLodingDialog();
                                    mBookMarkModel = bookMarkModel;
                                }

                                @Override
                                public void onNext(BookChapterBean bookChapterBean) {
                                    bookChapters(bookChapterBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Every rejected or missing cache entry, and any database
                                    // exception, ends here, so the chapters are fetched through
                                    // the presenter instead.
                                    presenter.loadChapters(finalBookID, null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "播放听书", 200, 5, bookID, "" + bookMarkModel.getChapterId(), 2, 0, 0);
                    String finalBookID = bookID;
                    // There is no try/catch here: Observable.create routes a thrown exception to
                    // onError, so a failed read still reaches getLinstenNover, with null album
                    // info.
                    Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                            NovelInfoBean albumChapterInfos = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(finalBookID)).getAlbumChapterInfos(finalBookID);
                            if (null == albumChapterInfos) {
                                emitter.onError(null);
                            } else {
                                emitter.onNext(albumChapterInfos);
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<NovelInfoBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    startLodingDialog();
                                }

                                @Override
                                public void onNext(NovelInfoBean novelInfoBean) {

                                    presenter.getLinstenNover(CommonUtils.gainListenBookId(finalBookID), 0, 0, novelInfoBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    presenter.getLinstenNover(CommonUtils.gainListenBookId(finalBookID), 0, 0, null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                }
            }

        } else {
            try {
                // If the permission check itself throws, the exception is only printed and opening
                // continues.
                if (!XXPermissions.isGranted(getActivity(), permissionList)) {
                    showPermissionDialog();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For local books, bookId is a file path. A missing path or a directory shows the same
            // error dialog.
            File file = new File(bookMarkModel.getBookId());
            if (!file.exists()) {
                showErrorBookDialog(bookMarkModel, getString(R.string.text10059));
            } else {
                if (file.isDirectory()) {
                    showErrorBookDialog(bookMarkModel, getString(R.string.text10059));
                } else {
                    CollBookBean collBookBean = new CollBookBean();
                    collBookBean.set_id(bookMarkModel.getBookId());
                    collBookBean.setTitle(bookMarkModel.getBookName());
                    collBookBean.setLocal(true);
                    bookIsOpening = true;
                    // With animationIndex 0, the reader starts only when mShelfGpBean is set.
                    // bookIsOpening has already been set either way.
                    if (animationIndex == 0) {
                        if (mShelfGpBean != null) {
                            // The last argument is 0 for a blank group id and 2 otherwise. The
                            // database write comes before the activity check, so it happens even
                            // if the fragment has detached.
                            addOrUpdateDatabase3(mShelfGpBean.getBookMarkModels(), mShelfGpBean.getGroupId(), mShelfGpBean.getClassName(), mShelfGpBean.getNewModeType(), true, false, TimeUtils.getNowString(), (StringUtils.isTrimEmpty(mShelfGpBean.getGroupId()) ? 0 : 2));
                            if (mActivity == null) return;
                            // isTop is raised to at least 1 and lastRead is stamped before the
                            // reader starts. Existing values of 1 or more are kept.
                            if (bookMarkModel.getIsTop() < 1) {
                                bookMarkModel.setIsTop(1);
                            }
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            // PageLoader reads this static flag when the reader opens, so it must
                            // be set first. Only a stored value of 1 enables it; a missing key
                            // leaves it off.
                            if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                                PageLoader.isShowBookDeatil = true;
                            } else {
                                PageLoader.isShowBookDeatil = false;
                            }
                            ReadActivity.startReadActivity(mActivity, collBookBean, null);
                        }
                    } else {
                        if (mGroupBean != null) {
                            addOrUpdateDatabase3(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), mGroupBean.getClassName(), mGroupBean.getNewModeType(), true, false, TimeUtils.getNowString(), (StringUtils.isTrimEmpty(mGroupBean.getGroupId()) ? 0 : 2));
                            if (mActivity == null) return;
                        }
                        if (bookMarkModel.getIsTop() < 1) {
                            bookMarkModel.setIsTop(1);
                        }
                        bookMarkModel.setLastRead(TimeUtils.getNowString());
                        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                            PageLoader.isShowBookDeatil = true;
                        } else {
                            PageLoader.isShowBookDeatil = false;
                        }
                        ReadActivity.startReadActivity(mActivity, collBookBean, null);
                        if (mGroupBean != null) {
                            // The group's time is updated after the reader is launched, using a
                            // fresh timestamp.
                            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the selection into text books (bookinfoType 0) and audio books, giving two JSON
     * arrays. For example, one text book gives [{"NovelID":"123","NovelNodeID":5}] and BookIds2
     * stays null. An empty array is passed as null, null items are skipped, and a JSON failure
     * leaves any unassigned array null.
     */
    private void startBookAddActivityAction(List<BookMarkModel> selectDatas) {
        if (selectDatas == null || selectDatas.isEmpty()) return;
        String BookIds1 = null;
        String BookIds2 = null;
        try {
            JSONArray mJson1 = new JSONArray();
            JSONArray mJson2 = new JSONArray();
            for (BookMarkModel item : selectDatas) {
                if (item != null) {
                    if (item.getBookinfoType() == 0) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("NovelID", item.getBookId());
                        itemObj.put("NovelNodeID", item.getChapterId());
                        mJson1.put(itemObj);
                        item.getBookId();
                    } else {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("NovelID", CommonUtils.gainListenBookId(item.getBookId()));
                        itemObj.put("NovelNodeID", item.getChapterId());
                        mJson2.put(itemObj);
                        item.getBookId();
                    }
                }
            }
            BookIds1 = mJson1.length() > 0 ? mJson1.toString().trim() : null;
            BookIds2 = mJson2.length() > 0 ? mJson2.toString().trim() : null;
        } catch (Exception e) {

        }
        BookShelfDialog.getInstance().showAddTo(mActivity, 0, null, BookIds1, BookIds2, new BookShelfDialog.OnBookShelfAddToListener() {
            @Override
            public void onFuncRequDatas(String myUserId, int function, String fromPlate, String pageName, String firstPageName, String IDs1, String IDs2, String classIDs, int sortTag) {
                presenter.collectNovel_Sub(myUserId, function, fromPlate, pageName, firstPageName, IDs1, IDs2, classIDs, sortTag);
            }

            @Override
            public void onCollectBookAsyncTask(int mode, String myUserId, String firstPageName, String bookid, String uchapterId, int function) {

                // The mode and firstPageName passed in are not used: fixed values are sent
                // instead.
                presenter.collectBookAsyncTask(2, myUserId, "添加到/我的听台", bookid, uchapterId, function);//收藏

            }
        });
    }

    @Override
    public void getshelfAdd(String ret, int category, String bookID, String albumID, int sortTag) {
        if (!StringUtils.isTrimEmpty(ret)) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(ret));
        }
        if (!TextUtils.isEmpty(bookID)) {
            if (category == 0) {//书架
                // One event instance is reused for every post, and only its index and sortTag are
                // refreshed.
                if (tabHostDoubleClickEvent == null) tabHostDoubleClickEvent = new TabHostDoubleClickEvent();

                tabHostDoubleClickEvent.setIndex(10);
                tabHostDoubleClickEvent.setSortTag(sortTag);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
            }
        }
        if (!TextUtils.isEmpty(albumID) && category == 1) {
            try {
                // The key must match the cached favourites page 1 for the current user. Removing
                // it makes the next load fetch fresh data.
                String suffixStringdelete = "Xml4Listen_favoriatePage.aspx" + "?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=1";
                presenter.mCache.remove(suffixStringdelete);
            } catch (Exception e) {
                LogUtils.e("删除听台缓存异常！", e);
            }
        }

        // The add-to dialog is dismissed whatever the category or ids.
        BookShelfDialog.getInstance().dismiss_add_to();
    }
}
