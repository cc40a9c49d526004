/*
 * Builds a floating widget in code: a horizontal container holding an image icon and a hidden menu
 * made of a name label and a close icon. It is placed at the given x and y inside the activity's
 * content frame. Touches on the icon drive everything: a drag moves the container, a release after
 * a drag snaps it to the nearer side, and a tap toggles the menu through openOrCloseMenu. The
 * expanded and atRight flags are shared by the touch handler, openOrCloseMenu and stickToEdge,
 * which moves the icon to the edge side and re-aligns the container.
 */
package com.velbevo.book.widget.dialog.floatdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbevo.book.R;

/**
 * 页面上可拖动、松手吸附到左右屏边的悬浮广告按钮。点按钮展开/收起菜单（广告文字和关闭），
 * 展开时显示页面里 id 为 mask 的遮罩。拖动的上下范围留出 setOffsetToTop / setOffsetToBottom 的距离。
 */
public class FloatWindow {

    private final Activity activity;
    private final IOnItemClicked listener;
    private final LinearLayout container;
    private final ImageView icon;
    private final LinearLayout menu;
    private final TextView tvName;
    /**
     * The distance in pixels a finger must travel before a touch counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private int offsetToTop;
    private int offsetToBottom;
    /**
     * True while the menu is visible; dismiss reads it to collapse the menu before removal.
     */
    private boolean expanded;
    /**
     * The side the container snaps to. It stays false until a drag ends past the parent's middle,
     * so a snap before any drag goes to the left.
     */
    private boolean atRight;

    public interface IOnItemClicked {
        /** 点了广告文字 */
        void onBackItemClick();

        /** 点了关闭 */
        void onCloseItemClick();

        /** 菜单收起 */
        void onClose();

        /** 菜单展开 */
        void onExpand();
    }

    public FloatWindow(Activity activity, int x, int y, IOnItemClicked listener) {
        this.activity = activity;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        int size = dp(50);

        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(activity);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(icon, new LinearLayout.LayoutParams(size, size));

        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.setVisibility(View.GONE);
        tvName = new TextView(activity);
        tvName.setTextColor(Color.BLACK);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setPadding(dp(10), 0, dp(10), 0);
        tvName.setOnClickListener(v -> listener.onBackItemClick());
        menu.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        ImageView close = new ImageView(activity);
        close.setImageResource(R.mipmap.icon_close);
        close.setScaleType(ImageView.ScaleType.CENTER);
        close.setOnClickListener(v -> listener.onCloseItemClick());
        menu.addView(close, new LinearLayout.LayoutParams(size, size));
        container.addView(menu);

        container.setX(x);
        container.setY(y);
        initDrag();
    }

    public void setOffsetToTop(int offsetToTop) {
        this.offsetToTop = offsetToTop;
    }

    public void setOffsetToBottom(int offsetToBottom) {
        this.offsetToBottom = offsetToBottom;
    }

    public void show(String name, String imgUrl) {
        tvName.setText(name);
        Glide.with(activity).load(imgUrl).into(icon);
        // The parent check makes repeated show calls only refresh the label and image, without
        // adding the container a second time.
        if (container.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        // Collapsing first hides the mask view and sends onClose before the container is removed.
        if (expanded) {
            openOrCloseMenu();
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public void openOrCloseMenu() {
        expanded = !expanded;
        menu.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The mask is looked up by id on every toggle; on a page without it, the overlay step is
        // skipped.
        View mask = activity.findViewById(R.id.mask);
        if (mask != null) {
            mask.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        // 吸附在右边时菜单向左展开，按钮保持贴边
        container.post(this::stickToEdge);
        if (expanded) {
            listener.onExpand();
        } else {
            listener.onClose();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDrag() {
        icon.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX, downRawY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = container.getX();
                        startY = container.getY();
                        moved = false;
                        // Consuming DOWN is what makes the icon receive the rest of the gesture.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        // Until either axis passes touchSlop, the gesture may still be a tap, so
                        // the container stays put. Once moved is set, small movements are followed
                        // too.
                        if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                            return true;
                        }
                        moved = true;
                        // Positions come from the start point plus the delta in raw screen
                        // coordinates, so they stay correct even though the icon itself moves
                        // under the finger.
                        container.setX(startX + dx);
                        // Only Y is clamped here; X may go past the edges until the release snaps
                        // it back.
                        container.setY(clampY(startY + dy));
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            View parent = (View) container.getParent();
                            // The side is chosen by comparing centers. E.g. with a parent 1080 px
                            // wide and a 150 px container at x 700, the center is 775, which is
                            // past 540, so it snaps right.
                            atRight = parent != null && container.getX() + container.getWidth() / 2f > parent.getWidth() / 2f;
                            stickToEdge();
                        } else {
                            // A release that never crossed touchSlop is treated as a tap and
                            // toggles the menu.
                            openOrCloseMenu();
                        }
                        return true;
                    // Other actions, ACTION_CANCEL among them, fall through here, so a cancelled
                    // gesture neither snaps nor toggles.
                    default:
                        return false;
                }
            }
        });
    }

    private float clampY(float y) {
        View parent = (View) container.getParent();
        if (parent == null) {
            return y;
        }
        // The allowed range runs from offsetToTop to the parent height minus offsetToBottom minus
        // the container height, e.g. 2000 - 200 - 150 = 1650. If that max is below offsetToTop,
        // the outer max wins and Y pins to offsetToTop.
        float max = parent.getHeight() - offsetToBottom - container.getHeight();
        return Math.max(offsetToTop, Math.min(max, y));
    }

    private void stickToEdge() {
        View parent = (View) container.getParent();
        if (parent == null) {
            return;
        }
        // 按钮总在贴边的一侧
        container.removeView(icon);
        // The icon goes to the last slot when the container sits on the right and to index 0 when
        // it sits on the left, so the menu always opens toward the middle.
        container.addView(icon, atRight ? container.getChildCount() : 0);
        // Measured as unspecified, so the width reflects the current children, including the menu
        // when it is visible, before layout runs again.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Only X is re-aligned, either flush with the parent's right edge or at 0; Y stays where
        // the drag left it.
        container.setX(atRight ? parent.getWidth() - container.getMeasuredWidth() : 0);
    }

    private int dp(int value) {
        // Converts dp to pixels, truncated.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
