/*
 * Binds the book column of a ranking screen. Each BookBean row shows the cover, name, author, word
 * count and a ranking figure whose suffix depends on tagText. Colors follow the nightMode flag,
 * read from ReadSettingManager at construction and again in setNightMode. A click opens
 * BookDetailActivity for that book and calls the application singleton with preTitle and either
 * tagText or title.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;

import java.util.List;

public class ChartRightItemAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BookBean> bookBeanList;
    private String preTitle;
    private String title;
    /**
     * Label of the current ranking tab; it chooses the suffix for the ranking figure and, when not
     * empty, replaces title in the click call.
     */
    private String tagText;
    private boolean nightMode;

    /**
     * Replaces the book list and the tag together, then redraws every row.
     */
    public void setRankBeanList(List<BookBean> bookBeanList, String tagText) {
        this.bookBeanList = bookBeanList;
        this.tagText = tagText;
        notifyDataSetChanged();
    }

    public ChartRightItemAdapter(Context context,String preTitle, String title, List<BookBean> bookBeanList) {
        this.mContext = context;
        this.preTitle = preTitle;
        this.title = title;
        this.bookBeanList = bookBeanList;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_chart_girl_right, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout ll_shu = holder.itemView.findViewById(R.id.ll_shu);
        AppCompatImageView riv_book_image = holder.itemView.findViewById(R.id.riv_book_image);
        TextView tv_bookname = holder.itemView.findViewById(R.id.tv_bookname);
        // Colors are reapplied on every bind, so recycled rows pick up the current nightMode.
        setTextColor_d1d1d1(tv_bookname);
        TextView tv_book_author = holder.itemView.findViewById(R.id.tv_book_author);
        setTextColor_3f3f3f(tv_book_author);
        TextView tv_bookcount = holder.itemView.findViewById(R.id.tv_bookcount);
        setTextColor_b7b7b7(tv_bookcount);
        TextView tv_book_hits = holder.itemView.findViewById(R.id.tv_book_hits);
        setTextColor_b7b7b7(tv_book_hits);
        TextView tv_line = holder.itemView.findViewById(R.id.tv_line);
        setbackgroundColor_545454(tv_line);
        tv_bookname.setText(Base64Utils.getFromBASE64(bookBeanList.get(position).getName()));
        tv_book_author.setText(Base64Utils.getFromBASE64(bookBeanList.get(position).getAuthor()));
        // The word count is formatted by StringUtils.sortnumNumNoAdd from its decimal text and
        // then followed by the word string.
        tv_bookcount.setText(StringUtils.sortnumNumNoAdd(bookBeanList.get(position).getCount() + "") + mContext.getResources().getString(R.string.word));

        String sortnum = StringUtils.sortnumNumNoAdd(bookBeanList.get(position).getSortnum() + "");
        String fbSortnumDec;
        // The first marker substring found in tagText wins, checked in the order shown. A null or
        // empty tagText, or one with no match, falls back to text541. Example: a tag containing
        // both the first and the second marker gets the bt_flowrs suffix.
        if(!TextUtils.isEmpty(tagText)&&tagText.contains("鲜花")) {
            fbSortnumDec = sortnum + mContext.getResources().getString(R.string.bt_flowrs);
        }else if(!TextUtils.isEmpty(tagText)&&tagText.contains("收藏")){
            fbSortnumDec = sortnum + mContext.getResources().getString(R.string.text530);
        }else if(!TextUtils.isEmpty(tagText)&&tagText.contains("打赏")){
            fbSortnumDec = sortnum + mContext.getResources().getString(R.string.bt_reward);
        } else {
            fbSortnumDec = sortnum + mContext.getResources().getString(R.string.text541);
        }
        tv_book_hits.setText(fbSortnumDec);
        // The cover is loaded into the rounded image view through GlideUtil.loadRoundImage2.
        GlideUtil.loadRoundImage2(bookBeanList.get(position).getCover(), riv_book_image);
        ll_shu.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list is null or empty when clicked, a help_error toast is shown instead
                // of opening details.
                if (bookBeanList == null || bookBeanList.isEmpty()) {
                    ToastUtils.showShort(MessageUtil.help_error);
                    return;
                }
                String bookId = bookBeanList.get(position).getId();
                // Opens details with the book id, its home page and preTitle.
                BookDetailActivity.startBookDetailActivity(mContext, bookId,bookBeanList.get(position).getHome_page(), preTitle);
                // Passes preTitle, then tagText (or title when tagText is empty), the fixed detail
                // label, 400, the 1-based position and the book id.
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, TextUtils.isEmpty(tagText) ?title:tagText, "书籍详情", 400, position + 1, bookId, "", 1, 0, 0);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return bookBeanList == null ? 0 : bookBeanList.size();
    }
    /**
     * Rereads the global night setting instead of taking a parameter, then redraws so each bind
     * recolors its row.
     */
    public void setNightMode(){
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
    /**
     * Day color_515151, night night_coloe_1; applied to the book name.
     */
    public void setTextColor_d1d1d1(TextView tv){
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_515151,R.color.night_coloe_1,tv);
    }
    /**
     * Day color_3f3f3f, night color_b7b7b7; applied to the author.
     */
    public void setTextColor_3f3f3f(TextView tv){
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_3f3f3f,R.color.color_b7b7b7,tv);
    }
    /**
     * Day color_9b9b9b, night color_b7b7b7; applied to the word count and the ranking figure.
     */
    public void setTextColor_b7b7b7(TextView tv){
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_9b9b9b,R.color.color_b7b7b7,tv);
    }
    /**
     * Sets the divider background: day color_f6f6f6, night color_292929.
     */
    public void setbackgroundColor_545454(View view){
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f6f6f6,R.color.color_292929,view);
    }
}
