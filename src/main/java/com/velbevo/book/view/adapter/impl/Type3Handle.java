/*
 * Binds a row built from two sub-recommendations. The first entry fills the fication block and the
 * second fills the boutique block, each with its decoded label, first book name and image.
 * Clicking a block opens a common list screen for that entry's URL and reports the click. One
 * shared instance, reachable only through getInstance, handles every row. handlerData saves the
 * holder, context and bean into fields, then passes the sub-list to setItemListener, which does
 * all the view work. The module title comes from setTitle and is read when a click fires.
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

import java.util.List;

public class Type3Handle implements IDataHandle<RecommendBean> {
    private static Type3Handle type3Handle;
    private BaseViewHolder holder;
    private String title;
    private Context context;
    private RecommendBean recommendBean;
    private boolean nightMode;

    /**
     * The private constructor leaves getInstance as the only way to obtain the handler.
     */
    private Type3Handle() {
    }

    /**
     * 设置模块名
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public static Type3Handle getInstance() {
        if (type3Handle == null) {
            synchronized (Type3Handle.class) {
                if (type3Handle == null) {
                    type3Handle = new Type3Handle();
                }
            }
        }
        return type3Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        // These fields are overwritten on each bind, so they describe only the most recent row.
        this.holder = holder;
        this.context = context;
        this.recommendBean = recommendBean;
        setItemListener(context, recommendBean.getSubRec(), holder);
    }

    private void setItemListener(final Context context, List<RecommendBean> recommendBeanList, BaseViewHolder holder) {

        // The divider uses the same rule as the single-book handler. The skin flag decides when a
        // skin is saved, otherwise the build flavor does.
        View dividingLine = holder.getView(R.id.tv_line_7);
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(dividingLine);
            } else {
                ViewUtils.invisible(dividingLine);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor()))
                ViewUtils.invisible(dividingLine);
            else
                ViewUtils.visible(dividingLine);
        }

        // An empty or missing list stops here, after the divider is set. Labels, listeners and
        // colors then keep whatever a recycled holder showed last.
        if (recommendBeanList == null || recommendBeanList.isEmpty()) {
            return;
        }
        TextView ficationTypeTxt = holder.getView(R.id.choice_fication_name);
        TextView ficationName = holder.getView(R.id.choice_fication_text);
        ImageView ficationImage = holder.getView(R.id.iv_choice_fication);
        TextView boutiqueType = holder.getView(R.id.choice_boutique_name);
        TextView boutiqueName = holder.getView(R.id.choice_boutique_text);
        ImageView boutiqueImage = holder.getView(R.id.iv_choice_boutique);
        String ficationTypeTxtStr = null;
        String boutiqueTypeStr = null;
        // Only indices 0 and 1 are read, and extra entries are ignored. With a single entry,
        // boutiqueTypeStr stays null and the boutique block is hidden below.
        for (int i = 0; i < recommendBeanList.size(); i++) {
            if (i == 0) {
                ficationTypeTxtStr = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
            }
            if (i == 1) {
                boutiqueTypeStr = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
            }
        }

        // An empty decoded label hides the whole block. A shown block needs its entry to hold at
        // least one book, whose decoded name is displayed.
        if (TextUtils.isEmpty(ficationTypeTxtStr)) {
            gone(holder.getView(R.id.choice_linear_fication));
        } else {
            ViewUtils.visible(holder.getView(R.id.choice_linear_fication));
            ficationTypeTxt.setText("" + ficationTypeTxtStr);
            ficationName.setText(Base64Utils.getFromBASE64(((BookBean) recommendBeanList.get(0).getBooks().get(0)).getName()));
            GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + recommendBeanList.get(0).getImg(), ficationImage);
        }

        if (TextUtils.isEmpty(boutiqueTypeStr)) {
            gone(holder.getView(R.id.choice_linear_boutique));
        } else {
            ViewUtils.visible(holder.getView(R.id.choice_linear_boutique));
            boutiqueType.setText("" + boutiqueTypeStr);
            boutiqueName.setText(Base64Utils.getFromBASE64(((BookBean) recommendBeanList.get(1).getBooks().get(0)).getName()));
            GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + recommendBeanList.get(1).getImg(), boutiqueImage);
        }

        // Copying the field here makes each click report the index of the bean bound now, not of
        // whichever row the shared field holds when clicked.
        final RecommendBean boundBean = this.recommendBean;
        // Listeners are attached even to a hidden block. The opened list receives the entry's URL,
        // its decoded label and a route of title plus "/" plus label.
        holder.getView(R.id.choice_linear_fication).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ficationUrl = recommendBeanList.get(0).getUrl();
                String type = Base64Utils.getFromBASE64(recommendBeanList.get(0).getText());
                CommonListActivity.startCommonListActivity(context, ficationUrl, type,
                        title + "/" + type, "精选_" + title, type);

                // The fifth argument marks which block was clicked: 1 for the first entry, 2 for
                // the second.
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title
                        , type, type, boundBean.getIndex(),
                        1, "", "", 0,0,0);
            }
        }));

        holder.getView(R.id.choice_linear_boutique).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String boutiqueUrl = recommendBeanList.get(1).getUrl();
                String type = Base64Utils.getFromBASE64(recommendBeanList.get(1).getText());
                CommonListActivity.startCommonListActivity(context, boutiqueUrl, type,
                        title + "/" + type, "精选_" + title, type);

                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title
                        , type, type, boundBean.getIndex(),
                        2, "", "", 0,0,0);

            }
        }));

        LinearLayout linearLayout = holder.getView(R.id.linearLayout);

        // At night the divider is removed. By day nothing is changed here, so the decision made at
        // the top of the method holds.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(dividingLine);
        }

        // Labels and book names share the day color but use different night colors.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, ficationTypeTxt, boutiqueType);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_3, ficationName, boutiqueName);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

    }

    /**
     * Sets each given view to GONE, skipping null views and doing nothing for a null or empty
     * array.
     */
    protected void gone(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
