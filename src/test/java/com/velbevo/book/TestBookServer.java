package com.velbevo.book;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.bookserver.BookServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The book server's replacement for tests: started once on a free port, and the app's setting
 * (book.server) pointed at it before the app reads it.
 */
public final class TestBookServer {

    private static BookServer server;
    private static int port;

    /**
     * Each Robolectric sandbox (test classes of another graphics mode, say) loads its own copy of
     * this class and starts its own server, while the setting is the JVM's: so each call points
     * the setting at this copy's server, the one the calling test holds.
     */
    public static synchronized BookServer start() throws Exception {
        if (server == null) {
            // the app and the server count days in the default time zone: one where today is
            // still today but about noon keeps a run from crossing midnight between a step and
            // its check
            ZonedDateTime now = ZonedDateTime.now();
            int offset = now.getOffset().getTotalSeconds() + (12 - now.getHour()) * 3600;
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(Math.max(-18 * 3600, Math.min(18 * 3600, offset)))));
            server = new BookServer();
            port = server.start(0);
        }
        System.setProperty("book.server", "http://127.0.0.1:" + port + "/");
        return server;
    }

    /**
     * Runs the main looper (where answers arrive) until the condition holds, at most 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper, its clock going on (so screens lay out), until the condition holds,
     * at least 30 s (an answer can come late on a loaded machine).
     */
    public static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /**
     * A view for a presenter that records each callback as "name arg0 arg1 ...".
     */
    @SuppressWarnings("unchecked")
    public static <V> V recorder(Class<V> type, List<Object[]> calls) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) {
                call.addAll(Arrays.asList(args));
            }
            calls.add(call.toArray());
            return null;
        });
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Opens a screen as Android does: created, started, resumed and shown.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Opens the screen of type that the app asked Android to start (passing over others it
     * started on the way).
     */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        List<Intent> seen = new ArrayList<>();
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                seen.add(intent);
            }
            return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
        });
        return open(type, seen.get(seen.size() - 1));
    }

    /**
     * The controller of a screen that open or next opened, to pause it while another screen
     * shows and resume it on the way back.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T screen) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == screen) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError(screen + " not opened");
    }

    /**
     * Closes the screens, as leaving the app does, and drops the app's pending timers, so that
     * nothing of this app runs on into the next test.
     */
    public static void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
        Schedulers.shutdown();
        Schedulers.start();
        // the crash reporter the app installs 10 s after its start is the JVM's: it would end
        // the tests on a late answer of this app reaching a closed screen in the next test
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * About a second for the server's answers to arrive and be shown: the clock moves on with
     * the wait, so that the screen's frames (layout, and the main-thread deliveries held behind
     * a pending layout) run as they do on a device.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The texts of the shown text views under view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || !view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps the shown text view under root that reads text, or the nearest parent that takes the
     * tap (a list row), or else a check box or radio button itself; waits for it to be shown, and
     * looks for it again after the second before the tap (a list bound anew in that second shows
     * the text in another row; a text no longer shown then is tapped where it was found).
     */
    public static void tap(View root, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        forgetLastTaps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View again = find(root, text);
        View view = again != null ? again : found[0];
        View text0 = view;
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view.hasOnClickListeners() || !(text0 instanceof Checkable) ? view : text0);
    }

    /**
     * Taps view a second after what came before (the app takes quicker taps for doubles), and
     * gives what the tap moves (a pager scrolling to its page, a drawer sliding open) time to
     * finish and a frame drawn to show it.
     */
    public static void tap(View view) throws Exception {
        forgetLastTaps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
    }

    /**
     * Taps where text shows, as a finger does: the touch goes to the view under the text that
     * takes it (an icon button with its word drawn over it).
     */
    public static void touch(View root, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        forgetLastTaps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = root.getRootView();
        int[] at = new int[2];
        int[] origin = new int[2];
        found[0].getLocationInWindow(at);
        screen.getLocationInWindow(origin);
        float x = at[0] - origin[0] + found[0].getWidth() / 2f;
        float y = at[1] - origin[1] + found[0].getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static void click(View view) {
        View screen = view.getRootView();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app keeps the times of the last taps in statics (ViewUtils) to drop double taps. Those
     * outlive a test while the clock starts over with the next one, so they are cleared as a new
     * start of the app has them.
     */
    private static void forgetLastTaps() throws Exception {
        for (Field field : ViewUtils.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == long.class) {
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        }
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The page a pager shows now.
     */
    public static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
