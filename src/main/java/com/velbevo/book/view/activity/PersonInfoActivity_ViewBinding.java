/*
 * Connects a PersonInfoActivity to the views of its inflated layout and later releases them again.
 * The constructor looks up each listed view id inside a root view, checks its type and stores it
 * straight into a matching field of the activity. unbind then sets those same fields back to null.
 * Between the two calls the binding keeps the activity in its own target field, so the order is
 * fixed: construct once the layout exists, use the views, then call unbind at most once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.button.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so callers keep the returned object and later release the
 * bindings through its single unbind method.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, which
   * sets it to null and relies on that null to reject a second call.
   */
  private PersonInfoActivity target;

  /**
   * Binds against the whole window of the activity, for the usual case where the activity itself
   * is the target.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The decor view is the root of the window, so lookups see every view the content layout
    // added. setContentView must therefore have run already, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, so the same field assignments can run against any view
   * tree that contains all the required ids.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity. A lookup that throws leaves this
    // binding unusable anyway.
    this.target = target;

    // Each findRequiredViewAsType call looks the id up under source and casts the result to the
    // given class. A missing id or a view of another class throws IllegalStateException, whose
    // message names the field from the quoted text. Assignments run in order, so a failure part
    // way through leaves the earlier fields set and the later ones untouched. The fields are
    // written directly, so each must be visible to this class from the same package.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.meImgHead = Utils.findRequiredViewAsType(source, R.id.me_img_head, "field 'meImgHead'", ImageView.class);
    target.headerLy = Utils.findRequiredViewAsType(source, R.id.header_Ly, "field 'headerLy'", LinearLayout.class);
    // findRequiredView skips the cast and returns a plain View, so any view type with this id is
    // accepted. The field only needs to be declared as View or a supertype.
    target.viewLy = Utils.findRequiredView(source, R.id.view_Ly, "field 'viewLy'");
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.nicknameLy = Utils.findRequiredViewAsType(source, R.id.nickname_Ly, "field 'nicknameLy'", LinearLayout.class);
    target.loginidLy = Utils.findRequiredViewAsType(source, R.id.loginid_Ly, "field 'loginidLy'", LinearLayout.class);
    target.loginidTv = Utils.findRequiredViewAsType(source, R.id.loginid_tv, "field 'loginidTv'", TextView.class);
    target.mofitypwdLy = Utils.findRequiredViewAsType(source, R.id.mofitypwd_Ly, "field 'mofitypwdLy'", LinearLayout.class);
    target.residuevipTv = Utils.findRequiredViewAsType(source, R.id.residuevip_tv, "field 'residuevipTv'", TextView.class);
    target.consumevipTv = Utils.findRequiredViewAsType(source, R.id.consumevip_tv, "field 'consumevipTv'", TextView.class);
    target.remainticketsTv = Utils.findRequiredViewAsType(source, R.id.remaintickets_tv, "field 'remainticketsTv'", TextView.class);
    target.allticketsTv = Utils.findRequiredViewAsType(source, R.id.alltickets_tv, "field 'allticketsTv'", TextView.class);
    target.viprankTv = Utils.findRequiredViewAsType(source, R.id.viprank_tv, "field 'viprankTv'", TextView.class);
    target.viprankLy = Utils.findRequiredViewAsType(source, R.id.viprank_Ly, "field 'viprankLy'", LinearLayout.class);
    target.llayoutLazyModel = Utils.findRequiredViewAsType(source, R.id.llayout_lazyModel, "field 'llayoutLazyModel'", LinearLayout.class);
    // The lookup goes by the id relymode_iv, not by the field name, and the view found there must
    // be a SwitchButton for the cast to succeed.
    target.tvLazyModel = Utils.findRequiredViewAsType(source, R.id.relymode_iv, "field 'tvLazyModel'", SwitchButton.class);
    target.linearGive = Utils.findRequiredViewAsType(source, R.id.linear_give, "field 'linearGive'", LinearLayout.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    target.lineGive = Utils.findRequiredViewAsType(source, R.id.line_give, "field 'lineGive'", TextView.class);
    // Another field whose name does not match its id: linear_tel is filled from bindphone_Ly.
    // Renaming the id needs both the layout and this line changed.
    target.linear_tel = Utils.findRequiredViewAsType(source, R.id.bindphone_Ly, "field 'linear_tel'", LinearLayout.class);
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.linephone, "field 'linePhone'", TextView.class);
    target.tvUserTelphone = Utils.findRequiredViewAsType(source, R.id.bindphone_tv, "field 'tvUserTelphone'", TextView.class);
    target.linearPersinVip = Utils.findRequiredViewAsType(source, R.id.linear_persin_vip, "field 'linearPersinVip'", LinearLayout.class);
    target.remaintickets_Ly = Utils.findRequiredViewAsType(source, R.id.remaintickets_Ly, "field 'remaintickets_Ly'", LinearLayout.class);
    target.linearZxdqzh = Utils.findRequiredViewAsType(source, R.id.linear_zxdqzh, "field 'linearZxdqzh'", LinearLayout.class);
    target.linearQhzh = Utils.findRequiredViewAsType(source, R.id.linear_qhzh, "field 'linearQhzh'", LinearLayout.class);
    target.llSetZhyaq = Utils.findRequiredViewAsType(source, R.id.ll_set_zhyaq, "field 'llSetZhyaq'", LinearLayout.class);
    target.cardPermission = Utils.findRequiredViewAsType(source, R.id.card_permission, "field 'cardPermission'", CardView.class);
    target.tvPermissionExplanation = Utils.findRequiredViewAsType(source, R.id.tv_permission_explanation, "field 'tvPermissionExplanation'", TextView.class);
    target.llSetPassword = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'llSetPassword'", LinearLayout.class);
    target.viewLineSetPassword = Utils.findRequiredView(source, R.id.view_line_set_password, "field 'viewLineSetPassword'");
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.viewLineNicheng = Utils.findRequiredView(source, R.id.view_line_nicheng, "field 'viewLineNicheng'");
    target.llSyVip = Utils.findRequiredViewAsType(source, R.id.ll_sy_vip, "field 'llSyVip'", LinearLayout.class);
    target.llXfVip = Utils.findRequiredViewAsType(source, R.id.ll_xf_vip, "field 'llXfVip'", LinearLayout.class);
    target.llZxfVip = Utils.findRequiredViewAsType(source, R.id.ll_zxf_vip, "field 'llZxfVip'", LinearLayout.class);
    // These separator ids are cast to TextView, so the layout has to declare them as TextView or a
    // subclass. The separator lines further down that use findRequiredView accept any view.
    target.viewLineSub1 = Utils.findRequiredViewAsType(source, R.id.view_line_sub1, "field 'viewLineSub1'", TextView.class);
    target.viewLineSub2 = Utils.findRequiredViewAsType(source, R.id.view_line_sub2, "field 'viewLineSub2'", TextView.class);
    target.viewLineSub3 = Utils.findRequiredViewAsType(source, R.id.view_line_sub3, "field 'viewLineSub3'", TextView.class);
    target.viewLineSub4 = Utils.findRequiredViewAsType(source, R.id.view_line_sub4, "field 'viewLineSub4'", TextView.class);
    target.viewLineSub5 = Utils.findRequiredViewAsType(source, R.id.view_line_sub5, "field 'viewLineSub5'", TextView.class);
    target.viewLineBindphone = Utils.findRequiredViewAsType(source, R.id.view_line_bindphone, "field 'viewLineBindphone'", TextView.class);
    target.viewLineSyvip = Utils.findRequiredView(source, R.id.view_line_syvip, "field 'viewLineSyvip'");
    target.viewLineXfvip = Utils.findRequiredView(source, R.id.view_line_xfvip, "field 'viewLineXfvip'");
    target.viewLineDqye = Utils.findRequiredView(source, R.id.view_line_dqye, "field 'viewLineDqye'");
    target.viewLineVipGrade = Utils.findRequiredView(source, R.id.view_line_vip_grade, "field 'viewLineVipGrade'");
    target.tvTx = Utils.findRequiredViewAsType(source, R.id.tv_tx, "field 'tvTx'", TextView.class);
    target.tvNc = Utils.findRequiredViewAsType(source, R.id.tv_nc, "field 'tvNc'", TextView.class);
    target.tvYhId = Utils.findRequiredViewAsType(source, R.id.tv_yh_id, "field 'tvYhId'", TextView.class);
    target.tvZhyaq = Utils.findRequiredViewAsType(source, R.id.tv_zhyaq, "field 'tvZhyaq'", TextView.class);
    target.tvSzmm = Utils.findRequiredViewAsType(source, R.id.tv_szmm, "field 'tvSzmm'", TextView.class);
    target.tvXgmm = Utils.findRequiredViewAsType(source, R.id.tv_xgmm, "field 'tvXgmm'", TextView.class);
    target.tvBdsjh = Utils.findRequiredViewAsType(source, R.id.tv_bdsjh, "field 'tvBdsjh'", TextView.class);
    target.tvZxzh = Utils.findRequiredViewAsType(source, R.id.tv_zxzh, "field 'tvZxzh'", TextView.class);
    target.tvSyvip = Utils.findRequiredViewAsType(source, R.id.tv_syvip, "field 'tvSyvip'", TextView.class);
    target.tvXfVip = Utils.findRequiredViewAsType(source, R.id.tv_xf_vip, "field 'tvXfVip'", TextView.class);
    target.tvDqye = Utils.findRequiredViewAsType(source, R.id.tv_dqye, "field 'tvDqye'", TextView.class);
    target.tvZxfds = Utils.findRequiredViewAsType(source, R.id.tv_zxfds, "field 'tvZxfds'", TextView.class);
    target.tvCzzsdq = Utils.findRequiredViewAsType(source, R.id.tv_czzsdq, "field 'tvCzzsdq'", TextView.class);
    target.tvVipDj = Utils.findRequiredViewAsType(source, R.id.tv_vip_dj, "field 'tvVipDj'", TextView.class);
    target.tvLrms = Utils.findRequiredViewAsType(source, R.id.tv_lrms, "field 'tvLrms'", TextView.class);
    target.lySex = Utils.findRequiredViewAsType(source, R.id.ly_sex, "field 'lySex'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSexVip = Utils.findRequiredViewAsType(source, R.id.tv_sex_vip, "field 'tvSexVip'", TextView.class);
    target.tvSettSex = Utils.findRequiredViewAsType(source, R.id.tv_sett_sex, "field 'tvSettSex'", TextView.class);
    target.viewLineSex = Utils.findRequiredView(source, R.id.view_line_sex, "field 'viewLineSex'");
    target.lyBirthday = Utils.findRequiredViewAsType(source, R.id.ly_birthday, "field 'lyBirthday'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSettBirthday = Utils.findRequiredViewAsType(source, R.id.tv_sett_birthday, "field 'tvSettBirthday'", TextView.class);
    target.tvBirthdayVip = Utils.findRequiredViewAsType(source, R.id.tv_birthday_vip, "field 'tvBirthdayVip'", TextView.class);
    target.viewLineBirthday = Utils.findRequiredView(source, R.id.view_line_birthday, "field 'viewLineBirthday'");
    // Bound as plain View, so the layout may use any view or container type for these two ids.
    target.relative_sex = Utils.findRequiredView(source, R.id.relative_sex, "field 'relative_sex'");
    target.relative_birthday = Utils.findRequiredView(source, R.id.relative_birthday, "field 'relative_birthday'");
    target.lyUserLike = Utils.findRequiredViewAsType(source, R.id.ly_user_like, "field 'lyUserLike'", LinearLayout.class);
    target.tvUserLike = Utils.findRequiredViewAsType(source, R.id.tv_user_like, "field 'tvUserLike'", TextView.class);
    target.tvSettUserLike = Utils.findRequiredViewAsType(source, R.id.tv_sett_user_like, "field 'tvSettUserLike'", TextView.class);
    // The last lookup. Any view added here also needs its own null assignment at the end of
    // unbind, or the activity would keep that reference after release.
    target.viewLineSub6 = Utils.findRequiredView(source, R.id.view_line_sub6, "field 'viewLineSub6'");
  }

  /**
   * Releases every view reference taken in the constructor, so the activity no longer holds them
   * after its views are torn down.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field itself is cleared before the views are released.
    PersonInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means this object no longer keeps the activity
    // reachable, and a repeated call fails at the check above.
    this.target = null;

    // Each field set in the constructor is set back to null here, one to one. Afterwards, any use
    // of these fields inside the activity sees null rather than a stale view.
    target.refreshLayout = null;
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.meImgHead = null;
    target.headerLy = null;
    target.viewLy = null;
    target.nicknameTv = null;
    target.nicknameLy = null;
    target.loginidLy = null;
    target.loginidTv = null;
    target.mofitypwdLy = null;
    target.residuevipTv = null;
    target.consumevipTv = null;
    target.remainticketsTv = null;
    target.allticketsTv = null;
    target.viprankTv = null;
    target.viprankLy = null;
    target.llayoutLazyModel = null;
    target.tvLazyModel = null;
    target.linearGive = null;
    target.tvGive = null;
    target.lineGive = null;
    target.linear_tel = null;
    target.linePhone = null;
    target.tvUserTelphone = null;
    target.linearPersinVip = null;
    target.remaintickets_Ly = null;
    target.linearZxdqzh = null;
    target.linearQhzh = null;
    target.llSetZhyaq = null;
    target.cardPermission = null;
    target.tvPermissionExplanation = null;
    target.llSetPassword = null;
    target.viewLineSetPassword = null;
    target.nightLinearLayout = null;
    target.viewLineNicheng = null;
    target.llSyVip = null;
    target.llXfVip = null;
    target.llZxfVip = null;
    target.viewLineSub1 = null;
    target.viewLineSub2 = null;
    target.viewLineSub3 = null;
    target.viewLineSub4 = null;
    target.viewLineSub5 = null;
    target.viewLineBindphone = null;
    target.viewLineSyvip = null;
    target.viewLineXfvip = null;
    target.viewLineDqye = null;
    target.viewLineVipGrade = null;
    target.tvTx = null;
    target.tvNc = null;
    target.tvYhId = null;
    target.tvZhyaq = null;
    target.tvSzmm = null;
    target.tvXgmm = null;
    target.tvBdsjh = null;
    target.tvZxzh = null;
    target.tvSyvip = null;
    target.tvXfVip = null;
    target.tvDqye = null;
    target.tvZxfds = null;
    target.tvCzzsdq = null;
    target.tvVipDj = null;
    target.tvLrms = null;
    target.lySex = null;
    target.tvSex = null;
    target.tvSexVip = null;
    target.tvSettSex = null;
    target.viewLineSex = null;
    target.lyBirthday = null;
    target.tvBirthday = null;
    target.tvSettBirthday = null;
    target.tvBirthdayVip = null;
    target.viewLineBirthday = null;
    target.relative_sex = null;
    target.relative_birthday = null;
    target.lyUserLike = null;
    target.tvUserLike = null;
    target.tvSettUserLike = null;
    // Matches the last lookup in the constructor and closes the list, so the two lists stay the
    // same length.
    target.viewLineSub6 = null;
  }
}
