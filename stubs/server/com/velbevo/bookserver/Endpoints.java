package com.velbevo.bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Buy;
import com.velbevo.bookserver.BookData.Category;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookData.Module;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.velbevo.bookserver.BookServer.b64;

/**
 * The book server replacement's endpoints: each path (and its t action) of the app's requests,
 * answered in the envelope the app parses.
 */
class Endpoints {

    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE_SIZE = 20;

    /**
     * The endpoints of one job area, in a file of its own beside this one: answers the requests
     * it knows and returns null for the rest.
     */
    interface Part {
        Object[] answer(Req r, int t) throws Exception;
    }

    final BookServer server;
    final BookData data;
    private final List<Part> parts = new ArrayList<>();
    private final MustReadEndpoints mustRead;
    private final RewardEndpoints rewards;
    private final ReaderEndEndpoints readerEnd;
    final BookExtrasEndpoints extras;
    private final WalletEndpoints wallet;
    private final SettingsEndpoints settings;

    Endpoints(BookServer server) {
        this.server = server;
        this.data = server.data;
        parts.add(new MainJobsEndpoints(this));
        parts.add(new AccountEndpoints(this));
        parts.add(mustRead = new MustReadEndpoints(this));
        parts.add(new ChoiceListEndpoints(this));
        parts.add(rewards = new RewardEndpoints(this));
        parts.add(wallet = new WalletEndpoints(this));
        parts.add(extras = new BookExtrasEndpoints(this));
        parts.add(new DownEndpoints(this));
        parts.add(new GiftEndpoints(this));
        parts.add(new ListenEndpoints(this));
        parts.add(new BaoYueSearchEndpoints(this));
        parts.add(new ChartEndpoints(this));
        parts.add(new TopicEndpoints(this));
        parts.add(new PersonEndpoints(this));
        parts.add(settings = new SettingsEndpoints(this));
        parts.add(new ReadSettingEndpoints(this));
        parts.add(readerEnd = new ReaderEndEndpoints(this));
        parts.add(0, new ReadMenuEndpoints(this));
        parts.add(new ExclusiveEndpoints(this));
        parts.add(new ReadAloudEndpoints(this));
    }

    <T> T part(Class<T> type) {
        for (Part part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    Object[] answer(Req r) throws Exception {
        if (r.undecodable) {
            // 313: the app takes the new style and keys, then sends again
            return sealed(313, newKeys());
        }
        int t = r.getInt("t", -1);
        for (Part part : parts) {
            Object[] answer = part.answer(r, t);
            if (answer != null) {
                return answer;
            }
        }
        switch (r.path) {
            case "xml4android_infopage.aspx":
                return infoPage(r, t);
            case "xml4android_doinfonewpage.aspx":
                return doInfo(r, t);
            case "xml4android_keyspage.aspx":
                return sealed(200, newKeys());
            case "xml4android_heartbeatpage.aspx":
                return heartBeat(r);
            case "share/unlock.aspx":
                return sharePage(r);
            case "cityjson":
                return text("var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"00\"};");
            case "flux4addata.aspx":
            case "pvdata_batch.aspx":
                return text("ok");
            case "xml4android_reconmendpage.aspx":
                return choice(r, t);
            case "xml4android_newuserreadpage.aspx":
                return choice(r, 7);
            case "xml/gettype_20230823.htm":
                return ok(kinds());
            case "xml/getboylabel.htm":
                return ok(tags(1));
            case "xml/getgirllabel.htm":
                return ok(tags(2));
            case "xml4android_listpage.aspx":
                return ok(page(r, bookList(r)));
            case "xml4android_rankpage.aspx":
                return ok(page(r, rankPage(r)));
            case "xml4android_searchpage.aspx":
                return ok(searchPage(r, data.books));
            case "xml4android_searchkeyspage.aspx":
                return ok(searchKeys(r.get("k")));
            case "xml4android_relevantpage.aspx":
                return bookDetail(r);
            case "xml4android_relevantlistpage.aspx":
                return t < 0 ? ok(related(r.getInt("id", 0), r)) : ok(module(2, "相关推荐", related(r.getInt("id", 0), r)));
            case "xml4android_novel_listpage.aspx":
                return chapterList(r);
            case "xml4android_contentpage.aspx":
                return content(r);
            case "xml4android_favoriatepage.aspx":
                return favorite(r, t);
            case "xml4android_functionpage.aspx":
                return t == 1 ? ok(updateTags(r.get("ids"))) : fail(300, "暂不支持");
            case "regist/xml4smsverifysend.aspx":
            case "regist/xml4smsregistersend.aspx":
                return smsSend(r);
            case "regist/xml4smslogin.aspx":
                return smsLogin(r);
            case "regist/xml4smsregisterverify.aspx":
                return checkImageCode(r);
            case "regist/xml4smsfunverify.aspx":
                if (t == 1) {
                    return smsSend(r);
                }
                return data.checkSms(phone(r), r.get("code")) ? okMsg(null, "验证成功") : fail(300, "验证码错误");
            case "validateimage.aspx":
                return captchaImage(data.captcha(r.get("userid").toLowerCase(Locale.ROOT), true));
            case "regist/xml4smsregisterpwd.aspx":
                return smsRegister(r);
            case "regist/xml4setphonen.aspx":
                return setPhone(r);
            case "regist/xml4smsonekeylogin.aspx":
                return fail(300, "本机号码一键登录不可用，请用验证码登录");
            default:
                if (r.path.startsWith("audio/")) {
                    return audio(r.path);
                }
                Category kind = r.path.matches("images/kind\\d+\\.png") ? data.category(Integer.parseInt(r.path.replaceAll("\\D", ""))) : null;
                if (kind != null) {
                    return nameImage(kind.name);
                }
                if (r.path.startsWith("images/")) {
                    return new Object[]{200, "image/png", cover()};
                }
                return new Object[]{404, "text/plain", "not found"};
        }
    }

    // ---- start and session ----

    private Object[] infoPage(Req r, int t) throws Exception {
        switch (t) {
            case 1:
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("time", now());
                return ok(time);
            case 3:
                Map<String, Object> version = new LinkedHashMap<>(data.version);
                version.put("ipurl", base(r) + "cityjson");
                String down = String.valueOf(version.get("down"));
                if (!down.isEmpty() && !down.contains("://")) {
                    version.put("down", base(r) + down);
                }
                return ok(version);
            case 6:
                List<Object> slots = new ArrayList<>();
                for (Map<String, Object> ad : data.ads) {
                    if (String.valueOf(ad.get("adid")).equals(r.get("adid"))) {
                        slots.add(ad);
                    }
                }
                return ok(slots);
            case 10:
                return backup(r);
            case 11:
                return syncShelf(r);
            case 18:
                // the share-unlock page's address (sharePage)
                return ok(base(r) + "share/unlock.aspx");
            case 20:
                BookServer.log("launch " + r.get("uuid"));
                return ok(null);
            case 28:
                // the image code of the user id is handed over, so the screen asks for none
                Map<String, Object> vcode = new LinkedHashMap<>();
                vcode.put("vcode", data.captcha(r.get("userid").toLowerCase(Locale.ROOT), false));
                return sealed(200, vcode);
            default:
                for (Map<String, Object> ad : data.ads) {
                    if (String.valueOf(ad.get("t")).equals(String.valueOf(t))) {
                        return ok(ad);
                    }
                }
                return ok(null);
        }
    }

    private Object[] doInfo(Req r, int t) throws Exception {
        User user;
        switch (t) {
            case 0:
                user = data.login(r.get("userid"), r.get("password"));
                if (user == null) {
                    return data.user(r.get("userid")) == null || r.getInt("num", 0) != 2
                            ? fail(300, "用户名或密码错误") : fail(304, "登录已失效，请重新登录");
                }
                return sealed(200, userBean(user));
            case 46:
                if (r.get("userid").isEmpty() || r.get("password").isEmpty()) {
                    return fail(300, "请输入用户名和密码");
                }
                if (data.user(r.get("userid")) != null) {
                    return fail(300, "用户名已存在");
                }
                return sealed(200, userBean(data.addUser(r.get("userid"), r.get("password"), "", 1)));
            case 59:
                return sealed(200, userBean(data.addUser(null, null, "", 10)));
            case 40:
                return bindPhone(r);
            case 5:
            case 6:
                user = data.login(r.get("userid"), r.get("password"));
                if (user == null) {
                    return fail(304, "请先登录");
                }
                user.abuy = t == 5 ? 1 : 0;
                return okMsg(null, t == 5 ? "已开启一键购买" : "已关闭一键购买");
            default:
                return fail(300, "暂不支持");
        }
    }

    /**
     * share/unlock.aspx: the page of a paid chapter a reader shares (the app adds userid, NovelID
     * and NovelNodeID to the address), naming the book, the chapter and the reader.
     */
    private Object[] sharePage(Req r) {
        Book book = data.book(r.getInt("NovelID", 0));
        Chapter chapter = chapter(book, r.getInt("NovelNodeID", -1));
        User user = data.user(r.get("userid"));
        if (chapter == null || user == null) {
            return WalletEndpoints.html("分享解锁", "<p>分享的章节不存在</p>");
        }
        return WalletEndpoints.html("分享解锁", "<p>" + user.name + "分享给你《" + book.name + "》" + chapter.name + "</p>");
    }

    Map<String, Object> newKeys() {
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("key1", BookServer.randomKey());
        keys.put("key2", BookServer.randomKey());
        return keys;
    }

    /**
     * msg is tk, so the app's index (app version + msg) % 11 is the v of the request; key wraps
     * the data key mixed in runs of v + 1, and data holds {"key": ...} for the next requests.
     */
    private Object[] heartBeat(Req r) throws Exception {
        if (r.v < 0) {
            return fail(300, "参数错误");
        }
        String dataKey = BookServer.randomKey();
        String other = BookServer.randomKey();
        String mixed = r.v % 2 == 0 ? BookServer.mix(dataKey, other, r.v + 1) : BookServer.mix(other, dataKey, r.v + 1);
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("key", now());
        Map<String, Object> body = envelope(200, String.valueOf(r.tk), BookServer.aesEncrypt(BookServer.GSON.toJson(inner), dataKey));
        body.put("key", server.rsaEncrypt(mixed));
        return json(body);
    }

    // ---- choice, categories, book lists, search ----

    Object[] choice(Req r, int channel) {
        List<Object> modules = new ArrayList<>();
        // each pull on a channel asks for its next page (1 to 6, then 1 again), and each holds
        // the channel's modules; the completed-books page (9) has one page
        if (r.getInt("page", 1) <= (channel == 9 ? 1 : 6)) {
            for (Module module : data.choice) {
                if (module.channel == channel) {
                    List<Object> books = new ArrayList<>();
                    for (int id : module.books) {
                        books.add(bookBean(data.book(id), r));
                    }
                    Map<String, Object> bean = module(module.type, module.text, books).get(0);
                    bean.put("index", modules.size());
                    // "more" lists the module's books unless it links elsewhere
                    bean.put("url", module.url.isEmpty() ? "Xml4Android_rankPage.aspx?k=module&mid=" + data.choice.indexOf(module) : module.url);
                    bean.put("infoType", module.infoType);
                    List<Object> entries = new ArrayList<>();
                    for (Module entry : module.entries) {
                        Map<String, Object> sub = module(entry.type, entry.text, new ArrayList<>()).get(0);
                        sub.put("url", entry.url);
                        sub.put("infoType", entry.infoType);
                        entries.add(sub);
                    }
                    bean.put("subRec", entries);
                    modules.add(bean);
                }
            }
        }
        return ok(modules);
    }

    /**
     * One RecommendBean: a titled list of books shown as the given type.
     */
    static List<Map<String, Object>> module(int type, String text, List<Object> books) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", type);
        bean.put("index", 0);
        bean.put("text", b64(text));
        bean.put("url", "");
        bean.put("img", "");
        bean.put("books", books);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    private Map<String, Object> kinds() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("name", b64("分类"));
        List<Object> boys = new ArrayList<>();
        List<Object> girls = new ArrayList<>();
        for (Category category : data.categories) {
            Map<String, Object> kind = new LinkedHashMap<>();
            kind.put("id", String.valueOf(category.id));
            kind.put("name", b64(category.name));
            kind.put("type", "1");
            kind.put("url", "xml4android_listPage.aspx?c=" + category.id + "&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y");
            kind.put("img", "kind" + category.id + ".png");
            int count = 0;
            for (Book book : data.books) {
                count += book.category == category.id && book.audio == 0 ? 1 : 0;
            }
            kind.put("count", count);
            (category.sex == 2 ? girls : boys).add(kind);
        }
        root.put("categorys", boys);
        root.put("categorysTwo", girls);
        List<Object> groups = new ArrayList<>();
        groups.add(tagGroup("男生标签", "xml/GetBoyLabel.htm", 1));
        groups.add(tagGroup("女生标签", "xml/GetGirlLabel.htm", 2));
        root.put("categoryTags", groups);
        return root;
    }

    /**
     * A group of tags on the categories page: its tags, and a link to the page of all of them.
     */
    private Map<String, Object> tagGroup(String name, String url, int sex) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", b64(name));
        group.put("urlName", b64("全部标签"));
        group.put("url", url);
        group.put("img", "");
        group.put("categorys", tags(sex));
        return group;
    }

    /**
     * The tags of the books in categories for sex, as KindBean entries.
     */
    private List<Object> tags(int sex) {
        List<String> names = new ArrayList<>();
        for (Book book : data.books) {
            Category category = data.category(book.category);
            if (book.audio == 0 && category != null && category.sex == sex) {
                for (String tag : book.tags) {
                    if (!names.contains(tag)) {
                        names.add(tag);
                    }
                }
            }
        }
        List<Object> tags = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> kind = new LinkedHashMap<>();
            kind.put("id", String.valueOf(tagId(name)));
            kind.put("name", b64(name));
            kind.put("type", "3");
            kind.put("url", "Xml4Android_rankPage.aspx?k=biaoqian&tid=" + tagId(name));
            kind.put("img", "");
            int count = 0;
            for (Book book : data.books) {
                count += book.audio == 0 && book.tags.contains(name) ? 1 : 0;
            }
            kind.put("count", count);
            // the tag page (KindTagActivity) reads each entry as a section of its tags
            kind.put("categorys", List.of(new LinkedHashMap<>(kind)));
            tags.add(kind);
        }
        return tags;
    }

    private static int tagId(String tag) {
        return Math.abs(tag.hashCode() % 100000);
    }

    /**
     * listPage: c category (0 all), s sub-category (0 all), cs categories (ids joined by commas,
     * none all), k keyword in the name or author, d updated within that many days (0 any), w word
     * count: 1 under 300,000, 2 300,000 to 1,000,000, 3 over that (the store's 筛选); the search
     * panel's (v=221) w: 1 under 300,000, 2 300,000 to 500,000, 3 to 1,000,000, 4 to 2,000,000,
     * 5 1,000,000 and over, 6 2,000,000 and over; ws status: 1 still being written, 2 finished,
     * 6 free (no paid chapter). o orders them: 1 last updated first, 2 on most readers' shelves
     * first, 3 newest book first; the search panel's (v=221) o: 2 most words, 3 most chapters
     * sold, 4 on most shelves, 5 most clicks this week, 6 most monthly tickets, 7 last updated
     * first; others keep the data's order.
     */
    List<Book> bookList(Req r) {
        int category = r.getInt("c", 0);
        int sub = r.getInt("s", 0);
        String cs = r.get("cs");
        List<String> categories = List.of(cs.split(","));
        String keyword = r.get("k").trim();
        int days = r.getInt("d", 0);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
        int words = r.getInt("w", 0);
        // the panel's word counts in 10,000s, from and under (0 no bound)
        int[] from = {0, 0, 30, 50, 100, 100, 200}, under = {0, 30, 50, 100, 200, 0, 0};
        boolean panel = !r.get("v").isEmpty() && words > 0 && words < from.length;
        int status = r.getInt("ws", 0);
        List<Book> hits = new ArrayList<>();
        for (Book book : data.books) {
            if (book.audio == 1 || category != 0 && book.category != category || sub != 0 && book.sub != sub
                    || !cs.isEmpty() && !categories.contains(String.valueOf(book.category))
                    || days > 0 && book.update.compareTo(since) < 0
                    || status == 1 && book.finish == 1 || status == 2 && book.finish != 1 || status == 6 && paid(book)) {
                continue;
            }
            int count = words(book);
            if (panel ? count < from[words] * 10000 || under[words] > 0 && count >= under[words] * 10000
                    : words == 1 && count >= 300000 || words == 2 && (count < 300000 || count > 1000000) || words == 3 && count <= 1000000) {
                continue;
            }
            if (keyword.isEmpty() || book.name.contains(keyword) || book.author.contains(keyword)) {
                hits.add(book);
            }
        }
        // the search panel's (v=221) codes go as negatives
        switch (r.get("v").isEmpty() ? r.getInt("o", 0) : -r.getInt("o", 0)) {
            case -2:
                hits.sort((a, b) -> words(b) - words(a));
                break;
            case -3:
                hits.sort((a, b) -> sold(b) - sold(a));
                break;
            case -4:
                hits.sort((a, b) -> readers(b) - readers(a));
                break;
            case -5:
                ChartEndpoints charts = part(ChartEndpoints.class);
                hits.sort((a, b) -> charts.clicks(b, "week") - charts.clicks(a, "week"));
                break;
            case -6:
                GiftEndpoints gifts = part(GiftEndpoints.class);
                hits.sort((a, b) -> gifts.given(b.id, given -> given.tickets) - gifts.given(a.id, given -> given.tickets));
                break;
            case -7:
            case 1:
                hits.sort((a, b) -> b.update.compareTo(a.update));
                break;
            case 2:
                hits.sort((a, b) -> readers(b) - readers(a));
                break;
            case 3:
                hits.sort((a, b) -> b.id - a.id);
                break;
            default:
        }
        return hits;
    }

    int readers(Book book) {
        int count = 0;
        synchronized (data) {
            for (User user : data.users) {
                count += user.shelf.containsKey(book.id) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The chapters of the book that users bought.
     */
    int sold(Book book) {
        int count = 0;
        synchronized (data) {
            for (User user : data.users) {
                for (String chapter : user.bought) {
                    count += chapter.startsWith(book.id + "#") ? 1 : 0;
                }
            }
        }
        return count;
    }

    static int words(Book book) {
        int words = 0;
        for (Chapter chapter : book.chapters) {
            words += words(chapter);
        }
        return words;
    }

    /**
     * A chapter's words (its "count"; the app prices a chapter from it, at the reader's m4vc
     * coins a thousand words, nothing under a thousand): a paid chapter is as long as its price
     * buys at 5 coins a thousand words, the m4vc of the lowest VIP level; a free one is its text.
     */
    static int words(Chapter chapter) {
        return chapter.text == null ? 0 : chapter.price > 0 ? chapter.price * 1000 / 5 : chapter.text.length();
    }

    /**
     * rankPage: k=biaoqian the books with tag tid; k=data4sell (premium) the books with paid
     * chapters; k=category (the shelf's suggestions) the books of category pc, or all.
     */
    private List<Book> rankPage(Req r) {
        List<Book> hits = new ArrayList<>();
        for (Book book : data.books) {
            if (book.audio == 1) {
                continue;
            }
            if ("biaoqian".equals(r.get("k"))) {
                for (String tag : book.tags) {
                    if (tagId(tag) == r.getInt("tid", -1)) {
                        hits.add(book);
                        break;
                    }
                }
            } else if ("data4sell".equals(r.get("k"))) {
                if (paid(book)) {
                    hits.add(book);
                }
            } else if (r.getInt("pc", 0) == 0 || book.category == r.getInt("pc", 0)) {
                hits.add(book);
            }
        }
        return hits;
    }

    static boolean paid(Book book) {
        for (Chapter chapter : book.chapters) {
            if (chapter.price > 0) {
                return true;
            }
        }
        return false;
    }

    List<Object> page(Req r, List<Book> books) {
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE;
        List<Object> beans = new ArrayList<>();
        for (int i = from; i < Math.min(books.size(), from + PAGE_SIZE); i++) {
            beans.add(bookBean(books.get(i), r));
        }
        return beans;
    }

    /**
     * The books' names as the hot words, and the novels among them (no albums) as the popular novels.
     */
    List<Object> searchPage(Req r, List<Book> list) {
        List<Object> hotkeys = new ArrayList<>();
        List<Object> books = new ArrayList<>();
        for (Book book : list) {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("id", "");
            key.put("type", "");
            key.put("key", b64(book.name));
            hotkeys.add(key);
            if (book.audio == 0) {
                books.add(bookBean(book, r));
            }
        }
        List<Object> beans = new ArrayList<>();
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("type", "1");
        hot.put("name", b64("热门搜索"));
        hot.put("hotkeys", hotkeys);
        beans.add(hot);
        Map<String, Object> novels = new LinkedHashMap<>();
        novels.put("type", "2");
        novels.put("name", b64("热门小说"));
        novels.put("books", books);
        beans.add(novels);
        return beans;
    }

    private List<Object> searchKeys(String keyword) {
        List<Object> beans = new ArrayList<>();
        for (Book book : data.books) {
            if (!keyword.isEmpty() && (book.name.contains(keyword) || book.author.contains(keyword))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", b64(String.valueOf(book.id)));
                bean.put("name", b64(book.name));
                bean.put("key", b64(book.name));
                bean.put("type", "1");
                beans.add(bean);
            }
        }
        return beans;
    }

    // ---- book detail, chapters, content ----

    private Object[] bookDetail(Req r) {
        Book book = data.book(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        Map<String, Object> bean = bookBean(book, r);
        bean.put("rel_book", related(book.id, r));
        bean.put("rec_book", new ArrayList<>());
        bean.put("search_book", new ArrayList<>());
        extras.detail(book, bean);
        return ok(bean);
    }

    List<Object> related(int bookId, Req r) {
        Book book = data.book(bookId);
        List<Object> beans = new ArrayList<>();
        for (Book other : data.books) {
            if (book != null && other.id != book.id && other.category == book.category) {
                beans.add(bookBean(other, r));
            }
        }
        return beans;
    }

    private Object[] chapterList(Req r) {
        if (r.getInt("t", 0) == 3) {
            // the book pushed to new readers: none
            return ok(null);
        }
        Book book = data.book(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        User user = data.user(r.get("userid"));
        Map<String, Object> bean = bookBean(book, r);
        // "time" is the update stamp of the list the app holds
        bean.put("hasnew", book.update.equals(r.get("time")) ? 0 : 1);
        List<Object> chapters = new ArrayList<>();
        for (int i = 0; i < book.chapters.size(); i++) {
            Chapter chapter = book.chapters.get(i);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", chapter.id);
            dto.put("name", b64(chapter.name));
            dto.put("nid", String.valueOf(book.id));
            dto.put("order", i + 1);
            dto.put("vip", chapter.price > 0 ? 1 : 0);
            dto.put("price", String.valueOf(wallet.price(user, book, chapter)));
            dto.put("buy", chapter.price == 0 ? -1 : user != null && user.bought.contains(book.id + "#" + chapter.id) ? 1 : 0);
            dto.put("count", words(chapter));
            dto.put("pic", 0);
            dto.put("PublicDate", book.update);
            // the reader shows its recommendations after the last chapter
            dto.put("hvrecmd", i == book.chapters.size() - 1 ? 1 : 0);
            // 1: the chapter's read-aloud audio can be downloaded (ReadAloudEndpoints makes it)
            dto.put("Mp3Address", chapter.text == null ? "0" : "1");
            chapters.add(dto);
        }
        Map<String, Object> vol = new LinkedHashMap<>();
        vol.put("name", b64("正文"));
        vol.put("type", 0);
        vol.put("vip", "0");
        vol.put("chapters", chapters);
        List<Object> vols = new ArrayList<>();
        vols.add(vol);
        bean.put("vols", vols);
        return ok(bean);
    }

    /**
     * The chapter of book with the id, null when there is none.
     */
    static Chapter chapter(Book book, int id) {
        for (Chapter c : book == null ? new ArrayList<Chapter>() : book.chapters) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Opens the chapter to the request's user, buying a paid one from the balance; the refusal
     * when it can't (300 no such chapter, 304 without login, 306 when the balance is short), else
     * null.
     */
    Object[] refusal(Req r, Book book, Chapter chapter, String logInFirst) {
        if (chapter == null) {
            return fail(300, "章节不存在");
        }
        User user = data.login(r.get("userid"), r.get("password"));
        Buy buy = data.open(user, book, chapter, wallet.price(user, book, chapter));
        if (buy == Buy.LOGIN) {
            return fail(304, logInFirst);
        }
        if (buy == Buy.BALANCE) {
            return fail(306, "余额不足，请充值");
        }
        return null;
    }

    /**
     * A chapter's text: content is the text AES-encrypted with a fresh key, key that key
     * RSA-encrypted (EncryptionUtil.getChapterContent decodes them). Paid chapters are bought
     * from the balance: 304 without login, 306 when it is short.
     */
    private Object[] content(Req r) throws Exception {
        Book book = data.book(r.getInt("id", 0));
        Chapter chapter = chapter(book, r.getInt("n", -1));
        Object[] refused = refusal(r, book, chapter, "请登录后阅读");
        if (refused != null) {
            return refused;
        }
        String key = BookServer.randomKey();
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", chapter.id);
        dto.put("state", 0);
        dto.put("ichecked", 1);
        dto.put("key", server.rsaEncrypt(key));
        dto.put("content", BookServer.aesEncrypt(chapter.text, key));
        dto.put("price", String.valueOf(wallet.price(data.user(r.get("userid")), book, chapter)));
        dto.put("paydate", chapter.price > 0 ? now() : "");
        return ok(dto);
    }

    // ---- shelf ----

    /**
     * FavoriatePage: t 7 and 9 add the books of fbatch ([{"NovelID":..,"NovelNodeID":..}]);
     * t 5, 8 and 10 remove the books in ids; t 1 and 2 list the shelf, as do the favourites tabs
     * (t 0 for all, or no t and tid 1 or 2), filtered by tid. o keeps 6 the books being read (a
     * chapter kept), 7 the unread, 8 those still being written, 9 the finished; it orders them
     * 1 last updated first, 3 last read first, 4 most flowers first; 5 (加入时间) and others keep
     * the order they were added in.
     */
    private Object[] favorite(Req r, int t) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null && t != 1 && t != 2) {
            return fail(304, "请先登录");
        }
        if (user == null) {
            user = data.user(r.get("userid"));
        }
        if (user == null) {
            return ok(new ArrayList<>());
        }
        synchronized (data) {
            if (t == 7 || t == 9) {
                for (JsonElement item : JsonParser.parseString(r.get("fbatch")).getAsJsonArray()) {
                    JsonObject book = item.getAsJsonObject();
                    int chapter = book.has("NovelNodeID") ? book.get("NovelNodeID").getAsInt() : 0;
                    user.shelf.put(book.get("NovelID").getAsInt(), chapter);
                    if (chapter != 0) {
                        user.readAt.put(book.get("NovelID").getAsInt(), System.currentTimeMillis());
                    }
                }
                return okMsg(null, "已加入书架");
            }
            if (t == 5 || t == 8 || t == 10) {
                for (String id : r.get("ids").split(",")) {
                    user.shelf.remove(Integer.valueOf(id.trim()));
                }
                return okMsg(null, "已移出书架");
            }
            List<Object> books = shelfBooks(user, r);
            // the favourites tabs: tid 1 the premium books (paid chapters), tid 2 those still
            // being written ("养肥", left to grow)
            int tid = r.getInt("tid", 0);
            int o = r.getInt("o", 5);
            books.removeIf(bean -> {
                Book book = shelved(bean);
                int chapter = (Integer) ((Map<?, ?>) bean).get("nodeid");
                return tid == 1 && !paid(book) || tid == 2 && book.finish == 1 || o == 6 && chapter == 0 || o == 7 && chapter != 0
                        || o == 8 && book.finish == 1 || o == 9 && book.finish != 1;
            });
            Map<Integer, Long> readAt = user.readAt;
            GiftEndpoints gifts = part(GiftEndpoints.class);
            if (o == 1) {
                books.sort((a, b) -> shelved(b).update.compareTo(shelved(a).update));
            } else if (o == 3) {
                books.sort((a, b) -> Long.compare(readAt.getOrDefault(shelved(b).id, 0L), readAt.getOrDefault(shelved(a).id, 0L)));
            } else if (o == 4) {
                books.sort((a, b) -> gifts.given(shelved(b).id, given -> given.flowers) - gifts.given(shelved(a).id, given -> given.flowers));
            }
            return ok(books);
        }
    }

    /**
     * The book of a shelf list entry.
     */
    private Book shelved(Object bean) {
        return data.book(Integer.parseInt((String) ((Map<?, ?>) bean).get("id")));
    }

    List<Object> shelfBooks(User user, Req r) {
        List<Object> books = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : user.shelf.entrySet()) {
            Book book = data.book(entry.getKey());
            if (book != null) {
                Map<String, Object> bean = bookBean(book, r);
                bean.put("nodeid", entry.getValue());
                books.add(bean);
            }
        }
        return books;
    }

    /**
     * InfoPage t=10: the shelf backup, {"IsCover":1,"BooKrackList":[{"NovelID":..,"NovelNodeID":..}]}.
     */
    private Object[] backup(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        JsonObject backup = JsonParser.parseString(r.get("bookrackback")).getAsJsonObject();
        synchronized (data) {
            if (backup.has("IsCover") && backup.get("IsCover").getAsInt() == 1) {
                user.shelf.clear();
            }
            JsonArray list = backup.has("BooKrackList") ? backup.getAsJsonArray("BooKrackList") : new JsonArray();
            for (JsonElement item : list) {
                JsonObject book = item.getAsJsonObject();
                user.shelf.put(book.get("NovelID").getAsInt(), book.get("NovelNodeID").getAsInt());
            }
        }
        return okMsg(null, "书架已备份");
    }

    private Object[] syncShelf(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sInfoList", new ArrayList<>());
        synchronized (data) {
            bean.put("Book", shelfBooks(user, r));
        }
        return ok(bean);
    }

    /**
     * FunctionPage t=1: for each shelf book id, its update time and chapter count.
     */
    private List<Object> updateTags(String ids) {
        List<Object> tags = new ArrayList<>();
        for (String id : ids.split(",")) {
            Book book = id.trim().matches("\\d+") ? data.book(Integer.parseInt(id.trim())) : null;
            if (book != null) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", book.id);
                tag.put("update", book.update);
                tag.put("finish", book.finish);
                tag.put("ncount", book.chapters.size());
                tags.add(tag);
            }
        }
        return tags;
    }

    // ---- SMS login and registration ----

    static String phone(Req r) {
        return r.get("phone").isEmpty() ? r.get("userid") : r.get("phone");
    }

    private Object[] smsSend(Req r) {
        String phone = phone(r);
        if (!phone.matches("\\d{5,15}")) {
            return fail(300, "请输入正确的手机号");
        }
        if (r.path.contains("register") && data.userByTel(phone) != null) {
            return fail(300, "该手机号已注册");
        }
        if (r.path.contains("register") && !data.captchaPassed.remove(phone)) {
            return fail(300, "请先输入图片验证码");
        }
        data.sendSms(phone);
        return okMsg(null, "验证码已发送");
    }

    /**
     * Xml4SMSRegisterVerify, before the SMS is sent: the image code is checked through sign, the
     * request key, which EncryptUtil.md5UserInfo makes from userid|password|image code|time in
     * milliseconds (no password yet; the milliseconds fall in the second that time names).
     */
    private Object[] checkImageCode(Req r) throws Exception {
        String phone = r.get("userid");
        String code = data.captcha(phone, false);
        long second = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("time")).getTime();
        for (long ms = second; ms < second + 1000; ms++) {
            if (md5(phone + "|null|" + code + "|" + ms).equals(r.get("sign"))) {
                data.captchaPassed.add(phone);
                return okMsg(null, "验证成功");
            }
        }
        return fail(300, "图片验证码错误");
    }

    private Object[] smsLogin(Req r) throws Exception {
        String phone = phone(r);
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "验证码错误");
        }
        User user = data.userByTel(phone);
        if (user == null) {
            user = data.addUser(phone, null, phone, 1);
        }
        return sealed(200, userBean(user));
    }

    private Object[] smsRegister(Req r) throws Exception {
        String phone = phone(r);
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "验证码错误");
        }
        if (r.get("password").isEmpty()) {
            return fail(300, "请设置密码");
        }
        if (data.userByTel(phone) != null || data.user(phone) != null) {
            return fail(300, "该手机号已注册");
        }
        return sealed(200, userBean(data.addUser(phone, r.get("password"), phone, 1)));
    }

    /**
     * DoInfo t=40: binds the third-party account (userthirdid) to the phone whose SMS code is
     * right. The phone's account logs in; a phone with none needs a password (302 opens the
     * password screen, which sends it in password; the bind screen sends pwdcode, Base64).
     */
    private Object[] bindPhone(Req r) throws Exception {
        String phone = r.get("userid");
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "验证码错误");
        }
        String password = r.params.containsKey("pwdcode")
                ? new String(Base64.getDecoder().decode(r.get("pwdcode")), StandardCharsets.UTF_8) : r.get("password");
        User user = data.userByTel(phone);
        if (user == null && password.isEmpty()) {
            return fail(302, "请设置登录密码");
        }
        if (user == null) {
            user = data.addUser(phone, password, phone, 1);
        }
        user.third = r.get("userthirdid");
        return sealed(200, userBean(user));
    }

    /**
     * Xml4SetPhoneN: binds the phone whose SMS code is right to the account that sends it (userid
     * and password), as DoInfo t=40 binds one to a third-party account. A changed phone comes with
     * the account's password in pwdcode; a phone another account holds is refused.
     */
    private Object[] setPhone(Req r) {
        String phone = phone(r);
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "验证码错误");
        }
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "登录已失效，请重新登录");
        }
        if (!r.get("pwdcode").isEmpty() && !r.get("pwdcode").equals(user.pwd)) {
            return fail(300, "密码错误");
        }
        User holder = data.userByTel(phone);
        if (holder != null && holder != user) {
            return fail(300, "该手机号已绑定其他账号");
        }
        user.tel = phone;
        return okMsg(null, "绑定成功");
    }

    // ---- beans ----

    Map<String, Object> bookBean(Book book, Req r) {
        Map<String, Object> bean = new LinkedHashMap<>();
        Category category = data.category(book.category);
        bean.put("id", String.valueOf(book.id));
        bean.put("name", b64(book.name));
        bean.put("author", b64(book.author));
        bean.put("authorid", ReaderEndEndpoints.authorId(book));
        bean.put("follow", readerEnd.follows(r, book));
        bean.put("intro", b64(book.intro));
        bean.put("cover", base(r) + "images/" + book.id + ".png");
        bean.put("count", words(book));
        bean.put("update", book.update);
        bean.put("updatetime", book.update);
        bean.put("finish", book.finish);
        bean.put("pc_id", book.category);
        bean.put("pc_name", b64(category == null ? "" : category.name));
        bean.put("sc_id", book.sub);
        bean.put("sc_name", "");
        Chapter last = book.chapters.isEmpty() ? null : book.chapters.get(book.chapters.size() - 1);
        // nodeid is the chapter the reader is at (the app starts reading there), 0 for none yet
        User reader = data.login(r.get("userid"), r.get("password"));
        Integer read = reader == null ? null : reader.shelf.get(book.id);
        bean.put("nodeid", read == null ? 0 : read);
        // 1 while the reader has the book's chapters subscribed automatically
        bean.put("auto", reader != null && wallet.autoBooks(reader.id).contains(book.id) ? 1 : 0);
        bean.put("nn_name", b64(last == null ? "" : last.name));
        bean.put("ncount", book.chapters.size());
        List<Object> tags = new ArrayList<>();
        for (String tag : book.tags) {
            Map<String, Object> tagBean = new LinkedHashMap<>();
            tagBean.put("key", String.valueOf(tagId(tag)));
            tagBean.put("name", b64(tag));
            tagBean.put("url", "Xml4Android_rankPage.aspx?k=biaoqian&tid=" + tagId(tag));
            tags.add(tagBean);
        }
        bean.put("tags", tags);
        int comments = 0;
        for (BookData.Comment comment : data.comments) {
            comments += comment.book == book.id ? 1 : 0;
        }
        bean.put("commentcount", String.valueOf(comments));
        bean.put("infoType", book.audio);
        return bean;
    }

    Map<String, Object> userBean(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.id);
        bean.put("name", b64(user.name));
        bean.put("pwd", user.pwd);
        // the user identity the app sends back as useridentity (the VIP upgrade asks for it)
        bean.put("uit", "u" + Integer.toHexString(user.id.toLowerCase(Locale.ROOT).hashCode()));
        bean.put("state", 1);
        bean.put("utype", user.utype);
        bean.put("tel", user.tel);
        bean.put("cash", String.valueOf(user.cash));
        bean.put("cost", "0");
        bean.put("a_buy", user.abuy);
        bean.put("vip", "");
        bean.put("vip_class", "");
        bean.put("umid", user.id);
        bean.put("encryptid", user.id);
        bean.put("nextvipclass", new LinkedHashMap<>());
        bean.put("photo", user.photo);
        bean.put("sex", user.sex);
        bean.put("birthday", user.birthday);
        bean.put("validate_m", user.tel.isEmpty() ? 0 : 1);
        bean.put("pwdlevel", user.pwdlevel);
        bean.put("canrebate", mustRead.canClaim(user));
        bean.putAll(rewards.userInfo(user));
        // guests may recharge through every channel, once a phone is bound
        bean.put("youkeRecharge", 1);
        bean.put("renttime", user.renttime);
        bean.put("store_reviews", settings.storeReviews());
        bean.putAll(wallet.userInfo(user));
        return bean;
    }

    // ---- files ----

    /**
     * audio/{book}/{chapter}.wav: a short tone as long as the chapter's seconds.
     */
    private Object[] audio(String path) {
        String[] parts = path.replace(".wav", "").split("/");
        Book book = parts.length == 3 && parts[1].matches("\\d+") ? data.book(Integer.parseInt(parts[1])) : null;
        for (Chapter chapter : book == null ? new ArrayList<Chapter>() : book.chapters) {
            if (String.valueOf(chapter.id).equals(parts[2])) {
                int rate = 8000;
                int samples = rate * Math.max(1, chapter.seconds);
                ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes())
                        .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                        .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
                for (int i = 0; i < samples; i++) {
                    wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
                }
                return new Object[]{200, "audio/wav", wav.array()};
            }
        }
        return new Object[]{404, "text/plain", "not found"};
    }

    /**
     * An image code drawn as seven-segment digits, dark on white.
     */
    static Object[] captchaImage(String code) throws Exception {
        BufferedImage image = new BufferedImage(88, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 88, 32);
        g.setColor(new Color(30, 60, 120));
        // segments a to g (top, upper right, lower right, bottom, lower left, upper left, middle)
        // as x, y, width, height in a 12 x 22 cell
        int[][] segments = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        String[] lit = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        for (int i = 0; i < code.length(); i++) {
            for (char segment : lit[code.charAt(i) - '0'].toCharArray()) {
                int[] s = segments[segment - 'a'];
                g.fillRect(8 + 20 * i + s[0], 5 + s[1], s[2], s[3]);
            }
        }
        g.dispose();
        return png(image);
    }

    private static Font font;

    /**
     * A category's picture: its name, dark on light, in the CJK font that Robolectric's native
     * runtime carries (on the classpath where tests run this server), else the JDK's sans serif.
     */
    static synchronized Object[] nameImage(String name) throws Exception {
        if (font == null) {
            try (InputStream in = Endpoints.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
                font = in == null ? new Font(Font.SANS_SERIF, Font.PLAIN, 1) : Font.createFont(Font.TRUETYPE_FONT, in);
            }
        }
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(225, 235, 250));
        g.fillRect(0, 0, 120, 60);
        g.setColor(new Color(30, 60, 120));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font.deriveFont(30f));
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(name, (120 - metrics.stringWidth(name)) / 2, (60 - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        return png(image);
    }

    static Object[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Object[]{200, "image/png", png.toByteArray()};
    }

    /**
     * A plain cover: one solid colour.
     */
    static byte[] cover() throws Exception {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, new Color(70, 110, 160).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- envelopes ----

    static String base(Req r) {
        return "http://" + r.host + "/";
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * BaseResponse: code, msg (Base64 text), data, key, enmode. data is always present, so the
     * app's converter reads the body as BaseResponse.
     */
    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        body.put("enmode", 6);
        return body;
    }

    static Object[] json(Map<String, Object> body) {
        return new Object[]{200, JSON, BookServer.GSON.toJson(body)};
    }

    static Object[] text(String text) {
        return new Object[]{200, "text/plain; charset=utf-8", text};
    }

    static Object[] ok(Object data) {
        return json(envelope(200, "", data));
    }

    static Object[] okMsg(Object data, String msg) {
        return json(envelope(200, b64(msg), data));
    }

    static Object[] fail(int code, String msg) {
        return json(envelope(code, b64(msg), null));
    }

    /**
     * data AES-encrypted with a fresh key, key that key RSA-encrypted; 313 carries its data in
     * msg, which the app stores with the key.
     */
    Object[] sealed(int code, Object bean) throws Exception {
        String dataKey = BookServer.randomKey();
        String sealed = BookServer.aesEncrypt(BookServer.GSON.toJson(bean), dataKey);
        Map<String, Object> body = code == 313 ? envelope(code, sealed, null) : envelope(code, "", sealed);
        body.put("key", server.rsaEncrypt(dataKey));
        return json(body);
    }
}
