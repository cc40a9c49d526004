/*
 * Assigns the four no-data panel views of CommonChoiceActivity from its view tree, and clears them
 * again on unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CommonChoiceActivity_ViewBinding implements Unbinder {
  private CommonChoiceActivity target;

  public CommonChoiceActivity_ViewBinding(CommonChoiceActivity target) {
    // Looks the views up from the window's decor view, so the activity's content must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public CommonChoiceActivity_ViewBinding(CommonChoiceActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that message.
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonChoiceActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
  }
}
