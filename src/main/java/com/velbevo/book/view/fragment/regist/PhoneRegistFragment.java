/*
 * Runs the phone-number registration page shown inside the host activity's pager. It collects the
 * phone number, password, image captcha and SMS code, and exposes them through plain getters.
 * fetchData stores the context and host activity, wires the listeners and may preselect a dialing
 * code from the SIM country. When the phone field loses focus, a captcha image loads and the
 * presenter requests keys. Tapping get-code sends the phone number, the captcha and countryCode to
 * presenter.registerVerifi; a 200 reply leads to getServerPhoneCode, and a successful send starts
 * a 60 second countdown on the button. The callbacks share countDownTimer, which is non-null only
 * while a countdown runs.
 */
package com.velbevo.book.view.fragment.regist;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.presenter.RegisterPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.RegisterPageActivity;
import com.velbevo.book.view.iview.IRegisterView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.CountryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号注册
 */

public class PhoneRegistFragment extends SolvovexBaseViewPagerFragment<IRegisterView, RegisterPresenter> implements IRegisterView {
    /**
     * Each view field is assigned by PhoneRegistFragment_ViewBinding from its id, so every id here
     * must exist in phone_regist_fragment with a matching view type.
     */
    @BindView(R.id.regedtuser)
    public EditText edtuser;//手机号

    @BindView(R.id.regedtpsd)
    public EditText edtpsd;//密码

    @BindView(R.id.edtvalidatenum)
    public EditText tvVerifycode;//验证码

    @BindView(R.id.edit_phone_codes)
    public EditText editPhoneCodes;//短信验证码


    @BindView(R.id.cbox_pwd)
    CheckBox cbox_pwd;

    @BindView(R.id.iv_validateimg)
    ImageView iv_validateimg;

    @BindView(R.id.img_refresh)
    ImageView imgRefresh;//刷新图片

    @BindView(R.id.tv_get_codes)
    TextView tvGetCodes;

    @BindView(R.id.linear_tag_1)
    LinearLayout linear_tag_1;

    @BindView(R.id.linear_country)
    LinearLayout linearCountry;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Null until fetchData runs, and the phone focus listener dereferences it, so initListener
     * must not be called earlier.
     */
    private RegisterPageActivity registerPageActivity;
    private Context mContext;
    int useTag = 1;
    /**
     * Non-null only between sendPhoneCodeSuccess and onFinish or onDestroy; the error callbacks
     * reset the button only when it is null, so they do not overwrite the seconds label.
     */
    private CountDownTimerUtils countDownTimer;

    /**
     * Cleared before every captcha load and set again only by getKeysPageSuccess.
     */
    private boolean keysPageSuccess = false;
    /**
     * Dialing code passed to registerVerifi; it stays 86 unless setCountryDate receives a country.
     */
    private int countryCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.phone_regist_fragment;
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }


    /**
     * Left empty; listener setup happens in fetchData, after the context and host activity are
     * known.
     */
    @Override
    protected void initView() {

    }

    /**
     * Needs registerPageActivity and mContext, which fetchData sets just before calling this.
     */
    private void initListener() {
        edtuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Focus loss is ignored unless the host pager is on item 0.
                    if (registerPageActivity.viewPager.getCurrentItem() != 0) {
                        return;
                    }
                    if (!hasFocus) {
                        String phone = edtuser.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort(getString(R.string.enter_phone_number));
                            return;
                        }

                        // Only a non-empty phone reaches here; isAccount true also starts the key
                        // request.
                        getServerImageVode(phone, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("edtuser 焦点监听 ： hasFocus = " + hasFocus + " , e = " + e.toString());
                }
            }
        });
        // The refresh icon and the captcha image both reload the captcha through getImageCode,
        // which skips the key request.
        imgRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        }));

        iv_validateimg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        }));
        // Checked swaps in HideReturnsTransformationMethod so the text shows plainly; unchecked
        // installs a transformation that masks every character with PasswordCharSequence.
        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果选中，显示密码
                if (isChecked) {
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
                // Swapping the transformation can move the cursor, so it is placed at the trimmed
                // length; for "abc " that is 3, just before the trailing space.
                if (edtpsd.getText().toString().trim().length() > 0)
                    edtpsd.setSelection(edtpsd.getText().toString().trim().length());
            }
        });

        tvGetCodes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone, non-digit phone, empty captcha; each failure
                // shows a toast and returns before the button is disabled.
                String phone = edtuser.getText().toString().trim();
                String imageCode = tvVerifycode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.enter_phone_number));
                    return;
                }

                if (!Validator.isInteger(phone)) {
                    ToastUtils.showShort(getString(R.string.phone_not_support));
                    return;
                }
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                    return;
                }

                // The captcha is sent in lower case, so "AbC" becomes "abc".
                String verifyCode = imageCode.toLowerCase();
                // The button stays disabled until a success or error callback sets it again.
                tvGetCodes.setText(R.string.verification);
                tvGetCodes.setEnabled(false);
                UserInfoDto userInfoDto = new UserInfoDto();
                userInfoDto.setUsername(phone);
                userInfoDto.setVerifyCode(verifyCode);
                presenter.registerVerifi(userInfoDto, countryCode);
            }
        }));

        linearCountry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisterPageActivity) getActivity()).startPickActivity();
            }
        }));
    }

    /**
     * Used only by the two refresh taps; passing false adds tid=2 to the URL and skips the key
     * request.
     */
    private void getImageCode() {
        String phone = edtuser.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return;
        }
        getServerImageVode(phone, false);
    }

    @Override
    public void fetchData() {
        // These assignments must come before initListener, whose listeners use both fields.
        mContext = AppUtils.getContext();
        registerPageActivity = (RegisterPageActivity) getActivity();
        initListener();

        // The country row appears only when Constants.isShowCtcView() is true; otherwise it is
        // hidden and countryCode stays 86.
        if (Constants.isShowCtcView()) {
            visible(linearCountry);
            try {
                String country = getResources().getConfiguration().locale.getCountry();
                if (TextUtils.isEmpty(country)) {
                    country = "CN";
                }

                // An empty SIM country ISO or "CN" returns early, leaving countryCode at 86 and
                // the row with its layout contents.
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                String countryCodeStr = tm.getSimCountryIso();
                countryCodeStr = countryCodeStr.toUpperCase();

                if (TextUtils.isEmpty(countryCodeStr)) return;
                if ("CN".equals(countryCodeStr)) return;//国内不处理
                //初始化国家数据
                String cPath = "assets/code.json";
                // The country list comes from a bundled JSON asset and is parsed by Gson into
                // CountryBean entries.
                String jsonString = ResourceUtils.getInstance().getOriginalFundData(cPath);//本地数据
                java.lang.reflect.Type listType = new TypeToken<ArrayList<CountryBean>>() {
                }.getType();
                Gson gson = new Gson();
                List<CountryBean> mCountryList = new ArrayList<>();
                mCountryList = gson.fromJson(jsonString, listType);
                Country currentCountry = null;//获取当前默认的国际区号
                String content = getString(R.string.def_country);
                if (mCountryList != null && !mCountryList.isEmpty()) {
                    // Linear search for the first entry whose locale equals the SIM ISO; its flag
                    // drawable is looked up by name, so "JP" looks for "flag_jp", and
                    // getIdentifier gives 0 when no such drawable exists.
                    for (int i = 0; i < mCountryList.size(); i++) {
                        CountryBean bean = mCountryList.get(i);
                        String codeStr = bean.locale;
                        if (countryCodeStr.equals(codeStr)) {
                            int flag = 0;
                            if (!TextUtils.isEmpty(codeStr))
                                flag = getResources().getIdentifier("flag_" + codeStr.toLowerCase(), "drawable",
                                        mContext.getPackageName());
                            String name;
                            // The display name follows the UI locale's country: CN uses bean.sc,
                            // MO, HK or TW use bean.tc, US uses bean.en, and any other country
                            // uses bean.pinyin.
                            if (country.contains("CN")) {
                                name = bean.sc;
                            } else if (country.contains("MO") || country.contains("HK") || country.contains("TW")) {
                                name = bean.tc;
                            } else if (country.contains("US")) {
                                name = bean.en;
                            } else {
                                name = bean.pinyin;
                                content = "ZHONGGUO";
                            }
                            currentCountry = new Country(bean.code, name, bean.pinyin, bean.locale, flag);
                            break;
                        }
                    }
                }
                // With no matching entry or an empty list, China with code 86 is shown instead.
                if (currentCountry == null) {//默认展示中国
                    int flag = getResources().getIdentifier("flag_cn", "drawable",
                            mContext.getPackageName());
                    currentCountry = new Country(86, content, "ZHONGGUO", "CN", flag);
                }
                setCountryDate(currentCountry);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gone(linearCountry);
        }

    }


    /**
     * 验证码点击刷新
     */
    private void getServerImageVode(String userID, boolean isAccount) {
        // Without a network connection or a phone number it shows a toast and loads nothing.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return;
        }
        // The server base address is chosen from the saved "netIp" preference, which defaults to
        // 1.
        String ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        // Math.random gives each request a different URL, so a reload fetches a new image rather
        // than repeating the same address.
        String stringBuild = ip + "validateimage.aspx?userid=" + Uri.encode(userID) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion() + "&type=" + AppUtils.getIponeType();
        // Cleared before the key request so getKeysPageSuccess alone decides its new value.
        keysPageSuccess = false;
        if (isAccount) {
            presenter.getKey1AndKey2(userID, false, 1);
        } else {
            stringBuild = stringBuild + "&tid=2";
        }
        // The same ImageView is reused, so each load replaces the captcha shown before.
        GlideUtil.loadNoneImage(stringBuild, iv_validateimg);
    }

    @Override
    public void registerVerifiCodeOnError(int code, String stringBuild) {
        // The button is re-enabled only when no countdown runs and its label is not the text10264
        // string.
        ToastUtils.showShort("验证失败，请重试！");
        if (countDownTimer == null) {
            if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                tvGetCodes.setText(getString(R.string.get_again));
                tvGetCodes.setEnabled(true);
            }
        }
    }

    @Override
    public void setOnCodeError(BaseResponse<String> baseResponse) {
        if (baseResponse != null) {
            if (countDownTimer == null) {
                if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                    tvGetCodes.setText(R.string.get_again);
                    tvGetCodes.setEnabled(true);
                }
            }
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        }

    }

    @Override
    public void registerVerifiCodeOnSuccess(BaseResponse<String> userInfoDtoBaseResponse) {
        // Only a non-null response with code 200 goes on to the SMS request; the button shows the
        // getting text and stays disabled.
        if (userInfoDtoBaseResponse != null && userInfoDtoBaseResponse.getCode() == 200) {
            tvGetCodes.setText(getString(R.string.getting));
            tvGetCodes.setEnabled(false);
            presenter.getServerPhoneCode();
        } else {
            // Any other code, or a null response, re-enables the button; the Base64 message is
            // decoded and shown only when a response exists.
            tvGetCodes.setText(getString(R.string.get_again));
            tvGetCodes.setEnabled(true);
            if (userInfoDtoBaseResponse != null) {
                ToastUtils.showShort(Base64Utils.getFromBASE64(userInfoDtoBaseResponse.getMsg()));
            }
        }
    }

    @Override
    public void sendPhoneCodeSuccess(BaseResponse<String> baseResponse) {
        if (baseResponse.getCode() == 200) {
            // Counts 60000 ms in 1000 ms ticks and shows whole seconds, so t = 59000 displays "59
            // s".
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
            countDownTimer.setMillisInFuture(60000)
                    .setCountDownInterval(1000)
                    .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                        @Override
                        public void onTick(long t) {
                            try {
                                // The null check covers ticks that arrive after the views have
                                // been unbound.
                                if (tvGetCodes != null) {
                                    tvGetCodes.setText((t / 1000) + " s");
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
                            // Clearing the field lets later error callbacks reset the button
                            // again.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            tvGetCodes.setText(R.string.get_again);
                            tvGetCodes.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                            tvGetCodes.setEnabled(true);

                        }
                    })
                    .start();
        } else {
            // A non-200 send shows the decoded message and re-enables the button without starting
            // a countdown.
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }
    }

    @Override
    public void sendPhoneCodeError(int code, String message) {
        // Same guard as the other error callbacks: no reset while counting down or while the label
        // is the text10264 string.
        if (countDownTimer == null) {
            if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                tvGetCodes.setText(R.string.get_again);
                tvGetCodes.setEnabled(true);
            }
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnError(int code, String message) {
        if (countDownTimer == null) {
            if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                tvGetCodes.setText(R.string.get_again);
                tvGetCodes.setEnabled(true);
            }
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void registerUsert46Success(UserInfoDto dto) {

    }

    @Override
    public void goToRegister() {

    }


    @Override
    public void getValidateUserInfo(UserBean baseResponse) {

    }

    @Override
    public void getKeysPageSuccess(boolean isAccount) {
        // Keeps the result locally and forwards it to the host activity.
        keysPageSuccess = isAccount;
        registerPageActivity.getKeysPageSuccess(isAccount);
    }

    /**
     * The getters read the fields' current text; all except the password are trimmed, so spaces in
     * a password count.
     */
    public String getPhoneNum() {
        return edtuser.getText().toString().trim();
    }

    public String getPwd() {
        return edtpsd.getText().toString();
    }


    public String getVerifycode() {
        return tvVerifycode.getText().toString().trim();
    }

    public String getPhoneCode() {
        return editPhoneCodes.getText().toString().trim();
    }


    /**
     * A null country is ignored; a flag of 0 keeps the current image, and the code shown with "+"
     * also becomes the countryCode sent by the next registerVerifi.
     */
    public void setCountryDate(Country country) {
        if (country == null) return;
        if (country.flag != 0) {
            imgCountryFlag.setImageResource(country.flag);
        }
        tvCountryName.setText(country.name);
        tvCountryCode.setText("+" + country.code);
        countryCode = country.code;
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled and cleared so no further ticks or finish calls run against
        // this fragment.
        Country.destroy();
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Keeps the real length but reports '*' for every index, so "abc" displays as "***".
     */
    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;// 原始密码明文

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            return '*'; // This is the important part
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Unlike charAt, this returns the unmasked source characters.
            return mSource.subSequence(start, end); // Return default
        }

    }// end for private class

}
