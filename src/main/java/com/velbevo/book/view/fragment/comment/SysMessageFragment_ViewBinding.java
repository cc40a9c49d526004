/*
 * Links each of the seven @BindView fields of SysMessageFragment to its view in the inflated
 * layout, looking each up by id and checking its type. It also nulls those fields again when the
 * binding is released.
 */
package com.velbevo.book.view.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SysMessageFragment_ViewBinding implements Unbinder {
  private SysMessageFragment target;

  public SysMessageFragment_ViewBinding(SysMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with this id is missing or has another type, so
    // the layout must contain all seven views.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
    target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'comment_noDataImg'", ImageView.class);
    target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'comment_textHint'", TextView.class);
    target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'comment_seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SysMessageFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call. The fields
    // are nulled afterwards so the fragment holds no references to the discarded views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.comment_noDataLy = null;
    target.comment_noDataImg = null;
    target.comment_textHint = null;
    target.comment_seeMore = null;
  }
}
