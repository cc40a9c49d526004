/*
 * Binds twenty-one view fields of BookShelfMainFragment_en, two of them ShapeTextView, from an
 * inflated root by resource id and releases them on unbind. It shares most ids and field names
 * with the BookShelfMainFragment binding. It adds the relative_book_shelf, img_book_shelf and
 * stv_book_shelf views, their history counterparts and img_book_shelf_edit_done, and has no
 * magicIndicator field. The constructor needs every id present in source, and unbind nulls the
 * same fields and may be called only once.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;

public class BookShelfMainFragment_en_ViewBinding implements Unbinder {
  /**
   * Reference to the fragment while bound; unbind sets it to null so that a repeated call is
   * detected.
   */
  private BookShelfMainFragment_en target;

  public BookShelfMainFragment_en_ViewBinding(BookShelfMainFragment_en target, View source) {
    this.target = target;

    // Lookups run in this order against source. The first id that is missing, or that has the
    // wrong view class, throws IllegalStateException with the quoted field text, and fields
    // earlier in the list stay assigned.
    target.relative_book_shelf = Utils.findRequiredViewAsType(source, R.id.relative_book_shelf, "field 'relative_book_shelf'", RelativeLayout.class);
    target.img_book_shelf = Utils.findRequiredViewAsType(source, R.id.img_book_shelf, "field 'img_book_shelf'", ImageView.class);
    // ShapeTextView is requested as the exact type, so the layout elements for stv_book_shelf and
    // stv_history must be that class or a subclass of it.
    target.stv_book_shelf = Utils.findRequiredViewAsType(source, R.id.stv_book_shelf, "field 'stv_book_shelf'", ShapeTextView.class);
    target.relative_history = Utils.findRequiredViewAsType(source, R.id.relative_history, "field 'relative_history'", RelativeLayout.class);
    target.img_history = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'img_history'", ImageView.class);
    target.stv_history = Utils.findRequiredViewAsType(source, R.id.stv_history, "field 'stv_history'", ShapeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.headertitle_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headertitle_tv'", TextView.class);
    target.headerleftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerleftTv'", ImageView.class);
    target.optionsLy = Utils.findRequiredViewAsType(source, R.id.options_Ly, "field 'optionsLy'", RelativeLayout.class);
    target.AllSelectTv = Utils.findRequiredViewAsType(source, R.id.AllSelect_Tv, "field 'AllSelectTv'", TextView.class);
    target.CancelTv = Utils.findRequiredViewAsType(source, R.id.Cancel_Tv, "field 'CancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_Tv, "field 'titleTv'", TextView.class);
    target.img_book_shelf_edit_done = Utils.findRequiredViewAsType(source, R.id.img_book_shelf_edit_done, "field 'img_book_shelf_edit_done'", ImageView.class);
    target.titleTvSub = Utils.findRequiredViewAsType(source, R.id.title_Tv_Sub, "field 'titleTvSub'", TextView.class);
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.finsh_Tv, "field 'finshTv'", TextView.class);
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_titlebar, "field 'appTitleBar'", RelativeLayout.class);
    target.linearCommonStyleNoid = Utils.findRequiredViewAsType(source, R.id.linear_common_style_noid, "field 'linearCommonStyleNoid'", LinearLayout.class);
    target.linearCommonStyleTitle = Utils.findRequiredViewAsType(source, R.id.linear_common_style_title, "field 'linearCommonStyleTitle'", LinearLayout.class);
    target.linearImgSearch = Utils.findRequiredViewAsType(source, R.id.linear_img_search, "field 'linearImgSearch'", LinearLayout.class);
    // As in the other shelf binding, headerRightImg2 reads the header_right_img2_new id.
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2_new, "field 'headerRightImg2'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after the binding drops its own reference.
    BookShelfMainFragment_en target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, including the six extra shelf and history
    // views.
    target.relative_book_shelf = null;
    target.img_book_shelf = null;
    target.stv_book_shelf = null;
    target.relative_history = null;
    target.img_history = null;
    target.stv_history = null;
    target.viewPager = null;
    target.headertitle_tv = null;
    target.headerleftTv = null;
    target.optionsLy = null;
    target.AllSelectTv = null;
    target.CancelTv = null;
    target.titleTv = null;
    target.img_book_shelf_edit_done = null;
    target.titleTvSub = null;
    target.finshTv = null;
    target.appTitleBar = null;
    target.linearCommonStyleNoid = null;
    target.linearCommonStyleTitle = null;
    target.linearImgSearch = null;
    target.headerRightImg2 = null;
  }
}
