/*
 * Assigns the six @BindView fields of CommentThreeActivity from views looked up by id, and clears
 * them again in unbind. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredViewAsType fails when an id is missing or its view has another type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentThreeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CommentThreeActivity target;

  @UiThread
  public CommentThreeActivity_ViewBinding(CommentThreeActivity target) {
    // Must run after the activity's content view is set, or the ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentThreeActivity_ViewBinding(CommentThreeActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.ivaluate = Utils.findRequiredViewAsType(source, R.id.ivaluate, "field 'ivaluate'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentThreeActivity target = this.target;
    // A second unbind call throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.ivaluate = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.nightLinearLayout = null;
  }
}
