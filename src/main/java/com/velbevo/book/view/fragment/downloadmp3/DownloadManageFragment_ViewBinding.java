/*
 * Connects the fragment's annotated view fields to views in the inflated layout, then releases
 * them. The constructor looks up each id in source, checks the view's type and assigns it straight
 * to the fragment's package-visible field. unbind clears the same fields.
 */
package com.velbevo.book.view.fragment.downloadmp3;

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

public class DownloadManageFragment_ViewBinding implements Unbinder {
    private DownloadManageFragment target;

    /**
     * Each description string names the field in the failure raised when a required view is
     * missing or of the wrong type. Every field has to resolve before the fragment's initView can
     * attach its listeners.
     */
    public DownloadManageFragment_ViewBinding(DownloadManageFragment target, View source) {
        this.target = target;

        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnScrollToTop = Utils.findRequiredViewAsType(source,R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadManageFragment target = this.target;
        // A second unbind throws because target is cleared first. After that every view field is
        // set to null so the fragment no longer holds the old view tree.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDelete = null;
        target.headerTitleTv = null;
        target.tvSelect = null;
        target.tvCancel = null;
        target.linearDelete = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btnScrollToTop = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
