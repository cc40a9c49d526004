/*
 * Runs a recharge screen where a signed-in user picks an amount from a three-column grid and a
 * payment route, then pays through Alipay, Alipay's huabei channel, WeChat Pay or a WeChat
 * mini-program. The user's choices are held in shared fields such as money, price, paymentChannel,
 * orderid, agree_no and wxXcxPay. startBuyVIP reads these fields to build the order, then
 * goToPay_WeChat or goToPay_ALi asks the presenter for a signature, and setWXliPaySign or
 * setAliPaySign passes that signature to the payment SDK. Successful payments end in
 * refreshUserInfo, which shows a success dialog or, for a guest with no phone number, a one-key
 * phone binding flow, and then reloads user data so getValidateUserInfo can animate the balance.
 * setInfoBean decides which payment-row group is shown and loads the mini-program settings, and
 * the group switch is persisted in SPUtils for the next launch.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.other.alipay.AuthResult;
import com.velbevo.book.R;
import com.velbevo.book.app.alipay.PayResult;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.TableBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.bean.WXResMsgBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.XmlUtils;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.presenter.RechargeMainNewPresenter;
import com.velbevo.book.util.OperatorUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.RechargeMainAdapter;
import com.velbevo.book.view.iview.IRechargeMainNewView;
import com.velbevo.book.widget.numanim.RiseNumberTextView;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Receives the presenter's results through the IRechargeMainNewView callbacks below, which run in
 * whatever order the network replies. Many of them start with stopLodingDialog, because a loading
 * dialog may still be showing from an earlier request.
 */
public class RechargeDialogActivity extends SolvovexBaseActivity<IRechargeMainNewView, RechargeMainNewPresenter> implements IRechargeMainNewView {
    /**
     * Promotional text shown under the Alipay option in each row set; setInfoBean fills both
     * labels and setBackgroundDrawable makes them visible only while Alipay is selected.
     */
    private TextView tvAlpay, tvAlpay1;
    private TextView tvUserPayment;
    /**
     * Areas that close the screen when tapped; initListener gives all three the same finish
     * handler.
     */
    private View view1, view2, view3;
    /**
     * Balance label; getValidateUserInfo animates it from the old cash value to the new one over
     * the 3000 ms set in initView.
     */
    private RiseNumberTextView tvCast;
    private RecyclerView mRecyclerView;

    private Button btnRecharge;/*立即充值*/
    /**
     * linearZhifu1 and linearZhifu2 are two alternative containers of payment rows, and exactly
     * one is visible at a time: linearZhifu2 when the mini-program flag wxXcxPay is 2,
     * linearZhifu1 otherwise.
     */
    private LinearLayout moreRecharge, llAlipayPay1, llHuabeiPay1, llWebchatPay1, linearZhifu1, linearZhifu2;

    /**
     * Rows without a suffix and the rows suffixed 1 or 2 are separate sets; setBackgroundDrawable
     * styles every set on each call, so the highlighted choice matches whichever container is
     * visible.
     */
    private LinearLayout llAlipayPay, llHuabeiPay, llWebchatPay;
    private LinearLayout llWebchatPay2;
    /**
     * Checkmark icons, one per payment row; setBackgroundDrawable makes the chosen channel's marks
     * visible and hides the rest.
     */
    private ImageView imfGouZfb, imfGouHb, imfGouWx;
    private ImageView imfGouZfb1, imfGouHb1, imfGouWx1, imfGouWx2;

    /**
     * Row and checkbox for password-free Alipay signing; the checkbox state decides in goToPay_ALi
     * whether to sign, pay under an existing agreement, or make a single payment.
     */
    private LinearLayout linearUserPayment;
    private CheckBox chboxUserPayment;
    /**
     * Passed to the error dialog helper in setOnCodeError from the second error onward.
     */
    private final int WITH_OUT_DIALOG = 9;

    /**
     * Opens this screen with a scene-transition bundle and a SLIDE_BOTTOM extra; any exception
     * thrown while starting it is printed and swallowed, so a failed launch leaves the caller
     * unchanged.
     */
    public static void startActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, RechargeDialogActivity.class);
            intent.putExtra("EXTRA_TRANSITION", "SLIDE_BOTTOM");
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from RechargeMoreActivity (started with rmaRequestCode) are handled;
        // "other" is not a payment tag, so refreshUserInfo skips the success dialog and reloads
        // user data directly, provided a username is still stored.
        if (rmaRequestCode == requestCode) {
            if (!TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                refreshUserInfo("other");
            }
        }
    }

    /**
     * No extras are read; the payment channel is restored from SPUtils in initView instead.
     */
    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public RechargeMainNewPresenter initPresenter() {
        return new RechargeMainNewPresenter();
    }

    @Override
    protected void nightModeChange() {
    }

    /**
     * Binds every view, then either leaves for login or sets up the grid, data, presenter
     * requests, the visible payment group and the selected channel, in that order.
     */
    @Override
    public void initView() {
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        tvCast = findViewById(R.id.tv_cast);
        mRecyclerView = findViewById(R.id.rl_recylerview);
        moreRecharge = findViewById(R.id.more_recharge);
        linearZhifu1 = findViewById(R.id.linear_zhifu_1);
        llAlipayPay = findViewById(R.id.ll_alipay_pay);
        imfGouZfb = findViewById(R.id.imf_gou_zfb);
        tvAlpay = findViewById(R.id.tv_alpay);
        llHuabeiPay = findViewById(R.id.ll_huabei_pay);
        imfGouHb = findViewById(R.id.imf_gou_hb);
        llWebchatPay = findViewById(R.id.ll_webchat_pay);
        imfGouWx = findViewById(R.id.imf_gou_wx);
        linearZhifu2 = findViewById(R.id.linear_zhifu_2);
        llAlipayPay1 = findViewById(R.id.ll_alipay_pay_1);
        imfGouZfb1 = findViewById(R.id.imf_gou_zfb_1);
        tvAlpay1 = findViewById(R.id.tv_alpay_1);
        llHuabeiPay1 = findViewById(R.id.ll_huabei_pay_1);
        imfGouHb1 = findViewById(R.id.imf_gou_hb_1);
        llWebchatPay1 = findViewById(R.id.ll_webchat_pay_1);
        imfGouWx1 = findViewById(R.id.imf_gou_wx_1);
        llWebchatPay2 = findViewById(R.id.ll_webchat_pay_2);
        imfGouWx2 = findViewById(R.id.imf_gou_wx_2);
        linearUserPayment = findViewById(R.id.linear_user_payment);
        chboxUserPayment = findViewById(R.id.chbox_user_payment);
        tvUserPayment = findViewById(R.id.tv_user_payment);
        btnRecharge = findViewById(R.id.btn_recharge);

        // With no stored user bean the screen shows 0, opens LoginActivity with intentCode 306 and
        // finishes; the early return skips the adapter and listener setup, so no later code here
        // may assume they exist on that path.
        userBean = UserInfoWrapper.getInstance().getSpUserBean();
        if (userBean != null) {
            tvCast.setText(userBean.getCash());
            refreshUserInfo("initView");
        } else {
            tvCast.setText("0");
            Intent intent = new Intent(RechargeDialogActivity.this, LoginActivity.class);
            intent.putExtra("intentCode", 306);
            startActivity(intent);
            finish();
            return;
        }
        // Sets the length of the balance animation that getValidateUserInfo starts when the cash
        // value changes.
        tvCast.setDuration(3000);
        tvCast.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
            }
        });

        // Three columns and no vertical scrolling, so the grid lays out every amount at once
        // inside the enclosing layout.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is created before the presenter requests go out, because setInfoBean with
        // tag 8 calls rechargeMainAdapter without a null check.
        initData();
        presenter.getAdContents(208, 0);/*获取广告内容*/
        presenter.getInfoPage2(13);/*获取微信小程序 type = 13*/

        // Restores the mini-program flag saved by setInfoBean, so the correct payment group shows
        // before the type-13 info request returns; 2 selects linearZhifu2 and any other value
        // selects linearZhifu1.
        wxXcxPay = SPUtils.getInstance().getInt("wxXcxPay_t_13", 0);
        if (wxXcxPay == 2) {
            visible(linearZhifu2);
            gone(linearZhifu1);
        } else {
            visible(linearZhifu1);
            gone(linearZhifu2);
        }

        // Restores the last channel that was used to pay, which the recharge button saves; AliPay
        // is the default on first use.
        paymentChannel = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
        setBackgroundDrawable(paymentChannel);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the Alipay agreement state on every resume, so the checkbox and agreement row
        // reflect signing done outside this screen.
        presenter.queryUserPayment();
    }

    /**
     * Refills and returns the single shared list object rather than a new one, so a list returned
     * earlier is overwritten by the next call. Tag 1 gives the short grid of eight amounts plus an
     * expand entry; any other tag gives the full grid.
     */
    public List<TableBean> getItemDatas(int tag) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        if (tag == 1) {
            list.add(new TableBean(getString(R.string.text190), "", false));
            list.add(new TableBean(getString(R.string.text191), getString(R.string.text191_1), false));
            list.add(new TableBean(getString(R.string.text192), getString(R.string.text192_1), false));
            list.add(new TableBean(getString(R.string.text193), getString(R.string.text193_1), false));
            list.add(new TableBean(getString(R.string.text194), getString(R.string.text194_1), false));
            list.add(new TableBean(getString(R.string.text195), getString(R.string.text195_1), false));
            list.add(new TableBean(getString(R.string.text196), getString(R.string.text196_1), false));
            list.add(new TableBean(getString(R.string.text197), getString(R.string.text197_1), false));
            list.add(new TableBean(getString(R.string.text2101), "点击展开", false));
        } else {
            // Two extra leading amounts are added only when the stored vipclass.json value is
            // exactly "0" or "1"; any other value, including the empty default, leaves them out.
            if ("0".equals(SPUtils.getInstance().getString("vipclass.json", "")) || "1".equals(SPUtils.getInstance().getString("vipclass.json", ""))) {
                list.add(new TableBean(getString(R.string.al_pay_10), "", false));
                list.add(new TableBean(getString(R.string.al_pay_20), "", false));
            }
            list.add(new TableBean(getString(R.string.text190), "", false));
            list.add(new TableBean(getString(R.string.text191), getString(R.string.text191_1), false));
            list.add(new TableBean(getString(R.string.text192), getString(R.string.text192_1), false));
            list.add(new TableBean(getString(R.string.text193), getString(R.string.text193_1), false));
            list.add(new TableBean(getString(R.string.text194), getString(R.string.text194_1), false));
            list.add(new TableBean(getString(R.string.text195), getString(R.string.text195_1), false));
            list.add(new TableBean(getString(R.string.text196), getString(R.string.text196_1), false));
            list.add(new TableBean(getString(R.string.text197), getString(R.string.text197_1), false));
            list.add(new TableBean(getString(R.string.text198), getString(R.string.text198_1), false));
            list.add(new TableBean(getString(R.string.text199), getString(R.string.text199_1), false));
            list.add(new TableBean(getString(R.string.text200), getString(R.string.text200_1), false));
            list.add(new TableBean(getString(R.string.text201), getString(R.string.text201_1), false));
        }

        return list;
    }

    private void initData() {
        // Starts with the short list; the adapter's default money marks the preselected amount
        // (initially ￥365).
        rechargeMainAdapter = new RechargeMainAdapter(R.layout.item_recharge_dialog, getItemDatas(1));
        rechargeMainAdapter.setDefaultMoney(money);
        mRecyclerView.setAdapter(rechargeMainAdapter);
        rechargeMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TableBean rechargeVipBean = (TableBean) adapter.getItem(position);
                String bookTitle = rechargeVipBean.getTitle();
                switch (view.getId()) {
                    case R.id.ll_viewPager:/*选择充值金额*/
                        // Clicking the expand entry (the last item of the short list) or an item
                        // titled 更多金额 swaps in the full list instead of selecting an amount; any
                        // other item's title becomes money and the button label.
                        if ("更多金额".equals(bookTitle) || getString(R.string.text2101).equals(bookTitle)) {
                            List<TableBean> list1 = getItemDatas(2);
                            rechargeMainAdapter.setTableList(list1);
                        } else {
                            // money keeps the title with its currency sign, for example ￥365;
                            // startBuyVIP strips the sign later.
                            money = bookTitle;
                            rechargeMainAdapter.setDefaultMoney(bookTitle);
                            btnRecharge.setText(getString(R.string.text187) + " " + money);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Wires every tap target; HookDoubleClick wraps each handler.
     */
    private void initListener() {
        view1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        view2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        view3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        btnRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel is saved before the purchase starts, so it is restored on the next
                // launch even if the payment fails.
                SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, paymentChannel);
                startBuyVIP(paymentChannel);
            }
        }));

        moreRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current money to RechargeMoreActivity; onActivityResult matches its
                // return by rmaRequestCode.
                Intent intent = new Intent(RechargeDialogActivity.this, RechargeMoreActivity.class);
                intent.putExtra("money", money);
                startActivityForResult(intent, rmaRequestCode);
            }
        }));

        llWebchatPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useWeChatPay();
            }
        }));

        llAlipayPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useAliPay();
            }
        }));

        llHuabeiPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHuabeiPay();
            }
        }));

        // This row selects the ordinary WeChat channel, the same as llWebchatPay, while
        // llWebchatPay1 below selects the separate WeChat1 channel.
        llWebchatPay2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useWeChatPay();
            }
        }));

        llAlipayPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useAliPay();
            }
        }));

        llHuabeiPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHuabeiPay();
            }
        }));

        // WeChat1 is the channel that routes to the mini-program when wxXcxPay is 2; startBuyVIP
        // checks that pairing.
        llWebchatPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentChannel = "WeChat1";
                setBackgroundDrawable("WeChat1");
            }
        }));
        // Opens the password-free agreement page in WebActivity.
        tvUserPayment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*免密协议*/
                WebActivity.startWebActivity(AppUtils.getContext(), "免密协议", Constants.getMianMiXieYi(), false, "快速充值Dialog");
            }
        }));
    }

    /**
     * Each use* helper sets the field and the matching highlight together, keeping paymentChannel
     * and the visible selection in step.
     */
    private void useHuabeiPay() {
        paymentChannel = "huabei";
        setBackgroundDrawable("huabei");
    }

    private void useAliPay() {
        paymentChannel = "AliPay";
        setBackgroundDrawable("AliPay");
    }

    private void useWeChatPay() {
        paymentChannel = "WeChat";
        setBackgroundDrawable("WeChat");
    }

    /**
     * Draws the orange stroke on the rows of the chosen channel and the grey stroke on every other
     * row, in all row sets, and shows only that channel's checkmarks. Any name other than WeChat1,
     * WeChat or AliPay falls through to the huabei styling.
     */
    public void setBackgroundDrawable(String name) {
        if ("WeChat1".equals(name)) {
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            visible(imfGouWx1);
            gone(imfGouZfb, imfGouHb, imfGouZfb1, imfGouHb1, imfGouWx, imfGouWx2);
            gone(linearUserPayment, tvAlpay, tvAlpay1);

        } else if ("WeChat".equals(name)) {
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));

            visible(imfGouWx, imfGouWx2);
            gone(imfGouZfb, imfGouHb, imfGouZfb1, imfGouHb1, imfGouWx1);
            gone(linearUserPayment, tvAlpay, tvAlpay1);

        } else if ("AliPay".equals(name)) {
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            visible(imfGouZfb, tvAlpay, imfGouZfb1, tvAlpay1);
            gone(imfGouWx, imfGouHb, imfGouWx1, imfGouHb1, imfGouWx2);
            // The agreement row appears for Alipay only while no agreement number is known;
            // alipayUserAgreement also toggles it when the query result arrives.
            if (TextUtils.isEmpty(agree_no)) {
                visible(linearUserPayment);
            } else {
                gone(linearUserPayment);
            }

        } else {/*huabei*/
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            visible(imfGouHb, imfGouHb1);
            gone(imfGouWx, imfGouZfb, imfGouWx1, imfGouZfb1, imfGouWx2);
            gone(linearUserPayment, tvAlpay, tvAlpay1);
        }
    }


    /**
     * Handles two info responses: tag 8 enables the adapter caption and stores the telecom value,
     * and any other tag (the type-13 request from initView) updates the Alipay promotion text and
     * the mini-program settings.
     */
    @Override
    public void setInfoBean(InfoBean infoBean, int tag) {
        stopLodingDialog();
        if (infoBean == null) {
            return;
        }
        String adcontent = infoBean.getAdcontent();/*广告内容*/
        // The ad content may arrive Base64-encoded; it is decoded only when it passes the Base64
        // check, otherwise it is used as is.
        if (Base64Utils.isBase64(adcontent)) {
            adcontent = Base64Utils.getFromBASE64(adcontent);
        }
        if (tag == 8) {
            if (!TextUtils.isEmpty(adcontent)) {
            }
            rechargeMainAdapter.setShowCaption(true);
            int telecom = infoBean.getTelecom();
            SPUtils.getInstance().put("telecom", telecom);

        } else {
            /*广告内容*/
            if (!TextUtils.isEmpty(adcontent)) {
                if ("AliPay".equals(paymentChannel)) {
                    visible(tvAlpay);
                } else {
                    gone(tvAlpay);
                }
                // Wraps the text in a red font tag and renders it as HTML into both Alipay labels,
                // so each row set shows the same promotion.
                adcontent = "<font color='#ff5151'>" + adcontent + "</font>";
                tvAlpay.setText(StringUtils.fromHtml(adcontent));
                tvAlpay1.setText(StringUtils.fromHtml(adcontent));
            }
            try {
                int xcxpay = infoBean.getXcxpay();
                // xcxpay 2 shows the second row group; any other value shows the first.
                if (xcxpay == 2) {
                    visible(linearZhifu2);
                    gone(linearZhifu1);
                } else {
                    visible(linearZhifu1);
                    gone(linearZhifu2);

                    // When the second group is being hidden and the saved channel is WeChat1,
                    // whose row lives only in that group, the channel is moved to plain WeChat in
                    // both SPUtils and the field so a hidden option is never the selection.
                    if (wxXcxPay == 2 && "WeChat1".equals(SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay"))) {
                        SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, "WeChat");
                        paymentChannel = "WeChat";
                        setBackgroundDrawable("WeChat");
                    }
                }
                // The new flag is persisted before the mini-program settings are checked, so the
                // zeroing further down changes only the in-memory flag for this screen.
                wxXcxPay = xcxpay;
                SPUtils.getInstance().put("wxXcxPay_t_13", wxXcxPay);/*微信小程序支付开关*/

                String xcxkey = infoBean.getXcxkey();
                String xcxvalue = infoBean.getXcxvalue();

                // The key is RSA-decrypted first and then used as the AES key for xcxvalue; an
                // empty RSA result skips the parse and leaves the previous appid, id and path in
                // place.
                String rsa = EncryptionUtil.getInstance().getRSADecrypt(xcxkey, "5-650");
                if (!TextUtils.isEmpty(rsa)) {
                    String xcxContent = EncryptionUtil.getInstance().getAESDecrypt(xcxvalue, rsa);
                    if (!TextUtils.isEmpty(xcxContent)) {
                        JsonBean jsonBean = GsonFactory.getSingletonGson().fromJson(xcxContent, JsonBean.class);
                        if (jsonBean != null) {
                            wxXcxAppid = jsonBean.getAppid();
                            wxXcxId = jsonBean.getXcxid();
                            wxXcxPath = jsonBean.getPath();

                            // A mini-program launch needs all three values, so if any one is
                            // missing the in-memory flag drops to 0 and startBuyVIP will not take
                            // the mini-program route.
                            if (TextUtils.isEmpty(wxXcxAppid) || TextUtils.isEmpty(wxXcxId) || TextUtils.isEmpty(wxXcxPath)) {
                                wxXcxPay = 0;
                            }
                        }
                        log("微信小程序判断 = " + jsonBean.toString() + " , pay = " + wxXcxPay);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Amount item the adapter reports as selected, captured at the start of startBuyVIP.
     */
    TableBean selectTableBean;
    private String orderid;
    private String WX_APP_ID;
    /**
     * Price actually sent in signing requests; startBuyVIP overwrites it with the selected amount
     * before each payment, so the initial "1" is only a placeholder until then.
     */
    private String price = "1";/*实际价格 **/
    private String wxXcxId;
    private String wxXcxPath;
    private String wxXcxAppid;
    /**
     * 0 means no mini-program route, 1 sends the WeChat channel to the mini-program, and 2 sends
     * the WeChat1 channel to it and shows the second row group.
     */
    private int wxXcxPay = 0;/*微信小程序支付开关*/
    /**
     * Request code for RechargeMoreActivity, checked in onActivityResult.
     */
    private int rmaRequestCode = 100;
    /**
     * Selected amount as shown on screen, including the currency sign.
     */
    String money = "￥365";
    /**
     * One of AliPay, huabei, WeChat or WeChat1; it drives both setBackgroundDrawable and the
     * branch taken in startBuyVIP.
     */
    private String paymentChannel = "AliPay";
    RechargeMainAdapter rechargeMainAdapter;
    private UserBean userBean;
    List<TableBean> list;
    /**
     * firstTag and cash let getValidateUserInfo tell the first balance load, which is shown
     * directly, from later loads, which are animated.
     */
    boolean firstTag = true;
    String cash = null;
    /**
     * Set by getAdShelfSuccess; false makes getValidateUserInfo fetch coupons instead.
     */
    public boolean getAdShelfSuccessFlag = true;
    /**
     * Alipay agreement number from alipayUserAgreement; empty means not signed, which decides the
     * path in goToPay_ALi.
     */
    String agree_no = "";
    /**
     * Weak reference used by the Alipay auth callback, so a late callback does not keep a finished
     * activity alive.
     */
    final WeakReference<RechargeDialogActivity> ctxRef = new WeakReference<>(this);
    /**
     * Password-free limit from the agreement query, compared with price in showOrderidDialog.
     */
    String maxMoney = "";

    /**
     * On the first call the balance is shown as text. On later calls, a changed value animates
     * from the previous cash to the new one, and a rise of at least 5000 shows a long toast. For
     * example, 100 becoming 5200 is a rise of 5100, which triggers the toast, while 100 becoming
     * 300 only animates. Empty cash counts as "0".
     */
    @Override
    public void getValidateUserInfo(UserBean userBean) {
        stopLodingDialog();

        if (firstTag) {
            cash = userBean.getCash();if (TextUtils.isEmpty(cash)) cash = "0";
            tvCast.setText(cash);
            firstTag = false;
        } else {
            String nowCache = userBean.getCash();if (TextUtils.isEmpty(nowCache)) nowCache = "0";
            if (!cash.equals(nowCache)) {
                float f_start = Float.parseFloat(cash);
                float f_end = Float.parseFloat(nowCache);

                tvCast.withNumber(f_start, f_end);
                tvCast.start();

                cash = nowCache;
                boolean flag = (f_end - f_start) >= 5000;
                if (flag) {
                    try {
                        String tip = getString(R.string.text10372);
                        ToastUtils.showLong(tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When the ad shelf had no content, coupons of type "35" are requested each time user info
        // arrives.
        if (!getAdShelfSuccessFlag) {
            presenter.getCoupon("35", 0);
        }
    }

    /**
     * Marks the phone binding as done locally by storing the number and ValidateMobile = 1.
     */
    @Override
    public void Xml4SMSOneKeyLoginSuccess(String mobilephone, String token) {
        ToastUtils.showShort(getString(R.string.bind_success));
        SPUtils.getInstance().put("userTelphone", mobilephone);
        SPUtils.getInstance().put("ValidateMobile", 1);
    }

    /**
     * The tag names which Alipay request produced the sign: 1 starts deduct authorization, 3
     * carries a password-free payment result, 5 runs sign-then-pay through AuthTask, and any other
     * value, such as 0 or 6, runs a normal PayTask payment. Tags 2 and 4 do nothing here.
     */
    @Override
    public void setAliPaySign(String sign, int tag) {
        stopLodingDialog();
        // Every branch uses the Base64-decoded form of the server's sign.
        String sign2 = Base64Utils.getFromBASE64(sign);

        if (tag == 1) {/* 支付宝免密支付*/
            // Starts Alipay's deduct authorization with the decoded sign as sign_params; the
            // callback only logs the code, message and bundle contents, and nothing here reacts to
            // success.
            OpenAuthTask task = new OpenAuthTask(RechargeDialogActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("sign_params", sign2);
            // subject 是业务授权标题
            task.execute("ReaderApp 4.0", OpenAuthTask.BizType.Deduct,
                    params, new OpenAuthTask.Callback() {
                        @Override
                        public void onResult(int code, String msg, Bundle bundle) {
                            String result = String.format("结果码: %s\n结果信息: %s\n结果数据: %s", code, msg, bundleToString(bundle));
                            // 记录结果日志
                            final Context context = ctxRef.get();
                            // If the activity has already been collected, the result is dropped
                            // instead of logged.
                            if (context == null) {
                                return;
                            }
                            LogUtils.e(context, result);
                        }
                    }, true);

        } else if (tag == 2) {/*支付宝免密支付解除*/

        } else if (tag == 3) {/*支付宝免密支付购买服务*/
            // code stays "0" when the response is not valid JSON or lacks
            // alipay_trade_pay_response, which sends it down the failure branch.
            String code = "0";
            boolean jsonValid = StringUtils.isJSONValid(sign2);
            if (jsonValid) {
                try {
                    JSONObject jsonObject1 = new JSONObject(sign2);
                    JSONObject object = jsonObject1.getJSONObject("alipay_trade_pay_response");
                    code = object.getString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only "10000" counts as a completed password-free payment; any other code asks the
            // server for a type-5 sign, so the user signs again and pays through AuthTask.
            if ("10000".equals(code)) {
                refreshUserInfo("AlPay");
            } else {/*支付失败*/
                presenter.getAliPaySign(orderid, price, 5, "");/* 5= 重新签约并支付*/
            }

        } else if (tag == 4) {/*支付宝解约*/

        } else if (tag == 5) {/*重新签约*/
            // AuthTask.authV2 blocks, so subscribeOn(io) runs it off the main thread and
            // observeOn(mainThread) delivers the result to the UI. A 9000 status refreshes the
            // user, 8000 shows a pending toast, and anything else shows a failure toast.
            Single.create(new SingleOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                    emitter.onSuccess(new AuthTask(RechargeDialogActivity.this).authV2(sign2, true));
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Map<String, String> result) {
                            // "AlPay" is the exact tag refreshUserInfo matches for a payment
                            // success; "AliPay" would skip the success dialog.
                            AuthResult authResult = new AuthResult(result, true);
                            String resultStatus = authResult.getResultStatus();

                            // 判断resultStatus 为“9000”则代表授权成功，具体状态码代表含义可参考授权接口文档
                            if (TextUtils.equals(resultStatus, "9000")) {
                                refreshUserInfo("AlPay");
                            } else {
                                // 判断resultStatus 为非“9000”则代表可能支付失败
                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    ToastUtils.showShort("支付结果确认中");
                                } else {
                                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                    ToastUtils.showShort("支付失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

        } else {/*直接支付*/
            // Same threading as the type-5 branch, but PayTask.payV2 makes a one-off payment with
            // the signed order string.
            Single.create(new SingleOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                    PayTask alipay = new PayTask(RechargeDialogActivity.this);
                    emitter.onSuccess(alipay.payV2(sign2, true));
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<Map<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Map<String, String> result) {
                    // Status 9000 is treated as paid and refreshes the user; 8000 means the result
                    // is still pending; any other status, including a user cancel, shows the
                    // failure toast.
                    PayResult payResult = new PayResult(result);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        refreshUserInfo("AlPay");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showShort("支付失败");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * Formats each bundle entry as key=>value on its own line for the auth log; a null bundle
     * yields the literal text "null".
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * @param userAgreement 签约状态  true支付宝免密支付已签约  false未签约
     * @param agreement_no  支付宝免密支付签约号
     */
    @Override
    public void alipayUserAgreement(boolean userAgreement, String agreement_no, String max_amount) {
        // Stores the agreement number and limit for later use by goToPay_ALi and
        // showOrderidDialog, and syncs the checkbox to the signing state.
        stopLodingDialog();

        this.agree_no = agreement_no;
        this.maxMoney = max_amount;
        chboxUserPayment.setChecked(userAgreement);

        // The agreement row is offered only to unsigned users who currently have Alipay selected.
        if (!userAgreement && "AliPay".equals(paymentChannel)) {
            visible(linearUserPayment);
        } else {
            gone(linearUserPayment);
        }
    }

    /**
     * Called for a signed user who keeps the checkbox ticked. It confirms a password-free charge
     * or, when the price exceeds the limit, falls back to a normal payment.
     */
    public void showOrderidDialog(String agreement_no, String max_amount) {
        // Compares integer price with the limit, passing 500 as string2int's second argument.
        // Example: price 365 with limit 500 shows the confirm dialog, while price 600 goes
        // straight to a type-0 normal-payment sign. On that path the loading dialog from
        // goToPay_ALi stays up until setAliPaySign stops it.
        if (StringUtils.string2int(price) > (StringUtils.string2int(max_amount, 500))) {//超出免密额度，普通支付
            presenter.getAliPaySign(orderid, price, 0, "");/*0=普通支付 */
        } else {
        stopLodingDialog();
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.xpop_text_dialog)
                .setAnimStyle(0)
                .setText(R.id.xpop_tv_text, getString(R.string.text10375))
                .setText(R.id.xpop_tv_msg, String.format(getString(R.string.text10376), price))
                .setText(R.id.xpop_tv_confirm, getString(R.string.text10377))
                .setText(R.id.xpop_tv_cancel, getString(R.string.text10378))
                .setImageDrawable(R.id.xpop_img, R.mipmap.zhifu_dunpai)
                .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        // Confirming restarts the loading dialog and requests a type-3 sign with
                        // the agreement number, whose result setAliPaySign checks for code 10000.
                        startLodingDialog();
                        presenter.getAliPaySign(orderid, price, 3, agreement_no);/* 支付宝免密支付购买服务*/
                    }
                })
                .setOnClickListener(R.id.xpop_tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
        }
    }

    /**
     * 请求 APP广告内容 状态返回设置
     */
    @Override
    public void getAdShelfSuccess(int tag, AdShelfBean adShelfBean) {
        // A missing bean or empty content marks the shelf as failed, which makes
        // getValidateUserInfo request coupons. Otherwise the zsclose flag is passed to the
        // adapter; the adapter is null-checked because this callback can arrive at any time.
        if (adShelfBean == null || TextUtils.isEmpty(adShelfBean.getContent())) {
            getAdShelfSuccessFlag = false;
        } else {
            getAdShelfSuccessFlag = true;
        try {
        	boolean isClosed = adShelfBean.isZsclose();
        	if (rechargeMainAdapter != null) {
        		rechargeMainAdapter.setBooleans(true,isClosed);
	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        }
    }

    /**
     * 请求微信prepay_id
     */
    private void goToPay_WeChat() {
        // Local copies of price and orderid set by startBuyVIP just before this call.
        String price = this.price;
        String orderID = this.orderid;
        // A UUID without its dashes gives a 32-character random nonce.
        String nonce_str = UUID.randomUUID().toString().trim().replaceAll("-", "");
        String keyValue = "nonce_str=" + nonce_str + "&out_trade_no=" + orderID + "&total_fee=" + price + "&key=YOUR_WECHAT_PAY_KEY";
        // The signature is the uppercase MD5 of nonce_str, out_trade_no, total_fee and key joined
        // in that fixed order; the server must rebuild the same string to verify it.
        String key = MD5.MD5(keyValue).toUpperCase();
        String url = Constants.serverBase() + "Account/wxpaycy/Xml4Android_WeiXinServer.aspx";
        // The reply arrives in setWXliPaySign.
        presenter.getWXlipayPost(orderID, price, nonce_str, key, url);
    }

    /**
     * Turns the server reply into a WeChat Pay request. An empty reply, a non-200 code, a parse
     * failure or a missing WeChat app each end with a toast and no request.
     */
    @Override
    public void setWXliPaySign(String wx_unifiedorder) {
        if (TextUtils.isEmpty(wx_unifiedorder)) {
            String msg = getString(R.string.text10373);
            ToastUtils.showShort(msg);
            return;
        }
        WXResMsgBean wxMsgBean = null;
        try {
            JSONObject jsonObject = new JSONObject(wx_unifiedorder);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            // On code 200 msg holds XML that XmlUtils maps to the payment bean; otherwise msg is
            // Base64 text, shown after the numeric code.
            if (code == 200) {
                wxMsgBean = XmlUtils.getWxMsgBean(msg);
            } else {
                msg = code + Base64Utils.getFromBASE64(msg);
                ToastUtils.showShort(msg);
                return;
            }
        } catch (Exception e) {
            // A JSON parse error is only logged; wxMsgBean stays null, so the check below shows
            // the generic failure toast.
            LogUtils.e("解析WeChat_Json error" + e, wx_unifiedorder);
        }

        if (wxMsgBean == null) {
            String msg = getString(R.string.text10373);
            ToastUtils.showShort(msg);
            return;
        }

        boolean intercept = false;
        String s = wxMsgBean.getAppid();
        // A reply without appid falls back to a fixed app id, which is written into the bean so
        // PayReq and the registered API use the same value.
        if (TextUtils.isEmpty(s)) {
            s = "YOUR_WECHAT_APP_ID";
            wxMsgBean.setAppid("YOUR_WECHAT_APP_ID");
        }
        setWX_APP_ID(s);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(RechargeDialogActivity.this, s, intercept);
        iwxapi.registerApp(s);
        // The API is registered before the install check, and the check ends the flow with a toast
        // when WeChat is missing.
        boolean isWXInstall = iwxapi.isWXAppInstalled();
        if (!isWXInstall) {
            String msg = getString(R.string.text10374);
            ToastUtils.showShort(msg);
            return;
        }
        weChat_Pay(wxMsgBean, iwxapi);
    }

    /**
     * Copies the server-signed fields into a PayReq unchanged; any change to them would break the
     * signature WeChat verifies.
     */
    public void weChat_Pay(WXResMsgBean wxMsgBean, IWXAPI iwxapi) {
        PayReq req = new PayReq();
        req.appId = wxMsgBean.getAppid();//appid
        req.partnerId = wxMsgBean.getMch_id();
        req.prepayId = wxMsgBean.getPrepay_id();
        // The fixed package value WeChat Pay expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxMsgBean.getNonce_str();
        req.timeStamp = wxMsgBean.getTimestamp();
        req.sign = wxMsgBean.getSign();
        // Tags the request with this screen's name; onNewIntent handles the intent whose result
        // extra is WeChat.
        req.extData = "RechargeDialogActivity";
        iwxapi.sendReq(req);
    }

    /**
     * 请求阿里pay sign
     */
    private void goToPay_ALi() {
        // The loading dialog started here is stopped by setAliPaySign, or by showOrderidDialog
        // when its confirm dialog appears.
        startLodingDialog();

        int price_int = StringUtils.string2int(price);
        // huabei always requests a type-6 sign with the current agreement number. For Alipay, a
        // ticked checkbox without an agreement requests type 5 (sign and pay), a ticked checkbox
        // with an agreement goes to showOrderidDialog, and an unticked checkbox requests a type-0
        // single payment.
        if (!TextUtils.isEmpty(paymentChannel) && "huabei".equals(paymentChannel)) {
            /*花呗支付*/
            presenter.getAliPaySign(orderid, price, 6, agree_no);

        } else {/*支付宝支付*/

            boolean isCheck = chboxUserPayment.isChecked();
            if (isCheck && TextUtils.isEmpty(agree_no)) {//免密支付
                presenter.getAliPaySign(orderid, price, 5, agree_no);/*免密支付 5= 重新签约并付款*/

            } else if (isCheck && !TextUtils.isEmpty(agree_no)) {/*已签约*/
                showOrderidDialog(agree_no, maxMoney);
            } else {/* 不签约，单笔付款 */
                presenter.getAliPaySign(orderid, price, 0, agree_no);/* 0普通支付*/
            }
        }
    }

    @Override
    public void getUserNumberPaymentError(int tag, String msg) {
    }

    @Override
    public void getUserNumberPaymentSuccess(int paymentTag, String messageTag, String agreement_no) {

    }

    @Override
    public void gete_CNYSignSuccess(int tag, String type, String data, String sign) {

    }

    @Override
    public void gete_CNY_vt01Success(int tag, String message) {

    }

    @Override
    public void setChongzhiNewAndroid(ArrayList<BdTtsBean> bdTtsBeans) {

    }

    @Override
    public void setChongzhiandroid(String url) {

    }

    /**
     * Hands coupons to the adapter, skipped if the adapter was never built.
     */
    @Override
    public void setCouponSuccess(String money, List<CouponBean> couponList) {
        if (rechargeMainAdapter != null) {
            rechargeMainAdapter.setCouponList(couponList);
        }
    }

    /**
     * The parameter shadows the field, so the WeChat downgrade below changes only this call's
     * route; the field and the saved channel keep their values.
     */
    private void startBuyVIP(String paymentChannel) {


        // Checks run in order: network, then a selected amount, then WeChat availability for the
        // WeChat channels, then a username. Each failure shows a toast or the login screen and
        // stops the purchase.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }

        selectTableBean = rechargeMainAdapter.getSelectTableBean();
        if (selectTableBean == null) {
            ToastUtils.showShort(getString(R.string.text10201));
            return;
        }

        try {
            // An exception from the WeChat availability check is printed and the purchase
            // continues.
            if ("WeChat".equals(paymentChannel) || "WeChat1".equals(paymentChannel)) {
                boolean weixinAvilible = CommonUtils.isWeixinAvilible();
                if (!weixinAvilible) {
                    ToastUtils.showShort(StringUtils.getString(R.string.share_download_wechat));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no username the splash login screen opens instead of a payment.
        String username = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(username)) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }

        final String userid = username;
        String title = selectTableBean.getTitle();
        // Strips the currency sign, so ￥365 becomes 365, which serves as both the mini-program
        // price and the base of price.
        final String money = title.replace("￥", "");

        // A channel paired with the mini-program flag (WeChat1 with 2, or WeChat with 1) is
        // switched to plain WeChat when CommonUtils says the mini-program route should not be
        // used.
        if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel)) || (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {
            boolean canUserWechatApplet = CommonUtils.isCanUserWechatApplet();/*判断是否应该启用小程序吊起*/
            if (!canUserWechatApplet) {
                /*如果不应该启用小程序吊起，则把微信支付的渠道变成普通支付*/
                paymentChannel = "WeChat";
            }
        }

        int channelId = 0;
        // Mini-program route: opens WeChat, then posts the launch request 50 ms later on HANDLER
        // with a path built from wxXcxPath plus userid, price and actType. It returns early, so no
        // order id is generated and no PayPartnerDto is sent.
        if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel)) || (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {
            final String wxAppId = wxXcxAppid;
            final IWXAPI api = WXAPIFactory.createWXAPI(AppUtils.getContext(), wxAppId, false);

            api.openWXApp();
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxXcxId;/* 小程序原始 id*/
                    // The path is appended directly to wxXcxPath, so the configured path must
                    // already end where a parameter can begin.
                    String path = wxXcxPath + "userid=" + userid + "&price=" + money + "&actType=" + "RechargeDialogActivity";
                    req.path = path;
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    req.extData = "RechargeDialogActivity";// 可选参数
                    api.sendReq(req);
                }
            }, 50);

            // Records when the mini-program was last opened, using TimeUtils' current time string.
            SPUtils.getInstance().put("wechat_applet_time", TimeUtils.getNowString());
            return;
        } else if ("WeChat".equals(paymentChannel)) {/*微信支付*/
            // WeChat and Alipay or huabei orders both use a time-plus-user order id; channel 44
            // marks WeChat and 40 marks Alipay in the order report.
            orderid = genOutTradNo(userid);
            channelId = 44;/*微信支付*/

        } else if ("AliPay".equals(paymentChannel) || "huabei".equals(paymentChannel)) {/*支付宝支付*/
            orderid = genOutTradNo(userid);
            channelId = 40;/*支付宝支付*/
        }

        // For the listed test ids buying the 365 amount, the charged price becomes 10 on WeChat
        // and 0.01 on other channels, while the screen still shows 365.
        price = money;
        /*内测账号*/
        if (("tester01".equals(userid) || "tester02".equals(userid) || "10000000001".equals(userid) || "tester03".equals(userid) || "10000000002".equals(userid))
                && StringUtils.string2int(money) == 365) {
            if ("WeChat".equals(paymentChannel)) {
                price = "10";
            } else {
                price = "0.01";
            }
        }
        // Reports the order, with user, order id, ad channel, partner 2, channel id, price and
        // device id, before the payment signature is requested.
        PayPartnerDto payPartnerDto = new PayPartnerDto();
        payPartnerDto.setUserid(userid);
        payPartnerDto.setAptrid(orderid);
        payPartnerDto.setAd_ChannelID(SPUtils.getInstance().getInt("AD_ChannelID", 0));
        payPartnerDto.setPartnerID(2);
        payPartnerDto.setChannelID(channelId);/*微信支付 - 44, 支付宝支付 - 40*/
        payPartnerDto.setMoney(price);
        payPartnerDto.setIMEI(AppUtils.getIMEI());
        presenter.getPayCount(payPartnerDto);

        /*请求 WeCht prepay_id*/
        if ("WeChat".equals(paymentChannel)) {
            // Any channel other than WeChat reaching this point goes through the Alipay signing
            // path.
            goToPay_WeChat();
        } else {
            goToPay_ALi();/* 请求阿里pay sign*/
        }
    }


    /**
     * SimpleDateFormat is not thread-safe; genOutTradNo uses it only from UI click handling.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Builds an order id from the 14-digit local time, an underscore and the user id, giving
     * yyyyMMddHHmmss_userid.
     */
    private String genOutTradNo(String user) {
        if (sf == null) {
            sf = new SimpleDateFormat("yyyyMMddHHmmss");
        }

        return sf.format(new Date()) + "_" + user;
    }
    /**
     * setIntent makes later getIntent calls see this intent. Only intents whose result extra is
     * WeChat are acted on: errCode 0 refreshes the user, -2 shows a cancel toast, and any other
     * code shows a failure toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String result = intent.getStringExtra("result");
        LogUtils.e( "支付回调 result = " + result);

        if ("WeChat".equals(result)) {
            /**
             * 	0	成功	展示成功页面
             * 	-1	错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
             * 	-2	用户取消	无需处理。发生场景：用户不支付了，点击取消，返回APP。
             */
            int errCode = intent.getIntExtra("errCode", 0);

            LogUtils.e( "支付回调 errCode = " + errCode);
            // A missing errCode defaults to 0 and is therefore treated as success.
            if (errCode == 0) {
                refreshUserInfo("WeChat");
            } else if (errCode == -2) {/*取消支付*/
                ToastUtils.showShort("取消支付");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    /**
     * Holds the app id last used to create the WeChat API in setWXliPaySign.
     */
    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public void setWX_APP_ID(String WX_APP_ID) {
        this.WX_APP_ID = WX_APP_ID;
    }

    /**
     * Payment tags (AlPay, WeChat, huabei) lead either to a success dialog or, for a guest with no
     * stored phone, to one-key binding. Any other tag reloads user data at once. Every dialog path
     * reloads on dismiss, and exceptions are printed and ignored.
     */
    public void refreshUserInfo(String tag) {
        try {
            boolean flag = "AlPay".equals(tag) || "WeChat".equals(tag) || "huabei".equals(tag);
            if (flag) {
                int userType = SPUtils.getInstance().getInt("userType");/* 10为游客*/
                String userNumber = SPUtils.getInstance().getString("userTelphone");

                // userType 10 marks a guest; binding is offered only when no phone number is
                // stored yet.
                if (userType == 10 && TextUtils.isEmpty(userNumber)) {/*充值弹窗 调起一键绑定*/
                    mobOneKeyBinding();
                } else {
                    new BaseDialog.Builder<>(this)
                            .setContentView(R.layout.dialog_pay_success)
                            .setAnimStyle(0)
                            .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    // Reloads user data only when online, so an offline dismissal
                                    // leaves the old balance on screen.
                                    boolean connect = NetworkUtil.isConnect(mContext);
                                    if (connect) {
                                        startLodingDialog();
                                        presenter.getServerTime();/*更新用户信息*/
                                    }
                                }
                            }).show();
                }

            } else {
                // Non-payment tags, such as initView and other, reload user data without any
                // dialog.
                boolean flag2 = NetworkUtil.isConnect(mContext);
                if (flag2) {
                    startLodingDialog();
                    presenter.getServerTime();/*更新用户信息*/
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 充值完成一键绑定
     */
    private void mobOneKeyBinding() {
        // Operator types -1 and -2, or airplane mode, skip pre-verification and go straight to the
        // manual binding dialog.
        int type = OperatorUtils.getCellularOperatorType();
        if (type != -1 && type != -2) {
            boolean airplaneModeOn = AppUtils.getAirplaneMode(mContext);
            if (!airplaneModeOn) {
                boolean isReopen = SolvovexBookApplication.getInstance().initMobSDKShare();
                // If initMobSDKShare reports true, pre-verification starts at once; otherwise it
                // waits 300 ms, and the SDK init is called again inside the Single before
                // SecPure.preVerify runs.
                long delayMillis = isReopen ? 0 : 300;

                Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        SolvovexBookApplication.getInstance().initMobSDKShare();
                        emitter.onSuccess(0);
                    }
                })
                        .delay(delayMillis, TimeUnit.MILLISECONDS)
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(Integer r) {
                        SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
                            @Override
                            public void onComplete(final PreVerifyResult result) {
                                /*预取号成功*/
                                String securityphone = result.getSecurityPhone();
                                // A successful pre-fetch shows the binding dialog with the
                                // security phone from the result; a failure logs the code and
                                // message and shows the manual binding dialog.
                                showMobBindingDialog(securityphone);
                            }

                            @Override
                            public void onFailure(VerifyException e) {
                                /*预取号失败  弹出输入手机号页面*/
                                int code = e.getCode();
                                String errMsg = e.getMessage();
                                Throwable cause = e.getCause();
                                String msg = cause != null ? cause.getMessage() : null;

                                String msgShow = "111 错误码: " + code + "\n 错误信息: " + errMsg;
                                if (!TextUtils.isEmpty(msg)) {
                                    msgShow += ("\n 详细信息: " + msg);
                                }

                                LogUtils.e("一键绑定失败 ; msg = " + msgShow);
                                /*弹出对话框*/
                                showBingPhoneErrorDialog();
                            }
                        }, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }
                });
            } else {
                showBingPhoneErrorDialog();
            }
        } else {
            /*未解析到运营商，直接弹出输入手机号界面*/
            showBingPhoneErrorDialog();
        }
    }

    /**
     * Offers one-key binding for the pre-fetched number or binding another number, and reloads
     * user data on dismiss whichever button was used.
     */
    private void showMobBindingDialog(String key) {

        String securityPhone = key;
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_pay_success_binding_guset_user)
                .setAnimStyle(0)
                .setText(R.id.tv_security_phone, securityPhone)
                .setOnClickListener(R.id.stv_bdqtsjh, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();

                        /*统计 */
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值弹窗", "一键绑定", "一键绑定"
                                , 900, 1, "", "", 0, 0, 0);
                        // The other-number button logs two statistics events around opening
                        // UploadTelActivity with rollsType 1.
                        Intent intent1 = new Intent(RechargeDialogActivity.this, UploadTelActivity.class);
                        intent1.putExtra("rollsType", 1);
                        startActivity(intent1);

                        SolvovexBookApplication.getInstance().fluxSolvovex("充值弹窗", "一键绑定", "绑定其他手机号"
                                , 900, 2, "", "", 0, 0, 0);
                    }
                }).setOnClickListener(R.id.stv_yjbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();

                        // One-key verify sends the result's JSON as the token, together with the
                        // shown number, to Xml4SMSOneKeyLogin; a null result does nothing, and a
                        // failure falls back to the manual binding dialog.
                        SecPure.verify(new OperationCallback<VerifyResult>() {
                            @Override
                            public void onComplete(VerifyResult result) {
                                if (result != null) {
                                    String token = result.toJson();
                                    presenter.Xml4SMSOneKeyLogin(token, securityPhone);
                                }
                            }

                            @Override
                            public void onFailure(VerifyException e) {
                                /*取号失败    弹出输入手机号页面*/
                                int code = e.getCode();
                                String errMsg = e.getMessage();
                                Throwable cause = e.getCause();
                                String msg = cause != null ? cause.getMessage() : null;

                                String msgShow = "222 错误码: " + code + "\n 错误信息: " + errMsg;
                                if (!TextUtils.isEmpty(msg)) {
                                    msgShow += ("\n 详细信息: " + msg);
                                }

                                LogUtils.e("一键绑定失败 ; msg = " + msgShow);
                                /*弹出报错页面*/
                                showBingPhoneErrorDialog();
                            }
                        });
                    }
                }).setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        boolean connect = NetworkUtil.isConnect(mContext);
                        if (connect) {
                            startLodingDialog();
                            presenter.getServerTime();/*更新用户信息*/
                        }
                    }
                }).show();

    }

    /**
     * Records a binding-failure statistic, then offers manual binding through UploadTelActivity;
     * dismissal reloads user data the same way as the other dialogs.
     */
    private void showBingPhoneErrorDialog() {

        /*统计 */
        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定", "失败"
                , 0, 0, "", "", 0, 0, 0);
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_pay_success_guset_user)
                .setAnimStyle(0)
                .setOnClickListener(R.id.stv_qx, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.stv_qbd, new BaseDialog.OnClickListener() {/*手动绑定手机号*/
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(RechargeDialogActivity.this, UploadTelActivity.class);
                        intent1.putExtra("rollsType", 1);
                        startActivity(intent1);
                    }
                }).setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        boolean connect = NetworkUtil.isConnect(mContext);
                        if (connect) {
                            startLodingDialog();
                            presenter.getServerTime();/*更新用户信息*/
                        }
                    }
                }).show();

    }

    /**
     * Only the first server error is a toast of the Base64-decoded message; every later one goes
     * to the error dialog helper. The counter starts at 1 and is never reset, so on a second
     * failure errorCount is 2 and the dialog path is taken.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        if (errorCount == 1) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        } else {
            SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this, baseResponse, WITH_OUT_DIALOG);
        }
        errorCount++;
    }

    int errorCount = 1;

    /**
     * @param type JSON 格式的标签列表
     */
    @Override
    public void getIngoPageT24Success(String type, int sort) {
        // Empty input is ignored; otherwise the JSON array is parsed into tags and each decoded
        // name and value is only logged.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        List<TagsBean> bookTagsList = GsonFactory.getSingletonGson().fromJson(type, new TypeToken<List<TagsBean>>() {
        }.getType());
        if (bookTagsList != null) {
            for (int i = 0; i < bookTagsList.size(); i++) {
                TagsBean bookTags = bookTagsList.get(i);
                LogUtils.e("充值 name = " + Base64Utils.getFromBASE64(bookTags.getName()) + " , value = " + bookTags.getValue());
            }
        }
    }

}
