package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;

/**
 * The settings' and help screens' requests: the line test (testIP.htm) that the network
 * check asks of each server line, and help's notes of the latest version (InfoPage t=35, the
 * Base64 of the version answer's info, as HTML), and the complaints and suggestions that are
 * sent (FunctionPage t=5), which it keeps; inviting friends (ShareUMIDPage: a user's invite code
 * is the user id, bound once by another user, whose binding gives the inviter a reward to claim),
 * the app's share pictures (SharePic), the notice switches of each user (gxlistPage t=7-10; the
 * sign-in reminder, t=11, is RewardEndpoints') and teen mode's book list (YoungerlistPage),
 * the store rating's explanation (H5/store_score.htm), help's customer service page
 * (WapChat_Welcome.aspx) and questions page (help/kefu.aspx, html/changjianwenti.html), seeded
 * from the data file's "settings" key.
 */
public class SettingsEndpoints implements Endpoints.Part {

    private final Endpoints endpoints;

    /**
     * The reports and suggestions sent (FunctionPage t=5): user id, kind (c), content.
     */
    private final List<String[]> reports = new ArrayList<>();

    private final Seed seed;

    /**
     * The invite code each user bound (ShareUMIDPage t=10): invitee id (lower case) to inviter id.
     */
    private final Map<String, String> bound = new LinkedHashMap<>();

    /**
     * When each user bound the code: invitee id (lower case) to the time.
     */
    private final Map<String, String> boundOn = new LinkedHashMap<>();

    /**
     * The rewards of each inviter (lower case id), newest last.
     */
    private final Map<String, List<Reward>> rewards = new LinkedHashMap<>();

    /**
     * The notice switches each user (lower case id) turned, by name ("1" on, "0" off).
     */
    private final Map<String, Map<String, String>> switches = new LinkedHashMap<>();

    SettingsEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.seed = endpoints.data.section("settings", Seed.class);
    }

    static class Seed {
        Invite invite = new Invite();
        List<String> sharePics = new ArrayList<>();
        Map<String, String> notices = new LinkedHashMap<>();
        List<Integer> teenBooks = new ArrayList<>();
        List<Skin> skins = new ArrayList<>();
        /**
         * The store rating's explanation (H5/store_score.htm), as HTML.
         */
        String storeScore = "";
        /**
         * Help's customer service page and common questions page, as HTML.
         */
        String chat = "";
        String faq = "";
        /**
         * 1 while users are asked for a store rating (the user info's store_reviews).
         */
        int storeReviews;
    }

    int storeReviews() {
        return seed.storeReviews;
    }

    /**
     * A skin of the skin screen: name, its package (stubs/server/skins/&lt;file&gt;.apk, built by
     * aapt from the folder beside it) and its size as shown.
     */
    static class Skin {
        String name;
        String file;
        String volume;
    }

    static class Invite {
        int rechargReward;
        int readReward1;
        int readReward2;
        int bindReward;
        List<String> rules = new ArrayList<>();
    }

    static class Reward {
        String comment;
        String datetime;
        int cash;
        int hasgot;
        String money4Pay = "0";
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        if (r.path.equals("xml4android_functionpage.aspx") && t == 5) {
            if (r.get("content").isEmpty()) {
                return Endpoints.fail(300, "内容不能为空");
            }
            synchronized (reports) {
                reports.add(new String[]{r.get("userid"), r.get("c"), r.get("content")});
            }
            return Endpoints.okMsg(null, "提交成功");
        }
        switch (r.path) {
            case "xml4android_shareumidpage.aspx":
                return invite(r, t);
            case "xml4android_sharepic.aspx":
                List<Object> pics = new ArrayList<>();
                for (String url : seed.sharePics) {
                    Map<String, Object> pic = new LinkedHashMap<>();
                    pic.put("url", url);
                    pics.add(pic);
                }
                return Endpoints.ok(pics);
            case "xml4android_gxlistpage.aspx":
                return t >= 7 && t <= 10 && r.params.containsKey("tag") ? notices(r, t) : null;
            case "xml4android_infopage.aspx":
                if (t == 6 && r.get("adid").equals("225")) {
                    return skins();
                }
                break;
            case "xml4android_youngerlistpage.aspx":
                List<Book> books = new ArrayList<>();
                for (int id : seed.teenBooks) {
                    books.add(endpoints.data.book(id));
                }
                return Endpoints.ok(endpoints.page(r, books));
            default:
                break;
        }
        if (r.path.startsWith("skinandroid/") && r.path.endsWith(".zip")) {
            return skinZip(r.path.substring("skinandroid/".length(), r.path.length() - ".zip".length()));
        }
        if (r.path.equals("testip.htm")) {
            return Endpoints.text("OK");
        }
        if (r.path.equals("h5/store_score.htm")) {
            return Endpoints.text(seed.storeScore);
        }
        if (r.path.equals("wapchat_welcome.aspx")) {
            return WalletEndpoints.html("在线客服", seed.chat);
        }
        if (r.path.equals("help/kefu.aspx") || r.path.equals("html/changjianwenti.html")) {
            return WalletEndpoints.html("常见问题", seed.faq);
        }
        if (r.path.equals("xml4android_infopage.aspx") && t == 35) {
            String notes;
            synchronized (endpoints.data) {
                notes = endpoints.data.version.get("version") + "<br>" + endpoints.data.version.get("info");
            }
            return Endpoints.ok(Base64.getEncoder().encodeToString(notes.getBytes(StandardCharsets.UTF_8)));
        }
        return null;
    }

    /**
     * The reports the user sent, each "kind content", in order.
     */
    public List<String> reports(String userId) {
        List<String> mine = new ArrayList<>();
        synchronized (reports) {
            for (String[] report : reports) {
                if (report[0].equals(userId)) {
                    mine.add(report[1] + " " + report[2]);
                }
            }
        }
        return mine;
    }

    /**
     * The user a request is from: its userid, else the userid header.
     */
    private User caller(Req r) {
        String id = r.get("userid").isEmpty() ? r.userHeader : r.get("userid");
        return id == null || id.isEmpty() ? null : endpoints.data.user(id);
    }

    private static String name(User user) {
        return b64(user.name == null || user.name.isEmpty() ? user.id : user.name);
    }

    /**
     * ShareUMIDPage: 10 binds the code "id" for the caller, 11 claims the caller's rewards, 12 the
     * caller's counts, 13 the rules, 14 the inviters by friends invited (these two for guests too),
     * 15 the caller's rewards, 16 whom the caller was invited by (indate empty while no code is bound).
     */
    private Object[] invite(Req r, int t) {
        if (t == 13) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("rechargReward", seed.invite.rechargReward);
            bean.put("readReward1", seed.invite.readReward1);
            bean.put("readReward2", seed.invite.readReward2);
            for (int i = 0; i < seed.invite.rules.size(); i++) {
                bean.put("rule" + (i + 1), b64(seed.invite.rules.get(i)));
            }
            return Endpoints.ok(bean);
        }
        if (t == 14) {
            synchronized (bound) {
                return rank();
            }
        }
        User user = caller(r);
        if (user == null) {
            return Endpoints.fail(304, "请先登录");
        }
        String me = user.id.toLowerCase();
        synchronized (bound) {
            switch (t) {
                case 10:
                    String refused = bind(user, r.get("id").trim());
                    return refused != null ? Endpoints.fail(300, refused) : Endpoints.okMsg(counts(user), "绑定成功");
                case 11:
                    for (Reward mine : rewards.getOrDefault(me, new ArrayList<>())) {
                        mine.hasgot = 1;
                    }
                    return Endpoints.ok(counts(user));
                case 12:
                    return Endpoints.ok(counts(user));
                case 15:
                    Map<String, Object> detail = counts(user);
                    List<Reward> list = new ArrayList<>(rewards.getOrDefault(me, new ArrayList<>()));
                    java.util.Collections.reverse(list);
                    detail.put("list", list);
                    return Endpoints.ok(detail);
                case 16:
                    Map<String, Object> by = new LinkedHashMap<>();
                    String inviterId = bound.get(me);
                    by.put("indate", inviterId == null ? "" : boundOn.get(me));
                    if (inviterId != null) {
                        by.put("userid", inviterId);
                        by.put("name", name(endpoints.data.user(inviterId)));
                    }
                    return Endpoints.ok(by);
                default:
                    return null;
            }
        }
    }

    /**
     * ShareUMIDPage t=14: the inviters, most friends invited first.
     */
    private Object[] rank() {
        List<Map<String, Object>> rank = new ArrayList<>();
        for (String id : rewards.keySet()) {
            User one = endpoints.data.user(id);
            if (one == null) {
                continue;
            }
            Map<String, Object> row = counts(one);
            row.put("name", name(one));
            row.put("photo", one.photo);
            rank.add(row);
        }
        rank.sort((a, b) -> (Integer) b.get("count") - (Integer) a.get("count"));
        return Endpoints.ok(rank);
    }

    /**
     * Binds the invite code for user, the inviter's reward with it; or says why not.
     */
    private String bind(User user, String code) {
        User inviter = endpoints.data.user(code);
        if (inviter == null) {
            return "邀请码不存在，请核对后再填";
        }
        if (inviter == user) {
            return "不能填写自己的邀请码";
        }
        String me = user.id.toLowerCase();
        if (bound.containsKey(me)) {
            return "您已填写过邀请码";
        }
        bound.put(me, inviter.id);
        boundOn.put(me, Endpoints.now());
        Reward reward = new Reward();
        reward.comment = b64("好友" + (user.name == null ? user.id : user.name) + "填写了您的邀请码");
        reward.datetime = Endpoints.now();
        reward.cash = seed.invite.bindReward;
        rewards.computeIfAbsent(inviter.id.toLowerCase(), k -> new ArrayList<>()).add(reward);
        return null;
    }

    /**
     * For tests: the user (id) binds the invite code as the app's t=10 does.
     */
    public String bind(String id, String code) {
        synchronized (bound) {
            return bind(endpoints.data.user(id), code);
        }
    }

    /**
     * The user's friends invited and rewards: cash all, cashgot claimed, cashwait to claim.
     */
    private Map<String, Object> counts(User user) {
        int count = 0;
        for (String inviter : bound.values()) {
            if (inviter.equalsIgnoreCase(user.id)) {
                count++;
            }
        }
        int got = 0;
        int wait = 0;
        for (Reward reward : rewards.getOrDefault(user.id.toLowerCase(), new ArrayList<>())) {
            if (reward.hasgot == 1) {
                got += reward.cash;
            } else {
                wait += reward.cash;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("count", count);
        bean.put("cash", got + wait);
        bean.put("cashgot", got);
        bean.put("cashwait", wait);
        return bean;
    }

    /**
     * For tests: the notice switches the user turned (name to "1" or "0").
     */
    public Map<String, String> notices(String id) {
        synchronized (switches) {
            return new LinkedHashMap<>(switches.getOrDefault(id.toLowerCase(), new LinkedHashMap<>()));
        }
    }

    /**
     * gxlistPage t=7 the caller's notice switches (the sign-in reminder as RewardEndpoints keeps
     * it); 8 new chapters, 9 comments, 10 followed authors' new books: tag 1 on, else off.
     */
    private Object[] notices(Req r, int t) {
        User user = caller(r);
        if (user == null) {
            return Endpoints.fail(304, "请先登录");
        }
        Map<String, String> mine;
        synchronized (switches) {
            mine = switches.computeIfAbsent(user.id.toLowerCase(), k -> new LinkedHashMap<>(seed.notices));
            String[] names = {"NewNodeRemind", "CommentRemind", "VipNovelPublishRemind"};
            if (t > 7) {
                mine.put(names[t - 8], r.getInt("tag", 0) == 1 ? "1" : "0");
            }
            mine = new LinkedHashMap<>(mine);
        }
        mine.put("SinginRemind", String.valueOf(endpoints.part(RewardEndpoints.class).remind(user)));
        return Endpoints.ok(mine);
    }

    /**
     * The skin list (InfoPage t=6, adid 225): one entry whose content is the Base64 of the skins'
     * JSON.
     */
    private Object[] skins() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Skin skin : seed.skins) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("skin_name", b64(skin.name));
            bean.put("skin_img", "skin/" + skin.file + ".png");
            bean.put("skin_apk", skin.file + ".apk");
            bean.put("skin_package", "com.velbevo.skin." + skin.file);
            bean.put("skin_path", "skinandroid/" + skin.file + ".zip");
            bean.put("skin_type", 2);
            bean.put("skin_volume", skin.volume);
            list.add(bean);
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adid", 225);
        ad.put("content", b64(BookServer.GSON.toJson(list)));
        List<Object> ads = new ArrayList<>();
        ads.add(ad);
        return Endpoints.ok(ads);
    }

    /**
     * The skin's download: a zip holding its package.
     */
    private Object[] skinZip(String file) throws Exception {
        for (Skin skin : seed.skins) {
            if (skin.file.equals(file)) {
                byte[] apk = java.nio.file.Files.readAllBytes(BookServer.DATA_FILE.resolveSibling("skins").resolve(file + ".apk"));
                java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                    out.putNextEntry(new java.util.zip.ZipEntry(file + ".apk"));
                    out.write(apk);
                    out.closeEntry();
                }
                return new Object[]{200, "application/zip", zip.toByteArray()};
            }
        }
        return new Object[]{404, "text/plain", "not found"};
    }
}
