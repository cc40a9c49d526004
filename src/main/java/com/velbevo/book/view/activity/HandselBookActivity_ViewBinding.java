/*
 * Fills the activity's five annotated view fields with the views found by id under a root view,
 * and on unbind drops the activity reference and clears those fields.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HandselBookActivity_ViewBinding implements Unbinder {
  private HandselBookActivity target;

  public HandselBookActivity_ViewBinding(HandselBookActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HandselBookActivity_ViewBinding(HandselBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // binding fails early and does not leave a null field.
    target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    HandselBookActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBarBar = null;
    target.headerLeftTv = null;
    target.viewPager = null;
    target.headerTitleTv = null;
    target.magicIndicator = null;
  }
}
