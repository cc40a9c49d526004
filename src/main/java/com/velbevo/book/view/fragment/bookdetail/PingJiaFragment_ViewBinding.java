/*
 * ButterKnife binding for PingJiaFragment. The constructor looks up each of the thirteen views by
 * id in the given root and assigns it to the matching field. unbind later sets all of those fields
 * back to null.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.rating.RatingBar;

public class PingJiaFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private PingJiaFragment target;

  public PingJiaFragment_ViewBinding(PingJiaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has a different type, so the layout must contain all thirteen views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnChongzhi = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'btnChongzhi'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tv_ratingBar = Utils.findRequiredViewAsType(source, R.id.tv_ratingBar, "field 'tv_ratingBar'", TextView.class);
    target.tv_ratingBarFen = Utils.findRequiredViewAsType(source, R.id.tv_ratingBar_fen, "field 'tv_ratingBarFen'", TextView.class);
    target.iv_pingjia_ten = Utils.findRequiredViewAsType(source, R.id.iv_pingjia_ten, "field 'iv_pingjia_ten'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", NestedScrollView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_gwzdf = Utils.findRequiredViewAsType(source, R.id.tv_gwzdf, "field 'tv_gwzdf'", TextView.class);
  }

  @Override
  public void unbind() {
    PingJiaFragment target = this.target;
    // A second unbind throws. The target is nulled before the fields, so any later call detects
    // this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the fragment from holding on to views of a layout that is no
    // longer in use.
    target.tvName = null;
    target.tvMessage = null;
    target.btnChongzhi = null;
    target.btnOk = null;
    target.ratingBar = null;
    target.tv_ratingBar = null;
    target.tv_ratingBarFen = null;
    target.iv_pingjia_ten = null;
    target.spinner = null;
    target.mRecyclerView = null;
    target.scrollview = null;
    target.tv_line = null;
    target.tv_gwzdf = null;
  }
}
