/*
 * Keeps one HuYanUtils instance alive for as long as this started service runs. The first start
 * builds it, and later plain starts refresh it, using the "scale" and SP_STRENGTH values from
 * SPUtils, with night mode overriding them. A start intent carrying an "update" extra only shows
 * or hides the instance that already exists. The static helpers send those start and stop intents,
 * and onDestroy removes the instance.
 */
package com.velbevo.book.service.HuYan;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.HuYanUtils;
import com.velbevo.book.common.utils.SPUtils;

/**
 * @Description: 护眼模式启动服务
 */
public class HuYanModelService extends Service {
    private HuYanUtils huYanUtils;
    private KeyguardManager keyguardManager;
    private boolean created = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        created = true;
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent, such as a restart with no intent, falls through to the create-or-refresh
        // path below.
        if (intent != null) {
            intent.getExtras();
            try {
                if (intent.hasExtra("update")) {
                    // true shows the existing instance and false may hide it. The return makes
                    // sure update intents never rebuild or refresh the settings.
                    if (intent.getBooleanExtra("update", false)) {
                        initIsHuYan();
                    } else {
                        viewGone();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (Error error) {
                error.printStackTrace();
                return;
            }
        }
        if (huYanUtils == null) {
            startHuYan();
        } else {
            upDateHuYan();
        }
    }


    private void viewGone() {
        if (huYanUtils != null && huYanUtils.isShowing()) {
            // The instance is hidden only when no current activity is reported.
            if (SolvovexBookApplication.getCurrentActivity() == null) {
                huYanUtils.gone();
            }
        }
    }


    private void initIsHuYan() {
        if (huYanUtils == null) {
            startHuYan();
        } else if (huYanUtils != null && SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
            huYanUtils.show();
        }
    }

    /**
     * 启动护眼模式
     */
    public void startHuYan() {
        int scale = SPUtils.getInstance().getInt("scale", 25);
        int strength = SPUtils.getInstance().getInt(Constants.SP_STRENGTH, 5);
        // Night mode replaces the stored values. For example, stored scale 40 and strength 10
        // become 0 and 60.
        if (ReadSettingManager.getInstance().isNightMode()){
            scale = 0;
            strength = 60;
        }
        huYanUtils = new HuYanUtils(getApplicationContext(), 1500, scale,strength);
        huYanUtils.start();
    }

    /**
     * 刷新护眼模式
     */
    public void upDateHuYan() {
        int scale = SPUtils.getInstance().getInt("scale", 25);
        int strength = SPUtils.getInstance().getInt(Constants.SP_STRENGTH, 5);
        if (ReadSettingManager.getInstance().isNightMode()){
            scale = 0;
            strength = 60;
        }
        // onStart calls this only after huYanUtils has been created.
        huYanUtils.updateView(1500, scale,strength);
    }

    public static void startService(Context activity) {
        try {
            activity.startService(new Intent(activity, HuYanModelService.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void startService(Context activity, boolean update) {
        // Nothing is sent while SP_ISSTART is false, so the update path is skipped.
        if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
            try {
                Intent update_intent = new Intent(activity, HuYanModelService.class);
                update_intent.putExtra("update", update);
                activity.startService(update_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopService(Context activity) {
        try {
            activity.stopService(new Intent(activity, HuYanModelService.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removal happens only when isShown() is true. Otherwise the field is left as it is.
        if (huYanUtils != null && huYanUtils.isShown()) {
            huYanUtils.remove();
            huYanUtils = null;
        }
        super.onDestroy();
    }
}
