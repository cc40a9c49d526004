/*
 * Wires the activity's bound view fields by looking each id up under a root view, and `unbind`
 * sets them all back to null. One instance serves one bind and unbind cycle.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;

public class TopicFavoritesBookActivity_ViewBinding implements Unbinder {
  private TopicFavoritesBookActivity target;

  public TopicFavoritesBookActivity_ViewBinding(TopicFavoritesBookActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TopicFavoritesBookActivity_ViewBinding(TopicFavoritesBookActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with an exception naming the field when an id is absent or
    // has another view type, so the layout must contain all ten ids.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sllCheckParent = Utils.findRequiredViewAsType(source, R.id.sll_check_parent, "field 'sllCheckParent'", ShapeLinearLayout.class);
    target.tvSjzzd = Utils.findRequiredViewAsType(source, R.id.tv_sjzzd, "field 'tvSjzzd'", TextView.class);
    target.tvQrsc = Utils.findRequiredViewAsType(source, R.id.tv_qrsc, "field 'tvQrsc'", TextView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicFavoritesBookActivity target = this.target;
    // A second `unbind` on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any handler that touches these fields will hit null views.
    target.imgClose = null;
    target.headerTitleTv = null;
    target.tvRightText = null;
    target.llAdd = null;
    target.llClose = null;
    target.recyclerView = null;
    target.sllCheckParent = null;
    target.tvSjzzd = null;
    target.tvQrsc = null;
    target.nightLinearLayout = null;
  }
}
