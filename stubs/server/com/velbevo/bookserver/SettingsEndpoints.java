package com.velbevo.bookserver;

import com.velbevo.bookserver.BookServer.Req;

/**
 * The settings' and help screens' requests: the line test (testIP.htm) that the network
 * check asks of each server line.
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
        return null;
    }
}
