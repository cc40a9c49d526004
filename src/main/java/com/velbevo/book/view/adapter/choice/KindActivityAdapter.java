/*
 * Shows a classification page as exactly three fixed rows, each built and filled by its own
 * handler chosen by view type. getItemViewType maps positions 0, 1 and 2 to types 1, 2 and 3, or
 * every row to type 0 when kindBean is null. The adapter inflates a layout per type and then
 * delegates binding to the handler from choiceDataHandle, passing the shared kindBean.
 * setKindBeanList replaces the data and redraws all rows. destory releases the handlers and clears
 * kindBean, after which rows fall back to type 0.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.kind.KindType0Handle;
import com.velbevo.book.view.adapter.choice.kind.KindType1Handle;
import com.velbevo.book.view.adapter.choice.kind.KindType2Handle;
import com.velbevo.book.view.adapter.choice.kind.KindType3Handle;
import com.zhy.changeskin.SkinManager;

public class KindActivityAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private boolean isFragMent;
    private String preTitle;
    private int sourceSubIndex;
    KindBean kindBean;
    /**
     * Handlers are kept in fields only so destory can reach the ones already used;
     * choiceDataHandle refreshes them on every bind.
     */
    KindType0Handle kindType0Handle;//处理空数据对象
    KindType1Handle kindType1Handle = null;
    KindType2Handle kindType2Handle = null;
    KindType3Handle kindType3Handle = null;

    private boolean nightMode;
    public KindActivityAdapter(Context context, boolean isFragMent, String preTitle, int sourceSubIndex, KindBean kindBean) {
        this.mContext = context;
        this.isFragMent = isFragMent;
        this.preTitle = preTitle;
        this.sourceSubIndex = sourceSubIndex;
        this.kindBean = kindBean;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setKindBeanList(KindBean kindBeanList) {
        this.kindBean = kindBeanList;
        notifyDataSetChanged();

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Types 1 and 2 share a layout and differ only in the handler that fills it; type 0 gets a
        // one-pixel view, so a missing kindBean renders as near-empty rows.
        if (viewType == 1 || viewType == 2) {
            view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_kind_recyleview, viewGroup, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_kind_type3, viewGroup, false);
        } else {
            view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_1px_view, viewGroup, false);
        }
        // Applies the current skin to each newly inflated row before it is wrapped in a holder.
        SkinManager.getInstance().injectSkin(view);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // A handler failure is printed and swallowed, so one bad row leaves the other rows bound.
        try {
            choiceDataHandle(viewType).handlerData(holder, mContext, kindBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 viewType 选择数据处理器
     */
    public IDataHandle choiceDataHandle(int viewType) {
        if (viewType == 1) {
            kindType1Handle = KindType1Handle.getInstance();
            kindType1Handle.setFragMent(isFragMent);
            kindType1Handle.setPreTitle(preTitle, sourceSubIndex);
            return kindType1Handle;
        } else if (viewType == 2) {
            kindType2Handle = KindType2Handle.getInstance();
            kindType2Handle.setFragMent(isFragMent);
            kindType2Handle.setPreTitle(preTitle, sourceSubIndex);
            return kindType2Handle;
        } else if (viewType == 3) {
            kindType3Handle = KindType3Handle.getInstance();
            kindType3Handle.setFragMent(isFragMent);
            return kindType3Handle;
        } else {
            kindType0Handle = KindType0Handle.getInstance();
            return kindType0Handle;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (kindBean == null) {
            return 0;
        }

        // Positions beyond 2 never occur while getItemCount returns 3, but would map to the empty
        // type 0.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        }
        return 0;
    }




    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Calls destory on each handler fetched so far and drops the references and kindBean; any
     * later bind then sees type 0 for every row.
     */
    public void destory() {
        if (kindType1Handle!=null){
            kindType1Handle.destory();
            kindType1Handle=null;
        }
        if (kindType2Handle!=null){
            kindType2Handle.destory();
            kindType2Handle=null;
        }
        if (kindType3Handle!=null){
            kindType3Handle.destory();
            kindType3Handle=null;
        }
        this.kindBean = null;
    }


    /**
     * 夜间模式改变后刷新 UI
     */
    public void setNightMode() {
        // Re-reads the mode from ReadSettingManager instead of taking a parameter, then redraws
        // all rows.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
