/*
 * Wires each view field of an InviteFriendsSubActivity to the widget with the matching id in a
 * view tree, and later clears those fields again. The activity-only constructor delegates to the
 * two-argument one with the window's decor view, so all lookups happen once, at construction.
 * unbind then nulls the same fields and drops the stored activity. Calls must go construct first
 * and then unbind exactly once, since a second unbind throws.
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

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InviteFriendsSubActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind reads a null here as bindings already
     * cleared.
     */
    private InviteFriendsSubActivity target;

    /**
     * Uses the decor view as the search root, so the activity's content view must already be set
     * before this runs or the required lookups fail.
     */
    public InviteFriendsSubActivity_ViewBinding(InviteFriendsSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view, so a caller can bind against a tree other than the window's. Lookups
     * run in field order, and the first one that fails throws and stops the rest.
     */
    public InviteFriendsSubActivity_ViewBinding(InviteFriendsSubActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType searches below source by id and casts the result to the given
        // class. A missing view fails with an exception whose message carries the quoted field
        // text, so a layout without header_left_tv cannot be bound at all.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvWelcomeCode = Utils.findRequiredViewAsType(source, R.id.tv_welcome_code, "field 'tvWelcomeCode'", TextView.class);
        target.tvCashWait = Utils.findRequiredViewAsType(source, R.id.tv_cash_wait, "field 'tvCashWait'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // Typed as ShapeTextView rather than TextView, so the layout must use that widget class
        // for tv_cash_got or the cast fails.
        target.tvCashGot = Utils.findRequiredViewAsType(source, R.id.tv_cash_got, "field 'tvCashGot'", ShapeTextView.class);
        target.ivGetVipDot = Utils.findRequiredViewAsType(source, R.id.iv_get_vip_dot, "field 'ivGetVipDot'", ImageView.class);
        target.tvRuleOne = Utils.findRequiredViewAsType(source, R.id.tv_rule_one, "field 'tvRuleOne'", TextView.class);
        target.tvReadRewardOne = Utils.findRequiredViewAsType(source, R.id.tv_read_reward_one, "field 'tvReadRewardOne'", TextView.class);
        target.tvRuleTwo = Utils.findRequiredViewAsType(source, R.id.tv_rule_two, "field 'tvRuleTwo'", TextView.class);
        target.tvReadRewardTwo = Utils.findRequiredViewAsType(source, R.id.tv_read_reward_two, "field 'tvReadRewardTwo'", TextView.class);
        target.tvRuleThree = Utils.findRequiredViewAsType(source, R.id.tv_rule_three, "field 'tvRuleThree'", TextView.class);
        target.tvReadRewardThree = Utils.findRequiredViewAsType(source, R.id.tv_read_reward_three, "field 'tvReadRewardThree'", TextView.class);
        target.tvMaxReward = Utils.findRequiredViewAsType(source, R.id.tv_max_reward, "field 'tvMaxReward'", TextView.class);
        target.tvHintMaxReward = Utils.findRequiredViewAsType(source, R.id.tv_hint_max_reward, "field 'tvHintMaxReward'", TextView.class);
        // Expects the project's own ListenterScrollView at scroll_view, not a plain ScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ListenterScrollView.class);
        target.appTitlebar = Utils.findRequiredViewAsType(source, R.id.app_titlebar, "field 'appTitlebar'", RelativeLayout.class);
        target.stvCopy = Utils.findRequiredViewAsType(source, R.id.stv_copy, "field 'stvCopy'", ShapeTextView.class);
        target.ivNowInvite = Utils.findRequiredViewAsType(source, R.id.iv_now_invite, "field 'ivNowInvite'", ImageView.class);
        target.llSharePoster = Utils.findRequiredViewAsType(source, R.id.ll_share_poster, "field 'llSharePoster'", LinearLayout.class);
        target.tvWelcomeCodePoster = Utils.findRequiredViewAsType(source, R.id.tv_welcome_code_poster, "field 'tvWelcomeCodePoster'", TextView.class);
        target.llRewardDetail = Utils.findRequiredViewAsType(source, R.id.ll_reward_detail, "field 'llRewardDetail'", LinearLayout.class);
        target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
        target.stvInviteRule = Utils.findRequiredViewAsType(source, R.id.stv_invite_rule, "field 'stvInviteRule'", ShapeTextView.class);
        target.stvNowLogin = Utils.findRequiredViewAsType(source, R.id.stv_now_login, "field 'stvNowLogin'", ShapeTextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first while the activity's fields stay
        // reachable through the local.
        InviteFriendsSubActivity target = this.target;
        // With target already null, a second call throws instead of returning quietly, so repeated
        // unbinding is treated as a caller error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the activity's references to these views; any code
        // that reads these fields after unbind sees null.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.refreshLayout = null;
        target.ivShare = null;
        target.recyclerView = null;
        target.tvRule = null;
        target.tvWelcomeCode = null;
        target.tvCashWait = null;
        target.tvCount = null;
        target.tvCashGot = null;
        target.ivGetVipDot = null;
        target.tvRuleOne = null;
        target.tvReadRewardOne = null;
        target.tvRuleTwo = null;
        target.tvReadRewardTwo = null;
        target.tvRuleThree = null;
        target.tvReadRewardThree = null;
        target.tvMaxReward = null;
        target.tvHintMaxReward = null;
        target.scrollView = null;
        target.appTitlebar = null;
        target.stvCopy = null;
        target.ivNowInvite = null;
        target.llSharePoster = null;
        target.tvWelcomeCodePoster = null;
        target.llRewardDetail = null;
        target.stateBar = null;
        target.stvInviteRule = null;
        target.stvNowLogin = null;
    }
}
