/*
 * Connects PlayingFragment's five annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. Every lookup is required and typed, so a missing id or
 * a view of another class makes ButterKnife throw an IllegalStateException that names the field.
 * unbind clears the target reference first, so a second call fails with "Bindings already
 * cleared."
 */
package com.velbevo.book.view.fragment.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class PlayingFragment_ViewBinding implements Unbinder {
  private PlayingFragment target;

  public PlayingFragment_ViewBinding(PlayingFragment target, View source) {
    this.target = target;

    target.specialTv = Utils.findRequiredViewAsType(source, R.id.special_tv, "field 'specialTv'", ImageView.class);
    target.specialFrame = Utils.findRequiredViewAsType(source, R.id.special_frame, "field 'specialFrame'", RelativeLayout.class);
    target.playTitleNameTv = Utils.findRequiredViewAsType(source, R.id.playTitleName_Tv, "field 'playTitleNameTv'", TextView.class);
    target.BookNameTv = Utils.findRequiredViewAsType(source, R.id.BookName_Tv, "field 'BookNameTv'", TextView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialTv = null;
    target.specialFrame = null;
    target.playTitleNameTv = null;
    target.BookNameTv = null;
    target.nightLinearLayout = null;
  }
}
