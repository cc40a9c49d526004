package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's answers for the reader's end and its book page: the books like
 * the one read (listPage tid=8 id=book), and whether the reader follows the book's author (whom
 * PersonEndpoints follows, FansPage t=4 u=author).
 */
class ReaderEndEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;

    ReaderEndEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public Object[] answer(Req r, int t) {
        switch (r.path) {
            case "xml4android_listpage.aspx":
                return r.getInt("tid", 0) == 8 && r.params.containsKey("id") ? ok(endpoints.page(r, like(r.getInt("id", 0)))) : null;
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
    int follows(Req r, Book book) {
        return endpoints.part(PersonEndpoints.class).follows(r.get("userid"), authorId(book)) ? 1 : 0;
    }
}
