/*
 * Attaches the eleven views of ReadDurationActivity's layout to that activity's fields and later
 * clears them. The constructor looks up each view by id under a root view, casts it to the field's
 * type and writes it straight into the activity's field. unbind drops the link to the activity and
 * then nulls every field. The binding has to be built after the layout exists, and unbind can be
 * called only once per instance.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.ClockView;
import com.velbevo.book.widget.LinearTopView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReadDurationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private ReadDurationActivity target;

  /**
   * This constructor searches the window's decor view, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public ReadDurationActivity_ViewBinding(ReadDurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing under source, or the view found is of another
   * class, an exception naming the quoted field is thrown, and any fields not yet reached stay
   * unassigned.
   */
  public ReadDurationActivity_ViewBinding(ReadDurationActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.nightRelative = Utils.findRequiredViewAsType(source, R.id.night_relative, "field 'nightRelative'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.giveBtn = Utils.findRequiredViewAsType(source, R.id.give_btn, "field 'giveBtn'", AppCompatButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clockView'", ClockView.class);
    target.lineartopview = Utils.findRequiredViewAsType(source, R.id.lineartopview, "field 'lineartopview'", LinearTopView.class);
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ListenterScrollView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadDurationActivity target = this.target;
    // this.target is cleared before the fields, so a repeated call reaches this check and throws
    // instead of nulling an already-cleared activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views, so they no longer
    // hold the layout after unbinding.
    target.headerLeftTv = null;
    target.headerRightTv = null;
    target.nightRelative = null;
    target.recyclerView = null;
    target.giveBtn = null;
    target.refreshLayout = null;
    target.clockView = null;
    target.lineartopview = null;
    target.stateBar = null;
    target.nestedScrollView = null;
    target.headerTitleTv = null;
  }
}
