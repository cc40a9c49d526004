/*
 * Binds each view field of MustReadBookActivity to the view with the matching id, and clears those
 * fields again in unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MustReadBookActivity_ViewBinding implements Unbinder {
    private MustReadBookActivity target;

    @UiThread
    public MustReadBookActivity_ViewBinding(MustReadBookActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set;
        // every lookup below is required.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MustReadBookActivity_ViewBinding(MustReadBookActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name identifies it in that error.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MustReadBookActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so the bindings can only be
        // released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.rvType = null;
        target.rvContent = null;
        target.refreshLayout = null;
        target.btnScrollToTop = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
        target.noDataLy = null;
    }
}
