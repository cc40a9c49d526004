/*
 * Shows a form where the signed-in user sets a password. The account field is filled from
 * UserInfoWrapper and locked. Two password fields are checked locally before the value goes to
 * SetPasswordPresenter. initView builds the form and wires the back, eye and confirm clicks.
 * getValidateUserInfo, the ISetPasswordView callback, opens SuccessActivity and closes this page,
 * while both error callbacks are left to the base activity.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.presenter.SetPasswordPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISetPasswordView;
import com.velbevo.book.widget.SolvovexClearEditText;
import com.velbevo.book.widget.shape.ShapeTextView;

/*
 * Description：设置密码页面
 */
public class SetPasswordActivity extends SolvovexBaseActivity<ISetPasswordView, SetPasswordPresenter> implements ISetPasswordView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.edit_phone)
    SolvovexClearEditText editPhone;
    @BindView(R.id.edit_password)
    SolvovexClearEditText editPassword;
    @BindView(R.id.edit_confirm_password)
    SolvovexClearEditText editConfirmPassword;
    @BindView(R.id.stv_confirm)
    ShapeTextView stvConfirm;

    /**
     * 启动设置密码页面
     */
    public static void startSetPasswordActivity(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as the application,
        // which Android otherwise refuses for startActivity. Any failure to start is only logged,
        // so the caller gets no error back.
        try {
            Intent intent = new Intent(context, SetPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startSetPasswordActivity异常 ：" + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_set_password;
    }

    @Override
    public SetPasswordPresenter initPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    public void initView() {
        // The back arrow calls fluxSolvovex with the page and action labels, then closes the page
        // without sending anything.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("设置密码", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        headerTitleTv.setText(getString(R.string.text20020));
        editPhone.setIvLeftFirstImageResource(R.mipmap.login_new_user_name);
        editPhone.setEditTextHint(getString(R.string.enter_phone_number));
        editPhone.setEditTextInputType(InputType.TYPE_CLASS_PHONE);
        // The account field is display-only: editing is disabled and it shows the stored user
        // name, or stays empty with its hint when UserInfoWrapper returns an empty name.
        editPhone.getEditText().setEnabled(false);
        editPhone.getEditText().setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            editPhone.getEditText().setText(userName);
        }
        editPassword.setIvLeftFirstImageResource(R.mipmap.login_new_user_pwd);
        editPassword.setEditTextHint(getString(R.string.please_enter_passw));
        // setIsShowEye(true) adds the show/hide toggle to both password fields, but only the
        // confirm field gets a listener, and that listener just calls fluxSolvovex.
        editPassword.setIsShowEye(true);
        editPassword.getEditText().setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
        editPassword.getEditText().setHintTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
        editConfirmPassword.setIvLeftFirstImageResource(R.mipmap.login_new_user_pwd);
        editConfirmPassword.setEditTextHint(getString(R.string.text10080));
        editConfirmPassword.setIsShowEye(true);
        editConfirmPassword.getEditText().setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
        editConfirmPassword.getEditText().setHintTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
        editConfirmPassword.setOnEyeClickListener(new SolvovexClearEditText.OnEyeClickListener() {
            @Override
            public void onClick(boolean isShow) {
                SolvovexBookApplication.getInstance().fluxSolvovex("设置密码", "点击眼睛", "隐藏显示密码", 200, 1, "", "", 0, 0, 0);
            }
        });
        // Confirm runs its checks in a fixed order and stops at the first failure with a single
        // toast, so the user only sees the earliest problem. The click is wrapped in
        // HookDoubleClick.
        stvConfirm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 确认
                SolvovexBookApplication.getInstance().fluxSolvovex("设置密码", "确认", "修改密码", 200, 2, "", "", 0, 0, 0);
                // The missing-network case is rejected before the fields are read, so none of the
                // password checks run offline.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                // verifyCodeStr is read from editPassword and pwdStr from editConfirmPassword.
                String verifyCodeStr = editPassword.getEditTextString();
                String pwdStr = editConfirmPassword.getEditTextString();
                if (TextUtils.isEmpty(verifyCodeStr)) {  // 密码不能为空
                    ToastUtils.showShort(getString(R.string.please_enter_passw));
                    return;
                }
                // Equality is checked before the format rules, so two different invalid entries
                // report the mismatch rather than the format problem.
                if (!verifyCodeStr.equals(pwdStr)) {
                    ToastUtils.showShort(R.string.text20115);
                    return;
                }
                // The accepted length is 6 to 16 characters inclusive, with no space and nothing
                // that Validator.isHaveChinese flags. For example, "abc 12" has length 6 but
                // contains a space and is rejected, while "abc12345" (length 8) passes.
                if (verifyCodeStr.length() < 6 || verifyCodeStr.length() > 16 || verifyCodeStr.contains(" ") || Validator.isHaveChinese(verifyCodeStr)) {  // 请输入6-16字母、数字或符号密码
                    ToastUtils.showShort(getString(R.string.text452));
                    return;
                }
                //含有&字符
                if (verifyCodeStr.contains("&")) {
                    // An ampersand gets its own message: "ab&12345" passes the length rule above
                    // and stops here.
                    ToastUtils.showShort(getString(R.string.text10079));
                    return;
                }
                if (TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.showShort(getString(R.string.text20025));
                    return;
                }
                // Only pwdStr is sent; at this point it equals verifyCodeStr because of the
                // equality check above.
                presenter.setPassword(pwdStr);

            }
        }));
    }


    /**
     * Both error callbacks only defer to SolvovexBaseActivity, so error display on this page is
     * whatever the base class does.
     */
    @Override
    public void setOnError(int onErrorType, String errorMsg) {
        super.setOnError(onErrorType, errorMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void getValidateUserInfo(UserBean userBean) {
        // On the success path, SuccessActivity receives type 1 in its extras, and finish removes
        // this form so Back does not return to it.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startNewActivity(SuccessActivity.class, bundle);
        finish();
    }
}
