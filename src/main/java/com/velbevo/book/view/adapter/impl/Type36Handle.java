/*
 * Binds one recommendation row in a list adapter. The row shows the Base64-decoded heading of the
 * recommendation, then the image and first book name from its first sub-recommendation, and sets a
 * click that opens an album or book detail screen and reports the click. A single shared instance
 * serves every row. Its title and showLine are set through chained setters before binding. The
 * title is read again each time a click fires, so a later setTitle changes what existing listeners
 * pass on.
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
import com.solvovex.util.AppUtils;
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
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.List;

/**
 * Each bind overwrites the instance fields, because every caller of getInstance gets the same
 * object.
 */
public class Type36Handle implements IDataHandle<RecommendBean> {
    //是否展示横线
    private boolean showLine;
    private String title;
    private static Type36Handle type36Handle;
    private boolean nightMode;
    /**
     * Holds the last bound bean and the application context of the last bind. Both are replaced on
     * every handlerData call.
     */
    RecommendBean mRecommendBean;
    Context mContext;
    private int itemImgWidth;

    public Type36Handle setTitle(String title) {
        this.title = title;
        return this;
    }

    public Type36Handle setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    /**
     * The instance is created lazily on the first call, and every later caller receives that same
     * object.
     */
    public static Type36Handle getInstance() {
        if (type36Handle == null) {
            synchronized (Type36Handle.class) {
                if (type36Handle == null) {
                    type36Handle = new Type36Handle();
                }
            }
        }
        return type36Handle;
    }
    int spanCount = 3;
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    /**
     * Stores the image width and replaces the default span count of 3. handlerData does not read
     * either value.
     */
    public void setItemImgWidth(int itemImgWidth,int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }


    @Override
    public void handlerData(BaseViewHolder holder, final Context context, final RecommendBean recommendBean) {
        // Only the application context is kept in the field. The click listener still starts
        // activities with the context passed in here.
        mContext = context.getApplicationContext();
        mRecommendBean = recommendBean;
        try {
            View dividingLine = holder.getView(R.id.tv_line_7);
            // Divider visibility depends on the saved skin_theme_apk preference. When it is
            // non-empty, the skin's isShowChoiceDividingLine flag decides. Otherwise one build
            // flavor hides the divider and all other flavors show it. invisible keeps the
            // divider's space, unlike gone.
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
            // showLine can only force the divider visible. When it is false, the earlier decision
            // stands, though night mode may still hide it below.
            if (showLine) {
                ViewUtils.visible(dividingLine);
            }
            ImageView imgview = holder.getView(R.id.imgview);
            TextView textView = holder.getView(R.id.book_text);
            TextView book_name = holder.getView(R.id.book_name);
            LinearLayout linearLayout = holder.getView(R.id.linearLayout);

            final String type_title = Base64Utils.getFromBASE64(recommendBean.getText());
            textView.setText("" + type_title);

            List<RecommendBean> list = recommendBean.getSubRec();
            // The book name and click listener are cleared first; these early returns come before
            // the image and night colors are set, so those parts are left untouched.
            book_name.setText("");
            linearLayout.setOnClickListener(null);
            if (list == null || list.isEmpty()) {
                return;
            }
            RecommendBean bean = list.get(0);
            String url = bean.getImg();
            if (TextUtils.isEmpty(url)) {
                // With no image path the placeholder is set as a background. Otherwise the path is
                // appended to the image base URL and loaded through Glide.
                imgview.setBackgroundResource(R.mipmap.icon_xiaolaba);
            } else {
                GlideUtil.loadChoiceCacheImage(Constants.getImageUrl() + url, imgview);
            }
            List<BookBean> books = bean.getBooks();
            if (books == null || books.isEmpty()) {
                return;
            }
            final BookBean bookBean = books.get(0);
            if (bookBean == null) {
                return;
            }
            // A decoded name "X" is shown as " 《X》", with a leading space. An empty name clears
            // the text.
            final String bookName = Base64Utils.getFromBASE64(bookBean.getName());
            if (TextUtils.isEmpty(bookName)) {
                book_name.setText("");
            } else {
                book_name.setText(" 《" + bookName + "》");
            }
            // bookBean, context and type_title are captured at bind time, while title is read from
            // the field when the click happens.
            linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // infoType 1 opens the album detail screen with the still-encoded name and
                    // cover. Any other value opens book detail. The report call's eighth argument
                    // is 2 for an album and 1 for a book.
                    if (bookBean.getInfoType() == 1) {
                        AlbumDetailActivity.startAlbumDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/专辑详情");
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "专辑详情", recommendBean.getIndex(), 0, bookBean.getId(), "", 2,0,0);
                    } else {
                        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), title + "");
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), 0, bookBean.getId(), "", 1,0,0);
                    }
                }
            }));

            View line4 = holder.getView(R.id.tv_line_4);
            View line5 = holder.getView(R.id.tv_line_5);
            nightMode = ReadSettingManager.getInstance().isNightMode();
            if (nightMode) {
                ViewUtils.gone(dividingLine);
            } else {
                ViewUtils.gone(line4, line5);
            }

            // Each call picks the first resource by day and the second at night, applying it to
            // every listed view.
            NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, textView, book_name);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);

        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so the row stays as far as it
            // got.
            e.printStackTrace();
        }

    }

}
