/*
 * Binds the four views that TotalClickActivity marks with @BindView, looking each one up by id in
 * a root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup fails with an exception if the id is missing or
 * the view has a different type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TotalClickActivity_ViewBinding implements Unbinder {
  private TotalClickActivity target;

  public TotalClickActivity_ViewBinding(TotalClickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TotalClickActivity_ViewBinding(TotalClickActivity target, View source) {
    this.target = target;

    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TotalClickActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.header_left_tv = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
