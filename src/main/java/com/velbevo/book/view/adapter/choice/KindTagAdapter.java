/*
 * Lays out sub-category tags, each showing a Base64-decoded name, a book count and a background.
 * In day mode the background comes from the entry's color; at night it is a fixed dark color.
 * Tapping a tag opens CommonListActivity for the tag's URL with the parent title in its source
 * path and reports the tap through fluxSolvovex. setKindBeanList replaces the list and
 * setNightMode changes the mode, both redrawing every row.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.CommonListActivity;

import java.util.List;

public class KindTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<KindBean> kindBeanList;
    private Context mContext;
    private String title;
    /**
     * Set from the reading settings in the constructor; setNightMode can override it later.
     */
    private boolean nightMode;

    public void setNightMode(boolean isChecked) {
        this.nightMode = isChecked;
        notifyDataSetChanged();
    }

    /**
     * Callback type for item taps, stored through setmOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(KindBean kindBean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public KindTagAdapter(Context context, String title, List<KindBean> kindBeanList) {
        this.mContext = context;
        this.title = title;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        this.kindBeanList = kindBeanList;
    }

    public void setKindBeanList(List<KindBean> kindBeanList) {
        this.kindBeanList = kindBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_kind_tag_type3, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout linear_item_tag = (LinearLayout) holder.itemView.findViewById(R.id.ll_tag);
        TextView tvTag = holder.itemView.findViewById(R.id.iv_tag);
        TextView tvBookCount = holder.itemView.findViewById(R.id.tv_tag_count);
        // Assumes kindBeanList is non-null here; getItemCount returns 0 for a null list, so no row
        // is bound then.
        KindBean kindBean = kindBeanList.get(position);
        tvTag.setText(Base64Utils.getFromBASE64(kindBean.getName()));
        // The count gets a fixed suffix, so count 30 shows as 30本.
        tvBookCount.setText(kindBean.getCount() + "本");
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvTag);
        // Night mode ignores the entry's color and uses a fixed dark background.
        if (nightMode) {
            linear_item_tag.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_2d2d2d));
        } else {
            String tagColor = kindBean.getColor();
            if (!TextUtils.isEmpty(tagColor)) {
                // The color arrives without a leading #, so one is added: FFEEDD becomes #FFEEDD.
                // Color.parseColor throws IllegalArgumentException for text it cannot read.
                linear_item_tag.setBackgroundColor(Color.parseColor("#" + tagColor));
            } else {
                // Clearing the background is needed because a recycled row would otherwise keep
                // the previous tag's color.
                linear_item_tag.setBackground(null);
            }
        }
        // The listener is wrapped in HookDoubleClick and captures this bind's kindBean and
        // position.
        linear_item_tag.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameTag = Base64Utils.getFromBASE64(kindBean.getName());
                String url = kindBean.getUrl();
                // The name is decoded again at click time and used as the list title and label,
                // with the parent title prefixed in the source path.
                CommonListActivity.startCommonListActivity(mContext, url, nameTag, "分类/" + title, title, nameTag);
                // Reports with the fixed index 200 and the one-based position.
                SolvovexBookApplication.getInstance().fluxSolvovex("分类", title, nameTag, 200, position + 1, "", "", 4, 0, 0);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return kindBeanList == null ? 0 : kindBeanList.size();
    }
}
