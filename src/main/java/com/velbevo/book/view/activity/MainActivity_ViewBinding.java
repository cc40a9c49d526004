/*
 * Looks up each view of MainActivity's layout by resource id and stores it in the matching field
 * of the activity, then clears those fields again on unbind. The constructor assigns all 29 fields
 * in one pass through ButterKnife's Utils.findRequiredViewAsType. A view that is absent or of the
 * wrong class makes that call throw, so binding fails as a whole rather than leaving a field null.
 * The binding holds the activity in target until unbind(), which may run only once per binding.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.InterceptRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and reads null as "already
   * cleared".
   */
  private MainActivity target;

  /**
   * Searches the window's decor view. The activity's layout must already be set on the window
   * before this runs, or every required lookup fails.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view to search, so the ids below may come from a view other than the window.
   * The third argument of each call only names the field in the exception message when a view is
   * missing or of the wrong class.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Cast to the project's own InterceptRelativeLayout, so the layout must declare that class for
    // this id, not a plain RelativeLayout.
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relativeMain'", InterceptRelativeLayout.class);
    target.imgSj = Utils.findRequiredViewAsType(source, R.id.img_sj, "field 'imgSj'", ImageView.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.linearSj = Utils.findRequiredViewAsType(source, R.id.linear_sj, "field 'linearSj'", LinearLayout.class);
    target.imgJx = Utils.findRequiredViewAsType(source, R.id.img_jx, "field 'imgJx'", ImageView.class);
    target.tvJx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tvJx'", TextView.class);
    target.linearJx = Utils.findRequiredViewAsType(source, R.id.linear_jx, "field 'linearJx'", LinearLayout.class);
    target.imgSk = Utils.findRequiredViewAsType(source, R.id.img_sk, "field 'imgSk'", ImageView.class);
    target.tvSk = Utils.findRequiredViewAsType(source, R.id.tv_sk, "field 'tvSk'", TextView.class);
    target.linearSk = Utils.findRequiredViewAsType(source, R.id.linear_sk, "field 'linearSk'", LinearLayout.class);
    target.imgWd = Utils.findRequiredViewAsType(source, R.id.img_wd, "field 'imgWd'", ImageView.class);
    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.linearWd = Utils.findRequiredViewAsType(source, R.id.linear_wd, "field 'linearWd'", LinearLayout.class);
    target.linearTab = Utils.findRequiredViewAsType(source, R.id.linear_tab, "field 'linearTab'", LinearLayout.class);
    // A second set of image and text views, found through ids ending in _true, bound alongside the
    // first set of four.
    target.imgSjTrue = Utils.findRequiredViewAsType(source, R.id.img_sj_true, "field 'imgSjTrue'", ImageView.class);
    target.imgJxTrue = Utils.findRequiredViewAsType(source, R.id.img_jx_true, "field 'imgJxTrue'", ImageView.class);
    target.imgSkTrue = Utils.findRequiredViewAsType(source, R.id.img_sk_true, "field 'imgSkTrue'", ImageView.class);
    target.imgWdTrue = Utils.findRequiredViewAsType(source, R.id.img_wd_true, "field 'imgWdTrue'", ImageView.class);
    target.tvSjTrue = Utils.findRequiredViewAsType(source, R.id.tv_sj_true, "field 'tvSjTrue'", TextView.class);
    target.tvJxTrue = Utils.findRequiredViewAsType(source, R.id.tv_jx_true, "field 'tvJxTrue'", TextView.class);
    target.tvSkTrue = Utils.findRequiredViewAsType(source, R.id.tv_sk_true, "field 'tvSkTrue'", TextView.class);
    target.tvWdTrue = Utils.findRequiredViewAsType(source, R.id.tv_wd_true, "field 'tvWdTrue'", TextView.class);
    // The id puts the 2 before _true (img_sj2_true) while the field puts it last (imgSjTrue2).
    // Renaming either side means matching this pairing.
    target.imgSjTrue2 = Utils.findRequiredViewAsType(source, R.id.img_sj2_true, "field 'imgSjTrue2'", ImageView.class);
    target.imgJxTrue2 = Utils.findRequiredViewAsType(source, R.id.img_jx2_true, "field 'imgJxTrue2'", ImageView.class);
    target.imgSkTrue2 = Utils.findRequiredViewAsType(source, R.id.img_sk2_true, "field 'imgSkTrue2'", ImageView.class);
    target.imgWdTrue2 = Utils.findRequiredViewAsType(source, R.id.img_wd2_true, "field 'imgWdTrue2'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivHongbaoMini = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_mini, "field 'ivHongbaoMini'", ImageView.class);
    target.ivHongbaoClose = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close, "field 'ivHongbaoClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because the field is cleared before the views are released.
    MainActivity target = this.target;
    // A second unbind() on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so after unbind the activity refers to none of these
    // views and any later use of them sees null.
    target.relativeMain = null;
    target.imgSj = null;
    target.tvSj = null;
    target.linearSj = null;
    target.imgJx = null;
    target.tvJx = null;
    target.linearJx = null;
    target.imgSk = null;
    target.tvSk = null;
    target.linearSk = null;
    target.imgWd = null;
    target.tvWd = null;
    target.linearWd = null;
    target.linearTab = null;
    target.imgSjTrue = null;
    target.imgJxTrue = null;
    target.imgSkTrue = null;
    target.imgWdTrue = null;
    target.tvSjTrue = null;
    target.tvJxTrue = null;
    target.tvSkTrue = null;
    target.tvWdTrue = null;
    target.imgSjTrue2 = null;
    target.imgJxTrue2 = null;
    target.imgSkTrue2 = null;
    target.imgWdTrue2 = null;
    target.drawerLayout = null;
    target.ivHongbaoMini = null;
    target.ivHongbaoClose = null;
  }
}
