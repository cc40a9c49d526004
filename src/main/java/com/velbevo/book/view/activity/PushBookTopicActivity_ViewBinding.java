/*
 * Looks up the views of a PushBookTopicActivity layout, stores them in the activity's fields, and
 * later releases them. The two-argument constructor does every lookup against one source view. The
 * one-argument form uses the activity's window decor view as that source. The binding holds the
 * activity in target until unbind runs, which nulls the same fields and drops that reference.
 * Construction must come after the activity's content view is set, since each lookup requires its
 * view to exist, and unbind may be called only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.KeyboardLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Unbinder lets the caller release all bound views through a single unbind call without knowing
 * the individual fields.
 */
public class PushBookTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as already
   * released.
   */
  private PushBookTopicActivity target;

  public PushBookTopicActivity_ViewBinding(PushBookTopicActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the listed ids. A missing id stops construction with
   * an exception naming the field, and fields assigned before that point stay set.
   */
  public PushBookTopicActivity_ViewBinding(PushBookTopicActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source, fails if it is absent, and casts
    // the view to the given class. The quoted text names the field in the error message.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.llRightParent = Utils.findRequiredViewAsType(source, R.id.ll_right_parent, "field 'llRightParent'", LinearLayout.class);
    target.etInputOne = Utils.findRequiredViewAsType(source, R.id.et_input_one, "field 'etInputOne'", EditText.class);
    target.etInputTwo = Utils.findRequiredViewAsType(source, R.id.et_input_two, "field 'etInputTwo'", EditText.class);
    target.etInputThree = Utils.findRequiredViewAsType(source, R.id.et_input_three, "field 'etInputThree'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sllAddBook = Utils.findRequiredViewAsType(source, R.id.sll_add_book, "field 'sllAddBook'", CardView.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.tvEtLength1 = Utils.findRequiredViewAsType(source, R.id.tv_et_length1, "field 'tvEtLength1'", TextView.class);
    target.tvEtLength2 = Utils.findRequiredViewAsType(source, R.id.tv_et_length2, "field 'tvEtLength2'", TextView.class);
    target.stvTag1 = Utils.findRequiredViewAsType(source, R.id.stv_tag1, "field 'stvTag1'", ShapeTextView.class);
    target.stvTag2 = Utils.findRequiredViewAsType(source, R.id.stv_tag2, "field 'stvTag2'", ShapeTextView.class);
    target.stvTag3 = Utils.findRequiredViewAsType(source, R.id.stv_tag3, "field 'stvTag3'", ShapeTextView.class);
    target.stvTag4 = Utils.findRequiredViewAsType(source, R.id.stv_tag4, "field 'stvTag4'", ShapeTextView.class);
    target.llTagParent = Utils.findRequiredViewAsType(source, R.id.ll_tag_parent, "field 'llTagParent'", LinearLayout.class);
    target.stvOtherTag1 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag1, "field 'stvOtherTag1'", ShapeTextView.class);
    target.stvOtherTag2 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag2, "field 'stvOtherTag2'", ShapeTextView.class);
    target.stvOtherTag3 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag3, "field 'stvOtherTag3'", ShapeTextView.class);
    target.stvOtherTag4 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag4, "field 'stvOtherTag4'", ShapeTextView.class);
    target.stvFloatPushTopic = Utils.findRequiredViewAsType(source, R.id.stv_float_push_topic, "field 'stvFloatPushTopic'", ShapeTextView.class);
    target.tvPushTopic = Utils.findRequiredViewAsType(source, R.id.tv_push_topic, "field 'tvPushTopic'", TextView.class);
    target.llBottomView2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view2, "field 'llBottomView2'", LinearLayout.class);
    // The field type KeyboardLayout must match the view declared for this id in the layout,
    // otherwise the cast fails at bind time.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", KeyboardLayout.class);
    // The field rlInputDelete is filled from the view with id linear_layout, so renaming either
    // the id or the field requires changing this line.
    target.rlInputDelete = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'rlInputDelete'", LinearLayoutCompat.class);
    target.recyclerViewTopic = Utils.findRequiredViewAsType(source, R.id.recyclerView_topic, "field 'recyclerViewTopic'", RecyclerView.class);
    target.tv_xshttj = Utils.findRequiredViewAsType(source, R.id.tv_xshttj, "field 'tv_xshttj'", TextView.class);
    target.lxTopicImg = Utils.findRequiredViewAsType(source, R.id.lx_topic_img, "field 'lxTopicImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.night_tv_line = Utils.findRequiredViewAsType(source, R.id.night_tv_line, "field 'night_tv_line'", TextView.class);
    // These three lookups pass no type, so the fields receive a plain View and no cast is checked.
    target.night_tv_line1 = Utils.findRequiredView(source, R.id.night_tv_line1, "field 'night_tv_line1'");
    target.night_tv_line2 = Utils.findRequiredView(source, R.id.night_tv_line2, "field 'night_tv_line2'");
    target.night_tv_line3 = Utils.findRequiredView(source, R.id.night_tv_line3, "field 'night_tv_line3'");
    target.tv_tjtjsj = Utils.findRequiredViewAsType(source, R.id.tv_tjtjsj, "field 'tv_tjtjsj'", TextView.class);
    target.tv_ktjybs = Utils.findRequiredViewAsType(source, R.id.tv_ktjybs, "field 'tv_ktjybs'", TextView.class);
  }

  @Override
  public void unbind() {
    PushBookTopicActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below, while the binding itself
    // forgets it first.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so a field added to the constructor
    // needs a matching line in this list.
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg = null;
    target.headerRightTv = null;
    target.llRightParent = null;
    target.etInputOne = null;
    target.etInputTwo = null;
    target.etInputThree = null;
    target.recyclerView = null;
    target.sllAddBook = null;
    target.llBottomView = null;
    target.tvEtLength1 = null;
    target.tvEtLength2 = null;
    target.stvTag1 = null;
    target.stvTag2 = null;
    target.stvTag3 = null;
    target.stvTag4 = null;
    target.llTagParent = null;
    target.stvOtherTag1 = null;
    target.stvOtherTag2 = null;
    target.stvOtherTag3 = null;
    target.stvOtherTag4 = null;
    target.stvFloatPushTopic = null;
    target.tvPushTopic = null;
    target.llBottomView2 = null;
    target.llRootView = null;
    target.rlInputDelete = null;
    target.recyclerViewTopic = null;
    target.tv_xshttj = null;
    target.lxTopicImg = null;
    target.refreshLayout = null;
    target.btnScrollToTop = null;
    target.night_tv_line = null;
    target.night_tv_line1 = null;
    target.night_tv_line2 = null;
    target.night_tv_line3 = null;
    target.tv_tjtjsj = null;
    target.tv_ktjybs = null;
  }
}
