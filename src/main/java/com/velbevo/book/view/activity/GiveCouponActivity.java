/*
 * Shows the user's coupon list in a RecyclerView and sends taps on the list or the recharge button
 * on to the recharge screen. startGiveCouponActivity puts the title and preTitle extras into the
 * intent, getExtrasData reads them back, initPresenter hands preTitle to CouponPresenter, and
 * initView wires up the header, list, adapter and buttons. Coupons are loaded in onResume for
 * logged-in users and again in onActivityResult after the recharge screen returns. The presenter
 * answers through setCouponSuccess, setOnError or setOnCodeError, each of which closes the loading
 * dialog and switches between the list and the no-data layout.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.CouponPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.me.CouponAdapter;
import com.velbevo.book.view.iview.ICouponView;

import java.util.ArrayList;
import java.util.List;

public class GiveCouponActivity extends SolvovexBaseActivity<ICouponView, CouponPresenter> implements ICouponView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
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
    /**
     * Header text, read from the "title" extra and shown by initView.
     */
    String title;


    @Override
    public int getLayoutID() {
        return R.layout.activity_givecoupon;
    }

    @Override
    public CouponPresenter initPresenter() {
        return new CouponPresenter(preTitle);
    }

    /**
     * Starts this screen from any Context, and FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * launch it. Any exception thrown while building or starting the intent is caught and ignored.
     */
    public static void startGiveCouponActivity(Context mContext, String title, String pr) {
        try {
            Intent intent = new Intent(mContext, GiveCouponActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("preTitle", pr);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // These keys must match the ones written in startGiveCouponActivity, and a missing key
        // gives null.
        title = extras.getString("title");
        preTitle = extras.getString("preTitle");
    }

    /**
     * Source label passed on to CouponPresenter through initPresenter.
     */
    private String preTitle;
    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("赠送点券", "返回", "关闭", 100, 1, "", "",0,0,0);
                finish();
            }
        }));
        headerTitleTv.setText(title);
        noDataImg.setImageResource(R.mipmap.me_coupon_nonoe);
        textHint.setText(getString(R.string.text10245));
        seeMore.setText(getString(R.string.text10244));
        // allCouponList is created here, so setCouponSuccess depends on initView having run first.
        allCouponList = new ArrayList<>();
        //设置列表的布局：默认纵向
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created once and kept in the field, so a repeated initView reuses it.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this);
        }
        mRecyclerView.setAdapter(couponAdapter);
        // Google-channel builds open GooglePayActivity with the application context and no request
        // code, so only onResume reloads afterwards. Other builds open the recharge screen for a
        // result under WITH_OUT_DIALOG and log the tapped row as position + 1, so the first row
        // logs 1.
        couponAdapter.setmOnItemCouponClickListener(new CouponAdapter.OnItemCouponClickListener() {
            @Override
            public void onItemClick(boolean isNetify, int position) {
                if (Constants.isGoogleChannel()) {
                    GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
                } else {
                    RechargeMainActivity_new.start(GiveCouponActivity.this, WITH_OUT_DIALOG);
                    SolvovexBookApplication.getInstance().fluxSolvovex("赠送点券", "使用", "充值", 200, (position + 1), "", "",0,0,0);
                }
            }
        });
        // When offline the method returns here, so seeMore gets no listener, the login redirect is
        // skipped and the night-mode header styling is not applied in this call.
        if (!NetworkUtil.isConnect(this)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }

       initOnClick();
        // An empty user name means nobody is logged in; the login screen opens and this activity
        // is not finished.
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            //未登入點擊跳轉登入頁
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        }
        //夜间模式
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);
    }

    CouponAdapter couponAdapter;
    /**
     * Last list received from the presenter. The error callbacks check it to decide whether items
     * from an earlier successful load are still on screen.
     */
    List<CouponBean> couponBeanList;
    /**
     * Backing list handed to the adapter; each success clears and refills it rather than replacing
     * it.
     */
    List<CouponBean> allCouponList;


    private LinearLayoutManager linearLayoutManager;


    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            return;
        }
        // Nothing is requested without a login. Otherwise the loading dialog opens and stays until
        // one of the three presenter callbacks closes it, and the request argument is the string
        // "35".
        startLodingDialog();
        Integer banId = 35;
        presenter.getCoupon(banId.toString());
    }


    private void initOnClick() {
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeMainActivity_new.start(GiveCouponActivity.this, WITH_OUT_DIALOG);
                SolvovexBookApplication.getInstance().fluxSolvovex("赠送点券", "立即充值", "充值", 300, 1, "", "", 0,0,0);
            }
        }));
    }
    /**
     * Request code for the recharge screen, matched again in onActivityResult.
     */
    private int WITH_OUT_DIALOG=9;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads coupons after the recharge screen returns. Android delivers this before
        // onResume, which issues its own request when a user is logged in.
        if (requestCode == WITH_OUT_DIALOG) {
            //更新点券數量
            if (!NetworkUtil.isConnect(this)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            startLodingDialog();
            Integer banId = 35;
            presenter.getCoupon(banId.toString());
        }
    }


    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        ToastUtils.showShort(msg);
        // The error message is always shown. The no-data layout replaces the list only when no
        // earlier load produced items, so a failed refresh leaves the previous list visible.
        if (null == couponBeanList || couponBeanList.isEmpty()) {
            noData_Ly.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Same fallback as setOnError, applied after the base class has handled the response.
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
        if (null == couponBeanList || couponBeanList.isEmpty()) {
            noData_Ly.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCouponSuccess(List<CouponBean> data) {
        stopLodingDialog();
        couponBeanList = data;
        // A null or empty reply shows the no-data layout and returns without touching the adapter,
        // so rows from an earlier load stay in the adapter but hidden.
        if (null == couponBeanList || couponBeanList.size() <= 0) {
            noData_Ly.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Clearing before addAll keeps repeated loads from duplicating rows.
        allCouponList.clear();
        allCouponList.addAll(couponBeanList);
        couponAdapter.setCouponBeanList(allCouponList, "1");
        noData_Ly.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the night-mode flag and applies day or night backgrounds to the no-data card,
        // the root layout and the header.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.skin_shape_corner_solid_ffffff_5,R.drawable.shape_1c1c1c_5_5,noData_Ly);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f6f6f6,R.color.color_1c1c1c,nightLinearLayout);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);
    }

}
