/*
 * Resolves the build channel name: the application's own channel when non-empty, otherwise the
 * channel read from the installed package through ChannelReaderUtil, and finally the literal MAIN.
 * Any exception along the way also yields MAIN, so callers always get a non-empty string.
 */
package com.velbevo.book.util;

import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class FlavorHelper {

    public static String getFlavor() {
        try {
            // This literal is returned as is; being non-empty, the next branch would return the
            // same value.
            if ("JINGDIANHONG".equals(SolvovexBookApplication.getInstance().getChannel())) {
                return "JINGDIANHONG";
            } else {
                String channel = SolvovexBookApplication.getInstance().getChannel();
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
                channel = ChannelReaderUtil.getChannel(AppUtils.getContext().getApplicationContext());
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
                return "MAIN";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "MAIN";
        }
    }
}
