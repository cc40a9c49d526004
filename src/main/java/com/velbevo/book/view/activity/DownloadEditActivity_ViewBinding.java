/*
 * Binds the activity's ten annotated view fields by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view; the two-argument one searches the
 * given view. findRequiredViewAsType looks up each id and casts it to the field's type, and the
 * quoted field name describes a failed lookup. unbind works once: it drops the target reference
 * first, so a second call throws IllegalStateException, and then sets each view field back to
 * null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class DownloadEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private DownloadEditActivity target;

  public DownloadEditActivity_ViewBinding(DownloadEditActivity target) {
    // Binding from the decor view means every field's id must be found in the activity's own
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadEditActivity_ViewBinding(DownloadEditActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", TextView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stvDeleteTask = Utils.findRequiredViewAsType(source, R.id.stv_delete_task, "field 'stvDeleteTask'", ShapeTextView.class);
    target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_view, "field 'llParentView'", LinearLayout.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.recyclerView = null;
    target.stvDeleteTask = null;
    target.llParentView = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
