/*
 * Binds nineteen views of a FavoritesFragment layout to the fragment's fields and clears the same
 * nineteen fields on unbind. The constructor needs the inflated root, since it looks up every view
 * under it by id. unbind reverses the binding one field at a time. After that the fragment's view
 * fields are null, so any fragment code that reads them afterwards gets null.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // Every lookup here is required: an absent id or a view of a different class throws when
    // binding, and the quoted field name goes into that error so it points to the right field.
    target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // Some container ids here are capitalised, such as Detele_Ly and Move_Ly, while the label ids
    // are lower case, and each must match the layout exactly as written.
    target.deteleLy = Utils.findRequiredViewAsType(source, R.id.Detele_Ly, "field 'deteleLy'", LinearLayout.class);
    target.deteleTv = Utils.findRequiredViewAsType(source, R.id.detele_tv, "field 'deteleTv'", TextView.class);
    target.moveLy = Utils.findRequiredViewAsType(source, R.id.Move_Ly, "field 'moveLy'", LinearLayout.class);
    target.moveTv = Utils.findRequiredViewAsType(source, R.id.move_tv, "field 'moveTv'", TextView.class);
    target.detailLy = Utils.findRequiredViewAsType(source, R.id.Detail_Ly, "field 'detailLy'", LinearLayout.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.addLy = Utils.findRequiredViewAsType(source, R.id.Add_Ly, "field 'addLy'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.shareLy = Utils.findRequiredViewAsType(source, R.id.Share_Ly, "field 'shareLy'", LinearLayout.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    // The refresh layout, its header and the list are bound as their library classes, so the
    // layout must use those classes or subclasses of them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the order they were bound, so a field added to the constructor also
    // needs a line here to be released.
    target.noDataLy = null;
    target.noDataImg = null;
    target.textHint = null;
    target.seeMore = null;
    target.bottomBar = null;
    target.deteleLy = null;
    target.deteleTv = null;
    target.moveLy = null;
    target.moveTv = null;
    target.detailLy = null;
    target.detailTv = null;
    target.addLy = null;
    target.addTv = null;
    target.shareLy = null;
    target.shareTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.header = null;
    target.btnScrollToTop = null;
  }
}
