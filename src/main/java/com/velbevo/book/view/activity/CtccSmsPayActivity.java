/*
 * Shows the SMS recharge options in a three-column grid and builds the payment request for a
 * chosen option. initView wires the back icon and title, sets up the grid and asks the presenter
 * for the options, which come back through setCtccPayInfoBean. Each cell shows the pay number and
 * that number times 60, and a tap makes it the single highlighted option. setMessageToFlaooServer
 * fills a PayPartnerDto from the saved ad channel, the user name, the device IMEI, fixed partner
 * and channel ids and the option's pay number, then hands it to the presenter's getPayCount.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.CtccPayInfoBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.presenter.CtccSmsPayPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ICtccSmsPayView;

import java.util.List;

public class CtccSmsPayActivity extends SolvovexBaseActivity<ICtccSmsPayView, CtccSmsPayPresenter> implements ICtccSmsPayView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.rl_cctc_sms)
    RecyclerView mRecyclerView;
    /**
     * Built anew in setCtccPayInfoBean each time the presenter delivers a list, and null until
     * then.
     */
    BaseQuickAdapter<CtccPayInfoBean, BaseViewHolder> mAdapter;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtccSmsPayActivity.this.finish();
            }
        }));
        header_title_tv.setText(getResources().getString(R.string.sms_recharge));
        // Three columns per row, so the options fill the grid left to right in rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The request is made last, so the grid already has its layout manager when the options
        // arrive in setCtccPayInfoBean.
        presenter.getDianXinInfo();
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_ctcc_sms_pay;
    }

    @Override
    public CtccSmsPayPresenter initPresenter() {
        return new CtccSmsPayPresenter();
    }

    @Override
    public void setOnError(int code, String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
    }

    @Override
    public void setCtccPayInfoBean(List<CtccPayInfoBean> ctccPayInfoBeanList) {
        // The adapter keeps the list it is given, and the click handler below flips selection
        // flags on beans in that same list, so selection state lives in the beans themselves.
        mAdapter = new BaseQuickAdapter<CtccPayInfoBean, BaseViewHolder>(R.layout.item_recharge_ctcc_cmcc, ctccPayInfoBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, final CtccPayInfoBean model) {
                TextView tv_up_word = helper.getView(R.id.tv_up_word);
                TextView tv_up_vip_number = helper.getView(R.id.tv_up_vip_number);
                LinearLayout ll_viewPager = helper.getView(R.id.ll_viewPager);
                String upNum = model.getPaynum();
                // The second line is the pay number times 60 followed by the text397 string; for a
                // pay number of "5" it shows 300 and then that suffix.
                int amount_xiaoYuan = StringUtils.string2int(upNum) * 60;
                String ziduanVip = amount_xiaoYuan + AppUtils.getContext().getString(R.string.text397);
                // The first line is the raw pay number followed by the text1820 string.
                tv_up_word.setText(upNum + getString(R.string.text1820));
                if (!TextUtils.isEmpty(ziduanVip)) {
                    tv_up_vip_number.setText(ziduanVip);
                    tv_up_vip_number.setVisibility(View.VISIBLE);
                } else {
                    tv_up_vip_number.setVisibility(View.GONE);
                }
                // A selected cell gets the highlighted background with white text, and any other
                // cell gets the plain background with dark text, so rebinding after a tap moves
                // the highlight.
                if (model.isSelect()) {
                    ll_viewPager.setBackground(getResources().getDrawable(R.drawable.shape_ff5151_text));
                    tv_up_word.setTextColor(getResources().getColor(R.color.white));
                    tv_up_vip_number.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ll_viewPager.setBackground(getResources().getDrawable(R.drawable.shape_f6f6f6_text));
                    tv_up_word.setTextColor(getResources().getColor(R.color.color_444444));
                    tv_up_vip_number.setTextColor(getResources().getColor(R.color.color_444444));
                }
                ll_viewPager.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches leave the tapped bean selected. When it was not selected
                        // yet, every bean in the list is cleared first, so a newly tapped option
                        // becomes the only selected one.
                        if (model.isSelect()) {
                            model.setSelect(true);
                        } else {
                            for (CtccPayInfoBean bean : ctccPayInfoBeanList) {
                                bean.setSelect(false);
                            }
                            model.setSelect(true);
                        }
                        showMikDialog(model);
                        // Rebinds every cell so the previously highlighted one is redrawn as
                        // unselected.
                        notifyDataSetChanged();
                    }
                }));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showMikDialog(CtccPayInfoBean model) {

    }

    /**
     * 短信充值
     */
    private void setMessageToFlaooServer(CtccPayInfoBean payInfoBean, String aptrid) {
        // Ad channel id from shared preferences, or 0 when none was saved.
        int AD_ChannelID = SPUtils.getInstance().getInt("AD_ChannelID", 0);

        PayPartnerDto dto = new PayPartnerDto();
        dto.setUserid(UserInfoWrapper.getInstance().getUserName());
        dto.setAptrid(aptrid);
        dto.setAd_ChannelID(AD_ChannelID);
        // Partner id 2 and channel id 12 are fixed for this payment path; only the user, channel,
        // aptrid, amount and IMEI vary.
        dto.setPartnerID(2);
        dto.setChannelID(12);
        dto.setMoney(payInfoBean.getPaynum() + "");
        dto.setIMEI(AppUtils.getIMEI());
        // The filled DTO is handed to the presenter as one request.
        presenter.getPayCount(dto);
    }
}
