/*
 * Connects MofityNameActivity's annotated fields to views from its layout. The constructor looks
 * up each id and casts the view to the field's type, and unbind clears the fields again. The
 * one-argument constructor searches from the window's decor view, so the activity's content view
 * must be set before binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class MofityNameActivity_ViewBinding implements Unbinder {
    private MofityNameActivity target;

    public MofityNameActivity_ViewBinding(MofityNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MofityNameActivity_ViewBinding(MofityNameActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and it
        // uses the quoted field name in that error.
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
        target.MofityEd = Utils.findRequiredViewAsType(source, R.id.Mofity_Ed, "field 'MofityEd'", EditText.class);
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.llEtBg = Utils.findRequiredViewAsType(source, R.id.ll_et_bg, "field 'llEtBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MofityNameActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views that belong to the old
        // layout.
        target.headerTitleTv = null;
        target.headerLeftTv = null;
        target.headerRightTv = null;
        target.MofityEd = null;
        target.nightLinearLayout = null;
        target.llEtBg = null;
    }
}
