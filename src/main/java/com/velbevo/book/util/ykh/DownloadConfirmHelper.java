/*
 * Holds a public static switch for a custom download-confirmation dialog and one shared
 * confirmation listener instance.
 */
package com.velbevo.book.util.ykh;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广告下载应用前的确认。USE_CUSTOM_DIALOG 为 false 时用广告 SDK 自带的确认，不设自定义的确认。
 */
public class DownloadConfirmHelper {

    public static boolean USE_CUSTOM_DIALOG = false;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
