/*
 * Shows the newest reading-history rows (InfoType 0) from a greenDAO table as a list, or an empty
 * page when there are none. initView wires the clear-all button, pull-to-refresh, the adapter and
 * its click handlers, then calls initHistoryData. initHistoryData queries the table, deletes rows
 * whose age span reaches 30 and flags each kept row by whether LitepaldbUtils finds a bookmark for
 * it, then refills browseList. Row buttons either add a book through instillBookMark or delete one
 * row, and clear-all goes through deleteHistory. Loading, deleting and clearing end in
 * dealWeithNoData, which switches between list and empty page.
 */
package com.velbevo.book.view.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BrowseBookModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.GoforStrollEvent;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 浏览记录中的书籍列表
 */
public class HistoryReadBookFragment extends SolvovexBaseViewPagerFragment {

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
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_delete_all)
    View ll_delete_all;

    /**
     * Created on the first row bind in convert and then reused for every row's insert time, with
     * the pattern yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat sf;


    /**
     * Re-read from daoSession on every initHistoryData call; while it is null, the row delete
     * button shows a failure toast instead of deleting.
     */
    private BrowseBookModelDao browseBookModelDao;
    private DaoSession daoSession;
    /**
     * Assigned inside the setAdapter call in initView and null before that, which is why
     * initHistoryData and instillBookMark check it before notifying.
     */
    private BaseQuickAdapter<BrowseBookModel, BaseViewHolder> mAdapter;
    /**
     * Passed to the adapter as its data, so it is changed in place with clear, addAll and remove;
     * the adapter shows those changes only after a notify call.
     */
    private List<BrowseBookModel> browseList = new ArrayList<>();


    public static HistoryReadBookFragment newInstance() {
        return new HistoryReadBookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_read_book;
    }

    /**
     * No presenter is used; all loading and deleting is done directly in this fragment.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The field initializer already creates the list; this check keeps the adapter below from
        // receiving null.
        if (browseList == null) {
            browseList = new ArrayList<>();
        }
        //一键清空
        ll_delete_all.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "清空记录", "清空记录", 100, 1,
                        "", "", 0, 0, 0);
                // Clearing happens only from the dialog's confirm button; cancel just makes its
                // fluxSolvovex call.
                showMessageDialog().setTitle("").setMessage(getString(R.string.text1867)).setConfirm(
                        getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // deleteHistory returns without deleting when the fragment is not
                                // visible to the user.
                                deleteHistory();
                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "清空记录", "确认", 200, 2,
                                        "", "", 0, 0, 0);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "清空记录", "取消", 200, 1,
                                        "", "", 0, 0, 0);
                            }
                        }).show();

            }
        }));

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, because initHistoryData returns before
                // its query finishes and gives this listener no completion callback.
                refreshLayout.finishRefresh();
                initHistoryData();

            }
        });

        // Only pull-down refresh is enabled; there is no paging, and the query caps the list at
        // 100 rows.
        refreshLayout.setEnableLoadMore(false);

        /**初始化adapter以及点击事件*/
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        try {
            recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<BrowseBookModel, BaseViewHolder>(R.layout.item_foot_note, browseList) {
                @Override
                protected void convert(BaseViewHolder helper, BrowseBookModel item) {
                    // convert binds one row; any exception while binding is caught so one bad row
                    // does not stop the rest of the list.
                    if (item == null) return;
                    try {
                        View viewLine = helper.getView(R.id.view_line);
                        //封面
                        String finalCoverSrc = item.getCover();
                        GlideUtil.loadRoundImage2(finalCoverSrc, (ImageView) helper.getView(R.id.zj_img_cover));

                        //书名
                        String bookTitle = item.getBookName();
                        ((TextView) helper.getView(R.id.zj_tv_name)).setText(Base64Utils.getFromBASE64(bookTitle));

                        if (sf == null) {
                            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        }
                        //时间
                        ((TextView) helper.getView(R.id.zj_tv_time)).setText(TimeUtils.getDateTimeFromMillisecond(item.getInsertTime(), sf));

                        LinearLayout linearLayoutJr = helper.getView(R.id.zj_insert_linear);
                        ImageView imageViewJrsj = helper.getView(R.id.zj_img_jrsj);
                        TextView textViewJrsj = helper.getView(R.id.zj_tv_jrsj);

                        ImageView imageListen = helper.getView(R.id.zj_img_listen);

                        // InfoType 0 hides the listen icon; any other value shows it.
                        if (item.getInfoType() == 0) {
                            //说明为书籍
                            imageListen.setVisibility(View.GONE);
                        } else {
                            //说明为专辑
                            imageListen.setVisibility(View.VISIBLE);
                        }

                        // A row with markTag true shows history_jrsj_off and a row with false
                        // shows history_jrsj_on; instillBookMark sets the flag and renotifies so
                        // the icon changes.
                        if (item.isMarkTag()) {
                            imageViewJrsj.setImageResource(R.mipmap.history_jrsj_off);
                        } else {
                            imageViewJrsj.setImageResource(R.mipmap.history_jrsj_on);
                        }
                        // Registering these two child ids routes their taps to onItemChildClick
                        // instead of the row's onItemClick.
                        helper.addOnClickListener(R.id.zj_insert_linear);
                        helper.addOnClickListener(R.id.zj_img_delete);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Taps are told apart by view id: the insert layout adds the book, the delete
                // image removes the row.
                if (view.getId() == R.id.zj_insert_linear) {
                    try {//加入书架
                        final BrowseBookModel mBean = (BrowseBookModel) adapter.getItem(position);
                        if (mBean == null) return;
                        // A row already flagged ignores the tap, so the same book is not inserted
                        // again from here.
                        if (mBean.isMarkTag()) return;
                        String bookId = mBean.getBookId();
                        // The row handlers pass position + 1 to fluxSolvovex, so the first row is
                        // reported as 1.
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "加入书架", "加入书架", 100, position + 1,
                                bookId, "", 0, 0, 0);
                        // Copies from the history row the fields the bookmark insert takes,
                        // including infoType.
                        final BookBean bookBean = new BookBean();
                        bookBean.setId(bookId);
                        bookBean.setName(mBean.getBookName());
                        bookBean.setCover(mBean.getCover());
                        bookBean.setPc_name(mBean.getPc_name());
                        bookBean.setSc_name(mBean.getSc_name());
                        bookBean.setPc_id(mBean.getPc_id());
                        bookBean.setSc_id(mBean.getSc_id());
                        bookBean.setInfoType(mBean.getInfoType());

                        // The existing bookmark lookup runs on the io scheduler and the result is
                        // delivered on the main thread; found or not, instillBookMark is called,
                        // with the found model in onSuccess and null in onError.
                        Single.create((SingleOnSubscribe<BookMarkModel>) emitter -> {
                            String bookid = bookBean.getId();
                            BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookid);
                            if (bookMarkModel != null) {
                                emitter.onSuccess(bookMarkModel);


                            } else {
                                emitter.onError(null);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(BookMarkModel bookMarkModel) {
                                // customType 0 is passed through unchanged to
                                // LitepaldbUtils.insertBookMark.
                                instillBookMark(bookBean, 0, bookMarkModel, mBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                instillBookMark(bookBean, 0, null, mBean);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.zj_img_delete) {
                    try {//删除

                        BrowseBookModel mBean = (BrowseBookModel) adapter.getItem(position);
                        if (mBean == null) return;

                        String idTem = mBean.getBookId();
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "删除", "删除", 100, position + 1,
                                idTem, "", 0, 0, 0);

                        // browseBookModelDao stays null when initHistoryData could not get a
                        // DaoSession.
                        if (browseBookModelDao == null) {
                            ToastUtils.showShort("删除失败！");
                        } else {
                            // The row leaves the table first and then browseList at the same
                            // position, which works because browseList is the adapter's data and
                            // position indexes it directly.
                            browseBookModelDao.delete(mBean);
                            browseList.remove(position);
                            adapter.notifyDataSetChanged();

                            // Removing the last row switches to the empty page and hides the
                            // clear-all button.
                            if (browseList != null && browseList.isEmpty()) {
                                dealWeithNoData(false);
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }));


        /**recycleview body item点击事件*/
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {// 点击进入书籍或是详情
                // The network check comes before any navigation; when offline, only the toast is
                // shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                try {
                    BrowseBookModel item = (BrowseBookModel) adapter.getItem(position);
                    if (item == null) return;
                    String idTem = item.getBookId();
                    // InfoType 0 opens book detail with the stored bookId; any other value opens
                    // album detail with an id derived by CommonUtils.gainListenBookId, plus the
                    // row's name and cover.
                    if (item.getInfoType() == 0) {
                        //说明书籍详情
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "书籍详情", "书籍详情", 100, position + 1,
                                idTem, "", 0, 0, 0);
                        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), idTem, 0, getString(R.string.text496));
                    } else {
                        //说明专辑详情
                        SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "专辑详情", "专辑详情", 100, position + 1,
                                idTem, "", 0, 0, 0);
                        String abumIdTem = CommonUtils.gainListenBookId(item.getBookId());
                        // The last argument joins text496, "/", the label and the album id, e.g.
                        // album id 42 gives text496 + "/专辑详情42".
                        AlbumDetailActivity.startAlbumDetailActivity(AppUtils.getContext(), abumIdTem, 0, item.getBookName(), item.getCover(),
                                getString(R.string.text496) + "/" + "专辑详情" + abumIdTem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }));


        // The first load runs at the end of initView, after mAdapter exists, so the notify calls
        // in initHistoryData reach it.
        initHistoryData();

    }


    @Override
    public void fetchData() {

    }

    /**
     * Reloads browseList from the table; it is called from initView, pull-to-refresh and
     * deleteHistory, and any synchronous exception is caught and printed.
     */
    public void initHistoryData() {
        try {
            // The session is fetched once and kept; the DAO is read from it again on every call.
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

            // The list is emptied and the adapter notified before the query starts, so old rows
            // disappear while the new ones load.
            browseList.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();

            Observable.create((ObservableOnSubscribe<List<BrowseBookModel>>) emitter -> {

                QueryBuilder<BrowseBookModel> qb = browseBookModelDao.queryBuilder();
                // Selects at most 100 rows with InfoType 0, newest InsertTime first; rows dropped
                // below for age reduce the count, so fewer than 100 can be shown.
                List<BrowseBookModel> listTem = qb.where(BrowseBookModelDao.Properties.InfoType.eq(0)).limit(100).orderDesc(BrowseBookModelDao.Properties.InsertTime).build().list();
                List<BrowseBookModel> result = new ArrayList<>();
                if (listTem != null && !listTem.isEmpty()) {
                    for (BrowseBookModel browseBookModel : listTem) {
                        // 超过30天的记录直接删除
                        long timeDifference = TimeUtils.getTimeSpan(TimeUtils.getDateTimeFromMillisecond(browseBookModel.getInsertTime()), TimeUtils.getNowString(), 24 * 60 * 60 * 1000);
                        // The third argument of getTimeSpan is one day in milliseconds
                        // (24*60*60*1000 = 86,400,000); a result of 30 or more deletes the row,
                        // while 29 keeps it.
                        if (timeDifference >= 30) {
                            if (browseBookModelDao != null) {
                                browseBookModelDao.delete(browseBookModel);
                            }
                            continue;
                        }
                        String bookId = browseBookModel.getBookId();
                        // No bookmark, or one whose word equals "a", gives markTag false and
                        // leaves the add button active; any other bookmark gives markTag true.
                        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                        if (bookMarkModel == null) {
                            browseBookModel.setMarkTag(false);
                        } else {
                            if (!"a".equals(bookMarkModel.getWord())) {
                                browseBookModel.setMarkTag(true);
                            } else {
                                browseBookModel.setMarkTag(false);
                            }
                        }
                        // Rows are collected in a separate list. onNext copies them into
                        // browseList, the adapter's own data list, on the main thread.
                        result.add(browseBookModel);
                    }
                }

                // The whole filtered list is emitted as one item, possibly empty.
                emitter.onNext(result);

            }).compose(RxUtils::toSimpleSingle).subscribe(new Observer<List<BrowseBookModel>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<BrowseBookModel> browseBookModelList) {
                    // Clearing again here makes the arriving result replace whatever the list
                    // holds at that moment.
                    browseList.clear();
                    if (browseBookModelList != null) browseList.addAll(browseBookModelList);
                    // A null or empty result shows the empty page without notifying; the list was
                    // already emptied and the RecyclerView is hidden.
                    if (browseBookModelList == null || browseBookModelList.isEmpty()) {
                        dealWeithNoData(false);
                    } else {
                        dealWeithNoData(true);
                        try {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure anywhere in the query or bookmark lookups shows the empty page.
                    dealWeithNoData(false);
                }

                @Override
                public void onComplete() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据是否有数据切换列表与空页面
     *
     * @param isHasData
     */


    public void dealWeithNoData(boolean isHasData) {
        // Besides switching the list and the empty layout, this shows the clear-all button only
        // when there are rows, and sets the seeMore texts on the empty page.
        try {
            if (isHasData) {
                visible(ll_delete_all);
                noDataLy.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                gone(ll_delete_all);
                String noDataMsgAllNote = getString(R.string.text1868);
                texthint.setText(noDataMsgAllNote);
                seeMore.setText(getString(R.string.tosee));
                seeMore.setVisibility(View.VISIBLE);

                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            // The seeMore listener is set again on every call, replacing the one set before.
            seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//1.发送去逛逛事件，2.关闭本界面
                    // The GoforStrollEvent with type 1 is posted before HistoryNewActivity is
                    // finished through ActivityManager.
                    GoforStrollEvent event = new GoforStrollEvent();
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    ActivityManager.getInstance().finishActivity(HistoryNewActivity.class);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除历史纪录
     */
    public void deleteHistory() {
        // isVisibleToUser comes from the base fragment; when it is false, nothing is deleted and
        // the list is not reloaded.
        if (!isVisibleToUser) return;
        try {
            // Only the reading rows (InfoType 0) are deleted, including rows beyond the 100 shown;
            // the listen history stays. The reload then shows the empty page.
            browseBookModelDao.queryBuilder().where(BrowseBookModelDao.Properties.InfoType.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
            initHistoryData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the bookmark with LitepaldbUtils.insertBookMark, passing the existing markModel or
     * null when none was found, then flags the row; it runs on the main thread from the add
     * handler's SingleObserver.
     */
    public void instillBookMark(final BookBean mBean, final int customType, BookMarkModel markModel, final BrowseBookModel itemModelTem) {
        try {
            LitepaldbUtils.getInstance().insertBookMark(mBean, customType, markModel);
            // The flag is set only after the insert returns without an exception, and only in
            // memory; the next initHistoryData recomputes it from the bookmark store.
            itemModelTem.setMarkTag(true);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onVisible() {
    }


    @Override
    protected void nightModeChange() {
        // This method and nightModeChange_sub only read the current setting into the inherited
        // nightMode field.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void nightModeChange_sub() {
        nightMode = ReadSettingManager.getInstance().isNightMode();


    }
}
