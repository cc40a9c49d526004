/*
 * Wraps XXPermissions behind one static listener. checkPermissions stores the caller's listener
 * and answers 0 at once if every permission is already granted. Otherwise it requests the listed
 * permissions and reports through finish, which calls the listener only while one is set.
 */
package com.velbevo.book.util;

import androidx.activity.ComponentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.common.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请：已全部授权时直接回调 0；否则向用户申请，全部授权回调 0，有被拒的回调 1。
 * 被拒且用户选了不再询问时，提示该权限的用途（noteMap 中的说明）。
 * 页面销毁时调用 onCheckFinishedListener 放开回调，之后到达的结果不再回调。
 */
public class XXPermissionTool {

    public interface OnCheckPermissionsFinishedListener {
        /**
         * @param flag 0 已授权，1 未授权
         */
        void onCheckPermissionsFinished(int flag);
    }

    /**
     * Only one listener is held, and a new check replaces the previous caller's listener. A result
     * still pending from an earlier request therefore goes to the newer caller.
     */
    private static OnCheckPermissionsFinishedListener listener;

    public static void checkPermissions(ComponentActivity activity, List<String> permissions, final Map<String, String> noteMap,
                                        int requestCode, OnCheckPermissionsFinishedListener finishedListener) {
        listener = finishedListener;
        if (XXPermissions.isGranted(activity, permissions)) {
            finish(0);
            return;
        }
        XXPermissions request = XXPermissions.with(activity);
        for (String permission : permissions) {
            request.permission(permission);
        }
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // 0 is reported only when all requested permissions were granted; a partial grant
                // sends nothing from this branch.
                if (all) {
                    finish(0);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never && noteMap != null) {
                    StringBuilder notes = new StringBuilder();
                    for (String permission : denied) {
                        String note = noteMap.get(permission);
                        if (note != null) {
                            // Notes for several denied permissions are joined with newlines, and
                            // permissions missing from noteMap add nothing. Example: two denied
                            // permissions with notes A and B give "A\nB".
                            notes.append(notes.length() > 0 ? "\n" : "").append(note);
                        }
                    }
                    ToastUtils.showLong(notes);
                }
                // Any denial reports 1, whether or not a note was shown.
                finish(1);
            }
        });
    }

    private static void finish(int flag) {
        if (listener != null) {
            listener.onCheckPermissionsFinished(flag);
        }
    }

    /**
     * 放开持有的回调
     */
    public static void onCheckFinishedListener() {
        listener = null;
    }
}
