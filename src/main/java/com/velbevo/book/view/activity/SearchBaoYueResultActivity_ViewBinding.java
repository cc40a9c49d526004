/*
 * Binds the views of SearchBaoYueResultActivity's layout into its fields and releases them again,
 * following the ButterKnife Unbinder pattern. A constructor looks up fifteen views by resource id
 * under a source view, casts each to its field's type and assigns it. unbind later nulls the same
 * fifteen fields and the stored target. The binding has to be created after the activity's content
 * view is set, and unbind may be called only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchBaoYueResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private SearchBaoYueResultActivity target;

  public SearchBaoYueResultActivity_ViewBinding(SearchBaoYueResultActivity target) {
    // Uses the window's decor view as the search root, so every id must appear somewhere in the
    // activity's current window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBaoYueResultActivity_ViewBinding(SearchBaoYueResultActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", TextView.class);
    target.tvNoLikeBook = Utils.findRequiredViewAsType(source, R.id.tv_no_like_book, "field 'tvNoLikeBook'", TextView.class);
    target.llGoBookLibrary = Utils.findRequiredViewAsType(source, R.id.ll_go_book_library, "field 'llGoBookLibrary'", LinearLayout.class);
    target.rlInputDelete = Utils.findRequiredViewAsType(source, R.id.rl_input_delete, "field 'rlInputDelete'", RelativeLayout.class);
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
    target.relativeSearchResult = Utils.findRequiredViewAsType(source, R.id.relative_search_result, "field 'relativeSearchResult'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchBaoYueResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity; the nulling below
    // works through the local copy.
    this.target = null;

    target.headerLeftTv = null;
    target.etSearchText = null;
    target.headerRight = null;
    target.tvNoLikeBook = null;
    target.llGoBookLibrary = null;
    target.rlInputDelete = null;
    target.rlRule = null;
    target.relativeSearchResult = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
    target.noDataLy = null;
  }
}
