package com.velbevo.bookserver;

import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The settings' and help screens' requests: the line test (testIP.htm) that the network
 * check asks of each server line, and help's notes of the latest version (InfoPage t=35, the
 * Base64 of the version answer's info, as HTML).
 */
class SettingsEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;

    SettingsEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("testip.htm")) {
            return Endpoints.text("OK");
        }
        if (r.path.equals("xml4android_infopage.aspx") && t == 35) {
            String notes;
            synchronized (endpoints.data) {
                notes = endpoints.data.version.get("version") + "<br>" + endpoints.data.version.get("info");
            }
            return Endpoints.ok(Base64.getEncoder().encodeToString(notes.getBytes(StandardCharsets.UTF_8)));
        }
        return null;
    }
}
