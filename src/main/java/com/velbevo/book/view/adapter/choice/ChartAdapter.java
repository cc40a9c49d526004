/*
 * Drives a ranking list whose rows come in five layouts, chosen by each RankBean's type. The
 * constructor fixes the grid span count and the item image width from stored preferences and the
 * screen width; setRankBeanList supplies the data. For every bind, a new IDataHandle matching the
 * row type is built and then fills the row. Every handler gets the title, and the type 2 handler
 * also gets the image width. getLayouId and choiceDataHandle share the same type numbers, 1 to 5.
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
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.impl.ChartType1Handle_new;
import com.velbevo.book.view.adapter.choice.impl.ChartType2Handle_new;
import com.velbevo.book.view.adapter.choice.impl.ChartType3Handle;
import com.velbevo.book.view.adapter.choice.impl.ChartType4Handle;
import com.velbevo.book.view.adapter.choice.impl.ChartType5Handle;

import java.util.List;

/**
 * 排行榜适配器
 */
public class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RankBean> rankBeanList;
    private String title;
    /**
     * Default for the grid_span_count lookup, and the fixed divisor in the image width formula.
     */
    int spanCount = 3;
    private int screenWidth;
    private int itemImgWidth;
    /**
     * Horizontal gap in pixels, read from the dp_wh_10 dimension through the application context
     * when the adapter is created.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    /**
     * Span count saved under grid_span_count, or 3 when absent. A value of exactly 4 shrinks the
     * width, and any value above 3 trims the image width.
     */
    private final int intSpanCount;

    public ChartAdapter(Context context, String title){
        this.context = context;
        this.title = title;
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", spanCount);
        // The p5 preference holds a width as text; a value that is missing or cannot be parsed
        // gives 0, and any value not above 0 falls back to the real screen width.
        int p5width = StringUtils.string2int(SPUtils.getInstance().getString("p5",null),0);
        p5width = p5width > 0? p5width : ScreenUtils.getScreenWidth();

        screenWidth = p5width;
        // With four columns, the dp_120 dimension is subtracted from the width before the item
        // size is computed.
        screenWidth =screenWidth - (intSpanCount ==4?(int)AppUtils.getContext().getResources().getDimension(R.dimen.dp_120):0);
        if (screenWidth>2000){
            LogUtils.e("精选适配器 ChoiceRecommendAdapter screenWidth = "+screenWidth+" , leftRight = "+leftRight+" , P5 =  "+ SPUtils.getInstance().getString("p5"));
        }
        // Example with screenWidth 1080 and leftRight 30: (1080 - 30*4 - 30*2)/3 = 300, and 50
        // less, 250, when intSpanCount exceeds 3. The divisor is spanCount, 3, in both branches.
        if (intSpanCount >3) {
            itemImgWidth = (screenWidth - leftRight * (spanCount + 1) - leftRight * (2))/spanCount- 50;
        }else {
            itemImgWidth = (screenWidth - leftRight * (spanCount + 1) - leftRight * (2))/spanCount;
        }
    }

    /**
     * The list is kept by reference and every row is redrawn.
     */
    public void setRankBeanList(List<RankBean> rankBeanList) {
        this.rankBeanList = rankBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(getLayouId(viewType), parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = viewHolder.getItemViewType();
        // Positions past the end of the list and null beans are skipped, leaving the row as
        // inflated.
        if (i < rankBeanList.size()) {
            RankBean rankBean = rankBeanList.get(i);
            if (rankBean != null) {
                try {
                    // A new handler is created for each bind. An unknown type yields null, and the
                    // resulting exception, like any exception the handler throws, is printed and
                    // swallowed so that binding of other rows goes on.
                    choiceDataHandle(viewType).handlerData((BaseViewHolder) viewHolder, context, rankBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row view before the view can be reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return rankBeanList == null ? 0 : rankBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, so it must match a case in getLayouId and
        // choiceDataHandle to get a real layout and handler.
        if (position < rankBeanList.size()) {
            return rankBeanList.get(position).getType();
        } else {
            return 0;
        }
    }

    /**
     * Maps a row type to a configured handler. Types 1 to 5 get the title, and type 2 also gets
     * itemImgWidth and intSpanCount; any other type returns null.
     */
    public IDataHandle choiceDataHandle(int type) {
        IDataHandle iDataHandle = null;
        switch (type) {
            case 1:
                iDataHandle = new ChartType1Handle_new();
                ((ChartType1Handle_new)iDataHandle).setTitle(title);
                break;
            case 2:
                iDataHandle = new ChartType2Handle_new();
                ((ChartType2Handle_new)iDataHandle).setItemImgWidth(itemImgWidth, intSpanCount);
                ((ChartType2Handle_new)iDataHandle).setTitle(title);
                break;
            case 3:
                iDataHandle = new ChartType3Handle();
                ((ChartType3Handle)iDataHandle).setTitle(title);
                break;
            case 4:
                iDataHandle = new ChartType4Handle();
                ((ChartType4Handle)iDataHandle).setTitle(title);
                break;
            case 5:
                iDataHandle = new ChartType5Handle();
                ((ChartType5Handle)iDataHandle).setTitle(title);
                break;
        }
        return iDataHandle;
    }

    public int getLayouId(int viewType) {
        // Fallback layout, used when a bean's type is outside 1 to 5.
        int layouId = R.layout.item_1px_view;
        switch (viewType) {
            case 1:
                layouId = R.layout.item_chart1_new;
                break;
            case 2:
                layouId = R.layout.item_chart2_new;
                break;
            case 3:
                layouId = R.layout.item_chart3;
                break;
            case 4:
                layouId = R.layout.item_chart4;
                break;
            case 5:
                layouId = R.layout.item_chart5;
                break;
        }
        return layouId;
    }

}
