/*
 * Runs a screen that shows a value cached under Constants.SP_USER_CHENGJIU and sends each tap to
 * another screen, a web page or a redemption request. initView turns off both SmartRefreshLayout
 * gestures and calls initListener, which gives every tappable view its handler. onResume reloads
 * the shown value each time the screen comes forward. Exchange buttons only open confirmation
 * dialogs, and confirming calls the inherited presenter. The view methods at the end,
 * redeemPrizesSuccess and the two getLuckSuccess overloads, show replies as toasts and the label,
 * and after a successful redemption redeemPrizesSuccess also writes the new value back to SPUtils
 * for onResume to read.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.AchievedBean;
import com.velbevo.book.bean.LuckDrawBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.AchievementCenterPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IAchievementCenterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;

/**
 * Passes itself as the view type argument of SolvovexBaseActivity and implements
 * IAchievementCenterView, so redeemPrizesSuccess and both getLuckSuccess overloads below are this
 * screen's side of that interface.
 */
public class AchievementCenterActivity extends SolvovexBaseActivity<IAchievementCenterView, AchievementCenterPresenter> implements IAchievementCenterView {

    /**
     * Declared as an ImageView despite its name; it is the back control, and its handler logs and
     * then finishes the activity.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    /**
     * The four rows lead, in this order, to a web page built from Constants.getUrlParam(), a page
     * under the host from Constants.GET_NET_IP, MedalActivity, and the page from
     * Constants.GET_CHONGZHI_DETAILS().
     */
    @BindView(R.id.cjzx_linear_cjcj)
    LinearLayout cjzxLinearCjcj;
    @BindView(R.id.cjzx_linear_cjgz)
    LinearLayout cjzxLinearCjgz;
    @BindView(R.id.cjzx_linear_cjxz)
    LinearLayout cjzxLinearCjxz;
    @BindView(R.id.cjzx_linear_xfjl)
    LinearLayout cjzxLinearXfjl;
    /**
     * Shows the value stored under Constants.SP_USER_CHENGJIU; onResume, redeemPrizesSuccess and
     * getLuckSuccess(AchievedBean) all write to it, and the first two show an empty value as "0".
     */
    @BindView(R.id.cjzx_tv_cj)
    TextView cjzxTvCj;
    @BindView(R.id.cjzx_cardview_zcj)
    CardView cjzxCardviewZcj;
    /**
     * Of the four exchange buttons starting here, the first three confirm into
     * presenter.gotoRedeemPrizes, while cjzxTvDhcjjh confirms into presenter.getRedemptionDraws2.
     */
    @BindView(R.id.cjzx_tv_dhxh)
    TextView cjzxTvDhxh;
    @BindView(R.id.cjzx_tv_dhyp)
    TextView cjzxTvDhyp;
    @BindView(R.id.cjzx_tv_dhpjp)
    TextView cjzxTvDhpjp;
    @BindView(R.id.cjzx_tv_dhcjjh)
    TextView cjzxTvDhcjjh;
    @BindView(R.id.cjzx_img_mtqj)
    ImageView cjzxImgMtqj;
    @BindView(R.id.tv_wdcjd)
    TextView tvWdcjd;
    /**
     * Both pull-to-refresh and load-more are switched off in initView, so neither pull gesture
     * starts a refresh or a load on this screen.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Returns a new presenter; the dialog callbacks below use the presenter field inherited from
     * the base class, not a reference kept in this class.
     */
    @Override
    public AchievementCenterPresenter initPresenter() {
        return new AchievementCenterPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    /**
     * This layout must contain every id bound in AchievementCenterActivity_ViewBinding, because a
     * missing or wrongly typed view makes the binding throw.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_achievement_center;
    }

    /**
     * Listeners are attached once here, but the label is not filled here; onResume does that, and
     * it also runs when the user comes back from any screen a handler opened.
     */
    @Override
    public void initView() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading on every resume means that a value written to SPUtils while another screen was
        // on top appears as soon as this screen returns.
        String chengjiu = SPUtils.getInstance().getString(Constants.SP_USER_CHENGJIU);
        // TextUtils.isEmpty treats null and "" alike, so a user with nothing stored sees "0"
        // rather than a blank label.
        if (TextUtils.isEmpty(chengjiu)) {
            chengjiu = "0";
        }
        cjzxTvCj.setText(chengjiu);
    }

    @Override
    public void getUserExp() {

    }

    /**
     * 添加监听事件
     */
    private void initListener() {
        // Unlike every other handler, the back control skips the network and login guards, so it
        // closes the screen even when offline or logged out.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two numbers passed to fluxSolvovex group and order the controls. The first
                // number is 100 for the header, 200 for the card and 300 for the four rows. It is
                // 400 for the exchange buttons, 500 for sign-in and 600 for dialog answers. The
                // second number counts within a group: the rows use 300 with 1 to 4.
                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        cjzxCardviewZcj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler below runs the same two guards in this order. With no connection
                // it shows a toast and stops. With an empty username it opens the login screen and
                // stops. Only after both pass does it call fluxSolvovex and open the next screen or
                // dialog. Swapping the guards would send offline users to the login screen instead
                // of showing the toast.
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }
                // An empty or null username counts as logged out.
                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    // The login screen is started with the application context from AppUtils, and
                    // this activity is not finished, so it stays underneath.
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "赚积分", "勋章墙", 200, 1, "", "", 0, 0, 0);
                // This opens the same target with the same source label as the cjzxLinearCjxz row.
                // Only the values passed to fluxSolvovex differ.
                MedalActivity.start(AchievementCenterActivity.this, "成就中心");


            }
        }));

        cjzxLinearCjcj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "积分抽奖", "抽奖活动", 300, 1, "", "", 0, 0, 0);
                // The query string is exactly what Constants.getUrlParam() returns, appended after
                // the "?"; only the page path is fixed here.
                String url = "https://community.example/NiuDanJi.aspx?" + Constants.getUrlParam();
                WebActivity.startWebActivity(AchievementCenterActivity.this, "抽奖活动", url, "");

            }
        }));

        cjzxLinearCjgz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "积分规则", "Web页", 300, 2, "", "", 0, 0, 0);
                // The host comes from Constants.GET_NET_IP, given the int stored under "netIp" or
                // 1 when none is stored, and the page path is appended to it; the title comes from
                // R.string.me_center_0001.
                WebActivity.startWebActivity(AppUtils.getContext(), AchievementCenterActivity.this.getString(R.string.me_center_0001), Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "H5/jifenshuoming.htm", "成就中心");
            }
        }));

        cjzxLinearCjxz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "积分勋章", "积分勋章", 300, 3, "", "", 0, 0, 0);
                MedalActivity.start(AchievementCenterActivity.this, "成就中心");
            }
        }));

        cjzxLinearXfjl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "消费记录", "Web页", 300, 4, "", "", 0, 0, 0);
                // The page address comes entirely from Constants.GET_CHONGZHI_DETAILS(), and the
                // title comes from R.string.text492.
                WebActivity.startWebActivity(AppUtils.getContext(), AchievementCenterActivity.this.getString(R.string.text492), Constants.GET_CHONGZHI_DETAILS(), "成就中心");
            }
        }));

        cjzxTvDhxh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                // The tap is logged with group 400 before the dialog opens, so a tap that is later
                // cancelled still leaves a log entry.
                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换鲜花", "兑换", 400, 1, "", "", 0, 0, 0);

                // Nothing is redeemed on click. The presenter is called only from onConfirm, and
                // cancelling only calls fluxSolvovex. The argument is fixed per button: this one
                // passes 0, cjzxTvDhyp passes 2 and cjzxTvDhpjp passes 1.
                MessageDialog.Builder messageDialog = showMessageDialog();
                messageDialog.setTitle("");
                messageDialog.setMessage(getString(R.string.text1406));
                messageDialog.setConfirm(getString(R.string.bt_yes));
                messageDialog.setCancel(getString(R.string.text1414));
                messageDialog.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        presenter.gotoRedeemPrizes(0);
                        // Confirm and cancel both log with 600 and 2, so across all four buttons
                        // the dialog-answer entries differ only in their second and third string
                        // arguments.
                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换鲜花", "确认", 600, 2, "", "", 0, 0, 0);

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换鲜花", "取消", 600, 2, "", "", 0, 0, 0);
                    }
                });
                messageDialog.show();
            }
        }));

        cjzxTvDhyp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换月票", "兑换", 400, 2, "", "", 0, 0, 0);


                MessageDialog.Builder messageDialog = showMessageDialog();
                messageDialog.setTitle("");
                messageDialog.setMessage(getString(R.string.text1408));
                messageDialog.setConfirm(getString(R.string.bt_yes));
                messageDialog.setCancel(getString(R.string.text1414));
                messageDialog.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Keep this argument with this dialog if buttons are moved: it is the only
                        // value that tells gotoRedeemPrizes which exchange was confirmed.
                        presenter.gotoRedeemPrizes(2);

                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换月票", "确认", 600, 2, "", "", 0, 0, 0);

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换月票", "取消", 600, 2, "", "", 0, 0, 0);
                    }
                });
                messageDialog.show();

            }
        }));

        cjzxTvDhpjp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换评价票", "兑换", 400, 3, "", "", 0, 0, 0);

                MessageDialog.Builder messageDialog = showMessageDialog();
                messageDialog.setTitle("");
                messageDialog.setMessage(getString(R.string.text1410));
                messageDialog.setConfirm(getString(R.string.bt_yes));
                messageDialog.setCancel(getString(R.string.text1414));
                messageDialog.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        presenter.gotoRedeemPrizes(1);

                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换评价票", "确认", 600, 2, "", "", 0, 0, 0);

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换评价票", "取消", 600, 2, "", "", 0, 0, 0);
                    }
                });
                messageDialog.show();
            }
        }));

        cjzxTvDhcjjh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换抽奖机会", "抽奖活动", 400, 4, "", "", 0, 0, 0);

                MessageDialog.Builder messageDialog = showMessageDialog();
                messageDialog.setTitle("");
                messageDialog.setMessage(getString(R.string.text1412));
                messageDialog.setConfirm(getString(R.string.bt_yes));
                messageDialog.setCancel(getString(R.string.text1414));
                messageDialog.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // This button confirms into getRedemptionDraws2 instead of
                        // gotoRedeemPrizes and passes 3, a value that none of the three
                        // gotoRedeemPrizes calls uses.
                        presenter.getRedemptionDraws2(3);

                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换抽奖机会", "确认", 600, 2, "", "", 0, 0, 0);

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "兑换抽奖机会", "取消", 600, 2, "", "", 0, 0, 0);
                    }
                });
                messageDialog.show();
            }
        }));

        cjzxImgMtqj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link );
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                // Sign-in opens SigninActivity_new directly after the guards, with no confirmation
                // dialog, unlike the exchange buttons.
                SolvovexBookApplication.getInstance().fluxSolvovex("成就中心", "每日签到有礼", "签到", 500, 1, "", "", 0, 0, 0);
                SigninActivity_new.start(AchievementCenterActivity.this);
            }
        }));
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Handles a redemption reply: code 200 counts as success and refreshes the value, and any
     * other code shows the reply's message instead.
     */
    @Override
    public void redeemPrizesSuccess(BaseResponse<String> response) {
        // For example, data {"chengjiu":"120"} shows 120 and caches 120, so the next onResume
        // still shows 120; a chengjiu of "" makes both the label and the cache "0".
        if (response.getCode() == 200) {
            ToastUtils.showShort(getString(R.string.text1540));

            String result = response.getData();
            // The success toast is already shown before parsing, so if the data is not JSON or has
            // no chengjiu key, the exception is caught and the label and cache stay as they were.
            try {
                JSONObject json = new JSONObject(result);
                String chengjiu = json.getString("chengjiu");
                if (TextUtils.isEmpty(chengjiu)) {
                    chengjiu = "0";
                }
                cjzxTvCj.setText(chengjiu);
                // Writing to SPUtils is needed because onResume reloads the label from there;
                // without it, returning to this screen would bring back the old value.
                SPUtils.getInstance().put(Constants.SP_USER_CHENGJIU, chengjiu);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The message is passed through Base64Utils.getFromBASE64, and an empty result falls
            // back to the generic R.string.text1541.
            String s = Base64Utils.getFromBASE64(response.getMsg());
            ToastUtils.showShort(TextUtils.isEmpty(s) ? AppUtils.getContext().getString(R.string.text1541) : s);

        }

    }

    /**
     * Shows the decoded message, or R.string.text1540 (the same text as the success toast above)
     * when StringUtils.isEmpty reports it empty; nothing else on screen changes.
     */
    @Override
    public void getLuckSuccess(LuckDrawBean luckDrawBean) {
        String s = Base64Utils.getFromBASE64(luckDrawBean.getMsg());
        ToastUtils.showShort(StringUtils.isEmpty(s) ? getString(R.string.text1540) : s + "");
    }

    @Override
    public void getLuckSuccess(AchievedBean achievedBean) {
        // Appending "" turns the value into a String whatever type the getter returns, so the
        // CharSequence overload of setText is used; a bare number would select the resource-ID
        // overload instead.
        cjzxTvCj.setText(achievedBean.getChengjiu() + "");
        String s = Base64Utils.getFromBASE64(achievedBean.getMsg());
        ToastUtils.showShort(StringUtils.isEmpty(s) ? getString(R.string.text1540) : s + "");
    }

}
