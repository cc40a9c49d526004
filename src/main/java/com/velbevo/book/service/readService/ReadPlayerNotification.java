/*
 * Builds and keeps up the ongoing foreground notification for book listening.
 * startOrUpDateNotifition loads the cover through Glide, fills a custom RemoteViews layout from
 * ReadListenerManager's static fields, posts the result with notify and startForeground, and sends
 * a ListenBookEvent. Play and close taps arrive as ACTION_BUTTON broadcasts carrying a button id,
 * and the inner ButtonBroadcastReceiver toggles playback or shuts everything down; the same
 * receiver opens the lock-screen activity on screen-on. setReadPlayerService must be called first,
 * because startOrUpDateNotifition does nothing while the service is null. stopNotifition undoes
 * both the receiver registration and the cached NotificationManager, so a later start registers
 * again.
 */
package com.velbevo.book.service.readService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.BaseTools;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.util.NotificationCompatColor;
import com.velbevo.book.util.NotificationRomUtil;
import com.velbevo.book.util.NotifyUtil;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideCircleTransform;
import com.velbevo.book.view.activity.MusicLockActivity;
import com.velbevo.book.view.activity.ReadListenerActivity;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("RestrictedApi,ServiceCast")
public class ReadPlayerNotification {

    /**
     * Created and registered by initButtonReceiver; unregistered and nulled by stopNotifition.
     */
    public ButtonBroadcastReceiver broadcastReceiver;

    /**
     * One id is used for notify, startForeground and cancel, so each rebuild replaces the same
     * notification rather than adding a new one; it also travels as the string "3001" in the
     * lock-screen intent.
     */
    private final int NOTIFICATION_ID = 3001;

    /**
     * Extra key under which each ACTION_BUTTON broadcast carries its BUTTON_*_ID value.
     */
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * 上一首按钮ID
     */
    public static final int BUTTON_PREV_ID = 1;
    /**
     * 播放/暂停按钮ID
     */
    public static final int BUTTON_PALY_ID = 2;
    /**
     * 下一首按钮ID
     */
    public static final int BUTTON_NEXT_ID = 3;

    /**
     * Handled by the receiver as a tap on the panel that opens the listening screen.
     */
    public static final int BUTTON_VIEW_ID = 4;
    /**
     * 通知栏按钮广播
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";

    /**
     * 关闭按钮ID
     */
    public static final int BUTTON_CLOSE_ID = 5;


    /**
     * Owning service; supplies context for PendingIntents and the channel, and is made foreground
     * by showNotification.
     */
    private ReadPlayerService readPlayerService;
    public NotificationManager mNotificationManager;

    /**
     * Class name used to launch the lock-screen activity by name from the screen-on branch.
     */
    private final String lockActivityName = MusicLockActivity.class.getCanonicalName();

    @SuppressLint("WrongConstant")
    public void startOrUpDateNotifition() {
        // Without a service there is no context for the PendingIntents or for startForeground, so
        // nothing is shown and no event is sent.
        if (readPlayerService == null) return;
        // Called on every update; registTag makes repeat calls a no-op after the first
        // registration.
        initButtonReceiver();
        // When the user has disabled notifications, no cover is loaded and no notification is
        // built, but the event below is still posted.
        if(NotificationManagerCompat.from(AppUtils.getContext()).areNotificationsEnabled()) {
            // The cover is decoded to a 65×65 bitmap and cut to a circle; the notification is
            // built only in the callbacks, so it appears asynchronously.
            Glide.with(AppUtils.getContext())
                    .asBitmap()
                    .load(ReadListenerManager.mBookCover)
                    .error(R.mipmap.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(AppUtils.getContext()))
                    .into(new CustomTarget<Bitmap>(65, 65) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                            // Falls back to the app icon if the delivered bitmap is unusable, so
                            // the layout always gets an image.
                            if (resource == null || resource.isRecycled()) {
                                resource = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                            }

                            Notification buildNotification = buildNotifyInstance(resource);
                            showNotification(buildNotification, NOTIFICATION_ID);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On a failed load the icon is decoded directly and the notification
                            // is still shown, without a cover.
                            Bitmap bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Notification buildNotification = buildNotifyInstance(bitmap);
                                showNotification(buildNotification, NOTIFICATION_ID);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        /**
         * 更新听书播放
         * */
        ListenBookEvent event = new ListenBookEvent();
        // Posted right after the load is started, so listeners may receive it before the
        // notification is visible; type 21 is the value set for this update.
        event.setType(21);
        event.setBookName(ReadListenerManager.mBookName);
        event.setCover(ReadListenerManager.mBookCover);
        event.setChapterName(ReadListenerManager.mChapterName);
        EventBus.getDefault().post(event);
    }


    /**
     * Lazily fetches and caches the system NotificationManager, preferring the service's context;
     * synchronized so concurrent first calls store a single instance.
     */
    private synchronized NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            if (readPlayerService != null) {
                mNotificationManager = (NotificationManager) readPlayerService.getSystemService(Context.NOTIFICATION_SERVICE);
            } else {
                mNotificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }
        return mNotificationManager;
    }

    // 显示通知
    @SuppressLint("WrongConstant")
    private void showNotification(Notification notifyInstance, int id) {
        // A null instance means buildNotifyInstance failed, so the notification is skipped.
        if (notifyInstance != null) {
            try{
                getNotificationManager().notify(id, notifyInstance);
                if (readPlayerService != null) {
                    // startForeground with the same id and notification promotes the service to
                    // the foreground; any failure here or in notify is only printed.
                    readPlayerService.startForeground(id, notifyInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are printed rather than thrown so that stopNotifition keeps going.
     */
    private void cleanNotification(int id) {
        try {
            getNotificationManager().cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private Notification buildNotifyInstance(Bitmap icon) {
        Notification buildNotification = null;
        try {

            /**需要添加一个 通道 否则，无法显示通知消息*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "tts", channelName = "听书通知";
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                NotificationManager manager = (NotificationManager) readPlayerService.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
            }

            final NotificationCompat.Builder NotificationBuilder;
            String playMusicStr = readPlayerService.getString(R.string.music_text_now_play);
            // Two separate RemoteViews with identical content are built, one for the collapsed
            // view and one for the expanded view.
            RemoteViews customView = getBigCoustomRemoteView(icon);
            RemoteViews customViewBig = getBigCoustomRemoteView(icon);
            // Ongoing with alert-once, so repeated updates with the same id don't sound or
            // re-alert; the channel id must match the one created above.
            NotificationBuilder = new NotificationCompat.Builder(AppUtils.getContext(), "tts")
                    .setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT))
                    .setContentTitle(playMusicStr)
                    //通知栏图片
                    .setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    //正常状态的view
                    .setContent(customView)
                    .setSound(null)
                    //展开状态的view
                    .setCustomBigContentView(customViewBig)
                    .setChannelId("tts")
                    .setColor(Color.WHITE);

            // The full-screen intent is set only when NotificationRomUtil reports MIUI; on other
            // systems it is cleared.
            if (NotificationRomUtil.getInstance().isMiui()) {
                NotificationBuilder.setFullScreenIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT), false);
            } else {
                NotificationBuilder.setFullScreenIntent(null, false);
            }

            buildNotification = NotificationBuilder.build();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("showNotification error : " + e);
        }

        return buildNotification;
    }

    //获取总是显示通知的大布局
    private RemoteViews getBigCoustomRemoteView(Bitmap icon) {
        String songName = ReadListenerManager.mBookName;
        String readContent = ReadListenerManager.readContent;
        String singer = ReadListenerManager.mChapterName;

        // Blank titles (null, empty or whitespace) are replaced by the text1799 and text1800
        // resource strings.
        if (StringUtils.isTrimEmpty(ReadListenerManager.mBookName)) {
            songName = AppUtils.getContext().getString(R.string.text1799);
        }

        if (StringUtils.isTrimEmpty(ReadListenerManager.mChapterName)) {
            singer = AppUtils.getContext().getString(R.string.text1800);
        }

        //自定义的RemoteViews视图
        RemoteViews customRemoteView = new RemoteViews(AppUtils.getContext().getPackageName(), R.layout.view_custom_button2);

        NotificationCompatColor.AutomationUse(AppUtils.getContext())
                .setContentTitleColor(customRemoteView, R.id.tv_custom_song_singer)
                .setContentTextColor(customRemoteView, R.id.tv_custom_song_name);

        if (icon != null) {
            customRemoteView.setImageViewBitmap(R.id.custom_song_icon, icon);
        }

        // 更新播放状态，系统版本过低时隐藏按钮布局
        if (BaseTools.getSystemVersion() <= 9) {
            customRemoteView.setViewVisibility(R.id.ll_custom_button, View.GONE);
        } else {
            customRemoteView.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
            if (!ReadListenerManager.isPlay) {
                customRemoteView.setImageViewResource(R.id.btn_custom_play, R.mipmap.btn_play);
            } else {
                customRemoteView.setImageViewResource(R.id.btn_custom_play, R.mipmap.btn_pause);
            }
        }
        // 更新书名

        if (AppUtils.getContext().getString(R.string.text1799).equals(songName)) {
            songName = AppUtils.getContext().getString(R.string.text1799);
        } else {
            if (Base64Utils.isBase64(songName)) {
                songName = Base64Utils.getFromBASE64(songName);
            }
        }
        customRemoteView.setTextViewText(R.id.tv_custom_song_singer, songName);

        // 更新章节名
        if (TextUtils.isEmpty(singer))
            singer = "正在播放...";
        // This comparison reassigns the same string, so a matching chapter name is left unchanged.
        if (AppUtils.getContext().getString(R.string.text1800).equals(singer)) {
            singer = AppUtils.getContext().getString(R.string.text1800);
        }
        customRemoteView.setTextViewText(R.id.tv_custom_song_name, singer);

        if (TextUtils.isEmpty(readContent))
            readContent = "";

        // Trims the text and removes every ASCII space, e.g. " a b c " becomes "abc".
        readContent = readContent.trim().replace(" ", "");
        customRemoteView.setTextViewText(R.id.tv_custom_content, readContent);

        // 通知栏控制器按钮点击事件
        // 播放/暂停  按钮广播操作
        Intent intent = new Intent(ACTION_BUTTON);
        // Play and close share one Intent and action but use different request codes (2 and 5).
        // PendingIntent matching ignores extras, so with FLAG_UPDATE_CURRENT a shared code would
        // make the close PendingIntent overwrite the play PendingIntent's button id.
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        // FLAG_IMMUTABLE is OR-ed in when NotifyUtil.isVersion31() holds, as Android 12 and later
        // require an explicit mutability flag.
        PendingIntent intentPlay = PendingIntent.getBroadcast(readPlayerService, 2, intent, NotifyUtil.isVersion31() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        customRemoteView.setOnClickPendingIntent(R.id.btn_custom_play, intentPlay);

        //跳转听书界面
        Intent intentView = new Intent(readPlayerService, ReadListenerActivity.class);
        intentView.putExtra("bookId", ReadListenerManager.mBookId);
        intentView.putExtra("playChapterContent", "");
        // Tapping the panel opens ReadListenerActivity directly for the current mBookId, with
        // request code 4.
        PendingIntent intentListen = PendingIntent.getActivity(readPlayerService, 4, intentView, NotifyUtil.isVersion31() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        customRemoteView.setOnClickPendingIntent(R.id.relative_bignotification, intentListen);

        // 关闭  按钮广播操作
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLOSE_ID);
        PendingIntent intentClose = PendingIntent.getBroadcast(readPlayerService, 5, intent, NotifyUtil.isVersion31() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        customRemoteView.setOnClickPendingIntent(R.id.iv_close, intentClose);

        return customRemoteView;
    }


    /**
     * Content and full-screen intent: an empty Intent with request code 1; the given flags are
     * passed through, with FLAG_IMMUTABLE added when NotifyUtil.isVersion31() holds.
     */
    public PendingIntent getDefalutIntent(int flags) {

        return PendingIntent.getActivity(AppUtils.getContext(), 1, new Intent(), NotifyUtil.isVersion31() ? flags | PendingIntent.FLAG_IMMUTABLE : flags);
    }


    /**
     * Removes the notification, takes the service out of the foreground, and releases the manager
     * and receiver so the next startOrUpDateNotifition starts from scratch.
     */
    public void stopNotifition() {
        cleanNotification(NOTIFICATION_ID);
        // From Android N the int form with STOP_FOREGROUND_REMOVE is used; older versions use the
        // boolean form, where true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (readPlayerService != null) {
                readPlayerService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
        } else {
            if (readPlayerService != null) {
                readPlayerService.stopForeground(true);
            }
        }

        if (mNotificationManager != null) {
            // cancelAll clears every notification this app has posted, not only NOTIFICATION_ID;
            // nulling the cache makes getNotificationManager look it up again.
            mNotificationManager.cancelAll();
            mNotificationManager = null;
        }
        if (broadcastReceiver != null) {
            AppUtils.getContext().unregisterReceiver(broadcastReceiver);
            // Resetting registTag lets initButtonReceiver register a fresh receiver on the next
            // start.
            registTag = false;
            broadcastReceiver = null;
        }
    }

    /**
     * Receives screen-on broadcasts and ACTION_BUTTON taps from the notification.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                boolean show = SPUtils.getInstance().getBoolean("sp_window_screen", false);
                boolean grantedPermission = PermissionUtils.isGrantedPermission(readPlayerService, Manifest.permission.SYSTEM_ALERT_WINDOW);
                // The lock screen is shown only when the "sp_window_screen" preference is true and
                // overlay permission is granted, and never when the SDK is exactly Android O.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || !show || !grantedPermission)
                    return;

                if (!TextUtils.isEmpty(lockActivityName)) {
                    Intent lockIntent = new Intent();
                    lockIntent.setClassName(readPlayerService.getPackageName(), lockActivityName);
                    lockIntent.putExtra(ExtraString.Listen_BookName, ReadListenerManager.mBookName);
                    lockIntent.putExtra(ExtraString.Listen_Cover, ReadListenerManager.mBookCover);
                    lockIntent.putExtra(ExtraString.Listen_ChapterName, ReadListenerManager.mChapterName);
                    // The origin type is the notification id as a string, "3001".
                    lockIntent.putExtra(ExtraString.Listen_FromType, String.valueOf(NOTIFICATION_ID));
                    lockIntent.putExtra(ExtraString.Listen_isPlaying, ReadListenerManager.isPlay);
                    // NEW_TASK is needed to start an activity from a non-activity context;
                    // EXCLUDE_FROM_RECENTS keeps the lock screen out of the recents list.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    readPlayerService.startActivity(lockIntent);
                }

            } else if (action.equals(ACTION_BUTTON)) {
                // A missing extra gives 0, which matches no case and is ignored.
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                switch (buttonId) {
                    case BUTTON_PALY_ID://播放按钮
                        // When ReadListenerManager.isAutoPlayFali is set, a play tap opens the
                        // listening screen instead of toggling; the open is skipped when
                        // ViewUtils.isDoubleTimeClickLone(2000) returns true.
                        if (ReadListenerManager.isAutoPlayFali) {
                            if (ViewUtils.isDoubleTimeClickLone(2000)) {
                                return;
                            }
                            ReadListenerManager.getInstance().startReadListenerActivity(ReadListenerManager.mBookId, "", -1, false);
                            return;
                        }
                        // The isPlay flag is flipped before pausing or re-registering audio, so
                        // that the rebuilt notification below shows the new state.
                        if (ReadListenerManager.isPlay) {
                            ReadListenerManager.isPlay = false;
                            ReadListenerManager.getInstance().pause(true);
                        } else {
                            ReadListenerManager.isPlay = true;
                            ReadListenerManager.getInstance().registerAudioManager(2, 462);
                        }
                        ReadListenerManager.getInstance().setUpdateFloatView();
                        // Rebuilds the notification so the play/pause icon matches the flipped
                        // flag.
                        startOrUpDateNotifition();
                        break;
                    case BUTTON_CLOSE_ID://关闭
                        // Shutdown order: remove the notification and receiver, end the reading
                        // session, close the floating view, then finish the listening activity.
                        stopNotifition();
                        ReadListenerManager.getInstance().exitReadBook();
                        ReadListenerManager.getInstance().setCloseFloatView();
                        //退出听书页面
                        ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
                        break;
                    case BUTTON_VIEW_ID://点击通知栏面板，跳转到指定页面。
                        // Opening is skipped when ViewUtils.isDoubleTimeClickLone(2000) returns
                        // true.
                        if (ViewUtils.isDoubleTimeClickLone(2000)) {
                            return;
                        }
                        ReadListenerManager.getInstance().startReadListenerActivity(ReadListenerManager.mBookId, "", -1, false);
                        break;
                }
            }

        }
    }

    // 初始化点击事件
    private boolean registTag = false;

    /**
     * Registers the receiver on the application context for screen-on and ACTION_BUTTON.
     */
    public void initButtonReceiver() {
        if (broadcastReceiver == null)
            broadcastReceiver = new ButtonBroadcastReceiver();
        if (!registTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(ACTION_BUTTON);
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts
            // can't reach it; system broadcasts such as screen-on still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter);
            }
            registTag = true;
        }
    }

    /**
     * Must be set before startOrUpDateNotifition; buildNotifyInstance and the PendingIntents use
     * this service as their context.
     */
    public void setReadPlayerService(ReadPlayerService readPlayerService) {
        this.readPlayerService = readPlayerService;
    }
}
