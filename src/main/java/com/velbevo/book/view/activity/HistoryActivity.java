/*
 * Shows the reading-history list. On each resume it reads up to 100 browse records from the
 * greenDAO table, newest first, and deletes those whose day span is 30 or more. It sets each
 * remaining record's mark flag from its bookmark record, then binds the records to a freshly built
 * quick adapter. Tapping a row opens the book or album detail screen when online. The row's child
 * views either add the book to the shelf through a background bookmark lookup or delete that one
 * record, and the clear button empties the whole table after confirmation. browseList is the
 * single list shared by the load, the adapter and every delete path, and dealWeithNoData switches
 * between the list and the empty-state panel.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BrowseBookModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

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

/**
 * 功能描述：浏览记录
 */

public class HistoryActivity extends SolvovexBaseActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    /**
     * These view fields are assigned by HistoryActivity_ViewBinding by view id, and they are set
     * back to null by its unbind.
     */
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;


    /**
     * Holds the rows shown by mAdapter. It is created on the first non-empty load and afterwards
     * cleared and refilled in place, so the adapter, the delete handler and the clear dialog all
     * work on this same list object.
     */
    private List<BrowseBookModel> browseList;

    /**
     * The session and DAO are fetched once in initData and reused on later resumes. If DbHelper
     * gives no session, both stay null and initData returns without touching any view.
     */
    private DaoSession daoSession;
    private BrowseBookModelDao browseBookModelDao;
    /**
     * A new adapter is assigned on every non-empty load, and the field is left unchanged when a
     * load finds nothing.
     */
    BaseQuickAdapter<BrowseBookModel, BaseViewHolder> mAdapter;
    /**
     * This pattern formats the time column in convert, which recreates it if the field is null.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * Forwards an event to the presenter with an empty string and 0 as the last two arguments. Any
     * exception is printed rather than thrown, so a failed event does not abort the caller, such
     * as the clear confirmation.
     */
    private void setFluxSolvovex(String module_name, String element_id, String object_id) {
        try {
            presenter.fluxSolvovex(module_name, element_id, object_id, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    public void getExtrasData(Bundle extraData) {


    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_history;
    }


    /**
     * Sets the header title and a vertical layout manager and wires the header buttons once. The
     * list content itself is loaded in onResume, not here.
     */
    @Override
    public void initView() {

        headerTitleTv.setText(getString(R.string.text496));
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initListener();
    }

    /**
     * Reloading on every resume makes the list match the table each time the screen returns to the
     * front, including removal of records that have reached 30 days.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 进入首次动画
     */
    private void firstLoadAnimation() {
        //第一次页面加载动画
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // The listener removes itself first, so this runs only before the next draw. Each
            // visible child is then moved right by the screen width and slid back to 0 over 300
            // ms, with a start delay of 50 ms per index, so the third child (i = 2) starts after
            // 100 ms. Returning true lets that frame draw.
            @Override
            public boolean onPreDraw() {
                mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                //得到屏幕宽度
                int screeWidth = ScreenUtils.getScreenWidth();
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    View view = mRecyclerView.getChildAt(i);
                    view.setTranslationX(screeWidth);
                    view.animate()
                            .translationX(0)
                            .setDuration(300)
                            .setStartDelay(i * 50)
                            .start();
                }
                return true;
            }
        });
    }

    /**
     * Gets the DAO lazily, then reads and prunes the history and fills browseList. It then either
     * builds a new adapter with new click listeners or shows the empty state.
     */
    private void initData() {
        if (daoSession == null) {
            daoSession = DbHelper.getInstance().getDaoSession();
        }
        if (daoSession != null && browseBookModelDao == null) {
            browseBookModelDao = daoSession.getBrowseBookModelDao();
        }
        if (browseBookModelDao == null) {
            return;
        }

        //按插入时间倒序，最多 100 条
        List<BrowseBookModel> browseBooks = browseBookModelDao.queryBuilder().limit(100).orderDesc(BrowseBookModelDao.Properties.InsertTime).build().list();

        // When the query returns nothing, browseList is emptied so the empty state is shown.
        if (null != browseBooks && !browseBooks.isEmpty()) {
            // browseList is cleared and refilled rather than replaced, so the same object survives
            // across reloads.
            if (null == browseList) {
                browseList = new ArrayList();
            }
            browseList.clear();
            for (BrowseBookModel info : browseBooks) {
                // The span is measured between the insert time and now, in units of 86400000 ms
                // (one day). A record with a span of 30 or more is deleted from the table itself
                // and never reaches browseList.
                long spanDay = TimeUtils.getTimeSpan(TimeUtils.getDateTimeFromMillisecond(info.getInsertTime()), TimeUtils.getNowString(), 86400000);
                if (spanDay >= 30) {
                    //超过 30 天的记录直接删除
                    if (browseBookModelDao != null) {
                        browseBookModelDao.delete(info);
                    }
                } else {
                    // Sets the mark flag from the bookmark store. No bookmark gives false, and a
                    // bookmark with bookinfoType 1 gives true. Any other bookmark gives true
                    // unless its word equals the literal "a", in which case the flag stored on the
                    // record is left unchanged.
                    String bookId = info.getBookId();
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    if (bookMarkModel == null) {
                        info.setMarkTag(false);
                    } else {
                        if (bookMarkModel.getBookinfoType() == 1) {
                            info.setMarkTag(true);
                        } else {
                            if ("a".equals(bookMarkModel.getWord())) {
                                // 保留原有标记
                            } else {
                                info.setMarkTag(true);
                            }
                        }
                    }
                    browseList.add(info);
                }
            }
        } else if (null != browseList) {
            browseList.clear();
        }

        // The adapter receives browseList itself, so the later browseList.remove in the delete
        // handler changes the adapter's data directly. The listeners below are rebuilt along with
        // the adapter on each non-empty load.
        if (null != browseList && !browseList.isEmpty()) {
            dealWeithNoData(true);
            mAdapter = new BaseQuickAdapter<BrowseBookModel, BaseViewHolder>(R.layout.item_foot_note, browseList) {

                // Binds one row: the cover, the Base64-decoded name and the formatted insert time.
                // It shows the listen icon for any infoType other than 0 and picks the shelf icon
                // from markTag. It also registers the add and delete views for child-click
                // dispatch. Exceptions are printed, so a row that fails to bind leaves the rest of
                // the list working.
                @Override
                protected void convert(BaseViewHolder helper, BrowseBookModel item) {
                    if (item == null) {
                        return;
                    }
                    try {

                        View tv_line = helper.getView(R.id.view_line);
                        GlideUtil.loadRoundImage2(item.getCover(), (ImageView) helper.getView(R.id.zj_img_cover));
                        ((TextView) helper.getView(R.id.zj_tv_name)).setText(Base64Utils.getFromBASE64(item.getBookName()));
                        if (sf == null) {
                            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        }
                        ((TextView) helper.getView(R.id.zj_tv_time)).setText(TimeUtils.getDateTimeFromMillisecond(item.getInsertTime(), sf));
                        LinearLayout zj_insert_linear = helper.getView(R.id.zj_insert_linear);
                        ImageView zj_img_jrsj = helper.getView(R.id.zj_img_jrsj);
                        TextView zj_tv_jrsj = helper.getView(R.id.zj_tv_jrsj);
                        ImageView zj_img_listen = helper.getView(R.id.zj_img_listen);

                        if (item.getInfoType() == 0) {
                            zj_img_listen.setVisibility(View.GONE);
                        } else {
                            zj_img_listen.setVisibility(View.VISIBLE);
                        }
                        if (item.isMarkTag()) {
                            // 已加入书架
                            zj_img_jrsj.setImageResource(R.mipmap.history_jrsj_off);
                        } else {
                            zj_img_jrsj.setImageResource(R.mipmap.history_jrsj_on);
                        }
                        helper.addOnClickListener(R.id.zj_insert_linear);//加入书架
                        helper.addOnClickListener(R.id.zj_img_delete);//删除

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            HookDoubleItemChildClick doubleItemChildClick = new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Add to shelf: an already-marked row returns at once. Otherwise an event is
                    // sent with the 1-based position, a BookBean is copied from the record, and
                    // the existing bookmark is looked up before instillBookMark runs.
                    if (view.getId() == R.id.zj_insert_linear) {
                        try {
                            BrowseBookModel item = (BrowseBookModel) adapter.getItem(position);
                            if (item == null) {
                                return;
                            }
                            if (item.isMarkTag()) {
                                return;//已加入书架，什么也不做
                            }
                            String bookid = item.getBookId();
                            SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "加入书架", "加入书架",
                                    100, position + 1, bookid, "", 0, 0, 0);
                            final BookBean bookBean = new BookBean();
                            bookBean.setId(bookid);
                            bookBean.setName(item.getBookName());
                            bookBean.setCover(item.getCover());
                            bookBean.setPc_name(item.getPc_name());
                            bookBean.setSc_name(item.getSc_name());
                            bookBean.setPc_id(item.getPc_id());
                            bookBean.setSc_id(item.getSc_id());
                            bookBean.setInfoType(item.getInfoType());
                            // Emits the stored bookmark, or an error when there is none. Both
                            // outcomes call instillBookMark, the error path passing null, so the
                            // lookup only decides whether an existing bookmark object is handed to
                            // insertBookMark.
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
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<BookMarkModel>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(BookMarkModel bookMarkModel) {
                                            // 已有书签记录
                                            instillBookMark(bookBean, 0, bookMarkModel, item);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 没有书签记录
                                            instillBookMark(bookBean, 0, null, item);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (view.getId() == R.id.zj_img_delete) {//删除
                        try {
                            BrowseBookModel item = (BrowseBookModel) adapter.getItem(position);
                            if (item == null) {
                                return;
                            }
                            // The event reports the 1-based position, for example 3 for the third
                            // row.
                            String bookid = item.getBookId();
                            SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "删除", "删除",
                                    100, position + 1, bookid, "", 0, 0, 0);
                            // Removes the record from the table and from browseList at the same
                            // position, then refreshes the whole adapter. Deleting the last row
                            // switches to the empty state. Without a DAO only a failure toast
                            // appears and the list is left as it was.
                            if (browseBookModelDao != null) {
                                browseBookModelDao.delete(item);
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
            });
            mAdapter.setOnItemChildClickListener(doubleItemChildClick);

            //点击监听
            HookDoubleItemClick hookDoubleItemClick = new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opening details needs a connection; when offline the tap only shows a toast
                    // and nothing is opened.
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    try {
                        BrowseBookModel item = (BrowseBookModel) adapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        String bookId = item.getBookId();

                        // infoType 0 opens book details with the raw book id. Any other value
                        // converts the id with CommonUtils.gainListenBookId and opens album
                        // details, passing the name, the cover and a source label made of the
                        // title string, "/专辑详情" and the album id.
                        if (item.getInfoType() == 0) {
                            //infoType 0：书籍详情
                            SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "书籍详情", "书籍详情", 100, position + 1, bookId, "", 0, 0, 0);
                            BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId, 0, getString(R.string.text496));
                        } else {
                            //其他：专辑详情
                            SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_书籍", "专辑详情", "专辑详情", 100, position + 1, bookId, "", 0, 0, 0);
                            String albumId = CommonUtils.gainListenBookId(item.getBookId());
                            AlbumDetailActivity.startAlbumDetailActivity(AppUtils.getContext(), albumId, 0, item.getBookName(), item.getCover(), getString(R.string.text496) + "/专辑详情" + albumId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mAdapter.setOnItemClickListener(hookDoubleItemClick);
        } else {
            dealWeithNoData(false);
        }

    }

    /**
     * Back finishes the activity. Clear only acts after the user confirms in the message dialog.
     */
    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        tvClear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog()
                        .setTitle("")
                        .setMessage(getString(R.string.text1867))
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {

                            // Deletes every row in the table, empties browseList, refreshes the
                            // adapter and shows the empty state, then sends the clear event. The
                            // table is emptied first, so the next resume also finds nothing.
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                //刷新RecyclerView
                                if (browseBookModelDao != null) {
                                    browseBookModelDao.deleteAll();//清空浏览页面中的数据
                                }
                                if (browseList != null) {
                                    browseList.clear();
                                }
                                mAdapter.notifyDataSetChanged();
                                dealWeithNoData(false);
                                setFluxSolvovex("浏览记录/清空", "", "");
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        }));
    }


    /**
     * 处理没有数据的情况
     */
    public void dealWeithNoData(boolean isHave) {
        // true shows the clear button and the list. false hides the clear button and seeMore,
        // fills the empty panel's hint text, link text and image, and hides the list. It runs
        // after each load, when the last row is deleted and when all rows are cleared.
        if (isHave) {
            visible(tvClear);
            noDataLy.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            gone(tvClear, seeMore);
            textHint.setText(getString(R.string.text1868));
            seeMore.setText(getString(R.string.tosee));
            noDataImg.setImageResource(R.mipmap.viewed_nodata);
            noDataLy.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加入书架
     *
     * @param item //数据源中的 item
     */
    public void instillBookMark(final BookBean bookBean, final int type, BookMarkModel bookMarkModel, BrowseBookModel item) {
        try {
            // Stores the bookmark with the given type, which is always 0 from this screen, and
            // with the existing bookmark or null. Marking the row afterwards makes convert show
            // the added icon and makes the next tap return early. If insertion throws, the flag
            // stays unchanged and the error is only printed.
            LitepaldbUtils.getInstance().insertBookMark(bookBean, type, bookMarkModel);
            item.setMarkTag(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
