/*
 * Shows and refreshes the ongoing playback notification for the book-listening service, and turns
 * taps on its buttons back into playback commands. ListenBookEvent and ResponseEvent subscribers
 * copy the book, chapter, cover and play state into fields, then call startOrUpDateNotifition.
 * That call registers the button receiver, loads the cover through Glide, builds the collapsed and
 * expanded RemoteViews from those fields, posts the notification and, if enabled, makes the
 * service a foreground service. Taps arrive as ACTION_BUTTON broadcasts carrying a button id,
 * which the inner receiver handles along with headphone unplug and screen-on. stopNotifition
 * undoes all of this, and it also clears the static start flag that every later refresh checks.
 */
package com.velbevo.book.app.listen;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.BaseTools;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NotificationCompatColor;
import com.velbevo.book.util.NotificationRomUtil;
import com.velbevo.book.util.NotifyUtil;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideCircleTransform;
import com.velbevo.book.view.activity.ListenToBookActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance belongs to one player service. Event subscribers use ThreadMode.MAIN, and Glide
 * target callbacks and the dynamically registered receiver are also delivered on the main thread,
 * so the mutable fields here are mostly read and written on that thread.
 */
public class PlayingNotification {
    /**
     * The same action string is used by every button PendingIntent built here and by the
     * receiver's IntentFilter, so changing it in one place alone would stop the buttons from
     * working.
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    /**
     * Extra key for the button id. The receiver reads it with a default of 0, which matches no
     * button case, so system broadcasts that lack it fall through the switch.
     */
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * The button ids also serve as PendingIntent request codes. Intents that differ only in extras
     * count as equal to the system, so a distinct request code per button keeps each button's
     * extra from being replaced by the last one set.
     */
    public static final int BUTTON_PREV_ID = 1;//上一首按钮ID
    public static final int BUTTON_PALY_ID = 2;//播放按钮ID
    public static final int BUTTON_NEXT_ID = 3;//下一首按钮ID
    public static final int BUTTON_CLOSE_ID = 4;//关闭
    public static final int BUTTON_COLLECT_ID = 5;//收藏按钮ID
    /**
     * Used as the request code of the collapsed view's activity PendingIntent. The expanded view
     * uses this value plus 1, which is 7. That matches BUTTON_PAUSE_ID but does not collide with
     * it, because activity and broadcast PendingIntents are kept separately.
     */
    public static final int BUTTON_TO_ACTIVITY_ID = 6;//跳转听书页面
    public static final int BUTTON_PAUSE_ID = 7;//播放者暂停
    /**
     * Non-null means the receiver is registered with the app context. stopNotifition unregisters
     * it and sets it back to null, which lets initButtonReceiver register a new one.
     */
    public ButtonBroadcastReceiver broadcastReceiver;
    private String mLockActivityClass;
    /**
     * One id is used for notify, startForeground and cancel, so there is only ever one playback
     * notification to update or remove.
     */
    private int NOTIFICATION_ID = 10001;//通知适配id
    private SolvovexPlayerService playerService;
    public NotificationManager mNotificationManager;
    private String bookid = "";
    private int home_page = 0;
    private String strChapterTitle, strBookName, imgCover;
    /**
     * showNotification overwrites this with its own argument, but the only callers pass this same
     * field, so the value does not change in practice.
     */
    private boolean mForegroundEnable = true;//是否是开启前端进程的通知
    private boolean mNotificationEnable = true;//通知栏开关
    private boolean registTag = false;
    /**
     * Decides whether the pause button or the play button is visible in both layouts. It is set by
     * the event subscribers and by the receiver before each refresh.
     */
    public boolean isPlay = false;
    /**
     * A single event object is created lazily and reused for every broadcast. Its type is changed
     * before each post, so subscribers all receive this same mutable instance.
     */
    ListenBookEvent eventBusBean;


    /**
     * Registers with EventBus right away, so playback events can update the fields before any
     * notification has been shown. stopNotifition unregisters, and initButtonReceiver registers
     * again.
     */
    public PlayingNotification(SolvovexPlayerService libPlayerService) {
        playerService = libPlayerService;
        EventBus.getDefault().register(this);
    }

    public void setForegroundEnable(boolean enable) {
        mForegroundEnable = enable;
    }

    /**
     * When this is false, startOrUpDateNotifition still registers the receiver and EventBus but
     * never posts a notification.
     */
    public void setNotificationEnable(boolean enable) {
        mNotificationEnable = enable;
    }


    /**
     * 开始或更新播放通知
     */
    public void startOrUpDateNotifition() {
        // After stopNotifition clears SolvovexPlayerService.startNotifition, every call returns here
        // until that flag is set true again.
        if (playerService == null || !SolvovexPlayerService.startNotifition) {
            return;
        }
        // Runs before the enable and permission checks, so headphone and screen broadcasts are
        // still handled when no notification can be shown.
        initButtonReceiver();//注册button点击事件
        if (!mNotificationEnable) return;
        //判断设备是否开启应用通知，没开启的话不显示通知
        if (!NotificationManagerCompat.from(AppUtils.getContext()).areNotificationsEnabled()) {
            return;
        }
        // Any exception while setting up the Glide request is swallowed, and no notification is
        // posted for that call.
        try {
            // The load is asynchronous: the notification is built in the callback, after this
            // method returns, from whatever field values exist at that moment. The cover is
            // resized to 65 by 65 and cropped by the circle transform.
            Glide.with(AppUtils.getContext()).asBitmap().load(imgCover).error(R.mipmap.icon).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(AppUtils.getContext())).into(new CustomTarget<Bitmap>(65, 65) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap mBitmap = resource;
                    // A recycled bitmap cannot go into RemoteViews, so the app icon is decoded as
                    // a replacement.
                    if (null == mBitmap || mBitmap.isRecycled()) {
                        mBitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                    }
                    // buildNotifyInstance returns null if building fails, and showNotification
                    // ignores null. A failed build therefore leaves the previous notification in
                    // place.
                    Notification notification = buildNotifyInstance(mBitmap);
                    showNotification(notification, NOTIFICATION_ID, mForegroundEnable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The error drawable Glide passes in is ignored. A Bitmap is decoded from the
                    // icon resource instead, because RemoteViews.setImageViewBitmap needs a
                    // Bitmap.
                    super.onLoadFailed(errorDrawable);
                    Bitmap mBitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                    if (null == mBitmap || mBitmap.isRecycled()) return;
                    Notification notification = buildNotifyInstance(mBitmap);
                    showNotification(notification, NOTIFICATION_ID, mForegroundEnable);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public void setLockActivityName(String lockActivityClass) {
        this.mLockActivityClass = lockActivityClass;
    }

    /**
     * Wraps an Intent with no component as the notification's content intent; navigation comes
     * from the root click PendingIntents set on the RemoteViews. From API 31, FLAG_IMMUTABLE is
     * ORed in, because PendingIntents there must declare their mutability.
     */
    public PendingIntent getDefalutIntent(int flags) {
        int flag = NotifyUtil.isVersion31() ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
        return PendingIntent.getActivity(AppUtils.getContext(), 1, new Intent(), flag);
    }

    public boolean isForegroundEnable() {
        return mForegroundEnable;
    }

    public boolean isNotificationEnable() {
        return mNotificationEnable;
    }

    /**
     * 停止通知
     */
    public void stopNotifition() {
        // An exception at any step skips the remaining teardown steps and is only printed.
        try {
            // Goes through getNotificationManager, which fetches a manager if stopNotifition
            // already set it to null on an earlier call.
            cleanNotification(NOTIFICATION_ID);
            // From API 24 the int flag form of stopForeground is used; older releases take the
            // boolean. Both remove the foreground notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (playerService != null) {
                    playerService.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE);
                }
            } else {
                if (playerService != null) {
                    playerService.stopForeground(true);
                }
            }
            if (null != playerService) {
                // The flag is static, so clearing it blocks refreshes from every instance until it
                // is set true again.
                SolvovexPlayerService.startNotifition = false;
            }
            if (mNotificationManager != null) {
                // cancelAll removes every notification the app posted through this manager, not
                // only NOTIFICATION_ID. Setting the field to null forces a fresh lookup next time.
                mNotificationManager.cancelAll();
                mNotificationManager = null;
            }
            if (null != broadcastReceiver) {
                // registTag is reset together with the receiver field, so the next
                // initButtonReceiver call goes through the full registration again.
                AppUtils.getContext().unregisterReceiver(broadcastReceiver);
                registTag = false;
                broadcastReceiver = null;
            }
            // After this, ListenBookEvent and ResponseEvent no longer reach this object until
            // initButtonReceiver registers it again.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 注册button点击事件
     */
    public void initButtonReceiver() {
        // An existing receiver means setup already happened. This also skips the EventBus
        // registration check below.
        if (broadcastReceiver != null) {
            return;
        }
        broadcastReceiver = new ButtonBroadcastReceiver();
        if (!registTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//这是拔出耳机时候的广播效果
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕关闭
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);//屏幕开启
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);//屏幕解锁
            intentFilter.addAction(ACTION_BUTTON);//通知栏button点击事件
            // On API 33 and later the receiver is registered as not exported, so other apps cannot
            // send ACTION_BUTTON to it. System broadcasts such as screen-on still arrive, as do
            // this app's own button PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter);
            }
            registTag = true;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Lazily fetches the manager from the service and caches it until stopNotifition clears it. It
     * needs a non-null playerService.
     */
    private synchronized NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) playerService.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Posts or replaces the notification under the given id. When foreground is enabled, it also
     * passes the same notification to startForeground, which keeps the service in the foreground
     * and showing it.
     */
    private void showNotification(Notification playingNotification, int playingNotificationId, boolean foregroundEnable) {
        if (null == playingNotification) return;
        mForegroundEnable = foregroundEnable;
        getNotificationManager().notify(playingNotificationId, playingNotification);
        if (mForegroundEnable) {
            playerService.startForeground(playingNotificationId, playingNotification);
        }
    }

    private void cleanNotification(int playingNotificationId) {
        getNotificationManager().cancel(playingNotificationId);
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }





    /**
     * 初始化自定义通知
     */
    private Notification buildNotifyInstance(Bitmap bitmap) {
        // Any failure is logged and null is returned, so the caller skips posting.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every build. The system treats re-creating an existing
                // channel as an update, so repeated calls do not add new channels. Low importance,
                // no vibration and the null sound below keep updates silent.
                NotificationChannel notificationChannel = new NotificationChannel("SolvovexLinstener", "Book Listening Album", android.app.NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableVibration(false);
                NotificationManager mNotificationManager = (NotificationManager) playerService.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            String text = playerService.getString(R.string.music_text_now_play);
            // Both builders read the shared fields, and the collapsed one also writes default text
            // back into blank fields. It runs first, so the expanded view sees the defaults it has
            // already filled in.
            RemoteViews normalRemoteViews = getDefaultCoustomRemoteView(bitmap);
            RemoteViews bigRemoteViews = getBigCoustomRemoteView(bitmap);
            // Uses the same "SolvovexLinstener" id as the channel created above.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppUtils.getContext(), "SolvovexLinstener");
            // An ongoing notification cannot be swiped away. setOnlyAlertOnce stops each refresh,
            // for example on every chapter change, from alerting again.
            mBuilder.setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT)).setTicker(text)
                    .setSmallIcon(R.mipmap.icon)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setSound(null)
                    .setCustomContentView(normalRemoteViews)
                    .setCustomBigContentView(bigRemoteViews)
                    .setChannelId("SolvovexLinstener").setPriority(NotificationCompat.PRIORITY_LOW);
            // On MIUI, a non-null full-screen intent using the same empty PendingIntent is
            // attached; other systems get null.
            if (NotificationRomUtil.getInstance().isMiui()) {
                mBuilder.setFullScreenIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT), false);
            } else {
                mBuilder.setFullScreenIntent(null, false);
            }
            return mBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("showNotification error : " + e);
        }
        return null;
    }

    //收到新的章节或通知改变  更新通知数据
    public void setChapterTitle(String title) {
        // Stores the Base64-decoded title. The RemoteViews builders read chapterName, not this
        // field.
        strChapterTitle = Base64Utils.getFromBASE64(title);
    }

    public void setBookName(String title) {
        strBookName = title;
    }

    public void setImgCover(String title) {
        imgCover = title;
    }

    /**
     * Types 1 and 27 mark playback started and type 28 marks it stopped. Those three copy the
     * event's book data into the fields before refreshing, and need a non-null catalogue bean.
     * Types 4, 13, 26 and 29 only set paused, types 7 and 12 only set playing, and any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(ListenBookEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                case 27:
                    isPlay = true;
                    final String chapter_name = Base64Utils.getFromBASE64(event.getCatalogoutBean().getName());
                    setBookName(event.getBookName());
                    bookName = event.getBookName();
                    // Keeps the raw, still-encoded chapter name. The layouts decode it only when
                    // setting the subtitle text, and the activity extras receive it encoded.
                    chapterName = event.getCatalogoutBean().getName();
                    chapterPosition = event.getPosition();
                    imgCover = event.getCover();
                    bookid = event.getBookId();
                    // Reads the service's static home page value at the time of the event; it goes
                    // into the activity extras.
                    home_page = SolvovexPlayerService.homePage;
                    strChapterTitle = String.format("%s", chapter_name);
                    startOrUpDateNotifition();
                    break;
                case 28:
                    isPlay = false;
                    final String chapterTitle = Base64Utils.getFromBASE64(event.getCatalogoutBean().getName());
                    setBookName(event.getBookName());
                    bookName = event.getBookName();
                    chapterName = event.getCatalogoutBean().getName();
                    chapterPosition = event.getPosition();
                    imgCover = event.getCover();
                    bookid = event.getBookId();
                    home_page = SolvovexPlayerService.homePage;
                    strChapterTitle = String.format("%s", chapterTitle);
                    startOrUpDateNotifition();
                    break;
                case 4:
                    isPlay = false;
                    startOrUpDateNotifition();
                    break;
                case 7:
                case 12:
                    isPlay = true;
                    startOrUpDateNotifition();
                    break;
                case 13:
                    isPlay = false;
                    startOrUpDateNotifition();
                    break;
                case 26:
                case 29:
                    isPlay = false;
                    startOrUpDateNotifition();
                    break;
            }
        }
    }

    /**
     * 收到响应事件时若未在播放则刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        if (null == event) {
            return;
        }
        // Any ResponseEvent triggers a refresh, but only while the service reports that it is not
        // playing. That refresh forces the play button to show.
        if (!SolvovexPlayerService.isPlayingState()) {
            isPlay = false;
            startOrUpDateNotifition();
        }
    }


    /**
     * These are the fields the layouts and the lock-screen intent actually read. bookName is also
     * filled next to strBookName in eventMsg.
     */
    private String bookName;
    private String chapterName;
    private int chapterPosition = 0;


    //默认通知栏布局
    private RemoteViews getDefaultCoustomRemoteView(Bitmap bitmap) {
        // Blank values are replaced with placeholder strings and written back to the fields, so
        // the activity extras carry the placeholders too. For example, a null chapterName becomes
        // the text1800 string.
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = AppUtils.getContext().getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(imgCover)) {
            imgCover = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = AppUtils.getContext().getString(R.string.text1800);
        }
        RemoteViews normalRemoteViews = new RemoteViews(AppUtils.getContext().getPackageName(), R.layout.music_notify_default_controller);
        NotificationCompatColor.AutomationUse(AppUtils.getContext()).setContentTitleColor(normalRemoteViews, R.id.music_notice_def_title).setContentTextColor(normalRemoteViews, R.id.music_notice_def_subtitle);
        if (null != bitmap) {
            normalRemoteViews.setImageViewBitmap(R.id.music_notice_def_cover, bitmap);
        }
        //判断系统版本 如果是9以上系统走这一步 否则隐藏所有button按钮
        if (BaseTools.getSystemVersion() <= 9) {
            normalRemoteViews.setViewVisibility(R.id.ll_controller, View.GONE);
        } else {
            normalRemoteViews.setViewVisibility(R.id.ll_controller, View.VISIBLE);
            // Exactly one of pause and play is visible, chosen by isPlay. With isPlay true, the
            // user sees pause and tapping it sends BUTTON_PAUSE_ID.
            if (isPlay) {
                normalRemoteViews.setViewVisibility(R.id.music_notice_def_btn_pause, View.VISIBLE);
                normalRemoteViews.setViewVisibility(R.id.music_notice_def_btn_play, View.GONE);
            } else {
                normalRemoteViews.setViewVisibility(R.id.music_notice_def_btn_pause, View.GONE);
                normalRemoteViews.setViewVisibility(R.id.music_notice_def_btn_play, View.VISIBLE);
            }
        }
        normalRemoteViews.setTextViewText(R.id.music_notice_def_title, AppUtils.getContext().getString(R.string.text1799).equals(bookName) ? AppUtils.getContext().getString(R.string.text1799) : bookName);
        // The placeholder is shown as it is; any other value is Base64-decoded first. For example,
        // after a null name is replaced with the text1800 string, that string is displayed without
        // being decoded.
        normalRemoteViews.setTextViewText(R.id.music_notice_def_subtitle, AppUtils.getContext().getString(R.string.text1800).equals(chapterName) ? AppUtils.getContext().getString(R.string.text1800) : Base64Utils.getFromBASE64(chapterName));
        //按钮点击通过 ACTION_BUTTON 广播处理，按钮ID放在 extra 中
        Intent intent = new Intent(ACTION_BUTTON);
        // Setting the package limits delivery to this app, which the not-exported receiver on
        // newer releases accepts.
        intent.setPackage(playerService.getPackageName());
        //action ：上一首
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_last,
                PendingIntent.getBroadcast(playerService,
                        BUTTON_PREV_ID,
                        intent,
                        NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                PendingIntent.FLAG_UPDATE_CURRENT));
        //action ：播放
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_play,
                PendingIntent.getBroadcast(playerService,
                        BUTTON_PALY_ID,
                        intent,
                        NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                PendingIntent.FLAG_UPDATE_CURRENT));
        //action ：暂停
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PAUSE_ID);
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_pause,
                PendingIntent.getBroadcast(playerService,
                        BUTTON_PAUSE_ID,
                        intent,
                        NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                PendingIntent.FLAG_UPDATE_CURRENT));
        //action ：下一首
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_next,
                PendingIntent.getBroadcast(playerService,
                        BUTTON_NEXT_ID,
                        intent,
                        NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                PendingIntent.FLAG_UPDATE_CURRENT));
        //action ：关闭
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLOSE_ID);
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_close,
                PendingIntent.getBroadcast(playerService,
                        BUTTON_CLOSE_ID,
                        intent,
                        NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                PendingIntent.FLAG_UPDATE_CURRENT));
        //上面的点击action使用广播 这里直接跳转听书页面
        Intent goActivity = new Intent(playerService, ListenToBookActivity.class);
        goActivity.putExtra(ExtraString.Listen_Index, chapterPosition);
        goActivity.putExtra(ExtraString.Listen_Home_page, home_page);
        goActivity.putExtra(ExtraString.Listen_BookId, bookid);
        goActivity.putExtra(ExtraString.Listen_BookName, bookName);
        goActivity.putExtra(ExtraString.Listen_ChapterName, chapterName);
        goActivity.putExtra(ExtraString.Listen_Cover, imgCover);
        goActivity.putExtra(ExtraString.Listen_Tag, EnumUtils.EnumCatalogue.通知栏.ordinal());
        goActivity.putExtra(ExtraString.Listen_InfoType, 1);
        // Request code 6 here and 7 for the expanded root keep the two activity PendingIntents
        // separate, so updating one does not replace the other's extras.
        normalRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_notify_root, PendingIntent.getActivity(playerService, BUTTON_TO_ACTIVITY_ID, goActivity, !NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return normalRemoteViews;

    }

    //展开后的大通知栏布局
    private RemoteViews getBigCoustomRemoteView(Bitmap bitmap) {
        // bookName is not written back here; a blank name is replaced inline in the title text
        // below.
        if (StringUtils.isTrimEmpty(imgCover)) {
            imgCover = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = AppUtils.getContext().getString(R.string.text1800);
        }
        RemoteViews bigRemoteViews = new RemoteViews(AppUtils.getContext().getPackageName(), R.layout.music_notify_big_controller);
        NotificationCompatColor.AutomationUse(AppUtils.getContext()).setContentTitleColor(bigRemoteViews, R.id.music_notice_def_title).setContentTextColor(bigRemoteViews, R.id.music_notice_def_subtitle);
        if (null != bitmap) {
            bigRemoteViews.setImageViewBitmap(R.id.music_notice_def_cover, bitmap);
        }
        //判断系统版本 如果是9以上系统走这一步 否则隐藏所有button按钮
        if (BaseTools.getSystemVersion() <= 9) {
            bigRemoteViews.setViewVisibility(R.id.ll_controller, View.GONE);
        } else {
            bigRemoteViews.setViewVisibility(R.id.ll_controller, View.VISIBLE);
            if (isPlay) {
                bigRemoteViews.setViewVisibility(R.id.music_notice_def_btn_pause, View.VISIBLE);
                bigRemoteViews.setViewVisibility(R.id.music_notice_def_btn_play, View.GONE);
            } else {
                bigRemoteViews.setViewVisibility(R.id.music_notice_def_btn_pause, View.GONE);
                bigRemoteViews.setViewVisibility(R.id.music_notice_def_btn_play, View.VISIBLE);
            }
        }
        // The collect icon is always the same drawable, and the receiver's case for this button
        // does nothing.
        bigRemoteViews.setImageViewResource(R.id.music_notice_def_btn_collect, R.mipmap.ic_music_collect_pre);
        bigRemoteViews.setTextViewText(R.id.music_notice_def_title, StringUtils.isTrimEmpty(bookName) ? AppUtils.getContext().getString(R.string.text1799) : bookName);
        bigRemoteViews.setTextViewText(R.id.music_notice_def_subtitle, AppUtils.getContext().getString(R.string.text1800).equals(chapterName) ? AppUtils.getContext().getString(R.string.text1800) : Base64Utils.getFromBASE64(chapterName));
        //一次设置所有button点击事件
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_last, getClickPending(ACTION_BUTTON, BUTTON_PREV_ID, BUTTON_PREV_ID));
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_pause, getClickPending(ACTION_BUTTON, BUTTON_PAUSE_ID, BUTTON_PAUSE_ID));
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_play, getClickPending(ACTION_BUTTON, BUTTON_PALY_ID, BUTTON_PALY_ID));
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_next, getClickPending(ACTION_BUTTON, BUTTON_NEXT_ID, BUTTON_NEXT_ID));
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_close, getClickPending(ACTION_BUTTON, BUTTON_CLOSE_ID, BUTTON_CLOSE_ID));
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_def_btn_collect, getClickPending(ACTION_BUTTON, BUTTON_COLLECT_ID, BUTTON_COLLECT_ID));
        //跳转听书页面
        Intent intent = new Intent(playerService, ListenToBookActivity.class);
        // Unlike the collapsed layout's intent, this one sets NEW_TASK explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ExtraString.Listen_Index, chapterPosition);
        intent.putExtra(ExtraString.Listen_Home_page, home_page);
        intent.putExtra(ExtraString.Listen_BookId, bookid);
        intent.putExtra(ExtraString.Listen_BookName, bookName);
        intent.putExtra(ExtraString.Listen_ChapterName, chapterName);
        intent.putExtra(ExtraString.Listen_Cover, imgCover);
        intent.putExtra(ExtraString.Listen_Tag, EnumUtils.EnumCatalogue.通知栏.ordinal());
        intent.putExtra(ExtraString.Listen_InfoType, 1);
        bigRemoteViews.setOnClickPendingIntent(R.id.music_notice_big_notify_root, PendingIntent.getActivity(playerService, BUTTON_TO_ACTIVITY_ID + 1, intent, NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));

        return bigRemoteViews;
    }

    //生成按钮点击广播
    private PendingIntent getClickPending(String Action, int requestCode, int buttonId) {
        Intent intent = new Intent(Action);
        intent.setPackage(playerService.getPackageName());
        intent.putExtra(INTENT_BUTTONID_TAG, buttonId);
        return PendingIntent.getBroadcast(playerService, requestCode, intent, NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * An inner class, so it reads and changes the outer instance's fields and can call
     * stopNotifition and startOrUpDateNotifition directly.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // With no service to control, the broadcast tears everything down instead of acting.
            if (null == playerService) {
                stopNotifition();
                return;
            }
            try {
                String action = intent.getAction();
                if (null == eventBusBean) {
                    eventBusBean = new ListenBookEvent();
                }
                // Non-button broadcasts carry no id and get 0, which is only checked inside the
                // ACTION_BUTTON branch.
                int intentButtonID = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {//耳机断开事件
                    // The headphone path sets type 13 but does not post it; the pause is done
                    // directly through the service.
                    eventBusBean.setType(13);
                    playerService.pausePlay(false);
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {//开屏事件
                    // The lock activity is launched only if four things hold: the
                    // "sp_window_screen" preference is true, the overlay permission is granted,
                    // the API level is not exactly 26, and setLockActivityName supplied a class
                    // name.
                    boolean isWindowScreen = SPUtils.getInstance().getBoolean("sp_window_screen", false);
                    boolean hasPermission = PermissionUtils.isGrantedPermission(playerService, Manifest.permission.SYSTEM_ALERT_WINDOW);
                    //android8.0解锁灭屏不弹出锁屏页
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || !isWindowScreen || !hasPermission) {
                        return;
                    }
                    if (TextUtils.isEmpty(mLockActivityClass)) {
                        return;
                    }
                    Intent lockIntent = new Intent();
                    lockIntent.setClassName(playerService.getPackageName(), mLockActivityClass);
                    lockIntent.putExtra(ExtraString.Listen_BookName, bookName);
                    lockIntent.putExtra(ExtraString.Listen_Cover, imgCover);
                    lockIntent.putExtra(ExtraString.Listen_ChapterName, chapterName);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    playerService.startActivity(lockIntent);
                } else if (action.equals(ACTION_BUTTON)) {//通知栏点击事件 Action
                    // When this check on a 600 ms window returns true, the tap is dropped before
                    // any button is handled.
                    if (ViewUtils.isDoubleTimeClickLone2(600))
                        return;
                    switch (intentButtonID) {
                        case BUTTON_PREV_ID://上一章
                            // Previous chapter is requested only by posting type 14. The floating
                            // view is refreshed after a 1000 ms delay, while play and pause
                            // refresh it immediately.
                            eventBusBean.setType(14);
                            EventBus.getDefault().post(eventBusBean);
                            HandlerAction.HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReadListenerManager.getInstance().setUpdateFloatView();
                                }
                            }, 1000);
                            break;
                        case BUTTON_PALY_ID://播放
                            // The notification itself is refreshed through the event bus. The
                            // posted type 7 reaches eventMsg, which sets isPlay to true and calls
                            // startOrUpDateNotifition, so the pause button appears.
                            isPlay = true;
                            eventBusBean.setType(7);
                            playerService.startPlay();
                            SPUtils.getInstance().put("bookshelf", false);
                            EventBus.getDefault().post(eventBusBean);
                            ReadListenerManager.getInstance().setUpdateFloatView();
                            break;
                        case BUTTON_NEXT_ID://下一章
                            // Next chapter is requested only by posting type 6. Like previous, it
                            // delays the floating view refresh by 1000 ms.
                            eventBusBean.setType(6);
                            EventBus.getDefault().post(eventBusBean);
                            HandlerAction.HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReadListenerManager.getInstance().setUpdateFloatView();
                                }
                            }, 1000);
                            break;
                        case BUTTON_CLOSE_ID://关闭
                            // stopNotifition runs first: it clears the start flag and unregisters
                            // this object from EventBus. The type 22 post below therefore never
                            // reaches eventMsg, and the notification is not recreated.
                            stopNotifition();
                            eventBusBean.setType(22);
                            SPUtils.getInstance().put("bookshelf", false);
                            EventBus.getDefault().post(eventBusBean);
                            ReadListenerManager.getInstance().exitMp3Play();
                            ReadListenerManager.getInstance().setCloseFloatView();
                            break;
                        case BUTTON_COLLECT_ID://收藏按钮，无操作
                            break;
                        case BUTTON_PAUSE_ID://暂停
                            isPlay = false;
                            eventBusBean.setType(13);
                            playerService.pausePlay(false);
                            // Refreshes directly, and the posted type 13 reaches eventMsg case 13,
                            // which refreshes again. Each tap therefore starts two cover loads,
                            // and both build the notification with isPlay false.
                            startOrUpDateNotifition();
                            SPUtils.getInstance().put("bookshelf", false);
                            EventBus.getDefault().post(eventBusBean);
                            ReadListenerManager.getInstance().setUpdateFloatView();
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure while handling the broadcast, including from the service calls, is
                // only printed, and the remaining steps for that button are skipped.
                e.printStackTrace();
            }
        }
    }

}
