/*
 * Binds the four view fields of ReadCataloguePlayerFargment, which are an expandable list, a
 * SmartRefreshLayout, a VerticalSeekBar and a RecyclerView, from the source view by id, and sets
 * them back to null on unbind. Each lookup is required and typed, so a missing id or a class
 * mismatch fails in the constructor with an IllegalStateException that quotes the field. The
 * target reference is cleared before the fields, so a second unbind throws instead of running
 * again.
 */
package com.velbevo.book.view.fragment.readlistener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.VerticalSeekBar;
import com.velbevo.book.widget.expandable.CustomExpandListview;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReadCataloguePlayerFargment_ViewBinding implements Unbinder {
  private ReadCataloguePlayerFargment target;

  public ReadCataloguePlayerFargment_ViewBinding(ReadCataloguePlayerFargment target, View source) {
    this.target = target;

    target.cExplistview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'cExplistview'", CustomExpandListview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vsb = Utils.findRequiredViewAsType(source, R.id.vsb, "field 'vsb'", VerticalSeekBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadCataloguePlayerFargment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cExplistview = null;
    target.refreshLayout = null;
    target.vsb = null;
    target.recyclerView = null;
  }
}
