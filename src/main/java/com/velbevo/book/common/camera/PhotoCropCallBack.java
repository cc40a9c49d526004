package com.velbevo.book.common.camera;

import android.net.Uri;

/**
 * @功能描述 :  剪裁后的操作
 */
public interface PhotoCropCallBack {
    /**
     * @function 拍照或选择图片裁剪后回调
     * @param uri 裁剪后图片的Uri
     */
    void onPhotoCropped(Uri uri);

    /**
     * @function 操作失败回调
     * @param msg 失败原因
     */
    void onFailed(String msg);
}
