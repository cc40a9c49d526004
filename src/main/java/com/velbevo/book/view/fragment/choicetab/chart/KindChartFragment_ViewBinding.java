/*
 * Binds the three view fields of KindChartFragment from the inflated layout and releases them on
 * unbind.
 */
package com.velbevo.book.view.fragment.choicetab.chart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KindChartFragment_ViewBinding implements Unbinder {
  private KindChartFragment target;

  public KindChartFragment_ViewBinding(KindChartFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type.
    target.rl_recylerview = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'rl_recylerview'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KindChartFragment target = this.target;
    // Calling unbind twice throws. The first call drops the fragment reference and then nulls its
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recylerview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
