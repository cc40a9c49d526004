/*
 * A placeholder reward item screen that inflates activity_reward_shop_detail and does nothing
 * else, with no presenter, view setup, extras or night-mode handling.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.R;
import com.velbevo.book.view.SolvovexBaseActivity;

public class RewardShopDetailActivity extends SolvovexBaseActivity {

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, so this screen makes no requests.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_reward_shop_detail;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }
}
