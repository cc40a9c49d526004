/*
 * Shows a pull-to-refresh list of medal entries fetched through MedalPresenter and redraws it
 * whenever day/night mode changes. initView starts the first load. The presenter answers with
 * getChengJiuSuccess, which builds a fresh adapter, or with one of the error callbacks. Each of
 * these ends the refresh animation. The adapter's convert decodes each entry's Base64 name and
 * value, picks an earned or unearned icon and label from the model flag, and colours the row from
 * the current nightMode. nightModeChange reloads that flag and rebinds the rows.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ChengJiuBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.MedalPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IMedalView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 勋章墙
 *
 */

public class MedalActivity extends SolvovexBaseActivity<IMedalView, MedalPresenter> implements IMedalView {

    /**
     * These fields are filled by MedalActivity_ViewBinding from the activity_medal layout and are
     * null after unbind.
     */
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_left_tv_top)
    ImageView headerLeftTvTop;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    /**
     * Stays null until the first successful load. Each later success replaces it with a new
     * adapter.
     */
    BaseQuickAdapter<ChengJiuBean, BaseViewHolder> expAdapter;

    @BindView(R.id.nestedScrollView)
    ListenterScrollView scrollView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Prefix for the page-view title sent in initView. It comes from the "preTitle" extra.
     */
    private String preTitle;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. Any exception from
     * building or launching the intent is printed and dropped, so the caller gets no signal when
     * the launch fails.
     */
    public static void start(Context mContext, String preTitle) {
        try {
            Intent intent = new Intent(mContext, MedalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // getString returns null when the extra is absent. The title in initView then becomes
        // "null/勋章墙".
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public MedalPresenter initPresenter() {
        return new MedalPresenter();
    }

    /**
     * Always passes an empty string and 0 for the presenter's last two arguments. Any exception is
     * printed and ignored.
     */
    private void setFluxSolvovex(String ref_title, String type, String product_name) {
        try {
            presenter.fluxSolvovex(ref_title, type, product_name, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_medal;
    }

    @Override
    public void initView() {
        // For example, a preTitle of "我的" sends the title "我的/勋章墙" with empty type and product
        // name.
        setFluxSolvovex(preTitle + "/勋章墙", "", "");

        // Only pull-to-refresh is enabled, because the whole list arrives in one response with no
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        // Asks the manager to lay out 300 extra pixels beyond the visible area, so rows just off
        // screen are bound ahead of scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling, so the RecyclerView does not pass nested scroll events to
        // its parents.
        mRecyclerView.setNestedScrollingEnabled(false);

        // First load. The result arrives in getChengJiuSuccess, or setOnError or setOnCodeError on
        // failure.
        presenter.getChengJiu();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the refresh is ended here at once, because no request is sent and
                // so no callback would stop it.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                } else {
                    presenter.getChengJiu();
                }
            }
        });
        // Both back buttons (the header one and the one in linearTop) send the same event before
        // closing the screen.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的勋章", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        headerLeftTvTop.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的勋章", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        // On each scroll, the y offset and relativeTitle go to UIUtils.getLocalVisibleRect.
        // linearTop is hidden when that returns true and shown otherwise. Errors are printed and
        // skipped.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                try {

                    boolean visible = UIUtils.getLocalVisibleRect(mContext, relativeTitle, y);

                    if (visible) {
                        gone(linearTop);
                    } else {
                        visible(linearTop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置日夜间 Drawable 资源
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, new TextView[]{null});
    }

    /**
     * Stops the refresh animation, then installs a new adapter over data. A pull-to-refresh
     * therefore rebuilds the whole list instead of updating rows in place.
     */
    @Override
    public void getChengJiuSuccess(List<ChengJiuBean> data) {
        smartRefreshLayout.finishRefresh();
        expAdapter = new BaseQuickAdapter<ChengJiuBean, BaseViewHolder>(R.layout.item_chengjiu_layout, data) {

            @Override
            protected void convert(BaseViewHolder holder, ChengJiuBean imtBean) {
                LinearLayout ll_medal_item_bg = (LinearLayout) holder.getView(R.id.ll_medal_item_bg);
                ImageView imtm_medal_img_1 = (ImageView) holder.getView(R.id.imtm_medal_img_1);
                ImageView imtm_medal_img_2 = (ImageView) holder.getView(R.id.imtm_medal_img_2);
                TextView imtm_medal_tv_1 = (TextView) holder.getView(R.id.imtm_medal_tv_1);
                TextView imtm_medal_tv_2 = (TextView) holder.getView(R.id.imtm_medal_tv_2);
                TextView imtm_medal_tv_3 = (TextView) holder.getView(R.id.imtm_medal_tv_3);
                // The image address is Constants.getImageUrl() with the entry's url appended
                // directly, with no separator added.
                GlideUtil.loadCacheImage(Constants.getImageUrl() + imtBean.getUrl(), imtm_medal_img_1);

                // The name and value fields are stored Base64-encoded in ChengJiuBean and are
                // decoded for display.
                imtm_medal_tv_1.setText(Base64Utils.getFromBASE64(imtBean.getName()));
                imtm_medal_tv_2.setText(Base64Utils.getFromBASE64(imtBean.getValue()));

                // Only model 1 shows the "on" icon and text1720. Every other value, including 0,
                // shows the "un" icon and text1916.
                if (imtBean.getModel() == 1) {
                    imtm_medal_img_2.setBackgroundResource(R.mipmap.xunzhang_on);
                    imtm_medal_tv_3.setText(getString(R.string.text1720));
                } else {
                    imtm_medal_img_2.setBackgroundResource(R.mipmap.xunzhang_un);
                    imtm_medal_tv_3.setText(getString(R.string.text1916));
                }
                // 设置日夜间 Drawable 资源
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.medal_item_bg, R.mipmap.medal_item_bg_ah, ll_medal_item_bg);
                // Colours are chosen from nightMode at bind time, so rows only change colour when
                // they are bound again (see nightModeChange).
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333330, R.color.night_coloe_1, imtm_medal_tv_1);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_999999, imtm_medal_tv_3, imtm_medal_tv_2);
            }
        };
        mRecyclerView.setAdapter(expAdapter);
    }

    @Override
    public void setOnError(int code, String message) {
        // Ends the refresh first, so a failed request does not leave the spinner running, then
        // lets the base class report the error.
        smartRefreshLayout.finishRefresh();
        super.setOnError(code, message);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // Same for responses that arrive with a failing code.
        smartRefreshLayout.finishRefresh();
        super.setOnCodeError(response);
    }

    @Override
    protected void nightModeChange() {
        // Reads the mode from ReadSettingManager again before restyling, so nightMode is current
        // when the rows are rebound.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.medal_cjxz, R.mipmap.medal_cjxz_ah, stateBar);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, new TextView[]{null});
        // The scroll area and the floating linearTop bar get the same background colour for each
        // mode.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_fa8720, R.color.color_0e0e0e, scrollView, linearTop);
        // The adapter exists only after a successful load. notifyDataSetChanged reruns convert,
        // which restyles each row with the new nightMode.
        if (expAdapter != null)
            expAdapter.notifyDataSetChanged();
    }

}
