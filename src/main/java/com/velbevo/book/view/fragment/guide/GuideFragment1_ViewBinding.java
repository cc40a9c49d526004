/*
 * Looks up the view with id imageview inside the given root view and assigns it to the
 * GuideFragment1 field. Unbinding sets that field to null again.
 */
package com.velbevo.book.view.fragment.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class GuideFragment1_ViewBinding implements Unbinder {
  private GuideFragment1 target;

  public GuideFragment1_ViewBinding(GuideFragment1 target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment1 target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
