/*
 * Finds the boy and girl LinearLayouts and the tv_line TextView inside the root view and assigns
 * them to GuideFragment3's fields. Unbinding sets all three fields to null again.
 */
package com.velbevo.book.view.fragment.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  public GuideFragment3_ViewBinding(GuideFragment3 target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids, or with a view of another
    // type, fails at bind time.
    target.linearBoy = Utils.findRequiredViewAsType(source, R.id.linear_boy, "field 'linearBoy'", LinearLayout.class);
    target.linearGirl = Utils.findRequiredViewAsType(source, R.id.linear_girl, "field 'linearGirl'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideFragment3 target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBoy = null;
    target.linearGirl = null;
    target.tvLine = null;
  }
}
