/*
 * Binds one recommendation section to a recycled view holder: it sets the divider line from the
 * skin theme or build flavor and night mode, splits the Base64-decoded section title into two
 * labels, and wires the header to open a list screen and log an event. The books are then split so
 * the first appears as a detailed row in a one-item vertical list and the rest in a grid adapter.
 * One shared instance serves every section of this type, so setTitle and setItemImgWidth must be
 * called before handlerData, and fields such as title, type_title, recommendBean and nightMode
 * hold whatever the latest bind set.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.shape.ShapeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Type45Handle implements IDataHandle<RecommendBean> {
    /**
     * Lazily created by getInstance; holds the shared state for every section bound through it.
     */
    private static Type45Handle type45Handle;
    /**
     * Cover width in pixels passed to the grid adapter; zero until setItemImgWidth is called.
     */
    private int itemImgWidth;
    private String title;
    private String type_title;
    private RecommendBean recommendBean;
    List<BookBean> bookBeanList;
    List<BookBean> bookBeanList2;
    BaseQuickAdapter<BookBean, BaseViewHolder> quickAdapter;
    private boolean nightMode;
    /**
     * Formats large counts with one decimal place, so 1.2345 becomes "1.2".
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    private int duplTtsS = 0;
    /**
     * Column count for the grid layout manager; it also decides whether the grid shows up to 3 or
     * up to 4 cells.
     */
    int spanCount = 3;
    /**
     * Horizontal spacing for GridDividerItem, read once from a dimension resource when the
     * instance is built; topBottom gives the divider no vertical spacing.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static Type45Handle getInstance() {

        if (type45Handle == null) {
            synchronized (Type45Handle.class) {
                if (type45Handle == null) {
                    type45Handle = new Type45Handle();
                }
            }
        }
        return type45Handle;
    }

    /**
     * Both values are read on the next handlerData call, which builds a new grid layout manager
     * and adapter from them, so a changed span count takes effect on the next bind.
     */
    public void setItemImgWidth(int itemWidth , int spanCount){
        itemImgWidth = itemWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(BaseViewHolder helper, Context context, RecommendBean recommendBean) {
        // Stored for turnActivityUsePcid, which reads the section index from this field.
        this.recommendBean = recommendBean;
        View tv_line_7 = helper.getView(R.id.tv_line_7);
        // A stored skin theme value wins, and the skin's flag string decides between visible and
        // invisible; otherwise one named build flavor hides the line and all others show it.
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

        // Example: "Hot-Weekly" gives "Hot" and "-Weekly"; "A-B-C" gives "A" and "-B", since only
        // the first two pieces are used; text without a dash goes wholly into the first label and
        // the second is cleared.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        String title1 = "", title2 = "";
        if (!TextUtils.isEmpty(type_title) && type_title.contains("-")) {
            String[] split = type_title.split("-", -1);
            title1 = split[0];
            title2 = "-" + split[1];
        } else {
            title1 = type_title;
        }

        TextView textViewName = (TextView) helper.getView(R.id.name_type_teiw);
        textViewName.setText(title1);
        TextView textViewName2 = (TextView) helper.getView(R.id.name_type_teiw_2);
        textViewName2.setText(title2);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.linearLayout);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // Night mode runs after the theme check and overrides it by removing the line from layout
        // entirely.
        if (nightMode) {
            ViewUtils.gone(tv_line_7);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, textViewName, textViewName2);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);
        final String pageTitle = title;
        final String sectionTitle = type_title;
        // HookDoubleClick wraps every listener here, including the ones inside the single-row
        // adapter.
        helper.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title and type_title are captured when the section binds, not read when the
                // click happens.
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), sectionTitle, pageTitle + "/" + sectionTitle, "精选_" + pageTitle, sectionTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + pageTitle, sectionTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        List<BookBean> books = recommendBean.getBooks();

        // An empty section returns before the two lists are touched, so they keep whatever
        // adapters the recycled holder already had.
        if (null == books || books.isEmpty()) return;
        // The first book goes to the single-item list, the rest to the grid
        int size = books.size();
        BookBean bookBean1 = books.get(0);
        bookBeanList = new ArrayList<>();
        // Grid books are numbered from 1 through setChannelSubIndex, which changes the beans in
        // the section's own list; the first book gets no number.
        for (int i = 1; i < size; i++) {
            BookBean bookBean = books.get(i);
            bookBean.setChannelSubIndex(i);
            bookBeanList.add(bookBean);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Holders are rebound many times, and adding the divider only when none exists keeps the
        // spacing from stacking on each bind.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        recyclerView.setNestedScrollingEnabled(false);
        CommonChoiceTypeGrildAdapter adapter = new CommonChoiceTypeGrildAdapter(context, itemImgWidth, "精选_" + title, bookBeanList, R.layout.item_book_heng, false, type_title, recommendBean.getIndex());
        // The cap is taken from the whole list, first book included: with 5 books it is 3 for
        // spanCount 3 and 4 for spanCount 4, while the grid list itself holds 4 books.
        int min = Math.min(books.size(), 3);
        adapter.setItemCount(spanCount > 3 ? Math.min(books.size(), 4) : min);
        recyclerView.setAdapter(adapter);


        // A fresh list and adapter are built on every bind, replacing the fields left by the
        // previous section.
        bookBeanList2 = new ArrayList<>();
        bookBeanList2.add(bookBean1);
        RecyclerView recyclerView2 = helper.getView(R.id.recyclerview1);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        quickAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_shu_hot, bookBeanList2) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean bookBean) {
                LinearLayout item = helper.getView(R.id.item);
                RoundImageView img_cover = helper.getView(R.id.iv_bookpic);

                GlideUtil.loadRoundImage(bookBean.getCover(), img_cover);
                TextView book_name = helper.getView(R.id.tv_bookname);
                String decodeName = Base64Utils.getFromBASE64(bookBean.getName());
                book_name.setText(decodeName);
                ShapeTextView tv_book_finish = helper.getView(R.id.tv_book_finish);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_book_finish);
                TextView name_author = helper.getView(R.id.tv_wirtername);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, book_name, name_author);
                name_author.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                TextView tv_bookcontent_big_01 = helper.getView(R.id.tv_bookcontent);
                tv_bookcontent_big_01.setText(StringUtils.getIntro(bookBean.getIntro(), 45));
                TextView book_heat = helper.getView(R.id.tv_count);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, book_heat, tv_bookcontent_big_01);
                double count = bookBean.getCount();
                // Counts above 9999 are shown in units of ten thousand: 12345 becomes "1.2" plus
                // the myriad suffix, while 9999 shows as "9999" plus the plain word suffix.
                if (count > 9999) {
                    book_heat.setText(df.format(count / 10000) + AppUtils.getContext().getString(R.string.myriad_word));
                } else {
                    book_heat.setText((long) count + AppUtils.getContext().getString(R.string.word));
                }
                //已代充
                TextView tv_rebate = helper.getView(R.id.tv_rebate_top);
                //已完本
                ViewUtils.textViewIsTtComplete(book_name, decodeName, helper.getView(R.id.img_okami), bookBean.getOkami());
                //火
                TextView tv_num_one = helper.getView(R.id.tv_num_one);
                // Only a hot value of exactly 1 shows the marker; any other value removes it from
                // layout.
                if (bookBean.getHot() == 1) {
                    ViewUtils.visible(tv_num_one);
                } else {
                    ViewUtils.gone(tv_num_one);
                }

                item.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "精选_" + title);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
                    }
                }));
                // Reset to invisible first because the recycled row may still show a previous
                // book's tag; it becomes visible only when the decoded category name is non-empty.
                tv_book_finish.setVisibility(View.INVISIBLE);
                String decode = Base64Utils.getFromBASE64(bookBean.getSc_name());
                if (!TextUtils.isEmpty(decode)) {
                    tv_book_finish.setVisibility(View.VISIBLE);
                    tv_book_finish.setText(decode);
                    // The empty listener makes the tag clickable, so a tap on it is taken by the
                    // tag rather than reaching the row's detail-page listener.
                    tv_book_finish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }));
                }
                // The rebate result is passed to setDuplTtsSTag together with the book id and the
                // read-aloud flag.
                boolean showRebateTag = ViewUtils.setRebateTag(tv_rebate, bookBean.getRebate(), context);
                ShapeLinearLayout sll_dupl_tts_s = helper.getView(R.id.sll_dupl_tts_s);
                AppCompatImageView img_dupl_tts_s = helper.getView(R.id.img_dupl_tts_s);
                String id = bookBean.getId();
                int duplS = bookBean.getDupl_tts_s();
                if (duplS == 1) {
                    duplTtsS = 1;
                }
                ViewUtils.setDuplTtsSTag(showRebateTag, sll_dupl_tts_s, img_dupl_tts_s, id, duplS);
                sll_dupl_tts_s.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //新朗读服务
                        IntoReadActivityManager.getInstance(context).newStartReadListener(bookBean, 1, title, new DuplTtsPlayListener() {
                            @Override
                            public void playListener() {
                                notifyDataSetChanged();
                            }

                            @Override
                            public void pauseListener() {
                                notifyDataSetChanged();
                            }

                            @Override
                            public void stopListener() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }));
            }
        };
        recyclerView2.setAdapter(quickAdapter);
    }

    /**
     * Opens the book city screen for the book's primary and secondary category ids; ids 3 and 7,
     * for example, give a url starting "c=3&s=7&o=1". NEW_TASK lets a non-Activity context start
     * it. Any exception is printed and swallowed, which also skips the logging call.
     */
    private void turnActivityUsePcid(final Context context, final BookBean bookBean, final int position) {
        try {
            Bundle bundle = new Bundle();
            String args = "c=" + bookBean.getPc_id() + "&s=" + bookBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(context, BookCityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", args);
            bundle.putString("preTitle",title);
            intent.putExtras(bundle);
            context.startActivity(intent);
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书库2_周点击", recommendBean.getIndex(), 1, bookBean.getId(), "", 5, bookBean.getPc_id(), bookBean.getSc_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
