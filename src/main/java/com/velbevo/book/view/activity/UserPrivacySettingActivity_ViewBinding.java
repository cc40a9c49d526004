/*
 * Looks up each view of the privacy-settings screen by resource id and stores it in the matching
 * field of a UserPrivacySettingActivity, then clears those same fields when unbind runs. The
 * one-argument constructor searches from the activity window's decor view, and the two-argument
 * constructor accepts any root view. The held target reference also marks whether the binding is
 * still active, so unbind can succeed only once per binding object.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class UserPrivacySettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null as already cleared.
   */
  private UserPrivacySettingActivity target;

  public UserPrivacySettingActivity_ViewBinding(UserPrivacySettingActivity target) {
    // Searches the window decor view, so the activity's content view must already be set or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public UserPrivacySettingActivity_ViewBinding(UserPrivacySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, and the quoted field text identifies the culprit, so a layout edit breaks binding at
    // once rather than causing a later null dereference.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.privacyOpen01 = Utils.findRequiredViewAsType(source, R.id.privacy_open_01, "field 'privacyOpen01'", ImageView.class);
    target.privacyOpen02 = Utils.findRequiredViewAsType(source, R.id.privacy_open_02, "field 'privacyOpen02'", ImageView.class);
    // Bound as an ImageView, so the view with this id in the layout must be an ImageView even
    // though the field name ends in Tv.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.privacyImg01 = Utils.findRequiredViewAsType(source, R.id.privacy_img_01, "field 'privacyImg01'", ImageView.class);
    target.privacyRly01 = Utils.findRequiredViewAsType(source, R.id.privacy_rly_01, "field 'privacyRly01'", RelativeLayout.class);
    target.privacyImg02 = Utils.findRequiredViewAsType(source, R.id.privacy_img_02, "field 'privacyImg02'", ImageView.class);
    target.privacyRly02 = Utils.findRequiredViewAsType(source, R.id.privacy_rly_02, "field 'privacyRly02'", RelativeLayout.class);
    target.privacyText01 = Utils.findRequiredViewAsType(source, R.id.privacy_text_01, "field 'privacyText01'", TextView.class);
    target.privacyText02 = Utils.findRequiredViewAsType(source, R.id.privacy_text_02, "field 'privacyText02'", TextView.class);
    target.privacyOpen04 = Utils.findRequiredViewAsType(source, R.id.privacy_open_04, "field 'privacyOpen04'", ImageView.class);
    target.privacyText04 = Utils.findRequiredViewAsType(source, R.id.privacy_text_04, "field 'privacyText04'", TextView.class);
    target.privacyImg04 = Utils.findRequiredViewAsType(source, R.id.privacy_img_04, "field 'privacyImg04'", ImageView.class);
    target.privacyRly04 = Utils.findRequiredViewAsType(source, R.id.privacy_rly_04, "field 'privacyRly04'", RelativeLayout.class);
    target.privacyOpen05 = Utils.findRequiredViewAsType(source, R.id.privacy_open_05, "field 'privacyOpen05'", ImageView.class);
    target.privacyText05 = Utils.findRequiredViewAsType(source, R.id.privacy_text_05, "field 'privacyText05'", TextView.class);
    target.privacyImg05 = Utils.findRequiredViewAsType(source, R.id.privacy_img_05, "field 'privacyImg05'", ImageView.class);
    target.privacyRly05 = Utils.findRequiredViewAsType(source, R.id.privacy_rly_05, "field 'privacyRly05'", RelativeLayout.class);
    target.privacyOpen06 = Utils.findRequiredViewAsType(source, R.id.privacy_open_06, "field 'privacyOpen06'", ImageView.class);
    target.privacyText06 = Utils.findRequiredViewAsType(source, R.id.privacy_text_06, "field 'privacyText06'", TextView.class);
    target.privacyImg06 = Utils.findRequiredViewAsType(source, R.id.privacy_img_06, "field 'privacyImg06'", ImageView.class);
    target.privacyRly06 = Utils.findRequiredViewAsType(source, R.id.privacy_rly_06, "field 'privacyRly06'", RelativeLayout.class);
    target.privacyServiceRule = Utils.findRequiredViewAsType(source, R.id.privacy_service_rule, "field 'privacyServiceRule'", TextView.class);
    target.privacyRule = Utils.findRequiredViewAsType(source, R.id.privacy_rule, "field 'privacyRule'", TextView.class);
    // Looked up without a class check, so any View with this id is accepted, but it must still
    // exist.
    target.tvLine7 = Utils.findRequiredView(source, R.id.tv_line_7, "field 'tvLine7'");
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after the instance field is nulled.
    UserPrivacySettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor so these fields stop holding the view tree
    // after unbind; a field added to the constructor needs a matching line here.
    target.scrollView = null;
    target.privacyOpen01 = null;
    target.privacyOpen02 = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.privacyImg01 = null;
    target.privacyRly01 = null;
    target.privacyImg02 = null;
    target.privacyRly02 = null;
    target.privacyText01 = null;
    target.privacyText02 = null;
    target.privacyOpen04 = null;
    target.privacyText04 = null;
    target.privacyImg04 = null;
    target.privacyRly04 = null;
    target.privacyOpen05 = null;
    target.privacyText05 = null;
    target.privacyImg05 = null;
    target.privacyRly05 = null;
    target.privacyOpen06 = null;
    target.privacyText06 = null;
    target.privacyImg06 = null;
    target.privacyRly06 = null;
    target.privacyServiceRule = null;
    target.privacyRule = null;
    target.tvLine7 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
  }
}
