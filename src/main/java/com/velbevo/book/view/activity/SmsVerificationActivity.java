/*
 * Lets the signed-in user confirm a phone number by SMS code. initView picks the number from the
 * stored user record, optionally fills a country picker from the SIM's country, and wires two
 * buttons that call the presenter's getVerifyCode with type 1 to request a code and type 2 to
 * submit it. The presenter answers through getVerifyCodeSuccess or getVerifyCodeFail with the same
 * type, and a type 1 success starts a 60 second countdown that keeps the request button unusable
 * until it ends. The fields phone and countryCode are shared between initView, setCountryDate and
 * the click handlers.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SmsVerificationPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISmsVerificationView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.CountryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信验证码
 */
public class SmsVerificationActivity extends SolvovexBaseActivity<ISmsVerificationView, SmsVerificationPresenter> implements ISmsVerificationView {

    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private TextView tvMsg;
    private TextView tvPhone;
    private EditText bindPhoneVercode;
    private TextView bindGetCode;
    private Button bindYes;
    /**
     * Created on the first successful code request and reused afterwards; onDestroy cancels it so
     * ticks stop touching the views.
     */
    MyCountDownTimer myCountDownTimer;
    String phone;
    private String msg;

    private TextView tvCountryName, tvCountryCode;
    private ImageView imgCountryFlag;
    /**
     * Stays 0 unless setCountryDate runs, and is then sent as the string "0", for example when the
     * country row is hidden or the SIM country is CN.
     */
    private int countryCode;
    private LinearLayout linearCountry;

    /**
     * Falls back to a default text resource when the caller passed no message or an empty one.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        msg = extras.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.text10393);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as an application context start this
     * screen; any failure is only logged, so callers get no signal that the screen did not open.
     */
    public static void startActivity(Context context, String msg) {
        try {
            Intent intent = new Intent(context, SmsVerificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("msg", msg);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }

    }

    @Override
    public SmsVerificationPresenter initPresenter() {
        return new SmsVerificationPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_sms_verification;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void initView() {
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerTitleTv.setText(getString(R.string.text10394));

        linearCountry = findViewById(R.id.linear_country);
        imgCountryFlag = findViewById(R.id.img_country_flag);
        tvCountryName = findViewById(R.id.tv_country_name);
        tvCountryCode = findViewById(R.id.tv_country_code);

        // A user with validate_m equal to 1 always uses the stored phone; otherwise
        // CommonUtils.uTypeLogic on the user type decides between the user id and the phone.
        UserBean userBean = UserInfoWrapper.getInstance().getSpUserBean();
        if (userBean.getValidate_m() == 1) {
            phone = userBean.getTel();
        } else {
            if (CommonUtils.uTypeLogic(userBean.getUtype())) {
                phone = userBean.getId();
            } else {
                phone = userBean.getTel();
            }
        }
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setText("\t\t\t\t" + msg);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // An empty number is replaced by a placeholder resource; the click handlers compare
        // against the same resource to refuse sending a code to it.
        if (TextUtils.isEmpty(phone)) {
            phone = getString(R.string.text10395);
        }
        tvPhone.setText(phone);
        bindPhoneVercode = (EditText) findViewById(R.id.bind_phone_vercode);
        bindGetCode = (TextView) findViewById(R.id.bind_get_code);
        bindYes = (Button) findViewById(R.id.bind_yes);

        // Listeners are attached before the country block because that block can return early from
        // initView, which would otherwise leave both buttons without handlers.
        initListener();

        //控制是否显示国际片区;
        if (Constants.isShowCtcView()) {
            visible(linearCountry);
            try {
                // The display locale's country decides which name variant is shown, defaulting to
                // CN when the locale has none.
                String sysLanguage = getResources().getConfiguration().locale.getCountry();
                if (TextUtils.isEmpty(sysLanguage)) {
                    sysLanguage = "CN";
                }
                String country = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
                if (TextUtils.isEmpty(country)) {
                    // With no SIM country or a CN SIM the method ends here, leaving the country
                    // row as the layout draws it and countryCode at 0.
                    return;
                }
                if ("CN".equals(country)) {
                    return;
                }
                List<CountryBean> beanList = new ArrayList<>();
                String json = ResourceUtils.getInstance().getOriginalFundData("assets/code.json");
                Gson gson = new Gson();
                beanList = gson.fromJson(json, new TypeToken<ArrayList<CountryBean>>() {
                }.getType());
                Country bookCountry = null;
                String localeName = getString(R.string.def_country);
                if (beanList != null && !beanList.isEmpty()) {
                    // Linear search for the entry whose locale equals the SIM country; the first
                    // match wins. For example, a US SIM under a US display locale yields the US
                    // entry, the drawable flag_us if present, and the en name.
                    for (int i = 0; i < beanList.size(); i++) {
                        CountryBean cBean = beanList.get(i);
                        final String locale = cBean.locale;
                        if (country.equals(locale)) {
                            int res = 0;
                            if (!TextUtils.isEmpty(locale)) {
                                // getIdentifier returns 0 when no drawable of that name exists,
                                // and setCountryDate then keeps the current flag image.
                                res = getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", mContext.getPackageName());
                            }
                            String name = cBean.sc;
                            if (sysLanguage.contains("CN")) {
                                name = cBean.sc;
                            } else if (sysLanguage.contains("MO") || sysLanguage.contains("HK") || sysLanguage.contains("TW")) {
                                name = cBean.tc;
                            } else if (sysLanguage.contains("US")) {//英文
                                name = cBean.en;
                            } else {
                                name = cBean.pinyin;
                                localeName = "ZHONGGUO";
                            }
                            bookCountry = new Country(cBean.code, name, cBean.pinyin, cBean.locale, res);
                            break;
                        }
                    }
                }
                // A SIM country with no matching entry, or an empty list, falls back to code 86
                // with the flag_cn drawable.
                if (bookCountry == null) {
                    int res = getResources().getIdentifier("flag_cn", "drawable", mContext.getPackageName());
                    bookCountry = new Country(86, localeName, "ZHONGGUO", "CN", res);
                }
                setCountryDate(bookCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gone(linearCountry);
        }
    }

    /**
     * 设置国家代码 区号等综合信息
     *
     * @param coun
     */
    public void setCountryDate(Country coun) {
        // Stores the code in countryCode as well as showing it, so later verify requests use it; a
        // null country changes nothing.
        if (coun == null) {
            return;
        }
        if (coun.flag != 0) {
            imgCountryFlag.setImageResource(coun.flag);
        }
        tvCountryName.setText(coun.name);
        tvCountryCode.setText("+" + coun.code);
        this.countryCode = coun.code;
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        //发送验证码
        bindGetCode.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }

                // Requests a code only when phone holds a real number. The button is disabled and
                // relabelled until the presenter answers, and type 1 passes an empty code
                // argument.
                if (!TextUtils.isEmpty(phone) && !getString(R.string.text10395).equals(phone)) {
                    bindGetCode.setText(getString(R.string.getting));
                    bindGetCode.setEnabled(false);
                    presenter.getVerifyCode(1, phone, countryCode + "", "");
                } else {
                    ToastUtils.showShort(getString(R.string.text10397));
                }
            }
        }));

        // 确定
        bindYes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                // Reads the number back from tvPhone, which initView set to phone, so the
                // placeholder check here mirrors the one in the send handler.
                String phoneNum = tvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum.trim()) || getString(R.string.text10395).equals(phoneNum)) {
                    ToastUtils.showShort(getString(R.string.text10397));
                    return;
                }
                String code = bindPhoneVercode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(getString(R.string.text10078));
                    return;
                }
                KeyboardUtils.hideSoftInput(SmsVerificationActivity.this);
                // Type 2 submits the entered code for the same number and country code used in the
                // request.
                presenter.getVerifyCode(2, phoneNum, countryCode + "", code);
            }
        }));

    }

    @Override
    public void getVerifyCodeSuccess(int type, BaseResponse<String> result) {
        // Type 1 means the code was sent: the timer runs for 60000 ms with a tick every 1000 ms
        // and re-enables the button in onFinish. Any other type counts as a verified code and
        // closes the screen.
        if (type == 1) {
            if (myCountDownTimer == null) {
                myCountDownTimer = new MyCountDownTimer(60000, 1000);
            }
            myCountDownTimer.start();
        } else {
            ToastUtils.showShort(getString(R.string.verification_success));
            finish();
        }


    }

    @Override
    public void getVerifyCodeFail(int type, String result) {
        if (bindGetCode != null) {
            bindGetCode.setText(getString(R.string.get_again));
            bindGetCode.setEnabled(true);
        }
        // The failure text is Base64-decoded before it is shown; the button is reset first so the
        // user can retry.
        ToastUtils.showShort(Base64Utils.getFromBASE64(result));
    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (bindGetCode != null) {
                bindGetCode.setClickable(false);
                if (AppUtils.isEnglish()) {
                    // Whole seconds left, truncated: at 59999 ms left this shows 59 followed by
                    // the unit.
                    bindGetCode.setText(millisUntilFinished / 1000 + "seconds");
                } else {
                    bindGetCode.setText(millisUntilFinished / 1000 + "秒");
                }

            }
        }

        @Override
        public void onFinish() {
            if (bindGetCode != null) {
                bindGetCode.setText(getString(R.string.get_again));
                // Both enabled and clickable are restored, since the request handler cleared one
                // and onTick the other.
                bindGetCode.setEnabled(true);
                bindGetCode.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
