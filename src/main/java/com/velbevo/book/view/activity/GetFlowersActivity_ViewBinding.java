/*
 * Binds GetFlowersActivity's annotated view fields by finding each id in a root view, by default
 * the window's decor view, and clears them on unbind. findRequiredViewAsType throws an exception
 * naming the field when a view is missing or has the wrong type, so every id must exist in the
 * layout the activity has already set.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class GetFlowersActivity_ViewBinding implements Unbinder {
  private GetFlowersActivity target;

  public GetFlowersActivity_ViewBinding(GetFlowersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetFlowersActivity_ViewBinding(GetFlowersActivity target, View source) {
    this.target = target;

    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.aa_text_tv = Utils.findRequiredViewAsType(source, R.id.aa_text_tv, "field 'aa_text_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    GetFlowersActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity after unbinding.
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.btn1 = null;
    target.btn2 = null;
    target.aa_text_tv = null;
    target.scrollView = null;
  }
}
