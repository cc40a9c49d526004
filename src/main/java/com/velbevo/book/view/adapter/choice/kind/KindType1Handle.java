/*
 * Binds a KindBean's category list into a four-column grid inside the row's RecyclerView, with an
 * optional header naming the group. Spacing and the values handed to KindAdapter come from fields
 * set beforehand. setFragMent picks the horizontal gap and setPreTitle supplies the title and sub
 * index, so both must be called before handlerData for a bind to use them. destory empties the
 * held list and drops the shared instance, so the next getInstance builds a fresh handler.
 */
package com.velbevo.book.view.adapter.choice.kind;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.KindAdapter;

import java.util.List;

/**   
 *
 * 分类
 *
 * */
public class KindType1Handle implements IDataHandle<KindBean> {
    private static KindType1Handle kindType1Handle = null;
    public static KindType1Handle getInstance() {
        if (kindType1Handle == null) {
            synchronized (KindType1Handle.class) {
                if (kindType1Handle == null) {
                    kindType1Handle = new KindType1Handle();
                }
            }
        }
        return kindType1Handle;
    }

    /**
     * Category list from the most recent bind. It is replaced on each call and cleared by destory.
     */
    List<KindBean> categorys = null;
    private KindAdapter kindAdapter;
    private int spanCount;
    private int leftRight;
    private int topBottom;
    private boolean nightMode;
    private boolean isFragMent;
    private String preTitle;
    private int sourceSubIndex;
    public void setFragMent(boolean isFragMent) {
        this.isFragMent = isFragMent;
    }
    @Override
    public void handlerData(BaseViewHolder holder, Context context, KindBean kindBean) {
        this.categorys = kindBean.getCategorys();
        // With no categories the header is hidden and no adapter is attached.
        if (categorys == null || categorys.isEmpty()) {
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
            holder.getView(R.id.ic_header).setVisibility(View.GONE);
            return;
        }
        // Night mode is read on every bind, so a change shows the next time the row is bound.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        RecyclerView mRecycleView = holder.getView(R.id.recyclerView);
        LinearLayout ic_header = holder.getView(R.id.ic_header);
        TextView name_type_teiw = holder.getView(R.id.name_type_teiw);
        // The header appears only when the decoded name is non-empty, and its text is set from the
        // same decoded value.
        if (TextUtils.isEmpty(Base64Utils.getFromBASE64(kindBean.getName()))) {
            ic_header.setVisibility(View.GONE);
        } else {
            ic_header.setVisibility(View.VISIBLE);
            name_type_teiw.setText(Base64Utils.getFromBASE64(kindBean.getName()));
        }

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, name_type_teiw);

        spanCount = 4;
        // Fragment hosts get the dp_wh_10 gap and others get dp_wh_20. The same value feeds both
        // the divider and the adapter.
        if (isFragMent) {
            leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        } else {
            leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_20);
        }
        topBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_15);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // A divider is added only when none is present, so rebinding the same RecyclerView does
        // not stack spacing. As a result, the gap chosen on the first bind stays even if
        // isFragMent changes later.
        if (mRecycleView.getItemDecorationCount() == 0) {
            mRecycleView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        mRecycleView.setNestedScrollingEnabled(false);
        // A new adapter is built on every bind from the current list and the preTitle and
        // sourceSubIndex fields.
        kindAdapter = new KindAdapter(context, categorys, spanCount, leftRight, topBottom, preTitle,sourceSubIndex);
        mRecycleView.setAdapter(kindAdapter);

    }

    /**
     * Clears the list held from the last bind, then drops the adapter and the shared instance. The
     * next getInstance returns a handler with default fields, so setFragMent and setPreTitle must
     * be called again.
     */
    public void destory() {
        if (categorys != null) {
            categorys.clear();
            categorys = null;
        }
        kindAdapter=null;
        kindType1Handle=null;
    }

    public void setPreTitle(String preTitle,int sourceSubIndex) {
        this.preTitle = preTitle;
        this.sourceSubIndex=sourceSubIndex;
    }
}
