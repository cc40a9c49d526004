/*
 * Finds the views of the TopicDetailsActivity layout by resource id, checks each against a class,
 * and stores them in the activity's fields. unbind later sets all of them back to null. The short
 * constructor binds against the window's decor view, and the two-argument one binds against any
 * given root. Both fill the same 44 fields in one pass, and binding stops at the first missing or
 * mistyped view. No listeners are attached, so unbind has only references to clear. It may run
 * once, because it clears the stored target and a second call throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the activity only between binding and unbind. A null target means the bindings have been
 * cleared.
 */
public class TopicDetailsActivity_ViewBinding implements Unbinder {
  private TopicDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run. If
   * it has not, the first required lookup throws.
   */
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    // Kept so that unbind can reach the same fields later.
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // under source or the view is not of the requested class. Lookups run top to bottom, so fields
    // before a failing one are already set when it throws.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.nightLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.night_linear_layout2, "field 'nightLinearLayout2'", LinearLayout.class);
    target.nightLinearLayout3 = Utils.findRequiredViewAsType(source, R.id.night_linear_layout3, "field 'nightLinearLayout3'", LinearLayout.class);
    target.nightStvLine = Utils.findRequiredViewAsType(source, R.id.night_stv_line, "field 'nightStvLine'", ShapeTextView.class);
    target.nightImageView = Utils.findRequiredViewAsType(source, R.id.night_image_view, "field 'nightImageView'", ImageView.class);
    // nightViewLine1 and nightViewLine2 are cast to TextView. The class argument, not the field
    // name, decides which element the layout must hold at these ids.
    target.nightViewLine1 = Utils.findRequiredViewAsType(source, R.id.night_view_line1, "field 'nightViewLine1'", TextView.class);
    target.nightViewLine2 = Utils.findRequiredViewAsType(source, R.id.night_view_line2, "field 'nightViewLine2'", TextView.class);
    // headerLeftTv is requested as an ImageView, so the view at header_left_tv must be an
    // ImageView or a subclass of it.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    // The check is against the class of the inflated object. Requesting AppCompatImageView fails
    // if the view at this id is only a plain ImageView, while requesting ImageView accepts either.
    target.imgTopicHtgc = Utils.findRequiredViewAsType(source, R.id.img_topic_htgc, "field 'imgTopicHtgc'", AppCompatImageView.class);
    target.imgTopicHtpl = Utils.findRequiredViewAsType(source, R.id.img_topic_htpl, "field 'imgTopicHtpl'", AppCompatImageView.class);
    // recyclerView and linearReadingRecyclerView share a type. Swapping their ids would pass every
    // check and silently bind each list into the other's field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    // TagFlowLayout is a class of this app, so the view at fl_tag must be that class or a subclass
    // for the cast to succeed.
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", TagFlowLayout.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.stvVip = Utils.findRequiredViewAsType(source, R.id.stv_vip, "field 'stvVip'", ShapeTextView.class);
    target.stvFollow = Utils.findRequiredViewAsType(source, R.id.stv_follow, "field 'stvFollow'", ShapeTextView.class);
    target.linearReadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_reading_recyclerView, "field 'linearReadingRecyclerView'", RecyclerView.class);
    target.tvTopicSize = Utils.findRequiredViewAsType(source, R.id.tv_topic_size, "field 'tvTopicSize'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", AppCompatTextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", AppCompatImageView.class);
    target.llFavorites = Utils.findRequiredViewAsType(source, R.id.ll_favorites, "field 'llFavorites'", LinearLayout.class);
    target.stvDefaultData = Utils.findRequiredViewAsType(source, R.id.stv_default_data, "field 'stvDefaultData'", ShapeTextView.class);
    target.stvNewData = Utils.findRequiredViewAsType(source, R.id.stv_new_data, "field 'stvNewData'", ShapeTextView.class);
    // refreshLayout must be a SmartRefreshLayout or a subclass of it. A plain layout at this id
    // throws at bind time rather than at first use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'ivFavorites'", ImageView.class);
    target.rlFriendReading = Utils.findRequiredViewAsType(source, R.id.rl_friend_reading, "field 'rlFriendReading'", RelativeLayout.class);
    target.sllCommentStatus = Utils.findRequiredViewAsType(source, R.id.sll_comment_status, "field 'sllCommentStatus'", ShapeLinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    // texthint, seeMore, noDataLy and scrollViewNoData are all required, so the layout must
    // contain them even when they start out hidden.
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", AppCompatImageView.class);
    target.scrollViewNoData = Utils.findRequiredViewAsType(source, R.id.scrollView_NoData, "field 'scrollViewNoData'", NestedScrollView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.relative_layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relative_layout'", RelativeLayout.class);
    // tvHtpl, tvSyzzd and tvScsd are the last lookups. A failure here means all 41 earlier fields
    // were already assigned.
    target.tvHtpl = Utils.findRequiredViewAsType(source, R.id.tv_htpl, "field 'tvHtpl'", TextView.class);
    target.tvSyzzd = Utils.findRequiredViewAsType(source, R.id.tv_syzzd, "field 'tvSyzzd'", TextView.class);
    target.tvScsd = Utils.findRequiredViewAsType(source, R.id.tv_scsd, "field 'tvScsd'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // Rejects a second unbind. The target is set to null only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call finds null and throws.
    this.target = null;

    // Sets the same 44 fields to null, in the order they were bound. A field added to the
    // constructor but left out here keeps its view referenced after unbind.
    target.nightLinearLayout = null;
    target.nightLinearLayout2 = null;
    target.nightLinearLayout3 = null;
    target.nightStvLine = null;
    target.nightImageView = null;
    target.nightViewLine1 = null;
    target.nightViewLine2 = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.imgTopicHtgc = null;
    target.imgTopicHtpl = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvUpdate = null;
    target.tvContent = null;
    target.flTag = null;
    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.stvVip = null;
    target.stvFollow = null;
    target.linearReadingRecyclerView = null;
    target.tvTopicSize = null;
    target.tvUserInfo = null;
    target.headerRightTv = null;
    target.headerRightImg = null;
    target.llFavorites = null;
    target.stvDefaultData = null;
    target.stvNewData = null;
    target.refreshLayout = null;
    target.ivTitleLeft = null;
    target.ivFavorites = null;
    target.rlFriendReading = null;
    target.sllCommentStatus = null;
    target.noDataImg = null;
    target.texthint = null;
    target.seeMore = null;
    target.noDataLy = null;
    target.btnScrollToTop = null;
    target.scrollViewNoData = null;
    target.appbarLayout = null;
    target.relative_layout = null;
    target.tvHtpl = null;
    target.tvSyzzd = null;
    // Last field released. After this point the activity holds none of the views bound above.
    target.tvScsd = null;
  }
}
