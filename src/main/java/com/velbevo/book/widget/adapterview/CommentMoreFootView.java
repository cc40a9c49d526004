/*
 * Footer view for a comment list with no entries. The constructors inflate its layout and look up
 * its image, hint and container views. setFootData then picks the image and hint text based on
 * network state and sizes the container to fill the screen space left over.
 */
package com.velbevo.book.widget.adapterview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ScreenUtils;

public class CommentMoreFootView extends LinearLayout {
    private ImageView noDataImg;
    private TextView textHint;
    private View noData_Ly;

    public CommentMoreFootView(Context context) {
        this(context, null);
    }

    public CommentMoreFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentMoreFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 添加布局
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_more_foot_view, this, true);

        noDataImg = findViewById(R.id.no_data_img);
        textHint = findViewById(R.id.texthint);
        // getDimension returns pixels, so the size is set in pixels to avoid scaling it a second
        // time.
        textHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getContext().getResources().getDimension(
                R.dimen.sp_18));
        noData_Ly = findViewById(R.id.noData_Ly);
    }

    public void setFootData(String hint, boolean isShowTitle) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            // When offline, the network-error text replaces whatever hint the caller passed.
            hint = AppUtils.getContext().getResources().getString(R.string.net_error_relink);
            noDataImg.setImageResource(R.mipmap.neterror_icon);
        } else {
            noDataImg.setImageResource(R.mipmap.comment_no_data);
        }
        // A null or empty hint leaves the previously shown text in place.
        if (!TextUtils.isEmpty(hint)) {
            textHint.setText(hint);
        }

        // 239 dp is reserved, plus 67 dp when a title is shown.
        int height = ScreenUtils.dpToPx(72 + 167);
        if (isShowTitle) {
            height += ScreenUtils.dpToPx(67);
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = noData_Ly.getLayoutParams();
        // At density 3, a 1920 px screen with a title and a 72 px status bar gives 1920 - (717 +
        // 201) - 72 = 930 px.
        layoutParams.height = screenHeight - height - ScreenUtils.getStatusBarHeight();
        noData_Ly.setLayoutParams(layoutParams);
    }
}
