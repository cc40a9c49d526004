/*
 * Binds one recommendation item to a list row. It sets divider lines from the stored skin theme,
 * build flavor and night mode, and loads up to three covers from the first sub-recommendation's
 * books. It fills two secondary entries from the second and third sub-recommendations, and
 * attaches click listeners that open a list screen and report an event. One shared instance comes
 * from getInstance, so setTitle changes the title for every row, and the click handlers read title
 * when tapped rather than when bound.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class Type22Handle implements IDataHandle<RecommendBean> {

    /**
     * Created on first use by getInstance and then reused for every row this handler binds.
     */
    private static Type22Handle type22Handle;
    /**
     * Overwritten on each bind from ReadSettingManager, so it reflects the setting at the time the
     * row was last bound.
     */
    private boolean nightMode;
    /**
     * Read inside the click handlers to build the path string title + "/" + entry text and the
     * event label prefixed with "精选_".
     */
    private String title;

    private Type22Handle() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked locking: the outer null check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static Type22Handle getInstance() {
        if (type22Handle == null) {
            synchronized (Type22Handle.class) {
                if (type22Handle == null) {
                    type22Handle = new Type22Handle();
                }
            }
        }
        return type22Handle;
    }

    @Override
    public void handlerData(BaseViewHolder helper, Context mContext, final RecommendBean recommendBean) {
        setItemListener(mContext, recommendBean, helper);
    }

    /**
     * When there are no sub-recommendations the method returns before touching any view, so the
     * row keeps whatever text, images and listeners it already had.
     */
    private void setItemListener(Context mContext, final RecommendBean recommendBean, BaseViewHolder helper) {
        List<RecommendBean> list = recommendBean.getSubRec();
        if (list == null || list.isEmpty()) {
            return;
        }

        View view2 = helper.getView(R.id.tv_line_2);
        View view3 = helper.getView(R.id.tv_line_3);
        View view1 = helper.getView(R.id.tv_line_1);
        View view7 = helper.getView(R.id.tv_line_7);

        if (StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))){
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(view1, view7);
                ViewUtils.gone(view2, view3);
            } else {
                ViewUtils.gone(view1);
                ViewUtils.visible(view2, view3, view7);
            }
        } else {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))){
                ViewUtils.gone(view1);
                ViewUtils.visible(view2, view3, view7);
            } else {
                ViewUtils.invisible(view1, view7);
                ViewUtils.gone(view2, view3);
            }
        }
        //夜间模式上面添加线
        View viewLine4 = helper.getView(R.id.tv_line_4);
        View viewLine5 = helper.getView(R.id.tv_line_5);

        LinearLayout shuLinear = helper.itemView.findViewById(R.id.shu_linear1);

        TextView tvText = helper.getView(R.id.tv_text);

        ImageView shuImgCover1 = helper.getView(R.id.shu_img_cover1);
        ImageView shuImgCover2 = helper.getView(R.id.shu_img_cover2);
        ImageView shuImgCover3 = helper.getView(R.id.shu_img_cover3);

        TextView tvText1 = helper.getView(R.id.tv_text1);
        TextView tvName1 = helper.getView(R.id.tv_name1);
        RoundImageView ivCover1 = helper.getView(R.id.iv_cover1);
        TextView tvText2 = helper.getView(R.id.tv_text2);
        TextView tvName2 = helper.getView(R.id.tv_name2);
        RoundImageView ivCover2 = helper.getView(R.id.iv_cover2);

        LinearLayout linearLayout = helper.getView(R.id.linearLayout);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.invisible(view1);
            ViewUtils.gone(view7);

            ViewUtils.gone(view2,view3);
            ViewUtils.visible(viewLine4, viewLine5);
        } else {
            ViewUtils.gone(viewLine4, viewLine5);
        }
        // Each call picks the first resource in day mode and the second in night mode, applied to
        // every view passed.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, tvText, tvText1, tvText2);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvName1, tvName2);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

        tvText.setText(Base64Utils.getFromBASE64(recommendBean.getText()));

        // Covers come only from the books of sub-recommendation 0. If it has none, the method
        // returns here, so the secondary entries and all three click listeners are left unset for
        // this bind.
        List<BookBean> subRec = recommendBean.getSubRec().get(0).getBooks();
        if (subRec == null || subRec.isEmpty()) {
            return;
        }
        // Each available cover is loaded; a cover slot with no matching book is cleared.
        try {
            String cover1 = subRec.get(0).getCover();
            GlideUtil.loadRoundImage2(cover1, shuImgCover1);
            if (subRec.size() > 1) {
                GlideUtil.loadRoundImage2(subRec.get(1).getCover(), shuImgCover2);
            } else {
                shuImgCover2.setImageDrawable(null);
            }
            if (subRec.size() > 2) {
                GlideUtil.loadRoundImage2(subRec.get(2).getCover(), shuImgCover3);
            } else {
                shuImgCover3.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String text1 = null;
        String text2 = null;

        // Only indices 1 and 2 are read. For example, with two sub-recommendations text1 gets
        // index 1's decoded text and text2 stays null, so ll_book2 is hidden below. With one, both
        // stay null and both entries are hidden.
        for (int i = 0; i < recommendBean.getSubRec().size(); i++) {
            if (i == 1) {
                text1 = Base64Utils.getFromBASE64(recommendBean.getSubRec().get(i).getText());
            }
            if (i == 2) {
                text2 = Base64Utils.getFromBASE64(recommendBean.getSubRec().get(i).getText());
            }
        }

        // An entry is shown only when its decoded text is non-empty. Its name then comes from the
        // first book of that sub-recommendation, which must hold at least one book.
        if (TextUtils.isEmpty(text1)) {
            ViewUtils.gone(helper.getView(R.id.ll_book1));
        } else {
            ViewUtils.visible(helper.getView(R.id.ll_book1));
            tvText1.setText(text1 + "");
            tvName1.setText(Base64Utils.getFromBASE64(recommendBean.getSubRec().get(1).getBooks().get(0).getName()));
            // The stored image value is appended to Constants.getImageUrl() to form the address
            // that is loaded.
            GlideUtil.loadCacheImage(Constants.getImageUrl() + recommendBean.getSubRec().get(1).getImg(), ivCover1);
        }
        if (TextUtils.isEmpty(text2)) {
            ViewUtils.gone(helper.getView(R.id.ll_book2));
        } else {
            ViewUtils.visible(helper.getView(R.id.ll_book2));
            tvText2.setText(text2 + "");
            tvName2.setText(Base64Utils.getFromBASE64(recommendBean.getSubRec().get(2).getBooks().get(0).getName()));
            GlideUtil.loadCacheImage(Constants.getImageUrl() + recommendBean.getSubRec().get(2).getImg(), ivCover2);
        }

        // Clicking the cover strip opens the list for sub-recommendation 0 and reports position 1.
        // ll_book1 and ll_book2 do the same for indices 1 and 2 with positions 2 and 3.
        shuLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text and URL are decoded at click time from the recommendBean captured by this
                // bind, not from a later item shown in the row.
                String titleNamer = Base64Utils.getFromBASE64(recommendBean.getSubRec().get(0).getText());
                CommonListActivity.startCommonListActivity(mContext,recommendBean.getSubRec().get(0).getUrl(),titleNamer,
                        title + "/" + titleNamer,"精选_"+title, titleNamer);

                SolvovexBookApplication.getInstance().fluxSolvovex("精选_"+title, titleNamer, titleNamer, recommendBean.getIndex(), 1, "", "", 0, 0, 0);

            }
        }));

        // The listener is attached even when ll_book1 is gone; a gone view receives no clicks, so
        // index 1 is only read when the entry was shown.
        helper.getView(R.id.ll_book1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String titleNamer = Base64Utils.getFromBASE64(recommendBean.getSubRec().get(1).getText());
                CommonListActivity.startCommonListActivity(mContext,recommendBean.getSubRec().get(1).getUrl(),titleNamer,
                        title + "/" + titleNamer,"精选_"+title, titleNamer);

                SolvovexBookApplication.getInstance().fluxSolvovex("精选_"+title, titleNamer, titleNamer, recommendBean.getIndex(), 2, "", "", 0, 0, 0);
            }
        }));

        helper.getView(R.id.ll_book2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads index 2 directly, which exists whenever ll_book2 was made visible, since
                // text2 is set only when the loop reached index 2.
                String titleNamer = Base64Utils.getFromBASE64(recommendBean.getSubRec().get(2).getText());
                CommonListActivity.startCommonListActivity(mContext,recommendBean.getSubRec().get(2).getUrl(),titleNamer,
                        title + "/" + titleNamer,"精选_"+title, titleNamer);

                SolvovexBookApplication.getInstance().fluxSolvovex("精选_"+title, titleNamer, titleNamer, recommendBean.getIndex(), 3, "", "", 0, 0, 0);
            }
        }));
    }
}
