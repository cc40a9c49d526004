/*
 * Shows the user's two balances, cash and cash4p, and offers two actions: quick recharge and the
 * spending history web page. The user comes from the launching intent or, failing that, from
 * UserInfoWrapper's stored user. initView fills the texts from that user, and onResume then
 * overrides them with any non-empty values saved under SPUtils keys. Both actions send a
 * signed-out user to SplashLoginActivity and stop with a toast when there is no network. No
 * presenter is used.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.SolvovexBaseActivity;

public class MyWalletActivity extends SolvovexBaseActivity {

    private TextView meTvCast,meTvCash4p;
    private UserBean userBean;

    @Override
    public void getExtrasData(Bundle extras) {
        userBean = (UserBean) extras.getSerializable("userBean");
        if (userBean == null) {
            userBean = UserInfoWrapper.getInstance().getSpUserBean();
        }
    }

    public static void start(Context mContext, UserBean userBean) {
        try {
            Intent intent = new Intent(mContext, MyWalletActivity.class);
            // NEW_TASK lets callers pass a non-activity context such as the application; any
            // failure to start is printed and ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userBean", userBean);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        ((ImageView) findViewById(R.id.header_left_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        meTvCast = findViewById(R.id.me_tv_cast);
        meTvCash4p = findViewById(R.id.me_tv_cash4p);
        // With no user both balances read "--"; otherwise each value is turned into text by
        // concatenation, so a cash of 12 shows as "12".
        String cash = "--";
        String cash4p = "--";
        if (userBean != null) {
            cash = userBean.getCash() + "";
            cash4p = userBean.getCash4p() + "";
        }
        meTvCast.setText(cash);
        meTvCash4p.setText(cash4p);

        findViewById(R.id.scl_transaction_history).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeLinearCash();
            }
        }));
        findViewById(R.id.tv_fast_pay).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeLinearPayClicked();
                // Runs after onMeLinearPayClicked whichever branch it took, so it is called even
                // when the login screen or the network toast was shown instead of the recharge
                // screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("我的钱包", "快速充值", "充值1", 500,13, "", "", 0, 0,0);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Saved values win over the ones from userBean: with userBean cash 12 and a saved
            // "cash" of "15", the text ends as 15, while an empty saved value leaves the earlier
            // text. Any exception is printed and the texts stay as they were.
            String cash = SPUtils.getInstance().getString("cash");
            String cash4p = SPUtils.getInstance().getString("A_Cash4PipRolls");
            if (!TextUtils.isEmpty(cash)) {
                meTvCast.setText(cash);
            }
            if (!TextUtils.isEmpty(cash4p)) {
                meTvCash4p.setText(cash4p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 快速充值
    public void onMeLinearPayClicked() {
        try {
            if (userBean == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                RechargeMainActivity_new.startRechargeMainActivity_new(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消费记录
    private void onMeLinearCash() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            WebActivity.startWebActivity(this, getString(R.string.text492), Constants.GET_CHONGZHI_DETAILS(), "我的");
            // Unlike the recharge button, this call is made only once the web page has been
            // opened.
            SolvovexBookApplication.getInstance().fluxSolvovex("我的钱包", "余额", "消费记录", 300,1, "", "", 0, 0,0);
        }
    }
    @Override
    protected void nightModeChange() {

    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
