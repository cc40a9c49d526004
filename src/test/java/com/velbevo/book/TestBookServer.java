package com.velbevo.book;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velbevo.bookserver.BookServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The book server's replacement for tests: started once on a free port, and the app's setting
 * (book.server) pointed at it before the app reads it.
 */
public final class TestBookServer {

    private static BookServer server;

    public static synchronized BookServer start() throws Exception {
        if (server == null) {
            server = new BookServer();
            int port = server.start(0);
            System.setProperty("book.server", "http://127.0.0.1:" + port + "/");
        }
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
}
