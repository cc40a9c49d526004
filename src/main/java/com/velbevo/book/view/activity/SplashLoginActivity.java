/*
 * Presents a login screen offering account login, registration, one-tap phone login, WeChat and QQ
 * sign-in, with an agreement checkbox that gates the last three. Those three paths record protocol
 * acceptance in SPUtils and wait two seconds behind a loading dialog. WeChat and QQ then hand off
 * to their SDKs, whose success callbacks build a PlatformBean and call login, which forwards it to
 * LoginPresenter with a tid of 1 for WeChat or 2 for QQ. The presenter answers through the
 * ILoginView callbacks: getValidateUserInfo saves login state and picks a balance dialog whose
 * dismissal calls finishThisActivity, while gotoBindPhoneActivity opens the phone-binding screen.
 * Buttons that open other screens also post a delayed message to LoadMoreHandler_SplashLogin,
 * which finishes this activity, and onDestroy drops those messages and the tracked subscriptions.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.CouponBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.RegisterBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.YuEBuZuBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.dto.greendao.UserModelDao;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.LoginPresenter;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.util.login.WeChatShareAndLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ILoginView;
import com.torteren.PhoneUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.UiError;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SplashLoginActivity extends SolvovexBaseActivity<ILoginView, LoginPresenter> implements ILoginView, Handler.Callback {
    /**
     * The trailing space separates the tag from the message text it is concatenated with in log
     * calls.
     */
    private static final String TAG = "SplashLoginActivity ";
    @BindView(R.id.tv)
    TextView tv;
    /**
     * What-codes that handleMessage maps to short toasts; each code selects one string resource.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Filled from the launching extras in getExtrasData and false when the key is absent.
     */
    private boolean isReadActivity = false;
    /**
     * Created lazily and reused by finishThisActivity, which sets its type to 200 before posting
     * it on each call.
     */
    LoginToLoadChaptersEvent loginToLoadChaptersEvent;

    @BindView(R.id.relative_close)
    RelativeLayout imgClose;
    @BindView(R.id.linear_user)
    LinearLayout linearUserLogin;
    @BindView(R.id.linear_ipone)
    LinearLayout linearIpone;
    @BindView(R.id.linear_wechat)
    LinearLayout linearWechat;
    @BindView(R.id.img_zs)
    ImageView imgZs;
    @BindView(R.id.linear_qq)
    LinearLayout linearQq;
    @BindView(R.id.chbox_xieyi)
    CheckBox chboxXieyi;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Created lazily and reused by finishThisActivity, which sets type 5 and index 4 on it before
     * each post.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    /**
     * getValidateUserInfo only reads or writes the user table when this is non-null, so a null
     * value skips that step rather than failing.
     */
    private UserModelDao userModelDao;
    /**
     * Copied from the PlatformBean in login before the id is validated, so even a rejected attempt
     * overwrites them.
     */
    String userthirdid;
    String nickName;
    /**
     * Set to 1 for WeChat and 2 for QQ; gotoBindPhoneActivity forwards it, and both presenter
     * callbacks use it to decide whether to remove the stored WeChat unionid.
     */
    int tid;

    /**
     * Reused for every successful login; its type is set to 22 before it is posted on EventBus.
     */
    private ListenBookEvent eventBusBean;
    /**
     * Holds the one-tap subscription so onDestroy can cancel a pending two-second delay; clear()
     * disposes the contents but leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Delegates to LoginActivity.startLoginActivity, so callers land on that screen; showIpone is
     * not consulted, and any launch exception is logged instead of thrown.
     */
    public static void startSplashLoginActivity(Context context, boolean showIpone) {
        try {
            LoginActivity.startLoginActivity(context);
        } catch (Exception e) {
            LogUtils.e("引导注册 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        isReadActivity = extras.getBoolean("isReadActivity", false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_splash_login;
    }

    @Override
    protected void nightModeChange() {
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        // Registers this instance with the application; onDestroy resets the reference to null, so
        // the two calls must stay paired.
        SolvovexBookApplication.getInstance().setSplashLoginActivity(this);
        initListener();
        // Turns the agreement label into two clickable links and lets a tap on the label toggle
        // the checkbox.
        spannableMeg();
    }

    @Override
    protected void onDestroy() {
        SolvovexBookApplication.getInstance().setSplashLoginActivity(null);
        // The handler exists only after a navigation click, so it may be null; removing every
        // pending message keeps a delayed finish from running after destruction.
        if (loadMoreHandler_splashLogin != null) {
            loadMoreHandler_splashLogin.removeCallbacksAndMessages(null);
        }
        // Disposes a pending one-tap delay so its callbacks cannot touch the loading dialog once
        // the screen is gone.
        disposables.clear();
        super.onDestroy();
    }

    private void initListener() {
        imgClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        //点击登录
        linearUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from ViewUtils.isDoubleTimeClickLone(500) drops this click, so a
                // rapid second tap does not open the screen twice.
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                // Opens the account login screen, then schedules this screen to close behind it.
                startNewActivity(LoginActivity.class);
                // The same lazily created handler is shared by the login, register and gift-image
                // buttons.
                if (loadMoreHandler_splashLogin == null) {
                    loadMoreHandler_splashLogin = new LoadMoreHandler_SplashLogin(SplashLoginActivity.this);
                }
                // The message reaches LoadMoreHandler_SplashLogin after time milliseconds (300),
                // whose onTaskOk finishes this activity.
                loadMoreHandler_splashLogin.sendEmptyMessageDelayed(268435457, time);
            }
        });

        //一键登录
        linearIpone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                // One-tap login is refused with a toast until the agreement checkbox is ticked.
                if (!chboxXieyi.isChecked()) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1999));
                    return;
                }
                // Records acceptance before initializing the share SDK, then emits 0 so the chain
                // can continue after the two-second delay.
                Single.create((SingleOnSubscribe<Integer>) emitter -> {
                    SPUtils.getInstance().put("user_protocol_20210528", true);
                    SolvovexBookApplication.getInstance().initMobSDKShare();
                    emitter.onSuccess(0);
                }).delay(2, TimeUnit.SECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the disposable lets onDestroy cancel the wait; the loading
                        // dialog covers the two seconds.
                        disposables.add(d);
                        startLodingDialog();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // The loading dialog is closed on both success and error, so it cannot
                        // stay up after the delay ends.
                        stopLodingDialog();
                        // Continues with the SIM and mobile-data checks of onivIponeClicked.
                        onivIponeClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                    }
                });
            }
        });

        //立即注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                startNewActivity(RegisterPageActivity.class);
                if (loadMoreHandler_splashLogin == null) {
                    loadMoreHandler_splashLogin = new LoadMoreHandler_SplashLogin(SplashLoginActivity.this);
                }
                loadMoreHandler_splashLogin.sendEmptyMessageDelayed(268435457, time);
            }
        });

        //注册送点券
        imgZs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                startNewActivity(RegisterPageActivity.class);
                if (loadMoreHandler_splashLogin == null) {
                    loadMoreHandler_splashLogin = new LoadMoreHandler_SplashLogin(SplashLoginActivity.this);
                }
                loadMoreHandler_splashLogin.sendEmptyMessageDelayed(268435457, time);
            }
        }));

        //微信登录
        linearWechat.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the one-tap path, the network is checked before the agreement box, so an
                // offline user sees the network toast first.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) { //没有网络连接
                    ToastUtils.showShort(mContext.getString(R.string.text560));
                    return;
                }

                if (!chboxXieyi.isChecked()) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1999));
                    return;
                }
                // Records acceptance, then waits two seconds behind the loading dialog before
                // starting the WeChat flow.
                Single.create((SingleOnSubscribe<Integer>) emitter -> {
                    SPUtils.getInstance().put("user_protocol_20210528", true);
                    emitter.onSuccess(0);
                }).delay(2, TimeUnit.SECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLodingDialog();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        stopLodingDialog();
                        // The dialog is closed before the SDK flow starts; login reopens it once
                        // an id arrives.
                        onIvWeixinClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                    }
                });
            }
        }));

        //QQ登录
        linearQq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) { //没有网络连接
                    ToastUtils.showShort(mContext.getString(R.string.text560));
                    return;
                }

                if (!chboxXieyi.isChecked()) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1999));
                    return;
                }
                // Same two-second acceptance step as WeChat, followed by the QQ SDK login.
                Single.create((SingleOnSubscribe<Integer>) emitter -> {
                    SPUtils.getInstance().put("user_protocol_20210528", true);
                    emitter.onSuccess(0);
                }).delay(2, TimeUnit.SECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLodingDialog();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        stopLodingDialog();
                        onIvQqClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLodingDialog();
                    }
                });
            }
        }));
        // Must run before QQLoginManager.login in logingByQQ; registering the listener below in
        // the same method keeps both set up once per initView.
        QQLoginManager.init(mContext, "YOUR_QQ_APP_ID");
        //设置QQ的监听回调接口
        QQLoginManager.setQQLoginListener(new QQLoginManager.QQLoginListener() { //QQ登录成功后，获取  unionid, openid
            @Override
            public void onQQLoginSuccess(JSONObject jsonObject) {
                LogUtils.e(TAG + "QQ loging success jsonObject = " + jsonObject);
                try {
                    // Saved in the listener's own nickname field, not the activity's nickName; a
                    // missing key leaves it null and only prints the stack trace.
                    nickname = jsonObject.getString("nickname");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onQQLoginCancel() {
                // Every cancel, error and warning callback closes the loading dialog and only
                // logs, without a toast.
                stopLodingDialog();
                LogUtils.e(TAG + "QQ loging cancel");
            }

            @Override
            public void onQQLoginError(UiError uiError) {
                stopLodingDialog();
                LogUtils.e(TAG + "QQ loging uiError = " + uiError.toString());
            }

            @Override
            public void onQQLoginWarning(int v) {
                stopLodingDialog();
                LogUtils.e(TAG + "QQ loging warning i = " + v);
            }

            @Override
            public void onQQUnionIdError(UiError uiError) {
                stopLodingDialog();
                LogUtils.e(TAG + "QQ loging unionid uiError = " + uiError.toString());
            }

            // Carries the nickname from onQQLoginSuccess to onQQUnionIdComplete within this
            // listener instance.
            String nickname;

            @Override
            public void onQQUnionIdComplete(String unionId, String openid) {
                LogUtils.e(TAG + "QQ loging unionid complete");
                PlatformBean qqbean = new PlatformBean();
                // The QQ openid becomes the user id that login checks for emptiness.
                qqbean.setUserID(openid);
                qqbean.setUnionid(unionId);
                qqbean.setNickname(nickname);
                // 2 marks QQ for the presenter and for the unionid cleanup in the presenter
                // callbacks.
                tid = 2;
                login(qqbean, tid);
                // Ends the QQ SDK session once the ids have been handed to login.
                QQLoginManager.logout(SplashLoginActivity.this);

            }

            @Override
            public void onQQUnionIdCancel() {
                LogUtils.e(TAG + "QQ loging unionid cancel");
                stopLodingDialog();
            }

            @Override
            public void onQQUnionIdWarning(int v) {
                LogUtils.e(TAG + "QQ loging unionid warning");
                stopLodingDialog();
            }
        });
    }

    /**
     * 点击微信图标
     */
    public void onIvWeixinClicked() {
        logingByWechat();
    }

    private void logingByWechat() {
        // Stops with the not-installed toast when WeChat is absent; the loading dialog is closed
        // again in case it is showing.
        if (!CommonUtils.isWeixinAvilible()) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1910)); //未安装此应用，请在应用商店下载
            return;
        }

        WeChatShareAndLoginManager.getInstance().loginByThirdParty(this, WeChatShareAndLoginManager.LoginType.kLoginTypeWeChat,
                new WeChatShareAndLoginManager.LoginListener() {
                    @Override
                    public void onLoginSuccess(WeChatShareAndLoginManager.LoginType type, String name, String headUrl, int sex, String unionId, String openid) {
                        LogUtils.e("三方登录 wechat onLoginSuccess 验证成功 name = " + name + " , headUrl = " + headUrl + " , sex = " + sex + " , unionId = " + unionId + " , openid =" + openid);
                        PlatformBean platformBean = new PlatformBean();
                        // The WeChat openid becomes the user id, and the unionid travels alongside
                        // it in the same bean.
                        platformBean.setUserID(openid);
                        platformBean.setUnionid(unionId);
                        platformBean.setNickname(name);
                        // 1 marks WeChat, which keeps the stored WeChat unionid from being removed
                        // after login.
                        tid = 1;
                        login(platformBean, tid);
                    }

                    @Override
                    public void onLoginFailed(WeChatShareAndLoginManager.LoginType type, int errCode, String errMsg) {
                        // Every failure, cancel and denial path closes the loading dialog so the
                        // screen stays usable.
                        ToastUtils.showShort(errCode + "：登录失败");
                        LogUtils.e(TAG + "Wechat loging error " + errCode + " , " + errMsg);
                        stopLodingDialog();
                    }

                    @Override
                    public void onLoginCancel(WeChatShareAndLoginManager.LoginType type, int platform, int errorCode) {
                        ToastUtils.showShort(platform + "：取消登录");
                        LogUtils.e(TAG + "Wechat loging cancel " + platform + " , " + errorCode);
                        stopLodingDialog();
                    }

                    @Override
                    public void onLoginDenied(WeChatShareAndLoginManager.LoginType type) {
                        ToastUtils.showShort("登录超时");
                        stopLodingDialog();
                    }
                });
    }

    /**
     * 点击QQ图标
     */
    public void onIvQqClicked() {
        logingByQQ();
    }

    private void logingByQQ() {
        // Availability is judged by the QQ package name being installed.
        if (!CommonUtils.hasApp("com.tencent.mobileqq")) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1910));
            return;
        }
        // The result arrives through the listener registered in initListener, not through a return
        // value.
        QQLoginManager.login(this);
    }

    /**
     * Stores the third-party id, nickname and tid, rejects an empty id with a toast, and otherwise
     * shows the loading dialog while LoginPresenter requests the login; the presenter closes it
     * through getValidateUserInfo or gotoBindPhoneActivity.
     */
    private void login(PlatformBean bean, int tid) {
        userthirdid = bean.getUserID();
        nickName = bean.getNickname();
        this.tid = tid;
        if (TextUtils.isEmpty(userthirdid)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2000));
            return;
        }
        startLodingDialog();
        presenter.getQQ_WeiChateLogin(bean, tid);
    }

    /**
     * Returning false lets the Handler continue with its own handleMessage after the toast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                // msg.obj is inserted into the logining format string as its argument.
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * Part of ILoginView; this screen has nothing to do for these results.
     */
    @Override
    public void getKeysPageSuccess(boolean keysPage) {

    }

    @Override
    public void setServerTime(ServerTimeBean serverTimeBean) {

    }

    //判断用户是否有优惠券
    @Override
    public void getValidateUserInfo(UserBean bean, int tId) {
        stopLodingDialog();
        // Compares the field tid set by login, not the tId parameter; any login other than WeChat
        // removes the stored WeChat unionid.
        if (tid != 1) //微信
            SPUtils.getInstance().remove("mob_WeChat_unionid");
        SPUtils.getInstance().put("sp_history_login_in", true);
        SPUtils.getInstance().put("sp_get_read_time", true);
        SPUtils.getInstance().put("user_protocol_20210528", true);
        //清除本地时长
        ReadDurationModel readDurationModel = new ReadDurationModel();
        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
        readDurationModel.setStrTime(0);
        readDurationModel.setIntMinutes(0);
        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
        // Marks the user as logged in and records the login time in milliseconds and as a string.
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().remove("tel_dialog");
        SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
        SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());
        //查询数据库获取数据
        if (userModelDao != null) {
            // Looks up the row whose UserName equals the account id; a missing row is created, and
            // insertOrReplace either adds it or overwrites it with the new time.
            UserModel user = userModelDao.queryBuilder()
                    .where(UserModelDao.Properties.UserName.eq(bean.getId()))
                    .build().unique();
            if (user == null) {
                user = new UserModel();
                user.setUserName(bean.getId());
            }
            user.setTime(TimeUtils.getNowString());
            userModelDao.insertOrReplace(user);
        }

        try {
            // The literal "default" becomes the crash-report user id when no encryptid is stored.
            String encryptID = SPUtils.getInstance().getString("encryptid", "default");
            CrashReport.setUserId(AppUtils.getContext(), encryptID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtils.getInstance().remove("xpop_login_time");
        presenter.sendHeartBeat(bean.getId());
        if (eventBusBean == null) {
            eventBusBean = new ListenBookEvent();
        }
        // Type 22 is posted so subscribers can react to the login.
        eventBusBean.setType(22);
        EventBus.getDefault().post(eventBusBean);
        String charge = bean.getCash(); //点券
        String _charge = bean.getCost(); //书币
        // Choice example: cash "0" and cost "0" give type 3, the register dialog; cash "500" with
        // cost "20" gives type 2; cash "1500" gives type 0, which finishes at once. Type 1 is
        // never chosen here.
        int vipDialogType = 0; //0不用限制 1限制充值赠送 2限制余额不足 3限制余额为0
        double stringToDouble = StringUtils.stringToDouble(charge);//点券
        double stringToDouble2 = StringUtils.stringToDouble(_charge);//书币
        List<CouponBean> listPosters = bean.getStampList(); //用户新获得的优惠券
        // New coupons only set dialogSHow; they do not change which dialog is shown.
        if (listPosters != null && !listPosters.isEmpty()) {//有赠送优惠券
            dialogSHow = true;
        }
        if (stringToDouble == 0 && stringToDouble2 == 0) { //余额为零
            dialogSHow = true;
            vipDialogType = 3;
        } else if (stringToDouble < 1000) {
            dialogSHow = true;
            vipDialogType = 2;
        }
        showVipDialog(vipDialogType, bean);
    }

    /**
     * Set to true when a dialog-worthy condition is found and back to false when any of the three
     * dialogs is dismissed.
     */
    boolean dialogSHow = false;

    /**
     * Shows the dialog for type 1, 2 or 3 and finishes through finishThisActivity on dismissal;
     * any other type finishes at once.
     */
    public void showVipDialog(int type, UserBean bean) {
        try {
            // A screen already closing shows nothing and takes no further action.
            if (isFinishing()) {
                return;
            }
            switch (type) {
                case 1:
                    // Decodes the Base64 text stored under ChongzhiZengSong; empty text or the
                    // no-coupon marker ends the screen with a plain finish, so no events are
                    // posted.
                    String ChongzhiZengSong = Base64Utils.getFromBASE64(SPUtils.getInstance().getString("ChongzhiZengSong", ""));
                    if (TextUtils.isEmpty(ChongzhiZengSong) || ChongzhiZengSong.contains("暂无可用点券")) {
                        finish();
                        return;
                    }
                    CouponBaseDialog.getInstance().show(this, bean, AppUtils.getContext().getString(R.string.text1970), new CouponBaseDialog.showDialogListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            // Dismissal records the popup time, clears the flag and then runs the
                            // normal finishing sequence.
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }

                        @Override
                        public void onShow(BaseDialog dialog) {
                        }
                    });
                    break;
                case 2:
                    YuEBuZuBaseDialog.getInstance().show(this, bean, AppUtils.getContext().getString(R.string.text1970), new YuEBuZuBaseDialog.showDialogListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }

                        @Override
                        public void onShow(BaseDialog dialog) {
                        }
                    });
                    break;
                case 3:
                    RegisterBaseDialog.getInstance().show(this, bean, AppUtils.getContext().getString(R.string.text1970), new RegisterBaseDialog.showDialogListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            SPUtils.getInstance().put("xpop_login_time", TimeUtils.getNowString());
                            dialogSHow = false;
                            finishThisActivity();
                        }

                        @Override
                        public void onShow(BaseDialog dialog) {
                        }
                    });
                    break;
                default:
                    // Type 0 needs no dialog, so the events are posted and the screen closes
                    // immediately.
                    finishThisActivity();
                    break;
            }
        } catch (Exception e) {
            // After a failure here the activity stays open, since no finish is attempted.
            LogUtils.e("showVipDialog -- error : " + e);
        }
    }

    /**
     * Posts the tab event (type 5, index 4) and the chapter-loading event (type 200) before
     * finishing, so subscribers receive both even though this screen closes.
     */
    public void finishThisActivity() {
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setType(5);
        tabHostDoubleClickEvent.setIndex(4);
        EventBus.getDefault().post(tabHostDoubleClickEvent);
        if (loginToLoadChaptersEvent == null)
            loginToLoadChaptersEvent = new LoginToLoadChaptersEvent();
        loginToLoadChaptersEvent.setType(200);
        EventBus.getDefault().post(loginToLoadChaptersEvent);
        finish();
    }

    /**
     * 进入绑定手机号页面
     */
    @Override
    public void gotoBindPhoneActivity(PlatformBean bean) {
        // The bean and tid are handed to the binding screen, and this screen finishes so back
        // navigation does not return to it.
        if (tid != 1) //微信
            SPUtils.getInstance().remove("mob_WeChat_unionid");
        stopLodingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("platformBean", bean);
        bundle.putInt("tid", tid);
        startNewActivity(BindPhoneActivity.class, bundle);
        finish();
    }

    /**
     * 点击一键登录（手机图标）
     */
    public void onivIponeClicked() {
        // One-tap login requires a SIM card first and then enabled mobile data, each failure
        // showing its own toast.
        if (!PhoneUtil.hasSim()) {
            ToastUtils.showShort(getString(R.string.text2002));
            return;
        }
        if (!PhoneUtil.isMobileDataEnabled()) {
            ToastUtils.showShort(getString(R.string.text2003));
            return;
        }
    }

    /**
     * If either agreement phrase is missing from the label, indexOf yields -1, setSpan throws, and
     * the catch leaves the label without links while the toggle listener still works.
     */
    private void spannableMeg() {
        try {
            tvXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label flips the checkbox, so the label works as part of the
                    // checkbox.
                    if (chboxXieyi.isChecked()) {
                        chboxXieyi.setChecked(false);
                    } else {
                        chboxXieyi.setChecked(true);
                    }
                }
            });
            String msg = tvXieyi.getText().toString().trim();
            String userAgreement = getString(R.string.text10293);
            String privacy = getString(R.string.text10294);
            int startUser = msg.indexOf(userAgreement);
            int startPri = msg.indexOf(privacy);
            SpannableStringBuilder bulder = new SpannableStringBuilder(msg);
            // The channel, "MAIN" when unset, selects which agreement URLs Constants returns for
            // the two links.
            String mchanel = SPUtils.getInstance().getString("channel", "MAIN");
            ClickableSpan clickableSpanPirvate = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Uses the link colour with no underline and no fake bold, so the links differ
                    // from the surrounding text only by colour.
                    super.updateDrawState(ds);
                    //设置文件颜色
                    ds.setColor(Color.parseColor("#FFF29C"));
                    // 设置无下划线
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Opens the privacy agreement page in WebActivity from the application
                    // context.
                    WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10111), Constants.get_YinSiXieYi(mchanel), false, "启动页");
                }
            };
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //设置文件颜色
                    ds.setColor(Color.parseColor("#FFF29C"));
                    // 设置无下划线
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Opens the user agreement page in WebActivity from the application context.
                    WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1544), Constants.get_YongHuXieYi(mchanel), false, "启动页");
                }
            };
            //给部分文字添加点击事件
            bulder.setSpan(clickableSpan, startUser, startUser + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bulder.setSpan(clickableSpanPirvate, startPri, startPri + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps a tapped link from flashing a background.
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // LinkMovementMethod is required for the ClickableSpans to receive taps.
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
            tvXieyi.setText(bulder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by the navigation buttons and cleared of messages in onDestroy.
     */
    LoadMoreHandler_SplashLogin loadMoreHandler_splashLogin = null;

    /**
     * Finishes this activity when its task callback runs after the delayed message posted by the
     * navigation buttons.
     */
    static class LoadMoreHandler_SplashLogin extends TaskHandler<SplashLoginActivity> {
        private SplashLoginActivity thisActivity;

        public LoadMoreHandler_SplashLogin(SplashLoginActivity activity) {
            super(activity);
            thisActivity = activity;
        }

        @Override
        public void onTaskOk(SplashLoginActivity activity, Message msg) {
            super.onTaskOk(activity, msg);
            try {
                // Finishes through thisActivity, the reference captured at construction, not the
                // activity argument; a failure is logged.
                thisActivity.finish();
            } catch (Exception e) {
                LogUtils.e("SplashLoginActivity 关闭失败 ： " + e);
            }
        }
    }

    /**
     * Delay in milliseconds before a navigation button's message closes this screen.
     */
    int time = 300;
}
