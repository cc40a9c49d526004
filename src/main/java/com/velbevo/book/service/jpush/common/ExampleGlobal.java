/*
 * Process-wide state for the push callbacks. Two flags are written by UserReceiver with the last
 * reported notification and connection status, and fixed integer codes are kept for tag and alias
 * operations.
 */
package com.velbevo.book.service.jpush.common;

public class ExampleGlobal {

    /**
     * 通知状态是否开启
     */
    public static boolean isNotificationEnable;

    /**
     * 连接状态是否开启
     */
    public static boolean isConnectEnable;


    public static final int TAG_ADD = 1001;

    public static final int TAG_DELETE = 1002;

    public static final int TAG_UPDATE = 1003;

    public static final int TAG_QUERY = 1004;

    public static final int TAG_DELETE_ALL = 1005;

    public static final int TAG_QUERY_ALL = 1006;

    public static final int ALIAS_SET = 1007;

    public static final int ALIAS_GET = 1008;

    public static final int ALIAS_CLEAR = 1009;


}
