package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * The book server replacement's sign-in and reward endpoints: daily and make-up sign-in, the
 * sign-in reminder, the activity centre's banners, the points shop and its records, medals,
 * experience, achievement prizes and reading-time gifts. Seeded from the data file's "rewards"
 * section; what each user earns and spends is kept here, in memory.
 */
class RewardEndpoints implements Endpoints.Part {

    static class Seed {
        int signPoints;
        int expPerSign;
        int expPerMinute;
        int adshow;
        String info = "";
        String announce = "";
        /**
         * Minutes of reading per gift tier, and the number of tiers a day.
         */
        int tierMinutes;
        int tiers;
        List<Rule> rules = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Good> goods = new ArrayList<>();
        List<Medal> medals = new ArrayList<>();
        List<Prize> prizes = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Map<String, Object>> banners = new ArrayList<>();
    }

    /**
     * The extra reward of the sign-in that makes the streak continual days long (31: the whole
     * month); type 1 flowers, 2 monthly tickets, 3 rating tickets, 4 recharge coupons.
     */
    static class Rule {
        int continual;
        int points;
        int type;
        int count;
    }

    /**
     * type 1 sign-in, 2 share, 3 reading minutes a day.
     */
    static class Task {
        int type;
        String name;
        String desc;
        int score;
        int minutes;
        String button;
        String done;
    }

    static class Good {
        int id;
        String name;
        String explain = "";
        int usePoint;
        int vipPoint;
        int stock;
        int limit;
    }

    /**
     * Earned once the user's count of kind (sign: days signed, read: minutes read, buy: chapters
     * bought) reaches need; worth score achievement points.
     */
    static class Medal {
        String name;
        String desc;
        String img;
        String kind;
        int need;
        int score;
    }

    static class Prize {
        int tid;
        String name;
        int cost;
    }

    static class Level {
        int exp;
        String name;
    }

    /**
     * What one user has done and earned here.
     */
    static class Account {
        int points;
        final TreeSet<LocalDate> signed = new TreeSet<>();
        final TreeSet<LocalDate> doubled = new TreeSet<>();
        final Map<LocalDate, Integer> minutes = new LinkedHashMap<>();
        final Map<LocalDate, Integer> giftTiers = new LinkedHashMap<>();
        final TreeSet<LocalDate> readTaskDone = new TreeSet<>();
        final List<String[]> records = new ArrayList<>();
        final Map<String, Integer> items = new LinkedHashMap<>();
        int remind;
        int chengjiuSpent;
        int draws;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final int PAGE_SIZE = 20;

    private final Endpoints endpoints;
    private final Seed seed;
    private final Map<String, Account> accounts = new LinkedHashMap<>();

    RewardEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.seed = endpoints.data.section("rewards", Seed.class);
    }

    @Override
    public synchronized Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4android_infopage.aspx":
                if (t == 5) {
                    User user = caller(r);
                    return user == null ? fail(304, "请先登录") : ok(record(user));
                }
                return t == 33 ? ok(banners(r)) : null;
            case "xml4android_doinfonewpage.aspx":
                return t == 23 || t == 39 || t == 57 || t == 58 || t == 47 || t == 53 ? doInfo(r, t) : null;
            case "xml4android_scorefunpage.aspx":
                return scoreFun(r, t);
            case "xml4android_chengjiu.aspx":
                return medals(r);
            case "xml4android_functionpage.aspx":
                return t == 8 || t == 9 ? readTime(r, t) : null;
            case "xml4android_gxlistpage.aspx":
                return t == 11 && r.params.containsKey("tag") ? remind(r) : null;
            case "h5/qiandao.htm":
                return rulesPage();
            default:
                return null;
        }
    }

    /**
     * The user a request is from: its userid (with its password, when it sends one), else the
     * userid header the app puts on every request.
     */
    private User caller(Req r) {
        String id = r.get("userid").isEmpty() ? r.userHeader : r.get("userid");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return r.params.containsKey("password") ? endpoints.data.login(id, r.get("password")) : endpoints.data.user(id);
    }

    private Account account(User user) {
        return accounts.computeIfAbsent(user.id.toLowerCase(), id -> new Account());
    }

    /**
     * The user's sign-in reminder: 1 on, 0 off.
     */
    synchronized int remind(User user) {
        return account(user).remind;
    }

    private static String now() {
        return Endpoints.now();
    }

    private void addPoints(Account account, int points, String what) {
        account.points += points;
        account.records.add(new String[]{what + "。" + (points >= 0 ? "+" : "") + points, now()});
    }

    // ---- sign-in ----

    /**
     * Days signed in a row, ending today or, when today is not signed yet, yesterday.
     */
    private static int streak(Account account) {
        LocalDate day = LocalDate.now();
        if (!account.signed.contains(day)) {
            day = day.minusDays(1);
        }
        int streak = 0;
        while (account.signed.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    /**
     * InfoPage t=5: the days of this month signed, the streak, points, reminder and rules.
     */
    private Map<String, Object> record(User user) {
        Account account = account(user);
        LocalDate today = LocalDate.now();
        List<Integer> days = new ArrayList<>();
        for (LocalDate day : account.signed) {
            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                days.add(day.getDayOfMonth());
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", 0);
        bean.put("state", "");
        bean.put("count", "0");
        bean.put("continual", streak(account));
        bean.put("day", days);
        bean.put("info", b64(seed.info));
        bean.put("message", "");
        bean.put("money", 0);
        bean.put("points", account.points);
        bean.put("adshow", seed.adshow);
        bean.put("appid", "");
        bean.put("singinRemind", String.valueOf(account.remind));
        List<Object> rules = new ArrayList<>();
        for (Rule rule : seed.rules) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("continual", rule.continual);
            item.put("points", rule.points);
            item.put("type", rule.type);
            item.put("count", String.valueOf(rule.count));
            rules.add(item);
        }
        bean.put("rules", rules);
        return bean;
    }

    private Object[] doInfo(Req r, int t) {
        User user = caller(r);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        switch (t) {
            case 23:
            case 39:
                return signIn(account, r, t);
            case 57:
                return doubleReward(account, r);
            case 58:
                // the cash reward goes to a bound Alipay account, which is not rebuilt here
                return r.get("unionid").isEmpty() ? fail(330, "请先绑定支付宝账号") : fail(300, "提现暂不可用");
            case 47:
                return redeem(user, account, r.getInt("tid", -1));
            default:
                return readGifts(account);
        }
    }

    /**
     * t=23 signs today (time is the server's time); t=39 signs a missed day of this month
     * before today (time is yyyy-M-d).
     */
    private Object[] signIn(Account account, Req r, int t) {
        LocalDate today = LocalDate.now();
        LocalDate day;
        try {
            day = LocalDate.parse(r.get("time").split(" ")[0], DAY);
        } catch (Exception e) {
            return fail(300, "签到日期有误");
        }
        if (t == 23 && !day.equals(today)) {
            return fail(300, "签到日期有误");
        }
        if (t == 39 && (!day.isBefore(today) || day.getMonth() != today.getMonth() || day.getYear() != today.getYear())) {
            return fail(300, "只能补签本月今天以前的日期");
        }
        if (account.signed.contains(day)) {
            return fail(300, t == 23 ? "今天已经签到过了" : "这一天已经签到过了");
        }
        account.signed.add(day);
        addPoints(account, seed.signPoints, t == 23 ? "每日签到" : "补签");
        String message = (t == 23 ? "签到成功" : "补签成功") + "，积分+" + seed.signPoints;
        int streak = streak(account);
        Rule reward = null;
        for (Rule rule : seed.rules) {
            if (rule.continual == streak || rule.continual == 31 && streak == today.lengthOfMonth()) {
                reward = rule;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", reward == null ? 0 : reward.type);
        bean.put("count", String.valueOf(reward == null ? 0 : reward.count));
        if (reward != null) {
            addPoints(account, reward.points, "连续签到" + streak + "天");
            account.items.merge("type" + reward.type, reward.count, Integer::sum);
            message += "，连续签到" + streak + "天奖励积分+" + reward.points;
        }
        bean.put("message", message);
        bean.put("points", account.points);
        bean.put("continual", streak);
        return ok(bean);
    }

    /**
     * t=57: after a rewarded video (transid) the day's sign-in points once more, once a day.
     */
    private Object[] doubleReward(Account account, Req r) {
        LocalDate today = LocalDate.now();
        if (r.get("transid").isEmpty()) {
            return fail(300, "请看完视频再领取");
        }
        if (!account.signed.contains(today)) {
            return fail(300, "请先签到");
        }
        if (!account.doubled.add(today)) {
            return fail(300, "今天的奖励已经翻倍过了");
        }
        addPoints(account, seed.signPoints, "签到奖励翻倍");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", r.getInt("tid", 0));
        bean.put("count", r.get("num"));
        bean.put("message", b64("奖励翻倍成功，积分+" + seed.signPoints));
        return ok(bean);
    }

    /**
     * gxlistPage t=11: the sign-in reminder on (tag 1) or off.
     */
    private Object[] remind(Req r) {
        User user = caller(r);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        account.remind = r.getInt("tag", 0) == 1 ? 1 : 0;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("SinginRemind", String.valueOf(account.remind));
        return ok(bean);
    }

    private Object[] rulesPage() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>签到规则</title></head><body><h3>签到规则</h3><ul>");
        html.append("<li>每天签到可得").append(seed.signPoints).append("积分</li>");
        for (Rule rule : seed.rules) {
            html.append("<li>连续签到").append(rule.continual == 31 ? "整月" : rule.continual + "天")
                    .append("：+").append(rule.points).append("积分</li>");
        }
        html.append("<li>本月今天以前漏签的日期可以补签</li></ul></body></html>");
        return new Object[]{200, "text/html; charset=utf-8", html.toString()};
    }

    /**
     * The banners, each picture's address on this server (the app loads the value as it comes).
     */
    private Map<String, Object> banners(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : seed.banners) {
            Map<String, Object> shown = new LinkedHashMap<>(banner);
            shown.put("value", Endpoints.base(r) + banner.get("value"));
            list.add(shown);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityList", list);
        return bean;
    }

    // ---- points shop ----

    private Object[] scoreFun(Req r, int t) {
        User user = caller(r);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        switch (t) {
            case 1:
                return ok(tasks(account));
            case 2:
                return ok(goods(account, r.getInt("tid", 0)));
            case 3:
                return exchange(account, r.getInt("tid", -1), r.getInt("n", 0));
            case 4:
                return ok(records(account, r.getInt("tid", 0), r.getInt("page", 1), r.get("time")));
            default:
                return fail(300, "暂不支持");
        }
    }

    private Map<String, Object> tasks(Account account) {
        LocalDate today = LocalDate.now();
        List<Object> list = new ArrayList<>();
        for (Task task : seed.tasks) {
            boolean done = task.type == 1 && account.signed.contains(today)
                    || task.type == 3 && account.readTaskDone.contains(today);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("TaskName", b64(task.name));
            item.put("TaskScore", task.score);
            item.put("Desc", b64(task.desc));
            item.put("TaskType", task.type);
            item.put("ButtonText", b64(done ? task.done : task.button));
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("Announce", b64(seed.announce));
        bean.put("UserPoints", account.points);
        bean.put("ScoreTaskList", list);
        return bean;
    }

    /**
     * t=2: all goods (tid 0) or those the user's points can pay for (tid 1).
     */
    private Map<String, Object> goods(Account account, int tid) {
        List<Object> list = new ArrayList<>();
        for (Good good : seed.goods) {
            if (tid == 1 && good.usePoint > account.points) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ProductID", good.id);
            item.put("VipPoint", good.vipPoint);
            item.put("Condition", 0);
            item.put("ProductName", b64(good.name));
            item.put("Stock", good.stock);
            item.put("UsePoint", good.usePoint);
            item.put("ProductCount", account.items.getOrDefault("good" + good.id, 0));
            item.put("LimitCount", good.limit);
            item.put("ProductExplain", b64(good.explain));
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ProductList", list);
        return bean;
    }

    private Object[] exchange(Account account, int tid, int n) {
        Good good = null;
        for (Good item : seed.goods) {
            good = item.id == tid ? item : good;
        }
        if (good == null) {
            return fail(300, "商品不存在");
        }
        if (n < 1 || n > good.limit) {
            return fail(300, "每次最多兑换" + good.limit + "件");
        }
        if (good.stock < n) {
            return fail(300, "库存不足");
        }
        int cost = good.usePoint * n;
        if (account.points < cost) {
            return fail(300, "积分不足，还差" + (cost - account.points) + "积分");
        }
        good.stock -= n;
        account.items.merge("good" + good.id, n, Integer::sum);
        addPoints(account, -cost, "兑换" + good.name + "x" + n);
        return okMsg(null, "兑换成功，消耗" + cost + "积分");
    }

    /**
     * t=4: the records of the month of time (yyyy-M-d), all (tid 0), earned (1) or spent (2),
     * newest first, a page of 20.
     */
    private Map<String, Object> records(Account account, int tid, int page, String time) {
        String month;
        try {
            month = LocalDate.parse(time, DAY).toString().substring(0, 7);
        } catch (Exception e) {
            month = LocalDate.now().toString().substring(0, 7);
        }
        List<Object> hits = new ArrayList<>();
        for (int i = account.records.size() - 1; i >= 0; i--) {
            String[] record = account.records.get(i);
            boolean earned = !record[0].contains("。-");
            if (record[1].startsWith(month) && (tid == 0 || tid == 1 && earned || tid == 2 && !earned)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("scoreRecordInfo", b64(record[0]));
                item.put("scoreRecordTime", record[1]);
                hits.add(item);
            }
        }
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userScore", String.valueOf(account.points));
        bean.put("recordInfo", from >= hits.size() ? new ArrayList<>() : hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE)));
        return bean;
    }

    // ---- medals, experience, achievement prizes ----

    private int progress(User user, Account account, String kind) {
        switch (kind) {
            case "sign":
                return account.signed.size();
            case "read":
                int minutes = 0;
                for (int day : account.minutes.values()) {
                    minutes += day;
                }
                return minutes;
            case "buy":
                return user.bought.size();
            default:
                return 0;
        }
    }

    private Object[] medals(Req r) {
        User user = caller(r);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        List<Object> list = new ArrayList<>();
        for (Medal medal : seed.medals) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", b64(medal.name));
            item.put("value", b64(medal.desc));
            item.put("url", medal.img);
            item.put("model", progress(user, account, medal.kind) >= medal.need ? 1 : 0);
            list.add(item);
        }
        return ok(list);
    }

    /**
     * Achievement points: those of the medals earned, less those spent on prizes.
     */
    private int chengjiu(User user, Account account) {
        int earned = 0;
        for (Medal medal : seed.medals) {
            earned += progress(user, account, medal.kind) >= medal.need ? medal.score : 0;
        }
        return earned - account.chengjiuSpent;
    }

    /**
     * The reward fields of the user info: points, experience, its level and achievement points.
     */
    synchronized Map<String, Object> userInfo(User user) {
        Account account = account(user);
        int exp = seed.expPerSign * account.signed.size() + seed.expPerMinute * progress(user, account, "read");
        String level = "";
        for (Level step : seed.levels) {
            level = exp >= step.exp ? step.name : level;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("points", account.points);
        bean.put("uexp", exp);
        bean.put("level", b64(level));
        bean.put("chengjiu", String.valueOf(chengjiu(user, account)));
        return bean;
    }

    /**
     * DoInfo t=47: a prize for achievement points; tid 3 is a lucky-draw chance.
     */
    private Object[] redeem(User user, Account account, int tid) {
        Prize prize = null;
        for (Prize item : seed.prizes) {
            prize = item.tid == tid ? item : prize;
        }
        if (prize == null) {
            return fail(300, "奖品不存在");
        }
        if (chengjiu(user, account) < prize.cost) {
            return fail(300, "成就值不足，需要" + prize.cost + "成就值");
        }
        account.chengjiuSpent += prize.cost;
        int left = chengjiu(user, account);
        if (tid == 3) {
            account.draws++;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("num", account.draws);
            bean.put("chengjiu", left);
            bean.put("msg", b64("兑换成功，抽奖机会" + account.draws + "次"));
            return ok(bean);
        }
        account.items.merge("prize" + tid, 1, Integer::sum);
        return ok("{\"chengjiu\":\"" + left + "\"}");
    }

    // ---- reading time ----

    private Map<String, Object> readBean(Account account) {
        LocalDate today = LocalDate.now();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("time", account.minutes.getOrDefault(today, 0));
        bean.put("listentime", 0);
        bean.put("gift", 2 * account.giftTiers.getOrDefault(today, 0));
        return bean;
    }

    /**
     * FunctionPage t=8: the reader's upload of num whole hours read (it keeps the minutes past
     * the hour for its next upload); t=9: today's minutes.
     */
    private Object[] readTime(Req r, int t) {
        User user = caller(r);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        LocalDate today = LocalDate.now();
        if (t == 8) {
            int minutes = account.minutes.merge(today, 60 * Math.max(0, r.getInt("num", 0)), Integer::sum);
            for (Task task : seed.tasks) {
                if (task.type == 3 && minutes >= task.minutes && account.readTaskDone.add(today)) {
                    addPoints(account, task.score, task.name);
                }
            }
        }
        return ok(readBean(account));
    }

    /**
     * DoInfo t=53: the gifts of the tiers today's minutes reached and not yet claimed.
     */
    private Object[] readGifts(Account account) {
        LocalDate today = LocalDate.now();
        int reached = Math.min(seed.tiers, account.minutes.getOrDefault(today, 0) / seed.tierMinutes);
        if (reached <= account.giftTiers.getOrDefault(today, 0)) {
            return fail(300, "暂无可领取的奖励，再读一会儿吧");
        }
        account.giftTiers.put(today, reached);
        return ok(readBean(account));
    }
}
