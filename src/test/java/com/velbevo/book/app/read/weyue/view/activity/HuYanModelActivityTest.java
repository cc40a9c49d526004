/*
 * Tests the reader's eye-care setting end to end under Robolectric: a book is opened through
 * ReadMenuTest and its menu and settings tapped as a reader would. The switch's effects are read
 * from the stored flag, the started and stopped intents, and the view the service adds to the
 * window manager. Robolectric only records service starts, so runStartedService plays each queued
 * start of HuYanModelService into one ServiceController, which the test destroys when done. The
 * filter's strength is read as the alpha of the plain View with a colour background among the
 * window manager's views.
 */
package com.velbevo.book.app.read.weyue.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.service.HuYan.HuYanModelService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Eye care: the reader's settings switch it on (once the overlay may be drawn) and its screen
 * sets the filter's strength; HuYanModelService lays the filter over the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuYanModelActivityTest {

    /**
     * Created at the first queued start and left null when none came; closeTheApp destroys it if
     * it is still set.
     */
    private ServiceController<HuYanModelService> service;

    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        // These flags mark the agreement accepted and the guide seen, so the reader opens without
        // those screens.
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // The static daoSession is reset through reflection, so no session held from an earlier
        // test carries into this one.
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        // Null when no service was started or when the test already destroyed it itself.
        if (service != null) {
            service.destroy();
        }
        closeScreens();
    }

    /**
     * Runs the service with each start the app asked Android for, as Android runs it.
     */
    private void runStartedService() {
        Intent started;
        // getNextStartedService takes each start off the queue, so the loop drains it and a later
        // call sees only new starts.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (HuYanModelService.class.getName().equals(started.getComponent().getClassName())) {
                // One controller serves every start, as Android runs a service once and hands each
                // further start to onStartCommand.
                if (service == null) {
                    service = Robolectric.buildService(HuYanModelService.class, started).create();
                }
                // Flags 0 and start id 1 for each start.
                service.withIntent(started).startCommand(0, 1);
            }
        }
        // Two seconds on the looper clock let the service's posted work add or change the filter
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The filter laid over the screens: its colour's opacity (0 none).
     */
    private static int filterAlpha() {
        Application app = RuntimeEnvironment.getApplication();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            // Only a view of exactly class View with a ColorDrawable background counts, so
            // subclasses such as a screen's root are passed over.
            if (view.getClass() == View.class && view.getBackground() instanceof ColorDrawable) {
                return Color.alpha(((ColorDrawable) view.getBackground()).getColor());
            }
        }
        // Zero when no such view is in the window manager, that is, when no filter is laid.
        return 0;
    }

    /**
     * Drags from 10% of the bar's width to share of it: on a 1000 px bar with share 0.9 the finger
     * goes from 100 px to 900 px.
     */
    private static void drag(SeekBar bar, float share) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.1f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, bar.getWidth() * share, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, bar.getWidth() * share, y, 0));
        // Runs the change listeners' posted work before the caller reads the stored scale.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The reader's settings, opened from the book's page as a reader does.
     */
    private static ReadActivity readersSettings() throws Exception {
        // Book 1003 must be among the test server's books; read and menu bring the reader to its
        // open menu.
        ReadActivity reader = ReadMenuTest.read("1003", "都市灵医");
        ReadMenuTest.menu(reader);
        tap(reader.findViewById(R.id.read_linear_setting));
        return reader;
    }

    @Test
    public void eyeCareFromTheReadersSettingsLaysAFilterOfTheChosenStrength() throws Exception {
        ReadActivity reader = readersSettings();

        // without the overlay permission the switch asks for it and stays off
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission, the tap must start the system's overlay-permission screen and
        // leave both the flag and the service untouched.
        tap(reader.findViewById(R.id.ll_read_setting_hy));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(reader).getNextStartedActivity().getAction());
        assertFalse(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false));
        // No start is queued, so the service never ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Granted now, the same tap turns the flag on and queues a start of the service.
        tap(reader.findViewById(R.id.ll_read_setting_hy));
        assertTrue(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false));
        runStartedService();
        // The filter at the strength that was in force before the eye-care screen is changed.
        int weak = filterAlpha();
        assertTrue(weak > 0);

        // the eye-care screen, from more settings, shows it on and sets a stronger filter
        tap(reader.findViewById(R.id.sll_more_setting));
        // next passes over any other started screens up to MoreSettingsActivity and opens it with
        // its intent.
        MoreSettingsActivity more = next(MoreSettingsActivity.class);
        // The eye row's first text must be the on label, since the switch was turned on above.
        assertEquals("开启", texts(more.findViewById(R.id.more_setting_tv_eye)).get(0));
        tap(more.findViewById(R.id.more_setting_linear_eye));
        HuYanModelActivity eyeCare = next(HuYanModelActivity.class);
        SeekBar filter = eyeCare.findViewById(R.id.sb_first_huyan);
        // Dragging to 90% of the bar has to store a scale above 60; 25 is only the default read
        // when nothing is stored.
        drag(filter, 0.9f);
        int scale = SPUtils.getInstance().getInt("scale", 25);
        assertTrue(scale > 60);
        // The label shows the stored scale as a percentage, for example 82 as "82%".
        assertTrue(texts(eyeCare.findViewById(R.id.tv_first_huyan)).contains(scale + "%"));
        // The new strength reaches the same controller as a further start, so the alpha must now
        // exceed the weak one.
        runStartedService();
        assertTrue(filterAlpha() > weak);

        // and turns it off: the service stops
        tap(eyeCare.findViewById(R.id.wb_huyan_switch));
        // The switch clears the flag and asks Android to stop the service.
        assertFalse(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, true));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(HuYanModelService.class.getName(), stopped.getComponent().getClassName());
        // Robolectric only records the stop, so the test destroys the service itself and clears
        // the field so closeTheApp does not destroy it twice.
        service.destroy();
        service = null;
        // Zero alpha proves the destroyed service took its filter view off the window manager.
        assertEquals(0, filterAlpha());
    }

    /**
     * In night mode the eye-care switch only says that it is not for the night: nothing starts.
     */
    @Test
    public void eyeCareStaysOffInNightMode() throws Exception {
        // The permission is granted first, so night mode is the only thing that can keep eye care
        // off.
        ShadowSettings.setCanDrawOverlays(true);
        ReadActivity reader = readersSettings();
        // touch sends a finger's down and up at the word, reaching the icon button drawn under it,
        // where a plain tap would not.
        touch(reader.getWindow().getDecorView(), "夜间");
        tap(reader.findViewById(R.id.ll_read_setting_hy));
        // The night-mode notice is the latest toast, and neither the flag nor a service start
        // follows.
        assertEquals(reader.getString(R.string.text10347), ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
