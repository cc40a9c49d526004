/*
 * Collects a username, password, email and verification code on a registration page hosted in the
 * activity's ViewPager, and exposes them through getters. Listeners are attached only when
 * fetchData runs. Leaving the username field, or tapping the refresh button or captcha image,
 * checks that the trimmed name is 4 to 16 characters long and then loads a captcha image from the
 * server. Errors and the key result reported by the presenter are passed on to the host activity.
 * A checkbox switches the password between plain and masked display.
 */
package com.velbevo.book.view.fragment.regist;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.RegisterPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.RegisterPageActivity;
import com.velbevo.book.view.iview.IRegisterView;

/**
 * @describe 普通注册模式
 */
public class OrdinaryRegistFragment extends SolvovexBaseViewPagerFragment<IRegisterView, RegisterPresenter> implements IRegisterView {

    @BindView(R.id.regedtuser)
    public EditText edtuser;
    @BindView(R.id.regedtpsd)
    public EditText edtpsd;
    @BindView(R.id.edtemail)
    public EditText email;
    @BindView(R.id.edtvalidatenum)
    public EditText tvVerifycode;
    @BindView(R.id.cbox_pwd)
    CheckBox cbox_pwd;
    @BindView(R.id.iv_validateimg)
    ImageView iv_validateimg;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;

    /**
     * Host activity, cast in fetchData. It stays null until then, and the focus listener and every
     * forwarding callback read it.
     */
    private RegisterPageActivity registerPageActivity;
    private Context mContext;
    /**
     * Cleared on every captcha load; only a later getKeysPageSuccess call sets it again.
     */
    private boolean keysPageSuccess=false;
    /**
     * Picks the toast the focus listener shows for an invalid name: 1 selects text532 and any
     * other value the generic message. This class itself never changes it from 2.
     */
    int useTag=2;

    @Override
    protected void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ordinary_regist_fragment;
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    /**
     * 用户名编辑框焦点监听
     */
    private void initListener() {
        edtuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Reacts only while this fragment is page 1 of the host pager, so losing focus
                    // while another page shows starts no validation or request.
                    if (registerPageActivity.viewPager.getCurrentItem() != 1) {
                        return;
                    }
                    // Validation runs on focus loss. For example "abc" (3 chars) shows a toast and
                    // stops, while "abcd" goes on to load the captcha with isKey true.
                    if (!hasFocus) {
                        String userName = edtuser.getText().toString().trim();
                        if (TextUtils.isEmpty(userName) || userName.length() <4|| userName.length() > 16) {
                            if (useTag==1){
                                ToastUtils.showShort(getString(R.string.text532));
                            }else {
                                ToastUtils.showShort(getString(R.string.please_enter_success_username));
                            }
                            return;
                        }
                        getServerImageVode(userName, true);
                    }
                } catch (Exception e) {
                    // Exceptions are printed and logged with the focus state instead of being
                    // propagated.
                    e.printStackTrace();
                    LogUtils.e("edtuser 焦点监听 ： hasFocus = " + hasFocus + " , e = " + e.toString());
                }
            }
        });

        // Both the refresh button and the captcha image reload the captcha through imgRefresh,
        // each with its listener wrapped in HookDoubleClick.
        imgRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgRefresh();
            }
        }));
        iv_validateimg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgRefresh();
            }
        }));
        //密码框是否可见
        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    edtpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    edtpsd.setTransformationMethod(new TransformationMethod() {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return new PasswordCharSequence(source);
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {

                        }
                    });
                }
                // After the display mode switches, the cursor goes to the trimmed text length, and
                // only when that length is above zero.
                if (edtpsd.getText().toString().trim().length() > 0) {
                    edtpsd.setSelection(edtpsd.getText().toString().trim().length());
                }
            }
        });
    }

    /**
     * Reloads the captcha without requesting keys (isKey false), so the URL gets tid=2. It uses
     * the same 4 to 16 length check, but always with the generic message.
     */
    public void imgRefresh() {
        String userName = edtuser.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 16) {
            ToastUtils.showShort(getString(R.string.please_enter_success_username));
            return;
        }
        getServerImageVode(userName, false);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void fetchData() {
        // The context and host activity are captured here before the listeners are attached,
        // because the listeners depend on them.
        mContext = AppUtils.getContext();
        registerPageActivity = (RegisterPageActivity) getActivity();
        initListener();
    }



    /*
     * 验证通过后，显示验证图片
     *
     * */
    private void getServerImageVode(String userName, boolean isKey) {
        // With no connection only a toast is shown; no key request is made and no image is loaded.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 16) {
            ToastUtils.showShort(getString(R.string.please_enter_success_username));
            return;
        }
        // Builds the URL from the server base chosen by the stored "netIp" value (default 1), the
        // URL-encoded username, a random number that varies the URL on each load, the app version
        // and the phone type.
        String url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "validateimage.aspx?userid=" + Uri.encode(userName) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion() + "&type=" + AppUtils.getIponeType();
        keysPageSuccess=false;
        // Focus loss (isKey true) also asks the presenter for keys. A manual refresh adds tid=2 to
        // the URL instead.
        if (isKey) {
            presenter.getKey1AndKey2(userName, false, 1);
        } else {
            url=url+"&tid=2";
        }
        GlideUtil.loadNoneImage(url, iv_validateimg);
    }

    @Override
    public void setOnCodeError(BaseResponse<String> baseResponse) {
        // Presenter callbacks go unchanged to the host activity.
        registerPageActivity.setOnCodeError(baseResponse);
    }

    @Override
    public void setOnError(int code, String message) {
        registerPageActivity.setOnError(code, message);
    }
    @Override
    public void getKeysPageSuccess(boolean keysPageSuccess) {
        // Keeps the flag locally and also hands it to the host activity.
        this.keysPageSuccess=keysPageSuccess;
        registerPageActivity.getKeysPageSuccess(keysPageSuccess);
    }

    public String getUserName() {
        return edtuser.getText().toString().trim();
    }

    public String getPwd() {
        // The only getter that does not trim, so leading and trailing spaces in the password are
        // kept.
        return edtpsd.getText().toString();
    }

    public String getVerifycode() {
        return tvVerifycode.getText().toString().trim();
    }

    public String getEmail() {
        return email.getText().toString().trim();
    }

    @Override
    public void getValidateUserInfo(UserBean userBean) {

    }

    @Override
    public void goToRegister() {

    }

    @Override
    public void registerUsert46Success(UserInfoDto userInfoDto) {

    }

    @Override
    public void sendPhoneCodeSuccess(BaseResponse<String> baseResponse) {

    }

    @Override
    public void sendPhoneCodeError(int i, String s) {

    }

    @Override
    public void registerVerifiCodeOnSuccess(BaseResponse<String> baseResponse) {

    }

    @Override
    public void registerVerifiCodeOnError(int i, String s) {

    }

    /**
     * 设置密码*星号
     */
    private class PasswordCharSequence implements CharSequence {

        /**
         * Wraps the real text. length and subSequence come from the source, while charAt returns
         * '*' for every index, so each character is drawn as an asterisk.
         */
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            return '*';
        }
    }
}
