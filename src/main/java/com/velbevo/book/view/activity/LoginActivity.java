/*
 * Runs every login and sign-up path of the app on one screen: account and password with an
 * optional image captcha, email registration, SMS login or registration with a country code,
 * carrier one-key login, and WeChat, QQ, Google and Facebook sign-in. initView binds all views and
 * listeners, then calls oneKeyVerify(false), which shows the one-key panel if pre-verification
 * succeeds and otherwise falls back to initLoginUser. Each init method shows one panel and rebinds
 * the single login_btn listener, so the last init call decides what the button does. Handlers
 * check the input and require the agreement box, then call LoginPresenter, which reports back
 * through ILoginView callbacks such as getIngoPageT28Success, setServerTime and
 * getValidateUserInfo. Fields such as commonName, commonPassword, autoVerifyCode, tid,
 * keysPageSuccess and userModelDao carry state from a tap to its later callbacks.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;
import com.solvovex.util.TimeUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.BookReader4Android.dialog.CouponBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.RegisterBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.YuEBuZuBaseDialog;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.UserModelDao;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginStatusEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.LoginPresenter;
import com.velbevo.book.util.AppsFlyerUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.OperatorUtils;
import com.velbevo.book.util.TTSDownloadManager_Sub;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.util.login.WeChatShareAndLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.fragment.downloadmp3.TTSS2DownloadManager;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.iview.ILoginView;
import com.google.android.gms.common.api.ApiException;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.CountryBean;
import com.sahooz.countrypicker.Language;
import com.sahooz.countrypicker.PickActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements Handler.Callback only for handleMessage, which turns the MSG_* codes into toasts. It
 * implements ILoginView so LoginPresenter can report each login step back. isRegisterEventBus
 * returns true so that onTableChangeEvent receives events.
 */
public class LoginActivity extends SolvovexBaseActivity<ILoginView, LoginPresenter> implements Handler.Callback, ILoginView {

    private static final Object TAG = "LoginActivity ";

    /**
     * Message codes that handleMessage switches on; each one maps to a single toast, and any other
     * what value is ignored.
     */
    private final int MSG_USERID_FOUND = 1;
    private final int MSG_LOGIN = 2;
    private final int MSG_AUTH_CANCEL = 3;
    private final int MSG_AUTH_ERROR = 4;
    private final int MSG_AUTH_COMPLETE = 5;
    /**
     * Filled from the launch extras in getExtrasData. The value 306 makes finishThisActivity open
     * the recharge screen before this screen closes.
     */
    private int intentCode = 0;

    private View layout;
    private TextView tvQqLogin;
    private TextView tvWeixinLogin;
    private TextView tvQserLogin;
    private TextView tvPhoneLogin;
    private TextView tvSmsLogin;
    private ShapeLinearLayout sll_user_login;
    /**
     * Read from the "google_more_pay_hide" preference in initView. When it is 1, the panel-switch,
     * Facebook and Google handlers uncheck the agreement box first, so the user has to agree again
     * for that action.
     */
    private int isAutoCheckAgreement = 0;
    /**
     * Created in getKeyboardHeight and removed from the decor view's ViewTreeObserver in both
     * finish and onDestroy. The field keeps the same instance so that removal matches
     * registration.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;//软键盘的监听器
    private ScrollView scrollView;
    private KeyboardUtils keyboardUtils;
    private ImageView headerLeftIv;
    private TextView tv_common_register;
    private TextView tv_common_login;
    private ViewGroup layout_login_common_register;
    private ViewGroup layout_login_user;
    private ViewGroup linearVcode;
    private ViewGroup layout_login_phone;
    private TextView tv_other_phone_msg;
    private ViewGroup layout_login_one_key;
    private ShapeTextView login_btn;
    private LinearLayout ll_weixin;
    private RelativeLayout rl_weixin_last_login;
    private LinearLayout ll_qq;
    private RelativeLayout rl_qq_last_login;
    private ShapeRelativeLayout ll_user;
    private LinearLayout ll_one_key;
    private ShapeRelativeLayout ll_other_phone;
    private RelativeLayout rl_xieyi_hint;
    private LinearLayout ll_xieyi_parent;
    private CheckBox chbox_xieyi;
    //账号登陆相关
    private LinearLayout ll_login_username;
    private LinearLayout ll_login_pwd;
    private LinearLayout linear_vcode;
    EditText et_login_username;
    ImageView iv_login_validateimg;
    EditText et_login_pwd;
    EditText et_login_code;
    /**
     * A single TranslateAnimation, created lazily by duuangduang and reused for every shake.
     */
    Animation duangdaungAnimation;
    /**
     * Starts false while the password is masked. The eye handler masks the text when this is true
     * and unmasks it when false, then flips the flag.
     */
    boolean commonIsHidden = false;
    /**
     * Set true only after a history entry fills in a saved password. The next username edit clears
     * the password field, while any password edit clears this flag instead.
     */
    private boolean isDeletePassword = false;
    private String oldLoginUserId = "";
    //忘记密码
    private LinearLayout ll_forget_password;
    //注册
    EditText et_register_name;
    EditText et_register_pwd;
    EditText et_register_mail;
    EditText et_register_code;
    /**
     * The same toggle as commonIsHidden, for the registration password field.
     */
    private boolean registerIsHidden = false;

    //其他手机号相关
    private LinearLayout linearCountry;
    private LinearLayout linearPhoneTel;
    private LinearLayout linearPhoneCode;
    private ImageView imgCountryFlag;
    private TextView tvCountryName;
    private TextView tvCountryCode;
    private EditText et_other_phone;
    private EditText ed_other_phone_code;
    private TextView tv_other_phone_get_code;
    //一建登录
    private TextView tv_phone_one_key;
    //Facebook、Google登录按钮
    private ShapeRelativeLayout face_book_login;
    private ShapeRelativeLayout google_login;

    // QQ
    private boolean qqInit = true;
    private String commonName;
    /**
     * Cleared to "" before third-party, phone and one-key logins. getValidateUserInfo stores
     * whatever this holds as the saved password in the history table.
     */
    private String commonPassword = "";
    private String verifyCode;
    /**
     * Code returned by getIngoPageT28Success when the server supplies one. setServerTime sends it
     * in place of the typed verifyCode whenever it is non-empty, and it is nulled whenever the
     * captcha row is shown.
     */
    private String autoVerifyCode;

    private TextView tv_agreement;
    /**
     * Cached agreement text for the one-key panel, built once by buildOneKeyLoginSpanString.
     * onDestroy strips its ClickableSpans and nulls it.
     */
    private SpannableString spanStr;
    private int loginMode = 0;//登录方式 1:微信 2:qq 4:手机号 5:账号 6:一键登录

    /**
     * Overwritten by setCountryDate after SIM detection or a picker result. The SMS send, login
     * and register calls pass it as a decimal string, for example "86".
     */
    private int countryCode = 86;//国家编码（手机号登录才用到）

    /**
     * Backs the history popup's adapter. The delete handler removes entries from this same list,
     * so positions stay aligned with the adapter.
     */
    private List<UserModel> userModels;
    /**
     * Switches the screen to account-and-password login. It shows that panel, rebinds login_btn to
     * the account handler, pre-fills the last login name and fetches keys for it. It then looks up
     * a stored password for that name on an IO thread. Because login_btn has a single listener,
     * this has to run after any init method whose handler it should replace; the one-key fallbacks
     * rely on that.
     */
    private void initLoginUser(){
        loginMode = 5;
        tv_agreement.setText(buildSolvovexSpanString());
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        visible(layout_login_user,ll_one_key,ll_other_phone,ll_forget_password,login_btn,ll_xieyi_parent);
        gone(ll_user,layout_login_one_key,layout_login_phone,layout_login_common_register,tv_common_login);
        //是否显示三方登录按钮
        if(AppUtils.isSolvovexApp()){
            visible(ll_weixin,ll_qq,ll_one_key);
        }else{
            gone(ll_weixin,ll_qq,ll_one_key);
        }
        //最后一次登录方式
        int lastAction = SPUtils.getInstance().getInt("sp_last_login_action", 0);
        if(lastAction == 1){//微信
            visible(rl_weixin_last_login);
        }else if(lastAction == 2){//qq
            visible(rl_qq_last_login);
        }else{
            gone(rl_weixin_last_login,rl_qq_last_login);
        }
        login_btn.setText(getString(R.string.text20014));
        //登录
        login_btn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported through fluxSolvovex before the network check, so attempts
                // that validation later rejects are still reported.
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "账号登录", "账号登录", 200, 10, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                // The name and the code are trimmed, but the password is taken as typed, so any
                // spaces in it are kept. The code is lowercased, so "AbC7" is sent as "abc7".
                commonName = et_login_username.getText().toString().trim();
                commonPassword = et_login_pwd.getText().toString();
                verifyCode = et_login_code.getText().toString().trim().toLowerCase();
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
                // Without agreement, the inputs captured here go to the dialog as type 5. Its
                // confirm button ticks the box and re-runs the same captcha decision with these
                // values.
                if (!chbox_xieyi.isChecked()) {
                    showLoginAgreeDialog(5, false, "", "", 0, 0,verifyCode,commonName);
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                //验证码
                if (TextUtils.isEmpty(verifyCode) && linearVcode.getVisibility() == View.GONE) {
                    startLodingDialog();
                    presenter.getIngoPageT28(commonName);
                } else {
                    if(TextUtils.isEmpty(verifyCode)){
                        ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                        return;
                    }
                    startLodingDialog();
                    presenter.getServerTime();
                }
            }
        }));
        // Passing a null ImageView to getServerImageVode only requests the keys for this name; no
        // captcha image is loaded.
        String loginName = SPUtils.getInstance().getString("loginName");
        if(!TextUtils.isEmpty(loginName)) {
            et_login_username.setText(loginName);
            et_login_username.setSelection(loginName.length());
            getServerImageVode(true, loginName, null);
        }
        // The lookup runs on Schedulers.io and delivers on the main thread. It also sets
        // userModelDao lazily, which is what lets getValidateUserInfo save the password after an
        // account login. A missing DAO or no matching row ends in onError, which is ignored, so
        // the password field stays as it was.
        Single.create(new SingleOnSubscribe<UserModel>() {
            @Override
            public void subscribe(SingleEmitter<UserModel> emitter) throws Exception {
                if(userModelDao == null){
                    DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                    if(daoSession != null){
                        userModelDao = daoSession.getUserModelDao();
                    }
                }
                if(userModelDao != null){
                    UserModel userModel = userModelDao.queryBuilder().where(UserModelDao.Properties.UserName.eq(loginName)).build().unique();
                    if(userModel != null){
                        emitter.onSuccess(userModel);
                    }else{
                        emitter.onError(null);
                    }
                }else{
                    emitter.onError(null);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    @Override
                    public void onSuccess(UserModel userModel) {
                        if(userModel != null){
                            et_login_pwd.setText(userModel.getPassWord());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {}
                });
    }
    //普通注册
    private void initCommonRegister() {
        tv_agreement.setText(buildSolvovexSpanString());
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        visible(layout_login_common_register,ll_one_key,ll_other_phone,tv_common_login,login_btn,ll_xieyi_parent);
        gone(ll_user,layout_login_one_key,layout_login_user,layout_login_phone,tv_common_register,ll_forget_password);
        //最后一次登录方式
        int lastAction = SPUtils.getInstance().getInt("sp_last_login_action", 0);
        if(lastAction == 1){//微信
            visible(rl_weixin_last_login);
        }else if(lastAction == 2){//qq
            visible(rl_qq_last_login);
        }else{
            gone(rl_weixin_last_login,rl_qq_last_login);
        }
        login_btn.setText(getString(R.string.text1565));
        login_btn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "立即注册", "注册", 200, 9, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                String name = et_register_name.getText().toString().trim();
                String pwd= et_register_pwd.getText().toString();
                String mail= et_register_mail.getText().toString().trim();
                String code= et_register_code.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showShort(getString(R.string.please_enter_name));
                    return;
                }
                if (Validator.isHaveChinese(name) || !Validator.isUsername2(name) || name.length()<4 || name.length()>16) {
                    ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    ToastUtils.showShort(getString(R.string.please_enter_passw));
                    return;
                }
                if(pwd.length() < 6 || pwd.length() > 16 || pwd.contains(" ") || Validator.isHaveChinese(pwd)){
                    ToastUtils.showShort(getString(R.string.text452));
                    return;
                }
                if (pwd.contains("&")) {
                    ToastUtils.showShort(getString(R.string.text10079));//密码不能包含&
                    return;
                }
                if(TextUtils.isEmpty(mail)){
                    ToastUtils.showShort(getString(R.string.please_enter_mail));
                    return;
                }
                if(!mail.contains("@") || !mail.contains(".")){
                    ToastUtils.showShort(getString(R.string.mail_format_fail));
                    return;
                }
                if(mail.length() > 50){
                    ToastUtils.showShort(getString(R.string.mail_format_fail));
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showShort(getString(R.string.please_enter_verycode));
                    return;
                }
                // Unlike the login handlers, an unticked box here shows only the hint bubble and
                // the shake, not the agreement dialog.
                if(!chbox_xieyi.isChecked()){
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                // The nickname defaults to the username, and the repeat password is the same value
                // because the form has a single password field.
                UserInfoDto userInfoDto = new UserInfoDto();
                userInfoDto.setUsername(name);
                userInfoDto.setNickname(name);
                userInfoDto.setPassword(pwd);
                userInfoDto.setRepassword(pwd);
                userInfoDto.setVerifyCode(code);
                userInfoDto.setEmail(mail);
                startLodingDialog();
                presenter.oldRegister(userInfoDto,SPUtils.getInstance().getString("channel","MAIN"));
            }
        }));
    }
    //其他手机号登录 / 注册
    private void initOtherPhone(int type) {
        loginMode = 4;
        tv_agreement.setText(buildSolvovexSpanString());
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        keysPageSuccess = false;
        visible(layout_login_phone,ll_one_key,ll_user,login_btn,ll_xieyi_parent);
        gone(ll_other_phone,layout_login_one_key,layout_login_user,layout_login_common_register,ll_forget_password,tv_common_login);
        //是否显示三方登录按钮
        if(AppUtils.isSolvovexApp()){
            visible(ll_weixin,ll_qq,ll_one_key);
        }else{
            gone(ll_weixin,ll_qq,ll_one_key);
        }
        //最后一次登录方式
        int lastAction = SPUtils.getInstance().getInt("sp_last_login_action", 0);
        if(lastAction == 1){//微信
            visible(rl_weixin_last_login);
        }else if(lastAction == 2){//qq
            visible(rl_qq_last_login);
        }else{
            gone(rl_weixin_last_login,rl_qq_last_login);
        }

        // source_sub only labels the fluxSolvovex report; it is copied into a final local so the
        // listener can capture it.
        String source_sub = "短信登录";
        if (type == 6) {
            source_sub = "立即注册";
            login_btn.setText(getString(R.string.text1565));
            gone(tv_other_phone_msg);
        }else {
            login_btn.setText(getString(R.string.text20014));
            visible(tv_other_phone_msg);
        }
        String finalSource_sub = source_sub;
        login_btn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", finalSource_sub, "登录", 200, 10, "", "", 0, 0, 0);
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                String phone = et_other_phone.getText().toString().trim();
                String code = ed_other_phone_code.getText().toString().trim();

                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(getString(R.string.enter_phone_number));
                    return;
                }
                if (!Validator.isInteger(phone) || (phone.contains(" "))) {
                    ToastUtils.showShort(getString(R.string.phone_not_support));
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showShort(getString(R.string.text10057));
                    return;
                }
                // The dialog type carries the mode, 3 for registration and 4 for login, and both
                // take the same branch on confirm. keysPageSuccess and countryCode are passed by
                // value, so the dialog acts on the state at the time of this tap.
                if(!chbox_xieyi.isChecked()){
                    if (type == 6) {
                        showLoginAgreeDialog(3, keysPageSuccess,phone, code, countryCode,1,"","");
                    }else {
                        showLoginAgreeDialog(4, keysPageSuccess,phone, code, countryCode,1,"","");
                    }
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                startLodingDialog();
                // With keys already fetched, the login goes straight to otherPhoneLogin. Otherwise
                // getKey1AndKey2PhoneLogin is called with the same inputs and type 1.
                if(keysPageSuccess){
                    presenter.otherPhoneLogin(phone,code,countryCode+"");
                }else{
                    presenter.getKey1AndKey2PhoneLogin(phone,code,countryCode+"",1);
                }
            }
        }));
        // Pre-fills the number saved under "sp_last_login_phone".
        String last_phone = SPUtils.getInstance().getString("sp_last_login_phone");
        if (!TextUtils.isEmpty(last_phone)) {
            et_other_phone.setText(last_phone);
        }
        //国家区号是否展示
        if(Constants.isShowCtcView()){
            visible(linearCountry);
            try {
                // The UI locale's country picks which name variant is displayed; an empty value
                // falls back to "CN".
                String country = getResources().getConfiguration().locale.getCountry();
                if (TextUtils.isEmpty(country)) {
                    country = "CN";
                }
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // The SIM's country decides the default dial code. An empty value or "CN" returns
                // early, leaving countryCode and the country row as they were (86 on first entry).
                String localeCountry = tm.getSimCountryIso().toUpperCase();//SIM卡所属国家
                if (TextUtils.isEmpty(localeCountry)) {
                    return;
                }
                if ("CN".equals(localeCountry)) {
                    return;
                }
                //默认的手机国家码
                ResourceUtils instance = ResourceUtils.getInstance();
                // assets/code.json is parsed into CountryBean entries, and the first entry whose
                // locale equals the SIM country is used. Its flag is found by resource name: SIM
                // "GB" looks up drawable "flag_gb", and getIdentifier gives 0 when no such
                // drawable exists.
                String json = instance.getOriginalFundData("assets/code.json");
                List<CountryBean> countryBeanList = new ArrayList<>();
                countryBeanList = new Gson().fromJson(json, new TypeToken<ArrayList<CountryBean>>() {
                }.getType());
                Country countryBean = null;
                String defcountry = getString(R.string.def_country);
                if(countryBeanList != null && !countryBeanList.isEmpty()){
                    for (int i = 0; i < countryBeanList.size(); i++) {
                        CountryBean bean = countryBeanList.get(i);
                        String locale = bean.locale;
                        if (localeCountry.equals(locale)) {
                            int resId = 0;
                            if(!TextUtils.isEmpty(locale)){
                                resId = this.getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", mContext.getPackageName());
                            }
                            String sc = bean.sc;
                            // The name is chosen by the UI country: "CN" uses sc, "MO", "HK" or
                            // "TW" use tc, "US" uses en, and anything else uses pinyin.
                            if (country.contains("CN")) {
                                sc = bean.sc;
                            }else if (country.contains("MO") || country.contains("HK") ||
                                    country.contains("TW")) {
                                sc = bean.tc;
                            }else if (country.contains("US")) {
                                sc = bean.en;
                            }else {
                                sc = bean.pinyin;
                                defcountry = "ZHONGGUO";
                            }
                            countryBean = new Country(bean.code, sc, bean.pinyin, bean.locale, resId);
                            break;
                        }
                    }
                }
                // When nothing matches, the fallback is +86 with flag_cn, named by the def_country
                // string. defcountry is only replaced inside the matching branch, and that branch
                // always sets countryBean, so this fallback never sees the replaced value.
                if (countryBean == null) {
                    int resId = this.getResources().getIdentifier("flag_cn", "drawable", mContext.getPackageName());
                    countryBean = new Country(86, defcountry, "ZHONGGUO", "CN", resId);
                }
                setCountryDate(countryBean);
            }catch (Exception e){
                // Any exception during detection is printed, and the previously shown country
                // stays in place.
                e.printStackTrace();
            }
        }else{
            gone(linearCountry);
        }
    }
    /**
     * Applies a picked or detected country to the row and to countryCode. A null country is
     * ignored. A flag of 0 keeps the current image while the name and "+code" still update; for
     * example, code 44 shows "+44".
     */
    private void setCountryDate(Country country) {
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
    /**
     * Shakes a view sideways from -20 to 20 px over 100 ms, repeated twice in reverse: three
     * passes, about 300 ms in total. The animation object is created on first use and shared by
     * every caller.
     */
    private void duuangduang(View view){
        if(duangdaungAnimation != null){
            view.startAnimation(duangdaungAnimation);
        }else{
            duangdaungAnimation= new TranslateAnimation(-20,20,0,0);
            duangdaungAnimation.setDuration(100);
            duangdaungAnimation.setRepeatCount(2);//设置循环次数
            duangdaungAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(duangdaungAnimation);
        }
    }
    //获取图片验证码
    private void getServerImageVode(boolean isGetKey1andK2, String name, ImageView imageView) {
        if(!NetworkUtil.isConnect(mContext)){
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }

        oldLoginUserId = name;
        // The host comes from Constants.GET_NET_IP for the "netIp" preference (default 1). The
        // name is URL-encoded, and m is a fresh Math.random value, so each request URL differs.
        // Together with DiskCacheStrategy.NONE, this makes every refresh load a new image.
        String url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "validateimage.aspx?userid=" + Uri.encode(name) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion()+"&type="+AppUtils.getIponeType();
        if(isGetKey1andK2){
            presenter.getKey1AndKey2(name.toLowerCase(),1);
        }else{
            url += "&tid=2";
        }
        if (imageView == null) return;
        try {
            Glide.with(this)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.mipmap.validate_load)
                    .error(R.mipmap.validate_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on to set the error or
                        // loaded drawable itself; onResourceReady only makes the view visible
                        // first.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                visible(imageView);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //一建登录按键验证
    private void oneKeyVerify(boolean isShowHint) {
        loginMode = 6;
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        if(!NetworkUtil.isConnect(mContext)){
            if(isShowHint){
                ToastUtils.showShort(getString(R.string.confirm_net_link));
            }else{
                initLoginUser();
            }
            return;
        }
        //获取运营商类型 1移动 2联通 3电信
        int operatorType = OperatorUtils.getCellularOperatorType();
        if(operatorType == -1){
            if(isShowHint){
                ToastUtils.showShort(getString(R.string.text2002));
            }else{
                initLoginUser();
            }
            return;
        }
        if(operatorType == -2){
            if(isShowHint){
                ToastUtils.showShort(getString(R.string.text2003));
            }else{
                initLoginUser();
            }
            return;
        }
        if (AppUtils.getAirplaneMode(mContext)) {
            if(isShowHint){
                ToastUtils.showShort(getString(R.string.text2003));
            }else{
                initLoginUser();
            }
            return;
        }

        login_btn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "本机号码一键登录", "一键登录", 200, 3, "", "", 0, 0, 0);
                //获取运营商类型 1移动 2联通 3电信
                int operatorType = OperatorUtils.getCellularOperatorType();
                if(operatorType == -1){
                    ToastUtils.showShort(getString(R.string.text2002));
                    return;
                }
                if(operatorType == -2){
                    ToastUtils.showShort(getString(R.string.text2003));
                    return;
                }
                if (AppUtils.getAirplaneMode(mContext)) {
                    ToastUtils.showShort(getString(R.string.text2003));
                    return;
                }
                // The masked number is only present after preVerify succeeded, so an empty value
                // means one-key login cannot go ahead.
                String oneKeyPhone = tv_phone_one_key.getText().toString();
                if (TextUtils.isEmpty(oneKeyPhone)) {
                    ToastUtils.showShort("获取手机号失败");
                    return;
                }
                if(!chbox_xieyi.isChecked()){
                    showLoginAgreeDialog(6, false,"", "", 0,0,"","");
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                // On success the protocol preference flag is set and the verification result is
                // sent to the presenter as JSON; the loading dialog starts only when data is
                // non-null. A failure shows the code, the message and, when present, the cause's
                // message.
                SecPure.verify(new OperationCallback<VerifyResult>() {
                    @Override
                    public void onComplete(VerifyResult data) {
                        SPUtils.getInstance().put("user_protocol_20210528", true);
                        if (data != null) {
                            startLodingDialog();
                            presenter.Xml4SMSOneKeyLogin(data.toJson());
                        }
                    }

                    @Override
                    public void onFailure(VerifyException e) {
                        int code = e.getCode();
                        String result = "错误码: " + code + "\n 错误信息: " + e.getMessage();
                        Throwable cause = e.getCause();
                        String detail = cause != null ? cause.getMessage() : null;
                        if (!TextUtils.isEmpty(detail)) {
                            result += "\n 详细信息: " + detail;
                        }
                        ToastUtils.showShort(result);
                    }
                });
            }
        }));

        // initMobSDKShare is called once here and again inside subscribe. If this first call
        // returns false, the success signal is delayed 300 ms, otherwise 0 ms, before preVerify
        // starts.
        final int delayMillis = SolvovexBookApplication.getInstance().initMobSDKShare() ? 0 : 300;
        Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        SolvovexBookApplication.getInstance().initMobSDKShare();
                        emitter.onSuccess(0);
                    }
                }).delay(delayMillis, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer value) {
                        // A successful pre-fetch shows the operator's masked number and switches
                        // to the one-key panel with its operator-specific agreement text and
                        // last-login badges. A failure toasts the details only when isShowHint is
                        // true, and always falls back to account login.
                        SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
                            @Override
                            public void onComplete(PreVerifyResult data) {
                                //预取号结果，运营商返回的脱敏手机号码
                                tv_phone_one_key.setText(data.getSecurityPhone());
                                login_btn.setText(getString(R.string.text20039));
                                tv_agreement.setText(buildOneKeyLoginSpanString());
                                visible(layout_login_one_key,ll_user,ll_other_phone,login_btn,ll_xieyi_parent);
                                gone(ll_one_key,layout_login_user,layout_login_phone,layout_login_common_register,tv_common_login,ll_forget_password);
                                //最后一次登录方式
                                int lastAction = SPUtils.getInstance().getInt("sp_last_login_action", 0);
                                if(lastAction == 1){//微信
                                    visible(rl_weixin_last_login);
                                }else if(lastAction == 2){//qq
                                    visible(rl_qq_last_login);
                                }else{
                                    gone(rl_weixin_last_login,rl_qq_last_login);
                                }
                            }

                            @Override
                            public void onFailure(VerifyException e) {
                                if(isShowHint){
                                    int code = e.getCode();
                                    String result = "错误码: " + code + "\n 错误信息: " + e.getMessage();
                                    Throwable cause = e.getCause();
                                    String detail = cause != null ? cause.getMessage() : null;
                                    if (!TextUtils.isEmpty(detail)) {
                                        result += "\n 详细信息: " + detail;
                                    }
                                    ToastUtils.showShort(result);
                                }
                                initLoginUser();
                            }
                        }, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the delayed chain are only logged, and the panel stays as it
                        // was.
                        LogUtils.e("一键登录 error  e");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Binds every view and listener, then ends with oneKeyVerify(false), which picks the starting
     * panel: one-key when pre-verification succeeds, account login otherwise. Fields the init
     * methods use, such as login_btn, chbox_xieyi and tv_agreement, have to be bound before that
     * last call.
     */
    @Override
    public void initView() {
        layout = findViewById(R.id.layout);
        tvQqLogin = findViewById(R.id.tv_qq_login);
        tvQserLogin = findViewById(R.id.tv_user_login);
        tvPhoneLogin = findViewById(R.id.tv_phone_login);
        tvSmsLogin = findViewById(R.id.tv_sms_login);
        sll_user_login = findViewById(R.id.sll_user_login);

        isAutoCheckAgreement = SPUtils.getInstance().getInt("google_more_pay_hide", 0);
        //整体布局
        scrollView = findViewById(R.id.scroll_view);
        ViewGroup content = findViewById(R.id.ll_parent_view);
        // KeyboardUtils is enabled on the content container here and disabled in finish and
        // onDestroy.
        keyboardUtils = new KeyboardUtils(LoginActivity.this, content);
        keyboardUtils.enable();
        // Registers the global-layout listener that scrolls the form when the keyboard covers a
        // code or mail field.
        getKeyboardHeight();
        //关闭按钮
        headerLeftIv = findViewById(R.id.header_left_iv);
        tv_common_register = findViewById(R.id.tv_common_register);
        tv_common_login = findViewById(R.id.tv_common_login);
        layout_login_common_register = findViewById(R.id.layout_login_common_register);
        layout_login_user = findViewById(R.id.layout_login_user);
        linearVcode = findViewById(R.id.linear_vcode);
        layout_login_phone = findViewById(R.id.layout_login_phone);
        tv_other_phone_msg = findViewById(R.id.tv_other_phone_msg);
        layout_login_one_key = findViewById(R.id.layout_login_one_key);
        login_btn = findViewById(R.id.login_btn);
        ll_weixin = findViewById(R.id.ll_weixin);
        rl_weixin_last_login = findViewById(R.id.rl_weixin_last_login);
        ll_qq = findViewById(R.id.ll_qq);
        rl_qq_last_login = findViewById(R.id.rl_qq_last_login);
        ll_user = findViewById(R.id.ll_user);

        ll_one_key = findViewById(R.id.ll_one_key);
        ll_other_phone = findViewById(R.id.ll_other_phone);
        ll_forget_password = findViewById(R.id.ll_forget_password);
        rl_xieyi_hint = findViewById(R.id.rl_xieyi_hint);
        ll_xieyi_parent = findViewById(R.id.ll_xieyi_parent);
        chbox_xieyi = findViewById(R.id.chbox_xieyi);
        // Ticking the box hides the hint bubble. Unticking leaves the bubble hidden until a submit
        // without agreement shows it again.
        chbox_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gone(rl_xieyi_hint);
                }
            }
        });
        chbox_xieyi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "用户协议", "复选框用户协议", 200, 1, "", "", 0, 0, 0);
            }
        }));
        // Tapping the hint bubble ticks the box, and the change listener above then hides the
        // bubble.
        rl_xieyi_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "用户协议", "气泡用户协议", 200, 2, "", "", 0, 0, 0);
                chbox_xieyi.setChecked(true);
            }
        });
        //我已阅读并同意用户协议、隐私协议
        tv_agreement = findViewById(R.id.tv_agreement);
        // The transparent highlight stops a pressed link from showing a coloured background.
        // LinkMovementMethod is what makes the ClickableSpans in the text respond to taps.
        tv_agreement.setHighlightColor(AppUtils.getContext().getResources().getColor(android.R.color.transparent));
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(buildSolvovexSpanString());
        //忘记密码
        ll_forget_password.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                // Returns early when ViewUtils.isDoubleTimeClickLone(1000) reports a repeat tap.
                // The English setting switches to the alternate help page.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "忘记密码?点这里", "忘记密码", 200, 7, "", "", 0, 0, 0);
                String login_help = "http://account.example/Regist/UserID.aspx?flag=1";
                if (AppUtils.isEnglish()) {
                    login_help = "http://account-en.example/Regist/UserID.aspx?flag=1";
                }
                WebActivity.startWebActivity(mContext,getString(R.string.text1566),login_help,"登录");
            }
        }));

        headerLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        //微信登录
        ll_weixin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "微信登录", "微信登录", 300, 1, "", "", 0, 0, 0);
                if (!chbox_xieyi.isChecked()) {
                    showLoginAgreeDialog(1, false, "", "", 0, 0,"","");
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                userModelDao = null;
                commonPassword = "";
                weixinLogin(true);
            }
        }));
        //qq登录
        ll_qq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "qq登录", "qq登录", 300, 2, "", "", 0, 0, 0);

                if (!chbox_xieyi.isChecked()) {
                    showLoginAgreeDialog(2, false, "", "", 0, 0,"","");
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                userModelDao = null;
                commonPassword = "";
                qqLogin(true);
            }
        }));
        //其他手机号
        ll_other_phone.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "其他手机", "其他手机", 300, 4, "", "", 0, 0, 0);
                // Like the other panel switches, this unchecks the box when isAutoCheckAgreement
                // is 1. goneLoginButton then hides the other entry buttons and changes the
                // background.
                if (isAutoCheckAgreement == 1) {
                    chbox_xieyi.setChecked(false);
                }
                userModelDao = null;
                commonPassword = "";
                initOtherPhone(4);

                goneLoginButton();
            }
        }));
        //一键登录
        ll_one_key.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "一键登录", "一键登录", 300, 5, "", "", 0, 0, 0);

                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                userModelDao = null;
                commonPassword = "";
                // Passing true makes oneKeyVerify report failures with toasts and stay on the
                // current panel.
                oneKeyVerify(true);
            }
        }));
        //用户登录
        ll_user.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "账号登录", "账号登录", 300, 3, "", "", 0, 0, 0);
                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                // Unlike the third-party paths, userModelDao is kept here, so a DAO already
                // obtained by initLoginUser still lets the password be saved after this login.
                commonPassword = "";
                initLoginUser();
                goneLoginButton();
            }
        }));

        tv_common_register.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "普通注册", "普通注册", 100, 2, "", "", 0, 0, 0);
                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                userModelDao = null;
                commonPassword = "";
                // "Register" opens the SMS panel in its registration wording (type 6), and the
                // register link itself is hidden.
                initOtherPhone(6);
                gone(tv_common_register);
            }
        }));
        tv_common_login.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "普通登录", "普通登录", 100, 3, "", "", 0, 0, 0);
                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                commonPassword = "";
                initLoginUser();
            }
        }));

        //账号登录输入框
        ll_login_username = findViewById(R.id.ll_login_username);
        ll_login_pwd = findViewById(R.id.ll_login_pwd);
        linear_vcode = findViewById(R.id.linear_vcode);
        et_login_username = findViewById(R.id.et_login_username);
        et_login_pwd = findViewById(R.id.et_login_pwd);
        // The password starts masked, matching commonIsHidden being false.
        et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        RelativeLayout rl_iv_eye = findViewById(R.id.rl_login_iv_eye);
        ImageView iv_eye = findViewById(R.id.iv_login_eye);
        rl_iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "点击眼睛", "隐藏显示密码", 200, 5, "", "", 0, 0, 0);
                if (commonIsHidden) {//显示为****
                    et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.login_new_eye_close);
                } else {//显示密码
                    et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.login_new_eye_open);
                }
                commonIsHidden = !commonIsHidden;
                // After the switch, the cursor is placed after the trimmed text; for "secret12" it
                // lands at 8.
                if (et_login_pwd.getText().toString().trim().length() > 0) {
                    et_login_pwd.setSelection(et_login_pwd.getText().toString().trim().length());
                }
            }
        });
        et_login_code = findViewById(R.id.et_login_code);
        ImageView iv_history = findViewById(R.id.iv_login_history);
        ImageView img_refresh = findViewById(R.id.img_login_refresh);
        iv_login_validateimg = findViewById(R.id.iv_login_validateimg);
        et_login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the username field fetches keys for the name. The captcha image is
                // reloaded only when the captcha row is already visible.
                if(!hasFocus){
                    String loginName = et_login_username.getText().toString().trim();
                    if (!TextUtils.isEmpty(loginName)) {
                        //判断验证码是否显示
                        if (linearVcode != null && linearVcode.getVisibility() == View.VISIBLE) {
                            //是=进行验证码获取
                            getServerImageVode(true, loginName, iv_login_validateimg);
                        }else{
                            getServerImageVode(true, loginName, null);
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
                // A password filled from history belongs to the previously chosen name, so
                // changing the name clears it once.
                if(isDeletePassword){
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
                // Typing in the password makes it the user's own entry, so later username edits no
                // longer clear it.
                if(isDeletePassword){
                    isDeletePassword = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //刷新验证码
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);
                String loginName = et_login_username.getText().toString().trim();
                //获取验证码时，用户名为空，输入用户名提示
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.showShort(getString(R.string.please_enter_name));
                    return;
                }
                // A refresh needs a name of 4 to 16 characters without Chinese. It passes false,
                // so only a new image with tid=2 is requested and the keys are not fetched again.
                if (Validator.isHaveChinese(loginName) || loginName.length() < 4 || loginName.length() > 16) {
                    ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                    return;
                }
                getServerImageVode(false, loginName, iv_login_validateimg);
            }
        });
        // Tapping the image itself refreshes it, with the same checks as the refresh icon.
        iv_login_validateimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);
                String loginName = et_login_username.getText().toString().trim();
                //获取验证码时，用户名为空，输入用户名提示
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.showShort(getString(R.string.please_enter_name));
                    return;
                }
                if (Validator.isHaveChinese(loginName) || loginName.length()<4 || loginName.length()>16) {
                    ToastUtils.showShort(getString(R.string.login_uname_isChinese));
                    return;
                }
                getServerImageVode(false, loginName, iv_login_validateimg);
            }
        });

        // Shows the saved accounts from the history table in a drop-down under the username row.
        // An empty table or a failed load shows a toast instead.
        iv_history.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "历史登录账号", "显示历史登录账号", 200, 4, "", "", 0, 0, 0);
                List<UserModel> userModel;
                try {
                    userModel = DbHelper.getInstance().userModel().loadAll();
                } catch (Exception e) {
                    e.printStackTrace();
                    userModel = null;
                }
                if (userModel != null && !userModel.isEmpty()) {
                    View mPop = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.pop_login_new_history, null);
                    RecyclerView recyclerView = mPop.findViewById(R.id.recyclerView);
                    LinearLayout linearLayout = mPop.findViewById(R.id.night_linear_layout);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_stroke_white_e5e5e5_25, R.drawable.shape_2d2d2d_25, linearLayout);
                    userModels = userModel;
                    recyclerView.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
                    BaseQuickAdapter<UserModel, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<UserModel, BaseViewHolder>(R.layout.pop_login_new_history_item, userModels) {
                        @Override
                        protected void convert(BaseViewHolder helper, UserModel item) {
                            helper.addOnClickListener(R.id.delete);
                            TextView tv_name = helper.getView(R.id.tv_name);
                            TextView tv_line = helper.getView(R.id.tv_line);

                            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_545454, tv_line);
                            if (!TextUtils.isEmpty(item.getUserName())) {
                                tv_name.setText(item.getUserName());
                            }
                        }
                    };
                    baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Deletes the row by id and, only when that succeeds, removes it from
                            // userModels. The popup closes once the list is empty.
                            UserModel userModel1 = userModels.get(position);
                            boolean b = DbHelper.getInstance().userModel().deleteByKey(userModel1.getId());
                            if (b) {
                                userModels.remove(position);
                                if (userModels != null && !userModels.isEmpty()) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }
                        }
                    });
                    baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            UserModel userModel1 = userModels.get(position);
                            et_login_username.setText(userModel1.getUserName());
                            et_login_username.setSelection(userModel1.getUserName().length());
                            // TimeUtils.getTimeSpan with a unit of 86400000 ms gives the whole
                            // days since the entry was saved. A value of 7 or more clears the
                            // password: an entry saved 8 days ago gives 8, and the user must type
                            // the password again.
                            long timeSpan = TimeUtils.getTimeSpan(userModel1.getTime(), TimeUtils.getNowString(), 86400000);
                            if (timeSpan >= 7) {
                                ToastUtils.showShort("状态超时，请重新输入密码！");
                                et_login_pwd.setText("");
                            } else if (!StringUtils.isEmpty(userModel1.getPassWord())) {
                                et_login_pwd.setText(userModel1.getPassWord());
                                // The flag is set after both setText calls because each setText
                                // fires the watchers. Set any earlier, the username watcher would
                                // wipe the password, or the password watcher would reset the flag
                                // at once.
                                isDeletePassword = true;
                            } else {
                                et_login_pwd.setText("");
                            }
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            if (!TextUtils.isEmpty(userModel1.getUserName())) {
                                // Keys are fetched for the chosen name; no image is loaded.
                                getServerImageVode(true, userModel1.getUserName(), null);
                            }
                        }
                    });
                    recyclerView.setAdapter(baseQuickAdapter);
                    // Posted so the rows are laid out before being measured. With more than four
                    // items the list height is capped at four rows; for example, 6 items of 120 px
                    // give a 480 px list that scrolls.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 4) {
                                View view = recyclerView.getChildAt(0);
                                if (view == null) {
                                    return;
                                }
                                int height = view.getHeight();//获取子View的高度
                                height = height * 4;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                layoutParams.height = height;
                                recyclerView.setLayoutParams(layoutParams);
                            }
                        }
                    });
                    // The popup is as wide as the username row. It is shown 2 px below that row,
                    // and outside taps close it.
                    popupWindow = new PopupWindow(mPop, ll_login_username.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    // 点击外部可关闭弹窗
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.showAsDropDown(ll_login_username, 0, 2);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.login_user_info));
                }
            }
        }));
        //普通注册输入框
        et_register_name = findViewById(R.id.et_register_name);
        et_register_pwd = findViewById(R.id.et_register_pwd);
        et_register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        RelativeLayout rl_iv_eye1 = findViewById(R.id.rl_register_iv_eye);
        ImageView iv_eye1 = findViewById(R.id.iv_register_eye);
        rl_iv_eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "点击眼睛", "隐藏显示密码", 200, 5, "", "", 0, 0, 0);
                if (registerIsHidden) {//显示为****
                    et_register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye1.setBackgroundResource(R.mipmap.login_new_eye_close);
                } else {//显示密码
                    et_register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye1.setBackgroundResource(R.mipmap.login_new_eye_open);
                }
                registerIsHidden = !registerIsHidden;
                if (et_register_pwd.getText().toString().trim().length() > 0) {
                    et_register_pwd.setSelection(et_register_pwd.getText().toString().trim().length());
                }
            }
        });
        et_register_mail = findViewById(R.id.et_register_mail);
        et_register_code = findViewById(R.id.et_register_code);
        ImageView iv_register_validateimg = findViewById(R.id.iv_register_validateimg);
        ImageView img_register_refresh = findViewById(R.id.img_register_refresh);
        et_register_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus with a name of 4 to 16 characters fetches keys and loads the
                // registration captcha image.
                if(!hasFocus){
                    String registerName = et_register_name.getText().toString().trim();
                    if (!TextUtils.isEmpty(registerName) && registerName.length()>=4 && registerName.length()<=16) {
                        getServerImageVode(true, registerName, iv_register_validateimg);
                    }
                }
            }
        });
        // Tapping the image requests a fresh one with tid=2 after the network and length checks;
        // the keys are not fetched again.
        iv_register_validateimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isConnect(mContext)){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);

                String registerName = et_register_name.getText().toString().trim();
                if (TextUtils.isEmpty(registerName) || registerName.length()<4 || registerName.length()>16) {
                    ToastUtils.showShort(getString(R.string.please_enter_success_username));
                    return;
                }

                getServerImageVode(false, registerName, iv_register_validateimg);
            }
        });

        img_register_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "刷新验证码", "刷新验证码", 200, 6, "", "", 0, 0, 0);
                if(!NetworkUtil.isConnect(mContext)){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                String registerName = et_register_name.getText().toString().trim();
                if (TextUtils.isEmpty(registerName) || registerName.length()<4 || registerName.length()>16) {
                    ToastUtils.showShort(getString(R.string.please_enter_success_username));
                    return;
                }

                getServerImageVode(false, registerName, iv_register_validateimg);
            }
        });

        //其他手机号输入框
        linearCountry = findViewById(R.id.linear_country);
        linearPhoneTel = findViewById(R.id.linear_phone_tel);
        linearPhoneCode = findViewById(R.id.linear_phone_code);
        imgCountryFlag = findViewById(R.id.img_country_flag);
        tvCountryName = findViewById(R.id.tv_country_name);
        tvCountryCode = findViewById(R.id.tv_country_code);
        // Opens the country picker; its result returns to onActivityResult with request code 111.
        linearCountry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "Google渠道选择国家", "Google渠道选择国家", 200, 11, "", "", 0, 0, 0);
                startPickActivity();
            }
        }));
        et_other_phone = findViewById(R.id.et_other_phone);
        RelativeLayout rl_other_phone_delete = findViewById(R.id.rl_other_phone_delete);
        et_other_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown whenever the number field has text.
                if (s.length() >= 1) {
                    rl_other_phone_delete.setVisibility(View.VISIBLE);
                } else {
                    rl_other_phone_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rl_other_phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_other_phone.setText("");
            }
        });
        ed_other_phone_code = findViewById(R.id.ed_other_phone_code);
        tv_other_phone_get_code = findViewById(R.id.tv_other_phone_get_code);
        tv_other_phone_get_code.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "获取验证码", "获取短信验证码", 200, 8, "", "", 0, 0, 0);
                String phone = et_other_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.enter_phone_number));
                    return;
                }
                if (!Validator.isInteger(phone) || (phone.contains(" "))) {
                    ToastUtils.showShort(getString(R.string.phone_not_support));
                    return;
                }

                // Once keys are fetched, the code is requested directly with the dial code as a
                // string. Otherwise the presenter's key-fetching variant is called with type 1.
                if(keysPageSuccess){
                    presenter.getVerifyCode(phone,""+countryCode);
                }else{
                    presenter.getKey1AndKey2PhoneLoginVerifyCode(phone,""+countryCode,1);
                }
            }
        }));
        //一建登录中手机号
        tv_phone_one_key = findViewById(R.id.tv_phone_one_key);
        tvWeixinLogin = findViewById(R.id.tv_weixin_login);
        //微信登录文字不可见时，调整占位View的尺寸
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            boolean localVisibleRect = UIUtils.getLocalVisibleRect(mContext, tvWeixinLogin, ScreenUtils.getScreenHeight());
                            if(!localVisibleRect){
                                View for_test = findViewById(R.id.view_space);
                                ViewGroup.LayoutParams layoutParams = for_test.getLayoutParams();
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
                                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_wh_100);
                                for_test.setLayoutParams(layoutParams);
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        face_book_login = findViewById(R.id.face_book_login);
        face_book_login.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "FaceBook登录", "FaceBook登录", 300, 3, "", "", 0, 0, 0);
                // Unchecking just before the check means that, when isAutoCheckAgreement is 1,
                // every Facebook tap goes through the agreement dialog (type 9), whose confirm
                // calls faceBookSignIn.
                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                if (!chbox_xieyi.isChecked()) {
                    showLoginAgreeDialog(9, false, "", "", 0, 0,"","");
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                faceBookSignIn();
            }
        }));

        google_login = findViewById(R.id.google_login);
        google_login.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("登录", "Google登录", "Google登录", 300, 3, "", "", 0, 0, 0);

                // Same pattern for Google, with dialog type 8 and signIn on confirm.
                if (isAutoCheckAgreement == 1) {//取消默认协议勾选
                    chbox_xieyi.setChecked(false);
                }
                if (!chbox_xieyi.isChecked()) {
                    showLoginAgreeDialog(8, false, "", "", 0, 0,"","");
                    visible(rl_xieyi_hint);
                    duuangduang(ll_xieyi_parent);
                    return;
                }
                signIn();
            }
        }));
        // Runs last, so all views and listeners are bound before a starting panel is chosen.
        oneKeyVerify(false);
    }
    /**
     * Hides the account, other-phone, Facebook and Google entry buttons and shows sll_user_login
     * with the phone-login background. It is called after switching to the SMS or account panel.
     */
    public void goneLoginButton() {
        gone(ll_user, ll_other_phone, face_book_login, google_login);
        visible(sll_user_login);
        layout.setBackgroundResource(R.mipmap.login_phone_bg);
    }
    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing extra leaves 0, so finishThisActivity then simply closes the screen.
        intentCode = bundle.getInt("intentCode", 0);
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_login;
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity; a failed
     * start is only logged.
     */
    public static void startLoginActivity(Context context) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }
    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    private MyCountDownTimer myCountDownTimer;
    private PopupWindow popupWindow;
    String nickName;
    /**
     * Starts a 60 s countdown with 1 s ticks on the get-code button. The timer is created once,
     * and start() restarts it on later sends. The button is made clickable here, and onTick
     * disables it while the countdown runs.
     */
    @Override
    public void getVerifyCodeSuccess(BaseResponse<String> baseResponse) {
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer(60000, 1000);
        }
        myCountDownTimer.start();
        tv_other_phone_get_code.setClickable(true);
    }

    @Override
    public void getVerifyCodeFail(int code, String mesg) {
        if (tv_other_phone_get_code != null) {
            tv_other_phone_get_code.setText(getString(R.string.get_again));
            tv_other_phone_get_code.setClickable(true);
        }
        String errorMsg = Base64Utils.getFromBASE64(mesg);
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void getIngoPageT28Success(String username,String vcode) {
        if (TextUtils.isEmpty(vcode)) {//显示验证码输入框
            stopLodingDialog();
            autoVerifyCode = null;
            visible(linearVcode);
            String loginName = et_login_username.getText().toString().trim();
            if (!TextUtils.isEmpty(loginName)) {
                getServerImageVode(true, loginName, iv_login_validateimg);
            }
        } else {
            gone(linearVcode);
            autoVerifyCode = vcode.trim().toLowerCase();
            presenter.getServerTime();
        }
    }

    @Override
    public void setServerTime(final ServerTimeBean serverTimeBean) {
        if (serverTimeBean == null || TextUtils.isEmpty(serverTimeBean.getTime())) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1909));
            return;
        }
        String time = serverTimeBean.getTime();
        UserInfoDto data = new UserInfoDto();
        data.setUsername(commonName);
        data.setPassword(commonPassword);
        String userID = String.valueOf(System.currentTimeMillis());
        String hello = MD5.getMessageDigest(userID.getBytes());
        data.setMessage(hello);

        if (TextUtils.isEmpty(autoVerifyCode)) {
            data.setVerifyCode(verifyCode);
        } else {
            data.setVerifyCode(autoVerifyCode);
        }
        long currentTimeMillis = new Date().getTime();
        presenter.validateUserInfo(data, currentTimeMillis, time);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        if (baseResponse == null) return;
        if (baseResponse.getCode() == 301) {//显示验证码
            autoVerifyCode = null;
            visible(linearVcode);
            getServerImageVode(false, commonName, iv_login_validateimg);
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
    }

    @Override
    public void setOnError(int code, String mesg) {
        super.setOnError(code,mesg);
    }

    /**
     * Records loginMode 1 and starts WeChat login; this is reached from weixinLogin after its
     * delay.
     */
    public void onIvWeixinClicked() {
        loginMode = 1;
        logingByWechat();
    }

    public void onIvQqClicked() {
        loginMode = 2;
        logingByQQ();
    }

    /**
     * login by weixin
     */
    private void logingByWechat() {
        if (!CommonUtils.isWeixinAvilible()) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1910));
            return;
        }

        WeChatShareAndLoginManager.getInstance().loginByThirdParty(this, WeChatShareAndLoginManager.LoginType.kLoginTypeWeChat, new WeChatShareAndLoginManager.LoginListener() {

            @Override
            public void onLoginSuccess(WeChatShareAndLoginManager.LoginType shareType, String nickName, String headimgurl, int sex, String unionid, String openid) {
                PlatformBean platformBean = new PlatformBean();
                platformBean.setUserID(openid);
                platformBean.setUnionid(unionid);
                platformBean.setNickname(nickName);
                tid = 1;
                login(platformBean, tid);
            }

            @Override
            public void onLoginFailed(WeChatShareAndLoginManager.LoginType shareType, int errCode, String errStr) {
                ToastUtils.showShort(errCode + "：login error");
                stopLodingDialog();
            }

            @Override
            public void onLoginCancel(WeChatShareAndLoginManager.LoginType shareType, int i, int errCode) {
                stopLodingDialog();
            }

            @Override
            public void onLoginDenied(WeChatShareAndLoginManager.LoginType shareType) {
                stopLodingDialog();
            }
        });
    }
    /**
     * login by qq
     */
    private void logingByQQ() {
        if (!CommonUtils.hasApp("com.tencent.mobileqq")) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1910));
            return;
        }
        if (qqInit) {
            qqInit = false;
            QQLoginManager.init(mContext, "YOUR_QQ_APP_ID");
            QQLoginManager.setQQLoginListener(new QQLoginManager.QQLoginListener() {
                //qq昵称
                String nickname;

                @Override
                public void onQQLoginSuccess(JSONObject jsonObject) {
                    try {
                        //qq昵称
                        nickname = jsonObject.getString("nickname");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onQQLoginCancel() {
                    stopLodingDialog();
                }

                @Override
                public void onQQLoginError(UiError uiError) {
                    stopLodingDialog();
                }

                @Override
                public void onQQLoginWarning(int i) {
                    stopLodingDialog();
                }

                @Override
                public void onQQUnionIdError(UiError uiError) {
                    stopLodingDialog();
                }

                @Override
                public void onQQUnionIdComplete(String unionid, String openid) {
                    PlatformBean platformBean = new PlatformBean();
                    platformBean.setUserID(openid);
                    platformBean.setUnionid(unionid);
                    platformBean.setNickname(nickname);
                    tid = 2;
                    login(platformBean, tid);
                    // The QQ session is ended once its ids have been handed to login.
                    QQLoginManager.logout(LoginActivity.this);
                }

                @Override
                public void onQQUnionIdCancel() {
                    stopLodingDialog();
                }

                @Override
                public void onQQUnionIdWarning(int i) {
                    stopLodingDialog();
                }
            });
        }
        QQLoginManager.login(this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND:
                ToastUtils.showShort(getString(R.string.userid_found));
                break;
            case MSG_LOGIN:
                String text = getString(R.string.logining, msg.obj);
                ToastUtils.showShort(text);
                break;
            case MSG_AUTH_CANCEL:
                ToastUtils.showShort(getString(R.string.auth_cancel));
                break;
            case MSG_AUTH_ERROR:
                ToastUtils.showShort(getString(R.string.auth_error));
                break;
            case MSG_AUTH_COMPLETE:
                ToastUtils.showShort(getString(R.string.auth_complete));
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * login
     */
    private UserModelDao userModelDao;
    /**
     * Common entry for WeChat, QQ, Google and Facebook. It stores the platform user id, nickname
     * and tid, and rejects an empty user id with a toast. Otherwise it asks the presenter to log
     * in, which answers through getValidateUserInfo or gotoBindPhoneActivity.
     */
    private void login(PlatformBean platformBean, int tid) {
        userthirdid = platformBean.getUserID();//本账号唯一标识
        nickName = platformBean.getNickname();
        this.tid = tid;
        log("三方登录 loginActivity userthirdid = " + userthirdid + " , nickName = " + nickName + " , tid = " + tid);
        if (TextUtils.isEmpty(userthirdid)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2000));
            return;
        }
        presenter.getQQ_WeiChateLogin(platformBean,tid);
    }

    @Override
    public void gotoBindPhoneActivity(PlatformBean platformBean) {
        log("三方登录 loginActivity 账号不存在，跳转到 BindPhoneActivity platformBean = " + platformBean.toString() + " , tid = " + tid);
        if(tid != 1){
            //非微信登录时移除保存的微信unionid
            SPUtils.getInstance().remove("mob_WeChat_unionid");
        }
        stopLodingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("platformBean", platformBean);
        bundle.putInt("tid",tid);
        startNewActivity(BindPhoneActivity.class,bundle);
        finish();
    }

    /**
     * False until the presenter reports that the phone-login keys were fetched. initOtherPhone
     * resets it each time the SMS panel opens.
     */
    private boolean keysPageSuccess = false;
    @Override
    public void getKeysPageSuccess(boolean keysPageSuccess) {
        this.keysPageSuccess = keysPageSuccess;
    }


    @Override
    public void getValidateUserInfo(UserBean bean, int action) {
        stopLodingDialog();
        if(tid != 1){
            //非微信登录时移除保存的微信unionid
            SPUtils.getInstance().remove("mob_WeChat_unionid");
        }
        SPUtils.getInstance().put("sp_history_login_in", true);
        SPUtils.getInstance().put("sp_get_read_time", true);
        SPUtils.getInstance().put("user_protocol_20210528", true);

        ReadDurationModel readDurationModel = new ReadDurationModel();
        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
        readDurationModel.setStrTime(0L);
        readDurationModel.setIntMinutes(0L);
        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().remove("tel_dialog");
        SPUtils.getInstance().put("verifyCodeTime",TimeUtils.getNowMills());
        SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());

        if(userModelDao != null){
            // The history row is keyed by the server user id. An existing row gets the new
            // password and the current time, which the history popup later compares against its
            // 7-day limit.
            UserModel userModel = userModelDao.queryBuilder().where(UserModelDao.Properties.UserName.eq(bean.getId())).build().unique();
            if(userModel == null) {
                userModel = new UserModel();
                userModel.setUserName(bean.getId());
            }
            userModel.setPassWord(commonPassword);
            userModel.setTime(TimeUtils.getNowString());
            userModelDao.insertOrReplace(userModel);
        }

        try {
            // Failures in tracking or crash reporting are caught, so they cannot stop the rest of
            // the login flow.
            String encryptid = bean != null ? bean.getEncryptid() : "";
            AppsFlyerUtils.getInstance().loginEvent(this,action,encryptid,"");
            CrashReport.setUserId(AppUtils.getContext(), encryptid);
        }catch (Exception e){
            e.printStackTrace();
        }
        SPUtils.getInstance().remove("xpop_login_time");
        presenter.sendHeartBeat(bean.getId());
        presenter.getKey1AndKey2(bean.getId(), 2);
        if (eventBusBean == null) {
            eventBusBean = new ListenBookEvent();
        }
        eventBusBean.setType(22);
        EventBus.getDefault().post(eventBusBean);
        if (null == loginToLoadChaptersEvent) {
            loginToLoadChaptersEvent = new LoginToLoadChaptersEvent();
        }
        loginToLoadChaptersEvent.setType(200);
        EventBus.getDefault().post(loginToLoadChaptersEvent);
        //最后一次登录方式
        SPUtils.getInstance().put("sp_last_login_action",action);

        // type picks the follow-up dialog. It is 1 when coupons came back, then overridden by 3
        // when cash and cost are both 0, or by 2 when cash is below 1000. For example, coupons
        // with cash 500 give 2, coupons with cash 1500 give 1, and no coupons with cash 1500 give
        // 0. Any non-zero type sets dialogSHow, so onTableChangeEvent will not close the screen
        // under the dialog.
        double cash = StringUtils.stringToDouble(bean.getCash());
        double integral = StringUtils.stringToDouble(bean.getCost());
        List<CouponBean> stampList = bean.getStampList();
        int type = 0;
        if(stampList != null && !stampList.isEmpty()){
            type = 1;
            dialogSHow = true;
        }
        if(cash == 0 && integral == 0){
            type = 3;
            dialogSHow = true;
        }else if(cash < 1000){
            type = 2;
            dialogSHow = true;
        }

        if (syncMarkEvent == null) {
            syncMarkEvent = new SyncMarkEvent();
        }
        syncMarkEvent.setType(2);
        EventBus.getDefault().post(syncMarkEvent);

        EventBus.getDefault().post(new LoginStatusEvent(true));

        TTSS2DownloadManager.getInstance().clearDownloadQueue();
        TTSS3DownloadManager.getInstance().clearDownloadQueue();
        TTSDownloadManager_Sub.getInstance().clearTask();

        // English builds close directly; otherwise AppUtils.showPlayView() decides between showing
        // the follow-up dialog and closing.
        if(AppUtils.isEnglish()){
            finishThisActivity();
        }else{
            if(AppUtils.showPlayView()){
                showVipDialog(type,bean);
            }else{
                finishThisActivity();
            }
        }
    }

    private ListenBookEvent eventBusBean;
    private LoginToLoadChaptersEvent loginToLoadChaptersEvent;
    private SyncMarkEvent syncMarkEvent;
    /**
     * Platform id of the last third-party attempt: 1 WeChat, 2 QQ, 6 Google and 7 Facebook in this
     * class. Any value other than 1 removes the saved WeChat unionid after login or on the
     * bind-phone route.
     */
    int tid;
    String userthirdid;
    /**
     * True from the moment getValidateUserInfo picks a dialog until that dialog is dismissed.
     * While it is true, onTableChangeEvent ignores close requests.
     */
    boolean dialogSHow = false;
    /**
     * Shows the dialog chosen by getValidateUserInfo. Each dialog's dismiss records
     * "xpop_login_time", clears dialogSHow and calls finishThisActivity. Type 0 and unknown types
     * close at once, and a finishing activity returns immediately.
     */
    public void showVipDialog(int type,UserBean bean) {
        try {
            if (isFinishing()) return;
            switch (type){
                case 0:
                    finishThisActivity();
                    break;
                case 1:
                    // The "ChongzhiZengSong" preference is Base64-decoded. When it is empty or
                    // holds the no-coupons message, the screen closes with a plain finish(),
                    // skipping the recharge jump and tab event of finishThisActivity.
                    String stringData = Base64Utils.getFromBASE64(SPUtils.getInstance().getString("ChongzhiZengSong", ""));
                    if (TextUtils.isEmpty(stringData)||stringData.contains("暂无可用点券")) {
                        finish();
                    } else {
                        CouponBaseDialog.getInstance().show(LoginActivity.this,bean, AppUtils.getContext().getString(R.string.text1970), new CouponBaseDialog.showDialogListener() {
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
                    }
                    break;
                case 2:
                    YuEBuZuBaseDialog.getInstance().show(LoginActivity.this,bean, AppUtils.getContext().getString(R.string.text1970), new YuEBuZuBaseDialog.showDialogListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time",TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }
                    });
                    break;
                case 3:
                    RegisterBaseDialog.getInstance().show(LoginActivity.this,bean, AppUtils.getContext().getString(R.string.text1970), new RegisterBaseDialog.showDialogListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            dialogSHow = false;
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            finishThisActivity();
                        }
                    });
                    break;
                default:
                    finishThisActivity();
                    break;
            }
        }catch (Exception e){
            LogUtils.e("showVipDialog -- error : " + e);
        }
    }
    /**
     * intentCode 306 opens the recharge screen first. Then a TabHostDoubleClickEvent with index 4
     * is posted and the activity closes.
     */
    public void finishThisActivity(){
        if (intentCode == 306) {
            RechargeMainActivity_new.startRechargeMainActivity_new(this);
        }
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setIndex(4);
        EventBus.getDefault().post(tabHostDoubleClickEvent);
        finish();
    }
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event) {
        if (event != null && event.getType() == 5) {
            if (dialogSHow) {
                return;
            }
            dialogSHow = false;
            finish();
        }
    }

    @Override
    public void registerUsert46Success(UserInfoDto userInfoDto) {
        SPUtils.getInstance().put("sp_last_login_action",6);
        stopLodingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo",userInfoDto);
        startNewActivity(RegisterUserSendEmlActivity.class,bundle);
    }

    /**
     * 倒计时（60s）
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时总时长（毫秒）
         * @param countDownInterval 调用 onTick 的间隔（毫秒）
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程调用的方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left by integer division (59400 ms shows "59") and keeps the
            // button unclickable on every tick.
            if (tv_other_phone_get_code != null) {
                tv_other_phone_get_code.setClickable(false);
                if (AppUtils.isEnglish()) {
                    tv_other_phone_get_code.setText(millisUntilFinished / 1000 + "seconds");
                } else {
                    tv_other_phone_get_code.setText(millisUntilFinished / 1000 + "秒");
                }

            }
        }

        //计时结束时调用
        @Override
        public void onFinish() {
            // When the countdown ends, the button shows the retry label and becomes clickable
            // again.
            if (tv_other_phone_get_code != null) {
                tv_other_phone_get_code.setText(getString(R.string.get_again));
                tv_other_phone_get_code.setClickable(true);
            }
        }
    }

    /**
     * Sets the protocol flag, waits 2 s, then runs onIvWeixinClicked. The loading dialog starts on
     * subscribe when isShowDialog is true. It is stopped only by the WeChat callbacks or by an
     * error here.
     */
    public void weixinLogin(boolean isShowDialog) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                SPUtils.getInstance().put("user_protocol_20210528", true);
                emitter.onSuccess(0);
            }
        }).delay(2, TimeUnit.SECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(isShowDialog){
                            startLodingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Integer value) {
                        onIvWeixinClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                    }
                });
    }

    /**
     * The same 2 s delayed path for QQ, ending in onIvQqClicked.
     */
    public void qqLogin(boolean isShowDialog) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                SPUtils.getInstance().put("user_protocol_20210528", true);
                emitter.onSuccess(0);
            }
        }).delay(2, TimeUnit.SECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(isShowDialog){
                            startLodingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Integer value) {
                        onIvQqClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (myCountDownTimer != null) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }
            keyboardUtils.disable();
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

            if(solvovexSpanStr != null && tv_agreement != null){
                if (tv_agreement.getText() instanceof SpannableString) {
                    SpannableString spannableString = (SpannableString) tv_agreement.getText();
                    ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
                    for (ClickableSpan span : spans) {
                        spannableString.removeSpan(span);
                    }
                    tv_agreement.setText("");
                }
                solvovexSpanStr = null;
            }
            if(spanStr != null && tv_agreement != null){
                if (tv_agreement.getText() instanceof SpannableString) {
                    SpannableString spannableString = (SpannableString) tv_agreement.getText();
                    ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
                    for (ClickableSpan span : spans) {
                        spannableString.removeSpan(span);
                    }
                    tv_agreement.setText("");
                }
                spanStr = null;
            }
            solvovexSpanStr_main1 = null;
            solvovexSpanStr_main2 = null;
            spanStr_main1 = null;
            spanStr_main2 = null;
            spanStr_main3 = null;
            spanStr_main4 = null;
            if(!qqInit){
                QQLoginManager.setQQLoginListener(null);
                QQLoginManager.logout(this);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    @Override
    public void finish() {
        HANDLER.removeCallbacksAndMessages(null);
        keyboardUtils.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    /**
     * 选择国家
     */
    public void startPickActivity() {
        try{
            String country = getResources().getConfiguration().locale.getCountry();
            if (TextUtils.isEmpty(country)) {
                country = "CN";
            }
            if(country.contains("CN")){
                Country.load(AppUtils.getContext(), Language.SIMPLIFIED_CHINESE);
            }else if(country.contains("MO") || country.contains("HK") ||
                    country.contains("TW")){
                Country.load(AppUtils.getContext(), Language.TRADITIONAL_CHINESE);
            }else{//其他国家
                Country.load(AppUtils.getContext(), Language.ENGLISH);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        startActivityForResult(new Intent(AppUtils.getContext(), PickActivity.class),111);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Google登录
        if (requestCode == RC_SIGN_IN) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode == 111 && resultCode == RESULT_OK){
            Country country = Country.fromJson(data.getStringExtra("country"));
            setCountryDate(country);
        }else{
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }else if(requestCode == 10102 || requestCode == 10114 || requestCode == 11101){
                QQLoginManager.onActivityResultData(requestCode, resultCode, data);
            }
        }
    }

    private SpannableString solvovexSpanStr;
    private ClickableSpan solvovexSpanStr_main1,solvovexSpanStr_main2;
    private ClickableSpan spanStr_main1,spanStr_main2,spanStr_main3,spanStr_main4;
    /**
     * Set by buildOneKeyLoginSpanString from the operator type and read when its operator link is
     * tapped.
     */
    private String url = "";
    private String operatorText = "";
    /**
     * Builds the one-key agreement text once and caches it in spanStr. All text gets the base
     * grey, or the night colour if nightMode is set at build time. The operator terms, the other
     * privacy terms and the app's user and privacy agreements become red links to
     * gotoAgreementPage without underlines. The leading phrase toggles the checkbox through
     * performClick. Later calls only refresh url and operatorText and return the cached text.
     */
    private SpannableString buildOneKeyLoginSpanString() {
        if(OperatorUtils.getCellularOperatorType() == 1){//移动
            operatorText = "《中国移动认证服务条款》";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        }else if(OperatorUtils.getCellularOperatorType() == 2){//联通
            operatorText = "《中国联通认证服务条款》";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        }else if(OperatorUtils.getCellularOperatorType() == 3){//电信
            operatorText = "《中国电信认证服务条款》";
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        // With no recognised operator, operatorText keeps its earlier value ("" at first); an
        // empty value gives a link that covers no characters.
        String loginText = "登录即同意"+operatorText+"及《其他隐私条款》和《自有用户协议》、《自有隐私协议》并授权使用本机号码登录";
        if (spanStr == null) {
            spanStr = new SpannableString(loginText);
            int color_h = ContextCompat.getColor(mContext, R.color.color_666666);
            if(nightMode){
                color_h = ContextCompat.getColor(mContext, R.color.night_coloe_1);
            }
            int colorCmcc = ContextCompat.getColor(mContext, R.color.color_ff5151);//运营商认证服务条款
            int colorCmcc2 = ContextCompat.getColor(mContext, R.color.color_ff5151);//《其他隐私条款》
            int colorCmcc3 = ContextCompat.getColor(mContext, R.color.color_ff5151);//《自有用户协议》
            int colorCmcc4 = ContextCompat.getColor(mContext, R.color.color_ff5151);//《自有隐私协议》
            // The base colour is applied first, so the red spans added later on the same ranges
            // take precedence when drawn.
            spanStr.setSpan(new ForegroundColorSpan(color_h), 0, loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = 0;
            start = loginText.indexOf(operatorText);
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        gotoAgreementPage(url, operatorText);
                    }
                }, start, start + operatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(colorCmcc), start, start + operatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty("《其他隐私条款》")) {
                start = loginText.indexOf("《其他隐私条款》");
                if (spanStr_main3 == null) {
                    spanStr_main3=new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            gotoAgreementPage("https://www.mob.com/about/policy", "其他隐私条款");
                        }
                    };
                }
                spanStr.setSpan(spanStr_main3, start, start+"《其他隐私条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+"《其他隐私条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("《自有用户协议》")) {
                start = loginText.lastIndexOf("《自有用户协议》");
                if (spanStr_main4 == null) {
                    spanStr_main4 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            String channel = SPUtils.getInstance().getString("channel", "MAIN");
                            gotoAgreementPage(Constants.get_YongHuXieYi(channel), "用户协议");
                        }
                    };
                }
                spanStr.setSpan(spanStr_main4, start, start+"《自有用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(colorCmcc3), start, start+"《自有用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("《自有隐私协议》")) {
                start = loginText.lastIndexOf("《自有隐私协议》");
                if (spanStr_main2 == null) {
                    spanStr_main2 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            String channel = SPUtils.getInstance().getString("channel", "MAIN");
                            gotoAgreementPage(Constants.get_YinSiXieYi(channel), "隐私协议");
                        }
                    };
                }
                spanStr.setSpan(spanStr_main2, start, start+"《自有隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(colorCmcc4), start, start+"《自有隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("登录即同意")) {
                start = loginText.lastIndexOf("登录即同意");
                if (spanStr_main1 == null) {
                    spanStr_main1=new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            chbox_xieyi.performClick();
                        }
                    };
                }
                spanStr.setSpan(spanStr_main1, start, start+"登录即同意".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(color_h), start, start+"登录即同意".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spanStr;
        } else {
            return spanStr;
        }
    }
    /**
     * Builds the "read and agree" text for the account, SMS and registration panels from four
     * string resources; in English the pieces are separated by spaces. It is cached in
     * solvovexSpanStr after the first call, so the night colour chosen then stays. The
     * user-agreement and privacy links open pages for the stored channel, and the leading phrase
     * toggles the checkbox.
     */
    private SpannableString buildSolvovexSpanString(){
        String stest = getString(R.string.text10108);//我已阅读并同意
        String stest2 = getString(R.string.text10293);//用户协议
        String stest3 = getString(R.string.text10294);//隐私条款
        String stest4 = getString(R.string.text10110);//、
        String loginText = stest+stest2+stest4+stest3 + " ";
        if(AppUtils.isEnglish()){
            loginText = stest+" "+stest2+" "+stest4+" "+stest3 + " ";
        }
        if (solvovexSpanStr == null) {
            solvovexSpanStr = new SpannableString(loginText);
            int color_h = ContextCompat.getColor(mContext, R.color.color_666666);
            if(nightMode){
                color_h = ContextCompat.getColor(mContext, R.color.night_coloe_1);
            }
            int colorCmcc = ContextCompat.getColor(mContext, R.color.color_ff5151);//用户协议
            int colorCmcc2 = ContextCompat.getColor(mContext, R.color.color_ff5151);//隐私条款
            //全文设置颜色
            solvovexSpanStr.setSpan(new ForegroundColorSpan(color_h), 0, loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = 0;
            if (!TextUtils.isEmpty(stest2)) {//用户协议
                start = loginText.indexOf(stest2);
                solvovexSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String channel = SPUtils.getInstance().getString("channel", "MAIN");
                        gotoAgreementPage(Constants.get_YongHuXieYi(channel), getString(R.string.text1544));
                    }
                }, start, start + stest2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                solvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc), start, start + stest2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(stest3)) {//隐私条款
                start = loginText.lastIndexOf(stest3);
                if (solvovexSpanStr_main1 == null) {
                    solvovexSpanStr_main1=new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            String channel = SPUtils.getInstance().getString("channel", "MAIN");
                            gotoAgreementPage(Constants.get_YinSiXieYi(channel), getString(R.string.text10111));
                        }
                    };
                }
                solvovexSpanStr.setSpan(solvovexSpanStr_main1, start, start+stest3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                solvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+stest3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(stest)) {//我已阅读并同意
                start = loginText.lastIndexOf(stest);
                if (solvovexSpanStr_main2 == null) {
                    solvovexSpanStr_main2=new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            chbox_xieyi.performClick();
                        }
                    };
                }
                solvovexSpanStr.setSpan(solvovexSpanStr_main2, start, start+stest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                solvovexSpanStr.setSpan(new ForegroundColorSpan(color_h), start, start+stest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return solvovexSpanStr;
        } else {
            return solvovexSpanStr;
        }
    }
    /**
     * Ignores an empty url and repeat taps inside the ViewUtils window. Otherwise it opens the
     * page in WebActivity with name as its title, then reports the tap.
     */
    private void gotoAgreementPage(String url, String name) {
        if (TextUtils.isEmpty(url)) return;
        if (ViewUtils.isDoubleTimeClickLone(1000)) {
            return;
        }
        WebActivity.startWebActivity(AppUtils.getContext(),name,url,false,AppUtils.getContext().getString(R.string.text20014));
        SolvovexBookApplication.getInstance().fluxSolvovex("登录", name, name, 200, 10, "", "", 0, 0, 0);
    }


    /**
     * Scrolls so the bottom of focus clears the visible area. scrollY is focus top on screen minus
     * visible bottom plus focus height; for example, top 1500, height 200 and bottom 1400 give
     * 300, and after 100 ms the ScrollView moves to y 320. A value of zero or less means the view
     * is already visible. The delay is posted on HANDLER, which finish clears.
     */
    private void changeScrollView(int bottom, View focus) {
        int[] location = new int[2];
        focus.getLocationOnScreen(location);
        final int scrollY = location[1] - bottom + focus.getMeasuredHeight();
        if (scrollY > 0) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollView.scrollTo(0, scrollY + 20);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    /**
     * 键盘弹出、隐藏 监听
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels; //屏幕高度(含导航栏)
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int bottom = rect.bottom; //界面可用高度(无导航栏)
                int top = rect.top; //顶部状态栏高度（部分机型为0）
                //获取键盘高度（键盘弹出时才有值）
                int keyboardHeight = screenHeight - (rect.bottom - rect.top);

                boolean visible = keyboardHeight > screenHeight / 3;
                if (visible) {

                    if (et_register_code != null && et_register_code.isFocused()) {
                        changeScrollView(rect.bottom, ll_xieyi_parent);
                    }
                    if (et_register_mail != null && et_register_mail.isFocused()) {
                        changeScrollView(rect.bottom, ll_xieyi_parent);
                    }
                    if (et_login_code != null && et_login_code.isFocused()) {
                        changeScrollView(rect.bottom, ll_xieyi_parent);
                    }
                    if (ed_other_phone_code != null && ed_other_phone_code.isFocused()) {
                        changeScrollView(rect.bottom, ll_xieyi_parent);
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * Agreement text for the one-key confirmation dialog, with the same clauses as the panel text
     * but fixed colours. It is cached in dialogAgreeSolvovexSpanStr, but the dialog's dismiss
     * listener nulls the cache, so each dialog rebuilds the text for the current operator.
     */
    private SpannableStringBuilder buildAgreeDialogString_OneKey() {
        if(OperatorUtils.getCellularOperatorType() == 1){//移动
            dialogAgreeOperatorText = "《中国移动认证服务条款》";
            dialogAgreeUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        }else if(OperatorUtils.getCellularOperatorType() == 2){//联通
            dialogAgreeOperatorText = "《中国联通认证服务条款》";
            dialogAgreeUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        }else if(OperatorUtils.getCellularOperatorType() == 3){//电信
            dialogAgreeOperatorText = "《中国电信认证服务条款》";
            dialogAgreeUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        String stest = "请先仔细阅读"+dialogAgreeOperatorText+"及《其他隐私条款》和《自有用户协议》、《自有隐私协议》并授权使用本机号码登录，确认是否同意。";

        if (dialogAgreeSolvovexSpanStr == null) {
            dialogAgreeSolvovexSpanStr = new SpannableStringBuilder(stest);
            int color_h = Color.parseColor("#333333");
            int colorCmcc = Color.parseColor("#ff5151");//运营商认证服务条款
            int colorCmcc2 = Color.parseColor("#ff5151");//《其他隐私条款》
            //全文设置颜色
            dialogAgreeSolvovexSpanStr.setSpan(new ForegroundColorSpan(color_h), 0, stest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = 0;
            if (!TextUtils.isEmpty(dialogAgreeOperatorText)) {
                start = stest.indexOf(dialogAgreeOperatorText);
                dialogAgreeSolvovexSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        gotoAgreementPage(dialogAgreeUrl, dialogAgreeOperatorText);
                    }
                }, start, start + dialogAgreeOperatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc), start, start + dialogAgreeOperatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("《其他隐私条款》")) {
                start = stest.indexOf("《其他隐私条款》");
                dialogAgreeSolvovexSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        gotoAgreementPage("https://www.mob.com/about/policy", "其他隐私条款");
                    }
                }, start, start+"《其他隐私条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+"《其他隐私条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("《自有用户协议》")) {
                start = stest.indexOf("《自有用户协议》");
                dialogAgreeSolvovexSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String channel = SPUtils.getInstance().getString("channel", "MAIN");
                        gotoAgreementPage(Constants.get_YongHuXieYi(channel), "用户协议");
                    }
                }, start, start+"《自有用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+"《自有用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty("《自有隐私协议》")) {
                start = stest.indexOf("《自有隐私协议》");
                dialogAgreeSolvovexSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String channel = SPUtils.getInstance().getString("channel", "MAIN");
                        gotoAgreementPage(Constants.get_YinSiXieYi(channel), "隐私协议");
                    }
                }, start, start+"《自有隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+"《自有隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return dialogAgreeSolvovexSpanStr;
        } else {
            return dialogAgreeSolvovexSpanStr;
        }
    }
    /**
     * Agreement text for every other dialog type: text10957 formatted with the user-agreement and
     * privacy labels, each made a red link at its first occurrence. It is rebuilt for each dialog
     * in the same way as the one-key text.
     */
    private SpannableStringBuilder buildAgreeDialogString_Other() {
        String stest2 = getString(R.string.text10955);//用户协议
        String stest3 = getString(R.string.text10956);//隐私条款
        String loginText = String.format(getString(R.string.text10957),stest2,stest3);
        if (dialogAgreeSolvovexSpanStr_Other == null) {
            dialogAgreeSolvovexSpanStr_Other = new SpannableStringBuilder(loginText);
            int color_h = Color.parseColor("#333333");
            int colorCmcc = Color.parseColor("#ff5151");
            int colorCmcc2 = Color.parseColor("#ff5151");
            //全文设置颜色
            dialogAgreeSolvovexSpanStr_Other.setSpan(new ForegroundColorSpan(color_h), 0, loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = 0;
            if (!TextUtils.isEmpty(stest2)) {//用户协议
                start = loginText.indexOf(stest2);
                dialogAgreeSolvovexSpanStr_Other.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String channel = SPUtils.getInstance().getString("channel", "MAIN");
                        gotoAgreementPage(Constants.get_YongHuXieYi(channel), getString(R.string.text1544));
                    }
                }, start, start + stest2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr_Other.setSpan(new ForegroundColorSpan(colorCmcc), start, start + stest2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(stest3)) {//隐私条款
                start = loginText.indexOf(stest3);
                dialogAgreeSolvovexSpanStr_Other.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String channel = SPUtils.getInstance().getString("channel", "MAIN");
                        gotoAgreementPage(Constants.get_YinSiXieYi(channel), getString(R.string.text10111));
                    }
                }, start, start+stest3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogAgreeSolvovexSpanStr_Other.setSpan(new ForegroundColorSpan(colorCmcc2), start, start+stest3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return dialogAgreeSolvovexSpanStr_Other;
        } else {
            return dialogAgreeSolvovexSpanStr_Other;
        }
    }
    private String dialogAgreeUrl = "";
    private String dialogAgreeOperatorText = "";
    private SpannableStringBuilder dialogAgreeSolvovexSpanStr,dialogAgreeSolvovexSpanStr_Other;
    /**
     * Asks for agreement before the action that triggered the dialog. type selects the text (6 for
     * one-key, generic otherwise) and what confirm does: 9 Facebook, 8 Google, 1 WeChat, 2 QQ, 5
     * account login, 3 and 4 SMS, 6 one-key. keysPageSuccess, phone, code, countryCode, t,
     * verifyCode and commonName shadow the fields and hold the values from the tap, so confirm
     * acts on that snapshot.
     */
    public void showLoginAgreeDialog(int type,boolean keysPageSuccess,String phone,String code,int countryCode,int t,String verifyCode,String commonName) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.xpop_login_agree, new FrameLayout(mContext),false);
        RelativeLayout night_view = inflate.findViewById(R.id.night_view);
        // The overlay view is shown only in night mode, over the dialog's content.
        if(ReadSettingManager.getInstance().isNightMode()){
            ViewUtils.visible(night_view);
        }else{
            ViewUtils.gone(night_view);
        }
        TextView tv_xieyi = inflate.findViewById(R.id.tv_xieyi);
        if(type == 6) {
            tv_xieyi.setText(buildAgreeDialogString_OneKey());
        }else{
            tv_xieyi.setText(buildAgreeDialogString_Other());
        }

        tv_xieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

        View content_view = inflate.findViewById(R.id.ll_content);
        // Consuming touches on the content keeps them from reaching rl_root, whose click closes
        // the dialog.
        content_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        new BaseDialog.Builder<>(this)
                .setGravity(Gravity.CENTER)
                .setContentView(inflate)
                .setAnimStyle(0)
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        duuangduang(ll_xieyi_parent);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.rl_root, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        duuangduang(ll_xieyi_parent);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        // Ticking the box first means later taps of login_btn no longer need this
                        // dialog.
                        chbox_xieyi.setChecked(true);
                        if(type == 9){//Facebook
                            userModelDao = null;
                            commonPassword = "";
                            faceBookSignIn();
                        }else if(type == 8){//Google
                            userModelDao = null;
                            commonPassword = "";
                            signIn();
                        }else if(type == 1){//微信
                            userModelDao = null;
                            commonPassword = "";
                            weixinLogin(true);
                        }else if(type == 2){//QQ
                            userModelDao = null;
                            commonPassword = "";
                            qqLogin(true);
                        }else if(type == 5){//账号登录
                            //验证码
                            if (TextUtils.isEmpty(verifyCode) && linearVcode.getVisibility() == View.GONE) {
                                startLodingDialog();
                                presenter.getIngoPageT28(commonName);
                            } else {
                                if(TextUtils.isEmpty(verifyCode)){
                                    ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                                    // With no code typed, this return skips the dismiss, so the
                                    // dialog stays open after the toast.
                                    return;
                                }
                                startLodingDialog();
                                presenter.getServerTime();
                            }
                        }else if(type == 3 || type == 4){//短信登录
                            startLodingDialog();
                            if(keysPageSuccess){
                                presenter.otherPhoneLogin(phone,code,countryCode+"");
                            }else{
                                presenter.getKey1AndKey2PhoneLogin(phone,code,countryCode+"",t);
                            }
                        }else if(type == 6){//一键登录
                            SecPure.verify(new OperationCallback<VerifyResult>() {
                                @Override
                                public void onComplete(VerifyResult data) {
                                    SPUtils.getInstance().put("user_protocol_20210528", true);
                                    if (data != null) {
                                        startLodingDialog();
                                        presenter.Xml4SMSOneKeyLogin(data.toJson());
                                    }
                                }

                                @Override
                                public void onFailure(VerifyException e) {
                                    int errorCode = e.getCode();
                                    String result = "错误码: " + errorCode + "\n 错误信息: " + e.getMessage();
                                    Throwable cause = e.getCause();
                                    String detail = cause != null ? cause.getMessage() : null;
                                    if (!TextUtils.isEmpty(detail)) {
                                        result += "\n 详细信息: " + detail;
                                    }
                                    ToastUtils.showShort(result);
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Both cached dialog texts are stripped of links and nulled, whichever one
                        // was shown, so the next dialog builds fresh text.
                        try {
                            if(dialogAgreeSolvovexSpanStr_Other != null && tv_xieyi != null){
                                if (tv_xieyi.getText() instanceof SpannableString) {
                                    SpannableString spannableString = (SpannableString) tv_xieyi.getText();
                                    ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
                                    for (ClickableSpan span : spans) {
                                        spannableString.removeSpan(span);
                                    }
                                    tv_xieyi.setText("");
                                }
                                dialogAgreeSolvovexSpanStr_Other = null;
                            }
                            if(dialogAgreeSolvovexSpanStr != null && tv_xieyi != null){
                                if (tv_xieyi.getText() instanceof SpannableString) {
                                    SpannableString spannableString = (SpannableString) tv_xieyi.getText();
                                    ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
                                    for (ClickableSpan span : spans) {
                                        spannableString.removeSpan(span);
                                    }
                                    tv_xieyi.setText("");
                                }
                                dialogAgreeSolvovexSpanStr = null;
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                }).show();



    }

    @Override
    protected void nightModeChange() {
        //日夜间模式切换
        nightMode = ReadSettingManager.getInstance().isNightMode();
        //背景
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.login_new_bg, R.mipmap.bg_1c1c1c, scrollView);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_stroke_transparent_e5e5e5_radius_20, R.drawable.shape_2d2d2d_25,
                linearCountry, linearPhoneTel,linearPhoneCode,  ll_login_username, ll_login_pwd,linear_vcode);
        //字体颜色
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1,
                et_login_username, et_login_pwd, et_login_code, et_other_phone,
                ed_other_phone_code, tv_phone_one_key);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_85959e, R.color.night_coloe_1,
                tvCountryName,tvCountryCode);
        NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_333333, R.color.night_coloe_1,
                et_login_username, et_login_pwd, et_login_code, et_other_phone,
                ed_other_phone_code);

        //三方登录图标文本颜色
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1,
                tvWeixinLogin, tvQqLogin, tvQserLogin, tvPhoneLogin,tvSmsLogin,tv_other_phone_msg);
    }

    //Google登录
    public final static int RC_SIGN_IN = 9001;// Request code for google login
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Nulls callbackManager so that non-Google results fall through to QQ handling, then shows
     * loading. It builds a client that requests an ID token and email and starts the sign-in
     * screen, whose result arrives in onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        callbackManager = null;
        startLodingDialog();
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build());
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    // 处理登陆之后的操作
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            stopLodingDialog();
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);

        } catch (ApiException e) {
            LogUtils.e("google login error code = " + e.getStatusCode());
            ToastUtils.showShort("error");
        }
    }
    // 更新UI操作
    public void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            //登陆成功
            String idToken = account.getIdToken();
            if (!TextUtils.isEmpty(idToken)) {
                PlatformBean platformBean = new PlatformBean();
                platformBean.setUnionid(idToken);
                platformBean.setUserID(MD5.MD5(idToken));
                platformBean.setNickname("");
                tid = 6;
                login(platformBean, tid);
                signOut_Google();
            }
        }
    }
    /**
     * Acts only when a signed-in account and a client both exist; both completion listeners are
     * empty.
     */
    private void signOut_Google(){
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
                mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                    }
                });
            }
        }
    }
    //Facebook登录
    private CallbackManager callbackManager;
    /**
     * Creates one CallbackManager, starts login for email and public_profile, and registers the
     * result callback; the result reaches the manager through onActivityResult. Cancel and error
     * are ignored, so nothing is reset on them.
     */
    public void faceBookSignIn() {
        if(callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                handleFacebookAccessToken(result.getAccessToken());
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onError(FacebookException error) {
            }
        });
    }
    /**
     * Same mapping as Google, using the access token: the token as unionid, its MD5 as the user
     * id, and tid 7. A null token or an empty string does nothing.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        if (token == null) return;
        String idToken = token.getToken();
            if (!TextUtils.isEmpty(idToken)) {
                PlatformBean platformBean = new PlatformBean();
                platformBean.setUnionid(idToken);
                platformBean.setUserID(MD5.MD5(idToken));
                platformBean.setNickname("");
                tid = 7;
                login(platformBean, tid);
            }
    }
}
