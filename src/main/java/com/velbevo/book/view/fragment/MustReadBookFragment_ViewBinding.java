/*
 * Copies nine views out of an inflated layout into fields of a MustReadBookFragment, then clears
 * those fields again. The constructor looks up each view by resource id inside source and assigns
 * it straight onto the target. unbind nulls the same nine fields and works only once per binding,
 * because it drops the target reference on its first call.
 */
package com.velbevo.book.view.fragment;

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

public class MustReadBookFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null here marks the binding as
   * already cleared.
   */
  private MustReadBookFragment target;

  public MustReadBookFragment_ViewBinding(MustReadBookFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field text if the id is absent under
    // source or the view is not of the stated class, so the layout must hold all nine ids.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MustReadBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.rvType = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
    target.noDataLy = null;
  }
}
