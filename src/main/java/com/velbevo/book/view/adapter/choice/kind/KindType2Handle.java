/*
 * Binds a KindBean's second-level category list into a two-column grid in the row's RecyclerView
 * through KindBookAdapter. The horizontal gap follows setFragMent. The adapter also receives
 * isFragMent with the title and sub index from setPreTitle, so those setters must run before
 * handlerData. destory empties the held list and drops the shared instance, so the next
 * getInstance builds a new one.
 */
package com.velbevo.book.view.adapter.choice.kind;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.KindBookAdapter;

import java.util.List;

/**   
 *
 * 查询分类下二级分类
 * */
public class KindType2Handle implements IDataHandle<KindBean> {
    private static KindType2Handle kindType2Handle = null;
    public static KindType2Handle getInstance() {
        if (kindType2Handle == null) {
            synchronized (KindType2Handle.class) {
                if (kindType2Handle == null) {
                    kindType2Handle = new KindType2Handle();
                }
            }
        }
        return kindType2Handle;
    }
    List<KindBean> categorysTwo = null;
    private KindBookAdapter kindAdapter;
    private int spanCount;
    private int leftRight;
    private int topBottom;
    private boolean isFragMent;
    private String preTitle;
    private int  sourceSubIndex;
    public void setFragMent(boolean isFragMent) {
        this.isFragMent = isFragMent;
    }
    @Override
    public void handlerData(BaseViewHolder holder, Context context, KindBean kindBean) {
        this.categorysTwo = kindBean.getCategorysTwo();
        // A null or empty list returns before any view is touched, so a recycled row keeps the
        // grid and adapter from its previous bind.
        if (categorysTwo == null || categorysTwo.isEmpty())
            return;
        // spanCount goes to both the layout manager and the adapter, so they agree on two columns.
        spanCount = 2;
        if (isFragMent) {
            leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        } else {
            leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_20);
        }
        topBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_15);
        RecyclerView mRecycleView = holder.getView(R.id.recyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.removeItemDecoration(new GridDividerItem(leftRight, topBottom));
        // The divider is added only to a RecyclerView that has none, so repeated binds keep one
        // divider with the spacing from the first bind.
        if (mRecycleView.getItemDecorationCount() == 0) {
            mRecycleView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        mRecycleView.setNestedScrollingEnabled(false);
        kindAdapter = new KindBookAdapter(context, categorysTwo, spanCount, leftRight, topBottom, isFragMent, preTitle,sourceSubIndex);
        mRecycleView.setAdapter(kindAdapter);
    }

    /**
     * Clears the list held from the last bind and drops the adapter and the shared instance. The
     * setters must be called again on the handler that getInstance creates next.
     */
    public void destory() {
        if (categorysTwo != null) {
            categorysTwo.clear();
            categorysTwo = null;
        }
        kindAdapter=null;
        kindType2Handle=null;
    }

    public void setPreTitle(String preTitle,int sourceSubIndex) {
        this.preTitle = preTitle;
        this.sourceSubIndex=sourceSubIndex;
    }
}
