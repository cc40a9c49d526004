/*
 * Looks up the author search fragment's views by id in a given root view, stores them in the
 * fragment's fields, and clears those fields again on unbind. The constructor must run after the
 * layout is inflated, because each lookup needs its id to exist in source. Unbind is the matching
 * teardown and may run only once per binding.
 */
package com.velbevo.book.view.fragment.search;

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

public class SearchAuthorFragment_ViewBinding implements Unbinder {
  private SearchAuthorFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another type, so a layout that drops one of these eight ids breaks binding at once.
   */
  public SearchAuthorFragment_ViewBinding(SearchAuthorFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llGoBookLibrary = Utils.findRequiredViewAsType(source, R.id.ll_go_book_library, "field 'llGoBookLibrary'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchAuthorFragment target = this.target;
    // The target reference doubles as the bound flag, so once it is null a second unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.recyclerView = null;
    target.llGoBookLibrary = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
  }
}
