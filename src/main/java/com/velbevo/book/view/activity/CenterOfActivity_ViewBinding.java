/*
 * Binds the state_bar view of a CenterOfActivity into its stateBar field when constructed and
 * clears that field on unbind; the one-argument constructor looks the view up in the window's
 * decor view.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CenterOfActivity_ViewBinding implements Unbinder {
  private CenterOfActivity target;

  public CenterOfActivity_ViewBinding(CenterOfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CenterOfActivity_ViewBinding(CenterOfActivity target, View source) {
    this.target = target;

    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CenterOfActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
  }
}
