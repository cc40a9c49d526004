/*
 * Wires each view field of BookCityFragment2 to the view with the matching resource id inside a
 * given root view, and later releases those references. The constructor runs once the layout is
 * inflated, looks up fourteen views and stores them on the target. unbind clears the same fields
 * so the fragment keeps no views after its view is gone. The binding holds the target only until
 * unbind, so a second unbind fails.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private BookCityFragment2 target;

  /**
   * Each lookup searches source by id and casts to the given class. A missing view, or a view of
   * another type, raises an IllegalStateException whose message includes the quoted field
   * description, so the layout must contain every id listed here.
   */
  public BookCityFragment2_ViewBinding(BookCityFragment2 target, View source) {
    this.target = target;

    target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", LinearLayout.class);
    target.linearImgLeft = Utils.findRequiredViewAsType(source, R.id.linear_img_left, "field 'linearImgLeft'", LinearLayout.class);
    target.linearImgRight = Utils.findRequiredViewAsType(source, R.id.linear_img_right, "field 'linearImgRight'", LinearLayout.class);
    target.sortWhiteIm = Utils.findRequiredViewAsType(source, R.id.sortwhite_im, "field 'sortWhiteIm'", ImageView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.headerleftIm = Utils.findRequiredViewAsType(source, R.id.header_left_im, "field 'headerleftIm'", ImageView.class);
    target.headerRightIm = Utils.findRequiredViewAsType(source, R.id.header_right_im, "field 'headerRightIm'", ImageView.class);
    target.floatingFilter = Utils.findRequiredViewAsType(source, R.id.floatingfilter, "field 'floatingFilter'", ImageView.class);
    target.recyclerview_pcName = Utils.findRequiredViewAsType(source, R.id.recyclerview_pc_name, "field 'recyclerview_pcName'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null below.
    BookCityFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so a field added above must also be
    // cleared here or it would outlive the view.
    target.stateBarBar = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.appBarLayout = null;
    target.headerTitleTv = null;
    target.headerTv = null;
    target.linearImgLeft = null;
    target.linearImgRight = null;
    target.sortWhiteIm = null;
    target.tvSort = null;
    target.headerleftIm = null;
    target.headerRightIm = null;
    target.floatingFilter = null;
    target.recyclerview_pcName = null;
  }
}
