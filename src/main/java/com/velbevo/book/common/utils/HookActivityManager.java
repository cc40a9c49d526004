/*
 * Uses reflection on hidden framework fields to swap the process-wide IActivityManager instance
 * inside ActivityManager's singleton for a dynamic proxy. The proxy forwards every call to the
 * original object. For reportSizeConfigurations it logs and swallows any failure and returns null.
 * For other methods it rethrows the underlying cause, so callers see the same exceptions as
 * before. Any reflection failure in init is logged, and the original instance stays in place.
 */
package com.velbevo.book.common.utils;

import android.app.ActivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * @description: 代理 IActivityManager，捕获 reportSizeConfigurations 调用中的异常
 */
public class HookActivityManager {
    public static final String TAG = "HookActivityManager";

    public void init() {
        try {
            Field defaultSingletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");

            defaultSingletonField.setAccessible(true);

            Object iActivityManagerSingleton = defaultSingletonField.get(null);

            // The cached instance field, mInstance, is looked up on the superclass of the stored
            // singleton object.
            Class singleton = iActivityManagerSingleton.getClass().getSuperclass();
            Field mInstanceField = singleton.getDeclaredField("mInstance");

            mInstanceField.setAccessible(true);

            Object iActivityManager = mInstanceField.get(iActivityManagerSingleton);

            Class iActivityManagerInterface = Class.forName("android.app.IActivityManager");

            Class<?>[] interfaces = {iActivityManagerInterface};

            Object iActivityManagerProxy = Proxy.newProxyInstance(
                    iActivityManagerInterface.getClassLoader(),
                    interfaces, new IActivityManagerProxy(iActivityManager));

            // From this write on, code that gets the service from this singleton receives the
            // proxy.
            mInstanceField.set(iActivityManagerSingleton, iActivityManagerProxy);
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e);
        }
    }

    private class IActivityManagerProxy implements InvocationHandler {
        private Object iActivityManager;

        public IActivityManagerProxy(Object object) {
            this.iActivityManager = object;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    LogUtils.e(TAG, "reportSizeConfigurations invoke execute ");
                    // method.invoke wraps a failure in InvocationTargetException, which the catch
                    // below handles, so this call never propagates an error.
                    return method.invoke(iActivityManager, args);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "reportSizeConfigurations exception: " + ex.getMessage());
                    return null;
                }
            }
            try {
                return method.invoke(iActivityManager, args);
            } catch (InvocationTargetException e) {
                // Unwrapping the cause lets a caller see the exception the real service threw, not
                // the reflection wrapper.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
    }
}
