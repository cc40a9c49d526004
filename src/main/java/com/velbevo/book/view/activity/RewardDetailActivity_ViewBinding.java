/*
 * Binds each annotated view field of RewardDetailActivity to the view with its id and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of the wrong type stops
 * binding with an exception that names the field.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  private RewardDetailActivity target;


  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());

  }

  /**
   * All ten fields are set here, before any listener in initView can use them.
   */
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvVipDot = Utils.findRequiredViewAsType(source, R.id.tv_vip_dot, "field 'tvVipDot'", TextView.class);
    target.ivInviteMore = Utils.findRequiredViewAsType(source, R.id.iv_invite_more, "field 'ivInviteMore'", ImageView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvWelcomeCodePoster = Utils.findRequiredViewAsType(source, R.id.tv_welcome_code_poster, "field 'tvWelcomeCodePoster'", TextView.class);
    target.llSharePoster = Utils.findRequiredViewAsType(source, R.id.ll_share_poster, "field 'llSharePoster'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * After unbind the activity's view fields are null, so nothing may touch them later.
   */
  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    // A second unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivBg = null;
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.recyclerView = null;
    target.tvVipDot = null;
    target.ivInviteMore = null;
    target.rlNoData = null;
    target.tvWelcomeCodePoster = null;
    target.llSharePoster = null;
    target.refreshLayout = null;
  }
}
