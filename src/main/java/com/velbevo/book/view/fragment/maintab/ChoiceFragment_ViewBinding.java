/*
 * Binds seven view fields of ChoiceFragment, among them a VerticalMarqueeView, from an inflated
 * root by resource id and releases them on unbind. unbind can run only once per binding.
 */
package com.velbevo.book.view.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.R;
import com.velbevo.book.widget.text.view.VerticalMarqueeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    // Any id absent from source, or bound to a view of another class, makes this constructor throw
    // IllegalStateException naming the quoted field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", RelativeLayout.class);
    target.imgHandy = Utils.findRequiredViewAsType(source, R.id.img_handy, "field 'imgHandy'", ImageView.class);
    target.header_right = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'header_right'", TextView.class);
    target.verticalMarqueeView = Utils.findRequiredViewAsType(source, R.id.verticalMarqueeView, "field 'verticalMarqueeView'", VerticalMarqueeView.class);
  }

  @Override
  public void unbind() {
    ChoiceFragment target = this.target;
    // A second unbind lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.appBarLayout = null;
    target.search_tv = null;
    target.imgHandy = null;
    target.header_right = null;
    target.verticalMarqueeView = null;
  }
}
