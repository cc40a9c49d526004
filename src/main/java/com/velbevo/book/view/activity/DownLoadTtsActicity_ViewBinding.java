/*
 * Assigns the activity's bound view fields from views found by id, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor fills each field through Utils.findRequiredViewAsType, which throws if
 * a required view is absent or has another type. unbind sets all nine fields to null and can
 * succeed only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class DownLoadTtsActicity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DownLoadTtsActicity target;

  public DownLoadTtsActicity_ViewBinding(DownLoadTtsActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadTtsActicity_ViewBinding(DownLoadTtsActicity target, View source) {
    this.target = target;

    // Each string argument names the field in the failure message.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", AppCompatButton.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'tvProgress'", ProgressBar.class);
    target.tvJindu2 = Utils.findRequiredViewAsType(source, R.id.tv_jindu2, "field 'tvJindu2'", TextView.class);
    target.tvFraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'tvFraction'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'linearProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownLoadTtsActicity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because the first call set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.imgDelete = null;
    target.btnDownload = null;
    target.tvProgress = null;
    target.tvJindu2 = null;
    target.tvFraction = null;
    target.tvSpeed = null;
    target.linearProgress = null;
  }
}
