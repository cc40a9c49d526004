/*
 * Binds a recommend row of up to six book slots, ll1 to ll6, each with cover, name and an optional
 * rebate label, plus a header that opens CommonListActivity and a change button shown only for
 * bean type 6. A click on that button makes this shared instance the view of the
 * CommonListRecommendPresenter singleton and requests fresh data with the counter h in the URL.
 * setRecommendBeanList, the ICommonListRecommendView callback, then rebinds the holder saved in
 * mChangeHolder with the first returned bean. Because one instance serves every row, mContext,
 * mRecommendBean, mChangeHolder, type_title and h hold the state of the latest bind or click, and
 * turnActivity reads them when a book is clicked.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 显示6个书籍
 */

public class Type24Handle implements IDataHandle<RecommendBean>, ICommonListRecommendView {
    /**
     * Context and bean of the last bind. The holder whose "换一换" was clicked is kept in
     * mChangeHolder so that the response rebinds that row through setRecommendBeanList.
     */
    Context mContext;
    RecommendBean mRecommendBean;
    private BaseViewHolder mChangeHolder;
    /**
     * When false, every rebate label is hidden after its visibility has been chosen.
     */
    private boolean isRebate = false;
    /**
     * Formats the rebate divided by 10 with at most two decimals and no trailing zeros, so 85
     * becomes 8.5 and 80 becomes 8.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private String title;

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public Type24Handle setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the single lazily created instance, creating it under the class lock on the first
     * call.
     */
    public static Type24Handle getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type24Handle.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type24Handle();
                }
            }
        }
        return type2_6Handle;
    }

    private static Type24Handle type2_6Handle;

    @Override
    public void handlerData(BaseViewHolder helper, final Context context, final RecommendBean multiItemEntity) {
        mContext = context;
        mRecommendBean = multiItemEntity;
        int aInt = multiItemEntity.getType();
        View tv_line_7 = helper.getView(R.id.tv_line_7);
        // A stored skin_theme_apk value makes the skin's isShowChoiceDividingLine string decide
        // the divider; otherwise the JINGDIANHONG flavor hides it and any other flavor shows it.
        // Hiding here uses INVISIBLE, so the line keeps its space.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            //线上皮肤APK
            boolean showChoiceDividingLine = StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"));
            if (showChoiceDividingLine) {
                ViewUtils.visible(tv_line_7);
            } else {
                ViewUtils.invisible(tv_line_7);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(tv_line_7);
            } else {
                ViewUtils.visible(tv_line_7);
            }
        }

        LinearLayout linear_change = helper.getView(R.id.linear_change);
        View view_line = helper.getView(R.id.view_line);
        // Type 6 is the only type that shows the change button and its separator line.
        if (aInt == 6) {
            linear_change.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            linear_change.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        final ImageView iv_change = helper.getView(R.id.iv_change);
        // The listener is attached even when the button is hidden for other types.
        linear_change.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown: no request, no change to h and no
                // animation.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                CommonListRecommendPresenter commonListRecommendPresenter = CommonListRecommendPresenter.getInstance();
                // The holder is saved before the request so the callback knows which row to
                // rebind; a click in another row before the answer arrives replaces it.
                mChangeHolder = helper;
                commonListRecommendPresenter.attachView(Type24Handle.this, null);
                // The URL gets &h= with the current counter, which is incremented after each
                // request, so successive requests differ: the first sends h=2, the next h=3.
                commonListRecommendPresenter.getCommonData(0, 1, multiItemEntity.getUrl() + "&h=" + h, title + "/换一换");
                h++;
                // The change icon spins with rotate_anim at a linear rate; clearAnimation drops a
                // spin still running from an earlier click.
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                operatingAnim.setInterpolator(new LinearInterpolator());
                iv_change.clearAnimation();
                iv_change.setAnimation(operatingAnim);
                iv_change.startAnimation(operatingAnim);
            }
        }));
        // The book listeners read this field when clicked, so they use the title of the most
        // recent bind. The header listener keeps the title of its own bind.
        type_title = Base64Utils.getFromBASE64(multiItemEntity.getText());
        final String blockTitle = type_title;

        helper.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListActivity.startCommonListActivity(
                        context,
                        multiItemEntity.getUrl(),
                        blockTitle,
                        3,
                        null,
                        isRebate,
                        title + "/" + blockTitle,
                        "精选_" + title,
                        blockTitle
                );
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, blockTitle, "更多", multiItemEntity.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        ((TextView) helper.getView(R.id.name_type_teiw)).setText(type_title);

        List<BookBean> itemBeans = multiItemEntity.getBooks();
        // With no books, the slots are hidden; their listeners and labels keep whatever the
        // previous bind set.
        if (itemBeans == null || itemBeans.isEmpty()) {
            helper.getView(R.id.ll1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll4).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll5).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll6).setVisibility(View.INVISIBLE);
            return;
        }
        // size is captured at bind time; each slot listener checks it before reading the bean's
        // list again, so a click on a slot past the last book does nothing.
        final int size = itemBeans.size();
        helper.getView(R.id.ll1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 1) {
                    BookBean itemBean = multiItemEntity.getBooks().get(0);
                    turnActivity(context, itemBean, 0);
                }
            }
        }));
        helper.getView(R.id.ll2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 2) {
                    BookBean itemBean = multiItemEntity.getBooks().get(1);
                    turnActivity(context, itemBean, 1);
                }
            }
        }));
        helper.getView(R.id.ll3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 3) {
                    BookBean itemBean = multiItemEntity.getBooks().get(2);
                    turnActivity(context, itemBean, 2);
                }
            }
        }));
        helper.getView(R.id.ll4).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 4) {
                    BookBean itemBean = multiItemEntity.getBooks().get(3);
                    turnActivity(context, itemBean, 3);
                }
            }
        }));
        helper.getView(R.id.ll5).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 5) {
                    BookBean itemBean = multiItemEntity.getBooks().get(4);
                    turnActivity(context, itemBean, 4);
                }
            }
        }));
        helper.getView(R.id.ll6).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (size >= 6) {
                    BookBean itemBean = multiItemEntity.getBooks().get(5);
                    turnActivity(context, itemBean, 5);
                }
            }
        }));

        //添加第一个
        if (size >= 1) {
            // Slot n shows book n - 1: its cover through GlideUtil.loadRoundImage and its name
            // decoded by Base64Utils.getFromBASE64.
            helper.getView(R.id.ll1).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(0).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image1)));

            ((AlignTextView) helper.getView(R.id.main_recommend_text1)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(0).getName()));

            // The rebate is divided by 10 as a float and formatted; a result of "0" hides the
            // label. For example, a rebate of 75 shows as 7.5 followed by 折.
            float rebate1 = (float) multiItemEntity.getBooks().get(0).getRebate() / 10;
            String s1 = df.format(rebate1);
            if (TextUtils.isEmpty(s1) || "0".equals(s1)) {
                helper.getView(R.id.rebate_01).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_01).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_01)).setText(df.format(rebate1) + " 折");
            }
            // With isRebate off the label is hidden, replacing the choice above. The text is only
            // set for a non-zero rebate.
            if (!isRebate) helper.getView(R.id.rebate_01).setVisibility(View.GONE);
        } else {
            // Slots beyond the list size become INVISIBLE, keeping the layout's spacing; for
            // example, 4 books leave ll5 and ll6 invisible.
            helper.getView(R.id.ll1).setVisibility(View.INVISIBLE);
        }
        //添加第二个
        if (size >= 2) {
            helper.getView(R.id.ll2).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(1).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image2)));
            ((AlignTextView) helper.getView(R.id.main_recommend_text2)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(1).getName()));

            float rebate2 = (float) multiItemEntity.getBooks().get(1).getRebate() / 10;
            String s2 = df.format(rebate2);
            if (TextUtils.isEmpty(s2) || "0".equals(s2)) {
                helper.getView(R.id.rebate_02).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_02).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_02)).setText(df.format(rebate2) + " 折");
            }
            if (!isRebate) helper.getView(R.id.rebate_02).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll2).setVisibility(View.INVISIBLE);
        }
        //添加第三个
        if (size >= 3) {
            helper.getView(R.id.ll3).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(2).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image3)));
            ((AlignTextView) helper.getView(R.id.main_recommend_text3)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(2).getName()));

            float rebate3 = (float) multiItemEntity.getBooks().get(2).getRebate() / 10;
            String s3 = df.format(rebate3);
            if (TextUtils.isEmpty(s3) || "0".equals(s3)) {
                helper.getView(R.id.rebate_03).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_03).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_03)).setText(df.format(rebate3) + " 折");
            }
            if (!isRebate) helper.getView(R.id.rebate_03).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll3).setVisibility(View.INVISIBLE);
        }
        //添加第四个
        if (size >= 4) {
            helper.getView(R.id.ll4).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(3).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image4)));
            ((AlignTextView) helper.getView(R.id.main_recommend_text4)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(3).getName()));

            float rebate4 = (float) multiItemEntity.getBooks().get(3).getRebate() / 10;

            String s4 = df.format(rebate4);
            if (TextUtils.isEmpty(s4) || "0".equals(s4)) {
                helper.getView(R.id.rebate_04).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_04).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_04)).setText(df.format(rebate4) + " 折");
            }
            if (!isRebate) helper.getView(R.id.rebate_04).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll4).setVisibility(View.INVISIBLE);
        }
        //添加第五个
        if (size >= 5) {
            helper.getView(R.id.ll5).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(4).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image5)));
            ((AlignTextView) helper.getView(R.id.main_recommend_text5)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(4).getName()));

            float rebate5 = (float) multiItemEntity.getBooks().get(4).getRebate() / 10;
            String s5 = df.format(rebate5);
            if (TextUtils.isEmpty(s5) || "0".equals(s5)) {
                helper.getView(R.id.rebate_05).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_05).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_05)).setText(df.format(rebate5) + " 折");
            }
            if (!isRebate) helper.getView(R.id.rebate_05).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll5).setVisibility(View.INVISIBLE);
        }
        //添加第六个
        if (size >= 6) {
            // The sixth slot is the last one; books after index 5 are never shown in this row.
            helper.getView(R.id.ll6).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(multiItemEntity.getBooks().get(5).getCover(), ((RoundImageView) helper.getView(R.id.main_recommend_image6)));
            ((AlignTextView) helper.getView(R.id.main_recommend_text6)).setText(Base64Utils.getFromBASE64(multiItemEntity.getBooks().get(5).getName()));

            float rebate6 = (float) multiItemEntity.getBooks().get(5).getRebate() / 10;
            String s6 = df.format(rebate6);
            if (TextUtils.isEmpty(s6) || "0".equals(s6)) {
                helper.getView(R.id.rebate_06).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rebate_06).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.rebate_06)).setText(df.format(rebate6) + " 折");
            }
            if (!isRebate) helper.getView(R.id.rebate_06).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll6).setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Decoded block title of the latest bind; turnActivity logs it with each book click.
     */
    private String type_title;


    /**
     * Opens the book's detail page with its id and home page, then logs the click with
     * mRecommendBean's index and the slot position plus 2, so the first slot logs 2.
     * mRecommendBean is the latest bound bean, which may belong to another row.
     */
    private void turnActivity(Context context, BookBean book, int index) {
        BookDetailActivity.startBookDetailActivity(context, book.getId(), book.getHome_page(), title + "");
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", mRecommendBean.getIndex(), index + 2, book.getId(), "", 1, 0, 0);
    }

    /**
     * One counter serves the whole instance, so clicks in different rows advance the same number.
     */
    int h = 2;//这字段是页面请求了多少次

    @Override
    public void setRecommendBeanList(List<RecommendBean> typesBeanList1) {
        // A null or empty list leaves the row unchanged. Otherwise only the first bean is used: it
        // replaces mRecommendBean, and the holder saved at the click is rebound through
        // handlerData, where the new bean's type again decides whether the change button shows.
        if (typesBeanList1 == null) {
            return;
        }
        if (typesBeanList1.size() > 0) {
            mRecommendBean = typesBeanList1.get(0);
            handlerData(mChangeHolder, mContext, mRecommendBean);
        }
    }

    @Override
    public void setOnError(int what, String message) {
    }
}
