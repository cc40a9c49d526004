/*
 * Builds a horizontal title bar in code: a back icon, a centered title that fills the middle, and
 * a right-hand text link. The back icon finishes the hosting activity. Tapping the right text
 * launches a web activity by class name, passing the link text, the URL from setRightTv and the
 * current title as extras. setTitle and setRightTv may be called in any order, because the handler
 * reads the values at tap time.
 */
package com.velbevo.book.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbevo.book.R;

/**
 * 页面滚动后浮在顶部的标题栏：返回键、标题、右侧文字链接。
 * 返回键关闭所在的 Activity；右侧文字打开 setRightTv 给的网页，网页标题就是这段文字。
 */
public class LinearTopView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvRight;
    private String rightUrl;

    public LinearTopView(Context context) {
        this(context, null);
    }

    public LinearTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The back icon and the right text share a height of 44 dp, converted with the screen
        // density; at density 3 this is 132 px.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.mipmap.back_material_white);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setOnClickListener(v -> {
            // Only an Activity can be finished; with any other kind of context the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(ivBack, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Zero width with weight 1 makes the title fill the space between the two fixed-size ends.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setMinWidth(size);
        tvRight.setOnClickListener(v -> {
            // An empty or unset link makes the right text inert.
            if (!TextUtils.isEmpty(rightUrl)) {
                // 与 WebActivity.startWebActivity 相同的参数
                Intent intent = new Intent();
                // The target is named by a string, so a renamed or moved activity class is caught
                // only when startActivity runs, not at build time.
                intent.setClassName(getContext(), "com.velbevo.book.view.activity.WebActivity");
                intent.putExtra("name", tvRight.getText().toString());
                intent.putExtra("url", rightUrl);
                intent.putExtra("preTitle", tvTitle.getText().toString());
                getContext().startActivity(intent);
            }
        });
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightTv(String text, String url) {
        tvRight.setText(text);
        rightUrl = url;
    }

    /**
     * 日间用 colorRes 作背景色，夜间用夜间底色。
     */
    public void setBackGroundColor(int colorRes, boolean nightMode) {
        // colorRes must be a color resource id, not a color value, because it is resolved through
        // ContextCompat.getColor.
        setBackgroundColor(ContextCompat.getColor(getContext(), nightMode ? R.color.color_1c1c1c : colorRes));
    }
}
