/*
 * Binds InviteRuleActivity's annotated view fields to views in a layout tree, and clears them
 * again on unbind. The constructor looks up each ID under the source view and casts it into the
 * matching field. unbind nulls the same fields and may run only once per binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.ListenterScrollView;

public class InviteRuleActivity_ViewBinding implements Unbinder {
    private InviteRuleActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public InviteRuleActivity_ViewBinding(InviteRuleActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a missing ID or a view of the wrong type throws here, naming the
     * field in its message.
     */
    public InviteRuleActivity_ViewBinding(InviteRuleActivity target, View source) {
        this.target = target;

        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.appTitlebar = Utils.findRequiredViewAsType(source, R.id.app_titlebar, "field 'appTitlebar'", RelativeLayout.class);
        target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ListenterScrollView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    }

    /**
     * Drops the stored target first, so a second call finds null and throws instead of clearing
     * twice.
     */
    @Override
    public void unbind() {
        InviteRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the activity holds no view references after
        // unbinding.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.appTitlebar = null;
        target.stateBar = null;
        target.scrollView = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
    }
}
