package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Category;
import com.velbevo.bookserver.BookServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The exclusive picks (gxlistPage without a tag): t=1 and t=4 keep the caller's likes (classes
 * scids, tags tagids, liked and disliked names, status ws, word counts, list o), t=3 answers them
 * as the like settings, t=2 lists by page the books that match them.
 */
class ExclusiveEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;
    /**
     * user id (lower case) to the likes last kept, as sent
     */
    private final Map<String, Map<String, String>> likes = new HashMap<>();

    ExclusiveEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public synchronized Object[] answer(Req r, int t) {
        if (!r.path.equals("xml4android_gxlistpage.aspx") || r.params.containsKey("tag") || t < 1 || t > 4) {
            return null;
        }
        String user = r.user.toLowerCase();
        if (user.isEmpty()) {
            return fail(304, "请先登录");
        }
        Map<String, String> like = likes.get(user);
        switch (t) {
            case 1:
            case 4:
                like = new HashMap<>(r.params);
                like.put("intime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                likes.put(user, like);
                return ok(endpoints.page(r, picks(like)));
            case 2:
                return ok(like == null ? new ArrayList<>() : endpoints.page(r, picks(like)));
            default:
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("tagIDs", like == null ? "" : like.getOrDefault("tagids", ""));
                bean.put("subCategoryIDs", like == null ? "" : like.getOrDefault("scids", ""));
                bean.put("names4Like", b64(like == null ? "" : like.getOrDefault("likenames", "")));
                bean.put("names4Nasty", b64(like == null ? "" : like.getOrDefault("nastynames", "")));
                bean.put("inTime", like == null ? "0" : like.get("intime"));
                bean.put("ws", like == null ? "" : like.getOrDefault("ws", ""));
                bean.put("orderby", like == null ? 0 : number(like.get("o")));
                bean.put("word4Min", like == null ? 0 : number(like.get("wordmin")));
                bean.put("word4Max", like == null ? 0 : number(like.get("wordmax")));
                return ok(bean);
        }
    }

    /**
     * The books of a liked class or tag, or whose name, author, tags or class hold a liked name,
     * less those that hold a disliked name, of the status (1 still written, 2 finished) and word
     * counts asked; list 1 (best sellers) puts the paid ones first, 2 (most read) and 3 order them
     * by readers.
     */
    private List<Book> picks(Map<String, String> like) {
        List<String> classes = list(like.get("scids"));
        List<String> tags = list(like.get("tagids"));
        List<String> names = list(like.get("likenames"));
        List<String> nasty = list(like.get("nastynames"));
        List<String> status = list(like.get("ws"));
        long min = number(like.get("wordmin"));
        long max = number(like.get("wordmax"));
        List<Book> hits = new ArrayList<>();
        for (Book book : endpoints.data.books) {
            if (book.audio == 1 || holds(book, nasty)
                    || status.size() == 1 && status.contains("1") == (book.finish == 1)
                    || min > 0 && Endpoints.words(book) < min || max > 0 && Endpoints.words(book) > max) {
                continue;
            }
            boolean tagged = false;
            for (String tag : book.tags) {
                tagged |= tags.contains(String.valueOf(Math.abs(tag.hashCode() % 100000)));
            }
            if (tagged || classes.contains(String.valueOf(book.sub)) || holds(book, names)) {
                hits.add(book);
            }
        }
        long list = number(like.get("o"));
        if (list == 1) {
            hits.sort((a, b) -> Boolean.compare(Endpoints.paid(b), Endpoints.paid(a)));
        } else if (list > 1) {
            hits.sort((a, b) -> endpoints.readers(b) - endpoints.readers(a));
        }
        return hits;
    }

    private boolean holds(Book book, List<String> names) {
        Category category = endpoints.data.category(book.category);
        for (String name : names) {
            if (book.name.contains(name) || book.author.contains(name) || book.tags.contains(name)
                    || category != null && category.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> list(String value) {
        List<String> items = new ArrayList<>();
        for (String item : Arrays.asList((value == null ? "" : value).split(","))) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
