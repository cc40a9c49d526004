/*
 * Fills LikeRankActivity's ten bound view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Each lookup finds the id and casts it to the stated class; the quoted field name appears in
 * the error raised when the view is missing. unbind nulls the same ten fields and works only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class LikeRankActivity_ViewBinding implements Unbinder {
  private LikeRankActivity target;

  public LikeRankActivity_ViewBinding(LikeRankActivity target) {
    // The decor view contains the whole window, so any id inflated into the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LikeRankActivity_ViewBinding(LikeRankActivity target, View source) {
    this.target = target;

    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", ShapeTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ShapeTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_bd_1 = Utils.findRequiredViewAsType(source, R.id.tv_bd_1, "field 'tv_bd_1'", TextView.class);
    target.tv_bd_2 = Utils.findRequiredViewAsType(source, R.id.tv_bd_2, "field 'tv_bd_2'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeRankActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject any later call.
    this.target = null;

    target.llSale = null;
    target.llSub = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.nightLinearLayout = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.tvTitle = null;
    target.tv_bd_1 = null;
    target.tv_bd_2 = null;
  }
}
