/*
 * Binds the single layout field linear into ReplyReadActivity and releases it on unbind. When no
 * root is given, the view is looked up in the window's decor view.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ReplyReadActivity_ViewBinding implements Unbinder {
  private ReplyReadActivity target;

  public ReplyReadActivity_ViewBinding(ReplyReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplyReadActivity_ViewBinding(ReplyReadActivity target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReplyReadActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
  }
}
