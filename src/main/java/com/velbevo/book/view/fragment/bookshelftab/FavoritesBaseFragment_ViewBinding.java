/*
 * Wires the views of a FavoritesBaseFragment layout into that fragment's fields and later clears
 * them. The constructor looks up each view by id under the given root and assigns it, and unbind
 * nulls the same fields so the fragment no longer holds the views.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class FavoritesBaseFragment_ViewBinding implements Unbinder {
  private FavoritesBaseFragment target;

  public FavoritesBaseFragment_ViewBinding(FavoritesBaseFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws when binding, and
    // the quoted field name appears in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvQb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tvQb'", TextView.class);
    target.tvYfq = Utils.findRequiredViewAsType(source, R.id.tv_yfq, "field 'tvYfq'", TextView.class);
    target.tvJpq = Utils.findRequiredViewAsType(source, R.id.tv_jpq, "field 'tvJpq'", TextView.class);
    target.sortIm = Utils.findRequiredViewAsType(source, R.id.sort_Im, "field 'sortIm'", LinearLayout.class);
    target.tvSortIm = Utils.findRequiredViewAsType(source, R.id.tv_sort_Im, "field 'tvSortIm'", TextView.class);
    target.selectbarLy = Utils.findRequiredViewAsType(source, R.id.selectbar_Ly, "field 'selectbarLy'", LinearLayout.class);
    // This view is kept as a plain View, so its class is not checked.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    FavoritesBaseFragment target = this.target;
    // Because target is cleared before the fields, calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvQb = null;
    target.tvYfq = null;
    target.tvJpq = null;
    target.sortIm = null;
    target.tvSortIm = null;
    target.selectbarLy = null;
    target.viewLine = null;
  }
}
