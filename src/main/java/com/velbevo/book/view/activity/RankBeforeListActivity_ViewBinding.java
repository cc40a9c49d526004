/*
 * Connects RankBeforeListActivity's view fields to the views in its layout and clears them again.
 * Each constructor looks up every id under the given root, checking its type, and assigns it to
 * the matching field. unbind sets all twelve fields back to null and can succeed only once per
 * binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankBeforeListActivity_ViewBinding implements Unbinder {
    private RankBeforeListActivity target;

    @UiThread
    public RankBeforeListActivity_ViewBinding(RankBeforeListActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set before this
        // is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankBeforeListActivity_ViewBinding(RankBeforeListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the field when the id is missing or has
        // another view type, so the layout must contain all twelve ids.
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.nightView = Utils.findRequiredViewAsType(source, R.id.night_view, "field 'nightView'", RelativeLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankBeforeListActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target reference before clearing the fields means a repeated call is caught
        // by the check above.
        this.target = null;

        target.nightLinearLayout = null;
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.recyclerView = null;
        target.recyclerView2 = null;
        target.refreshLayout = null;
        target.btnScrollToTop = null;
        target.nightView = null;
        target.noDataImg = null;
        target.texthint = null;
        target.seeMore = null;
        target.noDataLy = null;
    }
}
