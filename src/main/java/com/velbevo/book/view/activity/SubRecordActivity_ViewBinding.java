/*
 * Binds the activity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type. With a single argument it uses the window's decor view, so the layout
 * must already be set, or the required lookups fail. unbind nulls every bound field and the stored
 * target, and it may run only once per binding.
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

public class SubRecordActivity_ViewBinding implements Unbinder {
  private SubRecordActivity target;

  public SubRecordActivity_ViewBinding(SubRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubRecordActivity_ViewBinding(SubRecordActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the root or the view has a different
    // type, so the layout must contain all ten ids.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubRecordActivity target = this.target;
    // A second unbind throws here, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
    target.nightLinearLayout = null;
  }
}
