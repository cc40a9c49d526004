/*
 * Binds the eight view fields of SearchVoiceBookFragment from an inflated layout and clears them
 * again. The constructor looks up each id in source and fails when a view is missing or has
 * another type. unbind nulls the same fields so the fragment no longer holds the views. A second
 * unbind throws IllegalStateException because target is already null.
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

public class SearchVoiceBookFragment_ViewBinding implements Unbinder {
    private SearchVoiceBookFragment target;

    public SearchVoiceBookFragment_ViewBinding(SearchVoiceBookFragment target, View source) {
        this.target = target;

        // Each lookup carries the field's name, so a missing or mistyped view is reported by field
        // in the exception.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llGoBookLibrary = Utils.findRequiredViewAsType(source, R.id.ll_go_book_library, "field 'llGoBookLibrary'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchVoiceBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.refreshLayout = null;
        target.btnScrollToTop = null;
        target.recyclerView = null;
        target.llGoBookLibrary = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
        target.noDataLy = null;
    }
}
