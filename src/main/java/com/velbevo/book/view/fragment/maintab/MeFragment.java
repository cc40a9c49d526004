/*
 * Shows the user's profile tab. The avatar, name, id, VIP text and balances come from the UserBean
 * stored in UserInfoWrapper, and placeholders with a login prompt appear when none is stored.
 * showUserDate is the one render path: it runs on first fetch, each time the tab becomes visible,
 * on a TabHostDoubleClickEvent and when getValidateUserInfo is called back, and with its flag set
 * it may also pop a coupon or low-balance dialog at most once per 24 hours. Pull-to-refresh asks
 * MePresenter for the server time, and the IMeView callbacks end the refresh. Row clicks check the
 * cached user and the network before opening a screen, and logout clears the stored user and then
 * posts several EventBus events.
 */
package com.velbevo.book.view.fragment.maintab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.CouponBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.YuEBuZuBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT16;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.DownloadPermissionEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginStatusEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.MePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.CouponActivity;
import com.velbevo.book.view.activity.HelpActivity;
import com.velbevo.book.view.activity.HistoryActivity;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.view.activity.LoginActivity;
import com.velbevo.book.view.activity.MyListeningDesk;
import com.velbevo.book.view.activity.NewsActivity;
import com.velbevo.book.view.activity.PersonInfoActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SettingActivity;
import com.velbevo.book.view.activity.SigninActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.SubscriptionActivity;
import com.velbevo.book.view.activity.VipClassActivity;
import com.velbevo.book.view.iview.IMeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the profile layout through ButterKnife fields and serves as the IMeView that MePresenter
 * reports to; initPresenter supplies the presenter and getLayoutId the layout.
 */
public class MeFragment extends SolvovexBaseViewPagerFragment<IMeView, MePresenter> implements IMeView {
    @BindView(R.id.header_left_img)
    ImageView headerleftIm;
    @BindView(R.id.me_img_head)
    ImageView meImgHead;
    @BindView(R.id.me_linear_author)
    LinearLayout meLinearAuthor;
    @BindView(R.id.me_linear_cash)
    LinearLayout meLinearCash;
    @BindView(R.id.me_linear_cash4p)
    LinearLayout meLinearCash4p;
    @BindView(R.id.me_linear_footprint)
    LinearLayout meLinearFootprint;
    @BindView(R.id.me_linear_hear)
    LinearLayout meLinearHear;
    @BindView(R.id.me_linear_help)
    LinearLayout meLinearHelp;
    @BindView(R.id.me_linear_month)
    LinearLayout meLinearMonth;
    @BindView(R.id.me_linear_msg)
    LinearLayout meLinearMsg;
    @BindView(R.id.me_linear_pay)
    LinearLayout meLinearPay;
    @BindView(R.id.me_linear_sign)
    LinearLayout meLinearSign;
    @BindView(R.id.me_linear_sub)
    LinearLayout meLinearSub;
    @BindView(R.id.me_linear_user)
    LinearLayout meLinearUser;
    @BindView(R.id.me_linear_user_vip)
    LinearLayout meLinearUserVip;
    @BindView(R.id.me_tv_author)
    TextView meTvAuthor;
    @BindView(R.id.me_tv_cash4p)
    TextView meTvCash4p;
    @BindView(R.id.me_tv_cast)
    TextView meTvCast;
    @BindView(R.id.me_tv_id)
    TextView meTvId;
    @BindView(R.id.me_tv_yp)
    TextView meTvMonth;
    @BindView(R.id.me_tv_msg)
    TextView meTvMsg;
    @BindView(R.id.me_tv_name)
    TextView meTvName;
    @BindView(R.id.me_tv_pay)
    TextView meTvPay;
    @BindView(R.id.me_tv_sub)
    TextView meTvSub;
    @BindView(R.id.me_tv_vip)
    TextView meTvVip;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.me_img_yp)
    ImageView imgMonth;
    @BindView(R.id.img_cast)
    ImageView imgCast;
    @BindView(R.id.img_cast4p)
    ImageView imgCast4p;
    @BindView(R.id.tv_line_75)
    View tvLine75;
    @BindView(R.id.line_linear_hear)
    TextView lineLinearHear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Snapshot of the stored user, taken only in showUserDate; the click handlers treat null as
     * logged out, so it is only as fresh as the last showUserDate call.
     */
    private UserBean userBean;

    private Bundle bundle;
    /**
     * The event objects here are created lazily once and then reused, with their type or index
     * overwritten before each post.
     */
    private ListenBookEvent eventBusBean;
    private DownloadPermissionEvent permissionEvent;
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    DaoSession daoSession = null;
    BookMarkModelDao bookMarkModelDao = null;
    @Override
    protected MePresenter initPresenter() {
        return new MePresenter();
    }

    @Override
    protected void initView() {
        // Dereferences the bound views, so it needs the ButterKnife fields already bound when
        // initView runs.
        initListener();

        // The author entry is shown only when AppUtils.isSolvovexApp() is true. getInfoPage2Success
        // can later hide or show it again from server data.
        if (AppUtils.isSolvovexApp()){
            meLinearAuthor.setVisibility(View.VISIBLE);
            meTvAuthor.setVisibility(View.VISIBLE);
        }else {
            meLinearAuthor.setVisibility(View.GONE);
            meTvAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public MeFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-refresh is allowed only when a user name is stored and the network is up; this
        // is re-checked on every resume because either can change while the user is away, for
        // example after logging out on another screen.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) || !NetworkUtil.isConnect(mActivity)) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void fetchData() {
        // First load renders with the popup check on, unlike onVisible, which passes false.
        showUserDate(true);
    }

    private void initListener() {
        // Only pull-down refresh is used, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                // Offline pulls end at once with a toast so the spinner does not hang. Otherwise
                // the spinner keeps running until setOnError, getValidateUserInfo or
                // setOnCodeError calls finishRefresh.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout1.finishRefresh();
                    return;
                }
                presenter.getServerTime();
            }
        });

        // Every listener below is wrapped in HookDoubleClick; the login and network checks live in
        // the called handlers, not here.
        meLinearCash.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearCash();
            }
        }));
        meTvVip.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(VipClassActivity.class);
            }
        }));

        meLinearCash4p.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearCash4p();
            }
        }));


        meLinearMonth.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearMonth();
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

        meTvName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name acts like tapping the avatar only when the application holds no
                // user name; this checks SolvovexBookApplication rather than userBean.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    onMeImgHeadClicked();
                }

            }
        }));

        meLinearUser.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearUserClicked();
            }
        }));

        meLinearPay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearPayClicked();
            }
        }));

        meLinearSign.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearSignClicked();
            }
        }));

        meLinearHear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearHearClicked();
            }
        }));

        meLinearSub.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearSubClicked();
            }
        }));

        meLinearMsg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearMsgClicked();
            }
        }));
        meLinearHelp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearHelpClicked();
            }
        }));
        meLinearAuthor.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearAuthorClicked();
            }
        }));

        meLinearFootprint.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMeLinearFootprintClicked();
            }
        }));

        btnExit.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog appears only when a user name is stored, so the tap does
                // nothing when logged out; cancel just closes the dialog.
                if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    showMessageDialog().setTitle("")
                            .setMessage(getString(R.string.is_exit_login))
                            .setConfirm(getString(R.string.bt_yes))
                            .setCancel(getString(R.string.cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    onBtnExitClicked();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                }
            }
        }));

        headerleftIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player with the playback state held in SolvovexPlayerService's static
                // fields.
                ListenToBookActivity.startListenToBookActivity(getContext(), SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, SolvovexPlayerService.bookId, SolvovexPlayerService.bookName, SolvovexPlayerService.chapterName, SolvovexPlayerService.imgCover, 0, 1, EnumUtils.EnumCatalogue.通知栏.ordinal(), "个人中心");
            }
        }));


    }

    public void onMeLinearUserClicked() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    protected void onVisible() {
        // Re-renders on every return to this page but passes false, so coming back never triggers
        // the coupon or low-balance dialog.
        showUserDate(false);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void nightModeChange() {
    }

    /**
     * isxpop only decides whether the popup check runs after the fields are filled for a logged-in
     * user; the logged-out branch ignores it.
     */
    public void showUserDate(boolean isxpop) {
        // Reassigns the cached field, so every call also updates what the click handlers test.
        userBean = UserInfoWrapper.getInstance().getSpUserBean();
        if (userBean == null) {
            // Logged out: the values are cleared and hidden, the placeholder icons imgCast,
            // imgCast4p and imgMonth are shown instead, and the exit button is made INVISIBLE, so
            // it keeps its layout space.
            meImgHead.setImageResource(R.mipmap.default_head_boy);
            meTvName.setText("点击登录");
            meTvVip.setText("");
            meTvId.setText("");
            meTvCast.setText("");
            meTvCash4p.setText("");
            meTvMonth.setText("");
            meTvVip.setVisibility(View.GONE);
            meTvCast.setVisibility(View.GONE);
            meTvCash4p.setVisibility(View.GONE);
            meTvMonth.setVisibility(View.GONE);
            imgCast.setVisibility(View.VISIBLE);
            imgCast4p.setVisibility(View.VISIBLE);
            imgMonth.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.INVISIBLE);
        } else {
            GlideUtil.loadCirclePic_2(userBean.getPhoto(), meImgHead);
            // The name is always Base64-decoded, while the VIP text below is decoded only when
            // isBase64 accepts it, so a plain VIP string passes through unchanged.
            meTvName.setText(Base64Utils.getFromBASE64(userBean.getName()));
            String vipstring = userBean.getVip();
            if (Base64Utils.isBase64(vipstring))
                vipstring = Base64Utils.getFromBASE64(vipstring);

            meTvVip.setText(vipstring);
            // Formats the id through the user_name string resource.
            meTvId.setText(getString(R.string.user_name, userBean.getId()));
            meTvCast.setText(userBean.getCash());
            meTvCash4p.setText(userBean.getCash4p());
            meTvMonth.setText(userBean.getMonth());
            meTvVip.setVisibility(View.VISIBLE);
            meTvCast.setVisibility(View.VISIBLE);
            meTvCash4p.setVisibility(View.VISIBLE);
            meTvMonth.setVisibility(View.VISIBLE);
            // Logged in is the mirror image: the values are visible and the placeholder icons
            // GONE.
            imgCast.setVisibility(View.GONE);
            imgCast4p.setVisibility(View.GONE);
            imgMonth.setVisibility(View.GONE);
            btnExit.setVisibility(View.VISIBLE);
            // Returns before the popup check when called with false, as onVisible does.
            if (!isxpop)
                return;
            String spuserBean = SPUtils.getInstance().getString("xpop_login_time");
            if (TextUtils.isEmpty(spuserBean)) {//从未弹过，或距上次弹窗已满24小时才弹
                showXpopup(userBean);
            } else {
                // The span from the stored time to now is counted in units of 3600 * 1000 ms, one
                // hour. Stored at 08:00 yesterday with now at 09:00 gives 25 and passes the test;
                // stored at 20:00 yesterday gives 13 and shows nothing.
                long time = TimeUtils.getTimeSpan(spuserBean, TimeUtils.getNowString(), 3600 * 1000);
                if (time >= 24) {
                    showXpopup(userBean);
                }
            }
        }
    }

    /**
     * Picks at most one dialog: coupons first, else a balance below 1000. xpop_login_time is
     * written only in each dialog's onDismiss, so when neither dialog is shown, or one is never
     * dismissed, the key stays as it was and the check runs again on the next render with the
     * popup check on.
     */
    private void showXpopup(UserBean userBean) {
        // For example, a cash string of "850" with no coupons gives 850.0 and the balance dialog,
        // while "1200" with no coupons shows nothing.
        double cash = StringUtils.stringToDouble(userBean.getCash());
        StringUtils.stringToDouble(userBean.getCost());
        List<CouponBean> list = userBean.getStampList();
        /**
         * 有卡券时弹代金券弹窗；
         * 否则余额小于1000时弹余额不足的充值弹窗
         */
        if (list != null && !list.isEmpty()) {
            CouponBaseDialog.getInstance().show(getActivity(), userBean, "个人中心", new CouponBaseDialog.showDialogListener() {
                @Override
                public void onShow(BaseDialog showDialog) {

                }

                @Override
                public void onDismiss(BaseDialog dialog) {
                    // Stamping the time on dismiss starts the 24-hour wait that showUserDate
                    // checks.
                    SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                }
            });
        } else if (cash < 1000) {
            YuEBuZuBaseDialog.getInstance().show(getActivity(), userBean, AppUtils.getContext().getString(R.string.tips), new YuEBuZuBaseDialog.showDialogListener() {
                @Override
                public void onShow(BaseDialog showDialog) {

                }

                @Override
                public void onDismiss(BaseDialog dialog) {
                    SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                }
            });

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration lets onTableChangeEvent receive TabHostDoubleClickEvent.
        return true;
    }

    /**
     * Delivered on the main thread. Any index except 10 re-renders with the popup check, including
     * the index 9 that this fragment posts on logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event) {
        if (event != null){
            if (event.getIndex() != 10) {
                showUserDate(true);
            }
        }

    }

    public void onHeaderRightImgClicked() {
        startNewActivity(SettingActivity.class);
    }

    public void onMeImgHeadClicked() {
        // Uses the cached userBean, so the choice follows the last showUserDate result rather than
        // the live store.
        if (userBean == null) {
            startNewActivity(LoginActivity.class);
        } else {
            PersonInfoActivity.startPersonInfoActivity(getActivity());
        }
    }

    private void onMeLinearMonth() {
        // Logged-out users go to SplashLoginActivity with false, the same login route most rows
        // below use.
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        }
    }

    /**
     * Login is checked before connectivity: a logged-out user reaches SplashLoginActivity even
     * offline, a logged-in offline user gets a toast, and otherwise the coupon list opens with the
     * page label.
     */
    private void onMeLinearCash4p() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
            } else {
                CouponActivity.startCouponActivity(getActivity(), "个人中心");
            }
        }
    }

    private void onMeLinearCash() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
            }
        }
    }

    /**
     * Same ladder as the other rows: no cached user leads to SplashLoginActivity, offline to a
     * toast, else the recharge screen starts from the application context.
     */
    public void onMeLinearPayClicked() {

        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
        } else {

            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
        }
    }

    /**
     * Checks the network before login, unlike the other rows, and tests the stored user name
     * rather than userBean, so an offline logged-out user sees the toast instead of the login
     * screen.
     */
    public void onMeLinearSignClicked() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
        } else if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            SigninActivity_new.start(mActivity);
        }
    }

    /**
     * The listening desk needs both a cached user and a connection, in that order.
     */
    public void onMeLinearHearClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
            } else {
                startNewActivity(MyListeningDesk.class);
            }
        }
    }


    public void onMeLinearSubClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
            } else {

                startNewActivity(SubscriptionActivity.class);
            }
        }
    }

    public void onMeLinearMsgClicked() {
        if (userBean == null) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
            } else {
                startNewActivity(NewsActivity.class);
            }
        }
    }

    /**
     * Help needs only a connection, with no login check.
     */
    public void onMeLinearHelpClicked() {

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
        } else {
            startNewActivity(HelpActivity.class);
        }
    }

    public void onMeLinearAuthorClicked() {

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
        }
    }

    public void onMeLinearFootprintClicked() {
        // History opens without any login or network check.
        startNewActivity(HistoryActivity.class);
    }

    /**
     * Runs only from the logout confirm dialog. The login flag and stored user are cleared before
     * any event is posted, so the index-9 TabHostDoubleClickEvent, which this fragment also
     * receives, re-renders after the clear. With ThreadMode.MAIN, a post from the main thread is
     * delivered right away.
     */
    public void onBtnExitClicked() {
        SPUtils.getInstance().put("isLogin", false);
        UserInfoWrapper.getInstance().getUserName();
        // Disables pull-to-refresh at once; otherwise onResume would only catch up on the next
        // resume.
        refreshLayout.setEnableRefresh(false);
        UserInfoWrapper.getInstance().clearUserBean();
        if (tabHostDoubleClickEvent == null)
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        tabHostDoubleClickEvent.setIndex(9);
        EventBus.getDefault().post(tabHostDoubleClickEvent);

        // ExitEvent and LoginStatusEvent(false) let other subscribers react to the logout.
        ExitEvent event = new ExitEvent();
        EventBus.getDefault().post(event);

        EventBus.getDefault().post(new LoginStatusEvent(false));

        // "default" stays as the crash-report user id when no encryptid is stored or the read
        // throws.
        String id = "default";
        // All remaining steps share one try. An exception in any of them is logged and the steps
        // after it are skipped: if CrashReport.setUserId throws, the bookshelf flag, the type-22
        // ListenBookEvent and the download stop do not happen.
        try {
            id = SPUtils.getInstance().getString("encryptid", "default");
            CrashReport.setUserId(AppUtils.getContext(), id);

            SPUtils.getInstance().put("bookshelf", false);

            if (eventBusBean == null){
                eventBusBean = new  ListenBookEvent();
            }
            eventBusBean.setType(22);
            EventBus.getDefault().post(eventBusBean);

            if (permissionEvent == null)
                permissionEvent = new DownloadPermissionEvent();

            // Stops downloads through DownloadMP3Service before posting the 关闭下载界面 permission
            // event.
            DownloadMP3Service.stopDownloadExitAPP();
            permissionEvent.setType(EnumUtils.EnumDownloadPermission.关闭下载界面.ordinal());
            EventBus.getDefault().post(permissionEvent);
        } catch (Exception e) {
            LogUtils.e("异常 error ： " + e);
        }


    }

    @Override
    public void setOnError(int code, String message) {
        // Shows the server message and ends any running refresh.
        ToastUtils.showShort(message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getValidateUserInfo(UserBean userBean) {
        // The parameter is not read; the view re-reads the bean stored in UserInfoWrapper, so it
        // shows whatever is stored at that moment and may pop the coupon or balance dialog.
        showUserDate(true);
        refreshLayout.finishRefresh();
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // Closes the loading dialog and the refresh before passing the response to
        // SolvovexErrorDialog with this fragment's message dialog.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
    }

    /**
     * This screen ignores the comment totals that IMeView can deliver.
     */
    @Override
    public void setCommentTotalBean(CommentMine bean) {

    }

    @Override
    public void getInfoPage2Success(AdShelfBean adShelfBean) {
        // The server flag overrides the initView choice for the author row: a closed flag hides it
        // through invisible, otherwise visible. meTvAuthor is left as it is, and a null bean
        // changes nothing.
        if (adShelfBean != null) {
            if (adShelfBean.isClose()) {
                invisible(meLinearAuthor);
            } else {
                visible(meLinearAuthor);
            }
        }

    }

    @Override
    public void getAdContentsSuccess(int type, AdShelfBean adShelfBean) {

    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment, holding every view bound above.
        return R.layout.fragment_me;
    }

    @Override
    public void getIngoPageT26Success(int type) {
    }

    @Override
    public void getDayReadDurationSuccess(int minute) {

    }


    @Override
    public void getShareUMIDPageSuccessT16(ShareUMIDPageBeanNewT16 page) {

    }
}
