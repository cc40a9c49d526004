package com.velbevo.book.common.utils.countdown;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时的时间单位：毫秒
 */
public abstract class CountDownTimer {
    /**
     * 定时器总时间利用的毫秒数
     */
    private final long mMillisInFuture;
    /**
     * 计时结束时的 elapsedRealtime
     */
    private long mStopTimeInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    /**
     * 定时器间隔的毫秒数
     */
    private final long mCountdownInterval;

    private boolean mCancelled = false;
    private static final int MSG = 1;

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private boolean mOwnThread = false;

    /**
     * 在构造函数中必须要传递两个参数
     *
     * @param millisInFuture    总时间的毫秒数
     * @param countDownInterval 定时器间隔的毫秒数
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;

        // A Handler built without a Looper needs one on the current thread. A background caller
        // usually has none, so the timer runs its own thread while counting, and callbacks then
        // run there rather than on the caller's thread.
        if (!isMainThread()) {
            mOwnThread = true;
        } else {
            mHandler = new Handler(mCallback);
        }
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag makes a message that is already being handled stop silently. removeMessages
        // drops the queued ones. Both take the same lock as handleMessage.
        mCancelled = true;
        if (null != mHandler) mHandler.removeMessages(MSG);
        quitOwnThread();
    }

    private void startOwnThread() {
        mHandlerThread = new HandlerThread("CountDownTimerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mCallback);
    }

    private void quitOwnThread() {
        if (null != mHandlerThread) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimer start() {
        mCancelled = false;
        // A zero or negative total calls onFinish at once on the caller's thread, with no onTick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        //计算倒计时的结束时间
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        if (mOwnThread && null == mHandlerThread) startOwnThread();
        // This is sent with no delay, so the first onTick reports the full time straight away
        // rather than one interval later.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * 回调函数，调用时机是在开始的时候就会调用，不是等到一个时间间隔后才被调用
     */
    /**
     * callback实现handleMessage，根据指定的动作执行
     */
    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return true;
                }

                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                //到计时结束的时间了，停止计时
                if (millisLeft <= 0) {
                    onFinish();
                    // Only the background variant owns a thread to stop. After quit, its handler
                    // delivers no more messages.
                    quitOwnThread();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    //距离计时结束小于一个间隔数，那就发个延时消息让它自己触发完成计时的操作
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    //通过计算得出一次方法的耗时，避免每一次耗时不同导致的时间不精准
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    //onTick回调函数运行的时间过长，超过了一个间隔，那么让他在下一个间隔开始运行，找到那个大于等于的时间
                    while (delay < 0) delay += mCountdownInterval;

                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delay);
                }
                return false;
            }
        }
    };

    //判断当前线程是否是主线程
    private boolean isMainThread() {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            return true;
        } else {
            return false;
        }
    }

}
