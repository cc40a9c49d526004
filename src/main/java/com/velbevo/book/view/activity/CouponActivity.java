/*
 * Shows the user's coupon balance and coupon list. initView wires the back, give-coupon and
 * recharge controls, opens a loading dialog and asks the presenter for coupons, while the balance
 * itself is read from shared preferences. The presenter answers through setCouponSuccess,
 * setOnError or setOnCodeError. Each of these closes the dialog and switches between the list and
 * the empty-state layout. The presenter is built with preTitle, so it carries a value only if
 * getExtrasData has run before initPresenter.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CouponPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.me.CouponAdapter;
import com.velbevo.book.view.iview.ICouponView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends SolvovexBaseActivity<ICouponView, CouponPresenter> implements ICouponView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_dqye)
    TextView tvDqye;
    @BindView(R.id.rl_recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_vipnumber)
    TextView tv_vipnumber;
    @BindView(R.id.btn_give_coupon)
    Button btn_give_coupon;

    @BindView(R.id.noData_Ly)
    LinearLayout noData_Ly;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Holds the last list given to setCouponSuccess, which may be null or empty; the two error
     * callbacks read it to decide whether to show the empty state.
     */
    List<CouponBean> couponBeanList;
    CouponAdapter couponAdapter;
    /**
     * The adapter keeps this one list instance, which is cleared and refilled on each non-empty
     * result instead of being replaced.
     */
    List<CouponBean> allCouponList;
    private LinearLayoutManager linearLayoutManager;
    private String preTitle;
    /**
     * Passed as the second argument to the recharge screen when the recharge link is tapped.
     */
    private int WITH_OUT_DIALOG = 9;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; preTitle
     * travels as an extra and is read back in getExtrasData.
     */
    public static void startCouponActivity(Context mContext, String preTitle) {
        try {
            Intent mIntent = new Intent(mContext, CouponActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("preTitle", preTitle);
            mContext.startActivity(mIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        preTitle = extras.getString("preTitle");
    }

    @Override
    public CouponPresenter initPresenter() {
        return new CouponPresenter(preTitle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        // The back icon logs an event and then finishes the activity.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("点券余额",
                        "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                CouponActivity.this.finish();
            }
        }));
        headerTitleTv.setText("");
        noDataImg.setImageResource(R.mipmap.me_coupon_nonoe);
        textHint.setText(getString(R.string.text10258));
        seeMore.setText(getString(R.string.text10244));

        allCouponList = new ArrayList<>();
        // Returning 300 pixels of extra layout space makes the layout manager prepare rows beyond
        // the visible area, so they are ready before they scroll into view.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created and attached only once, so running initView again keeps the same
        // adapter and its data.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this);
            mRecyclerView.setAdapter(couponAdapter);
        }

        // The dialog opened here is closed by whichever callback the presenter fires first:
        // success, error or code error.
        startLodingDialog();
        presenter.getCoupon("34");
        String unit = getString(R.string.text397);
        // The balance falls back to "0" when the preference is absent. The unit is appended last
        // so that the span below can locate it by its length.
        String cashNumber = SPUtils.getInstance().getString("A_Cash4PipRolls", "0") + unit;
        if (AppUtils.isEnglish()) {
            tv_vipnumber.setText(cashNumber);
        } else {
            // shrink the unit text after the amount
            SpannableStringBuilder spannableString = new SpannableStringBuilder(cashNumber);
            // Example: a balance of 120 with a two-character unit gives a cashNumber of length 5,
            // so characters 3 to 5 are drawn at half size.
            spannableString.setSpan(new RelativeSizeSpan(0.5F), cashNumber.length() - unit.length(), cashNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_vipnumber.setText(spannableString);
        }
        btn_give_coupon.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveCouponActivity.startGiveCouponActivity(CouponActivity.this, getString(R.string.text10240), getString(R.string.text10240));
                SolvovexBookApplication.getInstance().fluxSolvovex("点券余额",
                        "查看赠送点券", "赠送点券", 100, 1, "", "", 0, 0, 0);
            }
        }));

        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                跳转充值
                if (Constants.isGoogleChannel()) {
                    GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
                } else {
                    RechargeMainActivity_new.start(CouponActivity.this, WITH_OUT_DIALOG);
                    SolvovexBookApplication.getInstance().fluxSolvovex("点券余额",
                            "立即充值", "充值", 200, 2, "", "", 0, 0, 0);
                }
            }
        }));

        // Runs after all views are set up, so every view it reskins is already bound.
        nightModeChange();
    }

    @Override
    public void setCouponSuccess(List<CouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
        stopLodingDialog();
        // A null or empty list shows the empty-state layout and leaves the adapter holding
        // whatever it had before.
        if (couponBeanList != null && couponBeanList.size() > 0) {
            allCouponList.clear();
            allCouponList.addAll(couponBeanList);
            couponAdapter.setCouponBeanList(allCouponList, "0");
            mRecyclerView.setVisibility(View.VISIBLE);
            noData_Ly.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            noData_Ly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        // The empty state appears only if no coupons have been loaded yet, so a failed later load
        // keeps an existing list on screen.
        if (couponBeanList == null || couponBeanList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            noData_Ly.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // The base class handles the response first. The same empty-state rule as setOnError
        // follows, but no toast is shown.
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
        if (couponBeanList == null || couponBeanList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            noData_Ly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void nightModeChange() {
        // 获取当前模式
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // Each call picks the night or day resource according to nightMode and applies it to the
        // header group, the empty-state panel, the content area and the header texts.
        NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noData_Ly);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, rlContent);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, tvDqye, tv_vipnumber);
    }
}
