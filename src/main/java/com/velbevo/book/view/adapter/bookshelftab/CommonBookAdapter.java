/*
 * Binds each BookBean into one list row: it decodes the Base64 text fields, highlights search
 * keywords, and shows the update age, word count, click count, discount and dubbing tags, and an
 * optional add-to-shelf button. Constructor flags and setters choose how the row looks.
 * setNightMode and setBookMarkId change shared state and then rebind every row. setBookMarkId
 * hands over the ID list that convert reads and insertBook appends to. Clicks open the detail
 * page, start reading, or add the book to the shelf, and each reports traffic through the
 * application's flux call with the row position offset by channelSubIndex.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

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
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.List;

public class CommonBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private String title;//模块名称标题
    private boolean isBaoYue = false;
    private boolean goneSpace = false;//底部是否隐藏空间
    /**
     * When true, convert highlights keywords in name, alias, author and intro, hides view_3 and
     * shows the dashed shape view instead.
     */
    boolean isSearchActivity = false;
    private boolean isRebate = false;
    /**
     * Split into keywords by StringUtils.stringToList; when empty, highlighting is skipped even in
     * search mode.
     */
    private String searchKeyFlag = "";
    private String sourceSub;//来源模块 2级分类 用于流量
    private int sourceSubIndex;//来源模块 2级分类排序 用于流量
    /**
     * Added to the adapter position in every traffic report, e.g. row 2 with channelSubIndex 10 is
     * reported as 12.
     */
    private int channelSubIndex;//频道下推荐排序 用于流量
    /**
     * Snapshot read at construction; it changes only through setNightMode, so a mode switch is not
     * seen until that is called.
     */
    private boolean nightMode;//夜间模式
    /**
     * Set to 1 once any bound book has dupl_tts_s == 1 and never reset, so changeBookPlayListener
     * refreshes from then on.
     */
    private int duplTtsS = 0;//改变小说配音
    /**
     * Held by reference from setBookMarkId; insertBook adds to this same list, so the caller's
     * list grows too.
     */
    private List<String> markBookIds;//本地书架的推荐数据对应的ID
    private boolean isShelf;//判断当前是不是书架页面类型
    /**
     * One decimal place for word counts, e.g. 12345 words in Chinese mode gives 12345 / 10000 =
     * 1.2345, shown as "1.2".
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    /**
     * General-purpose constructor: not in search mode and isBaoYue false; the night mode flag is
     * read once here.
     */
    public CommonBookAdapter(int layoutResId, List<BookBean> data, String title, boolean goneSpace, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        super(layoutResId, data);
        this.title = title;
        this.goneSpace = goneSpace;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = false;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    //包月
    public CommonBookAdapter(int layoutResId, List<BookBean> data, String title, boolean goneSpace, String sourceSub, int sourceSubIndex, int channelSubIndex, boolean isBoaYue) {
        super(layoutResId, data);
        this.title = title;
        this.goneSpace = goneSpace;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = isBoaYue;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }


    //搜索   兼容    关键字 高亮
    public CommonBookAdapter(int layoutResId, List<BookBean> data, boolean isSearchActivity, String title, boolean goneSpace, String searchKeyFlag, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        // Search constructor: only this one sets isSearchActivity and the initial keyword string.
        super(layoutResId, data);
        this.isSearchActivity = isSearchActivity;
        this.title = title;
        this.goneSpace = goneSpace;
        this.searchKeyFlag = searchKeyFlag;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = false;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Returns this so it can be chained right after a constructor.
     */
    public CommonBookAdapter setIsRebate(boolean rebate) {
        this.isRebate = rebate;
        return this;
    }

    /**
     * Does not notify the adapter; the new keywords appear only when rows are bound again.
     */
    public void setSearchKeyFlag(String searchKeyFlag) {
        this.searchKeyFlag = searchKeyFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookBean book) {
        // Negative view types and null books return early, leaving the recycled holder as it was.
        int pos = helper.getItemViewType();
        // Captured as final so the click listeners below report the position the row had when it
        // was bound.
        final int position = helper.getPosition();
        if (pos < 0) return;
        if (book == null) return;
        View view1 = helper.getView(R.id.view_1);
        View view2 = helper.getView(R.id.view_2);
        View view3 = helper.getView(R.id.view_3);
        View view4 = helper.getView(R.id.view_4);
        View vShapeView = helper.getView(R.id.view_desh_shape);

        LinearLayout lineatAlias = helper.getView(R.id.lineat_alias);
        TextView tv_alias = helper.getView(R.id.tv_alias);
        TextView tv_bm = helper.getView(R.id.tv_bm);
        setTextColor_night_color_3( tv_alias);
        setTextColor_night_color_3( tv_bm);
        // goneSpace picks between the bottom spacer view_4 and the divider group view_1..view_3;
        // search mode then overrides view_3.
        if (goneSpace) {
            visible(view4);
            gone(view1, view2, view3);
        } else {
            gone(view4);
            visible(view1, view2, view3);
        }
        if (isSearchActivity) {
            gone(view3);
            visible(vShapeView);
        }
        setbackgroundColor_292929(view3);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, vShapeView);
        // Titles equal to the two literals or to R.string.text14 keep only view_3 as a divider
        // between items; with 5 items, position 4 gives 4 + 1 == 5, so the last row has none. The
        // try block catches failures from the string lookup.
        try {
            //隐藏分割线 包月  畅读卡    书架推荐等 最后一个item的的下划线
            if ("包月".equals(title) || "畅读卡".equals(title) || AppUtils.getContext().getString(R.string.text14).equals(title)) {
                gone(view1, view2, view4);
                if (position + 1 == getData().size()) {
                    gone(view3);
                } else {
                    visible(view3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout item = helper.getView(R.id.item);
        RoundImageView iv_bookpic = (RoundImageView) helper.getView(R.id.iv_bookpic);
        TextView tv_bookname = (TextView) helper.getView(R.id.tv_bookname);
        setTextColor_night_color_1(tv_bookname);
        TextView tvFinish = (TextView) helper.getView(R.id.tv_book_finish);
        setTextColor_night_color_4( tvFinish);
        TextView tv_wirtername = (TextView) helper.getView(R.id.tv_wirtername);
        setTextColor_night_color_3( tv_wirtername);
        TextView tv_bookcontent = (TextView) helper.getView(R.id.tv_bookcontent);
        setTextColor_night_color_3( tv_bookcontent);
        TextView tv_update = (TextView) helper.getView(R.id.tv_update);
        TextView tv_count = (TextView) helper.getView(R.id.tv_count);
        setTextColor_night_color_3( tv_count);
        TextView tv_rebate_top = (TextView) helper.getView(R.id.tv_rebate_top);
        ImageView img_okami = (ImageView) helper.getView(R.id.img_okami);
        String okami = book.getOkami();

        TextView tv_shu_clicknum = (TextView) helper.getView(R.id.tv_shu_clicknum);
        TextView tv_clicknum = (TextView) helper.getView(R.id.tv_clicknum);
        setTextColor_night_color_3( tv_clicknum);
        GlideUtil.loadRoundImage(book.getCover(), iv_bookpic);
        String name = Base64Utils.getFromBASE64(book.getName());
        // addChild wraps each keyword found in the text in HTML, and fromHtml renders that markup
        // into styled text for the TextView.
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            List<String> stringToList = StringUtils.stringToList(searchKeyFlag);
            StringBuffer sbufIntro = new StringBuffer();
            sbufIntro = StringUtils.addChild(name, stringToList, sbufIntro);
            CharSequence charText = StringUtils.fromHtml(sbufIntro.toString());
            tv_bookname.setText(charText);
        } else {
            tv_bookname.setText(name);
        }
        ViewUtils.textViewIsTtComplete(tv_bookname, name, img_okami, okami);
        //别名
        String aliasName = Base64Utils.getFromBASE64(book.getAliasname());
        CharSequence aliasText;
        // The alias row appears only in search mode with keywords and a non-empty decoded alias;
        // an empty addChild result also hides it.
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag) && !TextUtils.isEmpty(aliasName)) {
            List<String> stringToList = StringUtils.stringToList(searchKeyFlag);
            StringBuffer sbufIntro = new StringBuffer();
            sbufIntro = StringUtils.addChild(aliasName, stringToList, sbufIntro);
            aliasText = sbufIntro.toString();
            if (TextUtils.isEmpty(aliasText)) {
                gone(lineatAlias);
            } else {
                aliasText = StringUtils.fromHtml(sbufIntro.toString());
                tv_alias.setText(aliasText);
                visible(lineatAlias);
            }
        } else {
            gone(lineatAlias);
        }
        int finish = book.getFinish();
        // INVISIBLE keeps the tag's space in the layout; it becomes visible only when the decoded
        // sc_name is non-empty.
        tvFinish.setVisibility(View.INVISIBLE);
        String sc_name = Base64Utils.getFromBASE64(book.getSc_name());
        if (!TextUtils.isEmpty(sc_name)) {
            tvFinish.setVisibility(View.VISIBLE);
            tvFinish.setText(sc_name);
            tvFinish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));
        }


        String author = Base64Utils.getFromBASE64(book.getAuthor());
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            List<String> stringToList = StringUtils.stringToList(searchKeyFlag);
            StringBuffer sbufIntro = new StringBuffer();
            sbufIntro = StringUtils.addChild(author, stringToList, sbufIntro);
            CharSequence charTextx = StringUtils.fromHtml(sbufIntro.toString());
            tv_wirtername.setText(charTextx);
        } else {
            tv_wirtername.setText(author);
        }
        //折扣时间
        ViewUtils.setRebateTag_endTime((TextView) helper.getView(R.id.tv_endtime), book.getRebate(), book.getEndtime(), AppUtils.getContext());
        String intro = Base64Utils.getFromBASE64(book.getIntro());
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            List<String> stringToList = StringUtils.stringToList(searchKeyFlag);
            StringBuffer sbufIntro = new StringBuffer();
            sbufIntro = StringUtils.addChild(intro, stringToList, sbufIntro);
            CharSequence charText = StringUtils.fromHtml(sbufIntro.toString());
            tv_bookcontent.setText(charText);
        } else {
            tv_bookcontent.setText(intro);
        }
        //根据更新的最新章节时间判断 更新几天
        String timeDiff = book.getUpdate();
        String num = "";
        if (!TextUtils.isEmpty(timeDiff) && timeDiff.contains("-")) {
            int index = book.getUpdate().lastIndexOf("-");
            num = book.getUpdate().substring(index + 1, book.getUpdate().length());
            int daySize = TimeDifferenceUtil.timeDifference_day(book.getUpdate());
            tv_update.setVisibility(View.VISIBLE);
            String updateDay = null;
            // Ages 0, 1 and 2 days each get their own string and the highlight color; 3 to 6 days
            // share one string in the normal color; any other value leaves updateDay null and
            // falls through to the end-status or "num + day" text below.
            if (daySize == 0) {
                updateDay = AppUtils.getContext().getString(R.string.text10754);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (daySize == 1) {
                updateDay = AppUtils.getContext().getString(R.string.text10755);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (daySize == 2) {
                updateDay = AppUtils.getContext().getString(R.string.text10756);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (daySize >= 3 && daySize <= 6) {
                updateDay = AppUtils.getContext().getString(R.string.text10757);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888,  R.color.night_coloe_3, tv_update);
            } else {
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888,  R.color.night_coloe_3, tv_update);
            }
            // A finished book (finish == 1) with no recent-update label shows the end string;
            // otherwise the label is num followed by the day suffix, so it shows the last segment
            // of the update value, not daySize.
            if (TextUtils.isEmpty(updateDay) && finish == 1) {
                updateDay = mContext.getResources().getString(R.string.end);
            } else if (TextUtils.isEmpty(updateDay)) {
                updateDay = num + AppUtils.getContext().getString(R.string.day);
                if (AppUtils.isEnglish()) {
                    updateDay = num + AppUtils.getContext().getString(R.string.day);
                }
            }
            tv_update.setText(updateDay);
            visible(tv_update);
        }  else {
            gone(tv_update);
        }
        //字数
        if (AppUtils.isEnglish()) {
            if (book.getCount() > 999) {
                double size = (double) book.getCount() / 1000;
                String count = df.format(size);
                tv_count.setText(count + " K Words");
            } else {
                tv_count.setText(book.getCount() + AppUtils.getContext().getString(R.string.word));
            }
        } else {
            if (book.getCount() > 9999) {
                double size = (double) book.getCount() / 10000;
                String count = df.format(size);
                tv_count.setText(count + AppUtils.getContext().getString(R.string.myriad_word));
            } else {
                tv_count.setText(book.getCount() + AppUtils.getContext().getString(R.string.word));
            }
        }

        tv_clicknum.setVisibility(View.VISIBLE);
        // The sort number is formatted as text; an empty result falls back to "0".
        String clicknum = StringUtils.sortnumNumNoAdd(book.getSortnum() + "");
        tv_clicknum.setText(TextUtils.isEmpty(clicknum) ? "0" : clicknum);
        // Opens the detail page with the module title as its source, then reports the click as
        // action type 1.
        item.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startBookDetailActivity(mContext, book.getId(), book.getHome_page(), "" + title);
                SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书籍详情", sourceSubIndex, position + channelSubIndex, book.getId(), "", 1, 0, 0);
            }
        }));
        // The boolean says whether the discount tag was shown, and setDuplTtsSTag uses it to lay
        // out the dubbing tag.
        boolean isShowView = ViewUtils.setRebateTag(tv_rebate_top, book.getRebate(), mContext);
        ShapeLinearLayout slShapeView = (ShapeLinearLayout) helper.getView(R.id.sll_dupl_tts_s);
        AppCompatImageView imgDuplTtsS = (AppCompatImageView) helper.getView(R.id.img_dupl_tts_s);
        String bookId = book.getId();
        int dupl_tts_s = book.getDupl_tts_s();
        if (dupl_tts_s == 1)
            duplTtsS = 1;
        ViewUtils.setDuplTtsSTag(isShowView, slShapeView, imgDuplTtsS, bookId, dupl_tts_s);
        slShapeView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every play, pause and stop callback rebinds all rows, so each row's dubbing tag
                // is redrawn from the new state.
                IntoReadActivityManager.getInstance(mContext).newStartReadListener(book, 1, title, new DuplTtsPlayListener() {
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
        // Holders are recycled, so the click count views are made visible again before the shelf
        // and hot branches below hide them for this row; tv_update keeps the state set above.
        visible(tv_shu_clicknum, tv_clicknum);
        // Shelf mode replaces the counts and update label with an add button whose style depends
        // on whether the book's ID is already in markBookIds.
        if (isShelf) {
            View cl_shelf_layout = helper.getView(R.id.view_add_shelf);
            LinearLayout insertLinear = (LinearLayout) helper.getView(R.id.insert_linear);
            TextView tv_jrsj = (TextView) helper.getView(R.id.tv_jrsj);
            gone(tv_shu_clicknum, tv_clicknum, tv_update);
            //设置数据状态
            if (markBookIds != null && !markBookIds.isEmpty() && markBookIds.contains(book.getId())) {
                insertLinear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_cdcdcd_9));
                tv_jrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_jrsj.setText(AppUtils.getContext().getString(R.string.text10572));
            } else {
                insertLinear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_ff5151_00000000_20));
                tv_jrsj.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                tv_jrsj.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf_symbol));
            }
            visible(cl_shelf_layout, insertLinear);
            insertLinear.setOnClickListener(new HookDoubleClick(v -> {
                insertBook(book, null, position);
            }));
        } else {
            // Outside shelf mode, hot == 1 shows the tv_num_one badge in place of the counts and
            // the update label; the visible call above restores the counts for rows that are not
            // hot.
            TextView tvNumOne = helper.getView(R.id.tv_num_one);
            if (book.getHot() == 1) {
                gone(tv_shu_clicknum, tv_clicknum, tv_update);
                visible(tvNumOne);
            } else {
                gone(tvNumOne);
            }
        }
    }

    /**
     * 插入数据到书架
     */
    private void insertBook(final BookBean book, BookMarkModel bookmark, final int pos) {
        // A book whose ID is already in markBookIds is skipped. When markBookIds is null, there is
        // no duplicate check and the ID is not recorded.
        String id = book.getId();
        if (markBookIds != null && markBookIds.contains(id))
            return;
        if (markBookIds != null)
            markBookIds.add(id);
        // Stores the book with 0 and the passed bookmark; convert always passes null for the
        // bookmark.
        LitepaldbUtils.getInstance().insertBookMark(book, 0, bookmark);
        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1797));
        // Rebinding this row makes convert find the new ID in markBookIds, so the button switches
        // to the added style.
        notifyItemChanged(pos);
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "加入书架", sourceSubIndex, pos + channelSubIndex, book.getId(), "", 5, book.getPc_id(), book.getSc_id());
    }

    /**
     * Opens BookCityActivity for the book's pc_id and sc_id, with the decoded pc_name as the page
     * title and the module title as preTitle, then reports action type 5. Any exception is printed
     * and the navigation is dropped.
     */
    private void turnActivityUsePcid(Context context, BookBean book, final int pos) {
        try {
            Bundle bundle = new Bundle();
            // Query string built from the two category IDs, with fixed values for the other
            // parameters and an empty k.
            String url = "c=" + book.getPc_id() + "&s=" + book.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(context, BookCityActivity.class);
            // NEW_TASK lets startActivity work when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(book.getPc_name()));
            bundle.putString("url", url);
            bundle.putString("preTitle", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
            SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书库2_周点击", sourceSubIndex, pos + channelSubIndex, book.getId(), "", 5, book.getPc_id(), book.getSc_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏view也可以隐藏多个view
     */
    protected void gone(final View... views) {
        // Null arrays and null entries are skipped, so views missing from a layout can be passed
        // without a check.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示view也可以显示多个view
     */
    protected void visible(final View... views) {
        // Same null handling as gone, but sets each view to VISIBLE.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 切换到夜间模式
     **/
    public void setNightMode() {
        // Re-reads the global night setting and rebinds every row, because convert reads nightMode
        // on every bind.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    /**
     * 修改包点发生改变的listener监听
     **/
    public void changeBookPlayListener() {
        // Refreshes only after some bound book had dupl_tts_s == 1; until then it does nothing.
        if (duplTtsS == 1) {
            notifyDataSetChanged();
        }
    }


    /**
     * 监听书架数据改变,
     **/
    public void setBookMarkId(List<String> ids, boolean isShelf) {
        // Keeps the caller's list, not a copy, and rebinds all rows so the shelf buttons and the
        // hidden counts match the new state.
        markBookIds = ids;
        this.isShelf = isShelf;
        notifyDataSetChanged();
    }


    /**
     * The body here leaves the view unchanged; convert calls these hooks for its text views, so a
     * subclass can override them to apply colors.
     */
    public void setTextColor_night_color_1(TextView textView) {
    }

    public void setTextColor_night_color_3(TextView textView) {
    }

    public void setTextColor_night_color_4(TextView textView) {
    }

    public void setbackgroundColor_292929(View view) {
    }
}
