/*
 * Runs the recharge screen, where a signed-in user picks an amount and a payment channel and then
 * pays through Alipay (with password, without password, or by installment), the WeChat app, a
 * WeChat mini program or e-CNY wallets. initView builds the amount grid and the channel list and
 * fires presenter requests. The presenter answers through the IRechargeMainNewView callbacks,
 * which fill in the banner, the channel order, the balances and the coupons. startBuyVIP turns the
 * shared paymentChannel, price and orderid fields into an order and hands it to a signing request
 * for that channel. SDK results, onNewIntent and the CENYBean event all end in refreshUserInfo,
 * which may ask a guest user to bind a phone before balances reload.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.other.alipay.AuthResult;
import com.velbevo.book.app.alipay.PayResult;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.ItemBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.RechargeBean;
import com.velbevo.book.bean.RechargePayModeBean;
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
import com.velbevo.book.event.CENYBean;
import com.velbevo.book.presenter.RechargeMainNewPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.OperatorUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.RechargeMainAdapter;
import com.velbevo.book.view.iview.IRechargeMainNewView;
import com.velbevo.book.widget.numanim.RiseNumberTextView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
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

public class RechargeMainActivity_new extends SolvovexBaseActivity<IRechargeMainNewView, RechargeMainNewPresenter> implements IRechargeMainNewView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_left_tv_top)
    ImageView headerLeftTvTop;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_title_tv_top)
    TextView headerTitleTvTop;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.header_right_tv_top)
    TextView headerRightTvTop;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.relative_title_top)
    RelativeLayout relativeTitleTop;
    @BindView(R.id.relative_cz)
    RelativeLayout relativeCz;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.hd_img_app_title)
    ImageView hdImgAppTitle;
    @BindView(R.id.hd_title)
    TextView hdTitle;
    @BindView(R.id.hd_date)
    ShapeTextView hdDate;
    @BindView(R.id.hd_info)
    TextView hdInfo;
    @BindView(R.id.hd_linear_1)
    LinearLayout hdLinear1;
    @BindView(R.id.hd_pai1_tv1)
    TextView hdPai1Tv1;
    @BindView(R.id.hd_pai1_tv2)
    TextView hdPai1Tv2;
    @BindView(R.id.hd_pai1_tv3)
    TextView hdPai1Tv3;
    @BindView(R.id.hd_pai1_tv4)
    TextView hdPai1Tv4;
    @BindView(R.id.hd_linear_2)
    LinearLayout hdLinear2;
    @BindView(R.id.hd_pai2_tv1)
    TextView hdPai2Tv1;
    @BindView(R.id.hd_pai2_tv2)
    TextView hdPai2Tv2;
    @BindView(R.id.hd_pai2_tv3)
    TextView hdPai2Tv3;
    @BindView(R.id.hd_pai2_tv4)
    TextView hdPai2Tv4;
    @BindView(R.id.hd_linear_3)
    LinearLayout hdLinear3;
    @BindView(R.id.hd_pai3_tv1)
    TextView hdPai3Tv1;
    @BindView(R.id.hd_pai3_tv2)
    TextView hdPai3Tv2;
    @BindView(R.id.hd_pai3_tv3)
    TextView hdPai3Tv3;
    @BindView(R.id.hd_pai3_tv4)
    TextView hdPai3Tv4;
    @BindView(R.id.hd_linear_4)
    LinearLayout hdLinear4;
    @BindView(R.id.hd_pai4_tv1)
    TextView hdPai4Tv1;
    @BindView(R.id.hd_pai4_tv2)
    TextView hdPai4Tv2;
    @BindView(R.id.hd_pai4_tv3)
    TextView hdPai4Tv3;
    @BindView(R.id.hd_pai4_tv4)
    TextView hdPai4Tv4;
    @BindView(R.id.hd_linear_5)
    LinearLayout hdLinear5;
    @BindView(R.id.hd_pai5_tv1)
    TextView hdPai5Tv1;
    @BindView(R.id.hd_pai5_tv2)
    TextView hdPai5Tv2;
    @BindView(R.id.hd_pai5_tv3)
    TextView hdPai5Tv3;
    @BindView(R.id.hd_pai5_tv4)
    TextView hdPai5Tv4;
    @BindView(R.id.hd_cz_linear)
    RelativeLayout hdCzLinear;
    @BindView(R.id.tv_userid)
    TextView tvUserId;
    @BindView(R.id.tv_user_payment)
    TextView tvUserPayment;
    @BindView(R.id.rl_recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.nestedScrollView)
    ListenterScrollView scrollView;
    @BindView(R.id.recylerview_pay_mode)
    RecyclerView recylerviewPayMode;
    @BindView(R.id.recylerview_explanation)
    RecyclerView recylerviewExplanation;
    @BindView(R.id.linear_user_payment)
    LinearLayout linearUserPayment;
    @BindView(R.id.btn_recharge)
    ShapeTextView btnRecharge;
    @BindView(R.id.chbox_user_payment)
    CheckBox chboxUserPayment;
    @BindView(R.id.linear_vip)
    LinearLayout linearVip;
    @BindView(R.id.more_recharge)
    Button moreRecharge;
    /**
     * Balance counters that count up from an old value to a new one. getValidateUserInfo sets them
     * directly on its first call and animates them with withNumber/start on every later call.
     */
    @BindView(R.id.tv_cast)
    RiseNumberTextView tvCast;
    @BindView(R.id.tv_coupon)
    RiseNumberTextView tvCoupon;
    //微信
    private LinearLayout llWebchatPay;
    /**
     * Each channel row has a check-mark ImageView. setBackgroundDrawable shows only the marks of
     * the current channel and hides the rest.
     */
    private ImageView imfGouWx;
    //支付宝
    private LinearLayout llAlipayPay;
    /**
     * Red promotional caption under the Alipay row. setInfoBean fills it from the server's ad
     * content, and it stays visible only while AliPay is the selected channel.
     */
    private TextView tvAlpay;
    private ImageView imfGouZfb;
    //花呗
    private LinearLayout llHuabeiPay;
    private ImageView imfGouHb;

    //微信
    private ImageView imfGouWx1;
    /**
     * The suffixed rows (_1, _2) repeat the same channels in a second layout group.
     * setBackgroundDrawable styles every set in one pass, so all groups always agree on which
     * channel is highlighted.
     */
    private LinearLayout llWebchatPay1;
    //支付宝
    private LinearLayout llAlipayPay1;
    private ImageView imfGouZfb1;
    private TextView tvAlpay1;
    //花呗
    private LinearLayout llHuabeiPay1;
    private ImageView imfGouHb1;

    //微信
    private ImageView imfGouWx2;
    private LinearLayout llWebchatPay2;

    /**
     * Raw column setting read from the "grid_span_count" preference (default 3). Both grids map it
     * the same way: any value above 3 gives 3 columns and anything else gives 2.
     */
    private int intSpanCount;
    /**
     * Mode flag passed to SolvovexEroorDialogForResult when an error is shown as a dialog rather
     * than a toast.
     */
    private int WITH_OUT_DIALOG = 9;
    /**
     * Current channel key. It is one of "AliPay", "WeChat", "WeChat1", "huabei" or "e-CNY", and it
     * drives row highlighting and order routing. It is written to Constants.SP_PAYMENTCHANNEL only
     * when a purchase starts or when setInfoBean has to fall back to another channel.
     */
    private String paymentChannel = "AliPay";
    /**
     * Amount of the order being paid, without the unit suffix, as a string. startBuyVIP sets it
     * before any signing request. The WeChat, Alipay and e-CNY helpers read this field instead of
     * taking a parameter, so they must run after it is set.
     */
    private String price="1";

    /**
     * Backing list of the amount grid. getItemDatas clears and refills this same instance, so the
     * adapter built on it sees the new rows.
     */
    List<TableBean> list;
    RechargeMainAdapter rechargeMainAdapter;
    /**
     * Amount row chosen when the purchase button was last pressed. It is taken from the adapter
     * inside startBuyVIP.
     */
    TableBean selectTableBean;
    /**
     * Request code for RechargeMoreActivity. onActivityResult reloads user data only when this
     * code comes back.
     */
    private int rmaRequestCode = 100;
    /**
     * Builder of the "payment cancelled" dialog, kept so cancelPaymentDialog can skip a second
     * dialog while one is still showing.
     */
    BaseDialog.Builder cancelPaymentDialog;

    /**
     * Flag from the ad shelf response, handed to rechargeMainAdapter.setBooleans together with
     * true.
     */
    private boolean zsclose = true;
    /**
     * WeChat mini-program app id, user name and path. setInfoBean decrypts them from the server
     * config, and startBuyVIP uses them to launch the mini program.
     */
    private String wxXcxAppid;
    private String wxXcxId;
    private String wxXcxPath;
    /**
     * Mini-program routing mode. 0 turns the mini-program route off, 1 sends "WeChat" payments
     * through it and 2 sends "WeChat1" payments through it. setInfoBean sets it back to 0 when any
     * mini-program field is empty.
     */
    private int wxXcxPay = 0;
    /**
     * True when the screen was opened with the startForReadTag extra. getExtrasData then runs a
     * daily counter that may set readTid.
     */
    private boolean startForReadTag = false;
    /**
     * Set to 1 by getExtrasData on the second qualifying entry of the same day. It is passed to
     * presenter.getCoupon, and only the value 1 lets setCouponSuccess open the coupon dialog.
     */
    private int readTid = 0;
    /**
     * Name of the logged-in user, or an empty value. onActivityResult checks it, and several
     * debug-only price and channel overrides compare it with fixed account names.
     */
    private String username;
    /**
     * Cache key under which setInfoBean stores the final channel list, so initView can show the
     * last list before the server answers.
     */
    String rechargePayCacheKey = "rechargePayCacheKey_20220711";
    /**
     * True until the first getValidateUserInfo call. That call sets the balances without
     * animation; later calls animate from the stored cash values.
     */
    boolean firstTag = true;
    private LinearLayout linearZhifu1;
    private LinearLayout linearZhifu2;

    /**
     * Opens recharge for a result from an Activity. Google channel builds or English locales go to
     * GooglePayActivity instead. A "user_newpayform" preference of 2 selects
     * RechargeMainActivity_new2, and any other value opens this screen. Exceptions are only
     * printed.
     */
    public static void start(Activity activity, int mRequestCode) {
        try {
            if (Constants.isGoogleChannel() || AppUtils.isEnglish()) {
                GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
            } else {
                if (SPUtils.getInstance().getInt("user_newpayform") == 2) {
                    // No FLAG_ACTIVITY_NEW_TASK here, because startActivityForResult needs the
                    // calling Activity's task to deliver the result back.
                    activity.startActivityForResult(new Intent(activity, RechargeMainActivity_new2.class), mRequestCode);
                } else {
                    activity.startActivityForResult(new Intent(activity, RechargeMainActivity_new.class), mRequestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as the Activity overload, but starts without a result and carries the
     * startForReadTag extra. That extra makes getExtrasData count entries so the coupon dialog can
     * appear.
     */
    public static void start(Context context, boolean startForReadTag) {
        try {
            if (Constants.isGoogleChannel() || AppUtils.isEnglish()) {
                GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
            } else {
                if (SPUtils.getInstance().getInt("user_newpayform") == 2) {
                    Intent intent = new Intent(context, RechargeMainActivity_new2.class);
                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application
                    // context, start the screen without an exception.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("startForReadTag", startForReadTag);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RechargeMainActivity_new.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("startForReadTag", startForReadTag);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            LogUtils.e("快速充值 start error ： " + e);
        }
    }

    /**
     * Plain entry point with the same routing and flag as the overloads above. It passes no
     * extras, so startForReadTag stays false and the coupon dialog never shows.
     */
    public static void startRechargeMainActivity_new(Context context) {
        try {
            if (Constants.isGoogleChannel() || AppUtils.isEnglish()) {
                GooglePayActivity.startGooglePayActivity(AppUtils.getContext());
            } else {
                if (SPUtils.getInstance().getInt("user_newpayform") == 2) {
                    Intent intent = new Intent(context, RechargeMainActivity_new2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RechargeMainActivity_new.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            LogUtils.e("快速充值 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // The daily counter is stored as "<date>_<count>" under one preference key. For example,
        // with no stored value today's date is written with "_1". A stored value with today's date
        // and count 1 is rewritten with "_2" and readTid becomes 1. A stored value with another
        // date is reset to count 1.
        startForReadTag = extras.getBoolean("startForReadTag", false);
        if (startForReadTag) {
            String rechar_for_read_coupon = SPUtils.getInstance().getString("rechar_for_read_coupon_20230905", "");
            String currentDate = TimeUtils.getNowString(SolvovexBookApplication.getInstance().get_yyyyMMdd());
            if (TextUtils.isEmpty(rechar_for_read_coupon)) {
                SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_1");
            } else {
                try {
                    // Entries without an underscore make split[1] throw. The catch below then
                    // resets the counter to today with count 1.
                    String[] split = rechar_for_read_coupon.split("_");
                    String split0 = split[0];
                    String split1 = split[1];
                    int i = StringUtils.stringToInt(split1, 0);
                    // The count check comes before the date comparison, so any stored count of 2
                    // or more returns here whatever its date, and readTid stays 0.
                    if (i >= 2) {//一天最多进入充值2次
                        return;
                    }
                    if (currentDate.equals(split0)) {
                        SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_2");
                        readTid = 1;
                    } else {
                        SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_1");
                    }
                } catch (Exception exception) {
                    SPUtils.getInstance().put("rechar_for_read_coupon_20230905", currentDate + "_1");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after returning from RechargeMoreActivity. The balance is reloaded only if a user
        // name was known when initView ran. "other" is not a channel key, so refreshUserInfo goes
        // straight to the loading dialog and the server request.
        if (rmaRequestCode == requestCode && !TextUtils.isEmpty(username)) {
            refreshUserInfo("other");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_main_new;
    }

    @Override
    public RechargeMainNewPresenter initPresenter() {
        return new RechargeMainNewPresenter();
    }

    @Override
    public void initView() {
        SPUtils.getInstance().remove("getui_push_bookid");
        // Captured once per screen; later login changes are not picked up while this screen lives.
        username = SolvovexBookApplication.getInstance().getUsername("");
        linearZhifu1 = (LinearLayout) findViewById(R.id.linear_zhifu_1);
        linearZhifu2 = (LinearLayout) findViewById(R.id.linear_zhifu_2);
        llAlipayPay = (LinearLayout) findViewById(R.id.ll_alipay_pay);
        imfGouZfb = (ImageView) findViewById(R.id.imf_gou_zfb);
        tvAlpay = (TextView) findViewById(R.id.tv_alpay);
        llHuabeiPay = (LinearLayout) findViewById(R.id.ll_huabei_pay);
        imfGouHb = (ImageView) findViewById(R.id.imf_gou_hb);
        llWebchatPay = (LinearLayout) findViewById(R.id.ll_webchat_pay);
        imfGouWx = (ImageView) findViewById(R.id.imf_gou_wx);
        llAlipayPay1 = (LinearLayout) findViewById(R.id.ll_alipay_pay_1);
        imfGouZfb1 = (ImageView) findViewById(R.id.imf_gou_zfb_1);
        tvAlpay1 = (TextView) findViewById(R.id.tv_alpay_1);
        llHuabeiPay1 = (LinearLayout) findViewById(R.id.ll_huabei_pay_1);
        imfGouHb1 = (ImageView) findViewById(R.id.imf_gou_hb_1);
        llWebchatPay1 = (LinearLayout) findViewById(R.id.ll_webchat_pay_1);
        imfGouWx1 = (ImageView) findViewById(R.id.imf_gou_wx_1);
        llWebchatPay2 = (LinearLayout) findViewById(R.id.ll_webchat_pay_2);
        imfGouWx2 = (ImageView) findViewById(R.id.imf_gou_wx_2);
        nightLinearLayout = (LinearLayout) findViewById(R.id.night_linear_layout);
        nightRelativeLayout = (RelativeLayout) findViewById(R.id.night_relative_layout);

        // A missing stored user sends the visitor to LoginActivity with intent code 306 and closes
        // this screen. Nothing after this branch runs, so the adapters and mode beans stay null
        // for this instance.
        userBean = UserInfoWrapper.getInstance().getSpUserBean();
        if (userBean == null) {
            tvCast.setText("0");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("intentCode", 306);
            startActivity(intent);
            finish();
        } else {
            // Shows the stored id and balances at once; the server refresh started next replaces
            // them.
            tvUserId.setText(userBean.getId());
            tvCast.setText(userBean.getCash());
            tvCoupon.setText(userBean.getCash4p());

            // "initView" matches no channel key, so no success dialog appears; it only shows the
            // loading dialog and asks the presenter for server time when online.
            refreshUserInfo("initView");
            // Requests the channel ordering list. getIngoPageT24Success stores it in resetList,
            // and payViewReset uses it the next time setInfoBean rebuilds the channel list.
            presenter.getIngoPageT24(24);

            tvCast.setDuration(3000);
            // The end listeners are empty; the counters animate with no follow-up action.
            tvCast.setOnEnd(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {
                }
            });
            tvCoupon.setDuration(3000);
            tvCoupon.setOnEnd(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {
                }
            });

            intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
            // Example: a stored span of 4 gives 3 columns, and the default 3 gives 2. Turning off
            // vertical scrolling makes the grid lay out all rows and lets the outer scroll view do
            // the scrolling.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, intSpanCount > 3 ? 3 : 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);

            // The extra layout space of 300 pixels makes the manager lay out rows beyond the
            // visible area ahead of time. Nested scrolling is off so the outer scroll view scrolls
            // the whole list.
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            recylerviewExplanation.setHasFixedSize(true);
            recylerviewExplanation.setLayoutManager(linearLayoutManager2);
            recylerviewExplanation.setNestedScrollingEnabled(false);

            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                    R.color.color_0e0e0e, relativeCz, refreshLayout, linearTop);

            // initData must run before the presenter calls below, because
            // viewSetBackgroundResource and setInfoBean use rechargeMainAdapter without a null
            // check.
            initData();
            // The second argument is 0 here and 1 on pull-to-refresh. The same pair of calls
            // appears in the refresh listener.
            presenter.getAdContents(208, 0);
            presenter.getChongzhiNewAndroid(0);
            presenter.getInfoPage2(13);

            // Last mini-program mode saved by setInfoBean. It decides which of the two channel
            // groups is shown before the server answers.
            wxXcxPay = SPUtils.getInstance().getInt("wxXcxPay_t_13", 0);
            if(wxXcxPay==2){
                visible(linearZhifu2);
                gone(linearZhifu1);
            }else{
                visible(linearZhifu1);
                gone(linearZhifu2);
            }
            gone(linearZhifu1,linearZhifu2);
            // Restores the channel used for the last purchase, defaulting to "AliPay", and
            // highlights its row.
            paymentChannel = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
            setBackgroundDrawable(paymentChannel);

            initListener();

            gone(linearTop);

            try {
                // Loads the channel list cached by setInfoBean. A missing entry, an expired entry
                // or a failed cast leaves the list null, and the default three channels are used
                // below.
                payModeBeanList = (ArrayList<RechargePayModeBean>) presenter.mCache.getAsObject(rechargePayCacheKey);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (payModeBeanList == null) {
                payModeBeanList = new ArrayList<>();
            }
            // The mode beans are rebuilt on every start, and their checked state comes from the
            // restored channel. A cached list holds its own copies, so until setInfoBean runs the
            // checked state shown is the cached one.
            aliPayModeBean = new RechargePayModeBean();
            aliPayModeBean.setName("支付宝");
            aliPayModeBean.setImg(R.mipmap.recharge_zhifubao);
            aliPayModeBean.setTextColor(R.color.color_49c0fb);
            aliPayModeBean.setCheack("AliPay".equals(paymentChannel));
            aliPayModeBean.setPaymentChannel("AliPay");
            weChatPayModeBean = new RechargePayModeBean();
            weChatPayModeBean.setName("微信");
            weChatPayModeBean.setImg(R.mipmap.me_recharge_webchat);
            weChatPayModeBean.setTextColor(R.color.color_03B095);
            weChatPayModeBean.setCheack("WeChat".equals(paymentChannel));
            weChatPayModeBean.setPaymentChannel("WeChat");
            weChatPayModeBean1 = new RechargePayModeBean();
            weChatPayModeBean1.setName("微信一");
            weChatPayModeBean1.setImg(R.mipmap.me_recharge_webchat);
            weChatPayModeBean1.setTextColor(R.color.color_03B095);
            weChatPayModeBean1.setCheack("WeChat1".equals(paymentChannel));
            weChatPayModeBean1.setPaymentChannel("WeChat1");
            // Second WeChat entry. It uses the same "WeChat" key as weChatPayModeBean and is
            // listed with weChatPayModeBean1 only when the server reports mini-program mode 2.
            weChatPayModeBean2 = new RechargePayModeBean();
            weChatPayModeBean2.setName("微信二");
            weChatPayModeBean2.setImg(R.mipmap.me_recharge_webchat);
            weChatPayModeBean2.setTextColor(R.color.color_03B095);
            weChatPayModeBean2.setCheack("WeChat".equals(paymentChannel));
            weChatPayModeBean2.setPaymentChannel("WeChat");
            huaBeiPayModeBean = new RechargePayModeBean();
            huaBeiPayModeBean.setName("花呗");
            huaBeiPayModeBean.setImg(R.mipmap.me_recharge_hb);
            huaBeiPayModeBean.setTextColor(R.color.color_198CFF);
            huaBeiPayModeBean.setCheack("huabei".equals(paymentChannel));
            huaBeiPayModeBean.setPaymentChannel("huabei");
            e_cnyPayModeBean = new RechargePayModeBean();
            e_cnyPayModeBean.setName("数字人民币");
            e_cnyPayModeBean.setImg(R.mipmap.icon_e_cny);
            e_cnyPayModeBean.setTextColor(R.color.black);
            e_cnyPayModeBean.setCheack("e-CNY".equals(paymentChannel));
            e_cnyPayModeBean.setPaymentChannel("e-CNY");
            // When nothing is cached, the list starts as Alipay, WeChat and installment (huabei).
            // The e-CNY and WeChat1 entries appear only after setInfoBean.
            if (payModeBeanList.isEmpty()) {
                payModeBeanList.add(aliPayModeBean);
                payModeBeanList.add(weChatPayModeBean);
                payModeBeanList.add(huaBeiPayModeBean);
            }
            // The nested conditional reduces to the same rule as the amount grid: above 3 gives 3
            // columns, else 2.
            int spanSize = intSpanCount > 3 ? 3 : (intSpanCount <= 3 ? 2 : 3);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanSize, RecyclerView.VERTICAL, false);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recylerviewPayMode.setLayoutManager(gridLayoutManager);
            recylerviewPayMode.setHasFixedSize(true);
            // The adapter holds payModeBeanList. payViewReset later swaps in a reordered list
            // through setNewData, so clicks must edit the items shown rather than rely on list
            // identity.
            recylerviewPayMode.setAdapter(payModeAdapter = new BaseQuickAdapter<RechargePayModeBean, BaseViewHolder>(R.layout.item_pay_mode_view3, payModeBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, RechargePayModeBean bean) {
                    LinearLayout linearLayout = helper.getView(R.id.ll_pay_bg);
                    ImageView imgPay = helper.getView(R.id.img_pay);
                    TextView tvPay = helper.getView(R.id.tv_pay);
                    TextView tvPayMsg = helper.getView(R.id.tv_pay_msg);
                    imgPay.setBackgroundResource(bean.getImg());
                    tvPay.setText(bean.getName());
                    // The caption is stored as an HTML font tag by setInfoBean; fromHtml turns it
                    // into coloured text.
                    tvPayMsg.setText(StringUtils.fromHtml(bean.getNameMsg()));

                    NightModeResource.getInstance().setTextColor(nightMode, bean.getTextColor(),
                            R.color.night_coloe_1, tvPay);
                    if (bean.isCheack()) {
                        linearLayout.setBackgroundResource(R.mipmap.button_ischeck);
                    } else {
                        linearLayout.setBackgroundResource(R.mipmap.button_uncheck);
                        // Unchecked rows get a different background resource in night mode;
                        // checked rows use the same image in both modes.
                        NightModeResource.getInstance().setBackgroundResource(nightMode,
                                R.mipmap.button_uncheck, R.drawable.shape_666666_2d2d2d_3, linearLayout);
                    }
                    // Position captured when the row is bound; it is used only as the 1-based
                    // index in the analytics event.
                    int layoutPosition = helper.getLayoutPosition();
                    linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-choice rule: all beans are unchecked first, then the clicked
                            // one is checked. The change only becomes permanent when a purchase
                            // starts, because only then is paymentChannel saved.
                            for (int i = 0; i < payModeBeanList.size(); i++) {
                                payModeBeanList.get(i).setCheack(false);
                            }
                            paymentChannel = bean.getPaymentChannel();
                            SolvovexBookApplication.getInstance().fluxSolvovex("充值", "支付方式", paymentChannel,
                                    500, layoutPosition + 1, "", "", 0, 0, 0);
                            bean.setCheack(true);
                            // The password-free agreement row is offered only for Alipay and only
                            // when no agreement number has been loaded. The same rule appears in
                            // setBackgroundDrawable and alipayUserAgreement.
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
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the Alipay password-free agreement each time the screen comes to the front. The
        // answer arrives in alipayUserAgreement, which sets agree_no and the checkbox.
        presenter.queryUserPayment();
    }

    private void initListener() {
        // Every click handler is wrapped in HookDoubleClick, the app's wrapper for handling
        // repeated taps, and the same wrapper is used for all clickable rows on this screen.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                RechargeMainActivity_new.this.finish();
            }
        }));

        headerLeftTvTop.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                RechargeMainActivity_new.this.finish();
            }
        }));

        refreshLayout.setEnableLoadMore(false);
        // Load-more is disabled, but both finish calls are still made so the header always stops
        // spinning. The refresh repeats the user, explanation, channel and banner requests that
        // initView started.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline refreshes end at once with a toast, so the indicator does not keep
                // spinning.
                if (!NetworkUtil.isConnect(mContext)) {
                    String tips = AppUtils.getContext().getString(R.string.confirm_net_link);
                    ToastUtils.showShort(tips);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                RechargeMainActivity_new.this.refreshUserInfo("other");
                presenter.getChongzhiNewAndroid(1);
                presenter.getInfoPage2(13);
                presenter.getAdContents(208, 1);
            }
        });

        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    String tips = AppUtils.getContext().getString(R.string.confirm_net_link);
                    ToastUtils.showShort(tips);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "支付设置", "支付设置", 200, 2, "", "", 0, 0, 0);
                startNewActivity(RechargeSettingActivity.class);
            }
        }));

        // The pinned copy of the settings button opens the same screen but logs no analytics
        // event.
        headerRightTvTop.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    String tips = AppUtils.getContext().getString(R.string.confirm_net_link);
                    ToastUtils.showShort(tips);
                    return;
                }
                startNewActivity(RechargeSettingActivity.class);
            }
        }));

        //确认购买
        btnRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the order before logging, so the event is logged even when startBuyVIP
                // stops early, for example offline or with no amount selected. cancelPaymentDialog
                // re-runs this handler through performClick.
                startBuyVIP(paymentChannel);
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "确认支付", paymentChannel,
                        100, 1, "", "", 0, 0, 0);
            }
        }));

        //更多支付方式
        moreRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "更多支付方式", "更多支付方式", 700, 1, "", "", 0, 0, 0);
                Intent intent = new Intent(RechargeMainActivity_new.this, RechargeMoreActivity.class);
                // Passes the selected amount text, for example "99元", as the "money" extra. A
                // result with rmaRequestCode triggers a balance reload.
                intent.putExtra("money", money);
                startActivityForResult(intent, rmaRequestCode);
            }
        }));


        // The group rows only change paymentChannel and restyle; they do not touch the mode beans
        // used by the grid adapter.
        llWebchatPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useWeChatPay();
            }
        }));
        llAlipayPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useAliPay();
            }
        }));
        llHuabeiPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useHuabeiPay();
            }
        }));

        llWebchatPay2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useWeChatPay();
            }
        }));
        llAlipayPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useAliPay();
            }
        }));
        llHuabeiPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useHuabeiPay();
            }
        }));
        llWebchatPay1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat1 row has no helper method; it sets the key inline and restyles the
                // same way.
                paymentChannel = "WeChat1";
                setBackgroundDrawable(paymentChannel);
            }
        }));

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView view, int x, int y, int oldx, int oldy) {
                try {
                    // Shows the pinned top bar only after the in-page title has scrolled out of
                    // view. Errors from the visibility check are printed and leave the bar as it
                    // was.
                    if (UIUtils.getLocalVisibleRect(mContext, relativeTitle, y)) {//title可见
                        //隐藏
                        gone(linearTop);
                    } else {
                        visible(linearTop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hdLinear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // strPay1_1 to strPay5_1 are null until getAdShelfSuccess fills them. A click
                // before that passes "null元", which the adapter does not contain, so the selection
                // falls back to "99元".
                setAdapterMoney(strPay1_1 + "元");
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值大赠送", strPay1_1 + "元",
                        300, 1, "", "", 0, 0, 0);
            }
        }));
        hdLinear2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdapterMoney(strPay2_1 + "元");
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值大赠送", strPay2_1 + "元",
                        300, 2, "", "", 0, 0, 0);
            }
        }));
        hdLinear3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdapterMoney(strPay3_1 + "元");
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值大赠送", strPay3_1 + "元",
                        300, 3, "", "", 0, 0, 0);
            }
        }));
        hdLinear4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdapterMoney(strPay4_1 + "元");
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值大赠送", strPay4_1 + "元",
                        300, 4, "", "", 0, 0, 0);
            }
        }));
        hdLinear5.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdapterMoney(strPay5_1 + "元");
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值大赠送", strPay5_1 + "元",
                        300, 5, "", "", 0, 0, 0);
            }
        }));
        tvUserPayment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("充值", "免密协议", "免密协议", 600, 1, "", "", 0, 0, 0);
                // Opens the password-free agreement page from Constants in the in-app web view.
                WebActivity.startWebActivity(AppUtils.getContext(), "免密协议", Constants.getMianMiXieYi(), false, "快速充值");
            }
        }));
    }

    /**
     * The three helpers only set the channel key and restyle the group rows; the purchase flow
     * reads paymentChannel when the button is pressed.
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
     * Banner amounts without the unit, taken from the first part of each "amount|bonus" pair in
     * getAdShelfSuccess.
     */
    private String strPay1_1;
    private String strPay2_1;
    private String strPay3_1;
    private String strPay4_1;
    private String strPay5_1;

    public void setAdapterMoney(String data) {
        // Selects an amount in the grid only if the adapter already has that title. For example,
        // "50元" is kept when present, while an amount missing from the current list turns into
        // "99元". The button text follows the chosen value.
        boolean comprise = rechargeMainAdapter.isComprise(data);
        if (!comprise) {
            data = "99元";
        }
        rechargeMainAdapter.setDefaultMoney(data);
        btnRecharge.setText(getString(R.string.text187) + data);
    }

    /**
     * Highlights one channel in every row group with the orange stroke and gives the others the
     * grey stroke. Any key other than "WeChat1", "WeChat" or "AliPay", including "e-CNY", takes
     * the last branch, which highlights the huabei rows.
     */
    public void setBackgroundDrawable(String type) {
        if ("WeChat1".equals(type)) {
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            // WeChat1 is the only branch that shows the check mark of the _1 WeChat row, and it
            // hides the Alipay caption and the agreement row.
            visible(imfGouWx1);
            gone(imfGouZfb, imfGouHb, imfGouZfb1, imfGouHb1, imfGouWx, imfGouWx2);
            gone(linearUserPayment, tvAlpay, tvAlpay1);
        } else if ("WeChat".equals(type)) {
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
        } else if ("AliPay".equals(type)) {
            llWebchatPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llHuabeiPay.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            llWebchatPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            llAlipayPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_ff6600_nosolid_corner));
            llHuabeiPay1.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));

            llWebchatPay2.setBackground(AppUtils.getContext().getResources().getDrawable(R.drawable.shape_stroke_d9d9d9_nosolid_corner));
            // Alipay shows its captions and hides the agreement row once an agreement number is
            // known, matching the adapter click handler.
            visible(imfGouZfb, tvAlpay, imfGouZfb1, tvAlpay1);
            gone(imfGouWx, imfGouHb, imfGouWx1, imfGouHb1, imfGouWx2);
            if (TextUtils.isEmpty(agree_no)) {
                visible(linearUserPayment);
            } else {
                gone(linearUserPayment);
            }
        } else {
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

    @Override
    public void setInfoBean(InfoBean bean, int tp) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();
        if (bean == null) {
            return;
        }
        String content = bean.getAdcontent();
        // Ad content may come plain or Base64-encoded; it is decoded only when it looks like
        // Base64.
        if (Base64Utils.isBase64(content)) {
            content = Base64Utils.getFromBASE64(content);
        }
        if (tp == 8) {
            TextUtils.isEmpty(content);
            rechargeMainAdapter.setShowCaption(true);
            int telecom = bean.getTelecom();
            SPUtils.getInstance().put("telecom", telecom);
        } else {
            if (payModeBeanList != null) {
                // The list is cleared and refilled with the same mode-bean objects each time, so
                // checked states set elsewhere on those beans carry over.
                payModeBeanList.clear();
            }
            if (!TextUtils.isEmpty(content)) {
                if ("AliPay".equals(paymentChannel)) {
                    visible(tvAlpay);
                } else {
                    gone(tvAlpay);
                }
                // The server text is wrapped in a red font tag and shared by both Alipay captions
                // and the Alipay mode bean.
                String s = "<font color='#ff5151'>" + content + "</font>";
                tvAlpay.setText(StringUtils.fromHtml(s));
                tvAlpay1.setText(StringUtils.fromHtml(s));
                aliPayModeBean.setNameMsg(s);
            }
            // The e-CNY caption is always treated as Base64; a null decode leaves the previous
            // caption on the bean.
            content = Base64Utils.getFromBASE64(bean.getErmcontent());
            if (content != null) {
                String s = "<font color='#ff5151'>" + content + "</font>";
                e_cnyPayModeBean.setNameMsg(s);
            }
            // Alipay is always first in the unordered list; payViewReset may still reorder it or
            // drop it.
            payModeBeanList.add(aliPayModeBean);

            try {
                int xcxpay = bean.getXcxpay();
                // Mode 2 shows the second row group and lists both WeChat entries, "WeChat1" for
                // the mini program and "WeChat" for direct app payment. Any other mode lists only
                // the "WeChat" entry.
                if (xcxpay == 2) {
                    visible(linearZhifu2);
                    gone(linearZhifu1);
                    payModeBeanList.add(weChatPayModeBean1);
                    payModeBeanList.add(weChatPayModeBean2);
                } else {
                    visible(linearZhifu1);
                    gone(linearZhifu2);
                    // When mini-program mode 2 was active before and now is not, a saved "WeChat1"
                    // choice would have no row. It is moved to "WeChat" both in preferences and on
                    // screen.
                    if (wxXcxPay == 2) {
                        String string = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
                        if ("WeChat1".equals(string)) {
                            SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, "WeChat");
                            paymentChannel = "WeChat";
                            setBackgroundDrawable(paymentChannel);
                            weChatPayModeBean.setCheack(true);
                        }
                    }
                    payModeBeanList.add(weChatPayModeBean);
                }

                payModeBeanList.add(huaBeiPayModeBean);
                int ermbpay = bean.getErmbpay();
                // Debug builds and two named accounts always see the e-CNY entry whatever the
                // server says.
                if (AppUtils.isApkInDebug() || "test_user_01".equals(username) || "test_user_02".equals(username)) {
                    ermbpay = 1;
                }
                log("数字人民币显示状态 ermbpay —— " + ermbpay);

                if (ermbpay == 1) {
                    payModeBeanList.add(e_cnyPayModeBean);
                } else {
                    // With e-CNY switched off, a saved "e-CNY" choice falls back to "AliPay" so
                    // the highlighted channel still exists in the list.
                    String string = SPUtils.getInstance().getString(Constants.SP_PAYMENTCHANNEL, "AliPay");
                    if ("e-CNY".equals(string)) {
                        SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, "AliPay");
                        paymentChannel = "AliPay";
                        setBackgroundDrawable(paymentChannel);
                        aliPayModeBean.setCheack(true);
                    }
                }
                // Reordering happens before the mini-program checks, so a missing config does not
                // remove the "WeChat1" entry already listed.
                payViewReset(payModeBeanList);

                // The preference stores the server's mode as received. The in-memory wxXcxPay may
                // still drop to 0 below when the decrypted config is incomplete.
                wxXcxPay = xcxpay;
                SPUtils.getInstance().put("wxXcxPay_t_13", wxXcxPay);

                //小程序
                String xcxkey = bean.getXcxkey();
                String xcxvalue = bean.getXcxvalue();
                // The key field is RSA-decrypted with a fixed label, and the result is the AES key
                // for the value field. An empty result at either step skips the config, leaving
                // the previous appid, id and path in place.
                String key = EncryptionUtil.getInstance().getRSADecrypt(xcxkey, "5-1113");
                if (!TextUtils.isEmpty(key)) {
                    String aesDecrypt = EncryptionUtil.getInstance().getAESDecrypt(xcxvalue, key);
                    if (!TextUtils.isEmpty(aesDecrypt)) {
                        JsonBean json = GsonFactory.getSingletonGson().fromJson(aesDecrypt, JsonBean.class);
                        if (json != null) {
                            wxXcxAppid = json.getAppid();
                            wxXcxId = json.getXcxid();
                            wxXcxPath = json.getPath();
                            // A config without appid, id or path turns the mini-program route off
                            // for this screen, so startBuyVIP sends those payments through the
                            // direct WeChat order path.
                            if (TextUtils.isEmpty(wxXcxAppid) ||
                                    TextUtils.isEmpty(wxXcxId) ||
                                    TextUtils.isEmpty(wxXcxPath)) {
                                wxXcxPay = 0;
                            }
                        }
                        log("微信小程序判断 = " + json.toString() + " , pay = " + wxXcxPay);
                    }
                }
                // Both channel groups end hidden; the visible channel choice is the payModeAdapter
                // grid.
                gone(linearZhifu1, linearZhifu2);
                //异步缓存
                Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        presenter.mCache.put(rechargePayCacheKey, payModeBeanList, 18000);
                        emitter.onSuccess(0);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Integer integer) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    @Override
    public void setChongzhiNewAndroid(ArrayList<BdTtsBean> beanList) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (expAdapter == null) {
                recylerviewExplanation.setAdapter(expAdapter = new BaseQuickAdapter<BdTtsBean, BaseViewHolder>(R.layout.item_ch_explanation, beanList) {
                    @Override
                    protected void convert(BaseViewHolder helper, BdTtsBean bean) {
                        LinearLayout itemNightLinearLayout = helper.getView(R.id.item_night_linear_layout);
                        NightModeResource.getInstance().setBackgroundResource(nightMode,
                                R.drawable.shape_solid_white, R.drawable.shape_1c1c1c_20_5_5_20, itemNightLinearLayout);
                        // Name, model and value arrive Base64-encoded; value fills the body and
                        // model fills an optional link line.
                        String name = Base64Utils.getFromBASE64(bean.getName());
                        String model = Base64Utils.getFromBASE64(bean.getModel());
                        String value = Base64Utils.getFromBASE64(bean.getValue());
                        String url = bean.getUrl();
                        TextView tvTitle = helper.getView(R.id.tv_title);
                        TextView tvStroke = helper.getView(R.id.tv_stroke);
                        TextView tvModel = helper.getView(R.id.tv_model);
                        TextView tvLine = helper.getView(R.id.tv_line);
                        NightModeResource.getInstance().setBackgroundColor(nightMode,
                                R.color.color_CDE5E1, R.color.color_80f5f5f5, tvLine);
                        TextView tvValue = helper.getView(R.id.tv_value);
                        tvTitle.setText(name);
                        tvModel.setText(StringUtils.fromHtml(value));
                        // An empty model hides both the link text and its divider line.
                        if (!TextUtils.isEmpty(model)) {
                            tvValue.setText(StringUtils.fromHtml(model));
                            tvValue.setVisibility(View.VISIBLE);
                            tvLine.setVisibility(View.VISIBLE);
                        } else {
                            tvValue.setVisibility(View.GONE);
                            tvLine.setVisibility(View.GONE);
                        }
                        int layoutPosition = helper.getLayoutPosition();
                        tvValue.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows without a url ignore taps. Otherwise the url is appended to
                                // the server base chosen by the "netIp" preference (default 1) and
                                // opened in the web view.
                                if (!TextUtils.isEmpty(url)) {
                                    if (!NetworkUtil.isConnect(RechargeMainActivity_new.this)) {
                                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                                        return;
                                    }
                                    WebActivity.startWebActivity(AppUtils.getContext(), name,
                                            Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + url, false, "快速充值");
                                    SolvovexBookApplication.getInstance().fluxSolvovex("充值", "充值说明", name, 800,
                                            layoutPosition + 1, "", "", 0, 0, 0);
                                }
                            }
                        }));
                    }
                });
            } else {
                expAdapter.setNewData(beanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCouponSuccess(String novelID, List<CouponBean> beanList) {
        if (beanList != null && !beanList.isEmpty()) {

            if (rechargeMainAdapter != null) {
                rechargeMainAdapter.setCouponList(beanList);
            }
            if (readTid == 1 && !TextUtils.isEmpty(novelID)) {
                String title = getString(R.string.text20569);
                String msg = getString(R.string.text20572);
                if ("new".equals(novelID)) {
                    title = getString(R.string.text20568);
                    msg = getString(R.string.text20570);
                }
                try {
                    for (CouponBean bean : beanList) {
                        String give = bean.getGive();
                        String money = bean.getMoney();
                        // Strips ".0" so whole numbers show without a decimal, for example "50.0"
                        // becomes "50".
                        if (!TextUtils.isEmpty(give) && give.contains(".0")) {
                            give = give.replace(".0", "");
                        }
                        if (!TextUtils.isEmpty(money) && money.contains(".0")) {
                            money = money.replace(".0", "");
                        }

                        bean.setGive(give);
                        bean.setMoney(money);
                    }
                    // With fewer than three coupons, get throws at the first missing index. The
                    // catch leaves the later fields as they were, and the dialog decides how many
                    // items to show from which fields are non-null.
                    couponBean1 = beanList.get(0);
                    couponBean2 = beanList.get(1);
                    couponBean3 = beanList.get(2);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.xpop_recharge_coupon_dialog)
                        .setAnimStyle(0)
                        .setText(R.id.title, title)
                        .setText(R.id.tv_fl_msg, msg)
                        .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.btn_kxsx, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .addOnShowListener(new BaseDialog.OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                View view = dialog.getContentView();
                                LinearLayoutCompat item1 = view.findViewById(R.id.item1);
                                AppCompatTextView item1_tv_money = view.findViewById(R.id.item1_tv_money);
                                AppCompatTextView item1_tv_give = view.findViewById(R.id.item1_tv_give);

                                LinearLayoutCompat item2 = view.findViewById(R.id.item2);
                                AppCompatTextView item2_tv_money = view.findViewById(R.id.item2_tv_money);
                                AppCompatTextView item2_tv_give = view.findViewById(R.id.item2_tv_give);

                                LinearLayoutCompat item3 = view.findViewById(R.id.item3);
                                AppCompatTextView item3_tv_money = view.findViewById(R.id.item3_tv_money);
                                AppCompatTextView item3_tv_give = view.findViewById(R.id.item3_tv_give);

                                int itemsize = 3;
                                // Three non-null coupons fill all three slots. Two hide the third
                                // slot. Otherwise only the middle slot is shown, filled from the
                                // first coupon.
                                if (couponBean1 != null && couponBean2 != null && couponBean3 != null) {
                                    itemsize = 3;
                                } else if (couponBean1 != null && couponBean2 != null) {
                                    itemsize = 2;
                                    invisible(item3);
                                } else {
                                    itemsize = 1;
                                    invisible(item1, item3);
                                    item2_tv_money.setText(String.format(getString(R.string.text20571), couponBean1.getMoney()));
                                    item2_tv_give.setText(couponBean1.getGive());
                                }
                                if (itemsize != 1) {
                                    item1_tv_money.setText(String.format(getString(R.string.text20571), couponBean1.getMoney()));
                                    item1_tv_give.setText(couponBean1.getGive());
                                    item2_tv_money.setText(String.format(getString(R.string.text20571), couponBean2.getMoney()));
                                    item2_tv_give.setText(couponBean2.getGive());
                                    if (itemsize == 3) {
                                        item3_tv_money.setText(String.format(getString(R.string.text20571), couponBean3.getMoney()));
                                        item3_tv_give.setText(couponBean3.getGive());
                                    }
                                }
                            }
                        })
                        .show();

            }
        }
    }

    /**
     * Coupon slots read by the dialog's show listener. They persist between calls, so a later
     * shorter list can still leave older coupons in the slots it does not overwrite.
     */
    CouponBean couponBean1 = null;
    CouponBean couponBean2 = null;
    CouponBean couponBean3 = null;


    /**
     * selectIndex 1 builds the short list ending with an expander row; any other value builds the
     * full list. Rows of 10 and 20 are added only when the "vipclass.json" preference is "0" or
     * "1". The same list instance is cleared and returned each time.
     */
    public List<TableBean> getItemDatas(int selectIndex) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        if (selectIndex == 1) {
            list.add(new TableBean("30元", "", false, "30", "3000vip点", "", ""));
            list.add(new TableBean("50元", "送100点券", false, "50", "5000vip点", "多送1元", ""));
            list.add(new TableBean("99元", "送500点券", false, "99", "10000vip点", "多送5元", "多送1元"));
            list.add(new TableBean("199元", "送1500点券", false, "199", "20000vip点", "多送15元", "多送1元"));
            list.add(new TableBean("365元", "送3650点券", false, "365", "36500vip点", "多送36.5元", ""));
            list.add(new TableBean("499元", "送7500点券", false, "499", "50000vip点", "多送75元", ""));
            list.add(new TableBean("998元", "送15000点券", false, "998", "100000vip点", "多送150元", ""));
            list.add(new TableBean(getString(R.string.text2101), "点击展开", false, "", "", "", ""));
        } else {
            if ("0".equals(SPUtils.getInstance().getString("vipclass.json", "")) || "1".equals(SPUtils.getInstance().getString("vipclass.json", ""))) {
                list.add(new TableBean("10元", "", false, "10", "1000vip点", "0", ""));
                list.add(new TableBean("20元", "", false, "20", "2000vip点", "0", ""));
            }

            list.add(new TableBean("30元", "", false, "30", "3000vip点", "0", ""));
            list.add(new TableBean("50元", "送100点券", false, "50", "5000vip点", "多送1元", ""));
            list.add(new TableBean("99元", "送500点券", false, "99", "10000vip点", "多送5元", "多送1元"));
            list.add(new TableBean("199元", "赠1500点券", false, "199", "20000vip点", "多送15元", "多送1元"));
            list.add(new TableBean("365元", "赠3650点券", false, "365", "36500vip点", "多送36.5元", ""));
            list.add(new TableBean("499元", "赠7500点券", false, "499", "50000vip点", "多送75元", ""));
            list.add(new TableBean("998元", "赠15000点券", false, "998", "100000vip点", "多送150元", ""));

            list.add(new TableBean("1999元", "赠30000点券", false, "1999", "200000vip点", "多送300元", ""));
            list.add(new TableBean("4999元", "赠75000点券", false, "4999", "500000vip点", "多送750元", ""));
            list.add(new TableBean("9999元", "赠150000点券", false, "9999", "1000000vip点", "多送1500元", ""));
        }

        return list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Receives results routed back to this screen. setIntent keeps getIntent in step. Only a
        // "WeChat" result is handled: errCode 0 reloads with the success flow, -2 (cancelled in
        // the WeChat SDK) offers a retry, and anything else shows a failure toast.
        super.onNewIntent(intent);
        setIntent(intent);
        String result = intent.getStringExtra("result");
        LogUtils.e("支付回调 result = " + result);
        if ("WeChat".equals(result)) {
            int extra = intent.getIntExtra("errCode", 0);
            LogUtils.e("支付回调 errCode = " + extra);
            if (extra == 0) {
                refreshUserInfo("WeChat");
            } else if (extra == -2) {
                cancelPaymentDialog("WeChat");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    public void cancelPaymentDialog(String weChat) {
        // Returns early while a previous cancel dialog is still showing, so repeated cancel
        // callbacks do not stack dialogs.
        if (cancelPaymentDialog != null && cancelPaymentDialog.isShowing()) {
            return;
        }
        cancelPaymentDialog = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.xpop_cancal_pay_dialog)
                .setAnimStyle(0)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        if (btnRecharge != null) {
                            // The retry reuses the purchase button's handler, so the current
                            // channel and selected amount are sent again with a new order id.
                            btnRecharge.performClick();
                        }
                    }
                });
        cancelPaymentDialog.show();
    }

    /**
     * Always posts a scroll to the top. The keys "AlPay", "WeChat", "huabei" and "e-CNY" mark a
     * finished payment: an unbound guest is sent to phone binding, anyone else sees a success
     * dialog, and the reload starts when that dialog closes. Any other key reloads at once. The
     * reload shows the loading dialog and calls presenter.getServerTime only when online.
     */
    public void refreshUserInfo(String msg) {
        try {
            if (scrollView != null) {
                // Posting defers the scroll until the current layout pass, so it applies to the
                // rebuilt content rather than the old one.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });
            }
            if ("AlPay".equals(msg) || "WeChat".equals(msg) || "huabei".equals(msg) || "e-CNY".equals(msg)) {
                // userType 10 with no stored phone marks an unbound guest; the same test guards
                // purchases in startBuyVIP.
                int loginType = SPUtils.getInstance().getInt("userType");
                String userTelphone = SPUtils.getInstance().getString("userTelphone");
                //userType==10 游客用户 , userTelphone==null(游客用户)
                if (loginType == 10 && TextUtils.isEmpty(userTelphone)) {
                    mobOneKeyBinding(1);
                } else {
                    new BaseDialog.Builder<>(this)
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
                                // The reload waits until the success dialog has closed, whichever
                                // button closed it.
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    if (NetworkUtil.isConnect(mContext)) {
                                        startLodingDialog();
                                        presenter.getServerTime();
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
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /***
     * 1 为充值成功后检测绑定
     * 2 为充值前检测绑定
     * @param statusCode
     */
    private void mobOneKeyBinding(int statusCode) {
        // statusCode 1 binds after a payment and reloads the balance when its dialogs close; 2
        // binds before a payment and does not reload. Operator types -1 and -2 or airplane mode go
        // straight to the manual binding dialog, because one-click verification goes through the
        // cellular carrier.
        int port = OperatorUtils.getCellularOperatorType();
        if (port == -1 || port == -2 || AppUtils.getAirplaneMode(mContext)) {
            showBingPhoneErrorDialog(statusCode);
        } else {
            // If the Mob SDK init reports true, pre-verification starts with no delay; otherwise
            // it waits 300 milliseconds after calling init again inside the Single.
            int delayTime = SolvovexBookApplication.getInstance().initMobSDKShare() ? 0 : 300;
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    SolvovexBookApplication.getInstance().initMobSDKShare();
                    emitter.onSuccess(0);
                }
            }).delay(delayTime, TimeUnit.MILLISECONDS)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull Integer integer) {
                            // Pre-verification returns the number shown in the binding dialog; any
                            // failure falls back to the manual binding dialog.
                            SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
                                @Override
                                public void onComplete(PreVerifyResult data) {
                                    String securityPhone = data.getSecurityPhone();
                                    showMobBindingDialog(securityPhone, statusCode);
                                }

                                @Override
                                public void onFailure(VerifyException e) {
                                    //SDK开放能力验证失败回调
                                    showBingPhoneErrorDialog(statusCode);
                                }
                            }, true);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * statusCode 2 swaps the tips text for the generic tips string. "Bind other number" opens
     * UploadTelActivity with rollsType 1. One-click bind runs SecPure.verify and passes its JSON
     * token and the shown number to the presenter.
     */
    private void showMobBindingDialog(String mobile, int statusCode) {
        String string = getString(R.string.text10469);
        String tips = string;
        if (statusCode == 2) {
            tips = getString(R.string.tips);
        }
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_pay_success_binding_guset_user)
                .setAnimStyle(0)
                .setText(R.id.tv_tips, tips)
                .setText(R.id.tv_security_phone, mobile)
                .setOnClickListener(R.id.stv_bdqtsjh, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(RechargeMainActivity_new.this, UploadTelActivity.class);
                        intent.putExtra("rollsType", 1);
                        startActivity(intent);
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + statusCode, "绑定其他手机号", 900, 2, "", "", 0, 0, 0);
                    }
                })
                .setOnClickListener(R.id.stv_yjbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + statusCode, "一键绑定", 900, 1, "", "", 0, 0, 0);
                        SecPure.verify(new OperationCallback<VerifyResult>() {
                            @Override
                            public void onComplete(VerifyResult data) {
                                if (data != null) {
                                    // The result arrives in Xml4SMSOneKeyLoginSuccess; a failed
                                    // verification shows the manual binding dialog instead.
                                    presenter.Xml4SMSOneKeyLogin(data.toJson(), mobile);
                                }
                            }

                            @Override
                            public void onFailure(VerifyException e) {
                                showBingPhoneErrorDialog(statusCode);
                            }
                        });
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + statusCode, "关闭", 900, 3, "", "", 0, 0, 0);
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Only the after-payment case reloads, and only when online; closing by
                        // any button triggers it.
                        if (statusCode == 1 && NetworkUtil.isConnect(mContext)) {
                            startLodingDialog();
                            presenter.getServerTime();
                        }
                    }
                })
                .show();
    }

    @Override
    public void Xml4SMSOneKeyLoginSuccess(String Mobile, String MobileUno) {
        if (!TextUtils.isEmpty(MobileUno)) {
            ToastUtils.showShort(MobileUno);
        } else {
            ToastUtils.showShort(getString(R.string.bind_success));
        }
        SPUtils.getInstance().put("userTelphone", Mobile);
        SPUtils.getInstance().put("ValidateMobile", 1);
    }

    /**
     * Manual binding dialog used when one-click verification is unavailable or fails. type follows
     * the same 1/2 meaning as mobOneKeyBinding, and each button is logged with its own index.
     */
    private void showBingPhoneErrorDialog(int type) {
        String string = getString(R.string.text10469);
        String tips = string;
        if (type == 2) {
            tips = getString(R.string.tips);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + type, "授权失败", 900, 7, "", "", 0, 0, 0);
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_pay_success_guset_user)
                .setAnimStyle(0)
                .setText(R.id.tv_tips, tips)
                .setOnClickListener(R.id.stv_qx, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        // For an after-payment binding, cancelling still reloads the balance when
                        // online.
                        if (type == 1 && NetworkUtil.isConnect(mContext)) {
                            startLodingDialog();
                            presenter.getServerTime();
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + type, "取消", 900, 4, "", "", 0, 0, 0);
                    }
                })
                .setOnClickListener(R.id.stv_qbd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(RechargeMainActivity_new.this, UploadTelActivity.class);
                        intent.putExtra("rollsType", 1);
                        startActivity(intent);
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + type, "去绑定", 900, 5, "", "", 0, 0, 0);
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "一键绑定" + type, "关闭", 900, 3, "", "", 0, 0, 0);
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        if (type == 1 && NetworkUtil.isConnect(mContext)) {
                            startLodingDialog();
                            presenter.getServerTime();
                        }
                    }
                })
                .show();
    }


    /**
     * One bean per channel, created in initView and reused by every list rebuild so their checked
     * state is shared.
     */
    private RechargePayModeBean aliPayModeBean;
    private RechargePayModeBean weChatPayModeBean;
    private RechargePayModeBean weChatPayModeBean1;
    private RechargePayModeBean weChatPayModeBean2;
    private RechargePayModeBean huaBeiPayModeBean;
    private RechargePayModeBean e_cnyPayModeBean;
    /**
     * Channel list shown by payModeAdapter, cached under rechargePayCacheKey. setInfoBean clears
     * and refills it in place.
     */
    ArrayList<RechargePayModeBean> payModeBeanList;
    BaseQuickAdapter<RechargePayModeBean, BaseViewHolder> payModeAdapter;
    BaseQuickAdapter<BdTtsBean, BaseViewHolder> expAdapter;
    private RelativeLayout nightRelativeLayout;

    @Override
    public void setChongzhiandroid(String url) {

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        if (errorCount == 1) {
            String status = baseResponse.getMsg();
            ToastUtils.showShort(Base64Utils.getFromBASE64(status));
        } else {
            SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this, baseResponse, WITH_OUT_DIALOG);
        }
        errorCount++;
    }

    /**
     * Starts at 1 and is never reset, so only the first error shown by this screen is a toast.
     */
    int errorCount = 1;
    /**
     * Last balances shown as strings, kept to decide whether to animate. They are filled only by
     * the first getValidateUserInfo call.
     */
    String cash = null;
    String cash4p = null;
    private UserBean userBean;

    @Override
    public void getValidateUserInfo(UserBean userBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();

        try {
            tvUserId.setText(userBean.getId());
            if (firstTag) {
                cash = userBean.getCash();
                // Empty balances become "0" so later comparisons and float parsing have a value to
                // work with.
                if (TextUtils.isEmpty(cash)) {
                    cash = "0";
                }
                tvCast.setText(cash);
                cash4p = userBean.getCash4p();
                if (TextUtils.isEmpty(cash4p)) {
                    cash4p = "0";
                }
                tvCoupon.setText(cash4p);
                firstTag = false;
            } else {
                String newcash = userBean.getCash();
                if (TextUtils.isEmpty(newcash)) {
                    newcash = "0";
                }
                //根据缓存的值和新的值进行比较
                if (!cash.equals(newcash)) {
                    float oldmoney = Float.parseFloat(cash);
                    float newmoney = Float.parseFloat(newcash);
                    tvCast.withNumber(oldmoney, newmoney);
                    tvCast.start();
                    cash = newcash;

                    // Example: an old balance of 100 and a new one of 5200 differ by 5100, which
                    // reaches the 5000 threshold and shows the long toast; a 4999 gain shows
                    // nothing.
                    if ((newmoney - oldmoney) >= 5000) {
                        try {
                            String msg = getString(R.string.text10372);
                            ToastUtils.showLong(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                String newcash4p = userBean.getCash4p();
                if (TextUtils.isEmpty(newcash4p)) {
                    newcash4p = "0";
                }
                if (!cash4p.equals(newcash4p)) {
                    float oldcash4p = Float.parseFloat(cash4p);
                    float newcash4p1 = Float.parseFloat(newcash4p);
                    tvCoupon.withNumber(oldcash4p, newcash4p1);
                    tvCoupon.start();
                    cash4p = newcash4p;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block, so coupons are requested even when parsing the balances
        // failed.
        presenter.getCoupon("35", readTid);
    }

    /**
     * Order id shared by all signing calls and dialogs of the current purchase. startBuyVIP makes
     * a new one for each non-mini-program order.
     */
    private String orderid;
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Builds "yyyyMMddHHmmss_<userId>". Because the time has one-second resolution, two orders by
     * the same user in one second get the same id. The null check recreates the formatter if the
     * field was cleared.
     */
    private String genOutTradNo(String userId) {
        if (sf == null) {
            sf = new SimpleDateFormat("yyyyMMddHHmmss");
        }
        return sf.format(new Date()) + "_" + userId;
    }

    /**
     * App id of the last WeChat order, set from the server reply or the fallback constant before
     * the WeChat API is created.
     */
    private String WX_APP_ID;

    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public void setWX_APP_ID(String WX_APP_ID) {
        this.WX_APP_ID = WX_APP_ID;
    }

    /**
     * Requests a WeChat prepay order from the server. The text
     * "nonce_str=…&out_trade_no=…&total_fee=…&key=…" is MD5-hashed and uppercased as the
     * signature. A random UUID without dashes is the nonce. orderid and price must already be set
     * by startBuyVIP.
     */
    private void goToPay_WeChat() {

        String orderNo = orderid;
        String fee = price;
        String nonceStr = UUID.randomUUID().toString().trim().replaceAll("-", "");
        String signTxt = "nonce_str=" + nonceStr + "&out_trade_no=" + orderNo + "&total_fee=" + fee + "&key=YOUR_WECHAT_PAY_KEY";
        String sign = MD5.MD5(signTxt).toUpperCase();

        presenter.getWXlipayPost(orderNo, fee, nonceStr, sign, Constants.serverBase() + "Account/wxpaycy/Xml4Android_WeiXinServer.aspx");
    }


    @Override
    public void setWXliPaySign(String data) {
        if (TextUtils.isEmpty(data)) {
            String string = getString(R.string.text10373);
            ToastUtils.showShort(string);
            return;
        }
        WXResMsgBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code != 200) {
                String s = Base64Utils.getFromBASE64(msg);
                ToastUtils.showShort(code + s);
                return;
            } else {
                bean = XmlUtils.getWxMsgBean(msg);
            }
        } catch (Exception exception) {
            // A malformed reply is only logged; bean stays null and the generic failure toast
            // below ends the flow.
            LogUtils.e("解析WeChat_Json error" + exception, data);
        }

        if (bean == null) {
            String string = getString(R.string.text10373);
            ToastUtils.showShort(string);
            return;
        }

        String appid = bean.getAppid();
        if (TextUtils.isEmpty(appid)) {
            appid = "YOUR_WECHAT_APP_ID";
            bean.setAppid(appid);
        }
        setWX_APP_ID(appid);

        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appid, false);
        wxApi.registerApp(appid);
        if (!wxApi.isWXAppInstalled()) {
            String string = getString(R.string.text10374);
            ToastUtils.showShort(string);
            return;
        }
        weChat_Pay(bean, wxApi);
    }

    /**
     * Builds the PayReq from the prepay reply. "Sign=WXPay" is the package value the WeChat SDK
     * requires for app payment. extData names this screen so the result can be routed back, where
     * onNewIntent handles it.
     */
    public void weChat_Pay(WXResMsgBean msgBean, final IWXAPI api) {
        PayReq req = new PayReq();
        req.appId = msgBean.getAppid();
        req.partnerId = msgBean.getMch_id();
        req.prepayId = msgBean.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = msgBean.getNonce_str();
        req.timeStamp = msgBean.getTimestamp();
        req.extData = "RechargeMainActivity_new";
        req.sign = msgBean.getSign();
        api.sendReq(req);//调用微信支付
    }

    /**
     * Alipay password-free agreement number and its limit, filled by alipayUserAgreement. An empty
     * agree_no means no agreement, and goToPay_ALi then asks to sign one if the checkbox is
     * ticked.
     */
    String agree_no = "";
    String maxMoney = "";

    /**
     * Debug text for the OpenAuthTask result bundle: "null" for a missing bundle, otherwise one
     * "key=>value" line per entry.
     */
    private static String bundleToString(Bundle extras) {
        if (extras == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder();
        for (String key : extras.keySet()) {
            out.append(key).append("=>").append(extras.get(key)).append("\n");
        }
        return out.toString();
    }

    /**
     * 提交支付信息到服务器
     */
    private void startBuyVIP(String paymentChannel) {
        if (!NetworkUtil.isConnect(mContext)) {
            String msg = getString(R.string.confirm_net_link);
            ToastUtils.showShort(msg);
            return;
        }

        //未绑定手机号的游客用户先进行绑定
        int user_p = SPUtils.getInstance().getInt("youkeRecharge_20230711", 0);
        // Guests are sent to binding before paying only when the "youkeRecharge_20230711"
        // preference is 1; binding then runs in mode 2, which does not reload afterwards.
        int userType = SPUtils.getInstance().getInt("userType");
        String userTelphone = SPUtils.getInstance().getString("userTelphone");
        //userType==10 游客用户 , userTelphone==null(游客用户)
        if (user_p == 1 && userType == 10 && TextUtils.isEmpty(userTelphone)) {
            mobOneKeyBinding(2);
        } else {

            // Saving the channel here is what makes the choice stick across visits; initView
            // restores it.
            SPUtils.getInstance().put(Constants.SP_PAYMENTCHANNEL, paymentChannel);

            selectTableBean = rechargeMainAdapter.getSelectTableBean();
            // No selected amount ends the purchase with a toast and no order.
            if (selectTableBean == null) {
                ToastUtils.showShort(getString(R.string.text10201));
                return;
            }
            try {
                // Both WeChat keys require the WeChat app; a failure in the check itself is
                // printed and the purchase goes on.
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

            String userid = UserInfoWrapper.getInstance().getUserName();
            if (TextUtils.isEmpty(userid)) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                // Amount titles carry the unit, for example "199元" becomes "199".
                String price = selectTableBean.getTitle();//充值的金钱
                if (price.contains("元")) {
                    price = price.replace("元", "");
                }
                // If the device cannot use mini programs, the local key becomes "WeChat". With
                // mode 2 and "WeChat1" this sends the order to the direct WeChat path below, since
                // "WeChat" only matches mode 1.
                if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel)) ||
                        (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {

                    if (!CommonUtils.isCanUserWechatApplet()) {
                        paymentChannel = "WeChat";
                    }
                }

                if ((wxXcxPay == 2 && "WeChat1".equals(paymentChannel)) ||
                        (wxXcxPay == 1 && "WeChat".equals(paymentChannel))) {
                    String wxXcxAppid = this.wxXcxAppid;
                    // Opens WeChat first and sends the launch request 50 milliseconds later on
                    // HANDLER. The mini program gets the user id, amount, this screen's name and
                    // the "channel" preference appended to the configured path.
                    IWXAPI api = WXAPIFactory.createWXAPI(AppUtils.getContext(), wxXcxAppid, false);
                    api.openWXApp();
                    String finalPrice = price;
                    HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = wxXcxId;
                            req.path = wxXcxPath + "userid=" + userid + "&price=" + finalPrice + "&actType=RechargeMainActivity_new" +
                                    "&channel=" + SPUtils.getInstance().getString("channel");
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            req.extData = "RechargeMainActivity_new";
                            api.sendReq(req);
                        }
                    }, 50);
                    // Records when the mini program was opened under "wechat_applet_time"; no
                    // order id or server order record is made on this route.
                    String nowString = TimeUtils.getNowString();
                    SPUtils.getInstance().put("wechat_applet_time", nowString);
                } else {
                    // Maps the channel to the server channel id: 44 for WeChat, 40 for Alipay and
                    // installment, 51 for e-CNY. Any other key leaves 0 and keeps the previous
                    // orderid.
                    int ChannelID = 0;
                    if ("WeChat".equals(paymentChannel)) {
                        orderid = genOutTradNo(userid);
                        ChannelID = 44;
                    } else if ("AliPay".equals(paymentChannel) || "huabei".equals(paymentChannel)) {
                        orderid = genOutTradNo(userid);
                        ChannelID = 40;
                    } else if ("e-CNY".equals(paymentChannel)) {
                        orderid = genOutTradNo(userid);
                        ChannelID = 51;
                    }
                    this.price = price;
                    // For the listed test accounts a 365 order is sent for a token amount: "1" for
                    // WeChat and "0.01" for the other channels.
                    if (("test_user_03".equals(userid) || "test_user_04".equals(userid) || "test_user_02".equals(userid)
                            || "test_user_05".equals(userid) || "test_user_06".equals(userid) || "test_user_07".equals(userid)
                            || "test_user_08".equals(userid) || "test_user_09".equals(userid))
                            && StringUtils.string2int(price) == 365) {

                        if ("WeChat".equals(paymentChannel)) {
                            this.price = "1";
                        } else {
                            this.price = "0.01";
                        }
                    }

                    // Order record sent before payment: user, order id, the "AD_ChannelID"
                    // preference, partner 2, channel id, amount and device IMEI.
                    PayPartnerDto dto = new PayPartnerDto();
                    dto.setUserid(userid);//充值账号
                    dto.setAptrid(orderid);//对应单号
                    dto.setAd_ChannelID(SPUtils.getInstance().getInt("AD_ChannelID", 0));
                    dto.setPartnerID(2); //渠道
                    dto.setChannelID(ChannelID);
                    dto.setMoney(this.price);//支付金额（人民币）
                    dto.setIMEI(AppUtils.getIMEI());//IMEI

                    presenter.getPayCount(dto);

                    // Dispatch by channel. WeChat requests a prepay order, e-CNY first loads the
                    // user's wallets, and Alipay and installment go to goToPay_ALi.
                    if ("WeChat".equals(paymentChannel)) {
                        goToPay_WeChat();
                    } else if ("e-CNY".equals(paymentChannel)) {
                        startLodingDialog();
                        presenter.getUserNumberPayment();
                    } else {
                        goToPay_ALi();
                    }
                }
            }
        }
    }

    @Override
    public void getAdShelfSuccess(int code, AdShelfBean adShelfBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adShelfBean == null || TextUtils.isEmpty(adShelfBean.getContent())) {
            getAdShelfSuccessFlag = false;
            viewSetBackgroundResource();
        } else {
            getAdShelfSuccessFlag = true;
            try {
                zsclose = adShelfBean.isZsclose();
                // Content is Base64-decoded and parsed with Gson into RechargeBean; every banner
                // string comes from that object.
                String content = Base64Utils.getFromBASE64(adShelfBean.getContent());
                Gson gson = new Gson();
                RechargeBean bean = gson.fromJson(content, RechargeBean.class);
                String date = bean.getDate();
                String image_app_background_url = bean.getImage_app_background_url();//背景图 头部背景图
                String image_app_color_normal = bean.getImage_app_color_normal();//背景色
                String image_app_pay_url = bean.getImage_app_pay_url();//充值金额背景图
                String image_app_title_url = bean.getImage_app_title_url();//标题栏
                String info = bean.getInfo();
                if (TextUtils.isEmpty(info)) {
                    info = getString(R.string.text10362);
                }
                String title = bean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.text10363);
                }
                // Each pay field is "amount|bonus". Empty fields use the defaults shown, for
                // example "50|100".
                String pay1 = bean.getPay1();//充值价格
                if (TextUtils.isEmpty(pay1)) {
                    pay1 = "50|100";
                }
                String pay6 = bean.getPay6();//充值价格
                if (TextUtils.isEmpty(pay6)) {
                    pay6 = "99|500";
                }
                String pay7 = bean.getPay7();//充值价格
                if (TextUtils.isEmpty(pay7)) {
                    pay7 = "199|1500";
                }
                String pay4 = bean.getPay4();//充值价格
                if (TextUtils.isEmpty(pay4)) {
                    pay4 = "365|3650";
                }
                String pay8 = bean.getPay8();//充值价格
                if (TextUtils.isEmpty(pay8)) {
                    pay8 = "499|15%";
                }

                String pay1_month = bean.getPay1_month();//充值会员信息
                String pay2_month = bean.getPay2_month();//充值会员信息
                String pay3_month = bean.getPay3_month();//充值会员信息
                String pay4_month = bean.getPay4_month();//充值会员信息
                String pay5_month = bean.getPay5_month();//充值会员信息
                bean.getPay_info();

                visible(hdCzLinear, hdDate, hdImgAppTitle, hdInfo, hdTitle);
                hdDate.setText(date);
                hdInfo.setText(info);
                hdTitle.setText(title);

                // The bar is escaped because split takes a regex. A value without a bar makes
                // splits[1] throw, which the outer catch turns into the plain header.
                String[] splits = pay1.split("\\|");
                strPay1_1 = "" + splits[0];
                String split1_1 = "" + splits[1];
                // A bonus containing "%" shows the first label of the card. For example, the
                // default "499|15%" for the fifth card gives amount "499", bonus "15%", and a
                // visible label.
                if (!TextUtils.isEmpty(split1_1) && split1_1.contains("%")) {
                    visible(hdPai1Tv1);
                } else {
                    gone(hdPai1Tv1);
                }
                hdPai1Tv2.setText(split1_1);
                if (TextUtils.isEmpty(pay1_month)) {
                    hdPai1Tv3.setText(AppUtils.getContext().getString(R.string.text397));
                } else {
                    // A non-empty month value is formatted into the membership text; empty values
                    // use the fixed string.
                    hdPai1Tv3.setText(String.format(getString(R.string.text10364), pay1_month));
                }
                hdPai1Tv4.setText(strPay1_1);

                String[] splits6 = pay6.split("\\|");
                strPay2_1 = "" + splits6[0];
                String split6_1 = "" + splits6[1];
                if (!TextUtils.isEmpty(split6_1) && split6_1.contains("%")) {
                    visible(hdPai2Tv1);
                } else {
                    gone(hdPai2Tv1);
                }
                hdPai2Tv2.setText(split6_1);
                if (TextUtils.isEmpty(pay2_month)) {
                    hdPai2Tv3.setText(AppUtils.getContext().getString(R.string.text397));
                } else {
                    hdPai2Tv3.setText(String.format(getString(R.string.text10364), pay2_month));
                }
                hdPai2Tv4.setText(strPay2_1);

                String[] splits7 = pay7.split("\\|");
                strPay3_1 = "" + splits7[0];
                String split7_1 = "" + splits7[1];
                if (!TextUtils.isEmpty(split7_1) && split7_1.contains("%")) {
                    visible(hdPai3Tv1);
                } else {
                    gone(hdPai3Tv1);
                }
                hdPai3Tv2.setText(split7_1);
                if (TextUtils.isEmpty(pay3_month)) {
                    hdPai3Tv3.setText(AppUtils.getContext().getString(R.string.text397));
                } else {
                    hdPai3Tv3.setText(String.format(getString(R.string.text10364), pay3_month));
                }
                hdPai3Tv4.setText(strPay3_1);

                String[] splits4 = pay4.split("\\|");
                strPay4_1 = "" + splits4[0];
                String split4_1 = "" + splits4[1];
                if (!TextUtils.isEmpty(split4_1) && split4_1.contains("%")) {
                    visible(hdPai4Tv1);
                } else {
                    gone(hdPai4Tv1);
                }
                hdPai4Tv2.setText(split4_1);
                if (TextUtils.isEmpty(pay4_month)) {
                    hdPai4Tv3.setText(AppUtils.getContext().getString(R.string.text397));
                } else {
                    hdPai4Tv3.setText(String.format(getString(R.string.text10364), pay4_month));
                }
                hdPai4Tv4.setText(strPay4_1);

                String[] splits8 = pay8.split("\\|");
                strPay5_1 = "" + splits8[0];
                String split8_1 = "" + splits8[1];
                if (!TextUtils.isEmpty(split8_1) && split8_1.contains("%")) {
                    visible(hdPai5Tv1);
                } else {
                    gone(hdPai5Tv1);
                }
                hdPai5Tv2.setText(split8_1);
                if (TextUtils.isEmpty(pay5_month)) {
                    hdPai5Tv3.setText(AppUtils.getContext().getString(R.string.text397));
                } else {
                    hdPai5Tv3.setText(String.format(getString(R.string.text10364), pay5_month));
                }
                hdPai5Tv4.setText(strPay5_1);

                // The banner header is taller (dp_384) than the plain header (dp_280) set by
                // viewSetBackgroundResource.
                int height = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_384);
                ViewGroup.LayoutParams layoutParams = stateBar.getLayoutParams();
                layoutParams.height = height;
                stateBar.setLayoutParams(layoutParams);

                // The server colour goes through Color.parseColor, which throws on a bad value;
                // the outer catch then uses the plain header. Night mode ignores the server colour
                // and uses the dark colour.
                if (TextUtils.isEmpty(image_app_color_normal)) {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_FF634B,
                            R.color.color_0e0e0e, relativeCz, refreshLayout);
                } else {
                    int colorx = nightMode ? ContextCompat.getColor(mContext, R.color.color_0e0e0e)
                            : Color.parseColor(image_app_color_normal);
                    refreshLayout.setBackgroundColor(colorx);
                }

                if (TextUtils.isEmpty(image_app_color_normal)) {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_FF634B,
                            R.color.color_0e0e0e, linearTop);
                } else {
                    int colorx = nightMode ? ContextCompat.getColor(mContext, R.color.color_0e0e0e)
                            : Color.parseColor(image_app_color_normal);
                    linearTop.setBackgroundColor(colorx);
                }

                try {

                    // Night mode uses the local night image; day mode loads the server image and
                    // falls back to the local one on error.
                    if (nightMode) {
                        stateBar.setBackgroundResource(R.mipmap.chongzhi_bg_1_night);
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(image_app_background_url)
                                .error(R.mipmap.chongzhi_bg_1)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        // The null and recycled checks keep a bitmap that cannot
                                        // be drawn from being wrapped in a drawable.
                                        if (bitmap == null) {
                                            bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_bg_1);
                                        }
                                        if (bitmap == null || bitmap.isRecycled()) {
                                            return;
                                        }
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        stateBar.setBackground(drawable);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        Bitmap bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_bg_1);
                                        if (bitmap == null || bitmap.isRecycled()) {
                                            return;
                                        }
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        stateBar.setBackground(drawable);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                try {
                    // The title image loads in both modes, with the local title image as the
                    // fallback.
                    Glide.with(this)
                            .asBitmap()
                            .load(image_app_title_url)
                            .error(R.mipmap.chongzhi_title)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_title);
                                    }
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return;
                                    }
                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    hdImgAppTitle.setBackground(drawable);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_title);
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return;
                                    }
                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    hdImgAppTitle.setBackground(drawable);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


                try {
                    // In day mode one downloaded bitmap becomes a single drawable shared by all
                    // five amount cards.
                    if (nightMode) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.chongzhi_icon,
                                R.mipmap.chongzhi_icon_night, hdLinear1, hdLinear2, hdLinear3, hdLinear4, hdLinear5);
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(image_app_pay_url)
                                .error(R.mipmap.chongzhi_icon)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        if (bitmap == null) {
                                            bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_icon);
                                        }
                                        if (bitmap.isRecycled()) {
                                            return;
                                        }
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        hdLinear1.setBackground(drawable);
                                        hdLinear2.setBackground(drawable);
                                        hdLinear3.setBackground(drawable);
                                        hdLinear4.setBackground(drawable);
                                        hdLinear5.setBackground(drawable);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        Bitmap bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.chongzhi_icon);
                                        if (bitmap == null || bitmap.isRecycled()) {
                                            return;
                                        }
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        hdLinear1.setBackground(drawable);
                                        hdLinear2.setBackground(drawable);
                                        hdLinear3.setBackground(drawable);
                                        hdLinear4.setBackground(drawable);
                                        hdLinear5.setBackground(drawable);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Passes true and the server's zsclose flag to the grid adapter once the banner is
                // built.
                if (rechargeMainAdapter != null) {
                    rechargeMainAdapter.setBooleans(true, zsclose);
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewSetBackgroundResource();
            }
        }
    }

    /**
     * Records whether the last ad shelf reply produced a banner; true by default and updated on
     * every reply.
     */
    public boolean getAdShelfSuccessFlag = true;

    /**
     * Plain header: it hides the banner views, shrinks the header to dp_280, uses the default
     * images and colours, and turns off captions on the amount grid.
     */
    private void viewSetBackgroundResource() {
        int height = (int) getResources().getDimension(R.dimen.dp_280);
        gone(hdCzLinear, hdDate, hdImgAppTitle, hdInfo, hdTitle);
        ViewGroup.LayoutParams layoutParams = stateBar.getLayoutParams();
        layoutParams.height = height;
        stateBar.setLayoutParams(layoutParams);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.chongzhi_bg_2,
                R.mipmap.chongzhi_bg_2_night, stateBar);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_FF634B,
                R.color.color_0e0e0e, relativeCz, refreshLayout, linearTop);
        rechargeMainAdapter.setShowCaption(false);
    }

    /**
     * Selected amount text with its unit, default "99元". It is used for the button label, the
     * "money" extra and the e-CNY dialog button.
     */
    String money = "99元";

    /**
     * Starts the amount grid with the short list and selects the default amount. Tapping the
     * expander row swaps in the full list; tapping any other row makes it the current amount.
     */
    private void initData() {
        btnRecharge.setText(getString(R.string.text187) + " " + money);
        List<TableBean> itemDatas = getItemDatas(1);
        rechargeMainAdapter = new RechargeMainAdapter(R.layout.item_recharge_main3, itemDatas);
        rechargeMainAdapter.setDefaultMoney(money);
        mRecyclerView.setAdapter(rechargeMainAdapter);
        rechargeMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TableBean item = (TableBean) adapter.getItem(position);

                String title = item.getTitle();
                if (view.getId() == R.id.ll_viewPager) {
                    // The expander is recognised either by its fixed title or by the localised
                    // string used in getItemDatas; the full list is written into the same list
                    // object first.
                    if ("更多金额".equals(title) || getString(R.string.text2101).equals(title)) {
                        List<TableBean> datas = getItemDatas(2);
                        rechargeMainAdapter.setTableList(datas);
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "金额", "更多支付方式", 400, position + 1, "", "", 0, 0, 0);
                    } else {
                        money = title;
                        rechargeMainAdapter.setDefaultMoney(money);
                        btnRecharge.setText(getString(R.string.text187) + " " + title);
                        SolvovexBookApplication.getInstance().fluxSolvovex("充值", "金额", title, 400, position + 1, "", "", 0, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * The e-CNY wallet dialog, its rows and their adapter. The dialog is kept so payment success
     * can dismiss it.
     */
    BaseDialog.Builder eCNYBankDialog;
    List<ItemBean> bankList;
    BaseQuickAdapter<ItemBean, BaseViewHolder> bankAdapter;
    private LinearLayout nightLinearLayout;

    @Override
    public void getUserNumberPaymentSuccess(int code, String msg, String msgJson) {
        stopLodingDialog();
        if (code == 200 && !TextUtils.isEmpty(msgJson)) {
            showe_CNYDialog(msgJson);
        } else {
            ToastUtils.showShort(msg);
            if (AppUtils.isApkInDebug() || "test_user_02".equals(username)) {
                price = "0.01";
            }
            presenter.gete_CNYSign(orderid, price);
        }
    }

    private void showe_CNYDialog(String msgJson) {
        // Turns the wallet list into picker rows and shows them in a bottom dialog. An empty list
        // offers a download page, and an empty parsed list only shows a toast. Confirming goes to
        // the password-free dialog with the chosen wallet key.
        try {
            if (TextUtils.isEmpty(msgJson)) {
                ToastUtils.showShort("获取钱包失败！");
                showMessageDialog().setTitle("温馨提示")
                        .setMessage("未安装数字人民币APP，请下载数字人民币APP")
                        .setCancel("取消")
                        .setConfirm("去下载")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                WebActivity.startWebActivity(RechargeMainActivity_new.this,
                                        "数字人民币开通/使用攻略", Constants.serverBase() + "ermb/index.html", "充值");
                            }
                        })
                        .show();
                return;
            }
            List<TagsBean> tagsBeans = GsonFactory.getSingletonGson().fromJson(msgJson, new TypeToken<List<TagsBean>>() {
            }.getType());
            if (tagsBeans == null || tagsBeans.isEmpty()) {
                ToastUtils.showShort("获取钱包失败。");
                return;
            }
            String bank_gs = "工商银行钱包";
            String bank_ny = "农业银行钱包";
            String bank_zg = "中国银行钱包";
            String bank_js = "建设银行钱包";
            String bank_wz = "微众银行钱包";
            String bank_ws = "网商银行钱包";
            String bank_yz = "邮政储蓄银行钱包";
            String bank_jt = "交通银行钱包";
            String bank_zs = "招商银行钱包";
            String bank_xy = "兴业银行钱包";
            String bank_qtzf = "使用其他钱包支付";
            if (bankList == null) {
                bankList = new ArrayList<>();
            }
            bankList.clear();
            // Known keys map to a labelled bank wallet with the server value in brackets; "1024"
            // is the "other wallet" row. Unknown keys get no name and are skipped.
            for (int i = 0; i < tagsBeans.size(); i++) {
                TagsBean tagsBean = tagsBeans.get(i);
                String key = tagsBean.getKey();
                String value = tagsBean.getValue();
                value = "(" + value + ")";
                String name = null;
                int img = 0;
                if ("002".equals(key)) {
                    name = bank_gs + value;
                    img = R.mipmap.icon_bank_gs;
                } else if ("003".equals(key)) {
                    name = bank_ny + value;
                    img = R.mipmap.icon_bank_ny;
                } else if ("004".equals(key)) {
                    name = bank_zg + value;
                    img = R.mipmap.icon_bank_zg;
                } else if ("005".equals(key)) {
                    name = bank_js + value;
                    img = R.mipmap.icon_bank_js;
                } else if ("006".equals(key)) {
                    name = bank_wz + value;
                    img = R.mipmap.icon_bank_wz;
                } else if ("007".equals(key)) {
                    name = bank_ws + value;
                    img = R.mipmap.icon_bank_ws;
                } else if ("008".equals(key)) {
                    name = bank_yz + value;
                    img = R.mipmap.icon_bank_yz;
                } else if ("009".equals(key)) {
                    name = bank_jt + value;
                    img = R.mipmap.icon_bank_jt;
                } else if ("010".equals(key)) {
                    name = bank_zs + value;
                    img = R.mipmap.icon_bank_zs;
                } else if ("011".equals(key)) {
                    name = bank_xy + value;
                    img = R.mipmap.icon_bank_xy;
                } else if ("1024".equals(key)) {
                    name = bank_qtzf;
                    img = R.mipmap.icon_bank_qtzf;
                }
                if (!TextUtils.isEmpty(name)) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.setTd(name);
                    itemBean.setTd1(key);
                    itemBean.setImg(img);
                    // The selected flag follows the index in the server list, so if the first key
                    // is unknown no row starts selected and confirming shows the "select wallet"
                    // toast.
                    itemBean.setSelect(i == 0);
                    bankList.add(itemBean);
                }
            }
            View view = LayoutInflater.from(this).inflate(R.layout.xpop_e_cny_dialog, new FrameLayout(this), false);

            TextView tv_night = view.findViewById(R.id.tv_night);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_8f641f,
                    R.color.color_b7b7b7, tv_night);

            LinearLayout night_linear_layout_dialog = view.findViewById(R.id.night_linear_layout_dialog);
            NightModeResource.getInstance().setBackgroundResource(nightMode,
                    R.drawable.shape_solid_ffffff_8_8_0_0,
                    R.drawable.shape_0e0e0e_0_0_8_8, night_linear_layout_dialog);

            RecyclerView recylerview_bank = view.findViewById(R.id.recyclerView_bank);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            recylerview_bank.setHasFixedSize(true);
            recylerview_bank.setLayoutManager(linearLayoutManager2);
            recylerview_bank.setNestedScrollingEnabled(false);
            recylerview_bank.setAdapter(bankAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_e_cny_bank, bankList) {
                @Override
                protected void convert(BaseViewHolder helper, ItemBean bean) {
                    LinearLayout cl_recharge_type_one_ad = helper.getView(R.id.linear);
                    AppCompatImageView img_bank_icon = helper.getView(R.id.img_bank_icon);
                    AppCompatTextView tv_bank_name = helper.getView(R.id.tv_bank_name);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444,
                            R.color.color_b7b7b7, tv_bank_name);
                    AppCompatImageView img_select = helper.getView(R.id.img_select);
                    String td = bean.getTd();
                    int img = bean.getImg();
                    boolean isSelect = bean.isSelect();
                    tv_bank_name.setText(td);
                    img_bank_icon.setBackgroundResource(img);
                    if (isSelect) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode,
                                R.drawable.shape_stroke_ff6600_nosolid_corner,
                                R.drawable.shape_ff6600_2d2d2d_1, cl_recharge_type_one_ad);
                        img_select.setBackgroundResource(R.mipmap.icon_right_red);
                    } else {
                        NightModeResource.getInstance().setBackgroundResource(nightMode,
                                R.drawable.shape_stroke_d9d9d9_nosolid_corner,
                                R.drawable.shape_666666_2d2d2d_3, cl_recharge_type_one_ad);
                        img_select.setBackgroundResource(R.mipmap.icon_get_cash_q);
                    }
                    String td1 = bean.getTd1();
                    // The "other wallet" row has no check mark; tapping it requests an e-CNY
                    // payment link at once instead of selecting it.
                    if ("1024".equals(td1)) {
                        gone(img_select);
                    } else {
                        visible(img_select);
                    }
                    cl_recharge_type_one_ad.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1024".equals(td1)) {//使用其他钱包支付
                                try {
                                    if (AppUtils.isApkInDebug() || "test_user_02".equals(username)) {
                                        price = "0.01";
                                    }
                                    presenter.gete_CNYSign(orderid, price);
                                } catch (Exception exception) {
                                    showMessageDialog().setTitle("温馨提示")
                                                    .setMessage("未安装数字人民币APP，请下载数字人民币APP")
                                                    .setCancel("取消")
                                                    .setConfirm("去下载")
                                            .setListener(new MessageDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    WebActivity.startWebActivity(RechargeMainActivity_new.this,
                                                            "数字人民币开通/使用攻略", Constants.serverBase() + "ermb/index.html", "充值");
                                                }
                                            })
                                            .show();
                                }
                                return;
                            }
                            // Unchecks every row and checks the tapped one, then redraws the list.
                            for (int i = 0; i < bankList.size(); i++) {
                                ItemBean itemBean = bankList.get(i);
                                itemBean.setSelect(false);
                                bean.setSelect(true);
                                notifyDataSetChanged();
                            }
                        }
                    }));
                }
            });
            // Debug builds and one named account have price set to "1" when the picker opens.
            if (AppUtils.isApkInDebug() || "test_user_02".equals(username)) {
                price = "1";
            }
            String title = "";
            eCNYBankDialog = new BaseDialog.Builder<>(this)
                    .setContentView(view)
                    .setAnimStyle(0)
                    .setGravity(Gravity.BOTTOM)
                    .setText(R.id.tv_money, title)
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
                            // Takes the first checked row. With none checked the dialog closes and
                            // the user is told to retry.
                            ItemBean select = null;
                            for (int i = 0; i < bankList.size(); i++) {
                                ItemBean itemBean = bankList.get(i);
                                if (itemBean.isSelect()) {
                                    select = itemBean;
                                    break;
                                }
                            }
                            if (select == null) {
                                dialog.dismiss();
                                ToastUtils.showShort("选择子钱包异常，请重试！");
                                return;
                            }
                            String td = select.getTd();
                            String td1 = select.getTd1();
                            // The wallet key rides in the second argument, which the password-free
                            // dialog passes on to presenter.gete_CNY_vt01 as msg.
                            showConfidentialityFreeDialog(orderid, td1, "e-CNY");
                        }
                    });
            eCNYBankDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 按 resetList 给出的顺序重排支付方式，无匹配时按原列表显示
    public void payViewReset(ArrayList<RechargePayModeBean> rechargePayModeBeans) {
        // Channels not listed in resetList are dropped. For example, resetList values [WeChat,
        // AliPay] with beans [AliPay, WeChat, huabei] give [WeChat, AliPay], so huabei is hidden.
        // The ordering applies only if getIngoPageT24Success ran before setInfoBean.
        if (resetList == null || resetList.isEmpty()) {
            payModeAdapter.setNewData(rechargePayModeBeans);
            return;
        }
        ArrayList<RechargePayModeBean> tmpPayModeBeanList = new ArrayList<>();
        try {
            for (int i = 0; i < resetList.size(); i++) {
                TagsBean tagsBean = resetList.get(i);
                String name = tagsBean.getName();
                name = Base64Utils.getFromBASE64(name);
                String value = tagsBean.getValue();
                for (int j = 0; j < rechargePayModeBeans.size(); j++) {
                    RechargePayModeBean rechargePayModeBean = rechargePayModeBeans.get(j);
                    String paymentChannel1 = rechargePayModeBean.getPaymentChannel();
                    // The tag value is matched against each bean's channel key; the first match is
                    // taken, so with two "WeChat" beans only the first listed one can be picked
                    // for that tag.
                    if (paymentChannel1.equals(value)) {
                        tmpPayModeBeanList.add(rechargePayModeBean);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmpPayModeBeanList.isEmpty()) {
            payModeAdapter.setNewData(rechargePayModeBeans);
        } else {
            payModeAdapter.setNewData(tmpPayModeBeanList);
        }
    }

    /**
     * Ordering list of channel tags from getIngoPageT24Success, read by payViewReset.
     */
    public List<TagsBean> resetList;

    /**
     * 获取支付方式排序列表
     */
    @Override
    public void getIngoPageT24Success(String msgJson, int column) {
        // Empty replies leave the previous ordering in place.
        if (TextUtils.isEmpty(msgJson)) {
            return;
        }
        resetList = GsonFactory.getSingletonGson().fromJson(msgJson, new TypeToken<List<TagsBean>>() {
        }.getType());
    }

    @Override
    public void gete_CNYSignSuccess(int code, String msg, String orderId, String price) {
        if (code == 200) {
            try {
                String key = MD5.MD5(orderId + price + "YOUR_NUMBER_PAY_SALT");
                String decrypt = AesUtil.decrypt2(Base64Utils.getFromBASE64(msg), key);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(decrypt);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                showMessageDialog().setTitle("温馨提示")
                        .setMessage("未安装数字人民币APP，请下载数字人民币APP")
                        .setCancel("取消")
                        .setConfirm("去下载")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                WebActivity.startWebActivity(RechargeMainActivity_new.this,
                                        "数字人民币开通/使用攻略", Constants.serverBase() + "ermb/index.html", "充值");
                            }
                        })
                        .show();
            }
        } else {
            ToastUtils.showShort("创建订单失败！");
        }
    }

    @Override
    public void getUserNumberPaymentError(int code, String msg) {
        ToastUtils.showShort(code + "：" + msg);
    }

    /**
     * 获取支付宝按金额套餐的签名
     */
    private void goToPay_ALi() {
        // The loading dialog stays up until setAliPaySign or showConfidentialityFreeDialog stops
        // it.
        startLodingDialog();
        StringUtils.string2int(price);
        // Sign type chosen by state. Installment requests type 6 with agree_no. A ticked checkbox
        // with no agreement asks for a type 5 signing-and-pay. A ticked checkbox with an agreement
        // checks the limit in showOrderidDialog. Otherwise the normal type 0 payment is requested.
        if (!TextUtils.isEmpty(paymentChannel) && "huabei".equals(paymentChannel)) {
            presenter.getAliPaySign(orderid, price, 6, agree_no);
        } else {
            boolean checked = chboxUserPayment.isChecked();
            if (checked && TextUtils.isEmpty(agree_no)) {
                presenter.getAliPaySign(orderid, price, 5, agree_no);
            } else if (checked && !TextUtils.isEmpty(agree_no)) {
                showOrderidDialog(agree_no, maxMoney, "AliPay");
            } else {
                presenter.getAliPaySign(orderid, price, 0, agree_no);
            }
        }
    }

    /**
     * Weak reference to this screen so the OpenAuthTask callback does not keep a closed screen
     * alive just to log.
     */
    final WeakReference<RechargeMainActivity_new> ctxRef = new WeakReference<RechargeMainActivity_new>(
            this);

    @Override
    public void alipayUserAgreement(boolean checked, String agree_no, String maxMoney) {
        stopLodingDialog();
        this.agree_no = agree_no;
        this.maxMoney = maxMoney;
        chboxUserPayment.setChecked(checked);
        if (!checked && "AliPay".equals(paymentChannel)) {
            visible(linearUserPayment);
        } else {
            gone(linearUserPayment);
        }
    }

    public void showOrderidDialog(String agree_no, String maxMoney, String paymentChannel) {
        // The limit defaults to 500 when maxMoney cannot be read. For example, with limit 500 a
        // 365 order shows the password-free dialog and a 998 order requests a normal type 0
        // payment.
        int max = StringUtils.string2int(maxMoney, 500);
        int p = StringUtils.string2int(price);
        if (p <= max) {
            showConfidentialityFreeDialog(agree_no, maxMoney, paymentChannel);
        } else {
            presenter.getAliPaySign(orderid, price, 0, "");
        }
    }

    /**
     * Shared password-free confirmation for Alipay and e-CNY. Confirming AliPay requests a type 3
     * charge with the agreement number; any other channel calls gete_CNY_vt01 with the order, the
     * amount and msg, which here carries the wallet key. The message text shows the current price.
     */
    public void showConfidentialityFreeDialog(final String agreement_no, final String msg, final String paymentChannel) {
        stopLodingDialog();
        String string = getString(R.string.text10375);
        if (!"AliPay".equals(paymentChannel)) {
            string = getString(R.string.text20104);
        }
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.xpop_text_dialog)
                .setAnimStyle(0)
                .setText(R.id.xpop_tv_text, string)
                .setText(R.id.xpop_tv_msg, String.format(getString(R.string.text10376), price))
                .setText(R.id.xpop_tv_confirm, getString(R.string.text10377))
                .setText(R.id.xpop_tv_cancel, getString(R.string.text10378))
                .setImageDrawable(R.id.xpop_img, R.mipmap.zhifu_dunpai)
                .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        startLodingDialog();
                        if ("AliPay".equals(paymentChannel)) {
                            presenter.getAliPaySign(orderid, price, 3, agreement_no);
                        } else {
                            presenter.gete_CNY_vt01(orderid, price, msg);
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

    @Override
    public void gete_CNY_vt01Success(int code, String msg) {
        stopLodingDialog();
        if (code == 200) {//支付成功
            if (eCNYBankDialog != null) {
                eCNYBankDialog.dismiss();
            }
            refreshUserInfo("e-CNY");
        } else {
            String fromBASE64 = Base64Utils.getFromBASE64(msg);
            if (TextUtils.isEmpty(fromBASE64)) {
                fromBASE64 = "支付失败，请尝试其他方式支付";
            } else {
                fromBASE64 = fromBASE64 + "，请尝试其他方式支付";
            }
            ToastUtils.showShort(fromBASE64);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CENYBean cenyBean) {
        if (cenyBean != null) {
            String procSts = cenyBean.getProcSts();
            if ("0000".equals(procSts) || "0003".equals(procSts) || "0004".equals(procSts)) {
                if (eCNYBankDialog != null) {
                    eCNYBankDialog.dismiss();
                }
                refreshUserInfo("e-CNY");
            } else if ("0002".equals(procSts)) {
                cancelPaymentDialog("数字人民");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    /**
     * 获取支付宝按金额套餐的签名
     */
    @Override
    public void setAliPaySign(String data, int tpay) {
        stopLodingDialog();
        // Handles every Alipay signing reply; tpay is the sign type that was requested. 1 opens a
        // deduct authorisation and only logs its result, 3 reads the password-free charge result,
        // 5 runs a signing authorisation, and any other type except 2 and 4 runs a normal PayTask
        // payment.
        final String orderInfo = Base64Utils.getFromBASE64(data);

        if (tpay == 1) {
            OpenAuthTask openAuthTask = new OpenAuthTask(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("sign_params", orderInfo);
            //使用OpenAuthTask类中定义的公有静态常量BizType.Deduct
            openAuthTask.execute("SolvovexBook 4.0", OpenAuthTask.BizType.Deduct, params, new OpenAuthTask.Callback() {
                @Override
                public void onResult(int code, String resultMsg, Bundle bundle) {
                    Context context = ctxRef.get();
                    if (context != null) {
                        LogUtils.e(context, String.format("结果码: %s\n结果信息: %s\n结果数据: %s", code, resultMsg, bundleToString(bundle)));
                    }
                }
            }, true);
        } else if (tpay == 2) {

        } else if (tpay == 3) {
            // A reply whose alipay_trade_pay_response code is "10000" counts as paid. Anything
            // else, including invalid JSON, asks for a type 5 signing-and-pay with an empty
            // agreement number.
            String paySucces = "0";
            if (StringUtils.isJSONValid(orderInfo)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(orderInfo);
                    JSONObject success = jsonObject.getJSONObject("alipay_trade_pay_response");
                    paySucces = success.getString("code");
                } catch (Exception e) {
                    paySucces = "0";
                    e.printStackTrace();
                }
            }
            if ("10000".equals(paySucces)) {
                refreshUserInfo("AlPay");
            } else {
                presenter.getAliPaySign(orderid, price, 5, "");
            }
        } else if (tpay == 4) {

        } else if (tpay == 5) {
            // AuthTask and PayTask block while the Alipay UI is shown, so they run on an io thread
            // and the result is handled on the main thread.
            Single.create(new SingleOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                    AuthTask authTask = new AuthTask(RechargeMainActivity_new.this);
                    Map<String, String> result = authTask.authV2(orderInfo, true);
                    emitter.onSuccess(result);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<Map<String, String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull Map<String, String> map) {
                            AuthResult authResult = new AuthResult(map, true);
                            String resultStatus = authResult.getResultStatus();
                            // Alipay result "9000" runs the success flow, "8000" only says the
                            // result is still being confirmed, and any other status offers a
                            // retry.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                refreshUserInfo("AlPay");
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                String tips = "支付结果确认中";
                                ToastUtils.showShort(tips);
                            } else {//其他错误
                                cancelPaymentDialog("免密支付 AlPay " + resultStatus);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }
                    });

        } else {
            // Normal payment path for types 0 and 6; its results are handled the same way as the
            // authorisation path above.
            Single.create(new SingleOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(RechargeMainActivity_new.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    emitter.onSuccess(result);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<Map<String, String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull Map<String, String> map) {
                            PayResult payResult = new PayResult(map);
                            String resultInfo = payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                refreshUserInfo("AlPay");
                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    String tips = "支付结果确认中";
                                    ToastUtils.showShort(tips);
                                } else {
                                    cancelPaymentDialog("密码支付 AlPay " + resultStatus);
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }
                    });
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.button_shape_white,
                R.drawable.shape_1c1c1c_5, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                R.color.color_0e0e0e, nightRelativeLayout);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_btn_ffffff_radius_50,
                R.drawable.bg_btn_ff5151_radius_50, moreRecharge);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252,
                R.color.white, moreRecharge);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1,
                chboxUserPayment, tvUserPayment);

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
}
