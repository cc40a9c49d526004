/*
 * Binds thirteen views of an inflated layout onto fields of a RankListFragment and releases them
 * later. The constructor resolves each id under source and writes the view directly into the
 * target. That covers the type and tag lists, the content list with its refresh layout, the
 * empty-state views, an app bar, and a shape text view with its container. unbind clears all
 * thirteen fields and may be called only once per instance.
 */
package com.velbevo.book.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    // An id missing from the layout, or bound to a view of another class, stops construction with
    // an exception naming the quoted field, so the fields after it stay unassigned.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.stvBefore = Utils.findRequiredViewAsType(source, R.id.stv_before, "field 'stvBefore'", ShapeTextView.class);
    target.rlBefore = Utils.findRequiredViewAsType(source, R.id.rl_before, "field 'rlBefore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankListFragment target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree; the fields stay
    // null until a new binding is constructed.
    target.rvType = null;
    target.rvTag = null;
    target.tvHint = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
    target.appbarLayout = null;
    target.stvBefore = null;
    target.rlBefore = null;
  }
}
