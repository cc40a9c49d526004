/*
 * Binds each top-level category as a section: a header with the decoded name and a rounded image,
 * above a four-column grid of its sub-categories driven by a new KindTagAdapter. Header text color
 * follows the flag set by setNightMode, which redraws all sections. The nested grid's adapter
 * reads the reading setting itself, so the two can differ.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class KindGetTagAdapter extends BaseQuickAdapter<KindBean, BaseViewHolder> {
    private Context context;
    private String title;
    /**
     * Starts false until setNightMode is called, and only affects the header text color.
     */
    private boolean nightMode;
    private final int leftRight;
    private final int topBottom;

    public KindGetTagAdapter(int layoutResId, List<KindBean> data, String title, Context mContext) {
        super(layoutResId, data);
        this.title = title;
        this.context = mContext;
        this.leftRight = mContext.getResources().getDimensionPixelSize(R.dimen.dp_wh_14);
        this.topBottom = mContext.getResources().getDimensionPixelSize(R.dimen.dp_wh_14);
    }


    @Override
    protected void convert(BaseViewHolder holder, KindBean kindBean) {
        LinearLayout linear_title = holder.getView(R.id.title_linear);
        ImageView iv_background = holder.getView(R.id.img);
        TextView textView = holder.getView(R.id.tv_name);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        String imageURL = kindBean.getImg();
        String bookType = Base64Utils.getFromBASE64(kindBean.getName());
        // An empty decoded name hides the whole header, leaving only the grid for that section.
        if (TextUtils.isEmpty(bookType))
            ViewUtils.gone(linear_title);
        else {
            textView.setText("" + bookType);
            GlideUtil.loadRoundImage(Constants.getImageUrl(imageURL), iv_background);
            ViewUtils.visible(linear_title);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textView);

        try {
            List<KindBean> kindBeanList = kindBean.getCategorys();
            // A new layout manager and adapter are built on every bind, so a recycled row shows
            // this item's sub-categories rather than the previous item's.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            KindTagAdapter kindTagAdapter = new KindTagAdapter(context, title, kindBeanList);
            recyclerView.setAdapter(kindTagAdapter);
            // Passing the same list again triggers a full refresh of the freshly attached grid.
            kindTagAdapter.setKindBeanList(kindBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNightMode(boolean isChecked) {
        this.nightMode = isChecked;
        notifyDataSetChanged();
    }
}
