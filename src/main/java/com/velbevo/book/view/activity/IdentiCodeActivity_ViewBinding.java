/*
 * ButterKnife binding for IdentiCodeActivity. The constructor looks up each required view by id
 * under a root view and assigns it to the matching field of the activity. unbind clears those
 * fields and the target so the activity can be released; it may be called only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class IdentiCodeActivity_ViewBinding implements Unbinder {
  private IdentiCodeActivity target;

  @UiThread
  public IdentiCodeActivity_ViewBinding(IdentiCodeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentiCodeActivity_ViewBinding(IdentiCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.ivValidateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'ivValidateimg'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.edtverifyCode = Utils.findRequiredViewAsType(source, R.id.edtverifyCode, "field 'edtverifyCode'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", ShapeTextView.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", RelativeLayout.class);
    // The id bscroll fills the field named scrollview.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    IdentiCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding stops referring to the activity.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.tvUser = null;
    target.ivValidateimg = null;
    target.imgRefresh = null;
    target.edtverifyCode = null;
    target.loginBtn = null;
    target.linearview = null;
    target.scrollview = null;
  }
}
