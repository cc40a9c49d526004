/*
 * Fills one recommend row from a RecommendBean: a header image and a title that opens
 * CommonListActivity and logs through fluxSolvovex, then a grid and a vertical list built from
 * consecutive slices of the bean's book list. handlerData reads title, itemImgWidth and spanCount
 * from fields set through setTitle and setItemImgWidth, with spanCount defaulting to 3. It also
 * writes the bean, the decoded title and the night mode flag into fields, so each bind overwrites
 * the previous one. Each book placed in either list is tagged with its index in the bean's list as
 * its channel sub index.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeLinearAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a recommend block as a grid of the first spanCount books plus a vertical list of up to
 * three books after them. One shared instance serves every bind, so the two book lists are fields
 * that are replaced with new lists each time.
 */
public class Type23Handle_new implements IDataHandle<RecommendBean> {

    private String title;
    private RecommendBean recommendBean;

    private boolean nightMode;
    private int itemImgWidth;

    /**
     * Number of grid columns and of books in the grid, and also the index where the vertical list
     * starts; replaced by setItemImgWidth.
     */
    int spanCount = 3;
    /**
     * Horizontal spacing in pixels given to GridDividerItem together with topBottom 0; it is read
     * once, when the instance is created.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    private String type_title;


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the single lazily created instance, creating it under the class lock on the first
     * call.
     */
    public static Type23Handle_new getInstance() {
        if (type23Handle == null) {
            synchronized (Type23Handle_new.class) {
                if (type23Handle == null) {
                    type23Handle = new Type23Handle_new();
                }
            }
        }
        return type23Handle;
    }

    private static Type23Handle_new type23Handle;

    /**
     * Sets the cover width passed to both adapters and the column count; both apply from the next
     * handlerData call.
     */
    public void setItemImgWidth(int itemImgWidth, int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }


    @Override
    public void handlerData(BaseViewHolder helper, final Context context, RecommendBean multiItemEntity) {
        recommendBean = multiItemEntity;
        ImageView img_1 = helper.getView(R.id.img_view);
        String img1 = multiItemEntity.getImg();
        // Without an image value the banner is hidden; otherwise the value goes through
        // Constants.getImageUrl before loading.
        if (TextUtils.isEmpty(img1)) {
            ViewUtils.gone(img_1);
        } else {
            img_1.setVisibility(View.VISIBLE);
            GlideUtil.loadCacheImage(Constants.getImageUrl(img1), img_1);
        }
        View tv_line_7 = helper.getView(R.id.tv_line_7);
        // Decoded on every bind and stored in a field; the click listener keeps its own copy of
        // this bind's title.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        final String clickTitle = type_title;
        helper.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListActivity.startCommonListActivity(
                        context,
                        multiItemEntity.getUrl(),
                        clickTitle,
                        title + "/" + clickTitle,
                        "精选_" + title,
                        clickTitle);
                // Logs the header click with the block title and the bean's index; the remaining
                // arguments are fixed values.
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, clickTitle, "更多", multiItemEntity.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        ((TextView) helper.getView(R.id.name_type_teiw)).setText(type_title);

        LinearLayout linearLayout = helper.getView(R.id.linearLayout);
        //夜间模式
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // The divider tv_line_7 is hidden in night mode and shown otherwise, checked again on
        // every bind.
        if (nightMode) {
            ViewUtils.gone(tv_line_7);
        } else {
            tv_line_7.setVisibility(View.VISIBLE);
        }

        List<BookBean> itemBeans = multiItemEntity.getBooks();
        // With no books nothing below runs, so both recycler views drop their adapters first.
        if (itemBeans == null || itemBeans.isEmpty()) {
            ((RecyclerView) helper.getView(R.id.recyclerview)).setAdapter(null);
            ((RecyclerView) helper.getView(R.id.recyclerview1)).setAdapter(null);
            return;
        }
        int size = itemBeans.size();
        // The grid takes the first spanCount books, or every book when there are fewer, and tags
        // each with its position. For example, 5 books with spanCount 3 put books 0 to 2 here.
        List<BookBean> bookBeanList = new ArrayList<>();
        for (int i = 0; i < Math.min(size, spanCount); i++) {
            BookBean itemBean = itemBeans.get(i);
            itemBean.setChannelSubIndex(i);
            bookBeanList.add(itemBean);
        }
        RecyclerView recyclerview = (RecyclerView) helper.getView(R.id.recyclerview);
        // A new GridLayoutManager is set on each bind, so a changed spanCount also reaches
        // recycled rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        // The divider is added only when the view has none, so rebinding a recycled row does not
        // stack decorations.
        if (recyclerview.getItemDecorationCount() == 0)
            recyclerview.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        recyclerview.setNestedScrollingEnabled(false);
        CommonChoiceTypeGrildAdapter newType2_6Adapter = new CommonChoiceTypeGrildAdapter(
                context, itemImgWidth, "精选_" + title, bookBeanList, R.layout.item_book_heng, false, type_title, multiItemEntity.getIndex());
        int min = Math.min(itemBeans.size(), 3);

        // The adapter's item count is capped at 4 when spanCount is above 3, else at 3,
        // independent of the grid list. For example, 10 books with spanCount 5 give 5 books in the
        // list but a count of 4; 2 books with spanCount 3 give a count of 2.
        newType2_6Adapter.setItemCount(spanCount > 3 ? Math.min(itemBeans.size(), 4) : min);
        recyclerview.setAdapter(newType2_6Adapter);

        List<BookBean> bookBeanList2 = new ArrayList<>();
        // The vertical list takes books spanCount, spanCount + 1 and spanCount + 2 when they
        // exist. With 5 books and spanCount 3 it gets books 3 and 4, tagged 3 and 4; books after
        // these three are not shown.
        if (size >= spanCount + 1) {
            BookBean itemBean = itemBeans.get(spanCount);
            itemBean.setChannelSubIndex(spanCount);
            bookBeanList2.add(itemBean);
        }
        if (size >= spanCount + 2) {
            BookBean itemBean = itemBeans.get(spanCount + 1);
            itemBean.setChannelSubIndex(spanCount + 1);
            bookBeanList2.add(itemBean);
        }
        if (size >= spanCount + 3) {
            BookBean itemBean = itemBeans.get(spanCount + 2);
            itemBean.setChannelSubIndex(spanCount + 2);
            bookBeanList2.add(itemBean);
        }

        // When no books follow the grid, the vertical list drops its adapter and is not bound.
        if (bookBeanList2.isEmpty()) {
            ((RecyclerView) helper.getView(R.id.recyclerview1)).setAdapter(null);
            return;
        }
        RecyclerView shuview = (RecyclerView) helper.getView(R.id.recyclerview1);

        CommonChoiceTypeLinearAdapter commonChoiceTypeLinearAdapter = new CommonChoiceTypeLinearAdapter(
                context, itemImgWidth, "精选_" + title, bookBeanList2, R.layout.item_book_shu, type_title, multiItemEntity.getIndex());
        // Returning 300 from getExtraLayoutSpace makes the layout manager lay out 300 extra pixels
        // beyond the visible area.
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        shuview.setHasFixedSize(true);
        shuview.setLayoutManager(linerLayoutManager);
        shuview.setAdapter(commonChoiceTypeLinearAdapter);
    }

}
