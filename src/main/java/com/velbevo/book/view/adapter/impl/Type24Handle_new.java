/*
 * Binds one recommendation section into a list row: a header that opens the full list, an optional
 * refresh control, and a grid of book covers. getInstance hands out one shared handler, so the
 * holder, context, bean and refresh counter are shared by every row it binds. handlerData styles
 * and fills the row. A refresh click asks CommonListRecommendPresenter for new data, and the
 * answer comes back through setRecommendBeanList, which calls handlerData again on the stored
 * holder. handlerData reads the title, rebate flag, image width and span count set through the
 * setters, so changes to them take effect on the next bind.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.CommonListRecommendPresenter;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.ICommonListRecommendView;

import java.lang.ref.WeakReference;
import java.util.List;

public class Type24Handle_new implements IDataHandle<RecommendBean>, ICommonListRecommendView {
    private static Type24Handle_new type2_6Handle;
    WeakReference<Context> mContext;
    WeakReference<BaseViewHolder> mHolder;
    RecommendBean mRecommendBean;
    private CommonListRecommendPresenter presenter;
    private String title;
    private String type_title;
    private boolean isRebate = false;
    /**
     * Page value appended to the refresh URL as "&h=". It starts at 2 and goes up by one after
     * each refresh request, so the first click sends h=2 and the next sends h=3. handlerData does
     * not reset it.
     */
    int h = 2;
    /**
     * Grid column count. It also decides how many books are shown: at most 6 with up to 3 columns,
     * and at most 8 with more.
     */
    int spanCount = 3;
    /**
     * Horizontal divider spacing in pixels, read once from resources when the instance is built.
     * Vertical spacing is zero.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    public Type24Handle_new setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int itemImgWidth;

    /**
     * Both values feed the next bind: the width goes to each grid item adapter and spanCount goes
     * to the GridLayoutManager.
     */
    public void setItemImgWidth(int itemImgWidth, int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }

    /**
     * Lazily creates the single shared handler with double-checked locking. Every caller gets the
     * same object and its fields.
     */
    public static Type24Handle_new getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type24Handle_new.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type24Handle_new();
                }
            }
        }
        return type2_6Handle;
    }

    private boolean nightMode;

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommend) {
        // Kept so setRecommendBeanList can rebind the same holder when the presenter answers;
        // held weakly, so a closed screen's activity and holder can still be collected.
        mContext = new WeakReference<>(context);
        mHolder = new WeakReference<>(holder);
        this.mRecommendBean = recommend;
        int tyep = recommend.getType();
        View tv_line = holder.getView(R.id.tv_line_7);
        // Divider line: when a skin theme is stored, the skin's isShowChoiceDividingLine flag
        // decides. Otherwise the line is hidden only for the JINGDIANHONG flavor. Night mode below
        // can still remove it.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(tv_line);
            } else {
                ViewUtils.invisible(tv_line);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(tv_line);
            } else {
                ViewUtils.visible(tv_line);
            }
        }

        LinearLayout over_linearLayout = holder.getView(R.id.linear_change);
        View view_line = holder.getView(R.id.view_line);
        // Only type 6 sections show the refresh control and its separator line.
        if (tyep == 6) {
            over_linearLayout.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            over_linearLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        final ImageView iv_change = holder.getView(R.id.iv_change);
        over_linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The presenter is fetched on the first click and re-attached on every click, so
                // its answer reaches this handler.
                if (presenter == null) {
                    presenter = CommonListRecommendPresenter.getInstance();
                }
                presenter.attachView(Type24Handle_new.this, null);
                // Re-stores this row's holder and context, because the shared instance may have
                // bound another row since. setRecommendBeanList rebinds whichever holder is stored
                // here.
                mHolder = new WeakReference<>(holder);
                mContext = new WeakReference<>(context);
                presenter.getCommonData(0, 1, recommend.getUrl() + "&h=" + h, title + "/换一换");
                // Incremented after the URL is built, so each click requests the next h value.
                h++;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                // Clearing first restarts the spin on each click instead of leaving a running
                // animation in place.
                iv_change.clearAnimation();
                iv_change.setAnimation(animation);
                iv_change.startAnimation(animation);
            }
        }));

        // The section text arrives Base64-encoded. The decoded value becomes the header text and
        // the label passed with the header click.
        type_title = Base64Utils.getFromBASE64(recommend.getText());
        // Captured in a final local so the click listener keeps this bind's title even after a
        // later bind overwrites type_title.
        final String sectionTitle = type_title;


        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListActivity.startCommonListActivity(context, recommend.getUrl(),
                        sectionTitle, 3, null, isRebate, title + "/" + sectionTitle, "精选_" + title, sectionTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, sectionTitle, "更多", recommend.getIndex(), 1,
                        "", "", 0, 0, 0);
            }
        }));

        TextView name_type_teiw = holder.getView(R.id.name_type_teiw);
        name_type_teiw.setText(type_title);

        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // Runs after the skin and flavor checks, so in night mode the line is gone whatever they
        // chose.
        if (nightMode) {
            ViewUtils.gone(tv_line);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, name_type_teiw);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

        List<BookBean> books = recommend.getBooks();
        RecyclerView recyclerView;
        CommonChoiceTypeGrildAdapter adapter;
        // With no books the grid is left as it was: its adapter is neither replaced nor cleared.
        if (books != null && !books.isEmpty()) {
            recyclerView = holder.getView(R.id.recyclerview);
            GridLayoutManager layoutManager1 = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
            layoutManager1.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(layoutManager1);
            recyclerView.setHasFixedSize(true);
            // Adds the divider only once. Without this check, rebinding a recycled RecyclerView
            // would stack another decoration each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));//实现分割线
            }
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new CommonChoiceTypeGrildAdapter(context, itemImgWidth,
                    "精选_" + title, books, R.layout.item_book_heng, true, type_title, recommend.getIndex());
            // Caps the shown books. For example, 10 books with 3 columns shows 6, with 4 columns
            // shows 8, and 4 books shows 4.
            int size = Math.min(books.size(), 6);
            if (spanCount > 3) {
                size = Math.min(books.size(), 8);
            }
            adapter.setItemCount(size);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Presenter callback. The first bean replaces the current one and rebinds the stored holder,
     * unless its screen has been collected. Null or empty data changes nothing.
     */
    @Override
    public void setRecommendBeanList(List<RecommendBean> data) {
        if (data == null) {
            return;
        }
        if (data.size() > 0) {
            mRecommendBean = data.get(0);
            BaseViewHolder holder = mHolder.get();
            Context context = mContext.get();
            if (holder != null && context != null) {
                handlerData(holder, context, mRecommendBean);
            }
        }
    }

    /**
     * Errors are ignored, and the row keeps its current content.
     */
    @Override
    public void setOnError(int code, String message) {

    }

    /**
     * Opens the detail screen with the book's id and home page and the title set through setTitle.
     */
    private void turnActivity(Context context, BookBean bookBean) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(),
                bookBean.getHome_page(), title);

    }

}
