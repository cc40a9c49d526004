package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * The reader's settings that the server keeps: a book's auto-subscribe (DoInfo t=37 on, t=38
 * off, FunctionPage t=10 its state, and "auto" in the book's bean), and the fonts to download
 * (FunctionPage t=3 their list, font2/ their files), seeded from the data file's "readSettings"
 * section. The font files are copies of fonts the machine has, under stubs/server/fonts/.
 */
public class ReadSettingEndpoints implements Endpoints.Part {

    static class Font {
        String name;
        /**
         * the file under stubs/server/fonts/
         */
        String file;
    }

    static class Seed {
        List<Font> fonts = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final Seed seed;
    /**
     * user id (lower case) to the books whose chapters are subscribed automatically
     */
    private final Map<String, Set<Integer>> autoBooks = new HashMap<>();

    ReadSettingEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.seed = endpoints.data.section("readSettings", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4android_doinfonewpage.aspx":
                return t == 37 || t == 38 ? subscribe(r, t == 37) : null;
            case "xml4android_functionpage.aspx":
                if (t == 10) {
                    Map<String, Object> status = new LinkedHashMap<>();
                    status.put("S_IsAutoBuy", auto(endpoints.data.login(r.get("userid"), r.get("password")), r.getInt("id", 0)));
                    status.put("NP_IsSendPush", false);
                    return ok(status);
                }
                return t == 3 ? ok(BookServer.GSON.toJson(fontList(r))) : null;
            default:
                return r.path.startsWith("font2/") ? fontFile(r.path.substring("font2/".length())) : null;
        }
    }

    private Object[] subscribe(Req r, boolean on) {
        User user = endpoints.data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        int book = r.getInt("id", 0);
        if (endpoints.data.book(book) == null) {
            return fail(300, "书籍不存在");
        }
        synchronized (autoBooks) {
            Set<Integer> books = autoBooks.computeIfAbsent(user.id.toLowerCase(Locale.ROOT), id -> new LinkedHashSet<>());
            if (on) {
                books.add(book);
            } else {
                books.remove(book);
            }
        }
        return okMsg(null, on ? "已开启自动订阅，将自动为您订阅最新发布的章节" : "已关闭自动订阅");
    }

    /**
     * Whether the user has the book's chapters subscribed automatically.
     */
    public boolean auto(User user, int book) {
        synchronized (autoBooks) {
            return user != null && autoBooks.getOrDefault(user.id.toLowerCase(Locale.ROOT), new LinkedHashSet<>()).contains(book);
        }
    }

    /**
     * FontMoreBean: each font to download (loadType 1), its file's address and MD5 (sign).
     */
    private Map<String, Object> fontList(Req r) throws Exception {
        List<Object> fonts = new ArrayList<>();
        for (Font font : seed.fonts) {
            byte[] bytes = Files.readAllBytes(BookServer.DATA_FILE.resolveSibling("fonts").resolve(font.file));
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("name", font.name);
            dto.put("base64name", b64(font.name));
            dto.put("url", Endpoints.base(r) + "font2/" + font.file);
            dto.put("pic", "");
            dto.put("sign", md5.toString());
            dto.put("position", fonts.size() + 1);
            dto.put("loadType", 1);
            dto.put("fileSize", bytes.length / 1024 + "KB");
            fonts.add(dto);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("fontList", fonts);
        return bean;
    }

    private Object[] fontFile(String name) throws Exception {
        for (Font font : seed.fonts) {
            if (font.file.equalsIgnoreCase(name)) {
                return new Object[]{200, "font/ttf", Files.readAllBytes(BookServer.DATA_FILE.resolveSibling("fonts").resolve(font.file))};
            }
        }
        return null;
    }
}
