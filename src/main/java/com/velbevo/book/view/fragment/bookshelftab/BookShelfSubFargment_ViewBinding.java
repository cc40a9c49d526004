/*
 * Ties a bookshelf sub-page layout to BookShelfSubFargment fields and releases them again. The
 * constructor looks up 31 views under source: a SmartRefreshLayout with a MaterialHeader and a
 * RecyclerView, an empty-state block, rows of LinearLayout/TextView pairs inside a bottom bar, a
 * FloatingShelfMenu, four ImageViews and a scroll-to-top Button. unbind reverses every assignment.
 * It must follow the constructor and may succeed only once.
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
import com.velbevo.book.widget.floatingbtn.FloatingShelfMenu;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookShelfSubFargment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Its null value afterwards is what the check in unbind
     * relies on.
     */
    private BookShelfSubFargment target;

    /**
     * source must be the inflated root that holds every id below. A missing id or a view of
     * another class stops construction with an exception naming the field, and the fields assigned
     * before that point stay set.
     */
    public BookShelfSubFargment_ViewBinding(BookShelfSubFargment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The header is checked against MaterialHeader, so a different header class under this id
        // fails here rather than later in the fragment.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.deteleLy = Utils.findRequiredViewAsType(source, R.id.Detele_Ly, "field 'deteleLy'", LinearLayout.class);
        target.selectAllLy = Utils.findRequiredViewAsType(source, R.id.Select_All_Ly, "field 'selectAllLy'", LinearLayout.class);
        // Field names such as SelectAllTv and UpLy are matched exactly as the fragment declares
        // them, so renaming a field on one side only breaks this assignment.
        target.SelectAllTv = Utils.findRequiredViewAsType(source, R.id.Select_All_tv, "field 'SelectAllTv'", TextView.class);
        target.deteleTv = Utils.findRequiredViewAsType(source, R.id.detele_tv, "field 'deteleTv'", TextView.class);
        target.moveLy = Utils.findRequiredViewAsType(source, R.id.Move_Ly, "field 'moveLy'", LinearLayout.class);
        target.moveTv = Utils.findRequiredViewAsType(source, R.id.move_tv, "field 'moveTv'", TextView.class);
        target.detailLy = Utils.findRequiredViewAsType(source, R.id.Detail_Ly, "field 'detailLy'", LinearLayout.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
        target.UpLy = Utils.findRequiredViewAsType(source, R.id.Up_Ly, "field 'UpLy'", LinearLayout.class);
        target.upTv = Utils.findRequiredViewAsType(source, R.id.up_tv, "field 'upTv'", TextView.class);
        target.setDownLy = Utils.findRequiredViewAsType(source, R.id.setDown_Ly, "field 'setDownLy'", LinearLayout.class);
        target.setDownTv = Utils.findRequiredViewAsType(source, R.id.setDown_tv, "field 'setDownTv'", TextView.class);
        target.addLy = Utils.findRequiredViewAsType(source, R.id.Add_Ly, "field 'addLy'", LinearLayout.class);
        target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
        target.moreLy = Utils.findRequiredViewAsType(source, R.id.More_Ly, "field 'moreLy'", LinearLayout.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        // The floating menu and the four ImageViews after it are looked up independently by their
        // own ids. Each one must therefore be reachable from source, whatever its nesting.
        target.floatingShelfMenus = Utils.findRequiredViewAsType(source, R.id.floatingShelfMenu, "field 'floatingShelfMenus'", FloatingShelfMenu.class);
        target.localreadTab = Utils.findRequiredViewAsType(source, R.id.localread_fab, "field 'localreadTab'", ImageView.class);
        target.shelfmanagerTab = Utils.findRequiredViewAsType(source, R.id.shelfmanager_fab, "field 'shelfmanagerTab'", ImageView.class);
        target.shelfmanagerSjbf = Utils.findRequiredViewAsType(source, R.id.shelfmanager_sjbf, "field 'shelfmanagerSjbf'", ImageView.class);
        target.shelfmanagerSjhf = Utils.findRequiredViewAsType(source, R.id.shelfmanager_sjhf, "field 'shelfmanagerSjhf'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        // The last lookup. If it succeeds, all 31 fields on the fragment are non-null.
        target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
    }

    @Override
    public void unbind() {
        BookShelfSubFargment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, so the fragment keeps no view
        // references after this call. A newly added binding needs matching lines in both places.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.header = null;
        target.noDataLy = null;
        target.seeMore = null;
        target.noDataImg = null;
        target.textHint = null;
        target.deteleLy = null;
        target.selectAllLy = null;
        target.SelectAllTv = null;
        target.deteleTv = null;
        target.moveLy = null;
        target.moveTv = null;
        target.detailLy = null;
        target.detailTv = null;
        target.UpLy = null;
        target.upTv = null;
        target.setDownLy = null;
        target.setDownTv = null;
        target.addLy = null;
        target.addTv = null;
        target.moreLy = null;
        target.moreTv = null;
        target.bottomBar = null;
        target.floatingShelfMenus = null;
        target.localreadTab = null;
        target.shelfmanagerTab = null;
        target.shelfmanagerSjbf = null;
        target.shelfmanagerSjhf = null;
        target.linearLayout = null;
        target.btnScrollToTop = null;
    }
}
