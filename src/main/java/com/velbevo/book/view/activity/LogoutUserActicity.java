/*
 * Shows the account-cancellation agreement screen, whose button to the next step works only after
 * the agreement checkbox is ticked. Ticking or unticking the box enables or disables the button
 * and switches it between an active gradient look and a day/night disabled look. The button then
 * opens LogoutUserActicity2 when a network connection exists. setLogoutUserSucess handles a
 * cancellation response: on code 200 it clears the saved login and user data, posts a
 * TabHostDoubleClickEvent and closes this screen with two earlier ones. The view fields are filled
 * by LogoutUserActicity_ViewBinding.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.LogoutUserPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ILogoutUserView;

import org.greenrobot.eventbus.EventBus;

public class LogoutUserActicity extends SolvovexBaseActivity<ILogoutUserView, LogoutUserPresenter> implements ILogoutUserView {


    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.btn_logout_user)
    Button btnLogoutUser;
    @BindView(R.id.tv_logout_user)
    TextView tvLogoutUser;
    @BindView(R.id.chbox_zxxy)
    CheckBox chboxZxxy;
    @BindView(R.id.tv_zxxy)
    TextView tv_zxxy;

    /**
     * Copy of the checkbox state, set only by the checkbox listener; the button's click handler
     * checks it, so a click while it is false does nothing even if the button were enabled.
     */
    private boolean cBoxChecked;
    private Intent intent;
    private String userName;
    /**
     * Created on first use in exitUser and reused after that.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    /**
     * Both texts are resolved once, when the activity object is constructed, through the
     * application context rather than this activity; initView renders them as HTML with
     * StringUtils.fromHtml.
     */
    String logout_user = AppUtils.getContext().getString(R.string.text1912);
    String chBox_logout_user = AppUtils.getContext().getString(R.string.text1911);

    @Override
    public int getLayoutID() {
        return R.layout.activity_logout_user_acticity;
    }

    @Override
    public LogoutUserPresenter initPresenter() {
        return new LogoutUserPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {
    }

    @Override
    public void initView() {


        intent = getIntent();
        userName = UserInfoWrapper.getInstance().getUserName();


        headerTitleTv.setText(getString(R.string.text10277));
        // Back icon: passes the page labels and the "返回" action to fluxSolvovex, then closes only
        // this screen.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销协议", "返回", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        tvLogoutUser.setText(StringUtils.fromHtml(logout_user));
        chboxZxxy.setText(StringUtils.fromHtml(chBox_logout_user));
        // The button starts in the disabled look, with the background and text colour chosen from
        // the two given resources by nightMode; the checkbox listener restores this same look when
        // the box is unticked.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_666666_20, btnLogoutUser);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_cfcfcf, btnLogoutUser);
        // The checkbox drives both the button's enabled state and its look, and passes an agree or
        // disagree label to fluxSolvovex on every change.
        chboxZxxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cBoxChecked = b;
                btnLogoutUser.setEnabled(b);
                if (b) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销协议", "我同意并且已阅读注销协议_同意", 200, 1, "", "", 0, 0, 0);
                    btnLogoutUser.setBackgroundResource(R.drawable.shape_gradient_ff8469_ff5151_radius_20);
                    btnLogoutUser.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销协议", "我同意并且已阅读注销协议_不同意", 200, 1, "", "", 0, 0, 0);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_666666_20, btnLogoutUser);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_cfcfcf, btnLogoutUser);
                }
            }
        });
        // Checks in order: the agreement must be ticked, then NetworkUtil must report a
        // connection; only then is the next step started, otherwise a toast asks the user to check
        // the network.
        btnLogoutUser.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cBoxChecked) return;
                if (NetworkUtil.isConnect(LogoutUserActicity.this)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销协议", "注销原因",
                            300, 1, "", "", 0, 0, 0);
                    startActivity(LogoutUserActicity2.class);

                } else {
                    ToastUtils.showShort(R.string.confirm_net_link);
                }
            }
        }));

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }


    /**
     * Code 200 means success: the message is Base64-decoded and shown, falling back to text10718
     * when the decoded text is empty, then the user is logged out locally. Any other code goes to
     * setOnCodeError. The loading dialog is stopped in both cases.
     */
    @Override
    public void setLogoutUserSucess(BaseResponse<String> response) {
        int errCode = response.getCode();
        String msg = response.getMsg();
        if (errCode == 200) {
            msg = Base64Utils.getFromBASE64(msg);
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.text10718) : msg);
            exitUser();
        } else {
            setOnCodeError(response);
        }
        stopLodingDialog();
    }

    /**
     * Local logout in a fixed order: mark "isLogin" false, clear the stored user, post the event
     * with index 9 through EventBus, close PersonInfoActivity and UserSecurityActivity through
     * ActivityManager, and finish this screen last.
     */
    private void exitUser() {
        //注销成功 执行与退出登录一致的操作
        SPUtils.getInstance().put("isLogin", false);
        UserInfoWrapper.getInstance().clearUserBean();
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setIndex(9);
        EventBus.getDefault().post(tabHostDoubleClickEvent);
        ActivityManager.getInstance().finishActivity(PersonInfoActivity.class);
        ActivityManager.getInstance().finishActivity(UserSecurityActivity.class);
        finish();
    }

    /**
     * 夜间模式改变后通知
     */
    @Override
    protected void nightModeChange() {
        // nightMode is read again first, because every NightModeResource call takes the flag as an
        // argument and would otherwise restyle with the old value.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_zxxy);
    }
}
