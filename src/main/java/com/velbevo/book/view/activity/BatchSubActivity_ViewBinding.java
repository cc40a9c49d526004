/*
 * Attaches the views of a BatchSubActivity layout to that activity's fields, and detaches them
 * again on unbind. The one-argument constructor passes the window's decor view to the two-argument
 * one, which looks up every id at once. Each lookup fails straight away if the id is missing or
 * the view has another type, so the activity's content view must already be set when the binding
 * is built. unbind nulls every field and the held target. A second unbind call therefore throws
 * instead of running twice.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.ExpandableTextView;

public class BatchSubActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and held until unbind, where null marks the binding as already
     * cleared.
     */
    private BatchSubActivity target;

    public BatchSubActivity_ViewBinding(BatchSubActivity target) {
        // The decor view is the root of the whole window, so any id from the layout passed to
        // setContentView can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public BatchSubActivity_ViewBinding(BatchSubActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the id is missing or the view
        // has a different class.
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookName'", TextView.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapterName, "field 'tvChapterName'", TextView.class);
        target.tvVipRebateDownExplain = Utils.findRequiredViewAsType(source, R.id.tv_vip_rebate_down_explain, "field 'tvVipRebateDownExplain'", TextView.class);
        target.tvVipRebate = Utils.findRequiredViewAsType(source, R.id.tv_vip_rebate, "field 'tvVipRebate'", TextView.class);
        target.tvVipPriceRebate = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_rebate, "field 'tvVipPriceRebate'", TextView.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
        target.tvVipBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance, "field 'tvVipBalance'", TextView.class);
        target.linearDownload = Utils.findRequiredViewAsType(source, R.id.linear_download, "field 'linearDownload'", LinearLayout.class);
        target.linearChongzhi = Utils.findRequiredViewAsType(source, R.id.linear_chongzhi, "field 'linearChongzhi'", LinearLayout.class);
        target.downTip = Utils.findRequiredViewAsType(source, R.id.down_tip, "field 'downTip'", LinearLayout.class);
        target.tvVipPriceExplain = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_explain, "field 'tvVipPriceExplain'", TextView.class);
        target.tvVipBalanceExplain = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance_explain, "field 'tvVipBalanceExplain'", TextView.class);
        target.tvSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_successnum, "field 'tvSuccessNum'", TextView.class);
        // tvDownInfo is cast to the app's ExpandableTextView, so the layout must declare that
        // widget class at tv_down_info.
        target.tvDownInfo = Utils.findRequiredViewAsType(source, R.id.tv_down_info, "field 'tvDownInfo'", ExpandableTextView.class);
        // The field name differs from its id (rv), so renaming either one means updating this
        // lookup.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.tvVipBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_book_price, "field 'tvVipBookPrice'", TextView.class);
        target.tvVipPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_old, "field 'tvVipPriceOld'", TextView.class);
        // Both book price and rebate containers come from ids starting with llayout_, which differ
        // from their field names.
        target.linearBookPrice = Utils.findRequiredViewAsType(source, R.id.llayout_book_price, "field 'linearBookPrice'", LinearLayout.class);
        target.linearBookRebate = Utils.findRequiredViewAsType(source, R.id.llayout_book_rebate, "field 'linearBookRebate'", LinearLayout.class);
        target.ivNowSub = Utils.findRequiredViewAsType(source, R.id.iv_now_sub, "field 'ivNowSub'", ImageView.class);
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        // The six numbered night text views are bound one to one with ids of the same name.
        target.tv_night_1 = Utils.findRequiredViewAsType(source, R.id.tv_night_1, "field 'tv_night_1'", TextView.class);
        target.tv_night_2 = Utils.findRequiredViewAsType(source, R.id.tv_night_2, "field 'tv_night_2'", TextView.class);
        target.tv_night_3 = Utils.findRequiredViewAsType(source, R.id.tv_night_3, "field 'tv_night_3'", TextView.class);
        target.tv_night_4 = Utils.findRequiredViewAsType(source, R.id.tv_night_4, "field 'tv_night_4'", TextView.class);
        target.tv_night_5 = Utils.findRequiredViewAsType(source, R.id.tv_night_5, "field 'tv_night_5'", TextView.class);
        target.tv_night_6 = Utils.findRequiredViewAsType(source, R.id.tv_night_6, "field 'tv_night_6'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A local copy lets the fields be cleared after the stored reference has already been
        // dropped.
        BatchSubActivity target = this.target;
        if (target != null) {
            // Clearing the stored target first means any later unbind call skips this branch and
            // reaches the throw.
            this.target = null;
            // Nulling each field lets the views be collected even if the activity object itself is
            // kept alive longer.
            target.headerTitleTv = null;
            target.headerLeftTv = null;
            target.tvBookName = null;
            target.tvChapterName = null;
            target.tvVipRebateDownExplain = null;
            target.tvVipRebate = null;
            target.tvVipPriceRebate = null;
            target.tvVipPrice = null;
            target.tvVipBalance = null;
            target.linearDownload = null;
            target.linearChongzhi = null;
            target.downTip = null;
            target.tvVipPriceExplain = null;
            target.tvVipBalanceExplain = null;
            target.tvSuccessNum = null;
            target.tvDownInfo = null;
            target.mRecyclerView = null;
            target.tvVipBookPrice = null;
            target.tvVipPriceOld = null;
            target.linearBookPrice = null;
            target.linearBookRebate = null;
            target.ivNowSub = null;
            target.nightLinearLayout = null;
            target.cardView = null;
            target.tv_night_1 = null;
            target.tv_night_2 = null;
            target.tv_night_3 = null;
            target.tv_night_4 = null;
            target.tv_night_5 = null;
            target.tv_night_6 = null;
            return;
        }
        // Reached only when unbind has already run on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
