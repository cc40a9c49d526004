/*
 * Binds the recharge screen's views to fields of a RechargeMainActivity_new and later releases
 * them. The constructor looks up each view by its resource id under a root view and stores it in a
 * field of the activity. unbind() sets those same fields back to null. Create the binding only
 * after the activity's layout is in place, because every lookup is required and fails if its view
 * is absent. Call unbind() at most once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.numanim.RiseNumberTextView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Keeps the activity in a field so that unbind() can find and clear the same views that the
 * constructor assigned.
 */
public class RechargeMainActivity_new_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). The null value afterwards is how a repeated
     * unbind() is detected.
     */
    private RechargeMainActivity_new target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found. The content view must already be set, or the first lookup throws.
     */
    public RechargeMainActivity_new_ViewBinding(RechargeMainActivity_new target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view, so the views can be found under a subtree instead of the whole
     * window.
     */
    public RechargeMainActivity_new_ViewBinding(RechargeMainActivity_new target, View source) {
        // The activity is stored before any lookup. If a lookup throws part way through, the
        // fields bound up to that point stay set on the activity.
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. If the
        // view is missing or has another type, it throws IllegalStateException, and the quoted
        // field description appears in the message.
        target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.hdImgAppTitle = Utils.findRequiredViewAsType(source, R.id.hd_img_app_title, "field 'hdImgAppTitle'", ImageView.class);
        target.hdTitle = Utils.findRequiredViewAsType(source, R.id.hd_title, "field 'hdTitle'", TextView.class);
        // The hdPaiNTvM fields form a grid of five groups (hdPai1 to hdPai5) with four text views
        // each, 20 fields in all. Every one of those ids must exist in the layout.
        target.hdPai1Tv1 = Utils.findRequiredViewAsType(source, R.id.hd_pai1_tv1, "field 'hdPai1Tv1'", TextView.class);
        target.hdPai1Tv2 = Utils.findRequiredViewAsType(source, R.id.hd_pai1_tv2, "field 'hdPai1Tv2'", TextView.class);
        target.hdPai1Tv3 = Utils.findRequiredViewAsType(source, R.id.hd_pai1_tv3, "field 'hdPai1Tv3'", TextView.class);
        target.hdPai1Tv4 = Utils.findRequiredViewAsType(source, R.id.hd_pai1_tv4, "field 'hdPai1Tv4'", TextView.class);
        target.hdPai2Tv1 = Utils.findRequiredViewAsType(source, R.id.hd_pai2_tv1, "field 'hdPai2Tv1'", TextView.class);
        target.hdPai2Tv2 = Utils.findRequiredViewAsType(source, R.id.hd_pai2_tv2, "field 'hdPai2Tv2'", TextView.class);
        target.hdPai2Tv3 = Utils.findRequiredViewAsType(source, R.id.hd_pai2_tv3, "field 'hdPai2Tv3'", TextView.class);
        target.hdPai2Tv4 = Utils.findRequiredViewAsType(source, R.id.hd_pai2_tv4, "field 'hdPai2Tv4'", TextView.class);
        target.hdPai3Tv1 = Utils.findRequiredViewAsType(source, R.id.hd_pai3_tv1, "field 'hdPai3Tv1'", TextView.class);
        target.hdPai3Tv2 = Utils.findRequiredViewAsType(source, R.id.hd_pai3_tv2, "field 'hdPai3Tv2'", TextView.class);
        target.hdPai3Tv3 = Utils.findRequiredViewAsType(source, R.id.hd_pai3_tv3, "field 'hdPai3Tv3'", TextView.class);
        target.hdPai3Tv4 = Utils.findRequiredViewAsType(source, R.id.hd_pai3_tv4, "field 'hdPai3Tv4'", TextView.class);
        target.hdPai4Tv1 = Utils.findRequiredViewAsType(source, R.id.hd_pai4_tv1, "field 'hdPai4Tv1'", TextView.class);
        target.hdPai4Tv2 = Utils.findRequiredViewAsType(source, R.id.hd_pai4_tv2, "field 'hdPai4Tv2'", TextView.class);
        target.hdPai4Tv3 = Utils.findRequiredViewAsType(source, R.id.hd_pai4_tv3, "field 'hdPai4Tv3'", TextView.class);
        target.hdPai4Tv4 = Utils.findRequiredViewAsType(source, R.id.hd_pai4_tv4, "field 'hdPai4Tv4'", TextView.class);
        target.hdPai5Tv1 = Utils.findRequiredViewAsType(source, R.id.hd_pai5_tv1, "field 'hdPai5Tv1'", TextView.class);
        target.hdPai5Tv2 = Utils.findRequiredViewAsType(source, R.id.hd_pai5_tv2, "field 'hdPai5Tv2'", TextView.class);
        target.hdPai5Tv3 = Utils.findRequiredViewAsType(source, R.id.hd_pai5_tv3, "field 'hdPai5Tv3'", TextView.class);
        target.hdPai5Tv4 = Utils.findRequiredViewAsType(source, R.id.hd_pai5_tv4, "field 'hdPai5Tv4'", TextView.class);
        // hdCzLinear is typed as RelativeLayout even though its id contains "linear". The cast
        // follows the class argument, not the name.
        target.hdCzLinear = Utils.findRequiredViewAsType(source, R.id.hd_cz_linear, "field 'hdCzLinear'", RelativeLayout.class);
        target.hdInfo = Utils.findRequiredViewAsType(source, R.id.hd_info, "field 'hdInfo'", TextView.class);
        // The layout element for hd_date must be a ShapeTextView or a subclass of it, or the cast
        // check fails.
        target.hdDate = Utils.findRequiredViewAsType(source, R.id.hd_date, "field 'hdDate'", ShapeTextView.class);
        // The field name and the id differ (mRecyclerView is bound to rl_recylerview). Renaming
        // either one means updating this line.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'mRecyclerView'", RecyclerView.class);
        target.recylerviewExplanation = Utils.findRequiredViewAsType(source, R.id.recylerview_explanation, "field 'recylerviewExplanation'", RecyclerView.class);
        target.recylerviewPayMode = Utils.findRequiredViewAsType(source, R.id.recylerview_pay_mode, "field 'recylerviewPayMode'", RecyclerView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserId'", TextView.class);
        // tvCast and tvCoupon must be RiseNumberTextView instances in the layout. A plain TextView
        // under these ids makes construction throw.
        target.tvCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tvCast'", RiseNumberTextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", RiseNumberTextView.class);
        target.linearVip = Utils.findRequiredViewAsType(source, R.id.linear_vip, "field 'linearVip'", LinearLayout.class);
        // The id nestedScrollView must be declared as a ListenterScrollView, not a framework
        // scroll view, or the lookup fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", ListenterScrollView.class);
        target.hdLinear1 = Utils.findRequiredViewAsType(source, R.id.hd_linear_1, "field 'hdLinear1'", LinearLayout.class);
        target.hdLinear2 = Utils.findRequiredViewAsType(source, R.id.hd_linear_2, "field 'hdLinear2'", LinearLayout.class);
        target.hdLinear3 = Utils.findRequiredViewAsType(source, R.id.hd_linear_3, "field 'hdLinear3'", LinearLayout.class);
        target.hdLinear4 = Utils.findRequiredViewAsType(source, R.id.hd_linear_4, "field 'hdLinear4'", LinearLayout.class);
        target.hdLinear5 = Utils.findRequiredViewAsType(source, R.id.hd_linear_5, "field 'hdLinear5'", LinearLayout.class);
        // relativeCz and hdCzLinear are separate ids bound to separate fields.
        target.relativeCz = Utils.findRequiredViewAsType(source, R.id.relative_cz, "field 'relativeCz'", RelativeLayout.class);
        target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
        // The ...Top fields copy the header fields under different ids. Both sets must exist,
        // because each lookup is required.
        target.headerLeftTvTop = Utils.findRequiredViewAsType(source, R.id.header_left_tv_top, "field 'headerLeftTvTop'", ImageView.class);
        target.headerTitleTvTop = Utils.findRequiredViewAsType(source, R.id.header_title_tv_top, "field 'headerTitleTvTop'", TextView.class);
        target.relativeTitleTop = Utils.findRequiredViewAsType(source, R.id.relative_title_top, "field 'relativeTitleTop'", RelativeLayout.class);
        target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
        target.moreRecharge = Utils.findRequiredViewAsType(source, R.id.more_recharge, "field 'moreRecharge'", Button.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", ShapeTextView.class);
        // The refresh container is found by the id smartRefreshLayout and must be a
        // SmartRefreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
        target.headerRightTvTop = Utils.findRequiredViewAsType(source, R.id.header_right_tv_top, "field 'headerRightTvTop'", TextView.class);
        // The user-payment row is bound as three views: its container, its checkbox and its label.
        // All three ids must be present.
        target.linearUserPayment = Utils.findRequiredViewAsType(source, R.id.linear_user_payment, "field 'linearUserPayment'", LinearLayout.class);
        target.chboxUserPayment = Utils.findRequiredViewAsType(source, R.id.chbox_user_payment, "field 'chboxUserPayment'", CheckBox.class);
        target.tvUserPayment = Utils.findRequiredViewAsType(source, R.id.tv_user_payment, "field 'tvUserPayment'", TextView.class);
    }

    /**
     * Releases the view references so the activity no longer holds the view tree through these
     * fields.
     */
    @Override
    public void unbind() {
        RechargeMainActivity_new target = this.target;
        // A second call throws, because the first call cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity's fields are nulled, so a repeat call hits the
        // guard above even if this method is entered again.
        this.target = null;

        // Each field assigned in the constructor is nulled here, in the same order. A field added
        // to the constructor must also be cleared here. After this runs, activity code that reads
        // these fields gets null.
        target.stateBar = null;
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.hdImgAppTitle = null;
        target.hdTitle = null;
        target.hdPai1Tv1 = null;
        target.hdPai1Tv2 = null;
        target.hdPai1Tv3 = null;
        target.hdPai1Tv4 = null;
        target.hdPai2Tv1 = null;
        target.hdPai2Tv2 = null;
        target.hdPai2Tv3 = null;
        target.hdPai2Tv4 = null;
        target.hdPai3Tv1 = null;
        target.hdPai3Tv2 = null;
        target.hdPai3Tv3 = null;
        target.hdPai3Tv4 = null;
        target.hdPai4Tv1 = null;
        target.hdPai4Tv2 = null;
        target.hdPai4Tv3 = null;
        target.hdPai4Tv4 = null;
        target.hdPai5Tv1 = null;
        target.hdPai5Tv2 = null;
        target.hdPai5Tv3 = null;
        target.hdPai5Tv4 = null;
        target.hdCzLinear = null;
        target.hdInfo = null;
        target.hdDate = null;
        target.mRecyclerView = null;
        target.recylerviewExplanation = null;
        target.recylerviewPayMode = null;
        target.tvUserId = null;
        target.tvCast = null;
        target.tvCoupon = null;
        target.linearVip = null;
        target.scrollView = null;
        target.hdLinear1 = null;
        target.hdLinear2 = null;
        target.hdLinear3 = null;
        target.hdLinear4 = null;
        target.hdLinear5 = null;
        target.relativeCz = null;
        target.relativeTitle = null;
        target.headerLeftTvTop = null;
        target.headerTitleTvTop = null;
        target.relativeTitleTop = null;
        target.linearTop = null;
        target.moreRecharge = null;
        target.btnRecharge = null;
        target.refreshLayout = null;
        target.headerRightTv = null;
        target.headerRightTvTop = null;
        target.linearUserPayment = null;
        target.chboxUserPayment = null;
        // Last field cleared. Once the method returns, this binding holds no reference to the
        // activity.
        target.tvUserPayment = null;
    }
}
