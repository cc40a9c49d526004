/*
 * Shows the listening history: up to 100 saved browse rows with InfoType 1, each with a shelf
 * button, a delete button and a tap that opens the album page. initView builds the adapter over
 * browseList, wires the row clicks and calls initHistoryData. That method reads the greenDAO table
 * inside an RxJava Observable, deletes rows 30 or more days old, flags rows that already have a
 * bookmark, and refills browseList on the main thread. dealWeithNoData swaps between the list and
 * the empty view, and showSeeMoreView then decides whether the empty view's link shows. Rows read
 * the nightMode flag when bound, so night mode changes redraw the whole list.
 */
package com.velbevo.book.view.fragment.history;

import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BrowseBookModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.HistoryNewActivity;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryListenBookFragment extends SolvovexBaseViewPagerFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on the first row bind and shared by every later one, so all rows format insert times
     * as year-month-day hours:minutes:seconds in the device's default locale and time zone.
     */
    private SimpleDateFormat sf;
    /**
     * The adapter's data list; initView creates it once, and later loads clear and refill this
     * same instance rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<BrowseBookModel> browseList;
    private BaseQuickAdapter<BrowseBookModel, BaseViewHolder> mAdapter;

    public static HistoryListenBookFragment newInstance() {
        return new HistoryListenBookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        if (browseList == null) {
            browseList = new ArrayList<>();
        }
        // Pulling to refresh ends the spinner at once and reloads from the database; load more is
        // off, as one load already fetches up to 100 rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                initHistoryData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        try {
            mAdapter = new BaseQuickAdapter<BrowseBookModel, BaseViewHolder>(R.layout.item_foot_note, browseList) {
                @Override
                protected void convert(BaseViewHolder helper, BrowseBookModel item) {
                    // A null row is left unbound; any exception while binding is printed and the
                    // row stays partly filled.
                    try {
                        if (item == null) {
                            return;
                        }
                        View zj_view_line = helper.getView(R.id.view_line);
                        GlideUtil.loadRoundImage(item.getCover(), (ImageView) helper.getView(R.id.zj_img_cover));
                        TextView zj_tv_name = helper.getView(R.id.zj_tv_name);
                        // Book names are stored Base64-encoded and decoded here for display.
                        zj_tv_name.setText(Base64Utils.getFromBASE64(item.getBookName()));
                        if (sf == null) {
                            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        }
                        TextView zj_tv_time = helper.getView(R.id.zj_tv_time);
                        zj_tv_time.setText(TimeUtils.getDateTimeFromMillisecond(item.getInsertTime(), sf));
                        LinearLayout zj_insert_linear = helper.getView(R.id.zj_insert_linear);
                        ImageView zj_img_jrsj = helper.getView(R.id.zj_img_jrsj);
                        TextView zj_tv_jrsj = helper.getView(R.id.zj_tv_jrsj);

                        ImageView iv_erji = helper.getView(R.id.zj_img_listen);
                        // InfoType 0 hides the zj_img_listen icon; rows loaded by initHistoryData
                        // have InfoType 1, so they show it.
                        if (item.getInfoType() == 0) {
                            iv_erji.setVisibility(View.GONE);
                        } else {
                            iv_erji.setVisibility(View.VISIBLE);
                        }

                        // markTag true means a bookmark already exists, so the shelf button gets
                        // the grey background and the jrsj_off image. Otherwise it gets the red
                        // background and the jrsj_on image, with day or night variants chosen by
                        // nightMode.
                        if (item.isMarkTag()) {
                            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_eeeeee, R.color.color_2d2d2d, zj_insert_linear);
                            zj_tv_jrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_818181));
                            zj_img_jrsj.setImageResource(R.mipmap.jrsj_off);
                        } else {
                            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.shape_ff5151_00000000_2, zj_insert_linear);
                            zj_tv_jrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                            zj_img_jrsj.setImageResource(R.mipmap.jrsj_on);
                        }
                        // These child ids route taps to the OnItemChildClickListener set below,
                        // which tells them apart by view id.
                        helper.addOnClickListener(R.id.zj_insert_linear);//加入书架监听
                        helper.addOnClickListener(R.id.zj_img_delete);//移除监听
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, zj_tv_name);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_3a3a3a, zj_view_line);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            recyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both actions first read the row at the tapped position from the adapter and stop if it
        // is null.
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.zj_insert_linear) {//加入书架
                    try {
                        BrowseBookModel it = (BrowseBookModel) adapter.getItem(position);
                        if (it == null) {
                            return;
                        }
                        // A row already flagged returns here, so tapping it adds nothing.
                        if (it.isMarkTag()) {
                            return;
                        }
                        // The converted id is used only for the report below; the BookBean keeps
                        // the raw book id.
                        String listenBookId = CommonUtils.gainListenBookId(it.getBookId());
                        final BookBean bookBean = new BookBean();
                        bookBean.setId(it.getBookId());
                        bookBean.setName(it.getBookName());
                        bookBean.setCover(it.getCover());
                        bookBean.setPc_name(it.getPc_name());
                        bookBean.setSc_name(it.getSc_name());
                        bookBean.setPc_id(it.getPc_id());
                        bookBean.setSc_id(it.getSc_id());
                        bookBean.setInfoType(it.getInfoType());

                        // The existing bookmark for this book is looked up on the io scheduler and
                        // the result is delivered on the main thread. If one is found it is passed
                        // on; otherwise onError runs and null is passed. Either way
                        // instillBookMark is called with mark type 0.
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                String bookId = bookBean.getId();
                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel != null) {
                                    emitter.onSuccess(bookMarkModel);
                                } else {
                                    emitter.onError(null);
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<BookMarkModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(BookMarkModel bookMarkModel) {
                                        instillBookMark(bookBean, 0, bookMarkModel, it);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        instillBookMark(bookBean, 0, null, it);
                                    }
                                });

                        // This report runs as soon as the lookup starts, without waiting for it to
                        // finish.
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_听书", "加入书架", "加入书架", 100, position + 1, listenBookId, "", 0, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.zj_img_delete) {//移除
                    try {
                        BrowseBookModel it = (BrowseBookModel) adapter.getItem(position);
                        if (it == null) {
                            return;
                        }
                        String bookId = it.getBookId();
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_听书", "删除", "删除", 100, position + 1, bookId, "", 0, 0, 0);
                        // Without a DAO nothing is deleted and a toast is shown. Otherwise the row
                        // is deleted from the table and removed from browseList at the same
                        // position, which matches because browseList is the adapter's data. Once
                        // the list is empty the empty view appears.
                        if (browseBookModelDao != null) {
                            browseBookModelDao.delete(it);
                            browseList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (browseList != null && browseList.isEmpty()) {
                                dealWeithNoData(false);
                            }
                        } else {
                            ToastUtils.showShort("删除失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a network connection a toast is shown and no page is opened.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                try {
                    BrowseBookModel it = (BrowseBookModel) adapter.getItem(position);
                    if (it == null) {
                        return;
                    }
                    // InfoType 0 opens the book detail page with the raw id; any other value opens
                    // the album page with the id from gainListenBookId. Rows loaded here are
                    // queried with InfoType 1, so they take the album branch.
                    if (it.getInfoType() == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "书籍详情", "书籍详情", 100, position + 1, it.getBookId(), "", 0, 0, 0);
                        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), it.getBookId(), 0, getString(R.string.text496));
                    } else {
                        String listenBookId = CommonUtils.gainListenBookId(it.getBookId());
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "专辑详情", "专辑详情", 100, position + 1, listenBookId, "", 0, 0, 0);
                        AlbumDetailActivity.startAlbumDetailActivity(AppUtils.getContext(), listenBookId, 0, it.getBookName(), it.getCover(), getString(R.string.text496) + "/专辑详情" + listenBookId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The first load runs only after the adapter and listeners exist, since its onNext
        // notifies mAdapter.
        initHistoryData();
    }

    @Override
    protected void onVisible() {
        showSeeMoreView();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_listen_book;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Fetched once and kept. The DAO below is re-read from it on every load and is also used by
     * the delete button and deleteHistory.
     */
    private DaoSession daoSession;
    private BrowseBookModelDao browseBookModelDao;

    public void initHistoryData() {
        // If no session or DAO can be had, the empty view is shown and nothing is queried.
        // Exceptions thrown while building the chain are printed, not rethrown.
        try {
            if (daoSession == null) {
                daoSession = DbHelper.getInstance().getDaoSession();
            }
            if (daoSession != null) {
                browseBookModelDao = daoSession.getBrowseBookModelDao();
            }
            if (browseBookModelDao == null) {
                dealWeithNoData(false);
                return;
            }
            Observable.create(new ObservableOnSubscribe<List<BrowseBookModel>>() {
                @Override
                public void subscribe(ObservableEmitter<List<BrowseBookModel>> emitter) throws Exception {
                    // Rows are collected in a list of this load's own. onNext puts them into
                    // browseList, the adapter's data, on the main thread.
                    List<BrowseBookModel> result = new ArrayList<>();
                    // Returns the 100 newest listen rows, because greenDAO's query places ORDER BY
                    // before LIMIT whatever order the builder calls come in.
                    List<BrowseBookModel> browseList_daoSession = browseBookModelDao.queryBuilder()
                            .where(BrowseBookModelDao.Properties.InfoType.eq(1))
                            .limit(100)
                            .orderDesc(BrowseBookModelDao.Properties.InsertTime)
                            .build().list();
                    if (browseList_daoSession != null && !browseList_daoSession.isEmpty()) {
                        for (BrowseBookModel item : browseList_daoSession) {
                            // The span is counted in whole days (86400000 ms). For example, a row
                            // inserted 31 days ago gives 31, which is at least 30, so it is
                            // deleted from the table and left out of the result; a row from 29
                            // days ago is kept.
                            long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getDateTimeFromMillisecond(item.getInsertTime()), TimeUtils.getNowString(), 86400000);
                            if (timeSpan >= 30) {//超过30天的浏览记录删除，不再显示
                                if (browseBookModelDao != null) {
                                    browseBookModelDao.delete(item);
                                }
                            } else {
                                String bookId = item.getBookId();
                                // Each kept row gets its markTag from its own bookmark lookup by
                                // book id; no bookmark means it is not on the shelf.
                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel == null) {
                                    item.setMarkTag(false);
                                } else {
                                    //word 为 "a" 时不标记为已在书架
                                    if (!"a".equals(bookMarkModel.getWord())) {
                                        item.setMarkTag(true);
                                    } else {
                                        item.setMarkTag(false);
                                    }

                                }
                                result.add(item);
                            }
                        }

                    }
                    // Only one value is emitted. An empty result still reaches onNext, which then
                    // shows the empty view.
                    emitter.onNext(result);
                }
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new Observer<List<BrowseBookModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<BrowseBookModel> browseModelList) {
                            // The views are null once unbound, so a load that ends after the
                            // page has left changes nothing.
                            if (noDataLy == null) {
                                return;
                            }
                            browseList.clear();
                            browseList.addAll(browseModelList);
                            // With rows, the list is shown and redrawn; without any, the empty
                            // view takes the list's place.
                            if (browseModelList != null && !browseModelList.isEmpty()) {
                                dealWeithNoData(true);
                                try {
                                    mAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                dealWeithNoData(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //有书籍 或者 没有书籍
    public void dealWeithNoData(boolean hasBook) {
        // hasBook true hides the empty layout and shows the list. False fills the empty layout's
        // hint, link text and image, and shows it in place of the list.
        if (hasBook) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            texthint.setText(getString(R.string.text1868));
            seeMore.setText(getString(R.string.tosee));
            seeMore.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.empty_data);
            noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The link's listener is set again on each call. Tapping it posts a GoforStrollEvent with
        // type 1 and choiceType 100 and asks ActivityManager to finish HistoryNewActivity.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoforStrollEvent goEvent = new GoforStrollEvent();
                goEvent.setType(1);
                goEvent.setChoiceType(100);
                EventBus.getDefault().post(goEvent);
                ActivityManager.getInstance().finishActivity(HistoryNewActivity.class);
            }
        }));
        // Called last so its rule overrides the VISIBLE set above on the empty branch.
        showSeeMoreView();
    }

    public void showSeeMoreView() {
        try {
            // seeMore is null before binding and after unbind, so the method returns without
            // touching views at those times.
            if (seeMore == null) {
                return;
            }
            String showStr = SPUtils.getInstance().getString("choice_handy_20240103");
            // The link is hidden only when the stored string is non-empty and lacks the text of
            // R.string.text20097; an empty or missing value shows it.
            if (!TextUtils.isEmpty(showStr) && !showStr.contains(getString(R.string.text20097))) {
                gone(seeMore);
            } else {
                visible(seeMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteHistory() {
        // Runs only while this page is visible to the user. Only the listen rows (InfoType 1) are
        // deleted, the reading history stays, before the list reloads.
        if (isVisibleToUser) {
            try {
                // executeDeleteWithoutDetachingEntities deletes by SQL and leaves entities in the
                // session's identity scope. browseBookModelDao comes from an earlier
                // initHistoryData, which initView runs.
                browseBookModelDao.queryBuilder().where(BrowseBookModelDao.Properties.InfoType.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
                initHistoryData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入书签
     */
    public void instillBookMark(BookBean bean, int markType, BookMarkModel bookMarkModel, BrowseBookModel item) {
        // Runs on the main thread from the lookup's observer. The bookmark is inserted with the
        // found model or null, then the row is flagged so its rebind draws the grey, already-added
        // shelf button.
        LitepaldbUtils.getInstance().insertBookMark(bean, markType, bookMarkModel);
        item.setMarkTag(true);
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // nightMode is the field read in convert, so it is updated before notifyDataSetChanged to
        // rebind the rows in the new scheme. The empty layout gets a white or dark background.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, noDataLy);
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void nightModeChange_sub() {
        // Same steps as nightModeChange, as a public method.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, noDataLy);
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
