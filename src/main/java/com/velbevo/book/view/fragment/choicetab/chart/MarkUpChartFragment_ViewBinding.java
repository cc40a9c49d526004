/*
 * Finds the fragment's three views in the inflated layout by id and stores them in its fields,
 * then clears them on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * the wrong type, so the layout must contain all three ids.
 */
package com.velbevo.book.view.fragment.choicetab.chart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarkUpChartFragment_ViewBinding implements Unbinder {
  private MarkUpChartFragment target;

  @UiThread
  public MarkUpChartFragment_ViewBinding(MarkUpChartFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkUpChartFragment target = this.target;
    // unbind works once: this.target is nulled on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.header = null;
  }
}
