/*
 * Shows the address a verification email went to and offers follow-up actions. The user DTO
 * arrives as a serialized extra, and initView closes the screen when it is missing. Otherwise
 * initView reads the DTO's email and a stored channel and wires four click handlers, each wrapped
 * in HookDoubleClick and each first reporting an event through the application's fluxSolvovex
 * call. The actions close the screen, open a mail site built from the address's domain, ask the
 * presenter to resend via registerUsert46 behind a loading dialog, or open a help page. A
 * FinishActivityBean event carrying this class's name also closes the screen.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.presenter.UserSendEmlPresenter;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IUserSendEmlView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterUserSendEmlActivity extends SolvovexBaseActivity<IUserSendEmlView, UserSendEmlPresenter> implements IUserSendEmlView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_eml)
    TextView tvEml;
    @BindView(R.id.btn_open_eml)
    Button btnOpenEml;
    @BindView(R.id.tv_send_eml_again)
    TextView tvSendEmlAgain;
    @BindView(R.id.tv_add_white)
    TextView tvAddWhite;

    private String email;
    private String channel;
    private UserInfoDto userInfo;

    @Override
    public void getExtrasData(Bundle bundle) {
        // getSerializable yields null when the "userInfo" extra is absent; initView handles that
        // case by closing the screen.
        userInfo = (UserInfoDto) bundle.getSerializable("userInfo");
    }

    @Override
    public UserSendEmlPresenter initPresenter() {
        return new UserSendEmlPresenter();
    }

    @Override
    public void initView() {
        if (userInfo == null) {
            ToastUtils.showShort("获取用户信息失败！");
            finish();
            return;
        }

        email = userInfo.getEmail();
        // Taken from SPUtils, with "MAIN" when no value is stored, and passed along with any
        // resend request.
        channel = SPUtils.getInstance().getString("channel", "MAIN");


        headerTitleTv.setText(AppUtils.getContext().getString(R.string.common_regist));
        // The concatenation shows the text "null" if the DTO holds no email.
        tvEml.setText("" + email);

        initListener();
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定邮箱", "返回", "关闭", 100, 1, "", "", 0, 0, 0);

                finish();
            }
        }));


        btnOpenEml.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定邮箱", "去邮箱接收邮件", "接收邮件", 200, 1, "", "", 0, 0, 0);

                // 取邮箱地址 @ 后的域名拼接邮箱网址
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                // indexOf finds the first '@'. With it at position 2, index is 3, and the rest of
                // the string becomes the host after the mail. prefix. Without an '@', indexOf
                // returns -1, index is 0, and the whole value is used.
                int index = email.indexOf("@") + 1;
                String emlUrl = "https://mail." + email.substring(index, email.length());

                WebActivity.startWebActivity(mContext, AppUtils.getContext().getString(R.string.common_regist), emlUrl, "普通注册");
            }
        }));


        tvSendEmlAgain.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定邮箱", "重新发送验证邮件", "重新发送验证邮件", 200, 1, "", "", 0, 0, 0);

                startLodingDialog();
                // The loading dialog opened above is stopped in this class only by
                // registerUsert46Success.
                presenter.registerUsert46(userInfo, channel);
            }
        }));


        tvAddWhite.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定邮箱", "如何再我的邮箱中添加白名单", "邮箱添加白名单", 200, 2, "", "", 0, 0, 0);
                // Opens a fixed help page through UrlParamUtil instead of the in-app WebActivity
                // used for the mailbox.
                UrlParamUtil.startActionView("https://u.bookreader.example/regist/email.htm");
            }
        }));
    }

    @Override
    public void registerUsert46Success(UserInfoDto userInfoDto) {
        stopLodingDialog();
    }

    /**
     * 关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivityEvent(FinishActivityBean finishActivityBean) {
        // Runs on the main thread. Only a non-empty key equal to "RegisterUserSendEmlActivity"
        // finishes this screen; other keys are ignored, and any exception is logged instead of
        // propagated.
        try {
            if (null != finishActivityBean) {
                String key = finishActivityBean.getKey();
                if (!TextUtils.isEmpty(key)) {
                    if ("RegisterUserSendEmlActivity".equals(key)) {
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("RegisterUserSendEmlActivity -- finishActivityEvent--" + e);
        }
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true asks the base class to register this activity with the event bus, which
        // finishActivityEvent needs in order to be called.
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_register_user_send_eml;
    }
}
