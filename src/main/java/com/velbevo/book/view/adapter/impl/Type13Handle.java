/*
 * Binds one recommendation section to a recycled list row. The section has a header whose divider
 * and colors follow the skin theme, the build flavor and night mode, up to three radio-button tabs
 * that each hold their own book list, and up to three book rows for the selected tab. handlerData
 * fills the shared singleton's fields from the bean, then copies them into a fresh instance, so
 * the listeners set for this holder keep this item's lists and names after the singleton is
 * rebound to another item. setViewDate draws the rows and wires their clicks through turnActivity
 * or turnListeningActivity, which open a detail screen and send a tracking event. The event's
 * position number tells what was tapped: 1 for the header, 2 to 4 for tabs, 5 to 7 for rows. The
 * title given to setTitle is read when those events fire, as the prefix of every tracking label
 * and navigation path.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reaches this class through getInstance, so one object serves every section bound
 * with it. Per-item data therefore lives in the fields only until the next bind, which is why
 * handlerData hands listeners a copy.
 */
public class Type13Handle implements IDataHandle<RecommendBean> {

    /**
     * Set from outside through setTitle and never reset by binding. It forms the "精选_" tracking
     * prefix and the "title/..." path passed to detail and list screens.
     */
    private String title;
    /**
     * Section heading decoded from the bean's Base64 text on each bind. It is also used as the
     * tracking label and the list-screen title.
     */
    private String type_title;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static Type13Handle type23Handle = null;
    /**
     * Night mode flag read on each bind. Every color choice in setViewDate reads it.
     */
    private boolean nightMode;
    /**
     * Book lists of the first, second and third tab, in listentBooks order. Each is null when that
     * tab does not exist or its entry has no books.
     */
    List<BookBean> books1 = null;
    List<BookBean> books2 = null;
    List<BookBean> books3 = null;
    /**
     * Reused by the header click handler of whichever instance registered it. It is cleared and
     * refilled on each click, not rebuilt on bind.
     */
    ArrayList<RecommendBean> newRBeanList = null;
    private RecommendBean recommendBean = null;
    /**
     * Radio buttons of the holder last bound. A copy keeps the ones of its own holder, and the
     * click helpers read their checked state.
     */
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;

    /**
     * Decoded tab captions used in tracking labels, reset to null on each bind.
     */
    private String rb1Name;
    private String rb2Name;
    private String rb3Name;
    private Type13Handle() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked creation: the null test outside the lock skips locking once the instance
     * exists, and the test inside stops two threads that both saw null from creating two
     * instances.
     */
    public static Type13Handle getInstance() {
        if (type23Handle == null) {
            synchronized (Type13Handle.class) {
                if (type23Handle == null) {
                    type23Handle = new Type13Handle();
                }
            }
        }
        return type23Handle;
    }

    /**
     * Copies the state of the item being bound, so its listeners keep using that item's data.
     */
    private Type13Handle copyState() {
        // Fields are assigned by reference, not cloned, so the copy shares the singleton's lists
        // and RadioButton views. newRBeanList is left out, so the copy's own list stays null.
        Type13Handle copy = new Type13Handle();
        copy.title = title;
        copy.type_title = type_title;
        copy.nightMode = nightMode;
        copy.books1 = books1;
        copy.books2 = books2;
        copy.books3 = books3;
        copy.recommendBean = recommendBean;
        copy.rb1 = rb1;
        copy.rb2 = rb2;
        copy.rb3 = rb3;
        copy.rb1Name = rb1Name;
        copy.rb2Name = rb2Name;
        copy.rb3Name = rb3Name;
        return copy;
    }

    /**
     * Reads the bean's heading and up to three tab entries, styles the header, then lets the copy
     * draw the rows for whichever tab is checked and registers tab and header listeners that close
     * over that copy.
     */
    @Override
    public void handlerData(BaseViewHolder holder, final Context context, final RecommendBean recommendBean) {
        this.recommendBean = recommendBean;
        View lineView = holder.getView(R.id.tv_line_7);
        // A non-empty stored skin package path means a skin is active, and the skin's
        // "isShowChoiceDividingLine" string decides the divider. Without a skin, only the
        // JINGDIANHONG flavor hides it.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(lineView);
            } else {
                ViewUtils.invisible(lineView);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                // Invisible rather than gone, so the divider's space stays in the layout.
                ViewUtils.invisible(lineView);
            } else {
                ViewUtils.visible(lineView);
            }
        }
        TextView name_type_teiw = (TextView) holder.getView(R.id.name_type_teiw);
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        name_type_teiw.setText(type_title);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // This runs after the skin and flavor choice, so in night mode the divider is always gone,
        // whatever those settings chose.
        if (nightMode) {
            ViewUtils.gone(lineView);
        }
        NightModeResource.getInstance().setTextColor(nightMode ,R.color.common_text_color_2 ,R.color.night_coloe_1,name_type_teiw);
        NightModeResource.getInstance().setBackgroundResource(nightMode ,R.drawable.two_skin_shape_corner_solid_ffffff_5 ,R.drawable.shape_1c1c1c_5,linearLayout);

        LinearLayout linear_type13 = (LinearLayout) holder.getView(R.id.linear_type13);
        final List<RecommendBean> listentBooks = recommendBean.getListentBooks();
        // With no tab entries, the whole tab block is hidden and the method returns before tab
        // texts, rows or any tab, row or header listener are touched on this pass.
        if (listentBooks == null || listentBooks.isEmpty()) {
            linear_type13.setVisibility(View.GONE);
            return;
        }
        linear_type13.setVisibility(View.VISIBLE);
        rb1 = holder.getView(R.id.type_text_tab_1);
        rb2 = holder.getView(R.id.type_text_tab_2);
        rb3 = holder.getView(R.id.type_text_tab_3);
        // Needed because the instance is shared: without this reset, a section with two tabs bound
        // after one with three would keep the earlier item's third list and name.
        books1 = books2 = books3 = null;
        rb1Name = rb2Name = rb3Name = null;
        rb1.setText("");
        rb2.setText("");
        rb3.setText("");
        // Only indices 0 to 2 are used. With four entries the fourth is ignored. With two, the
        // third tab keeps its empty text and books3 stays null.
        for (int i = 0; i < listentBooks.size(); i++) {
            RecommendBean recommendBeans = listentBooks.get(i);
            String rb_text = Base64Utils.getFromBASE64(recommendBeans.getText());
            List<BookBean> releasebooks = recommendBeans.getBooks();
            if (i == 0) {
                rb1Name = rb_text;
                rb1.setText(rb_text);
                books1 = releasebooks;
            } else if (i == 1) {
                rb2Name = rb_text;
                rb2.setText(rb_text);
                books2 = releasebooks;
            } else if (i == 2) {
                rb3Name = rb_text;
                rb3.setText(rb_text);
                books3 = releasebooks;
            }
        }
        // The recycled buttons keep whatever tab was checked before, and that decides which list
        // is drawn. If neither the second nor the third is checked, the first list is shown, even
        // when no button is checked.
        boolean isOne = rb1.isChecked();
        boolean isTow = rb2.isChecked();
        boolean isThree = rb3.isChecked();
        // The snapshot is taken only after the tab fields are filled, so the copy holds this
        // item's lists and names.
        final Type13Handle block = copyState();
        if (isTow) {
            block.setViewDate(holder, context, block.books2);
        } else if (isThree) {
            block.setViewDate(holder, context, block.books3);
        } else {
            block.setViewDate(holder, context, block.books1);
        }
        RadioGroup type_text_tab = (RadioGroup) holder.getView(R.id.type_text_tab);
        // RadioGroup keeps a single checked-change listener, so this replaces the one from the
        // holder's previous bind. Tabs report positions 2, 3 and 4 with their own decoded names.
        type_text_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.type_text_tab_1:
                        block.setViewDate(holder, context, block.books1);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, block.type_title, block.rb1Name, recommendBean.getIndex(), 2
                                , "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_tab_2:
                        block.setViewDate(holder, context, block.books2);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, block.type_title, block.rb2Name, recommendBean.getIndex(), 3, "", "", 0, 0, 0);
                        break;
                    case R.id.type_text_tab_3:
                        block.setViewDate(holder, context, block.books3);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, block.type_title, block.rb3Name, recommendBean.getIndex(), 4, "", "", 0, 0, 0);
                        break;
                }
            }
        });
        // The header's "更多" tap opens the common list screen for the section URL, with code 7, and
        // reports tracking position 1.
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newRBeanList == null) {
                    newRBeanList = new ArrayList<>();
                }
                // Clearing is required because the list outlives each click. Without it, repeated
                // taps would append the same tab entries again.
                newRBeanList.clear();
                if (listentBooks != null && !listentBooks.isEmpty()) {
                    for (int i = 0; i < listentBooks.size(); i++) {
                        // Each tab is copied as a new bean carrying only text, URL and infoType,
                        // not its book list.
                        RecommendBean newRBean = new RecommendBean();
                        newRBean.setText(listentBooks.get(i).getText());
                        newRBean.setUrl(listentBooks.get(i).getUrl());
                        newRBean.setInfoType(listentBooks.get(i).getInfoType());
                        newRBeanList.add(newRBean);
                    }
                }
                // The tab list is passed only when there are at least three entries. With two
                // entries, null goes to the list screen even though newRBeanList holds two beans.
                if (listentBooks != null && listentBooks.size() >= 3) {
                    CommonListActivity.startCommonListActivity(context
                            , recommendBean.getUrl(), block.type_title
                            , 7, newRBeanList, title + "/" + block.type_title, "精选_" + title,block.type_title);
                } else {
                    CommonListActivity.startCommonListActivity(context
                            , recommendBean.getUrl(), block.type_title
                            , 7, null, title + "/" + block.type_title, "精选_" + title,block.type_title);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, block.type_title, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Draws the first three books of one tab's list into the fixed rows and wires their taps. It
     * runs on the copy, so the click helpers read the copy's buttons, names and bean.
     */
    private void setViewDate(BaseViewHolder holder, final Context context, final List<BookBean> booklist) {
        // An empty or null list hides all three rows and returns before any listener is set, so
        // listeners from an earlier draw stay attached to the hidden rows.
        if (booklist == null || booklist.isEmpty()) {
            holder.getView(R.id.shu_linear1).setVisibility(View.GONE);
            holder.getView(R.id.shu_linear2).setVisibility(View.GONE);
            holder.getView(R.id.shu_linear3).setVisibility(View.GONE);
            return;
        }
        // Captured once and tested in every handler, so a tap on a row whose book is missing does
        // nothing instead of indexing past the end. For example, with size 2 the third row's
        // handler skips get(2).
        final int size = booklist.size();
        // Row taps go to turnActivity, which picks album or book detail by infoType. The 1-based
        // row number becomes the tracking position.
        holder.getView(R.id.shu_linear1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 1) {
                    BookBean bookBean = booklist.get(0);
                    turnActivity(context, bookBean, 1);
                }
            }
        }));
        holder.getView(R.id.shu_linear2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 2) {
                    BookBean bookBean = booklist.get(1);
                    turnActivity(context, bookBean, 2);
                }
            }
        }));
        holder.getView(R.id.shu_linear3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 3) {
                    BookBean bookBean = booklist.get(2);
                    turnActivity(context, bookBean, 3);
                }
            }
        }));
        final ImageView img_listen1 = (ImageView) holder.getView(R.id.img_listen_1);
        final ImageView img_listen2 = (ImageView) holder.getView(R.id.img_listen_2);
        final ImageView img_listen3 = (ImageView) holder.getView(R.id.img_listen_3);
        // Listen-button taps always open album detail through turnListeningActivity.
        img_listen1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 1) {
                    BookBean bookBean = booklist.get(0);
                    turnListeningActivity(context, bookBean, 1);
                }
            }
        }));
        img_listen2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 2) {
                    BookBean bookBean = booklist.get(1);
                    turnListeningActivity(context, bookBean, 2);
                }
            }
        }));
        img_listen3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size >= 3) {
                    BookBean bookBean = booklist.get(2);
                    turnListeningActivity(context, bookBean, 3);
                }
            }
        }));
        // For each present row: show it, load the rounded cover, set the decoded name and author,
        // the intro from StringUtils.getIntro_int with 30, the formatted sortnum and the episode
        // count with the "集" suffix, then apply day or night colors.
        if (size >= 1) {
            BookBean bookBean = booklist.get(0);
            holder.getView(R.id.shu_linear1).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean.getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover1));
            final TextView shu_tv_author1 = (TextView) holder.getView(R.id.shu_tv_name1);
            shu_tv_author1.setText(Base64Utils.getFromBASE64(bookBean.getName()));
            final TextView name = (TextView) holder.getView(R.id.shu_tv_author1);
            name.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
            final TextView intro = (TextView) holder.getView(R.id.shu_tv_intro1);
            intro.setText(StringUtils.getIntro_int(bookBean.getIntro(), 30));
            final TextView sortnum = (TextView) holder.getView(R.id.shu_tv_sortnum1);
            sortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum()));
            final TextView ncount = (TextView) holder.getView(R.id.shu_tv_ncount1);
            ncount.setText(bookBean.getNcount() + "集");

            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_333333  ,R.color.night_coloe_1,shu_tv_author1);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_444444  ,R.color.night_coloe_3,name);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_666666  ,R.color.night_coloe_3,intro);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_a3a3a3  ,R.color.night_coloe_4,sortnum,ncount);

            // Only infoType 1 items get a listen button. The pause icon appears when the player
            // reports playing and its bookId equals this book's id. The check is made at bind
            // time, so the icon only changes when the row is drawn again.
            if (bookBean.getInfoType() == 1) {
                //判断是否正在播放
                if (SolvovexPlayerService.isPlayingState() && SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    img_listen1.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    img_listen1.setImageResource(R.mipmap.bookmark_playing);
                }
                img_listen1.setVisibility(View.VISIBLE);
            } else {
                img_listen1.setVisibility(View.GONE);
            }

            //返利
            ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_01), bookBean.getRebate(), context);
        } else {
            // Hidden when the list has no first book, so a recycled row from a longer list does
            // not keep showing.
            holder.getView(R.id.shu_linear1).setVisibility(View.GONE);
        }
        // Same filling as the first row, for index 1.
        if (size >= 2) {
            BookBean bookBean = booklist.get(1);
            holder.getView(R.id.shu_linear2).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean.getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover2));
            final TextView shu_tv_author2 = (TextView) holder.getView(R.id.shu_tv_name2);
            shu_tv_author2.setText(Base64Utils.getFromBASE64(bookBean.getName()));
            final TextView name = (TextView) holder.getView(R.id.shu_tv_author2);
            name.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
            final TextView intro = (TextView) holder.getView(R.id.shu_tv_intro2);
            intro.setText(StringUtils.getIntro_int(bookBean.getIntro(), 30));
            final TextView sortnum = (TextView) holder.getView(R.id.shu_tv_sortnum2);
            sortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum()));
            final TextView ncount = (TextView) holder.getView(R.id.shu_tv_ncount2);
            ncount.setText(bookBean.getNcount() + "集");

            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_333333  ,R.color.night_coloe_1,shu_tv_author2);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_444444  ,R.color.night_coloe_3,name);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_666666  ,R.color.night_coloe_3,intro);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_a3a3a3  ,R.color.night_coloe_4,sortnum,ncount);
            if (bookBean.getInfoType() == 1) {
                //判断是否正在播放
                if (SolvovexPlayerService.isPlayingState() && SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    img_listen2.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    img_listen2.setImageResource(R.mipmap.bookmark_playing);
                }
                img_listen2.setVisibility(View.VISIBLE);
            } else {
                img_listen2.setVisibility(View.GONE);
            }
            //返利
            ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_02), bookBean.getRebate(), context);

        } else {
            // Hidden whenever the list has fewer than two books.
            holder.getView(R.id.shu_linear2).setVisibility(View.GONE);
        }
        // Same filling as the first row, for index 2.
        if (size >= 3) {
            BookBean bookBean = booklist.get(2);
            holder.getView(R.id.shu_linear3).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean.getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover3));
            final TextView shu_tv_author3 = (TextView) holder.getView(R.id.shu_tv_name3);
            shu_tv_author3.setText(Base64Utils.getFromBASE64(bookBean.getName()));
            final TextView name = (TextView) holder.getView(R.id.shu_tv_author3);
            name.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
            final TextView intro = (TextView) holder.getView(R.id.shu_tv_intro3);
            intro.setText(StringUtils.getIntro_int(bookBean.getIntro(), 30));
            final TextView sortnum = (TextView) holder.getView(R.id.shu_tv_sortnum3);
            sortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum()));
            final TextView ncount = (TextView) holder.getView(R.id.shu_tv_ncount3);
            ncount.setText(bookBean.getNcount() + "集");

            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_333333  ,R.color.night_coloe_1,shu_tv_author3);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_444444  ,R.color.night_coloe_3,name);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_666666  ,R.color.night_coloe_3,intro);
            NightModeResource.getInstance().setTextColor(nightMode ,R.color.color_a3a3a3  ,R.color.night_coloe_4,sortnum,ncount);
            if (bookBean.getInfoType() == 1) {
                //判断是否正在播放
                if (SolvovexPlayerService.isPlayingState() && SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    img_listen3.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    img_listen3.setImageResource(R.mipmap.bookmark_playing);
                }
                img_listen3.setVisibility(View.VISIBLE);
            } else {
                img_listen3.setVisibility(View.GONE);
            }
            //返利
            ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_03), bookBean.getRebate(), context);
        } else {
            // Hidden whenever the list has fewer than three books.
            holder.getView(R.id.shu_linear3).setVisibility(View.GONE);
        }
    }

    /**
     * Opens album detail for the book and reports "专辑详情" with type code 2. The position is index +
     * 4, so the listen button on row 3 reports 7.
     */
    private void turnListeningActivity(Context context, BookBean bookBean, int index) {
        String rb_name = null;
        try {
            // The tab name comes from the buttons' checked state at click time. If neither of the
            // first two is checked, the third name is used, and string concatenation then writes a
            // null name as "null". Any exception is printed and leaves rb_name null.
            if(rb1.isChecked()){
                rb_name = rb1Name;
            }else if(rb2.isChecked()){
                rb_name = rb2Name;
            }else {
                rb_name = rb3Name;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // The book name and cover are passed as stored, without the Base64 decoding used for the
        // row text.
        AlbumDetailActivity.startAlbumDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/专辑详情");
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,  type_title +"_"+rb_name,  "专辑详情", recommendBean.getIndex(), index + 4, bookBean.getId(), "", 2, 0, 0);
    }

    /**
     * Handles a row tap, reading the tab name the same way as turnListeningActivity.
     */
    private void turnActivity(Context context, BookBean bookBean, int index) {
        String rb_name = null;
        try {
            if(rb1.isChecked()){
                rb_name = rb1Name;
            }else if(rb2.isChecked()){
                rb_name = rb2Name;
            }else {
                rb_name = rb3Name;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // infoType 1 opens album detail with type code 2. Anything else opens book detail with
        // type code 1. For example, a plain book in row 2 reports "书籍详情" with position 6.
        if (bookBean.getInfoType() == 1) {
            AlbumDetailActivity.startAlbumDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/专辑详情");
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title +"_"+rb_name , "专辑详情", recommendBean.getIndex(), index + 4, bookBean.getId(), "", 2, 0, 0);
        } else {
            BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), title+"");
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title +"_"+rb_name , "书籍详情", recommendBean.getIndex(), index + 4, bookBean.getId(), "", 1, 0, 0);
        }
    }
}
