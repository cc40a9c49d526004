/*
 * Binds the views of the MeFragment layout to the fragment's fields by resource id, and unbind
 * clears them again. Every lookup is required. A missing id or a view of the wrong class makes
 * ButterKnife's Utils throw an IllegalStateException naming the field, and the lookups stop at
 * that point. unbind may run only once, and it nulls the same fields the constructor assigned.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的
 */
public class MeFragment_ViewBinding implements Unbinder {

  /**
   * The bound fragment is held until unbind; null here means the bindings have already been
   * cleared.
   */
  private MeFragment target;

  /**
   * The source should be the root view inflated for MeFragment, since all ids are resolved within
   * it.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerleftIm = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'headerleftIm'", ImageView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.meImgHead = Utils.findRequiredViewAsType(source, R.id.me_img_head, "field 'meImgHead'", ImageView.class);
    target.meLinearUserVip = Utils.findRequiredViewAsType(source, R.id.me_linear_user_vip, "field 'meLinearUserVip'", LinearLayout.class);
    // tvLine75 is found without a class check, so it is stored as a plain View, whatever widget
    // the layout uses.
    target.tvLine75 = Utils.findRequiredView(source, R.id.tv_line_75, "field 'tvLine75'");
    target.meTvName = Utils.findRequiredViewAsType(source, R.id.me_tv_name, "field 'meTvName'", TextView.class);
    target.meTvVip = Utils.findRequiredViewAsType(source, R.id.me_tv_vip, "field 'meTvVip'", TextView.class);
    target.meTvId = Utils.findRequiredViewAsType(source, R.id.me_tv_id, "field 'meTvId'", TextView.class);
    target.meLinearUser = Utils.findRequiredViewAsType(source, R.id.me_linear_user, "field 'meLinearUser'", LinearLayout.class);
    target.meTvCast = Utils.findRequiredViewAsType(source, R.id.me_tv_cast, "field 'meTvCast'", TextView.class);
    target.meTvCash4p = Utils.findRequiredViewAsType(source, R.id.me_tv_cash4p, "field 'meTvCash4p'", TextView.class);
    // meTvMonth reads the id me_tv_yp, and imgMonth further down reads me_img_yp, so the field and
    // id names differ.
    target.meTvMonth = Utils.findRequiredViewAsType(source, R.id.me_tv_yp, "field 'meTvMonth'", TextView.class);
    target.meLinearPay = Utils.findRequiredViewAsType(source, R.id.me_linear_pay, "field 'meLinearPay'", LinearLayout.class);
    target.meTvPay = Utils.findRequiredViewAsType(source, R.id.me_tv_pay, "field 'meTvPay'", TextView.class);
    target.meLinearSign = Utils.findRequiredViewAsType(source, R.id.me_linear_sign, "field 'meLinearSign'", LinearLayout.class);
    target.meLinearHear = Utils.findRequiredViewAsType(source, R.id.me_linear_hear, "field 'meLinearHear'", LinearLayout.class);
    // lineLinearHear is cast to TextView even though the names of the LinearLayout fields around
    // it use "Linear", so the layout must declare a TextView here.
    target.lineLinearHear = Utils.findRequiredViewAsType(source, R.id.line_linear_hear, "field 'lineLinearHear'", TextView.class);
    target.meTvSub = Utils.findRequiredViewAsType(source, R.id.me_tv_sub, "field 'meTvSub'", TextView.class);
    target.meLinearSub = Utils.findRequiredViewAsType(source, R.id.me_linear_sub, "field 'meLinearSub'", LinearLayout.class);
    target.meTvMsg = Utils.findRequiredViewAsType(source, R.id.me_tv_msg, "field 'meTvMsg'", TextView.class);
    target.meLinearMsg = Utils.findRequiredViewAsType(source, R.id.me_linear_msg, "field 'meLinearMsg'", LinearLayout.class);
    target.meLinearHelp = Utils.findRequiredViewAsType(source, R.id.me_linear_help, "field 'meLinearHelp'", LinearLayout.class);
    target.meLinearAuthor = Utils.findRequiredViewAsType(source, R.id.me_linear_author, "field 'meLinearAuthor'", LinearLayout.class);
    target.meTvAuthor = Utils.findRequiredViewAsType(source, R.id.me_tv_author, "field 'meTvAuthor'", TextView.class);
    target.meLinearFootprint = Utils.findRequiredViewAsType(source, R.id.me_linear_footprint, "field 'meLinearFootprint'", LinearLayout.class);
    // btnExit is typed as TextView, so a Button, which is a TextView subclass, also passes the
    // cast.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", TextView.class);
    target.imgCast = Utils.findRequiredViewAsType(source, R.id.img_cast, "field 'imgCast'", ImageView.class);
    target.imgCast4p = Utils.findRequiredViewAsType(source, R.id.img_cast4p, "field 'imgCast4p'", ImageView.class);
    target.imgMonth = Utils.findRequiredViewAsType(source, R.id.me_img_yp, "field 'imgMonth'", ImageView.class);
    target.meLinearCash = Utils.findRequiredViewAsType(source, R.id.me_linear_cash, "field 'meLinearCash'", LinearLayout.class);
    target.meLinearCash4p = Utils.findRequiredViewAsType(source, R.id.me_linear_cash4p, "field 'meLinearCash4p'", LinearLayout.class);
    target.meLinearMonth = Utils.findRequiredViewAsType(source, R.id.me_linear_month, "field 'meLinearMonth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the clears below after the binder's own
    // reference is dropped.
    MeFragment target = this.target;
    // The guard makes a second unbind fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled, in the same order as the lookups in the constructor.
    target.refreshLayout = null;
    target.headerleftIm = null;
    target.headerRightImg = null;
    target.meImgHead = null;
    target.meLinearUserVip = null;
    target.tvLine75 = null;
    target.meTvName = null;
    target.meTvVip = null;
    target.meTvId = null;
    target.meLinearUser = null;
    target.meTvCast = null;
    target.meTvCash4p = null;
    target.meTvMonth = null;
    target.meLinearPay = null;
    target.meTvPay = null;
    target.meLinearSign = null;
    target.meLinearHear = null;
    target.lineLinearHear = null;
    target.meTvSub = null;
    target.meLinearSub = null;
    target.meTvMsg = null;
    target.meLinearMsg = null;
    target.meLinearHelp = null;
    target.meLinearAuthor = null;
    target.meTvAuthor = null;
    target.meLinearFootprint = null;
    target.btnExit = null;
    target.imgCast = null;
    target.imgCast4p = null;
    target.imgMonth = null;
    target.meLinearCash = null;
    target.meLinearCash4p = null;
    target.meLinearMonth = null;
  }
}
