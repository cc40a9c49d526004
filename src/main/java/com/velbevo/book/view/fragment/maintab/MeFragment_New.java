/*
 * Builds the 我的 tab. It shows a header with the signed-in user's profile, balances and counters, a
 * grid of feature entries, and a chain of prompts (coupon, low balance, rating, invitation code)
 * that appear on a schedule. User data comes either from the bean stored by UserInfoWrapper or
 * from MePresenter callbacks, and showUserDate turns that bean into header state, while most other
 * callbacks patch a single widget. Boolean fields remember which requests have already succeeded,
 * so pull-to-refresh, onResume and showUserDate repeat only the missing ones. Times and flags kept
 * in SPUtils limit how often each prompt may return, and night mode or a skin change restyles the
 * header and rebuilds the grid through nightModeChange_new.
 */
package com.velbevo.book.view.fragment.maintab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.cardview.widget.CardView;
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
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.DownloadPermissionEvent;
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
import com.velbevo.book.view.activity.EnterInvitationCodeNewActivity;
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
import com.velbevo.book.view.activity.NewsActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.PersonInfoActivity;
import com.velbevo.book.view.activity.ReadDurationActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.RegisterPageActivity;
import com.velbevo.book.view.activity.RewardShopActivity;
import com.velbevo.book.view.activity.SetPasswordActivity;
import com.velbevo.book.view.activity.SettingActivity;
import com.velbevo.book.view.activity.SigninActivity_new;
import com.velbevo.book.view.activity.SkinThemeActicity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.SubscriptionActivity;
import com.velbevo.book.view.activity.UploadTelActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.fragment.bookshelftab.BookShelfSubFargment;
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
 * The IMeView methods overridden below are how MePresenter answers back. Several of them first end
 * the pull-to-refresh animation, so a refresh stops as soon as any of those answers arrives,
 * success or error.
 */
public class MeFragment_New extends SolvovexBaseViewPagerFragment<IMeView, MePresenter> implements IMeView {

    /**
     * Registered in onAttach and launched by the action button that meStvBtnLogic sets up; its
     * callback asks for server time again when UploadTelActivity returns.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;


    @BindView(R.id.no_stv_login)
    ShapeTextView noStvLogin;

    @BindView(R.id.no_linear_login_user)
    LinearLayout noLinearLoginUser;
    @BindView(R.id.linear_login)
    LinearLayout lineatLogin;
    @BindView(R.id.yes_linear_user_vip)
    LinearLayout yesLinearUserVip;
    @BindView(R.id.yse_linear_login_user)
    LinearLayout yseLinearLoginUser;
    @BindView(R.id.tv_baoyue)
    TextView tvBaoyue;
    @BindView(R.id.me_tv_name)
    TextView meTvName;
    @BindView(R.id.linear_baoyue)
    LinearLayout linearBaoyue;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_day_night)
    ImageView ivDayNight;
    @BindView(R.id.header_huan_fu_skin)
    ImageView headerHuanFuSkin;
    @BindView(R.id.header_oval)
    ImageView headerOval;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.me_stv_sydj)
    TextView meStvSydj;//书友等级
    @BindView(R.id.me_tv_ydsc)
    TextView meTvYdsc;//阅读时长
    @BindView(R.id.me_img_head)
    ImageView meImgHead;
    @BindView(R.id.me_tv_id)
    TextView meTvId;//ID

    @BindView(R.id.me_tv_cash4p)
    TextView meTvCash4p;
    @BindView(R.id.me_tv_vip)
    TextView meTvVip;//vip
    @BindView(R.id.me_tv_cast)
    TextView meTvCast;//余额

    @BindView(R.id.linear_kscc)
    LinearLayout linearKscc;//快速充值


    @BindView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;  //我所有的item

    @BindView(R.id.header_comment_mine)
    FrameLayout header_comment_mine;//通知所在区域

    @BindView(R.id.header_tv_comment)
    TextView headerTvComment;//通知
    @BindView(R.id.header_right_comment)
    ImageView headerRightComment;//通知 header_right_comment
    @BindView(R.id.iv_kscc_icon)
    ImageView ivKsccIcon;

    @BindView(R.id.tv_solvovex_type)
    TextView tvSolvovexType;
    @BindView(R.id.tv_s_pjp)
    TextView tv_s_pjp;
    @BindView(R.id.tv_s_yp)
    TextView tv_s_yp;
    @BindView(R.id.tv_s_xh)
    TextView tv_s_xh;
    @BindView(R.id.tv_s_jf)
    TextView tv_s_jf;
    @BindView(R.id.tv_fast_pay)
    TextView tvFastPay;
    @BindView(R.id.me_stv_btn)
    ShapeTextView meStvBtn;

    @BindView(R.id.ll_me_block)
    View llMeBlock;
    @BindView(R.id.ll_me_block_info)
    LinearLayout llMeBlockInfo;
    @BindView(R.id.fl_vip_name)
    FrameLayout fl_vip_name;

    @BindView(R.id.me_tv_cj)
    TextView meTvCj;//成就
    @BindView(R.id.me_tv_xh)
    TextView meTvXh;//鲜花
    @BindView(R.id.me_ly_cj)
    LinearLayout meLyCj;

    @BindView(R.id.me_tv_pjp)
    TextView meTvPjp;//pjp //me_img_pjp

    @BindView(R.id.me_tv_yp)
    TextView meTvMonth;//月票
    @BindView(R.id.me_img_cj)
    ImageView meImgCj;//成就
    @BindView(R.id.me_img_xh)
    ImageView meImgXh;//鲜花

    @BindView(R.id.me_img_pjp)
    ImageView meImgPjp;
    @BindView(R.id.me_img_yp)
    ImageView imgMonth;//月票

    @BindView(R.id.me_linear_cash4p)
    LinearLayout meLinearCash4p;
    @BindView(R.id.me_linear_cash)
    LinearLayout meLinearCash;

    @BindView(R.id.no_stv_regist)
    TextView noStvRegist;
    @BindView(R.id.no_linear_user_vip)
    TextView noLinearUserVip;

    private DownloadPermissionEvent permissionEvent;
    private FrameLayout frameVipLayout;
    private CardView cardYqm;
    private ImageView imgYqm;
    /**
     * Holds the delayed read-duration timers started by getDayReadDuration; onDestroy clears it so
     * a pending three-second timer cannot call the presenter after the fragment is destroyed.
     */
    private final CompositeDisposable dayReadDurationDisposables = new CompositeDisposable();
    private Bundle bundle;
    /**
     * Current user, or null when signed out. showUserDate replaces it on every call, and most
     * click handlers test it to choose between the login screen and the requested page.
     */
    private UserBean userBean;
    /**
     * Text put into the read_duration_008 format. It starts as text10807 in initView and is
     * replaced by a minutes and seconds string in getDayReadDurationSuccess, so later calls to
     * showUserDate keep showing the last known duration.
     */
    private String ydscStr;

    /**
     * The card shows only when asked and only in the isSolvovexApp build.
     */
    public void showYqmView(boolean showYes) {
        if (showYes && AppUtils.isSolvovexApp()) {
            visible(cardYqm);
        } else {
            gone(cardYqm);
        }
    }

    @Override
    protected MePresenter initPresenter() {
        return new MePresenter();
    }

    @Override
    protected void initView() {
        ydscStr = getString(R.string.text10807);
        cardYqm = (CardView) infalteView.findViewById(R.id.card_yqm);
        imgYqm = (ImageView) infalteView.findViewById(R.id.img_yqm);
        frameVipLayout = (FrameLayout) infalteView.findViewById(R.id.frame_vip_layout);
        // The list must exist before showSolvovexAuthorView runs, since that call adds or removes an
        // entry in it.
        initViewItemList();

        // When Constants.isGoogleChannel() is true, an empty user name or the name googleplay
        // hides the writing entry. The choice is passed with from 0, so the adClose field is
        // untouched and a later getInfoPage2Success can still change it.
        final String userName = SolvovexBookApplication.getInstance().getUsername("");
        if (Constants.isGoogleChannel()) {
            if (TextUtils.isEmpty(userName) || "googleplay".equals(userName)) {//googleplay 登录时隐藏原创
                showSolvovexAuthorView(true, 0);//隐藏原创
            } else {
                showSolvovexAuthorView(false, 0);//展示原创
            }
        } else {
            showSolvovexAuthorView(false, 0);//展示原创 true是关闭 false是打开
        }
        initListener();
        nightModeChange_new();
    }

    /**
     * Copied from the user bean in showUserDate for the isSolvovexApp build; when false, the
     * invitation card stays hidden and no request is made.
     */
    private boolean canumid;

    /**
     * Checked on every resume because login state and connectivity may change while another screen
     * is open. Pull-to-refresh is allowed only with a stored user name and a live connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && NetworkUtil.isConnect(mActivity)) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        // Retries the author-entry request until it has succeeded once; getInfoPage2Success sets
        // the flag.
        if (NetworkUtil.isConnect(AppUtils.getContext()) && !getInfoPage2Success) {
            presenter.getInfoPage2(14, 1);
        }
        // Reapplies the notification dot from the setting_pltz preference, so a change made on the
        // settings screen takes effect on return.
        showOrHideCommetView();
    }

    /**
     * Fills the header from the stored user and asks for the banner ad. The first argument lets
     * showUserDate start the prompt chain only once the new-user discount condition is no longer
     * pending; until then the prompt waits for prepareFetchData.
     */
    @Override
    public void fetchData() {
        showUserDate(!showDiscountForNewDialogFirst, 354, null);
        getAdCount();
    }

    /**
     * showDiscountForNewDialogFirst was captured when the fragment object was built. The prompt
     * fires here once, on the first visible, initiated pass after the stored condition has turned
     * false (for example once sp_discount_for_new_showed has become true). Clearing the field
     * stops a repeat and lets later fetchData calls pass true to showUserDate.
     */
    @Override
    public boolean prepareFetchData() {
        if (isVisibleToUser && showDiscountForNewDialogFirst && isDataInitiated && !getFlagShowDiscountForNew()) {
            xPopShow();
            showDiscountForNewDialogFirst = false;
        }
        return super.prepareFetchData();
    }

    /**
     * 已展示过必读且尚未展示过新人优惠时返回 true
     */
    private boolean getFlagShowDiscountForNew() {
        // Both keys default to false, so on a first run this returns false and the prompt chain is
        // not held back.
        boolean flagRead = SPUtils.getInstance().getBoolean("sp_is_show_must_read", false);
        boolean flagShowed = SPUtils.getInstance().getBoolean("sp_discount_for_new_showed", false);
        return flagRead && !flagShowed;
    }

    /**
     * The answer arrives in getAdContentsSuccess, which decides whether imgYqm is shown and what a
     * tap on it does.
     */
    private void getAdCount() {
        presenter.getAdContents(218);//广告
    }

    /**
     * Column count and item layout used when the grid adapter is first created; initViewItemList
     * switches them to one column and a horizontal row for the English build.
     */
    int spanCount = 4;
    int layoutResId = R.layout.item_me_view_item;


    /**
     * Attaches the header click handlers once, from initView. Most handlers follow the same order:
     * send a signed-out user to the login screen, stop with a toast when offline, then open the
     * page and report a fluxSolvovex event.
     */
    private void initListener() {
        // Only pull-down refresh is used; the page has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An offline refresh ends at once and also resets autoRefresh, so a failed
                // tab-triggered refresh does not suppress the report for the next manual pull.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    autoRefresh = false;
                    return;
                }
                // autoRefresh is set by onTableChangeEvent just before it calls autoRefresh(500),
                // so only refreshes the user pulls by hand are reported.
                if (!autoRefresh) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                }
                autoRefresh = false;
                // Server time is asked for on every online refresh; the author-entry and
                // reply-count requests are repeated only while their success flags are still
                // false.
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


        //日夜间模式切换
        ivDayNight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two directions differ. Leaving night mode first restores the old skin and
                // flips the stored flag, posts NightModeEvent and restyles only 50 ms later.
                // Entering night mode does all of this at once and also turns eye-care mode off
                // and falls back to the default skin.
                boolean nightMode = ReadSettingManager.getInstance().isNightMode();
                if (nightMode) {//true 当前是夜间模式

                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "夜间模式", "关闭", 100, 4, "", "", 0, 0, 0);
                    SkinManagerUtils.getInstance().useOldSkinTheme(false);


                    // The Single emits 0 after a 50 ms delay and serves only as a timer; the value
                    // is ignored and errors are dropped.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            ReadSettingManager.getInstance().setNightMode(false);
                            EventBus.getDefault().post(new NightModeEvent());
                            nightModeChange_new();

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "夜间模式", "开启", 100, 4, "", "", 0, 0, 0);
                    ReadSettingManager.getInstance().setNightMode(true);
                    EventBus.getDefault().post(new NightModeEvent());
                    //开启夜间模式时关闭护眼模式
                    SPUtils.getInstance().put(Constants.SP_ISSTART, false);
                    HuYanModelService.stopService(AppUtils.getContext());
                    SkinManagerUtils.getInstance().useDefaultSkin();
                    nightModeChange_new();
                }
            }
        }));

        //换肤
        headerHuanFuSkin.setOnClickListener(new HookDoubleClick(v -> {
            SkinThemeActicity.startSkinThemeActicity(mActivity, "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "主题换肤", "主题换肤", 100, 2, "", "", 0, 0, 0);
        }));

        //余额
        meLinearCash.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeLinearCash();
            }
        }));


        //登录
        noStvLogin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "登录注册", "登录注册", 200, 6, "", "", 0, 0, 0);

            }
        }));

        //注册
        noStvRegist.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(RegisterPageActivity.class);
            }
        }));

        //vip
        meTvVip.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));


        //VIP4P点券
        meLinearCash4p.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeLinearCash4p();
            }
        }));

        if (AppUtils.isEnglish()) {
            gone(header_comment_mine); //英文版隐藏我的通知
        }
        header_comment_mine.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged here by the stored user name rather than userBean, and the event
                // is reported whether or not the user is signed in.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    startNewActivity(MyCommentActivity.class);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "通知", "通知", 100, 3, "", "", 0, 0, 0);
            }
        }));

        //设置
        headerRightImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRightImgClicked();
            }
        }));
        //用户头像meImgHead
        meImgHead.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeImgHeadClicked();
            }
        }));

        meTvName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The connectivity check comes before the login check here, so an offline,
                // signed-out user gets the toast instead of the login screen.
                if (userBean == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    PersonInfoActivity.startPersonInfoActivity(getActivity());
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "用户名", "我的资料", 200, 2, "", "", 0, 0, 0);
                }
            }
        }));

        //快速充值
        linearKscc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeLinearPayClicked();
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "快速充值", "充值1", 500, 13, "", "", 0, 0, 0);

            }
        }));

        //成就 理解为 积分
        meLyCj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meLinearCjzxClick();
            }
        }));
        meTvYdsc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                ReadDurationActivity.start(mActivity);
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "今日已阅读", "今日阅读时长", 200, 5, "", "", 0, 0, 0);
            }
        }));


        //书友等级
        meStvSydj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meLinearCzdjClick();
                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "书友等级", "书友等级", 200, 3, "", "", 0, 0, 0);
            }
        }));

        // Entering an invitation code needs a verified phone. A ValidateMobile value of 0 counts
        // as unverified unless CommonUtils.uTypeLogic accepts the stored userType, in which case
        // validMobile is forced to 1.
        cardYqm.setOnClickListener(new HookDoubleClick(v -> {
            if (userBean == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            //验证手机号码
            int validMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
            if (CommonUtils.uTypeLogic(SPUtils.getInstance().getInt("userType", 0))) {//uTypeLogic 为 true 时直接放行
                validMobile = 1;
            }
            if (validMobile == 0) {

                // The response (code 309, message text10338 Base64-encoded) is built on the first
                // tap and cached in baseResponse, then shown through setOnCodeError, the same
                // callback that shows code errors in a MessageDialog.
                if (null == baseResponse) {
                    baseResponse = new BaseResponse();
                    baseResponse.setCode(309);
                    baseResponse.setMsg(Base64Utils.getBASE64(getString(R.string.text10338)));
                }
                setOnCodeError(baseResponse); //先验证手机号码，再检验邀请码
                return;
            }
            EnterInvitationCodeNewActivity.start(mActivity, "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "填写邀请码", "填写邀请码", 400, 1, "", "", 0, 0, 0);
        }));

        // Until getAdContentsSuccess receives an ad with an image URL and replaces this listener,
        // a tap opens the invite-friends page.
        imgYqm.setOnClickListener(new HookDoubleClick(v -> {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            InviteFriendsSubActivity.start(AppUtils.getContext(), "我的");
            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "邀请好友日赚斗金", "邀请好友", 500, 14, "", "", 0, 0, 0);
        }));

        // Opens the reading-card page for signed-in and signed-out users alike, with no
        // connectivity check.
        linearBaoyue.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "畅读卡", "畅读卡", 500, 17, "", "", 0, 0, 0);
                BaoYueActivity.start(AppUtils.getContext());
            }
        }));

    }

    /**
     * Only assigned by the invitation-card handler, which builds it once and reuses it on later
     * taps.
     */
    private BaseResponse baseResponse;

    /**
     * Handler for the 活动中心 grid entry; it needs a connection but not a signed-in user.
     */
    private void meLinearHdzxClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(CenterOfActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "活动中心", "活动中心", 500, 5, "", "", 0, 0, 0);//活动中心
    }

    /**
     * 我的勋章
     */
    private void meLinearWdxzClick() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        MedalActivity.start(mActivity, "我的");
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的勋章", "勋章墙", 500, 8, "", "", 0, 0, 0);
    }

    /**
     * 书友等级
     */
    private void meLinearCzdjClick() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(GrowthLevelActivity.class);
    }

    /**
     * 积分商城
     */
    private void meLinearCjzxClick() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "积分商城", "积分商城", 500, 6, "", "", 0, 0, 0);
        RewardShopActivity.start(mActivity, "我的");
    }

    /**
     * 我的下载
     */
    private void meLinearMyDownLoadsClick() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的下载", "我的下载", 500, 6, "", "", 0, 0, 0);
        MyDownloadsActivity.startMyDownloadsActivity(mActivity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    boolean autoRefresh = false;//是否为自动触发的刷新

    /**
     * Each time the tab becomes visible, the header is redrawn from the stored user with setTime
     * false, so becoming visible alone never starts the prompt chain.
     */
    @Override
    protected void onVisible() {
        showUserDate(false, 763, null);
    }


    @Override
    protected void onInvisible() {

    }

    /**
     * Success flags for the reply-count and author-entry requests; once true, onRefresh, onResume
     * and showUserDate stop asking again. setPasswordFlag is recomputed by meStvBtnLogic on each
     * call.
     */
    boolean setCommentTotalBean = false;
    boolean getInfoPage2Success = false;
    boolean setPasswordFlag = false;

    /**
     * userBeanNet is used when given, otherwise the bean cached by UserInfoWrapper, and a null
     * result means signed out. setTime allows the prompt chain in xPopShow for the isSolvovexApp
     * build. The build checks at the end run after both branches, so they override views either
     * branch has just made visible.
     */
    public void showUserDate(boolean setTime, int lineNo, UserBean userBeanNet) {
        // Every call ends a running refresh, whatever path triggered it.
        refreshLayout.finishRefresh();

        if (null == userBeanNet) {
            userBean = UserInfoWrapper.getInstance().getSpUserBean();
        } else {
            userBean = userBeanNet;
        }
        meTvYdsc.setText(String.format(getString(R.string.read_duration_008), ydscStr));
        if (null == userBean) {//表示退出
            visible(fl_vip_name);
            gone(yseLinearLoginUser, yesLinearUserVip);
            visible(noLinearLoginUser, noLinearUserVip);
            GlideUtil.loadRoundTxtBg2(R.mipmap.default_head_boy, meImgHead);
            meTvName.setText("");
            meStvSydj.setText("");
            headerTvComment.setText("");
            headerOval.setVisibility(View.GONE);
            meTvId.setText("");
            meTvCash4p.setText("");
            meTvVip.setText("");
            meTvCast.setText("");
            gone(meTvCj, meTvXh, meTvMonth, meTvPjp);
            visible(meImgCj, meImgXh, imgMonth, meImgPjp);
            meTvCj.setText("");
            meTvXh.setText("");
            meTvMonth.setText("");
            meTvPjp.setText("");
            tvBaoyue.setText(getString(R.string.text10513));
            showYqmView(false);
            // The coupon dialog holds the previous user's coupons, so it is closed on sign-out.
            if (couponDialog != null && couponDialog.isShowing()) {
                couponDialog.dismiss();
            }
            gone(tvSolvovexType);


        } else {
            // An empty rent time selects text10513, the same text as the signed-out case; any
            // value selects text10514.
            if (TextUtils.isEmpty(userBean.getRenttime())) {
                tvBaoyue.setText(getString(R.string.text10513));
            } else {
                tvBaoyue.setText(getString(R.string.text10514));
            }
            // The reply count is asked for from here until setCommentTotalBean has run once.
            if (!setCommentTotalBean) {
                presenter.getReplyData(1);
            }
            gone(noLinearLoginUser, noLinearUserVip);
            visible(yseLinearLoginUser, yesLinearUserVip, fl_vip_name);
            GlideUtil.loadCirclePic_2(userBean.getPhoto(), meImgHead);
            String getName = userBean.getName();

            // With no name set, the id is shown instead; stored names are Base64 and decoded
            // before display.
            if (TextUtils.isEmpty(getName)) {
                meTvName.setText(userBean.getId());
            } else {
                meTvName.setText(Base64Utils.getFromBASE64(getName));//base64解码
            }
            // The level arrives Base64-encoded. An empty decode shows 初级; otherwise every 书友 is
            // removed, so 书友三级 becomes 三级.
            String ldtle = Base64Utils.getFromBASE64(userBean.getLevel());
            if (TextUtils.isEmpty(ldtle)) {
                ldtle = "初级";
            } else {
                if (ldtle.contains("书友")) {
                    ldtle = ldtle.replace("书友", "");
                }
            }
            meStvSydj.setText(ldtle);


            meStvBtnLogic();


            meTvId.setText(userBean.getId());
            meTvCash4p.setText(userBean.getCash4p());
            String getVip = userBean.getVip();
            String vipValue;
            // The vip field is decoded only when Base64Utils.isBase64 accepts it, so plain values
            // are shown as received.
            if (Base64Utils.isBase64(getVip)) {
                vipValue = Base64Utils.getFromBASE64(getVip);//base64解码
            } else {
                vipValue = getVip;
            }
            meTvVip.setText(vipValue);
            String getCash = userBean.getCash();
            meTvCast.setText(getCash);


            gone(meImgCj, meImgXh, imgMonth, meImgPjp);
            visible(meTvCj, meTvXh, meTvMonth, meTvPjp);
            meTvCj.setText(userBean.getPoints() + "");
            meTvXh.setText(userBean.getFlower());
            meTvMonth.setText(userBean.getMonth());
            meTvPjp.setText(userBean.getScore());

            // Schedules today's read-duration request three seconds later; see getDayReadDuration.
            getDayReadDuration();
            if (AppUtils.isSolvovexApp()) {
                canumid = userBean.isCanumid();
                if (canumid) {
                    // Once sp_is_into_welcome_code is true, set by getShareUMIDPageSuccessT16, the
                    // card stays hidden and no request is made; otherwise the T16 answer decides
                    // in that callback.
                    if (SPUtils.getInstance().getBoolean("sp_is_into_welcome_code", false)) {//已填写过邀请码的不再请求
                        showYqmView(false);
                    } else {
                        presenter.getShareUMIDPageT16(16);
                    }
                } else {
                    showYqmView(false);
                }
                if (setTime)
                    xPopShow();
            }

            // Any non-zero author value shows text10580; zero shows text10545.
            int userType = userBean.getAuthor();
            visible(tvSolvovexType);
            if (userType != 0) {
                tvSolvovexType.setText(getString(R.string.text10580));
            } else {
                tvSolvovexType.setText(getString(R.string.text10545));
            }

        }
        // Placed after both branches, so without the play module these views are hidden whether or
        // not a user is signed in.
        if (!AppUtils.showPlayView()) {//是否展示玩文模块
            gone(fl_vip_name, frameVipLayout, llMeBlockInfo, cardYqm, linearKscc);
        }

        if (AppUtils.isEnglish()) {
            gone(linearBaoyue, meStvSydj);
        }
    }


    /**
     * 处理是否弹领劵框
     */
    private void xPopShow() {
        // The chain starts with no stored xpop_login_time, or when 24 or more hours have passed
        // since it, counted in units of 3600000 ms (one hour); then showXpopup picks a dialog.
        // Inside that window only the rating prompt is considered. Example: a dismissal 10 hours
        // ago gives span 10, so showScoreLogic runs.
        if (userBean == null) return;
        String beginTime = SPUtils.getInstance().getString("xpop_login_time");
        if (TextUtils.isEmpty(beginTime)) {
            showXpopup(userBean);
        } else {
            long timeSpan = TimeUtils.getTimeSpan(beginTime, TimeUtils.getNowString(), 3600000);
            if (timeSpan >= 24L) {
                showXpopup(userBean);
            } else {
                showScoreLogic();
            }
        }
    }


    /**
     * Choice order: any coupon in stampList opens the coupon dialog. Without coupons, a cash
     * balance under 1000 opens the low-balance dialog, and otherwise the rating prompt is tried.
     * Example: cash "800" with no coupons opens YuEBuZuBaseDialog, and its dismissal stores the
     * time that xPopShow reads.
     */
    private void showXpopup(UserBean userBean) {
        double cashBalance = StringUtils.stringToDouble(userBean.getCash());
        double costBalance = StringUtils.stringToDouble(userBean.getCost());
        List<CouponBean> stampList = userBean.getStampList();
        if (stampList == null || stampList.isEmpty()) {//无可用点券
            if (cashBalance < 1000) {//余额不足1000
                YuEBuZuBaseDialog.getInstance().show(getActivity(), userBean, getString(R.string.tips), new YuEBuZuBaseDialog.showDialogListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                    }

                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                    }
                });
            } else {//余额不低于1000,弹评分
                showScoreLogic();
            }
        } else {//有可用点券
            showCouponBaseDialog("我的");
        }
    }


    /**
     * 弹评分
     */
    public void showScoreLogic() {
        // Only users with no stored rating (sp_score_stars 0 or less) are asked. Type 26 is
        // requested the first time, or once seven or more days have passed since
        // sp_score_restart_time, counted in units of 86400000 ms (one day); getIngoPageT26Success
        // then shows the dialog or stores a new start time. Example: a start time three days ago
        // gives span 3, so nothing is requested.
        try {
            if (SPUtils.getInstance().getInt("sp_score_stars") <= 0) {//尚未评分
                String restartTime = SPUtils.getInstance().getString("sp_score_restart_time");//上次记录的时间
                if (TextUtils.isEmpty(restartTime)) {
                    presenter.getIngoPageT26OrT27(26, 0);
                } else {
                    long timeSpan = TimeUtils.getTimeSpan(restartTime, TimeUtils.getNowString(), 86400000);
                    if (timeSpan >= 7L) {//跟上次时间差不少于7天，重新弹
                        presenter.getIngoPageT26OrT27(26, 0);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_new;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Read once when the fragment object is created; prepareFetchData compares it with the current
     * stored condition to show the prompt once that condition turns false.
     */
    private boolean showDiscountForNewDialogFirst = getFlagShowDiscountForNew(); //是否首次展示新人优惠

    /**
     * Index 9 only redraws the header from the stored user, index 10 is ignored, and any other
     * index starts an animated refresh after 500 ms, marked with autoRefresh so onRefresh skips
     * its report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event) {
        if (event != null) {
            int clickIndx = event.getIndex();
            if (clickIndx == 9) {
                showUserDate(false, 939, null);
            } else if (clickIndx != 10) {
                autoRefresh = true;
                refreshLayout.autoRefresh(500);
            }
        }
    }


    /**
     * 设置
     */
    public void onHeaderRightImgClicked() {
        startNewActivity(SettingActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "用户设置", "用户设置", 100, 4, "", "", 0, 0, 0);
    }


    /**
     * When Constants.isGoogleChannel() is true and the user name is empty or googleplay, the
     * editable profile opens instead of the public home page; every other signed-in case opens the
     * home page for userBean's id.
     */
    public void onMeImgHeadClicked() { //我的头像
        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        final String userName = UserInfoWrapper.getInstance().getUserName();
        if (Constants.isGoogleChannel()) {
            if (TextUtils.isEmpty(userName) || "googleplay".equals(userName)) {//googleplay 登录时展示个人资料
                PersonInfoActivity.startPersonInfoActivity(getActivity());
            } else {
                PersonHomePageAcivity.startPersonHomePageAcivity(getActivity(), userBean.getId(), "我的");
            }
        } else {
            PersonHomePageAcivity.startPersonHomePageAcivity(getActivity(), userBean.getId(), "我的");
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "头像", "个人首页", 200, 1, "", "", 0, 0, 0);
    }


    /**
     * Does nothing in the English build; elsewhere it runs the usual login and network checks
     * before opening the coupon list.
     */
    private void onMeLinearCash4p() {
        if (AppUtils.isEnglish()) {
            return;
        }
        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        CouponActivity.startCouponActivity(getActivity(), "我的");//优惠券
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "点券", "点券余额", 300, 2, "", "", 0, 0, 0);
    }

    private void onMeLinearCash() {//消费记录
        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        WebActivity.startWebActivity(mActivity, getString(R.string.text492), Constants.GET_CHONGZHI_DETAILS(), "我的");
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "余额", "消费记录", 300, 1, "", "", 0, 0, 0);
    }


    /**
     * Shared by the header's quick-recharge strip and the grid's 快速充值 entry, and each caller
     * reports its own event. An exception while starting the activity is only printed.
     */
    public void onMeLinearPayClicked() { //快速充值
        try {
            if (null == userBean) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }


            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the network before login, and judges login by the stored user name rather than
     * userBean.
     */
    public void onMeLinearSignClicked() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        SigninActivity_new.start(mActivity);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "签到有礼", "签到", 500, 4, "", "", 0, 0, 0);
    }

    public void onMeLinearHearClicked() {

        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(MyListeningDesk.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的听台", "我的听台", 500, 3, "", "", 0, 0, 0);
    }

    public void onMeLinearSubClicked() {

        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(SubscriptionActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "我的订阅", "全部订阅", 500, 2, "", "", 0, 0, 0);
    }

    public void onMeLinearMsgClicked() {
        if (null == userBean) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(NewsActivity.class);
    }

    // 客服帮助
    public void onMeLinearHelpClicked() {//客户服务
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        startNewActivity(HelpActivity.class);
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "客户服务", "客户服务", 500, 11, "", "", 0, 0, 0);
    }

    // 加入作家
    public void onMeLinearAuthorClicked() {

        // Adds the stored channel, or MAIN when none is stored, as a query parameter; for channel
        // abc the page is URL_H5_AUTHOR followed by ?channel=abc.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }


        String url = Constants.URL_H5_AUTHOR;
        String channel = SPUtils.getInstance().getString("channel", "MAIN");
        url = url + "?channel=" + channel;

        WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10233), url, true, "我的");
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "作家专区", "作家专区", 500, 10, "", "", 0, 0, 0);
    }

    // 浏览记录
    public void onMeLinearFootprintClicked() { //浏览记录
        // No login or network check: history opens in any state, with the page chosen by language.
        if (AppUtils.isEnglish()) {
            startNewActivity(HistoryActivity.class);
        } else {
            startNewActivity(HistoryNewActivity.class);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "浏览记录", "浏览记录", 500, 9, "", "", 0, 0, 0);
    }


    /**
     * Created once in initViewItemList over itemList and kept; later list changes only call
     * notifyDataSetChanged on it.
     */
    BaseQuickAdapter<ItemBean, BaseViewHolder> mItemAdapter;


    /**
     * A presenter error shows its message as a toast and stops the refresh spinner; header views
     * keep their previous values.
     */
    @Override
    public void setOnError(int code, String message) {

        ToastUtils.showShort(message);
        refreshLayout.finishRefresh();


    }

    /**
     * Fresh user data goes through the same showUserDate path as the stored bean, with the prompt
     * chain allowed once the new-user discount condition is no longer pending.
     */
    @Override
    public void getValidateUserInfo(UserBean userBean) {
        refreshLayout.finishRefresh();
        showUserDate(!showDiscountForNewDialogFirst, 1276, userBean);
    }

    /**
     * Also called from the invitation-card handler to show the phone-verification message.
     */
    @Override
    public void setOnCodeError(BaseResponse base) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        MessageDialog.Builder BuilderDialog = new MessageDialog.Builder(mActivity);
        SolvovexErrorDialog.getInstance().showMessageDialog(BuilderDialog, base);

    }

    /**
     * responseBody is a count of seconds, split into minutes and remaining seconds. Example: 125
     * gives 2 and 5, shown as 2 + read_duration_009 + 5 + read_duration_010. 120 drops the seconds
     * part, and 0 shows 0 seconds, so zero still produces text. The English build puts a space
     * between number and unit, and the value is also passed to the bookshelf fragment when the
     * application holds one.
     */
    @Override
    public void getDayReadDurationSuccess(int responseBody) {
        refreshLayout.finishRefresh();
        try {

            String m = "";
            String s = "";
            int dxstr = responseBody / 60;//得到分钟
            int result = responseBody;//得到秒
            if (dxstr != 0) {
                result = responseBody - (dxstr * 60);
            }
            if (AppUtils.isEnglish()) {
                m = dxstr == 0 ? "" : dxstr + " " + AppUtils.getContext().getString(R.string.read_duration_009);
                s = result == 0 ? (("").equals(m) ? "0 " + AppUtils.getContext().getString(R.string.read_duration_010) : "") : result + " " + AppUtils.getContext().getString(R.string.read_duration_010);
            } else {
                m = dxstr == 0 ? "" : dxstr + AppUtils.getContext().getString(R.string.read_duration_009);
                s = result == 0 ? (("").equals(m) ? "0" + AppUtils.getContext().getString(R.string.read_duration_010) : "") : result + AppUtils.getContext().getString(R.string.read_duration_010);
            }
            ydscStr = m + s;
            String yds = String.format(getString(R.string.read_duration_008), ydscStr);
            meTvYdsc.setText(yds);
            BookShelfSubFargment bookShelfSubFargment = SolvovexBookApplication.getInstance().getBookShelfSubFargment();
            if (bookShelfSubFargment != null) {
                bookShelfSubFargment.getDayReadDurationSuccess(responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消息
    @Override
    public void setCommentTotalBean(CommentMine selfCommentDetailBean) {
        // The flag is set before parsing, so any answer stops further requests. Counts above 9
        // show as 9, and an empty value, 0 or unparsable text clears the count and hides the dot;
        // for example "15" shows 9 and "abc" ends in the catch.
        setCommentTotalBean = true;
        refreshLayout.finishRefresh();
        String pursueReplys4Now = selfCommentDetailBean
                .getPursueReplys4Now();
        if (StringUtils.isEmpty(pursueReplys4Now) || "0".equals(pursueReplys4Now)) {
            headerTvComment.setText("");
            gone(headerOval);
            return;
        } else {
            try {
                int i = Integer.parseInt(pursueReplys4Now);
                if (i > 9) {
                    headerTvComment.setText("9");
                } else {
                    headerTvComment.setText(pursueReplys4Now);
                }
                showOrHideCommetView();
            } catch (Exception e) {
                headerTvComment.setText("");
                gone(headerOval);
            }
        }
    }

    /**
     * The dot follows only the setting_pltz preference, which defaults to true; the count text is
     * set in setCommentTotalBean.
     */
    public void showOrHideCommetView() {//通知view control
        try {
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

    /**
     * adClose keeps the last server answer, stored when from is 1; showSolvovexAuthor records
     * whether the writing entry belongs in the grid and is read by initViewItemList.
     */
    boolean adClose;
    boolean showSolvovexAuthor = true;

    /**原创接口
     * @param adShelfBean
     */
    @Override
    public void getInfoPage2Success(AdShelfBean adShelfBean) {
        try {
            getInfoPage2Success = true;
            if (adShelfBean != null) {
                // This local shadows the adClose field; the field is updated only inside
                // showSolvovexAuthorView because from is 1.
                boolean adClose = adShelfBean.isClose();
                final String userName = SolvovexBookApplication.getInstance().getUsername("");
                if (Constants.isGoogleChannel()) {
                    if (TextUtils.isEmpty(userName) || "googleplay".equals(userName)) {
                        showSolvovexAuthorView(true, 1);//隐藏原创
                    } else {
                        showSolvovexAuthorView(adClose, 1);//正常逻辑处理
                    }
                } else {
                    showSolvovexAuthorView(adClose, 1);//正常逻辑处理
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on first use by showCouponBaseDialog and kept for later calls; showUserDate dismisses
     * it on sign-out.
     */
    public BaseDialog couponDialog;


    /**
     * Skin package name from the skin_theme_apk key, empty when no skin is in use. It is refreshed
     * in initViewItemList, nightModeChange_new and onSkinChangeEvent, and read by the grid
     * adapter.
     */
    private String useSkinApk;
    List<ItemBean> itemList = new ArrayList<>();//recyView中的item
    private ItemBean beanLljl, beanWddy, beanWdtt, beanQdyl, beanHdzx, beanCz;
    private ItemBean beanWyxz;
    private ItemBean beanWdxz;


    private ItemBean beanJbyj;
    private ItemBean beanJfsc;
    private ItemBean beanNdbg;

    /**
     * Same texts as the td2 values set in initViewItemList; the adapter's click handler compares
     * td2 against these literal texts.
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

    /**
     * A skin change restyles the header, rebuilds the grid and calls initImmersionBar again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        //换肤
        if (event != null) {
            useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
            nightModeChange_new();
            initImmersionBar();
        }
    }


    /**
     * A dialog already on screen is left alone, and an existing dialog is shown again as first
     * built, so its content reflects the stamp list at that time. A new dialog needs a user with
     * at least one coupon; the first coupon fills the top row, and a second row appears only when
     * the list holds exactly two entries.
     */
    private void showCouponBaseDialog(String fromPage) {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        if (couponDialog != null) {
            couponDialog.show();
            return;
        }
        if (userBean == null) return;
        List<CouponBean> stampList = userBean.getStampList();
        if (stampList == null || stampList.isEmpty()) {//无可用点券
            return;
        }

        // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params are read without attaching the view anywhere.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_dialog_coupon, new FrameLayout(mActivity), false);

        ImageView img_title = view.findViewById(R.id.img_title);
        TextView tv_give_1 = view.findViewById(R.id.tv_give_1);
        TextView tv_date_1 = view.findViewById(R.id.tv_date_1);
        ShapeTextView stv_1 = view.findViewById(R.id.stv_1);

        LinearLayout linear_coupon_1 = view.findViewById(R.id.linear_coupon_1);

        TextView tv_give_2 = view.findViewById(R.id.tv_give_2);
        TextView tv_date_2 = view.findViewById(R.id.tv_date_2);
        ShapeTextView stv_2 = view.findViewById(R.id.stv_2);

        ImageView img_close = view.findViewById(R.id.img_close);
        LinearLayout linear_coupon_2 = view.findViewById(R.id.linear_coupon_2);


        // The login-success title image is used only when fromPage equals text1970 or
        // bind_success; any other fromPage gets the generic coupon title.
        if (AppUtils.getContext().getString(R.string.text1970).equals(fromPage) || getString(R.string.bind_success).equals(fromPage)) {
            img_title.setBackgroundResource(R.mipmap.xpop_coupon_login_succ);
        } else {
            img_title.setBackgroundResource(R.mipmap.xpop_img_coupon);
        }

        // The empty check above means index 0 exists here.
        CouponBean createBean1 = stampList.get(0);
        final String give1 = createBean1.getGive();//赠送金额
        final String date = createBean1.getDate();//有效期
        tv_give_1.setText(give1);//设置余额
        // Dates arrive Base64-encoded and are decoded; the amount is shown as received.
        tv_date_1.setText(Base64Utils.getFromBASE64(date));//解码设置有效期

        if (stampList.size() == 2) {
            CouponBean createBean2 = stampList.get(1);
            final String give2 = createBean2.getGive();//赠送金额
            final String date2 = createBean2.getDate();//有效期
            tv_give_2.setText(give2);//设置余额
            tv_date_2.setText(Base64Utils.getFromBASE64(date2));//解码设置有效期
            linear_coupon_2.setVisibility(View.VISIBLE);
        } else {
            linear_coupon_2.setVisibility(View.GONE);
        }

        couponDialog = new BaseDialog.Builder<>(mActivity)
                .setContentView(view)
                .setAnimStyle(0)
                .setOnClickListener(R.id.stv_1, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券", "充值", 600, 1, "", "", 0, 0, 0);
                        //充值
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_2, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券", "充值", 600, 2, "", "", 0, 0, 0);
                        //充值
                        RechargeMainActivity_new.startRechargeMainActivity_new(mActivity);

                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "免费优惠券", "赠送点券", 600, 3, "", "", 0, 0, 0);
                        GiveCouponActivity.startGiveCouponActivity(mActivity,
                                mActivity.getString(R.string.text10240),
                                "优惠券弹窗");//赠送金额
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
                            float y = img_close.getY();//关闭按钮超出屏幕时，不展示第二个点券框

                            int screenHeight = ScreenUtils.getScreenHeight();

                            if (y >= screenHeight) {
                                linear_coupon_2.setVisibility(View.GONE);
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
                .addOnDismissListener(new BaseDialog.OnDismissListener() {//弹框关闭
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());//将关闭弹窗时间存入，24小时后再弹出
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                })
                .create();
        couponDialog.show();
    }

    /**
     * Sets the action button under the name. The checks run in order: uTypeLogic(utype) true, or a
     * tel with validate_m other than 0, allows the password step; an empty tel shows the
     * bind-phone text; validate_m 0 shows the verify text. The password step shows text20020 only
     * when pwdlevel is 1; for example tel set, validate_m 1 and pwdlevel 2 leave the button
     * hidden.
     */
    private void meStvBtnLogic() {

        // Starts hidden with the flag cleared, so the previous user's button state does not carry
        // over.
        setPasswordFlag = false;
        gone(meStvBtn);
        if (userBean == null) return;
        int pwdlevel = userBean.getPwdlevel();
        int utype = userBean.getUtype();
        int validate_m = userBean.getValidate_m();
        String tel = userBean.getTel();
        //注册用户判定  手机号码判定
        if (CommonUtils.uTypeLogic(utype)) {
            setPasswordFlag = true;
        } else if (TextUtils.isEmpty(tel)) {//手机号码判定
            meStvBtn.setText(getString(R.string.text10379));
            visible(meStvBtn);
            setPasswordFlag = false;
        } else if (validate_m == 0) {//手机号码验证
            meStvBtn.setText(getString(R.string.text1945));
            visible(meStvBtn);
            setPasswordFlag = false;

        } else {
            setPasswordFlag = true;
        }
        if (setPasswordFlag) {
            if (pwdlevel == 1) {
                visible(meStvBtn);
                meStvBtn.setText(getString(R.string.text20020));//设置密码
                meStvBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SetPasswordActivity.class);
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的", "设置密码", "设置密码", 200, 4, "", "", 0, 0, 0);
                    }
                }));
            } else {//不为1 不显示
                gone(meStvBtn);
            }
        }

        // This listener replaces the one set just above and is the one left on the button. It
        // picks the action from the button's current text: text20020 opens SetPasswordActivity,
        // and any other non-empty text opens UploadTelActivity through the result launcher.
        meStvBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String btnText = meStvBtn.getText().toString();
                if (TextUtils.isEmpty(btnText)) return;
                if (getString(R.string.text20020).equals(btnText)) {
                    startActivity(SetPasswordActivity.class);
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "设置密码", "设置密码", 200, 4, "", "", 0, 0, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, UploadTelActivity.class);
                    // rollsType is sent with the intent, and the same value is one of the result
                    // codes that start a server-time request on return.
                    intent.putExtra("rollsType", rollsType);
                    intentActivityResultLauncher.launch(intent);
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的", "绑定手机号", "绑定手机号", 200, 4, "", "", 0, 0, 0);
                }

            }
        }));
    }

    /**
     * Value 1 equals Activity.RESULT_FIRST_USER; the result callback accepts it as well as
     * RESULT_OK (-1).
     */
    int rollsType = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //注意需要在onAttach()放在fragment创建时期去注册结果处理接口
        intentActivityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    // Runs when UploadTelActivity finishes; any result code other than 1 or -1
                    // leaves the screen unchanged.
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //如果从UploadTel 绑定手机号页过来的 直接调用mePre/getServerTime 接口
                        if (result.getResultCode() == rollsType || result.getResultCode() == Activity.RESULT_OK) {
                            presenter.getServerTime();
                        }
                    }
                });
    }

    /**
     * Schedules today's read-duration request three seconds ahead. It is skipped for signed-out
     * users and when ViewUtils.isDoubleTimeClickLone(300) returns true. The disposable goes into
     * dayReadDurationDisposables, onSuccess returns if presenter is null, and the answer arrives
     * in getDayReadDurationSuccess.
     */
    public void getDayReadDuration() {
        if (ViewUtils.isDoubleTimeClickLone(300)) return;

        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            return;
        }

        Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        emitter.onSuccess(0);
                    }
                }).delay(3, TimeUnit.SECONDS).compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dayReadDurationDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer aInteger) {
                        if (null == presenter) return;
                        presenter.getDayReadDuration();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Does nothing offline or when no user is loaded.
     */
    public void getServerTime() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        if (null == userBean) return;
        presenter.getServerTime();
    }

    /**
     * An empty indate shows the card. Any value is remembered in sp_is_into_welcome_code, so
     * showUserDate skips this request from then on.
     */
    @Override
    public void getShareUMIDPageSuccessT16(ShareUMIDPageBeanNewT16 t) {
        if (TextUtils.isEmpty(t.getIndate())) {
            showYqmView(true);
        } else {//已经填写过邀请码了
            SPUtils.getInstance().put("sp_is_into_welcome_code", true);
            showYqmView(false);
        }
    }

    /**
     * Controls the banner imgYqm. It is hidden for a null answer, AD_ChannelID 20,
     * Constants.isGoogleChannel() or a closed ad, and an empty image URL returns without changing
     * visibility. Otherwise the image is loaded, shown, and the listener from initListener is
     * replaced.
     */
    @Override
    public void getAdContentsSuccess(int adId, AdShelfBean adShelfBean) {
        if (null == adShelfBean) {
            gone(imgYqm);
            return;
        }
        int channelID = SPUtils.getInstance().getInt("AD_ChannelID");
        if (channelID == 20) {//专属渠道 不展示邀请码弹框
            gone(imgYqm);
            return;
        }
        if (Constants.isGoogleChannel()) {//专属渠道 不展示邀请码弹框
            gone(imgYqm);
            return;
        }
        // The ad is passed to UserInfoWrapper before the close check, so a closed ad is recorded
        // too.
        UserInfoWrapper.getInstance().upDateAdid(adShelfBean);
        String Title = Base64Utils.getFromBASE64(adShelfBean.getName());
        String sourceurl = adShelfBean.getSourceurl();
        String url = adShelfBean.getUrl();
        String pushContent = Base64Utils.getFromBASE64(adShelfBean.getContent());
        final int adype = adShelfBean.getType();
        if (adShelfBean.isClose()) {
            gone(imgYqm);
            return;
        }
        if (TextUtils.isEmpty(sourceurl)) return;
        GlideUtil.loadCacheImage(sourceurl, imgYqm);
        visible(imgYqm);
        imgYqm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap target priority: decoded push content first, then url. Ad type 10 treats url
                // as an Activity class name and starts it by reflection, and an unknown name is
                // only logged; other types open url in WebActivity or an external view depending
                // on isWebview.
                if (!TextUtils.isEmpty(pushContent)) {
                    PushLogicUtils.getInstance().pushBookId(pushContent, AppUtils.getContext(), "我的");
                } else if (!TextUtils.isEmpty(url)) {
                    if (adype == 10) {
                        try {
                            Class ac = Class.forName(url);
                            startNewActivity(ac);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (adShelfBean.isWebview()) {//内部浏览器
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "banner", "内部浏览器", 600, 7, "", "", 0, 0, 0);
                            WebActivity.startWebActivity(getActivity(), Title, url, "书籍详情");
                        } else {
                            UrlParamUtil.startActionView(url);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "banner", "外部浏览器", 600, 7, "", "", 0, 0, 0);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 初始化个人中心功能列表
     */
    private void initViewItemList() {
        // Builds the grid entries. itemList is cleared and refilled on every call, but each
        // ItemBean is created once and reused, so contains and remove in showSolvovexAuthorView find
        // the same instances. Icons are reset on every call from the current nightMode.
        try {
            useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");

            if (itemList != null) {
                itemList.clear();
            }
            if (beanCz == null) {
                beanCz = new ItemBean();
                beanCz.setTd(AppUtils.getContext().getString(R.string.text430));//充值
                beanCz.setTd1("me_pay");
                beanCz.setTd2("快速充值");
            }
            if (nightMode) {
                beanCz.setImg(R.mipmap.me_pay_ah);
            } else {
                beanCz.setImg(R.mipmap.me_pay);
            }
            if (beanLljl == null) {
                beanLljl = new ItemBean();
                beanLljl.setTd(AppUtils.getContext().getString(R.string.text496));//浏览记录
                beanLljl.setTd1("me_footprint");
                beanLljl.setTd2("浏览记录");
            }
            if (nightMode) {
                beanLljl.setImg(R.mipmap.me_footprint_ah);
            } else {
                beanLljl.setImg(R.mipmap.me_footprint);
            }
            if (beanWddy == null) {
                beanWddy = new ItemBean();
                beanWddy.setTd(AppUtils.getContext().getString(R.string.text622));//我的订阅
                beanWddy.setTd1("me_dy");
                beanWddy.setTd2("我的订阅");
            }
            if (nightMode) {
                beanWddy.setImg(R.mipmap.me_dy_ah);
            } else {
                beanWddy.setImg(R.mipmap.me_dy);
            }
            if (beanWdtt == null) {
                beanWdtt = new ItemBean();
                beanWdtt.setTd(AppUtils.getContext().getString(R.string.text621));//我的听台
                beanWdtt.setTd1("me_hear");
                beanWdtt.setTd2("我的听台");
            }
            if (nightMode) {
                beanWdtt.setImg(R.mipmap.me_hear_ah);
            } else {
                beanWdtt.setImg(R.mipmap.me_hear);
            }


            if (beanQdyl == null) {
                beanQdyl = new ItemBean();
                beanQdyl.setTd(AppUtils.getContext().getString(R.string.text429));//签到有礼
                beanQdyl.setTd1("me_sign");
                beanQdyl.setTd2("签到有礼");
            }
            if (nightMode) {
                beanQdyl.setImg(R.mipmap.me_sign_ah);
            } else {
                beanQdyl.setImg(R.mipmap.me_sign);
            }

            if (beanWyxz == null) {
                beanWyxz = new ItemBean();
                beanWyxz.setTd(AppUtils.getContext().getString(R.string.text10233));//加入作家
                beanWyxz.setTd1("me_author");
                beanWyxz.setTd2("我要写作");
            }
            if (nightMode) {
                beanWyxz.setImg(R.mipmap.me_author_ah);
            } else {
                beanWyxz.setImg(R.mipmap.me_author);
            }

            if (beanWdxz == null) {
                beanWdxz = new ItemBean();
                beanWdxz.setTd(AppUtils.getContext().getString(R.string.text1696));
                beanWdxz.setTd1("me_wdxz");
                beanWdxz.setTd2("我的勋章");
                beanWdxz.setImg(R.mipmap.me_wdxz);
            }


            if (beanHdzx == null) {
                beanHdzx = new ItemBean();
                beanHdzx.setTd(AppUtils.getContext().getString(R.string.text1694));//"活动中心";
                beanHdzx.setTd1("me_hdzx");
                beanHdzx.setTd2("活动中心");
            }
            if (nightMode) {
                beanHdzx.setImg(R.mipmap.me_hdzx_ah);
            } else {
                beanHdzx.setImg(R.mipmap.me_hdzx);
            }

            if (beanJfsc == null) {
                beanJfsc = new ItemBean();
                beanJfsc.setTd(AppUtils.getContext().getString(R.string.text20091));//"积分商城";
                beanJfsc.setTd1("me_cjzx");
                beanJfsc.setTd2("积分商城");
            }
            if (nightMode) {
                beanJfsc.setImg(R.mipmap.me_cjzx_ah);
            } else {
                beanJfsc.setImg(R.mipmap.me_cjzx);
            }

            if (beanJbyj == null) {
                beanJbyj = new ItemBean();
                beanJbyj.setTd(AppUtils.getContext().getString(R.string.text20591));//"举报有奖";
                beanJbyj.setTd1("me_jbyj");
                beanJbyj.setTd2("举报有奖");
            }
            if (nightMode) {
                beanJbyj.setImg(R.mipmap.me_jbyj_night);
            } else {
                beanJbyj.setImg(R.mipmap.me_jbyj);
            }


            // Grid order: quick recharge and subscriptions only with the play module, history in
            // every case, the writing entry per showSolvovexAuthor, then the isSolvovexApp-only
            // entries.
            if (AppUtils.showPlayView()) {//是否展示玩文模块
                itemList.add(beanCz);
            }

            itemList.add(beanLljl);

            if (AppUtils.showPlayView()) {//是否展示玩文模块
                itemList.add(beanWddy);
            }


            // Follows showSolvovexAuthor, so a hide chosen by showSolvovexAuthorView is kept across
            // rebuilds.
            if (showSolvovexAuthor && AppUtils.isSolvovexApp()) {
                itemList.add(beanWyxz);
            } else {
                if (itemList != null && !itemList.isEmpty()) {
                    itemList.remove(beanWyxz);
                }
            }

            if (beanMyDownLoad == null) {
                beanMyDownLoad = new ItemBean();
                beanMyDownLoad.setTd(AppUtils.getContext().getString(R.string.text10574));//"我的下载"
                beanMyDownLoad.setTd1("me_my_down");
                beanMyDownLoad.setTd2("我的下载");
            }
            if (nightMode) {
                beanMyDownLoad.setImg(R.mipmap.me_my_down_ah);
            } else {
                beanMyDownLoad.setImg(R.mipmap.me_my_down);
            }


            if (beanNdbg == null) {
                beanNdbg = new ItemBean();
                beanNdbg.setTd("年度报告");
                beanNdbg.setTd1("me_ndbg");
                beanNdbg.setTd2("年度报告");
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
                    // SP_showreport must equal 1 for the annual-report entry; any other value
                    // leaves it out.
                    int isShow = SPUtils.getInstance().getInt("SP_showreport");
                    if (isShow == 1) {
                        itemList.add(beanNdbg);
                    } else {
                        itemList.remove(beanNdbg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Later calls only refresh the data; the layout manager, span count and item layout
            // chosen at first creation stay in place.
            if (mItemAdapter != null) {
                mItemAdapter.notifyDataSetChanged();
                return;
            }

            if (meRecyclerView == null) return;


            if (AppUtils.isEnglish()) {
                spanCount = 1;
                layoutResId = R.layout.item_me_view_horizontal;
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            meRecyclerView.setLayoutManager(gridLayoutManager);
            meRecyclerView.setAdapter(mItemAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(layoutResId, itemList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ItemBean listBeanT4) {
                    final int postion = baseViewHolder.getLayoutPosition();
                    LinearLayout rflayout = baseViewHolder.getView(R.id.rflayout);
                    ScaleImageView iv_image_select_image = baseViewHolder.getView(R.id.iv_image_select_image);
                    TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tv_name);
                    String td = listBeanT4.getTd();
                    String td1 = listBeanT4.getTd1();
                    final int id = listBeanT4.getImg();

                    tv_name.setText(td);
                    final String td2 = listBeanT4.getTd2();
                    // A skin icon is looked up by the item's td1 name and used only when a skin is
                    // in use, in day mode, and for entries other than 年度报告; a missing skin
                    // drawable falls back to the item's own image.
                    if (!StringUtils.isEmpty(useSkinApk) && !"年度报告".equals(td2) && !nightMode) {
                        Drawable skinDrawableByName = SkinThemeHelp.getInstance().getSkinDrawableByName(td1);
                        if (skinDrawableByName != null) {
                            iv_image_select_image.setBackground(skinDrawableByName);
                        } else {
                            iv_image_select_image.setBackgroundResource(id);
                        }
                    } else {
                        iv_image_select_image.setBackgroundResource(id);
                    }


                    // Routing goes by the td2 text, so a new entry needs a matching setTd2 value
                    // and a branch here; an unmatched text does nothing.
                    rflayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("快速充值".equals(td2)) {
                                onMeLinearPayClicked();
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的", "快速充值", "充值2", 500, 1, "", "", 0, 0, 0);
                            } else if ("浏览记录".equals(td2)) {//浏览记录
                                onMeLinearFootprintClicked();//浏览记录
                            } else if ("我的订阅".equals(td2)) {
                                onMeLinearSubClicked();//全部订阅
                            } else if ("我的听台".equals(td2)) {
                                onMeLinearHearClicked();//我的听台
                            } else if ("签到有礼".equals(td2)) {
                                onMeLinearSignClicked();//签到处理
                            } else if ("我要写作".equals(td2)) {
                                onMeLinearAuthorClicked();//我要写作
                            } else if ("我的勋章".equals(td2)) {//勋章墙
                                meLinearWdxzClick();
                            } else if ("活动中心".equals(td2)) {
                                meLinearHdzxClick();
                            } else if ("积分商城".equals(td2)) {
                                meLinearCjzxClick();
                            } else if ("年度报告".equals(td2)) {
                                // The annual-report and report-reward entries pass a fixed JSON
                                // payload with bookid, url and title to PushLogicUtils instead of
                                // starting an activity.
                                PushLogicUtils.getInstance().pushBookId("{\"bookid\":\"200000015\",\"url\":\"https://report.example/2022userreport/2022Report.html\",\"title\":\"年度报告\",\"SourceSub\":\"年度报告\"}", AppUtils.getContext(), "我的");
                            } else if ("举报有奖".equals(td2)) {
                                PushLogicUtils.getInstance().pushBookId("{\"bookid\":\"200000003\",\"url\":\"https://bbs.example/App_AntiTheft.aspx\",\"title\":\"举报有奖\",\"SourceSub\":\"举报有奖\"}", AppUtils.getContext(), "我的");
                            } else if ("我的下载".equals(td2)) {//我的下载
                                meLinearMyDownLoadsClick();
                            }
                        }
                    }));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ItemBean beanMyDownLoad;


    @Override
    protected void nightModeChange() {

    }


    /**
     * Reads the current night flag into nightMode, restyles the header through NightModeResource,
     * and ends by rebuilding the grid, which is how grid icons switch to their night variants.
     * With no skin, fixed drawables are used; with a skin, named skin resources are tried, and
     * four listed skins get the black day/night icon instead of the white one.
     */
    public void nightModeChange_new() {

        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, llMeBlock);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.background_circle_me, R.mipmap.background_circle_me_ah, llMeBlockInfo);

        NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, noStvLogin, meTvName);//登录 用户名
        NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_4, meTvYdsc);//阅读时长

        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout_Stroke(nightMode, R.color.transparent, R.color.transparent, R.color.color_skin_text_FFFFFF, R.color.night_coloe_1);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_s_pjp, tv_s_yp, tv_s_xh, tv_s_jf);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, meTvCj, meTvXh, meTvMonth, meTvPjp);//成就 鲜花 月票 pjp

        NightModeResource.getInstance().setBackground_skin(nightMode, "me_cz_icon", R.mipmap.me_cz_icon_ah, ivKsccIcon);//肤色  快速充值
        NightModeResource.getInstance().setImageResource_skin(nightMode, "icon_setting", R.mipmap.icon_setting_ah, headerRightImg);//皮肤  右边齿轮
        NightModeResource.getInstance().setImageResource_skin(nightMode, "icon_mycomment", R.mipmap.icon_mycomment_ah, headerRightComment);//皮肤  通知
        NightModeResource.getInstance().setImageResource_skin(nightMode, "huanfu", R.mipmap.huanfu_ah, headerHuanFuSkin);//皮肤  换肤

        // The assignment inside the condition also refreshes useSkinApk before initViewItemList
        // runs the adapter.
        if (TextUtils.isEmpty(useSkinApk = SPUtils.getInstance().getString("skin_theme_apk"))) {//没有使用皮肤
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.icon_change_night_lv, R.mipmap.icon_change_day, ivDayNight);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_00b158_5, R.drawable.shape_1c1c1c_10, linearKscc);//快速充值
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_skin_text_FFFFFF, R.color.night_coloe_1, meStvSydj);//书友等级
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_bg_ffffff_50, R.drawable.shape_ffffff_50, meStvSydj);//书友等级
        } else {
            if ("skin_jianyuebai.skin".equals(useSkinApk)

                    || "skin_tianshizhiyin.skin".equals(useSkinApk)
                    || "skin_shengxiahuang.skin".equals(useSkinApk)
                    || "skin_tangguochengbao.skin".equals(useSkinApk)
            ) {
                NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.icon_change_night_black, R.mipmap.icon_change_day, ivDayNight);
            } else {
                NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.icon_change_night_white, R.mipmap.icon_change_day, ivDayNight);
            }


            NightModeResource.getInstance().setBackground_skin(nightMode, "linear_kscc_bg", R.drawable.shape_1c1c1c_10, linearKscc);//快速充值
            NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, meStvSydj);//书友等级
            NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_bg_ffffff_50", R.drawable.shape_ffffff_50, meStvSydj);//书友等级

        }
        initViewItemList();

    }


    /**
     * With from 1, the server answer is stored in the adClose field; from 0 leaves the field
     * alone. The entry is hidden when either the field or the argument says close, so a server
     * close outlasts later calls made with from 0 and false. Re-adding happens only in the
     * isSolvovexApp build and inserts at index 4; with fewer than four entries the insert throws,
     * the catch prints it, and the list stays as it was.
     */
    private void showSolvovexAuthorView(boolean adClose, int from) {
        try {
            if (from == 1) {
                this.adClose = adClose;
            }
            if (this.adClose || adClose) {
                if (itemList != null && itemList.contains(beanWyxz)) {
                    itemList.remove(beanWyxz);
                    // showSolvovexAuthor is read by initViewItemList, so the choice made here
                    // survives later rebuilds of the list.
                    showSolvovexAuthor = false;
                    if (mItemAdapter != null)
                        mItemAdapter.notifyDataSetChanged();
                }
            } else {
                if (itemList != null && !itemList.contains(beanWyxz) && AppUtils.isSolvovexApp()) {
                    itemList.add(4, beanWyxz);
                    showSolvovexAuthor = true;
                    if (mItemAdapter != null)
                        mItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    BaseDialog.Builder scoreDialog;

    /**
     * Shows rating dialog 3 unless the builder from an earlier call is still showing. Each of the
     * three buttons stores a value in sp_score_stars and reports it with type 27: 105 before
     * complaints, 106 before AppStoreUtil, 0 on close. showScoreLogic asks only while the value is
     * 0 or less, so the first two end future prompts and closing leaves the user eligible.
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
            View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_app_score_dialog3, new FrameLayout(mActivity), false);


            BaseDialog.Builder builder = new BaseDialog.Builder<>(mActivity)
                    .setContentView(view)
                    .setAnimStyle(0)//对话框动画ID
                    .setCanceledOnTouchOutside(false)//点击外部不消失
                    .setCancelable(true)//可按返回键取消
                    .setOnClickListener(R.id.stv_wytc, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SPUtils.getInstance().put("sp_score_stars", 105);
                            presenter.getIngoPageT26OrT27(27, 105);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "评分弹窗3", "去吐槽", 800, 1, "", "", 0, 0, 0);
                            startNewActivity(ComplaintAndProposeActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.stv_ghp, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            SPUtils.getInstance().put("sp_score_stars", 106);
                            presenter.getIngoPageT26OrT27(27, 106);
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的", "评分弹窗3", "给好评", 800, 2, "", "", 0, 0, 0);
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


            // Keeping the builder lets the isShowing check above stop a second dialog while one is
            // open.
            scoreDialog = builder;

            scoreDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer to the type 26 request from showScoreLogic; any code other than 200 starts the
     * seven-day wait from now.
     */
    @Override
    public void getIngoPageT26Success(int code) {
        if (200 == code) {
            showScoreDialog();//用户评分弹框，可评分
        } else {
            saveScore7DaysAway();//记录时间，7天后再弹
        }
    }

    private void saveScore7DaysAway() {
        SPUtils.getInstance().put("sp_score_restart_time", TimeUtils.getNowString());
    }

    List<AppCompatCheckBox> scoreCBoxList = null;

    /**
     * Cancels pending read-duration timers before the base class tears down.
     */
    @Override
    public void onDestroy() {
        dayReadDurationDisposables.clear();
        super.onDestroy();
    }
}
