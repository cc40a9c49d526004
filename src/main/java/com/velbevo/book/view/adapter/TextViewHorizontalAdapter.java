/*
 * Binds a row of category filter chips. Each chip shows a ClassarrayBean name with selector-based
 * text color and background, in night or day variants, and is selected when the item is checked.
 */
package com.velbevo.book.view.adapter;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.ClassFilterBean;

public class TextViewHorizontalAdapter extends BaseQuickAdapter<ClassFilterBean.ClassarrayBean, BaseViewHolder> {

    /**
     * False until setIsNightMode is called, so chips start in day colors.
     */
    private boolean isNightMode;

    public TextViewHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClassFilterBean.ClassarrayBean item) {
        String name = item.getName();
        AppCompatTextView textView = helper.getView(R.id.textview);
        textView.setText(name);
        ColorStateList textColor = null;
        // The color state list and the background are both selectors, so setSelected below
        // switches checked chips to their selected look without further code.
        if (isNightMode) {
            textColor = ContextCompat.getColorStateList(AppUtils.getContext(), R.color.selector_sub_bookcity_menu_night);
            textView.setBackgroundResource(R.drawable.selector_sub_bookcity_menu_night);
        } else {
            textColor = ContextCompat.getColorStateList(AppUtils.getContext(), R.color.selector_sub_bookcity_menu);
            textView.setBackgroundResource(R.drawable.selector_sub_bookcity_menu);
        }
        textView.setTextColor(textColor);
        textView.setSelected(item.isIscheck());

    }

    public void setIsNightMode(boolean isNightMode) {
        // Rebinds all chips so the new colors apply at once.
        this.isNightMode = isNightMode;
        notifyDataSetChanged();
    }


}
