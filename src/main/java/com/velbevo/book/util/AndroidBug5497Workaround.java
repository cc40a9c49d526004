/*
 * Keeps an activity's content view sized to the visible window as the soft keyboard opens or
 * closes. assistActivity attaches a global layout listener to the first child of
 * android.R.id.content. On each layout pass possiblyResizeChildOfContent compares the visible
 * frame's bottom with the last value seen and, when it changed, rewrites that child's LayoutParams
 * height and requests a new layout.
 */
package com.velbevo.book.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always sets an explicit height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Needs setContentView done first, since child 0 of the content frame is used and its params
     * are cast to FrameLayout.LayoutParams; the listener is never removed.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 伸缩布局的高度
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {//如果两次高度不一致
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();//将当前的布局可视高度设置成usableHeightSansKeyboard，即视布局没有被键盘挤压的高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//记录高度差
            // Example: root height 2000 and visible bottom 1100 give a difference of 900, above
            // 2000 / 4 = 500, so the height becomes 1100; a bottom of 1950 gives 50 and the else
            // branch sets the height to a fresh reading, 1950.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {   //当前高度和上一次高度不一致，且差值大于原始高度的四分之一，说明键盘弹出了
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;//设置当前布局的高度为（原始高度-高度的差值），即高度的挤压后的高度
            } else {//说明键盘隐藏了，把当前视布局的高度大小重新设置为原始大小
                frameLayoutParams.height = computeUsableHeight();
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算mChildOfContent可见区域的底部位置
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

}
