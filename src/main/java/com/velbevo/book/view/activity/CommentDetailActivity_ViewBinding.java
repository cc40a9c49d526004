/*
 * Fills CommentDetailActivity's ten bound view fields (header, refresh layout, list, rating image
 * and the empty-state views) by id lookup under a root view. The one-argument constructor uses the
 * window's decor view. unbind clears both the stored target and each of those fields, and throws
 * IllegalStateException if called again.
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

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Needs the activity's content layout to be set first, since all lookups search under the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // Each id must resolve to a view of the listed class; the quoted field name is what identifies
    // the binding if a lookup fails.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The ivaluate id is bound as an ImageView even though the field is named tvIvaluate; the
    // layout's view must really be an ImageView.
    target.tvIvaluate = Utils.findRequiredViewAsType(source, R.id.ivaluate, "field 'tvIvaluate'", ImageView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    // These four fields come from the shared empty-state views (noData_Ly, no_data_img, texthint,
    // seeMore), given comment_ prefixes on the activity.
    target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
    target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'comment_noDataImg'", ImageView.class);
    target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'comment_textHint'", TextView.class);
    target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'comment_seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Unbinding twice fails fast here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views once the bindings are
    // cleared.
    target.nightLinearLayout = null;
    target.refreshLayout = null;
    target.headerTitleTv = null;
    target.recyclerView = null;
    target.tvIvaluate = null;
    target.headerLeftTv = null;
    target.comment_noDataLy = null;
    target.comment_noDataImg = null;
    target.comment_textHint = null;
    target.comment_seeMore = null;
  }
}
