/*
 * Links EnterPasswordActivity's annotated fields to the views with matching ids under a source
 * view, and clears them again. The one-argument constructor uses the activity window's decor view
 * as that source. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time with the quoted field name in the error.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class EnterPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private EnterPasswordActivity target;

  public EnterPasswordActivity_ViewBinding(EnterPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterPasswordActivity_ViewBinding(EnterPasswordActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, unlike the other fields.
    target.nightLinearLayout = Utils.findRequiredView(source, R.id.night_linear_layout, "field 'nightLinearLayout'");
    target.tvQsrmm = Utils.findRequiredViewAsType(source, R.id.tv_qsrmm, "field 'tvQsrmm'", TextView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.enterPsw = Utils.findRequiredViewAsType(source, R.id.enter_psw, "field 'enterPsw'", EditText.class);
    target.enterAgainPsw = Utils.findRequiredViewAsType(source, R.id.enter_again_psw, "field 'enterAgainPsw'", EditText.class);
    target.enterYes = Utils.findRequiredViewAsType(source, R.id.enter_yes, "field 'enterYes'", Button.class);
    target.cboxPwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cboxPwd'", CheckBox.class);
    target.chboxXieyi = Utils.findRequiredViewAsType(source, R.id.chbox_xieyi, "field 'chboxXieyi'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    EnterPasswordActivity target = this.target;
    // unbind works only once; a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer refers to its views.
    target.nightLinearLayout = null;
    target.tvQsrmm = null;
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.enterPsw = null;
    target.enterAgainPsw = null;
    target.enterYes = null;
    target.cboxPwd = null;
    target.chboxXieyi = null;
    target.tvXieyi = null;
    target.linearview = null;
    target.scrollview = null;
  }
}
