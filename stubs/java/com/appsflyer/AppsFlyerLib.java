// Stand-in for the AppsFlyer analytics SDK. Every served build of it (5.4.3, 6.9.0, 6.13.0 were
// tried) keeps its core as Dalvik code inside the jar and defines it at run time through
// InMemoryDexClassLoader and DexFile.loadDex; a JVM host such as Robolectric can define no Dalvik
// class, so the served SDK's core class fails in its static initializer on a background thread
// and the crash handler ends the process. Analytics is not rebuilt here: events are only logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * @param conversionListener the SDK's conversion data listener; the app passes none
     */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "analytics stand-in started, key " + devKey);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "analytics stand-in, event " + eventName + " not sent: " + eventValues);
    }
}
