package com.velbevo.bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
            List<Object> authors = authors(r);
            int from = Math.min(authors.size(), (Math.max(1, r.getInt("page", 1)) - 1) * 20);
            return ok(authors.subList(from, Math.min(authors.size(), from + 20)));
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
            } else if (rank.get("books") instanceof List) {
                for (Object id : (List<?>) rank.get("books")) {
                    books.add(data.book(((Number) id).intValue()));
                }
            }
            List<Object> first = new ArrayList<>();
            if (url.contains("k=authorgrade")) {
                List<Object> authors = authors(r);
                first.addAll(authors.subList(0, Math.min(3, authors.size())));
            }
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
     * A book's clicks in the period (all, month, week).
     */
    int clicks(Book book, String period) {
        synchronized (seed) {
            int[] clicks = seed.clicks.get(book.id);
            return clicks == null ? 0 : clicks[List.of(PERIODS).indexOf(period)];
        }
    }

    /**
     * The authors, those whose books most readers keep first, each as the bean of their most kept
     * book whose name is the list of the author's books (name, and the book's id as value), as the
     * author rank reads it; no grade is given.
     */
    private List<Object> authors(Req r) {
        Map<String, List<Book>> books = new LinkedHashMap<>();
        Map<String, Integer> grade = new LinkedHashMap<>();
        for (Book book : data.books) {
            if (book.audio == 0) {
                books.computeIfAbsent(book.author, author -> new ArrayList<>()).add(book);
                grade.merge(book.author, endpoints.readers(book), Integer::sum);
            }
        }
        List<String> authors = new ArrayList<>(books.keySet());
        authors.sort((a, b) -> grade.get(b) - grade.get(a));
        List<Object> beans = new ArrayList<>();
        for (String author : authors) {
            List<Book> own = books.get(author);
            own.sort((a, b) -> endpoints.readers(b) - endpoints.readers(a));
            JsonArray names = new JsonArray();
            for (Book book : own) {
                JsonObject name = new JsonObject();
                name.addProperty("name", b64(book.name));
                name.addProperty("value", String.valueOf(book.id));
                names.add(name);
            }
            Map<String, Object> bean = endpoints.bookBean(own.get(0), r);
            bean.put("name", names.toString());
            bean.put("nn_name", "");
            beans.add(bean);
        }
        return beans;
    }
}
