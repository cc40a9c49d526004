/*
 * Fills BandyActivity's view fields from a layout and empties them again. Each constructor looks
 * up every required view by id under a root view and assigns it to the matching field. unbind
 * drops the activity reference and sets all nine fields to null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.handy.CustomLinearLayout;

public class BandyActivity_ViewBinding implements Unbinder {
  private BandyActivity target;

  public BandyActivity_ViewBinding(BandyActivity target) {
    // With no root given, the lookup runs over the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BandyActivity_ViewBinding(BandyActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when an id is absent or its view has
    // another type.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'headerRightTv'", CheckBox.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.customlinearlayout = Utils.findRequiredViewAsType(source, R.id.customlinearlayout, "field 'customlinearlayout'", CustomLinearLayout.class);
    target.tv_ex_msg = Utils.findRequiredViewAsType(source, R.id.tv_ex_msg, "field 'tv_ex_msg'", TextView.class);
    target.tvAllKeys = Utils.findRequiredViewAsType(source, R.id.tv_all_keys, "field 'tvAllKeys'", TextView.class);
    target.meRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    BandyActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to its views after unbinding.
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.headerLeftTv = null;
    target.btnComplete = null;
    target.customlinearlayout = null;
    target.tv_ex_msg = null;
    target.tvAllKeys = null;
    target.meRecyclerView = null;
    target.tvItem = null;
  }
}
