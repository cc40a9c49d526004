/*
 * Binds a ranking section that shows exactly three fixed book slots beneath a cover image and a
 * Base64-decoded title. After setTitle, handlerData fills the slots and wires the taps: the header
 * opens the full list, and each slot goes through turnActivity, which opens the book detail page
 * and reports the tap. turnActivity reads the title, type_title and rankBean fields, which every
 * handlerData call on the shared instance overwrites, so it uses the most recently bound row's
 * values.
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
import com.velbevo.book.widget.img.RoundImageView;

public class ChartType3Handle implements IDataHandle<RankBean>{
    private static ChartType3Handle chartType3Handle ;
    private String title ;
    private String type_title;
    private RankBean rankBean;

    public void setTitle(String title) {
        this.title = title;
    }

    public static ChartType3Handle getInstance(){
        if(null == chartType3Handle){
            synchronized (ChartType3Handle.class){
                if(null == chartType3Handle){
                    chartType3Handle = new ChartType3Handle() ;
                }
            }
        }
        return chartType3Handle ;
    }


    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RankBean rankBean) {
        this.rankBean = rankBean;
        ImageView ivImageTitle = baseViewHolder.getView(R.id.iv_image_title);
        TextView nameTypeTextView = baseViewHolder.getView(R.id.name_type_teiw);
        // 栏目封面
        GlideUtil.loadCacheImage(Constants.getImageUrl() + rankBean.getImg(), ivImageTitle);
        type_title = Base64Utils.getFromBASE64( rankBean.getText());
        nameTypeTextView.setText(type_title);
        View linearLayout = baseViewHolder.getView(R.id.linear_chart3);
        //查看全部
        linearLayout.setOnClickListener(new HookDoubleClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decoded again from the captured rankBean at tap time. The list path is
                        // title + "/" + this decoded name.
                        String  type_title =  Base64Utils.getFromBASE64(rankBean.getText());
                        CommonListActivity.startCommonListActivity(context, rankBean.getUrl(), type_title, title + "/" + type_title,
                                "排行榜_" + title   , ChartType3Handle.this.type_title);
                        SolvovexBookApplication.getInstance().fluxSolvovex(  "排行榜_" + ChartType3Handle.this.title, ChartType3Handle.this.type_title, "更多", rankBean.getIndex(), 1, "", "", 0, 0, 0);

                    }
                }));
        RoundImageView shuImg1 =  baseViewHolder.getView(R.id.shu_img_cover1);
        RoundImageView shuImg2 =  baseViewHolder.getView(R.id.shu_img_cover2);
        RoundImageView shuImg3 =  baseViewHolder.getView(R.id.shu_img_cover3);
        TextView shuTv1 =  baseViewHolder.getView(R.id.shu_tv_name1);
        TextView shuTv2 =  baseViewHolder.getView(R.id.shu_tv_name2);
        TextView shuTv3 =  baseViewHolder.getView(R.id.shu_tv_name3);
        // The books list must hold at least three entries, because indexes 0 to 2 are read
        // directly. A shorter list throws IndexOutOfBoundsException and a null one throws
        // NullPointerException, before any slot listener is set.
        GlideUtil.loadRoundImage2(rankBean.getBooks().get(0).getCover(),shuImg1);
        GlideUtil.loadRoundImage2(rankBean.getBooks().get(1).getCover(),shuImg2);
        GlideUtil.loadRoundImage2(rankBean.getBooks().get(2).getCover(),shuImg3);
        // Book names arrive Base64-encoded and are decoded before display, the same as the section
        // title.
        shuTv1.setText(Base64Utils.getFromBASE64(rankBean.getBooks().get(0).getName()));
        shuTv2.setText(Base64Utils.getFromBASE64(rankBean.getBooks().get(1).getName()));
        shuTv3.setText(Base64Utils.getFromBASE64(rankBean.getBooks().get(2).getName()));

        // Slot taps pass 1-based positions 1, 2 and 3 to turnActivity. Unlike the header, they are
        // not wrapped in HookDoubleClick and rely on the time check inside turnActivity instead.
        baseViewHolder.getView(R.id.char_type3_linear1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              turnActivity(context,rankBean.getBooks().get(0),1);
            }
        });
        baseViewHolder.getView(R.id.char_type3_linear2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(context,rankBean.getBooks().get(1),2);
            }
        });
        baseViewHolder.getView(R.id.char_type3_linear3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(context,rankBean.getBooks().get(2),3);

            }
        });
    }


    /**
     * Returns early when ViewUtils.isDoubleTimeClickLone(600L) is true. Otherwise it opens the
     * detail page with title + "", which turns an unset title into the text "null" rather than
     * passing null.
     */
    private void turnActivity(Context context, BookBean book, int index) {
        if (ViewUtils.isDoubleTimeClickLone(600L)){
            return;
        }
        BookDetailActivity.startBookDetailActivity(context, book.getId(),
                book.getHome_page(), title + "");
       // Reports the tap as 书籍详情 with the slot position and book id. The section index comes from
       // the rankBean field, that is, from the row bound last.
       SolvovexBookApplication.getInstance().fluxSolvovex( "排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), index, book.getId(), "", 1, 0, 0);
    }

}
