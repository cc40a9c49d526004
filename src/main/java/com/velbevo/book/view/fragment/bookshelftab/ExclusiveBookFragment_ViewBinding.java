/*
 * Binds ten ExclusiveBookFragment fields from a layout root: a RecyclerView inside a
 * SmartRefreshLayout, three Buttons, an empty-state image, text and container, and an outer
 * LinearLayout. unbind releases them again. Each lookup requires both the id and the declared
 * class, so a layout change on either side fails at construction.
 */
package com.velbevo.book.view.fragment.bookshelftab;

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

public class ExclusiveBookFragment_ViewBinding implements Unbinder {
    private ExclusiveBookFragment target;

    /**
     * source must contain all ten ids. The first missing or mistyped view throws, and later fields
     * stay unset.
     */
    public ExclusiveBookFragment_ViewBinding(ExclusiveBookFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.btnConfig = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'btnConfig'", Button.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExclusiveBookFragment target = this.target;
        // Clearing target before the fields means unbind succeeds once per binding. Every field
        // assigned above is nulled, so the fragment keeps no references to these views afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnScrollToTop = null;
        target.btnConfig = null;
        target.btnRefresh = null;
        target.noDataImg = null;
        target.texthint = null;
        target.seeMore = null;
        target.noDataLy = null;
        target.linearLayout = null;
    }
}
