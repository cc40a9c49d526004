/*
 * Binds the view fields of BookCityFragment from its inflated root by resource id and drops them
 * again on unbind. The constructor and unbind work on the same fourteen fields, so a field added
 * to one must be added to the other or it would outlive the view. Construction sets the target,
 * and unbind is valid only once per binding.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private BookCityFragment target;

  /**
   * Fails fast with IllegalStateException if any id is absent from source or names a view that is
   * not of the expected class. The quoted string names the field in that message.
   */
  public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", LinearLayout.class);
    target.linearImgLeft = Utils.findRequiredViewAsType(source, R.id.linear_img_left, "field 'linearImgLeft'", LinearLayout.class);
    target.linearImgRight = Utils.findRequiredViewAsType(source, R.id.linear_img_right, "field 'linearImgRight'", LinearLayout.class);
    target.headertitle_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headertitle_tv'", TextView.class);
    target.headertitle_icon = Utils.findRequiredViewAsType(source, R.id.header_title_icon, "field 'headertitle_icon'", ImageView.class);
    target.headertitle_lin = Utils.findRequiredViewAsType(source, R.id.header_title_lin, "field 'headertitle_lin'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.sortWhiteIm = Utils.findRequiredViewAsType(source, R.id.sortwhite_im, "field 'sortWhiteIm'", ImageView.class);
    target.headerleftIm = Utils.findRequiredViewAsType(source, R.id.header_left_im, "field 'headerleftIm'", ImageView.class);
    target.headerRightIm = Utils.findRequiredViewAsType(source, R.id.header_right_im, "field 'headerRightIm'", ImageView.class);
    target.floatingFilter = Utils.findRequiredViewAsType(source, R.id.floatingfilter, "field 'floatingFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookCityFragment target = this.target;
    // Without this check a second call would hit a NullPointerException on the field writes below;
    // the explicit exception states the cause instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.appBarLayout = null;
    target.headerTv = null;
    target.linearImgLeft = null;
    target.linearImgRight = null;
    target.headertitle_tv = null;
    target.headertitle_icon = null;
    target.headertitle_lin = null;
    target.tvSort = null;
    target.sortWhiteIm = null;
    target.headerleftIm = null;
    target.headerRightIm = null;
    target.floatingFilter = null;
  }
}
