/*
 * ButterKnife binding that assigns CoordinatorActivity's mRecyclerView from the view with id
 * recyclerView, searched in the window's decor view when no source is given, and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.selbebex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CoordinatorActivity_ViewBinding implements Unbinder {
  private CoordinatorActivity target;

  public CoordinatorActivity_ViewBinding(CoordinatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoordinatorActivity_ViewBinding(CoordinatorActivity target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoordinatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
