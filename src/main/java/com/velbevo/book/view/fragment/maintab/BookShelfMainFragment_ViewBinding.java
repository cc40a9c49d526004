/*
 * Connects fifteen view fields of BookShelfMainFragment to views found by resource id in an
 * inflated root, and nulls them on unbind. The constructor expects every listed id in source.
 * unbind clears exactly the same fields in the same order and leaves the binding unusable for a
 * second unbind.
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

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookShelfMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null signals a finished unbind.
   */
  private BookShelfMainFragment target;

  public BookShelfMainFragment_ViewBinding(BookShelfMainFragment target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field if the id is not found in
    // source, or if the found view is not an instance of the stated class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.headertitle_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headertitle_tv'", TextView.class);
    target.headerleftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerleftTv'", ImageView.class);
    target.optionsLy = Utils.findRequiredViewAsType(source, R.id.options_Ly, "field 'optionsLy'", RelativeLayout.class);
    target.AllSelectTv = Utils.findRequiredViewAsType(source, R.id.AllSelect_Tv, "field 'AllSelectTv'", TextView.class);
    target.CancelTv = Utils.findRequiredViewAsType(source, R.id.Cancel_Tv, "field 'CancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_Tv, "field 'titleTv'", TextView.class);
    target.titleTvSub = Utils.findRequiredViewAsType(source, R.id.title_Tv_Sub, "field 'titleTvSub'", TextView.class);
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.finsh_Tv, "field 'finshTv'", TextView.class);
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_titlebar, "field 'appTitleBar'", RelativeLayout.class);
    target.linearCommonStyleNoid = Utils.findRequiredViewAsType(source, R.id.linear_common_style_noid, "field 'linearCommonStyleNoid'", LinearLayout.class);
    target.linearCommonStyleTitle = Utils.findRequiredViewAsType(source, R.id.linear_common_style_title, "field 'linearCommonStyleTitle'", LinearLayout.class);
    target.linearImgSearch = Utils.findRequiredViewAsType(source, R.id.linear_img_search, "field 'linearImgSearch'", LinearLayout.class);
    // Field and id names differ here: headerRightImg2 is filled from the header_right_img2_new id,
    // so renaming either side must keep that pairing.
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2_new, "field 'headerRightImg2'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookShelfMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind is rejected by the check above.
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.headertitle_tv = null;
    target.headerleftTv = null;
    target.optionsLy = null;
    target.AllSelectTv = null;
    target.CancelTv = null;
    target.titleTv = null;
    target.titleTvSub = null;
    target.finshTv = null;
    target.appTitleBar = null;
    target.linearCommonStyleNoid = null;
    target.linearCommonStyleTitle = null;
    target.linearImgSearch = null;
    target.headerRightImg2 = null;
  }
}
