/*
 * Assigns each of the activity's view fields to the view with the matching id under a root view,
 * and clears them all on unbind. Butter Knife's Utils lookups fail at bind time when an id is
 * missing from the layout or its view has a different type, so the layout and these ids must stay
 * in step.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicSquareActivity_ViewBinding implements Unbinder {
  private TopicSquareActivity target;

  /**
   * The root view is the window's decor view, so the activity's content must be set before this
   * constructor runs.
   */
  public TopicSquareActivity_ViewBinding(TopicSquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicSquareActivity_ViewBinding(TopicSquareActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.llRightParent = Utils.findRequiredViewAsType(source, R.id.ll_right_parent, "field 'llRightParent'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.night_relative_base, "field 'relativeLayout'", RelativeLayout.class);
    // The plain findRequiredView is used here because viewLine is declared as View and needs no
    // cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.stvPushTopic = Utils.findRequiredViewAsType(source, R.id.stv_push_topic, "field 'stvPushTopic'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    TopicSquareActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above and never reaches the
    // field nulling.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.appbarLayout = null;
    target.headerRightTv = null;
    target.llRightParent = null;
    target.magicIndicator = null;
    target.relativeLayout = null;
    target.viewLine = null;
    target.viewPager = null;
    target.headerRightImg = null;
    target.stvPushTopic = null;
  }
}
