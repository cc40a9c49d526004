/*
 * Binds the fragment's view fields. The constructor looks up each view in source by id and assigns
 * it to the matching field of target, and unbind sets those fields back to null so the fragment no
 * longer holds the views. The constructor must run before any bound field is used, and unbind may
 * run only once per binding.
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

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type, so a layout change shows up here at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.lldownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'lldownload'", LinearLayout.class);
    target.shuTvChaptername = Utils.findRequiredViewAsType(source, R.id.shu_tv_chaptername, "field 'shuTvChaptername'", TextView.class);
    target.shuTvBookname = Utils.findRequiredViewAsType(source, R.id.shu_tv_bookname, "field 'shuTvBookname'", TextView.class);
    target.shuDownloadingSpeed = Utils.findRequiredViewAsType(source, R.id.shu_downloading_speed, "field 'shuDownloadingSpeed'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.lldownload = null;
    target.shuTvChaptername = null;
    target.shuTvBookname = null;
    target.shuDownloadingSpeed = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
