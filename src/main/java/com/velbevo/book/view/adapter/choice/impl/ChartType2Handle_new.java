/*
 * Binds one ranking section row: a cover image, a Base64-decoded section name, a header tap that
 * opens the full list, and a grid of books. getInstance returns one shared handler. setTitle and
 * setItemImgWidth set values that handlerData reads, so they should be called before binding. Each
 * handlerData call overwrites the rankBean and type_title fields, so those fields hold the values
 * of the most recently bound row.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;

import java.util.List;

public class ChartType2Handle_new implements IDataHandle<RankBean> {
    private static ChartType2Handle_new chartType2Handle;
    private String title;
    private String type_title;
    private RankBean rankBean;
    // item 使用的图片尺寸
    private  int itemImgWidth ;
    /**
     * Column count for the grid. It stays 3 unless setItemImgWidth changes it, and a value above 3
     * raises the cap on shown books from 3 to 4.
     */
    int spanCount = 3; // 每行显示数量
    /**
     * Pixel gap passed to GridDividerItem. It is resolved once, from dp_wh_10 through
     * AppUtils.getContext(), when the instance is created.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    public static ChartType2Handle_new getInstance() {
        if (null == chartType2Handle) {
            synchronized (ChartType2Handle_new.class) {
                if (null == chartType2Handle) {
                    chartType2Handle = new ChartType2Handle_new();
                }
            }
        }
        return chartType2Handle;
    }


    /**
     * Sets the cover width handed to the grid adapter and the column count. Only binds after this
     * call use them, because handlerData reads both fields when it builds the layout manager and
     * adapter.
     */
    public void setItemImgWidth(int w,int spanCount) {
        this.itemImgWidth = w;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RankBean rankBean) {
        this.rankBean = rankBean;
        ImageView ivImageTitle = baseViewHolder.getView(R.id.iv_image_title);
        TextView nameTypeTextView = baseViewHolder.getView(R.id.name_type_teiw);
        // 栏目封面
        GlideUtil.loadCacheImage( Constants.getImageUrl() + rankBean.getImg(), ivImageTitle);
        type_title = Base64Utils.getFromBASE64( rankBean.getText());
        nameTypeTextView.setText(type_title);

        baseViewHolder.getView(R.id.rl_twotitle).setOnClickListener(//查看全部
                new HookDoubleClick(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Decoded again from the captured rankBean at tap time, so the
                                // opened list gets this row's name. The list path is title + "/" +
                                // that name.
                                String  type_title =  Base64Utils.getFromBASE64(rankBean.getText());
                                CommonListActivity.startCommonListActivity(context, rankBean.getUrl(), type_title, title + "/" + type_title,
                                        "排行榜_" + title  , ChartType2Handle_new.this.type_title);
                                // Reports the tap with label 更多 and position 1. It reads the title
                                // and type_title fields as they stand when the tap happens.
                                SolvovexBookApplication.getInstance().fluxSolvovex( "排行榜_" + ChartType2Handle_new.this.title, ChartType2Handle_new.this.type_title, "更多", rankBean.getIndex(), 1, "", "", 0, 0, 0);
                            }
                        }));
        List<BookBean> chartList = rankBean.getBooks();
        // With no books, the header and the "view all" tap are still set, and the grid's adapter
        // is cleared.
        if(null == chartList ||  chartList.isEmpty()) {
            ((RecyclerView) baseViewHolder.getView(R.id.recyclerview)).setAdapter(null);
            return;
        }
        RecyclerView recyclerView =  baseViewHolder.getView(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Rows are recycled, so the same RecyclerView can be bound many times. Adding the divider
        // only when none exists keeps gaps from stacking up on each rebind.
        if(recyclerView.getItemDecorationCount() == 0){
            GridDividerItem gridDividerItem = new GridDividerItem(leftRight, topBottom);
            recyclerView.addItemDecoration(gridDividerItem);
        }
        recyclerView.setNestedScrollingEnabled(false);
        CommonChoiceTypeGrildAdapter commonTypeAdapter  = new CommonChoiceTypeGrildAdapter(context,
                itemImgWidth,
                "排行榜_" + title,
                chartList,
                R.layout.item_book_heng,
                false,
                type_title,rankBean.getIndex()) ;

        // Caps the shown books at three, or at four when there are more than three columns. With 7
        // books and spanCount 4 the count is 4, with spanCount 3 it is 3, and with 2 books it is 2
        // either way.
        int itemCount = Math.min(chartList.size(),3);
        if(this.spanCount >3) itemCount = Math.min(chartList.size(),4);
        commonTypeAdapter.setItemCount(itemCount);
        recyclerView.setAdapter(commonTypeAdapter) ;
    }

    private void turnActivity(Context context, BookBean book, int index) {
        BookDetailActivity.startBookDetailActivity(context, book.getId(),
                book.getHome_page(), title + "");
        SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), index, book.getId(), "", 1, 0, 0);
    }


}
