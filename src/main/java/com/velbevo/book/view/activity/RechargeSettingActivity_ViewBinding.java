/*
 * Binds the eight views that RechargeSettingActivity uses (title bar, switch, status text, query
 * button, refresh layout and themed root) to its fields, and clears them on unbind. When only the
 * activity is given, lookups start from its window's decor view. A missing or wrongly typed id
 * raises an exception naming the field, and a second unbind throws because target is already null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RechargeSettingActivity_ViewBinding implements Unbinder {
  private RechargeSettingActivity target;

  public RechargeSettingActivity_ViewBinding(RechargeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeSettingActivity_ViewBinding(RechargeSettingActivity target, View source) {
    this.target = target;

    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.tvChbox = Utils.findRequiredViewAsType(source, R.id.tv_chbox, "field 'tvChbox'", TextView.class);
    target.tvAlipayStat = Utils.findRequiredViewAsType(source, R.id.tv_alipay_stat, "field 'tvAlipayStat'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    // The view with id smartRefreshLayout must be a SmartRefreshLayout; the activity uses it for
    // pull-to-refresh and turns load-more off on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind is detected and throws.
    this.target = null;

    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.headerRightTv = null;
    target.tvChbox = null;
    target.tvAlipayStat = null;
    target.btnSearch = null;
    target.refreshLayout = null;
    target.nightLinearLayout = null;
  }
}
