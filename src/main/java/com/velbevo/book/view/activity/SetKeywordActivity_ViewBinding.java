/*
 * Binds sixteen views of SetKeywordActivity's layout into its fields and clears them on unbind,
 * under the same Unbinder contract as the other bindings. Each id gets one lookup, rooted at the
 * decor view or at a given source. A missing or mistyped view, or a second unbind, throws
 * IllegalStateException.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.SolvovexScrollView;
import com.velbevo.book.widget.FlowLayout;
import com.velbevo.book.widget.shape.ShapeTextView;

public class SetKeywordActivity_ViewBinding implements Unbinder {
  private SetKeywordActivity target;

  public SetKeywordActivity_ViewBinding(SetKeywordActivity target) {
    // The single-argument form is for activities and searches the whole window, starting from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetKeywordActivity_ViewBinding(SetKeywordActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.etLikeName = Utils.findRequiredViewAsType(source, R.id.et_like_name, "field 'etLikeName'", EditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    // btnConfirm uses the ShapeTextView imported from com.velbevo.book.widget.shape, so the
    // layout's btn_confirm must be that class or a subclass for the cast to pass.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ShapeTextView.class);
    target.tvBookKeywork = Utils.findRequiredViewAsType(source, R.id.tv_book_keywork, "field 'tvBookKeywork'", TextView.class);
    target.tvOtherBookKeywork = Utils.findRequiredViewAsType(source, R.id.tv_other_book_keywork, "field 'tvOtherBookKeywork'", TextView.class);
    target.tvMyLikeBookKeywork = Utils.findRequiredViewAsType(source, R.id.tv_my_like_book_keywork, "field 'tvMyLikeBookKeywork'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // FlowLayout and SolvovexScrollView are the app's own widgets; the matching fields in
    // SetKeywordActivity must be these types or their supertypes for the assignments to compile.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    // This is com.hjq.shape.view.ShapeTextView, not the com.velbevo.book.widget.shape class
    // imported above.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", com.hjq.shape.view.ShapeTextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SolvovexScrollView.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    SetKeywordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeat call hits the check above and the binding stops pointing at
    // the activity.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must also be
    // added to the other, or the activity keeps a view reference after unbind.
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.etLikeName = null;
    target.btnAdd = null;
    target.btnConfirm = null;
    target.tvBookKeywork = null;
    target.tvOtherBookKeywork = null;
    target.tvMyLikeBookKeywork = null;
    target.recyclerView = null;
    target.flowLayout = null;
    target.btnReset = null;
    target.rlLayout = null;
    target.scrollView = null;
    target.nightLinearLayout = null;
    target.tvDes = null;
  }
}
