/*
 * Binds the header views, the list and the base layout of ShelfLocalReadActivity from a view tree,
 * by default the activity's decor view, and nulls them on unbind. Each lookup throws if the layout
 * lacks the id or holds another view type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ShelfLocalReadActivity_ViewBinding implements Unbinder {
  private ShelfLocalReadActivity target;

  public ShelfLocalReadActivity_ViewBinding(ShelfLocalReadActivity target) {
    // The decor view covers the whole window, so every view in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public ShelfLocalReadActivity_ViewBinding(ShelfLocalReadActivity target, View source) {
    this.target = target;

    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.nightLinearBase = Utils.findRequiredViewAsType(source, R.id.night_linear_base, "field 'nightLinearBase'", LinearLayout.class);
    target.bagBookListView = Utils.findRequiredViewAsType(source, R.id.downloadbooksListid, "field 'bagBookListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ShelfLocalReadActivity target = this.target;
    // A second unbind throws IllegalStateException because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.nightLinearBase = null;
    target.bagBookListView = null;
  }
}
