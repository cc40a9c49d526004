/*
 * Drives a list with two row types: title rows show the first word of a decoded name, and content
 * rows show a book. A book row shows the cover, decoded name, author, shortened intro, word count
 * and a play button, all coloured by the cached nightMode flag. The add-to-shelf button's state
 * comes from markBookIds, which setBookMarkId supplies. Tapping a row opens the book's detail
 * screen, and tapping the add button writes a bookmark. Both taps report through fluxSolvovex,
 * using the row position offset by channelSubIndex. setNightMode, setBookMarkId and the playback
 * callbacks each redraw the whole list.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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

public class RebateFreeListAdapter extends BaseMultiItemQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * View type ids registered in the constructor. Each BookBean must report one of them as its
     * item type so that convert can choose a layout.
     */
    public static final int ITEM_TITLE = 3;//item title
    public static final int ITEM_CONTENT = 4;//item content
    private List<String> markBookIds;
    /**
     * Becomes 1 as soon as any bound book has dupl_tts_s equal to 1, and no shown code sets it
     * back. changeBookPlayListener refreshes only when it is 1.
     */
    private int duplTtsS = 0;
    /**
     * Formats counts in ten-thousands with one decimal place.
     */
    private DecimalFormat df=new DecimalFormat("0.0");
    private String title;
    private String sourceSub;
    private int sourceSubIndex;
    /**
     * Added to the row position in every report, so with the default of 1 the first row is
     * reported as 1.
     */
    private int channelSubIndex = 1;
    private boolean nightMode;

    public RebateFreeListAdapter(List<BookBean> dataList, String title, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        super(dataList);
        addItemType(ITEM_TITLE, R.layout.item_rebate_title);
        addItemType(ITEM_CONTENT, R.layout.item_rebate_free);
        this.title = title;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        // Read once here; the view does not follow a later mode change until setNightMode is
        // called.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookBean bookBean) {
        if (null == bookBean) return;
        int adapterPosition = holder.getAdapterPosition();
        switch (holder.getItemViewType()) {
            case ITEM_TITLE:
                String dateRange = Base64Utils.getFromBASE64(bookBean.getName());
                if (!TextUtils.isEmpty(dateRange)) {
                    // Keeps only the text before the first space, so a decoded value "A B" shows
                    // "A".
                    String[] dateArr = dateRange.split(" ");
                    if (null != dateArr && dateArr.length > 0) {
                        holder.setText(R.id.date, dateArr[0]);
                    }
                }
                TextView tvHour = holder.getView(R.id.tv_end_hour);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvHour);
                break;
            case ITEM_CONTENT:
                setbackgroundColor_292929(holder.getView(R.id.view_3));
                LinearLayout llItem = holder.getView(R.id.item);
                RoundImageView ivCover = holder.getView(R.id.iv_bookpic);
                TextView tvBookName = holder.getView(R.id.tv_bookname);
                setTextColor_night_color_1(tvBookName);
                TextView tvBookFinish = holder.getView(R.id.tv_book_finish);
                setTextColor_night_color_4(tvBookFinish);
                TextView tvAuthor = holder.getView(R.id.tv_wirtername);
                setTextColor_night_color_3(tvAuthor);
                TextView tvIntro = holder.getView(R.id.tv_bookcontent);
                setTextColor_night_color_3(tvIntro);
                TextView tvCount = holder.getView(R.id.tv_count);
                setTextColor_night_color_3(tvCount);
                LinearLayout llInsert = holder.getView(R.id.insert_linear);
                TextView tvBookShelf = holder.getView(R.id.tv_jrsj);
                ImageView ivOkami = holder.getView(R.id.img_okami);
                String okami = bookBean.getOkami();
                GlideUtil.loadRoundImage(bookBean.getCover(), ivCover);
                ShapeLinearLayout sllDuplTts = holder.getView(R.id.sll_dupl_tts_s);
                AppCompatImageView imgDuplTts = holder.getView(R.id.img_dupl_tts_s);
                String bookId = bookBean.getId();
                int dupl_tts_s = bookBean.getDupl_tts_s();
                // Only sets the flag and never clears it, so a later bind of a book without the
                // flag leaves it at 1.
                if (dupl_tts_s == 1){
                    duplTtsS = 1;
                }
                ViewUtils.setDuplTtsSTag(true,sllDuplTts,imgDuplTts,bookId,dupl_tts_s);
                sllDuplTts.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        // Hands the book to IntoReadActivityManager with the value 1 and the list
                        // title. Each play, pause and stop callback rebinds every row, so every
                        // play button shows the current playback state.
                        IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean,1,title,new DuplTtsPlayListener() {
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

                String bookName = Base64Utils.getFromBASE64(bookBean.getName());

                tvBookName.setText(bookName);
                ViewUtils.textViewIsTtComplete(tvBookName, bookName, ivOkami, okami);
                // Set on every bind because rows are recycled. INVISIBLE keeps the space, and the
                // label only shows when sc_name decodes to non-empty text.
                tvBookFinish.setVisibility(View.INVISIBLE);

                String scNnme = Base64Utils.getFromBASE64(bookBean.getSc_name());
                if (!TextUtils.isEmpty(scNnme)) {
                    tvBookFinish.setVisibility(View.VISIBLE);
                    tvBookFinish.setText(scNnme);
                    tvBookFinish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }));
                }
                tvAuthor.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                tvIntro.setMaxLines(3);
                // Shortens the intro through StringUtils.getIntro with a limit of 45 and shows at
                // most three lines.
                tvIntro.setText(StringUtils.getIntro(bookBean.getIntro(), 45));

                // Counts above 9999 are shown in units of ten thousand. For example, 123456
                // becomes 12.3456, which shows as "12.3" followed by the myriad_word suffix, while
                // 9999 shows as "9999" followed by the word suffix.
                if (bookBean.getCount() > 9999) {
                    String word = df.format(bookBean.getCount()/10000.0);
                    tvCount.setText(word + AppUtils.getContext().getString(R.string.myriad_word));
                } else {
                    tvCount.setText(bookBean.getCount() + AppUtils.getContext().getString(R.string.word));
                }
                llItem.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(),""+title);

                        // Uses action code 1 and the position captured at bind time; with
                        // channelSubIndex 1, the top row reports 1.
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书籍详情",
                                sourceSubIndex, adapterPosition + channelSubIndex, bookBean.getId(), "", 1,0,0);


                    }
                }));

                // A book counts as already on the shelf only when its id is in markBookIds;
                // otherwise the row shows the add styling and label.
                if (markBookIds != null && !markBookIds.isEmpty() && markBookIds.contains(bookBean.getId())) {
                    llInsert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_cdcdcd_9));
                    tvBookShelf.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    tvBookShelf.setText(AppUtils.getContext().getString(R.string.text10572));
                } else {
                    llInsert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_ff5151_00000000_20));
                    tvBookShelf.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5252));
                    tvBookShelf.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf_symbol));
                }

                // Passes no bookmark model and the position captured at bind time.
                llInsert.setOnClickListener(new HookDoubleClick(v->insertBook(bookBean,null, adapterPosition)));
        }
    }

    /**
     * Returns at once for a book already in markBookIds. Otherwise it adds the id there first, so
     * the rebind below shows the added style. When markBookIds is null, the bookmark is still
     * written and the toast still shows, but the row keeps its add styling.
     */
    private void insertBook(BookBean bookBean, BookMarkModel model, int position) {
        String bookId = bookBean.getId();
        if (markBookIds != null && markBookIds.contains(bookId)) {
            return;
        }
        if (markBookIds != null) {
            markBookIds.add(bookId);
        }
        // Passes 0 and the given model, which is null from the shown caller, to
        // LitepaldbUtils.insertBookMark.
        LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, model);
        com.velbevo.book.common.utils.ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1797));

        // Rebinds only this row rather than the whole list.
        notifyItemChanged(position);
        // Reports action code 5 together with the book's pc_id and sc_id.
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "加入书架",
                sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 5,bookBean.getPc_id(),bookBean.getSc_id());
    }

    /**
     * 跳书库
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int position) {
        try {
            Bundle bundle = new Bundle();
            // Builds a query from the book's pc_id and sc_id; every other parameter is fixed.
            String tempUrlStr = "c="+bookBean.getPc_id()+"&s="+bookBean.getSc_id()+"&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(context, BookCityActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", tempUrlStr);
            bundle.putString("preTitle", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // After the screen starts, reports action code 5 with the book's pc_id and sc_id; any
            // exception is printed and the method returns.
            SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书库2_周点击",
                    sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 5,bookBean.getPc_id(),bookBean.getSc_id());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null or empty array as well as null entries; gone and visible differ only in the
     * visibility they set.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Re-reads the mode and rebinds every row so that all rows pick up the new colours.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();

    }

    /**
     * Does nothing unless some bound book had dupl_tts_s set to 1.
     */
    public void changeBookPlayListener(){
        if (duplTtsS == 1){
            notifyDataSetChanged();
        }
    }

    /**
     * Uses color_333333 in day mode and night_coloe_1 at night.
     */
    public void setTextColor_night_color_1(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textView);
    }

    /**
     * Uses color_666666 in day mode and night_coloe_3 at night.
     */
    public void setTextColor_night_color_3(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, textView);
    }

    /**
     * Uses color_666666 in day mode and night_coloe_4 at night.
     */
    public void setTextColor_night_color_4(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, textView);
    }

    /**
     * Background colour helper: color_80f5f5f5 in day mode and color_292929 at night.
     */
    public void setbackgroundColor_292929(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.color_292929, view);
    }

    /**
     * Keeps the caller's list by reference, so the ids that insertBook adds also appear in that
     * list.
     */
    public void setBookMarkId(List<String> result) {
        this.markBookIds = result;
        notifyDataSetChanged();
    }
}
