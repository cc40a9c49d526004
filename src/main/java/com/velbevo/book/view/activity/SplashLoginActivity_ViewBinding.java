/*
 * Binds the login screen's close area, texts, register button, login-option rows and agreement
 * checkbox from the layout into fields of the splash login activity, and nulls the same ten fields
 * in unbind. Construction must follow setting the content view, as each id is required and a
 * missing one throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class SplashLoginActivity_ViewBinding implements Unbinder {
  private SplashLoginActivity target;

  /**
   * Searches the activity's whole window hierarchy via the decor view.
   */
  public SplashLoginActivity_ViewBinding(SplashLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashLoginActivity_ViewBinding(SplashLoginActivity target, View source) {
    this.target = target;

    // The relative_close id is bound as a RelativeLayout into imgClose, so the activity field must
    // be declared with a type that accepts a RelativeLayout despite its name.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.relative_close, "field 'imgClose'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.linearUserLogin = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUserLogin'", LinearLayout.class);
    target.linearIpone = Utils.findRequiredViewAsType(source, R.id.linear_ipone, "field 'linearIpone'", LinearLayout.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.linearWechat = Utils.findRequiredViewAsType(source, R.id.linear_wechat, "field 'linearWechat'", LinearLayout.class);
    target.linearQq = Utils.findRequiredViewAsType(source, R.id.linear_qq, "field 'linearQq'", LinearLayout.class);
    target.imgZs = Utils.findRequiredViewAsType(source, R.id.img_zs, "field 'imgZs'", ImageView.class);
    target.chboxXieyi = Utils.findRequiredViewAsType(source, R.id.chbox_xieyi, "field 'chboxXieyi'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashLoginActivity target = this.target;
    // Throws on a second call, since the first clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tv = null;
    target.linearUserLogin = null;
    target.linearIpone = null;
    target.btnRegister = null;
    target.linearWechat = null;
    target.linearQq = null;
    target.imgZs = null;
    target.chboxXieyi = null;
    target.tvXieyi = null;
  }
}
