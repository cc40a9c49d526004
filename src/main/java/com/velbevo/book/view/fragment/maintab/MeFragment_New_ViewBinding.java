/*
 * Looks up every view the MeFragment_New layout needs by resource id inside the given root view
 * and stores each one in the matching field of the fragment; unbind later sets all of those fields
 * back to null. The constructor does every lookup at once, in the order written. If an id is
 * missing or a view has the wrong class, ButterKnife's Utils throws an IllegalStateException
 * naming the field from the description string, and the fields assigned before it stay set. Each
 * field set in the constructor is cleared in unbind, so adding or removing a binding means editing
 * both lists.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的
 */
public class MeFragment_New_ViewBinding implements Unbinder {

  /**
   * The fragment whose fields this binder fills; it is non-null from construction until the first
   * unbind, and the null check in unbind relies on that.
   */
  private MeFragment_New target;

  /**
   * The source must be the inflated root of the fragment's layout, because each id is searched
   * only within this view and its children.
   */
  public MeFragment_New_ViewBinding(MeFragment_New target, View source) {
    this.target = target;

    // The declared class is checked against the view found, so a layout tag that is not a
    // SmartRefreshLayout or a subclass of it makes this line throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerHuanFuSkin = Utils.findRequiredViewAsType(source, R.id.header_huan_fu_skin, "field 'headerHuanFuSkin'", ImageView.class);
    target.headerRightComment = Utils.findRequiredViewAsType(source, R.id.header_right_comment, "field 'headerRightComment'", ImageView.class);
    target.meImgHead = Utils.findRequiredViewAsType(source, R.id.me_img_head, "field 'meImgHead'", ImageView.class);
    target.meTvName = Utils.findRequiredViewAsType(source, R.id.me_tv_name, "field 'meTvName'", TextView.class);
    target.meTvVip = Utils.findRequiredViewAsType(source, R.id.me_tv_vip, "field 'meTvVip'", TextView.class);
    target.meTvId = Utils.findRequiredViewAsType(source, R.id.me_tv_id, "field 'meTvId'", TextView.class);
    target.meTvCast = Utils.findRequiredViewAsType(source, R.id.me_tv_cast, "field 'meTvCast'", TextView.class);
    target.meTvCash4p = Utils.findRequiredViewAsType(source, R.id.me_tv_cash4p, "field 'meTvCash4p'", TextView.class);
    target.meTvYdsc = Utils.findRequiredViewAsType(source, R.id.me_tv_ydsc, "field 'meTvYdsc'", TextView.class);
    target.meStvSydj = Utils.findRequiredViewAsType(source, R.id.me_stv_sydj, "field 'meStvSydj'", TextView.class);
    target.linearKscc = Utils.findRequiredViewAsType(source, R.id.linear_kscc, "field 'linearKscc'", LinearLayout.class);
    target.meLinearCash = Utils.findRequiredViewAsType(source, R.id.me_linear_cash, "field 'meLinearCash'", LinearLayout.class);
    target.meLinearCash4p = Utils.findRequiredViewAsType(source, R.id.me_linear_cash4p, "field 'meLinearCash4p'", LinearLayout.class);
    target.yseLinearLoginUser = Utils.findRequiredViewAsType(source, R.id.yse_linear_login_user, "field 'yseLinearLoginUser'", LinearLayout.class);
    // Only a ShapeTextView or a subclass passes this check, while noStvRegist a few lines down
    // accepts any TextView.
    target.meStvBtn = Utils.findRequiredViewAsType(source, R.id.me_stv_btn, "field 'meStvBtn'", ShapeTextView.class);
    target.noStvLogin = Utils.findRequiredViewAsType(source, R.id.no_stv_login, "field 'noStvLogin'", ShapeTextView.class);
    target.noStvRegist = Utils.findRequiredViewAsType(source, R.id.no_stv_regist, "field 'noStvRegist'", TextView.class);
    target.noLinearLoginUser = Utils.findRequiredViewAsType(source, R.id.no_linear_login_user, "field 'noLinearLoginUser'", LinearLayout.class);
    // The field name lineatLogin and the id linear_login are spelled differently, so searching for
    // one name will not find the other.
    target.lineatLogin = Utils.findRequiredViewAsType(source, R.id.linear_login, "field 'lineatLogin'", LinearLayout.class);
    target.yesLinearUserVip = Utils.findRequiredViewAsType(source, R.id.yes_linear_user_vip, "field 'yesLinearUserVip'", LinearLayout.class);
    target.noLinearUserVip = Utils.findRequiredViewAsType(source, R.id.no_linear_user_vip, "field 'noLinearUserVip'", TextView.class);
    target.meTvCj = Utils.findRequiredViewAsType(source, R.id.me_tv_cj, "field 'meTvCj'", TextView.class);
    target.meImgCj = Utils.findRequiredViewAsType(source, R.id.me_img_cj, "field 'meImgCj'", ImageView.class);
    target.meTvXh = Utils.findRequiredViewAsType(source, R.id.me_tv_xh, "field 'meTvXh'", TextView.class);
    target.meImgXh = Utils.findRequiredViewAsType(source, R.id.me_img_xh, "field 'meImgXh'", ImageView.class);
    // meTvMonth and imgMonth are bound to the ids ending in _yp, so the field and id names do not
    // match.
    target.meTvMonth = Utils.findRequiredViewAsType(source, R.id.me_tv_yp, "field 'meTvMonth'", TextView.class);
    target.imgMonth = Utils.findRequiredViewAsType(source, R.id.me_img_yp, "field 'imgMonth'", ImageView.class);
    target.meTvPjp = Utils.findRequiredViewAsType(source, R.id.me_tv_pjp, "field 'meTvPjp'", TextView.class);
    target.meImgPjp = Utils.findRequiredViewAsType(source, R.id.me_img_pjp, "field 'meImgPjp'", ImageView.class);
    target.tv_s_pjp = Utils.findRequiredViewAsType(source, R.id.tv_s_pjp, "field 'tv_s_pjp'", TextView.class);
    target.tv_s_yp = Utils.findRequiredViewAsType(source, R.id.tv_s_yp, "field 'tv_s_yp'", TextView.class);
    target.tv_s_xh = Utils.findRequiredViewAsType(source, R.id.tv_s_xh, "field 'tv_s_xh'", TextView.class);
    target.tv_s_jf = Utils.findRequiredViewAsType(source, R.id.tv_s_jf, "field 'tv_s_jf'", TextView.class);
    target.meLyCj = Utils.findRequiredViewAsType(source, R.id.me_ly_cj, "field 'meLyCj'", LinearLayout.class);
    target.headerTvComment = Utils.findRequiredViewAsType(source, R.id.header_tv_comment, "field 'headerTvComment'", TextView.class);
    target.headerOval = Utils.findRequiredViewAsType(source, R.id.header_oval, "field 'headerOval'", ImageView.class);
    target.header_comment_mine = Utils.findRequiredViewAsType(source, R.id.header_comment_mine, "field 'header_comment_mine'", FrameLayout.class);
    target.fl_vip_name = Utils.findRequiredViewAsType(source, R.id.fl_vip_name, "field 'fl_vip_name'", FrameLayout.class);
    target.linearBaoyue = Utils.findRequiredViewAsType(source, R.id.linear_baoyue, "field 'linearBaoyue'", LinearLayout.class);
    target.tvBaoyue = Utils.findRequiredViewAsType(source, R.id.tv_baoyue, "field 'tvBaoyue'", TextView.class);
    // findRequiredView does no class check, so llMeBlock receives a plain View and any widget type
    // under ll_me_block passes.
    target.llMeBlock = Utils.findRequiredView(source, R.id.ll_me_block, "field 'llMeBlock'");
    target.llMeBlockInfo = Utils.findRequiredViewAsType(source, R.id.ll_me_block_info, "field 'llMeBlockInfo'", LinearLayout.class);
    target.ivKsccIcon = Utils.findRequiredViewAsType(source, R.id.iv_kscc_icon, "field 'ivKsccIcon'", ImageView.class);
    target.tvFastPay = Utils.findRequiredViewAsType(source, R.id.tv_fast_pay, "field 'tvFastPay'", TextView.class);
    target.ivDayNight = Utils.findRequiredViewAsType(source, R.id.iv_day_night, "field 'ivDayNight'", ImageView.class);
    target.tvSolvovexType = Utils.findRequiredViewAsType(source, R.id.tv_solvovex_type, "field 'tvSolvovexType'", TextView.class);
    // The view must be the androidx RecyclerView or a subclass of it for the cast to succeed.
    target.meRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field clears below still have an object to work
    // on after this.target is nulled.
    MeFragment_New target = this.target;
    // A second call to unbind finds a null target and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling each field lets the fragment outlive its view hierarchy without holding on to these
    // views.
    target.refreshLayout = null;
    target.headerRightImg = null;
    target.headerHuanFuSkin = null;
    target.headerRightComment = null;
    target.meImgHead = null;
    target.meTvName = null;
    target.meTvVip = null;
    target.meTvId = null;
    target.meTvCast = null;
    target.meTvCash4p = null;
    target.meTvYdsc = null;
    target.meStvSydj = null;
    target.linearKscc = null;
    target.meLinearCash = null;
    target.meLinearCash4p = null;
    target.yseLinearLoginUser = null;
    target.meStvBtn = null;
    target.noStvLogin = null;
    target.noStvRegist = null;
    target.noLinearLoginUser = null;
    target.lineatLogin = null;
    target.yesLinearUserVip = null;
    target.noLinearUserVip = null;
    target.meTvCj = null;
    target.meImgCj = null;
    target.meTvXh = null;
    target.meImgXh = null;
    target.meTvMonth = null;
    target.imgMonth = null;
    target.meTvPjp = null;
    target.meImgPjp = null;
    target.tv_s_pjp = null;
    target.tv_s_yp = null;
    target.tv_s_xh = null;
    target.tv_s_jf = null;
    target.meLyCj = null;
    target.headerTvComment = null;
    target.headerOval = null;
    target.header_comment_mine = null;
    target.fl_vip_name = null;
    target.linearBaoyue = null;
    target.tvBaoyue = null;
    target.llMeBlock = null;
    target.llMeBlockInfo = null;
    target.ivKsccIcon = null;
    target.tvFastPay = null;
    target.ivDayNight = null;
    target.tvSolvovexType = null;
    target.meRecyclerView = null;
  }
}
