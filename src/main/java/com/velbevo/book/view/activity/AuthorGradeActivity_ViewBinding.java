/*
 * Binds the activity's nine annotated view fields by looking each id up in a root view and
 * assigning it with a type check. unbind clears the same fields and drops the target, and it may
 * run only once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AuthorGradeActivity_ViewBinding implements Unbinder {
  private AuthorGradeActivity target;

  public AuthorGradeActivity_ViewBinding(AuthorGradeActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorGradeActivity_ViewBinding(AuthorGradeActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted text names
    // the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorGradeActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.header_left_tv = null;
    target.header_title_tv = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
