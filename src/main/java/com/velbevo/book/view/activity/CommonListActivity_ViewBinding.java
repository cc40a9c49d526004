/*
 * Looks up the header, refresh list, scroll-to-top button, three text lines, two radio-group tab
 * rows with their buttons and the no-data panel, and assigns them to a CommonListActivity. Every
 * lookup happens once, in the constructor, and the activity keeps these references until unbind
 * nulls them field by field. Because the fields are assigned directly, each must be non-private in
 * the target and declared with exactly the name and a compatible type used here.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  private CommonListActivity target;

  public CommonListActivity_ViewBinding(CommonListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommonListActivity_ViewBinding(CommonListActivity target, View source) {
    // The two-argument form binds against any given root view, as long as every id below is found
    // beneath it.
    this.target = target;

    // Each lookup is required: it throws IllegalStateException when the id is missing or the view
    // is not of the named class, and the quoted text names the field in that message.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    // The header fields keep their underscore names, so the target must declare exactly these
    // names.
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.tv_line_1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tv_line_1'", TextView.class);
    target.tv_line_2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tv_line_2'", TextView.class);
    target.tv_line_3 = Utils.findRequiredViewAsType(source, R.id.tv_line_3, "field 'tv_line_3'", TextView.class);
    target.linearListenTab = Utils.findRequiredViewAsType(source, R.id.linear_listen_tab, "field 'linearListenTab'", LinearLayout.class);
    // Each tab row is bound as one RadioGroup plus three RadioButtons, each looked up by its own
    // id.
    target.typeTextTab = Utils.findRequiredViewAsType(source, R.id.type_text_tab, "field 'typeTextTab'", RadioGroup.class);
    target.typeTextTab_1 = Utils.findRequiredViewAsType(source, R.id.type_text_tab_1, "field 'typeTextTab_1'", RadioButton.class);
    target.typeTextTab_2 = Utils.findRequiredViewAsType(source, R.id.type_text_tab_2, "field 'typeTextTab_2'", RadioButton.class);
    target.typeTextTab_3 = Utils.findRequiredViewAsType(source, R.id.type_text_tab_3, "field 'typeTextTab_3'", RadioButton.class);
    target.linearListenSortTab = Utils.findRequiredViewAsType(source, R.id.linear_listen_sort_tab, "field 'linearListenSortTab'", LinearLayout.class);
    target.typeTextSortTab = Utils.findRequiredViewAsType(source, R.id.type_text_sort_tab, "field 'typeTextSortTab'", RadioGroup.class);
    target.typeTextSortTab_1 = Utils.findRequiredViewAsType(source, R.id.type_text_sort_tab_1, "field 'typeTextSortTab_1'", RadioButton.class);
    target.typeTextSortTab_2 = Utils.findRequiredViewAsType(source, R.id.type_text_sort_tab_2, "field 'typeTextSortTab_2'", RadioButton.class);
    target.typeTextSortTab_3 = Utils.findRequiredViewAsType(source, R.id.type_text_sort_tab_3, "field 'typeTextSortTab_3'", RadioButton.class);
    // These four panel ids are the same ones that CommonChoiceActivity_ViewBinding binds.
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonListActivity target = this.target;
    // The target field is cleared before the views, so a repeated call throws here and does
    // nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its hold on the view tree once unbind has run.
    target.nightLinearLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.header_left_tv = null;
    target.header_title_tv = null;
    target.tv_line_1 = null;
    target.tv_line_2 = null;
    target.tv_line_3 = null;
    target.linearListenTab = null;
    target.typeTextTab = null;
    target.typeTextTab_1 = null;
    target.typeTextTab_2 = null;
    target.typeTextTab_3 = null;
    target.linearListenSortTab = null;
    target.typeTextSortTab = null;
    target.typeTextSortTab_1 = null;
    target.typeTextSortTab_2 = null;
    target.typeTextSortTab_3 = null;
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
