/*
 * Builds and binds the sections of a newcomer reading feed inside a RecyclerView: a lazily created
 * singleton holds one reusable handler per section (featured pick, icon shortcuts, yearly top
 * list, must-read store, rankings, categories, footer), each implementing IDataHandle so an outer
 * adapter can call handlerData with a view holder and a RecommendBean. The handlers share the
 * singleton's cached divider color, its pixel sizes, updateBgSkin and the statistic forwarder, and
 * most clicks and binds report through statistic. Nested grid and pager adapters show the books
 * and carry source labels and index offsets into their own click statistics. setNightMode stores
 * the theme on a handler and marks a flip, so the next bind skips its exposure statistic. The
 * listener given to setOnOperateListener receives confirmed book selections and the end of the
 * discount countdown.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SaleBookDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.NewbieBookInfoView;
import com.velbevo.book.app.read.weyue.customview.NewbieSectionTitleView;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.KindActivity;
import com.velbevo.book.view.activity.MustReadBookActivity;
import com.velbevo.book.view.activity.RankListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.fragment.maintab.ChoiceFragment;
import com.velbevo.book.widget.recycle.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeNewbieHandler {
    /**
     * Top-level statistics label. It is the first statistic argument in every handler and the
     * default source of both nested adapters. It is public and not final, so any caller can
     * replace it for all later reports.
     */
    public static String S_SOURCE = "精选-新人必读";
    /**
     * Channel label reported whenever a book detail page is opened. It is also the default
     * channelSub of BookBriefGridAdapter.
     */
    public static String S_BOOK_DETAIL = "书籍详情";
    /**
     * Read once from application resources when the singleton is constructed. getDimension returns
     * pixels as a float, and the cast truncates any fraction, so these are whole pixel values.
     */
    private final int dp11 = (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_11));
    private final int dp9 = (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_9));
    /**
     * Holds the single shared instance. Every handler below is an inner class that reaches this
     * instance's fields and methods.
     */
    private static TypeNewbieHandler typeNewbieHandler;

    public ReadTodayHandler readTodayHandler;
    public KKongHandler kKongHandler;
    public YearsTopHandler yearsTopHandler;
    public ReadStoreHandler readStoreHandler;
    public RankHandler rankHandler;
    public CategoryHandler categoryHandler;
    public FooterHandler footerHandler;
    /**
     * The value -1 marks the divider color as not yet computed. getDividerColor itself returns
     * either the resource gray or 0 (transparent).
     */
    private int dividerColor_Sub=-1;
    /**
     * Receives book selections and countdown ends. It may be null, and each caller checks for null
     * before use.
     */
    OnDiscountBookOperateListener onOperateListener;

    /**
     * Double-checked lazy creation. The second null test inside the lock ensures that when two
     * threads pass the first test together, only one of them constructs the instance.
     */
    public static TypeNewbieHandler getInstance_TypeNewbieHandler() {
        if (typeNewbieHandler == null) {
            synchronized (TypeNewbieHandler.class) {
                if (typeNewbieHandler == null) {
                    typeNewbieHandler = new TypeNewbieHandler();
                }
            }
        }
        return typeNewbieHandler;
    }

    /**
     * Computes the color once with the application context and then serves the cached value. A
     * later skin or night-mode change only shows up after updateDividerColor recomputes it.
     */
    private int getDividerColor_Sub() {
        if(dividerColor_Sub == -1){
            dividerColor_Sub = getDividerColor(AppUtils.getContext());
        }
        return dividerColor_Sub;
    }

    /**
     * Each handler is created on first request and reused for every later bind. Its fields (title,
     * spanCount, isNightMode, and CategoryHandler's currentPos) therefore persist across binds and
     * across holders.
     */
    public ReadTodayHandler getReadTodayHandler() {
        if (readTodayHandler == null) {
            readTodayHandler = new ReadTodayHandler();
        }
        return readTodayHandler;
    }

    public KKongHandler getKKongHandler() {
        if (kKongHandler == null) {
            kKongHandler = new KKongHandler();
        }
        return kKongHandler;
    }

    public YearsTopHandler getYearsTopHandler() {
        if (yearsTopHandler == null) {
            yearsTopHandler = new YearsTopHandler();
        }
        return yearsTopHandler;
    }

    public OnDiscountBookOperateListener getOnOperateListener() {
        return onOperateListener;
    }

    public void setOnOperateListener(OnDiscountBookOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public ReadStoreHandler getReadStoreHandler() {
        if (readStoreHandler == null) {
            readStoreHandler = new ReadStoreHandler();
        }
        return readStoreHandler;
    }

    public RankHandler getRankHandler() {
        if (rankHandler == null) {
            rankHandler = new RankHandler();
        }
        return rankHandler;
    }

    public CategoryHandler getCategoryHandler() {
        if (categoryHandler == null) {
            categoryHandler = new CategoryHandler();
        }
        return categoryHandler;
    }

    public FooterHandler getFooterHandler() {
        if (footerHandler == null) {
            footerHandler = new FooterHandler();
        }
        return footerHandler;
    }

    /**
     * Overwrites the cached divider color using the given context. getDividerColor_Sub then
     * returns this value until the next update.
     */
    public void updateDividerColor(Context context) {
        dividerColor_Sub = getDividerColor(context);
    }

    /**
     * Returns the light gray divider color only when dividers are enabled and reading night mode
     * is off; otherwise it returns 0. When a skin path is stored, the skin's
     * isShowChoiceDividingLine string decides whether dividers are enabled. Without a skin, every
     * build flavor except one enables them. Example: no skin, another flavor and night mode off
     * gives color_f6f6f6, while the same with night mode on gives 0.
     */
    public int getDividerColor(Context context) {
        boolean isDarkTheme = false;

        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) { //优先取换肤值
            isDarkTheme = StringUtils.stringToBoolean(
                    SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"));
        } else {
            //无皮肤时，本地读取默认值
            isDarkTheme = !"JINGDIANHONG".equals(FlavorHelper.getFlavor());
        }

        int colorNormal = ContextCompat.getColor(context, R.color.color_f6f6f6);

        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();

        // Despite its name, isDarkTheme acts here only as the switch for showing the divider.
        return isDarkTheme && !isNightMode ? colorNormal : 0;
    }

    /**
     * This only forwards to the application's fluxSolvovex. Arguments must stay in this order.
     */
    public void statistic(String sourceP, String sourceSub, String channelSub, int sourceSubIndex, int channelSubIndex, String bid, String crid,
                          int sourceType, int pcId, int scId) {
        // Across the calls in this class, exposure reports pass empty channels and zeros.
        // Navigation reports pass the bean index and a 1-based slot. Book opens pass sourceType 1
        // with the book id and its pc/sc ids.
        SolvovexBookApplication.getInstance().fluxSolvovex(sourceP, sourceSub, channelSub, sourceSubIndex, channelSubIndex, bid, crid, sourceType, pcId, scId);
    }

    /**
     * Inner, non-static base class, so each handler can call the singleton's statistic, divider
     * and background helpers directly. title is forwarded to the activities that are started as a
     * navigation label. spanCount (default 3) sizes the ReadToday and ReadStore grids.
     */
    public abstract class NewbieBaseHandler implements IDataHandle<RecommendBean> {
        public String title = "";
        protected boolean isSkinChanged = false;
        public int spanCount = 3;
        public boolean isNightMode = false;

        /**
         * Sets isSkinChanged only when the value actually flips. Example: false then true sets it,
         * while true then true clears it again. Each handlerData resets it after binding, so the
         * suppression lasts for a single bind.
         */
        public final void setNightMode(boolean nightMode) {
            isSkinChanged = isNightMode != nightMode;
            isNightMode = nightMode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    /**
     * Shows the first book in a large info view and the next books, up to spanCount of them, in a
     * grid underneath.
     */
    public class ReadTodayHandler extends NewbieBaseHandler {
        private String S_SOURCE_SUB = "今日必读";

        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_today_v_line, getDividerColor_Sub());

            // The section title background and text color both follow night mode, using separate
            // night and day resources.
            if (isNightMode) {
                holder.setBackgroundRes(R.id.item_newbie_today_tv_section_title, R.drawable.bg_newbie_read_today_read_night);
            } else {
                holder.setBackgroundRes(R.id.item_newbie_today_tv_section_title, R.drawable.bg_newbie_read_today_read);
            }
            if (isNightMode) {
                holder.setTextColor(R.id.item_newbie_today_tv_section_title, ContextCompat.getColor(context, R.color.night_coloe_1));
            } else {
                holder.setTextColor(R.id.item_newbie_today_tv_section_title, ContextCompat.getColor(context, R.color.color_ff5252));
            }

            NewbieBookInfoView bookInfoView = holder.getView(R.id.item_newbie_today_book_view);

            // The featured view is bound only when at least one book exists. Otherwise the view
            // and its click listener are left as they were.
            if (bean != null && bean.getBooks() != null && !bean.getBooks().isEmpty()) {
                BookBean book = bean.getBooks().get(0);
                bookInfoView.setBookInfo(book);
                bookInfoView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.startBookDetailActivity(context, book.getId(), book.getHome_page(), title);
                        // The featured book reports slot 1. The grid adapter below uses offset 1,
                        // so its first book reports slot 2.
                        statistic(S_SOURCE, S_SOURCE_SUB, S_BOOK_DETAIL, bean.getIndex(), 1, book.getId(), "", 1, book.getPc_id(), book.getSc_id());
                    }
                }));
            }

            RecyclerView recyclerView = holder.getView(R.id.item_newbie_today_rv);

            // Skips book 0, which is already shown above, and takes at most spanCount books.
            // Example with spanCount 3: six books give subList(1,4), which is books 1 to 3; two
            // books give subList(1,2), one book; one book gives an empty list. subList is a view
            // backed by the bean's list.
            List<BookBean> list = bean.getBooks() == null || bean.getBooks().isEmpty() ? new ArrayList<BookBean>() :
                    bean.getBooks().size() > (spanCount + 1) ?
                    bean.getBooks().subList(1, (spanCount + 1)) : bean.getBooks().subList(1, bean.getBooks().size());

            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            // Holder views are recycled, so the spacing decoration is added only on the first
            // bind. Adding it on every bind would stack the spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridDividerItem(dp11, 0));
            }

            // A new adapter is built on every bind. The select button is off for this section.
            BookBriefGridAdapter adapter = new BookBriefGridAdapter(context, list, isNightMode, false);
            adapter.sourceSub = S_SOURCE_SUB;
            adapter.sourceSubIndex = bean.getIndex();
            adapter.channelSubIndexOffset = 1;
            recyclerView.setAdapter(adapter);
            updateBgSkin(holder.getView(R.id.item_newbie_today_cl_content), isNightMode);

            // The exposure statistic is skipped when this bind follows a night-mode flip, so a
            // theme switch is not counted as a new view.
            if (!isSkinChanged) {
                statistic(S_SOURCE, "今日必读曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a single row of icon shortcuts whose column count equals the number of sub-entries.
     * The bean must have at least one sub-entry, because GridLayoutManager rejects a span count
     * below 1.
     */
    public class KKongHandler extends NewbieBaseHandler {

        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_kk_v_line, getDividerColor_Sub());
            RecyclerView rv = holder.getView(R.id.item_newbie_kk_rv_content);

            // The whole list background also uses the cached divider color, not only the divider
            // line.
            rv.setBackgroundColor(getDividerColor_Sub());

            rv.setLayoutManager(new GridLayoutManager(context, bean.getSubRec().size()));

            BaseQuickAdapter<RecommendBean, BaseViewHolder> adapter = new BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_newbie_read_kkong_item, bean.getSubRec()) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, RecommendBean item) {
                    // Entry text arrives Base64-encoded and is decoded before it is shown or
                    // reported.
                    GlideUtil.loadRoundImage(Constants.getImageUrl(item.getImg()), (ImageView) helper.getView(R.id.item_newbie_kk_iv));
                    TextView titleView = helper.getView(R.id.item_newbie_kk_tv);
                    titleView.setText(Base64Utils.getFromBASE64(item.getText()));
                    if (isNightMode) {
                        titleView.setTextColor(ContextCompat.getColor(context, R.color.night_coloe_1));
                    } else {
                        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
                    }
                }
            };
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Dispatches on the entry type: 2 opens the rank list, 0 opens a common list
                    // from the entry URL, and 4 opens categories. Any other type does nothing. The
                    // reported slot is fixed at 1, 2 or 3 by type, not taken from the position.
                    RecommendBean item = (RecommendBean) quickAdapter.getItem(position);
                    String textStr = Base64Utils.getFromBASE64(item.getText());
                    if (item.getType() == 2) {
                        RankListActivity.startRankListActivity(context, 0, textStr);
                        statistic(S_SOURCE, "排行榜", "", item.getIndex(), 1, "", "", 0, 0, 0);
                    } else if (item.getType() == 0) {
                        CommonListActivity.startCommonListActivity(context, item.getUrl(), textStr, title + "/" + textStr, "精选_" + title, textStr);
                        statistic(S_SOURCE, "风向标", "", item.getIndex(), 2, "", "", 0, 0, 0);
                    } else if (item.getType() == 4) {
                        int infoType = item.getInfoType();
                        // An infoType of 1 uses the entry's own URL; any other value falls back to
                        // a fixed built-in path.
                        String url = infoType == 1 ? item.getUrl() : "xml/GetType_20230823.htm";
                        KindActivity.startKindActivity(context, url, textStr, infoType, title);
                        statistic(S_SOURCE, "分类", "", item.getIndex(), 3, "", "", 0, 0, 0);
                    }
                }
            });
            updateBgSkin(rv, isNightMode);
            if (!isSkinChanged) {
                statistic(S_SOURCE, "金刚区曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a vertical list of rows, each with a label and one book. Both the label and the book
     * can be tapped.
     */
    public class YearsTopHandler extends NewbieBaseHandler {
        private String S_SOURCE_SUB = "书城历年封神大作";

        /**
         * Divider thickness in pixels for the list rows.
         */
        private int dividerHeight = (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_1));

        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_years_v_line, getDividerColor_Sub());
            NewbieSectionTitleView titleView = holder.getView(R.id.item_newbie_years_title_view);
            titleView.setTitle(Base64Utils.getFromBASE64(bean.getText()));
            RecyclerView rv = holder.getView(R.id.item_newbie_years_rv);
            rv.setLayoutManager(new LinearLayoutManager(context));
            BaseQuickAdapter<RecommendBean, BaseViewHolder> adapter = new BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_newbie_read_years_item, bean.getSubRec()) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, RecommendBean item) {
                    helper.setText(R.id.item_newbie_years_item_tv_year, Base64Utils.getFromBASE64(item.getText()));
                    // Registers the title and the book view as child-click targets, which are
                    // handled in onItemChildClick below.
                    helper.addOnClickListener(R.id.item_newbie_years_item_ll_title);

                    NewbieBookInfoView bookInfoView = helper.getView(R.id.item_newbie_years_item_book_view);
                    List<BookBean> books = item.getBooks();
                    // The book view is filled only when the row has books. An empty row leaves the
                    // view as it was.
                    if (books != null && !books.isEmpty()) {
                        bookInfoView.setBookInfo(books.get(0));
                    }
                    helper.addOnClickListener(R.id.item_newbie_years_item_book_view);
                }
            };
            rv.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Drops a tap that follows the previous one within 300 ms.
                    if (ViewUtils.isDoubleTimeClickLone(300L)) {
                        return;
                    }
                    RecommendBean item = (RecommendBean) quickAdapter.getItem(position);
                    String textStr = Base64Utils.getFromBASE64(item.getText());
                    if (view.getId() == R.id.item_newbie_years_item_ll_title) {
                        CommonListActivity.startCommonListActivity(context, item.getUrl(), textStr, title + "/" + textStr, "精选_" + title, textStr);
                        // The slot is the 1-based row position, so a tap on the second row reports
                        // 2.
                        statistic(S_SOURCE, S_SOURCE_SUB, textStr, item.getIndex(), position + 1, "", "", 0, 0, 0);
                    } else if (view.getId() == R.id.item_newbie_years_item_book_view && item.getBooks() != null && !item.getBooks().isEmpty()) {
                        BookBean book = item.getBooks().get(0);
                        BookDetailActivity.startBookDetailActivity(context, book.getId(), book.getHome_page(), title);
                        statistic(S_SOURCE, S_SOURCE_SUB, S_BOOK_DETAIL, item.getIndex(), position + 1, book.getId(), "", 1, book.getPc_id(), book.getSc_id());
                    }
                }
            });
            updateBgSkin(holder.getView(R.id.item_newbie_years_ll_content), isNightMode);

            // The first bind adds the divider with the current color. Later binds only recolor it,
            // so a theme switch updates the divider without stacking a new one. The cast assumes
            // decoration 0 is the RecycleViewDivider added here.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, dividerHeight,
                        getYearsTopDividerColor(isNightMode), false));
            } else {
                RecycleViewDivider decoration = (RecycleViewDivider) rv.getItemDecorationAt(0);
                decoration.updateDivideColor(getYearsTopDividerColor(isNightMode));
            }
            if (!isSkinChanged) {
                statistic(S_SOURCE, S_SOURCE_SUB + "曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a grid of up to spanCount books with a view-all title. While a discount countdown is
     * running, each book also gets a select button.
     */
    public class ReadStoreHandler extends NewbieBaseHandler {
        private String S_SOURCE_SUB = "必读书库";


        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_store_v_line, getDividerColor_Sub());
            NewbieSectionTitleView titleView = holder.getView(R.id.item_newbie_store_title_view);
            String textStr = Base64Utils.getFromBASE64(bean.getText());
            titleView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping view all posts a GoforStrollEvent when the stored preference string
                    // contains the resource text; otherwise it opens MustReadBookActivity. Both
                    // paths report the same statistic.
                    String strHandyDatas = SPUtils.getInstance().getString("choice_handy_20240103");
                    if(!TextUtils.isEmpty(strHandyDatas) && strHandyDatas.contains(AppUtils.getContext().getString(R.string.text20101))) {
                        GoforStrollEvent event = new GoforStrollEvent();
                        event.type = 1;
                        event.setCurrentPage(131073);
                        EventBus.getDefault().post(event);
                        statistic(S_SOURCE, S_SOURCE_SUB, "查看全部", bean.getIndex(), 1, "", "", 0, 0, 0);
                    } else {
                        MustReadBookActivity.start(AppUtils.getContext());
                        statistic(S_SOURCE, S_SOURCE_SUB, "查看全部", bean.getIndex(), 1, "", "", 0, 0, 0);
                    }
                }
            }));
            // The subtitle is hidden with INVISIBLE, so it still takes its space and the title
            // layout keeps its shape.
            titleView.setMoreText(R.string.text10540);
            titleView.setTitle(textStr);
            titleView.getTvSubTitle().setVisibility(View.INVISIBLE);

            boolean isDiscountShow = false;

            UserBean spUserBean = UserInfoWrapper.getInstance().getSpUserBean();

            int canBoostTime;
            // The countdown runs only if the user can get a rebate, bean.getImg parses to a
            // positive number of seconds, and less than that time has passed since the bean's
            // elapsed-time stamp. Example: img "600", stamp 100000 ms, now 400000 ms gives 300000
            // < 600000, so the countdown is shown. elapsedRealtime counts from boot and is
            // unaffected by wall-clock changes.
            if (spUserBean != null && spUserBean.isCanrebate() && (canBoostTime = StringUtils.stringToInt(bean.getImg())) > 0 &&
                    ((SystemClock.elapsedRealtime() - bean.getSysElapsedMillis()) < canBoostTime * 1000)) {
                // The title view's return value decides whether the countdown actually shows, and
                // that in turn enables the select buttons in the grid.
                isDiscountShow = titleView.setDiscountCountDown(bean.getSysElapsedMillis(), canBoostTime);
                if (isDiscountShow) {
                    titleView.setOnDiscountFinishListener(new OnDiscountBookOperateListener() {
                        @Override
                        public void onCountDownFinish() {
                            // When the countdown ends, the cached user's rebate flag is cleared
                            // and false is persisted under the preference key, so later binds fail
                            // the check above. The outer listener is then notified.
                            spUserBean.setCanrebate(false);
                            SPUtils.getInstance().put("sp_is_show_must_read", false);
                            if (onOperateListener != null) {
                                onOperateListener.onCountDownFinish();
                            }
                        }
                    });
                }
            }

            RecyclerView rv = holder.getView(R.id.item_newbie_store_rv);
            rv.setLayoutManager(new GridLayoutManager(context, spanCount));
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridDividerItem(dp11, 0));
            }

            // Takes the first spanCount books. The book list must not be null here. Example with
            // spanCount 3: five books give books 0 to 2.
            List<BookBean> list = bean.getBooks().size() > spanCount ?
                    bean.getBooks().subList(0, spanCount) : bean.getBooks();

            BookBriefGridAdapter adapter = new BookBriefGridAdapter(context, list, isNightMode, isDiscountShow);
            adapter.sourceSub = S_SOURCE_SUB;
            adapter.sourceSubIndex = bean.getIndex();
            adapter.channelSubIndexOffset = 1;
            rv.setAdapter(adapter);
            updateBgSkin(holder.getView(R.id.item_newbie_store_ll_content), isNightMode);
            if (!isSkinChanged) {
                statistic(S_SOURCE, "必读书库曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a pager of three ranking pages, with three tab labels kept in sync with the page in
     * both directions.
     */
    public class RankHandler extends NewbieBaseHandler {
        private String S_SOURCE_SUB = "排行榜模块";

        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_rank_v_line, getDividerColor_Sub());
            NewbieSectionTitleView titleView = holder.getView(R.id.item_newbie_rank_title_view);
            titleView.setTitle(Base64Utils.getFromBASE64(bean.getText()));
            titleView.setMoreText(R.string.text10542);
            titleView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rank list is opened with the handler title and the decoded section text
                    // joined by a slash as its label.
                    RankListActivity.startRankListActivity(context, 0, title + "/" + Base64Utils.getFromBASE64(bean.getText()));
                    statistic(S_SOURCE, S_SOURCE_SUB, "查看总榜单", bean.getIndex(), 1, "", "", 0, 0, 0);
                }
            }));
            ViewPager2 vp2 = holder.getView(R.id.item_newbie_rank_vp2);
            // Each page comes from one sub-entry and shows up to six of its books in a 3-column
            // grid.
            BookBriefVP2Adapter adapter = new BookBriefVP2Adapter(context, isNightMode, bean.getSubRec());
            adapter.sourceSub = S_SOURCE_SUB;
            adapter.sourceSubIndex = bean.getIndex();
            adapter.channelSubIndexOffset = 1;
            vp2.setAdapter(adapter);
            TextView mTv24h = holder.getView(R.id.item_newbie_rank_by_24h_tv);
            TextView mTvClick = holder.getView(R.id.item_newbie_rank_by_click_tv);
            TextView mTvTicket = holder.getView(R.id.item_newbie_rank_by_ticket_tv);

            // The tab background selector is swapped for night mode, and the selected state then
            // picks the highlighted look.
            int selectorBack = R.drawable.selector_bg_newbie_read_tv_rank_tab;

            if(isNightMode){
                selectorBack = R.drawable.selector_bg_newbie_read_tv_rank_tab_night;
            }
            mTv24h.setBackgroundResource(selectorBack);
            mTvClick.setBackgroundResource(selectorBack);
            mTvTicket.setBackgroundResource(selectorBack);
            // The first tab starts selected, matching setCurrentItem(0) below.
            mTv24h.setSelected(true);

            // Marks exactly one tab for pages 0 to 2. Any other page position leaves the tab
            // states unchanged.
            vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (position == 0) {
                        mTv24h.setSelected(true);
                        mTvClick.setSelected(false);
                        mTvTicket.setSelected(false);
                    } else if (position == 1) {
                        mTv24h.setSelected(false);
                        mTvClick.setSelected(true);
                        mTvTicket.setSelected(false);
                    } else if (position == 2) {
                        mTv24h.setSelected(false);
                        mTvClick.setSelected(false);
                        mTvTicket.setSelected(true);
                    }
                    if (!mTv24h.isSelected() && !mTvClick.isSelected()) {
                        mTvTicket.isSelected();
                    }
                }

            });
            vp2.setCurrentItem(0);

            mTv24h.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab that is already selected does nothing and sends no
                    // statistic. The tab highlight itself changes through the page callback.
                    if (!v.isSelected()) {
                        vp2.setCurrentItem(0);
                        statistic(S_SOURCE, S_SOURCE_SUB, "24小时热销榜", bean.getIndex(), 1, "", "", 0, 0, 0);
                    }
                }
            }));
            mTvClick.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        vp2.setCurrentItem(1);
                        statistic(S_SOURCE, S_SOURCE_SUB, "总点击榜", bean.getIndex(), 2, "", "", 0, 0, 0);
                    }
                }
            }));
            mTvTicket.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        vp2.setCurrentItem(2);
                        statistic(S_SOURCE, S_SOURCE_SUB, "月票榜", bean.getIndex(), 3, "", "", 0, 0, 0);
                    }
                }
            }));
            updateBgSkin(holder.getView(R.id.item_newbie_rank_ll_content), isNightMode);
            if (!isSkinChanged) {
                statistic(S_SOURCE, "排行榜曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a horizontal strip of text tabs over a pager of book grids, one page per sub-entry.
     * currentPos lives in the handler, so the selected tab survives rebinds.
     */
    public class CategoryHandler extends NewbieBaseHandler {
        private String S_SOURCE_SUB = "分类模块";
        private int dp15 = (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_15));
        private int dp14 = (int) (AppUtils.getContext().getResources().getDimension(R.dimen.dp_14));
        private int currentPos = 0;

        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setBackgroundColor(R.id.item_newbie_category_v_line, getDividerColor_Sub());
            NewbieSectionTitleView titleView = holder.getView(R.id.item_newbie_category_title_view);
            String titleItem = Base64Utils.getFromBASE64(bean.getText());
            titleView.setTitle(titleItem);
            titleView.setMoreText(R.string.text10543);
            titleView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int infoType = bean.getInfoType();
                    // The same URL rule as the shortcut entries: infoType 1 uses the bean URL, and
                    // any other value uses the built-in path.
                    String url = infoType == 1 ? bean.getUrl() : "xml/GetType_20230823.htm";
                    KindActivity.startKindActivity(context, url, titleItem, infoType, title);
                    statistic(S_SOURCE, S_SOURCE_SUB, "查看总分类", bean.getIndex(), 1, "", "", 0, 0, 0);
                }
            }));
            List<RecommendBean> subRec = bean.getSubRec();
            ViewPager2 vp2 = holder.itemView.findViewById(R.id.item_newbie_category_vp2);
            BookBriefVP2Adapter adapter = new BookBriefVP2Adapter(context, isNightMode, subRec);
            adapter.sourceSub = S_SOURCE_SUB;
            adapter.sourceSubIndex = bean.getIndex();
            adapter.channelSubIndexOffset = 1;
            vp2.setAdapter(adapter);
            RecyclerView rvTab = holder.itemView.findViewById(R.id.item_newbie_category_rv_tab);
            rvTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            if (rvTab.getItemDecorationCount() == 0) {
                // Adds dp11 of horizontal spacing between tabs, once per recycled strip.
                rvTab.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, dp11, 0, false));
            }
            // No layout id is given because onCreateViewHolder below builds each tab view in code.
            rvTab.setAdapter(new BaseQuickAdapter<RecommendBean, BaseViewHolder>(subRec) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, RecommendBean item) {
                    TextView itemView = (TextView) helper.itemView;
                    String titleTab = Base64Utils.getFromBASE64(item.getText());
                    itemView.setText(titleTab);
                    // Recomputes each tab's checked flag from currentPos on every convert, so the
                    // bean flags and the view's selected state follow the pager.
                    item.setChecked(currentPos == helper.getAdapterPosition());
                    itemView.setSelected(item.isChecked());
                    itemView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on an unselected tab marks it and moves the pager. The page
                            // callback then clears the old tab and scrolls the strip. The slot is
                            // read after the move, so tapping the third tab reports 3.
                            if (!v.isSelected()) {
                                item.setChecked(true);
                                v.setSelected(true);
                                vp2.setCurrentItem(helper.getAdapterPosition());
                                statistic(S_SOURCE, S_SOURCE_SUB, titleTab, bean.getIndex(),vp2.getCurrentItem()+1, "", "", 0, 0, 0);
                            }
                        }
                    }));
                }

                @NonNull
                @Override
                public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each tab is a bare TextView with dp15 horizontal padding, a state-based text
                    // color and a height of twice dp15.
                    TextView itemView = new TextView(parent.getContext());
                    itemView.setPadding(dp15, 0, dp15, 0);
                    itemView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_fff_666));

                    // The size is given in pixels because dp14 already holds the pixel value read
                    // from resources.
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14);

                    if(isNightMode){
                        itemView.setBackgroundResource(R.drawable.selector_bg_newbie_category_tv_tab_night);
                    } else {
                        itemView.setBackgroundResource(R.drawable.selector_bg_newbie_category_tv_tab);
                    }

                    itemView.setGravity(Gravity.CENTER);
                    itemView.setHeight(2 * dp15);
                    return new BaseViewHolder(itemView);
                }
            });
            // Restores the remembered page without animation, so a rebind shows the tab that was
            // last chosen.
            vp2.setCurrentItem(currentPos, false);
            vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Unchecks and refreshes the previous tab, checks and refreshes the new one
                    // unless a tap already checked it, then scrolls the strip to it. Example:
                    // moving from 0 to 2 refreshes items 0 and 2.
                    int lastPos = currentPos;
                    currentPos = position;
                    RecyclerView rv = rvTab;
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    if (adapter != null) {
                        ((RecommendBean) adapter.getData().get(lastPos)).setChecked(false);
                        adapter.notifyItemChanged(lastPos);
                        RecommendBean item = (RecommendBean) adapter.getData().get(position);
                        if (!item.isChecked()) {
                            item.setChecked(true);
                            adapter.notifyItemChanged(currentPos);
                        }
                        rv.scrollToPosition(position);
                    }
                }
            });
            updateBgSkin(holder.getView(R.id.item_newbie_category_ll_content), isNightMode);
            if (!isSkinChanged) {
                statistic(S_SOURCE, "分类曝光", "", 0, 0, "", "", 0, 0, 0);
            }
            isSkinChanged = false;
        }
    }

    /**
     * Shows a decoded text and an image for the footer. Tapping anywhere on the row posts a
     * BandyBeanEvent aimed at ChoiceFragment's index. This handler reports no statistics.
     */
    public class FooterHandler extends NewbieBaseHandler {
        @Override
        public void handlerData(BaseViewHolder holder, Context context, RecommendBean bean) {
            holder.setText(R.id.item_newbie_footer_tv, Base64Utils.getFromBASE64(bean.getText()));
            // bg_newbie_read_go_choice is passed as the fallback image for the footer picture.
            GlideUtil.loadRoundImage(Constants.getImageUrl(bean.getImg()), (ImageView) holder.getView(R.id.item_newbie_footer_iv), R.drawable.bg_newbie_read_go_choice);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    BandyBeanEvent bandyBeanEvent = new BandyBeanEvent();
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.choice));
                    bandyBeanEvent.setBandyPage(ChoiceFragment.sIndexChoiceFragment);
                    EventBus.getDefault().post(bandyBeanEvent);
                }
            });
        }
    }

    /**
     * Each pager page is a RecyclerView built in code that shows a 3-column book grid for one
     * sub-entry. The handler assigns the statistics labels after construction.
     */
    public class BookBriefVP2Adapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
        private String source = S_SOURCE;
        private String sourceSub = "";

        private int sourceSubIndex = 0;
        private int channelSubIndexOffset = 0;
        private final Context ctx;
        private final boolean isNightMode;

        public BookBriefVP2Adapter(Context ctx, boolean isNightMode, List<RecommendBean> subRec) {
            super(subRec);
            this.ctx = ctx;
            this.isNightMode = isNightMode;
        }

        @NonNull
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // No layout resource is used; the page view is a bare RecyclerView whose size is set
            // in convert.
            return new BaseViewHolder(new RecyclerView(parent.getContext()));
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendBean item) {
            RecyclerView itemView = (RecyclerView) helper.itemView;
            // ViewPager2 requires every page to fill it, so match_parent is set before
            // the page is attached.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Three columns with at most six books gives at most two rows. Example: ten books show
            // books 0 to 5.
            itemView.setLayoutManager(new GridLayoutManager(ctx, 3));
            List<BookBean> list = item.getBooks();
            // A page whose sub-entry has no book list is left without an adapter.
            if (list != null) {
                list = list.size() > 6 ? list.subList(0, 6) : list;
                // Adds column and row spacing (dp11, dp9) only once per recycled page view.
                if (itemView.getItemDecorationCount() == 0) {
                    itemView.addItemDecoration(new GridDividerItem(dp11, dp9));
                }
                BookBriefGridAdapter adapter = new BookBriefGridAdapter(ctx, list, isNightMode, false);
                // Passes this adapter's labels and offset to the inner grid, so its book clicks
                // report under the owning section.
                adapter.source = source;
                adapter.sourceSub = sourceSub;
                adapter.sourceSubIndex = sourceSubIndex;
                adapter.channelSubIndexOffset = channelSubIndexOffset;
                itemView.setAdapter(adapter);

            }
        }
    }

    /**
     * Chooses the light or dark rounded background drawable for the section container according to
     * night mode.
     */
    private void updateBgSkin(View view, Boolean isNightMode) {
        NightModeResource.getInstance().setBackgroundResource(isNightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, view);
    }

    /**
     * Shows book cards with a cover and a decoded title, and optionally a select button. A tap on
     * a card opens the book detail and reports its slot.
     */
    public class BookBriefGridAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
        private String source = S_SOURCE;
        private String channelSub = S_BOOK_DETAIL;
        private String sourceSub = "";
        private int sourceSubIndex = 0;
        private int channelSubIndexOffset = 0;
        private final Context ctx;
        private final boolean isNightMode;
        private final boolean showSelect;

        public BookBriefGridAdapter(Context ctx, List<BookBean> books, boolean isNightMode, boolean showSelect) {
            super(R.layout.item_newbie_item_book_brief, books);
            this.ctx = ctx;
            this.isNightMode = isNightMode;
            this.showSelect = showSelect;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BookBean book) {
            // When showSelect is false, the select view's visibility is not touched and stays as
            // the layout defines it.
            if (showSelect) {
                helper.getView(R.id.item_newbie_book_brief_tv_select).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_newbie_book_brief_tv_select).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The select button asks for confirmation first. Only after confirmation
                        // is the book passed to the operate listener, if one is set.
                        SaleBookDialog.getInstance().showSaleBookConfirm(v.getContext(), new SaleBookDialog.SaleBookConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (onOperateListener != null) {
                                    onOperateListener.onBookSelect(book);
                                }
                            }
                        });
                    }
                }));
            }
            GlideUtil.loadRoundImage(book.getCover(), (ImageView) helper.getView(R.id.item_newbie_book_brief_iv_cover));
            TextView view = helper.getView(R.id.item_newbie_book_brief_tv_title);
            view.setText(Base64Utils.getFromBASE64(book.getName()));
            helper.getView(R.id.item_newbie_book_brief_card_wrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailActivity.startBookDetailActivity(ctx, book.getId(), book.getHome_page(), "");
                    // The slot is the 1-based position plus the offset. Example: offset 1 and
                    // position 0 report 2.
                    statistic(source, sourceSub, channelSub, sourceSubIndex, helper.getAdapterPosition() + 1 + channelSubIndexOffset, book.getId(), "", 1, book.getPc_id(), book.getSc_id());
                }
            });
            NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_444444, R.color.night_coloe_1, view);
        }
    }

    /**
     * Callbacks for the must-read section. onBookSelect has an empty default, so a listener that
     * only needs the countdown end, like the one set on the title view, implements just
     * onCountDownFinish.
     */
    public interface OnDiscountBookOperateListener {
        default void onBookSelect(BookBean book) {

        }

        void onCountDownFinish();
    }

    /**
     * Picks the year list divider color: color_292929 at night and color_80f5f5f5 by day, both
     * read through the application context.
     */
    private int getYearsTopDividerColor(boolean isNightMode) {
        int color;
        if (isNightMode) {
            color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_292929);
        } else {
            color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_80f5f5f5);
        }
        return color;
    }
}
