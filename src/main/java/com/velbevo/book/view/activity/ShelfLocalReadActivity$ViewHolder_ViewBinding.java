/*
 * Fills a list row holder's icon, title and info fields from the row view passed in, and nulls
 * them on unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public final class ShelfLocalReadActivity$ViewHolder_ViewBinding implements Unbinder {
  private ShelfLocalReadActivity.ViewHolder target;

  public ShelfLocalReadActivity$ViewHolder_ViewBinding(ShelfLocalReadActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds another view type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    ShelfLocalReadActivity.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.info = null;
  }
}
