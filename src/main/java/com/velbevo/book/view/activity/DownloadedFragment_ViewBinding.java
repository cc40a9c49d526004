/*
 * Binds ten views of DownloadedFragment into its fields from a root view the caller passes in, and
 * nulls them on unbind.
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

/**
 * [已下载页面]<br>
 *
 */
public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  /**
   * There is no window-based constructor, so the caller must supply the fragment's inflated root;
   * ids are searched only inside that view.
   */
  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    // btn_scroll_to_top, recyclerView and the noData views share ids with
    // DownloadingFragment_ViewBinding; each fragment layout needs its own copy since both bindings
    // require them.
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_view, "field 'llParentView'", LinearLayout.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    // The field is named textHint here but texthint in DownloadingFragment, though both read
    // R.id.texthint.
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScrollToTop = null;
    target.recyclerView = null;
    target.text1 = null;
    target.text2 = null;
    target.llParentView = null;
    target.llBottomView = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
