package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's wallet endpoints: the recharge page's texts and offers, the orders
 * a recharge makes (the order call and each pay channel's order: Alipay, WeChat Pay, e-CNY), the
 * Alipay password-free agreement, the other channels' pages, the monthly card, VIP levels, gift
 * coupons, the purchase records and auto-subscriptions. Payment itself is not rebuilt: an order
 * stays unpaid unless a test pays it ({@link #pay}), and a client's own report of a payment is not
 * believed. Seeded from the data file's "wallet" section.
 */
public class WalletEndpoints implements Endpoints.Part {

    static class Seed {
        /**
         * The recharge page's explanations (xml/chongzhinewandroid.htm): name, value, model, url.
         */
        List<Map<String, String>> explanations = new ArrayList<>();
        /**
         * The pay channels' offer lines and their order on the page (InfoPage t=13, t=24).
         */
        String alipayOffer = "";
        String ecnyOffer = "";
        int ermbpay;
        List<Map<String, String>> channels = new ArrayList<>();
        /**
         * The monthly reading card: its price (in the balance's units) per number of months, and
         * the books it opens.
         */
        Map<String, Integer> cardPrices = new LinkedHashMap<>();
        List<Integer> cardBooks = new ArrayList<>();
        /**
         * The CDKEYs (CDKey/CDK.aspx): each key and the months of the card it gives, once.
         */
        Map<String, Integer> cdkeys = new LinkedHashMap<>();
        /**
         * Balance units a yuan recharged gives.
         */
        int coinsPerYuan = 100;
        /**
         * The VIP levels from the lowest: name, and what reaching the next one asks (cash: balance
         * in yuan, cost: spent in yuan, cost4year: spent this year in yuan), m4vc the price of a
         * thousand words of a paid chapter in coins at the level (see price).
         */
        List<Map<String, String>> vipLevels = new ArrayList<>();
        /**
         * The gift coupons each user is given: a recharge of money yuan gives give coupons (点券)
         * more, within days of the first look.
         */
        List<Map<String, Integer>> coupons = new ArrayList<>();
        /**
         * The new-user gift (DoInfo t=60): one more gift coupon, given to a user once.
         */
        Map<String, Integer> newUserCoupon = new LinkedHashMap<>();
        /**
         * The e-CNY wallets offered (InfoPage t=22): bank key and its note.
         */
        List<Map<String, String>> ecnyWallets = new ArrayList<>();
        /**
         * China Telecom SMS pay amounts (xml/TYPayMent.htm), and Google Play's bonus per product
         * (InfoPage t=34).
         */
        List<Map<String, String>> ctcc = new ArrayList<>();
        List<Map<String, String>> googleBonus = new ArrayList<>();
    }

    /**
     * What one user holds in the wallet beside the balance.
     */
    static class Account {
        int vipLevel;
        int cash4p;
        /**
         * Spent on cards, in balance units (chapters are counted from the user's bought ones).
         */
        int cardCost;
        String couponsFrom;
        boolean newUserGift;
        Set<Integer> usedCoupons = new LinkedHashSet<>();
        Set<Integer> autoBooks = new LinkedHashSet<>();
        String agreement = "";
        List<String[]> records = new ArrayList<>();
    }

    /**
     * An order made on the server for a recharge: unpaid until paid.
     */
    public static class Order {
        public String id;
        public String user;
        public String money;
        public int channel;
        public boolean paid;
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Set<String> usedKeys = new LinkedHashSet<>();

    WalletEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("wallet", Seed.class);
    }

    /**
     * A test's own look at the orders a user made.
     */
    public synchronized List<Order> orders(String userId) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user.equalsIgnoreCase(userId)) {
                mine.add(order);
            }
        }
        return mine;
    }

    /**
     * A test's own payment of an order, as the pay channel would report it: the balance rises by
     * the amount, and the gift coupon the recharge page shows for the amount is used and gives its
     * coupons: the first still to use of that many whole yuan, an amount with 99 in it counting
     * one yuan more and one with 98 two more (the page's offers of 99 and 98 yuan).
     */
    public synchronized void pay(String orderId) {
        Order order = orders.get(orderId);
        User user = data.user(order.user);
        order.paid = true;
        double money = Double.parseDouble(order.money);
        user.cash += (int) Math.round(money * seed.coinsPerYuan);
        Account account = account(user);
        account.records.add(new String[]{Endpoints.now(), "充值" + order.money + "元", "+" + Math.round(money * seed.coinsPerYuan)});
        int yuan = order.money.contains("99") ? BookExtrasEndpoints.parse(order.money) + 1 : order.money.contains("98") ? BookExtrasEndpoints.parse(order.money) + 2 : 0;
        String tier = yuan > 0 ? String.valueOf(yuan) : order.money;
        List<Map<String, Integer>> coupons = coupons(account);
        for (int i = 0; i < coupons.size(); i++) {
            if (tier.equals(String.valueOf(coupons.get(i).get("money"))) && account.usedCoupons.add(i)) {
                account.cash4p += coupons.get(i).get("give");
                break;
            }
        }
    }

    /**
     * A test's own look at a user's Alipay agreement, and its way to make one (only Alipay's app
     * can sign one, which isn't rebuilt).
     */
    public synchronized String agreement(String userId) {
        return account(data.user(userId)).agreement;
    }

    public synchronized void signAgreement(String userId, String agreementNo) {
        account(data.user(userId)).agreement = agreementNo;
    }

    public synchronized int vipLevel(String userId) {
        return account(data.user(userId)).vipLevel;
    }

    public synchronized Set<Integer> autoBooks(String userId) {
        return new LinkedHashSet<>(account(data.user(userId)).autoBooks);
    }

    private Account account(User user) {
        return accounts.computeIfAbsent(user.id.toLowerCase(), id -> new Account());
    }

    /**
     * A chapter's price to the user in coins: what it took once bought; else as the app prices
     * it, the m4vc of the user's level (the lowest without a user) for each thousand of its words
     * (Endpoints.words), nothing under a thousand, 3 - m4vc more where m4vc is under 3. An
     * album's chapter has its own price.
     */
    int price(User user, BookData.Book book, BookData.Chapter chapter) {
        Integer paid = user == null ? null : user.paid.get(book.id + "#" + chapter.id);
        if (paid != null) {
            return paid;
        }
        if (chapter.price == 0 || chapter.text == null || seed.vipLevels.isEmpty()) {
            return chapter.price;
        }
        Account account = user == null ? null : accounts.get(user.id.toLowerCase());
        float m4vc = Float.parseFloat(seed.vipLevels.get(account == null ? 0 : account.vipLevel).get("m4vc"));
        int words = Endpoints.words(chapter);
        return words > 999 ? Math.round(m4vc * words / 1000 + (m4vc < 3 ? 3 - m4vc : 0)) : 0;
    }

    @Override
    public synchronized Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml/chongzhinewandroid.htm":
                return ok(explanations());
            case "xml4android_infopage.aspx":
                return infoPage(r, t);
            case "req4chongzhitongji.aspx":
                return order(r);
            case "account/alipaycy/alipay_signmianmi.aspx":
                return alipay(r, t);
            case "account/wxpaycy/xml4android_weixinserver.aspx":
                return weChat(r);
            case "account/numberpayment/numberpaymentorder.aspx":
                return ecnyOrder(r);
            case "account/numberpayment/pay4appnotify.aspx":
            case "account/googlepay/pay4googlenotify.aspx":
                // a client's own report that it paid: only the channel's server could tell
                return fail(300, "支付未完成");
            case "xml/typayment.htm":
                return ok(seed.ctcc);
            case "xml4android_baoyuepage.aspx":
                return card(r);
            case "xml4android_payforservicepage.aspx":
                return upgradeVip(r);
            case "xml4android_novel_listpage.aspx":
                return t == 2 ? records(r) : null;
            case "xml4android_doinfonewpage.aspx":
                return doInfo(r, t);
            case "xml4android_functionpage.aspx":
                return t == 10 ? autoStatus(r) : null;
            case "wap/chongzhidetails.aspx":
                return history(r);
            case "cdkey/cdk.aspx":
                return cdk(r);
            case "ermb/index.html":
                return html("数字人民币开通/使用攻略", "<p>在手机应用商店下载数字人民币App，开通钱包后即可在充值时选择数字人民币支付。</p>");
            default:
                if (r.path.startsWith("wap/pay4") || r.path.equals("wap/index.aspx")) {
                    return webPay(r);
                }
                return null;
        }
    }

    private Object[] doInfo(Req r, int t) {
        switch (t) {
            case 27:
                return buyCard(r);
            case 34:
            case 35:
                return coupons(r, t);
            case 36:
                return subscriptions(r);
            case 60:
                return newUserGift(r);
            case 37:
            case 38:
                return autoSubscribe(r, t == 37);
            default:
                return null;
        }
    }

    /**
     * The user's wallet fields of the user info: coupons, the gift coupons still to use (as t=35
     * lists them), VIP level and the next one's demands, what was spent.
     */
    Map<String, Object> userInfo(User user) {
        Account account = account(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cash4p", String.valueOf(account.cash4p));
        bean.put("stampList", couponList(account, false));
        int cost = cost(user);
        bean.put("cost", String.valueOf(cost));
        bean.put("cost4year", String.valueOf(cost / seed.coinsPerYuan));
        if (!seed.vipLevels.isEmpty()) {
            Map<String, String> level = seed.vipLevels.get(account.vipLevel);
            bean.put("vip", b64(level.get("name")));
            bean.put("vip_class", String.valueOf(account.vipLevel));
            bean.put("m4vc", Float.parseFloat(level.get("m4vc")));
            Map<String, Object> next = new LinkedHashMap<>();
            Map<String, String> up = seed.vipLevels.get(Math.min(account.vipLevel + 1, seed.vipLevels.size() - 1));
            next.put("cash", up.get("cash"));
            next.put("cost", up.get("cost"));
            next.put("cost4year", up.get("cost4year"));
            bean.put("nextvipclass", next);
        }
        return bean;
    }

    /**
     * What the user spent, in balance units: bought chapters and cards.
     */
    private int cost(User user) {
        int cost = account(user).cardCost;
        for (String key : user.bought) {
            BookData.Book book = data.book(Integer.parseInt(key.substring(0, key.indexOf('#'))));
            for (BookData.Chapter chapter : book == null ? new ArrayList<BookData.Chapter>() : book.chapters) {
                cost += key.endsWith("#" + chapter.id) ? price(user, book, chapter) : 0;
            }
        }
        return cost;
    }

    static Object[] html(String title, String body) {
        return new Object[]{200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>"};
    }

    private List<Object> explanations() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> item : seed.explanations) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("name", b64(item.get("name")));
            bean.put("value", b64(item.get("value")));
            bean.put("model", b64(item.getOrDefault("model", "")));
            bean.put("url", item.getOrDefault("url", ""));
            list.add(bean);
        }
        return list;
    }

    private Object[] infoPage(Req r, int t) {
        switch (t) {
            case 13:
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("adcontent", b64(seed.alipayOffer));
                pay.put("ermcontent", b64(seed.ecnyOffer));
                pay.put("ermbpay", seed.ermbpay);
                pay.put("xcxpay", 0);
                return ok(pay);
            case 24:
                List<Object> channels = new ArrayList<>();
                for (Map<String, String> channel : seed.channels) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("name", b64(channel.get("name")));
                    bean.put("value", channel.get("value"));
                    channels.add(bean);
                }
                return ok(BookServer.GSON.toJson(channels));
            case 15:
                User user = data.user(r.user);
                String agreement = user == null ? "" : account(user).agreement;
                Map<String, Object> query = new LinkedHashMap<>();
                query.put("code", agreement.isEmpty() ? "40004" : "10000");
                query.put("msg", agreement.isEmpty() ? "Business Failed" : "Success");
                query.put("sub_msg", agreement.isEmpty() ? "用户协议不存在" : "");
                query.put("agreement_no", agreement);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("alipay_user_agreement_query_response", query);
                // msg: the most a password-free payment may take, in yuan
                return Endpoints.okMsg(BookServer.GSON.toJson(answer), "500");
            case 22:
                List<Object> wallets = new ArrayList<>();
                for (Map<String, String> wallet : seed.ecnyWallets) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("key", wallet.get("key"));
                    bean.put("value", wallet.get("value"));
                    wallets.add(bean);
                }
                return ok(BookServer.GSON.toJson(wallets));
            case 34:
                return ok(seed.googleBonus);
            default:
                return null;
        }
    }

    /**
     * req4chongzhitongji.aspx: the recharge's order, recorded for its user.
     */
    private Object[] order(Req r) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (r.get("aptrid").isEmpty() || !(Double.parseDouble("0" + r.get("money").replaceAll("[^0-9.]", "")) > 0)) {
            return fail(300, "订单信息有误");
        }
        newOrder(r.get("aptrid"), user, r.get("money"), r.getInt("channelID", 0));
        return ok("");
    }

    /**
     * Alipay's calls on the server (Account/AliPayCY/alipay_signmianmi.aspx): t=0 the order
     * string of a payment (t=5 with the password-free agreement signed on the way, t=6 by
     * instalments), t=1 the agreement's sign parameters (the order id is the user id), t=2 unsign,
     * t=3 a password-free payment, t=4 the agreement's query.
     */
    private Object[] alipay(Req r, int t) {
        String id = r.get("orderid");
        String userId = t == 1 ? id : id.contains("_") ? id.substring(id.indexOf('_') + 1) : "";
        User user = t == 2 || t == 4 ? data.user(r.user) : data.user(userId);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        switch (t) {
            case 1:
                return ok(b64("app_id=0&method=alipay.user.agreement.page.sign&charset=utf-8&timestamp=" + Endpoints.now()
                        + "&biz_content={\"external_agreement_no\":\"" + user.id + "\",\"personal_product_code\":\"CYCLE_PAY_AUTH_P\"}"));
            case 2:
            case 4:
                boolean known = !account.agreement.isEmpty() && account.agreement.equals(r.get("agree_no"));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("code", known ? "10000" : "40004");
                result.put("msg", known ? "Success" : "Business Failed");
                result.put("sub_msg", known ? "" : "用户协议不存在");
                result.put("agreement_no", known ? account.agreement : "");
                if (known && t == 2) {
                    account.agreement = "";
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put(t == 2 ? "alipay_user_agreement_unsign_response" : "alipay_user_agreement_query_response", result);
                return ok(b64(BookServer.GSON.toJson(answer)));
            default:
                break;
        }
        Order order = newOrder(id, user, r.get("total_fee"), 40);
        if (t == 3) {
            // a payment off the agreement is Alipay's own, not rebuilt: it stays unpaid
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", "40004");
            result.put("msg", "Business Failed");
            result.put("sub_msg", "支付未完成");
            result.put("out_trade_no", order.id);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("alipay_trade_pay_response", result);
            return ok(b64(BookServer.GSON.toJson(answer)));
        }
        String biz = "{\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + order.money
                + "\",\"subject\":\"充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        return ok(b64("app_id=0&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Endpoints.now()
                + "&version=1.0&biz_content=" + biz));
    }

    private Order newOrder(String id, User user, String money, int channel) {
        Order order = orders.computeIfAbsent(id, key -> new Order());
        order.id = id;
        order.user = user.id;
        order.money = money;
        order.channel = channel;
        return order;
    }

    /**
     * WeChat Pay's unified order (Xml4Android_WeiXinServer.aspx, a plain form): the order of a
     * recharge, whose sign the app makes of nonce_str, out_trade_no, total_fee and its key. The
     * answer holds the prepay order the WeChat app is handed, as WeChat's XML.
     */
    private Object[] weChat(Req r) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String id = form.getOrDefault("out_trade_no", "");
        String nonce = form.getOrDefault("nonce_str", "");
        String fee = form.getOrDefault("total_fee", "");
        String sign = Endpoints.md5("nonce_str=" + nonce + "&out_trade_no=" + id + "&total_fee=" + fee + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();
        Map<String, Object> answer = new LinkedHashMap<>();
        User user = data.user(id.contains("_") ? id.substring(id.indexOf('_') + 1) : "");
        if (user == null || !sign.equals(form.get("sign"))) {
            answer.put("code", 300);
            answer.put("msg", b64(user == null ? "订单用户不存在" : "签名错误"));
            return ok(BookServer.GSON.toJson(answer));
        }
        Order order = newOrder(id, user, fee, 44);
        String prepay = "wx" + Endpoints.md5(order.id).substring(0, 24);
        long time = System.currentTimeMillis() / 1000;
        answer.put("code", 200);
        answer.put("msg", "<xml><appid></appid><mch_id>1000000001</mch_id><prepay_id>" + prepay + "</prepay_id><nonce_str>"
                + nonce + "</nonce_str><timestamp>" + time + "</timestamp><sign>"
                + Endpoints.md5(prepay + nonce + time).toUpperCase() + "</sign></xml>");
        return ok(BookServer.GSON.toJson(answer));
    }

    /**
     * e-CNY's order (NumberPaymentOrder.aspx): msg holds the wallet app's pay address, AES
     * encrypted with the key the app makes of the order, as hex in Base64.
     */
    private Object[] ecnyOrder(Req r) throws Exception {
        String id = r.get("orderid");
        User user = data.user(id.contains("_") ? id.substring(id.indexOf('_') + 1) : "");
        if (user == null) {
            return fail(304, "请先登录");
        }
        String fee = r.get("total_fee");
        newOrder(id, user, fee, 51);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Endpoints.md5(id + fee + "YOUR_NUMBER_PAY_SALT").getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(("ecny://pay?out_trade_no=" + id + "&total_fee=" + fee).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return Endpoints.json(Endpoints.envelope(200, b64(hex.toString()), null));
    }

    /**
     * Xml4Android_BaoYuePage.aspx: the user's card (its end, Base64, empty for none) and the
     * card's books.
     */
    private Object[] card(Req r) {
        User user = data.user(r.get("userid"));
        Map<String, Object> month = new LinkedHashMap<>();
        month.put("time", user == null || user.renttime.isEmpty() ? "" : b64(user.renttime));
        List<BookData.Book> books = new ArrayList<>();
        for (int id : seed.cardBooks) {
            books.add(data.book(id));
        }
        month.put("books", endpoints.page(r, books));
        return ok(month);
    }

    /**
     * DoInfo t=27: buys num months of the card off the balance; 306 when it falls short.
     */
    private Object[] buyCard(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        Integer price = seed.cardPrices.get(r.get("num"));
        if (price == null) {
            return fail(300, "没有这种畅读卡");
        }
        if (user.cash < price) {
            return fail(306, "余额不足，请先充值");
        }
        user.cash -= price;
        account(user).cardCost += price;
        account(user).records.add(new String[]{Endpoints.now(), "畅读卡" + r.get("num") + "个月", "-" + price});
        extendCard(user, r.getInt("num", 0));
        return Endpoints.okMsg(null, "畅读卡开通成功");
    }

    /**
     * The card runs months more, from its end or, when it has none or it is past, from today.
     */
    private static void extendCard(User user, int months) {
        LocalDate from = user.renttime.isEmpty() || LocalDate.parse(user.renttime).isBefore(LocalDate.now())
                ? LocalDate.now() : LocalDate.parse(user.renttime);
        user.renttime = from.plusMonths(months).toString();
    }

    /**
     * CDKey/CDK.aspx: a form that takes a CDKEY for the user of the address (userid, which the
     * app adds); sent with cdkey, a key the server holds and no one used extends the user's card
     * by its months.
     */
    private Object[] cdk(Req r) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return html("CDKEY兑换", "<p>请先登录</p>");
        }
        String key = r.get("cdkey").trim();
        String result = "";
        if (r.params.containsKey("cdkey")) {
            Integer months = seed.cdkeys.get(key);
            if (months == null) {
                result = "<p>兑换码无效</p>";
            } else if (!usedKeys.add(key)) {
                result = "<p>兑换码已被使用</p>";
            } else {
                extendCard(user, months);
                result = "<p>兑换成功，畅读卡有效期至" + user.renttime + "</p>";
            }
        }
        return html("CDKEY兑换", result + "<form action=\"CDK.aspx\" method=\"get\"><input type=\"hidden\" name=\"userid\" value=\""
                + user.id + "\"><input type=\"text\" name=\"cdkey\" placeholder=\"请输入兑换码\"><input type=\"submit\" value=\"兑换\"></form>");
    }

    /**
     * DoInfo t=35: the user's gift coupons still to use; t=34: those used. Each gives its coupons
     * on a recharge of its amount, until its date.
     */
    private Object[] coupons(Req r, int t) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        return ok(couponList(account(user), t == 34));
    }

    /**
     * The user's gift coupons still to use (or those used), as DoInfo t=35 (t=34) and the user
     * info's stampList list them.
     */
    private List<Object> couponList(Account account, boolean used) {
        if (account.couponsFrom == null) {
            account.couponsFrom = LocalDate.now().toString();
        }
        List<Object> list = new ArrayList<>();
        List<Map<String, Integer>> coupons = coupons(account);
        for (int i = 0; i < coupons.size(); i++) {
            if (account.usedCoupons.contains(i) == used) {
                Map<String, Integer> coupon = coupons.get(i);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("money", String.valueOf(coupon.get("money")));
                bean.put("give", String.valueOf(coupon.get("give")));
                bean.put("date", b64(LocalDate.parse(account.couponsFrom).plusDays(coupon.get("days"))
                        .format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The gift coupons the user holds: each user's, then the new-user gift once given.
     */
    private List<Map<String, Integer>> coupons(Account account) {
        List<Map<String, Integer>> coupons = new ArrayList<>(seed.coupons);
        if (account.newUserGift) {
            coupons.add(seed.newUserCoupon);
        }
        return coupons;
    }

    /**
     * DoInfo t=60 (the user of the session): the new-user gift, given once; t=35 lists it after.
     */
    private Object[] newUserGift(Req r) {
        User user = data.user(r.user);
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        if (account.newUserGift) {
            return fail(300, "新人礼包已领取过");
        }
        account.newUserGift = true;
        return Endpoints.okMsg(null, "新人礼包领取成功：充值" + seed.newUserCoupon.get("money") + "元赠送" + seed.newUserCoupon.get("give") + "点券");
    }

    /**
     * DoInfo t=36: the books the user bought chapters of (tid 0), or those auto-subscribed
     * (tid 1), the latest buy first.
     */
    private Object[] subscriptions(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        Map<Integer, String> books = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>(user.bought);
        for (int i = keys.size() - 1; i >= 0; i--) {
            String key = keys.get(i);
            books.putIfAbsent(Integer.parseInt(key.substring(0, key.indexOf('#'))), user.boughtAt.getOrDefault(key, ""));
        }
        List<Object> list = new ArrayList<>();
        if (r.getInt("page", 1) <= 1) {
            for (Map.Entry<Integer, String> entry : books.entrySet()) {
                BookData.Book book = data.book(entry.getKey());
                if (book != null && (!"1".equals(r.get("tid")) || account.autoBooks.contains(book.id))) {
                    Map<String, Object> bean = endpoints.bookBean(book, r);
                    bean.put("s_time", entry.getValue());
                    bean.put("auto", account.autoBooks.contains(book.id) ? 1 : 0);
                    list.add(bean);
                }
            }
        }
        return ok(list);
    }

    /**
     * DoInfo t=37 / t=38: auto-subscribe to the book's chapters on or off.
     */
    private Object[] autoSubscribe(Req r, boolean on) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        BookData.Book book = data.book(r.getInt("id", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        if (on) {
            account(user).autoBooks.add(book.id);
        } else {
            account(user).autoBooks.remove(book.id);
        }
        return Endpoints.okMsg(null, on ? "已开启自动订阅，将自动为您订阅最新发布的章节" : "已关闭自动订阅");
    }

    /**
     * FunctionPage t=10: whether the reader's book is auto-subscribed, and whether its updates are
     * reminded (ReadMenuEndpoints keeps those).
     */
    private Object[] autoStatus(Req r) {
        User user = data.user(r.user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("S_IsAutoBuy", user != null && account(user).autoBooks.contains(r.getInt("id", 0)));
        bean.put("NP_IsSendPush", user != null && endpoints.part(ReadMenuEndpoints.class).reminds(user.id, r.getInt("id", 0)));
        return ok(bean);
    }

    /**
     * Xml4android_novel_listPage t=2: the chapters of a book the user bought, with price and
     * time.
     */
    private Object[] records(Req r) {
        User user = data.user(r.get("userid"));
        BookData.Book book = data.book(r.getInt("id", 0));
        if (user == null) {
            return fail(304, "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (BookData.Chapter chapter : book == null || r.getInt("page", 1) > 1 ? new ArrayList<BookData.Chapter>() : book.chapters) {
            String key = book.id + "#" + chapter.id;
            if (user.bought.contains(key)) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("id", chapter.id);
                dto.put("name", b64(chapter.name));
                dto.put("price", String.valueOf(price(user, book, chapter)));
                dto.put("paydate", user.boughtAt.getOrDefault(key, ""));
                list.add(dto);
            }
        }
        return ok(list);
    }

    /**
     * Xml4Android_PayForServicePage.aspx: up one VIP level when the user reaches one of the next
     * level's demands (balance, spending, this year's spending); 300 otherwise.
     */
    private Object[] upgradeVip(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        Account account = account(user);
        if (account.vipLevel + 1 >= seed.vipLevels.size()) {
            return fail(300, "已是最高等级");
        }
        Map<String, String> next = seed.vipLevels.get(account.vipLevel + 1);
        int cost = cost(user) / seed.coinsPerYuan;
        if (user.cash / seed.coinsPerYuan < Integer.parseInt(next.get("cash")) && cost < Integer.parseInt(next.get("cost"))
                && cost < Integer.parseInt(next.get("cost4year"))) {
            return fail(300, "当前不满足升级条件");
        }
        account.vipLevel++;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("Message", "恭喜升级为" + next.get("name"));
        bean.put("VipClass", String.valueOf(account.vipLevel));
        bean.put("VipName", next.get("name"));
        return ok(bean);
    }

    /**
     * wap/ChongzhiDetails.aspx: the user's recharges and purchases, the latest first.
     */
    private Object[] history(Req r) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return html("消费记录", "<p>请先登录</p>");
        }
        List<String[]> rows = new ArrayList<>(account(user).records);
        for (String key : user.bought) {
            BookData.Book book = data.book(Integer.parseInt(key.substring(0, key.indexOf('#'))));
            for (BookData.Chapter chapter : book == null ? new ArrayList<BookData.Chapter>() : book.chapters) {
                if (key.endsWith("#" + chapter.id)) {
                    rows.add(new String[]{user.boughtAt.getOrDefault(key, ""), "《" + book.name + "》" + chapter.name, "-" + price(user, book, chapter)});
                }
            }
        }
        rows.sort((a, b) -> b[0].compareTo(a[0]));
        StringBuilder table = new StringBuilder("<p>余额：" + user.cash + "书币</p><table>");
        for (String[] row : rows) {
            table.append("<tr><td>").append(row[0]).append("</td><td>").append(row[1]).append("</td><td>").append(row[2]).append("</td></tr>");
        }
        return html("消费记录", table.append(rows.isEmpty() ? "<tr><td>暂无记录</td></tr>" : "").append("</table>").toString());
    }

    /**
     * The web pay pages (wap/Pay4*.aspx, CDKey/CDK.aspx): the amount and the user; the pay
     * services behind them are not rebuilt.
     */
    private Object[] webPay(Req r) {
        User user = data.user(r.get("userid"));
        String page = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".aspx", "");
        String money = r.get("money").endsWith("元") ? r.get("money") : r.get("money") + "元";
        return html("充值", user == null ? "<p>请先登录</p>" : "<p>账号：" + user.id + "</p><p>金额：" + money
                + "</p><p>" + page + "：该支付方式暂不可用，请选择其他支付方式</p>");
    }
}
