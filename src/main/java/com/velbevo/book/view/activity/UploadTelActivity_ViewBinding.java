/*
 * Binds 19 view fields of UploadTelActivity to views looked up by id under a root view, and clears
 * them on unbind. The one-argument constructor takes the activity window's decor view as the root,
 * and the two-argument constructor does the lookups. unbind nulls the same 19 fields and drops the
 * target, so any later use of those fields sees null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class UploadTelActivity_ViewBinding implements Unbinder {
  private UploadTelActivity target;

  public UploadTelActivity_ViewBinding(UploadTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadTelActivity_ViewBinding(UploadTelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the found view is not the
    // requested type. A layout change that removes or retypes one of these views therefore fails
    // when the binding is made, not later.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    // Several field names differ from their ids: headerTitleTv uses title, headerLeftTv uses
    // img_back, pwdSllayout uses sll_edit and editOldTel uses edit_tel.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'headerLeftTv'", ImageView.class);
    target.tvOldTel = Utils.findRequiredViewAsType(source, R.id.tv_old_tel, "field 'tvOldTel'", AppCompatTextView.class);
    target.linearCountry = Utils.findRequiredViewAsType(source, R.id.linear_country, "field 'linearCountry'", LinearLayout.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.tvBindTelMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind_tel_msg, "field 'tvBindTelMsg'", TextView.class);
    target.pwdSllayout = Utils.findRequiredViewAsType(source, R.id.sll_edit, "field 'pwdSllayout'", LinearLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", AppCompatEditText.class);
    target.sll_phone_tel = Utils.findRequiredViewAsType(source, R.id.sll_phone_tel, "field 'sll_phone_tel'", LinearLayout.class);
    target.sll_phone_code = Utils.findRequiredViewAsType(source, R.id.sll_phone_code, "field 'sll_phone_code'", LinearLayout.class);
    target.relativeIvEye = Utils.findRequiredViewAsType(source, R.id.rl_login_iv_eye, "field 'relativeIvEye'", RelativeLayout.class);
    target.eyeImg = Utils.findRequiredViewAsType(source, R.id.iv_login_eye, "field 'eyeImg'", AppCompatImageView.class);
    target.editOldTel = Utils.findRequiredViewAsType(source, R.id.edit_tel, "field 'editOldTel'", AppCompatEditText.class);
    target.tvGetCodes = Utils.findRequiredViewAsType(source, R.id.tv_get_codes, "field 'tvGetCodes'", AppCompatTextView.class);
    target.editPhoneCodes = Utils.findRequiredViewAsType(source, R.id.edit_phone_codes, "field 'editPhoneCodes'", AppCompatEditText.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    UploadTelActivity target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so a repeated unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.tvOldTel = null;
    target.linearCountry = null;
    target.imgCountryFlag = null;
    target.tvCountryName = null;
    target.tvCountryCode = null;
    target.tvBindTelMsg = null;
    target.pwdSllayout = null;
    target.editPwd = null;
    target.sll_phone_tel = null;
    target.sll_phone_code = null;
    target.relativeIvEye = null;
    target.eyeImg = null;
    target.editOldTel = null;
    target.tvGetCodes = null;
    target.editPhoneCodes = null;
    target.registerBtn = null;
  }
}
