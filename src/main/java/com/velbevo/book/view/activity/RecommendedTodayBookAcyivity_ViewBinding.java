/*
 * Looks up the activity's layout views by id and stores them in its fields, then clears those
 * fields on unbind. The one-argument constructor searches under the window's decor view, and the
 * two-argument one searches under any given root. Both finish filling the fields before the
 * activity may use them. unbind() may run once; afterwards every bound field is null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendedTodayBookAcyivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); its null state is what marks the binding as
   * released.
   */
  private RecommendedTodayBookAcyivity target;

  public RecommendedTodayBookAcyivity_ViewBinding(RecommendedTodayBookAcyivity target) {
    // Searching the decor view means the layout must already be set on the window, or each
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendedTodayBookAcyivity_ViewBinding(RecommendedTodayBookAcyivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws
    // IllegalStateException, whose message uses the quoted field name.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendedTodayBookAcyivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields makes a second unbind() fail at the check above.
    this.target = null;

    target.nightLinearLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
