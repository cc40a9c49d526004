/*
 * Binds a section that shows up to three fixed book rows: it sets the divider line from the skin
 * theme or build flavor, shows the Base64-decoded section title, and wires the header to open a
 * list screen and log an event. Each of the first three books fills one row with cover, author,
 * count and rebate tag, and rows without a book are hidden. One shared instance serves every
 * section of this type, so setTitle must be called before handlerData, and a row click restores
 * recommendBean and type_title from its own bind before turnActivity reads those fields.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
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
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class Type5Handle implements IDataHandle<RecommendBean> {
    /**
     * The single instance; only getInstance assigns it, and the private constructor keeps other
     * classes from making more.
     */
    private static Type5Handle type23Handle;
    private String title;
    private String type_title;
    private RecommendBean recommendBean;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static Type5Handle getInstance() {

        if (type23Handle == null) {
            synchronized (Type5Handle.class) {
                if (type23Handle == null) {
                    type23Handle = new Type5Handle();
                }
            }
        }
        return type23Handle;
    }

    private Type5Handle() {
    }

    @Override
    public void handlerData(BaseViewHolder helper, Context context, RecommendBean recommendBean) {
        // turnActivity reads this field; each row click writes its own section back here before
        // calling it.
        this.recommendBean = recommendBean;
        View tv_line_7 = helper.getView(R.id.tv_line_7);
        // A stored skin theme value wins, and the skin's flag string decides visible or invisible;
        // otherwise one named build flavor hides the line and all others show it.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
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
        // Decoded here and stored in the field for turnActivity; the click handlers keep their own
        // copy.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        final String sectionTitle = type_title;
        // Captures sectionTitle and this bind's recommendBean, but title is read from the shared
        // field when the click happens.
        helper.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(),  sectionTitle, title + "/" + sectionTitle, "精选_" + title, sectionTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, sectionTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        TextView textViewName = (TextView) helper.getView(R.id.name_type_teiw);
        textViewName.setText(type_title);
        List<BookBean> books = recommendBean.getBooks();
        // With no books, the three rows are hidden.
        if (books == null || books.isEmpty()) {
            helper.getView(R.id.heng_linear1).setVisibility(View.GONE);
            helper.getView(R.id.heng_linear2).setVisibility(View.GONE);
            helper.getView(R.id.heng_linear3).setVisibility(View.GONE);
            return;
        }
        // Each row is set visible or gone explicitly because the recycled holder may still show
        // rows from a section with more books; with 2 books, rows 1 and 2 show and row 3 is
        // hidden.
        final int size = books.size();
        if (size >= 1) {
            helper.getView(R.id.heng_linear1).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(recommendBean.getBooks().get(0).getCover(), (RoundImageView) helper.getView(R.id.heng_img_cover1));
            ((TextView) helper.getView(R.id.heng_tv_author1)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(0).getAuthor()));
            ((TextView) helper.getView(R.id.heng_tv_sortnum1)).setText(recommendBean.getBooks().get(0).getCount() + AppUtils.getContext().getString(R.string.text397));
            //已代充
            TextView tv_rebate_01 = helper.getView(R.id.rebate_01);
            ViewUtils.setRebateTag(tv_rebate_01, recommendBean.getBooks().get(0).getRebate(), context);
        } else {
            helper.getView(R.id.heng_linear1).setVisibility(View.GONE);
        }
        if (size >= 2) {
            helper.getView(R.id.heng_linear2).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(recommendBean.getBooks().get(1).getCover(), (RoundImageView) helper.getView(R.id.heng_img_cover2));
            ((TextView) helper.getView(R.id.heng_tv_author2)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(1).getAuthor()));
            ((TextView) helper.getView(R.id.heng_tv_sortnum2)).setText(recommendBean.getBooks().get(1).getCount() + AppUtils.getContext().getString(R.string.text397));
            //已代充
            TextView tv_rebate_02 = helper.getView(R.id.rebate_02);
            ViewUtils.setRebateTag(tv_rebate_02, recommendBean.getBooks().get(1).getRebate(), context);
        } else {
            helper.getView(R.id.heng_linear2).setVisibility(View.GONE);
        }
        if (size >= 3) {
            helper.getView(R.id.heng_linear3).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(recommendBean.getBooks().get(2).getCover(), (RoundImageView) helper.getView(R.id.heng_img_cover3));
            ((TextView) helper.getView(R.id.heng_tv_author3)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(2).getAuthor()));
            ((TextView) helper.getView(R.id.heng_tv_sortnum3)).setText(recommendBean.getBooks().get(2).getCount() + AppUtils.getContext().getString(R.string.text397));
            //已代充
            TextView tv_rebate_03 = helper.getView(R.id.rebate_03);
            ViewUtils.setRebateTag(tv_rebate_03, recommendBean.getBooks().get(2).getRebate(), context);
        } else {
            helper.getView(R.id.heng_linear3).setVisibility(View.GONE);
        }

        // Listeners are set on all three rows, hidden ones included, so each checks size before
        // indexing; with 2 books a click on row 3 does nothing.
        helper.getView(R.id.heng_linear1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 1) {
                    // Writing the captured values back into the shared fields undoes any later
                    // bind of another section before turnActivity reads them.
                    Type5Handle.this.recommendBean = recommendBean;
                    type_title = sectionTitle;
                    turnActivity(context, recommendBean.getBooks().get(0), 0);
                }
            }
        }));
        helper.getView(R.id.heng_linear2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 2) {
                    Type5Handle.this.recommendBean = recommendBean;
                    type_title = sectionTitle;
                    turnActivity(context, recommendBean.getBooks().get(1), 1);
                }
            }
        }));
        helper.getView(R.id.heng_linear3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 3) {
                    Type5Handle.this.recommendBean = recommendBean;
                    type_title = sectionTitle;
                    turnActivity(context, recommendBean.getBooks().get(2), 2);
                }
            }
        }));
    }

    /**
     * The detail screen gets the bare title, while the logged page name carries the fixed prefix;
     * the position is logged as i + 2, so rows 0, 1 and 2 report 2, 3 and 4.
     */
    private void turnActivity(Context context, BookBean bookBean, int i) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(),  title);
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), i + 2, bookBean.getId(), "", 1, 0, 0);
    }

}
