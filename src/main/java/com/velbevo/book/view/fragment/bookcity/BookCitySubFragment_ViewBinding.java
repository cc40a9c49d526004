/*
 * Connects nine views of the book list tab layout to fields of a BookCitySubFragment and clears
 * them again. The fragment's methods read these fields, most without null checks, so the fields
 * hold views only between the constructor and unbind.
 */
package com.velbevo.book.view.fragment.bookcity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookCitySubFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BookCitySubFragment target;

    /**
     * Each lookup throws an exception naming the field if its id is missing from source or has
     * another view type. A layout without the refreshLayout id, for example, cannot be bound at
     * all.
     */
    public BookCitySubFragment_ViewBinding(BookCitySubFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        BookCitySubFragment target = this.target;
        // A second call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same nine fields the constructor set, so fragment code running after this
        // sees null views; only parts of it, such as refreshData, check for null.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.linearLayout = null;
        target.header = null;
        target.btnScrollToTop = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
