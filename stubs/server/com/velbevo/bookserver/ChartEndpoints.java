package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's answers for the charts page (标新榜 xml/RankedNewBase64.htm, 总榜
 * xml/RankedTotalNewBase64.htm): its ranks, with their first books, and the lists they open: the
 * books by clicks (rankPage k=click, o all / month / week; each book detail opened counts one) and
 * the authors by grade (rankPage k=authorgrade: readers who keep their books on the shelf).
 * Seeded from the data file's "charts" section.
 */
class ChartEndpoints implements Endpoints.Part {

    static class Seed {
        /**
         * the ranks of each chart page, by its file name: text, type (the row's form), url (the
         * list it opens), orderValue, and books (ids) where the url is no list of this part's
         */
        Map<String, List<Map<String, Object>>> pages = new LinkedHashMap<>();
        /**
         * each book's clicks so far: all, this month, this week
         */
        Map<Integer, int[]> clicks = new LinkedHashMap<>();
    }

    private static final String[] PERIODS = {"all", "month", "week"};

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;

    ChartEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("charts", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.equals("xml4android_relevantpage.aspx")) {
            // a book's detail opened: one click more, then the detail's own answer
            synchronized (seed) {
                int[] clicks = seed.clicks.computeIfAbsent(r.getInt("id", 0), id -> new int[3]);
                for (int i = 0; i < clicks.length; i++) {
                    clicks[i]++;
                }
            }
            return null;
        }
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("click")) {
            return ok(endpoints.page(r, byClicks(r.get("o"))));
        }
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("authorgrade")) {
            return ok(endpoints.page(r, authors()));
        }
        List<Map<String, Object>> ranks = seed.pages.get(r.path.replace("xml/", ""));
        if (ranks == null) {
            return null;
        }
        List<Object> beans = new ArrayList<>();
        for (Map<String, Object> rank : ranks) {
            Map<String, Object> bean = ChoiceListEndpoints.encoded(rank);
            String url = String.valueOf(rank.get("url"));
            List<Book> books = new ArrayList<>();
            if (url.contains("k=click")) {
                books = byClicks(PERIODS[0]);
            } else if (url.contains("k=authorgrade")) {
                books = authors();
            } else if (rank.get("books") instanceof List) {
                for (Object id : (List<?>) rank.get("books")) {
                    books.add(data.book(((Number) id).intValue()));
                }
            }
            List<Object> first = new ArrayList<>();
            for (int i = 0; i < Math.min(3, books.size()); i++) {
                first.add(endpoints.bookBean(books.get(i), r));
            }
            bean.put("books", first);
            beans.add(bean);
        }
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("ranks", beans);
        return ok(chart);
    }

    /**
     * The books with clicks, most clicked in the period first.
     */
    private List<Book> byClicks(String period) {
        int index = Math.max(0, List.of(PERIODS).indexOf(period));
        List<Book> books = new ArrayList<>();
        synchronized (seed) {
            for (Book book : data.books) {
                if (book.audio == 0 && seed.clicks.containsKey(book.id)) {
                    books.add(book);
                }
            }
            books.sort((a, b) -> seed.clicks.get(b.id)[index] - seed.clicks.get(a.id)[index]);
        }
        return books;
    }

    /**
     * One book of each author, their most kept, the authors whose books most readers keep first.
     */
    private List<Book> authors() {
        Map<String, Book> best = new LinkedHashMap<>();
        Map<String, Integer> grade = new LinkedHashMap<>();
        for (Book book : data.books) {
            if (book.audio == 1) {
                continue;
            }
            int readers = endpoints.readers(book);
            grade.merge(book.author, readers, Integer::sum);
            Book kept = best.get(book.author);
            if (kept == null || endpoints.readers(kept) < readers) {
                best.put(book.author, book);
            }
        }
        List<Book> books = new ArrayList<>(best.values());
        books.sort((a, b) -> grade.get(b.author) - grade.get(a.author));
        return books;
    }
}
