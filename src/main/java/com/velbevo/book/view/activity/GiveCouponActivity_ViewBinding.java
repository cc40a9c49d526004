/*
 * Binds GiveCouponActivity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root view it is given. unbind sets every bound field and the stored target to null.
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

public class GiveCouponActivity_ViewBinding implements Unbinder {
  private GiveCouponActivity target;

  public GiveCouponActivity_ViewBinding(GiveCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiveCouponActivity_ViewBinding(GiveCouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
    // must contain all eight ids with these types.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.noData_Ly = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noData_Ly'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiveCouponActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.mRecyclerView = null;
    target.noData_Ly = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
    target.nightLinearLayout = null;
  }
}
