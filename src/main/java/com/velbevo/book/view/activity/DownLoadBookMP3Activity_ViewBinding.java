/*
 * Binds each annotated view field of DownLoadBookMP3Activity to its view by id through ButterKnife
 * and clears the fields again on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when a view with that id is missing or has a different type,
 * so the layout must contain all eight views.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class DownLoadBookMP3Activity_ViewBinding implements Unbinder {
  private DownLoadBookMP3Activity target;

  public DownLoadBookMP3Activity_ViewBinding(DownLoadBookMP3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadBookMP3Activity_ViewBinding(DownLoadBookMP3Activity target, View source) {
    this.target = target;

    target.headerLeftIm = Utils.findRequiredViewAsType(source, R.id.header_left_im, "field 'headerLeftIm'", ImageView.class);
    target.txtloadlist = Utils.findRequiredViewAsType(source, R.id.txtloadlist, "field 'txtloadlist'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gotodownload = Utils.findRequiredViewAsType(source, R.id.gotodownload, "field 'gotodownload'", TextView.class);
    target.chkb = Utils.findRequiredViewAsType(source, R.id.chkb, "field 'chkb'", CheckBox.class);
    target.selectnum = Utils.findRequiredViewAsType(source, R.id.selectnum, "field 'selectnum'", TextView.class);
    target.loadingsize = Utils.findRequiredViewAsType(source, R.id.loadingsize, "field 'loadingsize'", TextView.class);
  }

  @Override
  public void unbind() {
    DownLoadBookMP3Activity target = this.target;
    // Unbinding works once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to its views.
    target.headerLeftIm = null;
    target.txtloadlist = null;
    target.loading = null;
    target.recyclerView = null;
    target.gotodownload = null;
    target.chkb = null;
    target.selectnum = null;
    target.loadingsize = null;
  }
}
