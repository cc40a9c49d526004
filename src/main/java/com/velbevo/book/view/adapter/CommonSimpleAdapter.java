/*
 * Shows a list of tags whose names arrive Base64-encoded and are decoded on every bind. The int
 * mode intFrom is set in the constructor or replaced through setDate. onCreateViewHolder uses it
 * to pick the row layout and onBindViewHolder uses it to pick which views to fill, so the two
 * branches must stay in step: mode 0 fills the two name views, and every other mode fills the
 * single tv_book_tags view. A night-mode flag is read from ReadSettingManager at construction and
 * can be replaced later, and each setter forces a full rebind.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.ViewUtils;

import java.util.List;

/**
 * Flat list of tag labels. getItemViewType follows intFrom, so every row shares one view type,
 * and intFrom picks the layout and the binding for the whole adapter.
 */
public class CommonSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows and nothing is bound.
     */
    private List<TagsBean> tagsBeanList;
    private Context context;
    private int intFrom;
    private boolean nightMode;


    /**
     * Swaps the list and the mode together and then rebinds everything. Because getItemViewType
     * returns the mode, a changed mode makes RecyclerView create holders with the new layout
     * instead of binding into holders of the old one.
     */
    public void setDate(List<TagsBean> tagsBeanList,int intFrom) {
        this.tagsBeanList = tagsBeanList;
        this.intFrom = intFrom;
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TagsBean tagsBean, int position);
    }

    /**
     * The context is kept, but the layouts below are inflated from AppUtils.getContext() instead.
     */
    public CommonSimpleAdapter(List<TagsBean> tagsBeanList, Context context, int intFrom) {
        this.tagsBeanList = tagsBeanList;
        this.context = context;
        this.intFrom = intFrom;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Modes 0, 1 and 3 each have their own layout, and any other value, for example 2 or 7,
        // falls to the last branch. Rows are inflated with attachToRoot false so that RecyclerView
        // does the attaching itself.
        if (intFrom == 0) {
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_common_textview, parent, false));
        } else if (intFrom == 1) {
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_common_textview_tags, parent, false));
        } else if (intFrom == 3) {
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_common_textview_tags_3, parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_common_textview_tags_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (intFrom == 0) {

            LinearLayout llCommonTotal = holder.itemView.findViewById(R.id.ll_common_total);
            TextView tv_common_name = holder.itemView.findViewById(R.id.tv_common_name);

            TextView tv_common_name_first = holder.itemView.findViewById(R.id.tv_common_name_first);

            // The first row shows its name in tv_common_name_first and hides tv_common_name, and
            // every later row does the reverse. Both visibilities are set on each bind because a
            // recycled holder may last have been bound at the other kind of position.
            if (position == 0) {
                ViewUtils.visible(tv_common_name_first);
                ViewUtils.gone(tv_common_name);
                tv_common_name_first.setText(Base64Utils.getFromBASE64(tagsBeanList.get(position).getName()));
            } else {
                tv_common_name_first.setVisibility(View.GONE);
                tv_common_name.setVisibility(View.VISIBLE);
                tv_common_name.setText(Base64Utils.getFromBASE64(tagsBeanList.get(position).getName()));
            }

            llCommonTotal.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));

        } else if (intFrom == 1) {
            TextView tv_book_tags = holder.itemView.findViewById(R.id.tv_book_tags);

            // The same single-view binding is repeated for mode 1, mode 3 and the fallback; only
            // the inflated layout differs between them.
            tv_book_tags.setText(Base64Utils.getFromBASE64(tagsBeanList.get(position).getName()));
            tv_book_tags.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));
        } else if (intFrom == 3) {
            TextView tv_book_tags = holder.itemView.findViewById(R.id.tv_book_tags);

            tv_book_tags.setText(Base64Utils.getFromBASE64(tagsBeanList.get(position).getName()));
            tv_book_tags.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));
        } else {
            TextView tv_book_tags = holder.itemView.findViewById(R.id.tv_book_tags);

            tv_book_tags.setText(Base64Utils.getFromBASE64(tagsBeanList.get(position).getName()));
            tv_book_tags.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The view type follows the layout chosen by intFrom, so holders of another mode are not reused.
        return intFrom == 0 || intFrom == 1 || intFrom == 3 ? intFrom : 2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return tagsBeanList == null ? 0 : tagsBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows a slot and not a tag; it stays stable only
        // while no items are inserted, removed or moved.
        return position;
    }


}
