/*
 * Binds the view fields of RewardShopActivity to the views in its layout and nulls them all on
 * unbind. Each of the twenty-six lookups is required, so a missing id or a type mismatch aborts
 * binding with an exception naming the field. Everything except viewShadow is cast to a concrete
 * widget type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the activity only between construction and unbind; unbind sets it to null.
 */
public class RewardShopActivity_ViewBinding implements Unbinder {
  private RewardShopActivity target;

  /**
   * Searches from the decor view, so the layout must be inflated before this constructor runs.
   */
  public RewardShopActivity_ViewBinding(RewardShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, which allows binding against a view other than the window's.
   */
  public RewardShopActivity_ViewBinding(RewardShopActivity target, View source) {
    this.target = target;

    // The task list and the main list are separate RecyclerViews with different ids.
    target.recyclerViewTask = Utils.findRequiredViewAsType(source, R.id.recyclerViewTask, "field 'recyclerViewTask'", RecyclerView.class);
    target.stvAll = Utils.findRequiredViewAsType(source, R.id.stv_all, "field 'stvAll'", ShapeTextView.class);
    target.stvCanExchange = Utils.findRequiredViewAsType(source, R.id.stv_can_exchange, "field 'stvCanExchange'", ShapeTextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tvRewardInfo = Utils.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'tvRewardInfo'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llMyScore = Utils.findRequiredViewAsType(source, R.id.ll_my_score, "field 'llMyScore'", LinearLayout.class);
    target.ivMoreTask = Utils.findRequiredViewAsType(source, R.id.iv_more_task, "field 'ivMoreTask'", ImageView.class);
    target.llMoreTask = Utils.findRequiredViewAsType(source, R.id.ll_more_task, "field 'llMoreTask'", LinearLayout.class);
    target.tvMoreTask = Utils.findRequiredViewAsType(source, R.id.tv_more_task, "field 'tvMoreTask'", TextView.class);
    // Bound as AppCompatTextView, so the layout's tv_announce must be that class or a subclass.
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", AppCompatTextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    // Shape widgets come from a library and must match these exact classes in the layout.
    target.sllAnnounce = Utils.findRequiredViewAsType(source, R.id.sll_announce, "field 'sllAnnounce'", ShapeLinearLayout.class);
    target.llGoExchange = Utils.findRequiredViewAsType(source, R.id.ll_go_exchange, "field 'llGoExchange'", LinearLayout.class);
    // The app bar must be a Material AppBarLayout for this cast to succeed.
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.llPointsMedal = Utils.findRequiredViewAsType(source, R.id.ll_points_medal, "field 'llPointsMedal'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.llJifen1 = Utils.findRequiredViewAsType(source, R.id.ll_jifen_1, "field 'llJifen1'", LinearLayout.class);
    target.llJifen2 = Utils.findRequiredViewAsType(source, R.id.ll_jifen_2, "field 'llJifen2'", LinearLayout.class);
    target.tvJifen3 = Utils.findRequiredViewAsType(source, R.id.tv_jifen_3, "field 'tvJifen3'", TextView.class);
    // Bound as a plain View, with no type check, because only View methods are needed.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    // The last required lookup; any earlier failure means this field stays unset.
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardShopActivity target = this.target;
    // Guards against a double unbind by throwing instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order.
    target.recyclerViewTask = null;
    target.stvAll = null;
    target.stvCanExchange = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.tvRewardInfo = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvScore = null;
    target.llMyScore = null;
    target.ivMoreTask = null;
    target.llMoreTask = null;
    target.tvMoreTask = null;
    target.tvAnnounce = null;
    target.llClose = null;
    target.sllAnnounce = null;
    target.llGoExchange = null;
    target.appbarLayout = null;
    target.llPointsMedal = null;
    target.nightLinearLayout = null;
    target.ivHeadBg = null;
    target.llJifen1 = null;
    target.llJifen2 = null;
    target.tvJifen3 = null;
    target.viewShadow = null;
    target.stateBar = null;
  }
}
