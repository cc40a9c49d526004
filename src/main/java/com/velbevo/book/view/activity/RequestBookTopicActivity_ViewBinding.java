/*
 * Looks up the views of RequestBookTopicActivity by resource id and stores them in its fields,
 * then clears those same fields when unbind is called. The single-argument constructor searches
 * the activity's window decor view, and the two-argument one searches any given root. Every lookup
 * is required, so binding fails if the layout lacks one of these ids. unbind can be called
 * successfully only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.KeyboardLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RequestBookTopicActivity_ViewBinding implements Unbinder {
  private RequestBookTopicActivity target;

  public RequestBookTopicActivity_ViewBinding(RequestBookTopicActivity target) {
    // Delegates with the decor view as root, so binding needs the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public RequestBookTopicActivity_ViewBinding(RequestBookTopicActivity target, View source) {
    // The target is stored first so that unbind can later clear the fields filled below.
    this.target = target;

    // Header row: left icon, title, right icon and right text.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    // Three input fields; two length counters are bound further down.
    target.etInputOne = Utils.findRequiredViewAsType(source, R.id.et_input_one, "field 'etInputOne'", EditText.class);
    target.etInputTwo = Utils.findRequiredViewAsType(source, R.id.et_input_two, "field 'etInputTwo'", EditText.class);
    target.etInputThree = Utils.findRequiredViewAsType(source, R.id.et_input_three, "field 'etInputThree'", EditText.class);
    target.llRightParent = Utils.findRequiredViewAsType(source, R.id.ll_right_parent, "field 'llRightParent'", LinearLayout.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.llTagParent = Utils.findRequiredViewAsType(source, R.id.ll_tag_parent, "field 'llTagParent'", LinearLayout.class);
    target.tvEtLength1 = Utils.findRequiredViewAsType(source, R.id.tv_et_length1, "field 'tvEtLength1'", TextView.class);
    target.tvEtLength2 = Utils.findRequiredViewAsType(source, R.id.tv_et_length2, "field 'tvEtLength2'", TextView.class);
    // Two groups of four ShapeTextView tags, with the other-tag group first.
    target.stvOtherTag1 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag1, "field 'stvOtherTag1'", ShapeTextView.class);
    target.stvOtherTag2 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag2, "field 'stvOtherTag2'", ShapeTextView.class);
    target.stvOtherTag3 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag3, "field 'stvOtherTag3'", ShapeTextView.class);
    target.stvOtherTag4 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag4, "field 'stvOtherTag4'", ShapeTextView.class);
    target.stvTag1 = Utils.findRequiredViewAsType(source, R.id.stv_tag1, "field 'stvTag1'", ShapeTextView.class);
    target.stvTag2 = Utils.findRequiredViewAsType(source, R.id.stv_tag2, "field 'stvTag2'", ShapeTextView.class);
    target.stvTag3 = Utils.findRequiredViewAsType(source, R.id.stv_tag3, "field 'stvTag3'", ShapeTextView.class);
    target.stvTag4 = Utils.findRequiredViewAsType(source, R.id.stv_tag4, "field 'stvTag4'", ShapeTextView.class);
    target.stvFloatPushTopic = Utils.findRequiredViewAsType(source, R.id.stv_float_push_topic, "field 'stvFloatPushTopic'", ShapeTextView.class);
    target.tvPushTopic = Utils.findRequiredViewAsType(source, R.id.tv_push_topic, "field 'tvPushTopic'", TextView.class);
    target.llBottomView2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view2, "field 'llBottomView2'", LinearLayout.class);
    // llRootView is typed as KeyboardLayout, a project widget, so the layout must hold that class
    // at ll_root_view for the cast to succeed.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", KeyboardLayout.class);
    // rlInputDelete is filled from the id linear_layout, not from an id matching its name. A
    // layout change must keep that id on a LinearLayoutCompat.
    target.rlInputDelete = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'rlInputDelete'", LinearLayoutCompat.class);
    // The topic list, its SmartRefreshLayout container and the scroll-to-top button are looked up
    // here with their exact classes.
    target.recyclerViewTopic = Utils.findRequiredViewAsType(source, R.id.recyclerView_topic, "field 'recyclerViewTopic'", RecyclerView.class);
    target.tv_xshttj = Utils.findRequiredViewAsType(source, R.id.tv_xshttj, "field 'tv_xshttj'", TextView.class);
    target.lxTopicImg = Utils.findRequiredViewAsType(source, R.id.lx_topic_img, "field 'lxTopicImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.night_tv_line = Utils.findRequiredViewAsType(source, R.id.night_tv_line, "field 'night_tv_line'", TextView.class);
    // These three use findRequiredView with no class argument, so any view type at the id is
    // accepted and assigned as a plain View.
    target.night_tv_line1 = Utils.findRequiredView(source, R.id.night_tv_line1, "field 'night_tv_line1'");
    target.night_tv_line2 = Utils.findRequiredView(source, R.id.night_tv_line2, "field 'night_tv_line2'");
    target.night_tv_line3 = Utils.findRequiredView(source, R.id.night_tv_line3, "field 'night_tv_line3'");
  }

  @Override
  public void unbind() {
    RequestBookTopicActivity target = this.target;
    // A repeat call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, which makes any later call
    // fail the check above.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor needs a
    // matching line in this list.
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg = null;
    target.headerRightTv = null;
    target.etInputOne = null;
    target.etInputTwo = null;
    target.etInputThree = null;
    target.llRightParent = null;
    target.llBottomView = null;
    target.llTagParent = null;
    target.tvEtLength1 = null;
    target.tvEtLength2 = null;
    target.stvOtherTag1 = null;
    target.stvOtherTag2 = null;
    target.stvOtherTag3 = null;
    target.stvOtherTag4 = null;
    target.stvTag1 = null;
    target.stvTag2 = null;
    target.stvTag3 = null;
    target.stvTag4 = null;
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
  }
}
