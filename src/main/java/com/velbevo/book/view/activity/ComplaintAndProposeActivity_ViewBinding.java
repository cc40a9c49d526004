/*
 * Fills ComplaintAndProposeActivity's five bound view fields and clears them on unbind; the second
 * unbind call fails.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ComplaintAndProposeActivity_ViewBinding implements Unbinder {
    private ComplaintAndProposeActivity target;

    @UiThread
    public ComplaintAndProposeActivity_ViewBinding(ComplaintAndProposeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintAndProposeActivity_ViewBinding(ComplaintAndProposeActivity target, View source) {
        this.target = target;

        // A missing id or mismatched view type throws here, so the layout must contain all five
        // views.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.reportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContent'", EditText.class);
        target.reportTextsize = Utils.findRequiredViewAsType(source, R.id.report_textsize, "field 'reportTextsize'", TextView.class);
        target.proposeSubmit = Utils.findRequiredViewAsType(source, R.id.propose_submit, "field 'proposeSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintAndProposeActivity target = this.target;
        // The target is cleared before the fields are nulled, so repeated unbinding is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.reportContent = null;
        target.reportTextsize = null;
        target.proposeSubmit = null;
    }
}
