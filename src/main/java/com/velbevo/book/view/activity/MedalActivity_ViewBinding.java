/*
 * Binds the views that MedalActivity uses to the seven fields it declares with @BindView, and
 * nulls them again on unbind. Each lookup throws if its id is missing from the layout or has
 * another view class. unbind() releases them once and throws if called again.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  /**
   * Searches the window's decor view, so activity_medal must already be set on the window.
   */
  public MedalActivity_ViewBinding(MedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The nestedScrollView id must hold the project's ListenterScrollView, because scroll callbacks
   * in MedalActivity depend on that class.
   */
  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerLeftTvTop = Utils.findRequiredViewAsType(source, R.id.header_left_tv_top, "field 'headerLeftTvTop'", ImageView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", ListenterScrollView.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views, and a second unbind() throws IllegalStateException.
    MedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in MedalActivity is null, so callbacks that run later would
    // find no views.
    target.mRecyclerView = null;
    target.headerLeftTv = null;
    target.headerLeftTvTop = null;
    target.linearTop = null;
    target.scrollView = null;
    target.relativeTitle = null;
    target.smartRefreshLayout = null;
  }
}
