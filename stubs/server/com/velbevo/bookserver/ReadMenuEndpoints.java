package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The reader's menu: chapter-update reminders per book and user (NovelNodeUpdateRemind: t=2 the
 * reader's switch for id, t=5 the list's switch for the books in ids, tid 1 on and 0 off, each
 * answered with the new state; t=3 the user's shelf books and reminded books by page, each with
 * its switch), which the book's status that the reader reads as it opens (WalletEndpoints'
 * FunctionPage t=10) carries as NP_IsSendPush. And the paragraph comments ("thoughts") on a chapter, seeded from
 * the data file's "readMenu" section: CommentPage with ObjectType 3 and the chapter n lists, after
 * the chapter's own entry, one head per paragraph (its content quotes the paragraph's first
 * words, reply_num counts its thoughts); with commentid a head, the head and its thoughts, newest
 * first. CommentCheckPage with the chapter n and the paragraph's words as title and no CommentID
 * adds a thought. Kept in memory.
 */
public class ReadMenuEndpoints implements Endpoints.Part {

    private static final int PAGE_SIZE = 20;
    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * ids of heads and thoughts start here, above the ids of the book's comments
     */
    private static final int FIRST_ID = 900000;

    /**
     * A thought on a paragraph: the paragraph's first words (as the app sends them), its writer
     * and text.
     */
    static class Thought {
        int book;
        int n;
        String excerpt;
        String user;
        String text;
        String time;
        int id;
    }

    static class Seed {
        List<Thought> thoughts = new ArrayList<>();
    }

    private final Endpoints endpoints;
    /**
     * user id (lower case) to the books whose chapter updates the user is reminded of
     */
    private final Map<String, Set<Integer>> reminds = new LinkedHashMap<>();
    private final List<Thought> thoughts = new ArrayList<>();
    /**
     * "book#n#excerpt" of each paragraph with thoughts, in the order of its first; a head's id is
     * FIRST_ID plus its place here counted from 1
     */
    private final List<String> heads = new ArrayList<>();

    ReadMenuEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        for (Thought thought : endpoints.data.section("readMenu", Seed.class).thoughts) {
            add(thought);
        }
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.equals("xml4android_commentcheckpage.aspx")) {
            return think(r);
        }
        if (r.path.equals("xml4android_commentpage.aspx")) {
            int head = r.getInt("commentid", 0);
            return r.getInt("ObjectType", 0) == 3 && r.getInt("n", 0) > 0 && (head == 0 || head > FIRST_ID) ? thoughts(r) : null;
        }
        boolean remind = r.path.equals("xml4android_novelnodeupdateremind.aspx");
        if (!remind) {
            return null;
        }
        User user = endpoints.data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        switch (t) {
            case 2:
            case 5:
                boolean on = r.getInt("tid", 0) == 1;
                synchronized (reminds) {
                    for (String id : (t == 2 ? r.get("id") : r.get("ids")).split(",")) {
                        Book book = id.trim().matches("\\d+") ? endpoints.data.book(Integer.parseInt(id.trim())) : null;
                        if (book == null) {
                            return fail(300, "书籍不存在");
                        }
                        if (on) {
                            reminded(user.id).add(book.id);
                        } else {
                            reminded(user.id).remove(book.id);
                        }
                    }
                }
                return ok(on ? "1" : "0");
            case 3:
                Set<Integer> ids = new LinkedHashSet<>(user.shelf.keySet());
                Set<Integer> reminded;
                synchronized (reminds) {
                    reminded = new LinkedHashSet<>(reminded(user.id));
                }
                ids.addAll(reminded);
                List<Integer> all = new ArrayList<>(ids);
                List<Object> beans = new ArrayList<>();
                int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                    Book book = endpoints.data.book(all.get(i));
                    if (book != null) {
                        Map<String, Object> bean = endpoints.bookBean(book, r);
                        bean.put("NP_IsSendPush", reminded.contains(book.id));
                        beans.add(bean);
                    }
                }
                return ok(beans);
            default:
                return fail(300, "暂不支持");
        }
    }

    /**
     * Whether the user is reminded of the book's chapter updates.
     */
    public boolean reminds(String userId, int bookId) {
        synchronized (reminds) {
            return reminded(userId).contains(bookId);
        }
    }

    /**
     * The books the user is reminded of (the set itself: callers hold the lock).
     */
    private Set<Integer> reminded(String userId) {
        return reminds.computeIfAbsent(userId.toLowerCase(), k -> new LinkedHashSet<>());
    }

    // ---- paragraph comments ----

    private synchronized void add(Thought thought) {
        String key = thought.book + "#" + thought.n + "#" + thought.excerpt;
        if (!heads.contains(key)) {
            heads.add(key);
        }
        thought.id = FIRST_ID + 10000 + thoughts.size();
        thoughts.add(thought);
    }

    /**
     * A new thought: CommentCheckPage with the chapter n, the paragraph's words as title and no
     * CommentID (others, as replies to a thought, are the book comments' own).
     */
    private Object[] think(Req r) {
        Map<String, String> params = new LinkedHashMap<>();
        BookServer.putParams(params, r.query, GB2312);
        int n = BookExtrasEndpoints.parse(params.get("n"));
        String excerpt = params.getOrDefault("title", "").trim();
        if (BookExtrasEndpoints.parse(params.get("ObjectType")) != 3 || n <= 0 || excerpt.isEmpty() || !params.getOrDefault("CommentID", "").isEmpty()) {
            return null;
        }
        User user = endpoints.data.login(params.getOrDefault("userid", ""), params.getOrDefault("password", ""));
        Book book = endpoints.data.book(BookExtrasEndpoints.parse(params.get("objectsn")));
        String text = params.getOrDefault("CommentText", "").trim();
        if (user == null) {
            return BookExtrasEndpoints.returnCode("0", "请先登录");
        }
        if (book == null) {
            return BookExtrasEndpoints.returnCode("0", "书籍不存在");
        }
        if (text.isEmpty()) {
            return BookExtrasEndpoints.returnCode("0", "内容不能为空");
        }
        Thought thought = new Thought();
        thought.book = book.id;
        thought.n = n;
        thought.excerpt = excerpt;
        thought.user = user.id;
        thought.text = text;
        thought.time = Endpoints.now();
        add(thought);
        return BookExtrasEndpoints.returnCode("1", "发表成功");
    }

    /**
     * The chapter's heads, or with commentid a head and its thoughts, newest first.
     */
    private synchronized Object[] thoughts(Req r) {
        int book = r.getInt("ObjectSN", 0);
        int n = r.getInt("n", 0);
        int head = r.getInt("commentid", 0);
        List<Object> beans = new ArrayList<>();
        if (head > FIRST_ID && head - FIRST_ID <= heads.size()) {
            String key = heads.get(head - FIRST_ID - 1);
            List<Thought> on = new ArrayList<>();
            for (Thought thought : thoughts) {
                if ((thought.book + "#" + thought.n + "#" + thought.excerpt).equals(key)) {
                    on.add(0, thought);
                }
            }
            beans.add(headBean(head, on));
            int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(on.size(), from + PAGE_SIZE); i++) {
                beans.add(thoughtBean(on.get(i), head));
            }
        } else if (r.getInt("page", 1) <= 1) {
            Map<String, Object> chapter = new LinkedHashMap<>();
            chapter.put("commentid", "0");
            chapter.put("content", b64(""));
            chapter.put("nodeid", n);
            beans.add(chapter);
            for (int i = 0; i < heads.size(); i++) {
                if (heads.get(i).startsWith(book + "#" + n + "#")) {
                    List<Thought> on = new ArrayList<>();
                    for (Thought thought : thoughts) {
                        if ((thought.book + "#" + thought.n + "#" + thought.excerpt).equals(heads.get(i))) {
                            on.add(thought);
                        }
                    }
                    beans.add(headBean(FIRST_ID + i + 1, on));
                }
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("comments", beans);
        total.put("count", beans.size());
        return ok(total);
    }

    private static Map<String, Object> headBean(int id, List<Thought> on) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentid", String.valueOf(id));
        bean.put("replyid", "");
        bean.put("replysid", "");
        bean.put("content", b64("\u3000\u3000关于\"" + on.get(0).excerpt + "...\"段落点评。"));
        bean.put("nodeid", on.get(0).n);
        bean.put("reply_num", String.valueOf(on.size()));
        return bean;
    }

    private Map<String, Object> thoughtBean(Thought thought, int head) {
        User user = endpoints.data.user(thought.user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentid", String.valueOf(head));
        bean.put("replyid", String.valueOf(thought.id));
        bean.put("replysid", "");
        bean.put("orderby", "0");
        bean.put("userid", thought.user);
        bean.put("n_name", b64(user == null ? thought.user : user.name));
        bean.put("photo", "");
        bean.put("title", b64(thought.excerpt));
        bean.put("content", b64(thought.text));
        bean.put("update", b64(thought.time));
        bean.put("nodeid", thought.n);
        bean.put("objectType", "3");
        bean.put("objectSN", String.valueOf(thought.book));
        bean.put("reply_num", "0");
        bean.put("apply_num", "0");
        bean.put("oppose_num", 0);
        bean.put("hv_apply", 0);
        bean.put("hv_oppose", 0);
        return bean;
    }
}
