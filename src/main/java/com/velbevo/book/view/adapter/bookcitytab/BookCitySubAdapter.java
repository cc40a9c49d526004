/*
 * Turns BookBean entries into book rows: decoded name, author, intro and category; rebate and
 * update tags; word count; and a count line labelled by the list title. Clicks open book details,
 * start reading or audio through IntoReadActivityManager, or open a tag list. The list title is
 * both an analytics key, copied once into mfluxTitle, and the label prefix. convert reassigns the
 * title field itself for known category names, so later rows, getUnit and tag clicks see the
 * rewritten value. Night colours use the cached nightMode, refreshed by setNightMode; playback
 * callbacks and changeBookPlayListener simply rebind every row.
 */
package com.velbevo.book.view.adapter.bookcitytab;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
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
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.CommonSimpleAdapter;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.util.List;

public class BookCitySubAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private long lastclick = 0;
    private long timems = 1000;
    /**
     * Label prefix for the count line; convert may overwrite it with a shared label on the first
     * bind.
     */
    String title;
    int index;
    /**
     * Passed to BookDetailActivity when a row is tapped.
     */
    private final String preTitle;
    /**
     * Keeps the title as given to the constructor, so analytics keys stay stable after title is
     * rewritten.
     */
    private String mfluxTitle;
    /**
     * Prefix of analytics keys and of the source passed to CommonListActivity, joined with "_".
     */
    private String source;
    private boolean nightMode;

    public BookCitySubAdapter(int layoutResId, List<BookBean> data, String title, int index, String preTitle, String source) {
        super(layoutResId, data);
        this.title = title;
        this.index = index;
        this.preTitle = preTitle;
        this.mfluxTitle = title;
        this.source = source;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }


    /**
     * The whole bind sits in one try, and an exception only prints a stack trace, leaving the row
     * partly bound; a null bean returns at once with the old content in place.
     */
    @Override
    protected void convert(BaseViewHolder holder, BookBean bookBean) {
        try {
            if (bookBean == null) {
                return;
            }
            LinearLayout itemView = holder.getView(R.id.item);
            RoundImageView iv_bookpic = holder.getView(R.id.iv_bookpic);
            TextView tv_bookname = holder.getView(R.id.tv_bookname);
            setTextColor_night_color_1(tv_bookname);
            TextView tv_book_finish = holder.getView(R.id.tv_book_finish);
            setTextColor_night_color_4(tv_book_finish);
            TextView textcover = holder.getView(R.id.tv_wirtername);
            setTextColor_night_color_3(textcover);
            TextView tv_bookcontent = holder.getView(R.id.tv_bookcontent);
            setTextColor_night_color_3(tv_bookcontent);
            TextView tv_update = holder.getView(R.id.tv_update);
            TextView tv_count = holder.getView(R.id.tv_count);
            setTextColor_night_color_3(tv_count);
            TextView tv_clicknum = holder.getView(R.id.tv_clicknum);
            setTextColor_night_color_3(tv_clicknum);
            TextView tv_rebate = holder.getView(R.id.tv_rebate);
            // The boolean result goes to setDuplTtsSTag, so the tag shown there depends on whether
            // the rebate tag was set.
            boolean isSetTv = ViewUtils.setRebateTag(tv_rebate, bookBean.getRebate(), mContext);

            ShapeLinearLayout sllDuplTtsS = holder.getView(R.id.sll_dupl_tts_s);
            AppCompatImageView imgDuplTtsS = holder.getView(R.id.img_dupl_tts_s);
            ViewUtils.setDuplTtsSTag(isSetTv, sllDuplTtsS, imgDuplTtsS, bookBean.getId(), bookBean.getDupl_tts_s());
            // HookDoubleClick wraps the tap. The play, pause and stop callbacks each rebind every
            // row, so every row's tag is redrawn for the new playback state.
            sllDuplTtsS.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, title, new DuplTtsPlayListener() {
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
            TextView linetv = holder.getView(R.id.linetv);
            // linetv is hidden on every bind.
            linetv.setVisibility(View.GONE);
            View line = holder.getView(R.id.view_line);
            setbackgroundColor_292929(line);

            ImageView img_okami = holder.getView(R.id.img_okami);
            String okami = bookBean.getOkami();
            String bookNamle = Base64Utils.getFromBASE64(bookBean.getName());
            tv_bookname.setText(bookNamle);
            //设置书籍、书名的完结和TT标志
            ViewUtils.textViewIsTtComplete(tv_bookname, bookNamle, img_okami, okami);
            GlideUtil.loadRoundImage(bookBean.getCover(), iv_bookpic);

            // INVISIBLE rather than GONE keeps the label's space in the layout when the decoded
            // sc_name is empty.
            tv_book_finish.setVisibility(View.INVISIBLE);
            String scName = Base64Utils.getFromBASE64(bookBean.getSc_name());
            if (!TextUtils.isEmpty(scName)) {
                tv_book_finish.setVisibility(View.VISIBLE);
                tv_book_finish.setText(scName);
            }
            String writer = Base64Utils.getFromBASE64(bookBean.getAuthor());
            // Author names longer than 7 characters are cut to their first 7, so a 10-character
            // name shows 7.
            if (!TextUtils.isEmpty(writer) && writer.length() > 7) {
                writer = writer.substring(0, 7);
            }
            textcover.setText(writer);

            float rebate = bookBean.getRebate();
            String endtime = bookBean.getEndtime();
            TextView tv_endtime = holder.getView(R.id.tv_endtime);
            ViewUtils.setRebateTag_endTime(tv_endtime, rebate, endtime, AppUtils.getContext());
            tv_bookcontent.setText(Base64Utils.getFromBASE64(bookBean.getIntro()));
            //最近更新时间
            String update = bookBean.getUpdate();
            // Needs an update value containing "-". The text after the last "-" becomes the
            // fallback number; a value ending in "-17" gives "17".
            if (!TextUtils.isEmpty(update) && update.contains("-")) {
                int last = bookBean.getUpdate().lastIndexOf("-");
                String update_intercept = bookBean.getUpdate().substring(last + 1, bookBean.getUpdate().length());
                //状态
                String status = null;
                // Days 0, 1 and 2 give text10754, 10755 and 10756 in color_ffa7a7; days 3 to 6
                // give text10757 in the normal colour; any other day count sets no status.
                int days = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());
                if (days == 0) {
                    status = AppUtils.getContext().getString(R.string.text10754);
                    tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                } else if (days == 1) {
                    status = AppUtils.getContext().getString(R.string.text10755);
                    tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                } else if (days == 2) {
                    status = AppUtils.getContext().getString(R.string.text10756);
                    tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                } else if (days >= 3 && days <= 6) {
                    status = AppUtils.getContext().getString(R.string.text10757);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                } else {
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                }
                tv_update.setVisibility(View.VISIBLE);
                // With no status, a finished book (finish == 1) shows R.string.end; otherwise the
                // suffix plus R.string.day, so 10 days with suffix "17" shows "17" followed by
                // that string.
                if (TextUtils.isEmpty(status) && bookBean.getFinish() == 1) {
                    status = mContext.getResources().getString(R.string.end);
                } else if (TextUtils.isEmpty(status)) {
                    if (AppUtils.isEnglish()) {
                        status = update_intercept + AppUtils.getContext().getString(R.string.day);
                    } else {
                        status = update_intercept + AppUtils.getContext().getString(R.string.day);
                    }
                }
                tv_update.setText(status);
                ViewUtils.autoHidingTextView(tv_update, status);

            } else {
                tv_update.setVisibility(View.GONE);
            }

            //字数
            tv_count.setText(StringUtils.sortnumNumNoAdd(bookBean.getCount() + "") + AppUtils.getContext().getString(R.string.word));

            //最新
            if ("最新".equals(title) || AppUtils.getContext().getString(R.string.newest_sort).equals(title) || "新书PK".equals(title) ||
                    "快捷方式".equals(title) || AppUtils.getContext().getString(R.string.text57).equals(title) || "总字数".equals(title)) {
                // Each listed category name, as a literal or a localised sort string, collapses to
                // text244. Because the field is reassigned, the first matching bind changes the
                // title for the rest of the adapter's life.
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //玄幻、仙侠、同人
            else if ("玄幻奇幻".equals(title) || AppUtils.getContext().getString(R.string.god_sort).equals(title) ||
                    "武侠仙侠".equals(title) || AppUtils.getContext().getString(R.string.kungfu_sort).equals(title) ||
                    "同人小说".equals(title) || AppUtils.getContext().getString(R.string.peop_sort).equals(title)) {
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //都市、校园
            else if ("都市言情".equals(title) || AppUtils.getContext().getString(R.string.city_sort).equals(title) ||
                    "青春校园".equals(title) || AppUtils.getContext().getString(R.string.school_sort).equals(title)) {
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //军事、科幻
            else if ("军事历史".equals(title) || AppUtils.getContext().getString(R.string.history_sort).equals(title) ||
                    "科幻网游".equals(title) || AppUtils.getContext().getString(R.string.science_sort).equals(title)) {
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //恐怖、轻小说
            else if ("恐怖灵异".equals(title) || AppUtils.getContext().getString(R.string.terror_sort).equals(title) ||
                    "轻小说".equals(title) || AppUtils.getContext().getString(R.string.light_sort).equals(title)) {
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //女生、短篇
            else if ("女生小说".equals(title) || AppUtils.getContext().getString(R.string.girl_sort).equals(title) ||
                    "短篇其他".equals(title) || AppUtils.getContext().getString(R.string.short_sort).equals(title)) {
                title = AppUtils.getContext().getString(R.string.text244);
            }
            //完本
            else if (AppUtils.getContext().getString(R.string.complete_book_choice).equals(title)) {
                // The complete-book list shows week_click as its label instead.
                title = AppUtils.getContext().getString(R.string.week_click);
            }
            long point = bookBean.getSortnum();

            // The label is title followed by the formatted sortnum.
            String sortNumCont = title + StringUtils.sortnumNumNoAdd(point + "");

            // Titles containing "收藏" show the line only when sortnum is above 0; every other title
            // shows it, even for 0.
            if (!TextUtils.isEmpty(title) && title.contains("收藏")) {//收藏数有数据再显示
                if (point > 0) {
                    tv_clicknum.setText(sortNumCont);
                    tv_clicknum.setVisibility(View.VISIBLE);
                } else {
                    tv_clicknum.setVisibility(View.GONE);
                }
            } else {//其他全部显示
                tv_clicknum.setText(sortNumCont);
                tv_clicknum.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Logs the tap under source plus "_" plus mfluxTitle with a 1-based
                        // position, then opens details; a thrown exception is printed so the tap
                        // cannot crash the list.
                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_" + mfluxTitle, "书籍详情", "书籍详情", 100, holder.getAdapterPosition() + 1, bookBean.getId(), "", 1, bookBean.getPc_id(), bookBean.getSc_id());

                        BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), "" + preTitle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

            img_okami.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }));
            tv_book_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            RecyclerView rvTags = holder.getView(R.id.tv_book_tags);
            // A new tag adapter, in mode 1, is built for every bind, since each book has its own
            // tag list.
            CommonSimpleAdapter Adapter = new CommonSimpleAdapter(bookBean.getTags(), mContext, 1);
            Adapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TagsBean tagsBean, int pos) {
                    String url = tagsBean.getUrl();
                    String k = tagsBean.getKey();
                    String value = tagsBean.getValue();
                    // This local title shadows the field, so the list source below names the field
                    // explicitly.
                    String title = Base64Utils.getFromBASE64(tagsBean.getName());
                    // The query is assembled by concatenation: url "u", key "a", value "5", pc 2
                    // and sc 3 give "u?k=a&tid=5&pc=2&sc=3".
                    CommonListActivity.startCommonListActivity(mContext, url + "?k=" + k + "&tid=" + value + "&pc=" + bookBean.getPc_id() + "&sc=" + bookBean.getSc_id(), title, "书库/" + title, source + "_" + BookCitySubAdapter.this.title, title);
                    // Tag taps are logged with type 4 and zero ids, where the row tap uses type 1
                    // with the book's ids.
                    SolvovexBookApplication.getInstance().fluxSolvovex(source + "_" + mfluxTitle, title, title, 100, holder.getAdapterPosition() + 1, "", "", 4, 0, 0);
                }
            });
            // The horizontal wrap-content manager is reset on each bind together with the new
            // adapter.
            rvTags.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvTags.setAdapter(Adapter);
            Adapter.notifyDataSetChanged();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns null or empty input unchanged. Otherwise it appends at most one unit: flower, reward
     * or month-ticket, checked in that order against the Chinese or localised keywords in title; a
     * title containing "月票" adds text2091.
     */
    public String getUnit(String result) {
        if (TextUtils.isEmpty(result)) {
            return result;
        }
        if (title.contains("鲜花") || title.contains(AppUtils.getContext().getString(R.string.bt_flowrs))) {
            result += AppUtils.getContext().getString(R.string.text2090);
        } else if (title.contains("打赏") || title.contains(AppUtils.getContext().getString(R.string.bt_reward))) {
            result += AppUtils.getContext().getString(R.string.text10198);
        } else if (title.contains("月票") || title.contains(AppUtils.getContext().getString(R.string.bt_month))) {
            result += AppUtils.getContext().getString(R.string.text2091);
        }
        return result;
    }

    /**
     * Re-reads the night setting and rebinds every row, so the colour helpers apply the new mode.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    /**
     * Book names use color_333333 by day and night_coloe_1 at night.
     */
    public void setTextColor_night_color_1(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, view);
    }

    /**
     * Secondary texts use color_666666 by day and night_coloe_3 at night.
     */
    public void setTextColor_night_color_3(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, view);
    }

    /**
     * The category label uses color_666666 by day and night_coloe_4 at night.
     */
    public void setTextColor_night_color_4(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, view);
    }

    /**
     * The divider uses color_80f5f5f5 by day and night_line_292929 at night.
     */
    public void setbackgroundColor_292929(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.night_line_292929, view);
    }

    /**
     * 播放状态变化时刷新列表
     */
    public void changeBookPlayListener() {
        // A full rebind makes convert call setDuplTtsSTag again for every visible row.
        notifyDataSetChanged();
    }
}
