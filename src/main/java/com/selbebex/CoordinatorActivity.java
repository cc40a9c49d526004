/*
 * Shows the reading-history list: up to 100 browse records from a greenDAO table, newest first,
 * deleting records 30 or more days old as they are met. Each record's mark flag comes from the
 * LitePal bookmark table, and the adapter styles rows by that flag. Tapping an unmarked row's mark
 * area looks up any bookmark on an io thread, inserts one on the main thread and refreshes the
 * list. The delete icon asks for confirmation and removes the record from both the table and the
 * list, and tapping the row opens a book or album detail screen depending on infoType. All of this
 * starts in initView.
 */
package com.selbebex;

import android.os.Bundle;
import android.view.View;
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
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BrowseBookModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CoordinatorActivity extends SolvovexBaseActivity {
    /**
     * Assigned by CoordinatorActivity_ViewBinding from the view with id recyclerView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created lazily on the first bind and shared by all rows for formatting insert times.
     */
    SimpleDateFormat sf;
    BaseQuickAdapter<BrowseBookModel, BaseViewHolder> mAdapter;
    /**
     * Backing list for the adapter; stays null when the query returns no rows.
     */
    private List<BrowseBookModel> browseList;
    private DaoSession daoSession;
    private BrowseBookModelDao browseBookModelDao;

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_coordinator;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The layout manager is set before initData attaches the adapter.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(CoordinatorActivity.this, LinearLayoutManager.VERTICAL, false));
        initData();
    }

    private void initData() {
        // Session and DAO are fetched once and cached; if either is unavailable the method returns
        // before any adapter is set, leaving the list empty.
        if (daoSession == null) {
            daoSession = DbHelper.getInstance().getDaoSession();
        }
        if (daoSession != null && browseBookModelDao == null) {
            browseBookModelDao = daoSession.getBrowseBookModelDao();
        }

        if (browseBookModelDao == null) {
            return;
        }

        // limit(100) with orderDesc on InsertTime keeps only the 100 most recent records; older
        // ones are never read here.
        QueryBuilder<BrowseBookModel> queryBuilder1 = browseBookModelDao.queryBuilder();
        List<BrowseBookModel> list = queryBuilder1.limit(100)
                .orderDesc(BrowseBookModelDao.Properties.InsertTime).build().list();

        if (list != null && !list.isEmpty()) {
            if (browseList == null) {
                browseList = new ArrayList<>();
            }
            // Cleared before refilling, so another initData call does not duplicate rows.
            browseList.clear();
            for (BrowseBookModel model : list) {
                // 以天为单位计算浏览时间距今的间隔
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getDateTimeFromMillisecond(model.getInsertTime()), TimeUtils.getNowString(), 86400000);
                // 86400000 ms = 24 × 60 × 60 × 1000, one day; a record viewed 31 days ago gives
                // 31, so it is deleted from the table and left out of the list, while one from 29
                // days ago stays.
                if (timeSpan >= 30) {
                    if (browseBookModelDao != null) {
                        browseBookModelDao.delete(model);
                    }
                    continue;
                }

                String bookId = model.getBookId();
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                // No bookmark means unmarked, and bookinfoType 1 always marks; for other types the
                // row is marked only when the bookmark's word differs from "a", and when it equals
                // "a" the flag keeps whatever value the record already had.
                if (bookMarkModel == null) {
                    model.setMarkTag(false);
                } else {
                    if (bookMarkModel.getBookinfoType() == 1) {
                        model.setMarkTag(true);
                    } else {
                        String cellPhone = "a";
                        String word = bookMarkModel.getWord();
                        if (!cellPhone.equals(word)) {
                            model.setMarkTag(true);
                        }
                    }
                }
                browseList.add(model);
            }
        }

        // A fresh adapter bound to browseList is created on every initData call.
        mAdapter = new BaseQuickAdapter<BrowseBookModel, BaseViewHolder>(R.layout.item_foot_note, browseList) {
            @Override
            protected void convert(BaseViewHolder helper, BrowseBookModel model) {
                // position is captured when the row is bound and later used by the delete dialog
                // to remove the item from browseList.
                int position = helper.getPosition();
                String cover = model.getCover();

                ImageView imgCover = helper.getView(R.id.zj_img_cover);
                GlideUtil.loadRoundImage(cover, imgCover);

                TextView nameTv = helper.getView(R.id.zj_tv_name);
                // Book names are stored Base64-encoded and decoded here for display.
                nameTv.setText(Base64Utils.getFromBASE64(model.getBookName()));

                if (sf == null) {
                    sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                TextView tv_time = helper.getView(R.id.zj_tv_time);
                // Insert times are stored as milliseconds and shown in the yyyy-MM-dd HH:mm:ss
                // form.
                tv_time.setText(TimeUtils.getDateTimeFromMillisecond(model.getInsertTime(), sf));

                LinearLayout llBg = helper.getView(R.id.zj_insert_linear);
                ImageView imgRight = helper.getView(R.id.zj_img_jrsj);
                TextView tvRight = helper.getView(R.id.zj_tv_jrsj);


                ImageView imgListen = helper.getView(R.id.zj_img_listen);
                int infoType = model.getInfoType();
                // infoType 0 hides the listen icon and any other value shows it, matching which
                // detail screen a row tap opens.
                if (infoType == 0) {
                    imgListen.setVisibility(View.GONE);
                } else {
                    imgListen.setVisibility(View.VISIBLE);
                }

                // Marked rows get the grey background and the off icon; unmarked rows get the red
                // background and the on icon.
                if (model.isMarkTag()) {
                    llBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                    tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_818181));
                    imgRight.setImageResource(R.mipmap.jrsj_off);
                } else {
                    llBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                    tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                    imgRight.setImageResource(R.mipmap.jrsj_on);
                }

                llBg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Already-marked rows ignore taps on the mark area.
                        if (model.isMarkTag()) {
                            return;
                        }

                        // The BookBean copies the record's id, name, cover and category fields;
                        // infoType is the record's own value captured at bind time.
                        final BookBean bookBean = new BookBean();
                        final String bookId = model.getBookId();
                        bookBean.setId(model.getBookId());
                        bookBean.setName(model.getBookName());
                        bookBean.setCover(model.getCover());
                        bookBean.setPc_name(model.getPc_name());
                        bookBean.setSc_name(model.getSc_name());
                        bookBean.setPc_id(model.getPc_id());
                        bookBean.setSc_id(model.getSc_id());
                        bookBean.setInfoType(infoType);

                        // The bookmark lookup runs on an io thread and its result is handled on
                        // the main thread; a found bookmark is passed to instillBookMark, and the
                        // not-found branch passes null.
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel != null) {
                                    e.onSuccess(bookMarkModel);
                                } else {
                                    e.onError(null);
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
                                        // Both outcomes pass 0 as instillBookMark's infoType
                                        // argument, while bookBean carries the record's own
                                        // infoType.
                                        instillBookMark(bookBean, 0, bookMarkModel, model);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        instillBookMark(bookBean, 0, null, model);
                                    }
                                });
                    }
                }));

                ImageView buttonDelete = helper.getView(R.id.zj_img_delete);
                buttonDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown only when the DAO exists, and the check is repeated
                        // on confirm.
                        if (browseBookModelDao != null) {
                            showMessageDialog()
                                    .setTitle("")
                                    .setMessage("确定要删除？")
                                    // 确定按钮文本
                                    .setConfirm(getString(R.string.bt_yes))
                                    .setCancel(getString(R.string.cancel))
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            if (browseBookModelDao != null) {
                                                // The record leaves the table first, then the
                                                // in-memory list at the bound position, and
                                                // notifyDataSetChanged redraws every row so the
                                                // positions after it rebind.
                                                browseBookModelDao.delete(model);
                                            }
                                            browseList.remove(position);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            // Cancelling only shows a toast; nothing is deleted.
                                            ToastUtils.showShort("取消了");
                                        }
                                    })
                                    .show();
                        }
                    }
                }));

                LinearLayout mLinearLayout = helper.getView(R.id.zj_linear);
                mLinearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records with infoType 0 open the book screen; others open the album
                        // screen with an id derived by CommonUtils.gainListenBookId from the book
                        // id, plus the name and cover for display.
                        if (infoType == 0) {
                            BookDetailActivity.startBookDetailActivity(CoordinatorActivity.this, model.getBookId(), 0, getString(R.string.text496));
                        } else {
                            String listenBookId = CommonUtils.gainListenBookId(model.getBookId());
                            AlbumDetailActivity.startAlbumDetailActivity(CoordinatorActivity.this, listenBookId, 0, model.getBookName(),
                                    model.getCover(), getString(R.string.text496) + "/专辑详情" + listenBookId);
                        }
                    }
                }));
            }

            // Writes the bookmark through LitePal, then sets the record's flag and redraws all
            // rows, so this row switches to the marked style and ignores further taps.
            public void instillBookMark(BookBean bookBean, int infoType, BookMarkModel bookMark, BrowseBookModel model) {
                LitepaldbUtils.getInstance().insertBookMark(bookBean, infoType, bookMark);
                model.setMarkTag(true);
                notifyDataSetChanged();
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void nightModeChange() {

    }
}
