/*
 * Binds three views from a chapter list fragment's layout into the fragment's fields when the
 * binding is built, and clears them in unbind. The fragment may use those fields only between the
 * two calls, and each binding can be unbound once.
 */
package com.velbevo.book.view.fragment.chapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.VerticalSeekBar;
import com.velbevo.book.widget.expandable.CustomExpandListview;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChapterListFragment_ViewBinding implements Unbinder {
  private ChapterListFragment target;

  @UiThread
  public ChapterListFragment_ViewBinding(ChapterListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.cExplistview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'cExplistview'", CustomExpandListview.class);
    target.vsb = Utils.findRequiredViewAsType(source, R.id.vsb, "field 'vsb'", VerticalSeekBar.class);
  }

  @Override
  public void unbind() {
    ChapterListFragment target = this.target;
    // A null target means unbind already ran. The target is cleared before the views, so a
    // repeated call stops here with an exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.cExplistview = null;
    target.vsb = null;
  }
}
