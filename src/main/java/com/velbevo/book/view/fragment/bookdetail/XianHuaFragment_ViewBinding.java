/*
 * Fills the fragment's seven view fields with views found by id under a given root, and nulls the
 * same fields on unbind. The fragment is kept between the two calls so unbind knows whose fields
 * to clear.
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

public class XianHuaFragment_ViewBinding implements Unbinder {
  private XianHuaFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or holds another view type, so the layout
   * must contain all seven views.
   */
  public XianHuaFragment_ViewBinding(XianHuaFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnChongzhi = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'btnChongzhi'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", NestedScrollView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
  }

  @Override
  public void unbind() {
    XianHuaFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMessage = null;
    target.btnChongzhi = null;
    target.btnOk = null;
    target.mRecyclerView = null;
    target.scrollview = null;
    target.tv_line = null;
  }
}
