/*
 * Binds each of the 18 @BindView fields of BaoYueActivity to its view by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any root it is given. Utils.findRequiredViewAsType throws, naming the
 * field, when a view is missing or has the wrong type, so the layout must contain all 18 ids.
 * unbind works once and sets every field to null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.ListenterScrollView;

public class BaoYueActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; it is null after unbind, which marks the
     * bindings as cleared.
     */
    private BaoYueActivity target;

    public BaoYueActivity_ViewBinding(BaoYueActivity target) {
        // The decor view holds the whole window's content, so ids anywhere in the activity layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public BaoYueActivity_ViewBinding(BaoYueActivity target, View source) {
        this.target = target;

        // The lookup uses only the id, and the quoted string serves only the error message; for
        // example, lv_rankmorelist fills lvRankMoreList.
        target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.lvRankMoreList = Utils.findRequiredViewAsType(source, R.id.lv_rankmorelist, "field 'lvRankMoreList'", RecyclerView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.btn_buy_1 = Utils.findRequiredViewAsType(source, R.id.btn_buy_1, "field 'btn_buy_1'", TextView.class);
        target.btn_buy_3 = Utils.findRequiredViewAsType(source, R.id.btn_buy_3, "field 'btn_buy_3'", TextView.class);
        target.btn_buy_6 = Utils.findRequiredViewAsType(source, R.id.btn_buy_6, "field 'btn_buy_6'", TextView.class);
        target.btn_buy_12 = Utils.findRequiredViewAsType(source, R.id.btn_buy_12, "field 'btn_buy_12'", TextView.class);
        target.tvBaoyueExplain = Utils.findRequiredViewAsType(source, R.id.tv_baoyue_explain, "field 'tvBaoyueExplain'", TextView.class);
        target.tv_gotobaoyue = Utils.findRequiredViewAsType(source, R.id.tv_gotobaoyue, "field 'tv_gotobaoyue'", TextView.class);
        target.name_type_name = Utils.findRequiredViewAsType(source, R.id.name_type_name, "field 'name_type_name'", TextView.class);
        target.rl_twotitle = Utils.findRequiredViewAsType(source, R.id.rl_twotitle, "field 'rl_twotitle'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", ListenterScrollView.class);
        target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
        target.headerLeftTvTop = Utils.findRequiredViewAsType(source, R.id.header_left_tv_top, "field 'headerLeftTvTop'", ImageView.class);
        target.headerTitleTvTop = Utils.findRequiredViewAsType(source, R.id.header_title_tv_top, "field 'headerTitleTvTop'", TextView.class);
        target.relativeTitleTop = Utils.findRequiredViewAsType(source, R.id.relative_title_top, "field 'relativeTitleTop'", RelativeLayout.class);
        target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaoYueActivity target = this.target;
        // A second unbind throws IllegalStateException rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are set to null, so any later call sees the
        // bindings as already cleared.
        this.target = null;

        target.header_left_tv = null;
        target.header_title_tv = null;
        target.lvRankMoreList = null;
        target.tvDay = null;
        target.btn_buy_1 = null;
        target.btn_buy_3 = null;
        target.btn_buy_6 = null;
        target.btn_buy_12 = null;
        target.tvBaoyueExplain = null;
        target.tv_gotobaoyue = null;
        target.name_type_name = null;
        target.rl_twotitle = null;
        target.scrollView = null;
        target.relativeTitle = null;
        target.headerLeftTvTop = null;
        target.headerTitleTvTop = null;
        target.relativeTitleTop = null;
        target.linearTop = null;
    }
}
