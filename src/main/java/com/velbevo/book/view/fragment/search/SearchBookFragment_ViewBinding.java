/*
 * Connects the book search fragment to its refresh layout, list, scroll-to-top button, filter
 * panel and empty-state views by looking each one up by id in the given root, and releases them on
 * unbind. Binding must happen after the layout is inflated. Unbind sets every field back to null,
 * so the fragment holds no view after teardown.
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
import com.velbevo.book.view.fragment.search.view.SearchFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchBookFragment_ViewBinding implements Unbinder {
  private SearchBookFragment target;

  public SearchBookFragment_ViewBinding(SearchBookFragment target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or mistyped view stops the constructor with an
    // exception, which leaves the later fields unset.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llGoBookLibrary = Utils.findRequiredViewAsType(source, R.id.ll_go_book_library, "field 'llGoBookLibrary'", LinearLayout.class);
    // This id must resolve to a SearchFilterView specifically, not just to any View.
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.fragment_search_book_filter_view, "field 'mFilterView'", SearchFilterView.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchBookFragment target = this.target;
    // The target is read and cleared before the fields are nulled, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.recyclerView = null;
    target.llGoBookLibrary = null;
    target.mFilterView = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
    target.noDataLy = null;
  }
}
