/*
 * Binds twelve views from the activity's layout into fields of a BookAddActivity, and later clears
 * them. The one-argument constructor searches the window's decor view; the two-argument
 * constructor looks up each id under the given root with ButterKnife's findRequiredViewAsType,
 * which throws if a required view is missing. unbind nulls the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class BookAddActivity_ViewBinding implements Unbinder {
  private BookAddActivity target;

  @UiThread
  public BookAddActivity_ViewBinding(BookAddActivity target) {
    // Without an explicit root, the whole window is searched, so this can only run once the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookAddActivity_ViewBinding(BookAddActivity target, View source) {
    this.target = target;

    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.headertitle_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headertitle_tv'", TextView.class);
    // This field is bound as an ImageView, so the layout's header_left_tv must be an ImageView.
    target.headerlefttv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerlefttv'", ImageView.class);
    target.fattenLy = Utils.findRequiredViewAsType(source, R.id.fatten_Ly, "field 'fattenLy'", LinearLayout.class);
    target.competitiveLy = Utils.findRequiredViewAsType(source, R.id.competitive_Ly, "field 'competitiveLy'", LinearLayout.class);
    target.collectLy = Utils.findRequiredViewAsType(source, R.id.collect_Ly, "field 'collectLy'", LinearLayout.class);
    target.fattenTv = Utils.findRequiredViewAsType(source, R.id.fatten_tv, "field 'fattenTv'", TextView.class);
    target.competitiveTv = Utils.findRequiredViewAsType(source, R.id.competitive_tv, "field 'competitiveTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tv_line1'", TextView.class);
    target.tv_line2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tv_line2'", TextView.class);
    target.tv_line3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tv_line3'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the remaining lines can still
    // clear it while any later call sees null and fails.
    BookAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightLinearLayout = null;
    target.headertitle_tv = null;
    target.headerlefttv = null;
    target.fattenLy = null;
    target.competitiveLy = null;
    target.collectLy = null;
    target.fattenTv = null;
    target.competitiveTv = null;
    target.collectTv = null;
    target.tv_line1 = null;
    target.tv_line2 = null;
    target.tv_line3 = null;
  }
}
