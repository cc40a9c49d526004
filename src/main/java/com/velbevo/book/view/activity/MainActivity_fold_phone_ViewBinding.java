/*
 * Gives MainActivity_fold_phone the same view lookup that MainActivity_ViewBinding gives
 * MainActivity. It uses the same 29 ids, field names and view classes, so both layouts must define
 * all of them with matching types. The constructor fills the fields through
 * Utils.findRequiredViewAsType, which throws when an id is missing or its view has another class.
 * unbind() nulls the same fields and works only once per binding.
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

public class MainActivity_fold_phone_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here means the bindings were
   * already released.
   */
  private MainActivity_fold_phone target;

  /**
   * Uses the window's decor view as the search root. The fold-phone layout must already be on the
   * window when this is built.
   */
  public MainActivity_fold_phone_ViewBinding(MainActivity_fold_phone target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below searches only the given source view. The quoted field names feed only the
   * error message thrown for a missing or wrongly typed view.
   */
  public MainActivity_fold_phone_ViewBinding(MainActivity_fold_phone target, View source) {
    this.target = target;

    // The view under relative_main must be an InterceptRelativeLayout here too, or the cast check
    // throws.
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
    // Second group of four images and four texts, found through ids with the _true suffix.
    target.imgSjTrue = Utils.findRequiredViewAsType(source, R.id.img_sj_true, "field 'imgSjTrue'", ImageView.class);
    target.imgJxTrue = Utils.findRequiredViewAsType(source, R.id.img_jx_true, "field 'imgJxTrue'", ImageView.class);
    target.imgSkTrue = Utils.findRequiredViewAsType(source, R.id.img_sk_true, "field 'imgSkTrue'", ImageView.class);
    target.imgWdTrue = Utils.findRequiredViewAsType(source, R.id.img_wd_true, "field 'imgWdTrue'", ImageView.class);
    target.tvSjTrue = Utils.findRequiredViewAsType(source, R.id.tv_sj_true, "field 'tvSjTrue'", TextView.class);
    target.tvJxTrue = Utils.findRequiredViewAsType(source, R.id.tv_jx_true, "field 'tvJxTrue'", TextView.class);
    target.tvSkTrue = Utils.findRequiredViewAsType(source, R.id.tv_sk_true, "field 'tvSkTrue'", TextView.class);
    target.tvWdTrue = Utils.findRequiredViewAsType(source, R.id.tv_wd_true, "field 'tvWdTrue'", TextView.class);
    // The id places the digit before _true while the field name ends with it. Keep this mapping
    // when renaming.
    target.imgSjTrue2 = Utils.findRequiredViewAsType(source, R.id.img_sj2_true, "field 'imgSjTrue2'", ImageView.class);
    target.imgJxTrue2 = Utils.findRequiredViewAsType(source, R.id.img_jx2_true, "field 'imgJxTrue2'", ImageView.class);
    target.imgSkTrue2 = Utils.findRequiredViewAsType(source, R.id.img_sk2_true, "field 'imgSkTrue2'", ImageView.class);
    target.imgWdTrue2 = Utils.findRequiredViewAsType(source, R.id.img_wd2_true, "field 'imgWdTrue2'", ImageView.class);
    // The layout's root drawer must be a DrawerLayout for this cast to pass.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivHongbaoMini = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_mini, "field 'ivHongbaoMini'", ImageView.class);
    target.ivHongbaoClose = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close, "field 'ivHongbaoClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the field be nulled first while the views are still cleared through it.
    MainActivity_fold_phone target = this.target;
    // Guards against a repeated unbind(), which throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each bound view, leaving these activity fields null from here on.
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
