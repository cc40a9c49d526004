/*
 * Runs a screen that uses an SMS code to bind a phone number to the account, replace the bound
 * number, or confirm account deletion. The mode comes from the "rollsType" extra. getExtrasData
 * stores it and preloads numbers, and initView then shapes the layout and picks a default area
 * code from the SIM country, so initView depends on those fields being set first. The click
 * listeners check the input and call the presenter. Results come back through the IUploadTelView
 * callbacks, which run the resend countdown, save the number in SPUtils, or log the user out. The
 * fields type, countryCode, userBandphone and countDownTimer carry state between these steps.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.UploadTelPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IUploadTelView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.CountryBean;
import com.sahooz.countrypicker.Language;
import com.sahooz.countrypicker.PickActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名 修改手机号
 */

public class UploadTelActivity extends SolvovexBaseActivity<IUploadTelView, UploadTelPresenter> implements IUploadTelView  {
    @BindView(R.id.img_back)
    ImageView headerLeftTv;
    @BindView(R.id.title)
    TextView headerTitleTv;
    @BindView(R.id.edit_tel)
    AppCompatEditText editOldTel;
    @BindView(R.id.edit_pwd)
    AppCompatEditText editPwd;
    @BindView(R.id.tv_old_tel)
    AppCompatTextView tvOldTel;
    @BindView(R.id.register_btn)
    AppCompatButton registerBtn;
    @BindView(R.id.tv_get_codes)
    AppCompatTextView tvGetCodes;
    @BindView(R.id.edit_phone_codes)
    AppCompatEditText editPhoneCodes;
    @BindView(R.id.rl_login_iv_eye)
    RelativeLayout relativeIvEye;
    @BindView(R.id.iv_login_eye)
    AppCompatImageView eyeImg;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.linear_country)
    LinearLayout linearCountry;

    /**
     * Logged-in user read in initView; registerVerifiSuccess takes its username and password from
     * it for the code request.
     */
    private UserInfoDto userInfoDto;
    /**
     * userBandphone is the number captured when a code is requested, and it is what
     * saveUserTelNumSuccess stores. ctc, mobile and msg are filled only in logout mode, from the
     * extras.
     */
    private String userBandphone,ctc,mobile,msg;
    /**
     * Created on the first successful code request and reused for later ones; onDestroy cancels it
     * and sets it back to null.
     */
    private CountDownTimerUtils countDownTimer;
    private String oldTelNum;
    /**
     * Numeric area code of the selected country, set only by setCountryDate; it stays 0 until a
     * country is applied.
     */
    private int countryCode;
    @BindView(R.id.tv_bind_tel_msg)
    TextView tvBindTelMsg;
    @BindView(R.id.sll_edit)
    LinearLayout pwdSllayout;

    @BindView(R.id.sll_phone_tel)
    LinearLayout sll_phone_tel;

    @BindView(R.id.sll_phone_code)
    LinearLayout sll_phone_code;
    /**
     * Labels passed as the first two arguments to fluxSolvovex on each tracked tap; initView sets
     * them per mode.
     */
    String source;
    String sourceSub;


    /**
     * The three values a caller may pass as "rollsType". The result code given to setResult is
     * also one of them.
     */
    public final int SENDPHONE_TYPE_BIND = 1;//绑定手机号
    public final int SENDPHONE_TYPE_UPDATE = 2;//更新换绑
    public final int SENDPHONE_TYPE_LOGOUT_USER = 3;//注销用户


    /**
     * Defaults to bind mode; getExtrasData overwrites it before the view is built.
     */
    private int type = SENDPHONE_TYPE_BIND;


    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing extra falls back to bind mode.
        type = bundle.getInt("rollsType", SENDPHONE_TYPE_BIND);
        if (type == SENDPHONE_TYPE_UPDATE) {
            // Update mode shows the currently bound number, so it must exist in SPUtils; if it is
            // empty the screen toasts and finishes.
            oldTelNum = SPUtils.getInstance().getString("userTelphone");
            if (TextUtils.isEmpty(oldTelNum)){
                show_short(getString(R.string.get_phone_fail));
                finish();
            }
        }
        if (type == SENDPHONE_TYPE_LOGOUT_USER) {
            mobile = bundle.getString("mobile");
            ctc = bundle.getString("ctc");
            msg = bundle.getString("msg");

            // A country code of "0" is replaced by "86", so "0" is never sent as the area code for
            // the deletion SMS.
            if ("0".equals(ctc)){
                ctc = "86";
            }
        }
    }


    @Override
    public UploadTelPresenter initPresenter() {
        return new UploadTelPresenter();
    }

    private String sm_1 = AppUtils.getContext().getString(R.string.text2097);
    private String sm_2 = AppUtils.getContext().getString(R.string.text2098);
    @Override
    public void initView() {
        // Bind mode hides the old-number label and the password row. Update shows both. Logout
        // fills in the number from the extras, locks the field, and hides the password row and
        // bind message.
        if (type == SENDPHONE_TYPE_BIND) {
            source = "发送短信";
            sourceSub = "绑定手机号码";
            headerTitleTv.setText(R.string.text152);
            editOldTel.setHint(getString(R.string.text10076));
            gone(tvOldTel, pwdSllayout);
        } else if (type == SENDPHONE_TYPE_UPDATE) {
            source = "发送短信";
            sourceSub = "更换手机号码";
            headerTitleTv.setText(R.string.change_phone_number);
            tvOldTel.setText(getString(R.string.text20112) + "：" + oldTelNum);
            editOldTel.setHint(getString(R.string.text20113));
        }
        else if (type == SENDPHONE_TYPE_LOGOUT_USER){
            source = "发送短信";
            sourceSub = "注销账号";
            headerTitleTv.setText(getString(R.string.text10277));
            editOldTel.setEnabled(false);
            editOldTel.setText(mobile);
            gone(tvOldTel,pwdSllayout,tvBindTelMsg);
        }

        userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        initListener();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);

        // Country row: if enabled, the default area code is derived from the SIM country. Without
        // a SIM ISO, or when it is "CN", the method returns early and the layout's own default
        // stays, with countryCode still 0.
        if (Constants.isShowCtcView()) {
            visible(linearCountry);
            try {
                // Display-language region of the device, defaulting to "CN". It only picks which
                // name column of the country list to show.
                String countryLocal = getResources().getConfiguration().locale.getCountry();
                if (TextUtils.isEmpty(countryLocal)) {
                    countryLocal = "CN";
                }
                String iso = ((TelephonyManager) getActivity().getSystemService(TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
                if (TextUtils.isEmpty(iso)) {
                    return;
                }
                if ("CN".equals(iso)) {
                    return;
                }
                // Country table parsed from the bundled assets/code.json; the loop takes the first
                // entry whose locale equals the SIM ISO.
                String countryStr = ResourceUtils.getInstance().getOriginalFundData("assets/code.json");
                List<CountryBean> mAllCountries = new ArrayList<>();
                mAllCountries = new Gson().fromJson(countryStr, new TypeToken<ArrayList<CountryBean>>() {
                }.getType());
                String country = "";
                Country countryAll = null;
                if (mAllCountries == null || mAllCountries.isEmpty()) {
                    country = getString(R.string.def_country);
                } else {
                    for (int i = 0; i < mAllCountries.size(); i++) {
                        CountryBean countryBean = mAllCountries.get(i);
                        String locale = countryBean.locale;
                        if (iso.equals(locale)) {
                            int flag = 0;
                            if (!TextUtils.isEmpty(locale)) {
                                // Flag drawable is looked up by name, e.g. locale "JP" gives
                                // "flag_jp". getIdentifier returns 0 when no such drawable exists,
                                // and setCountryDate then leaves the image unchanged.
                                flag = getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", mContext.getPackageName());
                            }
                            // Name column by device region: CN uses simplified, MO/HK/TW
                            // traditional, US English, and any other region the pinyin column.
                            if (countryLocal.contains("CN")) {
                                country = countryBean.sc;
                            } else if (countryLocal.contains("MO") || countryLocal.contains("HK") || countryLocal.contains("TW")) {
                                country = countryBean.tc;
                            } else if (countryLocal.contains("US")) {
                                country = countryBean.en;
                            } else {
                                country = "ZHONGGUO";
                                country = countryBean.pinyin;
                            }

                            countryAll = new Country(countryBean.code, country, countryBean.pinyin, countryBean.locale, flag);
                            break;
                        }
                    }
                }
                // No matching entry, or an empty table, falls back to China with code 86 and the
                // flag_cn drawable.
                if (countryAll == null) {
                    int flag = getResources().getIdentifier("flag_cn", "drawable", mContext.getPackageName());
                    countryAll = new Country(86, getString(R.string.def_country), "ZHONGGUO", "CN", flag);
                }

                setCountryDate(countryAll);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gone(linearCountry);
        }
    }

    /**
     * Applies a country to the row and to countryCode. For a country with code 852 the label reads
     * "+852" and countryCode becomes 852. A null country changes nothing.
     */
    public void setCountryDate(Country country) {
        if (country == null) {
            return;
        }
        if (country.flag != 0) {
            imgCountryFlag.setImageResource(country.flag);
        }
        tvCountryName.setText(country.name);
        tvCountryCode.setText("+" + country.code);
        countryCode = country.code;
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source,sourceSub,"返回",200,2,"","",0,0,0);
                finish();
            }

        }));
        // Eye toggle: commonIsHidden starts false, so the first tap shows the password in plain
        // text and later taps alternate. The cursor is moved to the end of the text after each
        // switch.
        relativeIvEye.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonIsHidden) {
                    //隐藏密码
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeImg.setBackgroundResource(R.mipmap.login_new_eye_close);
                } else {
                    //显示密码
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeImg.setBackgroundResource(R.mipmap.login_new_eye_open);
                }
                commonIsHidden = !commonIsHidden;

                //光标
                String pwd = editPwd.getText().toString().trim();
                if (pwd.length() > 0) {
                    editPwd.setSelection(pwd.length());
                }
            }

        }));
        // Get-code tap: it needs a network connection. In logout mode the request goes straight
        // out with the stored ctc, or with countryCode as text when ctc is empty. Other modes
        // validate the fields first and then start the request through getTelCode.
        tvGetCodes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.网络
                if (!NetworkUtil.isConnect(mContext)) {
                    //网络链接
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (type == SENDPHONE_TYPE_LOGOUT_USER){
                    //注销用户发送短信
                    presenter.getVerifyCode(TextUtils.isEmpty(ctc) ? ""+countryCode : ctc);
                }
                else {
                    //2.密码检测
                    String pwd = editPwd.getText().toString();
                    // In update mode the password must be 6–16 characters with no spaces and no
                    // Chinese. It also may not contain "&", because registerVerifiSuccess joins
                    // fields with "&" and the password is appended as the pwdcode value. Bind mode
                    // skips these checks because its password row is hidden.
                    if (type != SENDPHONE_TYPE_BIND){
                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtils.showShort(getString(R.string.please_enter_passw));
                            return;
                        }
                        if (pwd.length() < 6 || pwd.length() > 16 || pwd.contains(" ") || Validator.isHaveChinese(pwd)) {
                            ToastUtils.showShort(getString(R.string.text452));
                            return;
                        }
                        if (pwd.contains("&")) {
                            ToastUtils.showShort(UploadTelActivity.this.getString(R.string.text10079));
                            return;
                        }
                    }


                    //3.检测手机号码
                    String phone = editOldTel.getText().toString().trim();
                    // The number must be non-empty and pass Validator.isInteger. The area code is
                    // not part of this field.
                    if (TextUtils.isEmpty(phone) || !Validator.isInteger(phone) || phone.contains(" ")) {
                        ToastUtils.showShort(getString(R.string.text1792));
                        return;
                    }
                    //发送验证码
                    getTelCode();
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source,sourceSub,"获取验证码",200,2,"","",0,0,0);
            }
        }));
        //确定绑定 ===提交
        registerBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code = editPhoneCodes.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    // 请输入验证码
                    show_short(getString(R.string.text10057));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(source,sourceSub,"确认",200,4,"","",0,0,0);

                if (type == SENDPHONE_TYPE_LOGOUT_USER){
                    showMessageDialog().setMessage(getString(R.string.text1682)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //注销用户
                            startLodingDialog();
                            SolvovexBookApplication.getInstance().fluxSolvovex(source,sourceSub,"确认",300,3,"","",0,0,0);

                            presenter.getLogoutUser(64,msg,code);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex(source,sourceSub,"取消",300,2,"","",0,0,0);

                        }
                    }).show();
                    // Logout mode ends here, so the password and number checks below run only for
                    // bind and update.
                    return;
                }

                //1.密码检测
                String pwd = editPwd.getText().toString();
                if (type == SENDPHONE_TYPE_UPDATE) {

                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showShort(getString(R.string.please_enter_passw));
                        return;
                    }
                    if (pwd.length() < 6
                            || pwd.length() > 16
                            || pwd.contains(" ")
                            || Validator.isHaveChinese(pwd)) {
                        ToastUtils.showShort(getString(R.string.text452));
                        return;
                    }
                    if (pwd.contains("&")) {
                        ToastUtils.showShort(UploadTelActivity.this.getString(R.string.text10079));

                        return;
                    }
                }
                //2.检测手机号码
                String phone = editOldTel.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    show_short(getString(R.string.text154));
                    return;
                }
                if (!Validator.isInteger(phone) || phone.contains(" ")) {
                    ToastUtils.showShort(getString(R.string.text1792));
                    return;
                }

                // Keyboard is hidden before the save request so the result toast is not covered.
                KeyboardUtils.hideSoftInput(UploadTelActivity.this, linearLayout);

                // The number sent here is the one typed at submit time. saveUserTelNumSuccess
                // stores userBandphone, the number typed when the code was requested.
                presenter.saveUserTelNum(phone, code,pwd);

            }

        }));


        /**
         * 国家区
         */
        linearCountry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source,"国际化手机区号","选择国家或地区",200,1,"","",0,0,0);

                    String country = getResources().getConfiguration().locale.getCountry();
                    if (TextUtils.isEmpty(country)) {
                        country = "CN";
                    }
                    if (country.contains("CN")) {
                        Country.load(AppUtils.getContext(), Language.SIMPLIFIED_CHINESE);
                    } else if (country.contains("MO") || country.contains("HK") || country.contains("TW")) {
                        Country.load(AppUtils.getContext(), Language.TRADITIONAL_CHINESE);
                    } else {
                        Country.load(AppUtils.getContext(), Language.ENGLISH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(AppUtils.getContext(), PickActivity.class);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            String intentData = data.getStringExtra("country");
                            Country country = Country.fromJson(intentData);
                            if (country != null) {
                                setCountryDate(country);
                            }
                        }
                    }
                });

            }
        }));
    }

    /**
     * 发送短信验证码
     */
    private void getTelCode() {
        // The button shows a waiting text and is disabled before the request, so further taps
        // cannot send again while it is pending. setOnError, setOnCodeError or the failure branch
        // of getServerPhoneCode enable it again.
        tvGetCodes.setText(AppUtils.getContext().getString(R.string.text536));
        tvGetCodes.setEnabled(false);
        //获取验证码

        registerVerifiSuccess();
    }


    @Override
    public void setOnCodeError(BaseResponse o) {
        super.setOnCodeError(o);
        // Views are left alone once the activity is finishing, because the response can arrive
        // after the user has left.
        if (isFinishing()) {
            return;
        }
        //重新获取
        tvGetCodes.setText(R.string.get_again);
        tvGetCodes.setEnabled(true);
        String errorMsg = Base64Utils.getFromBASE64(o.getMsg());
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.contains("验证码错误")) {
                startActivity(IdentiCodeActivity.class);
            }
        }
    }


    @Override
    public void setOnError(int code, String msg) {
        super.setOnError(code, msg);
        if (isFinishing()) {
            return;
        }
        tvGetCodes.setText(R.string.get_again);
        tvGetCodes.setEnabled(true);
    }


    @Override
    public void registerVerifiSuccess() {
        if (isFinishing()) {
            return;
        }
        String pwd = editPwd.getText().toString();
        userBandphone = editOldTel.getText().toString().trim();

        String oString = "userid=" + userInfoDto.getUsername() + "&ctc=" +
                countryCode + "&password=" + userInfoDto.getPassword() + "&phone=" + userBandphone +
                "&tag=1&pwdcode=" + pwd;

        presenter.getServerPhoneCode(oString);

    }


    @Override
    public void getServerPhoneCode(BaseResponse userTelNum) {
        if (isFinishing()) {
            return;
        }
        if (userTelNum != null && userTelNum.getCode() == 200) {
            //请求成功
            if (countDownTimer == null) {
                // The timer object is created once and reused, so a second request reconfigures
                // the same instance.
                countDownTimer = CountDownTimerUtils.getCountDownTimer();
            }
            countDownTimer.setMillisInFuture(60 * 1000)
                    .setCountDownInterval(1000)
                    .setTickDelegate(new CountDownTimerUtils.TickDelegate() {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                if (null != tvGetCodes) {
                                    tvGetCodes.setText("（ " + millisUntilFinished / 1000 + " s ）");
                                    tvGetCodes.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                    tvGetCodes.setEnabled(false);
                                }
                            } catch (Exception e) {

                            }
                        }
                    })
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {

                        @Override
                        public void onFinish() {
                            if (isFinishing()) {
                                return;
                            }
                            tvGetCodes.setText(R.string.get_again);
                            tvGetCodes.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            tvGetCodes.setEnabled(true);
                        }
                    })
                    .start();

        } else {
            if (userTelNum != null) {
                show_short(Base64Utils.getFromBASE64(userTelNum.getMsg()));
            }
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }

    }

    @Override
    public void saveUserTelNumSuccess(String msg) {
        if (isFinishing()) {
            return;
        }
        //存下绑定手机
        SPUtils.getInstance().put("userTelphone", userBandphone);
        //标记手机号码已认证
        SPUtils.getInstance().put("ValidateMobile", 1);
        // An empty server message is replaced by the generic bind-success text before it is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.bind_success);
        }
        show_short(msg);
        if (!TextUtils.isEmpty(msg) && msg.contains("不能用于登录")) {
            SPUtils.getInstance().put("sp_user_mobilelogin", 0);
        }
        else {
            SPUtils.getInstance().put("sp_user_mobilelogin", 1);
        }
        setResult(type);
        finish();
    }

    @Override
    public void verificationOldTelCode() {
    }
    /**
     * Password visibility state read by the eye toggle; false means the next tap reveals the
     * password.
     */
    private boolean commonIsHidden = false;


    @Override
    public void setLogoutUserSucess(BaseResponse response) {
        if (isFinishing()) {
            return;
        }
        int resultCode = response.getCode();
        String msg = response.getMsg();
        if (resultCode == 200) {

            String transMsg = Base64Utils.getFromBASE64(msg);
            if (TextUtils.isEmpty(transMsg)) {
                transMsg = getString(R.string.text10718);
            }
            ToastUtils.showShort(transMsg);
            exitUser();

        } else {
            setOnCodeError(response);
        }
        stopLodingDialog();
    }


    TabHostDoubleClickEvent tabHostDoubleClickEvent;

    /**
     * Clears the login flag and the stored user, then posts a TabHostDoubleClickEvent with index
     * 9. It finishes the profile, security and two deletion screens still in ActivityManager's
     * stack, and then this one.
     */
    private void exitUser() {
        SPUtils.getInstance().put("isLogin", false);
        UserInfoWrapper.getInstance().clearUserBean();
        // The event object is created once and reused on later calls.
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setIndex(9);
        EventBus.getDefault().post(tabHostDoubleClickEvent);

        ActivityManager.getInstance().finishActivity(PersonInfoActivity.class);
        ActivityManager.getInstance().finishActivity(UserSecurityActivity.class);
        ActivityManager.getInstance().finishActivity(LogoutUserActicity.class);
        ActivityManager.getInstance().finishActivity(LogoutUserActicity2.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            KeyboardUtils.hideSoftInput(this, linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    protected void nightModeChange(){
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv,headerTitleTv);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearLayout);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_stroke_transparent_e5e5e5_radius_20,
                R.drawable.shape_2d2d2d_25, linearCountry,pwdSllayout,sll_phone_tel, sll_phone_code);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b7b7b7,tvOldTel);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, tvCountryName,tvCountryCode,editPwd,editPhoneCodes);
        NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, editPwd, editOldTel, editPhoneCodes);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1,editPwd,editOldTel,editPhoneCodes);

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_upload_tel;
    }
}
