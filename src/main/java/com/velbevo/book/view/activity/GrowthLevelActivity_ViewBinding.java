/*
 * Binds sixteen views of GrowthLevelActivity to its fields and clears them again. The constructor
 * looks up each view id under a root view and casts the result to the field's declared type.
 * unbind() later sets the same fields back to null. Only one unbind() call is allowed per binding:
 * after the first, the target reference is gone and a second call throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class GrowthLevelActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); unbind() sets it to null, and that null marks the
   * binding as already cleared.
   */
  private GrowthLevelActivity target;

  public GrowthLevelActivity_ViewBinding(GrowthLevelActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public GrowthLevelActivity_ViewBinding(GrowthLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type, so a layout change surfaces here rather than as a later null.
    target.czdjTvQqd = Utils.findRequiredViewAsType(source, R.id.czdj_tv_qqd, "field 'czdjTvQqd'", TextView.class);
    target.czdjTvQyd = Utils.findRequiredViewAsType(source, R.id.czdj_tv_qyd, "field 'czdjTvQyd'", TextView.class);
    target.czdjTvZrw = Utils.findRequiredViewAsType(source, R.id.czdj_tv_zrw, "field 'czdjTvZrw'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cvTaskBg = Utils.findRequiredViewAsType(source, R.id.cv_task_bg, "field 'cvTaskBg'", CardView.class);
    target.tvSjrw = Utils.findRequiredViewAsType(source, R.id.tv_sjrw, "field 'tvSjrw'", TextView.class);
    target.tvTask1 = Utils.findRequiredViewAsType(source, R.id.tv_task1, "field 'tvTask1'", TextView.class);
    target.tvTask2 = Utils.findRequiredViewAsType(source, R.id.tv_task2, "field 'tvTask2'", TextView.class);
    target.tvTask3 = Utils.findRequiredViewAsType(source, R.id.tv_task3, "field 'tvTask3'", TextView.class);
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The view is cast to ImageView because that is the declared type of the field, whatever its
    // name says.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llScrollCardParent = Utils.findRequiredViewAsType(source, R.id.ll_scroll_card_parent, "field 'llScrollCardParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GrowthLevelActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are no longer
    // needed.
    target.czdjTvQqd = null;
    target.czdjTvQyd = null;
    target.czdjTvZrw = null;
    target.tvHint = null;
    target.cvTaskBg = null;
    target.tvSjrw = null;
    target.tvTask1 = null;
    target.tvTask2 = null;
    target.tvTask3 = null;
    target.stateBar = null;
    target.viewPager = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.ivBg = null;
    target.scrollView = null;
    target.llScrollCardParent = null;
  }
}
