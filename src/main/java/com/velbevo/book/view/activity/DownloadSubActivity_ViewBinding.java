/*
 * Binds eleven views of DownloadSubActivity into its fields by id when constructed and sets every
 * one back to null on unbind, after dropping its own target reference.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class DownloadSubActivity_ViewBinding implements Unbinder {
  private DownloadSubActivity target;

  public DownloadSubActivity_ViewBinding(DownloadSubActivity target) {
    // Uses the activity window's decor view as the search root; the layout must be inflated by
    // then or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadSubActivity_ViewBinding(DownloadSubActivity target, View source) {
    this.target = target;

    // header_left_tv is typed TextView here, while DownloadManageActivity's binding reads the same
    // id as ImageView, so each field type must match the view in its own layout.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", TextView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMydownload = Utils.findRequiredViewAsType(source, R.id.tv_mydownload, "field 'tvMydownload'", TextView.class);
    target.sllDialogDownload = Utils.findRequiredViewAsType(source, R.id.sll_dialog_download, "field 'sllDialogDownload'", ShapeLinearLayout.class);
    target.slMyDownload = Utils.findRequiredViewAsType(source, R.id.sl_my_download, "field 'slMyDownload'", ShapeLinearLayout.class);
    // ShapeTextView and ShapeLinearLayout are subclasses from the shape library; a plain TextView
    // or LinearLayout in the layout would fail the type check.
    target.tvDownloadingNum = Utils.findRequiredViewAsType(source, R.id.tv_downloading_num, "field 'tvDownloadingNum'", ShapeTextView.class);
    target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_view, "field 'llParentView'", LinearLayout.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", ConstraintLayout.class);
    target.tvMyDownloadSub = Utils.findRequiredViewAsType(source, R.id.tv_my_download_sub, "field 'tvMyDownloadSub'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.recyclerView = null;
    target.tvMydownload = null;
    target.sllDialogDownload = null;
    target.slMyDownload = null;
    target.tvDownloadingNum = null;
    target.llParentView = null;
    target.bottomMenu = null;
    target.tvMyDownloadSub = null;
  }
}
