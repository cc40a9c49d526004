package com.velbevo.bookserver;

import com.velbevo.bookserver.BookServer.Req;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The reader's fonts to download (FunctionPage t=3 their list, font2/ their files), seeded from
 * the data file's "readSettings" section (a book's auto-subscribe is WalletEndpoints'). The font
 * files are copies of fonts the machine has, under stubs/server/fonts/.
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

    ReadSettingEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.seed = endpoints.data.section("readSettings", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4android_functionpage.aspx":
                return t == 3 ? ok(BookServer.GSON.toJson(fontList(r))) : null;
            default:
                return r.path.startsWith("font2/") ? fontFile(r.path.substring("font2/".length())) : null;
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
