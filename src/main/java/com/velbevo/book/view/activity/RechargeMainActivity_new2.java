/*
 * Recharge screen where a logged-in user picks an amount and a payment channel, then pays through
 * Alipay, Huabei, the WeChat app, a WeChat mini program or a digital-currency wallet. Presenter
 * requests started in initView and on pull-to-refresh come back through the view callbacks, which
 * fill the amount grid, the pay-mode grid and the explanation list. The callbacks share the fields
 * paymentChannel, price, orderid, agree_no, maxMoney and money. A tap on the recharge button runs
 * startBuyVIP, which reports the order and branches per channel. Results arrive in setAliPaySign,
 * onNewIntent, the CENYBean event or gete_CNY_vt01Success, and every success path ends in
 * refreshUserInfo.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.other.alipay.AuthResult;
import com.velbevo.book.R;
import com.velbevo.book.app.alipay.PayResult;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.ItemBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.MoneyBean;
import com.velbevo.book.bean.RechargeMonyBean;
import com.velbevo.book.bean.RechargePayModeBean;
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
import com.velbevo.book.common.utils.countdown.CountDownTimer;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.event.CENYBean;
import com.velbevo.book.presenter.RechargeMainNewPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.OperatorUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.RechargeMainAdapter2;
import com.velbevo.book.view.iview.IRechargeMainNewView;
import com.velbevo.book.wxapi.AesUtil;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements IRechargeMainNewView so RechargeMainNewPresenter can push results back. Members used
 * here but not declared, such as presenter, mContext, nightMode, HANDLER, gone and visible, come
 * from the supertypes.
 */
public class RechargeMainActivity_new2 extends SolvovexBaseActivity<IRechargeMainNewView, RechargeMainNewPresenter> implements IRechargeMainNewView {

    /**
     * Bound to an ImageView despite its name; initListener makes its click log a tracking event
     * and finish the screen.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    /**
     * Amount grid; initView gives it a non-scrolling GridLayoutManager, and initData later
     * attaches a RechargeMainAdapter2 to it.
     */
    @BindView(R.id.rl_recylerview)
    RecyclerView mRecyclerView;
    /**
     * Explanation rows filled by setChongzhiNewAndroid; some rows have a tappable line that opens
     * a web page.
     */
    @BindView(R.id.recylerview_explanation)
    RecyclerView recylerviewExplanation;
    /**
     * Label is text187 followed by the selected amount title, kept in sync by initData,
     * setAdapterMoney and the amount click handler.
     */
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.tv_czfs)
    TextView tvCzfs;
    @BindView(R.id.more_recharge)
    Button moreRecharge;
    /**
     * Password-free agreement checkbox. alipayUserAgreement sets it from the server state, and
     * goToPay_ALi reads it to choose the sign mode.
     */
    @BindView(R.id.chbox_user_payment)
    CheckBox chboxUserPayment;

    @BindView(R.id.tv_user_payment)
    TextView tvUserPayment;
    /**
     * Row holding the agreement checkbox and link; it is visible only while AliPay is selected and
     * agree_no is empty.
     */
    @BindView(R.id.linear_user_payment)
    LinearLayout linearUserPayment;
    /**
     * Pay-mode grid backed by payModeAdapter; its column count matches the amount grid.
     */
    @BindView(R.id.recylerview_pay_mode)
    RecyclerView recylerviewPayMode;
    @BindView(R.id.relative_cz)
    RelativeLayout relativeCz;
    /**
     * Built once in initView. setInfoBean re-adds a subset of them to payModeBeanList on every
     * call, so their checked flags carry over between refreshes. weChatPayModeBean2 uses channel
     * "WeChat" like weChatPayModeBean and is listed only when the server's xcxpay flag is 2.
     */
    private RechargePayModeBean weChatPayModeBean, e_cnyPayModeBean,
            weChatPayModeBean1, weChatPayModeBean2, aliPayModeBean, huaBeiPayModeBean;
    /**
     * Set by setWXliPaySign to the app id used for the last in-app WeChat order.
     */
    private String WX_APP_ID;

    /**
     * Amount string sent with every order. startBuyVIP sets it from the selected title, and
     * test-account or debug branches overwrite it with small fixed amounts.
     */
    private String price = "1";
    /**
     * Request code for RechargeMoreActivity; onActivityResult reloads the user only when this code
     * comes back.
     */
    private int rmaRequestCode = 100;
    /**
     * Selected channel, one of AliPay, WeChat, WeChat1, huabei or e-CNY. It is restored from
     * Constants.SP_PAYMENTCHANNEL in initView and written back only when startBuyVIP runs.
     */
    private String paymentChannel = "AliPay";
    /**
     * orderid is regenerated by genOutTradNo for each non-mini-program order. username is cached
     * in initView for the account-based overrides.
     */
    private String orderid, username;
    /**
     * Server list whose TagsBean values name channels in display order. It is filled by
     * getIngoPageT24Success for any page id other than 2 and read by payViewReset.
     */
    public List<TagsBean> resetList;
    /**
     * True when the extras flag startForReadTag is set; getExtrasData then updates a per-day
     * counter in preferences.
     */
    private boolean startForReadTag;
    /**
     * Passed to SolvovexEroorDialogForResult when setOnCodeError shows its dialog.
     */
    private int WITH_OUT_DIALOG = 9;


    /**
     * Chooses bar colours from nightMode: a white navigation bar with dark status text by day, and
     * a black one with light text at night. The status bar stays transparent over stateBarBar.
     */
    @Override
    protected void initImmersionBar() {
        int colorResId = R.color.white;
        boolean statusBarDarkFont = true;
        if (nightMode) {
            colorResId = R.color.black;
            statusBarDarkFont = false;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont)
                .titleBar(stateBarBar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(colorResId)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(nightMode)
                .init();
    }


    /**
     * Keeps a "date_count" string in preferences only when the page was opened with
     * startForReadTag. With no value it writes today_1. A stored today_1 becomes today_2, and
     * another day's value resets to today_1. Once the count is 2 or more, the method returns
     * without writing, whatever the date, so yesterday_2 stays unchanged. Any parse failure, such
     * as a value with no underscore, resets to today_1.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        startForReadTag = extras.getBoolean("startForReadTag", false);
        if (startForReadTag) {
            String cacheCouponStr = SPUtils.getInstance().getString("rechar_for_read_coupon_20230905", "");
            String currentDate = TimeUtils.getNowString(SolvovexBookApplication.getInstance().get_yyyyMMdd());
            if (TextUtils.isEmpty(cacheCouponStr)) {
                SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_" + 1);
            } else
                try {
                    String[] arr = cacheCouponStr.split("_");
                    String cacheDate = arr[0];
                    int frequency = StringUtils.stringToInt(arr[1], 0);
                    // The count check comes before the date comparison, so a count of 2 is never
                    // reset by a later day.
                    if (frequency >= 2) return;
                    if (currentDate.equals(cacheDate)) {
                        SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_" + 2);
                    } else {
                        SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_" + 1);
                    }
                } catch (Exception e) {
                    SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_" + 1);
                }
        }
    }

    /**
     * Returning from RechargeMoreActivity with rmaRequestCode reloads user data only if a username
     * is stored. The "other" source takes the plain server-time refresh path of refreshUserInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rmaRequestCode == requestCode) {
            if (!TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                refreshUserInfo("other");
            }
        }
    }

    @Override
    public RechargeMainNewPresenter initPresenter() {
        return new RechargeMainNewPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_main_new2;
    }

    /**
     * Setup order matters. The login check runs first, and without a stored user bean the screen
     * opens LoginActivity and finishes before any presenter call or adapter setup. After that come
     * the layout managers, the data requests, the restored channel, the listeners and the pay-mode
     * adapter over the cached or default mode list.
     */
    @Override
    public void initView() {
        username = SolvovexBookApplication.getInstance().getUsername("");
        SPUtils.getInstance().remove("getui_push_bookid");
        if (UserInfoWrapper.getInstance().getSpUserBean() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("intentCode", 306);
            startActivity(intent);
            finish();
            return;
        }
        // Last known mini-program flag, so startBuyVIP can route WeChat taps before setInfoBean
        // refreshes it.
        wxXcxPay = SPUtils.getInstance().getInt("wxXcxPay_t_13", 0);
        presenter.getIngoPageT24(24);
        // The column count depends on the stored grid_span_count: a value of 3 or less (including
        // the default 3) gives 2 columns, and 4 or more gives 3 columns.
        int span = 3;
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        if (intSpanCount <= 3) span = 2;
        // Vertical scrolling is disabled so the grid lays out all rows and scrolls with the outer
        // refresh layout instead of on its own.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, span) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The extra layout space of 300 lets rows just outside the viewport be laid out ahead of
        // time in the non-nested list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recylerviewExplanation.setHasFixedSize(true);
        recylerviewExplanation.setLayoutManager(layoutManager);
        recylerviewExplanation.setNestedScrollingEnabled(false);

        // These requests run in parallel, and their results arrive through the view callbacks
        // further down, in no fixed order.
        refreshUserInfo("initView");
        presenter.getRechargePage(2, "", 0);
        presenter.getChongzhiNewAndroid(0);
        presenter.getInfoPage2(13);

        // The saved channel defaults to AliPay and decides which mode bean starts checked and
        // whether the agreement row shows.
        paymentChannel = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
        setBackgroundDrawable(paymentChannel);

        initListener();


        // A cached mode list from the last setInfoBean, kept for five hours, is shown first; a
        // failed read or cast leaves the list null, and it is replaced below.
        try {
            payModeBeanList = (ArrayList<RechargePayModeBean>) presenter.mCache.getAsObject(rechargePayCacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payModeBeanList == null) {
            payModeBeanList = new ArrayList<>();
        }

        // Each bean is checked when its channel equals the restored one. A saved "WeChat"
        // therefore checks both weChatPayModeBean and weChatPayModeBean2, and only one of them is
        // ever listed at a time.
        aliPayModeBean = new RechargePayModeBean();
        aliPayModeBean.setName("\u652f\u4ed8\u5b9d");
        aliPayModeBean.setImg(R.mipmap.recharge_zhifubao);
        aliPayModeBean.setTextColor(R.color.color_49c0fb);
        aliPayModeBean.setCheack("AliPay".equals(paymentChannel));
        aliPayModeBean.setPaymentChannel("AliPay");


        weChatPayModeBean = new RechargePayModeBean();
        weChatPayModeBean.setName("\u5fae\u4fe1");
        weChatPayModeBean.setImg(R.mipmap.me_recharge_webchat);
        weChatPayModeBean.setTextColor(R.color.color_03B095);
        weChatPayModeBean.setCheack("WeChat".equals(paymentChannel));
        weChatPayModeBean.setPaymentChannel("WeChat");

        weChatPayModeBean1 = new RechargePayModeBean();
        weChatPayModeBean1.setName("\u5fae\u4fe1\u4e00");
        weChatPayModeBean1.setImg(R.mipmap.me_recharge_webchat);
        weChatPayModeBean1.setTextColor(R.color.color_03B095);
        weChatPayModeBean1.setCheack("WeChat1".equals(paymentChannel));
        weChatPayModeBean1.setPaymentChannel("WeChat1");

        weChatPayModeBean2 = new RechargePayModeBean();
        weChatPayModeBean2.setName("\u5fae\u4fe1\u4e8c");
        weChatPayModeBean2.setImg(R.mipmap.me_recharge_webchat);
        weChatPayModeBean2.setTextColor(R.color.color_03B095);
        weChatPayModeBean2.setCheack("WeChat".equals(paymentChannel));
        weChatPayModeBean2.setPaymentChannel("WeChat");


        huaBeiPayModeBean = new RechargePayModeBean();
        huaBeiPayModeBean.setName("\u82b1\u5457");
        huaBeiPayModeBean.setImg(R.mipmap.me_recharge_hb);
        huaBeiPayModeBean.setTextColor(R.color.color_198CFF);
        huaBeiPayModeBean.setCheack("huabei".equals(paymentChannel));
        huaBeiPayModeBean.setPaymentChannel("huabei");

        e_cnyPayModeBean = new RechargePayModeBean();
        e_cnyPayModeBean.setName("\u6570\u5b57\u4eba\u6c11\u5e01");
        e_cnyPayModeBean.setImg(R.mipmap.icon_e_cny);
        e_cnyPayModeBean.setTextColor(R.color.black);
        e_cnyPayModeBean.setCheack("e-CNY".equals(paymentChannel));
        e_cnyPayModeBean.setPaymentChannel("e-CNY");
        // With no cached list, the grid starts with Alipay, WeChat and Huabei until setInfoBean
        // rebuilds it from the server flags.
        if (payModeBeanList.isEmpty()) {
            payModeBeanList.add(aliPayModeBean);
            payModeBeanList.add(weChatPayModeBean);
            payModeBeanList.add(huaBeiPayModeBean);
        }
        int spanCount = span;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recylerviewPayMode.setLayoutManager(gridLayoutManager);
        // payModeAdapter holds the same payModeBeanList instance that setInfoBean clears and
        // refills, until payViewReset hands it a new list.
        payModeAdapter = new BaseQuickAdapter<RechargePayModeBean, BaseViewHolder>(R.layout.item_pay_mode_view3, payModeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, RechargePayModeBean item) {
                LinearLayout linearLayout = helper.getView(R.id.ll_pay_bg);
                ImageView imageView = helper.getView(R.id.img_pay);
                TextView textView = helper.getView(R.id.tv_pay);


                TextView tvMsg = helper.getView(R.id.tv_pay_msg);
                imageView.setBackgroundResource(item.getImg());


                textView.setText(item.getName());
                // nameMsg may carry HTML; setInfoBean sets a red font tip on the Alipay bean.
                tvMsg.setText(StringUtils.fromHtml(item.getNameMsg()));
                NightModeResource.getInstance().setTextColor(nightMode, item.getTextColor(), R.color.night_coloe_1, textView);
                // Checked items get the checked image. Unchecked items get a day image that
                // NightModeResource swaps for a dark shape in night mode.
                if (item.isCheack()) {
                    linearLayout.setBackgroundResource(R.mipmap.button_ischeck);
                } else {
                    linearLayout.setBackgroundResource(R.mipmap.button_uncheck);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.button_uncheck, R.drawable.shape_666666_2d2d2d_3, linearLayout);
                }
                // Position is read at bind time and used only as the 1-based slot in the tracking
                // call.
                int adapterPosition = helper.getLayoutPosition();
                linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single selection: every listed bean is unchecked, then the tapped one is
                        // checked and the grid is redrawn. The new channel is kept in memory only
                        // and reaches preferences when startBuyVIP runs.
                        for (int i = 0; i < payModeBeanList.size(); i++) {
                            payModeBeanList.get(i).setCheack(false);
                        }
                        paymentChannel = item.getPaymentChannel();
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u652f\u4ed8\u65b9\u5f0f", paymentChannel, 500, adapterPosition + 1, "", "", 0, 0, 0);
                        item.setCheack(true);
                        // Same rule as setBackgroundDrawable: the agreement row shows only for
                        // AliPay without a signed agreement.
                        if ("AliPay".equals(paymentChannel)) {
                            if (TextUtils.isEmpty(agree_no)) {
                                visible(linearUserPayment);
                            } else {
                                gone(linearUserPayment);
                            }
                        } else {
                            gone(linearUserPayment);
                        }
                        notifyDataSetChanged();
                    }
                }));
            }
        };
        recylerviewPayMode.setAdapter(payModeAdapter);
    }

    /**
     * Returns null and shows a toast for a null or empty list. For type 1, a list of more than 8
     * entries is cut to its first 7 plus a sentinel bean whose title marks the expand tile. For
     * example, 12 amounts become 7 plus the tile, 8 entries in all, while exactly 8 stay as they
     * are. Any other type returns the input list itself.
     */
    private List<MoneyBean> getItemDatas(List<MoneyBean> list, int type) {
        List<MoneyBean> listTemp = null;
        if (list == null || list.isEmpty()) {
            ToastUtils.showShort(R.string.get_data_error);
            return listTemp;
        } else {
            listTemp = list;
        }
        if (type == 1) {
            if (list.size() > 8) {
                listTemp = new ArrayList(list.subList(0, 7));
                MoneyBean moneyBean = new MoneyBean();
                moneyBean.setTitle("\u66f4\u591a\u91d1\u989d");
                listTemp.add(moneyBean);
            }
            return listTemp;
        }
        return listTemp;
    }

    /**
     * The agreement state is queried on every resume, so signing or cancelling it elsewhere is
     * reflected through alipayUserAgreement.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.queryUserPayment();
    }

    /**
     * Cache key for the serialized pay-mode list written by setInfoBean and read in initView.
     */
    String rechargePayCacheKey = "rechargePayCacheKey_20220711";

    /**
     * Wires the header buttons, pull-to-refresh, the recharge and more-amount buttons and the
     * agreement link. Each click except refresh is wrapped in HookDoubleClick.
     */
    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u8fd4\u56de", "\u5173\u95ed", 200, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        // Only pull-to-refresh is used, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Online, the refresh repeats the initView loads with refresh flags and also
                // requests ad contents. Offline, it ends the spinner at once so the layout does
                // not stay in the refreshing state.
                if (NetworkUtil.isConnect(mContext)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u5237\u65b0", "\u5237\u65b0", 100100, 1, "", "", 0, 0, 0);
                    refreshUserInfo("other");
                    presenter.getRechargePage(2, "", 1);
                    presenter.getChongzhiNewAndroid(1);
                    presenter.getInfoPage2(13);
                    presenter.getAdContents(208, 1);
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnect(mContext)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u652f\u4ed8\u8bbe\u7f6e", "\u652f\u4ed8\u8bbe\u7f6e", 200, 2, "", "", 0, 0, 0);
                    startNewActivity(RechargeSettingActivity.class);
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
            }
        }));

        btnRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay flow starts with the in-memory channel, and the tracking call runs after
                // it.
                startBuyVIP(paymentChannel);
                SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u786e\u8ba4\u652f\u4ed8", paymentChannel, 100, 1, "", "", 0, 0, 0);
            }
        }));
        moreRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u66f4\u591a\u652f\u4ed8\u65b9\u5f0f", "\u66f4\u591a\u652f\u4ed8\u65b9\u5f0f", 700, 1, "", "", 0, 0, 0);
                Intent intent = new Intent(RechargeMainActivity_new2.this, RechargeMoreActivity.class);
                // Passes the current money value, which is either a title or a money field
                // depending on the last grid tap.
                intent.putExtra("money", money);
                startActivityForResult(intent, rmaRequestCode);
            }
        }));
        tvUserPayment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u514d\u5bc6\u534f\u8bae", "\u514d\u5bc6\u534f\u8bae", 600, 1, "", "", 0, 0, 0);

                WebActivity.startWebActivity(AppUtils.getContext(), "\u514d\u5bc6\u534f\u8bae", Constants.getMianMiXieYi(), false, "\u5feb\u901f\u5145\u503c");
            }
        }));
    }

    /**
     * useHuabeiPay, useAliPay and useWeChatPay each switch paymentChannel and re-apply the
     * agreement row rule without touching the mode grid.
     */
    private void useHuabeiPay() {
        paymentChannel = "huabei";
        setBackgroundDrawable(paymentChannel);
    }

    private void useAliPay() {
        paymentChannel = "AliPay";
        setBackgroundDrawable(paymentChannel);
    }

    private void useWeChatPay() {
        paymentChannel = "WeChat";
        setBackgroundDrawable(paymentChannel);

    }

    /**
     * Requires initData to have created rechargeMainAdapter. An amount not found in the adapter is
     * replaced by the fixed default title before it is selected and shown on the button.
     */
    public void setAdapterMoney(String position) {
        if (!rechargeMainAdapter.isComprise(position)) {
            position = "99\u5143";
        }
        rechargeMainAdapter.setDefaultMoney(position);
        btnRecharge.setText(getString(R.string.text187) + " " + position);
    }

    /**
     * agree_no is empty while no password-free agreement exists. Both values are written by
     * alipayUserAgreement, and maxMoney is the agreement's amount limit read by showOrderidDialog.
     */
    String agree_no = "", maxMoney = "";

    /**
     * Shows the password-free payment row only for Alipay while no agreement is signed.
     *
     * @param paymentChannel
     */
    public void setBackgroundDrawable(String paymentChannel) {
        // Channels other than AliPay, including huabei and e-CNY, always hide the row.
        if ("WeChat1".equals(paymentChannel)) {
            gone(linearUserPayment);
        } else if ("WeChat".equals(paymentChannel)) {
            gone(linearUserPayment);
        } else if ("AliPay".equals(paymentChannel)) {
            if (TextUtils.isEmpty(agree_no)) {
                visible(linearUserPayment);
            } else {
                gone(linearUserPayment);
            }
        } else {
            gone(linearUserPayment);
        }

    }

    /**
     * Stops the refresh and loading indicators. For any type except 8, it rebuilds the pay-mode
     * list from the server flags. Alipay always comes first. The WeChat entries depend on xcxpay,
     * Huabei follows, and e-CNY is added when enabled. The list is then ordered, the mini-program
     * flag and config are stored, and the list is cached. Type 8 only stops the indicators.
     */
    @Override
    public void setInfoBean(InfoBean infoBean, int type) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
        if (infoBean != null) {
            String rechargeTip = infoBean.getAdcontent();
            // The tip may arrive Base64-encoded; other text is used as it is.
            if (Base64Utils.isBase64(rechargeTip)) {
                rechargeTip = Base64Utils.getFromBASE64(rechargeTip);
            }
            if (type != 8) {
                if (payModeBeanList != null) {
                    payModeBeanList.clear();
                }
                // With an empty tip, the Alipay bean keeps whatever message it had from an earlier
                // call.
                if (!TextUtils.isEmpty(rechargeTip)) {
                    String text = "<font color='#ff5151'>" + rechargeTip + "</font>";
                    aliPayModeBean.setNameMsg(text);
                }
                payModeBeanList.add(aliPayModeBean);
                try {
                    int payCode = infoBean.getXcxpay();
                    // A flag of 2 lists two WeChat entries: WeChat1, which routes to the mini
                    // program in startBuyVIP, and weChatPayModeBean2 with the plain WeChat
                    // channel.
                    if (payCode == 2) {
                        payModeBeanList.add(weChatPayModeBean1);
                        payModeBeanList.add(weChatPayModeBean2);
                    } else {

                        // wxXcxPay still holds the previous flag here, since it is updated after
                        // the list is built. If it was 2 and the server no longer sends 2, a saved
                        // WeChat1 choice is moved to WeChat, because WeChat1 is no longer listed.
                        if (wxXcxPay == 2) {
                            String paymentChannel = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
                            if ("WeChat1".equals(paymentChannel)) {
                                SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, "WeChat");
                                RechargePayModeBean modeBean = weChatPayModeBean;
                                this.paymentChannel = modeBean.getPaymentChannel();
                                setBackgroundDrawable(this.paymentChannel);
                                modeBean.setCheack(true);
                            }
                        }
                        payModeBeanList.add(weChatPayModeBean);
                    }
                    payModeBeanList.add(huaBeiPayModeBean);
                    int ermbpay = infoBean.getErmbpay();
                    // Debug builds and two fixed accounts always see the e-CNY entry.
                    if (AppUtils.isApkInDebug() || "10000000001".equals(username) || "10000000002".equals(username)) {
                        ermbpay = 1;
                    }
                    log("\u6570\u5b57\u4eba\u6c11\u5e01\u663e\u793a\u72b6\u6001 ermbpay \u2014\u2014 " + ermbpay);
                    if (ermbpay == 1) {
                        payModeBeanList.add(e_cnyPayModeBean);
                    } else {
                        // When e-CNY is not offered, a saved e-CNY choice falls back to AliPay so
                        // the selection points at a listed mode.
                        String paymentChannel = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
                        if ("e-CNY".equals(paymentChannel)) {
                            SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, "AliPay");
                            RechargePayModeBean modeBean = aliPayModeBean;
                            this.paymentChannel = modeBean.getPaymentChannel();
                            setBackgroundDrawable(this.paymentChannel);
                            modeBean.setCheack(true);
                        }
                    }
                    LogUtils.e("\u5145\u503c\u9875\u6392\u5e8f");
                    // Ordering uses resetList as it stands now. If getIngoPageT24Success has not
                    // delivered it yet, the unsorted list is shown until the next setInfoBean.
                    payViewReset(payModeBeanList);
                    wxXcxPay = payCode;
                    // Persisted so initView can route WeChat taps correctly before the next server
                    // answer.
                    SPUtils.getInstance().put("wxXcxPay_t_13", wxXcxPay);
                    String key = infoBean.getXcxkey();
                    String appletValue = infoBean.getXcxvalue();
                    // Two-step decryption. The RSA step turns xcxkey into a key, the AES step uses
                    // it on xcxvalue, and the JSON result gives the mini-program app id, id and
                    // path. If any of the three is empty, wxXcxPay becomes 0 and startBuyVIP never
                    // takes the mini-program branch. If a step yields an empty string, the
                    // previous wxXcx fields and the server flag stay as they are.
                    String privateKey = EncryptionUtil.getInstance().getRSADecrypt(key, "5-951");
                    String appletAESKey = "";
                    if (!TextUtils.isEmpty(privateKey)) {
                        appletAESKey = EncryptionUtil.getInstance().getAESDecrypt(appletValue, privateKey);
                        if (!TextUtils.isEmpty(appletAESKey)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            JsonBean bean = gson.fromJson(appletAESKey, JsonBean.class);
                            if (bean != null) {
                                wxXcxAppid = bean.getAppid();
                                wxXcxId = bean.getXcxid();
                                wxXcxPath = bean.getPath();
                                if (TextUtils.isEmpty(wxXcxAppid) || TextUtils.isEmpty(wxXcxId) || TextUtils.isEmpty(wxXcxPath)) {
                                    wxXcxPay = 0;
                                }
                            }
                            log("\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5224\u65ad = " + bean.toString() + " , pay = " + wxXcxPay);
                        }
                    }
                    // Cache the payment modes for five hours
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            presenter.mCache.put(rechargePayCacheKey, payModeBeanList, 18000);
                            emitter.onSuccess(0);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setChongzhiandroid(String json) {
    }

    /**
     * Called for the initial load and each refresh. The first call creates expAdapter and attaches
     * it, and later calls only swap its data.
     */
    @Override
    public void setChongzhiNewAndroid(final ArrayList<BdTtsBean> bdTtsBeanArrayList) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (expAdapter == null) {
                expAdapter = new BaseQuickAdapter<BdTtsBean, BaseViewHolder>(R.layout.item_ch_explanation, bdTtsBeanArrayList) {
                    @Override
                    protected void convert(BaseViewHolder helper, BdTtsBean item) {
                        LinearLayout linearLayout = helper.getView(R.id.item_night_linear_layout);
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_white, R.drawable.shape_1c1c1c_20_5_5_20, linearLayout);
                        // Name, model and value arrive Base64-encoded. The value becomes the main
                        // HTML text, and the model becomes an optional second line that acts as a
                        // link.
                        String name = Base64Utils.getFromBASE64(item.getName());
                        String model = Base64Utils.getFromBASE64(item.getModel());
                        String value = Base64Utils.getFromBASE64(item.getValue());
                        String url = item.getUrl();
                        TextView titleName = helper.getView(R.id.tv_title);
                        TextView tv_stroke = helper.getView(R.id.tv_stroke);
                        TextView tv_model = helper.getView(R.id.tv_model);
                        TextView tv_line = helper.getView(R.id.tv_line);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_CDE5E1, R.color.color_80f5f5f5, tv_line);
                        TextView tv_value = helper.getView(R.id.tv_value);
                        titleName.setText(name);
                        tv_model.setText(StringUtils.fromHtml(value));
                        // An empty model hides both the second line and its divider, so such rows
                        // have no link.
                        if (!TextUtils.isEmpty(model)) {
                            tv_value.setText(StringUtils.fromHtml(model));
                            tv_value.setVisibility(View.VISIBLE);
                            tv_line.setVisibility(View.VISIBLE);
                        } else {
                            tv_value.setVisibility(View.GONE);
                            tv_line.setVisibility(View.GONE);
                        }
                        int adapterPosition = helper.getLayoutPosition();
                        tv_value.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A row without a url ignores taps. Otherwise the relative url is
                                // prefixed with the server base chosen by the stored netIp index.
                                if (!TextUtils.isEmpty(url)) {
                                    if (NetworkUtil.isConnect(RechargeMainActivity_new2.this)) {
                                        WebActivity.startWebActivity(AppUtils.getContext(), name, Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + url, false, "\u5feb\u901f\u5145\u503c");
                                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u5145\u503c\u8bf4\u660e", name, 800, adapterPosition + 1, "", "", 0, 0, 0);
                                    } else {
                                        ToastUtils.showShort(RechargeMainActivity_new2.this.getString(R.string.confirm_net_link));
                                    }
                                }
                            }
                        }));
                    }
                };
                recylerviewExplanation.setAdapter(expAdapter);
            } else {
                expAdapter.setNewData(bdTtsBeanArrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ends the refresh and loading indicators; the user bean is not used here.
     */
    @Override
    public void getValidateUserInfo(UserBean userBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
    }

    /**
     * Signs the prepay request with MD5 over the parameters in alphabetical order plus a fixed
     * key, uppercased. The nonce is a UUID with dashes removed, so 32 hex characters. total_fee is
     * price as set by startBuyVIP, for example "30", or "1" for a test account paying 365. The
     * response goes to setWXliPaySign.
     */
    private void goToPay_WeChat() {
        String out_trade_no = orderid;
        String total_fee = price;
        String nonce_str = UUID.randomUUID().toString().trim().replaceAll("-", "");
        String sign = MD5.MD5("nonce_str=" + nonce_str + "&out_trade_no=" + out_trade_no + "&total_fee=" + total_fee + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();

        presenter.getWXlipayPost(out_trade_no, total_fee, nonce_str, sign, Constants.serverBase() + "Account/wxpaycy/Xml4Android_WeiXinServer.aspx");
    }

    /**
     * Expects JSON with code and msg. For code 200, msg is XML parsed into a WXResMsgBean. Any
     * other code shows a toast with the code and the decoded msg and stops. A JSON or XML failure
     * leaves the bean null and shows the generic error toast.
     */
    @Override
    public void setWXliPaySign(String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showShort(getString(R.string.text10373));
            return;
        }
        WXResMsgBean wxMsgBean = null;
        try {
            JSONObject jb = new JSONObject(json);
            int code = jb.getInt("code");
            String msg = jb.getString("msg");
            if (code == 200) {
                wxMsgBean = XmlUtils.getWxMsgBean(msg);
            } else {
                ToastUtils.showShort(code + Base64Utils.getFromBASE64(msg));
                return;
            }
        } catch (Exception e) {
            LogUtils.e("\u89e3\u6790WeChat_Json error" + e, json);
        }
        if (wxMsgBean == null) {
            ToastUtils.showShort(getString(R.string.text10373));
            return;
        }
        String appId = wxMsgBean.getAppid();
        // A response without an app id falls back to the fixed one, which is also stored on the
        // bean so weChat_Pay sends the same value.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WECHAT_APP_ID";
            wxMsgBean.setAppid(appId);
        }
        setWX_APP_ID(appId);
        // The API object is registered with that app id and checked for an installed client before
        // any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(getString(R.string.text10374));
            return;
        }
        weChat_Pay(wxMsgBean, api);
    }

    /**
     * Copies the server's prepay fields into a PayReq. "Sign=WXPay" is the fixed package value the
     * WeChat SDK uses for app payment. The outcome is handled in onNewIntent, which expects an
     * intent with result "WeChat" and an errCode.
     */
    public void weChat_Pay(WXResMsgBean wxResBean, IWXAPI msgApi) {
        PayReq request = new PayReq();
        request.appId = wxResBean.getAppid();
        request.partnerId = wxResBean.getMch_id();
        request.prepayId = wxResBean.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxResBean.getNonce_str();
        request.timeStamp = wxResBean.getTimestamp();
        request.extData = "RechargeMainActivity_new2"; // optional
        request.sign = wxResBean.getSign();
        msgApi.sendReq(request);
    }


    /**
     * Mini-program app id, id and path decrypted in setInfoBean, used by the launch in
     * startBuyVIP.
     */
    private String wxXcxAppid, wxXcxId, wxXcxPath;
    /**
     * 0 turns the mini-program route off; 1 routes the WeChat channel to it and 2 routes WeChat1.
     * The value comes from preferences at start and from the server flag in setInfoBean.
     */
    private int wxXcxPay;

    /**
     * Checks run in order, and each can stop the flow: network, the guest-binding gate, the
     * adapter, a selected amount, an installed WeChat for WeChat channels, and a user id. Then the
     * mini-program branch may launch and return. Otherwise it builds an order id and channel code,
     * reports the order, and dispatches to WeChat, e-CNY or Alipay/Huabei.
     */
    private void startBuyVIP(String paymentChannel) {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        // When the guest-recharge flag is 1, userType is 10 and no phone is stored, the binding
        // flow starts with type 2 and no order is created.
        int executeRecharge = SPUtils.getInstance().getInt("youkeRecharge_20230711", 0);
        int userCode = SPUtils.getInstance().getInt("userType");
        String userTelphone = SPUtils.getInstance().getString("userTelphone");
        if (executeRecharge == 1 && userCode == 10 && TextUtils.isEmpty(userTelphone)) {
            mobOneKeyBinding(2);
            return;
        }
        // The channel is saved before the remaining checks, so it persists even if the flow stops
        // below.
        SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, paymentChannel);
        // With no amount adapter yet (initData has not run), the screen restarts itself instead of
        // paying.
        if (rechargeMainAdapter == null) {
            ToastUtils.showShort("\u9875\u9762\u5df2\u5237\u65b0\uff0c\u8bf7\u91cd\u8bd5\u3002");
            finish();
            startActivity(RechargeMainActivity_new2.class);
            return;
        }

        MoneyBean moneyBean = rechargeMainAdapter.getSelectTableBean();
        if (moneyBean == null) {
            ToastUtils.showShort(getString(R.string.text10201));
            return;
        }
        try {
            if ("WeChat".equals(paymentChannel) || "WeChat1".equals(paymentChannel)) {
                if (!CommonUtils.isWeixinAvilible()) {
                    ToastUtils.showShort(StringUtils.getString(R.string.share_download_wechat));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String userid = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(userid)) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        // Removes the unit character from the title, so a title of "30" plus the unit gives "30".
        // typeCode is the item's data id, reported by getRechargePage(3, …).
        final String moneyStr = moneyBean.getTitle().replace("\u5143", "");
        final String typeCode = moneyBean.getDataId();
        // If the mini program cannot be used, the local parameter is switched to WeChat; the
        // paymentChannel field keeps its value. With flag 2, a WeChat1 choice then fails the next
        // test and falls through to in-app WeChat pay with channel code 44.
        if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel))
                || (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {
            if (!CommonUtils.isCanUserWechatApplet()) {
                // Mini program unavailable, fall back to in-app WeChat pay
                paymentChannel = "WeChat";
            }
        }
        // Opens the WeChat app first and sends the mini-program launch 50 ms later. The path
        // appends userid, price, source and channel parameters to wxXcxPath. No order id is
        // generated here, and the launch time is saved before returning.
        if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel))
                || (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {
            String appID = wxXcxAppid;
            final IWXAPI api = WXAPIFactory.createWXAPI(AppUtils.getContext(), appID, false);
            api.openWXApp();
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxXcxId;
                    String path = wxXcxPath + "userid=" + userid + "&price=" + moneyStr + "&actType=RechargeMainActivity_new2&channel=" + SPUtils.getInstance().getString("channel");
                    req.path = path;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    req.extData = "RechargeMainActivity_new2";
                    api.sendReq(req);
                }
            }, 50);
            SPUtils.getInstance().put("wechat_applet_time", TimeUtils.getNowString());
            return;
        }

        // The channel codes sent as ChannelID are 44 for WeChat, 40 for Alipay and Huabei, and 51
        // for e-CNY.
        int channelMode = 0;
        String orderPrice = moneyStr;
        if ("WeChat".equals(paymentChannel)) {
            orderid = genOutTradNo(userid);
            channelMode = 44;
        } else if ("AliPay".equals(paymentChannel) || "huabei".equals(paymentChannel)) {
            orderid = genOutTradNo(userid);
            channelMode = 40;
        } else if ("e-CNY".equals(paymentChannel)) {
            orderid = genOutTradNo(userid);
            channelMode = 51;
        }
        price = moneyStr;
        // Fixed test accounts buying the 365 amount are charged "1" on WeChat and "0.01" on other
        // channels. Every other case charges moneyStr.
        if ("tester01".equals(userid) || "tester02".equals(userid) || "10000000002".equals(userid) ||
                "tester03".equals(userid) || "10000000003".equals(userid) || "10000000005".equals(userid) ||
                "tester04".equals(userid) || "10000000004".equals(userid)) {
            if (StringUtils.string2int(moneyStr) == 365) {
                if ("WeChat".equals(paymentChannel)) {
                    orderPrice = "1";
                } else {
                    orderPrice = "0.01";
                }
            }
        }
        price = orderPrice;
        PayPartnerDto payPartnerDto = new PayPartnerDto();
        payPartnerDto.setUserid(userid);
        payPartnerDto.setAptrid(orderid);
        payPartnerDto.setAd_ChannelID(SPUtils.getInstance().getInt("AD_ChannelID", 0));
        payPartnerDto.setPartnerID(2);
        payPartnerDto.setChannelID(channelMode);
        payPartnerDto.setMoney(price);
        payPartnerDto.setIMEI(AppUtils.getIMEI());
        // The order is reported to the server before any payment SDK is called, and the selected
        // amount's data id is sent alongside it.
        presenter.getPayCount(payPartnerDto);
        presenter.getRechargePage(3, typeCode, 1);
        if ("WeChat".equals(paymentChannel)) {
            goToPay_WeChat();
        } else {
            // e-CNY first asks the server for the user's wallets; getUserNumberPaymentSuccess
            // continues the flow.
            if ("e-CNY".equals(paymentChannel)) {
                presenter.getUserNumberPayment();
            } else {
                // Alipay and Huabei
                goToPay_ALi();
            }
        }

    }

    /**
     * Shows the loading dialog and picks the sign mode passed to getAliPaySign. Huabei uses 6,
     * even with an agreement. Checked with no agreement uses 5, paying and signing in one step.
     * Checked with an agreement goes through showOrderidDialog. Unchecked uses plain mode 0. The
     * signed string comes back in setAliPaySign with the same mode.
     */
    private void goToPay_ALi() {
        startLodingDialog();

        int amount_ = StringUtils.string2int(price);
        boolean checked = chboxUserPayment.isChecked();
        if (!TextUtils.isEmpty(paymentChannel) && "huabei".equals(paymentChannel)) {
            presenter.getAliPaySign(orderid, price, 6, agree_no);
        } else if (checked && TextUtils.isEmpty(agree_no)) {
            // Pay and sign the password-free agreement
            presenter.getAliPaySign(orderid, price, 5, agree_no);
        } else if (checked && !TextUtils.isEmpty(agree_no)) {
            // Agreement already signed
            showOrderidDialog(agree_no, maxMoney, "AliPay");
        } else {
            presenter.getAliPaySign(orderid, price, 0, agree_no);
        }

    }

    /**
     * Formats each entry as key=>value on its own line, so a bundle holding code 1 gives
     * "code=>1\n"; a null bundle gives the text "null".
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
     * Stores the agreement number and limit for later orders and sets the checkbox to the server
     * state. The agreement row shows only when no agreement exists and AliPay is the current
     * channel.
     */
    @Override
    public void alipayUserAgreement(boolean isAgreement, String agreement_no, String maxMoney) {
        stopLodingDialog();
        RechargeMainActivity_new2.this.agree_no = agreement_no;
        RechargeMainActivity_new2.this.maxMoney = maxMoney;
        chboxUserPayment.setChecked(isAgreement);
        if (!isAgreement && "AliPay".equals(paymentChannel)) {
            visible(linearUserPayment);
        } else {
            gone(linearUserPayment);
        }
    }

    /**
     * Uses password-free payment unless the price exceeds the agreement's limit.
     *
     * @param agreement_no
     * @param maxMoney
     * @param payChannel
     */
    public void showOrderidDialog(String agreement_no, String maxMoney, String payChannel) {
        // The limit falls back to 500 when maxMoney gives no number. A price above the limit is
        // signed as a normal payment (mode 0) with no agreement number, for example 600 against
        // "500". Otherwise the password-free confirm dialog is shown.
        if (StringUtils.string2int(price) > StringUtils.string2int(maxMoney, 500)) {
            presenter.getAliPaySign(orderid, price, 0, "");
        } else {
            showConfidentialityFreeDialog(agreement_no, maxMoney, payChannel);
        }
    }

    /**
     * Stops the loading dialog and asks the user to confirm the price. On confirm, AliPay pays
     * with the agreement (mode 3). Any other channel calls gete_CNY_vt01, and from the wallet
     * dialog the maxMoney argument carries the selected wallet code. Cancel and close only
     * dismiss.
     */
    public void showConfidentialityFreeDialog(String agreement_no, String maxMoney, String payChannel) {
        stopLodingDialog();
        String dialogTitle = "AliPay".equals(payChannel) ? getString(R.string.text10375) : getString(R.string.text20104);

        new BaseDialog.Builder(this)
                .setContentView(R.layout.xpop_text_dialog)
                .setAnimStyle(0)
                .setText(R.id.xpop_tv_text, dialogTitle)
                .setText(R.id.xpop_tv_msg, String.format(getString(R.string.text10376), price))
                .setText(R.id.xpop_tv_confirm, getString(R.string.text10377))
                .setText(R.id.xpop_tv_cancel, getString(R.string.text10378))
                .setImageDrawable(R.id.xpop_img, R.mipmap.zhifu_dunpai)
                .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        startLodingDialog();
                        if ("AliPay".equals(payChannel)) {
                            presenter.getAliPaySign(orderid, price, 3, agreement_no);
                        } else {
                            //e_cny
                            presenter.gete_CNY_vt01(orderid, price, maxMoney);
                        }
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

    /**
     * The signed string is Base64-decoded and handled by mode. Mode 1 runs a deduct authorisation
     * whose result is only logged. Modes 2 and 4 do nothing. Mode 3 is the password-free result,
     * mode 5 runs AuthTask.authV2, and every other mode, including 0 and 6, runs PayTask.payV2.
     */
    @Override
    public void setAliPaySign(String signInfo, int signMode) {
        stopLodingDialog();
        String payInfo = Base64Utils.getFromBASE64(signInfo);
        if (signMode == 1) {
            OpenAuthTask openAuthTask = new OpenAuthTask(this);
            Map<String, String> params = new HashMap<>();
            params.put("sign_params", payInfo);
            openAuthTask.execute(
                    "ReaderApp 4.0",
                    OpenAuthTask.BizType.Deduct,
                    params,
                    new OpenAuthTask.Callback() {
                        @Override
                        public void onResult(int code, String msg, Bundle bundle) {
                            // The callback reaches the activity through the weak reference and
                            // logs only while it is still reachable.
                            Context context = ctxRef.get();
                            if (context != null) {
                                LogUtils.e(context, String.format("\u7ed3\u679c\u7801: %s\n\u7ed3\u679c\u4fe1\u606f: %s\n\u7ed3\u679c\u6570\u636e: %s",
                                        code, msg, bundleToString(bundle)));
                            }
                        }
                    },
                    true
            );
        } else {
            if (signMode == 2) {

            } else if (signMode == 3) {
                // Password-free payment result
                String result_code = "0";
                if (StringUtils.isJSONValid(payInfo)) {
                    try {
                        JSONObject json = new JSONObject(payInfo);
                        result_code = json.getJSONObject("alipay_trade_pay_response").getString("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if ("10000".equals(result_code)) {
                    refreshUserInfo("AlPay");
                } else {
                    presenter.getAliPaySign(orderid, price, 5, "");

                }
            } else if (signMode == 4) {

            } else if (signMode == 5) {
                // authV2 blocks while the Alipay flow runs, so it is subscribed on the io
                // scheduler. The result is observed on the main thread, where it shows toasts or
                // dialogs. Status 9000 refreshes the user, and 8000 shows a pending message.
                Single.create(new SingleOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                        AuthTask authTask = new AuthTask(RechargeMainActivity_new2.this);
                        Map<String, String> result = authTask.authV2(payInfo, true);

                        emitter.onSuccess(result);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<Map<String, String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Map<String, String> result) {
                                AuthResult authResult = new AuthResult(result, true);
                                String resultStatus = authResult.getResultStatus();

                                if (TextUtils.equals(resultStatus, "9000")) {
                                    refreshUserInfo("AlPay");
                                } else if (TextUtils.equals(resultStatus, "8000")) {
                                    ToastUtils.showShort("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                                } else {
                                    ToastUtils.showShort("\u652f\u4ed8\u5931\u8d25");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });


            } else {
                // payV2 also blocks, so it runs on io with the result observed on the main thread.
                // Only status 9000 triggers the success refresh.
                Single.create(new SingleOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                        PayTask alipay = new PayTask(RechargeMainActivity_new2.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);

                        emitter.onSuccess(result);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<Map<String, String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Map<String, String> resultInfo) {
                                PayResult payResult = new PayResult(resultInfo);
                                String resultInfo2 = payResult.getResult();

                                String resultStatus = payResult.getResultStatus();
                                // 9000 means success, 8000 means the result is still being confirmed
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    refreshUserInfo("AlPay");
                                } else {
                                    if (TextUtils.equals(resultStatus, "8000")) {
                                        ToastUtils.showShort("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                                    } else {
                                        ToastUtils.showShort("\u652f\u4ed8\u5931\u8d25");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });

            }

        }
    }


    /**
     * Only ends the refresh indicators; the ad data is not used here.
     */
    @Override
    public void getAdShelfSuccess(int pageIndex, AdShelfBean adShelfBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    /**
     * Full amount list from the last page-2 response, kept so the expand tile can show every
     * amount.
     */
    private List<MoneyBean> moneyBeans;

    /**
     * Expects a non-empty list, whose first title becomes the default money and button label. A
     * stored span count above 3 picks the folded item layout. A tap on the expand tile swaps in
     * the full moneyBeans list. A tap on an amount selects it by title and sets money to the
     * item's money field, so money may hold a different string than the title.
     */
    private void initData(List<MoneyBean> moneyBeans) {
        money = moneyBeans.get(0).getTitle();
        btnRecharge.setText(getString(R.string.text187) + " " + money);
        int layoutId = R.layout.item_recharge_main2;
        if (intSpanCount > 3) {
            layoutId = R.layout.item_recharge_main2_fold;
        }
        rechargeMainAdapter = new RechargeMainAdapter2(layoutId, moneyBeans);
        rechargeMainAdapter.setDefaultMoney(money);
        mRecyclerView.setAdapter(rechargeMainAdapter);
        rechargeMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MoneyBean m = (MoneyBean) adapter.getItem(position);
                String text = m.getTitle();
                String price = m.getMoney();
                switch (view.getId()) {
                    case R.id.ll_viewPager:
                        if ("\u66f4\u591a\u91d1\u989d".equals(text) || getString(R.string.text2101).equals(text)) {
                            // Expand to the full amount list
                            List<MoneyBean> moreMoneyList = getItemDatas(RechargeMainActivity_new2.this.moneyBeans, 2);
                            rechargeMainAdapter.setTableList(moreMoneyList);
                            rechargeMainAdapter.setNewData(moreMoneyList);
                            SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u91d1\u989d", "\u66f4\u591a\u652f\u4ed8\u65b9\u5f0f", 400, position + 1, "", "", 0, 0, 0);
                        } else {
                            money = price;
                            rechargeMainAdapter.setDefaultMoney(text);
                            btnRecharge.setText(getString(R.string.text187) + " " + text);
                            SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u91d1\u989d", text, 400, position + 1, "", "", 0, 0, 0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Order ids are the 14-digit local timestamp, then an underscore and the user id, for example
     * "yyyyMMddHHmmss_u1" filled with the current time.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");

    private String genOutTradNo(String userID) {
        if (sf == null) {
            sf = new SimpleDateFormat("yyyyMMddHHmmss");
        }
        return sf.format(new Date()) + "_" + userID;
    }

    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public void setWX_APP_ID(String APP_ID) {
        this.WX_APP_ID = APP_ID;
    }

    /**
     * setIntent keeps getIntent pointing at the latest intent. For result "WeChat", an errCode of
     * 0 counts as success, and a missing errCode also reads as 0. The value -2 is shown as
     * cancelled, and any other code as a failure.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String payWay = intent.getStringExtra("result");
        LogUtils.e("\u652f\u4ed8\u56de\u8c03 result = " + payWay);
        if ("WeChat".equals(payWay)) {
            int errCode = intent.getIntExtra("errCode", 0);
            LogUtils.e("\u652f\u4ed8\u56de\u8c03 errCode = " + errCode);
            if (errCode == 0) {
                refreshUserInfo("WeChat");
            } else if (errCode == -2) {
                ToastUtils.showShort("\u53d6\u6d88\u652f\u4ed8");
            } else {
                ToastUtils.showShort("\u652f\u4ed8\u5931\u8d25");
            }
        }
    }


    /**
     * Payment sources ("AlPay", "WeChat", "huabei", "e-CNY") first send guests without a phone
     * into binding type 1; everyone else sees the success dialog, whose dismissal reloads the
     * server time and the recharge page. Any other source, such as "initView" or "other", just
     * shows loading and reloads the server time when online.
     */
    public void refreshUserInfo(String from) {
        try {
            if ("AlPay".equals(from) || "WeChat".equals(from) || "huabei".equals(from) || "e-CNY".equals(from)) {
                int youkeRecharge = SPUtils.getInstance().getInt("userType");
                String telPhone = SPUtils.getInstance().getString("userTelphone");
                if (youkeRecharge == 10 && TextUtils.isEmpty(telPhone)) {
                    // Guest user without a phone number
                    mobOneKeyBinding(1);

                } else {
                    new BaseDialog.Builder(this)
                            .setContentView(R.layout.dialog_pay_success)
                            .setAnimStyle(0)
                            .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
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
                            .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    if (NetworkUtil.isConnect(mContext)) {
                                        startLodingDialog();
                                        presenter.getServerTime();
                                        presenter.getRechargePage(2, "", 1);
                                    }
                                }
                            })
                            .show();


                }

            } else {
                if (NetworkUtil.isConnect(mContext)) {
                    startLodingDialog();
                    presenter.getServerTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator types -1 and -2 and airplane mode go straight to the error dialog, since one-key
     * binding needs a cellular network. The SDK init result sets the wait: 0 ms when it reports
     * true, 300 ms otherwise. After that wait, preVerify fetches the masked number for the binding
     * dialog, and a failure shows the error dialog. Type 1 is used after a payment and type 2
     * before an order.
     */
    private void mobOneKeyBinding(int type) {
        int cellularOperatorType = OperatorUtils.getCellularOperatorType();
        if (cellularOperatorType == -1 || cellularOperatorType == -2 || AppUtils.getAirplaneMode(mContext)) {
            // One-key binding needs a cellular operator
            showBingPhoneErrorDialog(type);
            return;
        }
        int delay = SolvovexBookApplication.getInstance().initMobSDKShare() ? 0 : 300;
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                SolvovexBookApplication.getInstance().initMobSDKShare();
                emitter.onSuccess(0);
            }
        }).delay(delay, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
                    @Override
                    public void onComplete(PreVerifyResult data) {
                        String securityPhone = data.getSecurityPhone();
                        showMobBindingDialog(securityPhone, type);
                    }

                    @Override
                    public void onFailure(VerifyException e) {
                        showBingPhoneErrorDialog(type);


                    }
                }, true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The tip text depends on the type. "Bind another number" opens UploadTelActivity. One-key
     * binding runs SecPure.verify and sends its JSON with the masked number to the presenter, and
     * a verify failure shows the error dialog. For type 1, every dismissal reloads the server time
     * so the finished payment is reflected whichever button was used.
     */
    private void showMobBindingDialog(String securityPhone, int type) {
        String msgTips = getString(R.string.text10469);
        if (type == 2) {
            msgTips = getString(R.string.tips);
        }
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_pay_success_binding_guset_user)
                .setAnimStyle(0)
                .setText(R.id.tv_tips, msgTips)
                .setText(R.id.tv_security_phone, securityPhone)
                .setOnClickListener(R.id.stv_bdqtsjh, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(RechargeMainActivity_new2.this, UploadTelActivity.class);
                        intent.putExtra("rollsType", 1);
                        startActivity(intent);
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u5145\u503c2", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u7ed1\u5b9a\u5176\u4ed6\u624b\u673a\u53f7", 900, 2, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.stv_yjbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // One-key binding
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u5145\u503c2", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u4e00\u952e\u7ed1\u5b9a", 900, 1, "", "", 0, 0, 0);
                        SecPure.verify(new OperationCallback<VerifyResult>() {
                            @Override
                            public void onComplete(VerifyResult data) {
                                if (data != null) {
                                    String result = data.toJson();
                                    presenter.Xml4SMSOneKeyLogin(result, securityPhone);


                                }
                            }

                            @Override
                            public void onFailure(VerifyException e) {


                                showBingPhoneErrorDialog(type);
                            }
                        });

                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u5173\u95ed", 900, 3, "", "", 0, 0, 0);
                    }
                })

                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        if (type == 1) {
                            if (NetworkUtil.isConnect(mContext)) {
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Storing the phone lets later calls pass the guest checks in startBuyVIP and refreshUserInfo
     * without binding again.
     */
    @Override
    public void Xml4SMSOneKeyLoginSuccess(String mobileNumber, String token) {
        ToastUtils.showShort(getString(R.string.bind_success));
        SPUtils.getInstance().put("userTelphone", mobileNumber);
        SPUtils.getInstance().put("ValidateMobile", 1);

    }

    /**
     * Logs the failure and offers cancel or manual binding through UploadTelActivity. For type 1,
     * both the cancel click and the dismissal reload the server time when online.
     */
    private void showBingPhoneErrorDialog(int type) {
        String msgTips = getString(R.string.text10469);
        if (type == 2) {
            msgTips = getString(R.string.tips);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u5931\u8d25", 0, 0, "", "", 0, 0, 0);
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_pay_success_guset_user)
                .setAnimStyle(0)
                .setText(R.id.tv_tips, msgTips)
                .setOnClickListener(R.id.stv_qx, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        if (type == 1) {
                            if (NetworkUtil.isConnect(mContext)) {
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u53d6\u6d88", 900, 4, "", "", 0, 0, 0);
                    }
                })
                .setOnClickListener(R.id.stv_qbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(RechargeMainActivity_new2.this, UploadTelActivity.class);
                        intent.putExtra("rollsType", 1);
                        startActivity(intent);
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u53bb\u7ed1\u5b9a", 900, 5, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("\u65b0\u5145\u503c", "\u4e00\u952e\u7ed1\u5b9a" + type, "\u5173\u95ed", 900, 3, "", "", 0, 0, 0);
                    }
                })

                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        if (type == 1) {
                            if (NetworkUtil.isConnect(mContext)) {
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Starts at 1 and only grows, so the first error of the screen's life shows a toast and every
     * later one shows the dialog.
     */
    int errorCount = 1;

    @Override
    public void setOnCodeError(BaseResponse basResponse) {
        stopLodingDialog();

        if (errorCount == 1) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(basResponse.getMsg()));
        } else {
            SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(),
                    RechargeMainActivity_new2.this, basResponse, WITH_OUT_DIALOG);
        }
        errorCount++;
    }


    /**
     * A 200 with wallet JSON opens the wallet picker. Anything else shows the message and signs
     * the order directly for the default wallet. In debug builds and for one fixed account, that
     * order uses price "0.01".
     */
    @Override
    public void getUserNumberPaymentSuccess(int code, String message, String json) {
        stopLodingDialog();
        if (code == 200 && !TextUtils.isEmpty(json)) {
            showe_CNYDialog(json);
        } else {
            ToastUtils.showShort(message);
            if (AppUtils.isApkInDebug() || "10000000002".equals(username)) {
                price = "0.01";
            }
            presenter.gete_CNYSign(orderid, price);
        }

    }

    /**
     * For code 200, the pay url is Base64-decoded and AES-decrypted. The AES key is the MD5 of
     * nonceStr, sign and a fixed suffix. The result opens as a VIEW intent. A failure in
     * decrypting or in finding an app to open it lands in the catch, which offers the download
     * page.
     */
    @Override
    public void gete_CNYSignSuccess(int code, String url, String nonceStr, String sign) {
        if (code == 200) {
            try {
                String payUrl = Base64Utils.getFromBASE64(url);
                String decrypt = AesUtil.decrypt2(payUrl, MD5.MD5(nonceStr + sign + "numberPay"));
                Uri uri = Uri.parse(decrypt);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                showMessageDialog().setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u672a\u5b89\u88c5\u6570\u5b57\u4eba\u6c11\u5e01APP\uff0c\u8bf7\u4e0b\u8f7d\u6570\u5b57\u4eba\u6c11\u5e01APP")
                        .setCancel("\u53d6\u6d88")
                        .setConfirm("\u53bb\u4e0b\u8f7d")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                WebActivity.startWebActivity(RechargeMainActivity_new2.this, "\u6570\u5b57\u4eba\u6c11\u5e01\u5f00\u901a/\u4f7f\u7528\u653b\u7565", Constants.serverBase() + "ermb/index.html", "\u65b0\u5145\u503c");
                            }
                        })
                        .show();
            }
        } else {
            ToastUtils.showShort("\u521b\u5efa\u8ba2\u5355\u5931\u8d25\uff01");
        }

    }

    /**
     * Shows the code and the server message together.
     */
    @Override
    public void getUserNumberPaymentError(int code, String message) {
        ToastUtils.showShort(code + "\uff1a" + message);
    }

    /**
     * Wallet results posted through EventBus arrive on the main thread. Statuses 0000, 0003 and
     * 0004 are treated as success: the wallet dialog closes and the user is refreshed. Status 0002
     * is reported as cancelled, and any other status as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CENYBean cenyBean) {
        if (cenyBean != null) {
            String tradeStatus = cenyBean.getProcSts();
            if ("0000".equals(tradeStatus) || "0003".equals(tradeStatus) || "0004".equals(tradeStatus)) {
                if (eCNYBankDialog != null) {
                    eCNYBankDialog.dismiss();
                }
                refreshUserInfo("e-CNY");
            } else if ("0002".equals(tradeStatus)) {
                ToastUtils.showShort("\u652f\u4ed8\u53d6\u6d88");
            } else {
                ToastUtils.showShort("\u652f\u4ed8\u5931\u8d25");
            }
        }
    }

    /**
     * Shared by the e-CNY flow: bankList backs bankAdapter in the wallet dialog, and
     * eCNYBankDialog is kept so the success paths can dismiss it.
     */
    BaseQuickAdapter<BdTtsBean, BaseViewHolder> expAdapter;
    private int intSpanCount;
    BaseQuickAdapter<ItemBean, BaseViewHolder> bankAdapter;
    List<ItemBean> bankList;
    BaseDialog.Builder eCNYBankDialog;

    /**
     * Page 2 carries the Base64 JSON amount list, which is decoded, trimmed to at most 8 tiles and
     * shown by initData. Any other page id, such as the 24 requested in initView, is read as a
     * plain JSON TagsBean list for resetList. payViewReset only uses that list on the next
     * setInfoBean.
     */
    @Override
    public void getIngoPageT24Success(String content, int pageID) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (pageID == 2) {
            String json = Base64Utils.getFromBASE64(content);
            if (AppUtils.isApkInDebug()) {
                LogUtils.e("\u65b0\u5145\u503cJson = " + json);
            }
            Gson gson = new Gson();
            RechargeMonyBean rechargeMonyBean = gson.fromJson(json, RechargeMonyBean.class);
            moneyBeans = rechargeMonyBean.getData();
            List<MoneyBean> moreMoneyList = getItemDatas(moneyBeans, 1);
            initData(moreMoneyList);
        } else {
            List<TagsBean> list = GsonFactory.getSingletonGson().fromJson(content, new TypeToken<List<TagsBean>>() {
            }.getType());
            resetList = list;
        }
    }

    /**
     * For code 200 the wallet dialog closes and the user is refreshed. Otherwise the decoded
     * message, or a default when it is empty, is shown with a suggestion to use another method.
     */
    @Override
    public void gete_CNY_vt01Success(int code, String msg) {
        stopLodingDialog();
        if (code == 200) {
            if (eCNYBankDialog != null) {
                eCNYBankDialog.dismiss();
            }
            refreshUserInfo("e-CNY");
        } else {
            String errMsg = Base64Utils.getFromBASE64(msg);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u65b9\u5f0f\u652f\u4ed8";
            } else {
                errMsg += "\uff0c\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u65b9\u5f0f\u652f\u4ed8";
            }
            ToastUtils.showShort(errMsg);
        }
    }

    /**
     * Maps each wallet key with a known code to an icon and a label with its value in brackets.
     * Unknown keys are skipped, and "1024" is an "another wallet" entry with no check icon. Only
     * the first server entry starts selected, so if its key is unknown no row is selected. The
     * dialog is built over bankList and kept in eCNYBankDialog.
     */
    private void showe_CNYDialog(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.showShort("\u83b7\u53d6\u94b1\u5305\u5931\u8d25\uff01");
                showMessageDialog().setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u672a\u5b89\u88c5\u6570\u5b57\u4eba\u6c11\u5e01APP\uff0c\u8bf7\u4e0b\u8f7d\u6570\u5b57\u4eba\u6c11\u5e01APP")
                        .setCancel("\u53d6\u6d88")
                        .setConfirm("\u53bb\u4e0b\u8f7d")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                WebActivity.startWebActivity(RechargeMainActivity_new2.this, "\u6570\u5b57\u4eba\u6c11\u5e01\u5f00\u901a/\u4f7f\u7528\u653b\u7565", Constants.serverBase() + "ermb/index.html", "\u65b0\u5145\u503c");
                            }
                        })
                        .show();
                return;
            }
            List<TagsBean> list = GsonFactory.getSingletonGson().fromJson(json, new TypeToken<List<TagsBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                ToastUtils.showShort("\u83b7\u53d6\u94b1\u5305\u5931\u8d25\u3002");
                return;
            }
            if (bankList == null) {
                bankList = new ArrayList<>();
            }
            bankList.clear();
            for (int i = 0; i < list.size(); i++) {
                TagsBean data = list.get(i);
                String key = data.getKey();
                String value = "(" + data.getValue() + ")";
                String text = null;
                int imgId = 0;
                if ("002".equals(key)) {
                    imgId = (R.mipmap.icon_bank_gs);
                    text = "\u5de5\u5546\u94f6\u884c\u94b1\u5305" + value;
                } else if ("003".equals(key)) {
                    imgId = (R.mipmap.icon_bank_ny);
                    text = "\u519c\u4e1a\u94f6\u884c\u94b1\u5305" + value;
                } else if ("004".equals(key)) {
                    imgId = (R.mipmap.icon_bank_zg);
                    text = "\u4e2d\u56fd\u94f6\u884c\u94b1\u5305" + value;
                } else if ("005".equals(key)) {
                    imgId = (R.mipmap.icon_bank_js);
                    text = "\u5efa\u8bbe\u94f6\u884c\u94b1\u5305" + value;
                } else if ("006".equals(key)) {
                    imgId = (R.mipmap.icon_bank_wz);
                    text = "\u5fae\u4f17\u94f6\u884c\u94b1\u5305" + value;
                } else if ("007".equals(key)) {
                    imgId = (R.mipmap.icon_bank_ws);
                    text = "\u7f51\u5546\u94f6\u884c\u94b1\u5305" + value;
                } else if ("008".equals(key)) {
                    imgId = (R.mipmap.icon_bank_yz);
                    text = "\u90ae\u653f\u50a8\u84c4\u94f6\u884c\u94b1\u5305" + value;
                } else if ("009".equals(key)) {
                    imgId = (R.mipmap.icon_bank_jt);
                    text = "\u4ea4\u901a\u94f6\u884c\u94b1\u5305" + value;
                } else if ("010".equals(key)) {
                    imgId = (R.mipmap.icon_bank_zs);
                    text = "\u62db\u5546\u94f6\u884c\u94b1\u5305" + value;
                } else if ("011".equals(key)) {
                    imgId = (R.mipmap.icon_bank_xy);
                    text = "\u5174\u4e1a\u94f6\u884c\u94b1\u5305" + value;
                } else if ("1024".equals(key)) {
                    // Pay with another wallet
                    text = "\u4f7f\u7528\u5176\u4ed6\u94b1\u5305\u652f\u4ed8";
                    imgId = R.mipmap.icon_bank_qtzf;
                }
                if (!TextUtils.isEmpty(text)) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.setTd(text);
                    itemBean.setTd1(key);
                    itemBean.setImg(imgId);
                    itemBean.setSelect(i == 0);
                    bankList.add(itemBean);
                }
            }
            // The temporary FrameLayout only supplies layout params for inflation; the view is not
            // attached to it.
            View eCNYBankView = LayoutInflater.from(RechargeMainActivity_new2.this).inflate(R.layout.xpop_e_cny_dialog, new FrameLayout(RechargeMainActivity_new2.this), false);
            RecyclerView rvBanks = eCNYBankView.findViewById(R.id.recyclerView_bank);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            rvBanks.setHasFixedSize(true);
            rvBanks.setLayoutManager(layoutManager);
            rvBanks.setNestedScrollingEnabled(false);
            bankAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_e_cny_bank, bankList) {

                @Override
                protected void convert(BaseViewHolder helper, ItemBean item) {
                    LinearLayout linear = helper.getView(R.id.linear);
                    AppCompatImageView imgBankIcon = helper.getView(R.id.img_bank_icon);
                    AppCompatTextView tvBankName = helper.getView(R.id.tv_bank_name);
                    AppCompatImageView imgSelect = helper.getView(R.id.img_select);
                    String bankName = item.getTd();
                    int imgID = item.getImg();
                    boolean isSelect = item.isSelect();
                    tvBankName.setText(bankName);
                    imgBankIcon.setBackgroundResource(imgID);
                    if (isSelect) {
                        linear.setBackgroundResource(R.drawable.shape_stroke_ff6600_nosolid_corner);
                        imgSelect.setBackgroundResource(R.mipmap.icon_right_red);
                    } else {
                        linear.setBackgroundResource(R.drawable.shape_stroke_d9d9d9_nosolid_corner);
                        imgSelect.setBackgroundResource(R.mipmap.icon_get_cash_q);
                    }
                    String code = item.getTd1();
                    if ("1024".equals(code)) {
                        gone(imgSelect);
                    } else {
                        visible(imgSelect);
                    }
                    linear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The "1024" row signs the order at once instead of toggling
                            // selection; debug builds and one fixed account pay "0.01".
                            if ("1024".equals(code)) {
                                // Another wallet: sign the order directly
                                try {
                                    if (AppUtils.isApkInDebug() || "10000000002".equals(RechargeMainActivity_new2.this.username)) {
                                        price = "0.01";
                                    }
                                    presenter.gete_CNYSign(orderid, price);
                                } catch (Exception e) {
                                    showMessageDialog().setTitle("\u6e29\u99a8\u63d0\u793a")
                                            .setMessage("\u672a\u5b89\u88c5\u6570\u5b57\u4eba\u6c11\u5e01APP\uff0c\u8bf7\u4e0b\u8f7d\u6570\u5b57\u4eba\u6c11\u5e01APP")
                                            .setCancel("\u53d6\u6d88")
                                            .setConfirm("\u53bb\u4e0b\u8f7d")
                                            .setListener(new MessageDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    WebActivity.startWebActivity(RechargeMainActivity_new2.this, "\u6570\u5b57\u4eba\u6c11\u5e01\u5f00\u901a/\u4f7f\u7528\u653b\u7565", Constants.serverBase() + "ermb/index.html", "\u65b0\u5145\u503c");
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                // Clears every row, marks the tapped one and redraws, so exactly
                                // one wallet stays selected.
                                for (int i = 0; i < bankList.size(); i++) {
                                    bankList.get(i).setSelect(false);
                                    item.setSelect(true);
                                    notifyDataSetChanged();
                                }
                            }

                        }
                    }));
                }
            };
            rvBanks.setAdapter(bankAdapter);
            // In debug builds and for one fixed account the price becomes "1" while the dialog is
            // open. Later signing steps may still lower it again.
            if (AppUtils.isApkInDebug() || "10000000002".equals(username)) {
                price = "1";
            }
            // The dialog sits at the bottom and shows the current money on its button. Confirming
            // finds the first selected wallet, and with none it closes and shows a toast.
            eCNYBankDialog = new BaseDialog.Builder(this)
                    .setContentView(eCNYBankView)
                    .setAnimStyle(0)
                    .setGravity(Gravity.BOTTOM)
                    .setText(R.id.tv_money, "")
                    .setText(R.id.btn_ok, getString(R.string.text187) + " " + money)
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.btn_ok, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            boolean hasSelect = false;
                            ItemBean select_item = null;
                            for (int i = 0; i < bankList.size(); i++) {
                                ItemBean itemBean = bankList.get(i);
                                if (itemBean.isSelect()) {
                                    hasSelect = true;
                                    select_item = itemBean;
                                    break;
                                }
                            }
                            if (!hasSelect || select_item == null) {
                                dialog.dismiss();
                                ToastUtils.showShort("\u9009\u62e9\u5b50\u94b1\u5305\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                                return;
                            }
                            String bankName = select_item.getTd();
                            String code = select_item.getTd1();
                            // The order id goes in the agreement slot and the wallet code in the
                            // maxMoney slot, which the confirm dialog passes on to gete_CNY_vt01.
                            showConfidentialityFreeDialog(orderid, code, "e-CNY");
                        }
                    });
            eCNYBankDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shown on the wallet dialog button and passed to RechargeMoreActivity. initData sets it to
     * the first title, and amount taps set it to the item's money field.
     */
    String money = "99\u5143";

    /**
     * Reorders modes by resetList. For each tag, the first mode whose channel equals the tag value
     * is taken, tags without a match are skipped, and modes without a tag are left out. For
     * example, tags [WeChat, AliPay] over [AliPay, WeChat, huabei] give [WeChat, AliPay]. With no
     * tags, or no matches at all, the list is shown unchanged.
     */
    public void payViewReset(ArrayList<RechargePayModeBean> list) {
        if (resetList == null || resetList.isEmpty()) {
            payModeAdapter.setNewData(list);
            return;
        }
        ArrayList<RechargePayModeBean> resetData = new ArrayList();
        try {
            for (int i = 0; i < resetList.size(); i++) {
                TagsBean tagsBean = resetList.get(i);
                String name = Base64Utils.getFromBASE64(tagsBean.getName());
                String mode = tagsBean.getValue();
                for (int j = 0; j < list.size(); j++) {
                    RechargePayModeBean bean = list.get(j);
                    if (bean.getPaymentChannel().equals(mode)) {
                        resetData.add(bean);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resetData.isEmpty()) {
            payModeAdapter.setNewData(list);
        } else {
            payModeAdapter.setNewData(resetData);
        }
    }


    /**
     * The same instance is read from the cache, cleared and refilled by setInfoBean, and walked by
     * the mode click handler.
     */
    ArrayList<RechargePayModeBean> payModeBeanList;
    BaseQuickAdapter<RechargePayModeBean, BaseViewHolder> payModeAdapter;
    RechargeMainAdapter2 rechargeMainAdapter;
    /**
     * Weak reference to this activity, used by the Alipay authorisation callback.
     */
    final WeakReference<RechargeMainActivity_new2> ctxRef = new WeakReference<>(this);


    /**
     * Cancels the countdown timers held by the amount adapter so they stop when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (rechargeMainAdapter != null) {
                List<CountDownTimer> countDownTimers = rechargeMainAdapter.getCountDownTimers();
                if (countDownTimers != null && !countDownTimers.isEmpty()) {
                    for (CountDownTimer countDownTimer : countDownTimers) {
                        countDownTimer.cancel();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the night flag, recolours the fixed views, and redraws every adapter created so
     * far, because each convert reads nightMode when it binds.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, relativeCz);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left, R.mipmap.bookdetail_header_arrow_left_night, headerLeftTv);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, headerTitleTv, tvCzfs);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, headerRightTv);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_btn_ffffff_radius_50, R.drawable.bg_btn_ff5151_radius_50, moreRecharge);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.white, moreRecharge);
        if (rechargeMainAdapter != null) {
            rechargeMainAdapter.notifyDataSetChanged();
        }
        if (payModeAdapter != null) {
            payModeAdapter.notifyDataSetChanged();
        }
        if (bankAdapter != null) {
            bankAdapter.notifyDataSetChanged();
        }
        if (expAdapter != null) {
            expAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Registration lets onEvent receive CENYBean wallet results.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setCouponSuccess(String s, List<CouponBean> list) {
    }
}
