/*
 * Binds one recommendation row that shows a decoded header and up to three books, each as a
 * rounded cover and a decoded name. Tapping the row container opens a common list screen for the
 * row's URL, and tapping a book name opens that book's detail screen through turnActivity, which
 * checks the network first. A single shared instance serves every row: setTitle supplies the page
 * title, and each bind overwrites the row fields that the listeners and turnActivity later read.
 * Divider visibility follows the skin setting, then the build flavor, then night mode.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.List;

/**
 * 分类精选 -- 三本图书推荐
 */

public class Type33Handle implements IDataHandle<RecommendBean> {
    /**
     * Per-row values live in fields of the one shared instance and are overwritten on every bind.
     * The click listeners put their own row back into them before they, or turnActivity, read them.
     */
    private String type_title;
    private RecommendBean recommendBean;
    private String title;
    private boolean nightMode;

    public void setTitle(String title) {
        this.title = title;
    }

    private static Type33Handle type33Handle;

    private Type33Handle() {
    }

    public static Type33Handle getInstance() {
        if (type33Handle == null) {
            synchronized (Type33Handle.class) {
                if (type33Handle == null) {
                    type33Handle = new Type33Handle();
                }
            }
        }
        return type33Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        setItemListener(context, recommendBean, holder);
    }

    private void setItemListener(Context context, final RecommendBean recommendBean, BaseViewHolder holder) {
        // Set before the empty check; the listeners below do not rely on it and call restoreRow
        // instead.
        this.recommendBean = recommendBean;

        View shu_tv_line7 = holder.getView(R.id.tv_line_7);

        //换肤
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            // With a skin package path saved under "skin_theme_apk", the skin's
            // "isShowChoiceDividingLine" string decides whether the divider shows or keeps its
            // space hidden.
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(shu_tv_line7);
            } else {
                ViewUtils.invisible(shu_tv_line7);
            }
        } else {
            // 精典红精选页面的上下左右不需要分割线
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(shu_tv_line7);
            } else {
                ViewUtils.visible(shu_tv_line7);
            }
        }

        List<BookBean> bookBeans = recommendBean.getBooks();
        // Null or empty lists stop binding after the divider step; the rest of the holder keeps
        // what it showed before.
        if (bookBeans == null || bookBeans.isEmpty()) {
            return;
        }
        // The whole-row container; its tap opens the list screen for this row.
        LinearLayout shu_linear1 = (LinearLayout) holder.itemView.findViewById(R.id.shu_linear1);
        TextView name_type_teiw = holder.getView(R.id.name_type_teiw);
        ImageView shu_img_cover1 = holder.getView(R.id.shu_img_cover1);
        ImageView shu_img_cover2 = holder.getView(R.id.shu_img_cover2);
        ImageView shu_img_cover3 = holder.getView(R.id.shu_img_cover3);
        TextView shu_tv_name1 = holder.getView(R.id.shu_tv_name1);
        TextView shu_tv_name2 = holder.getView(R.id.shu_tv_name2);
        TextView shu_tv_name3 = holder.getView(R.id.shu_tv_name3);

        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        name_type_teiw.setText(type_title);
        // Only indexes 0 to 2 are read, so any further books in the list are not shown. A slot
        // with no book is made invisible, so the others keep their place.
        int size = bookBeans.size();
        // Slots 2 and 3 are made visible first because a reused holder may have hidden them for a
        // shorter row. Example: size 2 keeps slot 2 visible and hides slot 3.
        ViewUtils.visible(shu_img_cover2, shu_tv_name2, shu_img_cover3, shu_tv_name3);
        if (size < 2) {
            ViewUtils.invisible(shu_img_cover2, shu_tv_name2);
        }
        if (size < 3) {
            ViewUtils.invisible(shu_img_cover3, shu_tv_name3);
        }
        // Slot 1 is always filled because the list is known to be non-empty here.
        GlideUtil.loadRoundImage(recommendBean.getBooks().get(0).getCover(), shu_img_cover1);
        shu_tv_name1.setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(0).getName()));
        if (size > 1) {
            GlideUtil.loadRoundImage(recommendBean.getBooks().get(1).getCover(), shu_img_cover2);
            shu_tv_name2.setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(1).getName()));
        }
        if (size > 2) {
            GlideUtil.loadRoundImage(recommendBean.getBooks().get(2).getCover(), shu_img_cover3);
            shu_tv_name3.setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(2).getName()));
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);
        // Read fresh on every bind; when on, the divider becomes gone regardless of the skin and
        // flavor choice.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(shu_tv_line7);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, name_type_teiw);
        // All three names are recoloured, including hidden slots, so a slot shown on a later bind
        // already has the right colour.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, shu_tv_name1, shu_tv_name2, shu_tv_name3);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

        shu_linear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring also re-decodes the row text, so the list screen and the log get this
                // row's title rather than the last bound row's.
                restoreRow(recommendBean);
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), type_title, title + "/" + type_title, "精选_" + title, type_title);
                //日志
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        shu_tv_name1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreRow(recommendBean);
                // Index 0 exists because binding returned early for empty lists, so this listener
                // is only set for a row with at least one book.
                turnActivity(context, recommendBean.getBooks().get(0), 0);
            }
        }));
        shu_tv_name2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreRow(recommendBean);
                // This name is invisible for rows with fewer than two books, and invisible views
                // receive no taps, so get(1) is reached only when a second book exists.
                turnActivity(context, recommendBean.getBooks().get(1), 1);
            }
        }));
        shu_tv_name3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreRow(recommendBean);
                turnActivity(context, recommendBean.getBooks().get(2), 2);
            }
        }));
    }

    /**
     * Puts the clicked row back into the shared fields, which turnActivity and the header read.
     */
    private void restoreRow(RecommendBean bean) {
        this.recommendBean = bean;
        // Decoded again rather than kept, so type_title matches bean even if another row was bound
        // since.
        type_title = Base64Utils.getFromBASE64(bean.getText());
    }

    /**
     * pos is the book's slot, 0 to 2, and is logged as pos plus 2, so slot 0 logs 2 and the row
     * tap logs 1; title, type_title and recommendBean come from the shared fields, which callers
     * restore first.
     */
    private void turnActivity(Context context, BookBean bookBean, int pos) {
        // When offline, only a short toast appears; no screen opens and nothing is logged.
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        String bookId = bookBean.getId();
        BookDetailActivity.startBookDetailActivity(context, bookId, bookBean.getHome_page(), title);
        //日志
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), pos + 2, bookId, "", 1, 0, 0);
    }
}
