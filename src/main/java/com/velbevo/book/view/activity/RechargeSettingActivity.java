/*
 * Shows and changes whether the user has an Alipay agreement, talking to RechargeSettingPresenter
 * through the IRechargeSettingView callbacks. initView opens a loading dialog and requests the
 * status through selectAliPayAuto. The presenter answers through alipayUserAgreement, which stores
 * the signed flag and agreement number and repaints the switch. Tapping the switch asks to sign
 * (type 1) when unsigned, or, after a confirm dialog, to unsign (type 2) with the stored agreement
 * number; the query button sends type 4. setAliPaySign receives these answers and either starts
 * Alipay's OpenAuthTask or parses a JSON reply, updating aliPayIsAuto and alipay_agreement_no,
 * while pull-to-refresh repeats the status load.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.OpenAuthTask;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.RechargeSettingPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IRechargeSettingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeSettingActivity extends SolvovexBaseActivity<IRechargeSettingView, RechargeSettingPresenter> implements IRechargeSettingView {

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.tv_chbox)
    TextView tvChbox;
    @BindView(R.id.tv_alipay_stat)
    TextView tvAlipayStat;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    /**
     * The OpenAuthTask callback reads the activity through this reference and does nothing once
     * the reference has been cleared.
     */
    final WeakReference<RechargeSettingActivity> ctxRef = new WeakReference<>(RechargeSettingActivity.this);

    @Override
    public RechargeSettingPresenter initPresenter() {
        return new RechargeSettingPresenter();
    }

    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text1473));
        // Starts the status load before the listeners are attached. The answer comes back through
        // alipayUserAgreement, which closes the dialog that initDate opens.
        initDate();
        initListener();
        refreshLayout.setEnableLoadMore(false);
        // nightMode comes from the base class. The title bar is styled with its value when the
        // page is created, and nightModeChange styles it again whenever the mode switches.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,null, headerLeftTv,headerTitleTv,headerRightTv);
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    private void initDate() {
        // The dialog opened here is closed by stopLodingDialog in alipayUserAgreement or
        // setAliPaySign.
        startLodingDialog();
        presenter.selectAliPayAuto();//获取支付宝免密支付签约状态
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_setting;
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自动续费免密说明
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1622),
                        Constants.getMianMiXieYi(), false, "支付设置");
            }
        }));

        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, both the refresh and load-more indicators are finished so the pull
                // gesture does not keep spinning. Only an online refresh calls the presenter, and
                // its answer ends the refresh in alipayUserAgreement.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.selectAliPayAuto();//刷新获取支付宝免密支付签约状态
            }
        });


        tvChbox.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The stored flag decides the action: when signed, the tap opens the unsign
                // confirmation; when unsigned, it sends a sign request straight away.
                if (aliPayIsAuto) {
                    new BaseDialog.Builder<>(RechargeSettingActivity.this)
                            .setContentView(R.layout.xpop_text_dialog)
                            .setAnimStyle(0)
                            .setText(R.id.xpop_tv_text, getString(R.string.text1961))
                            .setText(R.id.xpop_tv_msg, getString(R.string.text1962))
                            .setText(R.id.xpop_tv_confirm, getString(R.string.text1963))
                            .setText(R.id.xpop_tv_cancel, getString(R.string.text1964))
                            .setImageDrawable(R.id.xpop_img, R.mipmap.zhifu_suo)
                            .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();

                                    // The network is checked again because the connection may drop
                                    // while the dialog is open.
                                    if (!NetworkUtil.isConnect(mContext)) {
                                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                                        return;
                                    }


                                    startLodingDialog();

                                    // Sends the stored agreement number. setAliPaySign handles the
                                    // reply and turns the switch off if the unsign succeeds.
                                    presenter.getAliPaySign("", "", 2, alipay_agreement_no);//解签约

                                    // The report call is wrapped so that a failure there is only
                                    // printed; the unsign request above has already been sent by
                                    // then.
                                    try {
                                        presenter.fluxSolvovex("支付设置/支付宝免密支付", "2", "", "", 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setOnClickListener(R.id.xpop_tv_cancel, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                            .show();

                } else {
                    // Sends the user name from the application. The reply carries the sign
                    // parameters that setAliPaySign hands to OpenAuthTask.
                    presenter.getAliPaySign(SolvovexBookApplication.getInstance().getUsername(""), "", 1, "");//获取签约参数
                }

            }
        }));


        // Queries with the stored agreement number. That number is an empty string whenever the
        // switch was last set to unsigned, because setViewColor(false) clears it.
        btnSearch.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询用户是否签约
                presenter.getAliPaySign("", "", 4, alipay_agreement_no);
            }
        }));
    }

    //true 已签约  false 已解约
    private boolean aliPayIsAuto;
    /**
     * Agreement number from the last status load, sign or query. The unsign and query requests
     * send it, and setViewColor(false) resets it to an empty string.
     */
    private String alipay_agreement_no;

    @Override
    public void alipayUserAgreement(boolean isOpen, String alipay_agreement_no) {
        //true 已签约  false 已解约
        this.aliPayIsAuto = isOpen;
        // The number is stored before setViewColor runs. So when isOpen is false, the number just
        // stored is replaced by an empty string.
        this.alipay_agreement_no = alipay_agreement_no;
        // Ends a pull-to-refresh if one is in progress; this also runs after the initial load,
        // when no refresh is active.
        refreshLayout.finishRefresh();
        stopLodingDialog();
        setViewColor(isOpen);
    }

    /**
     * 设置支付开关颜色
     *
     * @param aliPayIsAuto
     */
    public void setViewColor(boolean aliPayIsAuto) {
        // Stores the flag as well, so the switch image, the status text and aliPayIsAuto stay in
        // step whichever method does the repaint.
        this.aliPayIsAuto = aliPayIsAuto;
        if (aliPayIsAuto) {
            tvAlipayStat.setText(getString(R.string.text1625));
            tvChbox.setBackgroundResource(R.mipmap.checkon_lan);
        } else {
            tvAlipayStat.setText(getString(R.string.text1624));
            alipay_agreement_no = "";
            tvChbox.setBackgroundResource(R.mipmap.checkoff_lan);
        }
    }


    /**
     * 签约，解约
     * type
     * 1 签约
     * 2 解约
     * 4 查询
     */
    @Override
    public void setAliPaySign(String signStr, int type) {
        stopLodingDialog();

        // Every type first passes signStr through Base64Utils.getFromBASE64. Type 1 uses the
        // result as sign_params, while types 2 and 4 parse it as JSON; any other type only closes
        // the dialog.
        String decrypt = Base64Utils.getFromBASE64(signStr);

        if (type == 1) {//签约
            OpenAuthTask task = new OpenAuthTask(this);
            Map<String, String> map = new HashMap<>();
            map.put("sign_params", decrypt);
            // Starts Alipay's authorization for the Deduct business type with the decoded sign
            // parameters. The outcome comes back in onResult.
            task.execute("SolvovexBook 4.0",
                    OpenAuthTask.BizType.Deduct,
                    map,
                    new OpenAuthTask.Callback() {
                        @Override
                        public void onResult(int result, String memo, Bundle args) {

                            Context context = ctxRef.get();
                            if (context != null) {

                                // Only result 9000 with memo OK goes on to read the response from
                                // the bundle; anything else shows text1966.
                                if (result == 9000 && "OK".equals(memo)) {
                                    String string1 = args.getString("alipay_user_agreement_page_sign_response");
                                    JSONObject jsonObject1 = null;
                                    try {
                                        // A missing response string or a missing key throws into
                                        // the catch below, which only prints. In that case the
                                        // switch stays as it was and no message is shown.
                                        jsonObject1 = new JSONObject(string1);
                                        String code = jsonObject1.getString("code");

                                        // When code is 10000, the new agreement number is stored
                                        // and the switch turns on. Other codes show sub_msg, or
                                        // text1965 if sub_msg is empty.
                                        if ("10000".equals(code)) {//签约成功
                                            alipay_agreement_no = jsonObject1.getString("agreement_no");
                                            setViewColor(true);
                                        } else {
                                            String subMsg = jsonObject1.getString("sub_msg");
                                            subMsg = TextUtils.isEmpty(subMsg) ? getString(R.string.text1965) : subMsg;
                                            ToastUtils.showShort(subMsg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    ToastUtils.showShort(getString(R.string.text1966));
                                }
                            }

                        }
                    }, true);
        } else if (type == 2) {//解约
            // 获得解除代扣服务的码
            if (StringUtils.isJSONValid(decrypt)) {
                JSONObject jsonObject1 = null;
                JSONObject jsonObject = null;
                // code starts as "0", so a parse failure before code is read counts as a failure.
                // Because code is assigned before sub_msg is read, a reply with code 10000 but no
                // sub_msg still succeeds: getString throws after code is set, and the catch leaves
                // code at 10000.
                String code = "0";
                String subMsg = "";
                try {
                    jsonObject = new JSONObject(decrypt);
                    jsonObject1 = jsonObject.getJSONObject("alipay_user_agreement_unsign_response");//解约码
                    code = jsonObject1.getString("code");
                    subMsg = jsonObject1.getString("sub_msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("10000".equals(code)) {//解约成功
                    ToastUtils.showShort(getString(R.string.text1967));
                    setViewColor(false);
                } else {
                    // An empty sub_msg falls back to text1968, the same text shown when the
                    // payload is not valid JSON.
                    subMsg = TextUtils.isEmpty(subMsg) ? getString(R.string.text1968) : subMsg;
                    ToastUtils.showShort(subMsg);
                    LogUtils.e("解约失败 ： " + decrypt);
                }
            } else {
                ToastUtils.showShort(getString(R.string.text1968));
                LogUtils.e("解约失败 ： " + decrypt);
            }

        } else if (type == 4) {
            //查询
            if (StringUtils.isJSONValid(decrypt)) {
                JSONObject jsonObject1 = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(decrypt);
                    jsonObject1 = jsonObject.getJSONObject("alipay_user_agreement_query_response");
                    String code = jsonObject1.getString("code");
                    // A successful query only updates the agreement number; aliPayIsAuto and the
                    // switch keep their current state.
                    if ("10000".equals(code)) {
                        ToastUtils.showShort("10000 = SUCCESS");
                        alipay_agreement_no = jsonObject1.getString("agreement_no");
                    } else {
                        ToastUtils.showShort("code = " + code + " , subMsg = " + jsonObject1.getString("sub_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A payload that is not valid JSON shows text1969 and leaves all state unchanged.
                ToastUtils.showShort(getString(R.string.text1969));
            }
        }
    }

    @Override
    protected void nightModeChange() {
        // Reads the current mode before restyling, so the root background switches between white
        // and color_1c1c1c and the title bar follows the same mode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

}
