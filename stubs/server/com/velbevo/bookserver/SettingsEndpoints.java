package com.velbevo.bookserver;

import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The settings' and help screens' requests: the line test (testIP.htm) that the network
 * check asks of each server line, and help's notes of the latest version (InfoPage t=35, the
 * Base64 of the version answer's info, as HTML), and the complaints and suggestions that are
 * sent (FunctionPage t=5), which it keeps.
 */
public class SettingsEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;

    /**
     * The reports and suggestions sent (FunctionPage t=5): user id, kind (c), content.
     */
    private final List<String[]> reports = new ArrayList<>();

    SettingsEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("xml4android_functionpage.aspx") && t == 5) {
            if (r.get("content").isEmpty()) {
                return Endpoints.fail(300, "内容不能为空");
            }
            synchronized (reports) {
                reports.add(new String[]{r.get("userid"), r.get("c"), r.get("content")});
            }
            return Endpoints.okMsg(null, "提交成功");
        }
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

    /**
     * The reports the user sent, each "kind content", in order.
     */
    public List<String> reports(String userId) {
        List<String> mine = new ArrayList<>();
        synchronized (reports) {
            for (String[] report : reports) {
                if (report[0].equals(userId)) {
                    mine.add(report[1] + " " + report[2]);
                }
            }
        }
        return mine;
    }
}
