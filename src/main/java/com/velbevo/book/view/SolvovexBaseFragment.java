/*
 * Shared base fragment that gives subclasses empty default hooks, the same status-bar setup as the
 * base activity, and optional EventBus registration. onViewCreated styles the status bar from
 * night mode and skin, makes the root view consume touches and registers with EventBus if
 * requested. onResume reapplies the title background and calls nightModeChange when the day/night
 * setting changes. onInvisible and onDestroyView dismiss the loading dialog, which is created
 * lazily like the message builder.
 */
package com.velbevo.book.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.view.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class SolvovexBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment<V, T> implements View.OnTouchListener {




    private MessageDialog.Builder builder;
    public LoadingDialog loadingDialog;

    /**
     * Does nothing; subclasses that need post must override it.
     */
    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int getLayoutId() {
        // Subclasses override this to supply their layout; the default is 0.
        return 0;
    }

    @Override
    protected T initPresenter() {
        // Subclasses that need a presenter override this; the default is null.
        return null;
    }

    @Override
    protected void initView() {

    }

    /*保存日夜间模式状态*/
    protected boolean isTempNightMode = false;

    /**
     * super runs first, so the view exists before the status bar is styled and the touch listener
     * is attached.
     */
    @Override
    public void onViewCreated(View inflateView, Bundle savedInstanceState) {
        super.onViewCreated(inflateView, savedInstanceState);
        initImmersionBar();
        // Because onTouch returns true, the root view consumes every touch, so none reach views
        // behind the fragment.
        inflateView.setOnTouchListener(this);
        if (isRegisterEventBus()) {

            // Unlike onStart, this call has no isRegistered check.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Found in the fragment's inflated view; stays null when the layout has no state bar.
     */
    View stateBar;//状态栏

    /**
     * Same colour choice as the activity version, but the state bar is looked up in infalteView
     * and ImmersionBar is bound to the fragment; any exception is printed.
     */
    protected void initImmersionBar() {






        try {
            if (stateBar == null)
                stateBar = infalteView.findViewById(R.id.state_bar);




            // Sets the nightMode field, which onResume reads again before use.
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
            if (stateBar != null) {
                immersionBar.titleBar(stateBar);
            }

            immersionBar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRegisterEventBus()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {

        super.onResume();



        // Reads the setting afresh, then sets the title background from the skin's title_group
        // resource or the night mipmap.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBar);

        // isTempNightMode starts false, so the first resume calls nightModeChange only in night
        // mode; later resumes call it only after the setting flips.
        if (nightMode != isTempNightMode) {//日/夜间模式发生变化时通知子类
            isTempNightMode = nightMode;
            nightModeChange();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Unregisters only if registered, because registration depends on isRegisterEventBus.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopLodingDialog();

    }

    @Override
    protected void onInvisible() {
        // The loading dialog is dismissed whenever the fragment becomes invisible.
        stopLodingDialog();
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Called from onResume when the day/night setting differs from isTempNightMode.
     */
    protected abstract void nightModeChange();

    /**
     * 是否注册EventBus，默认不注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Created from getActivity() on first use; unlike the activity version, this call is not
     * wrapped in a try block.
     */
    public LoadingDialog getDialog() {
        if (null == loadingDialog) {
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
        } catch (Exception e) {
            LogUtils.e("startLodingDialog error : " + e);
        }
    }

    /**
     * Dismisses and drops the dialog, so the next start creates a new one.
     */
    public void stopLodingDialog() {
        try {//空指针异常处理
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {


            LogUtils.e("stopLodingDialog error : " + e);
        }
    }

    public MessageDialog.Builder showMessageDialog() {
        try {
            // Built once from mActivity and reused; if construction throws, the exception is
            // printed and null is returned.
            if (builder == null) builder = new MessageDialog.Builder(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
