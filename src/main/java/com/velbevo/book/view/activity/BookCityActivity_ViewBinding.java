/*
 * Binds the drawer_layout view of a BookCityActivity to its drawerLayout field, searching the
 * window's decor view unless a root is given. unbind clears that field and the stored target, and
 * a second unbind throws IllegalStateException.
 */
package com.velbevo.book.view.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class BookCityActivity_ViewBinding implements Unbinder {
  private BookCityActivity target;

  @UiThread
  public BookCityActivity_ViewBinding(BookCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCityActivity_ViewBinding(BookCityActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    BookCityActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
  }
}
