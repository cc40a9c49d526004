/*
 * Looks up the activity's back icon, title text and recycler view by id and stores them in its
 * fields, then sets those fields back to null in unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CtccSmsPayActivity_ViewBinding implements Unbinder {
  private CtccSmsPayActivity target;

  /**
   * This constructor searches the activity's whole window decor view for the ids.
   */
  public CtccSmsPayActivity_ViewBinding(CtccSmsPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CtccSmsPayActivity_ViewBinding(CtccSmsPayActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has a different type, ButterKnife throws, and the message
    // names the field.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_cctc_sms, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CtccSmsPayActivity target = this.target;
    // Unbinding works only once; a second call throws because the target reference is already
    // gone.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so this binding drops its reference to the activity along with
    // the view fields.
    this.target = null;

    target.headerLeftTv = null;
    target.header_title_tv = null;
    target.mRecyclerView = null;
  }
}
