/*
 * Binds the activity's annotated view fields to views looked up by id under a root view, and
 * clears them again on unbind. Each required lookup throws if the id is missing or the view has
 * the wrong type, so a layout without one of these views fails at bind time rather than later.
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

public class HistoryNewActivity_ViewBinding implements Unbinder {
  private HistoryNewActivity target;

  public HistoryNewActivity_ViewBinding(HistoryNewActivity target) {
    // The activity form uses the window's decor view as the search root, so ids anywhere in the
    // content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryNewActivity_ViewBinding(HistoryNewActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    // viewLine is declared as a plain View, so no type check is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    HistoryNewActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.viewpager = null;
    target.magicIndicator = null;
    target.nightLinearLayout = null;
    target.viewLine = null;
  }
}
