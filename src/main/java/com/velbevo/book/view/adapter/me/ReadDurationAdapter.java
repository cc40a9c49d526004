/*
 * Displays reading-duration milestones as a list, each row showing an hour count, gift text and
 * images chosen from one of three states. The data list is handed in through setReadDurationBeans.
 * The night-mode flag is read from ReadSettingManager in the constructor and again in
 * setNightMode. Both setters call notifyDataSetChanged, so every visible row is bound again with
 * the new data or flag.
 */
package com.velbevo.book.view.adapter.me;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ReadDurationBean;
import com.velbevo.book.util.NightModeResource;

import java.util.List;

public class ReadDurationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    Context mContext;
    List<ReadDurationBean> readDurationBeans;
    private OnItemNewsClickListener mOnItemNewsClickListener;
    /**
     * Rows are styled from this cached copy, not the live setting, so a change in the reader's
     * night mode shows only after setNightMode runs.
     */
    private boolean nightMode;
    /**
     * Taken from the application context rather than mContext, so colours and drawables come from
     * the app-wide resources.
     */
    Resources resources;

    public ReadDurationAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        resources = AppUtils.getContext().getResources();
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * The list is stored as given. Passing null empties the view because getItemCount then returns
     * zero.
     */
    public void setReadDurationBeans(List<ReadDurationBean> readDurationBeans) {
        this.readDurationBeans = readDurationBeans;
        notifyDataSetChanged();
    }

    /**
     * Takes no argument; it re-reads the global reader setting and redraws every row.
     */
    public void setNightMode() {
        this.nightMode = ReadSettingManager.getInstance().isNightMode();

        notifyDataSetChanged();
    }

    public void setmOnItemSubscriptionClickListener(OnItemNewsClickListener mOnItemNewsClickListener) {
        this.mOnItemNewsClickListener = mOnItemNewsClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_read_duration, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        ImageView ivGift = holder.getView(R.id.iv_gift);
        TextView tvDur = holder.getView(R.id.tv_hour);
        TextView tvDur2 = holder.getView(R.id.tv_hour2);
        TextView tvLine = holder.getView(R.id.tv_line);
        ImageView ivPoint = holder.getView(R.id.iv_point);
        LinearLayout itemContent = holder.itemView.findViewById(R.id.item);
        RelativeLayout night_relative_layout_item = holder.itemView.findViewById(R.id.night_relative_layout_item);
        // position always lies within the list here, since getItemCount bounds it by the list
        // size.
        ReadDurationBean bean = readDurationBeans.get(position);
        // Both labels receive the same hour value through two different format strings.
        tvDur.setText(String.format(AppUtils.getContext().getString(R.string.read_duration_000), bean.getHour()));
        tvDur2.setText(String.format(AppUtils.getContext().getString(R.string.read_duration_001), bean.getHour()));
        holder.setText(R.id.tv_gift, bean.getGiftContent());
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.pop_down, R.mipmap.pop_down_night, night_relative_layout_item);
        // The claimed check comes first, so a bean that is both claimed and claimable shows the
        // finished image and ignores getGiftStyle. Only unclaimed beans reach the claimable
        // branch.
        if (bean.isHave()) {
            tvLine.setBackgroundColor(resources.getColor(R.color.color_C6A463));
            ivPoint.setBackground(resources.getDrawable(R.mipmap.point));
            tvDur.setBackground(resources.getDrawable(R.mipmap.pop_up1));
            ivGift.setImageDrawable(resources.getDrawable(R.mipmap.over));

        } else if (bean.isCanGet()) {
            tvLine.setBackgroundColor(resources.getColor(R.color.color_C6A463));
            ivPoint.setBackground(resources.getDrawable(R.mipmap.point));
            tvDur.setBackground(resources.getDrawable(R.mipmap.pop_up1));
            // A gift style of 0 selects the experience image; any other value, for example 1,
            // selects the gift-pack image.
            ivGift.setImageDrawable(bean.getGiftStyle() == 0 ? resources.getDrawable(R.mipmap.experience_base) : resources.getDrawable(R.mipmap.gift_pack));
        } else {
            tvLine.setBackgroundColor(resources.getColor(R.color.gray_DDDDDD));
            ivPoint.setBackground(resources.getDrawable(R.mipmap.point2));
            tvDur.setBackground(resources.getDrawable(R.mipmap.pop_up2));
            ivGift.setImageDrawable(bean.getGiftStyle() == 0 ? resources.getDrawable(R.mipmap.experience_base2) : resources.getDrawable(R.mipmap.gift_pack2));
        }
    }


    @Override
    public int getItemCount() {
        return readDurationBeans == null ? 0 : readDurationBeans.size();
    }


    public interface OnItemNewsClickListener {
        void onItemClick(ReadDurationBean bean, int pos);
    }

}
