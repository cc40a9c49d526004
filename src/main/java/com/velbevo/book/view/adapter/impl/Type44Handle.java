/*
 * Binds one recommendation section of a list: it sets the header and divider, starts a countdown
 * to the end of the day, and fills a grid with up to spanCount book cards, each with a cover, a
 * name and a shelf button. One shared instance serves every bind, so holder, recommendBean,
 * quickAdapter and the countdown timer hold the most recently bound section. setTitle and
 * setItemImgWidth should be called before handlerData so the page title and card size are ready.
 * Header, card and shelf clicks each open a screen or write a bookmark and report an event through
 * fluxSolvovex.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.RebateFreeActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class Type44Handle implements IDataHandle<RecommendBean> {
    /**
     * Lazily created single instance; getInstance is the only way to obtain one because the
     * constructor is private.
     */
    private static Type44Handle type44Handle;
    private RecommendBean recommendBean;
    private String title;
    private boolean nightMode;
    /**
     * Replaced with a new adapter on each bind that has books; addBookShelf uses it to redraw a
     * card, so it refers to the grid bound last.
     */
    BaseQuickAdapter<BookBean, BaseViewHolder> quickAdapter;
    /**
     * Default column count, used both for the grid layout and as the cap on visible cards until
     * setItemImgWidth changes it.
     */
    int spanCount = 4;//几列
    /**
     * Card width in pixels; it stays 0 until setItemImgWidth is called, and the card height is
     * derived from it.
     */
    private int itemImgWidth;
    /**
     * Horizontal gap passed to GridDividerItem, read once from resources when the instance is
     * created; the vertical gap is 0.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    private String type_title;
    private BaseViewHolder holder;
    private CountDownTimerUtils countDownTimer;

    private Type44Handle() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static Type44Handle getInstance() {
        if (type44Handle == null) {
            synchronized (Type44Handle.class) {
                if (type44Handle == null) {
                    type44Handle = new Type44Handle();
                }
            }
        }
        return type44Handle;
    }

    /**
     * @param spanCount 几列
     */
    public void setItemImgWidth(int itemImgWidth, int spanCount) {
        // Stored for later binds only; a grid that is already bound keeps its old layout manager
        // and card size until it is bound again.
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        this.recommendBean = recommendBean;
        this.holder = holder;
        // Read again on every bind so the colours chosen below follow the current reading-mode
        // setting.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        View tv_line_7 =  holder.getView(R.id.tv_line_7);
        // A stored skin theme name takes priority: the skin's own flag decides whether the divider
        // shows, and only without a skin does the build flavor decide.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(tv_line_7);
            } else {
                ViewUtils.invisible(tv_line_7);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())){
                ViewUtils.invisible(tv_line_7);
            }else {
                ViewUtils.visible(tv_line_7);
            }
        }
        // The section text arrives Base64-encoded and is decoded before display and before being
        // passed to the clicks.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        // title and type_title are fields of the shared instance and are overwritten by the next
        // bind, hence these final copies.
        final String sectionTitle = type_title;
        final String pageTitle = title;
        // The click listener uses the captured recommendBean and the titles captured at this bind.
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RebateFreeActivity.startRebateFreeActivity(context,
                        recommendBean.getUrl(),
                        sectionTitle,
                        pageTitle +"/"+sectionTitle,
                        "精选_" + pageTitle,
                        sectionTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + pageTitle, sectionTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        TextView tvName = holder.getView(R.id.name_type_teiw);
        tvName.setText(type_title);
        // Called after holder is set above, since startCountDown reads its views from that field
        // and returns early while it is null.
        startCountDown();
        List<BookBean> books = recommendBean.getBooks();
        // With no books, the grid keeps whatever it was given before, and the night-mode styling
        // at the end of this block is skipped.
        if (books != null && !books.isEmpty()) {
            RecyclerView recycler = holder.getView(R.id.recyclerview);
            // The 1 is RecyclerView.VERTICAL, so the books fill rows of spanCount columns without
            // reversing.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount, 1, false);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setHasFixedSize(true);
            // Recycled rows keep their decorations, so adding one on every bind would stack the
            // gaps; only the first bind adds it.
            if (recycler.getItemDecorationCount() == 0) {
                recycler.addItemDecoration(new GridDividerItem(leftRight, topBottom));
            }
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(quickAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_countdown, books) {

                @Override
                public int getItemCount() {
                    // The grid shows at most spanCount cells, one per book that arrived.
                    return Math.min(spanCount, getData().size());
                }

                @Override
                protected void convert(BaseViewHolder holder, BookBean bookBean) {
                    CardView main_recommend_card = holder.getView(R.id.main_recommend_card);
                    ViewGroup.LayoutParams layoutParams = main_recommend_card.getLayoutParams();
                    // Height keeps a fixed cover ratio of 1.42, e.g. a 200 px width gives (int)
                    // 284.0 = 284 px.
                    layoutParams.width = itemImgWidth;
                    layoutParams.height = (int) (itemImgWidth * 1.42);
                    main_recommend_card.setLayoutParams(layoutParams);

                    RoundImageView main_recommend_image = holder.getView(R.id.main_recommend_image);
                    GlideUtil.loadRoundImage(bookBean.getCover(), main_recommend_image);
                    TextView main_recommend_text = holder.getView(R.id.main_recommend_text);
                    // Book names are Base64-encoded like the section text and are decoded before
                    // display.
                    main_recommend_text.setText(Base64Utils.getFromBASE64(bookBean.getName()));
                    NightModeResource.getInstance().setTextColor(nightMode,
                            R.color.color_333333,
                            R.color.night_coloe_1,
                            main_recommend_text);

                    LinearLayout ll_jrsj = holder.getView(R.id.insert_linear);
                    ImageView img_jrsj = holder.getView(R.id.img_jrsj);
                    TextView tv_jrsj = holder.getView(R.id.tv_jrsj);

                    // The bookmark lookup runs through AsyncUtil, and its result restyles the
                    // shelf button of this cell: a found bookmark greys it out.
                    AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
                            @Override
                            public BookMarkModel call() throws Exception {
                                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getId());
                            }
                        }, new Consumer<BookMarkModel>() {
                            @Override
                            public void accept(BookMarkModel bookMarkModel) throws Exception {
                                if (bookMarkModel != null) {
                                    ll_jrsj.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_cdcdcd_9));
                                    img_jrsj.setImageResource(R.mipmap.jrsj_off);
                                    tv_jrsj.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                                    tv_jrsj.setText(AppUtils.getContext().getString(R.string.bag_page));
                                }
                                                        }
                        }, new Consumer<Throwable>() {
                            // AsyncUtil hands a null lookup, a book not on the shelf, to onError.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ll_jrsj.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_ff5151_00000000_20));
                                img_jrsj.setImageResource(R.mipmap.jrsj_on);
                                tv_jrsj.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5252));
                                tv_jrsj.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf_symbol));
                                                        }
                        });

                    ConstraintLayout root = holder.getView(R.id.root);
                    // Captured at bind time, so the clicks below report this position even if the
                    // list later shifts; the card redrawn by notifyItemChanged binds again and
                    // captures a new one.
                    int adapterPosition = holder.getAdapterPosition();
                    root.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivity(context, bookBean, adapterPosition, recommendBean, pageTitle, sectionTitle);
                        }
                    }));

                    LinearLayout insert_linear = holder.getView(R.id.insert_linear);
                    insert_linear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shelf insert: the lookup runs on an io thread and the result arrives
                            // on the main thread, whatever the order of observeOn and subscribeOn.
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                @Override
                                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                    // The rebate value is set on the bean before insertBook passes
                                    // that bean to insertBookMark.
                                    bookBean.setRebate(100f);
                                    final String Id = bookBean.getId();
                                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(Id);
                                    if (bookMarkModel != null) {
                                        emitter.onSuccess(bookMarkModel);
                                    } else {
                                        // A missing bookmark is signalled as an error, so onError
                                        // below is the path for a book not yet on the shelf.
                                        emitter.onError(null);
                                    }
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new SingleObserver<BookMarkModel>() {//主线程刷新UI
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onSuccess(BookMarkModel bookMarkModel) {
                                                    // Both outcomes insert first and then call
                                                    // addBookShelf, which reads the bookmark back; the
                                                    // only difference is whether the existing bookmark
                                                    // or null goes to insertBook.
                                                    insertBook(bookBean, bookMarkModel, adapterPosition, recommendBean, pageTitle, sectionTitle);
                                                    addBookShelf(bookBean, adapterPosition);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    insertBook(bookBean, null, adapterPosition, recommendBean, pageTitle, sectionTitle);
                                                    addBookShelf(bookBean, adapterPosition);
                                                }
                                            });

                        }
                    }));
                }

            });
            LinearLayout linearLayout = holder.getView(R.id.linearLayout);
            // Night mode hides the divider whatever the skin or flavor check above decided, but
            // only for sections that have books.
            if (nightMode) {
                ViewUtils.gone(tv_line_7);
            }
            NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, tvName);
            NightModeResource.getInstance().setBackgroundResource(nightMode,
                    R.drawable.two_skin_shape_corner_solid_ffffff_5,
                    R.drawable.shape_1c1c1c_5,
                    linearLayout);
        }
    }

    /**
     * The section and titles are those of the section clicked, captured when it was bound.
     */
    private void insertBook(BookBean bookBean, BookMarkModel bookMarkModel, int index, RecommendBean section, String pageTitle, String sectionTitle) {
        // The existing bookmark, or null for a new one, is handed over with 0 as the second
        // argument.
        LitepaldbUtils.getInstance().insertBookMark(bookBean,0,bookMarkModel);
        // Reports the card position plus one, e.g. the first card at position 0 is sent as 1.
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + pageTitle, sectionTitle, "加入书架", section.getIndex(), index + 1, bookBean.getId(), "", 1, 0, 0);
    }

    //加入书架
    public void addBookShelf(BookBean bean,int position) {
        // Runs after insertBook and confirms the write by looking the bookmark up again off the
        // main thread.
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bean.getId());
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel bookMarkModel) throws Exception {
                // Only a bookmark that is found gives a toast and a redraw; the error consumer
                // below ignores a failed or empty lookup.
                if(bookMarkModel!=null) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1797));
                    if (quickAdapter!=null){
                        // Redrawing the cell runs convert again, whose lookup now finds the
                        // bookmark and greys out the shelf button.
                        quickAdapter.notifyItemChanged(position);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        }

    private void turnActivity(Context context, BookBean bookBean, int index, RecommendBean section, String pageTitle, String sectionTitle) {
        // Opens the detail screen with the book id, its home page and the page title captured at
        // bind time.
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), pageTitle);
        // Reports the card position plus two, e.g. the first card at position 0 is sent as 2.
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + pageTitle, sectionTitle, "书籍详情", section.getIndex(), index + 2, bookBean.getId(), "", 1, 0, 0);
    }

    public void startCountDown() {
        // Safe to call before any bind; it does nothing until handlerData has stored a holder.
        if (holder == null) {
            return;
        }
        LinearLayoutCompat countDownParent = holder.getView(R.id.countDownParent);
        TextView tv_hour = holder.getView(R.id.tv_hour);
        TextView tv_minute = holder.getView(R.id.tv_minute);
        TextView tv_second = holder.getView(R.id.tv_second);

        // Milliseconds left in the day; the parent row is made visible only while this is
        // positive, otherwise its visibility is left as it was.
        long timeDifference = TimeUtils.getTodayTimeLeft();
        if (timeDifference > 0) {
            LogUtils.e("时间差" + timeDifference);
            if (countDownParent != null) {
                countDownParent.setVisibility(View.VISIBLE);
            }

        }
        // The timer comes from CountDownTimerUtils; on each bind it is cancelled, given new
        // delegates bound to the current row's text views, then started again.
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.cancel();
        countDownTimer.setMillisInFuture(timeDifference).setCountDownInterval(1000).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long l) {

                try {
                    // Splits the remaining milliseconds into clock parts, e.g. 3,725,000 ms gives
                    // 1 hour, 2 minutes (125,000 / 60,000) and 5 seconds (5,000 / 1,000).
                    long hours = l / (1000 * 60 * 60);
                    long minutes = (l % (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (l % (1000 * 60)) / 1000;

                    // Values below 10 get a leading zero, e.g. 1, 2, 5 become "01", "02", "05";
                    // hours of 10 or more are shown as they are.
                    String strHour = hours >= 0 && hours < 10 ? ("0" + hours) : ("" + hours);
                    String strMinute = minutes >= 0 && minutes < 10 ? ("0" + minutes) : ("" + minutes);
                    String strSecond = seconds >= 0 && seconds < 10 ? ("0" + seconds) : ("" + seconds);
                    if (tv_hour != null) {
                        tv_hour.setText(strHour);
                    }
                    if (tv_minute != null) {
                        tv_minute.setText(strMinute);
                    }
                    if (tv_second != null) {
                        tv_second.setText(strSecond);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // Clears the field when the countdown ends; the next startCountDown fetches the
                // timer again through getCountDownTimer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }).start();
    }

}
