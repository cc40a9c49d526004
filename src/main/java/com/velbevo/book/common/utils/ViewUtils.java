/*
 * View helpers: null-tolerant visibility changes for several views at once, click throttles that
 * each keep their own timestamp in a static field, and touch-area and fits-on-one-line adjustments
 * deferred with post until layout has run. Also sets the discount, end-time, author-badge and
 * listen tags on book items, and walks a view tree converting plain text between simplified and
 * traditional Chinese. Each throttle's timestamp is shared by every caller of that method, so
 * separate screens using the same method throttle one another.
 */
package com.velbevo.book.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.solvovex.base.utilities.ReleaseViewUtils;
import com.taobe.tec.jcc.JChineseConvertor;
import com.velbevo.book.R;
import com.velbevo.book.util.gilde.GlideUtil;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 控件显示、防重复点击与书籍标签
 */
public class ViewUtils {

    /**
     * Last accepted click for isDoubleTimeClickLone, in elapsed-realtime milliseconds; starts at
     * 0.
     */
    private static long lastClickTime;
    private static long lastClickTime2;
    private static long lastClickTime4;
    private static long lastSigninTime;

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * Null entries are skipped, so callers can pass views that may not exist in the current
     * layout.
     */
    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 距上次调用不到 millis 毫秒时为 true（重复点击，调用处直接返回）
     */
    public static boolean isDoubleTimeClickLone(long millis) {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted click moves the timestamp: with millis 500 and the last accepted click
        // at 10000, a tap at 10300 gives 300 < 500, is rejected and leaves 10000 in place, so the
        // next tap is allowed from 10500 on.
        boolean isDouble = now - lastClickTime < millis;
        if (!isDouble) {
            lastClickTime = now;
        }
        return isDouble;
    }

    /**
     * 同 isDoubleTimeClickLone，单独计时（听书页与通知栏按钮用）
     */
    public static boolean isDoubleTimeClickLone2(long millis) {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime2 < millis;
        if (!isDouble) {
            lastClickTime2 = now;
        }
        return isDouble;
    }

    /**
     * 同 isDoubleTimeClickLone，单独计时（阅读页用）
     */
    public static boolean isDoubleTimeClickLone4(long millis) {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime4 < millis;
        if (!isDouble) {
            lastClickTime4 = now;
        }
        return isDouble;
    }

    /**
     * 签到按钮可点时为 true；一秒内的再次点击为 false，避免重复提交签到
     */
    public static boolean getSigninFlag() {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the first call always pass; after that, a call within 1000 ms of the
        // last accepted one is refused without moving the timestamp.
        if (lastSigninTime != 0 && now - lastSigninTime < 1000) {
            return false;
        }
        lastSigninTime = now;
        return true;
    }

    /**
     * 列表项显示或收起；收起时宽高为 0，不占位置
     */
    public static void recyclerViewitemVisibility(boolean isVisible, View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (isVisible) {
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            itemView.setVisibility(View.VISIBLE);
        } else {
            if (params != null) {
                // Zero size together with GONE collapses a list item completely; writing the
                // params back through setLayoutParams requests a new layout. A view without params
                // only has its visibility changed.
                params.width = 0;
                params.height = 0;
            }
            itemView.setVisibility(View.GONE);
        }
        if (params != null) {
            itemView.setLayoutParams(params);
        }
    }

    /**
     * 把 view 的点击区域向四周各扩大 size 像素
     */
    public static void expandTouchArea(final View view, final int size) {
        // The parent is cast to View; setTouchDelegate replaces any delegate already on that
        // parent, so only one child per parent can be enlarged this way.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after layout: size 20 on a rect of (0,0,40,40) gives
        // (-20,-20,60,60), in the parent's coordinates.
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.top -= size;
            rect.bottom += size;
            rect.left -= size;
            rect.right += size;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    /**
     * 排好版后，文字在一行内放不下时隐藏该控件，放得下时显示
     */
    public static void autoHidingTextView(final TextView textView, final String text) {
        textView.post(() -> {
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // A width of 0 means the view is not laid out yet; its visibility is then left as it
            // was.
            if (available <= 0) {
                return;
            }
            // Measures the given text, not the text currently on the view: 180 px of text in 200
            // px of space stays visible, 220 px hides it.
            boolean fits = textView.getPaint().measureText(text == null ? "" : text) <= available;
            textView.setVisibility(fits ? View.VISIBLE : View.GONE);
        });
    }

    public static void setImageTintList(int colorRes, ImageView imageView) {
        if (imageView != null) {
            ImageViewCompat.setImageTintList(imageView, ContextCompat.getColorStateList(imageView.getContext(), colorRes));
        }
    }

    /**
     * 无数据页的“重新加载”按钮：绿色文字加绿色圆角描边
     */
    public static void setSeeMoreColorAndDrawable(TextView seeMore) {
        Context context = seeMore.getContext();
        int color = ContextCompat.getColor(context, R.color.color_07ac46);
        // Radius 16 dp and a stroke of 1 dp rounded to whole pixels: density 2.75 gives a radius
        // of 44 px and a stroke of 3 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * density);
        background.setStroke(Math.round(density), color);
        seeMore.setTextColor(color);
        seeMore.setBackground(background);
    }

    /**
     * 折扣标签：rebate 为 0-100 的百分比，1-99 显示 rebate/10 加 "折"（85 为 "8.5折"），
     * 100 显示“全额返利”，其它隐藏。显示时返回 true。
     */
    public static boolean setRebateTag(TextView textView, float rebate, Context context) {
        return setRebateTag(textView, rebate, context, context.getString(R.string.readrebate_002));
    }

    /**
     * 同 setRebateTag，rebate 以文字给出；不是数字时当作 0（隐藏）
     */
    public static boolean setRebateTag(TextView textView, String rebate, Context context) {
        return setRebateTag(textView, (float) StringUtils.stringToDouble(rebate), context);
    }

    /**
     * 同 setRebateTag，折扣后缀用 suffix
     */
    public static boolean setRebateTag(TextView textView, float rebate, Context context, String suffix) {
        if (textView == null) {
            return false;
        }
        if (rebate > 0 && rebate < 100) {
            // The pattern keeps at most two decimals and drops trailing zeros: 85 gives "8.5", 80
            // gives "8", 12.5 gives "1.25".
            textView.setText(new DecimalFormat("#.##").format(rebate / 10) + suffix);
            textView.setVisibility(View.VISIBLE);
            return true;
        } else if (rebate == 100) {
            textView.setText(context.getString(R.string.readrebate_001));
            textView.setVisibility(View.VISIBLE);
            return true;
        }
        textView.setVisibility(View.GONE);
        return false;
    }

    /**
     * 折扣或限免的截止时间：有折扣且有截止时间时显示“限时折扣截止：”或（rebate 为 100）“限时免费截止：”加时间，否则隐藏
     */
    public static void setRebateTag_endTime(TextView textView, float rebate, String endTime, Context context) {
        if (textView == null) {
            return;
        }
        if (rebate > 0 && !TextUtils.isEmpty(endTime)) {
            // Only a positive rebate with a non-empty end time shows the line; rebate 100 picks
            // the free-period prefix, every other positive value the discount prefix.
            int prefix = rebate == 100 ? R.string.text1804 : R.string.text1803;
            textView.setText(context.getString(prefix) + endTime);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 书名与大神标志：显示书名；有大神图片时加载到 okamiView，否则隐藏它
     */
    public static void textViewIsTtComplete(TextView textView, String bookName, ImageView okamiView, String okami) {
        textView.setText(bookName);
        if (okamiView == null) {
            return;
        }
        if (TextUtils.isEmpty(okami)) {
            okamiView.setVisibility(View.GONE);
        } else {
            GlideUtil.loadOkamiPic(okami, okamiView);
        }
    }

    /**
     * 朗读（dupl_tts_s 为 1）的书显示听书标签，其它书隐藏
     */
    public static void setDuplTtsSTag(boolean rebateShown, View tagLayout, ImageView tagImage, String bookId, int duplTtsS) {
        // Only duplTtsS decides visibility; tagLayout and tagImage must not be null.
        if (duplTtsS == 1) {
            tagLayout.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.mipmap.bookmark_playing);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换简体、繁体后，把 root 下所有文字控件的文字转成所选的字体（设置 SP_LANGUAGE 为 "zh-hant" 时转繁体，否则转简体）
     */
    public static void updateViewLanguage(View root) {
        JChineseConvertor convertor;
        try {
            // getInstance declares IOException; on failure it is logged and no view is changed.
            convertor = JChineseConvertor.getInstance();
        } catch (IOException e) {
            LogUtils.e("updateViewLanguage", e);
            return;
        }
        // The stored language defaults to "zh_CN", so unless "zh-hant" is saved, text is converted
        // to simplified.
        convertText(root, convertor, "zh-hant".equals(SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN")));
    }

    private static void convertText(View view, JChineseConvertor convertor, boolean traditional) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // 带样式的文字（Spanned）转换后会丢掉样式，不转
            if (!TextUtils.isEmpty(text) && !(text instanceof Spanned)) {
                textView.setText(traditional ? convertor.s2t(text.toString()) : convertor.t2s(text.toString()));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over every child; buttons and edit fields are TextView subclasses, so
            // their text is converted too.
            for (int i = 0; i < group.getChildCount(); i++) {
                convertText(group.getChildAt(i), convertor, traditional);
            }
        }
    }

    public static void unbindReferences(View view) {
        if (view != null) {
            ReleaseViewUtils.unbindReferences(view);
        }
    }
}
