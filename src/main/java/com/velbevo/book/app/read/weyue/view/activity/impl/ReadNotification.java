/*
 * Keeps one app-wide ongoing notification that shows a book and chapter while reading. Callers
 * store the book data with setReadData and then call startOrUpDateNotifition, which switches to
 * the main thread. There it has Glide load the cover as a 45x55 rounded bitmap, falling back to
 * the app icon, builds a custom RemoteViews notification and posts it under a fixed id.
 * stopNotifition cancels it. All state lives in a lazily created singleton, so the last
 * setReadData call decides what each later update shows.
 */
package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.BaseTools;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NotificationCompatColor;
import com.velbevo.book.util.NotificationRomUtil;
import com.velbevo.book.util.NotifyUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//@功能描述:阅读通知
public class ReadNotification {
    private String chapterTitle;
    private String imgCover;
    private String bookName;
    private String bookId;
    private String chapterId;
    /**
     * A fixed id makes each post replace the previous notification rather than add another, and it
     * lets cancel reach the same one.
     */
    private int NOTIFICATION_ID = 200;
    private NotificationManager mNotificationManager;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static ReadNotification instance;

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static ReadNotification getInstance() {
        if (instance == null) {
            synchronized (ReadNotification.class) {
                if (instance == null) {
                    instance = new ReadNotification();
                }
            }
        }
        return instance;
    }

    private ReadNotification() {
    }

    /**
     * buildNotifyInstance returns null on failure, and such a null is skipped here. Posting errors
     * are printed, not rethrown.
     */
    private void showNotification(Notification notify, int nid) {
        try {
            if (notify != null) {
                getNotificationManager().notify(nid, notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls fetch the system service once. Later calls
     * return the cached manager.
     */
    private synchronized NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    private void cleanNotification(int nid) {
        getNotificationManager().cancel(nid);
    }


    /**
     * Cancels the fixed-id notification; exceptions are printed.
     */
    public void stopNotifition() {
        try {
            cleanNotification(NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Single emits 0 only as a trigger. subscribeOn runs the emitter on the io scheduler, and
     * observeOn delivers onSuccess on the main thread, where Glide's into must be called.
     */
    public void startOrUpDateNotifition() {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull Integer integer) {
                try {
                    // The cover URL is whatever the last setReadData call stored. CenterCrop runs
                    // first and the 2-pixel RoundedCorners second, on a 45x55 target.
                    Glide.with(AppUtils.getContext())
                            .asBitmap()
                            .load(imgCover)
                            .error(R.mipmap.icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(2)))

                            .into(new CustomTarget<Bitmap>(45, 55) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Bitmap bitmapmy = resource;
                                    // A missing or recycled bitmap is replaced by decoding the app
                                    // icon resource.
                                    if (bitmapmy == null || bitmapmy.isRecycled()) {
                                        bitmapmy = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                                    }
                                    Notification notify = buildNotifyInstance(bitmapmy);
                                    showNotification(notify, NOTIFICATION_ID);
                                }

                                // The error drawable is ignored and the icon is decoded again as a
                                // bitmap. If that decode yields nothing, no notification is
                                // posted.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap bitmapmy = null;
                                    bitmapmy = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
                                    if (bitmapmy == null || bitmapmy.isRecycled()) {
                                        return;
                                    }
                                    Notification notify = buildNotifyInstance(bitmapmy);
                                    showNotification(notify, NOTIFICATION_ID);
                                }

                                // Left empty: this target keeps no reference to the bitmap.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });




                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });

    }


    /**
     * Builds an ongoing, low-priority notification with a custom view. It returns null if any step
     * throws.
     */
    private Notification buildNotifyInstance(Bitmap bitmap) {
        try {
            // 消息通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later require a channel. Creating it again with the same id
                // "read" on every update keeps the existing channel.
                final NotificationChannel notificationChannel;
                notificationChannel = new NotificationChannel(
                        "read" ,"阅读通知",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null); // 禁用声音
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); // 锁屏时隐藏 VISIBILITY_SECRET=-1
                ((NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            }

            RemoteViews remoteView = getDefaultCoustomRemoteView(bitmap);
            // The channel id here and in setChannelId must match the one created above.
            // setOnlyAlertOnce stops repeated updates under the same id from alerting again, and
            // setOngoing keeps the user from swiping the notification away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getContext(), "read")
                    .setContentIntent(getDefalutIntent(2))
                    .setTicker(AppUtils.getContext().getString(R.string.text10730))
                    .setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setCustomContentView(remoteView)
                    .setChannelId("read")
                    .setSound(null)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_LOW);

            // A full-screen intent, the same empty intent used as the content intent, is set only
            // when isMiui() is true.
            if (NotificationRomUtil.getInstance().isMiui()) {
                builder.setFullScreenIntent(getDefalutIntent(2), false);
            } else {
                builder.setFullScreenIntent(null, false);
            }
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("showNotification error : " + e);
        }
        return null;
    }

    /**
     * Blank fields are filled with default strings before the layout is built. The defaults are
     * written back to the fields, so they persist into later updates until setReadData replaces
     * them.
     */
    private RemoteViews getDefaultCoustomRemoteView(Bitmap bitmap) {
        if (StringUtils.isTrimEmpty(bookName)) bookName = AppUtils.getContext().getString(R.string.text1799);
        if (StringUtils.isTrimEmpty(chapterTitle)) chapterTitle = AppUtils.getContext().getString(R.string.text1800);
        // A blank cover becomes an empty string, so later Glide loads get an empty model rather
        // than whitespace.
        if (StringUtils.isTrimEmpty(imgCover)) imgCover = "";
        RemoteViews mRemoteView = new RemoteViews(AppUtils.getContext().getPackageName(), R.layout.read_notification);
        NotificationCompatColor.AutomationUse(AppUtils.getContext())
                .setContentTitleColor(mRemoteView, R.id.tv_custom_song_singer)
                .setContentTextColor(mRemoteView, R.id.tv_custom_song_name);
        if (bitmap != null) {
            mRemoteView.setImageViewBitmap(R.id.custom_song_icon, bitmap);
        }
        // The button row is hidden when getSystemVersion() returns 9 or less and shown otherwise.
        if (BaseTools.getSystemVersion() <= 9) {
            mRemoteView.setViewVisibility(R.id.ll_custom_button, View.GONE);
        } else {
            mRemoteView.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
        }
        // A bookName still equal to the default string is shown as is. Otherwise a name that
        // passes isBase64 is decoded first, and any other name is shown raw.
        mRemoteView.setTextViewText(R.id.tv_custom_song_singer, AppUtils.getContext().getString(R.string.text1799).equals(bookName) ? AppUtils.getContext().getString(R.string.text1799) : Base64Utils.isBase64(bookName) ? Base64Utils.getFromBASE64(bookName) : bookName);
        mRemoteView.setTextViewText(R.id.tv_custom_song_name, AppUtils.getContext().getString(R.string.text1800).equals(chapterTitle) ? AppUtils.getContext().getString(R.string.text1800) : chapterTitle);
        Intent buttonIntent = new Intent(AppUtils.getContext(), ReadActivity.class);
        buttonIntent.putExtra("notification", "notification");
        // With request code 4 and FLAG_UPDATE_CURRENT, each rebuild updates the extras of the same
        // pending intent. FLAG_IMMUTABLE is added when NotifyUtil.isVersion31() is true, since
        // Android 12 and later reject a PendingIntent without a mutability flag.
        PendingIntent nextPendingIntent = PendingIntent.getActivity(AppUtils.getContext(), 4, buttonIntent, NotifyUtil.isVersion31() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.relative_notification, nextPendingIntent);
        // Runs on every build of the view, so each posted update reports one "继续阅读" event with the
        // current bookId and chapterId.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "继续阅读", "继续阅读", 100, 1, bookId, chapterId, 1, 0, 0);
        return mRemoteView;
    }


    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent under request code 1. The caller's flags pass through, with
        // FLAG_IMMUTABLE added when NotifyUtil.isVersion31() is true.
        return PendingIntent.getActivity(AppUtils.getContext(), 1, new Intent(), NotifyUtil.isVersion31() ? flags | PendingIntent.FLAG_IMMUTABLE : flags);
    }

    /**
     * Only stores the values; nothing changes on screen until startOrUpDateNotifition runs.
     * bookName may hold Base64 text, which the custom view decodes.
     */
    public void setReadData(String chapterTitle, String imgCover, String bookName, String bookId, String chapterId) {
        this.chapterTitle = chapterTitle;
        this.imgCover = imgCover;
        this.bookName = bookName;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }
}
