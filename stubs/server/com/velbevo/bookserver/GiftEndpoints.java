package com.velbevo.bookserver;

import com.google.gson.Gson;
import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * Gifts to a book's author (DoInfo): coins (t=11, balance t=16), flowers (t=8, t=15), monthly
 * tickets (t=9, t=13), urging an update with coins (t=10, t=17) and rating with a rating ticket
 * (t=12, t=14); all of them at once for the gift screen (t=54); free flowers (t=30, one claim
 * each FLOWER_MINUTES); and a book's rewarders ranked by the coins they gave (RankPage
 * k=novelrewardrank). Users' tickets are seeded from the data file's "gifts" section; the rest
 * starts at nothing. Kept in memory.
 */
public class GiftEndpoints implements Endpoints.Part {

    static final int FLOWER_MINUTES = 30;

    static class Seed {
        /**
         * user id to monthly tickets
         */
        Map<String, Integer> tickets = new LinkedHashMap<>();
        /**
         * user id to rating tickets
         */
        Map<String, Integer> ratings = new LinkedHashMap<>();
    }

    /**
     * What a user gave a book.
     */
    static class Given {
        int coins;
        int flowers;
        int tickets;
        int urges;
        int ratings;
        int score;
    }

    private final BookData data;
    private final Seed seed;
    private final Map<String, Integer> flowers = new LinkedHashMap<>();
    private final Map<String, Integer> flowersCollected = new LinkedHashMap<>();
    private final Map<String, Long> lastClaim = new LinkedHashMap<>();
    /**
     * book id to user id to what the user gave it, in the order of the first gift
     */
    private final Map<Integer, Map<String, Given>> given = new LinkedHashMap<>();

    GiftEndpoints(Endpoints endpoints) {
        this.data = endpoints.data;
        this.seed = data.section("gifts", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("novelrewardrank")) {
            return rewardRank(r.getInt("id", 0), r.getInt("page", 1));
        }
        if (!r.path.equals("xml4android_doinfonewpage.aspx") || !(t >= 8 && t <= 17 || t == 30 || t == 54)) {
            return null;
        }
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        synchronized (data) {
            if (t == 30) {
                return claimFlowers(user);
            }
            Book book = data.book(r.getInt("id", 0));
            if (book == null && t != 13 && t != 14 && t != 15 && t != 16 && t != 17 && t != 54) {
                return fail(300, "书籍不存在");
            }
            switch (t) {
                case 54:
                    return ok(all(user, r.getInt("id", 0)));
                case 16:
                    return ok(bean("dashang", user.cash + "", 0, 0));
                case 17:
                    return ok(bean("cuigeng", user.cash + "", 0, 0));
                case 15:
                    return ok(bean("xianhua", "", flowers.getOrDefault(user.id, 0), flowersCollected.getOrDefault(user.id, 0)));
                case 13:
                    return ok(bean("yuepiao", "", seed.tickets.getOrDefault(user.id, 0), 0));
                case 14:
                    return ok(bean("pingjia", "", seed.ratings.getOrDefault(user.id, 0), 0));
                case 11:
                case 10:
                    int coins = r.getInt(t == 10 ? "k" : "num", 0);
                    if (coins <= 0) {
                        return fail(300, "请选择数量");
                    }
                    if (user.cash < coins) {
                        return fail(306, "余额不足，请充值");
                    }
                    user.cash -= coins;
                    if (t == 11) {
                        given(book.id, user).coins += coins;
                        return okMsg(null, "打赏成功");
                    }
                    given(book.id, user).urges += coins;
                    return okMsg(null, "催更成功");
                case 8:
                    int num = r.getInt("num", 0);
                    int left = flowers.getOrDefault(user.id, 0);
                    if (num <= 0 || num > left) {
                        return fail(300, "鲜花不足");
                    }
                    flowers.put(user.id, left - num);
                    given(book.id, user).flowers += num;
                    return okMsg(null, "赠送鲜花成功");
                case 9:
                    num = r.getInt("num", 0);
                    left = seed.tickets.getOrDefault(user.id, 0);
                    if (num <= 0 || num > left) {
                        return fail(300, "月票不足");
                    }
                    seed.tickets.put(user.id, left - num);
                    given(book.id, user).tickets += num;
                    return okMsg(null, "投月票成功");
                case 12:
                    left = seed.ratings.getOrDefault(user.id, 0);
                    if (left <= 0) {
                        return fail(300, "评价票不足");
                    }
                    seed.ratings.put(user.id, left - 1);
                    given(book.id, user).ratings++;
                    given(book.id, user).score += r.getInt("num", 0);
                    return okMsg(null, "评价成功");
                default:
                    return fail(300, "暂不支持");
            }
        }
    }

    /**
     * One flower each claim, once each FLOWER_MINUTES.
     */
    private Object[] claimFlowers(User user) {
        long now = System.currentTimeMillis();
        Long last = lastClaim.get(user.id);
        if (last != null && now - last < FLOWER_MINUTES * 60_000L) {
            return fail(300, "还未到领取时间，请" + ((FLOWER_MINUTES * 60_000L - (now - last)) / 60_000 + 1) + "分钟后再来");
        }
        lastClaim.put(user.id, now);
        flowers.merge(user.id, 1, Integer::sum);
        flowersCollected.merge(user.id, 1, Integer::sum);
        return okMsg(null, "领取成功，获得1朵鲜花，共" + flowers.get(user.id) + "朵");
    }

    private Given given(int book, User user) {
        return given.computeIfAbsent(book, b -> new LinkedHashMap<>()).computeIfAbsent(user.id, u -> new Given());
    }

    /**
     * All that users gave a book of one kind (flowers, tickets, ...).
     */
    int given(int book, ToIntFunction<Given> kind) {
        int sum = 0;
        synchronized (data) {
            for (Given one : given.getOrDefault(book, new LinkedHashMap<>()).values()) {
                sum += kind.applyAsInt(one);
            }
        }
        return sum;
    }

    private static Map<String, Object> bean(String type, String vip, int left, int all) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", type);
        bean.put("vip", vip);
        bean.put("left", left);
        bean.put("all", all);
        return bean;
    }

    /**
     * The gift screen's tabs: the user's balance, flowers and tickets, and the book's top
     * rewarder (name, coins given) when it has one.
     */
    private List<Object> all(User user, int book) {
        List<Object> beans = new ArrayList<>();
        beans.add(bean("dashang", user.cash + "", 0, 0));
        beans.add(bean("xianhua", "", flowers.getOrDefault(user.id, 0), flowersCollected.getOrDefault(user.id, 0)));
        beans.add(bean("yuepiao", "", seed.tickets.getOrDefault(user.id, 0), 0));
        beans.add(bean("cuigeng", user.cash + "", 0, 0));
        beans.add(bean("pingjia", "", seed.ratings.getOrDefault(user.id, 0), 0));
        List<Map.Entry<String, Given>> rank = ranked(book);
        if (!rank.isEmpty()) {
            Map<String, Object> top = new LinkedHashMap<>();
            top.put("name", b64(name(rank.get(0).getKey())));
            top.put("key", String.valueOf(rank.get(0).getValue().coins));
            top.put("value", "");
            top.put("url", "0");
            beans.add(bean("dashang_top1", new Gson().toJson(top), 0, 0));
        }
        return beans;
    }

    private List<Map.Entry<String, Given>> ranked(int book) {
        List<Map.Entry<String, Given>> rank = new ArrayList<>();
        for (Map.Entry<String, Given> entry : given.getOrDefault(book, new LinkedHashMap<>()).entrySet()) {
            if (entry.getValue().coins > 0) {
                rank.add(entry);
            }
        }
        rank.sort((a, b) -> b.getValue().coins - a.getValue().coins);
        return rank;
    }

    private String name(String userId) {
        User user = data.user(userId);
        return user == null || user.name == null || user.name.isEmpty() ? userId : user.name;
    }

    /**
     * A book's rewarders, most coins first, 20 a page.
     */
    private Object[] rewardRank(int book, int page) {
        synchronized (data) {
            List<Map.Entry<String, Given>> rank = ranked(book);
            List<Object> list = new ArrayList<>();
            for (int i = (Math.max(page, 1) - 1) * 20; i < Math.min(rank.size(), Math.max(page, 1) * 20); i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userid", rank.get(i).getKey());
                row.put("nickname", b64(name(rank.get(i).getKey())));
                row.put("head", "");
                row.put("level", "");
                row.put("count", String.valueOf(rank.get(i).getValue().coins));
                row.put("position", "");
                row.put("tp", "");
                list.add(row);
            }
            return ok(list);
        }
    }
}
