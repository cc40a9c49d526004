package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's answers for the monthly-card (畅读) zone's search: its hot words
 * (searchPage t=3) and its book lists (listPage ku=r, the zone's store, and t=1, the zone's search
 * results), which hold only the zone's books. Seeded from the data file's "baoYueZone" section.
 */
class BaoYueSearchEndpoints implements Endpoints.Part {

    static class Seed {
        /**
         * the ids of the books a monthly card reads, in the zone's order
         */
        List<Integer> books = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;

    BaoYueSearchEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("baoYueZone", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.equals("xml4android_searchpage.aspx") && t == 3) {
            return ok(hotWords(r));
        }
        if (r.path.equals("xml4android_listpage.aspx") && (r.get("ku").equals("r") || t == 1)) {
            List<Book> hits = new ArrayList<>();
            for (Book book : endpoints.bookList(r)) {
                if (seed.books.contains(book.id)) {
                    hits.add(book);
                }
            }
            return ok(endpoints.page(r, hits));
        }
        return null;
    }

    /**
     * The zone's books' names as the hot words, and the zone's books as its popular novels.
     */
    private List<Object> hotWords(Req r) {
        List<Book> zone = new ArrayList<>();
        for (int id : seed.books) {
            zone.add(data.book(id));
        }
        return endpoints.searchPage(r, zone);
    }
}
