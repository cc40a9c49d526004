/*
 * Binds one recommendation row of up to five tiles and sends each tile's click to a destination
 * screen. handlerData stores the row's index and passes the row's sub-items to setItemListener.
 * setItemListener sets the divider lines from the skin, flavor and night mode, decodes each
 * sub-item's Base64 text, shows a tile only when its text is non-empty, loads its image and
 * attaches click listeners. Each listener calls turnActivity, which checks the network, picks a
 * screen from the item's type, infoType and decoded title, then reports the click through
 * fluxSolvovex. title, isRebate and index live on the one shared instance, so every row bound
 * through it sees the same values.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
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
import com.velbevo.book.view.activity.BaoYueActivity;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.CommonChoiceActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.KindActivity;
import com.velbevo.book.view.activity.RankListActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.List;

/**
 * One instance from getInstance serves every row, so a setter call here affects all rows bound
 * after it.
 */
public class Type10Handle implements IDataHandle<RecommendBean> {

    /**
     * Holds the single instance that getInstance creates on its first call.
     */
    private static Type10Handle type10Handle;
    /**
     * Read only in turnActivity's fallback list branch, where it is passed to CommonListActivity.
     */
    private boolean isRebate = false;
    /**
     * Prefix of the preTitle strings built in turnActivity, for example title "A" and tile text
     * "B" give "A/B"; it also follows the literal prefix in the last argument to
     * CommonListActivity.
     */
    private String title;
    /**
     * Row position of the RecommendBean bound most recently; each handlerData call overwrites it,
     * which is why every click listener puts its own row's value back before navigating.
     */
    private int index;
    private Drawable deDrawable = ContextCompat.getDrawable(AppUtils.getContext(),R.drawable.shape_corners_ffffff_10_5_choice);
    int defColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_skin_color_222222);

    /**
     * Returns this so the call can be chained onto getInstance().
     */
    public Type10Handle setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private Type10Handle() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check inside the
     * lock stops two threads that both passed the outer check from each creating an instance.
     */
    public static Type10Handle getInstance() {
        if (type10Handle == null) {
            synchronized (Type10Handle.class) {
                if (type10Handle == null) {
                    type10Handle = new Type10Handle();
                }
            }
        }
        return type10Handle;
    }

    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RecommendBean recommendBean) {
        // Set before binding so the value captured below belongs to this row.
        index = recommendBean.getIndex();
        setItemListener(context, recommendBean.getSubRec(), baseViewHolder);
    }

    private void setItemListener(Context context, List<RecommendBean> recommendBeanList, BaseViewHolder baseViewHolder) {
        // An empty value means the default skin; it is compared again below to choose the divider
        // state and the image folder.
        String skinApk = SPUtils.getInstance().getString("skin_theme_apk");
        View view = baseViewHolder.getView(R.id.tv_line_7);
        // With the default skin the divider is shown except under the JINGDIANHONG flavor; with a
        // named skin, that skin's isShowChoiceDividingLine string decides it after conversion to a
        // boolean.
        if (StringUtils.isEmpty(skinApk)) {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(view);
            } else {
                ViewUtils.visible(view);
            }
        } else {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(view);
            } else {
                ViewUtils.invisible(view);
            }
        }

        final boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        // the divider line is hidden in night mode
        if (nightMode) {
            // Runs after the skin check, so it overrides a visible result, and GONE rather than
            // INVISIBLE also frees the line's layout space.
            ViewUtils.gone(view);
        }

        // The tag must already be set on the item view; the cast unboxes it, so a missing tag
        // would throw here.
        int viewType = (int) baseViewHolder.itemView.getTag(R.id.tag_choice);
        // Local copy captured by the click listeners, because the index field will hold another
        // row's value by the time a tile is tapped.
        final int rowIndex = index;

        // With a null or empty list nothing below runs, so a recycled holder keeps the tiles,
        // listeners and view_line state from its previous binding.
        if (recommendBeanList != null && !recommendBeanList.isEmpty()) {
            ImageView ivChoiceFiction = baseViewHolder.getView(R.id.iv_choice_fication);
            String url = "";
            // Builds the image folder inserted between the image base URL and each item's img:
            // empty for the default skin, a fixed folder for the JINGDIANHONG flavor, otherwise
            // the skin file name with its extension turned into a slash, for example "blue.apk" or
            // "blue.skin" becomes "blue/".
            if (TextUtils.isEmpty(skinApk)) {
                if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                    url = "skin_jingdian_red/";
                }
            } else {
                if (skinApk.contains(".apk")) {
                    url = skinApk.replace(".apk", "/");
                } else {
                    url = skinApk.replace(".skin", "/");
                }
            }
            String text1 = null;
            String text2 = null;
            String text3 = null;
            String text4 = null;
            String text5 = null;
            // Only the first five entries are decoded; entries past five are ignored, and slots
            // with no entry stay null, so a list of three leaves text4 and text5 null and hides
            // the last two tiles.
            for (int i = 0; i < recommendBeanList.size(); i++) {
                if (i == 0)
                    text1 = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
                if (i == 1)
                    text2 = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
                if (i == 2)
                    text3 = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
                if (i == 3)
                    text4 = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
                if (i == 4)
                    text5 = Base64Utils.getFromBASE64(recommendBeanList.get(i).getText());
            }
            LinearLayout choiceLinearFiction = baseViewHolder.getView(R.id.choice_linear_fication);
            LinearLayout choiceLinearBoutique = baseViewHolder.getView(R.id.choice_linear_boutique);
            LinearLayout choiceLinearGril = baseViewHolder.getView(R.id.choice_linear_gril);
            LinearLayout choiceLinearNewBook = baseViewHolder.getView(R.id.choice_linear_newbook);
            LinearLayout choiceLinearBaoyue = baseViewHolder.getView(R.id.choice_linear_baoyue);
            // All five containers get the night drawable in night mode and the named skin drawable
            // otherwise; the same split is applied to the five labels' text color below.
            NightModeResource.getInstance().setBackground_skin(nightMode, "shape_corners_ffffff_10_5_choice", R.drawable.shape_corners_0e0e0e_10_5_choice, choiceLinearFiction, choiceLinearBoutique, choiceLinearGril, choiceLinearNewBook, choiceLinearBaoyue);
            TextView choiceFiction = baseViewHolder.getView(R.id.choice_fication);
            TextView choiceboutique = baseViewHolder.getView(R.id.choice_boutique);
            TextView choiceGril = baseViewHolder.getView(R.id.choice_gril);
            TextView chioceNewBook = baseViewHolder.getView(R.id.choice_newbook);
            TextView chioceBaoYue = baseViewHolder.getView(R.id.choice_baoyue);
            NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_color_222222", R.color.night_coloe_1, choiceFiction, choiceboutique, choiceGril, chioceNewBook, chioceBaoYue);
            // A tile whose decoded text is null or empty is hidden. Otherwise its image URL is the
            // base URL, the folder and the item's img joined in order, for example folder "blue/"
            // and img "x.png" give base + "blue/x.png".
            if (TextUtils.isEmpty(text1)) {
                gone(choiceLinearFiction);
            } else {
                visible(choiceLinearFiction);
                choiceFiction.setText("" + text1);
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url + recommendBeanList.get(0).getImg(), ivChoiceFiction);
            }
            if (TextUtils.isEmpty(text2)) {
                gone(choiceLinearBoutique);
            } else {
                visible(choiceLinearBoutique);
                choiceboutique.setText("" + text2);
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url + recommendBeanList.get(1).getImg(), (ImageView) baseViewHolder.getView(R.id.iv_choice_boutique));

            }
            if (TextUtils.isEmpty(text3)) {
                gone(choiceLinearGril);
            } else {
                visible(choiceLinearGril);
                choiceGril.setText("" + text3);
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url + recommendBeanList.get(2).getImg(), (ImageView) baseViewHolder.getView(R.id.iv_choice_gril));

            }
            if (TextUtils.isEmpty(text4)) {
                gone(choiceLinearNewBook);
            } else {
                visible(choiceLinearNewBook);
                chioceNewBook.setText("" + text4);
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url + recommendBeanList.get(3).getImg(), (ImageView) baseViewHolder.getView(R.id.iv_choice_newbook));

            }
            if (TextUtils.isEmpty(text5)) {
                gone(choiceLinearBaoyue);
            } else {
                visible(choiceLinearBaoyue);
                chioceBaoYue.setText("" + text5);
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url + recommendBeanList.get(4).getImg(), (ImageView) baseViewHolder.getView(R.id.iv_choice_baoyue));

            }

            // Listeners are attached to all five containers, hidden ones included. Each is wrapped
            // in HookDoubleClick, re-decodes the item's text at click time and passes a
            // moduleIndex of 1 to 5 matching the tile's position.
            baseViewHolder.getView(R.id.choice_linear_fication).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores this row's index on the shared instance, because turnActivity reads
                    // the field when it reports the click.
                    index = rowIndex;
                    turnActivity(context, recommendBeanList.get(0), viewType, Base64Utils.getFromBASE64(recommendBeanList.get(0).getText()), 1);
                }
            }));


            baseViewHolder.getView(R.id.choice_linear_boutique).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = rowIndex;
                    turnActivity(context, recommendBeanList.get(1), viewType, Base64Utils.getFromBASE64(recommendBeanList.get(1).getText()), 2);
                }
            }));


            baseViewHolder.getView(R.id.choice_linear_gril).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = rowIndex;
                    turnActivity(context, recommendBeanList.get(2), viewType, Base64Utils.getFromBASE64(recommendBeanList.get(2).getText()), 3);
                }
            }));


            baseViewHolder.getView(R.id.choice_linear_newbook).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = rowIndex;
                    turnActivity(context, recommendBeanList.get(3), viewType, Base64Utils.getFromBASE64(recommendBeanList.get(3).getText()), 4);
                }
            }));


            baseViewHolder.getView(R.id.choice_linear_baoyue).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = rowIndex;
                    turnActivity(context, recommendBeanList.get(4), viewType, Base64Utils.getFromBASE64(recommendBeanList.get(4).getText()), 5);
                }
            }));
            // The lower line shows only for a named skin other than skin_jianyue_red.skin; the
            // default skin and that one skin hide it.
            View v7 = baseViewHolder.getView(R.id.view_line);
            if (!TextUtils.isEmpty(skinApk) && !"skin_jianyue_red.skin".equals(skinApk)) {
                visible(v7);
            } else {
                gone(v7);
            }

        }
    }

    /**
     * Returns after a toast when there is no network, and silently when the item's decoded text is
     * empty. Types 1 to 4 each go to a fixed screen; any other type is routed by title and
     * infoType. type is the decoded tile text, used to build preTitle.
     */
    private void turnActivity(Context context, RecommendBean recommendBean, int viewType, String type, int moduleIndex) {
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        String url = recommendBean.getUrl();
        String mtitl = Base64Utils.getFromBASE64(recommendBean.getText());
        if (TextUtils.isEmpty(mtitl)) {
            return;
        }
        int typeP = recommendBean.getType();
        String pageName = SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName();

        if (typeP == 1) {
            // Type 1 starts the screen with the application context rather than the context passed
            // in.
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + pageName, mtitl, mtitl, index, moduleIndex, "", "", 0, 0, 0);
            CommonChoiceActivity.start(AppUtils.getContext(), mtitl, url, "精选_" + pageName);
        } else if (typeP == 2) {
            // Types 2 and 3 open the same rank list with the arguments 0 and 4 respectively and
            // record different destination labels.
            RankListActivity.startRankListActivity(context, 0, title + "/" + type);
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, "排行榜_全部", index, moduleIndex, "", "", 0, 0, 0);
        } else if (typeP == 3) {
            RankListActivity.startRankListActivity(context, 4, title + "/" + type);
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, "排行榜_女生榜", index, moduleIndex, "", "", 0, 0, 0);
        } else if (typeP == 4) {
            int infoType = recommendBean.getInfoType();
            // With infoType 1 the item's own url is opened; any other infoType uses the fixed path
            // instead.
            KindActivity.startKindActivity(context, infoType == 1 ? recommendBean.getUrl() : "xml/GetType_20230823.htm", mtitl, infoType, title);
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, mtitl, index, moduleIndex, "", "", 0, 0, 0);
        } else {
            int infoType = recommendBean.getInfoType();
            // A title equal to the localized category string or to either literal is handled
            // exactly like type 4.
            if (AppUtils.getContext().getString(R.string.assortment_page).equals(mtitl) || "分类".equals(mtitl)||"Category".equals(mtitl)) {
                KindActivity.startKindActivity(context, infoType == 1 ? recommendBean.getUrl() : "xml/GetType_20230823.htm", mtitl, infoType, title);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, mtitl, index, moduleIndex, "", "", 0, 0, 0);
            } else if (infoType == 1) {
                // For the bookstore title the intent is built by hand so it can carry extras the
                // start helper does not take. "&o=0" is appended with an ampersand, so it joins a
                // query string that the url already has.
                if ("书库".equals(mtitl) || AppUtils.getContext().getString(R.string.bookstore_page).equals(mtitl)) {
                    Intent intent = new Intent();
                    // Starting an activity from a context that is not an Activity requires this
                    // flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, CommonListActivity.class);
                    intent.putExtra("infoType", 7);
                    intent.putExtra("sortTabShow", true);
                    intent.putExtra("url", recommendBean.getUrl() + "&o=0");
                    intent.putExtra("title", Base64Utils.getFromBASE64(recommendBean.getText()));
                    intent.putExtra("preTitle", title + "/" + type);
                    intent.putExtra("Source", "精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName());
                    intent.putExtra("SourceSub", Base64Utils.getFromBASE64(recommendBean.getText()));
                    context.startActivity(intent);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), Base64Utils.getFromBASE64(recommendBean.getText()), mtitl, index, moduleIndex, "", "", 0, 0, 0);
                } else {
                    CommonListActivity.startCommonListActivity(context, url, mtitl, 7, null, title + "/" + mtitl, "精选_" + title, mtitl);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, mtitl, index, moduleIndex, "", "", 0, 0, 0);
                }
            } else {
                // Reads the c query parameter from the url; an empty url yields "0" and so c = 0,
                // which can never match 44 or 54 below. For example a url containing c=54 gives
                // 54.
                int c = StringUtils.string2int(!TextUtils.isEmpty(url) ? NetworkUtil.URLRequest(url).get("c") : "0");
                if (("书库".equals(mtitl) || AppUtils.getContext().getString(R.string.bookstore_page).equals(mtitl)) && (c == 44 || c == 54)) {
                    if (StringUtils.isTrimEmpty(url)) {
                        ToastUtils.showShort("获取连接异常！");
                        return;
                    }

                    // An exception while building or starting the intent is swallowed; the report
                    // comes after startActivity, so no click is recorded when the start fails.
                    try {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, BookCityActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // c of 44 uses one title resource for both the title and the end of
                        // preTitle; 54 uses the other.
                        if (c == 44) {
                            bundle.putString("title", AppUtils.getContext().getString(R.string.text10330));
                            bundle.putString("preTitle", title + "/" + AppUtils.getContext().getString(R.string.text10330));
                        } else {
                            bundle.putString("title", AppUtils.getContext().getString(R.string.text10331));
                            bundle.putString("preTitle", title + "/" + AppUtils.getContext().getString(R.string.text10331));
                        }

                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, "书库2_周点击", index, moduleIndex, "", "", 0, 0, 0);
                    } catch (Exception ignored) {
                    }
                } else {
                    // Titles containing neither literal go to a rank list or a common list; a
                    // title containing either one opens BaoYueActivity.
                    if (TextUtils.isEmpty(mtitl) || (!mtitl.contains("包月") && !mtitl.contains("畅读"))) {
                        if ("排行榜".equals(mtitl)) {
                            String source;
                            // viewType comes from the item view's tag read during binding, so the
                            // same rank title opens list 0 or 4 depending on the row layout.
                            if (viewType == 0) {
                                RankListActivity.startRankListActivity(context, 0, title + "/" + type);
                                source = "排行榜_全部";
                            } else {
                                RankListActivity.startRankListActivity(context, 4, title + "/" + type);
                                source = "排行榜_女生榜";
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, source, index, moduleIndex, "", "", 0, 0, 0);
                        } else {
                            // The only branch that forwards isRebate; it passes 3 where the other
                            // common-list call passes 7.
                            CommonListActivity.startCommonListActivity(context, url, mtitl, 3, null, isRebate, title + "/" + mtitl, "精选_" + title, mtitl);
                            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, mtitl, index, moduleIndex, "", "", 0, 0, 0);
                        }
                    } else {
                        context.startActivity(new Intent(context, BaoYueActivity.class));
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + SolvovexBookApplication.getInstance().getChoiceFragmentViewPageName(), mtitl, "畅读卡", index, moduleIndex, "", "", 0, 0, 0);
                    }

                }
            }
        }
    }

    /**
     * Accepts any number of views; a null or empty array does nothing and null entries are
     * skipped, so callers need not check each view.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same null handling as gone, setting VISIBLE instead.
     */
    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
