/*
 * Handles the teen-mode password. Type 1 stores a new password, turns teen mode on, opens
 * TeenDetailActivity and closes TeenActivity. Any other type checks the input against the stored
 * password and, on a match, turns the flag off and closes TeenDetailActivity. teenPwd holds a
 * value only after the input view reports completion, and any edit clears it again.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PasswordInputView;
import com.velbevo.book.view.SolvovexBaseActivity;

public class TeenPwdActivity extends SolvovexBaseActivity {


    private LinearLayout linearLayout;
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private PasswordInputView piv;
    private TextView tvBtn;

    /**
     * Read from the "type" extra and defaults to 1, the set-password mode.
     */
    private int type;
    private String teenPwd;

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; this screen works only with stored preferences.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_teen_pwd;
    }

    /**
     * <b>description：</b> 获取从上个界面传来的数据 <br>
     *
     * @param bundle 数据
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        type = bundle.getInt("type", 1);
    }

    @Override
    public void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        piv = (PasswordInputView) findViewById(R.id.piv);
        tvBtn = (TextView) findViewById(R.id.tv_btn);

        // The set mode shows tv1 and tv2, and the verify mode shows tv3 instead.
        if (type == 1) {
            visible(tv1, tv2);
            gone(tv3);
        } else {
            gone(tv1, tv2);
            visible(tv3);
        }

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        headerTitleTv.setText(R.string.text10484);

        // teenPwd is filled only when input completes, and any edit resets it to null, so a partly
        // typed password cannot be submitted.
        piv.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String result) {
                teenPwd = result;
            }

            @Override
            public void onTextChanged() {
                teenPwd = null;
            }
        });

        tvBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(teenPwd)) {
                    ToastUtils.showShort(R.string.please_enter_passw);
                    return;
                }
                if (type == 1) {
                    // 设置密码
                    SPUtils.getInstance().put("peen_pwd_20230601", teenPwd);
                    // 开启青少年模式
                    SPUtils.getInstance().put("sp_teen_tag_20230217", true);
                    startActivity(TeenDetailActivity.class);
                    ActivityManager.getInstance().finishActivity(TeenActivity.class);
                    finish();
                } else {
                    String pwd = SPUtils.getInstance().getString("peen_pwd_20230601");
                    // On a mismatch the screen stays open with a toast, so the user can try again.
                    if (!teenPwd.equals(pwd)) {
                        ToastUtils.showShort(R.string.text20148);
                    } else {
                        // 退出青少年模式
                        SPUtils.getInstance().put("sp_teen_tag_20230217", false);
                        ActivityManager.getInstance().finishActivity(TeenDetailActivity.class);
                        finish();
                    }
                }
            }
        }));


    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // The title background, page background and the tv1/tv3 text colours follow the current
        // night-mode setting.
        NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBar);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, linearLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.white, tv1, tv3);
    }

    /**
     * <b>description:</b> 供外部调用打开活动 <br>
     *
     * @param context 上下文
     * @param pwdType 密码类型
     */
    public static void start(Context context, int pwdType) {
        try {
            Intent intent = new Intent(context, TeenPwdActivity.class);
            // NEW_TASK lets callers pass a non-activity context. Any failure to start is only
            // printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", pwdType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
