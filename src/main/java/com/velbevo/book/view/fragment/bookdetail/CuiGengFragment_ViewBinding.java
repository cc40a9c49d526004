/*
 * Fills each view field of a CuiGengFragment by looking up its id in a root view, and clears those
 * fields again on unbind.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CuiGengFragment_ViewBinding implements Unbinder {
  private CuiGengFragment target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails here, naming the
   * field in the message.
   */
  public CuiGengFragment_ViewBinding(CuiGengFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnChongzhi = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'btnChongzhi'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_cuigeng = Utils.findRequiredViewAsType(source, R.id.tv_cuigeng, "field 'tv_cuigeng'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", NestedScrollView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
  }

  @Override
  public void unbind() {
    CuiGengFragment target = this.target;
    // A second unbind throws, because the target reference is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the fragment is no longer held by this object once its
    // fields are nulled below.
    this.target = null;

    target.tvName = null;
    target.tvMessage = null;
    target.btnChongzhi = null;
    target.btnOk = null;
    target.mRecyclerView = null;
    target.tv_cuigeng = null;
    target.scrollview = null;
    target.tv_line = null;
  }
}
