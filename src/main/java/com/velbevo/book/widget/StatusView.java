/*
 * Keyword chip built in code from a padded text label followed by an icon that starts hidden.
 * showDelectIcon and clearImgIcon switch the icon between the delete image and nothing, and
 * setImgOnClickListener attaches its action. The getters expose both children for further styling.
 * There is only a Context constructor, so the chip is created in code rather than inflated from
 * XML.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbevo.book.R;

/**
 * 关键字标签：文字后面跟一个删除图标，图标默认隐藏，showDelectIcon 后显示（编辑状态）。
 */
public class StatusView extends LinearLayout {

    private final TextView tvName;
    private final ImageView ivImg;

    public StatusView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp padding on every side of the label; at density 3 this is 18 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setPadding(padding, padding, padding, padding);
        tvName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        addView(tvName);
        ivImg = new ImageView(context);
        ivImg.setVisibility(View.GONE);
        addView(ivImg);
    }

    public void setTextName(String name) {
        tvName.setText(name);
    }

    /**
     * 夜间用 nightColorRes，日间用默认的深灰色。
     */
    public void setTextColor(boolean nightMode, int nightColorRes) {
        // In day mode nightColorRes is ignored and the label returns to the color set in the
        // constructor.
        tvName.setTextColor(ContextCompat.getColor(getContext(), nightMode ? nightColorRes : R.color.color_333333));
    }

    public void showDelectIcon() {
        ivImg.setImageResource(R.mipmap.delete);
        ivImg.setVisibility(View.VISIBLE);
    }

    public void clearImgIcon() {
        // The drawable is removed as well as hidden, so the icon returns only through another
        // showDelectIcon call.
        ivImg.setImageDrawable(null);
        ivImg.setVisibility(View.GONE);
    }

    public void setImgOnClickListener(OnClickListener listener) {
        ivImg.setOnClickListener(listener);
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvImg() {
        return ivImg;
    }
}
