/*
 * Connects ChapterActivity's @BindView fields to views in a layout, and unbind clears them again.
 * Each constructor looks up every id under the given root, which is the window's decor view by
 * default, and casts it to the field's type. ButterKnife's findRequiredViewAsType throws if an id
 * is missing or has the wrong type. unbind nulls the same eight fields.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChapterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private ChapterActivity target;

  public ChapterActivity_ViewBinding(ChapterActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerRefresh = Utils.findRequiredViewAsType(source, R.id.header_refresh, "field 'headerRefresh'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.sllOrder = Utils.findRequiredViewAsType(source, R.id.sll_order, "field 'sllOrder'", ShapeLinearLayout.class);
  }

  @Override
  public void unbind() {
    ChapterActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.headerLeftTv = null;
    target.headerRefresh = null;
    target.magicIndicator = null;
    target.tvOrder = null;
    target.ivOrder = null;
    target.viewPager = null;
    target.sllOrder = null;
  }
}
