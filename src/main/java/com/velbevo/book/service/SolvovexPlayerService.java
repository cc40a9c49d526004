/*
 * Plays the audio chapters of a listening book as an Android foreground service and keeps the rest
 * of the app informed through EventBus. Callers use startService, which starts and binds the
 * service; onStartCommand copies the chapter list into the static playlist links, picks the
 * requested chapter and passes it to getBuyNode. getBuyNode resolves a playable address from the
 * local chapter database, a cached file or a signed server request, then hands it to startPlayURL,
 * which builds a fresh MediaPlayer. MediaPlayer callbacks report preparation, buffering, errors
 * and completion, and a one-second timer drives progress events and bookmark saves through
 * AudioHandler on the main looper. Play, pause, seek, speed, chapter switching and the sleep timer
 * arrive as ListenBookEvent type codes handled in eventMsg, which also receives the events the
 * service posts itself. Most playback state lives in static fields shared with other classes and
 * reached through INSTANCE, which onCreate sets.
 */
package com.velbevo.book.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.core.app.NotificationCompat;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.receiver.EarPhoneReceiver;
import com.velbevo.book.app.listen.PlayingNotification;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ProgressPositionBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.CountdownEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.activity.MusicLockActivity;
import com.velbevo.book.view.fragment.catalogue.CataloguePlayerFragment;
import com.velbevo.book.widget.NotificationPermissionDialog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  mp3播放服务类
 */
public class SolvovexPlayerService extends Service implements PlayerPresenter, EarPhoneReceiver.EarPhoneListener {
    /**
     * Network interface used for the chapter-address request. onCreate builds it from the "netIp"
     * preference, getBuyNodeSub rebuilds it the same way on a first attempt, and the request's
     * onError replaces it with the getIP4 host before retrying.
     */
    private IService mService;
    public static final String TAG = "SolvovexPlayerService ";

    /**
     * Formats the countdown milliseconds in postCdEvent. The GMT zone makes a millisecond count
     * print as elapsed time, not as a local wall-clock time; for example 90000 ms gives "01:30".
     * The mm field cannot show more than 59 minutes, which is why postCdEvent switches to
     * timeParse for the 90-minute timer.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

    {
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    /**
     * Copy of the instance focus listener, stored by registerAudioManager so that the static
     * stopPlayExitAPP, which has no service instance, can still abandon audio focus.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener_Static;    //静态音频 焦点处理
    /**
     * 配置播放列表
     */
    public static LinkedList<NovelInfoBean.VolsBean.ChaptersBean> links = new LinkedList<>();
    /**
     * Chapter currently selected for playback. The stop methods replace it with a new empty bean
     * instead of leaving it null, so the catalogoutBean.getName() calls in erroReturn,
     * erroNONETLINE and the pause branches of eventMsg still have an object to read.
     */
    public static NovelInfoBean.VolsBean.ChaptersBean catalogoutBean = new NovelInfoBean.VolsBean.ChaptersBean();   //当前完整参数
    /**
     * The what code of the message that initMediaTimer sends once per second to AudioHandler.
     */
    public static final int MEDIA_PROGRESS = 3001;                                                                           //播放进度
    /**
     * Service-level play flag. startPlayURL sets it to 播放中 and every stop path sets it back to
     * 未播放; the prepared, completion, buffering and progress callbacks return early when it is 未播放.
     * isPlayingState asks the MediaPlayer itself instead.
     */
    public static int isPlay = EnumUtils.EnumPlaying.未播放.ordinal();                                         //播放状态
    /**
     * The single player shared by all static and instance methods. createMediaPlayer creates a new
     * one for each chapter and releaseMediaPlayer nulls it, so nearly every method checks it for
     * null first.
     */
    private static MediaPlayer mPlayer;                                                                                     //mp3服务类

    /**
     * Index into links of the chapter being played. chapterId holds that chapter's id, because
     * startPlayURL stores its postion argument, which callers fill with chapter.getId().
     */
    public static int chapterPosition = 0;                                                                                //当前播放的章节位置
    /**
     * Offset in milliseconds taken from the start intent. onPrepared seeks forward by it, and it
     * is reset to 0 on every chapter change and on completion so later chapters start at the
     * beginning.
     */
    private long chapterTime;                                                                                 //当前章节起始播放位置
    /**
     * Last position in milliseconds reported by onCurrentPositionChanged. Zero means no progress
     * in the current chapter, so play requests (in onStartCommand and event 12/7) restart the
     * chapter through startPlayIndex instead of resuming through startPlay.
     */
    private long playTime;                                                                                  //已播放时间
    public static int chapterId = 0;                                                                                       //章节ID
    public static int homePage = 0;                                                                                       //播放页面来源
    /**
     * Sleep timer. initTimer schedules two tasks on it, a one-shot stop and a repeating countdown,
     * and cancelTimer discards the whole Timer.
     */
    private Timer mTimer;
    private EarPhoneReceiver earPhoneReceiver;
    /**
     * Holds the option chosen in setResetTime (0 off, 1 to 4 fixed minutes, 5 for 播完本集). Only 播完本集
     * is tested by name, through isCloseComplate.
     */
    public static int closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();                                         //关闭定时器状态
    /**
     * Progress timer created in initMediaTimer once a chapter is prepared and cancelled on
     * completion, on error, on stop and before each new player.
     */
    private Timer mMediaTimer;                                                                                             //获取音频播放进度
    public static String bookName = "";                                                                                   //小说名称
    public static String totalSecs = "";                                                                                   //当前章节总时长
    public static String imgCover = "";                                                                                   //当前播放专辑封面图片
    public static String chapterName = "";                                                                                //章节名称
    public static String bookId = "";                                                                                     //书籍ID
    public BookMarkModel markModel;
    CountdownEvent cdEvent;
    /**
     * Becomes true once notification permission is found, and goes back to false whenever the
     * notification is stopped.
     */
    public static boolean startNotifition = false;
    public static PlayingNotification mNotification;
    private String userName = "";
    private boolean mForegroundEnable = true;
    private boolean mNotificationEnable = true;
    private int val = 0;
    /**
     * When true as startPlayURL runs, the chapter's state is recorded but a pause (type 13) is
     * posted instead of playback. onCompletion sets it when a 播完本集 timer ends with the chapter, or
     * when the next chapter is an unbought VIP one.
     */
    public static boolean nextChapter = false;
    private static MusicPlayerServiceConnection mConnection;
    private static PlayBinder mPlayerBinder;
    private Handler mAudioHandler;
    private ResponseEvent responseEvent = null;
    /**
     * VIP flag of the current chapter, stored with the listening bookmark in onCompletion and
     * startPlayURL.
     */
    private int chapterVip;

    /**
     * Receives the binder from the bindService call in startService. On connection it sets the
     * lock-screen activity name and enables both notification and foreground mode, on the
     * PlayingNotification and on the binder. Any exception, for example when stopPlay has set
     * mNotification to null, is caught and printed.
     */
    private static final class MusicPlayerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binders of any other type are ignored, so mPlayerBinder is only ever this service's
            // PlayBinder.
            if (service == null || !(service instanceof PlayBinder)) return;
            mPlayerBinder = (PlayBinder) service;
            String className = MusicLockActivity.class.getCanonicalName();
            try {
                mNotification.setLockActivityName(className);
                mNotification.setNotificationEnable(true);
                mNotification.setForegroundEnable(true);

                mPlayerBinder.setLockActivityName(className);
                mPlayerBinder.setLockForeground(true);
                mPlayerBinder.setNotificationEnable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Bound to the main looper, so the progress callback and the EventBus posts it triggers run on
     * the main thread, even though the Timer in initMediaTimer fires on its own thread. It reads
     * the static mPlayer each time, so one handler serves every player createMediaPlayer builds.
     */
    private static final class AudioHandler extends Handler {

        public AudioHandler(MediaPlayer player) {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The player can be released between a timer tick and the delivery of its message.
            if (mPlayer == null) return;
            if (msg.what == MEDIA_PROGRESS) {
                int position = mPlayer.getCurrentPosition();
                INSTANCE.onCurrentPositionChanged(position);

            }
        }
    }

    /**
     * These three setters only forward to the static PlayingNotification; they are reached through
     * the PlayBinder interface.
     */
    @Override
    public void setLockActivityName(String activityName) {
        mNotification.setLockActivityName(activityName);
    }

    @Override
    public void setNotificationEnable(boolean enable) {
        mNotification.setNotificationEnable(enable);
    }

    @Override
    public void setLockForeground(boolean foreground) {
        mNotification.setForegroundEnable(foreground);
    }

    int mAudioResult;
    private AudioAttributes mAudioAttributes;
    private AudioFocusRequest mFocusRequest;
    private WifiManager.WifiLock wifiLock;
    private String cacheUlr;

    @Override
    public IBinder onBind(Intent intent) {
        // One static binder is created lazily and returned for every bind, so
        // MusicPlayerServiceConnection always receives the same PlayBinder.
        if (mPlayerBinder == null) mPlayerBinder = new PlayBinder(this);
        return mPlayerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // INSTANCE is set before EventBus registration because static code (registerEventBus,
        // AudioHandler, stopPlayExitAPP) reaches the service only through it.
        INSTANCE = this;
        EventBus.getDefault().register(INSTANCE);
        // 耳机拔出与线控按键
        earPhoneReceiver = new EarPhoneReceiver();
        earPhoneReceiver.setOnEarPhoneListener(this);
        IntentFilter earPhoneFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        earPhoneFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        earPhoneFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // From API 33 registerReceiver takes an export flag, and this branch passes
        // RECEIVER_EXPORTED; older versions use the overload without one. The filter covers
        // headset plug, media buttons and Bluetooth headset connection changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(earPhoneReceiver, earPhoneFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(earPhoneReceiver, earPhoneFilter);
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // The notification and foreground state are only set up when no PlayingNotification exists
        // yet. On API 26 and later the channel "10001" has to exist before a notification can use
        // it, and the same string is the builder's channel while 10001 is the foreground
        // notification id. onStartCommand repeats this block for the case where stopPlay has
        // nulled mNotification.
        if (mNotification == null) {
            mNotification = new PlayingNotification(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("10001", "Book Listening Album", android.app.NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = AppUtils.getContext().getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new NotificationCompat.Builder(this, "10001")
                    .setSmallIcon(R.mipmap.icon)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(null)
                    .build();
            startForeground(10001, notification);
        }
        /*
          锁屏后保持wifi连接
         */
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Keeps the Wi-Fi radio active while chapters stream with the screen off. The lock is
        // released in onDestroy, and only when it is held.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
        wifiLock.acquire();

        if (mService == null) {
            // The "netIp" preference, default 1, selects which server address Constants.GET_NET_IP
            // returns.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        if (mConnection == null) mConnection = new MusicPlayerServiceConnection();
    }

    @Override
    public void onDestroy() {
        // Tear-down mirrors onCreate: stop and release the player, cancel both timers, drop the
        // Wi-Fi lock, stop the notification, then unregister the receiver and EventBus.
        super.onDestroy();
        if (mPlayer != null) {
            stopPlay();
        }
        cancelTimer(0);    //取消定时器
        cancelMediaTimer();  //取消音频时间调度器
        if (wifiLock != null)
            if (wifiLock.isHeld()) wifiLock.release();

        //停止通知栏
        if (mNotification != null) {
            startNotifition = false;
            mNotification.stopNotifition();
        }

        unregisterReceiver(earPhoneReceiver);
        earPhoneReceiver.release();
        EventBus.getDefault().unregister(INSTANCE);
    }

    @Override
    public void receiverPause() {
        // Headset and binder callbacks do not touch the player directly. They post the same type
        // codes the UI uses (13 pause, 12 play, 6 next, 14 previous), so eventMsg runs every
        // control request on the main thread through one path.
        postBookEvent(13, null, "", "", null, 0);
    }

    @Override
    public void receiverPlay() {
        postBookEvent(12, null, "", "", null, 0);
    }

    @Override
    public void playOrPause() {
        // Chooses pause or play from the MediaPlayer's actual state rather than from isPlay.
        postBookEvent(isPlayingState() ? 13 : 12, null, "", "", null, 0);
    }

    @Override
    public void playNext() {
        postBookEvent(6, null, "", "", null, 0);
    }

    @Override
    public void playPrevious() {
        postBookEvent(14, null, "", "", null, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-registers in case stopPlayExitAPP unregistered the service while it stayed alive.
        registerEventBus();
        // Reads the intent without a null check, and every exit returns START_NOT_STICKY, so the
        // system does not recreate the service with a null intent after killing it.
        int enumCatalogue = intent.getIntExtra(ExtraString.Listen_Tag, 0);           //启动来源
        int chap = intent.getIntExtra(ExtraString.Listen_Index, 0);                  //章节 ID
        String bookId = intent.getStringExtra(ExtraString.Listen_BookId);            //书名ID
        homePage = intent.getIntExtra(ExtraString.Listen_Home_page, 0);              //播放来源
        nextChapter = false;
        /*
         *初始化通知栏
         */
        if (mNotification == null) {
            mNotification = new PlayingNotification(INSTANCE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("10001", "Book Listening Album", android.app.NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = AppUtils.getContext().getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new NotificationCompat.Builder(this, "10001")
                    .setSmallIcon(R.mipmap.icon)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(null)
                    .build();
            startForeground(10001, notification);
        }
        if (mConnection == null) {
            mConnection = new MusicPlayerServiceConnection();
        }
        //缓存通知栏开关
        if (!startNotifition) {
            if (NotificationPermissionDialog.hasNiticePremission(AppUtils.getContext())) {
                startNotifition = true;
            }
        }
        // The playlist always comes from the fragment's static chapterDatas; without it there is
        // nothing to play.
        if (CataloguePlayerFragment.chapterDatas == null) {
            return START_NOT_STICKY;
        }
        /*
         * 播放前配置播放章节信息
         */
        if ((chap != chapterId || !bookId.equals(SolvovexPlayerService.bookId)) && enumCatalogue != EnumUtils.EnumCatalogue.通知栏.ordinal()) {
            // A 播完本集 timer belongs to the chapter that was playing, so it is cancelled with the
            // "off" text posted and the state is reset before switching.
            if (isCloseComplate()) {
                cancelTimer(1);
                closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
            }
            // Type 221 also writes the chapter count into the book's bookmark; see addlinks.
            addlinks(CataloguePlayerFragment.chapterDatas, 221, bookId);
            if (links != null && links.size() > 0) {
                SolvovexPlayerService.bookId = bookId;
                String bookName = intent.getStringExtra(ExtraString.Listen_BookName); //名称
                SolvovexPlayerService.bookName = bookName;
                SolvovexPlayerService.imgCover = intent.getStringExtra(ExtraString.Listen_Cover);
                chapterTime = intent.getLongExtra(ExtraString.Listen_ChapterTime, 0);
                NovelInfoBean.VolsBean.ChaptersBean valueChapter = null;
                int selectPosition = 0;
                int size = links.size();
                // Finds the requested chapter by id. For ids [5, 8, 9] and chap 8, selectPosition
                // becomes 1; for chap 7 nothing matches, catalogoutBean falls back to links.get(0)
                // and selectPosition stays 0.
                for (int i = 0; i < size; i++) {
                    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = links.get(i);
                    if (chaptersBean.getId() == chap) {
                        valueChapter = chaptersBean;
                        catalogoutBean = chaptersBean;
                        selectPosition = i;
                        break;
                    }
                }
                if (valueChapter == null) {
                    catalogoutBean = links.get(0);
                }

                // The previous chapter's player is released before the request so it stops at
                // once; startPlayURL creates the new player only after an address is resolved.
                if (mPlayer != null) {
                    unregisterAudioManager("stop 停止播放");
                    releaseMediaPlayer();
                }
                // 254 marks a user-started play, which fluxSolvovex does not report.
                getBuyNode(catalogoutBean, selectPosition, homePage, 0, 254);
                /**
                 * 重新开始播放时,获取播放焦点
                 */
                registerAudioManager();
            } else {
                // An empty playlist leaves nothing to play, so the whole session is reset.
                stopPlay();
            }
        } else {
            /*
            同一章节且未在播放时,恢复播放
             */
            if (isPlayingState() || mPlayer == null) return START_NOT_STICKY;
            // With no recorded progress the chapter is re-resolved and started from the beginning;
            // otherwise the existing player continues and type 27 refreshes the notification.
            if (playTime == 0) {
                nextChapter = false;
                startPlayIndex(chapterPosition);  //从头播放
            } else {
                startPlay();        //真正restart播放
                postBookEvent(27, null, bookName, imgCover, catalogoutBean, chapterPosition);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * 设置播放语速
     *
     * @param player
     * @param speed  for API>=23
     */
    private void playerSetSpeed(MediaPlayer player, float speed) {
        // A speed of 0 is treated as normal speed. PlaybackParams needs API 23, so on older
        // versions the speed is silently kept at 1; exceptions from setPlaybackParams are printed
        // and the player keeps its previous speed.
        if (speed == 0) speed = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            try {
                player.setPlaybackParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据初始化完成后,把数据添加到播放器中
     *
     * @param data
     */
    public static void addlinks(List<NovelInfoBean.VolsBean.ChaptersBean> data, int type, String bookid) {
        // links is only replaced when data is non-empty; null or an empty list keeps the previous
        // playlist. Any exception from the bookmark lookup or update is caught and printed after
        // links has already been replaced.
        try {
            if (data != null && !data.isEmpty()) {
                links.clear();
                links.addAll(data);
                if (type == 221) {
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(bookid));
                    int size = data.size();
                    bookMarkModel.setNCount(size);
                    LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件
     *
     * @param type          : 发送回调动作
     * @param object        : 附带数据
     * @param bookName      ：小说名称
     * @param action        ：封面
     * @param catalogoutBean|：单章信息
     * @param chapterId     ：章节位置
     */
    private void postBookEvent(int type, Object object, String bookName, String action, NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, int chapterId) {
        // A type 4 (completion) or type 1 (prepared) event also refreshes the floating view when
        // it is shown for MP3 playback.
        if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3) {
            if (type == 4 || type == 1) {
                ReadListenerManager.getInstance().setUpdateFloatView();
            }
        }
        // One ListenBookEvent object is reused and mutated for every post. Because eventMsg
        // subscribes to this same event type, posting 13 (pause) or 22 (release) from inside the
        // service also runs those actions through eventMsg; types with no case there, such as 1,
        // 4, 10, 15, 27 and 28, only reach other subscribers.
        if (listenBookEvent == null) {
            listenBookEvent = new ListenBookEvent(type, object, bookName, action, catalogoutBean, chapterId, SolvovexPlayerService.bookId, SolvovexPlayerService.chapterName);
        } else {
            listenBookEvent.setType(type);
            listenBookEvent.setObject(object);
            listenBookEvent.setCatalogoutBean(catalogoutBean);
            listenBookEvent.setPosition(chapterId);
            listenBookEvent.setBookName(bookName);
            listenBookEvent.setCover(action);
            listenBookEvent.setBookId(SolvovexPlayerService.bookId);
            listenBookEvent.setChapterName(SolvovexPlayerService.chapterName);
        }
        EventBus.getDefault().post(listenBookEvent);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        try {
            if (mPlayer != null) {
                // Listeners are attached right after prepareAsync in startPlayURL, and every
                // callback checks isPlay so a chapter stopped in the meantime does nothing.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            if (isPlay == EnumUtils.EnumPlaying.未播放.ordinal()) return;
                            // Seeks by the saved offset from the position reported after
                            // preparation; with chapterTime 125000 playback starts at 2:05.
                            if (chapterTime > 0) {
                                int currentPosition = mp.getCurrentPosition();
                                int newTime = (int) (currentPosition + chapterTime);
                                mp.seekTo(newTime);
                            }
                            // A 播完本集 timer is restarted now that the duration and position of the
                            // new chapter are known.
                            if (isCloseComplate()) {
                                cancelTimer(0);
                                startTimeComplate();
                            }
                            mp.start();
                            if (mp.isPlaying()) {
                                playerSetSpeed(mp, speedNum);
                                if (AppUtils.isApkInDebug())
                                    LogUtils.e(TAG + "获取时长 410");
                                // The duration in milliseconds is converted to whole seconds
                                // before formatting, and the result is kept in the static
                                // totalSecs because each later progress event (type 10) reuses it.
                                long total = mp.getDuration();
                                ProgressPositionBean progressPositionBean = new ProgressPositionBean();
                                progressPositionBean.setCurrSecs(TimeUtils.getRecordTime(0));
                                totalSecs = TimeUtils.getRecordTime((int) (total / 1000));
                                progressPositionBean.setTotalSecs(totalSecs);
                                progressPositionBean.setChapterId(chapterPosition);
                                postBookEvent(1, progressPositionBean, bookName, imgCover, catalogoutBean, chapterPosition);
                            }
                            // The progress timer starts even when mp.isPlaying() is false right
                            // after start().
                            initMediaTimer();//初始化媒播放进度时间监听器
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Type 4 goes out first, so the floating view refreshes. The offsets and
                        // progress are then cleared, so the next chapter starts at 0 and a later
                        // play request restarts instead of resuming.
                        postBookEvent(4, "", "", "", null, 0);
                        chapterTime = 0;
                        playTime = 0;
                        cancelMediaTimer();
                        if (SolvovexPlayerService.isPlay == EnumUtils.EnumPlaying.未播放.ordinal()) return;
                        // At the last chapter the position wraps to 0 and type 22 is posted, which
                        // eventMsg also handles as a release, before stopPlay resets the session.
                        if (chapterPosition == links.size() - 1) {
                            chapterPosition = 0;
                            postBookEvent(22, true, bookName, imgCover, catalogoutBean, chapterPosition);
                            stopPlay();
                        } else {
                            int size = links.size();
                            int templink = chapterPosition + 1;
                            // Advancing past the end wraps to 0, stops playback and shows a toast
                            // instead of indexing beyond links.
                            if (templink < size) {
                                chapterPosition++;
                            } else {
                                chapterPosition = 0;
                                stopPlay();
                                ToastUtils.showShort(R.string.text555);
                                return;
                            }

                            // The current chapter, its name, id and the bookmark are updated
                            // before deciding whether the next chapter may play.
                            catalogoutBean = links.get(chapterPosition);
                            SolvovexPlayerService.chapterName = catalogoutBean.getName();
                            chapterId = catalogoutBean.getId();

                            LitepaldbUtils.getInstance().insertOrUpdateLocalListionBookMark(SolvovexPlayerService.bookId, chapterName, chapterId, chapterVip);

                            /*
                            取消定时器
                             */
                            if (isCloseComplate()) {
                                nextChapter = true;
                                cancelTimer(1);
                                closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
                            }
                            // Same condition as lanRenIsTrue: a logged-in user, a VIP chapter not
                            // bought and not downloaded, and "lazyMode" off. Such a chapter is not
                            // requested; the notification is refreshed and type 26 is posted with
                            // the next position. Without a login the chapter goes to getBuyNode,
                            // which rejects VIP chapters itself.
                            boolean modle = SPUtils.getInstance().getBoolean("lazyMode", false);
                            userName = SolvovexBookApplication.getInstance().getUsername("");
                            if (catalogoutBean.getVip() == 1 && !TextUtils.isEmpty(userName) && catalogoutBean.getBuy() == 0 && catalogoutBean.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal() && !modle) {
                                showNotifition(templink);
                                nextChapter = true;
                                postBookEvent(26, null, bookName, imgCover, catalogoutBean, templink);
                            } else {
                                // 386 is not in fluxSolvovex's skip list, so automatic advances are
                                // reported.
                                getBuyNode(catalogoutBean, templink, homePage, 0, 386);
                            }
                        }
                    }
                });
                mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                        // Progress is posted as type 15 only while the player is really playing.
                        if (isPlay != EnumUtils.EnumPlaying.未播放.ordinal()) {
                            if (isPlayingState()) {
                                postBookEvent(15, percent, bookName, imgCover, catalogoutBean, chapterPosition);
                                // Above 90 percent buffered, the chapter is marked 已下载 and saved.
                                // A later getBuyNodeSub therefore looks for the cache file first
                                // and falls back to the network address when it is missing.
                                if (percent > 90) {
                                    catalogoutBean.setDownloadState(EnumUtils.EnumPlayerDownLoadState.已下载.ordinal());
                                    insertOrUpdateBuyNote(catalogoutBean, catalogoutBean.getChapterKey());
                                }
                            }
                        }
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // The error is shown as a toast only in debug builds, but it is logged in
                        // every build.
                        if (AppUtils.isApkInDebug()) ToastUtils.showShort(what + "," + extra + "_" + chapterTime);
                        LogUtils.e(TAG + "onError Mp3播放出错 " + what + "," + extra + "_" + chapterTime);
                        // The player is released and its state cleared first, keeping the playlist
                        // and book so the same chapter can be retried.
                        stopPlayByErro();
                        if (responseEvent == null) {
                            responseEvent = new ResponseEvent();
                        }
                        // Without a network, type 12 carries the connection message. With one,
                        // cacheUlr is deleted, since it may be the local cache file that failed
                        // (failures are ignored), and type 11 carries a generic error.
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            responseEvent.setType(12);
                            String strNetErro = getString(R.string.confirm_net_link);
                            responseEvent.setObject(strNetErro);
                            EventBus.getDefault().post(responseEvent);
                        } else {
                            try {
                                FileUtils.deleteFile(cacheUlr);
                            } catch (Exception e) {
                            }
                            responseEvent.setType(11);
                            String strErro = getString(R.string.text619);
                            responseEvent.setObject(strErro);
                            EventBus.getDefault().post(responseEvent);
                        }
                        postBookEvent(28, catalogoutBean.getName(), bookName, imgCover, catalogoutBean, chapterPosition);
                        // Returning false tells MediaPlayer the error was not handled by this
                        // listener.
                        return false;
                    }
                });
            } else {
                // Without a player, type 22 is posted, which eventMsg treats as a release, and the
                // user is told to retry.
                postBookEvent(22, null, "", "", null, 0);
                ToastUtils.showShort("播放终止，请重试");
            }

        } catch (Exception e) {
            LogUtils.e("播放服务initListener====" + e.getMessage());
            stopPlayByErro();
        }
    }

    /**
     * 播放控制事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(ListenBookEvent event) {
        // Dispatches on the event's type code on the main thread. These are the same codes
        // postBookEvent sends, so UI actions, headset callbacks, focus changes and the service's
        // own posts all end up here.
        switch (event.getType()) {
            case 6: //下一首
                // Next: the countdown text is reset to "00:00". The bounds check keeps
                // chapterPosition + 1 inside links, and lanRenIsTrue is called with isClick false,
                // so a blocked VIP chapter posts 25 rather than 26.
                postStartTimeEvent("00:00");
                if (chapterPosition + 1 <= links.size() - 1) {
                    int lits = chapterPosition + 1;
                    NovelInfoBean.VolsBean.ChaptersBean chapterDataBean = links.get(lits);
                    if (lanRenIsTrue(chapterDataBean, lits, false)) {
                        nextChapter = false;
                        nextPlay();
                    }
                } else {
                    ToastUtils.showShort(R.string.text618);
                }
                break;
            case 14://上一首
                postStartTimeEvent("00:00");
                // Previous is only possible from position 1 onward; position 0 shows a toast.
                if (chapterPosition > 0) {
                    NovelInfoBean.VolsBean.ChaptersBean chapterDataBean = links.get(chapterPosition - 1);
                    if (lanRenIsTrue(chapterDataBean, chapterPosition - 1, false)) {
                        nextChapter = false;
                        prevPlay();
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.text617));
                }
                break;
            case 12://播放
            case 7:
                // Recorded progress means the paused player is resumed. Otherwise the current
                // chapter is started anew, and the try block also covers links.get when the list
                // is empty.
                if (playTime != 0) {
                    startPlay();//真正restart播放
                } else {
                    try {
                        boolean isMP3ByFloatBallClick = event.isFloatViewClick();
                        // A play request from the floating ball with an empty playlist opens the
                        // MP3 activity instead.
                        if (isMP3ByFloatBallClick && ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3) {
                            if (links.size() < 1) {
                                ReadListenerManager.getInstance().startMP3Activity();
                            }
                        }
                        NovelInfoBean.VolsBean.ChaptersBean chapterDataBean = links.get(chapterPosition);
                        if (lanRenIsTrue(chapterDataBean, chapterPosition, true)) {
                            // The floating-ball path passes isFloatViewClick true, so a failed
                            // server response opens the MP3 activity (see getBuyNodeSub).
                            if (isMP3ByFloatBallClick && ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3) {
                                nextChapter = false;
                                startPlayIndexSub(chapterPosition, true);
                            } else {
                                nextChapter = false;
                                startPlayIndex(chapterPosition);
                            }
                        } else {
                            if (isMP3ByFloatBallClick && ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3) {
                                ReadListenerManager.getInstance().startMP3Activity();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The "bookshelf" preference is reset to false by play, pause, focus loss and
                // release.
                SPUtils.getInstance().put("bookshelf", false);
                break;
            case 13: //暂停
                pausePlay(false);
                SPUtils.getInstance().put("bookshelf", false);
                // Clearing the shared event makes postBookEvent build a new object for type 28,
                // instead of overwriting the event still being delivered.
                listenBookEvent = null;
                postBookEvent(28, catalogoutBean.getName(), bookName, imgCover, catalogoutBean, chapterPosition);
                break;
            case 21: //章节切换
                // Chapter switch: an empty playlist or a negative or out-of-range position is
                // ignored, and lanRenIsTrue may still block the chapter.
                int position = event.getPosition(); //刷新章节
                if (links.isEmpty()) return;
                if (position < 0) return;
                if (links.size() > position) {
                    NovelInfoBean.VolsBean.ChaptersBean chapterDataBean = links.get(position);
                    if (lanRenIsTrue(chapterDataBean, position, true)) {
                        nextChapter = false;
                        startPlayIndex(position); //刷新位置
                    }
                }
                break;
            case 8: //进度条
                try {
                    // The event object must be the SeekBar itself. The target is progress / max ×
                    // duration; progress 30 of max 100 on a 600000 ms chapter seeks to 180000 ms.
                    // Any exception, for example with no player, is caught.
                    SeekBar bar = (SeekBar) event.getObject();
                    long mDuration = mPlayer.getDuration();
                    float progress = bar.getProgress() * 1.0f / bar.getMax() * mDuration;
                    seekToPlay((long) progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19: //快进15秒
                seekToPlay1();
                break;
            case 20: //快退15秒
                seekToPlay2();
                break;
            case 9: //倍速改变
                // The speed travels as the object's string form, for example "1.5".
                float speed = Float.valueOf(event.getObject().toString());
                setSpeed(speed);
                break;
            case 29://失去音频焦点,暂停
                // Posted by the focus listener on a loss. It pauses like type 13 and, 100 ms
                // later, refreshes the floating view on the shared main handler.
                pausePlay(false);
                HandlerAction.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReadListenerManager.getInstance().setUpdateFloatView();
                    }
                }, 100);
                SPUtils.getInstance().put("bookshelf", false);
                listenBookEvent = null;
                postBookEvent(28, catalogoutBean.getName(), bookName, imgCover, catalogoutBean, chapterPosition);
                break;
            case 24: //定时器设置
                int values = event.getPosition();
                // setResetTime runs before closeTimeState takes the new value, so while it runs
                // isCloseComplate() still reflects the previous choice.
                setResetTime(values);
                closeTimeState = values;
                break;
            case 22: //释放播放器
                try {
                    stopPlay();
                    SPUtils.getInstance().put("bookshelf", false);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 设置倍速
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        // The speed is stored in speedNum even when paused and applied on the next start or
        // prepare; it is applied at once only while playing. A 播完本集 timer is rescheduled because
        // the remaining wall-clock time changes with speed.
        if (mPlayer != null) {
            speedNum = speed;
            if (isPlayingState()) playerSetSpeed(mPlayer, speed);
            if (isCloseComplate()) {
                setResetTime(closeTimeState);
            }
        }
    }

    /**
     * 倍速设置
     */
    public static float speedNum = 1.0f;

    /**
     * 播放指定地址
     */
    public void startPlayURL(String _url, int selectPosition, int postion, String chapterName) {
        // cacheUlr is kept so onError can delete the source that failed. postion is stored as
        // chapterId because callers pass the chapter's id there.
        this.cacheUlr = _url;
        showNotifition(postion);
        chapterId = postion;
        chapterPosition = selectPosition;
        playTime = 0;
        // A blocked auto-advance records the chapter but does not play it: the timer is cancelled
        // with the "off" text and type 13 is posted, which pauses through eventMsg.
        if (nextChapter) {
            cancelTimer(1);
            postBookEvent(13, "", bookName, imgCover, catalogoutBean, selectPosition);
            return;
        }
        isPlay = EnumUtils.EnumPlaying.播放中.ordinal();       //播放或者暂停
        val = 0;    //清空播放记录
        // The old player is released immediately. After a 300 ms delay the bookmark is written
        // through AsyncUtil, and only its result callback creates the new player, requests focus,
        // sets the source, starts asynchronous preparation and attaches the listeners. Errors from
        // the bookmark write are ignored.
        releaseMediaPlayer(); //释放旧的播放器
        //子线程写入书签，完成后创建播放器
        AsyncUtil.getInstance().asyncWithDelay(300, () -> {
            LitepaldbUtils.getInstance().insertOrUpdateLocalListionBookMark(bookId, SolvovexPlayerService.chapterName, chapterId, chapterVip);
            return 1;
        }, result -> {
            createMediaPlayer();
            if (mPlayer != null) {
                try {
                    registerAudioManager();
                    if (AppUtils.isApkInDebug())
                        LogUtils.e(TAG + " 播放地址 _url = " + _url);
                    mPlayer.setDataSource(_url);
                    mPlayer.prepareAsync();
                    initListener();
                } catch (Exception e) {
                    LogUtils.e(TAG + "startFilePlay error : " + e.getMessage());

                    e.printStackTrace();
                }
            }
            nextChapter = false;
        }, throwable -> {
        }, AsyncUtil.SINGLE);
    }

    /**
     * Read on each full focus loss from "sp_tts_mp3_play", default true; while it is true a full
     * loss is ignored and nothing is posted.
     */
    boolean ttsMp3Play = false;
    /*
     焦点改变时不会自动播放，所以切换播放状态
     */
    boolean needRestart = true;

    private ListenBookEvent listenBookEvent;
    /*
   焦点的改变
   */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (listenBookEvent == null)
                listenBookEvent = new ListenBookEvent();
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.e(TAG + "MP3 AudioManager 判断是否需要重新播放音乐/重新获取焦点 focusChange = " + focusChange);
                    if (needRestart) {
                        needRestart = false;
                        listenBookEvent.setType(12);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    ttsMp3Play = SPUtils.getInstance().getBoolean("sp_tts_mp3_play", true);
                    if (ttsMp3Play)
                        return;
                    LogUtils.e(TAG + "MP3 AudioManager 完全失去焦点focusChange = " + focusChange);
                    /**
                     * 焦点抢占过程中,需要更新焦点状态
                     */
                    listenBookEvent.setType(29);
                    // A full loss also abandons focus and nulls mAudioManager, so the next
                    // registerAudioManager fetches the manager again.
                    unregisterAudioManager("完全失去焦点");   //当前APP失去焦点
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.e(TAG + "MP3 AudioManager 暂时失去焦点/暂停播放音乐（将needRestart设置为true）focusChange = " + 1);
                    needRestart = true;
                    listenBookEvent.setType(29);
                    break;
                default:
                    break;
            }
            //复用已有的event,避免重复创建
            EventBus.getDefault().post(listenBookEvent);
        }
    };

    public void createMediaPlayer() {
        try {
            // The progress timer and any previous player are dropped first, so only one player and
            // one progress source exist at a time. Errors are logged and leave mPlayer null, which
            // startPlayURL checks.
            cancelMediaTimer();
            releaseMediaPlayer();
            mPlayer = new MediaPlayer();
            int stream = AudioManager.STREAM_MUSIC;
            mPlayer.setAudioStreamType(stream);   // 设置播放的管道
            mPlayer.setLooping(false);             //不循环播放
            // The handler is created once and reused, since it reads the static mPlayer instead of
            // the one passed in.
            if (mAudioHandler == null) mAudioHandler = new AudioHandler(mPlayer);
        } catch (Exception e) {
            LogUtils.e("初始化MediaPlayer错误 ： " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 音频焦点管理
     */
    private static AudioManager mAudioManager;

    public static void releaseMediaPlayer() {
        // stop() is called only while playing, then reset and release free the native player and
        // the field is nulled. Being static, it can be called without a service instance, as in
        // stopPlayExitAPP.
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.e("初始化MediaPlayer错误 ： " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 是否在播放 false: 暂停 true:播放
     *
     * @return
     */
    public static boolean isPlaying() {
        // Reports the service flag, which stays 播放中 through a MediaPlayer pause; isPlayingState
        // below asks the player.
        return isPlay == EnumUtils.EnumPlaying.播放中.ordinal();
    }

    public static boolean isPlayingState() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Focus is requested before start and the stored speed is reapplied, since start() alone keeps
     * the player's previous parameters. A 播完本集 timer is recomputed from the remaining duration.
     */
    public void startPlay() {
        if (mPlayer != null) {
            registerAudioManager();
            mPlayer.start();
            playerSetSpeed(mPlayer, speedNum);
            if (isCloseComplate()) {
                cancelTimer(0);
                startTimeComplate();
            }
        }
    }

    /**
     * 暂停播放
     *
     * @param isShowView 是否释放音频焦点
     */

    public void pausePlay(boolean isShowView) {
        // Both callers in this file pass false, so focus is kept while paused. Only a 播完本集 timer
        // is cancelled here; a fixed-minute timer keeps counting during the pause.
        if (mPlayer != null) {
            if (isShowView) {
                unregisterAudioManager("pause  暂停播放。仅调用speak后生效");
            }
            try {
                mPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isCloseComplate())
                cancelTimer(0);
        }
    }

    /**
     * 播放调度进度
     *
     * @param currentPosition
     */

    public void seekToPlay(long currentPosition) {
        // Unlike the 15-second seeks, the 播完本集 timer is restarted only when one is already
        // scheduled.
        if (mPlayer != null) {
            mPlayer.seekTo((int) currentPosition);
            if (isCloseComplate() && mTimer != null) {
                cancelTimer(0);
                startTimeComplate();
            }
        }
    }

    /**
     * 快进15秒
     */

    public void seekToPlay1() {
        // Forward 15 s clamped to the end: at 590000 ms of 600000 the remaining 10000 ms is not
        // more than 15000, so it seeks to 600000.
        if (mPlayer != null) {
            long currentPosition = mPlayer.getCurrentPosition();
            long total = mPlayer.getDuration();
            if (total - currentPosition > 15000L) {
                currentPosition += 15000L;
            } else {
                currentPosition = total;
            }
            mPlayer.seekTo((int) currentPosition);
            if (isCloseComplate()) {
                cancelTimer(0);
                startTimeComplate();
            }
        }
    }

    /**
     * 快退15秒
     */

    public void seekToPlay2() {
        // Back 15 s clamped to the start: 9000 ms seeks to 0, 40000 ms to 25000.
        if (mPlayer != null) {
            long currentPosition = mPlayer.getCurrentPosition();

            if (currentPosition < 15000L) {
                currentPosition = 0;
            } else {
                currentPosition -= 15000L;
            }
            mPlayer.seekTo((int) currentPosition);

            if (isCloseComplate()) {
                cancelTimer(0);
                startTimeComplate();
            }
        }
    }

    /**
     * 播放停止
     */
    public void stopPlay() {
        // The session is reset only when a player exists; the two timers are cancelled in every
        // case. The second unregisterAudioManager call does nothing because the first has nulled
        // mAudioManager.
        if (mPlayer != null) {
            try {

                unregisterAudioManager("停止");      //停止时需要清理焦点

                releaseMediaPlayer();

                /*
                 * 停止notification 服务
                 */
                if (mNotification != null) {
                    startNotifition = false;
                    mNotification.stopNotifition();
                    mNotification = null;
                }

                catalogoutBean = null;
                catalogoutBean = new NovelInfoBean.VolsBean.ChaptersBean();
                links.clear();
                bookId = "";
                chapterId = 0;
                playTime = 0;
                isPlay = EnumUtils.EnumPlaying.未播放.ordinal();
                closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
                chapterPosition = 0;
                bookName = "";
                totalSecs = "";
                val = 0;
                unregisterAudioManager("stopPlay  停止播放");
                // unbindService throws when this connection is not bound, and the catch below
                // absorbs that.
                if (mConnection != null) AppUtils.getContext().unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelTimer(0);    //取消定时器
        cancelMediaTimer(); //取消音频进度条调度器
    }

    /**
     * 退出APP停止播放
     */
    public static void stopPlayExitAPP() {
        // Static stop used when leaving the app. Beyond stopPlay's reset it also restores speed 1,
        // abandons focus through the stored static listener and unregisters INSTANCE from
        // EventBus; registerEventBus in onStartCommand and onCurrentPositionChanged registers it
        // again.
        if (mPlayer != null) {
            try {
                releaseMediaPlayer();
                /*
                 * 停止notification 服务
                 */
                if (mNotification != null) {
                    startNotifition = false;
                    mNotification.stopNotifition();
                    mNotification = null;
                }
                catalogoutBean = null;
                catalogoutBean = new NovelInfoBean.VolsBean.ChaptersBean();
                links.clear();
                bookId = "";
                isPlay = EnumUtils.EnumPlaying.未播放.ordinal();
                closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
                chapterPosition = 0;
                chapterId = 0;
                bookName = "";
                totalSecs = "";
                speedNum = 1;
                if (mAudioManager != null) {
                    if (audioFocusChangeListener_Static != null) {
                        //释放音频焦点
                        mAudioManager.abandonAudioFocus(audioFocusChangeListener_Static);
                        mAudioManager = null;
                    }
                }
                if (EventBus.getDefault().isRegistered(INSTANCE))
                    EventBus.getDefault().unregister(INSTANCE);
                if (mConnection != null) AppUtils.getContext().unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 因解析失败而停止播放
     */
    public void stopPlayByErro() {
        // Unlike stopPlay it keeps links, bookId, catalogoutBean and the notification, so the same
        // chapter can be requested again after an error.
        try {
            cancelMediaTimer();
            if (mPlayer != null) {

                unregisterAudioManager("停止 因为解析错误的情况");
                releaseMediaPlayer();
                isPlay = EnumUtils.EnumPlaying.未播放.ordinal();
                closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
                chapterId = 0;
                playTime = 0;
                cancelTimer(1);
                cancelMediaTimer();
                val = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一首
     */
    public synchronized void nextPlay() {
        // An empty playlist posts an error and a pause; with a playlist but no player nothing
        // happens.
        if (links != null && links.size() > 0) {
            chapterTime = 0;
            if (mPlayer != null) {
                // Callers bound chapterPosition + 1. 913 marks a user action that fluxSolvovex does
                // not report.
                catalogoutBean = links.get(chapterPosition + 1);
                getBuyNode(catalogoutBean, chapterPosition + 1, homePage, 0, 913);
            }
        } else {
            String strErro = getString(R.string.music_play_source_not_find);
            erroReturn(0, strErro);
        }
    }

    /**
     * 上一首
     */

    public synchronized void prevPlay() {
        // Previous uses source 929, which fluxSolvovex does not report, and reads the entry before
        // chapterPosition.
        if (links != null && links.size() > 0) {
            chapterTime = 0;
            if (mPlayer != null) {
                if (chapterPosition >= 0 && chapterPosition <= links.size() - 1) {
                    catalogoutBean = links.get(chapterPosition - 1);
                    getBuyNode(catalogoutBean, chapterPosition - 1, homePage, 0, 929);
                }
            }
        } else {
            String strErro = getString(R.string.music_play_source_not_find);
            erroReturn(0, strErro);
        }
    }

    /**
     * 刷新位置播放
     *
     * @param chapterPosition
     */
    public synchronized void startPlayIndex(int chapterPosition) {
        // Used by play requests, chapter switches and the resume path with no progress;
        // isFloatViewClick stays false.
        startPlayIndexSub(chapterPosition, false);
    }

    /**
     * 刷新位置播放
     *
     * @param chapterPosition
     */
    public synchronized void startPlayIndexSub(int chapterPosition, boolean isFloatViewClick) {
        // Source 947 is not reported. isFloatViewClick is forwarded so a rejected server response
        // can reopen the MP3 activity.
        if (links != null && !links.isEmpty()) {
            chapterTime = 0;
            if (SolvovexPlayerService.chapterPosition >= 0 && SolvovexPlayerService.chapterPosition <= links.size()) {
                catalogoutBean = links.get(chapterPosition);
                getBuyNodeSub(catalogoutBean, chapterPosition, homePage, 0, 947, isFloatViewClick);
            }
        } else {
            String strErro = getString(R.string.music_play_source_not_find);
            erroReturn(0, strErro);
        }
    }

    /**
     * 添加通知栏
     *
     * @param selectPosition
     */
    private void showNotifition(int selectPosition) {
        // Besides the permission flag, it posts type 27 with the chapter position so listeners
        // refresh the playing notification.
        if (!startNotifition && NotificationPermissionDialog.hasNiticePremission(AppUtils.getContext())) {
            startNotifition = true;
        }
        if (mNotification == null) {
            mNotification = new PlayingNotification(INSTANCE);
        }
        postBookEvent(27, null, bookName, imgCover, catalogoutBean, selectPosition);
    }

    /**
     * 未购买处理
     */
    private boolean lanRenIsTrue(NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, int position, boolean isClick) {
        // Returns true when the chapter may be requested. Without a login it always allows,
        // because getBuyNodeSub rejects VIP chapters for logged-out users itself. A blocked
        // chapter posts 26 for a direct click or 25 for next and previous, then returns false.
        this.userName = SolvovexBookApplication.getInstance().getUsername("");
        if (TextUtils.isEmpty(userName)) return true;
        boolean modle = SPUtils.getInstance().getBoolean("lazyMode", false);
        int vip = catalogoutBean.getVip();
        int buy = catalogoutBean.getBuy();
        int downlod = catalogoutBean.getDownloadState();
        if (vip == 1 && buy == 0 && downlod == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal() && !modle) {
            postBookEvent(isClick ? 26 : 25, null, bookName, imgCover, catalogoutBean, position);
            return false;
        }
        return true;
    }

    public void registerAudioManager() {
        // On API 26 and later one AudioFocusRequest is built and reused for media playback.
        // setWillPauseWhenDucked(true) asks the system to report duck events to the listener
        // instead of lowering the volume itself, and the listener's switch has no case for those
        // events. Older versions use the stream-based request.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest == null) {
                if (mAudioAttributes == null) {
                    mAudioAttributes = new
                            AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(mAudioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener).build();
            }
            mAudioResult = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            mAudioResult = mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Saved so the static stopPlayExitAPP can abandon focus without an instance.
        audioFocusChangeListener_Static = audioFocusChangeListener;
    }

    public void unregisterAudioManager(String desc) {
        // Abandons focus through the listener and nulls mAudioManager, which makes repeated calls
        // harmless; the desc text is not used here.
        if (mAudioManager != null) {
            if (audioFocusChangeListener != null) {
                //释放音频焦点
                mAudioManager.abandonAudioFocus(audioFocusChangeListener);
                mAudioManager = null;
            }
        }
    }

    /**
     * @param chapter   配置单章播放参数
     * @param position  章节位置
     * @param homePage  播放页面来源
     * @param cacheType :缓存类型
     * @param source    调用来源
     */
    public void getBuyNode(NovelInfoBean.VolsBean.ChaptersBean chapter, int position, int homePage, int cacheType, int source) {
        // Wrapper for callers without a floating-view click; source identifies the caller for
        // fluxSolvovex.
        getBuyNodeSub(chapter, position, homePage, cacheType, source, false);
    }

    /**
     * Server attempts for the current chapter. It is reset to 0 on success and on final failure,
     * and an entry with 2 or more reports error 9007 instead of sending another request.
     */
    int buyNodeCount = 0;

    /**
     * Resolution order: refuse VIP chapters without a login, then use an address stored in the
     * chapter database (cache file or decrypted URL), then require a network and the attempt
     * limit, and finally send a signed request. A 313 reply or a first transport error triggers
     * one more attempt. Worked trace for repeated 313: count 0 becomes 1 on the first send, 2 on
     * the second, and the third entry sees 2, resets to 0 and reports 9007.
     */
    public void getBuyNodeSub(NovelInfoBean.VolsBean.ChaptersBean chapter, int position, int homePage, int cacheType, int source, boolean isFloatViewClick) {
        try {
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                erroReturn(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }

            String wordId = String.valueOf(chapter.getId());
            String sectionId = String.valueOf(chapter.getNid());
            int vchter = chapter.getVip();    //是否VIP章节

            // A VIP chapter without a user name is refused: type 10 carries a response with code
            // 319 and the chapter is paused with type 13.
            if (vchter == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                BaseResponse lray = new BaseResponse();
                String str556 = "VklQ56ug6IqC6K+35YWI55m75b2V44CC";
                lray.setMsg(str556);
                lray.setCode(319);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }

                responseEvent.setType(10);
                responseEvent.setObject(lray);
                EventBus.getDefault().post(responseEvent);
                postBookEvent(13, chapter.getName(), "", "", null, 0);
                return;
            }

            // The plain query holds the novel id, chapter id, home_page, iscb, the vip flag and
            // the app version; user id, time, password and user identity are appended below, and
            // the whole string is encrypted with aeskey into sign.
            String list2 = "&iscb=1" + "&vchter=" + vchter + "&appversion=" + AppUtils.getAppversion();
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("id=").append(sectionId)
                    .append("&n=").append(wordId)
                    .append("&home_page=").append(homePage)
                    .append(list2);

            // Reported before the address is known, so a statistic goes out even when playback
            // later fails; fluxSolvovex itself skips the user-initiated sources.
            fluxSolvovex("专辑详情/章节切换", "听书", "" + sectionId, "" + wordId, source);

            String fristNbu = UserInfoWrapper.getInstance().getUserName();
            String middleNbu = "";
            if (!TextUtils.isEmpty(fristNbu)) {   //已登录时附带用户名
                middleNbu = "&userid=" + fristNbu;
                stringBuilder.append(middleNbu);
            }

            UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            // The shared user DTO gets the current time before aeskey is derived from it, and the
            // same instant is formatted into the time parameter.
            mUserInfoDto.setPublicDate(new Date(currentTimeMillis));
            String endNbu = "&time=" + TimeUtils.getNowString(currentTimeMillis) + "&password=" + mUserInfoDto.getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            stringBuilder.append(endNbu);
            // userName is also the directory for cache files; without a login it becomes
            // "default", so cached chapters go under BOOKS_PATH_M/default/bookId.
            userName = SolvovexBookApplication.getInstance().getUsername("default");
            NovelInfoBean.VolsBean.ChaptersBean chapterData = getChapter(chapter);
            // A stored record with a non-blank MP3 address skips the network. The chapter takes
            // over its address, key and download state.
            if (chapterData != null && !StringUtils.isTrimEmpty(chapterData.getMp3Address())) {
                chapter.setMp3Address(chapterData.getMp3Address());
                chapter.setChapterKey(chapterData.getChapterKey());
                chapter.setDownloadState(chapterData.getDownloadState());
                SPUtils.getInstance().put("chapterid", chapter.getId());
                chapterName = chapter.getName();
                chapterVip = chapter.getVip();
                // For a downloaded chapter the cache file is used when it exists; otherwise
                // catalogoutBean is marked 未下载 and the decrypted network address is used. Chapters
                // not downloaded always use the decrypted address.
                final String[] chapterCacheUrl = {getMP3CacheFile(chapter.getName())};
                //当已下载缓存内容,那么直接读取缓存
                if (chapterData.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.已下载.ordinal()) {
                    //缓存文件不存在时改用网络地址
                    if (StringUtils.isTrimEmpty(chapterCacheUrl[0]) || !fileIsExists(chapterCacheUrl[0])) {
                        catalogoutBean.setDownloadState(EnumUtils.EnumPlayerDownLoadState.未下载.ordinal());
                        chapterCacheUrl[0] = getChapterMP3Url(chapter.getChapterKey(), chapterData.getMp3Address());
                    }
                } else {
                    chapterCacheUrl[0] = getChapterMP3Url(chapter.getChapterKey(), chapterData.getMp3Address());
                }
                if (!StringUtils.isTrimEmpty(chapterCacheUrl[0])) {
                    // catalogoutBean is saved with its key before playback starts, and the method
                    // returns without any server request.
                    insertOrUpdateBuyNote(catalogoutBean, catalogoutBean.getChapterKey());
                    startPlayURL(chapterCacheUrl[0], position, chapter.getId(), chapter.getName());
                    return;
                }
            }

            // Offline with no stored address: the position is kept, chapterId is cleared, type 12
            // is posted and the chapter paused.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                chapterPosition = position;
                chapterId = 0;
                String strNetErro = getString(R.string.confirm_net_link);
                erroNONETLINE(strNetErro);
                return;
            }
            if (buyNodeCount > 1) {
                chapterPosition = position;
                chapterId = 0;
                String strErro = getString(R.string.music_play_source_not_find);
                erroReturn(0, strErro);
                return;
            }
            // Only the first attempt rebuilds mService from the "netIp" preference; the retry
            // after a transport error keeps the getIP4 service set in onError.
            buyNodeCount++;
            if (buyNodeCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            String aeskey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
            String token = "";
            // Free chapters (vip 0) and VIP chapters use different token derivations from the same
            // aeskey.
            if (vchter == 0) {
                token = EncryptionUtil.getInstance().getToken(aeskey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            }
            SolvovexBookApplication.getAuthorization().setUserName(mUserInfoDto.getUsername());
            String sign = EncryptionUtil.getInstance().getContent(stringBuilder.toString(), aeskey);
            Observable<BaseResponse<String>> content = mService.getLinstenBuyNode(sign, vchter, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(content, null, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    try {
                        // Success resets the counter. The reply is accepted unless both data and
                        // key are blank; the chapter is saved on an io thread, and on the main
                        // thread the address is decrypted and passed to startPlayURL, or an error
                        // and a pause are posted.
                        if (response.getCode() == 200) {
                            buyNodeCount = 0;
                            String data = response.getData();
                            String key = response.getKey();
                            if (!(StringUtils.isTrimEmpty(data) && StringUtils.isTrimEmpty(key))) {
                                chapter.setMp3Address(data);
                                chapter.setChapterKey(key);
                                SPUtils.getInstance().put("chapterid", chapter.getId());

                                Single.create(new SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>() {
                                    @Override
                                    public void subscribe(SingleEmitter<NovelInfoBean.VolsBean.ChaptersBean> emitter) throws Exception {
                                        insertOrUpdateBuyNote(chapter, key);
                                        emitter.onSuccess(chapter);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {

                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(NovelInfoBean.VolsBean.ChaptersBean chapter) {
                                                if (chapter != null) {
                                                    chapterName = chapter.getName();
                                                    chapterVip = chapter.getVip();
                                                    String mp3Url = chapter.getMp3Address();
                                                    if (!StringUtils.isTrimEmpty(mp3Url)) {
                                                        mp3Url = getChapterMP3Url(chapter.getChapterKey(), mp3Url);

                                                        if (!StringUtils.isTrimEmpty(mp3Url)) {
                                                            int chapterId = chapter.getId();
                                                            String chapterName = chapter.getName();
                                                            startPlayURL(mp3Url, position, chapterId, chapterName);
                                                            isPlay = EnumUtils.EnumPlaying.播放中.ordinal();
                                                        } else {
                                                            chapterPosition = position;
                                                            String strErro = getString(R.string.music_play_source_not_find);
                                                            erroReturn(0, strErro);
                                                        }
                                                    } else {
                                                        chapterPosition = position;
                                                        String strErro = getString(R.string.music_play_source_not_find);
                                                        erroReturn(0, strErro);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                            }
                        } else {
                            // Code 313 repeats the request with source 1256, which is reported and
                            // counts toward buyNodeCount.
                            if (response != null && response.getCode() == 313) {
                                getBuyNode(chapter, position, homePage, cacheType, 1256);
                            } else {
                                // Any other code ends the attempts: the whole response goes out as
                                // type 10, the chapter is paused, and a floating-ball start
                                // reopens the MP3 activity.
                                chapterPosition = position;
                                buyNodeCount = 0;
                                chapterId = 0;
                                response.setMsg(response.getMsg());
                                if (responseEvent == null) {
                                    responseEvent = new ResponseEvent();
                                }
                                responseEvent.setType(10);
                                responseEvent.setObject(response);
                                EventBus.getDefault().post(responseEvent);
                                postBookEvent(13, chapter.getName(), "", "", null, 0);
                                if (isFloatViewClick) {
                                    if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3) {
                                        ReadListenerManager.getInstance().startMP3Activity();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    try {
                        // A transport failure on the first attempt switches mService to the getIP4
                        // host and retries with source 1282; a later failure resets the counter
                        // and posts the message with a pause.
                        if (buyNodeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBuyNode(chapter, position, homePage, cacheType, 1282);
                        } else {
                            chapterPosition = position;
                            buyNodeCount = 0;
                            chapterId = 0;
                            String info = "SolvovexPlayerService 听书服务--服务器错误码 ： ";
                            LogUtils.e(info + code + msg);
                            erroReturn(0, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存章节购买信息
     *
     * @param catalogoutBean
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, String chapterKey) {
        // Null or a negative novel id is skipped; records live in a per-novel database chosen by
        // the novel id.
        if (catalogoutBean != null) {
            int novelId = catalogoutBean.getNid();
            if (novelId < 0) return;
            DbHelperManager.getInstance().getListenInDbManager(novelId).insertOrReplaceVipChapters(catalogoutBean, chapterKey);
        }
    }

    /**
     * 获取单章节数据
     *
     * @param chapterDataBean
     * @return
     */
    public NovelInfoBean.VolsBean.ChaptersBean getChapter(NovelInfoBean.VolsBean.ChaptersBean chapterDataBean) {
        // Returns a new empty bean for null input, null for a negative novel id, and otherwise
        // whatever the per-novel database holds for the chapter id. The caller treats a blank MP3
        // address in either result as "not stored".
        NovelInfoBean.VolsBean.ChaptersBean bean = new NovelInfoBean.VolsBean.ChaptersBean();
        if (chapterDataBean != null) {
            int novelId = chapterDataBean.getNid();
            if (novelId < 0) return null;
            bean = DbHelperManager.getInstance().getListenInDbManager(novelId).getAlbumChapterInfo(chapterDataBean.getId());
        }
        return bean;
    }

    /**
     * 获取章节MP3播放地址
     *
     * @param keys
     * @param mp3Url
     * @return
     */
    private String getChapterMP3Url(String keys, String mp3Url) {
        // Turns the stored address and chapter key into a playable URL through EncryptionUtil.
        EncryptionUtil encryptionUtil = EncryptionUtil.getInstance();
        return encryptionUtil.getChapterMP3Url(keys, mp3Url);
    }

    /**
     * 获取章节缓存文件路径(不检查是否存在)
     *
     * @param name 章节名称
     */
    private String getMP3GoToCacheFile(String name) {
        // Builds BOOKS_PATH_M/userName/bookId/MD5(chapter name) and creates the directory; the
        // path is returned whether or not the file exists.
        String dir = Constants.BOOKS_PATH_M + File.separator + userName + File.separator + bookId;
        String path = dir + File.separator + MD5.MD5(name);
        File file = new File(path);
        FileUtils.creatDir(dir);
        return file.getPath();
    }

    /**
     * 获取已存在的章节缓存文件路径,不存在时返回空串
     *
     * @param name 章节名称
     */
    private String getMP3CacheFile(String name) {
        // Same path as getMP3GoToCacheFile, but returns an empty string when the file is absent,
        // which getBuyNodeSub treats as no cache.
        String dir = Constants.BOOKS_PATH_M + File.separator + userName + File.separator + bookId;
        String path = dir + File.separator + MD5.MD5(name);
        FileUtils.creatDir(dir);
        if (fileIsExists(path)) {
            return new File(path).getPath();
        }
        return "";
    }

    public boolean fileIsExists(String path) {
        boolean exists;
        try {
            // Any exception, for example from a null path, counts as "does not exist".
            exists = new File(path).exists();
        } catch (Exception e) {
            return false;
        }
        return exists;
    }

    /**
     * 媒体服务回调监听类(进度条和总时间)
     *
     * @param playTime
     */
    public void onCurrentPositionChanged(long playTime) {
        // Called once per second through AudioHandler. Progress is clamped to the duration and
        // converted to a percentage, so 120000 of 600000 ms gives 20.
        if (mPlayer == null) return;
        if (isPlay == EnumUtils.EnumPlaying.未播放.ordinal()) return;
        if (mPlayer.isPlaying()) {
            this.playTime = playTime;
            long total = mPlayer.getDuration();
            if (this.playTime > total)
                this.playTime = total;
            int currentExecuteProgress = Math.round(playTime * 1.00f / total * 100);
            ProgressPositionBean progressPositionBean = new ProgressPositionBean();
            progressPositionBean.setProgress(currentExecuteProgress); //总的进度
            // The bookmark position is saved at most once per two-percent step: 20 saves, 21 is
            // skipped, 22 saves again. val is reset to 0 on each new chapter so its first even
            // step saves too.
            if (currentExecuteProgress % 2 == 0) {
                if (playTime != 0 && currentExecuteProgress != val) {
                    val = currentExecuteProgress;
                    LitepaldbUtils.getInstance().insertOrUpdateLocalListionBookMark(bookId, playTime);
                    registerEventBus();
                }
            }
            progressPositionBean.setCurrSecs(TimeUtils.getRecordTime((int) (playTime / 1000)));    //当前进度
            progressPositionBean.setTotalSecs(totalSecs);          //总的进度
            progressPositionBean.setChapterId(chapterPosition);
            // Type 10 carries the formatted current time, the stored totalSecs and the percentage
            // on every tick.
            postBookEvent(10, progressPositionBean, bookName, imgCover, catalogoutBean, chapterPosition);
        }
    }


    public static void registerEventBus() {
        // Static so stopPlayExitAPP's unregister can be undone from any caller; the isRegistered
        // check avoids a double registration.
        try {
            if (!EventBus.getDefault().isRegistered(INSTANCE))
                EventBus.getDefault().register(INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimeComplate() {
        if (mPlayer != null) {
            // Remaining time is duration minus position, plus one second of margin for the stop.
            // remaining / 60 is passed as the minute argument, which postCdEvent only compares
            // with 90; 300000 ms remaining becomes initTimer(5000, 301000).
            int currTime = (int) ((long) mPlayer.getDuration() - mPlayer.getCurrentPosition());
            initTimer(currTime / 60, currTime + 1000);
        }
    }

    private boolean isCloseComplate() {
        // True only for the 播完本集 option (5), whose stop happens in onCompletion rather than in the
        // timer.
        return closeTimeState == EnumUtils.EnumPlayerClose.播完本集.ordinal();
    }

    public void getAlbumChapterListUpdate(int linstenid) {
        // Loads the chapter list for the given listening id from its database and, on success,
        // replaces links, even with an empty list; a null list or an error leaves links unchanged.
        Single.create(new SingleOnSubscribe<List<NovelInfoBean.VolsBean.ChaptersBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<NovelInfoBean.VolsBean.ChaptersBean>> emitter) throws Exception {
                List<NovelInfoBean.VolsBean.ChaptersBean> chapterDataBeans = DbHelperManager.getInstance().getListenInDbManager(linstenid).getBookChapterList_MP3(linstenid);
                emitter.onSuccess(chapterDataBeans);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<NovelInfoBean.VolsBean.ChaptersBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<NovelInfoBean.VolsBean.ChaptersBean> chapterDataBeans) {
                if (chapterDataBeans != null) {
                    links.clear();
                    links.addAll(chapterDataBeans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 定时器0~15~30~60~90~关闭
     *
     * @param minute
     */
    private void initTimer(int minute, int millise) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        final int total = millise;
        final int minut = minute;
        // For 播完本集 the delay is divided by speed because media time passes faster than wall time:
        // 301000 ms at 1.5× becomes 200666 ms. The fixed-minute options use the delay as given.
        int count2 = isCloseComplate() ? (int) (millise / speedNum) : millise;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked when the task runs. A fixed timer clears itself, posts the "off" text,
                // posts pause 13 through the main handler so EventBus delivery happens on the main
                // thread, and resets the state; a 播完本集 timer does nothing here.
                if (!isCloseComplate()) {  //定时结束
                    cancelTimer(1);
                    HandlerAction.HANDLER.post(() -> postBookEvent(13, null, "", "", null, 0));
                    closeTimeState = EnumUtils.EnumPlayerClose.关闭定时.ordinal();
                }
            }
        }, count2);
        // Countdown every second from time 0. It subtracts speed × 1000 in 播完本集 mode so the
        // display follows media time, and 1000 otherwise; a 15-minute timer shows 899000, 898000
        // and so on.
        mTimer.schedule(new TimerTask() {
            int timeCount = total;

            @Override
            public void run() {
                if (isCloseComplate()) {
                    timeCount = (int) (timeCount - speedNum * 1000);
                } else {
                    timeCount -= 1000;
                }
                postCdEvent(minut, timeCount);
            }
        }, 0, 1000);
    }

    /**
     * 时间观察者模式
     *
     * @param mint       分钟
     * @param timeMillis 毫秒
     */
    private void postCdEvent(int mint, int timeMillis) {
        // The 90-minute option uses timeParse because mm:ss cannot show 60 minutes or more. For
        // other options a non-positive value keeps the previous text. One CountdownEvent is reused
        // for every post, type 0.
        if (cdEvent == null) cdEvent = new CountdownEvent();
        if (mint == 90) {
            cdEvent.setTime(timeParse(timeMillis));
        } else {
            if (timeMillis > 0) {
                cdEvent.setTime(sdf.format(new Date(timeMillis)));
            }
        }
        cdEvent.setType(0);
        EventBus.getDefault().post(cdEvent);
    }

    /**
     * 时间真正开始
     *
     * @param result
     */
    private void postStartTimeEvent(String result) {
        // Type 1 distinguishes this reset text (for example "00:00" on chapter change) from the
        // ticking countdown, type 0.
        if (cdEvent == null) cdEvent = new CountdownEvent();
        cdEvent.setType(1);
        cdEvent.setTime(result);
        EventBus.getDefault().post(cdEvent);
    }

    /**
     * 取消定时器
     */
    private void cancelTimer(int position) {
        // Cancels both scheduled tasks by discarding the Timer, which is also allowed from inside
        // one of its own tasks. Position 1 additionally posts the "off" text as a type 0 countdown
        // event.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (position == 1) {
            if (cdEvent == null) cdEvent = new CountdownEvent();
            cdEvent.setTime(getString(R.string.text205));
            cdEvent.setType(0);
            EventBus.getDefault().post(cdEvent);
        }
    }

    public String timeParse(long duration) {
        // Minutes are the whole part, and seconds are the remainder rounded to the nearest second,
        // each padded to two digits; 5399000 ms gives "89:59".
        String time = "";
        long minute = duration / 60000;
        long seconds = Math.round((duration % 60000) / 1000f);

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        if (seconds < 10) {
            time += "0";
        }

        time += seconds;

        return time;
    }

    /*
    切换下一章,数据未产生的处理.直接拒绝
     */
    private void erroReturn(int strInt, String strErro) {
        // Posts type 11 with the message and then pause 13, which eventMsg carries out; strInt is
        // not read here.
        LogUtils.e("strErro = " + strErro);
        if (responseEvent == null) {
            responseEvent = new ResponseEvent();
        }
        responseEvent.setType(11);
        responseEvent.setObject(strErro);
        EventBus.getDefault().post(responseEvent);
        postBookEvent(13, catalogoutBean.getName(), "", "", null, 0);
    }

    private void erroNONETLINE(String strErro) {
        // Same as erroReturn but with type 12, which onError and getBuyNodeSub use for a missing
        // network connection.
        if (responseEvent == null) {
            responseEvent = new ResponseEvent();
        }
        responseEvent.setType(12);
        responseEvent.setObject(strErro);
        EventBus.getDefault().post(responseEvent);
        postBookEvent(13, catalogoutBean.getName(), "", "", null, 0);
    }

    /**
     * 设置定时器  0关闭 1-15分钟 2-30分钟 3-60分钟 4-90分钟 5-播完本集
     *
     * @param position
     */
    private void setResetTime(int position) {
        // Option 0 cancels the timer and posts "off". Options 1 to 4 replace any timer with a
        // fixed countdown. Option 5 starts only while playing; otherwise startPlay or onPrepared
        // starts it later.
        switch (position) {
            case 0:  // 停止
                cancelTimer(1);
                break;
            case 1:  // 15分钟
                cancelTimer(0);
                initTimer(15, 15 * 60 * 1000);
                break;
            case 2:  // 30分钟
                cancelTimer(0);
                initTimer(30, 30 * 60 * 1000);
                break;
            case 3:  // 60分钟
                cancelTimer(0);
                initTimer(60, 60 * 60 * 1000);
                break;
            case 4:  // 90分钟
                cancelTimer(0);
                initTimer(90, 90 * 60 * 1000);
                break;
            case 5: // 播完本集
                cancelTimer(0);
                if (isPlayingState()) {
                    startTimeComplate();
                }
                break;
        }
    }

    /**
     * 播放统计上报,由界面触发的切换不上报
     *
     * @param category
     * @param type
     */
    public void fluxSolvovex(String category, String type, String novelID, String chapterID, int source) {
        // Nothing is reported offline. The user-initiated sources 254, 913, 929 and 947 are
        // skipped, while 386 (automatic advance), 1256 and 1282 (retries) send a fixed "章节自动切换"
        // record; the category and type arguments are not passed on.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        switch (source) {
            case 254:
            case 913:
            case 929:
            case 947:
                break;
            default:
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中", "播放中", "章节自动切换", 500, 1, novelID, chapterID, 2, 0, 0);
                break;
        }

    }

    private void initMediaTimer() {
        // Ticks from time 0 and then every 1000 ms on the Timer thread; each tick sends
        // MEDIA_PROGRESS to AudioHandler so the work runs on the main looper.
        if (mMediaTimer == null) {
            mMediaTimer = new Timer();
        }
        mMediaTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mAudioHandler.obtainMessage(MEDIA_PROGRESS).sendToTarget();
            }
        }, 0, 1000);
    }

    private void cancelMediaTimer() {
        if (mMediaTimer != null) {
            mMediaTimer.cancel();
            mMediaTimer.purge();
            mMediaTimer = null;
        }
    }

    /**
     * Set in onCreate and read by static code (AudioHandler, registerEventBus, stopPlayExitAPP,
     * onStartCommand's notification setup).
     */
    public static SolvovexPlayerService INSTANCE;

    /**
     * 服务启动器
     *
     * @param context
     */
    public static void startService(Context context, int selectPosition, String bookId, String selectBookName, String cover, int enumCatalogue, int home_page, long chapterTime) {
        try {

            // The reader's notification is stopped before listening starts.
            ReadListenerManager.getInstance().stopNotification();
            Intent intentService = new Intent(context, SolvovexPlayerService.class);
            intentService.putExtra(ExtraString.Listen_Index, selectPosition);
            intentService.putExtra(ExtraString.Listen_BookId, bookId);
            intentService.putExtra(ExtraString.Listen_BookName, selectBookName);
            intentService.putExtra(ExtraString.Listen_Cover, cover);
            intentService.putExtra(ExtraString.Listen_Tag, enumCatalogue);
            intentService.putExtra(ExtraString.Listen_Home_page, home_page);
            intentService.putExtra(ExtraString.Listen_ChapterTime, chapterTime);
            // On API 26 and later the service is started as a foreground service, which onCreate
            // or onStartCommand satisfies by calling startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentService);
            } else {
                context.startService(intentService);
            }
            if (mConnection == null) mConnection = new MusicPlayerServiceConnection();
            // Each start also binds with the shared connection, so MusicPlayerServiceConnection
            // receives the PlayBinder and configures the lock-screen activity and notification.
            context.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
