package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Module;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's answers for the choice tab's lists beyond the featured feed: the
 * audiobook channel, the modules' "more" lists, rankings, charts, authors and the rebate zone.
 * Seeded from the data file's "choiceLists" section.
 */
class ChoiceListEndpoints implements Endpoints.Part {

    static class Seed {
        /**
         * choice modules of these jobs, served with the data file's own (channel 5 the audiobooks)
         */
        List<Module> modules = new ArrayList<>();
        /**
         * rank types by rank tab (RankingIndexPage t): text, infoType (tid) and sub-ranks (subRec,
         * whose infoType is the tag); tid 201 is the monthly list with its previous periods. A
         * tab with none of its own has the types of 全部 (100) that hold books of its categories
         */
        Map<String, List<Map<String, Object>>> ranks = new LinkedHashMap<>();
        /**
         * the categories whose books each rank tab ranks; a tab not named here ranks them all
         */
        Map<String, List<Integer>> tabs = new LinkedHashMap<>();
        /**
         * the previous periods of the monthly list, as rank types (infoType the period)
         */
        List<Map<String, Object>> periods = new ArrayList<>();
        /**
         * each rank's books, by "tid" or "tid/tag", in rank order
         */
        Map<String, List<Integer>> rankBooks = new LinkedHashMap<>();
        /**
         * the rebate zone's books, by id, with the rebate each gives
         */
        Map<Integer, Float> rebates = new LinkedHashMap<>();
        /**
         * the hot search words of the choice tab's search box
         */
        List<String> hotWords = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;

    ChoiceListEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("choiceLists", Seed.class);
        synchronized (data) {
            data.choice.addAll(seed.modules);
        }
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("module")) {
            int index = r.getInt("mid", -1);
            List<Book> books = new ArrayList<>();
            if (index >= 0 && index < data.choice.size()) {
                for (int id : data.choice.get(index).books) {
                    books.add(data.book(id));
                }
            }
            return ok(endpoints.page(r, books));
        }
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("rebatefree")) {
            List<Object> books = new ArrayList<>();
            for (Map.Entry<Integer, Float> rebate : seed.rebates.entrySet()) {
                Map<String, Object> bean = endpoints.bookBean(data.book(rebate.getKey()), r);
                bean.put("rebate", rebate.getValue());
                books.add(bean);
            }
            return ok(r.getInt("page", 1) <= 1 ? books : new ArrayList<>());
        }
        if (r.path.equals("xml4android_choicepage.aspx") && t == 378) {
            // the newest books, latest update first
            List<Book> books = new ArrayList<>();
            for (Book book : data.books) {
                if (book.audio == 0) {
                    books.add(book);
                }
            }
            books.sort((a, b) -> b.update.compareTo(a.update));
            return ok(endpoints.page(r, books));
        }
        if (r.path.equals("api_airecommend.aspx") && t == 5) {
            List<Object> words = new ArrayList<>();
            for (String word : seed.hotWords) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("text", b64(word));
                words.add(bean);
            }
            return ok(words);
        }
        if (r.path.equals("xml4android_rankingindexpage.aspx")) {
            return ranking(r);
        }
        if (r.path.equals("xml4android_completelistpage.aspx")) {
            // the kinds of the completed books (the completed-kinds screen's left list), each
            // listing its finished books
            List<Object> kinds = new ArrayList<>();
            for (BookData.Category category : data.categories) {
                Map<String, Object> bean = Endpoints.module(1, category.name, new ArrayList<>()).get(0);
                bean.put("url", "xml4android_listPage.aspx?c=" + category.id + "&ws=2");
                bean.put("infoType", category.id);
                kinds.add(bean);
            }
            return ok(kinds);
        }
        if (r.path.equals("xml/finishbookbase64.htm")) {
            // the completed-books page that the featured header links to: the modules of channel 9
            return endpoints.choice(r, 9);
        }
        return null;
    }

    /**
     * RankingIndexPage: with page the books of rank tid (and tag), n a page; with tid alone the
     * periods before (getTagBefore); else the rank types of tab t.
     */
    @SuppressWarnings("unchecked")
    private Object[] ranking(Req r) {
        String tid = r.get("tid");
        List<Integer> categories = seed.tabs.get(r.get("t"));
        if (!r.get("page").isEmpty()) {
            String tag = r.get("tag");
            List<Integer> ids = inTab(tag.isEmpty() ? tid : tid + "/" + tag, categories);
            int n = r.getInt("n", 30);
            int from = (Math.max(1, r.getInt("page", 1)) - 1) * n;
            List<Object> books = new ArrayList<>();
            for (int i = from; i < Math.min(ids.size(), from + n); i++) {
                Map<String, Object> bean = endpoints.bookBean(data.book(ids.get(i)), r);
                // the rank rows read the book's comment count as ref_num
                bean.put("ref_num", String.valueOf(endpoints.extras.comments(ids.get(i), 3)));
                books.add(bean);
            }
            return ok(books);
        }
        if (!tid.isEmpty()) {
            List<Object> periods = new ArrayList<>();
            for (Map<String, Object> period : seed.periods) {
                periods.add(encoded(period));
            }
            return ok(periods);
        }
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> type : seed.ranks.getOrDefault(r.get("t"), seed.ranks.get("100"))) {
            // the types, and their sub-ranks, that rank some book of the tab
            Map<String, Object> bean = new LinkedHashMap<>(type);
            String key = String.valueOf(((Number) type.get("infoType")).intValue());
            if (type.get("subRec") instanceof List) {
                List<Object> subs = new ArrayList<>();
                for (Map<String, Object> sub : (List<Map<String, Object>>) type.get("subRec")) {
                    if (!inTab(key + "/" + ((Number) sub.get("infoType")).intValue(), categories).isEmpty()) {
                        subs.add(sub);
                    }
                }
                bean.put("subRec", subs);
                if (!subs.isEmpty()) {
                    types.add(encoded(bean));
                }
            } else if (!inTab(key, categories).isEmpty()) {
                types.add(encoded(bean));
            }
        }
        return ok(types);
    }

    /**
     * The books of rank key ("tid" or "tid/tag"), in rank order, that are of the categories given
     * (all of them when null).
     */
    private List<Integer> inTab(String key, List<Integer> categories) {
        List<Integer> ids = new ArrayList<>();
        for (int id : seed.rankBooks.getOrDefault(key, new ArrayList<>())) {
            if (categories == null || categories.contains(data.book(id).category)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * A seed entry with its text, and its sub-entries' texts, in Base64 as the lists read them.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encoded(Map<String, Object> entry) {
        Map<String, Object> bean = new LinkedHashMap<>(entry);
        bean.put("text", b64(String.valueOf(entry.get("text"))));
        if (entry.get("subRec") instanceof List) {
            List<Object> subs = new ArrayList<>();
            for (Object sub : (List<Object>) entry.get("subRec")) {
                subs.add(encoded((Map<String, Object>) sub));
            }
            bean.put("subRec", subs);
        }
        return bean;
    }
}
