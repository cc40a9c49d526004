package com.velbevo.bookserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.base;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * Listening: the audiobook albums (books with audio 1) and their pages (Xml4Listen_*): an album's
 * detail with related albums, its comments (CommentPage ObjectType 7), its chapter list, a
 * chapter's audio address (bought from the balance when paid) and each user's listening desk.
 */
public class ListenEndpoints implements Endpoints.Part {

    /**
     * The listen section of the data file: each album's anchor and listener count, and the albums
     * on each user's listening desk.
     */
    static class Seed {
        Map<Integer, String> anchors = new LinkedHashMap<>();
        Map<Integer, Integer> listeners = new LinkedHashMap<>();
        Map<String, List<Integer>> desks = new LinkedHashMap<>();
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;
    /**
     * user id to the albums on the listening desk, each with the chapter listened last
     */
    private final Map<String, Map<Integer, Integer>> desks = new LinkedHashMap<>();
    /**
     * album#chapter to the times its audio address was handed out (the chapter's play count)
     */
    private final Map<String, Integer> plays = new LinkedHashMap<>();

    ListenEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("listen", Seed.class);
        for (Map.Entry<String, List<Integer>> desk : seed.desks.entrySet()) {
            for (int album : desk.getValue()) {
                desk(desk.getKey()).put(album, 0);
            }
        }
    }

    /**
     * The albums on the user's listening desk, in the order they were put there.
     */
    public synchronized List<Integer> deskOf(String user) {
        return new ArrayList<>(desk(user).keySet());
    }

    /**
     * For tests: puts the album on the user's listening desk, as a collect from its page does.
     */
    public synchronized void putOnDesk(String user, int album) {
        desk(user).put(album, 0);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4listen_relevantpage.aspx":
                return album(r);
            case "xml4listen_novel_listpage.aspx":
                return chapters(r);
            case "xml4listen_buynode.aspx":
                return buyNode(r);
            case "xml4listen_favoriatepage.aspx":
                return desk(r, t);
            case "xml4android_commentpage.aspx":
                return r.getInt("ObjectType", r.getInt("objecttype", -1)) == 7 ? comments(r) : null;
            default:
                return null;
        }
    }

    private Book album(int id) {
        Book book = data.book(id);
        return book != null && book.audio == 1 ? book : null;
    }

    private Map<Integer, Integer> desk(String user) {
        return desks.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private Map<String, Object> albumBean(Book book, Req r) {
        Map<String, Object> bean = endpoints.bookBean(book, r);
        int price = 0;
        for (Chapter chapter : book.chapters) {
            price = Math.max(price, chapter.price);
        }
        bean.put("L_Anchor", b64(seed.anchors.getOrDefault(book.id, book.author)));
        bean.put("L_Price", price);
        bean.put("sortnum", seed.listeners.getOrDefault(book.id, 0));
        bean.put("infoType", 1);
        return bean;
    }

    /**
     * The chapter's play count, after adding more.
     */
    private synchronized int plays(String chapter, int more) {
        int count = plays.getOrDefault(chapter, 0) + more;
        plays.put(chapter, count);
        return count;
    }

    /**
     * Xml4Listen_relevantPage: the album, whether it is on the user's desk, and the other albums.
     */
    private synchronized Object[] album(Req r) {
        Book book = album(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "专辑不存在");
        }
        Map<String, Object> bean = albumBean(book, r);
        bean.put("isfavorite", desk(r.get("userid")).containsKey(book.id) ? 1 : 0);
        List<Object> related = new ArrayList<>();
        for (Book other : data.books) {
            if (other.audio == 1 && other.id != book.id) {
                related.add(albumBean(other, r));
            }
        }
        bean.put("rec_book", related);
        bean.put("rel_book", new ArrayList<>());
        return ok(bean);
    }

    /**
     * Xml4Listen_novel_listPage: the album's chapters, with whether the user bought each paid one.
     */
    private Object[] chapters(Req r) {
        Book book = album(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "专辑不存在");
        }
        User user = data.user(r.get("userid"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", book.id);
        bean.put("update", book.update);
        bean.put("finish", book.finish);
        bean.put("hasnew", book.update.equals(r.get("time")) ? 0 : 1);
        List<Object> list = new ArrayList<>();
        synchronized (data) {
            for (Chapter chapter : book.chapters) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("id", chapter.id);
                dto.put("nid", book.id);
                dto.put("name", b64(chapter.name));
                dto.put("vip", chapter.price > 0 ? 1 : 0);
                dto.put("buy", chapter.price == 0 ? -1 : user != null && user.bought.contains(book.id + "#" + chapter.id) ? 1 : 0);
                dto.put("count", plays(book.id + "#" + chapter.id, 0));
                dto.put("publicDate", book.update);
                list.add(dto);
            }
        }
        Map<String, Object> vol = new LinkedHashMap<>();
        vol.put("chapters", list);
        List<Object> vols = new ArrayList<>();
        vols.add(vol);
        bean.put("vols", vols);
        return ok(bean);
    }

    /**
     * Xml4Listen_buyNode: the chapter's audio address, AES-encrypted with a fresh key that goes
     * RSA-encrypted in key (EncryptionUtil.getChapterMP3Url reads them). A paid chapter is bought
     * from the balance: 304 without login, 306 when the balance is short.
     */
    private Object[] buyNode(Req r) throws Exception {
        Book book = album(r.getInt("id", 0));
        Chapter chapter = Endpoints.chapter(book, r.getInt("n", -1));
        Object[] refused = endpoints.refusal(r, book, chapter, "请登录后收听");
        if (refused != null) {
            return refused;
        }
        plays(book.id + "#" + chapter.id, 1);
        String key = BookServer.randomKey();
        Map<String, Object> body = Endpoints.envelope(200, "", BookServer.aesEncrypt(base(r) + "audio/" + book.id + "/" + chapter.id + ".wav", key));
        body.put("key", endpoints.server.rsaEncrypt(key));
        return Endpoints.json(body);
    }

    /**
     * Xml4Listen_favoriatePage: t 2 puts the albums of fbatch on the user's desk, t 3 takes the
     * albums in ids off it; without t, the desk of userid, newest first.
     */
    private synchronized Object[] desk(Req r, int t) {
        if (t == 2 || t == 3) {
            User user = data.login(r.get("userid"), r.get("password"));
            if (user == null) {
                return fail(304, "请先登录");
            }
            if (t == 2) {
                for (JsonElement item : JsonParser.parseString(r.get("fbatch")).getAsJsonArray()) {
                    JsonObject album = item.getAsJsonObject();
                    if (album(album.get("NovelID").getAsInt()) == null) {
                        return fail(300, "专辑不存在");
                    }
                    desk(user.id).remove(album.get("NovelID").getAsInt());
                    desk(user.id).put(album.get("NovelID").getAsInt(), album.get("NovelNodeID").getAsInt());
                }
                return okMsg(null, "已加入听台");
            }
            for (String id : r.get("ids").split(",")) {
                if (id.trim().matches("\\d+")) {
                    desk(user.id).remove(Integer.valueOf(id.trim()));
                }
            }
            return okMsg(null, "已从听台删除");
        }
        List<Integer> ids = new ArrayList<>(desk(r.get("userid")).keySet());
        List<Object> albums = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Book book = album(ids.get(i));
            if (book != null) {
                albums.add(albumBean(book, r));
            }
        }
        return ok(r.getInt("page", 1) <= 1 ? albums : new ArrayList<>());
    }

    /**
     * CommentPage with ObjectType 7: the album's comments, newest first.
     */
    private Object[] comments(Req r) {
        Book book = album(r.getInt("ObjectSN", r.getInt("objectsn", 0)));
        if (book == null) {
            return fail(300, "专辑不存在");
        }
        List<Object> beans = new ArrayList<>();
        synchronized (data) {
            for (int i = data.comments.size() - 1; i >= 0; i--) {
                BookData.Comment comment = data.comments.get(i);
                if (comment.book == book.id) {
                    User user = data.user(comment.user);
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("commentid", String.valueOf(comment.id));
                    bean.put("userid", comment.user);
                    bean.put("n_name", b64(user == null ? comment.user : user.name));
                    bean.put("content", b64(comment.text));
                    bean.put("update", b64(comment.time));
                    bean.put("reply_num", "0");
                    bean.put("apply_num", "0");
                    bean.put("objectType", "7");
                    bean.put("objectSN", String.valueOf(book.id));
                    beans.add(bean);
                }
            }
        }
        Map<String, Object> bookBean = albumBean(book, r);
        bookBean.put("commentcount", String.valueOf(beans.size()));
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("book", bookBean);
        total.put("comments", r.getInt("page", 1) <= 1 ? beans : new ArrayList<>());
        total.put("count", beans.size());
        total.put("hidenew", 0);
        return ok(total);
    }
}
