/*
 * Finds the night-mode container and the phone and password labels of UserSecurityActivity by id,
 * storing them in its fields, and nulls them on unbind. Each lookup throws if the id is missing or
 * the view has another class.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class UserSecurityActivity_ViewBinding implements Unbinder {
  private UserSecurityActivity target;

  public UserSecurityActivity_ViewBinding(UserSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSecurityActivity_ViewBinding(UserSecurityActivity target, View source) {
    this.target = target;

    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSetpwd = Utils.findRequiredViewAsType(source, R.id.tv_setpwd, "field 'tvSetpwd'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSecurityActivity target = this.target;
    // The target reference doubles as a flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.tvPhone = null;
    target.tvSetpwd = null;
  }
}
