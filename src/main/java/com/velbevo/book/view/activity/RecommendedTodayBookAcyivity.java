/*
 * Shows a paged, single-column list of recommended books for a category pair (pcId, scId), lets
 * the user add a book to the local shelf, open its detail page, or start reading it. The presenter
 * loads pages and calls back into setBookBeanList, setOnError or setOnCodeError, while page and
 * isLoadingMore track which page is pending so that a failed load can be undone. Reading is a
 * chain of calls that share instance fields: startReadActivityLogic records the book and its
 * bookmark, getBookChapterList picks a local or remote catalog, getBookChapterSuccess chooses a
 * chapter and its access mode, and getBookContentSuccess opens the reader. Shelf membership is
 * cached in bookIds, refilled from the local database on view setup and on every resume, and each
 * row reads it to pick its button style.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.RecommendedTodayPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IRecommendedTodayView;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 今日推荐
 */
public class RecommendedTodayBookAcyivity extends SolvovexBaseActivity<IRecommendedTodayView, RecommendedTodayPresenter> implements IRecommendedTodayView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    /**
     * Adapter that binds allBookList; it is rebuilt only in initView, so it is null before then,
     * which is why getBookMarkIds and nightModeChange check for null.
     */
    BaseQuickAdapter mAdapter;
    /**
     * 1-based page number sent to the presenter; refresh resets it to 1, load-more increments it,
     * and both error callbacks step it back when a load-more fails.
     */
    int page = 1;
    /**
     * True only while a load-more request is pending, so the error callbacks know whether page was
     * advanced and must be rolled back.
     */
    private boolean isLoadingMore;
    /**
     * pcId and scId are the category filters passed to every page request; source and sourceSub
     * are the labels passed with each user action to the application singleton.
     */
    private String title,preTitle, source, sourceSub,pcId,scId;
    /**
     * Backing list shared with mAdapter; pages are appended here after removing books already
     * present, and a refresh clears it.
     */
    List<BookBean> allBookList = new ArrayList<>();
    /**
     * Formats discount values with at most two decimals, e.g. a rebate of 85 becomes "8.5" and
     * 75.5 becomes "7.55".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private View footView;
    /**
     * Ids of books on the local shelf; rows use it to show "continue reading" instead of "read
     * online" and to block adding a book twice.
     */
    final List<String> bookIds = new ArrayList();
    /**
     * Chapter id taken from the bookmark, or 0 when none exists; getBookChapterSuccess uses it as
     * the fallback reading position.
     */
    int bookmarkid;
    /**
     * Text of the read button that was tapped, passed as the action label once a chapter has been
     * chosen.
     */
    String btnTxt;
    /**
     * bookBean and bookId are set by startReadActivityLogic and read later on other threads and
     * callbacks, so only one read request is meant to be in flight at a time.
     */
    BookBean bookBean;
    String bookId;
    BookMarkModel bookMarkModel;
    /**
     * Chapter chosen for reading; 0 means none chosen yet and triggers the first-chapter search.
     */
    int chapterId = 0;
    /**
     * Catalog entry of the chosen chapter; it is reset to null for each catalog result, and
     * reading stops with a toast if no chapter can be found.
     */
    BookChapterDto bookChapterDto = null;

    /**
     * Puts the six values into the intent under the keys that getExtrasData reads; note that the
     * source keys are capitalised "Source" and "SourceSub".
     */
    public static void start(Context context, String pcId, String scId, String title, String preTitle, String source, String soucesub) {
        try {
            Intent intent = new Intent(context, RecommendedTodayBookAcyivity.class);
            // NEW_TASK lets callers start this activity from a non-activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pcId", pcId);
            intent.putExtra("scId", scId);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("Source", source);
            intent.putExtra("SourceSub", soucesub);
            intent.getExtras().setClassLoader(context.getClass().getClassLoader());
            context.startActivity(intent);
        } catch (Exception ex) {
            // Any failure while building or starting the intent is only logged, so a caller gets
            // no signal that the screen did not open.
            LogErrorUtils.e("startCommonListActivity异常 ：" + ex);
        }
    }

    /**
     * Reads the launch extras; pcId and scId are normalised to "" when null or empty, so every
     * page request sends a non-null filter.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        title = bundle.getString("title");
        preTitle =  bundle.getString("preTitle");
        pcId = bundle.getString("pcId");
        scId = bundle.getString("scId");
        source = bundle.getString("Source");
        sourceSub = bundle.getString("SourceSub");
        if (TextUtils.isEmpty(pcId))
            pcId = "";
        if (TextUtils.isEmpty(scId))
            scId = "";
    }

    @Override
    public RecommendedTodayPresenter initPresenter() {
        return new RecommendedTodayPresenter();
    }


    /**
     * The order here matters: the shelf ids start loading first, the adapter and layout manager
     * must exist before initData and initListener run, and initListener reads gridLayoutManager.
     */
    @Override
    public void initView() {
        getBookMarkIds();
        headerTitleTv.setText(title);
        SPUtils.getInstance().getInt("grid_span_count", 3);
        // Row binder; each row decodes the Base64 name, intro and sub-category name, shows a
        // discount badge, and wires the shelf, read and detail click handlers to the bound book
        // and its position.
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_recommended_today_book_en, allBookList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean bean) {
                int position = helper.getLayoutPosition();
                String bookName = bean.getName();
                LinearLayout linearBook = helper.getView(R.id.linear_book);
                RoundImageView tvCover = helper.getView(R.id.img_cover);
                AppCompatTextView tvRebate = helper.getView(R.id.rebate);
                AppCompatTextView tvBookName = helper.getView(R.id.tv_bookname);
                AppCompatTextView scNameTv = helper.getView(R.id.tv_book_finish);
                AppCompatTextView tvIntro = helper.getView(R.id.tv_intro);
                LinearLayout zjInsertLinear = helper.getView(R.id.zj_insert_linear);
                ImageView ivJrsj = helper.getView(R.id.zj_img_jrsj);
                AppCompatTextView tvJrsj = helper.getView(R.id.zj_tv_jrsj);
                AppCompatTextView tvRead = helper.getView(R.id.tv_read);
                AppCompatTextView tvLine  = helper.getView(R.id.tv_line);
                GlideUtil.loadRoundImage(bean.getCover(), tvCover);
                tvBookName.setText(Base64Utils.getFromBASE64(bookName));
                LinearLayout lineatAddShelf = helper.getView(R.id.lineat_add_shelf);
                String desc = Base64Utils.getFromBASE64(bean.getIntro());
                tvIntro.setMaxLines(2);
                tvIntro.setText(desc);
                float rebateDouble = bean.getRebate();
                // Badge rules: a rebate strictly between 0 and 100 shows rebate/10 plus a suffix
                // (e.g. 70 gives "7"), exactly 100 shows a separate label, and 0, negatives or
                // values over 100 hide the badge.
                if (rebateDouble > 0 && rebateDouble < 100) {
                    tvRebate.setText(df.format(rebateDouble / 10) + getString(R.string.readrebate_002));
                    tvRebate.setVisibility(View.VISIBLE);
                } else if (rebateDouble == 100) {
                    tvRebate.setText(getString(R.string.readrebate_001));
                    tvRebate.setVisibility(View.VISIBLE);
                } else {
                    tvRebate.setVisibility(View.GONE);
                }
                String sc_name = Base64Utils.getFromBASE64(bean.getSc_name());
                if (!TextUtils.isEmpty(sc_name)) {
                    scNameTv.setVisibility(View.VISIBLE);
                    scNameTv.setText(sc_name);
                } else {
                    scNameTv.setVisibility(View.GONE);
                }
                TextView tvClickNum = helper.getView(R.id.tv_clicknum);
                // The sort number is formatted through StringUtils, and an empty result is shown
                // as "0".
                String popular = StringUtils.sortnumNumNoAdd(bean.getSortnum() + "");
                tvClickNum.setText(TextUtils.isEmpty(popular) ? "0" : popular);
                // A book found in bookIds gets the greyed "added" style and a continue-reading
                // button; otherwise it gets the active add-to-shelf style.
                if (bookIds != null && !bookIds.isEmpty() && bookIds.contains(bean.getId())) {//收藏了
                    tvRead.setText(getString(R.string.continue_read));
                    zjInsertLinear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_eeeeee_20));
                    ivJrsj.setImageResource(R.mipmap.jrsj_off);
                    tvJrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_818181));
                    tvJrsj.setText(getString(R.string.wy_file_add_shelfly));
                } else {
                    tvRead.setText(getString(R.string.read_online));
                    zjInsertLinear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_ff5151_00000000_20));
                    ivJrsj.setImageResource(R.mipmap.jrsj_on);
                    tvJrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                    tvJrsj.setText(getString(R.string.wy_file_add_shelf));
                }
                String bookId = bean.getId();
                // Each handler is wrapped in HookDoubleClick and also checks a 1000 ms window, so
                // rapid repeated taps are dropped.
                zjInsertLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isDoubleTimeClickLone(1000)) {
                            return;
                        }
                        // Adding only runs when the book is not already on the shelf; an existing
                        // bookmark row for the book is looked up first so the insert can reuse it.
                        if (bookIds == null || bookIds.isEmpty() || !bookIds.contains(bookId)) {
                            // The bookmark lookup runs on the IO scheduler and the result is
                            // delivered on the main thread, because instillBookMork touches the
                            // adapter.
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                @Override
                                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                    String bookId = bean.getId();
                                    BookMarkModel model = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                    if (model != null) {
                                        emitter.onSuccess(model);
                                    } else {
                                        // No stored bookmark is reported as an error, which the
                                        // observer below turns into an insert with a null model.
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
                                        public void onSuccess(BookMarkModel model) {
                                            instillBookMork(bean, model, position);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            instillBookMork(bean, null, position);
                                        }
                                    });
                        }
                    }
                }));

                tvRead.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isDoubleTimeClickLone(1000)) {
                            return;
                        }
                        // The button's current text ("continue reading" or "read online") is
                        // passed on so it can be used as the action label once reading starts.
                        startReadActivityLogic(bean, tvRead.getText().toString().trim());
                    }
                }));

                linearBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isDoubleTimeClickLone(1000)) {
                            return;
                        }
                        // Opening the detail page requires a connection; without one only a toast
                        // is shown.
                        if (!NetworkUtil.isConnect(RecommendedTodayBookAcyivity.this)) {
                            ToastUtils.showShort(getString(R.string.confirm_net_link));
                            return ;
                        }
                        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId, 0, "今日推荐");
                        // Positions are sent 1-based, so the first row is reported as 1.
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub,
                                "书籍详情", 200, position + 1, bookId, "", 1, 0, 0);
                    }
                }));
            }

            // Records the add action, stores the bookmark (reusing model when it is not null),
            // adds the id to bookIds and rebinds only this row, so its button switches to the
            // "added" style without a full refresh.
            public void instillBookMork(BookBean bean, BookMarkModel model, int position) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "今日推荐", "加入书架", 200,
                        position + 1, bean.getId(), "", 1, 0, 0);
                LitepaldbUtils.getInstance().insertBookMark(bean,
                        0, model);
                bookIds.add(bean.getId());
                notifyItemChanged(position);
            }
        };
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // The footer is inflated with the RecyclerView's parent so it gets layout params, but it
        // is not attached here.
        footView = getLayoutInflater().inflate(R.layout.recommended_today_foot_view, (ViewGroup) recyclerView.getParent(), false);
        initData();
        initListener();
        // Applies the day or night colours to the title bar once the views are set up.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * Reloading the shelf ids on every resume keeps row buttons correct after the user adds or
     * removes books on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBookMarkIds();
    }

    /**
     * Clears bookIds at once and refills it from all stored bookmarks on the IO scheduler; until
     * the refill arrives, every row renders as not on the shelf.
     */
    public void getBookMarkIds() {
        try {
            bookIds.clear();
            Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                    emitter.onSuccess(LitepaldbUtils.getInstance().seleteBookMarkAll2());
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<List<BookMarkModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<BookMarkModel> list) {
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    String bookId = list.get(i).getBookId();
                                    bookIds.add(bookId);
                                }
                            }
                            // The adapter may not exist yet on the first call from initView, so it
                            // is only notified when it exists.
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        }

                        // Database failures are ignored, which leaves bookIds empty.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a generic list for a tag, building a query such as url?k=key&tid=value&pc=<book
     * pc_id>&sc=<book sc_id>, and labels it with the decoded tag name under the current source.
     */
    private void startTagBeanLogic(TagsBean tagBean, BookBean bean, int position) {
        if (!NetworkUtil.isConnect(this)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return ;
        }
        String url = tagBean.getUrl();
        String key = tagBean.getKey();
        String start = tagBean.getValue();
        String name = Base64Utils.getFromBASE64(tagBean.getName());
        CommonListActivity.startCommonListActivity(RecommendedTodayBookAcyivity.this,
                url + "?k=" + key + "&tid=" + start + "&pc=" + bean.getPc_id() + "&sc=" + bean.getSc_id(), Base64Utils.getFromBASE64(tagBean.getName()),
                source + "/" + name, source, name);
        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, name, 200,
                position,  "", "", 0, 0, 0);
    }

    private void initListener() {
        // Visibility is only updated when the scroll state changes: the scroll-to-top button is
        // hidden while the first visible row is 0 to 4 and shown from row 5 on.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //第一个可见位置
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.GONE);
                } else if (firstVisibleItemPosition>=5){
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        // Jumps without animation to the first row and hides the button, since the scroll listener
        // will not fire for this jump.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "顶部", 100300,  1, "", "", 0, 0, 0);
            }
        });

        // Pull to refresh: without a connection the spinner is stopped; otherwise page and
        // isLoadingMore are reset and status 1 is requested, which makes setBookBeanList replace
        // the list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return ;
                }
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
                page = 1;
                isLoadingMore = false;
                presenter.getAdDayBookShelf(pcId, scId, 1, page);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "刷新", 100100,  1, "", "", 0, 0, 0);
                mAdapter.removeAllFooterView();
            }
        });


        // Load more advances page before the request with status 2; if the request fails, the
        // error callbacks decrement it again, e.g. a failed request for page 3 leaves page at 2,
        // so the next attempt asks for 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // Both finish calls run so that no spinner is left running when the request is
                    // skipped.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return ;
                }
                page++;
                isLoadingMore = true;
                presenter.getAdDayBookShelf(pcId, scId, 2, page);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "加载", 100200,  page, "", "", 0, 0, 0);
            }
        });
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
    }

    /**
     * First load with status 0; without a connection the offline empty view is shown and no
     * request is made.
     */
    private void initData() {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            refreshLayout.finishRefresh();
            dealWeithNoData(false);
            return;
        }
        startLodingDialog();
        page = 1;
        presenter.getAdDayBookShelf(pcId, scId, 0, page);
    }

    /**
     * Handles a page result: status 1 clears the old list and scrolls to the top, and an empty or
     * null page marks load-more as finished with no more data.
     */
    @Override
    public void setBookBeanList(List<BookBean> shelfdetaildtos,  int  status) {
        isLoadingMore = false;
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (status == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerView.scrollToPosition(0);
            }
        }
        if (CollectionUtils.isEmpty(shelfdetaildtos)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (shelfdetaildtos != null && shelfdetaildtos.size() > 0) {
            List<BookBean> books = new ArrayList<>();
            books.addAll(shelfdetaildtos);
            // Drops incoming books whose id already exists; walking the copy from the end keeps
            // lower indices valid, e.g. with existing [A,B] and incoming [B,C,A], index 2 (A) and
            // then index 0 (B) are removed, leaving [C].
            for (int i = shelfdetaildtos.size() - 1; i >= 0; i--) {
                for (int j = allBookList.size() - 1; j >= 0; j--) {
                    if (allBookList.get(j).getId().equals(shelfdetaildtos.get(i).getId())) {
                        books.remove(i);
                        break;
                    }
                }
            }
            allBookList.addAll(books);
            mAdapter.setNewData(allBookList);
            dealWeithNoData(true);
            return ;
        } else if ( status == 1)
            dealWeithNoData(false);
    }

    /**
     * Stops all loading indicators, shows the message, undoes a pending load-more page increment,
     * and shows the empty view only when nothing has been loaded yet.
     */
    @Override
    public void setOnError(int  errorType, String errorMsg) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(errorMsg);
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
        }
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Same clean-up as setOnError for a response that carries an error code, after the base class
     * has handled the response.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
        }
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * true shows the list; false hides it and picks the no-network or no-data hint and image,
     * based on connectivity at the moment of the call.
     */
    public void dealWeithNoData(boolean isTrue) {
        if (isTrue) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                //无网络
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                //无数据
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // The retry listener is set again on every call, replacing the previous one; it needs a
        // connection and then triggers the same refresh path as pulling down.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无网络
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //有网络
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    /**
     * Starts the read chain: stores the button text, book and id, refuses books with a chapter
     * count of 0, loads the stored bookmark, and sends users who are not logged in to the login
     * screen when the bookmark is on a VIP chapter.
     */
    private void startReadActivityLogic(BookBean bookBean, String btnString) {
        this.btnTxt = btnString;
        this.bookId = bookBean.getId();
        this.bookBean = bookBean;
        if (bookBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1791));
            return ;
        }
        if (bookBean.getNcount() == 0) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return ;
        }
        // This database read runs on the calling thread, which is the main thread when it comes
        // from the read button.
        BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);

        if (markModel != null) {
            bookMarkModel = markModel;
            // The bookmark's chapter becomes the fallback position, or 0 when the book has no
            // bookmark.
            bookmarkid = markModel.getChapterId();
        } else {
            bookMarkModel = null;
            bookmarkid = 0;
        }
        if (markModel != null && markModel.getVipChapter()
                != 0 && (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))) {
            startSplashLogin();
            return;
        }
        getBookChapterList();
    }
    /**
     * A 300 ms window stops the login screen from opening twice from back-to-back checks.
     */
    private void startSplashLogin() {
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return ;
        }
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
    }

    /**
     * Decides on the IO scheduler whether the locally cached catalog can be used; onNext passes it
     * straight to getBookChapterSuccess, and any onError asks the presenter to fetch the catalog
     * by book id instead.
     */
    public void getBookChapterList() {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> e) throws Exception {
                BookChapterBean dealWithBookChapterBean = null;
                dealWithBookChapterBean = DbHelperManager.getInstance()
                        .getDbManager(StringUtils.stringToInt(bookId))
                        .getBookInfoDto(bookId);
                // No local catalog for this book means the presenter must load it.
                if (dealWithBookChapterBean == null) {//目录数据为空
                    e.onError(null);
                    return ;
                }
                String bookMarkJson =
                        bookMarkModel == null ? null : bookMarkModel.getBookBeanJson();
                // When online, a bookmark with no stored book JSON (or no bookmark) also forces
                // the presenter path.
                if (NetworkUtil.isConnect(AppUtils.getContext())
                        && TextUtils.isEmpty(bookMarkJson)) {
                    e.onError(null);
                    return ;
                }
                float rebate = dealWithBookChapterBean.getRebate();
                String endtime = dealWithBookChapterBean.getEndtime();
                // Rebate and end time select the source: rebate 0 with no end time, or any rebate
                // other than 0 and 100, uses the local catalog; rebate 100 with no end time uses
                // the presenter; rebate 100 with an end time uses local only when
                // isDate2Bigger(endtime, now) is true.
                if (rebate == 0 && TextUtils.isEmpty(endtime)) {//有权限
                    e.onNext(dealWithBookChapterBean);
                    return;
                } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {//无权限
                    e.onError(null);
                    return;
                } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                    boolean isDate2Bigger = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
                    if (isDate2Bigger) {//有权限
                        e.onNext(dealWithBookChapterBean);
                        return;
                    } else {
                        e.onError(null);
                        return;
                    }
                } else {//有权限
                    e.onNext(dealWithBookChapterBean);
                    return;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens on subscription; the later branches close it with
                // stopLodingDialog when they stop early.
                startLodingDialog();
            }

            @Override
            public void onNext(BookChapterBean bookChapterBean) {
                getBookChapterSuccess(bookChapterBean);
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


    /**
     * Chooses the chapter to open and the access mode, then asks the presenter for that chapter's
     * content; a null catalog falls back to the presenter's locally stored list, and if both are
     * null reading stops with a toast.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean data) {
        chapterId = 0;
        if (data == null) {
            data = presenter.getLocationChapterList(bookId);
        }
        if (data == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return ;
        }
        bookBean.setUpdate(data.getUpdate());
        bookChapterDto = null;
        // For "Wap推送" launches the bookmark's stored chapter id is used directly; otherwise a
        // bookmark's own chapter id is used, and a VIP-flagged bookmark needs a logged-in user.
        if ("Wap推送".equals(preTitle)) {
            if (chapterId == 0) {
                chapterId = bookmarkid;
            }
        } else {
            if (bookMarkModel != null) {
                chapterId = bookMarkModel.getChapterId();
                if (chapterId == 0)
                    chapterId = bookmarkid;
                if (bookMarkModel.getVipChapter() == 1) {
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        ToastUtils.showShort(R.string.vip_read_login);
                        startSplashLogin();
                        return;
                    }
                }
            } else {
                chapterId = bookmarkid;
            }
        }
        List<ChapterAllInf> vols = data.getVols();
        // With no chapter chosen, the first chapter of the first volume of type 1 that has
        // chapters is used, else the first chapter of volume 0.
        if (chapterId == 0) {
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                int cType = chapterAllInf.getType();
                if (cType == 1) {
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    if (chapters != null && !chapters.isEmpty()) {
                        bookChapterDto = chapters.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            if (chapterId == 0) {
                if (vols != null && !vols.isEmpty()) {
                    ChapterAllInf chapterAllInf = vols.get(0);
                    if (chapterAllInf != null) {
                        if (chapterAllInf.getChapters() != null && !chapterAllInf.getChapters().isEmpty()) {
                            bookChapterDto = vols.get(0).getChapters().get(0);
                            chapterId = bookChapterDto.getId();
                        }
                    }
                }
            }
        } else {
            // With a chapter id, every volume is searched for it; if it is not found, e.g.
            // bookmark chapter 42 no longer exists in the catalog, the first chapter of volume 0
            // is used instead.
            boolean getBookSuccess = false;
            loopLabel2:
            for (int i = 0; i < vols.size(); i++) {
                List<BookChapterDto> chapters = vols.get(i).getChapters();
                if (chapters == null) {
                    continue;
                }
                for (BookChapterDto dto : chapters) {
                    if (chapterId == dto.getId()) {
                        bookChapterDto = dto;
                        getBookSuccess = true;
                        break loopLabel2;
                    }
                }
            }
            if (bookChapterDto == null) {
                if (vols != null && !vols.isEmpty() && vols.get(0) != null
                        && vols.get(0).getChapters() != null && !vols.get(0).getChapters().isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        if (bookChapterDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return ;
        }
        // Access is granted for rent == 1 when a user rent time is stored, for rebate 100 with no
        // end time, or for rebate 100 with an end time when isDate2Bigger(endTime, now) is true.
        int rent = data.getRent();
        log("书籍详情 rent = " + rent);
        float rebate = data.getRebate();
        String endTime = data.getEndtime();
        String userRentTime = SPUtils.getInstance().getString("user_rent_time");
        boolean isRent = false;
        if (rent == 1 && !TextUtils.isEmpty(userRentTime)) {//有权限
            isRent = true;
        } else if (rebate == 100 && TextUtils.isEmpty(endTime)) {//永久
            isRent = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(endTime)) {//限时免费
            isRent = TimeUtils.isDate2Bigger(endTime, TimeUtils.getNowString());
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "今日推荐", btnTxt, 200,
                1,  bookId, "" + chapterId, 1, 0, 0);
        int chapterVip = bookChapterDto.getVip();
        int chapterBuy = bookChapterDto.getBuy();
        // A logged-in user without access who opens an unbought VIP chapter with lazyMode off must
        // confirm a dialog before the content request is sent.
        if (!isRent && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && chapterVip == 1 && chapterBuy == 0
                && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            stopLodingDialog();
            showMessageDialog().setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.current_vip_is_rign))
                    .setConfirmWeight(getString(R.string.bt_yes), 2)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            startLodingDialog();
                            presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
                        }
                    }).show();
        } else {
            // The third argument to getBookByChapterUrl is false when access was granted above and
            // true otherwise.
            if (isRent) {
                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
            } else {
                presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
            }
        }
    }

    /**
     * Closes any open reader, inserts or updates the shelf entry, builds the reader's book record
     * with the chosen chapter as its last position, and opens the reader.
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto data) {
        ActivityManager.getInstance().finishActivity(ReadActivity.class);
        BookBean booksBean = CommonUtils.installOrUpDateBookMark(bookBean);
        CollBookBean collBook = new CollBookBean();
        collBook.setTitle(Base64Utils.getFromBASE64(booksBean.getName()));
        collBook.set_id(booksBean.getId());
        collBook.setAuthor(Base64Utils.getFromBASE64(booksBean.getAuthor()));
        collBook.setBookImg(booksBean.getCover());
        collBook.setLastChapterId(chapterId);
        collBook.setLocal(false);
        collBook.setN_LastUpdateTime(booksBean.getUpdate());
        booksBean.getId();
        // With a bookmark, the record is marked as not updated; "Wap推送" launches store the chosen
        // chapter back into the bookmark, and a set refresh flag takes the last update time from
        // the bookmark instead of the book.
        if (bookMarkModel != null) {
            boolean flag = bookMarkModel.getChapterRefreshFlag();
            collBook.setUpdate(false);
            if ("Wap推送".equals(preTitle)) {
                if (chapterId > 0) {
                    bookMarkModel.setChapterId(chapterId);
                    LitepaldbUtils.getInstance().updateClassInfo(bookMarkModel);
                }
            }
            if (flag) {
                collBook.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
        }
        PageLoader.isShowBookDeatil = false;
        ReadActivity.startReadActivity(this, collBook, booksBean);
        // Runs after the reader has been started, so the folder work below happens alongside it.
        updateFolderReadTime(bookMarkModel);
    }

    /**
     * On the IO scheduler, reads the folder item data for bookmarks of book type 2 only, then
     * emits one placeholder value; the observer ignores every event.
     */
    private void updateFolderReadTime(BookMarkModel bookMarkModel) {

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                if (bookMarkModel != null) {
                    if (bookMarkModel.getBookType() == 2) {
                        LitepaldbUtils.getInstance().getFolderItemData(bookMarkModel.getBookId());
                    }
                }
                e.onNext("abc");
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Re-reads the night-mode flag, recolours the title bar, the page background and the empty
     * view, and rebinds all rows so they pick up the current mode.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Layout that must contain every view id bound above.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_recommended_today_book_acyivity;
    }
}
