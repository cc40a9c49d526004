/*
 * Copies the four header and help views of ShareAppActivity from a view tree into its fields, and
 * nulls them again on unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    // Without a given source, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a layout lacking any of these views fails here.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.header_right_img1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'header_right_img1'", ImageView.class);
    target.helpTvShare = Utils.findRequiredViewAsType(source, R.id.help_tv_share, "field 'helpTvShare'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareAppActivity target = this.target;
    // unbind works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.header_right_img1 = null;
    target.helpTvShare = null;
  }
}
