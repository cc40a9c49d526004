/*
 * Shows a row of circular images where at most one item is highlighted as selected after a click,
 * using each TagsBean's value as the selection flag. convert loads the image from the bean's URL
 * and picks a gradient background from the flag. It shows a text view only on the first row.
 * Clicking an unselected image clears the flag on every flagged item, sets it on the clicked one
 * and redraws the changed rows. Night mode is read once at construction and can later be switched
 * with setNightMode, which redraws all rows.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.ScaleImageView;

import java.util.List;

public class HeadSculptureAdapter extends BaseQuickAdapter<TagsBean, BaseViewHolder> {

    private Context context;
    /**
     * Taken from ReadSettingManager in the constructor and afterwards changed only by
     * setNightMode; it picks the color passed to the image loader.
     */
    private boolean nightMode;

    public HeadSculptureAdapter(int layoutResId, List<TagsBean> data_instock, Context context) {
        super(layoutResId, data_instock);
        this.context = context;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsBean bean) {
        // The position is captured at bind time and reused by the click listener; only row 0 shows
        // the text view.
        int position = helper.getAdapterPosition();
        View textView = helper.getView(R.id.stv_jfsc);
        View bgView = helper.getView(R.id.img_bg1);
        ScaleImageView imageView = helper.getView(R.id.iv_image_select_image);
        if (position == 0) {
            ViewUtils.visible(textView);
        } else {
            ViewUtils.gone(textView);
        }
        String value = bean.getValue();
        // Selection is stored as the exact string "true"; any other value, including null, counts
        // as unselected.
        if ("true".equals(value)) {
            bgView.setBackgroundResource(R.drawable.shape_gradient_ffb25a_ff5151_radius_25);
        } else {
            bgView.setBackgroundResource(R.drawable.shape_gradient_e6e6e6_radius_25);
        }
        String url = bean.getUrl();
        // The color argument is color_1c1c1c in night mode and white otherwise.
        GlideUtil.loadCirclePic(url, imageView, 1, ContextCompat.getColor(context, nightMode ? R.color.color_1c1c1c : R.color.white));
        imageView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<TagsBean> data = getData();
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Clicking the already selected item does nothing; value is the state at bind
                    // time, and each notifyItemChanged rebinds the row with a fresh listener.
                    if ("true".equals(value)) {
                        return;
                    }
                    // Clear the previous selection, then select this item
                    for (int i = 0; i < data.size(); i++) {
                        TagsBean tagsBean = data.get(i);
                        // Every flagged item is reset to null and its row redrawn, so afterwards
                        // the clicked item is the only flagged one.
                        if ("true".equals(tagsBean.getValue())) {
                            tagsBean.setValue(null);
                            notifyItemChanged(i);
                        }
                    }
                    bean.setValue("true");
                    // Rebinding this row reapplies the orange gradient and a listener that now
                    // sees "true".
                    notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    public void setNightMode(boolean mode) {
        nightMode = mode;
        notifyDataSetChanged();
    }
}
