/*
 * Attaches the view fields of CommentMainActivity, such as the refresh layout, list, bottom bar
 * rows and scroll-to-top button, to the views in its layout by id. unbind later sets each of those
 * fields to null. Each id must exist under the root with the stated type, and unbind can run only
 * once per binder.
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

public class CommentMainActivity_ViewBinding implements Unbinder {
  private CommentMainActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public CommentMainActivity_ViewBinding(CommentMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. One missing id or wrong view type stops binding with an error naming
   * the quoted field.
   */
  public CommentMainActivity_ViewBinding(CommentMainActivity target, View source) {
    this.target = target;

    // The field is named like a LinearLayout but is bound as RelativeLayout, so the view with this
    // id must be a RelativeLayout or a subclass of it.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The field name and the id differ here (rlRecylerview against recyclerView). When changing
    // the layout, search by id rather than by field name.
    target.rlRecylerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rlRecylerview'", RecyclerView.class);
    target.ll_bookdetail_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bookdetail_bottom, "field 'll_bookdetail_bottom'", LinearLayout.class);
    target.floatViewLy = Utils.findRequiredViewAsType(source, R.id.floatview_ly, "field 'floatViewLy'", LinearLayout.class);
    target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'ivBlurImage'", ImageView.class);
    target.linearInsert = Utils.findRequiredViewAsType(source, R.id.linear_insert, "field 'linearInsert'", LinearLayout.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.ivDiscuss = Utils.findRequiredViewAsType(source, R.id.iv_discuss, "field 'ivDiscuss'", ImageView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.linearDown = Utils.findRequiredViewAsType(source, R.id.linear_down, "field 'linearDown'", LinearLayout.class);
    target.relativeComment = Utils.findRequiredViewAsType(source, R.id.relative_comment, "field 'relativeComment'", RelativeLayout.class);
    target.linearRead = Utils.findRequiredViewAsType(source, R.id.linear_read, "field 'linearRead'", LinearLayout.class);
    target.linearLinsten = Utils.findRequiredViewAsType(source, R.id.linear_linsten, "field 'linearLinsten'", LinearLayout.class);
    target.tvLinsten = Utils.findRequiredViewAsType(source, R.id.tv_linsten, "field 'tvLinsten'", TextView.class);
    target.linearAddCollect = Utils.findRequiredViewAsType(source, R.id.linear_add_collect, "field 'linearAddCollect'", LinearLayout.class);
    target.linearAddedCollect = Utils.findRequiredViewAsType(source, R.id.linear_added_collect, "field 'linearAddedCollect'", LinearLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", ImageView.class);
    // This header view is bound as an ImageView even though its name ends in tv, so the layout
    // must keep it an ImageView.
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is set to null before the fields are cleared, so a repeated call throws instead of
    // clearing an activity twice.
    CommentMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.stateBar = null;
    target.header_title_tv = null;
    target.refreshLayout = null;
    target.rlRecylerview = null;
    target.ll_bookdetail_bottom = null;
    target.floatViewLy = null;
    target.ivBlurImage = null;
    target.linearInsert = null;
    target.tvRead = null;
    target.ivDiscuss = null;
    target.tv_line = null;
    target.linearDown = null;
    target.relativeComment = null;
    target.linearRead = null;
    target.linearLinsten = null;
    target.tvLinsten = null;
    target.linearAddCollect = null;
    target.linearAddedCollect = null;
    target.btnScrollToTop = null;
    target.header_left_tv = null;
  }
}
