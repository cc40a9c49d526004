/*
 * Finds the fragment's refresh layout and list by id under the given root and assigns them to its
 * fields, then nulls both on unbind. A missing or wrongly typed view throws when binding, and a
 * second unbind throws too.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LikeFargment_ViewBinding implements Unbinder {
  private LikeFargment target;

  public LikeFargment_ViewBinding(LikeFargment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading target and clearing it first is what lets a repeated call be detected.
    LikeFargment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
