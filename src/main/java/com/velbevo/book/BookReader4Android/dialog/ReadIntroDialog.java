/*
 * Shows a book's description in a centred dialog whose scroll height is capped and whose
 * background and text colours follow the current reading background. A lazily created,
 * double-checked singleton offers showIntroDialog. That method inflates the layout, caps the
 * scroll height by orientation and maps the background name to a colour. It also blocks touches on
 * the card and sizes two vertical dividers to the scroll view's height after layout. Finally it
 * shows a BaseDialog that closes on a tap on the root view or the close icon.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.widget.DividerView;
import com.velbevo.book.widget.MaxHeightScrollView;

/**
 * 弹出作品简介
 */
public class ReadIntroDialog {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ReadIntroDialog instance = null;
    public static ReadIntroDialog getInstance() {
        if (instance == null) {
            synchronized (ReadIntroDialog.class) {
                if (instance == null) {
                    instance = new ReadIntroDialog();
                }
            }
        }
        return instance;
    }

    public void showIntroDialog(Activity activity,String description,String bgName,int mFontColor){
        // Inflating against a throwaway FrameLayout without attaching resolves the root's layout
        // params while leaving the view free to become the dialog content.
        View view = LayoutInflater.from(activity).inflate(R.layout.xpop_dialog_read_intro, new FrameLayout(activity), false);
        MaxHeightScrollView maxHeightScrollView = view.findViewById(R.id.sv_content);
        // Orientation 1 leaves the scroll view five sixths of the screen height and the other case
        // two thirds; e.g. a 1800 px screen gives 1500 or 1200.
        if (getScreenStyle() == 1) {
            //竖屏
            maxHeightScrollView.setMaxHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getScreenHeight() / 6);//设置最大高度
        } else {
            maxHeightScrollView.setMaxHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getScreenHeight() / 3);//设置最大高度
        }
        ShapeLinearLayout sll_dialog_root = view.findViewById(R.id.sll_dialog_root);
        // An empty or null bgName keeps the layout's own background.
        if( !TextUtils.isEmpty(bgName)){
            String backGroundColor = "";
            if ("bg_face".equals(bgName)) {
                backGroundColor = "#d5d3d2";
            } else if ("gai".equals(bgName) || "hao".equals(bgName) || "zhuo".equals(bgName) || "zhi".equals(bgName)) {
                backGroundColor = "#E3D9C3";
            } else if ("zhi4".equals(bgName)) {
                backGroundColor = "#E7D4B0";
            } else if ("huang".equals(bgName)) {
                backGroundColor = "#FFEFC9";
            } else if ("huo".equals(bgName)) {
                backGroundColor = "#FEEAD5";
            } else if ("hua".equals(bgName) || "hong".equals(bgName)) {
                backGroundColor = "#FFF0F1";
            } else if ("shan".equals(bgName)) {
                backGroundColor = "#F5FBF1";
            } else if ("black".equals(bgName)) {
                // This background also replaces the caller's font colour with a resource colour
                // before the text views are coloured.
                mFontColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_cccccc);
                backGroundColor = "#444444";
            } else if ("bg_custom".equals(bgName)) {
                backGroundColor = "#EDD8BB";
            }else if ("bg_nightTheme".equals(bgName)) {
                backGroundColor = "#1c1c1c";
            } else {
                // Any other name is taken as hex digits, e.g. "F0F0F0" becomes "#F0F0F0".
                backGroundColor = "#" + bgName;
            }
            // Color.parseColor throws on a string it cannot parse; the catch prints the trace and
            // the card keeps its default background.
            try {
                Drawable mDrawable = sll_dialog_root.getShapeDrawableBuilder()
                        .setSolidColor(Color.parseColor(backGroundColor))
                        .buildBackgroundDrawable();
                sll_dialog_root.setBackground(mDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DividerView view_vertical_1 = view.findViewById(R.id.view_vertical_1);
        DividerView view_vertical_2 = view.findViewById(R.id.view_vertical_2);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setTextColor(mFontColor);
        content.setTextColor(mFontColor);
        //将弹框外的时间拦截,防止穿透
        sll_dialog_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        content.setText(description);
        // Posting defers the read until after layout, when getHeight reports the measured height;
        // both dividers are then resized to match the scroll view.
        maxHeightScrollView.post(new Runnable() {
            @Override
            public void run() {
                    int itemHeight = maxHeightScrollView.getHeight();
                    ViewGroup.LayoutParams layoutParams_1 = view_vertical_1.getLayoutParams();
                    layoutParams_1.height = itemHeight;
                    view_vertical_1.setLayoutParams(layoutParams_1);
                    ViewGroup.LayoutParams layoutParams_2 = view_vertical_2.getLayoutParams();
                    layoutParams_2.height = itemHeight;
                    view_vertical_2.setLayoutParams(layoutParams_2);
            }
        });
        new BaseDialog.Builder(activity)
                .setContentView(view)
                .setAnimStyle(-1)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
               .setOnClickListener(R.id.ll_root, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads the stored orientation preference, defaulting to 1 when unset; any other stored value
     * maps to 2, which showIntroDialog handles in its else branch.
     */
    private int getScreenStyle() {
        if (SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1) {
            return 1;
        }
        return 2;
    }
}
