package com.velbevo.book.view.fragment.bookshelftab;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.EditSildeEvent;
import com.velbevo.book.event.NoDataEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.BshelfDataTools;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bookshelf sub-page: builds, sorts and displays the shelf list, handles the
 * empty and error states, and reacts to edit-mode events.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;


    BShelfsubAdapter_new bShelfsubAdapter;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    /**
     * Holds the up to three recommendations on display; it is refilled from mAllRecommentBooks.
     */
    private List<BookBean> mRecommentBooks = null;
    private List<BookBean> mAllRecommentBooks;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mRecommentBookAdapter;
    /**
     * 0 is the value the grid adapter's edit mode is reset to when edit mode ends.
     */
    private int mEditMode = 0;
    boolean isFinish = false;
    boolean isGrid = true;
    List<UpDataBookBean> list = null;
    List<BookMarkModel> bookMarkList = new ArrayList<>();
    private static String parentCategoryId = "";
    private static String subCategoryId = "";

    private BookMarkModel adBookMarkModel;
    private List<BookBean> todayBookList;
    /**
     * 1 is the unfiltered shelf; values above 1 select a filter applied by filterBookLogic.
     */
    int bookShelfFilter = 1;

    /**
     * Rebuilds the grouped shelf list and shows it. An empty result from a filter falls back to
     * the unfiltered shelf, and an empty shelf shows the no-data state. The adapters are only
     * touched in the observer callbacks.
     */
    private void showNewMarkAdapter(final List<BookMarkModel> bookMarkList, final int groupPosition) {
        try {
            Single.create((SingleOnSubscribe<List<com.velbevo.book.bean.GroupBean>>) emitter -> {
                // This works on a copy, so removing folder books here does not change the
                // bookMarkList being iterated over. Each remove takes out the first equal entry.
                LinkedList<BookMarkModel> bookshelfBookList = new LinkedList<>();
                bookshelfBookList.addAll(bookMarkList);
                String[] mBooks = LitepaldbUtils.getInstance().getFolderDataArray();
                if (bookMarkList.size() > 0 && mBooks != null) {
                    for (BookMarkModel datum : bookMarkList) {
                        for (String mBook : mBooks) {
                            if (!TextUtils.isEmpty(mBook) && mBook.equals(datum.getBookId())) {
                                bookshelfBookList.remove(datum);
                                break;
                            }
                        }
                    }
                }

                // Recommendations already on the shelf are dropped, but never below three, because
                // every removal is guarded by size > 3.
                if (mAllRecommentBooks != null && mAllRecommentBooks.size() > 3 && mRecommentBookAdapter != null) {
                    for (BookMarkModel datum : bookshelfBookList) {
                        for (int j = 0; j < mAllRecommentBooks.size(); j++) {
                            String bookId = datum.getBookId();
                            if (TextUtils.isEmpty(bookId)) {
                                continue;
                            }
                            if (bookId.equals(mAllRecommentBooks.get(j).getId())) {
                                if (mAllRecommentBooks.size() > 3) {
                                    mAllRecommentBooks.remove(j);
                                }
                            }
                        }
                    }
                }

                // Only the first three remaining recommendations are shown, so fewer than three
                // leaves the shown list unchanged.
                if (mAllRecommentBooks != null && mAllRecommentBooks.size() >= 3 && mRecommentBookAdapter != null) {
                    if (mRecommentBooks != null) {
                        mRecommentBooks.clear();
                        mRecommentBooks.addAll(mAllRecommentBooks.subList(0, 3));
                        mRecommentBookAdapter.notifyDataSetChanged();
                    }
                }
                // This writes the shelf books with no image, an empty book id, class "0" and the
                // current time, before the display groups are read back.
                addOrUpdateDatabase2(bookshelfBookList, "", "", "0", false, false, TimeUtils.getNowString(), 0);
                List<com.velbevo.book.bean.GroupBean> bookShelfBookList = BshelfDataTools.getInstance().bShelfListDisplay();
                // A filter value above 1 means a filtered view. If the filter leaves no groups,
                // the error path resets the filter to 1 and reloads.
                if (bookShelfFilter > 1) {
                    List<com.velbevo.book.bean.GroupBean> groupBeans = filterBookLogic(bookShelfBookList);
                    if (groupBeans == null || groupBeans.isEmpty()) {
                        // RxJava 2 turns a null error into a NullPointerException, so onError
                        // still runs with a non-null Throwable.
                        emitter.onError(null);
                        return;
                    }
                    bookShelfBookList.clear();
                    bookShelfBookList.addAll(groupBeans);
                }
                // The today/ad group is only built for the unfiltered view and while the
                // preference is on, which it is by default.
                if (bookShelfBookList != null && !bookShelfBookList.isEmpty() && bookShelfFilter == 1 &&
                        SPUtils.getInstance().getBoolean("book_shelf_jrtj_20220923", true)) {
                    // Only the first group of type 99999 is removed, so a reload does not stack a
                    // second copy.
                    for (int i = 0; i < bookShelfBookList.size(); i++) {
                        if (bookShelfBookList.get(i).getType() == 99999) {
                            bookShelfBookList.remove(i);
                            break;
                        }
                    }
                    // This runs before adBookMarkModel is read below.
                    makeTodayBook(todayBookList);
                    if (adBookMarkModel != null) {
                        com.velbevo.book.bean.GroupBean groupBean = new com.velbevo.book.bean.GroupBean();
                        groupBean.setClassName("");
                        groupBean.setNewModeType("0");
                        groupBean.setType(adBookMarkModel.getStorageType());
                        groupBean.setStorageType(adBookMarkModel.getStorageType());
                        List<BookMarkModel> disBooks = new ArrayList<>();
                        disBooks.add(adBookMarkModel);
                        groupBean.setBookMarkModels(disBooks);

                        // In the grid the ad group goes to index 2 when there are more than two
                        // groups. With three groups it becomes the third item; with two or fewer
                        // it is appended. In the list it always goes first.
                        if (isGrid) {
                            if (bookShelfBookList.size() > 2) {
                                bookShelfBookList.add(2, groupBean);
                            } else {
                                bookShelfBookList.add(groupBean);
                            }
                        } else {
                            bookShelfBookList.add(0, groupBean);

                        }
                    }
                }
                if (bookShelfBookList != null && !bookShelfBookList.isEmpty()) {
                    emitter.onSuccess(bookShelfBookList);
                } else {
                    emitter.onError(null);
                }
            }).delay(100, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<com.velbevo.book.bean.GroupBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<com.velbevo.book.bean.GroupBean> bookShelfBookList) {
                    try {
                        if (bookShelfBookList != null && bookShelfBookList.size() > 0) {
                            if (null != noDataLy) {
                                noDataLy.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // The adapter is created lazily by switchLayout, using the stored grid
                            // preference, which defaults to grid.
                            if (bShelfsubAdapter == null) {
                                switchLayout(SPUtils.getInstance().getBoolean("book_shelf_grid_ui_20231109", true));
                            }
                            for (com.velbevo.book.bean.GroupBean groupBean : bookShelfBookList) {
                                if (null != groupBean) {
                                    if (!TextUtils.isEmpty(groupBean.getGroupId())) {
                                        // Only the group whose id matches the stored folder-order
                                        // id is re-sorted, and the loop stops at the first match.
                                        String groupId = SPUtils.getInstance().getString("sp_book_shelf_folder_order_id", "");
                                        int groupSort = SPUtils.getInstance().getInt("sp_book_shelf_folder_order_tpye", 0);
                                        if (!TextUtils.isEmpty(groupId)&&groupId.equals(groupBean.getGroupId())){
                                            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
                                            if (null!=bookMarkModels){
                                                List<BookMarkModel> topList = new ArrayList<>();
                                                List<BookMarkModel> topBoteLst = new ArrayList<>();
                                                for (com.velbevo.book.dto.BookMarkModel bookMark : bookMarkModels) {
                                                    // Books with isTop above 1 are left out of the
                                                    // rebuilt list. Pinned books (isTop == 1) come first
                                                    // and are sorted with mode 0. The rest are sorted
                                                    // with the stored folder sort type.
                                                    if(bookMark.getIsTop()>1){
                                                        continue;
                                                    }
                                                    if(bookMark.getIsTop()==1){
                                                        topList.add(bookMark);
                                                    }else {
                                                        topBoteLst.add(bookMark);
                                                    }
                                                }
                                                // The list is cleared and refilled in place, so any
                                                // other holder of the same list sees the new order.
                                                bookMarkModels.clear();
                                                getListSort(topList,0);
                                                getListSort(topBoteLst,groupSort);
                                                bookMarkModels.addAll(topList);
                                                bookMarkModels.addAll(topBoteLst);
                                                groupBean.setBookMarkModels(bookMarkModels);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }


                            bShelfsubAdapter.setNewData(bookShelfBookList);
                            // A visible bottom bar means edit mode. The floating menus stay hidden
                            // and refresh is left as it is.
                            if (null != bottomBar && bottomBar.getVisibility() == View.VISIBLE) {
                                floatMeuns(false);
                            } else {
                                floatMeuns(true);
                                setEnableRefresh(true);
                            }
                        } else {
                            // When connected, or when the adapter already holds data, an empty
                            // result shows the "no data" state. Offline with an empty adapter
                            // shows the network-error state. Offline with no adapter yet does
                            // nothing.
                            if (NetworkUtil.isConnect(mActivity) || (null != bShelfsubAdapter && !bShelfsubAdapter.getData().isEmpty())) {
                                if (null != noDataLy) {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataLy.setVisibility(View.VISIBLE);
                                    textHint.setText(getString(R.string.shelfnodata));
                                    seeMore.setText(getString(R.string.tosee));
                                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                                    noDataImg.setImageResource(R.mipmap.nodata_icon);
                                    floatMeuns(true);
                                }
                            } else {
                                if (bShelfsubAdapter == null) return;
                                if (bShelfsubAdapter.getData().isEmpty()) {
                                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    textHint.setText(R.string.net_error_relink);
                                    gone(seeMore);
                                    noDataImg.setImageResource(R.mipmap.neterror_icon);
                                    noDataLy.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    floatMeuns(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nodata_erro();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // A filtered view that produced nothing is reset to the unfiltered shelf
                        // and reloaded, rather than showing the empty state.
                        if (bookShelfFilter > 1) {
                            bookShelfFilter = 1;
                            checkRefreshData(true);
                            return;
                        }

                        if (null != noDataLy) {
                            recyclerView.setVisibility(View.GONE);
                            noDataLy.setVisibility(View.VISIBLE);
                            textHint.setText(getString(R.string.shelfnodata));
                            seeMore.setText(getString(R.string.tosee));
                            ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                            noDataImg.setImageResource(R.mipmap.nodata_icon);
                            floatMeuns(true);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        nodata_erro();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            nodata_erro();
        }
    }

    /**
     * True only when called on the main looper's thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void addOrUpdateDatabase(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    public void addOrUpdateDatabase2(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase2(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    public void addOrUpdateDatabase3(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase3(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page always drops any filter back to 1, so the next visit shows the whole
        // shelf.
        if (bookShelfFilter > 1) {
            bookShelfFilter = 1;
            dialogDissLogic(1399);
        }
    }

    @Override
    public void fetchData() {
        presenter.getAdContents(196);
        initLinstener();
        // The update-tag request is built on the io scheduler. Its result and any error are
        // ignored.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            updateTag(upDatasjson());
            emitter.onSuccess(0);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // This uses the static category ids, which start as empty strings and are shared by every
        // instance of this fragment.
        presenter.getAdDayBookShelf(parentCategoryId, subCategoryId, 1, 1);
    }

    public void updateTag(String bookid) {
        // Blank or whitespace-only id strings send no request.
        if (!StringUtils.isTrimEmpty(bookid)) {
            presenter.getBookUpdateTag(bookid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSildeEvent event) {
        if (null != event) {
            // Type 3 leaves edit mode: it hides the edit views, resets the grid adapter to
            // mEditMode, clears the selection and auto-refreshes with a 10 ms rebound.
            if (event.getType() == 3) {
                viewHide();
                showOrHideEditView(false);
                floatMeuns(true);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                clearSelectDatas();
                setEnableRefresh(true);
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }
    }

    //处理子标签没有数据的情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoDataEvent event) {
        if (null != event) {
            // This only acts while either adapter is in edit mode (1) and isFinish is set.
            // Otherwise the event is ignored.
            if (bShelfsubAdapter.getEditMode() == 1 || bShelfGridItemAdapter.getEditMode() == 1) {
                if (isFinish) {
                    viewHide();
                    showOrHideEditView(false);
                    floatMeuns(true);
                    bShelfGridItemAdapter.setEditMode(mEditMode);
                    setEnableRefresh(true);
                    clearSelectDatas();
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }
    }
}
