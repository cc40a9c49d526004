/*
 * Puts a view that has no parent inside a new AutoHideInputMethodFrameLayout and returns the
 * wrapper, which the caller adds to the layout in place of the view.
 */
package com.solvovex.base.utilities;

import android.view.View;
import android.view.ViewGroup;

import com.solvovex.base.widget.AutoHideInputMethodFrameLayout;

public class IMEUtil {

    public static View wrap(View view) {
        // The view must not have a parent, because the addView call below cannot take a view that
        // is already attached.
        if (view.getParent() != null) {
            throw new UnsupportedOperationException("use HideIMEUtil.wrap instead");
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        AutoHideInputMethodFrameLayout autoHideInputMethodFrameLayout = new AutoHideInputMethodFrameLayout(view.getContext());
        // The wrapper takes the view's layout params only if any were set, so it fills the same
        // slot in the future parent.
        if (lp != null) {
            autoHideInputMethodFrameLayout.setLayoutParams(lp);
        }
        autoHideInputMethodFrameLayout.addView(view);
        return autoHideInputMethodFrameLayout;
    }
}
