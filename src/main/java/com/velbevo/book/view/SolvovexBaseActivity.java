/*
 * Shared base activity that wraps the presenter base class with common lifecycle work. onCreate
 * registers the activity with the application, the skin manager and, if requested, EventBus. It
 * then applies the intent's enter transition, builds the views and styles the status bar. Each
 * onResume reapplies the night overlay, the title-bar background, and the floating playback view
 * and its listener, and calls nightModeChange when the day/night setting has changed; onPause,
 * onStop and onDestroy undo these steps. It also holds a lazily created loading dialog and message
 * builder, routes server errors to a recharge screen or an error dialog, and launches activities
 * with per-request result callbacks.
 */
package com.velbevo.book.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.FixFragmentHelper;
import com.solvovex.base.view.BaseActivity;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.widget.FloatingView;
import com.velbevo.book.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.zhy.changeskin.SkinManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public abstract class SolvovexBaseActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T>
        implements View.OnClickListener {

    /**
     * Created lazily by getDialog and set back to null by stopLodingDialog, so a show after a stop
     * always uses a new dialog.
     */
    public LoadingDialog loadingDialog;
    /**
     * Filled by the first getThisClassName call, which onCreate makes; onDestroy also uses it as
     * the OkGo cancel tag.
     */
    protected String ThisClassName;
    protected boolean isReadActivity;
    /**
     * Looked up by R.id.state_bar only while still null; stays null when the layout has no such
     * view.
     */
    protected View stateBar;//状态栏
    /**
     * Last day/night state passed to nightModeChange; it starts false, so the first resume fires
     * the callback only in night mode.
     */
    protected boolean isTempNightMode = false;//页面临时日/夜间标识
    /**
     * Saved font scale read in onCreate; 0 means getResources leaves the configuration alone.
     */
    float fontSizeScale;
    private MessageDialog.Builder builder;
    /**
     * Maps the random request codes from startActivityForResult(..., callback) to their callbacks
     * until each result arrives.
     */
    private SparseArray<OnActivityCallback> mActivityCallbacks;
    /**
     * Built on the first eligible onResume, reused afterwards, installed on ReadListenerManager on
     * each resume and set to null there in onPause.
     */
    private ReadListenerManager.OnPlayMusicListener musicListener;
    /**
     * Floating playback widget, created, shown or dismissed in onResume according to
     * ReadListenerManager.isFloatViewShow.
     */
    public FloatingView floatingView;

    /**
     * Overlay shown in night mode and hidden in day mode on each resume; null when the layout
     * lacks R.id.night_view.
     */
    public RelativeLayout nightView;

    //当前类名
    protected String getThisClassName() {
        if (ThisClassName == null) {
            ThisClassName = getClass().getSimpleName();
        }
        return ThisClassName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper sees the saved state before the base class
        // handles it.
        FixFragmentHelper.getInstance().intercept(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        SolvovexBookApplication.getInstance().addActivity(this);
        // Goes through log, so this line prints only in debug builds.
        log(String.format("## %s onCreate", getThisClassName()) + " , 计时器 ： " + TimeUtils.getNowString());

        SkinManager.getInstance().register(this);

        if (isRegisterEventBus()) {
            // Registration is optional; onStart checks isRegistered before registering again, and
            // onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        // Sets the window's enter transition before any views are built.
        getIntentMassage();

        // A state bar assigned during super.onCreate is kept; the lookup only fills a null field.
        if (stateBar == null)
            stateBar = findViewById(R.id.state_bar);

        //读取保存的字体缩放比例
        fontSizeScale = SPUtils.getInstance().getFloat("SP_FontScale", 0);
        nightView = findViewById(R.id.night_view);
        // initView runs before initImmersionBar, so any stateBar a subclass assigns there is used
        // for the title-bar padding.
        initView();
        initImmersionBar();

    }


    /**
     * Applies the saved font scale to every resource lookup. Calls made before onCreate reads the
     * preference see 0 and get the resources unchanged. On API 26 and 27 (O and O_MR1) the
     * configuration is never touched. On other versions a scale above 0.5 is written into
     * fontScale: a saved 1.2 gives fontScale 1.2. A value such as 0.4 leaves fontScale as it is
     * but still calls updateConfiguration.
     */
    @Override
    public Resources getResources() {
        //按保存的字体缩放比例调整资源配置
        Resources resources = super.getResources();
        if (fontSizeScale == 0) {
            return resources;
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            Configuration configuration = resources.getConfiguration();
            if (fontSizeScale > 0.5) {
                configuration.fontScale = fontSizeScale;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Empty by default; subclasses that use this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * Picks the status-bar font and navigation-bar colour from night mode and skin. In night mode,
     * isDark stays false and the navigation bar stays black. In day mode, an empty skin value
     * falls back to the local statusBarDarkFont string and a white navigation bar, while a skin
     * value keeps the bar black. Any exception is printed, and the bar is left as it was.
     */
    protected void initImmersionBar() {
        try {
            if (stateBar == null)
                stateBar = findViewById(R.id.state_bar);
            // The field set here is the one onResume uses for the overlay and the title
            // background; onResume's later comparison reads the setting into a local instead.
            nightMode = ReadSettingManager.getInstance().isNightMode();

            boolean isDark = false;
            //如果！是夜间模式自动改变
            int navigationBarColor = R.color.black;
            if (!nightMode) {
                //处理状态栏的、状态栏字体颜色
                String statusBarDarkFont = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFont)) {
                    //使用本地
                    isDark = StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
                    navigationBarColor = R.color.white;
                } else {
                    //使用换肤后的
                    isDark = StringUtils.stringToBoolean(statusBarDarkFont);
                }
            }

            ImmersionBar immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparent)
                    .transparentStatusBar()//状态栏透明并且兼容底部导航栏
                    .statusBarDarkFont(isDark)//状态栏字体是深色，不写默认为亮色
                    .navigationBarColor(navigationBarColor)//设置导航（虚拟键盘）的颜色
                    .navigationBarDarkIcon(true)//设置当前导航（虚拟键盘）是浅色还是深色（亮色或者暗色）
                    .autoDarkModeEnable(true)//自动实现状态栏和导航切换由亮色转向暗色模式
                    .navigationBarDarkIcon(nightMode);
            // titleBar is applied only when a state bar view exists; layouts without one still get
            // the transparent status bar.
            if (stateBar != null) {
                immersionBar.titleBar(stateBar);
            }

            immersionBar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据启动Intent中的EXTRA_TRANSITION设置进入过渡动画
     */
    protected void getIntentMassage() {
        String stringExtra = getIntent().getStringExtra("EXTRA_TRANSITION");
        if (!TextUtils.isEmpty(stringExtra)) {
            switch (stringExtra) {
                case "EXPLODE":
                    Transition explode = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                    getWindow().setEnterTransition(explode);
                    break;
                case "SLIDE_RIGHT":
                    Transition slideRight = TransitionInflater.from(this).inflateTransition(R.transition.slide_right);
                    getWindow().setEnterTransition(slideRight);
                    break;
                case "SLIDE_BOTTOM":
                    Transition slideBottom = TransitionInflater.from(this).inflateTransition(R.transition.slide_bottom);
                    getWindow().setEnterTransition(slideBottom);
                    break;
                case "EXPLODE_BOUNCE":
                    Transition explodeBounce = TransitionInflater.from(this).inflateTransition(R.transition.explode_bounce);
                    getWindow().setEnterTransition(explodeBounce);
                    break;
                case "FADE_FAST":
                    Transition fastFade = TransitionInflater.from(this).inflateTransition(R.transition.fade_fast);
                    getWindow().setEnterTransition(fastFade);
                    break;
                case "FADE_SLOW":
                    Transition slowFade = TransitionInflater.from(this).inflateTransition(R.transition.fade_slow);
                    getWindow().setEnterTransition(slowFade);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isRegisterEventBus()) {
            // The isRegistered check avoids the exception EventBus throws on a second register for
            // a subscriber already registered in onCreate.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        // Sets the current activity and starts HuYanModelService before super.onResume; a failure
        // here is logged and the resume goes on.
        try {
            SolvovexBookApplication.setCurrentActivity(this);
            HuYanModelService.startService(this, true);
        } catch (Exception e) {
            LogUtils.e("处理护眼模式异常");
            e.printStackTrace();
        }

        super.onResume();

        // An existing floating view is resumed before this resume decides whether to keep it.
        if (floatingView != null)
            floatingView.onStart();

        // The simple class name drives three steps. The night overlay follows the nightMode field
        // last set by initImmersionBar. The title background swaps between the day and night
        // title_group mipmaps only for activities outside the first name list. The floating view
        // and playback listener are managed only for activities outside the second list. A
        // subclass whose simple name changes falls out of these lists.
        String activityName = getThisClassName();

        //根据日，夜间模式来判定是否需要加半透明黑色质层
        if (nightMode)
            visible(nightView);
        else
            gone(nightView);

        //如果状态栏的背景要变动，排除以下activity
        if (!"ShareBookActivity".equals(activityName)
                && !"RewardShopActivity".equals(activityName)
                && !"BaoYueActivity".equals(activityName)
                && !"CenterOfActivity".equals(activityName)
                && !"RechargeMainActivity_new".equals(activityName)
                && !"InviteFriendsSubActivity".equals(activityName)
                && !"PersonHomePageAcivity".equals(activityName)
                && !"ReadDurationActivity".equals(activityName)
                && !"SigninActivity_new".equals(activityName)
                && !"SigninCalendarActivity".equals(activityName)
                && !"GrowthLevelActivity".equals(activityName)
                && !"LuckDrawActivity".equals(activityName)
                && !"TopicDetailsActivity".equals(activityName)
                && !"RewardDetailActivity".equals(activityName)
                && !"MedalActivity".equals(activityName)
                && !"CommentMainActivity".equals(activityName)
                && !"ReadActivity".equals(activityName)
                && !"PersonHomeAllTopicActivity".equals(activityName)
                && !"TeenActivity".equals(activityName)
                && !"TeenDetailActivity".equals(activityName)
                && !"VipClassActivity".equals(activityName)
                && !"InviteRuleActivity".equals(activityName)
                && !"TopicFavoritesBookActivity".equals(activityName)
                && !"TopicContentDetailsActivity".equals(activityName)
                && !"DownLoadTtsActicity".equals(activityName)
                && !"EnterInvitationCodeNewActivity".equals(activityName)
                && !"GooglePayActivity".equals(activityName)
                && !"SearchActivity".equals(activityName)
                && !"CommentDetailActivity".equals(activityName)
                && !"CommentThreeActivity".equals(activityName)
                && !"CommonListActivity".equals(activityName)
                && !"MyWalletActivity".equals(activityName))
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.title_group, R.mipmap.title_group_night, stateBar);

        //如果以下界面开启悬浮窗，直接忽略掉
        if (!"SplashActivity".equals(activityName)
                && !"ReadActivity".equals(activityName)
                && !"LoginActivity".equals(activityName)
                && !"ReplyReadActivity".equals(activityName)
                && !"DownloadEditActivity".equals(activityName)
                && !"DownloadSubActivity".equals(activityName)
                && !"RechargeSettingActivity".equals(activityName)
                && !"RechargeMainActivity_new".equals(activityName)
        ) {
            //根据悬浮窗状态创建/销毁悬浮窗
            if (ReadListenerManager.isFloatViewShow) {
                // With the floating flag on, a missing view is created, tagged with this
                // activity's name and shown, and an existing hidden one is shown again.
                if (null == floatingView) {
                    floatingView = new FloatingView(this);
                    floatingView.setActivityName(activityName);
                    floatingView.showFloat();
                } else if (!floatingView.isShow()) {
                    floatingView.showFloat();
                }
                // The music state is refreshed whether the view was just created or already
                // present.
                floatingView.updateMusicState();

                if (floatingView != null)
                    floatingView.setOnResume(true);

            } else {
                // With the flag off, the view is dismissed and dropped, so a later resume builds a
                // fresh one.
                if (floatingView != null) {
                    floatingView.dismissFloatView();
                    floatingView = null;
                }
            }
            //播放TTS相关监听
            if (null == musicListener) {
                // Built once per activity instance; its callbacks read floatingView at call time,
                // so they act on whichever view is current or skip when it is null.
                musicListener = new ReadListenerManager.OnPlayMusicListener() {

                    @Override
                    public void onAutoPlaySuccess(String message, int what) {

                    }

                    @Override
                    public void onAutoPlayFail() {
                        if (null != floatingView)
                            floatingView.updateMusicState2();
                    }

                    @Override
                    public void onAutoPlayFail(BaseResponse response) {
                        if (null != floatingView)
                            floatingView.updateMusicState2();

                        // Codes 306, 10, 13 and 15 open the recharge reminder and every other code
                        // opens the shared error dialog; unlike setOnCodeError, no 317 message
                        // check is made.
                        int base = response.getCode();
                        if (base == 306 || base == 10 || base == 13 || base == 15) {
                            rechargeReminderDialog(response, false);
                        } else {
                            MessageDialog.Builder message = new MessageDialog.Builder(mContext);
                            SolvovexErrorDialog.getInstance().showMessageDialog(message, response);
                        }
                    }

                    @Override
                    public void onCloseFloatView() {
                        // The close request dismisses the view and drops it, like the flag-off
                        // branch in onResume.
                        if (null != floatingView) {
                            floatingView.dismissFloatView();
                            floatingView = null;
                        }
                    }

                    @Override
                    public void onUpdateFloatView() {
                        if (null != floatingView)
                            floatingView.updateMusicState2();
                    }

                    @Override
                    public void onShowFloatView() {
                        // Follows the same create-or-show path as onResume, using the
                        // ThisClassName that onCreate already filled.
                        if (null == floatingView) {
                            floatingView = new FloatingView(SolvovexBaseActivity.this);
                            floatingView.setActivityName(ThisClassName);
                            floatingView.showFloat();
                        } else if (!floatingView.isShow()) {
                            floatingView.showFloat();
                        }
                        floatingView.updateMusicState();
                        if (floatingView != null)
                            floatingView.setOnResume(true);
                    }

                };

            }
            // Set again on each eligible resume and set to null in onPause.
            ReadListenerManager.getInstance().setOnPlayMusicListener(musicListener);
        }

        // This local shadows the field. Example: a night-mode setting of true against an
        // isTempNightMode of false stores true and calls nightModeChange; an unchanged setting
        // makes no call.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();

        if (nightMode != isTempNightMode) {//日/夜间模式发生变化时通知子类
            isTempNightMode = nightMode;
            nightModeChange();
        }
        //进出后台的发送心跳点是否可发送
        CommonUtils.isCanSendHeartBeat();
    }


    @Override
    public void onStop() {
        // Clears the slot only if it still points here. A newly started activity resumes before
        // this one stops, and its entry must survive.
        if (SolvovexBookApplication.getCurrentActivity() != null && SolvovexBookApplication.getCurrentActivity() == this)
            SolvovexBookApplication.setCurrentActivity(null);

        // Pairs with the startService(this, true) call in onResume.
        HuYanModelService.startService(this, false);
        super.onStop();
    }

    @Override
    protected void onPause() {

        // Any loading dialog is dismissed and dropped before the activity leaves the foreground.
        stopLodingDialog();
        super.onPause();
        ReadListenerManager.getInstance().setOnPlayMusicListener(null);//页面暂停时移除播放监听
    }

    @Override
    protected void onDestroy() {
        // Removed from the application's activity list before super.onDestroy runs.
        SolvovexBookApplication.getInstance().removeActivity(this);
        super.onDestroy();

        // Kept in a try block, so a failure in EventBus, skin or OkGo cleanup does not skip the
        // dialog and floating-view cleanup below.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            SkinManager.getInstance().unregister(this);
            // Cancels OkGo requests whose tag equals this activity's simple class name.
            OkGo.getInstance().cancelTag(ThisClassName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        stopLodingDialog();
        // The floating view is dismissed so that no widget stays attached once the activity is
        // gone.
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }
        if (musicListener != null) {
            musicListener = null;
        }
    }

    /**
     * Called from onResume when the saved day/night setting differs from isTempNightMode;
     * subclasses react to the switch here.
     */
    protected abstract void nightModeChange();

    @Override
    protected boolean enableSliding() {
        return true;
    }

    /*
     * 是否注册EventBus
     * @return  默认不注册
     */
    protected boolean isRegisterEventBus() {
        // Subclasses return true to be registered in onCreate and onStart and unregistered in
        // onDestroy.
        return false;
    }

    /*
                通用Dialog基类Builder

     */
    public MessageDialog.Builder showMessageDialog() {
        // The builder is created once and reused; if construction throws, the exception is printed
        // and the null field is returned.
        try {
            if (builder == null) builder = new MessageDialog.Builder(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Returns null until showMessageDialog or setBuilder has set a builder.
     */
    public MessageDialog.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(MessageDialog.Builder builder) {
        this.builder = builder;
    }

    /*
    获取加载框，为空时创建

     */
    public LoadingDialog getDialog() {
        // Returns the existing dialog or creates one; if construction throws, the error is logged
        // and null is returned.
        try {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this);
            }

        } catch (Exception e) {
            LogUtils.e("getDialog 异常 ： ", e);
        }
        return loadingDialog;
    }

    /**
     * Shows the current dialog or one from getDialog; any exception, including one from a null
     * dialog, is only logged.
     */
    public void startLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = getDialog();
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtils.e("startLodingDialog error : " + e);
        }
    }

    /**
     * Dismisses the dialog and drops it, so the next start builds a new one; onPause, onDestroy
     * and the error handlers all call this.
     */
    public void stopLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog error : " + e);
        }
    }

    /**
     * Null or empty messages are ignored.
     */
    public void show_short(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    /*
           描述信息：处理某些 非200 的异常
                    @ params  code  接口返回状态码
                    @ params  msg  接口返回异常描述信息

           */
    public void setOnError(int code, String msg) {
        // The code argument is not consulted; the dialog is stopped and msg is shown as a toast.
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }

    /*
    描述信息：处理某些 非200 的异常
             @ params  response 解析自定义错误信息

    */
    public void setOnCodeError(final BaseResponse response) {
        // The loading dialog is stopped even when the response is null.
        stopLodingDialog();
        if (response == null) return;

        int base = response.getCode();

        // The message is Base64-decoded before logging and before the 317 check.
        String msg = Base64Utils.getFromBASE64(response.getMsg());
        // Codes 306, 10, 13 and 15 go to recharge, and so does 317 when the decoded message
        // contains the balance-shortage text. For example, a 317 with other text gets the error
        // dialog.
        LogUtils.e("setOnCodeError base = " + base + " , msg = " + msg);
        //余额不足时跳转充值，否则弹出错误信息
        if (base == 306 || base == 10 || base == 13 || base == 15 || (base == 317 && !TextUtils.isEmpty(msg) && msg.contains("账户余额不足"))) {
            rechargeReminderDialog(response, false);
        } else {
            //处理错误返回异常逻辑
            MessageDialog.Builder message = new MessageDialog.Builder(this);
            SolvovexErrorDialog.getInstance().showMessageDialog(message, response);
        }
    }


    /**
     * Shows the text10406 toast, then opens the recharge screen; isNetError chooses between
     * start(mContext, true) and startRechargeMainActivity_new.
     */
    public void rechargeReminderDialog(BaseResponse response, boolean isNetError) {
        ToastUtils.showShort(getString(R.string.text10406));

        if (isNetError) {
            RechargeMainActivity_new.start(mContext, true);
        } else {
            RechargeMainActivity_new.startRechargeMainActivity_new(mContext);
        }
    }


    /**
     * Logs only when AppUtils reports a debug build.
     */
    public void log(String msg) {
        if (AppUtils.isApkInDebug()) {
            LogUtils.e(msg);
        }
    }

    /**
     * Builds an explicit intent for clazz and delegates with no options.
     */
    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, Bundle options, OnActivityCallback callback) {
        // The map is created on first use with capacity 1.
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray(1);
        }

        // Math.pow(2, 16) is 65536.0, cast to 65536, so nextInt returns 0 to 65535, a non-negative
        // code that fits in 16 bits.
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));

        // The callback is stored before launch, so the result can find it.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matched code goes to its callback, its entry is removed and super is skipped;
        // unmatched codes, such as those from the plain startActivityForResult, fall through to
        // super.
        if (mActivityCallbacks != null) {
            OnActivityCallback callback = mActivityCallbacks.get(requestCode);
            if (callback != null) {
                // 回调这个 Activity 的 onActivityResult 方法
                callback.onActivityResult(resultCode, data);
                // 从集合中移除这个 Activity 的 Callback 对象
                mActivityCallbacks.remove(requestCode);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Receives the result code and data for one request started through the callback overloads.
     */
    public interface OnActivityCallback {
        /**
         * 结果回调
         *
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, Intent data);
    }

}
