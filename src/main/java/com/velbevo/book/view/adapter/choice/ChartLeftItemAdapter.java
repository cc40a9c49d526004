/*
 * Shows the category column of a ranking screen as a single-choice list of RankBean labels. The
 * selected bean is drawn with a visible marker and highlighted colors. Clicking a row moves the
 * selection, redraws the list, tells the host fragment through IBaseKindChartView.onLeftClick, and
 * then calls the application singleton with the click details.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.view.iview.chart.IBaseKindChartView;

import java.util.List;

public class ChartLeftItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RankBean> rankBeanList;
    private String preTitle;

    /**
     * Must implement IBaseKindChartView; the click handler casts it and would throw
     * ClassCastException otherwise.
     */
    Fragment mFragment;

    /**
     * preTitle becomes the first argument of the call made to the application singleton on each
     * click.
     */
    public void setRankBeanList(List<RankBean> rankBeanList, String preTitle) {
        this.rankBeanList = rankBeanList;
        this.preTitle = preTitle;
        notifyDataSetChanged();
    }

    public ChartLeftItemAdapter(Context context, Fragment fragment) {
        this.mContext = context;
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_chart_girl_text, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv_common_name = holder.itemView.findViewById(R.id.tv_common_name);
        ImageView iv_common = holder.itemView.findViewById(R.id.iv_common);
        // The label shown is the text returned by Base64Utils.getFromBASE64, while onLeftClick
        // receives the raw text.
        tv_common_name.setText(Base64Utils.getFromBASE64(rankBeanList.get(position).getText()));
        if (rankBeanList.get(position).isSelect()) {
            iv_common.setVisibility(View.VISIBLE);
            tv_common_name.setTextColor(mContext.getResources().getColor(R.color.color_ff5252));
            tv_common_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            iv_common.setVisibility(View.GONE);
            tv_common_name.setTextColor(mContext.getResources().getColor(R.color.color_a3a3a3));
            tv_common_name.setBackgroundColor(mContext.getResources().getColor(R.color.color_f9f9f9));
        }
        tv_common_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves exactly one bean selected after the click.
                for (RankBean rankBean : rankBeanList) {
                    rankBean.setSelect(false);
                }
                rankBeanList.get(position).setSelect(true);
                notifyDataSetChanged();
                String text = rankBeanList.get(position).getText();
                ((IBaseKindChartView)mFragment).onLeftClick(rankBeanList.get(position).getUrl(), rankBeanList.get(position).getText());

                // Passes preTitle, the decoded label twice, 300 and the 1-based position; the
                // remaining arguments are fixed.
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, Base64Utils.getFromBASE64(text), Base64Utils.getFromBASE64(text), 300, position + 1, "", "", 0, 0, 0);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return rankBeanList == null ? 0 : rankBeanList.size();
    }

}
