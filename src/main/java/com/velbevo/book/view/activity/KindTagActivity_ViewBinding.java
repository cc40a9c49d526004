/*
 * Connects KindTagActivity's view fields to their views in the layout. The constructor finds each
 * view by its id in a source view and assigns it to the matching field, and unbind sets those
 * fields back to null. Butter Knife's findRequiredViewAsType fails with the quoted field name if a
 * view is missing or has the wrong type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KindTagActivity_ViewBinding implements Unbinder {
  private KindTagActivity target;

  public KindTagActivity_ViewBinding(KindTagActivity target) {
    // With no source view given, the activity window's decor view is searched, which contains the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public KindTagActivity_ViewBinding(KindTagActivity target, View source) {
    this.target = target;

    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    KindTagActivity target = this.target;
    // A second unbind throws. Setting target to null before clearing the fields is what marks the
    // binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
