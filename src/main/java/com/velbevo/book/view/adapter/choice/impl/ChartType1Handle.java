/*
 * Fills one ranking card from a RankBean. It shows a header image and the decoded card title, then
 * the covers, decoded names and rebate tags of the first three books. One shared instance serves
 * every card. Its only state is title, which setTitle writes and which is read again whenever a
 * click fires. A header click opens a list screen, and a cover or name click opens that book's
 * detail screen through turnActivity; each click also calls fluxSolvovex with the ranking title,
 * the card title and a position value.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.TotalClickActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.ArrayList;

public class ChartType1Handle implements IDataHandle<RankBean> {
    private static ChartType1Handle chartType1Handle;

    /**
     * Ranking name used to build the label 排行榜_<title> and the list path <title>/<type>. Before
     * setTitle is called it is null, and string concatenation then produces the text "null".
     */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked lazy creation: once the instance exists, the outer check skips the lock. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ChartType1Handle getInstance() {
        if (chartType1Handle == null)
            synchronized (ChartType1Handle.class) {
                if (chartType1Handle == null) {
                    chartType1Handle = new ChartType1Handle();
                }
            }
        return chartType1Handle;
    }

    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RankBean o) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_image_title);
        TextView titleTv = baseViewHolder.getView(R.id.name_type_teiw);
        GlideUtil.loadCacheImage(Constants.getImageUrl() + o.getImg(), imageView);
        // Decoded once here and captured by the book click lambdas as rowTypeTitle; the header
        // lambda decodes the same text again when it runs.
        String rowTypeTitle = Base64Utils.getFromBASE64(o.getText());
        titleTv.setText(rowTypeTitle);

        baseViewHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(v -> {
            String type =Base64Utils.getFromBASE64(o.getText());
            // Only a card whose decoded text equals the literal 总点击 goes to TotalClickActivity,
            // which also receives the card's order values. getOrderValue must return an ArrayList,
            // or this cast throws ClassCastException.
            if ("总点击".equals(type)) {
                ArrayList<String> integerArrayList = (ArrayList<String>) o.getOrderValue();
                TotalClickActivity.startCommonListActivity(context, o.getUrl(), type, integerArrayList,
                        "排行榜_" + title,
                        "排行榜_" + title, type);
            } else {
                // Example: title "A" and type "B" give the path "A/B" and the label "排行榜_A".
                CommonListActivity.startCommonListActivity(context, o.getUrl(), type, title + "/" + type, "排行榜_" + title, type);
            }
            // The header link passes position 1 to fluxSolvovex, with an empty book id.
            SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type, "更多", o.getIndex(), 1, "", "", 0, 0, 0);
        }));
        ImageView iv_first = baseViewHolder.getView(R.id.iv_first);
        ImageView iv_second = baseViewHolder.getView(R.id.iv_second);
        ImageView iv_third = baseViewHolder.getView(R.id.iv_third);
        TextView tv_first_name = baseViewHolder.getView(R.id.tv_first_name);
        TextView tv_second_name = baseViewHolder.getView(R.id.tv_second_name);
        TextView tv_third_name = baseViewHolder.getView(R.id.tv_third_name);
        // Indexes 0 to 2 are read without a size check, so the card needs at least three books.
        // With fewer, List.get throws IndexOutOfBoundsException during binding.
        GlideUtil.loadRoundImage(o.getBooks().get(0).getCover(), iv_first);
        GlideUtil.loadRoundImage(o.getBooks().get(1).getCover(), iv_second);
        GlideUtil.loadRoundImage(o.getBooks().get(2).getCover(), iv_third);
        tv_second_name.setText(Base64Utils.getFromBASE64(o.getBooks().get(1).getName()));
        tv_first_name.setText(Base64Utils.getFromBASE64(o.getBooks().get(0).getName()));
        tv_third_name.setText(Base64Utils.getFromBASE64(o.getBooks().get(2).getName()));

        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.iv_rebate_1), o.getBooks().get(1).getRebate(), context);
        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.iv_rebate_0), o.getBooks().get(0).getRebate(), context);
        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.iv_rebate_2), o.getBooks().get(2).getRebate(), context);


        // A book's name and cover lead to the same call. The position value passed on is 3 for the
        // first book, 2 for the second and 4 for the third.
        tv_first_name.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(0), 3, o, rowTypeTitle)));
        tv_second_name.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(1), 2, o, rowTypeTitle)));
        tv_third_name.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(2), 4, o, rowTypeTitle)));
        iv_first.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(0), 3, o, rowTypeTitle)));
        iv_second.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(1), 2, o, rowTypeTitle)));
        iv_third.setOnClickListener(new HookDoubleClick(v -> turnActivity(context, o.getBooks().get(2), 4, o, rowTypeTitle)));

    }

    /**
     * Opens the detail screen with the book's id, its home page and the ranking title. It then
     * passes the card title, the card's index, the position value and the book id to fluxSolvovex.
     */
    private void turnActivity(Context context, BookBean bookBean, int index, RankBean rank, String typeTitle) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "" + title);
        SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, typeTitle, "书籍详情", rank.getIndex(), index, bookBean.getId(), "", 1, 0, 0);

    }
}
