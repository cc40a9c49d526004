/*
 * Connects a TextViewActivity's view fields to views in its layout and later releases them. The
 * constructor looks up each view by id under a root view and stores it in the matching field.
 * unbind() reverses this once by nulling every field and forgetting the activity.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class TextViewActivity_ViewBinding implements Unbinder {
  private TextViewActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole layout.
   */
  public TextViewActivity_ViewBinding(TextViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextViewActivity_ViewBinding(TextViewActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not the given class; the quoted field name appears
    // in that error.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.helpLinearGsjj = Utils.findRequiredViewAsType(source, R.id.help_linear_gsjj, "field 'helpLinearGsjj'", LinearLayout.class);
    target.helpLinearFlgnjs = Utils.findRequiredViewAsType(source, R.id.help_linear_flgnjs, "field 'helpLinearFlgnjs'", LinearLayout.class);
    target.helpLinearZxbbgx = Utils.findRequiredViewAsType(source, R.id.help_linear_zxbbgx, "field 'helpLinearZxbbgx'", LinearLayout.class);
    target.helpLinearFlsm = Utils.findRequiredViewAsType(source, R.id.help_linear_flsm, "field 'helpLinearFlsm'", LinearLayout.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TextViewActivity target = this.target;
    // Because the target is nulled below, a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they no longer point into this layout.
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.helpLinearGsjj = null;
    target.helpLinearFlgnjs = null;
    target.helpLinearZxbbgx = null;
    target.helpLinearFlsm = null;
    target.tv_update = null;
  }
}
