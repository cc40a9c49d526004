package com.velbevo.bookserver;

import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.StandardCharsets;

/**
 * The main screen's jobs around the start: the update's APK file that the version answer
 * (InfoPage t=3, "down") points at. The ads the main screen, Me tab and shelf ask for (InfoPage
 * t=6) are Endpoints' data.ads.
 */
class MainJobsEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;

    MainJobsEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.startsWith("download/") && r.path.endsWith(".apk")) {
            return new Object[]{200, "application/vnd.android.package-archive", apk()};
        }
        return null;
    }

    /**
     * The package of the version the server names now: a small file that says which it is.
     */
    private byte[] apk() {
        String version;
        synchronized (endpoints.data) {
            version = String.valueOf(endpoints.data.version.get("version"));
        }
        return ("APK " + version).getBytes(StandardCharsets.UTF_8);
    }
}
