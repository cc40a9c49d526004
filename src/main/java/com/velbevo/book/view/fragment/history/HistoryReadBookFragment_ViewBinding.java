/*
 * Connects the fragment's bound fields to the views of its inflated layout and clears them again,
 * implementing ButterKnife's Unbinder.
 */
package com.velbevo.book.view.fragment.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryReadBookFragment_ViewBinding implements Unbinder {
  private HistoryReadBookFragment target;

  /**
   * Each lookup finds the view under source by id and casts it to the field's type; ButterKnife's
   * required lookups throw an IllegalStateException naming the field when an id is missing, so
   * binding fails here.
   */
  public HistoryReadBookFragment_ViewBinding(HistoryReadBookFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_delete_all is declared as a plain View, so this lookup needs no cast.
    target.ll_delete_all = Utils.findRequiredView(source, R.id.ll_delete_all, "field 'll_delete_all'");
  }

  @Override
  public void unbind() {
    HistoryReadBookFragment target = this.target;
    // A second unbind throws because the first clears target; every field is then set to null so
    // the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
    target.nightLinearLayout = null;
    target.refreshLayout = null;
    target.ll_delete_all = null;
  }
}
