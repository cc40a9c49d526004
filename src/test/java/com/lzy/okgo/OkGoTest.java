/*
 * Runs OkGo requests against an in-process HttpServer bound to a free loopback port. The server
 * has four contexts: echo records the body and two headers, slow blocks on a latch, fail answers
 * 500, and file streams a 50,000-byte pattern. Callbacks append strings to events. awaitFinish
 * pumps the Robolectric main looper until "finish" arrives, and the captured fields are read only
 * after that. stopServer releases the latch before stopping the server.
 */
package com.lzy.okgo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class OkGoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    /**
     * These fields are written by the server's handler thread and read by the test only after
     * awaitFinish returns.
     */
    private String receivedBody, receivedUserId, receivedCommon;
    private final byte[] fileBytes = new byte[50_000];
    /**
     * The /slow handler waits on this latch. The test's cancel ends the client side, and
     * stopServer counts it down so the handler thread can end.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Byte i holds i mod 256 after narrowing, so a file saved out of order or cut short fails
        // the array comparison.
        for (int i = 0; i < fileBytes.length; i++) fileBytes[i] = (byte) i;
        // Port 0 lets the system choose a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            receivedBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            receivedUserId = ex.getRequestHeaders().getFirst("userId");
            receivedCommon = ex.getRequestHeaders().getFirst("appversion");
            byte[] out = "ok".getBytes(StandardCharsets.UTF_8);
            // A known length gives a fixed-length response, which the client can report as
            // totalSize.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/slow", ex -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            // A length of -1 sends headers with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.createContext("/fail", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.createContext("/file", ex -> {
            ex.sendResponseHeaders(200, fileBytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(fileBytes);
            }
        });
        server.start();
        // The real port is read back from the bound address because it was chosen at start.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Counting down first frees a handler still blocked in /slow, so it does not wait forever.
        release.countDown();
        server.stop(0);
    }

    /** Runs main-thread callbacks until onFinish has come. */
    private void awaitFinish() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs the tasks queued on the
        // main looper, which is where the callbacks end up.
        for (int i = 0; i < 500 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("onFinish not called: " + events, events.contains("finish"));
    }

    private StringCallback recordingCallback() {
        return new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                events.add("start");
            }

            @Override
            public void onSuccess(Response<String> response) {
                events.add("success " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Logs the status code and whether an exception came with it, e.g. "error 500
                // true".
                events.add("error " + response.code() + " " + (response.getException() != null));
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void postSendsParamsAndHeadersAndStringCallbackGetsBody() throws Exception {
        HttpHeaders common = new HttpHeaders();
        common.put("appversion", "7.1.3");
        // Common headers are set on the OkGo singleton, so they go with this request and with any
        // later request in the same run.
        OkGo.getInstance().addCommonHeaders(common);
        // The expected body "=x=1&b=二&b=3" shows three things: an empty key is still sent as
        // "=x=1", the first "b" is encoded as UTF-8, and the second "b" with replace=false is
        // appended instead of replacing.
        OkGo.<String>post(base + "/echo").tag("t").headers("userId", "u1")
                .params("", "x=1").params("b", "二").params("b", "3", false)
                .execute(recordingCallback());
        awaitFinish();

        assertEquals(List.of("start", "success ok", "finish"), events);
        // The body arrives URL-encoded, so it is decoded before comparing.
        assertEquals("=x=1&b=二&b=3", URLDecoder.decode(receivedBody, "UTF-8"));
        assertEquals("u1", receivedUserId);
        assertEquals("7.1.3", receivedCommon);
    }

    @Test
    public void httpParamsStringListsEachKeysValues() {
        // EncryptionUtil.getContent reads this form and drops the brackets
        HttpParams params = new HttpParams();
        params.put("page", 2);
        params.put("name", "a");
        // The expected "name=[书 b]" shows that a second put for the same key replaces the earlier
        // value, and that keys keep their insertion order.
        params.put("name", "书 b");
        assertEquals("page=[2]&name=[书 b]", params.toString());
    }

    @Test
    public void cancelTagEndsTheCallWithOnError() throws Exception {
        OkGo.<String>get(base + "/slow").tag("ping").execute(recordingCallback());
        // Cancelling right after execute hits the call while the server is still blocked on the
        // latch. The expected code -1 with an exception shows that no response ever arrived.
        OkGo.getInstance().cancelTag("ping");
        awaitFinish();
        assertEquals(List.of("start", "error -1 true", "finish"), events);
    }

    @Test
    public void stringCallbackGetsOnErrorOnServerErrorAndRefusedConnection() throws Exception {
        OkGo.<String>get(base + "/fail").execute(recordingCallback());
        awaitFinish();
        // A 500 reply goes to onError with code 500 and an exception attached, and onFinish still
        // follows.
        assertEquals(List.of("start", "error 500 true", "finish"), events);

        events.clear();
        int closedPort;
        // The socket is bound to a free loopback port and closed when the try block ends, so
        // nothing listens on closedPort afterwards.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        OkGo.<String>get("http://127.0.0.1:" + closedPort + "/x").execute(recordingCallback());
        awaitFinish();
        // A connection that fails before any response reports code -1 together with an exception.
        assertEquals(List.of("start", "error -1 true", "finish"), events);
    }

    @Test
    public void fileCallbackWritesFileAndReportsProgress() throws Exception {
        File dir = new File(tmp.getRoot(), "sub");
        List<Progress> progress = new ArrayList<>();
        File[] saved = new File[1];
        // The "sub" directory is never created by the test, yet the file is expected inside it, so
        // the callback must create the directory itself.
        OkGo.<File>get(base + "/file").execute(new FileCallback(dir.getPath(), "a.bin") {
            @Override
            public void downloadProgress(Progress p) {
                progress.add(p);
            }

            @Override
            public void onSuccess(Response<File> response) {
                saved[0] = response.body();
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();

        assertNotNull(saved[0]);
        assertEquals(new File(dir, "a.bin"), saved[0]);
        assertArrayEquals(fileBytes, Files.readAllBytes(saved[0].toPath()));
        // The last progress report must show the full 50,000 bytes of 50,000 with a fraction of
        // exactly 1.
        Progress last = progress.get(progress.size() - 1);
        assertEquals(fileBytes.length, last.currentSize);
        assertEquals(fileBytes.length, last.totalSize);
        assertEquals(1f, last.fraction, 0f);
    }
}
