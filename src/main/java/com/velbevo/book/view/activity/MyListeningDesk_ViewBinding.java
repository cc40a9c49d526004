/*
 * Looks up fifteen views by id in a root view and stores each one in a field of a MyListeningDesk.
 * unbind later clears those same fields, so the holder no longer references the views. The
 * one-argument constructor uses the activity's window decor view as the root, so it must run after
 * the content view has been set. Each instance binds once and may be unbound once.
 */
package com.velbevo.book.view.activity;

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

public class MyListeningDesk_ViewBinding implements Unbinder {
    /**
     * Holds the bound target until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private MyListeningDesk target;

    public MyListeningDesk_ViewBinding(MyListeningDesk target) {
        // The decor view contains the whole window hierarchy, so every id below can be found from
        // it once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public MyListeningDesk_ViewBinding(MyListeningDesk target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the source
        // hierarchy or the view is not of the given class. A layout change that drops or retypes
        // one of these views therefore fails here at bind time rather than as a later null.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);

    }

    @Override
    public void unbind() {
        MyListeningDesk target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding object no longer
        // keeps the activity reachable.
        this.target = null;

        target.headerLeftTv = null;
        target.imgDelete = null;
        target.headerTitleTv = null;
        target.tvSelect = null;
        target.tvCancel = null;
        target.tvLine = null;
        target.linearDelete = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btnScrollToTop = null;
        target.relativeLayout = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;

    }
}
