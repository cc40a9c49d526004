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

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The must-read books (BDListPage), seeded from the data file's "mustRead" section: t=1 their
 * categories, t=3 the first of them (the shelf's header), t=4 those of category c by page, t=2
 * the one book a user may claim onto the shelf while the user bean's canrebate says so.
 */
class MustReadEndpoints implements Endpoints.Part {

    static class Seed {
        List<Integer> books = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final Seed seed;
    /**
     * users who have claimed their must-read book
     */
    private final Set<String> claimed = new LinkedHashSet<>();

    MustReadEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.seed = endpoints.data.section("mustRead", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (!r.path.equals("xml4android_bdlistpage.aspx")) {
            return null;
        }
        List<Book> books = new ArrayList<>();
        for (int id : seed.books) {
            Book book = endpoints.data.book(id);
            if (book != null && (t != 4 || book.category == r.getInt("c", 0))) {
                books.add(book);
            }
        }
        switch (t) {
            case 1:
                List<Object> kinds = new ArrayList<>();
                List<Integer> seen = new ArrayList<>();
                for (Book book : books) {
                    if (!seen.contains(book.category)) {
                        seen.add(book.category);
                        Map<String, Object> kind = new LinkedHashMap<>();
                        kind.put("pc_id", book.category);
                        kind.put("pc_name", b64(endpoints.data.category(book.category).name));
                        kinds.add(kind);
                    }
                }
                return ok(kinds);
            case 2:
                return claim(r);
            case 3:
                return ok(endpoints.page(r, books.subList(0, Math.min(6, books.size()))));
            case 4:
                return ok(endpoints.page(r, books));
            default:
                return fail(300, "参数错误");
        }
    }

    private Object[] claim(Req r) {
        User user = endpoints.data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        Book book = endpoints.data.book(r.getInt("id", 0));
        if (book == null || !seed.books.contains(book.id)) {
            return fail(300, "书籍不存在");
        }
        synchronized (endpoints.data) {
            if (!canClaim(user)) {
                return fail(300, "您已选过必读书籍");
            }
            claimed.add(user.id);
            user.shelf.put(book.id, 0);
        }
        List<Object> chosen = new ArrayList<>();
        chosen.add(endpoints.bookBean(book, r));
        return ok(chosen);
    }

    /**
     * Whether the user may still claim a must-read book (the user bean's canrebate).
     */
    synchronized boolean canClaim(User user) {
        return user.utype != 10 && !claimed.contains(user.id);
    }
}
