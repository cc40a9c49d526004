/*
 * Connects AchievementCenterActivity's view fields to the views in its window and later releases
 * them. The constructor looks up each id under a root view, checks its type and assigns it
 * directly into the activity's fields, which is why those fields are not private. unbind sets the
 * same fields to null and drops the target. The constructor must run first, and unbind works only
 * once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AchievementCenterActivity_ViewBinding implements Unbinder {
  private AchievementCenterActivity target;

  public AchievementCenterActivity_ViewBinding(AchievementCenterActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AchievementCenterActivity_ViewBinding(AchievementCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.cjzxLinearCjcj = Utils.findRequiredViewAsType(source, R.id.cjzx_linear_cjcj, "field 'cjzxLinearCjcj'", LinearLayout.class);
    target.cjzxLinearCjgz = Utils.findRequiredViewAsType(source, R.id.cjzx_linear_cjgz, "field 'cjzxLinearCjgz'", LinearLayout.class);
    target.cjzxLinearCjxz = Utils.findRequiredViewAsType(source, R.id.cjzx_linear_cjxz, "field 'cjzxLinearCjxz'", LinearLayout.class);
    target.cjzxLinearXfjl = Utils.findRequiredViewAsType(source, R.id.cjzx_linear_xfjl, "field 'cjzxLinearXfjl'", LinearLayout.class);
    target.cjzxTvCj = Utils.findRequiredViewAsType(source, R.id.cjzx_tv_cj, "field 'cjzxTvCj'", TextView.class);
    target.cjzxCardviewZcj = Utils.findRequiredViewAsType(source, R.id.cjzx_cardview_zcj, "field 'cjzxCardviewZcj'", CardView.class);
    target.cjzxTvDhxh = Utils.findRequiredViewAsType(source, R.id.cjzx_tv_dhxh, "field 'cjzxTvDhxh'", TextView.class);
    target.cjzxTvDhyp = Utils.findRequiredViewAsType(source, R.id.cjzx_tv_dhyp, "field 'cjzxTvDhyp'", TextView.class);
    target.cjzxTvDhpjp = Utils.findRequiredViewAsType(source, R.id.cjzx_tv_dhpjp, "field 'cjzxTvDhpjp'", TextView.class);
    target.cjzxTvDhcjjh = Utils.findRequiredViewAsType(source, R.id.cjzx_tv_dhcjjh, "field 'cjzxTvDhcjjh'", TextView.class);
    target.cjzxImgMtqj = Utils.findRequiredViewAsType(source, R.id.cjzx_img_mtqj, "field 'cjzxImgMtqj'", ImageView.class);
    target.tvWdcjd = Utils.findRequiredViewAsType(source, R.id.tv_wdcjd, "field 'tvWdcjd'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AchievementCenterActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used; the local copy is still used to
    // reach the activity's fields below.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.cjzxLinearCjcj = null;
    target.cjzxLinearCjgz = null;
    target.cjzxLinearCjxz = null;
    target.cjzxLinearXfjl = null;
    target.cjzxTvCj = null;
    target.cjzxCardviewZcj = null;
    target.cjzxTvDhxh = null;
    target.cjzxTvDhyp = null;
    target.cjzxTvDhpjp = null;
    target.cjzxTvDhcjjh = null;
    target.cjzxImgMtqj = null;
    target.tvWdcjd = null;
    target.smartRefreshLayout = null;
  }
}
