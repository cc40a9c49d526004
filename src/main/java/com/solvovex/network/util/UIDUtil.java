/*
 * Returns a new random UUID string with its four hyphens removed, so each call gives a different
 * value.
 */
package com.solvovex.network.util;

import java.util.UUID;

/**
 * 生成设备的唯一标识（32 位十六进制），调用方保存在 SP_UID 里重复使用。
 */
public class UIDUtil {

    public static String getUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
