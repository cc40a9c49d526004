/*
 * Binds the activity's header image and title, email text, open-mail button, resend text and help
 * text into its fields, and clears them on unbind(). Every lookup is required, so a missing id or
 * a view of another class throws IllegalStateException during construction.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class RegisterUserSendEmlActivity_ViewBinding implements Unbinder {
  private RegisterUserSendEmlActivity target;

  public RegisterUserSendEmlActivity_ViewBinding(RegisterUserSendEmlActivity target) {
    // Searches the window's decor view, so the layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterUserSendEmlActivity_ViewBinding(RegisterUserSendEmlActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tvEml = Utils.findRequiredViewAsType(source, R.id.tv_eml, "field 'tvEml'", TextView.class);
    target.btnOpenEml = Utils.findRequiredViewAsType(source, R.id.btn_open_eml, "field 'btnOpenEml'", Button.class);
    target.tvSendEmlAgain = Utils.findRequiredViewAsType(source, R.id.tv_send_eml_again, "field 'tvSendEmlAgain'", TextView.class);
    target.tvAddWhite = Utils.findRequiredViewAsType(source, R.id.tv_add_white, "field 'tvAddWhite'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterUserSendEmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a repeated unbind() into an exception rather than a second
    // pass.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.tvEml = null;
    target.btnOpenEml = null;
    target.tvSendEmlAgain = null;
    target.tvAddWhite = null;
  }
}
