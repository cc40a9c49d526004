/*
 * Runs the coin top-up screen, which sells a fixed set of eight in-app products through the Play
 * Billing client and shows them in a grid, or in a compact horizontal strip when opened from the
 * reader with a positive chapter count. initView builds the adapters and calls goPay, which
 * connects the billing client and fills solvovexSkuDetailsList. Tapping an item stores it in
 * selectPosition and selectItem through setPayButton, and the pay button launches the billing flow
 * for selectItem. purchasesUpdatedListener then re-queries each bought product, reports it with
 * payEvent, consumes it and hands it to the presenter's syncSolvovexPay. Discount tags loaded into
 * discountMap drive the per-item bonus figures, and a GoogPlaySuccessEvent from the event bus
 * opens the success dialog.
 */
package com.velbevo.book.view.activity;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.BaseEvent;
import com.velbevo.book.event.GoogPlaySuccessEvent;
import com.velbevo.book.presenter.GooglePayPresenter;
import com.velbevo.book.util.AppsFlyerUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IGooglePayView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePayActivity extends SolvovexBaseActivity<IGooglePayView, GooglePayPresenter> implements IGooglePayView {
    private final String TAG = "___________________________";
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private RecyclerView recyclerView;
    private Button moreRecharge;
    private RecyclerView recylerviewExplanation;
    /**
     * Binds solvovexSkuDetailsList, the same list instance the billing callback clears and
     * refills, so only a notify is needed to show new products.
     */
    BaseQuickAdapter<SkuDetails, BaseViewHolder> mAdapter;
    private List<SkuDetails> solvovexSkuDetailsList;
    BaseQuickAdapter<BdTtsBean, BaseViewHolder> expAdapter;
    private ArrayList<BdTtsBean> bdTtsBeanList;
    private View ll_recharge;
    private TextView tv_total;
    private ShapeButton btn_recharge;
    /**
     * -1 means nothing is selected yet. While it stays -1, the binder auto-selects the "250 Coins"
     * item, and getDiscountSuccess resets it to -1 so that default is applied again.
     */
    private int selectPosition = -1;
    /**
     * Read from the extras, with 0 when missing. A value above 0 switches to the compact in-reader
     * layout and allows the lazy-mode checkbox to take effect after a purchase.
     */
    private int chapterCount;
    /**
     * Set only through setPayButton. The pay button shows a toast and does nothing while this is
     * null.
     */
    private SkuDetails selectItem = null;
    /**
     * Stays false until the first setPayButton call. This keeps the automatic default selection
     * from sending the "选择商品" flux event, while every later selection sends it.
     */
    boolean fristSetBtn = false;

    /**
     * @param chapterCount 章节数，大于0时显示阅读页内的快速充值界面（所需币数、余额等）
     */
    public static void startGooglePayActivity(Context context, int chapterCount) {
        try {
            // Finishes any instance that ActivityManager still tracks, so a new launch replaces
            // the open screen rather than stacking on it. Lookup errors are printed and ignored.
            GooglePayActivity activity = (GooglePayActivity) ActivityManager.getInstance().getActivity(GooglePayActivity.class);
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(context, GooglePayActivity.class);
            // Android requires this flag when startActivity is called from a context that is not
            // an Activity, and callers may pass any context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("chapterCount", chapterCount);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("快速充值 start error ： " + e);
        }
    }

    public static void startGooglePayActivity(Context context) {
        // A chapter count of 0 opens the full page, not the compact in-reader layout.
        startGooglePayActivity(context, 0);
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        chapterCount = bundle.getInt("chapterCount", 0);
    }

    @Override
    public GooglePayPresenter initPresenter() {
        return new GooglePayPresenter();
    }

    @Override
    public void initView() {
        // Server time is only requested when a network connection is present. The same call is
        // repeated after a success dialog closes.
        if (NetworkUtil.isConnect(this)) {
            presenter.getServerTime();
        }
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        moreRecharge = findViewById(R.id.more_recharge);
        recylerviewExplanation = findViewById(R.id.recylerview_explanation);
        ll_recharge = findViewById(R.id.ll_recharge);
        tv_total = findViewById(R.id.tv_total);
        btn_recharge = findViewById(R.id.btn_recharge);
        // The discount request runs without waiting for the product list. getDiscountSuccess and
        // the billing callback each refresh the adapter, so either can arrive first.
        presenter.getDiscount();
        solvovexSkuDetailsList = new ArrayList<>();

        View space = findViewById(R.id.space);
        View rlExplanation = findViewById(R.id.rl_explanation);
        View relativeTitle = findViewById(R.id.relative_title);
        ShapeLinearLayout sllBottomView = findViewById(R.id.sll_bottom_view);
        View llInReadView = findViewById(R.id.ll_in_read_view);
        View tvColse = findViewById(R.id.tv_colse);
        stv_balance = findViewById(R.id.stv_balance);
        TextView tv_need_coins = findViewById(R.id.tv_need_coins);
        View ll_top_up_in_read = findViewById(R.id.ll_top_up);
        chbox_lazy = findViewById(R.id.chbox_lazy);
        // A stored span count above 3 gives 4 columns, and any other value gives 3. For example, 5
        // gives 4, 2 gives 3, and a missing key (default 3) gives 3.
        int piaSplit = SPUtils.getInstance().getInt("grid_span_count", 3);
        int spanCount = piaSplit > 3 ? 4 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        int layout = R.layout.item_google_shop;
        // In this branch the compact layout replaces the grid with a horizontal list and
        // item_google_shop_2, hides the title and explanation, and shows the needed coins and
        // balance.
        if (chapterCount > 0) {//表示需要在阅读页 努力一下
            float Money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5f);
            visible(space, llInReadView, tvColse);
            gone(rlExplanation, relativeTitle);
            String value = "0";
            // Below 1000 chapters the needed amount stays "0". Otherwise it is chapterCount / 1000
            // × Money4VipClass formatted to one decimal, with trailing zeros and then a trailing
            // dot stripped. For example, 2000 with the default 5 gives "10.0", then "10.", then
            // "10", while 1500 gives "7.5".
            if (chapterCount >= 1000) {
                float value_t = chapterCount / 1000f * Money4VipClass;
                String str4Format = "%.1f";
                value = String.format(Locale.getDefault(), str4Format
                        , value_t).replaceAll("0+$", "").replaceAll("\\.$", "");
            }
            tv_need_coins.setText(value);
            int color = ContextCompat.getColor(getContext(), R.color.transparent);
            stateBar.setBackgroundColor(color);
            NightModeResource.getInstance().setShapeColorSolid(nightMode, R.color.white, R.color.white, sllBottomView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            layout = R.layout.item_google_shop_2;
            // Shows the locally stored cash and A_Cash4PipRolls values. getValidateUserInfo
            // overwrites this text with server values when they arrive.
            String getStv_balance = "Balance = "
                    + StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0")) + " Coins + "
                    + StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0")) + " Bonus";
            stv_balance.setText(getStv_balance);
            // The checkbox is only shown when lazy mode is not already stored as on.
            // syncSolvovexPay checks its visibility before acting on it.
            if (!SPUtils.getInstance().getBoolean("lazyMode", false)) {//懒人模式
                visible(chbox_lazy);
            }
        }
        mAdapter = new BaseQuickAdapter<SkuDetails, BaseViewHolder>(layout, solvovexSkuDetailsList) {

            @Override
            protected void convert(BaseViewHolder helper, SkuDetails item) {
                // Captured at bind time and reused by the click listener below, so a tap selects
                // the position this row had when it was last bound.
                int layoutPosition = helper.getLayoutPosition();
                ShapeLinearLayout sllVip = helper.getView(R.id.sll_vip);
                ShapeTextView tvVip = helper.getView(R.id.tv_vip);
                ShapeTextView tvPrice = helper.getView(R.id.tv_price);
                View relative = helper.getView(R.id.relative);
                TextView tvUpVipCash4 = helper.getView(R.id.tv_up_vip_cash4p);
                ShapeTextView tvDuoSongMoney = helper.getView(R.id.tv_duo_song_money);
                gone(tvUpVipCash4, tvDuoSongMoney);
                String description = item.getDescription();
                int visible = 0;
                // The bonus comes from discountMap, keyed by the item description and holding a
                // rate. The coin count is parsed from the description minus " Coins", and the
                // bonus is round(coins × rate). For example, "250 Coins" with rate "0.2" gives
                // "+50 Bonus" and "+20%". A missing key, a zero rate or a non-numeric description
                // leaves the bonus views hidden.
                if (discountMap != null && !discountMap.isEmpty() && !TextUtils.isEmpty(description)) {
                    double number = StringUtils.stringToDouble(discountMap.get(description));
                    if (number > 0) {
                        int baseCoins = StringUtils.stringToInt(description.replace(" Coins", ""), 0);
                        if (baseCoins > 0) {
                            visible = (int) Math.round(baseCoins * number);
                            if (visible > 0) {
                                visible(tvUpVipCash4, tvDuoSongMoney);
                                String duoSongBonus = "+" + visible + " Bonus";
                                tvUpVipCash4.setText(duoSongBonus);
                                // The cast truncates the percentage. For example, a rate of 0.155
                                // shows "+15%".
                                String duoSongPresent = "+" + (int) (number * 100) + "%";
                                tvDuoSongMoney.setText(duoSongPresent);
                            }
                        }
                    }
                }
                // Picks the default selection once per reset, only when nothing is selected. Its
                // bonus is passed on so the total line includes it.
                if ("250 Coins".equals(description) && selectPosition == -1) {
                    selectPosition = layoutPosition;
                    setPayButton(item, visible);
                }
                // Copied into a final local so the click listener can capture the bonus computed
                // for this bind.
                int finalVisible = visible;
                // The selected state is recomputed on every bind from selectPosition, so recycled
                // views never keep an old highlight.
                sllVip.setSelected(selectPosition == layoutPosition);
                tvVip.setSelected(selectPosition == layoutPosition);
                tvPrice.setSelected(selectPosition == layoutPosition);
                tvDuoSongMoney.setSelected(selectPosition == layoutPosition);
                tvVip.setText(item.getDescription());
                tvPrice.setText(item.getPrice());
                relative.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped position, updates the pay bar, then rebinds all rows
                        // to move the highlight.
                        selectPosition = layoutPosition;
                        setPayButton(item, finalVisible);
                        notifyDataSetChanged();
                    }
                }));
            }
        };
        recyclerView.setAdapter(mAdapter);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the close event before finishing. The compact close button reuses this
                // handler through performClick.
                SolvovexBookApplication.getInstance().fluxSolvovex("Google充值", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        tvColse.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerLeftTv.performClick();
            }
        }));
        moreRecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RechargeMoreActivity.class);
                SolvovexBookApplication.getInstance().fluxSolvovex("Google充值", "更多支付方式", "更多支付方式", 300, 1, "", "", 0, 0, 0);
            }
        }));
        // Runs after the adapter is attached, so the notify in the billing callback refreshes a
        // list that is already on screen.
        goPay();
        // Asks the layout manager to lay out 300 extra pixels beyond the visible area, alongside
        // fixed size and disabled nested scrolling for the explanation list.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recylerviewExplanation.setHasFixedSize(true);
        recylerviewExplanation.setLayoutManager(linearLayoutManager);
        recylerviewExplanation.setNestedScrollingEnabled(false);
        bdTtsBeanList = new ArrayList<>();
        // Builds the one explanation entry, with its name and value stored Base64-encoded per
        // language. setChongzhiNewAndroid decodes them when binding.
        BdTtsBean bdTtsBean = new BdTtsBean();
        if (AppUtils.isEnglish()) {
            bdTtsBean.setName("UnVsZXM6");
            bdTtsBean.setValue("PGZvbnQgY29sb3I9JyM4QzhEOTgnPjEuIDEgQ29pbnMgPSAxIEJvbnVzLjwvZm9udD4KPGJyPgo8Zm9udCBjb2xvcj0nIzhDOEQ5OCc+Mi4gUHVyY2hhc2VkIENvaW5zIGRvbid0IGV4cGlyZSwgQm9udXMgd2lsbCBleHBpcmUgYWZ0ZXIgMzAgZGF5cy48L2ZvbnQ+Cjxicj4KPGZvbnQgY29sb3I9JyM4QzhEOTgnPjMuIENvaW5zIGFuZCBCb251cyBhcmUgbm9uLXRyYW5zZmVycmFibGUsIGFuZCBib3RoIG9mIHRoZW0gY2FuIGJlIHVzZWQgZm9yIHJlYWRpbmcuPC9mb250Pgo8YnI+");
        } else {
            bdTtsBean.setName("5YWF5YC86K+05piO");
            bdTtsBean.setValue("ICAgICA8Zm9udCBjb2xvcj0nIzk5OTk5OSc+4oCc6aOe5Y2i5bCP6K+0572R4oCd55qEVklQ5Lya5ZGY5pyN5Yqh6ZyA6KaB5L2/55So5pys56uZ5LiT55So6Jma5ouf6LSn5biB4oCU4oCUVklQ54K577yM5Lul5LiL5piv5YW35L2T5biB5YC86K+05piO5LiO5YWR5o2i5pa55byP77yM5Lmm5Y+L5Lus5Y+v5Lul6YCa6L+H5ZCR5pys56uZ55qE5biQ5oi35YWF5YC877yM5p2l5Lqr5Y+X5pys56uZ5omA5o+Q5L6b55qE5LiA5YiHVklQ5Lya5ZGY5pyN5Yqh44CCPC9mb250Pjxicj48Zm9udCBjb2xvcj0nIzk5OTk5OSc+5rOo77ya5YWF5YC8MjTlsI/ml7bkuYvlhoXliLDotKbvvIzlj6/og73kvJrmnInkupvnvZHnu5zlu7bov5/vvIzov4fkuoYyNOWwj+aXtuS5i+WQjui/mOacquWIsOi0puivt+aCqOiBlOezu+KAnOS4quS6uuS4reW/gy3lrqLmiLfmnI3liqEt5Zyo57q/5a6i5pyN4oCd44CCPC9mb250Pjxicj4=");
        }
        bdTtsBeanList.add(bdTtsBean);
        setChongzhiNewAndroid(bdTtsBeanList);
        btn_recharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItem == null) {
                    ToastUtils.showShort(R.string.text10201);
                    return;
                }
                String description = selectItem.getDescription();
                // The position is logged 1-based, matching the other flux calls on this screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("Google充值", "金额", description, 200, selectPosition + 1, "", "", 0, 0, 0);
                // The returned BillingResult is not used here. The purchase outcome arrives
                // through purchasesUpdatedListener.
                launchBillingFlow(selectItem);
            }
        }));
        ll_top_up_in_read.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面，重新打开完整的充值页面
                finish();
                // Reopens with chapter count 0, so the full top-up page replaces the compact one.
                GooglePayActivity.startGooglePayActivity(GooglePayActivity.this);
            }
        }));
    }


    /**
     * 设置点击按钮的金额
     *
     * @param selectItem
     */
    private void setPayButton(SkuDetails selectItem, int selectItemVisible) {
        // Assigned before the null check, so passing null clears the current selection and later
        // taps on pay show the toast.
        this.selectItem = selectItem;
        if (selectItem == null) return;
        if (this.ll_recharge == null) {
            return;
        }
        // The pay bar is revealed on the first selection, including the automatic "250 Coins" one.
        if (this.ll_recharge.getVisibility() == View.GONE) {
            visible(this.ll_recharge);
        }
        // The button shows getOriginalPrice, while the purchase flow uses the whole SkuDetails
        // object.
        String price = this.selectItem.getOriginalPrice();
        String description = selectItem.getDescription();
        // For example, "250 Coins" with a bonus of 50 shows "Total: 300 = 250 Coins + 50 Bonus".
        // Descriptions without " Coins" hide the total line.
        if (!TextUtils.isEmpty(description) && description.contains(" Coins")) {
            String Total = "Total: " + (StringUtils.string2int(description.replace(" Coins", ""), 0)
                    + selectItemVisible) + " = " + description + " + " + selectItemVisible + " Bonus";
            tv_total.setText(Total);
            visible(tv_total);
        } else {
            gone(tv_total);
        }
        btn_recharge.setText("Pay " + price);
        // Skipped on the first call, which is always the automatic default selection from the
        // binder when this screen loads.
        if (fristSetBtn) {
            SolvovexBookApplication.getInstance().fluxSolvovex("Google充值", "选择商品", description, 200, selectPosition + 1, "", "", 0, 0, 0);
        }
        fristSetBtn = true;

    }

    /**
     * 支付依赖相关
     */
    BillingClient billingClient = null;

    public void goPay() {
        // The listener field is already set when this runs, because instance field initializers
        // run at construction, before initView. Pending purchases are enabled on the builder.
        billingClient = BillingClient.newBuilder(AppUtils.getContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        connectionService();
    }

    /**
     * 初始化 BillingClient 并与Google Play建立连接
     */
    private void connectionService() {
        // goPay always assigns the client before calling this, so this branch only shows the
        // connection-failure toast if the build returned null.
        if (billingClient == null) {
            ToastUtils.showShort(R.string.text11021);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Only a successful setup queries products. All eight IDs go in one request, and
                // the returned order decides the display order.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    String id[] = {"com.velbevo.book50", "com.velbevo.book150", "com.velbevo.book250", "com.velbevo.book400",
                            "com.velbevo.book500", "com.velbevo.book1000", "com.velbevo.book2500", "com.velbevo.book5000"};
                    querySkuDetailsAsync(BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // A null or empty answer leaves the current list unchanged. Otherwise
                            // the contents are replaced in place so mAdapter keeps the same
                            // backing list.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                solvovexSkuDetailsList.clear();
                                solvovexSkuDetailsList.addAll(skuDetailsList);
                                // The adapter refresh is posted to HandlerAction.HANDLER instead
                                // of running inside the billing callback, and mAdapter is
                                // null-checked there.
                                HandlerAction.HANDLER.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                            }

                        }
                    }, id);
                } else {
                    // Any setup code other than OK shows a toast, and the product list stays
                    // empty.
                    ToastUtils.showShort(R.string.text11020);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection only shows a toast. This file has no reconnect call, so
                // queries and purchases then depend on the existing client.
                ToastUtils.showShort(R.string.text11021);
            }
        });
    }

    /**
     * 查询skuDetails
     *
     * @param skuType   类型
     * @param listener  事件回调
     * @param skusGoods 产品id
     */
    private void querySkuDetailsAsync(@BillingClient.SkuType final String skuType, SkuDetailsResponseListener listener, String... skusGoods) {
        // This throws if goPay has not yet created the client. Both the product list load and the
        // purchase handling route through here.
        if (billingClient == null) {
            throw new IllegalArgumentException("querySkuDetailsAsync(); error . Please call init(); first!");
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(Arrays.asList(skusGoods))
                .build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * 跳转到谷歌支付页面
     *
     * @param product
     * @return
     */
    private BillingResult launchBillingFlow(SkuDetails product) {
        if (billingClient == null) {
            throw new IllegalArgumentException("launchBillingFlow(); error . Please call init(); first!");
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(product)
                .build();
        // Opens the Play purchase sheet on top of this activity.
        BillingResult responseCode = billingClient.launchBillingFlow(this, flowParams);
        return responseCode;
    }

    /**
     * 支付完成之后，消费购买记录
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Results other than OK, or an empty purchase list, are dropped without feedback.
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
                for (final Purchase purchase : purchases) {
                    final String purchaseToken = purchase.getPurchaseToken();
                    final String orderId = purchase.getOrderId();
                    List<String> skus = purchase.getSkus();
                    // Only the first product ID of each purchase is looked up and synced.
                    final String productId = skus.get(0);
                    querySkuDetailsAsync(BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                SkuDetails skuDetails = skuDetailsList.get(0);
                                // Despite its name, this holds the product ID from getSku, and
                                // that is what payEvent receives.
                                String description = skuDetails.getSku();
                                String originalPrice = skuDetails.getPrice();
                                String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
                                double cash4p = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
                                String isFirstPay = "0";
                                // A purchase counts as first-time ("1") only when both stored
                                // balances parse to 0. For example, cash "0" and bonus "12" gives
                                // "0".
                                if (cash == 0 && cash4p == 0) {
                                    isFirstPay = "1";
                                }
                                AppsFlyerUtils.getInstance().payEvent(GooglePayActivity.this, isFirstPay, originalPrice, description, priceCurrencyCode, "google", "top-up");
                                // Passes the formatted, localized price string, not a numeric
                                // amount, along with the purchase time and token.
                                consume(orderId, skuDetailsList.get(0).getPrice(),
                                        purchase.getPurchaseTime(), purchaseToken, productId);
                            }
                        }
                    }, productId);

                }
            }
        }
    };

    /**
     * 消耗购买记录
     *
     * @param orderId
     */
    private void consume(final String orderId, final String price, final long purchaseTime, final String purchaseToken, final String goodId) {
        if (billingClient == null) {
            return;
        }
        // Consuming the token lets the same in-app product be bought again. The server sync only
        // happens after a successful consume.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String consumedToken) {
                // A failed consume ends here, with no toast and no sync.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    syncSolvovexPay(orderId, price, purchaseTime, purchaseToken, goodId);
                }
            }
        });
    }

    /**
     * 将支付结果同步到服务端
     *
     * @param orderId
     */
    private void syncSolvovexPay(final String orderId, final String price, final long purchaseTime, final String purchaseToken, final String goodId) {
        // Any empty field or a zero purchase time blocks the sync and shows a toast. Nothing is
        // sent to the presenter in that case.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(price) || purchaseTime == 0 || TextUtils.isEmpty(purchaseToken) || TextUtils.isEmpty(goodId)) {
            ToastUtils.showShort(R.string.text11022);
            return;
        }
        if (AppUtils.isApkInDebug()) LogUtils.e("chapterCount = " + chapterCount
                + " , chbox_lazy == null ？ = " + (chbox_lazy == null)
                + " , chbox_lazy.getVisibility() == View.VISIBLE ? = " + (chbox_lazy != null && chbox_lazy.getVisibility() == View.VISIBLE));
        // Lazy mode is requested only in the compact layout, and only when the checkbox is shown
        // and checked. The request is sent before the payment sync, and its result comes back in
        // openLazyModeSuccess.
        if (chapterCount > 0 && chbox_lazy != null && chbox_lazy.getVisibility() == View.VISIBLE && chbox_lazy.isChecked()) {
            if (AppUtils.isApkInDebug()) LogUtils.e("执行开启懒人模式");
            presenter.openLazyMode();//去开启懒人模式
        } else {
            if (AppUtils.isApkInDebug()) LogUtils.e("不执行开启懒人模式");
        }
        // Runs whether or not lazy mode was requested.
        presenter.syncSolvovexPay(orderId, price, purchaseTime, purchaseToken, goodId);
    }

    @Override
    public void openLazyModeSuccess(BaseResponse result, int lazyMode) {
        // Late results are ignored once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        if (result != null && result.getCode() == 200) {
            // The flag is stored only when the response code is 200, and it is true only when the
            // returned mode equals 5.
            SPUtils.getInstance().put("lazyMode", lazyMode == 5);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void setOnError(int i, String s) {
        super.setOnError(i, s);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Makes the base activity register this screen, so onEvent receives GoogPlaySuccessEvent.
        return true;
    }

    /**
     * Delivered on the main thread, so the dialogs below can be built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event == null) return;
        if (event instanceof GoogPlaySuccessEvent) {
            setGooglePayResult(((GoogPlaySuccessEvent) event).getData());
        }
    }

    @Override
    public void setGooglePayResult(String result) {
        int userType = SPUtils.getInstance().getInt("userType");
        String userTelphone = SPUtils.getInstance().getString("userTelphone");
        // The guest dialog appears only for userType 10 with no stored phone number. Every other
        // user gets the plain success dialog.
        if (userType == 10 && TextUtils.isEmpty(userTelphone)) {//游客用户的话，进行提示，是否关联电话
            new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_pay_success_guset_user)
                    .setAnimStyle(0)
                    .setOnClickListener(R.id.stv_qx, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog, View view) {
                            baseDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.stv_qbd, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog, View v) {
                            baseDialog.dismiss();
                            // Opens phone linking with rollsType 1. The pay screen itself stays
                            // open in this branch.
                            Intent intent = new Intent(GooglePayActivity.this, UploadTelActivity.class);
                            intent.putExtra("rollsType", 1);
                            startActivity(intent);
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog, View v) {
                            baseDialog.dismiss();
                        }
                    })
                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            // Closing the dialog reloads the balance through getServerTime, with a
                            // loading dialog, when a connection is present.
                            if (NetworkUtil.isConnect(mContext)) {
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                        }
                    })
                    .show();
        } else {
            new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_pay_success)
                    .setAnimStyle(0)
                    .setOnClickListener(R.id.xpop_tv_confirm, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog, View view) {
                            baseDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog, View view) {
                            baseDialog.dismiss();
                        }
                    })
                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            if (NetworkUtil.isConnect(mContext)) {
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                            // About one second after the plain success dialog closes, the screen
                            // finishes. Errors from the delay are swallowed.
                            AsyncUtil.getInstance().asyncWithDelay(1 * 1000L, new Callable<String>() {
                                @Override
                                public String call() throws Exception {
                                    return "1";
                                }
                            }, new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    finish();//关闭当前页面
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {

                                }
                            });
                        }
                    })
                    .show();
        }
    }

    private ShapeTextView stv_balance;
    private CheckBox chbox_lazy;


    @Override
    public void getValidateUserInfo(UserBean info) {//验证账号的数据，然后再赋值给UI的数据
        // Late results are ignored once the screen is finishing, and the loading dialog started
        // after a purchase is closed here.
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        if (info != null) {
            // Only the compact layout shows a balance, so the full page ignores the user info.
            if (chapterCount > 0) {
                String cash = info.getCash();
                String cash4p = info.getCash4p();
                String getStv_balance = "Balance = "
                        + StringUtils.stringToDouble(cash) + " Coins + "
                        + StringUtils.stringToDouble(cash4p) + " Bonus";
                stv_balance.setText(getStv_balance);
            }
        }
    }

    /**
     * Maps an item description such as "250 Coins" to a bonus rate string. getDiscountSuccess
     * fills it, and the product binder reads it.
     */
    Map<String, String> discountMap = new HashMap<String, String>();

    @Override
    public void getDiscountSuccess(List<TagsBean> data) {
        // A null or empty tag list leaves the map and the selection unchanged.
        if (CollectionUtils.isEmpty(data)) return;
        for (int i = 0; i < data.size(); i++) {
            TagsBean bean = data.get(i);
            String key = bean.getKey();
            String value = bean.getValue();
            // Tags with an empty key are skipped. For a repeated key, the later tag's value wins.
            if (TextUtils.isEmpty(key)) continue;
            discountMap.put(key, value);
        }
        // Clearing selectPosition makes the next bind re-select "250 Coins" with its updated
        // bonus. This happens even if the user had picked another item.
        if (!CollectionUtils.isEmpty(mAdapter.getData())) {
            selectPosition = -1;
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置说明
     *
     * @param list
     */
    public void setChongzhiNewAndroid(final ArrayList<BdTtsBean> list) {
        // Decodes each Base64 field at bind time. Errors while building the adapter are only
        // printed, leaving the explanation list without an adapter.
        try {
            expAdapter = new BaseQuickAdapter<BdTtsBean, BaseViewHolder>(R.layout.item_ch_explanation, list) {
                @Override
                protected void convert(BaseViewHolder helper, BdTtsBean item) {
                    LinearLayout itemLayout = helper.getView(R.id.item_night_linear_layout);
                    final String name = Base64Utils.getFromBASE64(item.getName());
                    String model = Base64Utils.getFromBASE64(item.getModel());
                    String value = Base64Utils.getFromBASE64(item.getValue());
                    final String url = item.getUrl();
                    TextView tv_title = helper.getView(R.id.tv_title);
                    TextView tv_stroke = helper.getView(R.id.tv_stroke);
                    TextView tv_model = helper.getView(R.id.tv_model);
                    TextView tv_line = helper.getView(R.id.tv_line);
                    // Re-applied on every bind, so the divider colour follows the nightMode value
                    // that nightModeChange sets before rebinding.
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_CDE5E1, R.color.color_80f5f5f5, tv_line);
                    TextView tv_value = helper.getView(R.id.tv_value);
                    tv_title.setText(name);
                    // The decoded value fills tv_model as HTML. The decoded model fills tv_value,
                    // and an empty model hides both tv_value and the divider.
                    tv_model.setText(StringUtils.fromHtml(value));
                    if (!TextUtils.isEmpty(model)) {
                        tv_value.setText(StringUtils.fromHtml(model));
                        tv_value.setVisibility(View.VISIBLE);
                        tv_line.setVisibility(View.VISIBLE);
                    } else {
                        tv_value.setVisibility(View.GONE);
                        tv_line.setVisibility(View.GONE);
                    }
                    int position = helper.getLayoutPosition();
                    tv_value.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link opens only when the entry has a URL. initView sets only the
                            // name and value, so its entry opens nothing.
                            if (!TextUtils.isEmpty(url)) {
                                if (!NetworkUtil.isConnect(GooglePayActivity.this)) {
                                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                                    return;
                                }
                                SolvovexBookApplication.getInstance().fluxSolvovex("Google充值", "充值说明", name, 400, position + 1, "", "", 0, 0, 0);
                                // The page address is the base from Constants.GET_NET_IP for the
                                // stored netIp (default 1) followed by the entry's relative URL.
                                WebActivity.startWebActivity(AppUtils.getContext(), name, Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + url, false, "Google支付");
                            }
                        }
                    }));
                }
            };
            recylerviewExplanation.setAdapter(expAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode, restyles the more-recharge button, and rebinds the explanation list
        // so its divider colour updates.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_btn_ffffff_radius_50, R.drawable.bg_btn_ff5151_radius_50, moreRecharge);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.white, moreRecharge);
        if (expAdapter != null) {
            expAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_google_pay;
    }

}
