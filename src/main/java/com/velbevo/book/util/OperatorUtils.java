/*
 * Classifies the SIM's operator code into a small integer, checking SIM readiness and then mobile
 * data before looking at the code.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvovex.util.AppUtils;

/**
 * SIM 卡的运营商（本机号码一键登录用）
 */
public class OperatorUtils {

    /**
     * 1 移动，2 联通，3 电信，0 其它运营商；-1 没有可用的 SIM 卡，-2 移动数据未开启
     */
    public static int getCellularOperatorType() {
        TelephonyManager manager = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        try {
            // The mobile data check needs API 26; if it throws SecurityException, that is ignored
            // and the lookup still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !manager.isDataEnabled()) {
                return -2;
            }
        } catch (SecurityException e) {
            // 没有读取权限时不判断移动数据
        }
        String operator = manager.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // The operator string is matched exactly against fixed lists; an unlisted or empty string
        // gives 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
