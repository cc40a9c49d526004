/*
 * Binds a recommendation block like the fixed-slot handler does, but shows its books in a grid
 * RecyclerView backed by CommonChoiceTypeGrildAdapter. The context and holder are kept only
 * through weak references. handlerData shows an optional header image, wires refresh and title-bar
 * clicks, and builds the grid with spanCount columns. More than 3 columns counts as a pad layout:
 * refresh requests add a device tag and the grid shows up to 8 books instead of 6. Refresh results
 * delivered to setRecommendBeanList are bound again only if the weakly held holder and context are
 * both still reachable. getInstance returns one shared object, so its fields are shared by all
 * rows bound through it.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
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
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.CommonListRecommendPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.ICommonListRecommendView;

import java.lang.ref.WeakReference;
import java.util.List;

public class Type2_6Handle_new implements IDataHandle<RecommendBean>, ICommonListRecommendView {
    // Held weakly, so a closed screen's activity and holder can still be collected.
    WeakReference<Context> mContext;
    WeakReference<BaseViewHolder> mHolder;
    RecommendBean mRecommendBean;
    private boolean isRebate = false;
    private boolean showLine = false;
    private boolean nightMode = false;
    /**
     * Width handed to the grid adapter for each item's image.
     */
    private int itemImgWidth;
    private String title;
    /**
     * Refresh counter sent as "&h=". It starts at 2, grows by one per refresh, and is shared by
     * all rows.
     */
    int h = 2;
    int spanCount = 3;
    /**
     * Horizontal grid spacing in pixels, read once from the app resources when the instance is
     * created. The vertical spacing below is 0.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    /**
     * Fetched on the first refresh tap and reused after that.
     */
    private CommonListRecommendPresenter presenter;

    public Type2_6Handle_new setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public Type2_6Handle_new setTitle(String title) {
        this.title = title;
        return this;
    }

    public Type2_6Handle_new setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    private static Type2_6Handle_new type2_6Handle;

    public static Type2_6Handle_new getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type2_6Handle_new.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type2_6Handle_new();
                }
            }
        }
        return type2_6Handle;
    }

    /**
     * Must be called before binding, because handlerData reads both values when it builds the
     * layout manager and adapter. Example: spanCount 4 gives a 4-column pad grid with up to 8
     * books.
     */
    public void setItemImgWidth(int width, int spanCount) {
        this.itemImgWidth = width;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(final BaseViewHolder mHolder, final Context context, final RecommendBean recommendBean) {
        this.mContext = new WeakReference<>(context);
        this.mHolder = new WeakReference<>(mHolder);
        this.mRecommendBean = recommendBean;
        recommendBean.getType();
        View view = (View) mHolder.getView(R.id.tv_line_7);
        ImageView imgView = mHolder.getView(R.id.img_view);
        String img = recommendBean.getImg();
        // With no image path the header image is collapsed. Otherwise it is loaded through
        // Constants.getImageUrl.
        if (TextUtils.isEmpty(img)) {
            ViewUtils.gone(imgView);
        } else {
            imgView.setVisibility(View.VISIBLE);
            GlideUtil.loadCacheImage(Constants.getImageUrl(img), imgView);
        }

        LinearLayout linearChange = (LinearLayout) mHolder.getView(R.id.linear_change);

        // Decoded once per bind and captured by this row's listeners, so rows don't share a title
        // field.
        final String type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        final ImageView iv_change = (ImageView) mHolder.getView(R.id.iv_change);
        linearChange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    if (presenter == null) {
                        presenter = CommonListRecommendPresenter.getInstance();
                    }
                    presenter.attachView(Type2_6Handle_new.this, null);
                    // Points the weak references at the tapped row so the refresh result is bound
                    // there.
                    Type2_6Handle_new.this.mHolder = new WeakReference<>(mHolder);
                    Type2_6Handle_new.this.mContext = new WeakReference<>(context);
                    String tags= "";
                    // Example: with spanCount 3 the URL ends "&h=2&device=&tid=1". With spanCount
                    // 4 it ends "&h=2&device=pad&tid=1".
                    if(spanCount>3){//pad
                        tags= "pad";
                    }
                    presenter.getCommonData(0, 1, recommendBean.getUrl() + "&h=" + h + "&device=" + tags+"&tid=1", title + "/换一换");
                    h++;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    iv_change.clearAnimation();
                    iv_change.setAnimation(animation);
                    iv_change.startAnimation(animation);
                    // Logs the refresh tap as "换一批" at position 8.
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "换一批",
                            recommendBean.getIndex(), 8, "", "", 0, 0, 0);
                }
            }
        }));
        mHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list in mode 3 and logs "更多" at position 1.
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), type_title, 3, null, isRebate, title + "/" + type_title, "精选_" + title, type_title);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        ((TextView) mHolder.getView(R.id.name_type_teiw)).setText(type_title);
        // 小说
        final List<BookBean> books = recommendBean.getBooks();
        // With null or no books, the grid's adapter is cleared and the method returns. The
        // RecyclerView shows no books.
        if (null == books || books.isEmpty()) {
            ((RecyclerView) mHolder.getView(R.id.recyclerview)).setAdapter(null);
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mHolder.getView(R.id.recyclerview);
        // A new layout manager is set on every bind, so a changed spanCount takes effect on the
        // next bind.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        if (recyclerView.getItemDecorationCount() == 0) {//防止重复添加ItemDecoration
            recyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        recyclerView.setNestedScrollingEnabled(false);
        CommonChoiceTypeGrildAdapter adapter = new CommonChoiceTypeGrildAdapter(context, itemImgWidth, "精选_" + title, books, R.layout.item_book_heng, false, type_title, recommendBean.getIndex());
        int maxNumber = Math.min(books.size(), 6);//每屏最多显示的book数量
        if (spanCount > 3) {//如果是pad
            maxNumber = Math.min(books.size(), 8);//显示book数量由六本设置成8本
        }
        // Example: 10 books show 6 on a phone and 8 on a pad. 4 books show 4 on either.
        adapter.setItemCount(maxNumber);
        recyclerView.setAdapter(adapter);

        final View tv_line4 = (View) mHolder.getView(R.id.tv_line_4);
        final View tv_line5 = (View) mHolder.getView(R.id.tv_line_5);
        LinearLayout linearLayout = (LinearLayout) mHolder.getView(R.id.linearLayout);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // The tv_line_7 divider is always collapsed in this layout, whatever the theme.
        ViewUtils.gone(view);

    }

    /**
     * Opens the book detail page for the given book with the page title. No analytics event is
     * logged.
     */
    private void turnActivity(Context context, BookBean bean) {
        BookDetailActivity.startBookDetailActivity(context, bean.getId(), bean.getHome_page(), title);
    }


    /**
     * Same as the refresh callback above: the first bean is rebound into the holder last passed to
     * handlerData, unless its screen has been collected. Null or empty input is ignored.
     */
    @Override
    public void setRecommendBeanList(List<RecommendBean> mDatas) {
        if (null == mDatas) {
            return;
        } else {
            if (mDatas.size() > 0) {
                mRecommendBean = mDatas.get(0);
                BaseViewHolder holder = mHolder.get();
                Context context = mContext.get();
                if (holder != null && context != null) {
                    handlerData(holder, context, mRecommendBean);
                }
            }
        }

    }

    /**
     * Errors are ignored, and the grid keeps its previous books.
     */
    @Override
    public void setOnError(int errorResId, String errorMsg) {

    }
}
