/*
 * Abstract base activity that wraps each subclass's lifecycle with shared screen behaviour.
 * onCreate locks portrait, joins the application's activity list, the skin manager and optionally
 * EventBus, styles the immersive status bar and reads a stored font scale that getResources
 * applies. onResume marks the activity current, toggles the night overlay, skins the title bar,
 * shows or hides the listening floating view and attaches a play listener, then calls
 * nightModeChange when the stored night setting has flipped. onPause detaches that listener,
 * onStop clears the current-activity mark, and onDestroy undoes the registrations and drops the
 * dialog and floating view.
 */
package com.velbevo.book.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.view.BaseFragmentActivity;
import com.solvovex.util.AppUtils;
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
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.widget.FloatingView;
import com.velbevo.book.widget.dialog.LoadingDialog;
import com.zhy.changeskin.SkinManager;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public abstract class SolvovexBaseFragmentActivity<V, T extends BasePresenter<V>> extends BaseFragmentActivity<V, T> {

    /**
     * Cached simple class name; onResume compares it against literal screen names, so renaming a
     * subclass changes which skin and floating-view rules apply to it.
     */
    private String ThisClassName;

    /**
     * Computed on first call and reused; a subclass ChapterActivity yields "ChapterActivity".
     */
    protected String getThisClassName() {

        if (ThisClassName == null) {
            ThisClassName = getClass().getSimpleName();
        }
        return ThisClassName;
    }

    @Override
    protected boolean enableSliding() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全局禁止横屏
        setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);

        // Both main-screen classes stay out of the application's activity list; every other
        // subclass is added here and removed again in onDestroy.
        if (!(this instanceof MainActivity) && !(this instanceof MainActivity_fold_phone)) {
            SolvovexBookApplication.getInstance().addActivity(this);

        }
        if (AppUtils.isApkInDebug()) {
            LogUtils.e(String.format("## %s onCreate", getThisClassName()) + " , 计数器 ： " + System.currentTimeMillis());
        }
        SkinManager.getInstance().register(this);
        // Registers only when the subclass opts in; onStart checks isRegistered first, so it adds
        // no second registration.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        initImmersionBar();

        // Read after super.onCreate; until then, and whenever the stored value is 0, getResources
        // returns the resources untouched.
        fontSizeScale = SPUtils.getInstance().getFloat("SP_FontScale", 0f);
        nightView = (RelativeLayout) findViewById(R.id.night_view);
    }

    /**
     * Font scale from preferences; 0 means no override.
     */
    float fontSizeScale;

    protected View stateBar;
    /**
     * Night setting seen at the last onResume, so nightModeChange runs only when the setting
     * flips.
     */
    protected boolean isTempNightMode = false;
    protected boolean isReadActivity;
    /**
     * Shown in night mode and hidden otherwise on each onResume.
     */
    public RelativeLayout nightView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Applies the stored scale by changing the configuration on every call. Example: a stored 1.2
     * on an API level other than 26 or 27 sets fontScale to 1.2 and pushes it with
     * updateConfiguration; a stored 0.4 fails the > 0.5 test, so the configuration is pushed with
     * its scale unchanged. On API 26 and 27 the resources are returned without scaling.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (fontSizeScale == 0f) {
            return res;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {

        } else {
            Configuration configuration = res.getConfiguration();
            if (fontSizeScale > 0.5)
                configuration.fontScale = fontSizeScale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * 初始化沉浸状态栏
     */
    protected void initImmersionBar() {
        try {

            if (stateBar == null) {
                stateBar = findViewById(R.id.state_bar);
            }
            boolean statusBarDarkFont = false;

            // Also refreshes the inherited nightMode field, which onResume later uses for the
            // overlay and title skin.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            int navigationBar = R.color.black;
            // Three cases: night keeps light status-bar text and a black navigation bar; day with
            // no skin value reads the flag from the statusBarDarkFont string resource and uses a
            // white navigation bar; day with a skin value parses that value and keeps the bar
            // black.
            if (!nightMode) {
                String statusBarDarkFontStr = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFontStr)) {
                    statusBarDarkFont = StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
                    navigationBar = R.color.white;
                } else {
                    statusBarDarkFont = StringUtils.stringToBoolean(statusBarDarkFontStr);
                }
            }

            ImmersionBar mImmersionBar =
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .transparentStatusBar()
                            .statusBarDarkFont(statusBarDarkFont)
                            .navigationBarColor(navigationBar)
                            .navigationBarDarkIcon(true)
                            .autoDarkModeEnable(true)
                            .navigationBarDarkIcon(nightMode);
            // titleBar is applied only when the layout has a state_bar view.
            if (stateBar != null) {
                mImmersionBar.titleBar(stateBar);
            }
            mImmersionBar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-registers only if not already registered; the registration is undone only in
        // onDestroy.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Default false; subclasses that subscribe to EventBus events override this to return true.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Called from onResume when the stored night setting differs from isTempNightMode.
     */
    protected abstract void nightModeChange();

    @Override
    protected void onResume() {

        // Marks this as the application's current activity before super.onResume; a failure here
        // is logged and the rest of onResume still runs.
        try {
            SolvovexBookApplication.setCurrentActivity(this);
            HuYanModelService.startService(this, true);
        } catch (Exception e) {
            LogUtils.e("处理护眼模式异常" + e);
        }

        super.onResume();
        if (floatingView != null) {
            floatingView.onStart();
        }

        final String thisClassName = getThisClassName();

        // Uses the nightMode field last set by initImmersionBar, not the fresh reading taken near
        // the end of this method.
        if (nightMode) {
            visible(nightView);
        } else {
            gone(nightView);
        }

        // The title-bar night skin is applied to stateBar on every screen except the five named
        // here, matched by simple class name.
        if (!"MyRewardActivity".equals(thisClassName) && !"ReadListenerActivity".equals(thisClassName) && !"ListenToBookActivity".equals(thisClassName)//听书的
                && !"SearchResultActivity".equals(thisClassName) && !"SubscriptionActivity".equals(thisClassName)) {
            NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBar);

        }

        if (!"ReadListenerActivity".equals(thisClassName) && !"ChapterActivity".equals(thisClassName)
                && !"ListenToBookActivity".equals(thisClassName)
                && !"MyDownloadsActivity".equals(thisClassName)
        ) {
            // When the global flag is set, the view is created on first need or re-shown if
            // hidden, then refreshed; when cleared, any existing view is dismissed and released,
            // so a later resume builds a new one.
            if (ReadListenerManager.isFloatViewShow) {
                if (floatingView == null) {
                    floatingView = new FloatingView(this);
                    floatingView.showFloat();
                } else {
                    if (!floatingView.isShow()) {
                        floatingView.showFloat();
                    }
                }

                floatingView.updateMusicState();
                if (floatingView != null) {
                    floatingView.setOnResume(true);
                }

            } else {
                if (floatingView != null) {
                    floatingView.dismissFloatView();
                    floatingView = null;
                }
            }

            // Built once per activity; it captures thisClassName and reads floatingView when
            // called, so it acts on whatever view exists at that moment.
            if (musicListener == null) {
                musicListener = new ReadListenerManager.OnPlayMusicListener() {
                    @Override
                    public void onAutoPlaySuccess(String path, int time) {

                    }

                    @Override
                    public void onAutoPlayFail() {
                        if (floatingView != null) {
                            floatingView.updateMusicState2();
                        }

                    }

                    /**
                     * 自动播放失败
                     * @param baseResponse
                     */
                    @Override
                    public void onAutoPlayFail(BaseResponse baseResponse) {
                        if (floatingView != null) {
                            floatingView.updateMusicState2();
                        }
                        // Codes 306, 10, 13 and 15 open the recharge flow; any other code goes to
                        // the shared error dialog.
                        int errorCode = baseResponse.getCode();
                        switch (errorCode) {
                            case 306:
                            case 10:
                            case 13:
                            case 15:
                                rechargeReminderDialog(baseResponse);
                                break;
                            default:
                                MessageDialog.Builder messageDialog = new MessageDialog.Builder(mContext);
                                SolvovexErrorDialog.getInstance().showMessageDialog(messageDialog, baseResponse);
                                break;
                        }
                    }

                    @Override
                    public void onCloseFloatView() {

                        if (floatingView != null) {
                            floatingView.dismissFloatView();
                            floatingView = null;
                        }
                    }

                    @Override
                    public void onUpdateFloatView() {

                        if (floatingView != null) {
                            floatingView.updateMusicState2();
                        }
                    }

                    @Override
                    public void onShowFloatView() {
                        // Same create-or-reshow path as onResume, but a view created here also
                        // records the screen name.
                        if (floatingView == null) {
                            floatingView = new FloatingView(SolvovexBaseFragmentActivity.this);
                            floatingView.setActivityName(thisClassName);
                            floatingView.showFloat();
                        } else {
                            if (!floatingView.isShow())
                                floatingView.showFloat();
                        }
                        floatingView.updateMusicState();
                        if (floatingView != null) {
                            floatingView.setOnResume(true);
                        }

                    }
                };
            }
            // Attached on every resume and cleared in onPause, so playback callbacks reach the
            // activity that resumed most recently.
            ReadListenerManager.getInstance().setOnPlayMusicListener(musicListener);
        }

        // Fresh reading compared with the last resume's value: stored false and true now sets
        // isTempNightMode to true and calls nightModeChange once; an unchanged setting calls
        // nothing.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode != isTempNightMode) {
            isTempNightMode = nightMode;
            nightModeChange();
        }
        CommonUtils.isCanSendHeartBeat();

    }


    @Override
    public void onStop() {
        // Clears the mark only if it still points here, because the next activity's onResume runs
        // before this onStop and would otherwise be wiped.
        if (SolvovexBookApplication.getCurrentActivity() != null) {
            if (SolvovexBookApplication.getCurrentActivity() == this) {
                SolvovexBookApplication.setCurrentActivity(null);
            }
        }
        // Counterpart of the true call in onResume.
        HuYanModelService.startService(this, false);
        super.onStop();
    }


    private ReadListenerManager.OnPlayMusicListener musicListener;

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    protected void onPause() {
        // Dismisses and drops any loading dialog before the activity leaves the foreground; a
        // later start builds a new one.
        stopLodingDialog();
        super.onPause();
        // Detaches so playback callbacks stop reaching this paused activity.
        ReadListenerManager.getInstance().setOnPlayMusicListener(null);
    }

    public FloatingView floatingView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Failures here are printed and do not stop the view unbinding and the dialog and
        // floating-view cleanup that follow.
        try {
            if (EventBus.getDefault().isRegistered(this)) {

                EventBus.getDefault().unregister(this);
            }
            SkinManager.getInstance().unregister(this);

            if (!(this instanceof MainActivity)) {
                SolvovexBookApplication.getInstance().removeActivity(this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.unbindReferences(getContentView());
        stopLodingDialog();
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }
        musicListener = null;
    }

    public FloatingView getFloatingView() {
        return floatingView;
    }

    private MessageDialog.Builder builder;

    /**
     * One builder is created and reused on every call; if construction throws, the error is
     * printed and null is returned.
     */
    public MessageDialog.Builder showMessageDialog() {
        try {
            if (builder == null)
                builder = new MessageDialog.Builder(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }


    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog lazily; a failing constructor is logged and null is returned.
     */
    public LoadingDialog getDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
        } catch (Exception ex) {
            LogUtils.e("getDialog 异常 ： ", ex);
        }

        return loadingDialog;

    }

    /**
     * If getDialog yields null, show throws and the catch only logs it, so no dialog appears.
     */
    public void startLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = getDialog();
                loadingDialog.show();
            }
        } catch (Exception ex) {
            LogUtils.e("startLodingDialog error : " + ex);
        }
    }


    /**
     * Nulls the field after dismissing, so each start after a stop uses a fresh dialog.
     */
    public void stopLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception ex) {
            LogUtils.e("stopLodingDialog error : " + ex);
        }
    }

    /**
     * False when no dialog exists or the check throws.
     */
    public boolean dialogIsShowing() {
        try {
            if (loadingDialog == null) {
                return false;
            }
            return loadingDialog.isShowing();
        } catch (Exception ex) {
            LogUtils.e("stopLodingDialog error : " + ex);
            return false;
        }
    }

    /**
     * Shows the toast first, then starts the recharge screen from mContext.
     */
    public void rechargeReminderDialog(BaseResponse baseResponse) {
        ToastUtils.showShort(getString(R.string.text10406));
        RechargeMainActivity_new.startRechargeMainActivity_new(mContext);
    }


    /**
     * Reflection loads the internal Window styleable array, resolves it against this activity's
     * theme and passes it to ActivityInfo's static isTranslucentOrFloating check. Any reflection
     * failure is printed and yields false; the TypedArray is recycled even if the call throws.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * On API 26 only, a translucent or floating activity skips the request, because that Android
     * release throws when such an activity asks for a fixed orientation; every other case passes
     * through.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
