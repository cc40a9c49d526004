/*
 * Fills ChartActivity's four bound view fields by looking up their ids under a root view; the
 * one-argument constructor uses the window's decor view. unbind nulls those fields and the stored
 * target, and a second call throws IllegalStateException.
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

public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  public ChartActivity_ViewBinding(ChartActivity target) {
    // The decor view already holds the content layout, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChartActivity_ViewBinding(ChartActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    ChartActivity target = this.target;
    // Clearing target before the fields lets a repeated unbind be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.header_left_tv = null;
    target.header_title_tv = null;
    target.magicIndicator = null;
  }
}
