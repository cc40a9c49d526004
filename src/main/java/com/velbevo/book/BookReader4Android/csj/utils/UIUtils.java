/*
 * Static helpers for an Android UI: screen measurement in pixels and dp, detection of notched or
 * cutout displays through system properties, reflection and package features, immersive
 * full-screen flags, view inflation, activity launching with string extras, sized hint text and
 * alpha fade animations. getHeight ties several together: it switches the window to immersive
 * mode, reads the real display height and subtracts the status bar height when any notch check
 * succeeds. The methods keep no state between calls, and most reflective lookups swallow their
 * errors and fall back to false or 0.
 */
package com.velbevo.book.BookReader4Android.csj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.velbevo.book.R;
import com.velbevo.book.common.utils.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import androidx.core.view.ViewCompat;

public class UIUtils {

    private static final String TAG = "UIUtils";

    /**
     * 获取屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A zero density would make the width infinite and a negative one would flip its sign, so
        // 1 is used instead, which reports raw pixels.
        if (density <= 0) {
            density = 1.0f;
        }
        // The 0.5 is added to a float with no truncation, so 1080 px at density 3 returns 360.5.
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }


    /**
     * 获取视图高度,设置了无底部导航
     */
    public static float getHeight(Activity activity) {
        // Every call changes the window to immersive mode as a side effect.
        hideBottomUIMenu(activity);
        int heightPi = getRealHeight(activity);
        if (hasNotchScreen(activity)) {
            // On a notched screen the status bar is removed first: a 2340 px real height with an
            // 80 px bar passes 2260 px to px2dip.
            int dia = heightPi - getStatusBarHeight(activity);
            return ScreenUtils.px2dip(activity, dia);
        } else {
            return ScreenUtils.px2dip(activity, heightPi);
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // A null activity is ignored, and any failure while the flags are set is printed and
        // swallowed.
        if (activity == null) {
            return;
        }
        try {
            // IMMERSIVE keeps the navigation bar hidden until the user swipes it back, and the
            // LAYOUT_* flags let content lay out behind the system bars so it does not shift when
            // they appear.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得实际屏幕高度
     */
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display, including areas covered by system decorations,
        // unlike getMetrics.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 判断当前手机是否是异形屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        // Vendor-specific checks run first and the platform cutout check runs last; evaluation
        // stops at the first true.
        return getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity) || hasNotchAtVivo(activity) || isAndroidPHasNotch(activity);
    }

    /**
     * Android P 刘海屏判断
     */
    public static boolean isAndroidPHasNotch(Activity activity) {
        boolean ret = false;
        // Below API 28 there is no cutout API, so the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> windowInsetsClass = Class.forName("android.view.WindowInsets");
                Method getDisplayCutout = windowInsetsClass.getMethod("getDisplayCutout");
                // getRootWindowInsets is null until the decor view is attached; invoking an
                // instance method on null throws, which is caught here and leaves false.
                Object displayCutout = getDisplayCutout.invoke(activity.getWindow().getDecorView().getRootWindowInsets());
                if (!(displayCutout == null)) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * 获取小米刘海屏相关信息
     */
    public static int getInt(String key, Activity activity) {
        int result = 0;
        // The property is read only when isMiui finds its build class; everywhere else 0 is
        // returned.
        if (isMiui()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressLint("PrivateApi")
                Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class<?>[] paramTypes = new Class<?>[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);
                // Calls the static SystemProperties.getInt(key, 0) by reflection, so a missing
                // property yields the default 0; the class object passed as receiver is ignored
                // for a static method. Any of the listed failures is printed and leaves result at
                // 0.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 是否为华为刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any Throwable, including a missing class, is swallowed and the result stays false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }


    /**
     * 标识码
     * VIVO_NOTCH = 0x00000020;//是否有凹槽
     * VIVO_FILLET = 0x00000008;//是否有圆角
     */
    public static final int VIVO_NOTCH = 0x00000020;
    public static final int VIVO_FILLET = 0x00000008;

    /**
     * 是否为VIVO刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Because the return sits in finally, an error anywhere in try still ends the method
            // with the false set above.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
        } finally {
            return ret;
        }
    }

    /**
     * 判断是否为OPPO刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // Asks the package manager for a vendor-declared system feature, so no reflection is
        // needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * 是否为MIUI系统
     */
    public static boolean isMiui() {
        try {
            // The result depends only on whether the class exists: Class.forName throws when it is
            // missing, and that exception maps to false.
            Class<?> cls = Class.forName("miui.os.Build");
            if (null == cls) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, which leaves the height at 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getColor(Context context, int colorID) {
        return context.getResources().getColor(colorID);
    }

    public static View getXmlVIew(Context context, int xmlResID) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied
        // to the returned view.
        return View.inflate(context, xmlResID, null);
    }

    public static View getItemView(Context context, int layoutId) {
        // Inflates the same way as getXmlVIew, with a null parent, but through LayoutInflater.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static String[] getStringArray(Context context, int str_ShareTo_titles) {
        return context.getResources().getStringArray(str_ShareTo_titles);
    }


    /**
     * 启动指定的 Activity
     */
    public static void startActivity(Activity activity, Class<?> thisClass) {
        Intent intent = new Intent(activity, thisClass);
        activity.startActivity(intent);
    }

    /**
     * 启动指定的 Activity 并等待返回结果
     */
    public static void startActivityForResult(Activity activity, Class<?> thisClass, int requestCode) {
        Intent intent = new Intent(activity, thisClass);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动指定的 Activity，并以字符串附加参数传递 map 中的键值
     */
    public static <T extends String> void startActivityForIntentParam(Activity activity, Class<?> cls, Map<String, T> paramMap) {
        Intent intent = new Intent(activity, cls);
        //key 表示参数名，value 代表参数值
        for (Map.Entry<String, T> entry : paramMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            intent.putExtra(key, value);
        }
        activity.startActivity(intent);
    }


    /**
     * 常规参数传递的map用String数组接收
     */
    public static Map receiveForIntentParam(Activity activity, String... paramList) {
        Intent intent = activity.getIntent();
        Map<String, String> map = new HashMap<>();
        // Every requested name gets a map entry, holding null when the extra is absent, so null is
        // returned only when no names are passed.
        for (int i = 0; i < paramList.length; i++) {
            String name = paramList[i];
            String value = intent.getStringExtra(name);
            map.put(name, value);
        }
        return (map.size() == 0) ? null : map;
    }


    /**
     * 设置输入框hint重置大小
     */
    public static void setEditTextHint(EditText editText, int textSize, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        // true makes textSize a dp value that scales with density, and the span covers the whole
        // hint.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(ass, 0, spannableString.length(), 0xFF000000);
        editText.setHint(new SpannedString(spannableString));
    }


    public static void setEditTextHint(EditText editText, int textColor, int textSize, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        // The color applies to the hint text, while its size comes from the span.
        editText.setHintTextColor(textColor);
        spannableString.setSpan(ass, 0, spannableString.length(), 0xFF000000);
        editText.setHint(new SpannedString(spannableString));
    }

    public static void setEditTextHint(EditText editText, int textColor, int textSize, String hint, boolean overlap) {
        SpannableString spannableString = new SpannableString(hint);
        // overlap is passed as AbsoluteSizeSpan's dip flag: true reads textSize as dp and false as
        // pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, overlap);
        editText.setHintTextColor(textColor);
        spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }


    /**
     * 判断控件在屏幕上是否可见，并把控件在窗口中的纵坐标存入其 tag
     */
    public static boolean getLocalVisibleRect(Context mContext, View view, int collapseTranslation) {
        Point point = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        Rect screenRect = new Rect(0, 0, width, height);

        int[] loc = new int[2];
        int convertViewLocation = loc[1];
        convertViewLocation += ScreenUtils.dp2px(mContext, collapseTranslation);
        view.getLocationInWindow(loc);
        // Stores the view's y coordinate in its window as an Integer tag, replacing any existing
        // tag, before the visibility check runs.
        view.setTag(loc[1]);
        // View.getLocalVisibleRect overwrites screenRect with the visible part and returns true
        // when any part of the view is visible.
        if (view.getLocalVisibleRect(screenRect)) {
            return true;
        }
        return false;
    }


    public static void fadeOutAnim(final View view) {
        // Cancelling a running fade and resetting alpha to 1 and visibility to VISIBLE makes this
        // fade start from full opacity, even in the middle of a fade-in.
        ViewCompat.animate(view).cancel();
        view.setAlpha(1.f);
        view.setVisibility(View.VISIBLE);
        // withLayer renders through a hardware layer while the animation runs, and the duration
        // comes from an integer resource.
        ViewCompat.animate(view)
                .alpha(0.f)
                .withLayer()
                .setDuration(view.getContext().getResources().getInteger(R.integer.sd_close_animation_duration))
                .setInterpolator(new FastOutSlowInInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Takes the view out of layout only after the fade finishes; a later
                        // cancel skips this end action.
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    public static void fadeInAnim(final View view) {
        ViewCompat.animate(view).cancel();
        // Starts from transparent and visible; there is no end action, so the view ends VISIBLE at
        // alpha 1.
        view.setAlpha(0.f);
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .alpha(1.f)
                .withLayer()
                .setDuration(view.getContext().getResources().getInteger(R.integer.sd_open_animation_duration))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
