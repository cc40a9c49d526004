/*
 * Binds the views of a LikeBookClassActivity layout into the activity's fields, and later clears
 * them. A constructor looks up each required view by id in a source view and casts it to the
 * field's type. If no source is given, it uses the window's decor view. unbind then drops the
 * target and nulls the same seven fields, so a binding can be used only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.shape.ShapeTextView;

public class LikeBookClassActivity_ViewBinding implements Unbinder {
  private LikeBookClassActivity target;

  public LikeBookClassActivity_ViewBinding(LikeBookClassActivity target) {
    // This searches the whole window by way of the decor view, so the content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LikeBookClassActivity_ViewBinding(LikeBookClassActivity target, View source) {
    this.target = target;

    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ShapeTextView.class);
    // btnReset is cast to com.hjq.shape.view.ShapeTextView, while btnConfirm uses the app's own
    // ShapeTextView, so each field's declared type must match its class here.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", com.hjq.shape.view.ShapeTextView.class);
  }

  @Override
  public void unbind() {
    LikeBookClassActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.recyclerView = null;
    target.btnConfirm = null;
    target.btnReset = null;
  }
}
