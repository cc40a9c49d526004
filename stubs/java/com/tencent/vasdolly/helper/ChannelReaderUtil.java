// Stand-in for VasDolly's channel reader (not served by any registry). This build writes no
// channel into its APK, so there is none to read: getChannel answers null, as the reader does
// for an APK without one, and the caller falls back to its default channel.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
