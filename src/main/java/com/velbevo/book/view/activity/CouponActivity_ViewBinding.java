/*
 * Links each view field of CouponActivity to the view with its id, and clears those fields again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root. Every lookup fails if its view is missing or has the wrong type.
 * unbind may run once per binding: it nulls the stored target and then every field, and it throws
 * if called again.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class CouponActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which sets it to null to record that the bindings are cleared.
     */
    private CouponActivity target;

    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is not found under source or if the view
        // is not of the given class; the quoted field name is used in that error message.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvDqye = Utils.findRequiredViewAsType(source, R.id.tv_dqye, "field 'tvDqye'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_vipnumber = Utils.findRequiredViewAsType(source, R.id.tv_vipnumber, "field 'tv_vipnumber'", TextView.class);
        target.btn_give_coupon = Utils.findRequiredViewAsType(source, R.id.btn_give_coupon, "field 'btn_give_coupon'", Button.class);
        target.noData_Ly = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noData_Ly'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // A second call finds target already null and throws, rather than clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the activity's references into the view tree, so those
        // views can be freed.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.tvDqye = null;
        target.mRecyclerView = null;
        target.tv_vipnumber = null;
        target.btn_give_coupon = null;
        target.noData_Ly = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
        target.nightLinearLayout = null;
        target.rlContent = null;
    }
}
