/*
 * Drives a screen shown after a third-party sign-in: it binds a phone number to the platform
 * account, or, when tid is 6, binds an existing username and password account, or skips binding.
 * Work runs as a chain. A click or a lost focus starts a BindPhonePresenter request, and the
 * IBindPhoneView overrides below take the next step. The phone path goes through a picture code
 * check, an SMS request and a 60 s countdown, then ends in btnYes. The account path goes from
 * getIngoPageT28 to getServerTime, then setServerTime, then btnYes. The chain steps share fields
 * such as phone, vcode, keysPageSuccess and countryCode. A successful login or skip ends in
 * getValidateUserInfo, which saves the login state, posts events, may show a dialog, and closes
 * the screen.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.CouponBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.RegisterBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.YuEBuZuBaseDialog;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.BindPhonePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideApp;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IBindPhoneView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.CountryBean;
import com.sahooz.countrypicker.Language;
import com.sahooz.countrypicker.PickActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends SolvovexBaseActivity<IBindPhoneView, BindPhonePresenter> implements View.OnClickListener, IBindPhoneView {
    /**
     * Replaced in initView by the stored "channel" preference, with "MAIN" as the default when
     * none is stored; it is sent only with the skip request.
     */
    private String channel = "MAIN";
    /**
     * phone, phoneVerCode and localVerCode are captured when the bind button is clicked and read
     * again by goToRegister. userthirdid and nickName come from platformBean. autoUserVerifyCode
     * holds a picture code the server returned in account mode, and setServerTime prefers it over
     * the typed code.
     */
    private String phone, phoneVerCode, localVerCode, userthirdid, nickName, autoUserVerifyCode;
    /**
     * Normalised in getExtrasData to one of 3, 4, 5, 6 or 7. Only 6 shows the existing-account tab
     * and allows the account bind path.
     */
    private int tid;
    private PlatformBean platformBean;
    /**
     * Reset to false on every phone picture-code load and set by getKeysPageSuccess. The bind
     * click calls btnYes directly only while it is true; otherwise it requests the keys first.
     */
    private boolean keysPageSuccess = false;
    /**
     * Non-null only while the 60 s SMS countdown runs. registerVerifiCodeOnError checks it so the
     * button is not re-enabled during a countdown.
     */
    private CountDownTimerUtils countDownTimer;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.bind_yes)
    ShapeTextView bindYes;
    @BindView(R.id.bind_img_refersh)
    ImageView bindImgRefersh;//刷新
    @BindView(R.id.bind_img_validateimg)
    ImageView bindImgLocal;//本地验证码
    @BindView(R.id.bind_get_code)
    TextView bindGetCode;//获取短信验证码的按钮
    @BindView(R.id.bind_phone)
    EditText bindPhone; //输入手机号
    @BindView(R.id.bind_phone_localcode)
    EditText bindPhoneLocalcode;//输入本地验证码编辑框
    @BindView(R.id.bind_phone_vercode)
    EditText bindPhoneVercode;//输入短信验证码编辑框
    @BindView(R.id.textview)
    TextView textView;//登录条款
    @BindView(R.id.skipto_bindphone)
    AppCompatButton skipToBindphone;//跳过绑定
    @BindView(R.id.linearview)
    RelativeLayout linearview;
    @BindView(R.id.bscroll)
    ScrollView scrollview;
    private KeyboardUtils keyboardPatchUti;
    /**
     * Kept in a field because finish must remove this same listener instance from the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * These three event objects are created on first use and then reused for every later post.
     */
    ListenBookEvent eventBusBean;
    LoginToLoadChaptersEvent loginToLoadChaptersEvent;
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    @BindView(R.id.linear_vcode)
    LinearLayout linearVcode;
    @BindView(R.id.night_linear_layout)
    View nightLinearLayout;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.linear_country)
    LinearLayout linearCountry;
    @BindView(R.id.tv_bdsjh)
    TextView tvBdsjh;
    /**
     * Set only by setCountryDate and sent with the SMS check and the SMS request. It stays 0 when
     * the country row is hidden, when the SIM country is empty or CN, or when setup fails.
     */
    private int countryCode;
    /**
     * The two tab items switch which of the two panels below is visible. The bind click reads
     * layoutBindUser's visibility to choose between the account flow and the phone flow.
     */
    private LinearLayout linearBindPhoneItem;//绑定手机号item
    private LinearLayout linearBindUserItem;//已有账号登录 item
    private LinearLayout linearBindPhone;//手机号登录面板
    private LinearLayout layoutBindUser;//用户名登录面板

    @NonNull
    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // A missing extra leaves platformBean null outside debug builds. Later uses such as btnYes
        // and the EnterPasswordActivity bundle then receive null.
        platformBean = (PlatformBean) extras.getSerializable("platformBean");
        if (platformBean == null) {
            //debug 模式下使用测试数据
            if (AppUtils.isApkInDebug()) {
                platformBean = new PlatformBean();
                platformBean.setUnionid("TEST_UNIONID_PLACEHOLDER");
                platformBean.setNickname("test");
                platformBean.setUserID("TEST_OPENID_PLACEHOLDER");
            }
        }
        if (platformBean != null) {
            userthirdid = platformBean.getUserID();
            nickName = platformBean.getNickname();
        }
        // Maps the incoming type. For example, 1 becomes 3; 5, 6 and 7 stay the same; 2 or a
        // missing extra (0) becomes 4.
        tid = extras.getInt("tid", 0);
        if (tid == 1) {
            tid = 3;
        } else if (tid == 5) {
            tid = 5;
        } else if (tid == 6) {
            tid = 6;
        } else if (tid == 7) {
            tid = 7;
        } else {
            tid = 4;
        }
        log("三方登录  BindPhoneActivity userthirdid = " + userthirdid + " , nickName = " + nickName);
    }

    /**
     * Only ever set to false in the code shown. While it is true, the next username edit clears
     * the password field, and both watchers then drop the flag.
     */
    private boolean isDeletePassword = false;

    /**
     * 加载手机号对应的图形验证码
     */
    private void getServerImageVode(String phoneNumber, boolean isGetKey) {
        // Checks the network and the phone number before building the URL, so no request and no
        // key fetch starts when either check fails.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return;
        }
        // The base address is picked by the stored "netIp" index (default 1). The random m
        // parameter, together with DiskCacheStrategy.NONE, makes each load fetch a fresh picture
        // instead of a cached one.
        String imageUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1))
                + "validateimage.aspx?userid=" + Uri.encode(phoneNumber) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion()
                + "&type=" + AppUtils.getIponeType();
        // Any keys fetched for the previous number or picture are no longer trusted, so the bind
        // click must fetch keys again unless getKeysPageSuccess reports success.
        keysPageSuccess = false;
        // When isGetKey is true, the keys are also requested for this number. A manual refresh
        // passes false, skips the key request and tags the URL with tid=2 instead.
        if (isGetKey) {
            presenter.getKey1AndKey2(phoneNumber, false, 1);
        } else {
            imageUrl += "&tid=2";
        }
        try {
            GlideApp.with(this).load(imageUrl).dontAnimate()
                    .placeholder(R.mipmap.validate_load)
                    .error(R.mipmap.validate_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable set
                            // above.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // The picture view is made visible only once a picture has
                                // actually loaded.
                                visible(bindImgLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).into(bindImgLocal);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Exception("Glide加载图片失败 2"));
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Keyboard handling is enabled on the root layout here and disabled again in finish.
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        getKeyboardHeight();
        // initWidget reads tid to decide whether the existing-account tab is shown.
        initWidget();
        headerTitleTv.setText(getString(R.string.text10074));//绑定
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        if (bindPhone != null) {
            bindPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {//没有获取得到焦点
                        if (bindPhone != null) {
                            String phone = bindPhone.getText().toString().trim();
                            if (!TextUtils.isEmpty(phone)) {
                                getServerImageVode(phone, true);
                                BindPhoneActivity.this.phone = phone;
                            }
                        }
                    }
                }
            });
        }
        channel = SPUtils.getInstance().getString("channel", "MAIN");
        initListener();

        // The country selector appears only when Constants.isShowCtcView allows it. A default
        // country is then guessed from the SIM card.
        if (Constants.isShowCtcView()) {
            visible(linearCountry);
            try {
                // The UI locale's country decides which name language is used for the country
                // below. An empty locale is treated as CN.
                String originalGlobalAreaLanguage = getResources().getConfiguration().locale.getCountry();
                if (TextUtils.isEmpty(originalGlobalAreaLanguage)) {
                    originalGlobalAreaLanguage = "CN";
                }

                TelephonyManager systemManager = (TelephonyManager) getActivity().getSystemService(TELEPHONY_SERVICE);
                // The SIM country code is uppercased to match the locale field in code.json. An
                // empty code or CN returns early, leaving the row as the layout has it and
                // countryCode at 0.
                String Code = systemManager.getSimCountryIso().toUpperCase();
                if (TextUtils.isEmpty(Code)) {
                    return;
                }
                if ("CN".equals(Code)) {
                    return;
                }
                //读取国家数据
                String result = ResourceUtils.getInstance().getOriginalFundData("assets/code.json");

                List<CountryBean> list = new ArrayList<>();
                Gson gson = new Gson();
                list = gson.fromJson(result, new TypeToken<ArrayList<CountryBean>>() {
                }.getType());

                String defCountryName = getString(R.string.def_country);
                Country countrys = null;
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        CountryBean item = list.get(i);
                        String locale = item.locale;
                        // Takes the first entry whose locale equals the SIM code, then stops the
                        // loop.
                        if (Code.equals(locale)) {
                            int fromId = 0;
                            if (!TextUtils.isEmpty(locale)) {
                                // The flag is looked up as drawable "flag_" plus the lowercased
                                // locale. getIdentifier gives 0 when no such drawable exists, and
                                // setCountryDate then keeps the current flag.
                                fromId = getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", mContext.getPackageName());
                            }
                            String currentName = item.sc;
                            // Example: a UI locale of HK, MO or TW selects the traditional name,
                            // and US selects the English name. Any other non-CN locale, such as
                            // FR, uses pinyin and also switches the fallback name to "ZHONGGUO".
                            if (originalGlobalAreaLanguage.contains("CN")) {
                                currentName = item.sc;
                            } else if (originalGlobalAreaLanguage.contains("MO") || originalGlobalAreaLanguage.contains("HK") || originalGlobalAreaLanguage.contains("TW")) {
                                currentName = item.tc;
                            } else if (originalGlobalAreaLanguage.contains("US")) {
                                currentName = item.en;
                            } else {
                                currentName = item.pinyin;
                                defCountryName = "ZHONGGUO";
                            }
                            countrys = new Country(item.code, currentName, item.pinyin, item.locale, fromId);
                            break;
                        }
                    }
                }
                // When the SIM code matches no entry, the row falls back to +86 with the cn flag.
                if (countrys == null) {
                    int fromId = getResources().getIdentifier("flag_cn", "drawable", mContext.getPackageName());
                    countrys = new Country(86, defCountryName, "ZHONGGUO", "CN", fromId);
                }
                setCountryDate(countrys);
            } catch (Exception e) {
                // Any failure, such as a missing telephony service or a bad asset, leaves the row
                // and countryCode unset.
                e.printStackTrace();
            }
        } else {
            gone(linearCountry);
        }
    }

    /**
     * 初始化绑定方式切换及已有账号登录控件
     */
    private void initWidget() {
        linearBindPhoneItem = findViewById(R.id.linear_bind_phone_tiem);
        linearBindUserItem = findViewById(R.id.linear_bind_user_tiem);
        TextView imgPhone = findViewById(R.id.tv_img_phone);
        TextView imgUser = findViewById(R.id.tv_img_user);
        // The existing-account tab is offered only when tid is 6. Otherwise only the phone panel
        // is reachable.
        if (tid == 6) {
            visible(linearBindUserItem);
        } else {
            gone(linearBindUserItem);
        }

        linearBindPhone = findViewById(R.id.linear_bind_phone);
        layoutBindUser = findViewById(R.id.layout_bind_user);
        // Each tab item shows its own panel and marker and hides the other's. The bind button's
        // branch depends on this visibility.
        linearBindPhoneItem.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible(linearBindPhone, imgPhone);
                gone(layoutBindUser, imgUser);
            }
        }));
        linearBindUserItem.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible(layoutBindUser, imgUser);
                gone(linearBindPhone, imgPhone);
            }
        }));
        et_login_username = findViewById(R.id.et_login_username);
        et_login_pwd = findViewById(R.id.et_login_pwd);
        // The password starts masked, which matches commonIsHidden starting as false.
        et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
        RelativeLayout ll_login_eye = findViewById(R.id.rl_login_iv_eye);
        ImageView iv_login_eye = findViewById(R.id.iv_login_eye);
        linear_vcode_user = findViewById(R.id.linear_vcode_user);
        iv_login_validateimg = findViewById(R.id.iv_login_validateimg);
        et_login_code = findViewById(R.id.et_login_code);
        ImageView img_login_refresh = findViewById(R.id.img_login_refresh);
        ll_login_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "点击眼睛", "隐藏显示密码", 200, 5, "", "", 0, 0, 0);
                // commonIsHidden true means the password is currently visible. A tap therefore
                // masks it again, and the flag flips after the icon is updated.
                if (commonIsHidden) {
                    // 设置隐藏
                    et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_login_eye.setBackgroundResource(R.mipmap.login_new_eye_close);
                } else {
                    et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_login_eye.setBackgroundResource(R.mipmap.login_new_eye_open);
                }
                commonIsHidden = !commonIsHidden;
                // Re-applying a transformation resets the cursor, so it is moved back to the end
                // of the trimmed text.
                if (et_login_pwd.getText().toString().trim().length() > 0) {
                    et_login_pwd.setSelection(et_login_pwd.getText().toString().trim().length());
                }// 光标移动
            }
        });

        et_login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the username field always requests keys for the lowercased name. The
                // picture loads into iv_login_validateimg only when linearVcode, the phone panel's
                // code row, is visible.
                if (!hasFocus) {//没有获取得到焦点
                    String userName = et_login_username.getText().toString().trim();
                    if (!TextUtils.isEmpty(userName)) {
                        if (linearVcode != null && linearVcode.getVisibility() == View.VISIBLE) {//初始化
                            getServerImageVode(true, userName, iv_login_validateimg);
                        } else {
                            getServerImageVode(true, userName, null);
                        }
                    }
                }
            }
        });

        et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isDeletePassword) {
                    isDeletePassword = false;
                    et_login_pwd.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_login_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isDeletePassword) {
                    isDeletePassword = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        img_login_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);
                // Validates the name before refreshing. It must have no Chinese characters and be
                // 4 to 16 characters long. For example, "abc" is rejected and "abcd" passes.
                String userName = et_login_username.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort(getString(R.string.please_enter_name));
                    return;
                } else {
                    if (Validator.isHaveChinese(userName) || userName.length() < 4 || userName.length() > 16) {
                        ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                        return;
                    }
                }
                // false means no key request, and tid=2 is added to the picture URL.
                getServerImageVode(false, userName, iv_login_validateimg);
            }
        });

        iv_login_validateimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//刷新
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);
                String userName = et_login_username.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort(getString(R.string.please_enter_name));
                    return;
                } else {
                    if (Validator.isHaveChinese(userName) || userName.length() < 4 || userName.length() > 16) {
                        ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                        return;
                    }
                }
                getServerImageVode(false, userName, iv_login_validateimg);
            }
        });
    }

    public void setCountryDate(Country countrys){
        // A null country is ignored. A zero flag id keeps the current flag image.
        if (countrys == null) {
            return;
        }
        if (countrys.flag != 0) {
            imgCountryFlag.setImageResource(countrys.flag);
        }
        tvCountryName.setText(countrys.name);
        // Example: code 44 is shown as "+44" and stored as countryCode 44 for the SMS requests.
        tvCountryCode.setText("+" + countrys.code);
        countryCode = countrys.code;
    }

    private void initListener() {
        //图形验证码
        bindImgRefersh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "获取图形验证码", "获取图形验证码", 200, 1, "", "", 0, 0, 0);
                // A manual refresh needs a number, but it does not require the number to be
                // numeric, unlike the SMS and bind clicks.
                phone = bindPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.showShort(getString(R.string.text1792));
                    return;
                }
                getServerImageVode(phone, false);
            }
        }));
        //手机号变化时清除自动获取的验证码
        bindPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number drops the picture code the server supplied, so a code
                // fetched for one number is never reused for another.
                vcode = null;
            }
        });

        //获取短信验证码
        bindGetCode.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "获取短信验证码", "获取短信验证码", 200, 2, "", "", 0, 0, 0);
                phone = bindPhone.getText().toString().trim();
                // The number must be non-empty and pass Validator.isInteger before any request is
                // made.
                if (TextUtils.isEmpty(phone.trim()) || !Validator.isInteger(phone)) {
                    ToastUtils.showShort(getString(R.string.text1792));
                    return;
                }
                //获取本地验证码
                if (linearVcode.getVisibility() == View.GONE) {
                    presenter.getKey1AndKey2(phone, false, 1);
                    presenter.getIngoPageT28(phone);
                } else {
                    //获取本地验证码
                    String localVerCode = bindPhoneLocalcode.getText().toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(localVerCode)) {
                        visible(linearVcode);
                        getServerImageVode(phone, false);
                        ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                        return;
                    } else {
                        sendPhoneCodeLogic(phone, localVerCode);
                    }
                }
            }
        }));
        bindYes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                // Account mode requires tid 6 and the account panel being visible. Anything else
                // follows the phone bind path below.
                if (tid == 6 && layoutBindUser.getVisibility() == View.VISIBLE) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "绑定", "绑定已有账号", 200, 3, "", "", 0, 0, 0);
                    commonName = et_login_username.getText().toString().trim();
                    commonPassword = et_login_pwd.getText().toString();
                    commonVerifyCode = et_login_code.getText().toString().trim().toLowerCase();

                    // The Chinese-character check runs before the empty check. The password is not
                    // trimmed, so surrounding spaces count as part of it.
                    if (Validator.isHaveChinese(commonName)) {
                        ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                        return;
                    }
                    if (TextUtils.isEmpty(commonName)) {
                        ToastUtils.showShort(getString(R.string.please_enter_name));
                        return;
                    }
                    if (TextUtils.isEmpty(commonPassword)) {
                        ToastUtils.showShort(getString(R.string.please_enter_passw));
                        return;
                    }
                    if (Validator.isHaveChinese(commonPassword)) {
                        ToastUtils.showShort(getString(R.string.please_enter_success_password));
                        return;
                    }
                    // With no code typed and the account code row hidden, the server decides
                    // through getIngoPageT28 whether a picture code is needed. Otherwise the typed
                    // code is required and the flow goes on through getServerTime to
                    // setServerTime.
                    if (TextUtils.isEmpty(commonVerifyCode) && linear_vcode_user.getVisibility() == View.GONE) {//获取服务器判断是否需要普通验证码
                        startLodingDialog();
                        presenter.getIngoPageT28(commonName);
                    } else {
                        if (TextUtils.isEmpty(commonVerifyCode)) {
                            ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                            return;
                        }
                        //获取服务器当前时间
                        startLodingDialog();
                        presenter.getServerTime();
                    }
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "绑定", "绑定手机号", 200, 3, "", "", 0, 0, 0);

                    phone = bindPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone.trim()) || !Validator.isInteger(phone)) {
                        ToastUtils.showShort(getString(R.string.text1792));
                        return;
                    }
                    localVerCode = bindPhoneLocalcode.getText().toString().trim().toLowerCase();
                    //图形验证码可见时使用输入的验证码
                    if (linearVcode.getVisibility() == View.VISIBLE) {
                        vcode = null;
                    }
                    if (!TextUtils.isEmpty(vcode)) {
                        localVerCode = vcode;
                    }

                    // With no usable picture code, the row is revealed and a fresh picture is
                    // loaded, and the user must type a code before binding.
                    if (TextUtils.isEmpty(localVerCode.trim())) {
                        visible(linearVcode);
                        getServerImageVode(phone, false);
                        ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                        return;
                    }
                    if (bindPhoneVercode.getText() == null) {
                        ToastUtils.showShort(getString(R.string.text10078));
                        return;
                    }
                    phoneVerCode = bindPhoneVercode.getText().toString().trim();

                    if (TextUtils.isEmpty(phoneVerCode.trim())) {
                        ToastUtils.showShort(getString(R.string.text10078));
                        return;
                    }
                    // Returns early when ViewUtils.isDoubleTimeClickLone(1000) reports true. This
                    // check runs after validation, so the warning messages still appear on
                    // repeated taps.
                    if (ViewUtils.isDoubleTimeClickLone(1000)) {
                        return;
                    }
                    //关闭键盘
                    KeyboardUtils.hideSoftInput(BindPhoneActivity.this);
                    // Without confirmed keys, the keys are requested first. goToRegister later
                    // repeats this btnYes call using the phone, localVerCode and phoneVerCode
                    // fields stored above.
                    if (keysPageSuccess) {
                        //更新用户注册信息
                        presenter.btnYes(platformBean, phone, localVerCode, phoneVerCode, tid, 1, "", 0, "", "");
                    } else {
                        presenter.getKey1AndKey2(phone, true, 1);
                    }
                }
            }
        }));
        //跳过绑定
        skipToBindphone.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog()
                        .setMessage(getString(R.string.third_party_logins_pass))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Skipping needs a confirmation first. setSkip receives the result
                                // and closes the loading dialog.
                                startLodingDialog();
                                presenter.getSkip(platformBean, nickName, tid, channel);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        }));

        linearCountry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("绑定手机号", "选择国家", "选择国家", 200, 4, "", "", 0, 0, 0);
                try {
                    String originalGlobalAreaLanguage = getResources().getConfiguration().locale.getCountry();
                    if (TextUtils.isEmpty(originalGlobalAreaLanguage)) {
                        originalGlobalAreaLanguage = "CN";
                    }
                    // The picker's country list is loaded in the language matching the UI locale,
                    // with English for anything other than CN, MO, HK or TW. A load failure still
                    // opens the picker.
                    if (originalGlobalAreaLanguage.contains("CN")) {
                        Country.load(AppUtils.getContext(), Language.SIMPLIFIED_CHINESE);
                    } else if (originalGlobalAreaLanguage.contains("MO") || originalGlobalAreaLanguage.contains("HK") || originalGlobalAreaLanguage.contains("TW")) {
                        Country.load(AppUtils.getContext(), Language.TRADITIONAL_CHINESE);
                    }else {
                        Country.load(AppUtils.getContext(), Language.ENGLISH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(AppUtils.getContext(), PickActivity.class);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 接收返回结果
                        if (resultCode == RESULT_OK) {
                            // The picker returns the chosen country as JSON under "country". A
                            // cancelled pick or a null parse leaves the current country unchanged.
                            Country country = Country.fromJson(data.getStringExtra("country"));
                            if (country != null) {
                                setCountryDate(country);
                            }
                        }
                    }
                });
            }
        }));
    }

    private void sendPhoneCodeLogic(String phone, String localVerCode) {
        // Packs the number and picture code for the SMS pre-check. registerVerifiCodeOnSuccess or
        // registerVerifiCodeOnError continues the flow.
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setVerifyCode(localVerCode);
        presenter.registerVerifi(userInfoDto, countryCode);
    }

    @Override
    public void getKeysPageSuccess(boolean success) {
        // The bind click reads this to decide whether to call btnYes directly. Every phone picture
        // load resets it to false.
        this.keysPageSuccess = success;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void goToRegister() {
        // Resends the bind using the values captured by the last bind click. It relies on that
        // click having stored phone, localVerCode and phoneVerCode.
        presenter.btnYes(platformBean, phone, localVerCode, phoneVerCode, tid, 1, "", 0, "", "");
    }

    /**
     * 跳过绑定后的回调
     */
    @Override
    public void setSkip(String phone, UserBean userBean) {
        stopLodingDialog();
        // A blank phone keeps the user on this screen. Otherwise the skip result is handled
        // exactly like a successful login.
        if (StringUtils.isTrimEmpty(phone)) {
            return;
        }
        getValidateUserInfo(userBean);
    }

    /**
     * A picture code supplied by the server for the current number. It is cleared when the number
     * is edited or when the code row is visible at bind time, and it is preferred over the typed
     * code when the SMS is requested and when EnterPasswordActivity is opened.
     */
    String vcode = null;

    @Override
    public void getIngoPageT28Success(String phone, String verificationCode) {
        //刷新本地验证码
        if (tid == 6 && layoutBindUser.getVisibility() == View.VISIBLE) {
            // No code from the server means the user must solve the picture. The loading dialog
            // closes and the account code row shows a freshly loaded picture.
            if (TextUtils.isEmpty(verificationCode)) {
                stopLodingDialog();
                visible(linear_vcode_user);
                String userName = et_login_username.getText().toString().trim();

                if (!TextUtils.isEmpty(userName)) {
                    getServerImageVode(true, userName, iv_login_validateimg);
                }
            } else {
                // The server supplied a code, so no typing is needed. The loading dialog stays
                // open until setServerTime.
                gone(linearVcode);
                //无需图形验证码，直接获取服务器时间
                autoUserVerifyCode = verificationCode.trim().toLowerCase();
                presenter.getServerTime();
            }
        } else {
            //绑定手机号
            if (TextUtils.isEmpty(verificationCode)) {
                visible(linearVcode);
                ToastUtils.showShort(getString(R.string.please_enter_verycode));
                bindGetCode.setText(getString(R.string.get_again));
                bindGetCode.setEnabled(true);
            } else {
                vcode = verificationCode.trim().toLowerCase();
                gone(linearVcode);
                bindPhoneLocalcode.setText("");
                sendPhoneCodeLogic(phone, verificationCode.trim().toLowerCase());
            }
        }
    }

    @Override
    public void registerVerifiCodeOnError(int errorCode, String msg) {
        ToastUtils.showShort(getString(R.string.text1793));
        // The button is re-enabled only when no countdown is running, so an error cannot cut a
        // running countdown short.
        if (countDownTimer == null) {
            bindGetCode.setText(getString(R.string.get_again));
            bindGetCode.setEnabled(true);
        }
    }

    @Override
    public void registerVerifiCodeOnSuccess(BaseResponse<String> response) {
        // A 200 code locks the button and asks for the SMS. The query reads, for example,
        // "userid=12345678&phone=12345678&ctc=86&tag=3". The code sent is vcode when set, or else
        // the typed picture code.
        if (response != null && response.getCode() == 200) {
            bindGetCode.setText(getString(R.string.getting));
            bindGetCode.setEnabled(false);
            UserInfoDto userInfoDto = new UserInfoDto();
            userInfoDto.setUsername(phone);
            String localCode = bindPhoneLocalcode.getText().toString().trim().toLowerCase();
            userInfoDto.setVerifyCode(!TextUtils.isEmpty(vcode) ? vcode : localCode);
            presenter.getServerPhoneCode("userid=" + bindPhone.getText().toString().trim() + "&phone=" + bindPhone.getText().toString().trim() + "&ctc=" + countryCode + "&tag=3", userInfoDto);
        } else {
            bindGetCode.setText(getString(R.string.verification_fail));
            bindGetCode.setEnabled(true);
            // The failure message arrives Base64-encoded and is decoded with Base64Utils before it
            // is shown.
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        }
    }


    @Override
    public void sendPhoneCodeSuccess(BaseResponse<String> response) {
        // On 200, a 60000 ms countdown starts with 1000 ms ticks. A tick with 59000 ms left shows
        // "59 s", and the button stays disabled throughout.
        if (response.getCode() == 200) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
            countDownTimer.setMillisInFuture(60000)
                    .setCountDownInterval(1000)
                    .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                        @Override
                        public void onTick(long s) {
                            try {
                                if (bindGetCode != null) {
                                    bindGetCode.setText(s / 1000 + " s");
                                    bindGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                    bindGetCode.setEnabled(false);
                                }
                            } catch (Exception e) {//异常崩溃
                            }
                        }
                    }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            // The timer is cancelled and cleared before the button is restored, so
                            // registerVerifiCodeOnError can re-enable the button again later.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            bindGetCode.setText(R.string.get_again);
                            bindGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            bindGetCode.setEnabled(true);
                        }
                    }).start();
        } else {
            // Any other code decodes the Base64 message, shows it and re-enables the button at
            // once.
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.msg));
            bindGetCode.setText(R.string.get_again);
            bindGetCode.setEnabled(true);
        }
    }

    @Override
    public void sendPhoneCodeError(int err, String msg) {
        ToastUtils.showShort(msg);
        bindGetCode.setText(R.string.get_again);
        bindGetCode.setEnabled(true);
    }

    /**
     * 跳转到输入密码界面
     */
    @Override
    public void gotoEnterPasswordActivity() {
        // The picture code passed on follows the same rule as the SMS request: vcode if present,
        // otherwise the typed field. This screen closes once the password screen starts.
        String inputLocalCode = bindPhoneLocalcode.getText().toString().trim().toLowerCase();

        String localCode = !TextUtils.isEmpty(vcode) ? vcode : inputLocalCode;
        Bundle bundle = new Bundle();
        bundle.putSerializable("platformBean", platformBean);
        bundle.putString("LocalVerCode", localCode);
        bundle.putString("PhoneVerCode", bindPhoneVercode.getText().toString().trim());
        bundle.putString("Phone", bindPhone.getText().toString().trim());
        bundle.putInt("tid", tid);
        startNewActivity(EnterPasswordActivity.class, bundle);
        finish();
    }


    @Override
    public void getValidateUserInfo(UserBean result) {
        // Stores the logged-in state and resets the local reading-duration record for the current
        // username. It also saves the user id in the local user table, tags crash reports with
        // "encryptid", and clears the "tel_dialog" and "xpop_login_time" markers.
        stopLodingDialog();
        try {
            SPUtils.getInstance().put("sp_history_login_in", true);
            //刷新时间
            SPUtils.getInstance().put("sp_get_read_time", true);
            SPUtils.getInstance().put("user_protocol_new_20241105", 1);


            //登录完成后，重置用户阅读时间
            ReadDurationModel durationModel = new ReadDurationModel();
            durationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            durationModel.setStrTime(0);
            durationModel.setIntMinutes(0);
            LitepaldbUtils.getInstance().updateRecordTime(durationModel);

            SPUtils.getInstance().put("isLogin", true);
            SPUtils.getInstance().remove("tel_dialog");
            SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
            SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());

            //保存用户登录信息
            UserModel userM = new UserModel();
            userM.setUserName(result.getId());
            userM.setPassWord("");
            userM.setTime(TimeUtils.getNowString());
            DbHelper.getInstance().userModel().insertOrReplace(userM);
            try {
                String encryptid = SPUtils.getInstance().getString("encryptid", "default");
                CrashReport.setUserId(AppUtils.getContext(), encryptid);
            } catch (Exception ignored) {//异常崩溃
            }
            SPUtils.getInstance().remove("xpop_login_time");
            presenter.sendHeartBeat(result.getId());
            // Posts a ListenBookEvent and a LoginToLoadChaptersEvent so other screens can react to
            // the login, and records tid as the last login action.
            if (eventBusBean == null) {
                eventBusBean = new ListenBookEvent();
            }
            eventBusBean.setType(22);
            EventBus.getDefault().post(eventBusBean);
            if (loginToLoadChaptersEvent == null) {
                loginToLoadChaptersEvent = new LoginToLoadChaptersEvent();
            }
            loginToLoadChaptersEvent.setType(200);
            EventBus.getDefault().post(loginToLoadChaptersEvent);

            SPUtils.getInstance().put("sp_last_login_action", tid);

            // Picks the dialog from the balance. For example, cash 0 and cost 0 gives type 3, cash
            // 500 gives type 2, and cash 1500 gives type 0, which closes the screen at once. A
            // non-empty coupon list only sets dialogSHow.
            double cash = StringUtils.stringToDouble(result.getCash());
            double cost = StringUtils.stringToDouble(result.getCost());

            List<CouponBean> couponBeanList = result.getStampList();
            int showDialogNum = 0;
            if (couponBeanList != null && !couponBeanList.isEmpty()) {
                dialogSHow = true;
            }
            if (cash == 0 && cost == 0) {
                dialogSHow = true;
                showDialogNum = 3;
            } else if (cash < 1000) {
                dialogSHow = true;
                showDialogNum = 2;
            }
            showVipDialog(showDialogNum, result);

            // A SyncMarkEvent is posted after the dialog choice. Any exception in this method is
            // only printed, and the screen then stays open.
            SyncMarkEvent syncMarkEvent = new SyncMarkEvent();
            syncMarkEvent.setType(2);
            EventBus.getDefault().post(syncMarkEvent);

        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Set to true when a post-login dialog may appear, and back to false when the shown dialog is
     * dismissed.
     */
    boolean dialogSHow = false;

    public void showVipDialog(int type, UserBean mUserBean) {
        try {
            // Showing a dialog on a finishing activity would fail, so nothing happens in that
            // case.
            if (isFinishing()) {
                return;
            }
            // Each dialog records "xpop_login_time" on dismiss and then closes the screen through
            // finishThisActivity, so the screen stays open until the user dismisses the dialog.
            switch (type) {//0 不展示 1 优惠卷弹窗 2 点币不足1千点 3 无余额不足点显示
                case 3:
                    RegisterBaseDialog.getInstance().show(BindPhoneActivity.this, mUserBean, getString(R.string.bind_success), new RegisterBaseDialog.showDialogListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }
                    });
                    break;
                case 2:
                    YuEBuZuBaseDialog.getInstance().show(BindPhoneActivity.this, mUserBean, getString(R.string.bind_success), new YuEBuZuBaseDialog.showDialogListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }
                    });
                    break;
                case 1:
                    CouponBaseDialog.getInstance().show(BindPhoneActivity.this, mUserBean, getString(R.string.bind_success), new CouponBaseDialog.showDialogListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }
                    });
                    break;
                case 0://直接结束界面
                default:
                    finishThisActivity();
                    break;
            }

        } catch (Exception e) {
            LogUtils.e("showVipDialog -- error : " + e);
        }
    }

    /**
     * Captured from the account panel at bind time and used later by setServerTime to build the
     * request.
     */
    private String commonName, commonPassword, commonVerifyCode;//普通登录验证
    private LinearLayout linear_vcode_user;
    private EditText et_login_username, et_login_pwd;
    private EditText et_login_code;
    private ImageView iv_login_validateimg;
    /**
     * Starts as false because the password field is masked in initWidget.
     */
    boolean commonIsHidden = false;//true代表密码可见，反之，密码隐藏

    /**
     * Passing null for the view fetches only the keys and loads no image. The username is
     * lowercased for the key request but keeps its case in the image URL.
     */
    private void getServerImageVode(boolean isUserName, String name, ImageView iv_imageView) {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        String imageUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1))
                + "validateimage.aspx?userid=" + Uri.encode(name) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion()
                + "&type=" + AppUtils.getIponeType();
        // isUserName true also requests keys using the lowercased name. false adds tid=2 and skips
        // the key request.
        if (isUserName) {
            presenter.getKey1AndKey2(name.toLowerCase(), false, 1);
        } else {
            imageUrl += "&tid=2";
        }
        if (iv_imageView == null) {
            return;
        }
        try {
            // 加载图片
            GlideApp.with(this).load(imageUrl).dontAnimate()
                    .placeholder(R.mipmap.validate_load)
                    .error(R.mipmap.validate_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                visible(iv_imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).into(iv_imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setServerTime(ServerTimeBean serverTimeBean) {
        // A missing or empty server time ends the account flow with a message, and the loading
        // dialog is closed.
        if (serverTimeBean == null || TextUtils.isEmpty(serverTimeBean.getTime())) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1909));
            return;
        }
        String now = serverTimeBean.getTime();

        //更新用户信息
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(commonName);
        userInfoDto.setPassword(commonPassword);
        // The message field holds the MD5 digest of the current device time in milliseconds,
        // written as a decimal string.
        userInfoDto.setMessage(MD5.getMessageDigest(String.valueOf(System.currentTimeMillis()).getBytes()));
        if (!TextUtils.isEmpty(autoUserVerifyCode)) {//自动获取到
            userInfoDto.setVerifyCode(autoUserVerifyCode);
        } else {
            userInfoDto.setVerifyCode(commonVerifyCode);
        }
        // bindMillis comes from the device clock, while now is the server's time string, and both
        // are sent together.
        long bindMillis = new Date().getTime();
        //已有账号
        if (tid == 6 && layoutBindUser != null && layoutBindUser.getVisibility() == View.VISIBLE) {
            presenter.btnYes(platformBean, userInfoDto.getUsername(), userInfoDto.getVerifyCode(), "", tid, 0, userInfoDto.getPassword(), bindMillis, now, userInfoDto.getMessage());
        }

    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        if (response != null) {
            // As with the other server errors, the message is Base64-encoded and is decoded before
            // it is shown.
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        }
    }

    public void finishThisActivity() {
        // Posts a TabHostDoubleClickEvent with type 5 and index 4, reusing one event object, and
        // then closes this screen.
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setType(5);
        tabHostDoubleClickEvent.setIndex(4);
        EventBus.getDefault().post(tabHostDoubleClickEvent);
        finish();
    }

    @Override
    public void setOnError(int errorCode, String errorMsg) {
        // Error handling is left entirely to the base activity.
        super.setOnError(errorCode, errorMsg);
    }

    /**
     * 获取键盘高度
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    // The keyboard height is the screen height minus the visible frame height. For
                    // example, a 2400 px screen with a visible frame from 0 to 1400 gives 1000,
                    // which is more than 800 (one third), so the keyboard counts as open.
                    int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int keyboardHeight = screenHeight - (r.bottom - r.top);

                    boolean visible = keyboardHeight > screenHeight / 3;
                    if (visible) {
                        // While the phone or picture-code field has focus, the bind button is
                        // scrolled into view. The SMS code field uses the skip button, which the
                        // code treats as the lower target.
                        if (bindPhone.isFocused()) {
                            changeScrollView(r.bottom, bindYes);
                        }
                        if (bindPhoneLocalcode.isFocused()) {
                            changeScrollView(r.bottom, bindYes);
                        }
                        if (bindPhoneVercode.isFocused()) {
                            changeScrollView(r.bottom, skipToBindphone);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 键盘弹出时滚动Scrollview，使目标控件可见
     */
    private void changeScrollView(int height, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // desY is how far the view's bottom sits below the visible bottom. For example, a top at
        // 1350 with height 120 against a visible bottom of 1400 gives 70. scrollTo sets an
        // absolute position, so repeated calls do not add up.
        final int desY = location[1] - height + view.getMeasuredHeight();
        if (desY > 0) {
            // The scroll runs on the shared handler after 100 ms, outside the layout callback that
            // triggered it. A zero or negative desY means the view is already visible, so no
            // scroll happens.
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollview.scrollTo(0, desY);
                    } catch (Exception e) {//异常崩溃
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100L);
        }
    }

    @Override
    public void finish() {
        // Keyboard handling and the layout listener are removed here, so every exit path that
        // calls finish releases them before the activity closes.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown prevents its tick and finish callbacks from touching this
        // screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void nightModeChange() {
        try {
            // Each NightModeResource call takes a day colour and a night colour and applies one of
            // them based on the current night-mode setting.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, tvBdsjh);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_85959e, R.color.color_b7b7b7, tvCountryName,tvCountryCode);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, bindPhone, bindPhoneLocalcode, bindPhoneVercode);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, bindPhone, bindPhoneLocalcode, bindPhoneVercode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
