/*
 * Binds NewsSystemActivity's back button, title, refresh layout and list into its fields by id,
 * and unbind sets them back to null. The single-argument constructor uses the window decor view as
 * the search root, so the activity's content view has to be set first.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsSystemActivity_ViewBinding implements Unbinder {
    private NewsSystemActivity target;

    @UiThread
    public NewsSystemActivity_ViewBinding(NewsSystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsSystemActivity_ViewBinding(NewsSystemActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the field name in
        // the message.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsSystemActivity target = this.target;
        // target is checked and cleared first, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLeftTv = null;
        target.header_title_tv = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
    }
}
