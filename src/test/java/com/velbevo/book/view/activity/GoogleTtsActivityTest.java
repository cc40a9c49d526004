/*
 * Opens the speech page with an empty Intent, fills its text box and taps start, then watches
 * toasts through ShadowToast to see when and whether reading ends. readOn moves the main looper on
 * in steps and sleeps between them, so both delayed main-thread work and work on other threads get
 * to run. Each test starts the server afresh and closes all screens afterwards.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.controller;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The speech test page reads its text with the speech engine's stand-in, a segment at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleTtsActivityTest {

    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * Lets the engine's stand-in and the page's delays run on for some 5 s of the page's time.
     */
    private static void readOn() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // 100 steps of 50 ms give 5000 ms of looper time; each 20 ms sleep lets other threads
            // post their results before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void theTextIsReadOnceAndThenEnds() throws Exception {
        GoogleTtsActivity tts = TestBookServer.open(GoogleTtsActivity.class, new Intent());
        ((EditText) tts.findViewById(R.id.content_text)).setText("你好，世界。");
        tap(tts.findViewById(R.id.btn_startSpeak));
        // until keeps checking until the latest toast is 播放结束.
        until(() -> "播放结束".equals(ShadowToast.getTextOfLatestToast()));
        // Counting the toasts here lets the test see later whether anything read after the end
        // raised another one.
        int toasts = ShadowToast.shownToastCount();
        // the closing prompt is spoken as well; nothing is read after it
        readOn();
        // An unchanged count shows that nothing further was read and toasted after the end.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aClosingQuoteBeforeTheFirstOpeningOneIsReadToTheEnd() throws Exception {
        GoogleTtsActivity tts = TestBookServer.open(GoogleTtsActivity.class, new Intent());
        ((EditText) tts.findViewById(R.id.content_text)).setText("好。”他说，“走吧。”");
        tap(tts.findViewById(R.id.btn_startSpeak));
        until(() -> "播放结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingThePageWhileItSpeaksEndsTheReading() throws Exception {
        GoogleTtsActivity tts = TestBookServer.open(GoogleTtsActivity.class, new Intent());
        ((EditText) tts.findViewById(R.id.content_text)).setText("你好，世界。");
        tap(tts.findViewById(R.id.btn_startSpeak));
        // Pausing, stopping and destroying the page while it reads must end the reading, so no end
        // toast follows.
        controller(tts).pause().stop().destroy();
        readOn();
        // After 5 s of page time, the latest toast is still not the end message.
        assertNotEquals("播放结束", ShadowToast.getTextOfLatestToast());
    }
}
