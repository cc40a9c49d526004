/*
 * Turns audio-route broadcasts and media-button presses into calls on a listener. Unplugging a
 * wired headset pauses playback. Audio becoming noisy, or every checked Bluetooth profile going
 * disconnected, also switches speakerphone on and pauses. Headset-hook presses are counted: the
 * first schedules a one-second task that reads and resets the count, then posts 1 for play/pause,
 * 2 for next or 3 or more for previous. Other media keys post a message straight away.
 * setOnEarPhoneListener must run before any broadcast arrives, since it creates the handler, the
 * executor and the static listener that pausing uses.
 */
package com.velbevo.book.receiver;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EarPhoneReceiver extends BroadcastReceiver {

    private static final String TAG = "EarPhoneReceiver";
    /**
     * Created by setOnEarPhoneListener; delivers message codes 1 to 5 to the listener on the main
     * thread.
     */
    private EarPhoneHandler handler;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Hook presses in the current one-second window; changed only under this receiver's lock, and
     * reset to 0 by the timer task.
     */
    private int clickCount = 0;

    public interface EarPhoneListener {

        void receiverPause();

        void receiverPlay();

        void playNext();

        void playOrPause();

        void playPrevious();

    }

    /**
     * Replaces the handler, which also replaces the shared listener. The old executor is shut down
     * before a new single-thread one is made; in the reverse order the new executor would be the
     * one shut down.
     */
    public void setOnEarPhoneListener(EarPhoneListener listener) {
        handler = new EarPhoneHandler(listener);
        release();
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
    }

    /**
     * Shuts the press timer's executor down; the owner calls it once the receiver is unregistered.
     */
    public void release() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // 音频设备断开连接
            changeSpeakerphoneOn(context, true);
            pauseMusic();
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // 有线耳机插入或拔出
            if (intent.hasExtra("state")) {
                // 1 means plugged in and needs no action, 0 means unplugged and pauses; a missing
                // or other value does nothing.
                int headsetState = intent.getIntExtra("state", -1);
                if (headsetState == 1) {
                } else if (headsetState == 0) {
                    pauseMusic();
                }
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // 蓝牙耳机连接状态发生变化
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Pauses only once all four profiles report disconnected.
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_DISCONNECTED &&
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED &&
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_DISCONNECTED &&
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.GATT) == BluetoothProfile.STATE_DISCONNECTED) {
                    changeSpeakerphoneOn(context, true);
                    pauseMusic();
                } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) ||
                        BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH)) {
                } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.GATT)) {
                }
            }
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            try {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only the key release counts, so one press adds exactly one click.
                if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK && event.getAction() == KeyEvent.ACTION_UP) {
                    boolean first;
                    // Incrementing and testing together under the lock lets only the first press
                    // of a burst schedule the timer. Three presses within a second give count 3
                    // and so playPrevious.
                    synchronized (this) {
                        clickCount++;
                        first = clickCount == 1;
                    }
                    if (first) {
                        try {
                            scheduledExecutorService.schedule(new EarPhoneTimerTask(), 1000, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT && event.getAction() == KeyEvent.ACTION_UP) {
                    // Codes 2 and 3 match the timer's double and triple press, so the next and
                    // previous keys act like two or three hook presses.
                    handler.sendEmptyMessage(2);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS && event.getAction() == KeyEvent.ACTION_UP) {
                    handler.sendEmptyMessage(3);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE && event.getAction() == KeyEvent.ACTION_UP) {
                    handler.sendEmptyMessage(4);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY && event.getAction() == KeyEvent.ACTION_UP) {
                    handler.sendEmptyMessage(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseMusic() {
        // Called directly on the receiver's thread rather than through the handler, reading the
        // static weak listener.
        EarPhoneHandler.listener.get().receiverPause();
    }

    /**
     * 改变扬声器的开关状态
     */
    private void changeSpeakerphoneOn(Context context, Boolean isOpen) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Passing true routes audio to the built-in speaker once the headset is gone.
        audioManager.setSpeakerphoneOn(isOpen);
    }

    /**
     * Runs one second after the first hook press of a burst, on the executor's thread.
     */
    class EarPhoneTimerTask implements Runnable {

        @Override
        public void run() {
            try {
                int count;
                // Reading and clearing in one locked step means a press arriving during dispatch
                // starts a fresh burst. A count of 0 sends nothing.
                synchronized (EarPhoneReceiver.this) {
                    count = clickCount;
                    clickCount = 0;
                }
                if (count == 1) {
                    handler.sendEmptyMessage(1);
                } else if (count == 2) {
                    handler.sendEmptyMessage(2);
                } else if (count >= 3) {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static class EarPhoneHandler extends Handler {

        /**
         * Static, so every handler and the receiver's pause path share the most recently set
         * listener, held weakly.
         */
        private static WeakReference<EarPhoneListener> listener;

        EarPhoneHandler(EarPhoneListener listener) {
            // Bound to the main looper so listener callbacks run on the UI thread, even when the
            // timer thread sends the message.
            super(Looper.getMainLooper());
            EarPhoneHandler.listener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the listener has been collected this is null, and the call below throws into the
            // catch, so the message is dropped.
            EarPhoneListener earPhoneListener = listener.get();
            try {
                if (msg.what == 1) {
                    earPhoneListener.playOrPause();
                } else if (msg.what == 2) {
                    earPhoneListener.playNext();
                } else if (msg.what == 3) {
                    earPhoneListener.playPrevious();
                } else if (msg.what == 4) {
                    earPhoneListener.receiverPause();
                } else if (msg.what == 5) {
                    earPhoneListener.receiverPlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
