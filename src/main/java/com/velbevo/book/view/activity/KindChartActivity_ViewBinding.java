/*
 * Fills the activity's annotated view fields by looking each view up by id, and sets them back to
 * null on unbind. The one-argument constructor uses the window's decor view as the root to search.
 * Every lookup is required, so a missing id or a view of the wrong type fails during binding.
 * unbind may be called once; a second call throws IllegalStateException.
 */
package com.velbevo.book.view.activity;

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

public class KindChartActivity_ViewBinding implements Unbinder {
    private KindChartActivity target;

    public KindChartActivity_ViewBinding(KindChartActivity target) {
        // Searches from the window's decor view, which contains the whole layout of the activity.
        this(target, target.getWindow().getDecorView());
    }

    public KindChartActivity_ViewBinding(KindChartActivity target, View source) {
        this.target = target;

        // The string names the field so a failed lookup can report which binding went wrong.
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
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and cleared first, so a second unbind finds null and throws instead
        // of clearing the fields again.
        KindChartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are set to null so the activity no longer refers to these views after
        // unbinding.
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
        target.nightLinearLayout = null;
    }
}
