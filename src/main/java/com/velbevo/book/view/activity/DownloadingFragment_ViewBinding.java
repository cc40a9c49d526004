/*
 * Binds ten views of DownloadingFragment from a supplied root view into its fields, and nulls them
 * again on unbind.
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

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

/**
 * [下载中页面]<br>
 *
 */
public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Only a root-view constructor exists; the fragment passes the view it inflated, and ids outside
   * that view are not found.
   */
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvChapterNum = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tvChapterNum'", TextView.class);
    // stv_download_state must be a ShapeTextView in the layout, or the type check throws
    // IllegalStateException.
    target.stvDownloadState = Utils.findRequiredViewAsType(source, R.id.stv_download_state, "field 'stvDownloadState'", ShapeTextView.class);
    target.llDownloadStateParent = Utils.findRequiredViewAsType(source, R.id.ll_download_state_parent, "field 'llDownloadStateParent'", LinearLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    // findRequiredView checks only that view_line exists and returns a plain View, so any view
    // type is accepted for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    // Lookup order differs from DownloadedFragment's binding; order matters only for which missing
    // id is reported first.
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.recyclerView = null;
    target.tvChapterNum = null;
    target.stvDownloadState = null;
    target.llDownloadStateParent = null;
    target.btnScrollToTop = null;
    target.viewLine = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
  }
}
