/*
 * Binds ten views of SearchResultActivity's layout into its fields, including a RecyclerView, a
 * MagicIndicator and a ViewPager, and clears them again on unbind. Lookups start at the decor view
 * unless a source view is passed. They fail with IllegalStateException when an id is absent or has
 * the wrong type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind.
   */
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source need not be the activity's own root; any view that contains all ten ids works.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", TextView.class);
    target.rvSearchKey = Utils.findRequiredViewAsType(source, R.id.rv_search_key, "field 'rvSearchKey'", RecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rlInputDelete = Utils.findRequiredViewAsType(source, R.id.rl_input_delete, "field 'rlInputDelete'", RelativeLayout.class);
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.relativeSearchResult = Utils.findRequiredViewAsType(source, R.id.relative_search_result, "field 'relativeSearchResult'", RelativeLayout.class);
    // viewLine is found with findRequiredView rather than the typed variant, so it is bound as a
    // plain View with no cast check, and any view type in the layout is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind finds target already null and throws, rather than nulling fields on an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.etSearchText = null;
    target.headerRight = null;
    target.rvSearchKey = null;
    target.magicIndicator = null;
    target.rlInputDelete = null;
    target.rlRule = null;
    target.viewpager = null;
    target.relativeSearchResult = null;
    target.viewLine = null;
  }
}
