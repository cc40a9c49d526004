/*
 * Finds the comment detail screen's views by resource id in a root view and writes them into the
 * activity's fields. It later sets those fields back to null when unbind is called. The binding
 * keeps the activity in a field between those two steps, so unbind can run only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It is null after unbind, which is how a second unbind
     * is detected.
     */
    private MyCommentDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's content. This means the activity's window must already hold its layout when this
     * runs.
     */
    public MyCommentDetailActivity_ViewBinding(MyCommentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException if the id is missing or the view has a different
     * class. The quoted field name only appears in that error message. A layout without any one of
     * these ten ids therefore fails here, before any field is used.
     */
    public MyCommentDetailActivity_ViewBinding(MyCommentDetailActivity target, View source) {
        this.target = target;

        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The view with id ivaluate goes into tvIvaluate as an ImageView, even though the field
        // name begins with tv.
        target.tvIvaluate = Utils.findRequiredViewAsType(source, R.id.ivaluate, "field 'tvIvaluate'", ImageView.class);
        target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
        target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
        target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'comment_noDataImg'", ImageView.class);
        target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'comment_textHint'", TextView.class);
        target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'comment_seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCommentDetailActivity target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity
        // even if a later line failed.
        this.target = null;

        target.nightLinearLayout = null;
        target.refreshLayout = null;
        target.header_title_tv = null;
        target.recyclerView = null;
        target.tvIvaluate = null;
        target.header_left_tv = null;
        target.comment_noDataLy = null;
        target.comment_noDataImg = null;
        target.comment_textHint = null;
        target.comment_seeMore = null;
    }
}
