/*
 * Fills a ranking card from a RankBean as a stack of up to three book rows. Each row shows a
 * cover, rebate tag, decoded name and intro, plus up to three tag chips that open a tag-filtered
 * list. The size of the book list and of each tag list decides what is shown. The whole book area
 * is hidden when there are no books, and any row or chip beyond what the data holds is hidden. One
 * shared instance serves every card: handlerData stores the card, its decoded title and the
 * context in fields. setViewDate and turnActivity read these fields, and turnActivity reads them
 * when the click fires, so they hold the values of whichever card was bound last.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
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
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.TotalClickActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.ArrayList;
import java.util.List;

public class ChartType1Handle_new implements IDataHandle<RankBean> {
    private static ChartType1Handle_new chartType1Handle;
    
    private String title;
    /**
     * Decoded text of the last bound card. handlerData writes it; the header click and
     * turnActivity read it when they run.
     */
    private String type_title;
    
    /**
     * Last bound card. turnActivity takes its index from here rather than from a parameter.
     */
    private RankBean rankBean;
    /**
     * Context of the last bind. setViewDate uses it for rebate tags and tag clicks, so handlerData
     * must assign it before any setViewDate call.
     */
    Context context;
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public static ChartType1Handle_new getInstance() {
        if (chartType1Handle == null)
            synchronized (ChartType1Handle_new.class) {
                if (chartType1Handle == null) {
                    chartType1Handle = new ChartType1Handle_new();
                }
            }
        return chartType1Handle;
    }
    
    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context1, RankBean o) {
        rankBean = o;
        context = context1;
        ImageView imageView = baseViewHolder.getView(R.id.iv_image_title);
        TextView titleTv = baseViewHolder.getView(R.id.name_type_teiw);
        GlideUtil.loadCacheImage(Constants.getImageUrl() + o.getImg(), imageView);
        type_title = Base64Utils.getFromBASE64(o.getText());
        titleTv.setText(type_title);
        
        // This listener is set before the empty-books check, so the header link still works on a
        // card with no books.
        baseViewHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(v -> {
            String type = Base64Utils.getFromBASE64(o.getText());
            if ("总点击".equals(type)) {
                ArrayList<String> integerArrayList = (ArrayList<String>) o.getOrderValue();
                TotalClickActivity.startCommonListActivity(context1, o.getUrl(), type, integerArrayList,
                        "排行榜_" + title,
                        "排行榜_" + title, type_title);
            } else {
                CommonListActivity.startCommonListActivity(context1, o.getUrl(), type, title + "/" + type, "排行榜_" + title, type_title);
            }
            SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type_title, "更多", o.getIndex(), 1, "", "", 0, 0, 0);
        }));
        LinearLayout bookArea = baseViewHolder.getView(R.id.linear_char);
        List<BookBean> books = o.getBooks();
        // With a null or empty book list the whole book area is hidden, and binding stops here.
        // Row views keep whatever they showed before.
        if (books == null || books.isEmpty()) {
            bookArea.setVisibility(View.GONE);
            return;
        }
        bookArea.setVisibility(View.VISIBLE);
        LinearLayout shu1_linear = baseViewHolder.getView(R.id.shu1_linear);
        LinearLayout shu2_linear = baseViewHolder.getView(R.id.shu2_linear);
        LinearLayout shu3_linear = baseViewHolder.getView(R.id.shu3_linear);
        // All three rows are hidden first because holders are reused. Example: with 2 books, rows
        // 1 and 2 become visible again and row 3 stays hidden, even if this holder last showed
        // three books.
        shu1_linear.setVisibility(View.GONE);
        shu2_linear.setVisibility(View.GONE);
        shu3_linear.setVisibility(View.GONE);
        if (books.size() >= 1) {
            BookBean bookBean = o.getBooks().get(0);
            shu1_linear.setVisibility(View.VISIBLE);
            // The position values passed through to turnActivity are 2, 3 and 4 for rows one to
            // three.
            setViewDate(bookBean, baseViewHolder.getView(R.id.shu1_img_cover), baseViewHolder.getView(R.id.shu1_tv_rebate),
                    baseViewHolder.getView(R.id.shu1_tv_name), baseViewHolder.getView(R.id.shu1_tv_intro), baseViewHolder.getView(R.id.shu1_tv_book_tags_1),
                    baseViewHolder.getView(R.id.shu1_tv_book_tags_2), baseViewHolder.getView(R.id.shu1_tv_book_tags_3), shu1_linear, 2);
        }
        if (books.size() >= 2) {
            BookBean bookBean = o.getBooks().get(1);
            shu2_linear.setVisibility(View.VISIBLE);
            setViewDate(bookBean, baseViewHolder.getView(R.id.shu2_img_cover), baseViewHolder.getView(R.id.shu2_tv_rebate),
                    baseViewHolder.getView(R.id.shu2_tv_name), baseViewHolder.getView(R.id.shu2_tv_intro), baseViewHolder.getView(R.id.shu2_tv_book_tags_1),
                    baseViewHolder.getView(R.id.shu2_tv_book_tags_2), baseViewHolder.getView(R.id.shu2_tv_book_tags_3), shu2_linear, 3);
        }
        
        if (books.size() >= 3) {
            BookBean bookBean = o.getBooks().get(2);
            shu3_linear.setVisibility(View.VISIBLE);
            setViewDate(bookBean, baseViewHolder.getView(R.id.shu3_img_cover), baseViewHolder.getView(R.id.shu3_tv_rebate),
                    baseViewHolder.getView(R.id.shu3_tv_name), baseViewHolder.getView(R.id.shu3_tv_intro), baseViewHolder.getView(R.id.shu3_tv_book_tags_1),
                    baseViewHolder.getView(R.id.shu3_tv_book_tags_2), baseViewHolder.getView(R.id.shu3_tv_book_tags_3), shu3_linear, 4);
        }
        
        
    }
    
    /**
     * Binds one book row; empty is the row's container and receives the click to the detail
     * screen. getTags must not return null, since its size is read directly.
     */
    private void setViewDate(BookBean bookBean, ImageView imageCover, TextView rebate, TextView bookName, TextView descript,
                             TextView tag1, TextView tag2, TextView tag3, LinearLayout empty, int index) {
        String cover = bookBean.getCover();
        float rebateval = bookBean.getRebate();
        String name = bookBean.getName();
        String desc = bookBean.getIntro();
        List<TagsBean> tags = bookBean.getTags();
        GlideUtil.loadRoundImage(cover, imageCover);
        ViewUtils.setRebateTag(rebate, rebateval, context);
        bookName.setText(Base64Utils.getFromBASE64(name));
        descript.setText(Base64Utils.getFromBASE64(desc));
        // All chips are hidden first, for the same reuse reason as the rows. Example: with 1 tag,
        // only tag1 becomes visible.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        if (tags.size() > 0) {
            TagsBean tagsBean = tags.get(0);
            tag1.setText(Base64Utils.getFromBASE64(tagsBean.getName()));
            tag1.setVisibility(View.VISIBLE);
            // A listener is attached only when the chip is shown. A hidden chip may keep an
            // earlier listener, but being GONE it cannot be clicked.
            tag1.setOnClickListener(new HookDoubleClick(v -> {
                String Url = tagsBean.getUrl();
                String k = tagsBean.getKey();
                String tid = tagsBean.getValue();
                String tagName = Base64Utils.getFromBASE64(tagsBean.getName());
                // Example: url "u", key "a", value "7", pc id 1 and sc id 2 give
                // "u?k=a&tid=7&pc=1&sc=2". The path label is 排行榜_新标榜/<tag name>.
                CommonListActivity.startCommonListActivity(context, Url + "?k=" + k + "&tid=" + tid + "&pc=" + bookBean.getPc_id() + "&sc=" + bookBean.getSc_id(),
                        Base64Utils.getFromBASE64(tagsBean.getName()), "排行榜_新标榜/" + tagName, "排行榜_新标榜", tagName);
            }));
        }
        if (tags.size() > 1) {
            TagsBean tagsBean = tags.get(1);
            tag2.setText(Base64Utils.getFromBASE64(tagsBean.getName()));
            tag2.setVisibility(View.VISIBLE);
            tag2.setOnClickListener(new HookDoubleClick(v -> {
                String Url = tagsBean.getUrl();
                String k = tagsBean.getKey();
                String tid = tagsBean.getValue();
                String tagName = Base64Utils.getFromBASE64(tagsBean.getName());
                CommonListActivity.startCommonListActivity(context, Url + "?k=" + k + "&tid=" + tid + "&pc=" + bookBean.getPc_id() + "&sc=" + bookBean.getSc_id(),
                        Base64Utils.getFromBASE64(tagsBean.getName()), "排行榜_新标榜/" + tagName, "排行榜_新标榜", tagName);
            }));
        }
        if (tags.size() > 2) {
            TagsBean tagsBean = tags.get(2);
            tag3.setText(Base64Utils.getFromBASE64(tagsBean.getName()));
            tag3.setVisibility(View.VISIBLE);
            tag3.setOnClickListener(new HookDoubleClick(v -> {
                String Url = tagsBean.getUrl();
                String k = tagsBean.getKey();
                String tid = tagsBean.getValue();
                String tagName = Base64Utils.getFromBASE64(tagsBean.getName());
                CommonListActivity.startCommonListActivity(context, Url + "?k=" + k + "&tid=" + tid + "&pc=" + bookBean.getPc_id() + "&sc=" + bookBean.getSc_id(),
                        Base64Utils.getFromBASE64(tagsBean.getName()), "排行榜_新标榜/" + tagName, "排行榜_新标榜", tagName);
            }));
        }
        // The click captures this row's book and position value; turnActivity then adds the
        // rankBean and type_title fields current at click time.
        empty.setOnClickListener(new HookDoubleClick(v -> {
            //点击事件
            turnActivity(context, bookBean, index);
        }));
        
    }
    
    /**
     * Opens the book's detail screen with its id, its home page and the ranking title. It then
     * calls fluxSolvovex with the stored card title, the stored card's index, the position value
     * and the book id.
     */
    private void turnActivity(Context context, BookBean bookBean, int index) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "" + title);
        SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), index, bookBean.getId(), "", 1, 0, 0);
        
    }
}
