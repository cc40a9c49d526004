/*
 * Defines a preferences key name and a two-value direction enum.
 */
package com.solvovex.base.constants;

public class Constants {

    /**
     * GsonResponseBodyConverter stores a millisecond timestamp under this key.
     */
    public static final String SP_USE_IP4_TIME_MILLIS = "use_ip4_time_millis";

    /**
     * 转场方向
     */
    public enum PendingTransitionType {
        LEFT,
        RIGHT
    }
}
