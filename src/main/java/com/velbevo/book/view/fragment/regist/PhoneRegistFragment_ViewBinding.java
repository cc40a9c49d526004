/*
 * Connects the registration fragment to its layout. The constructor finds each of the 13 views by
 * id and assigns it to the matching fragment field. Lookups throw if a view is missing or has the
 * wrong type. unbind nulls the same fields and refuses a second call.
 */
package com.velbevo.book.view.fragment.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class PhoneRegistFragment_ViewBinding implements Unbinder {
  private PhoneRegistFragment target;

  /**
   * The source must contain all 13 ids with matching view types, or Utils.findRequiredViewAsType
   * throws while binding.
   */
  public PhoneRegistFragment_ViewBinding(PhoneRegistFragment target, View source) {
    this.target = target;

    target.edtuser = Utils.findRequiredViewAsType(source, R.id.regedtuser, "field 'edtuser'", EditText.class);
    target.edtpsd = Utils.findRequiredViewAsType(source, R.id.regedtpsd, "field 'edtpsd'", EditText.class);
    target.tvVerifycode = Utils.findRequiredViewAsType(source, R.id.edtvalidatenum, "field 'tvVerifycode'", EditText.class);
    target.editPhoneCodes = Utils.findRequiredViewAsType(source, R.id.edit_phone_codes, "field 'editPhoneCodes'", EditText.class);
    target.cbox_pwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cbox_pwd'", CheckBox.class);
    target.iv_validateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'iv_validateimg'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.tvGetCodes = Utils.findRequiredViewAsType(source, R.id.tv_get_codes, "field 'tvGetCodes'", TextView.class);
    target.linear_tag_1 = Utils.findRequiredViewAsType(source, R.id.linear_tag_1, "field 'linear_tag_1'", LinearLayout.class);
    target.linearCountry = Utils.findRequiredViewAsType(source, R.id.linear_country, "field 'linearCountry'", LinearLayout.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneRegistFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released, and the fragment's countdown tick checks
    // tvGetCodes for null.
    target.edtuser = null;
    target.edtpsd = null;
    target.tvVerifycode = null;
    target.editPhoneCodes = null;
    target.cbox_pwd = null;
    target.iv_validateimg = null;
    target.imgRefresh = null;
    target.tvGetCodes = null;
    target.linear_tag_1 = null;
    target.linearCountry = null;
    target.imgCountryFlag = null;
    target.tvCountryName = null;
    target.tvCountryCode = null;
  }
}
