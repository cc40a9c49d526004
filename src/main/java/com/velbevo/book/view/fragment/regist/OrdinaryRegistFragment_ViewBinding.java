/*
 * Fills OrdinaryRegistFragment's seven view fields from the layout and clears them again. The
 * constructor looks each one up by id in the source view with Butter Knife's
 * findRequiredViewAsType, typed as EditText, CheckBox or ImageView. unbind nulls the same fields
 * and drops the target reference.
 */
package com.velbevo.book.view.fragment.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class OrdinaryRegistFragment_ViewBinding implements Unbinder {
    private OrdinaryRegistFragment target;

    public OrdinaryRegistFragment_ViewBinding(OrdinaryRegistFragment target, View source) {
        this.target = target;

        // A required lookup whose id is missing or whose view has the wrong type raises an error,
        // and the error message includes the quoted field name.
        target.edtuser = Utils.findRequiredViewAsType(source, R.id.regedtuser, "field 'edtuser'", EditText.class);
        target.edtpsd = Utils.findRequiredViewAsType(source, R.id.regedtpsd, "field 'edtpsd'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.edtemail, "field 'email'", EditText.class);
        target.tvVerifycode = Utils.findRequiredViewAsType(source, R.id.edtvalidatenum, "field 'tvVerifycode'", EditText.class);
        target.cbox_pwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cbox_pwd'", CheckBox.class);
        target.iv_validateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'iv_validateimg'", ImageView.class);
        target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrdinaryRegistFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are nulled, so any later unbind hits the guard
        // above.
        this.target = null;

        target.edtuser = null;
        target.edtpsd = null;
        target.email = null;
        target.tvVerifycode = null;
        target.cbox_pwd = null;
        target.iv_validateimg = null;
        target.imgRefresh = null;
    }
}
