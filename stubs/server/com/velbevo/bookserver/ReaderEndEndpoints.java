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
 * The book server replacement's answers for the reader's end and its book page: the books like
 * the one read (listPage tid=8 id=book), and following a book's author (FansPage t=4 u=author).
 * What each user follows is kept here, in memory.
 */
class ReaderEndEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();

    ReaderEndEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public synchronized Object[] answer(Req r, int t) {
        switch (r.path) {
            case "xml4android_listpage.aspx":
                return r.getInt("tid", 0) == 8 && r.p.containsKey("id") ? ok(endpoints.page(r, like(r.getInt("id", 0)))) : null;
            case "xml4android_fanspage.aspx":
                return t == 4 ? follow(r) : null;
            default:
                return null;
        }
    }

    /**
     * The other books (not audiobooks), those of the same category first, then those sharing
     * more of its tags.
     */
    private List<Book> like(int id) {
        Book read = endpoints.data.book(id);
        List<Book> books = new ArrayList<>();
        for (Book book : endpoints.data.books) {
            if (book.audio == 0 && book.id != id) {
                books.add(book);
            }
        }
        if (read != null) {
            books.sort((a, b) -> closeness(read, b) - closeness(read, a));
        }
        return books;
    }

    private static int closeness(Book read, Book book) {
        int shared = 0;
        for (String tag : book.tags) {
            shared += read.tags.contains(tag) ? 1 : 0;
        }
        return (book.category == read.category ? 100 : 0) + shared;
    }

    static String authorId(Book book) {
        return String.valueOf(Math.abs(book.author.hashCode() % 100000));
    }

    /**
     * 1 when the user asking follows the book's author.
     */
    synchronized int follows(Req r, Book book) {
        Set<String> followed = follows.get(r.get("userid").toLowerCase());
        return followed != null && followed.contains(authorId(book)) ? 1 : 0;
    }

    private Object[] follow(Req r) {
        User user = endpoints.data.user(r.get("userid"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        String author = r.get("u");
        boolean known = false;
        for (Book book : endpoints.data.books) {
            known |= authorId(book).equals(author);
        }
        if (!known) {
            return fail(300, "作者不存在");
        }
        if (!follows.computeIfAbsent(user.id.toLowerCase(), id -> new LinkedHashSet<>()).add(author)) {
            return fail(300, "已经关注过了");
        }
        return ok(null);
    }
}
