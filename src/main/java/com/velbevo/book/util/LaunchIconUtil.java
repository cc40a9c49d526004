/*
 * Switches the launcher icon between a default component and a seasonal one by enabling one and
 * disabling the other through PackageManager. changeLaunchIcon compares the saved "apk_icon_state"
 * (0 for default, 1 for seasonal) with whether today falls between the dates stored under
 * "st_launch" and "et_launch". It switches only when the two disagree, then saves the new state.
 * Because of DONT_KILL_APP, the process is not killed when a component setting changes.
 */
package com.velbevo.book.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.solvovex.util.TimeUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;

/**
 * 启动APK图标切换类
 */
public class LaunchIconUtil {
    /**
     * 启动图标的 Name
     */
    private ComponentName mDefault;
    /**
     * 新年启动图标的 Name
     */
    private ComponentName mSpring;
    /**
     * 包管理
     */
    private PackageManager mPm;

    /**
     * 构造函数
     *
     * @param app 应用程序
     */
    public LaunchIconUtil(Application app) {
        this.mPm = app.getPackageManager();
        // The default component uses a fixed class name, while the seasonal name is built from the
        // runtime package name.
        this.mDefault = new ComponentName(app.getBaseContext(), "com.velbevo" +
                ".book.activity.view.SplashActivity");
        this.mSpring = new ComponentName(app.getBaseContext(), app.getPackageName() + ".SpringIcon");
    }

    /**
     * 修改图标
     */
    public void changeLaunchIcon() {
        // When the state already matches the date check, neither branch runs, so repeated calls do
        // not toggle components again.
        if (SPUtils.getInstance().getInt("apk_icon_state", 0) == 0 && isChangeDay()) {
            SpringIcon();
            SPUtils.getInstance().put("apk_icon_state", 1);
        } else if (SPUtils.getInstance().getInt("apk_icon_state", 0) == 1 &&
                !isChangeDay()) {
            defaultIcon();
            SPUtils.getInstance().put("apk_icon_state", 0);
        }
    }

    //恢复默认启动图标
    private void defaultIcon() {
        disableComponent(mSpring);
        enableComponent(mDefault);
    }

    //新年启动图标
    private void SpringIcon() {
        disableComponent(mDefault);
        enableComponent(mSpring);
    }

    //判断今天时间是否在设定的时间段内
    private boolean isChangeDay() {
        String today = TimeUtils.getyMday();
        String startDate = SPUtils.getInstance().getString("st_launch", "");
        String endDate = SPUtils.getInstance().getString("et_launch", "");

        // If either stored date is missing, the result is false, so a seasonal icon reverts to the
        // default on the next change.
        if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) {
            return false;
        }

        // True only when TimeUtils.isDate2Bigger holds both for today against the start date and
        // for the end date against today.
        return TimeUtils.isDate2Bigger(today, startDate) && TimeUtils.isDate2Bigger(endDate, today);
    }

    /**
     * 改状态为可用
     *
     * @param name 组件名
     */
    public void enableComponent(ComponentName name) {
        this.mPm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * 改状态为禁用
     *
     * @param name 组件名
     */
    public void disableComponent(ComponentName name) {
        this.mPm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
