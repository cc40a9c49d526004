/*
 * Binds one recommendation block into a list row: a title bar, an optional refresh button and six
 * fixed book slots, ll1 to ll6. handlerData stores the holder, context and bean in fields. It sets
 * the divider from the skin theme or the build flavor, attaches the click listeners and then fills
 * the slots. Tapping refresh attaches this instance to the shared CommonListRecommendPresenter and
 * requests new data with a growing h parameter. Results delivered to setRecommendBeanList are
 * bound again through handlerData. getInstance hands out one shared object, so h, title,
 * type_title, mHolder and mRecommendBean are shared by every row bound through it, and the latest
 * bind or tap overwrites them.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.CommonListRecommendPresenter;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.iview.ICommonListRecommendView;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.text.view.AlignTextView;

import java.util.List;

public class Type2_6Handle implements IDataHandle<RecommendBean>,ICommonListRecommendView {

    Context mContext;
    BaseViewHolder mHolder;
    RecommendBean mRecommendBean;
    /**
     * Passed to CommonListActivity when the title bar is tapped.
     */
    private boolean isRebate = false;
    /**
     * Page title used in analytics labels as "精选_" + title and in list paths such as title +
     * "/换一换".
     */
    private String title;

    /**
     * Counter appended to the refresh URL as "&h=". The first refresh sends h=2, the next h=3, and
     * so on. Because the instance is shared, all rows draw from one counter.
     */
    int h = 2;
    private String type_title;

    /**
     * Setters return this so calls can be chained, e.g.
     * getInstance().setIsRebate(true).setTitle(t). Values stay until set again.
     */
    public Type2_6Handle setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }
    public Type2_6Handle setTitle(String title) {
        this.title = title;
        return this;
    }
    private static Type2_6Handle type2_6Handle;

    /**
     * Lazily creates the single instance with a check, lock, check sequence. Later calls return
     * the same object.
     */
    public static Type2_6Handle getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type2_6Handle.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type2_6Handle();
                }
            }
        }
        return type2_6Handle;
    }

    /**
     * Runs for every bind of a row. It overwrites the shared fields before wiring listeners, so
     * they describe the row bound most recently.
     */
    @Override
    public void handlerData(final BaseViewHolder mHolder, final Context context, final RecommendBean recommendBean) {
        this.mContext = context;
        this.mHolder = mHolder;
        this.mRecommendBean = recommendBean;
        int type = recommendBean.getType();
        // 根据线的配置来显示还是隐藏
        View view = (View) mHolder.getView(R.id.tv_line_7);
        // A non-empty skin_theme_apk preference means a skin is active, and the skin's
        // isShowChoiceDividingLine string decides. Without a skin, the JINGDIANHONG flavor hides
        // the line and every other flavor shows it. invisible keeps the line's space in the
        // layout.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(view);
            } else {
                ViewUtils.invisible(view);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(view);
            } else {
                ViewUtils.visible(view);
            }
        }
        LinearLayout linearChange = (LinearLayout) mHolder.getView(R.id.linear_change);
        View viewLine = (View) mHolder.getView(R.id.view_line);
        // Only type 6 shows the refresh control and its separator. Other types collapse both with
        // GONE, so their listener below can't be reached.
        if (type == 6) {
            linearChange.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            linearChange.setVisibility(View.GONE);
        }
        final ImageView iv_change = (ImageView) mHolder.getView(R.id.iv_change);
        linearChange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the tap only shows a toast: no request is made, no animation runs and h
                // is unchanged.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    CommonListRecommendPresenter commonListRecommendPresenter = CommonListRecommendPresenter.getInstance();
                    // mHolder and mContext are reset from this row's captured values, so the
                    // result delivered to setRecommendBeanList is bound into the row that was
                    // tapped.
                    commonListRecommendPresenter.attachView(Type2_6Handle.this, null);
                    Type2_6Handle.this.mHolder = mHolder;
                    Type2_6Handle.this.mContext = context;
                    // Example: with URL "…?id=5" and h=2 the request goes to "…?id=5&h=2". h is
                    // bumped only after the request is built.
                    commonListRecommendPresenter.getCommonData(0, 1, recommendBean.getUrl() + "&h=" + h,title+"/换一换");
                    h++;
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    // Clearing first lets a second tap restart the spin from the start instead of
                    // continuing the earlier one.
                    iv_change.clearAnimation();
                    iv_change.setAnimation(animation);
                    iv_change.startAnimation(animation);
                }
            }
        }));
        // This is kept in a field so turnActivity can log it. It holds the title of the block
        // bound or tapped most recently.
        type_title=Base64Utils.getFromBASE64(recommendBean.getText());
        // The local copy keeps this row's title for its own listeners. The type_title field may
        // later be overwritten by another row's bind.
        final String blockTitle = type_title;
        mHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list for this block in mode 3 and logs a "更多" event at position
                // 1.
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), blockTitle, 3, null, isRebate,title+"/"+blockTitle,"精选_"+title,blockTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, blockTitle, "更多", recommendBean.getIndex(),1,"","",0,0,0);
            }
        }));
        ((TextView) mHolder.getView(R.id.name_type_teiw)).setText(type_title);
        // 小说
        final List<BookBean> books = recommendBean.getBooks();
        // With null or no books, all slots are hidden and the method returns before slot
        // listeners are set.
        if (null == books || books.isEmpty()) {
            mHolder.getView(R.id.ll1).setVisibility(View.GONE);
            mHolder.getView(R.id.ll2).setVisibility(View.GONE);
            mHolder.getView(R.id.ll3).setVisibility(View.GONE);
            mHolder.getView(R.id.ll4).setVisibility(View.GONE);
            mHolder.getView(R.id.ll5).setVisibility(View.GONE);
            mHolder.getView(R.id.ll6).setVisibility(View.GONE);
            return;
        }
        // Size is captured at bind time, and each slot listener checks it so a tap on a slot past
        // the list does nothing. Before calling turnActivity, each listener puts its own bean and
        // title back into the shared fields, because another row may have changed them since.
        final int size = books.size();
        mHolder.getView(R.id.ll1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=1) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(0),0); }
            }
        }));
        mHolder.getView(R.id.ll2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=2) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(1),1); }
            }
        }));
        mHolder.getView(R.id.ll3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=3) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(2),2); }
            }
        }));
        mHolder.getView(R.id.ll4).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=4) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(3),3); }
            }
        }));
        mHolder.getView(R.id.ll5).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=5) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(4),4); }
            }
        }));
        mHolder.getView(R.id.ll6).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >=6) { mRecommendBean = recommendBean; type_title = blockTitle; turnActivity(context, recommendBean.getBooks().get(5),5); }
            }
        }));
            // Books past the sixth are ignored. Example: with 4 books, ll1 to ll4 are shown and
            // ll5 and ll6 are collapsed. Names are Base64-decoded, and each book's rebate value
            // drives its tag view.
            if (size >=1) {
                mHolder.getView(R.id.ll1).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(0).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image1));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text1)).setText(Base64Utils.getFromBASE64(books.get(0).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_01), books.get(0).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll1).setVisibility(View.GONE);
            }
            if (size >=2) {
                mHolder.getView(R.id.ll2).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(1).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image2));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text2)).setText(Base64Utils.getFromBASE64(books.get(1).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_02), books.get(1).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll2).setVisibility(View.GONE);
            }

            if (size >=3) {
                mHolder.getView(R.id.ll3).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(2).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image3));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text3)).setText(Base64Utils.getFromBASE64(books.get(2).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_03), books.get(2).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll3).setVisibility(View.GONE);
            }
            if (size >=4) {
                mHolder.getView(R.id.ll4).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(3).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image4));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text4)).setText(Base64Utils.getFromBASE64(books.get(3).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_04), books.get(3).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll4).setVisibility(View.GONE);
            }
            if (size >=5) {
                mHolder.getView(R.id.ll5).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(4).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image5));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text5)).setText(Base64Utils.getFromBASE64(books.get(4).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_05), books.get(4).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll5).setVisibility(View.GONE);
            }
            if (size >=6) {
                mHolder.getView(R.id.ll6).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(books.get(5).getCover(), (RoundImageView) mHolder.getView(R.id.main_recommend_image6));
                ((AlignTextView) mHolder.getView(R.id.main_recommend_text6)).setText(Base64Utils.getFromBASE64(books.get(5).getName()));
                ViewUtils.setRebateTag((TextView) mHolder.getView(R.id.rebate_06), books.get(5).getRebate(), context);
            } else {
                mHolder.getView(R.id.ll6).setVisibility(View.GONE);
            }

    }

    /**
     * Opens the book detail page, then logs the tap with position index + 2, so slot 0 logs 2
     * while the title bar logs 1. It reads mRecommendBean and type_title, which the caller must
     * set first.
     */
    private void turnActivity(Context context, BookBean bean,int index) {
        BookDetailActivity.startBookDetailActivity(context, bean.getId(), bean.getHome_page(),title);
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "更多", mRecommendBean.getIndex(),index+2,bean.getId(),"",10,0,0);
    }

    @Override
    public void setRecommendBeanList(List<RecommendBean> mDatas) {
        // A null or empty refresh result leaves the block unchanged. Otherwise the first bean is
        // rebound into mHolder, which is the holder of the row whose refresh was tapped last,
        // unless a later handlerData call replaced it.
        if(null==mDatas){
            return;
        }else{
            if (mDatas.size()>0){
                mRecommendBean = mDatas.get(0);
                // Rebinding builds new listeners and restores the slots. h keeps its incremented
                // value.
                handlerData(mHolder,mContext,mRecommendBean);
            }
        }

    }

    /**
     * Errors are ignored, and the block keeps showing its previous books.
     */
    @Override
    public void setOnError(int errorResId, String errorMsg) {

    }
}
