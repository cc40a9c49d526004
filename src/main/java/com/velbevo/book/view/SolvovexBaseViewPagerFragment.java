/*
 * Abstract base fragment for view-pager pages that mirrors the activity base. After the view is
 * created it styles the immersive status bar from the night setting and skin, gets a cache and
 * optionally registers with EventBus. Each onResume re-reads the night setting, skins the title
 * bar and calls nightModeChange when the setting flips. A lazily built loading dialog and message
 * builder are shared helpers, and the dialog is dismissed when the page becomes invisible or its
 * view is destroyed.
 */
package com.velbevo.book.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.view.BaseViewPagerFragment;
import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class SolvovexBaseViewPagerFragment<V, T extends BasePresenter<V>> extends BaseViewPagerFragment<V, T> {

    /**
     * Obtained with the application context in each onViewCreated; null before the first view.
     */
    public ACache mCache;

    /**
     * Looked up once in the page view and kept for later calls, including after onDestroyView.
     */
    View stateBar;
    protected boolean isTempNightMode = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        // 获取ACache实例
        mCache = ACache.get(AppUtils.getContext());
        // Paired with the unregister in onDestroyView; onStart's isRegistered check avoids a
        // second registration.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化沉浸状态栏
     */
    protected void initImmersionBar() {
        try {

            if (stateBar == null) {
                stateBar = infalteView.findViewById(R.id.state_bar);
            }
            boolean statusBarDarkFont = false;

            // Same colour rules as the activity: night gives light text and a black navigation
            // bar; day without a skin value uses the string resource and a white bar; day with a
            // skin value parses it and keeps the bar black.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            int navigationBar = R.color.black;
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
            // titleBar is skipped when the page has no state_bar view.
            if (stateBar != null) {
                mImmersionBar.titleBar(stateBar);
            }
            mImmersionBar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the activity, the field is refreshed on every resume, so the title skin follows
        // setting changes made on other screens.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // Uses the nightMode value refreshed on the previous line.
        NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBar);
        // True now and false last time sets isTempNightMode to true and calls nightModeChange
        // once; an unchanged setting calls nothing.
        if (nightMode != isTempNightMode) {
            isTempNightMode = nightMode;
            nightModeChange();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopLodingDialog();
    }

    /**
     * Called by the pager base when the page goes off screen; any loading dialog is dropped so it
     * does not stay over the next page.
     */
    @Override
    protected void onInvisible() {
        stopLodingDialog();
    }

    @Override
    public void post(Runnable runnable) {

    }

    public LoadingDialog loadingDialog;

    /**
     * No try block here; a constructor failure propagates and is logged by startLodingDialog's
     * catch.
     */
    public LoadingDialog getDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;

    }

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
     * Nulls the field so the next start builds a new dialog.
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

    private MessageDialog.Builder builder;

    /**
     * Reuses one builder created with mActivity; prints the error and returns null if construction
     * fails.
     */
    public MessageDialog.Builder showMessageDialog() {
        try {
            if (builder == null)
                builder = new MessageDialog.Builder(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Uses the application context both for the toast text and for starting the recharge screen.
     */
    public void rechargeReminderDialog() {
        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10406));
        RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
    }

    /**
     * Default false; override to return true to subscribe to EventBus.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Called from onResume when the night setting differs from the last value seen.
     */
    protected abstract void nightModeChange();


}
