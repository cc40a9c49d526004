/*
 * Fluent wrapper around a CountDownTimer: the setters store the duration, tick interval and two
 * optional callbacks, and start builds a fresh timer from the current values. start first cancels
 * this instance's previous timer, so restarting never leaves two running, and cancel stops the
 * timer and drops it. The callbacks are read from the fields at each tick, so replacing a delegate
 * affects a running timer, while duration and interval only take effect on the next start.
 */
package com.velbevo.book.common.utils.countdown;

/**
 * CountDownTimer 的链式写法：设好总时间、间隔与回调后 start。
 * 每次 getCountDownTimer 得到一个新的计时器；start 会先停掉它自己上一次的计时。
 */
public class CountDownTimerUtils {

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    private long millisInFuture;
    /**
     * Defaults to one tick per second when setCountDownInterval is not called.
     */
    private long countDownInterval = 1000;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;
    private CountDownTimer timer;

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public void start() {
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A missing delegate just skips the call, so either callback may be left unset.
                if (tickDelegate != null) {
                    tickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference makes a repeated cancel, or the cancel inside start, do
            // nothing.
            timer = null;
        }
    }
}
