/*
 * Finds the exclusive-book screen's header, list, buttons, refresh layout and background view by
 * id. It writes them into the activity's fields and sets them back to null on unbind. The activity
 * reference held between those steps is what makes unbind usable only once.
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

public class MyExclusiveBookActivity_ViewBinding implements Unbinder {
    private MyExclusiveBookActivity target;

    /**
     * Uses the window's decor view as the search root, so it needs the activity's layout already
     * on its window.
     */
    public MyExclusiveBookActivity_ViewBinding(MyExclusiveBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must be present with the stated view class, or the lookup throws
     * IllegalStateException naming the field. A layout missing any one of these nine views fails
     * here.
     */
    public MyExclusiveBookActivity_ViewBinding(MyExclusiveBookActivity target, View source) {
        this.target = target;

        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnNowBook = Utils.findRequiredViewAsType(source, R.id.btn_now_book, "field 'btnNowBook'", Button.class);
        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
        target.btnResetBook = Utils.findRequiredViewAsType(source, R.id.btn_reset_book, "field 'btnResetBook'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Unlike the other screens, the background is looked up by the id nightLinearLayout rather
        // than night_linear_layout.
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyExclusiveBookActivity target = this.target;
        // Throws on a repeated unbind. The reference is cleared first so the binding stops holding
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.headerRightTv = null;
        target.recyclerView = null;
        target.btnNowBook = null;
        target.tvSpace = null;
        target.btnResetBook = null;
        target.refreshLayout = null;
        target.nightLinearLayout = null;
    }
}
