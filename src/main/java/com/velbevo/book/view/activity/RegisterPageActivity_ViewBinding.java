/*
 * Fills the activity's view fields from its layout and empties them again on unbind. Lookups run
 * in constructor order, and each needs a view with the given id and of the given class. The first
 * missing or mismatched view stops construction with IllegalStateException and leaves the later
 * fields unset. Several fields take ids that differ from their own names, so renaming a field and
 * renaming a layout id are separate changes. unbind() clears the target reference first, then
 * every field, and rejects a second call.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RegisterPageActivity_ViewBinding implements Unbinder {
  private RegisterPageActivity target;

  public RegisterPageActivity_ViewBinding(RegisterPageActivity target) {
    // Uses the window's decor view as root, so the content layout has to be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPageActivity_ViewBinding(RegisterPageActivity target, View source) {
    this.target = target;

    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The indicator is found under the id magic_indicator7, not under an id matching the field
    // name.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", RelativeLayout.class);
    // Id bscroll supplies the scrollview field; the layout must define it as a ScrollView.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", ScrollView.class);
    target.tvGetCodes = Utils.findRequiredViewAsType(source, R.id.tv_get_codes, "field 'tvGetCodes'", TextView.class);
    // edtuser, edtpsd, reedtpsd, nickuser and email take the ids regedtuser, regedtpsd,
    // reregedtpsd, edtnickname and edtemail respectively.
    target.edtuser = Utils.findRequiredViewAsType(source, R.id.regedtuser, "field 'edtuser'", EditText.class);
    target.edtpsd = Utils.findRequiredViewAsType(source, R.id.regedtpsd, "field 'edtpsd'", EditText.class);
    target.reedtpsd = Utils.findRequiredViewAsType(source, R.id.reregedtpsd, "field 'reedtpsd'", EditText.class);
    target.nickuser = Utils.findRequiredViewAsType(source, R.id.edtnickname, "field 'nickuser'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.edtemail, "field 'email'", EditText.class);
    // tvVerifycode is bound as an EditText, so the view at edtvalidatenum must be an EditText.
    target.tvVerifycode = Utils.findRequiredViewAsType(source, R.id.edtvalidatenum, "field 'tvVerifycode'", EditText.class);
    target.editPhoneCodes = Utils.findRequiredViewAsType(source, R.id.edit_phone_codes, "field 'editPhoneCodes'", EditText.class);
    target.register_btn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register_btn'", Button.class);
    target.iv_validateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'iv_validateimg'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.cbox_pwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cbox_pwd'", CheckBox.class);
    target.linear_tag_1 = Utils.findRequiredViewAsType(source, R.id.linear_tag_1, "field 'linear_tag_1'", LinearLayout.class);
    target.linear_email = Utils.findRequiredViewAsType(source, R.id.linear_email, "field 'linear_email'", LinearLayout.class);
    target.linear_nickname = Utils.findRequiredViewAsType(source, R.id.linear_nickname, "field 'linear_nickname'", LinearLayout.class);
    // The line_ fields are TextViews, distinct from the linear_ LinearLayouts bound just above
    // with similar ids.
    target.line_nickname = Utils.findRequiredViewAsType(source, R.id.line_nickname, "field 'line_nickname'", TextView.class);
    target.line_email = Utils.findRequiredViewAsType(source, R.id.line_email, "field 'line_email'", TextView.class);
    target.line_tag_1 = Utils.findRequiredViewAsType(source, R.id.line_tag_1, "field 'line_tag_1'", TextView.class);
    target.cboxName = Utils.findRequiredViewAsType(source, R.id.cbox_name, "field 'cboxName'", CheckBox.class);
    target.chboxXieyi = Utils.findRequiredViewAsType(source, R.id.chbox_xieyi, "field 'chboxXieyi'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated call throws at the check above
    // rather than running again.
    this.target = null;

    // Every field set in the constructor is nulled here, so both lists must be kept in step when a
    // view is added or removed.
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.linearview = null;
    target.scrollview = null;
    target.tvGetCodes = null;
    target.edtuser = null;
    target.edtpsd = null;
    target.reedtpsd = null;
    target.nickuser = null;
    target.email = null;
    target.tvVerifycode = null;
    target.editPhoneCodes = null;
    target.register_btn = null;
    target.iv_validateimg = null;
    target.imgRefresh = null;
    target.cbox_pwd = null;
    target.linear_tag_1 = null;
    target.linear_email = null;
    target.linear_nickname = null;
    target.line_nickname = null;
    target.line_email = null;
    target.line_tag_1 = null;
    target.cboxName = null;
    target.chboxXieyi = null;
    target.tvXieyi = null;
  }
}
