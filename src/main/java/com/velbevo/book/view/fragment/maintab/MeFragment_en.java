/*
 * Drives the account tab of a reading app. It fills a header with the signed-in user's balance,
 * level and counters from a UserBean, builds a grid of menu entries, and routes taps to login, web
 * pages or other activities. MePresenter does the network work and calls back through the IMeView
 * methods here, such as getValidateUserInfo, setCommentTotalBean and getAdContentsSuccess; several
 * of these end the pull-to-refresh animation. State shared across callbacks lives in fields: the
 * cached userBean, the itemList backing the adapter, and once-only flags that stop repeat
 * requests. SharedPreferences keys read through SPUtils carry timestamps and choices that gate the
 * coupon, low-balance and rating popups across sessions, while EventBus events for tab double taps
 * and skin changes trigger refreshes or a menu rebuild.
 */
package com.velbevo.book.view.fragment.maintab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.YuEBuZuBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.ItemBean;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT16;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.MePresenter;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.AppStoreUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BaoYueActivity;
import com.velbevo.book.view.activity.CenterOfActivity;
import com.velbevo.book.view.activity.ComplaintAndProposeActivity;
import com.velbevo.book.view.activity.CouponActivity;
import com.velbevo.book.view.activity.GiveCouponActivity;
import com.velbevo.book.view.activity.GrowthLevelActivity;
import com.velbevo.book.view.activity.HelpActivity;
import com.velbevo.book.view.activity.HistoryActivity;
import com.velbevo.book.view.activity.HistoryNewActivity;
import com.velbevo.book.view.activity.InviteFriendsSubActivity;
import com.velbevo.book.view.activity.MedalActivity;
import com.velbevo.book.view.activity.MyCommentActivity;
import com.velbevo.book.view.activity.MyDownloadsActivity;
import com.velbevo.book.view.activity.MyListeningDesk;
import com.velbevo.book.view.activity.MyWalletActivity;
import com.velbevo.book.view.activity.NewsActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.PersonInfoActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.RewardShopActivity;
import com.velbevo.book.view.activity.SettingActivity;
import com.velbevo.book.view.activity.SigninActivity_new;
import com.velbevo.book.view.activity.SkinThemeActicity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.SubscriptionActivity;
import com.velbevo.book.view.activity.VipClassActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.iview.IMeView;
import com.velbevo.book.widget.img.ScaleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  : 我的
 */
public class MeFragment_en extends SolvovexBaseViewPagerFragment<IMeView, MePresenter> implements IMeView {

    /**
     * Captured once, when the fragment object is built: true while the new-user discount dialog is
     * still pending. While it is true, fetchData and getValidateUserInfo pass showXpop false, so
     * the coupon and balance popups wait. prepareFetchData clears it once the stored condition no
     * longer holds, and runs xPopShow itself at that moment.
     */
    private boolean showDiscountForNewDialogFirst = getFlagShowDiscountForNew();
    /**
     * Created by initViewItemList on its first run that has a RecyclerView. Later runs only call
     * notifyDataSetChanged on it, so it must keep pointing at the same itemList instance.
     */
    BaseQuickAdapter<ItemBean, BaseViewHolder> mItemAdapter;
    /**
     * Set by the tab double-tap handler before it triggers autoRefresh, so the refresh listener
     * can skip the manual-pull analytics event. The listener resets it to false on every run,
     * including the offline early return.
     */
    boolean autoRefresh = false;
    /**
     * Becomes true after the first reply-count callback. Until then, showUserDate and each
     * pull-to-refresh request getReplyData again.
     */
    boolean setCommentTotalBean = false;
    /**
     * Set at the start of getInfoPage2Success, even when the data is null, so onResume and the
     * refresh listener stop asking for that page after one response.
     */
    boolean getInfoPage2Success = false;
    //期望的返回结果码
    int rollsType = 1;
    @BindView(R.id.no_stv_login)
    ShapeTextView noStvLogin;
    @BindView(R.id.header_huan_fu_skin)
    ImageView headerHuanFuSkin;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_comment_mine)
    FrameLayout header_comment_mine;
    @BindView(R.id.header_right_comment)
    ImageView headerRightComment;
    @BindView(R.id.header_oval)
    ImageView headerOval;
    @BindView(R.id.header_tv_comment)
    TextView headerTvComment;
    @BindView(R.id.iv_day_night)
    ImageView ivDayNight;
    @BindView(R.id.me_img_head)
    ImageView meImgHead;
    @BindView(R.id.sll_vip)
    View sll_vip;
    @BindView(R.id.me_tv_vip)
    TextView meTvVip;
    @BindView(R.id.me_tv_cast)
    TextView meTvCast;
    @BindView(R.id.me_tv_cash4p)
    TextView meTvCash4p;
    @BindView(R.id.me_ly_cj)
    LinearLayout meLyCj;
    @BindView(R.id.me_tv_cj)
    TextView meTvCj;
    @BindView(R.id.me_tv_xh)
    TextView meTvXh;
    @BindView(R.id.me_tv_yp)
    TextView meTvMonth;
    @BindView(R.id.me_tv_pjp)
    TextView meTvPjp;
    @BindView(R.id.tv_s_yp)
    TextView tv_s_yp;
    @BindView(R.id.tv_s_pjp)
    TextView tv_s_pjp;
    @BindView(R.id.tv_s_xh)
    TextView tv_s_xh;
    @BindView(R.id.tv_s_jf)
    TextView tv_s_jf;
    @BindView(R.id.me_linear_cash)
    View meLinearCash;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;
    @BindView(R.id.linear_baoyue)
    LinearLayout linearBaoyue;
    @BindView(R.id.tv_baoyue)
    TextView tvBaoyue;

    @BindView(R.id.ll_faq)
    View ll_faq;
    @BindView(R.id.ll_purchase_history)
    View ll_purchase_history;
    @BindView(R.id.ll_Viewed)
    View ll_Viewed;
    @BindView(R.id.ll_contact_customer_service)
    View ll_contact_customer_service;
    @BindView(R.id.ll_me_block)
    View llMeBlock;
    @BindView(R.id.ll_me_block_info)
    LinearLayout llMeBlockInfo;
    @BindView(R.id.tv_fast_pay)
    TextView tvFastPay;

    /**
     * Menu labels stored on each ItemBean through setTd2. The adapter's click handler compares
     * against the same literal texts, so if a label changes here it must also change there, or
     * tapping that entry does nothing.
     */
    public final String td2_1 = "浏览记录";
    public final String td2_2 = "我的订阅";
    public final String td2_3 = "我的听台";
    public final String td2_4 = "签到有礼";
    public final String td2_5 = "我要写作";
    public final String td2_6 = "我的勋章";
    public final String td2_7 = "活动中心";
    public final String td2_8 = "积分商城";
    public final String td2_9 = "年度报告";
    public final String td2_10 = "举报有奖";
    public final String td2_11 = "我的下载";
    public final String td2_CZ = "快速充值";
    int spanCount = 4;//菜单每行的数量
    /**
     * Grid cell layout. In the English build, initViewItemList swaps it for a horizontal row
     * layout and drops spanCount to 1, before the adapter is first created.
     */
    int layoutResId = R.layout.item_me_view_item;
    /**
     * The last close decision received from the server through showSolvovexAuthorView with
     * loadFrom 1. Once it is true, later calls that pass false cannot bring the author entry back.
     */
    boolean adClose = false;
    boolean showSolvovexAuthor = true;//是否显示作家专区


    @Override
    protected MePresenter initPresenter() {
        return new MePresenter();
    }

    /**
     * Order matters here. imgYqm must be found before initListener attaches its click handler. The
     * item list is built first so that showSolvovexAuthorView has a list to edit.
     * nightModeChange_new then rebuilds the list with the current night flag.
     */
    @Override
    protected void initView() {
        ydscStr = getString(R.string.text10807);
        imgYqm = (ImageView) infalteView.findViewById(R.id.img_yqm);
        initViewItemList();
        String userName = SolvovexBookApplication.getInstance().getUsername("");
        // Google-channel users with no name, or with the name googleplay, get the author entry
        // hidden. loadFrom 0 means this choice is not stored in adClose, so a later server answer
        // still decides.
        if (Constants.isGoogleChannel() && (TextUtils.isEmpty(userName)|| "googleplay".equals(userName))) {
            showSolvovexAuthorView(true,0);
        } else {
            showSolvovexAuthorView(false,0);
        }
        initListener();
        nightModeChange_new();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-refresh is allowed only for a logged-in user (a non-empty name in
        // UserInfoWrapper) who has a network connection; otherwise the gesture is disabled.
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())&&NetworkUtil.isConnect(mActivity)){
            refreshLayout.setEnableRefresh(true);
        }else refreshLayout.setEnableRefresh(false);
        // The side-entry page request repeats on each resume only until getInfoPage2Success has
        // run once.
        if (NetworkUtil.isConnect(AppUtils.getContext())&&!getInfoPage2Success){
            presenter.getInfoPage2(14,1);
        }
        // Re-reads the setting_pltz preference on every resume, so the badge dot follows its
        // current value.
        showOrHideCommetView();
    }

    @Override
    public void fetchData() {
        // Shows the cached user, allowing popups only when showDiscountForNewDialogFirst is false,
        // then asks for the ad slot.
        showUserDate(!showDiscountForNewDialogFirst,354,null);
        getAdCount();
    }

    @Override
    public boolean prepareFetchData() {
        // Runs only while the pending flag is set. When the fragment is visible, its data is
        // loaded and the flag is still set, the stored condition is read again. If the discount
        // dialog has since been shown, or the must-read flag is off, it runs xPopShow and clears
        // the flag, so this block is skipped from then on.
        if (isVisibleToUser && showDiscountForNewDialogFirst && isDataInitiated) {
            if (!getFlagShowDiscountForNew()) {
                xPopShow();
                showDiscountForNewDialogFirst = false;
            }
        }

        return super.prepareFetchData();
    }

    /**
     * True only when sp_is_show_must_read is true and sp_discount_for_new_showed is false. For
     * example, must-read true with discount-shown false gives true, and flipping either flag gives
     * false. Both keys default to false, so a fresh install yields false.
     */
    private boolean getFlagShowDiscountForNew() {
        boolean flagShowMustReadDialog = SPUtils.getInstance().getBoolean("sp_is_show_must_read", false);
        boolean showedDiscountForNewDialog = SPUtils.getInstance().getBoolean("sp_discount_for_new_showed", false);
        return flagShowMustReadDialog && !showedDiscountForNewDialog;
    }

    /**
     * Rebuilds the menu after a 2000 ms delay through a Single. The emitted value serves only as a
     * trigger, and errors are dropped without action.
     */
    public void upDateItemView() {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(2000, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer str) {
                        initViewItemList();
                    }

                    @Override
                    public void onError(Throwable throwable) {


                    }
                });
    }

    /**
     * Position 218 is passed straight to the presenter; the answer arrives in
     * getAdContentsSuccess.
     */
    private void getAdCount() {
        presenter.getAdContents(218);
    }

    private void initListener() {
        // Only the pull-down refresh is used. When offline, the pull ends at once with a toast and
        // autoRefresh is cleared, so the next manual pull is logged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    autoRefresh = false;
                    return;
                }


                // Logged only for a manual pull; a refresh started by the tab double tap arrives
                // with autoRefresh set to true.
                if (autoRefresh == false) SolvovexBookApplication.getInstance().fluxSolvovex("我的",
                        "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);

                autoRefresh = false;
                // Each refresh asks for server time and the ad slot. The side-entry page and the
                // reply count are requested only until their first response has arrived.
                presenter.getServerTime();
                if (!getInfoPage2Success) {
                    presenter.getInfoPage2(14, 1);
                }
                if (!setCommentTotalBean) {
                    presenter.getReplyData(1);
                }
                getAdCount();
            }
        });
        ivDayNight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving night mode: the previous skin is restored first. The night flag change,
                // the NightModeEvent and the menu rebuild follow 50 ms later through a delayed
                // Single.
                if (ReadSettingManager.getInstance().isNightMode()) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "夜间模式", "关闭", 100, 4, "", "", 0, 0, 0);
                    SkinManagerUtils.getInstance().useOldSkinTheme(false);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {


                                }

                                @Override
                                public void onSuccess(Integer str) {
                                    ReadSettingManager.getInstance().setNightMode(false);
                                    EventBus.getDefault().post(new NightModeEvent());
                                    nightModeChange_new();

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
                } else {
                    // Entering night mode is applied at once, in this order: flag set, event
                    // posted, SP_ISSTART stored as false, HuYanModelService stopped, default skin
                    // applied, then the menu rebuilt with the night icons.
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "夜间模式", "开启", 100, 4, "", "", 0, 0, 0);
                    ReadSettingManager.getInstance().setNightMode(true);
                    EventBus.getDefault().post(new NightModeEvent());
                    SPUtils.getInstance().put(Constants.SP_ISSTART, false);
                    //关闭护眼
                    HuYanModelService.stopService(AppUtils.getContext());
                    SkinManagerUtils.getInstance().useDefaultSkin();
                    nightModeChange_new();
                }

            }
        }));
        headerHuanFuSkin.setOnClickListener(new HookDoubleClick(view -> {
            SkinThemeActicity.startSkinThemeActicity(mActivity, "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "主题换肤", "主题换肤", 100, 2, "", "", 0, 0, 0);
        }));
        meLinearCash.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearCash();
            }
        }));
        meTvVip.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }));

        header_comment_mine.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state here comes from the user name in UserInfoWrapper rather than the
                // cached userBean. The analytics event is logged on both paths.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    
                } else {
                    startNewActivity(MyCommentActivity.class);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "通知", "通知", 100, 3, "", "", 0, 0, 0);
            }
        }));
        headerRightImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderRightImgClicked();
            }
        }));
        meImgHead.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeImgHeadClicked();
            }
        }));
        //登录或编辑资料
        noStvLogin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before the login branch, so an offline user gets only a
                // toast. A null userBean opens login; otherwise the profile editor opens.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (userBean == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    PersonInfoActivity.startPersonInfoActivity(getActivity());
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "用户名", "我的资料", 200, 2, "", "", 0, 0, 0);
                }


            }
        }));
        //快速充值

        tvFastPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares onMeLinearPayClicked with the grid's recharge entry; only the logged
                // event labels differ between the two.
                onMeLinearPayClicked();
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "快速充值", "充值1", 500, 13, "", "", 0, 0, 0);

            }
        }));
        //成就
        meLyCj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meLinearCzdjClick();
            }
        }));
        //邀请好友
        imgYqm.setOnClickListener(new HookDoubleClick(view -> {
            // getAdContentsSuccess replaces this handler when an ad image arrives, so it applies
            // only before, or without, a usable ad response.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }

            InviteFriendsSubActivity.start(AppUtils.getContext(), "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "邀请好友日赚斗金", "邀请好友",
                    500, 14, "", "", 0, 0, 0);

        }));

        //畅读卡
        linearBaoyue.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the card page with no login or network check.
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "畅读卡", "畅读卡", 500, 17, "", "", 0, 0, 0);
                BaoYueActivity.start(AppUtils.getContext());
            }
        }));

        //VIP等级
        sll_vip.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the network is checked here; showUserDate hides sll_vip for both logged-in
                // and logged-out users.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "VIP等级", "提升VIP等级", 200, 9, "", "", 0, 0, 0);
                startNewActivity(VipClassActivity.class);


            }
        }));

        //浏览记录
        ll_Viewed.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearFootprintClicked();
            }
        }));

        //我的订阅
        ll_purchase_history.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearSubClicked();
            }
        }));

        //常见问题
        ll_faq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "常见问题", "Web页", 200, 20, "", "", 0, 0, 0);
                // The app language picks between the international and the domestic help page.
                // Both addresses pass through Constants.getWebUserUrl before loading.
                if (AppUtils.isEnglish()) {
                    WebActivity.startWebActivity(getActivity(), getString(R.string.text10222), Constants.getWebUserUrl("https://u.bookportal-intl.example/html/changjianwenti.html"), "我的");

                } else {
                    WebActivity.startWebActivity(getActivity(), getString(R.string.text10222), Constants.getWebUserUrl("https://wap.bookportal.example/help/kefu.aspx"), "我的");

                }

            }
        }));

        //联系客服
        ll_contact_customer_service.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null userBean sends the user to login. The analytics event is logged only when
                // the chat page is actually opened.
                if (userBean == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "联系客服", "联系客服", 200, 22, "", "", 0, 0, 0);
                    if (AppUtils.isEnglish()) {
                        WebActivity.startWebActivity(getActivity(), getString(R.string.text10027), Constants.getWebUserUrl("https://liaotian.bookportal-intl.example/WapChat_Welcome.aspx"), "我的");
                    } else {
                        WebActivity.startWebActivity(getActivity(), getString(R.string.text10027), Constants.getWebUserUrl("https://liaotian.bookportal.example/WapChat_Welcome.aspx"), "我的");
                    }
                }

            }
        }));

    }

    //活动中心跳转
    private void meLinearHdzxClick() {
        // Reached from the grid entry; it needs a connection but not a login.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;

        }
        startNewActivity(CenterOfActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "活动中心",
                "活动中心", 500, 5, "", "", 0, 0, 0);

    }

    //我的勋章跳转
    private void meLinearWdxzClick() {
        // Login is checked before the network, so a logged-out user who is offline still reaches
        // the login screen rather than a toast. The grid handlers below follow the same order.
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            MedalActivity.start(mActivity, "我的");


            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的勋章", "勋章墙", 500, 8, "", "", 0, 0, 0);
        }

    }

    //成就值详情
    private void meLinearCzdjClick() {
        // Opens the growth level page without an analytics event, unlike the sibling handlers.
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            startNewActivity(GrowthLevelActivity.class);
        }
    }

    //积分商城
    private void meLinearCjzxClick() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "积分商城", "积分商城", 500, 6, "", "", 0, 0, 0);

            RewardShopActivity.start(mActivity, "我的");

        }


    }

    // 我的下载

    private void meLinearMyDownLoadsClick() {
        // Logs the same action code 6 as the points shop handler, but with a different label.
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的下载", "我的下载", 500, 6, "", "", 0, 0, 0);

            MyDownloadsActivity.startMyDownloadsActivity(mActivity);

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Each time the tab becomes visible, the header is redrawn from the stored user with popups
     * off. The requests that showUserDate itself starts still run.
     */
    @Override
    protected void onVisible() {
        showUserDate(false,763,null);
    }


    @Override
    protected void onInvisible() {

    }

    /**
     * The central header renderer, called from fetchData, onVisible, tab double taps and
     * getValidateUserInfo. A null argument falls back to the stored bean from UserInfoWrapper, and
     * the result replaces the cached userBean that the login checks in this fragment read. It also
     * ends any running refresh.
     */
    public void showUserDate(boolean showXpop,int callSite,UserBean userBean) {
        refreshLayout.finishRefresh();
        if (userBean==null) userBean = UserInfoWrapper.getInstance().getSpUserBean();
        this.userBean = userBean;
        if (userBean == null) {
            // Logged out: every counter shows --, the badge text is cleared and its dot hidden,
            // the invite entry is switched off, and an open coupon dialog is dismissed.
            gone(sll_vip);
            noStvLogin.setText(R.string.text10253);//Login/Register
            GlideUtil.loadRoundTxtBg2(R.mipmap.default_head_boy, meImgHead);//默认头像
            meTvCast.setText("--");
            meTvCash4p.setText("--");
            meTvCj.setText("--");
            meTvXh.setText("--");
            meTvMonth.setText("--");
            meTvPjp.setText("--");
            headerTvComment.setText("");
            headerOval.setVisibility(View.GONE);
            tvBaoyue.setText(getString(R.string.text10513));//开通Text10513
            showYqmView(false);
            if (couponDialog != null && couponDialog.isShowing()) {
                couponDialog.dismiss();
            }
        } else {
            gone(sll_vip);
            // An empty renttime selects the open-card text; any other value selects the renew
            // text.
            if (TextUtils.isEmpty(userBean.getRenttime())) {
                tvBaoyue.setText(getString(R.string.text10513));//开通Text10513
            } else {
                tvBaoyue.setText(getString(R.string.text10514));//立即续费
            }

            // The reply count is fetched here until one response has set setCommentTotalBean.
            if (!setCommentTotalBean) presenter.getReplyData(1);
            GlideUtil.loadCirclePic_2(userBean.getPhoto(), meImgHead);
            String name = userBean.getName();

            // The name arrives Base64-encoded; when it is empty, the user id is shown instead.
            if (TextUtils.isEmpty(name)) {
                noStvLogin.setText(userBean.getId());
            } else {
                noStvLogin.setText(Base64Utils.getFromBASE64(name));
            }
            String vipClass = userBean.getVip_class();
            // For example, a vip class of 3 displays as LV.3.
            meTvVip.setText("LV." + vipClass);//等级

            String cash = userBean.getCash();
            meTvCast.setText(cash);//余额

            String cash4p = userBean.getCash4p();
            meTvCash4p.setText(cash4p);//点券

            meTvCj.setText(userBean.getPoints() + "");
            meTvXh.setText(userBean.getFlower());
            meTvMonth.setText(userBean.getMonth());
            meTvPjp.setText(userBean.getScore());
            // Schedules the delayed reading-duration request, which getDayReadDuration throttles
            // and skips when no user name is stored.
            getDayReadDuration();

            // The invite lookup and the popups run only in the isSolvovexApp build.
            if (AppUtils.isSolvovexApp()) {
                canumid = userBean.isCanumid();
                if (canumid) {
                    // The invite lookup is requested only until a response with a non-empty indate
                    // stores sp_is_into_welcome_code. After that, this branch hides the entry
                    // without a request.
                    boolean sp_is_into_welcome_code = SPUtils.getInstance().getBoolean("sp_is_into_welcome_code", false);
                    if (sp_is_into_welcome_code) {
                        showYqmView(false);

                    } else {
                        presenter.getShareUMIDPageT16(16);
                    }
                } else {
                    showYqmView(false);
                }

                if (showXpop) {
                    xPopShow();
                }
            }

        }
    }

    /**
     * Rate-limits the popup chain using xpop_login_time, which the coupon and balance dialogs
     * write on dismiss. The span uses a unit of 3600000 ms, so 24 means 24 hours. A time stored 30
     * hours ago gives 30 ≥ 24 and shows the popups again; one stored 5 hours ago falls through to
     * the rating check. With no stored time, the popups show at once.
     */
    private void xPopShow() {
        if (userBean == null) return;
        String loginTime = SPUtils.getInstance().getString("xpop_login_time");
        if (!TextUtils.isEmpty(loginTime)) {
            long spanMin = TimeUtils.getTimeSpan(loginTime, TimeUtils.getNowString(), 3600000);
            if (spanMin >= 24) {
                showXpopup(userBean);
            } else {
                showScoreLogic();
            }

        } else {
            showXpopup(userBean);
        }
    }

    //显示xpopup
    private void showXpopup(UserBean bean) {
        // Priority order: a non-empty stamp list shows the coupon dialog. Otherwise, a parsed cash
        // balance below 1000 shows the low-balance dialog. Otherwise the rating check runs. For
        // example, no stamps and cash "250" gives the balance dialog, while no stamps and cash
        // "1500" goes to showScoreLogic.
        double cash = StringUtils.stringToDouble(bean.getCash());
        StringUtils.stringToDouble(bean.getCost());
        List<CouponBean> stampList = bean.getStampList();
        if (stampList != null && !stampList.isEmpty()) {
            showCouponBaseDialog("我的");
        } else if (cash < 1000) {
            YuEBuZuBaseDialog.getInstance().show(getActivity(), bean, getString(R.string.tips), new YuEBuZuBaseDialog.showDialogListener() {
                @Override
                public void onShow(BaseDialog dialog) {

                }

                @Override
                public void onDismiss(BaseDialog dialog) {
                    // Recording the dismissal time here starts the 24-hour wait that xPopShow
                    // checks.
                    SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                }
            });
        } else {
            showScoreLogic();
        }
    }

    //显示点赞框请求逻辑 showScoreDialog
    public void showScoreLogic() {
        // Asks the server, with request 26, whether to show the rating dialog. A stored
        // sp_score_stars above 0 (105 or 106, written by the dialog's action buttons) stops all
        // further prompts; closing the dialog stores 0, which keeps prompting possible. With no
        // restart time stored, the request goes out at once. Otherwise it goes out only when at
        // least 7 units of 86400000 ms, i.e. days, have passed since saveScore7DaysAway ran.
        try {
            int sp_score_stars = SPUtils.getInstance().getInt("sp_score_stars");
            if (!(sp_score_stars > 0)) {
                String score_start_time = SPUtils.getInstance().getString("sp_score_restart_time");
                if (TextUtils.isEmpty(score_start_time)){
                    presenter.getIngoPageT26OrT27(26, 0);
                   return;
                }
                long spanMin = TimeUtils.getTimeSpan(score_start_time, TimeUtils.getNowString(), 86400000);
                if (spanMin >= 7) {
                    presenter.getIngoPageT26OrT27(26, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //底部标签双击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event) {
        // Index 9 redraws the header from stored data and index 10 is ignored. Any other index
        // marks autoRefresh and starts a refresh after 500 ms, which runs the full refresh
        // listener without the analytics event.
        if (event != null) {
            int index = event.getIndex();
            if (index == 9) {
                showUserDate(false,939,null);
            } else if (index == 10) {

            } else {
                autoRefresh = true;
                refreshLayout.autoRefresh(500);
            }

        }
    }

    /**
     * No login or network check; settings open for any user.
     */
    public void onHeaderRightImgClicked() {
        startNewActivity(SettingActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "用户设置", "用户设置", 100, 4, "", "", 0, 0, 0);
    }

    /**
     * The id from the cached bean opens that user's home page.
     */
    public void onMeImgHeadClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        } else {
            PersonHomePageAcivity.startPersonHomePageAcivity(getActivity(), userBean.getId(), "我的");

            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "头像", "个人首页", 200, 1, "", "", 0, 0, 0);
        }

    }


    /**
     * Returns at once in the English build, so this coupon page opens only in other languages.
     * Otherwise it follows the login-then-network order.
     */
    private void onMeLinearCash4p() {
        if(AppUtils.isEnglish())return;
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            CouponActivity.startCouponActivity(getActivity(), "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "点券", "点券余额", 300, 2, "", "", 0, 0, 0);

        }

    }

    private void onMeLinearCash() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            // English builds open the wallet with the cached userBean and log nothing. Other
            // languages open the recharge-details web page and log the event.
            if (AppUtils.isEnglish()) {
                MyWalletActivity.start(mActivity, userBean);
            } else {
                WebActivity.startWebActivity(mActivity, getString(R.string.text492), Constants.GET_CHONGZHI_DETAILS(), "我的");
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "余额", "消费记录", 300, 1, "", "", 0, 0, 0);
            }
        }


    }


    public void onMeLinearPayClicked() {
        // Any exception raised while starting the recharge activity is caught and printed, so the
        // tap then shows nothing.
        try {
            if (userBean == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike most handlers, the network is checked before login, and login state comes from the
     * UserInfoWrapper user name, not from the cached userBean.
     */
    public void onMeLinearSignClicked() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {

            SigninActivity_new.start(mActivity);
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "签到有礼", "签到", 500, 4, "", "", 0, 0, 0);
        }
    }

    public void onMeLinearHearClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }

            startNewActivity(MyListeningDesk.class);

            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的听台", "我的听台", 500, 3, "", "", 0, 0, 0);

        }
    }

    public void onMeLinearSubClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            startNewActivity(SubscriptionActivity.class);
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的订阅", "全部订阅", 500, 2, "", "", 0, 0, 0);
        }
    }

    /**
     * Opens the news page without an analytics event.
     */
    public void onMeLinearMsgClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

        } else {

            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            startNewActivity(NewsActivity.class);
        }
    }

    /**
     * No login check; only a connection is required.
     */
    public void onMeLinearHelpClicked() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(HelpActivity.class);

        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "客户服务", "客户服务", 500, 11, "", "", 0, 0, 0);

    }

    public void onMeLinearAuthorClicked() {

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;

        }
        // Builds the author-page address from the stored channel, which defaults to MAIN. For
        // example, channel MAIN yields URL_H5_AUTHOR + "?channel=MAIN". This is the only web entry
        // here that passes the extra true flag to startWebActivity.
        String channel = SPUtils.getInstance().getString("channel", "MAIN");
        String url = Constants.URL_H5_AUTHOR + "?channel=" + channel;

        WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10233), url, true, "我的");
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "作家专区", "作家专区"
                , 500, 10, "", "", 0, 0, 0);
    }

    /**
     * No login or network check: English builds open HistoryActivity, and other languages open
     * HistoryNewActivity.
     */
    public void onMeLinearFootprintClicked() {
        if (AppUtils.isEnglish()) {
            startNewActivity(HistoryActivity.class);

        } else {
            startNewActivity(HistoryNewActivity.class);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "浏览记录", "浏览记录", 500, 9, "", "", 0, 0, 0);

    }


    @Override
    public void setOnError(int tag, String error) {
        // Shows the presenter's error text and stops any refresh, whichever request failed.
        ToastUtils.showShort(error);
        refreshLayout.finishRefresh();

    }


    @Override
    public void getValidateUserInfo(UserBean data) {
        // Fresh user data from the server goes through showUserDate, which also caches it as
        // userBean. Popups are allowed unless the discount dialog is still pending.
        refreshLayout.finishRefresh();
        showUserDate(!showDiscountForNewDialogFirst,1276,data);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Stops the loading dialog and the refresh, then lets SolvovexErrorDialog build a message
        // dialog from the failing response.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        MessageDialog.Builder builder = new MessageDialog.Builder(mActivity);
        SolvovexErrorDialog.getInstance().showMessageDialog(builder, baseResponse);
    }


    @Override
    public void getDayReadDurationSuccess(int data) {
        // Only ends the refresh animation.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setCommentTotalBean(CommentMine commentMine) {
        // Marks the reply count as loaded so it is not fetched again, then sets the badge text
        // capped at 9. For example, "12" shows 9 and "3" shows 3. "0" or an empty value clears the
        // text and hides the dot, and a non-number such as "abc" fails parseInt and does the same.
        // For a valid count, showOrHideCommetView then decides the dot from setting_pltz.
        setCommentTotalBean = true;
        refreshLayout.finishRefresh();
        String n = commentMine.getPursueReplys4Now();
        //设置回复评论，0设置不显示
        if ((!StringUtils.isEmpty(n)) && !"0".equals(n)) {
            try {
                int m = Integer.parseInt(n);
                if (m > 9) {
                    headerTvComment.setText("9");
                } else headerTvComment.setText(n);
                showOrHideCommetView();
            } catch (Exception e) {
                headerTvComment.setText("");

                gone(headerOval);
            }

        } else {
            headerTvComment.setText("");

            gone(headerOval);
        }
    }

    public void showOrHideCommetView() {
        try {
            // The dot is visible when setting_pltz is true or missing (it defaults to true) and
            // hidden when it is false. The count is not consulted here.
            boolean pltz = SPUtils.getInstance().getBoolean("setting_pltz", true);
            if (pltz) {
                visible(headerOval);
            } else {
                gone(headerOval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInfoPage2Success(AdShelfBean data) {
        // The flag is set first, so even a null response stops further requests. For
        // Google-channel users with an empty or googleplay name, the close flag is forced true;
        // the ternary then passes that same value in every case. loadFrom 1 stores it in adClose,
        // so later menu rebuilds respect it.
        try {
            getInfoPage2Success = true;
            if (data != null) {
                boolean ad_close = data.isClose();
                String name1 = SolvovexBookApplication.getInstance().getUsername("");
                 if (Constants.isGoogleChannel() && (TextUtils.isEmpty(name1)||"googleplay".equals(name1) )
                ) {
                     ad_close = true;
                 }
                showSolvovexAuthorView((Constants.isGoogleChannel()
                        && (TextUtils.isEmpty(name1)||"googleplay".equals(name1) )
                ) ? true : ad_close, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //换肤
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        if (event != null) {
            // Reloads the skin package name that convert checks, rebuilds the menu so the icons
            // come from the new skin, then calls initImmersionBar.
            useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
            nightModeChange_new();
            initImmersionBar();
        }

    }

    /**
     * Built on first use and then reused: later calls show the same dialog, so its coupon rows
     * keep the stamps from when it was created. showUserDate dismisses it on logout.
     */
    public BaseDialog couponDialog;

    private void showCouponBaseDialog(String pageName) {
        // There are three early exits: the dialog is already showing, an existing dialog is simply
        // shown again, or there is no user or no stamps to display.
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        if (couponDialog != null) {
            couponDialog.show();
            return;
        }
        if (userBean == null) return;
        List<CouponBean> stampList = userBean.getStampList();
        if (stampList == null || stampList.isEmpty()) return;
        // Inflated against a throwaway FrameLayout parent with attachToRoot false, so the root's
        // layout params are resolved without attaching the view anywhere.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_dialog_coupon, new FrameLayout(mActivity), false);
        ImageView titleImg = contentView.findViewById(R.id.img_title);

        TextView tvGive1 = contentView.findViewById(R.id.tv_give_1);
        TextView tvDate1 = contentView.findViewById(R.id.tv_date_1);
        ShapeTextView stv1 = contentView.findViewById(R.id.stv_1);
        LinearLayout linearLayout1 = contentView.findViewById(R.id.linear_coupon_1);
        TextView tvGive2 = contentView.findViewById(R.id.tv_give_2);
        TextView tvDate2 = contentView.findViewById(R.id.tv_date_2);
        ShapeTextView stv2 = contentView.findViewById(R.id.stv_2);
        ImageView imgClose = contentView.findViewById(R.id.img_close);
        LinearLayout linearLayout2 = contentView.findViewById(R.id.linear_coupon_2);

        // The login-success title image is used only when pageName equals one of these two string
        // resources; any other name gets the plain coupon title.
        if (AppUtils.getContext().getString(R.string.text1970).equals(pageName) ||
                getString(R.string.bind_success).equals(pageName) ) {
            titleImg.setBackgroundResource(R.mipmap.xpop_coupon_login_succ);
        } else {
            titleImg.setBackgroundResource(R.mipmap.xpop_img_coupon);
        }
        // Only the first one or two coupons are shown. With exactly two, the second row is filled;
        // with one, three or more, it is hidden, so a third stamp never appears. The date text is
        // Base64-decoded before display.
        CouponBean couponBean = stampList.get(0);
        tvGive1.setText(couponBean.getGive());
        tvDate1.setText(Base64Utils.getFromBASE64(couponBean.getDate()));

        if (stampList.size() == 2) {
            CouponBean couponBean1 = stampList.get(1);
            tvGive2.setText(couponBean1.getGive());
            tvDate2.setText(Base64Utils.getFromBASE64(couponBean1.getDate()));
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout2.setVisibility(View.GONE);
        }
        couponDialog = new BaseDialog.Builder<>(mActivity)
                .setContentView(contentView)
                .setAnimStyle(0)
                .setOnClickListener(R.id.stv_1, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券"
                                , "充值", 600, 1, "", "", 0, 0, 0);

                        //跳转到充值中心
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        dialog.dismiss();

                    }
                })
                .setOnClickListener(R.id.stv_2, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券"
                                , "充值", 600, 2, "", "", 0, 0, 0);
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券"
                                , "赠送点券", 600, 3, "", "", 0, 0, 0);

                        GiveCouponActivity.startGiveCouponActivity(mActivity, mActivity.getString(R.string.text10240), "优惠券弹窗");
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券", "关闭", 600, 4, "", "", 0, 0, 0);
                        dialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        try {
                            // After the dialog appears, if the close icon's y position is at or
                            // beyond ScreenUtils.getScreenHeight(), the second coupon row is
                            // hidden to shorten the dialog.
                            float y = imgClose.getY();
                            int H = ScreenUtils.getScreenHeight();
                            if (y >= H) {
                                linearLayout2.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // As with the low-balance dialog, dismissal stores the time that xPopShow
                        // compares against 24 hours.
                        SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false leaves key handling, including back, to the dialog's
                        // default behaviour.
                        return false;
                    }
                })
                .create();
        couponDialog.show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // registerForActivityResult has to be called before the fragment is created, which
        // onAttach satisfies. A result code of rollsType (1) or RESULT_OK (-1) refreshes the
        // server time; other codes, such as RESULT_CANCELED (0), do nothing.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == rollsType || result.getResultCode() == Activity.RESULT_OK) {
                    presenter.getServerTime();
                }
            }
        });
    }

    //延迟获取当日阅读时长
    public void getDayReadDuration() {
        // Returns early when ViewUtils.isDoubleTimeClickLone(300L) returns true, and when no user
        // name is stored. Otherwise the request fires 3 seconds later. Its Disposable goes into
        // dayReadDurationDisposables, which onDestroy clears so that a pending request does not
        // run after teardown.
        if (ViewUtils.isDoubleTimeClickLone(300L)) {
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            return;
        }
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(3, TimeUnit.SECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dayReadDurationDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer str) {
                        // The presenter is checked here because this callback runs up to 3 seconds
                        // after it was scheduled.
                        if (presenter != null) {
                            presenter.getDayReadDuration();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    public void getServerTime() {
        // Asks for server time only when online and a user is cached. The activity-result callback
        // calls the presenter directly instead of going through here.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        if (userBean == null) {
            return;
        }
        presenter.getServerTime();
    }

    @Override
    public void getShareUMIDPageSuccessT16(ShareUMIDPageBeanNewT16 data) {
        // An empty indate shows the invite entry. A non-empty one stores sp_is_into_welcome_code,
        // so showUserDate skips this request from then on.
        if (TextUtils.isEmpty(data.getIndate())) {
            showYqmView(true);
        } else {
            SPUtils.getInstance().put("sp_is_into_welcome_code", true);
            showYqmView(false);
        }
    }

    //广告位入口
    @Override
    public void getAdContentsSuccess(int adPosition, AdShelfBean adShelfBean) {
        // Decides the image entry imgYqm. It is hidden for a null response, for AD_ChannelID 20,
        // for the Google channel, or for a closed slot. upDateAdid runs before the closed check,
        // so the wrapper records closed ads too. An empty sourceUrl returns without changing
        // visibility.
        if (adShelfBean == null) {
            gone(imgYqm);
            return;
        }
        if (SPUtils.getInstance().getInt("AD_ChannelID") == 20) {
            gone(imgYqm);
            return;
        }
        if (Constants.isGoogleChannel()) {
            gone(imgYqm);
            return;
        }
        UserInfoWrapper.getInstance().upDateAdid(adShelfBean);
        String name = Base64Utils.getFromBASE64(adShelfBean.getName());
        String sourceUrl = adShelfBean.getSourceurl();
        String adUrl = adShelfBean.getUrl();
        String adContent = Base64Utils.getFromBASE64(adShelfBean.getContent());
        int type = adShelfBean.getType();
        if (adShelfBean.isClose()) {
            gone(imgYqm);
            return;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        GlideUtil.loadCacheImage(sourceUrl, imgYqm);
        visible(imgYqm);
        // Replaces the invite listener set in initListener. On tap, non-empty decoded content is
        // pushed through PushLogicUtils. Failing that, a url of type 10 is a class name started by
        // reflection, where an unknown class only prints the exception. Otherwise isWebview picks
        // the in-app WebActivity or an external viewer.
        imgYqm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(adContent)) {
                    PushLogicUtils.getInstance().pushBookId(adContent, AppUtils.getContext(), "我的");
                } else if (!TextUtils.isEmpty(adUrl)) {
                    if (type == 10) {
                        //type 为 10 时 url 是要打开的页面类名
                        try {
                            Class activityClass = Class.forName(adUrl);
                            startNewActivity(activityClass);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (adShelfBean.isWebview()) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "banner", "内部浏览器", 600, 7, "", "", 0, 0, 0);
                        WebActivity.startWebActivity(getActivity(), name, adUrl, "书籍详情");
                    } else {
                        UrlParamUtil.startActionView(adUrl);
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "banner", "外部浏览器", 600, 7, "", "", 0, 0, 0);
                    }
                }
            }
        }));
    }

    public void showYqmView(boolean show) {
    }


    /**
     * Rebuilds itemList from scratch on each call. The ItemBeans are created once and kept, but
     * most icons are reset every time from nightMode (the _ah variants at night). nightMode must
     * therefore be set before calling, as nightModeChange_new does. Any exception is caught and
     * printed, leaving the list as far as it got.
     */
    private void initViewItemList() {
        try {
            // useSkinApk is read again here because convert uses it to decide whether skin
            // drawables replace the icons.
            this.useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
            if (itemList != null) {
                itemList.clear();
            }
            if (beanCz==null){
                beanCz = new ItemBean();
                beanCz.setTd(AppUtils.getContext().getString(R.string.text430));
                beanCz.setTd1("me_pay");
                beanCz.setTd2(td2_CZ);
            }
            if (nightMode) {
                beanCz.setImg(R.mipmap.me_pay_ah);
            } else {
                beanCz.setImg(R.mipmap.me_pay);
            }

            if (beanLljl==null){
                beanLljl = new ItemBean();
                beanLljl.setTd(AppUtils.getContext().getString(R.string.text496));
                beanLljl.setTd1("me_footprint");
                beanLljl.setTd2(td2_1);
            }
            if (nightMode) {
                beanLljl.setImg(R.mipmap.me_footprint_ah);
            } else {
                beanLljl.setImg(R.mipmap.me_footprint);
            }

            if (beanWddy==null){
                beanWddy = new ItemBean();
                beanWddy.setTd(AppUtils.getContext().getString(R.string.text622));
                beanWddy.setTd1("me_dy");
                beanWddy.setTd2(td2_2);
            }
            if (nightMode) {
                beanWddy.setImg(R.mipmap.me_dy_ah);
            } else {
                beanWddy.setImg(R.mipmap.me_dy);
            }
            if (beanWdtt==null){
                beanWdtt = new ItemBean();
                beanWdtt.setTd(AppUtils.getContext().getString(R.string.text621));
                beanWdtt.setTd1("me_hear");
                beanWdtt.setTd2(td2_3);
            }
            if (nightMode) {
                beanWdtt.setImg(R.mipmap.me_hear_ah);
            } else {
                beanWdtt.setImg(R.mipmap.me_hear);
            }
            if (beanQdyl==null){
                beanQdyl = new ItemBean();
                beanQdyl.setTd(AppUtils.getContext().getString(R.string.text429));
                beanQdyl.setTd1("me_sign");
                beanQdyl.setTd2(td2_4);
            }
            if (nightMode) {
                beanQdyl.setImg(R.mipmap.me_sign_ah);
            } else {
                beanQdyl.setImg(R.mipmap.me_sign);
            }
            if (beanWyxz==null){
                beanWyxz = new ItemBean();
                beanWyxz.setTd(AppUtils.getContext().getString(R.string.text10233));
                beanWyxz.setTd1("me_author");
                beanWyxz.setTd2(td2_5);
            }
            if (nightMode) {
                beanWyxz.setImg(R.mipmap.me_author_ah);
            } else {
                beanWyxz.setImg(R.mipmap.me_author);
            }
            if (beanWdxz==null){
                beanWdxz = new ItemBean();
                beanWdxz.setTd(AppUtils.getContext().getString(R.string.text1696));
                beanWdxz.setTd1("me_wdxz");
                beanWdxz.setTd2(td2_6);
                // This entry's icon is fixed at creation and is not switched for night mode.
                beanWdxz.setImg(R.mipmap.me_wdxz);
            }
            if (beanHdzx==null){
                beanHdzx = new ItemBean();
                beanHdzx.setTd(AppUtils.getContext().getString(R.string.text1694));
                beanHdzx.setTd1("me_hdzx");
                beanHdzx.setTd2(td2_7);
            }
            if (nightMode) {
                beanHdzx.setImg(R.mipmap.me_hdzx_ah);
            } else {
                beanHdzx.setImg(R.mipmap.me_hdzx);
            }
            if (beanJfsc==null){
                beanJfsc = new ItemBean();
                beanJfsc.setTd(AppUtils.getContext().getString(R.string.text20091));
                beanJfsc.setTd1("me_cjzx");
                beanJfsc.setTd2(td2_8);
            }
            if (nightMode) {
                beanJfsc.setImg(R.mipmap.me_cjzx_ah);
            } else {
                beanJfsc.setImg(R.mipmap.me_cjzx);
            }
            if (beanJbyj==null){
                beanJbyj = new ItemBean();
                beanJbyj.setTd(AppUtils.getContext().getString(R.string.text20591));
                beanJbyj.setTd1("me_jbyj");
                beanJbyj.setTd2(td2_10);
            }
            if (nightMode) {
                beanJbyj.setImg(R.mipmap.me_jbyj_night);
            } else {
                beanJbyj.setImg(R.mipmap.me_jbyj);
            }

            // Order of entries: recharge and subscriptions only when showPlayView allows them,
            // then history, then the author entry when allowed. In the isSolvovexApp build, listening
            // desk, activity centre, points shop, report, downloads and, if enabled, the yearly
            // report follow.
            if (AppUtils.showPlayView()){
                itemList.add(beanCz);
            }
            itemList.add(beanLljl);
            if (AppUtils.showPlayView()){
                itemList.add(beanWddy);
            }
            // This reuses the last decision from showSolvovexAuthorView, so a rebuild after night
            // mode or skin changes keeps the author entry hidden once the server has closed it.
            if (showSolvovexAuthor && AppUtils.isSolvovexApp()) {
                itemList.add(beanWyxz);
            } else {
                if (itemList != null && !itemList.isEmpty()) {
                    itemList.remove(beanWyxz);
                }
            }
            if (beanMyDownLoad==null){
                beanMyDownLoad = new ItemBean();
                beanMyDownLoad.setTd(AppUtils.getContext().getString(R.string.text10574));
                beanMyDownLoad.setTd1("me_my_down");
                beanMyDownLoad.setTd2(td2_11);
            }
            if (nightMode) {
                beanMyDownLoad.setImg(R.mipmap.me_my_down_ah);
            } else {
                beanMyDownLoad.setImg(R.mipmap.me_my_down);
            }
            if (beanNdbg==null){
                beanNdbg = new ItemBean();
                // Its label is the same literal text that convert checks when skipping skin
                // drawables for this entry.
                beanNdbg.setTd("年度报告");
                beanNdbg.setTd1("me_ndbg");
                beanNdbg.setTd2(td2_9);
                beanNdbg.setImg(R.mipmap.me_ndbg);
            }
            try {
                if (AppUtils.isSolvovexApp()) {


                        itemList.add(beanWdtt);


                    itemList.add(beanHdzx);
                    itemList.add(beanJfsc);
                    itemList.add(beanJbyj);
                }

                if (AppUtils.isSolvovexApp()) {
                    itemList.add(beanMyDownLoad);
                    int showreport = SPUtils.getInstance().getInt("SP_showreport");
                    // The stored SP_showreport value must equal 1 for the yearly report entry to
                    // be added; any other value leaves it out.
                    if (showreport == 1) {
                        itemList.add(beanNdbg);
                    } else {
                        itemList.remove(beanNdbg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After the first run, the adapter already holds itemList, so notifying it is enough;
            // the layout manager and span count are applied only once.
            if (mItemAdapter != null) {
                mItemAdapter.notifyDataSetChanged();
                return;
            }
            // Without the bound RecyclerView, the list is still filled but no adapter is created;
            // a later call can create it.
            if(meRecyclerView==null)return;
            if (AppUtils.isEnglish()) {
                spanCount = 1;
                layoutResId = R.layout.item_me_view_horizontal;
            }
            // Four columns by default, so eight entries make two rows; English builds get a
            // single-column list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            meRecyclerView.setLayoutManager(gridLayoutManager);
            meRecyclerView.setAdapter(mItemAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(layoutResId, itemList) {
                                          @Override
                                          protected void convert(BaseViewHolder helper, ItemBean item) {
                                              helper.getLayoutPosition();
                                              LinearLayout rflayout = (LinearLayout) helper.getView(R.id.rflayout);
                                              ScaleImageView img = helper.getView(R.id.iv_image_select_image);
                                              TextView tvName = helper.getView(R.id.tv_name);
                                              // The text colour follows nightMode on every bind.
                                              NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvName);
                                              String td = item.getTd();
                                              String td1 = item.getTd1();
                                              int data1 = item.getImg();
                                              tvName.setText(td);
                                              String td2 = item.getTd2();
                                              // A skin drawable named after the item's setTd1 key
                                              // replaces the icon only when a skin package is set,
                                              // the entry is not the yearly report and night mode
                                              // is off. A missing drawable falls back to the
                                              // stored resource.
                                              if (!StringUtils.isEmpty(useSkinApk) && !"年度报告".equals(td2) && !nightMode) {
                                                  Drawable drawable = SkinThemeHelp.getInstance().getSkinDrawableByName(td1);
                                                  if (drawable != null) {
                                                      img.setBackground(drawable);
                                                  } else img.setBackgroundResource(data1);
                                              } else {
                                                  img.setBackgroundResource(data1);
                                              }
                                              // Dispatch goes by the label set with setTd2, so the
                                              // order of entries in itemList does not affect which
                                              // handler runs.
                                              rflayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      if ("快速充值".equals(td2)) {
                                                          onMeLinearPayClicked();
                                                          SolvovexBookApplication.getInstance().fluxSolvovex("我的", "快速充值", "充值2", 500, 1, "", "", 0, 0, 0);
                                                      } else if ("浏览记录".equals(td2)) {
                                                          onMeLinearFootprintClicked();
                                                      } else if ("我的订阅".equals(td2)) {
                                                          onMeLinearSubClicked();
                                                      } else if ("我的听台".equals(td2)) {
                                                          onMeLinearHearClicked();
                                                      } else if ("签到有礼".equals(td2)) {
                                                          onMeLinearSignClicked();
                                                      } else if ("我要写作".equals(td2)) {
                                                          onMeLinearAuthorClicked();
                                                      } else if ("我的勋章".equals(td2)) {
                                                          meLinearWdxzClick();
                                                      } else if ("活动中心".equals(td2)) {
                                                          meLinearHdzxClick();
                                                      } else if ("积分商城".equals(td2)) {
                                                          meLinearCjzxClick();
                                                      } else if ("年度报告".equals(td2)) {
                                                          //跳过去 《个人成长报告 链接
                                                          PushLogicUtils.getInstance().pushBookId("{\"bookid\":\"200000015\",\"url\":\"https://dongtai.bookportal.example/2022userreport/2022Report.html\",\"title\":\"年度报告\",\"SourceSub\":\"年度报告\"}", AppUtils.getContext(), "我的");
                                                      } else if ("举报有奖".equals(td2)) {
                                                          PushLogicUtils.getInstance().pushBookId("{\"bookid\":\"200000003\",\"url\":\"https://bbs.bookportal.example/App_AntiTheft.aspx\",\"title\":\"举报有奖\",\"SourceSub\":\"举报有奖\"}", AppUtils.getContext(), "我的");
                                                      } else if ("我的下载".equals(td2)) {
                                                          meLinearMyDownLoadsClick();
                                                      }

                                                  }
                                              }));
                                          }

                                      }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否显示作家专区
     *
     */
    private void showSolvovexAuthorView(boolean adClose,int loadFrom) {
        // Removes or inserts the author entry. With loadFrom 1, the server value is stored in
        // adClose, and a stored true wins over any later argument, since the ternary equals
        // this.adClose || adClose. For example, initView passes false with loadFrom 0, and the
        // server later sends true with loadFrom 1; from then on the entry stays removed. Insertion
        // at index 4 happens only when the entry is absent and in the isSolvovexApp build.
        // showSolvovexAuthor records the outcome for the next rebuild.
        try {
            if (loadFrom==1)this.adClose = adClose;

            if (this.adClose? true : adClose) {
                if (itemList != null && itemList.contains(beanWyxz)) {
                    itemList.remove(beanWyxz);
                    showSolvovexAuthor = false;
                    if (mItemAdapter != null) mItemAdapter.notifyDataSetChanged();

                }

            } else {
                if (itemList != null && !itemList.contains(beanWyxz) && AppUtils.isSolvovexApp()) {
                    itemList.add(4, beanWyxz);
                    showSolvovexAuthor = true;
                    if (mItemAdapter != null) mItemAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    List<AppCompatCheckBox> scoreCBoxList;

    /**
     * Builds a new rating dialog on each call unless one is already showing. Each button stores a
     * choice in sp_score_stars and reports it with request 27: 105 for the complaint button, 106
     * for the store-review button, 0 for close. showScoreLogic proceeds only when the stored value
     * is not above 0, so either action button ends future prompts while close does not.
     */
    public void showScoreDialog() {

        if (scoreCBoxList == null) {
            scoreCBoxList = new ArrayList<>();
        }
        scoreCBoxList.clear();
        try {
            if (scoreDialog != null && scoreDialog.isShowing()) {
                return;
            }
            View scoreRootView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_app_score_dialog3, new FrameLayout(mActivity), false);
            scoreDialog = new BaseDialog.Builder<>(mActivity)
                    .setContentView(scoreRootView)
                    .setAnimStyle(0)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setOnClickListener(R.id.stv_wytc, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SPUtils.getInstance().put("sp_score_stars", 105);
                            presenter.getIngoPageT26OrT27(27, 105);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "评分弹窗3"
                                    , "去吐槽", 800, 1, "", "", 0, 0, 0);
                            startNewActivity(ComplaintAndProposeActivity.class);
                            dialog.dismiss();

                        }
                    })
                    .setOnClickListener(R.id.stv_ghp, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SPUtils.getInstance().put("sp_score_stars", 106);
                            presenter.getIngoPageT26OrT27(27, 106);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "评分弹窗3"
                                    , "给好评", 800, 2, "", "", 0, 0, 0);
                            AppStoreUtil.appStoreLogic(mActivity);

                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SPUtils.getInstance().put("sp_score_stars", 0);
                            presenter.getIngoPageT26OrT27(27, 0);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "评分弹窗3", "关闭", 800, 2, "", "", 0, 0, 0);
                            dialog.dismiss();
                        }
                    });
            scoreDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void getIngoPageT26Success(int code) {
        // A 200 code from request 26 shows the dialog. Any other code stores the current time,
        // which makes showScoreLogic wait at least 7 days before the next request.
        if (code == 200) {
            showScoreDialog();
        } else {
            saveScore7DaysAway();
        }

    }

    private void saveScore7DaysAway() {
        SPUtils.getInstance().put("sp_score_restart_time", TimeUtils.getNowString());
    }

    private ImageView imgYqm;
    /**
     * Holds only the delayed reading-duration subscriptions, so that onDestroy can cancel them.
     */
    private final CompositeDisposable dayReadDurationDisposables = new CompositeDisposable();
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * 是否显示邀请好友入口
     */
    private boolean canumid;
    /**
     * The cached user, set only by showUserDate; null is treated as logged out by most click
     * handlers.
     */
    private UserBean userBean;
    private String useSkinApk;
    private BaseResponse baseResponse;
    BaseDialog.Builder scoreDialog;
    /**
     * The single list instance backing the adapter. initViewItemList and showSolvovexAuthorView
     * edit it in place, then notify the adapter.
     */
    List<ItemBean> itemList = new ArrayList<>();
    private ItemBean beanCz;
    private ItemBean beanLljl;
    private ItemBean beanWddy;
    private ItemBean beanWdtt;
    private ItemBean beanQdyl;
    private ItemBean beanWyxz;
    private ItemBean beanHdzx;
    private ItemBean beanJfsc;
    private ItemBean beanJbyj;
    private ItemBean beanMyDownLoad;
    private ItemBean beanWdxz;
    private ItemBean beanNdbg;
    private String ydscStr;

    public void nightModeChange_new() {
        // Copies the reader's night flag into the inherited nightMode field before rebuilding,
        // because the icon choice and convert both read that field.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        initViewItemList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_en;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    public void onDestroy() {
        // Disposes of pending delayed reading-duration requests before the base teardown runs.
        dayReadDurationDisposables.clear();
        super.onDestroy();
    }

}
