package com.velbevo.bookserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The book server replacement's data: read once from the data file, then kept and changed in
 * memory only. Names and texts are plain here; the endpoints encode them as the app expects.
 */
public class BookData {

    public Keys keys;
    public Map<String, Object> version;
    /**
     * Ad slots: each entry an AdShelfBean plus "t" (InfoPage t of the splash ad) or "adid"
     * (slot of InfoPage t=6). None by default.
     */
    public List<Map<String, Object>> ads = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    /**
     * Choice feed modules; channel is the ReconmendPage t (7 the newbie page).
     */
    public List<Module> choice = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    /**
     * SMS codes the server "sent", by phone number.
     */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /**
     * Image codes the server drew, by user id (lower case).
     */
    public final Map<String, String> captchaCodes = new LinkedHashMap<>();
    /**
     * Phones whose image code passed, each owed one registration SMS.
     */
    final Set<String> captchaPassed = Collections.synchronizedSet(new LinkedHashSet<>());

    private static final Random RANDOM = new Random();

    public static class Keys {
        public String requestPrivateKey;
        public String responsePublicKey;
    }

    public static class Category {
        public int id;
        public String name;
        /**
         * 1 boy, 2 girl
         */
        public int sex;
    }

    public static class Module {
        public int channel;
        public int type;
        public String text;
        public List<Integer> books = new ArrayList<>();
        /**
         * the module's own link (its "more" list or the screen it opens), and the type of what it
         * lists or links to; entries are the sub-entries of a header module
         */
        public String url = "";
        public int infoType;
        public List<Module> entries = new ArrayList<>();
    }

    public static class Book {
        public int id;
        public String name;
        public String author;
        public String intro;
        public int category;
        /**
         * sub-category id (the app's filter lists them under their category), 0 for none
         */
        public int sub;
        public List<String> tags = new ArrayList<>();
        public int finish;
        /**
         * 1 for the audiobook album, whose chapters are audio files
         */
        public int audio;
        public String update;
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static class Chapter {
        public int id;
        public String name;
        /**
         * price in coins at the lowest VIP level (WalletEndpoints.price gives the buyer's); 0 is
         * a free chapter
         */
        public int price;
        public String text;
        /**
         * seconds of audio, for album chapters
         */
        public int seconds;
    }

    public static class User {
        public String id;
        public String pwd;
        public String name;
        public String tel = "";
        /**
         * the third-party account bound to this one (DoInfo t=40)
         */
        public String third = "";
        public int cash;
        /**
         * 1 ordinary user, 10 guest
         */
        public int utype = 1;
        /**
         * one-tap buy (lazy mode)
         */
        public int abuy;
        /**
         * shelf: book id to the chapter last read
         */
        public Map<Integer, Integer> shelf = new LinkedHashMap<>();
        /**
         * when the user's place in each shelf book (a chapter) last came, in milliseconds
         */
        public Map<Integer, Long> readAt = new LinkedHashMap<>();
        public Set<String> bought = new LinkedHashSet<>();
        /**
         * when each bought chapter was bought (yyyy-MM-dd HH:mm:ss)
         */
        public Map<String, String> boughtAt = new LinkedHashMap<>();
        /**
         * the coins each bought chapter took
         */
        public Map<String, Integer> paid = new LinkedHashMap<>();
        public String photo = "";
        /**
         * "1" male, "0" female, "" not set; birthday as year-month-day
         */
        public String sex = "";
        public String birthday = "";
        /**
         * 1 while the user has set no password of their own (made by SMS login or as a guest)
         */
        public int pwdlevel;
        /**
         * The end of the user's monthly reading card (yyyy-MM-dd), empty for none.
         */
        public String renttime = "";
    }

    public static class Comment {
        public int id;
        public int book;
        public String user;
        public String text;
        public String time;
    }

    public static class Topic {
        public int id;
        public String user;
        public String title;
        public String text;
        public List<Integer> books = new ArrayList<>();
        /**
         * the module's own link (its "more" list or the screen it opens), and the type of what it
         * lists or links to; entries are the sub-entries of a header module
         */
        public String url = "";
        public int infoType;
        public List<Module> entries = new ArrayList<>();
    }

    public enum Buy {OK, LOGIN, BALANCE}

    private transient JsonObject file;

    static BookData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        BookData data = BookServer.GSON.fromJson(text, BookData.class);
        data.file = JsonParser.parseString(text).getAsJsonObject();
        return data;
    }

    /**
     * The data file's section key, read as type: the seed of one job area's endpoints.
     */
    public <T> T section(String key, Class<T> type) {
        return BookServer.GSON.fromJson(file.has(key) ? file.get(key) : new JsonObject(), type);
    }

    public synchronized User user(String id) {
        for (User user : users) {
            if (user.id.equalsIgnoreCase(id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user whose password matches, or null. The app lowercases credentials before some
     * requests, so case is not compared.
     */
    public synchronized User login(String id, String pwd) {
        User user = user(id);
        return user != null && user.pwd.equalsIgnoreCase(pwd) ? user : null;
    }

    public synchronized User userByTel(String tel) {
        for (User user : users) {
            if (user.tel.equals(tel)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new user; the id is taken or made from the prefix.
     */
    public synchronized User addUser(String id, String pwd, String tel, int utype) {
        User user = new User();
        user.id = id != null ? id : "yk" + (100000 + users.size());
        user.pwd = pwd != null ? pwd : String.format("%06d", RANDOM.nextInt(1000000));
        user.pwdlevel = pwd != null ? 0 : 1;
        user.name = user.id;
        user.tel = tel;
        user.utype = utype;
        users.add(user);
        return user;
    }

    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        BookServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized boolean checkSms(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /**
     * The image code of a user id: a new one when asked for or when there is none.
     */
    public synchronized String captcha(String userId, boolean fresh) {
        String code = captchaCodes.get(userId);
        if (fresh || code == null) {
            code = String.format("%04d", RANDOM.nextInt(10000));
            captchaCodes.put(userId, code);
        }
        return code;
    }

    public synchronized Book book(int id) {
        for (Book book : books) {
            if (book.id == id) {
                return book;
            }
        }
        return null;
    }

    public synchronized Category category(int id) {
        for (Category category : categories) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * Opens a chapter for a user: a free or bought chapter opens; a paid one is bought when the
     * balance covers its price to the user.
     */
    public synchronized Buy open(User user, Book book, Chapter chapter, int price) {
        if (chapter.price == 0) {
            return Buy.OK;
        }
        if (user == null) {
            return Buy.LOGIN;
        }
        String key = book.id + "#" + chapter.id;
        if (user.bought.contains(key)) {
            return Buy.OK;
        }
        if (user.cash < price) {
            return Buy.BALANCE;
        }
        user.cash -= price;
        user.bought.add(key);
        user.boughtAt.put(key, Endpoints.now());
        user.paid.put(key, price);
        return Buy.OK;
    }

    /**
     * A test's own way to give a user a balance; payment is not rebuilt.
     */
    public synchronized void setCash(String userId, int cash) {
        user(userId).cash = cash;
    }
}
