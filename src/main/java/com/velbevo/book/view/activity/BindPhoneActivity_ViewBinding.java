/*
 * Attaches the views of the BindPhoneActivity layout to that activity's fields, and clears them
 * again on unbind. The constructor that takes only the activity uses its window's decor view as
 * the search root. The other constructor looks up every id immediately, so the content view has to
 * be set first. After unbind the target reference is null, and any further unbind throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private BindPhoneActivity target;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Searching from the decor view covers the entire window, including the layout set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;
        // Unlike the other fields, this one is found without a class check, so any view type at
        // this id is accepted.
        target.nightLinearLayout = Utils.findRequiredView(source, R.id.night_linear_layout, "field 'nightLinearLayout'");
        target.tvBdsjh = Utils.findRequiredViewAsType(source, R.id.tv_bdsjh, "field 'tvBdsjh'", TextView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", EditText.class);
        target.bindPhoneLocalcode = Utils.findRequiredViewAsType(source, R.id.bind_phone_localcode, "field 'bindPhoneLocalcode'", EditText.class);
        target.bindPhoneVercode = Utils.findRequiredViewAsType(source, R.id.bind_phone_vercode, "field 'bindPhoneVercode'", EditText.class);
        target.bindGetCode = Utils.findRequiredViewAsType(source, R.id.bind_get_code, "field 'bindGetCode'", TextView.class);
        // The field bindImgLocal is bound to the id bind_img_validateimg; the two names do not
        // match.
        target.bindImgLocal = Utils.findRequiredViewAsType(source, R.id.bind_img_validateimg, "field 'bindImgLocal'", ImageView.class);
        target.bindImgRefersh = Utils.findRequiredViewAsType(source, R.id.bind_img_refersh, "field 'bindImgRefersh'", ImageView.class);
        // A missing id or a view of another class here stops construction with an error that names
        // the field.
        target.bindYes = Utils.findRequiredViewAsType(source, R.id.bind_yes, "field 'bindYes'", ShapeTextView.class);
        target.skipToBindphone = Utils.findRequiredViewAsType(source, R.id.skipto_bindphone, "field 'skipToBindphone'", AppCompatButton.class);
        // The layout must supply a RelativeLayout at this id, whatever the field name suggests.
        target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", RelativeLayout.class);
        // scrollview is found under bscroll and textView under textview, so search by id rather
        // than field name.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", ScrollView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
        target.linearVcode = Utils.findRequiredViewAsType(source, R.id.linear_vcode, "field 'linearVcode'", LinearLayout.class);
        target.linearCountry = Utils.findRequiredViewAsType(source, R.id.linear_country, "field 'linearCountry'", LinearLayout.class);
        target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Kept in a local variable so the fields can still be cleared after the stored reference
        // is dropped.
        BindPhoneActivity target = this.target;
        if (target != null) {
            // Dropping the reference before clearing means a repeat call falls through to the
            // exception below.
            this.target = null;
            // Every field bound in the constructor is nulled here, so a field added there must
            // also be cleared here.
            target.nightLinearLayout = null;
            target.tvBdsjh = null;
            target.headerTitleTv = null;
            target.headerLeftTv = null;
            target.bindPhone = null;
            target.bindPhoneLocalcode = null;
            target.bindPhoneVercode = null;
            target.bindGetCode = null;
            target.bindImgLocal = null;
            target.bindImgRefersh = null;
            target.bindYes = null;
            target.skipToBindphone = null;
            target.linearview = null;
            target.scrollview = null;
            target.textView = null;
            target.linearVcode = null;
            target.linearCountry = null;
            target.imgCountryFlag = null;
            target.tvCountryName = null;
            target.tvCountryCode = null;
            return;
        }
        // Thrown only when unbind has already completed once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
