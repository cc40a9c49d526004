/*
 * Connects the calendar screen's activity to its layout views through the ButterKnife Unbinder
 * contract. A constructor looks up each view by id in a root view and stores it in a field of the
 * activity, and unbind later nulls those same fields. Binding has to run after the activity's
 * content view is set, because every lookup is required and fails if its id is not in the tree.
 * The object keeps the activity as its only state, so unbind can succeed once per binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the activity while bound; a null target marks the binding as already released.
 */
public class SigninCalendarActivity_ViewBinding implements Unbinder {
  private SigninCalendarActivity target;

  /**
   * Binds against the window's decor view, so the whole content hierarchy of the activity is
   * searched.
   */
  public SigninCalendarActivity_ViewBinding(SigninCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredViewAsType call finds the view by id under source and casts it to the
   * given class. It throws IllegalStateException, with the quoted field description, when the id
   * is missing or the view has another type, so one bad id aborts the whole binding and no fields
   * are rolled back.
   */
  public SigninCalendarActivity_ViewBinding(SigninCalendarActivity target, View source) {
    this.target = target;

    target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
    target.imgQdtx = Utils.findRequiredViewAsType(source, R.id.img_qdtx, "field 'imgQdtx'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The header_left_tv id is bound as an ImageView, so the layout must use an image view there
    // even though the field name ends in Tv.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSigninDay = Utils.findRequiredViewAsType(source, R.id.tv_signin_day, "field 'tvSigninDay'", TextView.class);
    target.imgIsSignin = Utils.findRequiredViewAsType(source, R.id.img_is_signin, "field 'imgIsSignin'", ImageView.class);
    target.tvIsSignin = Utils.findRequiredViewAsType(source, R.id.tv_is_signin, "field 'tvIsSignin'", TextView.class);
    target.rlQiandao = Utils.findRequiredViewAsType(source, R.id.rl_qiandao, "field 'rlQiandao'", RelativeLayout.class);
    target.recylerviewSginExp = Utils.findRequiredViewAsType(source, R.id.recylerview_sgin_explanation, "field 'recylerviewSginExp'", RecyclerView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.nightLinear01 = Utils.findRequiredViewAsType(source, R.id.night_linear_01, "field 'nightLinear01'", LinearLayout.class);
    target.nightLinear02 = Utils.findRequiredViewAsType(source, R.id.night_linear_02, "field 'nightLinear02'", LinearLayout.class);
    target.nightLinear14 = Utils.findRequiredViewAsType(source, R.id.night_linear_14, "field 'nightLinear14'", LinearLayout.class);
    target.card_view_1 = Utils.findRequiredViewAsType(source, R.id.card_view_1, "field 'card_view_1'", CardView.class);
    target.card_view_2 = Utils.findRequiredViewAsType(source, R.id.card_view_2, "field 'card_view_2'", CardView.class);
    target.nightTvQdtx = Utils.findRequiredViewAsType(source, R.id.night_tv_qdtx, "field 'nightTvQdtx'", TextView.class);
    target.nightTvByqd = Utils.findRequiredViewAsType(source, R.id.night_tv_byqd, "field 'nightTvByqd'", TextView.class);
    target.nightTvQQdsm_1 = Utils.findRequiredViewAsType(source, R.id.night_tv_qdsm_1, "field 'nightTvQQdsm_1'", TextView.class);
    // Uses findRequiredView without a cast, so nightViewLine is held as a plain View.
    target.nightViewLine = Utils.findRequiredView(source, R.id.night_view_line, "field 'nightViewLine'");
  }

  @Override
  public void unbind() {
    SigninCalendarActivity target = this.target;
    // A second unbind call hits this check and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBarBar = null;
    target.imgQdtx = null;
    target.recyclerView = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.ivReward = null;
    target.refreshLayout = null;
    target.tvSigninDay = null;
    target.imgIsSignin = null;
    target.tvIsSignin = null;
    target.rlQiandao = null;
    target.recylerviewSginExp = null;
    target.headerRightTv = null;
    target.nightLinear01 = null;
    target.nightLinear02 = null;
    target.nightLinear14 = null;
    target.card_view_1 = null;
    target.card_view_2 = null;
    target.nightTvQdtx = null;
    target.nightTvByqd = null;
    target.nightTvQQdsm_1 = null;
    target.nightViewLine = null;
  }
}
