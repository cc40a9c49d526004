/*
 * Binds MyCommentFragment's view fields to views from its layout and clears them again, in the
 * Butter Knife Unbinder form. The constructor looks up each id in the source view and assigns it
 * to the matching field. findRequiredViewAsType throws when a view is missing or of the wrong
 * type, naming the field in the message. unbind nulls every field and the target, so the fragment
 * holds no views after its own view is gone.
 */
package com.velbevo.book.view.fragment.comment;

import android.view.View;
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

public class MyCommentFragment_ViewBinding implements Unbinder {
    private MyCommentFragment target;

    /**
     * Runs on the UI thread, so every view id listed here must exist in the layout passed as
     * source.
     */
    @UiThread
    public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
        target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'comment_noDataImg'", ImageView.class);
        target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'comment_textHint'", TextView.class);
        target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'comment_seeMore'", TextView.class);
        target.tv_newpursue = Utils.findRequiredViewAsType(source, R.id.tv_newpursue, "field 'tv_newpursue'", TextView.class);
        target.tv_pursue = Utils.findRequiredViewAsType(source, R.id.tv_pursue, "field 'tv_pursue'", TextView.class);
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentFragment target = this.target;
        // A second unbind throws IllegalStateException, because target was set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.comment_noDataLy = null;
        target.comment_noDataImg = null;
        target.comment_textHint = null;
        target.comment_seeMore = null;
        target.tv_newpursue = null;
        target.tv_pursue = null;
        target.nightLinearLayout = null;
        target.llHead = null;
        target.tvHeadTitle = null;
    }
}
