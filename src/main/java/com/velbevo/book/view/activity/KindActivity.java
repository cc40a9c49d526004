/*
 * Shows a category list loaded through KindPresenter, with pull-to-refresh and an empty or offline
 * placeholder. A static helper starts it with url, text, infoType and preTitle extras.
 * getExtrasData reads them over the field defaults before initView hands the url and a composed
 * title to the presenter and requests the first load. The presenter answers through the IKindView
 * callbacks: setKindData fills or updates one adapter, while setOnError and setOnCodeError stop
 * the loading dialog and refresh spinner. dealWeithNoData switches between the list and the
 * placeholder, whose button starts a new refresh. nightModeChange recolours the header,
 * background, placeholder and adapter.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.KindPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.KindActivityAdapter;
import com.velbevo.book.view.iview.IKindView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class KindActivity extends SolvovexBaseActivity<IKindView, KindPresenter> implements IKindView {

    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_type1)
    RecyclerView rl_type1;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    KindActivityAdapter kindActivityAdapter;
    /**
     * Wraps all extras in one Intent; any exception while starting is only logged, so callers get
     * no failure signal.
     */
    public static void startKindActivity(Context context, String url, String text, int infoType, String preTitle) {
        try {
            Intent groupDetails = new Intent(context, KindActivity.class);
            // Needed because the given context may not be an Activity, and starting an activity
            // from a non-Activity context needs a new-task flag.
            groupDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            groupDetails.putExtra("url", url);
            groupDetails.putExtra("text", text);
            groupDetails.putExtra("infoType", infoType);
            groupDetails.putExtra("preTitle", preTitle);
            context.startActivity(groupDetails);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    /**
     * Defaults that stay in force when the matching extras are absent; text comes from the
     * app-wide context when the instance is created.
     */
    private String url = "xml/GetType_20230823.htm";
    private String text = AppUtils.getContext().getString(R.string.assortment_page);
    private int infoType = 0;
    private String preTitle;
    @Override
    public int getLayoutID() {
        return R.layout.activity_group;
    }

    @Override
    public KindPresenter initPresenter() {
        return new KindPresenter("");
    }

    /**
     * url and text keep their defaults when missing, infoType falls back to 0, and preTitle
     * becomes null.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        url = extras.getString("url", url);
        text = extras.getString("text", text);
        infoType = extras.getInt("infoType");
        preTitle = extras.getString("preTitle");
    }

    @Override
    public void initView() {
        // The loading dialog opened here is closed by whichever callback the first request ends
        // in.
        startLodingDialog();
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("分类", "返回", "关闭",100,1,"","",0,0,0);
                finish();
            }
        }));

        if (presenter != null) {
            // Builds the presenter title: a null or empty preTitle gives "分类", while "Home" gives
            // "Home/分类".
            if(TextUtils.isEmpty(preTitle)) {
                presenter.setTitle("分类");
            }else {
                presenter.setTitle(preTitle+"/分类");
            }
        }
        presenter.setUrl(url);
        // The first load passes 0 and pull-to-refresh passes 1, so the presenter can tell them
        // apart.
        presenter.getType(0,false);
        headerTitleTv.setText(text);
        // Load-more is disabled, so the only gesture left is pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, finishRefresh is called at once so the spinner does not hang
                // waiting on a request never sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                } else {
                    presenter.getType(1,false);
                    SolvovexBookApplication.getInstance().fluxSolvovex("分类","刷新","刷新",100100,1,"","",0,0,0);
                }
            }
        });

        rl_type1.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
    }

    /**
     * Any delivered result shows the list, whatever its contents, since true here hides the
     * placeholder.
     */
    @Override
    public void setKindData(KindBean kindBean) {
        stopLodingDialog();
        dealWeithNoData(true);
        // The adapter is built on the first result and then only updated, so the RecyclerView
        // keeps one adapter for its lifetime.
        if (kindActivityAdapter==null) {
            kindActivityAdapter = new KindActivityAdapter(AppUtils.getContext(), false,"分类",200,kindBean);
            rl_type1.setAdapter(kindActivityAdapter);
        } else {
            kindActivityAdapter.setKindBeanList(kindBean);
        }
        refreshLayout.finishRefresh();
    }

    /**
     * On failure the placeholder is shown; dealWeithNoData then picks the offline or empty message
     * by checking the network again.
     */
    @Override
    public void setOnError(int type, String errorMsg) {
        stopLodingDialog();
        ToastUtils.showShort(errorMsg);
        refreshLayout.finishRefresh();
        dealWeithNoData(false);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    /**
     * true shows the scroll view and hides the placeholder; false does the reverse, with the icon
     * and hint chosen by current connectivity.
     */
    public void dealWeithNoData(boolean isListNull) {
        if (isListNull) {//有数据的情况
            noDataLy.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络故障
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            } else {//无数据
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            }
        }
        // Runs on every call, replacing the earlier listener, so one click handler is active at a
        // time.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    // A 10 ms rebound keeps the programmatic pull short; autoRefresh then fires
                    // the same onRefresh listener as a manual pull.
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));
    }

    /**
     * The adapter is destroyed before super.onDestroy, and any exception it throws is caught so
     * the activity still finishes tearing down.
     */
    @Override
    protected void onDestroy() {
        try {
            if (kindActivityAdapter != null) {
                kindActivityAdapter.destory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

       //夜间模式切换
    @Override
    protected void nightModeChange() {
        // Reads the current setting again rather than trusting the cached field, then applies it
        // to the header, page background, placeholder and adapter.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (kindActivityAdapter!=null)
            kindActivityAdapter.setNightMode();
    }
}
