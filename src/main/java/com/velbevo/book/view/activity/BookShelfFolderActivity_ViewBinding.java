/*
 * Binds BookShelfFolderActivity's view fields to views in its layout by resource id and later
 * clears them. The constructor fills every field through required, typed lookups under a root
 * view, and unbind nulls the same fields in the same order and drops the activity reference, so it
 * can succeed only once. The one-argument form searches the activity's whole window, which
 * requires the content view to be set first.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class BookShelfFolderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  private BookShelfFolderActivity target;

  public BookShelfFolderActivity_ViewBinding(BookShelfFolderActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id missing from source, or bound to a view of another class, makes the lookup throw
   * IllegalStateException naming the field, leaving the fields assigned before it in place.
   */
  public BookShelfFolderActivity_ViewBinding(BookShelfFolderActivity target, View source) {
    this.target = target;

    target.headerLeftIv = Utils.findRequiredViewAsType(source, R.id.header_left_iv, "field 'headerLeftIv'", ImageView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", TextView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerTitleTvSub = Utils.findRequiredViewAsType(source, R.id.header_title_tv_sub, "field 'headerTitleTvSub'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // btnScrollToTop must be an android.widget.Button in the layout, or the type check fails.
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    // TextViews and LinearLayouts are bound in pairs with matching id stems, such as detele_tv and
    // Detele_Ly, but each is looked up on its own, so the binding does not require one to sit
    // inside the other.
    target.deteleTv = Utils.findRequiredViewAsType(source, R.id.detele_tv, "field 'deteleTv'", TextView.class);
    // Resource ids are case-sensitive, so Detele_Ly and detele_tv must both exist exactly as
    // spelled.
    target.DeteleLy = Utils.findRequiredViewAsType(source, R.id.Detele_Ly, "field 'DeteleLy'", LinearLayout.class);
    target.moveTv = Utils.findRequiredViewAsType(source, R.id.move_tv, "field 'moveTv'", TextView.class);
    target.MoveLy = Utils.findRequiredViewAsType(source, R.id.Move_Ly, "field 'MoveLy'", LinearLayout.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.DetailLy = Utils.findRequiredViewAsType(source, R.id.Detail_Ly, "field 'DetailLy'", LinearLayout.class);
    target.upTv = Utils.findRequiredViewAsType(source, R.id.up_tv, "field 'upTv'", TextView.class);
    target.UpLy = Utils.findRequiredViewAsType(source, R.id.Up_Ly, "field 'UpLy'", LinearLayout.class);
    target.setDownTv = Utils.findRequiredViewAsType(source, R.id.setDown_tv, "field 'setDownTv'", TextView.class);
    target.setDownLy = Utils.findRequiredViewAsType(source, R.id.setDown_Ly, "field 'setDownLy'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.AddLy = Utils.findRequiredViewAsType(source, R.id.Add_Ly, "field 'AddLy'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.MoreLy = Utils.findRequiredViewAsType(source, R.id.More_Ly, "field 'MoreLy'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.nightLinearLayout, "field 'nightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookShelfFolderActivity target = this.target;
    // A second unbind throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same 24 fields as the constructor, in the same order; a field bound above but
    // not cleared here stays reachable from the activity after unbind.
    target.headerLeftIv = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerTitleTvSub = null;
    target.headerRightImg = null;
    target.headerRightTv = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.deteleTv = null;
    target.DeteleLy = null;
    target.moveTv = null;
    target.MoveLy = null;
    target.detailTv = null;
    target.DetailLy = null;
    target.upTv = null;
    target.UpLy = null;
    target.setDownTv = null;
    target.setDownLy = null;
    target.addTv = null;
    target.AddLy = null;
    target.moreTv = null;
    target.MoreLy = null;
    target.bottomBar = null;
    target.nightLinearLayout = null;
  }
}
