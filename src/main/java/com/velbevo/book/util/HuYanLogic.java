/*
 * Controls the app's night mode: it applies a stored night brightness to activities and decides
 * when to switch night mode off automatically. The singleton keeps nightBrightnessDefVal in
 * memory. startNightModeLogic loads it from preferences on first use, and setHightBrightness
 * overwrites it. nightModeLogic returns early if the stored "shared_night_mode_time" is under two
 * hours old or the keep flag is set. Otherwise, during daytime hours it closes night mode at once.
 * Outside those hours it reads the first bookmark on an io thread and closes night mode when the
 * bookmark's last read is far enough back. closeNightMode resets the setting, stops the service
 * and posts events.
 */
package com.velbevo.book.util;

import android.app.Activity;

import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.app.read.weyue.utils.BrightnessUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.service.HuYan.HuYanModelService;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton. It keeps the night brightness between calls.
 */
public class HuYanLogic {
    /**
     * The field is volatile so that the unlocked first check in getInstance never sees a partly
     * constructed object.
     */
    private static volatile HuYanLogic instance = null;
    /**
     * Holds the latest isTimeRange result, written on each nightModeLogic pass that reaches the
     * night-mode branch.
     */
    boolean timeRange = true;
    /**
     * A value of -1 means not loaded yet. startNightModeLogic replaces it with the preference
     * value the first time it runs.
     */
    private int nightBrightnessDefVal = -1;
    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
    /**
     * Created once with id 9 and reused for every post from closeNightMode.
     */
    EventChangeBean settingLanguageChangeEvent;

    /**
     * Double-checked locking: the fast path skips the lock, and the second check inside the lock
     * stops two threads from each creating an instance.
     */
    public static HuYanLogic getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HuYanLogic.class) {
            if (instance == null) {
                instance = new HuYanLogic();
            }
        }
        return instance;
    }


    public void setHightBrightness(int brightness) {
        // Stores a tenth of the input, truncated by the int cast. For example, 155 becomes 15, and
        // 9 becomes 0.
        nightBrightnessDefVal = (int) (brightness * 0.1);
        try {
            if (ReadSettingManager.getInstance().isNightMode()) {
                Activity topActivity = ActivityManager.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                // A ReadActivity on top is left as it is. Only other top activities get the new
                // brightness.
                if (topActivity instanceof ReadActivity) {
                    return;
                }
                BrightnessUtils.setBrightness_night(topActivity, nightBrightnessDefVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //启动时的判断逻辑
    public void startNightModeLogic(Activity activity) {
        try {
            if (ReadSettingManager.getInstance().isNightMode()) {
                // Only the first call reads the preference. After that the in-memory value,
                // including one set by setHightBrightness, takes priority.
                if (nightBrightnessDefVal == -1) {
                    nightBrightnessDefVal = SPUtils.getInstance().getInt(Constants.SP_NIGHT_BRIGHTNESS_KEY, Constants.night_def_brightness);
                }
                BrightnessUtils.setBrightness_night(activity, nightBrightnessDefVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //当前判断逻辑
    public void nightModeLogic() {
        try {
            long curr = SPUtils.getInstance().getLong("shared_night_mode_time");
            // 1000 * 60 * 60 * 2 is 7,200,000 ms. A stored time under two hours old ends the
            // check, while 0 or a negative value skips this guard.
            if (curr > 0 && System.currentTimeMillis() - curr < 1000 * 60 * 60 * 2) {
                return;
            }
            if (isKeepNightMode()) return;
            if (ReadSettingManager.getInstance().isNightMode()) {
                // Daytime is the window checked by isTimeRange. Inside that window night mode is
                // closed immediately.
                timeRange = isTimeRange();
                if (timeRange) {//是否在时间段
                    closeNightMode();
                }
                if (!timeRange) {
                    // The database read runs on an io thread and the result is delivered on the
                    // main thread. Finding no bookmark leads to the empty onError, so night mode
                    // stays on.
                    Single.create(new SingleOnSubscribe<BookMarkModel>() {
                        @Override
                        public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                            BookMarkModel b = LitepaldbUtils.getInstance().getFirstModel();
                            if (b != null)
                                e.onSuccess(b);
                            else
                                e.onError(null);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<BookMarkModel>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(BookMarkModel model) {
                                    if (model != null) {
                                        String time = model.getLastRead();
                                        TimeUtils.getNowString();
                                        // The span unit is 3,600,000 ms, so the result is counted
                                        // in hours despite the name mins. For example, a last read
                                        // three hours ago gives 3, which is at least 2 and closes
                                        // night mode.
                                        long mins = TimeUtils.getTimeSpan(time, TimeUtils.getNowString(), 3600000);
                                        if (mins >= 2) {
                                            closeNightMode();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                }
            }
        } catch (Exception e) {
            // Any exception during the check, including a ParseException from isTimeRange, turns
            // night mode off.
            closeNightMode();
            e.printStackTrace();
        }
    }

    /**
     * Steps run in order inside one try block, so an exception skips every later step. The event
     * with id 9 is posted only while a ReadActivity exists.
     */
    public void closeNightMode() {
        try {
            ReadSettingManager.getInstance().setNightMode(false);
            SPUtils.getInstance().put(Constants.SP_ISSTART, false);
            HuYanModelService.stopService(AppUtils.getContext());
            if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                if (settingLanguageChangeEvent == null) {
                    settingLanguageChangeEvent = new EventChangeBean();
                    settingLanguageChangeEvent.setId(9);
                }
                EventBus.getDefault().post(settingLanguageChangeEvent);
            }
            SkinManagerUtils.getInstance().useOldSkinTheme(false);
            EventBus.getDefault().post(new NightModeEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares only hour and minute against an exclusive window. The start is 7:30 when
     * getNowMonth returns 11, 12 or 1, and 6:30 otherwise; the end is always 18:00. For example,
     * 12:00 in March gives true, while exactly 18:00 or 6:30 gives false.
     */
    private boolean isTimeRange() throws ParseException {
        if (df == null)
            df = new SimpleDateFormat("HH:mm");//设置日期格式
        int month = TimeUtils.getNowMonth();
        String beginTime;
        switch (month) {
            case 11:
            case 12:
            case 1:
                beginTime = "7:30";//开始时间
                break;
            default:
                beginTime = "6:30";//开始时间
                break;
        }
        String endTime = "18:00";//结束时间
        // Formatting and then re-parsing drops the date, so the current time lands on the same
        // base day as the parsed begin and end times and can be compared with them.
        Date nowTime = df.parse(df.format(new Date()));
        Date beginDate = df.parse(beginTime);//将字符串转换为时间
        //设置当前时间
        java.util.Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Date endDate = df.parse(endTime);
        //设置开始时间
        java.util.Calendar c1 = Calendar.getInstance();
        c1.setTime(beginDate);
        //设置结束时间
        java.util.Calendar c2 = Calendar.getInstance();
        c2.setTime(endDate);
        return date.before(c2) && date.after(c1);
    }

    /**
     * While this preference is true, nightModeLogic never closes night mode on its own.
     */
    public void setKeepNightMode(boolean b) {
        SPUtils.getInstance().put("keep_night_mode", b);
    }

    public boolean isKeepNightMode() {
        return SPUtils.getInstance().getBoolean("keep_night_mode", false);
    }
}
