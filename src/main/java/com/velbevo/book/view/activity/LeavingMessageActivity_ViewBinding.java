/*
 * Butter Knife binder that fills LeavingMessageActivity's @BindView fields from a view tree and
 * clears them again on unbind.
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

public class LeavingMessageActivity_ViewBinding implements Unbinder {
  private LeavingMessageActivity target;

  /**
   * Binds against the window's decor view, so ids are looked up in the whole activity layout; the
   * content view must be set first.
   */
  public LeavingMessageActivity_ViewBinding(LeavingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id and casts it to the field's type; a missing view or wrong type
   * throws, naming the field quoted in the call.
   */
  public LeavingMessageActivity_ViewBinding(LeavingMessageActivity target, View source) {
    this.target = target;

    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlRecylerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rlRecylerview'", RecyclerView.class);
    target.ivDiscuss = Utils.findRequiredViewAsType(source, R.id.iv_discuss, "field 'ivDiscuss'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", ImageView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    LeavingMessageActivity target = this.target;
    // A binder can unbind only once: a second call finds target null and throws. Nulling each
    // field drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.refreshLayout = null;
    target.rlRecylerview = null;
    target.ivDiscuss = null;
    target.relativeLayout = null;
    target.btnScrollToTop = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
