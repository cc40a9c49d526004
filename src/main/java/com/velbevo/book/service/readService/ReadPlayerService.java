/*
 * Runs a foreground service that owns one MediaPlayer for read-aloud playback and a
 * ReadPlayerNotification, and keeps the running object in the static INSTANCE field. startService
 * both starts and binds the service, so onCreate and onStartCommand promote it to foreground
 * through initNotification. The private connection stores the delivered binder and calls
 * exitBaseLog when ReadListenerManager holds no book id. The player is created lazily by
 * getMediaPlayer or initMediaPlayer and torn down by stopMediaPlayer, releaseService or onDestroy,
 * each of which nulls the field so the next getMediaPlayer builds a fresh one.
 */
package com.velbevo.book.service.readService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.widget.NotificationPermissionDialog;

/**
 * 书籍阅读播放 服务
 */
public class ReadPlayerService extends Service {
    /**
     * Set in onCreate, onStartCommand or onServiceConnected, and cleared in onDestroy only while
     * it still points at that object; it is handed to the notification so the notification can
     * reach the service.
     */
    private static ReadPlayerService INSTANCE;
    private ReadPlayerNotification notification;
    private MediaPlayer mMediaPlayer;
    private Binder binder;
    private ReadPlayerServiceConnection mConnection;
    /**
     * Used as the channel id; the foreground id 3001 in initNotification is a separate int literal
     * with the same digits.
     */
    public static final String CHANNEL_ID = "3001";
    private final String TAG = "ReadPlayerService ";
    /**
     * Set to true in onStartCommand when the notification permission check passes; no method here
     * sets it back to false.
     */
    private boolean startNotifition = false;
    private ServiceStateListener serviceStateListener;

    /**
     * The given context, not this object, does the starting and binding, and one connection object
     * is reused across calls; any failure is printed and swallowed.
     */
    public void startService(Context context) {
        try {
            Intent intent = new Intent(context, ReadPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a service started this way must call startForeground promptly, which
                // onCreate and onStartCommand do through initNotification.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            if (mConnection == null) {
                mConnection = new ReadPlayerServiceConnection();
            }
            context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can still return null, because initMediaPlayer only logs a construction failure and leaves
     * the field unset.
     */
    public MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            initMediaPlayer(65);
        }
        return mMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Calling startForeground here, before any start command arrives, meets the foreground
        // requirement of startForegroundService.
        initNotification();
        if (notification == null) {
            notification = new ReadPlayerNotification();
        }
        notification.setReadPlayerService(INSTANCE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same bare Binder, created on first use.
        if (binder == null) {
            binder = new Binder();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (INSTANCE == null) {
            INSTANCE = this;
        }
        if (notification == null) {
            notification = new ReadPlayerNotification();
        }
        notification.setReadPlayerService(INSTANCE);
        // Runs again on each start command, re-posting the placeholder notification under the same
        // foreground id.
        initNotification();
        if (mConnection == null) {
            mConnection = new ReadPlayerServiceConnection();
        }
        if (NotificationPermissionDialog.hasNiticePremission(AppUtils.getContext())) {
            startNotifition = true;
        }
        // The listener is notified on every start command, so it can fire more than once per
        // service life.
        if (serviceStateListener != null) {
            serviceStateListener.onServiceConnected();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "听书通知", NotificationManager.IMPORTANCE_DEFAULT);
            // From API 26 the channel, not the builder, decides the sound, so it is cleared here
            // as well.
            notificationChannel.setSound(null, null);
            NotificationManager manager = AppUtils.getContext().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.icon).setPriority(NotificationCompat.PRIORITY_LOW).setDefaults(NotificationCompat.DEFAULT_LIGHTS).setSound(null).build();
        startForeground(3001, notification);
    }


    /**
     * 关闭通知
     */
    public void stopNotifition() {
        if (notification != null) {
            notification.stopNotifition();
        }
    }


    /**
     * 初始化 MediaPlayr（参数未使用）
     */
    public void initMediaPlayer(int flag) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setLooping(false);
            }
        } catch (Exception e) {
            LogUtils.e(TAG + "初始化MediaPlayer错误 ： " + e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * 释放此服务
     */
    public void releaseService() {
        // Player teardown and service teardown sit in separate try blocks, so a player error still
        // lets the notification stop and the binding go.
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // The field is nulled after release, so a later getMediaPlayer creates a new
                // player instead of touching a released one.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG+"releaseService错误 ： " + e.getMessage());
            e.printStackTrace();
        }

        try {
            if (notification != null) {
                notification.stopNotifition();
            }
            // mConnection doubles as the bound marker: nulling it after unbinding makes a second
            // call skip stopSelf and unbindService.
            if (mConnection != null) {
                stopSelf();
                AppUtils.getContext().unbindService(mConnection);
                mConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 停止音乐播放
     */
    public void stopMediaPlayer(boolean isAutoBuy, int eventType, String isManual) {
        try {
            if (mMediaPlayer != null ) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            // If stop threw, the player is still released and nulled so the next getMediaPlayer
            // starts fresh.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            e.printStackTrace();
        }
    }


    /**
     * 开始通知
     */
    public void startOrUpDateNotifition() {
        if (notification == null) {
            notification = new ReadPlayerNotification();
        }
        // Re-attaches INSTANCE on each call, so the notification always points at the object
        // currently stored there.
        notification.setReadPlayerService(INSTANCE);
        notification.startOrUpDateNotifition();
    }


    @Override
    public void onDestroy() {
        if (notification != null) {
            notification.stopNotifition();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // A newer instance stored meanwhile is left in place; only this object's own entry is
        // cleared.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        super.onDestroy();
    }

    public void setServiceStateListener(ServiceStateListener serviceStateListener) {
        this.serviceStateListener = serviceStateListener;
    }

    public void setplay(boolean AutoBuy) {
    }

    private class ReadPlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Fills INSTANCE if empty and keeps the delivered binder; an empty book id or "0" in
            // ReadListenerManager triggers exitBaseLog.
            if (service != null && service instanceof Binder) {
                if (INSTANCE == null) {
                    INSTANCE = ReadPlayerService.this;
                }
                binder = (Binder) service;
                if (TextUtils.isEmpty(ReadListenerManager.mBookId) || "0".equals(ReadListenerManager.mBookId)) {
                    ReadListenerManager.getInstance().exitBaseLog("");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the connection releases the player, stops the notification, stops the service
            // and unbinds.
            ReadPlayerService.this.releaseService();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app task makes the same exitBaseLog call as the connection does when no
        // book id is set.
        ReadListenerManager.getInstance().exitBaseLog("");
    }


    public interface ServiceStateListener {
        void onServiceConnected();
    }
}
