/*
 * Switches the app between a downloaded skin package and the built-in look through SkinManager,
 * and records the choice in SPUtils. useDefaultSkin copies the current skin keys into
 * sp_skin_*_sub backup keys, removes the skin and clears the current keys. useOldSkinTheme reads
 * those backups and applies the skin file again, writing the current keys back on success. Both
 * paths end in sendEventBus, which posts the change and clears the in-progress flag that
 * useOldSkinTheme sets.
 */
package com.velbevo.book.util;

import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class SkinManagerUtils {
    private  final String TAG = "SkinManagerUtils ";

    /**
     * Set to true when useOldSkinTheme starts a change, and cleared when it completes or fails.
     * While it is set, calls with isFromReadActivity false are refused with a toast.
     */
    private boolean useSkinBool = false;
    /**
     * One event object is reused for every post, and only its type is overwritten.
     */
    private SkinChangeMagicNavigatorModeEvent skinChangeMagicNavigatorModeEvent;

    /**
     * 单例模式
     */
    private static volatile SkinManagerUtils instance;

    public SkinManagerUtils() {
    }

    /**
     * Double-checked locking gives one shared instance, whose flag and event object all callers
     * share. The public constructor can still create separate instances that keep their own state.
     */
    public static SkinManagerUtils getInstance() {
        if (instance == null) {
            synchronized (SkinManagerUtils.class) {
                if (instance == null) {
                    instance = new SkinManagerUtils();
                }
            }

        }
        return instance;
    }

    public void useDefaultSkin() {
        String skinApk = SPUtils.getInstance().getString("skin_theme_apk");

        // With no current skin there is nothing to back up or remove, so backups from an earlier
        // switch stay as they are.
        if (TextUtils.isEmpty(skinApk)) {
            return;
        }
        // The backups are written before the current keys are removed, so useOldSkinTheme can
        // restore the same apk, name and package.
        SPUtils.getInstance().put("sp_skin_apk_sub", skinApk);
        String skinName = SPUtils.getInstance().getString("skin_theme_name");

        SPUtils.getInstance().put("sp_skin_theme_sub", skinName);

        String skinPackage = SPUtils.getInstance().getString("skin_theme_package");
        SPUtils.getInstance().put("sp_skin_package_sub", skinPackage);
        SkinManager.getInstance().removeAnySkin();
        SPUtils.getInstance().remove("skin_theme_name");
        SPUtils.getInstance().remove("skin_theme_apk");
        SPUtils.getInstance().remove("skin_theme_package");
        sendEventBus(0);

    }

    public void sendEventBus(int type) {
        // The numeric event is posted first, then the navigator event. Its type is 0 from
        // useDefaultSkin and 1 after a skin is restored, as the two callers pass.
        EventBus.getDefault().post(new BandyBeanEvent(65541));
        if (skinChangeMagicNavigatorModeEvent == null) {
            skinChangeMagicNavigatorModeEvent = new SkinChangeMagicNavigatorModeEvent();
        }
        skinChangeMagicNavigatorModeEvent.type = type;
        EventBus.getDefault().post(skinChangeMagicNavigatorModeEvent);
        useSkinBool = false;

        //主动释放内存资源
        AsyncUtil.getInstance().asyncWithDelay(10000, new Callable<String>() {
            @Override
            public String call() throws Exception {
                System.gc();
                return "1";
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                System.runFinalization();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG + "night change gc error " + throwable.toString());
            }
        });
    }

    /**
     * 恢复之前使用的皮肤
     */
    public void useOldSkinTheme(boolean isFromReadActivity) {
        String skinApk = SPUtils.getInstance().getString("sp_skin_apk_sub");

        // Without a backed-up apk name there is nothing to restore.
        if (TextUtils.isEmpty(skinApk)) {
            return;
        }
        String skinName = SPUtils.getInstance().getString("sp_skin_theme_sub");
        String skinPackage = SPUtils.getInstance().getString("sp_skin_package_sub");

        // Calls from the reading screen skip the in-progress check, so they can start a second
        // change while one is still pending.
        if (useSkinBool && !isFromReadActivity) {
            //未下载完成 ，点击直接提示
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1993));
            return;
        }
        useSkinBool = true;

        // The skin file is found by its stored apk name inside Constants.SKIN_PATH.
        String path = Constants.SKIN_PATH + File.separator + skinApk;
        SkinManager.getInstance()
                .changeSkin(path, skinPackage, new ISkinChangingCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Exception e) {
                        String username = SolvovexBookApplication.getInstance().getUsername("");
                        // Debug builds and a fixed set of accounts always see the failure toast.
                        // Other users see it only when the call did not come from the reading
                        // screen.
                        boolean alwaysShowFailure = AppUtils.isApkInDebug() || "test_user_01".equals(username) || "test_user_02".equals(username) || "test_user_03".equals(username)
                                || "test_user_04".equals(username) || "test_user_05".equals(username) || "test_user_06".equals(username)
                                || "test_user_07".equals(username) || "test_user_08".equals(username) || "test_user_09".equals(username);//调试包或测试账号 始终提示切换失败
                        if (alwaysShowFailure) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1994));
                        } else if (!isFromReadActivity) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1994));
                        }
                        useSkinBool = false;
                        LogUtils.e("换肤失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                        // Only a successful change writes the current keys back. The backup keys
                        // are kept, so a later useDefaultSkin overwrites them with the same
                        // values.
                        SPUtils.getInstance().put("skin_theme_package", skinPackage);
                        SPUtils.getInstance().put("skin_theme_name", skinName);
                        SPUtils.getInstance().put("skin_theme_apk", skinApk);
                        sendEventBus(1);
                    }
                });

    }


}
