/*
 * Binds the views of the RechargeMoreActivity layout to the activity's fields and clears them
 * again, as a Butter Knife Unbinder. The one-argument constructor takes the activity window's
 * decor view as the root and passes it to the two-argument constructor. That constructor looks up
 * each id under the root and stores the typed view in the matching activity field. unbind can run
 * only once: it drops the held activity first, then nulls every field the constructor set, so the
 * activity keeps no view references afterward.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.text.view.AlignTextView;

public class RechargeMoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private RechargeMoreActivity target;

  public RechargeMoreActivity_ViewBinding(RechargeMoreActivity target) {
    // The decor view holds the whole window, so the lookups reach the content layout. This only
    // works after the activity's layout has been set; before that, the required lookups find
    // nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeMoreActivity_ViewBinding(RechargeMoreActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the view
    // is missing or has another type, an exception is thrown that names the quoted field. So a
    // layout change that drops or retypes one of these ids fails here, when the activity binds,
    // not later when the field is used.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    // The field is typed as the app's AlignTextView, so the layout must declare that class for
    // tv_msg or the cast fails.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", AlignTextView.class);
    target.linearRachargeMore = Utils.findRequiredViewAsType(source, R.id.linear_racharge_more, "field 'linearRachargeMore'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
    target.cardPermission = Utils.findRequiredViewAsType(source, R.id.card_permission, "field 'cardPermission'", CardView.class);
    target.tvPermissionExplanation = Utils.findRequiredViewAsType(source, R.id.tv_permission_explanation, "field 'tvPermissionExplanation'", TextView.class);
    // Field and id names need not match: this field takes the view with id ll_dianxin_sms.
    target.llDianxinDms = Utils.findRequiredViewAsType(source, R.id.ll_dianxin_sms, "field 'llDianxinDms'", LinearLayout.class);
    target.ll_mobile_sms = Utils.findRequiredViewAsType(source, R.id.ll_mobile_sms, "field 'll_mobile_sms'", LinearLayout.class);
    target.ll_web_zhifubao = Utils.findRequiredViewAsType(source, R.id.ll_web_zhifubao, "field 'll_web_zhifubao'", LinearLayout.class);
    target.ll_web_webchat = Utils.findRequiredViewAsType(source, R.id.ll_web_webchat, "field 'll_web_webchat'", LinearLayout.class);
    target.ll_web_bank_internet = Utils.findRequiredViewAsType(source, R.id.ll_web_bank_internet, "field 'll_web_bank_internet'", LinearLayout.class);
    target.ll_web_yijianzhifu = Utils.findRequiredViewAsType(source, R.id.ll_web_yijianzhifu, "field 'll_web_yijianzhifu'", LinearLayout.class);
    target.ll_web_liantong_card = Utils.findRequiredViewAsType(source, R.id.ll_web_liantong_card, "field 'll_web_liantong_card'", LinearLayout.class);
    target.ll_web_mobile_card = Utils.findRequiredViewAsType(source, R.id.ll_web_mobile_card, "field 'll_web_mobile_card'", LinearLayout.class);
    target.ll_web_dianxin_card = Utils.findRequiredViewAsType(source, R.id.ll_web_dianxin_card, "field 'll_web_dianxin_card'", LinearLayout.class);
    target.ll_web_game_card = Utils.findRequiredViewAsType(source, R.id.ll_web_game_card, "field 'll_web_game_card'", LinearLayout.class);
    target.ll_web_liantong_sms = Utils.findRequiredViewAsType(source, R.id.ll_web_liantong_sms, "field 'll_web_liantong_sms'", LinearLayout.class);
    target.ll_web_liantong_sms_2 = Utils.findRequiredViewAsType(source, R.id.ll_web_liantong_sms_2, "field 'll_web_liantong_sms_2'", LinearLayout.class);
    target.ll_web_mobile_sms = Utils.findRequiredViewAsType(source, R.id.ll_web_mobile_sms, "field 'll_web_mobile_sms'", LinearLayout.class);
    target.ll_web_dianxin_sms = Utils.findRequiredViewAsType(source, R.id.ll_web_dianxin_sms, "field 'll_web_dianxin_sms'", LinearLayout.class);
    target.ll_web_sms_quick = Utils.findRequiredViewAsType(source, R.id.ll_web_sms_quick, "field 'll_web_sms_quick'", LinearLayout.class);
    target.vip_up_rule = Utils.findRequiredViewAsType(source, R.id.vip_up_rule, "field 'vip_up_rule'", LinearLayout.class);
    target.ll_web_cdkey_card = Utils.findRequiredViewAsType(source, R.id.ll_web_cdkey_card, "field 'll_web_cdkey_card'", LinearLayout.class);
    target.ll_web_google_play = Utils.findRequiredViewAsType(source, R.id.ll_web_google_play, "field 'll_web_google_play'", LinearLayout.class);
    // The text views from here on are bound the same way as the rows above. Each id must resolve
    // to a TextView or a subclass of it.
    target.tv_sjdx = Utils.findRequiredViewAsType(source, R.id.tv_sjdx, "field 'tv_sjdx'", TextView.class);
    target.tv_zfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tv_zfb'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_dxkc = Utils.findRequiredViewAsType(source, R.id.tv_dxkc, "field 'tv_dxkc'", TextView.class);
    target.tv_yddx = Utils.findRequiredViewAsType(source, R.id.tv_yddx, "field 'tv_yddx'", TextView.class);
    target.tv_ltdx = Utils.findRequiredViewAsType(source, R.id.tv_ltdx, "field 'tv_ltdx'", TextView.class);
    target.tv_dxdx = Utils.findRequiredViewAsType(source, R.id.tv_dxdx, "field 'tv_dxdx'", TextView.class);
    target.tv_dkcc = Utils.findRequiredViewAsType(source, R.id.tv_dkcc, "field 'tv_dkcc'", TextView.class);
    target.tv_ggcz = Utils.findRequiredViewAsType(source, R.id.tv_ggcz, "field 'tv_ggcz'", TextView.class);
    target.tv_cdkdh = Utils.findRequiredViewAsType(source, R.id.tv_cdkdh, "field 'tv_cdkdh'", TextView.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local and the field is cleared before any view is nulled. A
    // second unbind therefore finds null and throws, instead of silently running again.
    RechargeMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set. A field added to the constructor must also be
    // cleared here, or the activity keeps that view after unbind.
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.tv_msg = null;
    target.linearRachargeMore = null;
    target.nightLinearLayout = null;
    target.cardPermission = null;
    target.tvPermissionExplanation = null;
    target.llDianxinDms = null;
    target.ll_mobile_sms = null;
    target.ll_web_zhifubao = null;
    target.ll_web_webchat = null;
    target.ll_web_bank_internet = null;
    target.ll_web_yijianzhifu = null;
    target.ll_web_liantong_card = null;
    target.ll_web_mobile_card = null;
    target.ll_web_dianxin_card = null;
    target.ll_web_game_card = null;
    target.ll_web_liantong_sms = null;
    target.ll_web_liantong_sms_2 = null;
    target.ll_web_mobile_sms = null;
    target.ll_web_dianxin_sms = null;
    target.ll_web_sms_quick = null;
    target.vip_up_rule = null;
    target.ll_web_cdkey_card = null;
    target.ll_web_google_play = null;
    target.tv_sjdx = null;
    target.tv_zfb = null;
    target.tv_wx = null;
    target.tv_dxkc = null;
    target.tv_yddx = null;
    target.tv_ltdx = null;
    target.tv_dxdx = null;
    target.tv_dkcc = null;
    target.tv_ggcz = null;
    target.tv_cdkdh = null;
  }
}
