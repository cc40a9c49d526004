/*
 * Activity opened from a push notification with a "message_json" extra. It pulls a book id from
 * that JSON's "extras" object and then closes. If neither MainActivity nor MainActivity_fold_phone
 * is tracked by ActivityManager, it starts SplashActivity with the id under "fjson"; otherwise it
 * passes a non-empty id to PushLogicUtils. onCreate and onNewIntent run the same handling, and
 * every path ends in finish(), including parse errors.
 */
package com.velbevo.book.service.jpush.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.common.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.SplashActivity;

import java.util.Iterator;

import org.json.JSONObject;

public class UserActivity400 extends Activity {
    private TextView tvMessage;
    private static final String TAG = "UserActivity400";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent);
        tvMessage = findViewById(R.id.tv_message);
        // The intent is handled before the badge reset; because onIntent calls finish(), the
        // activity closes once onCreate returns.
        onIntent(getIntent());
        //重置角标
        MTPushPrivatesApi.resetNotificationBadge(this);
        if (AppUtils.isApkInDebug()) {
            LogUtils.e(TAG + " onCreate");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntent(intent);
        if (AppUtils.isApkInDebug()) {
            LogUtils.e(TAG + " onNewIntent");
        }
    }

    private void onIntent(Intent intent) {
        try {

            if (null == intent) {
                if (AppUtils.isApkInDebug()) {
                    LogUtils.e(TAG + " intent == null");
                }
                return;
            }
            String notificationMessage = intent.getStringExtra("message_json");
            if (AppUtils.isApkInDebug()) {
                LogUtils.e(TAG + " notificationMessage = " + notificationMessage);
            }
            // Without the extra there is nothing to route, so the activity closes at once.
            if (notificationMessage == null) {
                finish();
                return;
            }
            JSONObject jsonObject = new JSONObject(notificationMessage);
            Iterator<String> it = jsonObject.keys();

            String extras = null;
            String bookId = null;
            // Scans every key instead of looking one up; the "extras" value is read as a string
            // and then parsed as its own JSON object.
            while (it.hasNext()) {
                String key = it.next().toString();
                if ("extras".equals(key)) {
                    extras = jsonObject.getString("extras");
                }

            }
            if (!TextUtils.isEmpty(extras)) {
                JSONObject jsonKey = new JSONObject(extras);
                Iterator<String> itKey = jsonKey.keys();
                while (itKey.hasNext()) {
                    String key = itKey.next().toString();
                    // If both "fjson" and "bookid" are present, the one met later in key iteration
                    // wins, because each match overwrites bookId.
                    if ("fjson".equals(key)) {
                        bookId = jsonKey.getString("fjson");
                    }
                    if ("bookid".equals(key)) {
                        bookId = jsonKey.getString("bookid");
                    }
                }
            }
            boolean hasActivity = ActivityManager.getInstance().isHasActivity(MainActivity.class);
            boolean hasActivityFold = ActivityManager.getInstance().isHasActivity(MainActivity_fold_phone.class);
            // With no main screen alive, the app starts through the splash screen, which receives
            // the id even when it is null.
            if (!hasActivity && !hasActivityFold) {
                Bundle b = new Bundle();
                b.putString("fjson", bookId);
                ActivityUtils.startActivity(b, UserActivity400.this, SplashActivity.class);
            } else {
                if (TextUtils.isEmpty(bookId)) {
                    finish();
                } else {
                    PushLogicUtils.getInstance().pushBookId(bookId, UserActivity400.this, "极光推送");
                }

            }
            // Reached after both branches, so the activity never stays on screen.
            finish();

        } catch (Throwable throwable) {
            finish();
            throwable.printStackTrace();
        }

    }
}
