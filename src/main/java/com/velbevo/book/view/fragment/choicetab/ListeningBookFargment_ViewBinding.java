/*
 * Wires the fragment's eight view fields to their views in the inflated layout by id and type, and
 * clears them again in unbind. Both steps work on the target reference held from construction
 * until the first unbind.
 */
package com.velbevo.book.view.fragment.choicetab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ListeningBookFargment_ViewBinding implements Unbinder {
    private ListeningBookFargment target;

    public ListeningBookFargment_ViewBinding(ListeningBookFargment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when an id is absent or has another view type,
        // instead of leaving the field null.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        ListeningBookFargment target = this.target;
        // A second unbind throws because the target was already cleared, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the references to the views.
        target.relativeLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btnScrollToTop = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
