/*
 * Binds the five @BindView fields of EnterInvitationCodeNewActivity. Each constructor looks up
 * every view by id under a root view and assigns it straight to the target's field. unbind() sets
 * those fields back to null and drops the target reference, so a second unbind() call throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeEditText;
import com.velbevo.book.R;

public class EnterInvitationCodeNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private EnterInvitationCodeNewActivity target;

  public EnterInvitationCodeNewActivity_ViewBinding(EnterInvitationCodeNewActivity target) {
    // When no root is given, the activity window's decor view is searched, so all five ids must be
    // in the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public EnterInvitationCodeNewActivity_ViewBinding(EnterInvitationCodeNewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", ShapeEditText.class);
    target.llOk = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'llOk'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterInvitationCodeNewActivity target = this.target;
    // Guards against a second unbind(): target is null once the first call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.setCode = null;
    target.llOk = null;
  }
}
