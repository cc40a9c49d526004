package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * Read-aloud: the speakers (Xml4Android_BaiduTTs), the offline speakers' voice pack and each
 * speaker's own zip, and the online speakers' audio of a book's chapters (XfttsApi lists a
 * chapter's paragraphs, tts/{book}/{chapter}/{speaker}/{paragraph}.mp3 is one paragraph's audio,
 * made from its text). A paid chapter's audio is the reader's only once bought.
 */
class ReadAloudEndpoints implements Endpoints.Part {

    /**
     * A speaker: ttsType 0 and 1 are offline speakers whose url (speech) and model (text) files
     * come in a voice pack, 2 an online speaker whose audio the server makes.
     */
    static class Voice {
        String key;
        String name;
        String value;
        String model;
        String url;
        int ttsType;
    }

    /**
     * The readAloud section of the data file: the speakers.
     */
    static class Seed {
        List<Voice> voices = new ArrayList<>();
    }

    private static final String PACK = "baidutts/baiduv460.zip";
    private static final String VOICE_ZIP = "baidutts/baiduv460/";
    private static final String XUNFEI_ZIP = "xunfeitts/";

    private final BookData data;
    private final Seed seed;

    ReadAloudEndpoints(Endpoints endpoints) {
        this.data = endpoints.data;
        this.seed = data.section("readAloud", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("xml4android_baidutts.aspx")) {
            return voices();
        }
        if (r.path.equals("xfttsapi.aspx")) {
            return speech(r);
        }
        if (r.path.equals(PACK)) {
            return zip(null, "baiduTTS/");
        }
        if (r.path.startsWith(VOICE_ZIP) && r.path.endsWith(".zip")) {
            return zip(r.path.substring(VOICE_ZIP.length(), r.path.length() - 4), "");
        }
        if (r.path.startsWith(XUNFEI_ZIP) && r.path.endsWith("_android.zip")) {
            return zip(r.path.substring(XUNFEI_ZIP.length(), r.path.length() - 12), "");
        }
        if (r.path.startsWith("tts/") || r.path.startsWith("ttstemp/")) {
            return audio(r.path.substring(r.path.indexOf('/') + 1));
        }
        return null;
    }

    private Voice voice(String key) {
        for (Voice voice : seed.voices) {
            if (voice.key.equalsIgnoreCase(key)) {
                return voice;
            }
        }
        return null;
    }

    private Object[] voices() {
        List<Object> beans = new ArrayList<>();
        for (Voice voice : seed.voices) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("key", voice.key);
            bean.put("name", b64(voice.name));
            bean.put("nname", voice.name);
            bean.put("value", b64(voice.value));
            bean.put("model", voice.model);
            bean.put("url", voice.url);
            bean.put("ttsType", voice.ttsType);
            beans.add(bean);
        }
        return ok(beans);
    }

    /**
     * The voice pack: every offline speaker's files under folder, or one speaker's files alone.
     * A file holds the name of its speaker and file, which is all the speech engine's stand-in
     * reads of it. The pack also brings the engine's (empty) folder baiduTTSNew.
     */
    private Object[] zip(String key, String folder) throws Exception {
        Voice only = key == null ? null : voice(key);
        if (key != null && (only == null || only.ttsType == 2)) {
            return new Object[]{404, "text/plain", "not found"};
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<String> files = new ArrayList<>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (!folder.isEmpty()) {
                zip.putNextEntry(new ZipEntry(folder));
                zip.putNextEntry(new ZipEntry("baiduTTSNew/"));
            }
            for (Voice voice : seed.voices) {
                if (voice.ttsType == 2 || only != null && only != voice) {
                    continue;
                }
                for (String file : new String[]{voice.url, voice.model}) {
                    if (!files.contains(file)) {
                        files.add(file);
                        zip.putNextEntry(new ZipEntry(folder + file));
                        zip.write((voice.key + " " + file).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return new Object[]{200, "application/zip", bytes.toByteArray()};
    }

    private static List<String> paragraphs(Chapter chapter) {
        List<String> paragraphs = new ArrayList<>();
        for (String line : (chapter.text == null ? "" : chapter.text).split("\n")) {
            if (!line.trim().isEmpty()) {
                paragraphs.add(line.trim());
            }
        }
        return paragraphs;
    }

    /**
     * XfttsApi: for each chapter of ids the reader may hear (free or bought), its paragraphs'
     * audio (p, the paragraph's number; m, the MD5 of its file) for the online speaker tid.
     */
    private Object[] speech(Req r) throws Exception {
        Book book = data.book(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        Voice voice = voice(r.get("tid"));
        if (voice == null || voice.ttsType != 2) {
            return fail(300, "该发音人不支持下载");
        }
        User user = data.user(r.user.isEmpty() ? r.get("userid") : r.user);
        List<Object> list = new ArrayList<>();
        for (String id : r.get("ids").split(",")) {
            for (Chapter chapter : book.chapters) {
                if (!String.valueOf(chapter.id).equals(id.trim())) {
                    continue;
                }
                synchronized (data) {
                    if (chapter.price > 0 && (user == null || !user.bought.contains(book.id + "#" + chapter.id))) {
                        continue;
                    }
                }
                List<Object> files = new ArrayList<>();
                List<String> paragraphs = paragraphs(chapter);
                for (int i = 0; i < paragraphs.size(); i++) {
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("p", String.valueOf(i + 1));
                    file.put("m", md5(wav(paragraphs.get(i), voice)));
                    files.add(file);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("bookID", book.id);
                bean.put("chapterId", chapter.id);
                bean.put("key", "");
                bean.put("data", BookServer.GSON.toJson(files));
                bean.put("speekerType", Integer.parseInt(voice.key));
                list.add(bean);
            }
        }
        return ok(list);
    }

    /**
     * {book}/{chapter}/{speaker}/{paragraph}.mp3
     */
    private Object[] audio(String path) {
        String[] parts = path.replace(".mp3", "").split("/");
        Book book = parts.length == 4 && parts[0].matches("\\d+") ? data.book(Integer.parseInt(parts[0])) : null;
        Voice voice = parts.length == 4 ? voice(parts[2]) : null;
        for (Chapter chapter : book == null || voice == null ? new ArrayList<Chapter>() : book.chapters) {
            List<String> paragraphs = paragraphs(chapter);
            if (String.valueOf(chapter.id).equals(parts[1]) && parts[3].matches("\\d+")
                    && Integer.parseInt(parts[3]) >= 1 && Integer.parseInt(parts[3]) <= paragraphs.size()) {
                return new Object[]{200, "audio/wav", wav(paragraphs.get(Integer.parseInt(parts[3]) - 1), voice)};
            }
        }
        return new Object[]{404, "text/plain", "not found"};
    }

    /**
     * A paragraph's audio: a tone a tenth of a second a character, pitched by the speaker.
     */
    private static byte[] wav(String text, Voice voice) {
        int rate = 8000;
        int samples = rate / 10 * text.length();
        double pitch = 220 + 20 * Math.abs(voice.key.hashCode() % 10);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return wav.array();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
