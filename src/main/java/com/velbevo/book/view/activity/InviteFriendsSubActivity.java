/*
 * Shows an invite-friends page with the user's invite code, reward totals, activity rules and a
 * ranking list, all filled through the presenter in a chain of requests told apart by an int flag.
 * initView wires the click handlers and calls getDataInfo, which asks for flag 13. The flag-13
 * success fills the rules and requests the ranking (flag 14), and the ranking callback asks for
 * flag 12 (count and pending points) when a user is logged in. Claiming points sends flag 11,
 * which shows a success dialog and then refreshes flag 12. The invite and share actions render the
 * poster layout to a PNG at solvovex_invite_umid once and hand that path to a share dialog, and a
 * login event reloads the code and restarts the chain.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.CustomInviteBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.ShareUMIDPageBeanNew;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT14;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.BitmapUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.presenter.InviteFriendsSubPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IInviteFriendsSubView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请好友
 */
public class InviteFriendsSubActivity extends SolvovexBaseActivity<IInviteFriendsSubView, InviteFriendsSubPresenter> implements IInviteFriendsSubView {

    @BindView(R.id.app_titlebar)
    RelativeLayout appTitlebar;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created lazily by showLoginDialog and reused on every later call; onTableChangeEvent
     * dismisses it once a login has succeeded.
     */
    MessageDialog.Builder builder = null;
    @BindView(R.id.ll_reward_detail)
    LinearLayout llRewardDetail;
    @BindView(R.id.iv_get_vip_dot)
    ImageView ivGetVipDot;
    @BindView(R.id.tv_welcome_code)
    TextView tvWelcomeCode;
    @BindView(R.id.tv_welcome_code_poster)
    TextView tvWelcomeCodePoster;
    @BindView(R.id.stv_copy)
    ShapeTextView stvCopy;
    @BindView(R.id.stv_now_login)
    ShapeTextView stvNowLogin;
    @BindView(R.id.iv_now_invite)
    ImageView ivNowInvite;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.tv_hint_max_reward)
    TextView tvHintMaxReward;
    @BindView(R.id.tv_cash_wait)
    TextView tvCashWait;
    @BindView(R.id.tv_rule_one)
    TextView tvRuleOne;
    @BindView(R.id.tv_rule_two)
    TextView tvRuleTwo;
    @BindView(R.id.tv_read_reward_two)
    TextView tvReadRewardTwo;
    @BindView(R.id.tv_read_reward_three)
    TextView tvReadRewardThree;
    @BindView(R.id.scroll_view)
    ListenterScrollView scrollView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_max_reward)
    TextView tvMaxReward;
    @BindView(R.id.stv_invite_rule)
    ShapeTextView stvInviteRule;
    @BindView(R.id.tv_read_reward_one)
    TextView tvReadRewardOne;
    @BindView(R.id.tv_cash_got)
    ShapeTextView tvCashGot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_share_poster)
    LinearLayout llSharePoster;
    @BindView(R.id.tv_rule_three)
    TextView tvRuleThree;

    /**
     * Read from the system display metrics rather than from this activity's resources, once per
     * class load.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Scroll distance in pixels over which the status bar fades in; with density 2.0 this is 78
     * px.
     */
    private int imageHeight = Math.round(39 * DENSITY);
    /**
     * Comes from the "preTitle" extra put by start and is handed to the presenter.
     */
    private String preTitle;

    /**
     * Backed by mRankList itself, so the ranking callback refills that same list instead of
     * replacing it.
     */
    private BaseQuickAdapter<ShareUMIDPageBeanNewT14, com.chad.library.adapter.base.BaseViewHolder> mAdapter;
    private List<ShareUMIDPageBeanNewT14> mRankList;
    /**
     * Invite code of the logged-in user; null while nobody is logged in, so the copy handler stops
     * at its empty check.
     */
    private String umId;
    /**
     * Path of the cached poster PNG built from umId; empty until a user is known, which makes both
     * invite actions show a toast and stop.
     */
    private String solvovex_invite_umid;
    /**
     * Permissions that must all be granted before either invite button may build and share the
     * poster.
     */
    private List<String> permissionList;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so callers can launch the page from a non-activity context; any
     * failure to start is printed and ignored.
     */
    public static void start(Context context, String preTitle) {
        try {
            Intent intent = new Intent(context, InviteFriendsSubActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_invite_friends_sub;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Reads the same "preTitle" key that start writes.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public InviteFriendsSubPresenter initPresenter() {
        return new InviteFriendsSubPresenter(getThisClassName(), preTitle);
    }

    @Override
    public void initView() {
        permissionList = new ArrayList<>();
        permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        mRankList = new ArrayList<>();
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event through fluxSolvovex before closing the page.
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        headerTitleTv.setText(getString(R.string.text420));
        // Only pull-to-refresh is used; there is no paging of the ranking.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, so it never waits for the reload; when
                // offline only a toast is shown and nothing is requested.
                refreshLayout.finishRefresh();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                getDataInfo();
            }
        });

        //邀请演示
        stvInviteRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(InviteFriendsSubActivity.this, "邀请演示",
                        Constants.getWebUserUrl("https://u.bookapp.example/help/InviteFriends.htm"), "");
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "我的邀请码", "邀请演示", 300, 1, "", "", 0, 0, 0);
            }
        }));
        //立即分享
        ivShare.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPermissions returns true when a permission is missing and its dialog is
                // already shown, so the click ends there.
                if (getPermissions()){
                    return;
                }
                gotoInviteBottom();
            }
        }));
        //奖励详情
        llRewardDetail.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Reward details need a logged-in user; otherwise the login dialog is offered
                // instead.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    showLoginDialog();
                } else {
                    RewardDetailActivity.start(InviteFriendsSubActivity.this, "邀请好友");
                    SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "我的奖励", "奖励详情", 400, 1, "", "", 0, 0, 0);
                }
            }
        }));
        //跳入活动
        tvRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                WebActivity.startWebActivity(InviteFriendsSubActivity.this, getString(R.string.text1417),
                        Constants.getWebUserUrl("https://u.bookapp.example/html/h5/Invitefriendsrule_new.htm"), "邀请好友");
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "活动规则", "活动规则", 100, 2, "", "", 0, 0, 0);
            }
        }));
        //立即登录
        stvNowLogin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                }
            }
        }));
        //领取vip点
        ivGetVipDot.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "我的奖励", "领取", 400, 2, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    showLoginDialog();
                } else {
                    // The pending amount is read back from the label that the flag-12 result
                    // filled; empty means that result never arrived, and "0" means there is
                    // nothing to claim, so only a non-zero value sends the flag-11 claim request.
                    String trim = tvCashWait.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.showShort("获取失败");
                        return;
                    }
                    if ("0".equals(trim)) {
                        ToastUtils.showShort(getString(R.string.text20064));
                        return;
                    }
                    presenter.getShareUMIDPage(11);
                }

            }
        }));
        //设置scrollview滚动监听
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView listenterScrollView, int x, int y, int oldx, int oldy) {
                // Alpha grows linearly with scroll distance up to imageHeight; for example with
                // imageHeight 78 and y 39 the scale is 0.5 and alpha 127.5 truncates to 127, while
                // any y past 78 gives a fully opaque bar.
                if (y <= 0) {
                    stateBar.setBackgroundColor(Color.argb(0, 17, 112, 210));  //完全透明
                } else if (y > 0 && y <= imageHeight) { //当滑动的距离 <= imageHeight高度的时候，改变状态栏的透明度
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    stateBar.setBackgroundColor(Color.argb((int) alpha, 17, 112, 210));
                } else {
                    stateBar.setBackgroundColor(Color.argb(255, 17, 112, 210));
                }
            }
        });
        //复制
        stvCopy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    showLoginDialog();
                } else {
                    if (TextUtils.isEmpty(umId)) {
                        ToastUtils.showShort("获取邀请码失败！");
                        return;
                    }
                    CommonUtils.copy(umId);
                    SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "我的邀请码", "复制", 300, 2, "", "", 0, 0, 0);
                }
            }
        }));
        // Starts the frame animation of the invite button's background once, if it has one and it
        // is not already running.
        AnimationDrawable drawable = (AnimationDrawable) ivNowInvite.getBackground();
        if (null != drawable) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
        }
        //立即邀请
        ivNowInvite.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPermissions()){
                    return;
                }
                gotoInvite();
            }
        }));

        // 排行
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each row decodes the Base64 name and writes cash and count through string concatenation,
        // so setText receives text rather than an int.
        mAdapter = new BaseQuickAdapter<ShareUMIDPageBeanNewT14, BaseViewHolder>(R.layout.item_welcome_rank, mRankList) {
            @Override
            protected void convert(BaseViewHolder helper, ShareUMIDPageBeanNewT14 item) {
                TextView tvRecommentPerson = helper.getView(R.id.tv_recomment_person);
                TextView tvVipDot = helper.getView(R.id.tv_vip_dot);
                TextView tvWelcomeNumber = helper.getView(R.id.tv_welcome_number);
                ImageView ivPhoto = helper.getView(R.id.iv_photo);
                TextView tvNumber = helper.getView(R.id.tv_number);
                tvRecommentPerson.setText(Base64Utils.getFromBASE64(item.getName()));
                tvVipDot.setText("" + item.getCash());
                tvWelcomeNumber.setText("" + item.getCount());
                // An empty photo URL is passed on as "" so the loader still handles the image
                // view.
                if (TextUtils.isEmpty(item.getPhoto())) {
                    GlideUtil.loadCirclePic_2("", ivPhoto);
                } else {
                    GlideUtil.loadCirclePic_2(item.getPhoto(), ivPhoto);
                }
                try {
                    // The first three rows get medal images with no text; any later row clears the
                    // background, which a recycled medal row may still carry, and shows position +
                    // 1, so position 3 shows "4".
                    int position = helper.getLayoutPosition();
                    if (position == 0) {//位置从0开始的
                        tvNumber.setText("");
                        tvNumber.setBackgroundResource(R.mipmap.welcome_rank_01);
                    } else if (position == 1) {
                        tvNumber.setText("");
                        tvNumber.setBackgroundResource(R.mipmap.welcome_rank_02);
                    } else if (position == 2) {
                        tvNumber.setText("");
                        tvNumber.setBackgroundResource(R.mipmap.welcome_rank_03);
                    } else {
                        tvNumber.setBackgroundResource(0);
                        tvNumber.setText("" + (position + 1));
                    }
                } catch (Exception e) {

                }

            }
        };
        recyclerView.setAdapter(mAdapter);
        // Without a login, umId and solvovex_invite_umid stay null. The copy and share actions then
        // stop at their empty checks, and the page still loads the data that needs no login.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();
        } else {
            //获取邀请码
            umId = UserInfoWrapper.getInstance().getUmid();
            tvWelcomeCode.setText(umId);
            tvWelcomeCodePoster.setText(umId);
            // The poster file name is built from the invite code, e.g. code "abc" gives
            // book_invite_abc.png under the SD card root or the fallback folder.
            solvovex_invite_umid = getSDCardPath() + File.separator + "book_invite_" + umId + ".png";
        }
        // Runs even without a login, so rules and ranking still load for a visitor.
        getDataInfo();
    }

    /**
     * Returns true to mean "blocked". If the permission check itself throws, false is returned and
     * the action goes on.
     */
    private boolean getPermissions() {
        try {
            if(!XXPermissions.isGranted(getActivity(), permissionList)){
                showPermissionDialog();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Confirm only opens the privacy settings page; cancel does nothing, and the blocked action is
     * not retried either way.
     */
    public void showPermissionDialog() {
        showMessageDialog()
                .setTitle("")
                .setMessage(getString(R.string.text10339))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startNewActivity(UserPrivacySettingActivity.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * 获取SD卡根目录路径
     *
     * @return
     */
    private String getSDCardPath() {
        // Falls back to Constants.FILES_PATH when external storage is not mounted.
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdcardExist) {                              //如果SD卡存在，则获取跟目录
            sdcardDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdcardDir == null ? Constants.FILES_PATH : sdcardDir.toString();
    }

    private void getDataInfo() {
        // Flag 13 is the first step of the load chain; later steps are started from the success
        // callbacks.
        presenter.getShareUMIDPage(13);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
    }

    @Override
    public void setOnError(int flag, String msg) {
        super.setOnError(flag, msg);
    }


    @Override
    public void getShareUMIDPageSuccess(ShareUMIDPageBeanNew dataBean, int flag) {
        // Flag 11 is the claim result: the dialog shows the pending amount still on the label,
        // read before the flag-12 refresh replaces it.
        if (flag == 11) {
            CustomInviteBaseDialog.getInstance().showVipGetSuccess(this, tvCashWait.getText().toString(), new CustomInviteBaseDialog.IGetVipDotListener() {
                @Override
                public void goChoice() {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    // Choosing to continue closes other activities through the application object,
                    // ends this page, then posts a GoforStrollEvent of type 1 for other parts of
                    // the app to react to.
                    SolvovexBookApplication.getInstance().removeAndFinishMainOtherActivity();
                    finish();
                    GoforStrollEvent event = new GoforStrollEvent();
                    event.setType(1);
                    EventBus.getDefault().post(event);

                }
            });
            if(!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                presenter.getShareUMIDPage(12);
            }
        } else if (flag == 12) {
            tvCount.setText("" + dataBean.getCount());
            String dot = "" + dataBean.getCashwait();
            // Font size shrinks with the digit count of the pending points: up to 4 characters use
            // dp_34, 5 use dp_27, 6 use dp_23, and 7 or more use dp_20; "12345" therefore gets
            // dp_27. The size is given in px because getDimension already returns pixels.
            if (dot.length() < 5) {
                tvCashWait.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_34));
            } else if (dot.length() == 5) {
                tvCashWait.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_27));
            } else if (dot.length() == 6) {
                tvCashWait.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_23));
            } else {
                tvCashWait.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            }
            tvCashWait.setText("" + dataBean.getCashwait());
            tvCashGot.setText("已领取" + dataBean.getCashgot() + "VIP点");
        } else if (flag == 13) {
            // Flag 13 fills the percentage hint, the three Base64-decoded rules and the reward
            // values, then asks for the ranking under flag 14.
            tvHintMaxReward.setText("多邀多得，最高" + dataBean.getRechargReward() + "%返利！上不封顶！");
            tvMaxReward.setText("" + dataBean.getRechargReward());
            tvRuleOne.setText("" + Base64Utils.getFromBASE64(dataBean.getRule1()));
            tvRuleTwo.setText("" + Base64Utils.getFromBASE64(dataBean.getRule2()));
            tvRuleThree.setText("" + Base64Utils.getFromBASE64(dataBean.getRule3()));
            tvReadRewardOne.setText("" + dataBean.getReadReward1());
            tvReadRewardTwo.setText("" + dataBean.getReadReward2());
            tvReadRewardThree.setText("" + dataBean.getRechargReward());
            presenter.getShareUMIDPage_T14(14);
        }
    }

    @Override
    public void getShareUMIDPageSuccessT14(List<ShareUMIDPageBeanNewT14> dataBeans, int flag) {
        // The new entries are copied into the list the adapter holds, so notifyDataSetChanged
        // redraws from the same reference.
        if (mAdapter != null) {
            mRankList.clear();
            mRankList.addAll(dataBeans);
            mAdapter.notifyDataSetChanged();
        }
        // With a login, the code and copy button are shown and flag 12 is requested; without one,
        // the login button is shown and the collected-points label loses its number.
        if(!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
            presenter.getShareUMIDPage(12);
            tvWelcomeCode.setVisibility(View.VISIBLE);
            stvCopy.setVisibility(View.VISIBLE);
            stvNowLogin.setVisibility(View.GONE);
        }else{
            tvWelcomeCode.setVisibility(View.GONE);
            stvCopy.setVisibility(View.GONE);
            stvNowLogin.setVisibility(View.VISIBLE);
            tvCashGot.setText("已领取VIP点");
        }
    }


    /**
     * Every call resets title, message, buttons and listener on the shared builder before showing
     * it; the message formats the nologin string with the login button text, and confirm opens the
     * login screen.
     */
    public void showLoginDialog() {
        if (builder == null) {
            builder = showMessageDialog();
        }
        builder.setTitle("")
                .setMessage(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    }

                }).show();
    }

    /**
     * Checks network, login and poster path in turn, builds the poster if needed, and opens
     * showNew only when the file then has a size above zero; the analytics event is sent even when
     * the file is still empty.
     */
    private void gotoInvite() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();
        } else {
            if (TextUtils.isEmpty(solvovex_invite_umid)) {
                ToastUtils.showShort(getString(R.string.text10171));
                return;
            }
            createBitmp();
            if (FileUtils.getDirSize(new File(solvovex_invite_umid)) > 0) {
                CustomInviteBaseDialog.getInstance().showNew(this, solvovex_invite_umid,
                        getString(R.string.text420), getString(R.string.text10167), 600);
            }
            SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "立即邀请好友", "分享(上)", 200, 1, "", "", 0, 0, 0);
        }
    }

    /**
     * Same checks and poster build as gotoInvite, but opens showShare, and sends its analytics
     * event only when that dialog is shown.
     */
    private void gotoInviteBottom() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();
        } else {
            if (TextUtils.isEmpty(solvovex_invite_umid)) {
                ToastUtils.showShort(getString(R.string.text10171));
                return;
            }
            createBitmp();
            if (FileUtils.getDirSize(new File(solvovex_invite_umid)) > 0) {
                CustomInviteBaseDialog.getInstance().showShare(this, solvovex_invite_umid,
                        getString(R.string.text420), getString(R.string.text20053), 700);
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请好友", "分享活动", "分享(下)", 500, 1, "", "", 0, 0, 0);
            }
        }
    }

    /**
     * 生成bitmap
     */
    private void createBitmp() {
        // A poster already on disk with a size above zero is reused, so the image is drawn only
        // once per path. Otherwise the llSharePoster view is drawn to a bitmap and written as PNG
        // (the quality value does not matter for this lossless format). Every failure is printed
        // and swallowed, and callers learn the result only by checking the file size afterwards.
        try {
            if (FileUtils.getDirSize(new File(solvovex_invite_umid)) > 0) {
                return;
            }
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.getViewBitmap(llSharePoster);
                if (null == bitmap) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            File file = null;
            FileOutputStream outStream = null;
            try {
                file = new File(solvovex_invite_umid);
                // The stream is kept in a local so the finally block can close it whether or not
                // the write succeeded.
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                // The bitmap is released right after it is written, since only the file is used
                // from here on.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so this page does nothing extra when night mode changes.
     */
    @Override
    protected void nightModeChange() {

    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true. After a login it
     * dismisses the pending login dialog, reloads the code, and sets the poster path under
     * Constants.FILES_PATH; with no user name it shows the login dialog again. Either way the load
     * chain restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent event) {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();
        } else {
            if(builder!=null){
                builder.dismiss();
            }
            //获取邀请码
            umId = UserInfoWrapper.getInstance().getUmid();
            tvWelcomeCode.setText(umId);
            tvWelcomeCodePoster.setText(umId);
            solvovex_invite_umid = Constants.FILES_PATH + File.separator + "book_invite_" + umId + ".png";
        }
        getDataInfo();
    }


}
