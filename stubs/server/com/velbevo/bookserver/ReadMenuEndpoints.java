package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The reader's menu: chapter-update reminders per book and user (NovelNodeUpdateRemind: t=2 the
 * reader's switch for id, t=5 the list's switch for the books in ids, tid 1 on and 0 off, each
 * answered with the new state; t=3 the user's shelf books and reminded books by page, each with
 * its switch), and the book's status that the reader reads as it opens (FunctionPage t=10), whose
 * NP_IsSendPush is that switch. Kept in memory.
 */
public class ReadMenuEndpoints implements Endpoints.Part {

    private static final int PAGE_SIZE = 20;

    private final Endpoints endpoints;
    /**
     * user id (lower case) to the books whose chapter updates the user is reminded of
     */
    private final Map<String, Set<Integer>> reminds = new LinkedHashMap<>();

    ReadMenuEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public Object[] answer(Req r, int t) {
        boolean remind = r.path.equals("xml4android_novelnodeupdateremind.aspx");
        if (!remind && !(r.path.equals("xml4android_functionpage.aspx") && t == 10)) {
            return null;
        }
        User user = endpoints.data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (!remind) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("NP_IsSendPush", reminds(user.id, r.getInt("id", 0)));
            return ok(status);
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
                Set<Integer> on3;
                synchronized (reminds) {
                    on3 = new LinkedHashSet<>(reminded(user.id));
                }
                ids.addAll(on3);
                List<Integer> all = new ArrayList<>(ids);
                List<Object> beans = new ArrayList<>();
                int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                    Book book = endpoints.data.book(all.get(i));
                    if (book != null) {
                        Map<String, Object> bean = endpoints.bookBean(book, r);
                        bean.put("NP_IsSendPush", on3.contains(book.id));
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
}
