/*
 * Connects CataloguePlayerFragment's btnScrollToTop and recyclerView fields to their views inside
 * a source view, and clears both fields on unbind.
 */
package com.velbevo.book.view.fragment.catalogue;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CataloguePlayerFragment_ViewBinding implements Unbinder {
  private CataloguePlayerFragment target;

  @UiThread
  public CataloguePlayerFragment_ViewBinding(CataloguePlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type, so
    // the layout must contain both views.
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CataloguePlayerFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScrollToTop = null;
    target.recyclerView = null;
  }
}
