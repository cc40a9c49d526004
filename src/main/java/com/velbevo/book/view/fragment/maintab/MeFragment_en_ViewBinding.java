/*
 * Fills the MeFragment_en fragment's fields with views found by id in its inflated layout, and
 * clears them again on unbind. Most lookups cast to a declared widget class. Several, such as
 * meLinearCash, llMeBlock and the sll_vip and ll_ group, use findRequiredView and only require the
 * view to exist. Any missing id throws an IllegalStateException naming the field. unbind works
 * once, then throws on later calls.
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
public class MeFragment_en_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled by the first unbind; that null is what marks the binder as
   * used.
   */
  private MeFragment_en target;

  /**
   * All ids below must exist under source, or construction stops at the first missing one.
   */
  public MeFragment_en_ViewBinding(MeFragment_en target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerHuanFuSkin = Utils.findRequiredViewAsType(source, R.id.header_huan_fu_skin, "field 'headerHuanFuSkin'", ImageView.class);
    target.headerRightComment = Utils.findRequiredViewAsType(source, R.id.header_right_comment, "field 'headerRightComment'", ImageView.class);
    target.meImgHead = Utils.findRequiredViewAsType(source, R.id.me_img_head, "field 'meImgHead'", ImageView.class);
    target.meTvVip = Utils.findRequiredViewAsType(source, R.id.me_tv_vip, "field 'meTvVip'", TextView.class);
    target.meTvCast = Utils.findRequiredViewAsType(source, R.id.me_tv_cast, "field 'meTvCast'", TextView.class);
    target.meTvCash4p = Utils.findRequiredViewAsType(source, R.id.me_tv_cash4p, "field 'meTvCash4p'", TextView.class);
    // Here meLinearCash is bound untyped, although MeFragment_New_ViewBinding binds the same id as
    // a LinearLayout, so this layout may use any view type for it.
    target.meLinearCash = Utils.findRequiredView(source, R.id.me_linear_cash, "field 'meLinearCash'");
    target.noStvLogin = Utils.findRequiredViewAsType(source, R.id.no_stv_login, "field 'noStvLogin'", ShapeTextView.class);
    target.meTvCj = Utils.findRequiredViewAsType(source, R.id.me_tv_cj, "field 'meTvCj'", TextView.class);
    target.meTvXh = Utils.findRequiredViewAsType(source, R.id.me_tv_xh, "field 'meTvXh'", TextView.class);
    // The month text view comes from the id me_tv_yp, so the field name does not match the id.
    target.meTvMonth = Utils.findRequiredViewAsType(source, R.id.me_tv_yp, "field 'meTvMonth'", TextView.class);
    target.meTvPjp = Utils.findRequiredViewAsType(source, R.id.me_tv_pjp, "field 'meTvPjp'", TextView.class);
    target.tv_s_pjp = Utils.findRequiredViewAsType(source, R.id.tv_s_pjp, "field 'tv_s_pjp'", TextView.class);
    target.tv_s_yp = Utils.findRequiredViewAsType(source, R.id.tv_s_yp, "field 'tv_s_yp'", TextView.class);
    target.tv_s_xh = Utils.findRequiredViewAsType(source, R.id.tv_s_xh, "field 'tv_s_xh'", TextView.class);
    target.tv_s_jf = Utils.findRequiredViewAsType(source, R.id.tv_s_jf, "field 'tv_s_jf'", TextView.class);
    target.meLyCj = Utils.findRequiredViewAsType(source, R.id.me_ly_cj, "field 'meLyCj'", LinearLayout.class);
    target.headerTvComment = Utils.findRequiredViewAsType(source, R.id.header_tv_comment, "field 'headerTvComment'", TextView.class);
    target.headerOval = Utils.findRequiredViewAsType(source, R.id.header_oval, "field 'headerOval'", ImageView.class);
    target.header_comment_mine = Utils.findRequiredViewAsType(source, R.id.header_comment_mine, "field 'header_comment_mine'", FrameLayout.class);
    target.linearBaoyue = Utils.findRequiredViewAsType(source, R.id.linear_baoyue, "field 'linearBaoyue'", LinearLayout.class);
    target.tvBaoyue = Utils.findRequiredViewAsType(source, R.id.tv_baoyue, "field 'tvBaoyue'", TextView.class);
    target.llMeBlock = Utils.findRequiredView(source, R.id.ll_me_block, "field 'llMeBlock'");
    target.llMeBlockInfo = Utils.findRequiredViewAsType(source, R.id.ll_me_block_info, "field 'llMeBlockInfo'", LinearLayout.class);
    target.tvFastPay = Utils.findRequiredViewAsType(source, R.id.tv_fast_pay, "field 'tvFastPay'", TextView.class);
    target.ivDayNight = Utils.findRequiredViewAsType(source, R.id.iv_day_night, "field 'ivDayNight'", ImageView.class);

    // sll_vip is fetched without a class check, so the fragment receives it as a plain View.
    target.sll_vip = Utils.findRequiredView(source, R.id.sll_vip, "field 'sll_vip'");

    // These four rows are also bound untyped, so only their presence in the layout is checked.
    target.ll_Viewed = Utils.findRequiredView(source, R.id.ll_Viewed, "field 'll_Viewed'");
    target.ll_purchase_history = Utils.findRequiredView(source, R.id.ll_purchase_history, "field 'll_purchase_history'");
    target.ll_faq = Utils.findRequiredView(source, R.id.ll_faq, "field 'll_faq'");
    target.ll_contact_customer_service =
        Utils.findRequiredView(source, R.id.ll_contact_customer_service, "field 'll_contact_customer_service'");

    // This is the last required lookup; the view must be an androidx RecyclerView or a subclass of
    // it.
    target.meRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before being cleared, so the nulling below still has an
    // object to work on.
    MeFragment_en target = this.target;
    // A second unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is released here, including the untyped rows.
    target.refreshLayout = null;
    target.headerRightImg = null;
    target.headerHuanFuSkin = null;
    target.headerRightComment = null;
    target.meImgHead = null;
    target.meTvVip = null;
    target.meTvCast = null;
    target.meTvCash4p = null;
    target.meLinearCash = null;
    target.noStvLogin = null;
    target.meTvCj = null;
    target.meTvXh = null;
    target.meTvMonth = null;
    target.meTvPjp = null;
    target.tv_s_pjp = null;
    target.tv_s_yp = null;
    target.tv_s_xh = null;
    target.tv_s_jf = null;
    target.meLyCj = null;
    target.headerTvComment = null;
    target.headerOval = null;
    target.header_comment_mine = null;
    target.linearBaoyue = null;
    target.tvBaoyue = null;
    target.llMeBlock = null;
    target.llMeBlockInfo = null;
    target.tvFastPay = null;
    target.ivDayNight = null;

    target.sll_vip = null;

    target.ll_Viewed = null;
    target.ll_purchase_history = null;
    target.ll_faq = null;
    target.ll_contact_customer_service = null;

    target.meRecyclerView = null;
  }
}
