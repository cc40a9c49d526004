/*
 * Fills a horizontal ranking card from a RankBean. It shows a header image and the decoded card
 * title, then the cover, decoded name and rebate tag of the card's first three books, and makes
 * the three rank badge images visible. One shared instance serves every card. title comes from
 * setTitle, while rankBean and type_title are fields written on each bind, which turnActivity
 * reads for its fluxSolvovex call. The header opens a list screen for the card's url, and each
 * book layout opens that book's detail screen.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
import android.view.View;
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
import com.velbevo.book.view.adapter.IDataHandle;

public class ChartType2Handle implements IDataHandle<RankBean> {
    private static ChartType2Handle chartType2Handle;

    /**
     * Ranking name used for the label 排行榜_<title> and the list path <title>/<type>. It reads as
     * "null" in these strings until setTitle is called.
     */
    private String title;
    private String type_title;

    private RankBean rankBean;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked lazy creation: once the instance exists, the outer check skips the lock. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ChartType2Handle getInstance() {
        if (chartType2Handle == null)
            synchronized (ChartType2Handle.class) {
                if (chartType2Handle == null) {
                    chartType2Handle = new ChartType2Handle();
                }
            }
        return chartType2Handle;
    }

    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RankBean o) {
        // Replaced on every call, together with type_title. turnActivity reads both, so each book
        // click sets them again to this card's values first.
        rankBean = o;
        ImageView imageView = baseViewHolder.getView(R.id.iv_image_title);
        TextView titleTv = baseViewHolder.getView(R.id.name_type_teiw);
        GlideUtil.loadCacheImage(Constants.getImageUrl() + o.getImg(), imageView);
        type_title =  Base64Utils.getFromBASE64(o.getText());
        titleTv.setText(type_title);
        baseViewHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(v -> {
            // Decoded again when the click fires. Example: title "A" and type "B" give the path
            // "A/B" and the label "排行榜_A".
            final String type =  Base64Utils.getFromBASE64(o.getText());
            CommonListActivity.startCommonListActivity(context, o.getUrl(), type, title + "/" + type, "排行榜_" + title, type);
            // The header link passes position 1 to fluxSolvovex, with an empty book id.
            SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type, "更多", o.getIndex(), 1, "", "", 0, 0, 0);
        }));
        //横表
        ImageView heng_img_cover1 = baseViewHolder.getView(R.id.heng_img_cover1);
        ImageView heng_img_cover2 = baseViewHolder.getView(R.id.heng_img_cover2);
        ImageView heng_img_cover3 = baseViewHolder.getView(R.id.heng_img_cover3);

        TextView heng_tv_name1 = baseViewHolder.getView(R.id.heng_tv_name1);
        TextView heng_tv_name2 = baseViewHolder.getView(R.id.heng_tv_name2);
        TextView heng_tv_name3 = baseViewHolder.getView(R.id.heng_tv_name3);
        // Indexes 0 to 2 are read without a size check, so the card needs at least three books.
        // With fewer, List.get throws IndexOutOfBoundsException during binding.
        GlideUtil.loadRoundImage(o.getBooks().get(0).getCover(), heng_img_cover1);
        GlideUtil.loadRoundImage(o.getBooks().get(1).getCover(), heng_img_cover2);
        GlideUtil.loadRoundImage(o.getBooks().get(2).getCover(), heng_img_cover3);
        heng_tv_name1.setText(Base64Utils.getFromBASE64(o.getBooks().get(0).getName()));
        heng_tv_name2.setText(Base64Utils.getFromBASE64(o.getBooks().get(1).getName()));
        heng_tv_name3.setText(Base64Utils.getFromBASE64(o.getBooks().get(2).getName()));

        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.rebate_heng_01), o.getBooks().get(0).getRebate(), context);
        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.rebate_heng_02), o.getBooks().get(1).getRebate(), context);
        ViewUtils.setRebateTag(baseViewHolder.getView(R.id.rebate_heng_03), o.getBooks().get(2).getRebate(), context);

        View book1Layout = baseViewHolder.getView(R.id.heng_linear1);
        View book2Layout = baseViewHolder.getView(R.id.heng_linear2);
        View book3Layout = baseViewHolder.getView(R.id.heng_linear3);
        ImageView headOne = baseViewHolder.getView(R.id.iv_chart_one);
        ImageView headTwo = baseViewHolder.getView(R.id.iv_chart_two);
        ImageView headThree = baseViewHolder.getView(R.id.iv_chart_three);
        // The badges are set visible on every bind, so a reused holder shows all three whatever
        // state it was left in.
        headOne.setVisibility(View.VISIBLE);
        headTwo.setVisibility(View.VISIBLE);
        headThree.setVisibility(View.VISIBLE);
        // A local copy captured by the click lambdas below. The field itself is overwritten by
        // each later bind, and this copy is what the lambdas restore.
        final String cardTypeTitle = type_title;
        // The position values passed on are 2, 3 and 4 for books one to three.
        book1Layout.setOnClickListener(new HookDoubleClick(v -> { rankBean = o; type_title = cardTypeTitle; turnActivity(context, o.getBooks().get(0), 2); }));
        book2Layout.setOnClickListener(new HookDoubleClick(v -> { rankBean = o; type_title = cardTypeTitle; turnActivity(context, o.getBooks().get(1), 3); }));
        book3Layout.setOnClickListener(new HookDoubleClick(v -> { rankBean = o; type_title = cardTypeTitle; turnActivity(context, o.getBooks().get(2), 4); }));

    }

    /**
     * Opens the detail screen with the book's id, its home page and the ranking title. It then
     * passes the type_title field, rankBean's index, the position value and the book id to
     * fluxSolvovex.
     */
    private void turnActivity(Context context, BookBean bookBean, int index) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "" + title);
        SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), index, bookBean.getId(), "", 1, 0, 0);

    }
}
