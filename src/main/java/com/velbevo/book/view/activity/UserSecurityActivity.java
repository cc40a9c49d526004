/*
 * Drives the account-security screen, which shows the bound phone number, routes taps to phone
 * binding or changing, password setting or changing, and account cancellation, and handles what
 * those screens return. initView builds the widgets, attaches listeners, loads cached user values
 * from SPUtils and renders the phone row through telLogic. When the phone screen returns a
 * matching result while online, presenter.getServerTime() is requested, and a later
 * getValidateUserInfo replaces the cached values, re-renders and forwards the UserBean to the
 * person-info activity held by the application. The phone-binding notice is recomputed from
 * storage on every resume.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.PersonInfoPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IPersonInfoView;

public class UserSecurityActivity extends SolvovexBaseActivity<IPersonInfoView, PersonInfoPresenter> implements IPersonInfoView {

    private LinearLayout linear_tel, llSetPassword; //手机号码
    private ShapeTextView linearZxdqzh;
    private TextView tvUserTelphone, linePhone;
    private AppCompatTextView tvPhoneBandMsg;
    private View viewLineSetPassword;
    private LinearLayoutCompat linearPhoneBandMsg;
    private ImageView headerLeftTv; //返回
    private TextView headerTitleTv; //标题
    private String tel;
    /**
     * Captured in initWidget before telLogic ever recolors the text, so the layout's own colors
     * can be restored after grey_600 was applied.
     */
    private ColorStateList telDefaultColors;
    /**
     * Loaded from SPUtils in initView and replaced in getValidateUserInfo; validate_m of 0 sends
     * the phone row to the bind flow and adds a suffix, and pwdlevel of 1 selects the set-password
     * path instead of change-password.
     */
    private int uType, pwdlevel, validate_m;

    /**
     * Set to 1 for binding or 2 for changing when UploadTelActivity is opened, and
     * onActivityResult accepts that value (or 0) as the result code; until then it stays -10.
     */
    private int rollsType = -10;  // 跳转逻辑
    /**
     * Request code for the phone screen; it must differ from 3 and 4, which onActivityResult uses
     * for the password page and cancellation.
     */
    int WITH_OUT_DIALOG = 9;

    @Override
    public PersonInfoPresenter initPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_user_security;
    }

    /**
     * These three bound views are used only by nightModeChange.
     */
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_setpwd)
    TextView tvSetpwd;

    @Override
    public void initView() {
        // Must run before initListener and telLogic, which both dereference the widgets it finds.
        initWidget();
        initListener();
        headerTitleTv.setText(getString(R.string.text20111));

        // Cached values may be stale until getValidateUserInfo overwrites them with server data.
        uType = SPUtils.getInstance().getInt("userType");
        validate_m = SPUtils.getInstance().getInt("ValidateMobile");
        tel = SPUtils.getInstance().getString("userTelphone");
        pwdlevel = SPUtils.getInstance().getInt("pwdlevel");

        telLogic();//手机逻辑
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * 手机逻辑
     */

    private void telLogic() {
        // Both branches show the row. Only the else branch sets text colours and, when validate_m
        // is 0, appends text1945 to the number; with validate_m 1 the bare number is shown.
        if (CommonUtils.uTypeLogic(uType)) {
            visible(linear_tel, linePhone);
            if (TextUtils.isEmpty(tel)) {
                tvUserTelphone.setText(getString(R.string.unbindphone));
            } else {
                tvUserTelphone.setText(tel);
            }
        } else {
            visible(linear_tel, linePhone);
            if (TextUtils.isEmpty(tel)) {
                tvUserTelphone.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.grey_600));
                tvUserTelphone.setText(getString(R.string.unbindphone));
            } else {
                // Restores the captured colours, since a previous call may have left the text
                // grey_600.
                tvUserTelphone.setTextColor(telDefaultColors);
                String telText = (validate_m == 0 ? tel + getString(R.string.text1945) : tel);
                tvUserTelphone.setText(telText);
            }
        }
    }


    private void initWidget() {
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        linear_tel = (LinearLayout) findViewById(R.id.bindphone_Ly);
        tvUserTelphone = (TextView) findViewById(R.id.bindphone_tv);
        telDefaultColors = tvUserTelphone.getTextColors();
        linePhone = (TextView) findViewById(R.id.linephone);
        llSetPassword = (LinearLayout) findViewById(R.id.ll_set_password);
        viewLineSetPassword = findViewById(R.id.view_line_set_password);
        linearZxdqzh = (ShapeTextView) findViewById(R.id.linear_zxdqzh);
        linearPhoneBandMsg = (LinearLayoutCompat) findViewById(R.id.linear_phone_band_msg);
        tvPhoneBandMsg = (AppCompatTextView) findViewById(R.id.tv_phone_band_msg);
        goneTvPhoneBandMsg();

    }


    /**
     * Re-reads pwdlevel and tel from SPUtils, overwriting any values getValidateUserInfo set. The
     * notice shows only when a number is stored and sp_user_mobilelogin (default 0) is not 1; any
     * exception is printed and the visibility is left as it was.
     */
    public void goneTvPhoneBandMsg() {
        try {
            pwdlevel = SPUtils.getInstance().getInt("pwdlevel");
            tel = SPUtils.getInstance().getString("userTelphone");
            if (TextUtils.isEmpty(tel)) {
                gone(linearPhoneBandMsg);
            } else {
                if (SPUtils.getInstance().getInt("sp_user_mobilelogin", 0) == 1) {
                    gone(linearPhoneBandMsg);
                } else {
                    visible(linearPhoneBandMsg);
                    tvPhoneBandMsg.setText(R.string.text24007);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the notice and password level on each return from the screens launched here.
        goneTvPhoneBandMsg();
    }

    private void initListener() {
        //点击返回按钮
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSecurityActivity.this.finish();
            }
        }));
        //绑定手机===================================================================
        linear_tel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast and start nothing.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                Intent intent = new Intent(UserSecurityActivity.this, UploadTelActivity.class);
                // An empty number or an unvalidated one (validate_m 0) opens the bind flow;
                // otherwise the change flow runs, unless the stored pwdlevel is 1, which diverts
                // to SetPasswordActivity with a toast and skips UploadTelActivity.
                if (TextUtils.isEmpty(tel) || validate_m == 0) { //绑定手机号
                    rollsType = 1;
                    intent.putExtra("rollsType", rollsType);
                } else { //修改手机号
                    if (SPUtils.getInstance().getInt("pwdlevel") == 1) {
                        SetPasswordActivity.startSetPasswordActivity(AppUtils.getContext());
                        ToastUtils.showShort(getString(R.string.text10474));
                        return;
                    }
                    rollsType = 2; //转跳逻辑
                    intent.putExtra("rollsType", rollsType);
                }
                // rollsType was stored above so onActivityResult can match the result code against
                // the flow that was opened.
                startActivityForResult(intent, WITH_OUT_DIALOG);
                SolvovexBookApplication.getInstance().fluxSolvovex("账号与安全", "手机号码", "手机号码", 200, 1, "", "", 0, 0, 0);
            }
        }));
        //设置密码===================================================================
        llSetPassword.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                //去设置密码/修改密码
                if (pwdlevel == 1) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("账号与安全", "设置密码", "设置密码", 200, 2, "", "", 0, 0, 0);
                    SetPasswordActivity.startSetPasswordActivity(UserSecurityActivity.this);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("账号与安全", "修改密码", "修改密码", 200, 2, "", "", 0, 0, 0);
                    Intent intent = new Intent(UserSecurityActivity.this, WebActivity.class);
                    intent.putExtra("url", Constants.UPDATE_PWD_UEL());
                    intent.putExtra("title", getString(R.string.mofitypwd));
                    UserSecurityActivity.this.startActivityForResult(intent, 3);
                }
            }
        }));
        //注销当前账号
        linearZxdqzh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSecurityActivity.this, LogoutUserActicity.class);
                UserSecurityActivity.this.startActivityForResult(intent, 4);
                SolvovexBookApplication.getInstance().fluxSolvovex("账号与安全", "注销账号", "注销账号", 200, 3, "", "", 0, 0, 0);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 with result 2 closes the registered person-info activity if any, opens the
        // login screen and finishes this one; request 4 with result 4 closes both without opening
        // login.
        if (requestCode == 3 && resultCode == 2) {
            //关闭上面一个页面
            if (SolvovexBookApplication.getInstance().getPersonInfoActivity() != null) {
                SolvovexBookApplication.getInstance().getPersonInfoActivity().finish();
            }
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            this.finish();
        } else if (requestCode == 4 && resultCode == 4) {
            //关闭上面一个页面
            if (SolvovexBookApplication.getInstance().getPersonInfoActivity() != null) {
                SolvovexBookApplication.getInstance().getPersonInfoActivity().finish();
            }
            this.finish();
        } else if (requestCode == WITH_OUT_DIALOG && (resultCode == rollsType || resultCode == 0)) {
            // When offline, only a toast is shown and the displayed values stay unchanged.
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            presenter.getServerTime();
        }
    }

    @Override
    public void updateUserInformationSuccess(int requestTag, String Account, String Authorization) {

    }

    @Override
    public void getValidateUserInfo(UserBean entity) {
        // Does not call goneTvPhoneBandMsg, so the binding notice updates only on the next resume,
        // which re-reads storage.
        uType = entity.getUtype();
        validate_m = entity.getValidate_m();
        tel = entity.getTel();
        pwdlevel = entity.getPwdlevel();
        telLogic();
        // Passing the same entity keeps the person-info screen consistent with this one.
        if (SolvovexBookApplication.getInstance().getPersonInfoActivity() != null) {
            SolvovexBookApplication.getInstance().getPersonInfoActivity().getValidateUserInfo(entity);
        }
    }


    @Override
    protected void nightModeChange() {
        // Reads the current mode first, then recolours the header, background, row backgrounds and
        // both labels; the bound fields must already be set.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_list_item, R.drawable.bg_list_item_ah, linear_tel, llSetPassword);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvPhone,tvSetpwd);
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }
}
