/*
 * Binds twenty-nine views of DownloadbookActivity_bak into its fields by id on construction and
 * nulls the same twenty-nine fields on unbind. The one-argument constructor searches the
 * activity's window, the two-argument form any root the caller passes. Every lookup is required,
 * so the layout must contain each id with a matching view type.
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

public class DownloadbookActivity_bak_ViewBinding implements Unbinder {
  private DownloadbookActivity_bak target;

  public DownloadbookActivity_bak_ViewBinding(DownloadbookActivity_bak target) {
    // The decor view holds the whole window, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in the order below; the first missing or mistyped view throws
   * IllegalStateException and leaves the rest unassigned.
   */
  public DownloadbookActivity_bak_ViewBinding(DownloadbookActivity_bak target, View source) {
    this.target = target;

    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    // The same header_left_tv id is an ImageView here but a TextView in DownloadSubActivity's
    // binding; the type must match this activity's own layout.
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
    // Cast to the app's ExpandableTextView, so the tv_down_info view in the layout must be that
    // class or a subclass.
    target.tvDownInfo = Utils.findRequiredViewAsType(source, R.id.tv_down_info, "field 'tvDownInfo'", ExpandableTextView.class);
    // Field and id names differ: mRecyclerView comes from R.id.rv, and linearBookPrice and
    // linearBookRebate below from the llayout_ ids, so renaming a layout id means editing these
    // lines, not only the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvVipBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_book_price, "field 'tvVipBookPrice'", TextView.class);
    target.tvVipPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_old, "field 'tvVipPriceOld'", TextView.class);
    target.linearBookPrice = Utils.findRequiredViewAsType(source, R.id.llayout_book_price, "field 'linearBookPrice'", LinearLayout.class);
    target.linearBookRebate = Utils.findRequiredViewAsType(source, R.id.llayout_book_rebate, "field 'linearBookRebate'", LinearLayout.class);
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // The six tv_night_ views are looked up one by one with matching ids; adding a seventh needs a
    // new line here and another in unbind.
    target.tv_night_1 = Utils.findRequiredViewAsType(source, R.id.tv_night_1, "field 'tv_night_1'", TextView.class);
    target.tv_night_2 = Utils.findRequiredViewAsType(source, R.id.tv_night_2, "field 'tv_night_2'", TextView.class);
    target.tv_night_3 = Utils.findRequiredViewAsType(source, R.id.tv_night_3, "field 'tv_night_3'", TextView.class);
    target.tv_night_4 = Utils.findRequiredViewAsType(source, R.id.tv_night_4, "field 'tv_night_4'", TextView.class);
    target.tv_night_5 = Utils.findRequiredViewAsType(source, R.id.tv_night_5, "field 'tv_night_5'", TextView.class);
    target.tv_night_6 = Utils.findRequiredViewAsType(source, R.id.tv_night_6, "field 'tv_night_6'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadbookActivity_bak target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling fields makes a second unbind throw rather than repeat.
    this.target = null;

    // Each field assigned in the constructor is nulled here so the activity stops referencing its
    // views after unbind; a field added above must be added here too.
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
    target.nightLinearLayout = null;
    target.cardView = null;
    target.tv_night_1 = null;
    target.tv_night_2 = null;
    target.tv_night_3 = null;
    target.tv_night_4 = null;
    target.tv_night_5 = null;
    target.tv_night_6 = null;
  }
}
