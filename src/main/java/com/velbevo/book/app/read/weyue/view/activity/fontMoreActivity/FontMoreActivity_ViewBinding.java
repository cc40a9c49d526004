/*
 * Binds FontMoreActivity's nine view fields to views found by ID under a root view. Without a
 * root, the window's decor view is used. unbind sets the same fields back to null and can run only
 * once.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FontMoreActivity_ViewBinding implements Unbinder {
  private FontMoreActivity target;

  public FontMoreActivity_ViewBinding(FontMoreActivity target) {
    // The decor view holds the whole inflated window, so each field's ID is searched across the
    // entire layout.
    this(target, target.getWindow().getDecorView());
  }

  public FontMoreActivity_ViewBinding(FontMoreActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the ID is missing or the view has a
    // different type, so a layout mismatch shows up when the screen opens.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.rackTitleBackBtn = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'rackTitleBackBtn'", ImageView.class);
    target.rackTitleTitlename = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'rackTitleTitlename'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    FontMoreActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.rackTitleBackBtn = null;
    target.rackTitleTitlename = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
