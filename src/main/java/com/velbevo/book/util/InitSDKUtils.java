/*
 * startInitSDK accepts the Application but has an empty body, so calling it does nothing.
 */
package com.velbevo.book.util;

import android.app.Application;

public class InitSDKUtils {

    public void startInitSDK(Application instances) {
    }

}
