/*
 * Connects FenLeiFargment's fields to the views of its layout, and clears them again. The
 * constructor finds seven views by id under the root view and writes them into the fragment.
 * unbind() nulls the same seven fields and forgets the fragment, so a second call throws.
 */
package com.velbevo.book.view.fragment.choicetab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FenLeiFargment_ViewBinding implements Unbinder {
  private FenLeiFargment target;

  public FenLeiFargment_ViewBinding(FenLeiFargment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // The list view is bound from the recyclerView id into the field named rl_type1. Like every
    // lookup here, it throws if the id is missing or the view has another type.
    target.rl_type1 = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rl_type1'", RecyclerView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiFargment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the reference is cleared first, a repeated unbind hits the exception above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views once the
    // binding is released.
    target.refreshLayout = null;
    target.linearLayout = null;
    target.rl_type1 = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
