/*
 * Attaches the sixteen views of RechargeMainActivity_new2's layout to that activity's fields and
 * nulls them on unbind. Each view is found by id under a root view, cast to the field's type and
 * assigned directly to the activity. Some field names differ from their ids: mRecyclerView is
 * bound to rl_recylerview and refreshLayout to smartRefreshLayout. So renaming either an id or a
 * field means editing the matching line here. Construct the binding only after the layout is
 * inflated, and call unbind once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RechargeMainActivity_new2_ViewBinding implements Unbinder {
  private RechargeMainActivity_new2 target;

  public RechargeMainActivity_new2_ViewBinding(RechargeMainActivity_new2 target) {
    // This constructor searches the window's decor view, so setContentView must have run first or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and each one is required. A missing id, or a view that is not the
   * declared class, throws an exception quoting the field name and leaves the remaining fields
   * unassigned.
   */
  public RechargeMainActivity_new2_ViewBinding(RechargeMainActivity_new2 target, View source) {
    this.target = target;

    target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.recylerviewPayMode = Utils.findRequiredViewAsType(source, R.id.recylerview_pay_mode, "field 'recylerviewPayMode'", RecyclerView.class);
    target.relativeCz = Utils.findRequiredViewAsType(source, R.id.relative_cz, "field 'relativeCz'", RelativeLayout.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.moreRecharge = Utils.findRequiredViewAsType(source, R.id.more_recharge, "field 'moreRecharge'", Button.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.tvCzfs = Utils.findRequiredViewAsType(source, R.id.tv_czfs, "field 'tvCzfs'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.linearUserPayment = Utils.findRequiredViewAsType(source, R.id.linear_user_payment, "field 'linearUserPayment'", LinearLayout.class);
    target.chboxUserPayment = Utils.findRequiredViewAsType(source, R.id.chbox_user_payment, "field 'chboxUserPayment'", CheckBox.class);
    target.tvUserPayment = Utils.findRequiredViewAsType(source, R.id.tv_user_payment, "field 'tvUserPayment'", TextView.class);
    target.recylerviewExplanation = Utils.findRequiredViewAsType(source, R.id.recylerview_explanation, "field 'recylerviewExplanation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeMainActivity_new2 target = this.target;
    // target was cleared by an earlier unbind, so a repeat call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above also needs a line
    // here, or its view stays referenced after unbinding.
    target.stateBarBar = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.mRecyclerView = null;
    target.recylerviewPayMode = null;
    target.relativeCz = null;
    target.relativeTitle = null;
    target.moreRecharge = null;
    target.btnRecharge = null;
    target.tvCzfs = null;
    target.refreshLayout = null;
    target.headerRightTv = null;
    target.linearUserPayment = null;
    target.chboxUserPayment = null;
    target.tvUserPayment = null;
    target.recylerviewExplanation = null;
  }
}
