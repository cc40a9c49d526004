package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Chapter;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * Batch buying and downloading a book's chapters (DownPage t=4 buys, t=3 hands over the texts)
 * and the book's batch discounts (FunctionPage t=2). A user below the first VIP level (普通会员)
 * who bought a book in a batch does not buy it again in a batch within 48 hours. Kept in memory.
 */
class DownEndpoints implements Endpoints.Part {

    private static final long HOURS_48 = 48L * 3600 * 1000;

    private final Endpoints endpoints;
    private final BookData data;
    /**
     * user id + "#" + book id to the time of its last batch purchase
     */
    private final Map<String, Long> batches = new LinkedHashMap<>();

    DownEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("xml4android_functionpage.aspx") && t == 2) {
            return discounts();
        }
        if (!r.path.equals("xml4android_downpage.aspx")) {
            return null;
        }
        Book book = data.book(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        List<Chapter> chapters = new ArrayList<>();
        for (String id : r.get("ids").split(",")) {
            for (Chapter chapter : book.chapters) {
                if (String.valueOf(chapter.id).equals(id.trim())) {
                    chapters.add(chapter);
                }
            }
        }
        return t == 4 ? buy(user, book, chapters) : ok(texts(user, book, chapters));
    }

    /**
     * No discount for any batch size.
     */
    private Object[] discounts() {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String size : new String[]{"", "10", "20", "50", "100", "200", "300", "500"}) {
            bean.put("Discount" + size, 1.0);
        }
        return ok(bean);
    }

    private Object[] buy(User user, Book book, List<Chapter> chapters) {
        synchronized (data) {
            String batch = user.id + "#" + book.id;
            Long last = batches.get(batch);
            WalletEndpoints wallet = endpoints.part(WalletEndpoints.class);
            if (last != null && wallet.vipLevel(user.id) == 0 && System.currentTimeMillis() - last < HOURS_48) {
                return fail(317, "非VIP会员,48小时内不能下载。");
            }
            int price = 0;
            for (Chapter chapter : chapters) {
                if (chapter.price > 0 && !user.bought.contains(book.id + "#" + chapter.id)) {
                    price += wallet.price(user, book, chapter);
                }
            }
            if (user.cash < price) {
                return fail(306, "余额不足，请充值");
            }
            // the balance covers them all: each is bought as reading buys it
            for (Chapter chapter : chapters) {
                data.open(user, book, chapter, wallet.price(user, book, chapter));
            }
            batches.put(batch, System.currentTimeMillis());
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("snum", String.valueOf(chapters.size()));
            return ok(bean);
        }
    }

    /**
     * The texts of the chapters the user may read, sealed as a chapter's text is.
     */
    private List<Object> texts(User user, Book book, List<Chapter> chapters) throws Exception {
        List<Object> texts = new ArrayList<>();
        for (Chapter chapter : chapters) {
            if (chapter.price > 0 && !user.bought.contains(book.id + "#" + chapter.id)) {
                continue;
            }
            String key = BookServer.randomKey();
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", chapter.id);
            dto.put("state", 0);
            dto.put("ichecked", 1);
            dto.put("key", endpoints.server.rsaEncrypt(key));
            dto.put("content", BookServer.aesEncrypt(chapter.text, key));
            dto.put("price", String.valueOf(endpoints.part(WalletEndpoints.class).price(user, book, chapter)));
            dto.put("paydate", chapter.price > 0 ? Endpoints.now() : "");
            texts.add(dto);
        }
        return texts;
    }
}
