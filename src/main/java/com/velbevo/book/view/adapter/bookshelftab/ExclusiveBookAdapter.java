/*
 * Fills each BookBean row of a book list with its cover, its Base64-decoded name, author and
 * intro, word count, sort number, update label, rebate and TTS tags, sub-category and a nested
 * horizontal tag list. Text and divider colors follow a night-mode flag. The flag is read from
 * ReadSettingManager in the constructor and re-read by setNightMode, which rebinds every row.
 * Tapping the row opens book detail, tapping a tag opens a filtered list, and tapping the TTS tag
 * starts listening, with playback callbacks that rebind the whole list. The row tap and the tag
 * tap each report an event to the application before they navigate.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.text.DecimalFormat;
import java.util.List;

public class ExclusiveBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    /**
     * Formats counts above 9999 in ten-thousands with one decimal place: 123456 words gives
     * 12.3456, shown as "12.3" followed by the myriad_word string.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Holds the position of the holder most recently passed to convert, and is overwritten on each
     * bind.
     */
    private int adapterPosition = 0;

    /**
     * Cached night-mode flag used by every color helper below; it changes only in the constructor
     * and in setNightMode.
     */
    private boolean nightMode;

    public ExclusiveBookAdapter(int layoutResId, @Nullable List<BookBean> data) {
        super(layoutResId, data);

        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final BookBean bookBean) {

        // getAdapterPosition returns -1 when the holder has no current position, and that value is
        // stored as 0 instead.
        adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == -1) {
            adapterPosition = 0;
        }
        LinearLayout item = holder.getView(R.id.item);
        RoundImageView iv_bookpic = holder.getView(R.id.iv_bookpic);
        TextView tv_bookname = holder.getView(R.id.tv_bookname);
        setTextColor_night_color_1(tv_bookname);
        TextView tvBookFinish = holder.getView(R.id.tv_book_finish);
        setTextColor_night_color_4(tvBookFinish);
        ImageView imgOkami = holder.getView(R.id.img_okami);
        String bookFlag = bookBean.getOkami();
        TextView tv_wirtername = holder.getView(R.id.tv_wirtername);
        setTextColor_night_color_3(tv_wirtername);
        TextView tv_bookcontent = holder.getView(R.id.tv_bookcontent);
        setTextColor_night_color_3(tv_bookcontent);
        TextView tvCount = holder.getView(R.id.tv_count);
        setTextColor_night_color_3(tvCount);
        TextView tv_clicknum = holder.getView(R.id.tv_clicknum);
        setTextColor_night_color_3(tv_clicknum);
        TextView tvRebate = holder.getView(R.id.tv_rebate);
        // The boolean result of the rebate tag is passed into setDuplTtsSTag, so how the TTS tag
        // is set depends on whether a rebate applies.
        boolean isRebate = ViewUtils.setRebateTag(tvRebate, bookBean.getRebate(), mContext);
        
        // TTS tag; tapping it starts listening to the book
        ShapeLinearLayout sllDuplTts = holder.getView(R.id.sll_dupl_tts_s);
        ViewUtils.setDuplTtsSTag(isRebate, sllDuplTts, holder.getView(R.id.img_dupl_tts_s), bookBean.getId(), bookBean.getDupl_tts_s());
        sllDuplTts.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getAdapterPosition();
                // Starts listening with mode 1 and the source label string; each play, pause and
                // stop callback rebinds every row so that the TTS tags pick up the new playback
                // state.
                IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, "\u4e13\u5c5e\u4e66\u5e93", new DuplTtsPlayListener() {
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
        
        
        TextView tv_update = holder.getView(R.id.tv_update);

        View viewLine = holder.getView(R.id.view_line);
        setbackgroundColor_292929(viewLine);

        GlideUtil.loadRoundImage(bookBean.getCover(), iv_bookpic);
        // Name, author, intro and sub-category arrive Base64-encoded and are decoded before
        // display; the decoded name and the okami flag then go to textViewIsTtComplete.
        String bookName = Base64Utils.getFromBASE64(bookBean.getName());
        tv_bookname.setText(bookName);
        ViewUtils.textViewIsTtComplete(tv_bookname, bookName, imgOkami, bookFlag);

        String bookAuthor = Base64Utils.getFromBASE64(bookBean.getAuthor());
        tv_wirtername.setText(bookAuthor);

        // word count, shown in units of ten thousand above 9999
        if (bookBean.getCount() > 9999) {
            // Example: a count of 25000 gives 2.5 followed by the myriad_word string, while 9999
            // is shown as "9999" followed by the word string.
            double wordCount = ((double) bookBean.getCount()) / 10000;
            tvCount.setText(df.format(wordCount) + AppUtils.getContext().getString(R.string.myriad_word));
        } else {
            tvCount.setText(bookBean.getCount() + AppUtils.getContext().getString(R.string.word));
        }
        tv_clicknum.setVisibility(View.VISIBLE);
        String sortnum = bookBean.getSortnum() + "";
        // The numeric sort value is turned into a string before formatting, and an empty result is
        // shown as "0".
        sortnum = StringUtils.sortnumNumNoAdd(sortnum);
        tv_clicknum.setText(TextUtils.isEmpty(sortnum) ? "0" : sortnum);
        // last update time
        String bookTime = bookBean.getUpdate();
        // Only update strings that contain "-" get a label; the text after the last "-" is kept as
        // the fallback day, so "a-b-17" yields "17".
        if (!TextUtils.isEmpty(bookTime) && bookTime.contains("-")) {
            int index_time_day = bookBean.getUpdate().lastIndexOf("-");
            String time_day = bookBean.getUpdate().substring(index_time_day + 1, bookBean.getUpdate().length());
            // Day differences of 0, 1 and 2 each get their own string in the highlight color, and
            // 3 to 6 share one string in the normal color. Any other value, including 7 or more,
            // keeps bookUpDay null and uses the normal color.
            int days = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());
            String bookUpDay = null;
            if (days == 0) {
                bookUpDay = AppUtils.getContext().getString(R.string.text10754);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (days == 1) {
                bookUpDay = AppUtils.getContext().getString(R.string.text10755);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (days == 2) {
                bookUpDay = AppUtils.getContext().getString(R.string.text10756);
                tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (days >= 3 && days <= 6) {
                bookUpDay = AppUtils.getContext().getString(R.string.text10757);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
            } else {
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
            }
            tv_update.setVisibility(View.VISIBLE);

            // With no relative label, a finished book (finish == 1) shows the end string;
            // otherwise the row shows the kept day field plus the day suffix, for example "17"
            // followed by the day string.
            if (TextUtils.isEmpty(bookUpDay) && bookBean.getFinish() == 1) {
                bookUpDay = mContext.getResources().getString(R.string.end);
            } else if (TextUtils.isEmpty(bookUpDay)) {
                bookUpDay = time_day + AppUtils.getContext().getString(R.string.day);
            }
            tv_update.setText(bookUpDay);

            ViewUtils.autoHidingTextView(tv_update, bookUpDay);
        } else {
            tv_update.setVisibility(View.GONE);
        }

        TextView tvEndTime = holder.getView(R.id.tv_endtime);
        float rebate = bookBean.getRebate();
        String endtime = bookBean.getEndtime();
        // The end-time view is set from the rebate value and the end-time string together through
        // ViewUtils.
        ViewUtils.setRebateTag_endTime(tvEndTime, rebate, endtime, AppUtils.getContext());


        tv_bookcontent.setText(Base64Utils.getFromBASE64(bookBean.getIntro()));

        // sub-category name
        tvBookFinish.setVisibility(View.INVISIBLE);
        // The view has just been set to INVISIBLE, so a recycled row with no sub-category keeps
        // the space but shows nothing; it becomes visible only when the decoded name is non-empty.
        String sc_name = Base64Utils.getFromBASE64(bookBean.getSc_name());
        if (!TextUtils.isEmpty(sc_name)) {
            tvBookFinish.setVisibility(View.VISIBLE);
            tvBookFinish.setText(sc_name);
        }
        tvBookFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RecyclerView mRecyclerView = holder.getView(R.id.tv_book_tags);
        // A new tag adapter in mode 1 is built from the book's tags on every bind and replaces the
        // one the recycled view held before.
        CommonSimpleAdapter adapter = new CommonSimpleAdapter(bookBean.getTags(), mContext, 1);
        adapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TagsBean tagsBean, int position) {
                String url = tagsBean.getUrl();
                String k = tagsBean.getKey();
                String tid = tagsBean.getValue();
                String name = Base64Utils.getFromBASE64(tagsBean.getName());
                SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e13\u5c5e\u4e66\u5e93", "\u4e66\u7c4d\u5217\u8868", name, 300, position + 1, tid, "", 4, 0, 0);
                // The tag key and value are appended to the tag URL as query parameters: URL "u",
                // key "k1" and value "7" give "u?k=k1&tid=7". The decoded tag name serves as the
                // title, and the reported event uses the 1-based tag position.
                CommonListActivity.startCommonListActivity(mContext, url + "?k=" + k + "&tid=" + tid, name, "\u4e66\u67b6_\u4e13\u5c5e\u4e66\u5e93/" + name, "\u4e66\u67b6_\u4e13\u5c5e\u4e66\u5e93", name);
            }
        });
        // The horizontal layout manager is set again on each bind along with the new adapter.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        item.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookBean != null &&
                        bookBean != null) {
                    // The position is read when the tap happens rather than at bind time, and a -1
                    // is raised to 0, so a holder with no position reports 1.
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e13\u5c5e\u4e66\u5e93", "\u4e66\u7c4d\u5217\u8868", "\u4e66\u7c4d\u8be6\u60c5", 300, Math.max(holder.getAdapterPosition(), 0) + 1, bookBean.getId(), "", 1, bookBean.getPc_id(),
                            bookBean.getSc_id());
                    BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), "");
                }
            }
        }));
    }

    /**
     * Call this after the night-mode setting changes: it re-reads the flag and rebinds all rows,
     * so the color helpers apply the new palette.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    /**
     * Each color helper passes the cached flag, a day color and a night color to
     * NightModeResource; because convert calls them on every bind, the flag must already be
     * current when a row binds.
     */
    public void setTextColor_night_color_1(TextView tv_wirtername) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_wirtername);
    }

    public void setTextColor_night_color_3(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, textView);
    }

    public void setTextColor_night_color_4(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, textView);
    }

    public void setbackgroundColor_292929(View viewLine) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.night_line_292929, viewLine);
    }
}
