/*
 * Assigns KindActivity's annotated view fields by looking each ID up under a root view, and clears
 * them on unbind. Construction does all lookups at once and fails fast on any missing or wrongly
 * typed view. unbind may run only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KindActivity_ViewBinding implements Unbinder {
    private KindActivity target;

    /**
     * Searches from the window's decor view, so the activity's layout must be set before binding.
     */
    public KindActivity_ViewBinding(KindActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * The target is stored so unbind can later clear the very fields assigned here.
     */
    public KindActivity_ViewBinding(KindActivity target, View source) {
        this.target = target;

        // Each call checks both presence and type, naming the field in its error, so a layout
        // change that drops or retypes a view fails here rather than later.
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
        // The list is bound as a RecyclerView; the activity gives it a layout manager and adapter
        // after binding.
        target.rl_type1 = Utils.findRequiredViewAsType(source, R.id.rl_type1, "field 'rl_type1'", RecyclerView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    /**
     * Clearing the stored target first makes a repeat call throw instead of silently running
     * again.
     */
    @Override
    public void unbind() {
        KindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the ten fields the constructor set, so the activity keeps no view
        // references after unbinding.
        target.nightLinearLayout = null;
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.refreshLayout = null;
        target.nestedScrollView = null;
        target.rl_type1 = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
