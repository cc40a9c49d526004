/*
 * Fills the view fields of LogoutUserActicity and clears them again. The constructor looks up each
 * of the seven views by id under the given root view, checks its type, and assigns it to the
 * matching activity field. A missing or wrongly typed view throws, with the field name in the
 * error text. unbind sets all seven fields back to null and works only once per binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class LogoutUserActicity_ViewBinding implements Unbinder {
  private LogoutUserActicity target;

  public LogoutUserActicity_ViewBinding(LogoutUserActicity target) {
    // With no root given, lookups start at the activity window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutUserActicity_ViewBinding(LogoutUserActicity target, View source) {
    this.target = target;

    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.btnLogoutUser = Utils.findRequiredViewAsType(source, R.id.btn_logout_user, "field 'btnLogoutUser'", Button.class);
    target.tvLogoutUser = Utils.findRequiredViewAsType(source, R.id.tv_logout_user, "field 'tvLogoutUser'", TextView.class);
    target.chboxZxxy = Utils.findRequiredViewAsType(source, R.id.chbox_zxxy, "field 'chboxZxxy'", CheckBox.class);
    target.tv_zxxy = Utils.findRequiredViewAsType(source, R.id.tv_zxxy, "field 'tv_zxxy'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoutUserActicity target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared below on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.btnLogoutUser = null;
    target.tvLogoutUser = null;
    target.chboxZxxy = null;
    target.tv_zxxy = null;
  }
}
