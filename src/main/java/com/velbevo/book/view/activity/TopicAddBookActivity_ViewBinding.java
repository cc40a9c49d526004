/*
 * Finds the views of the TopicAddBookActivity layout by resource id, stores them in the activity's
 * fields, and clears those fields again on unbind. Either constructor fills every field at once.
 * unbind must run at most once afterwards, because the first call drops the held target and a
 * second call throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity only between binding and unbind. A null target marks the binding as already
 * cleared.
 */
public class TopicAddBookActivity_ViewBinding implements Unbinder {
  private TopicAddBookActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set. If
   * it is not, the first lookup finds nothing and throws.
   */
  public TopicAddBookActivity_ViewBinding(TopicAddBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same field assignments work against a view other than the window.
   * Every id below must exist somewhere under source.
   */
  public TopicAddBookActivity_ViewBinding(TopicAddBookActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field text in its message, when
    // the id is absent under source or the view found is not of the given class. A broken layout
    // therefore fails here instead of leaving a null field.
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.imgLlClose = Utils.findRequiredViewAsType(source, R.id.img_ll_close, "field 'imgLlClose'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.ivCheckArrow = Utils.findRequiredViewAsType(source, R.id.iv_check_arrow, "field 'ivCheckArrow'", ImageView.class);
    target.sllCheckParent = Utils.findRequiredViewAsType(source, R.id.sll_check_parent, "field 'sllCheckParent'", ShapeLinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    // Looked up without a class argument, so night_view_line is a plain View and no type check is
    // made on it.
    target.night_view_line = Utils.findRequiredView(source, R.id.night_view_line, "field 'night_view_line'");
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicAddBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above rejects any repeat call.
    this.target = null;

    // Releases the activity's reference to each bound view. These are the same 13 fields, in the
    // same order the constructor set them.
    target.llClose = null;
    target.imgLlClose = null;
    target.headerTitleTv = null;
    target.tvRightText = null;
    target.llAdd = null;
    target.stateBar = null;
    target.magicIndicator = null;
    target.tvCheckName = null;
    target.ivCheckArrow = null;
    target.sllCheckParent = null;
    target.viewpager = null;
    target.night_view_line = null;
    target.nightLinearLayout = null;
  }
}
