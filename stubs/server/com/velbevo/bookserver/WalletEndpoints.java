package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's wallet endpoints: the recharge page's texts and offers, and the
 * orders a recharge makes (the order call and the pay channel's order string). Payment itself is
 * not rebuilt: an order stays unpaid, and nothing here raises a balance. Seeded from the data
 * file's "wallet" section.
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
            case "xml4android_baoyuepage.aspx":
                return card(r);
            case "xml4android_doinfonewpage.aspx":
                return t == 27 ? buyCard(r) : null;
            default:
                return null;
        }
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
        Order order = orders.computeIfAbsent(r.get("aptrid"), id -> new Order());
        order.id = r.get("aptrid");
        order.user = user.id;
        order.money = r.get("money");
        order.channel = r.getInt("channelID", 0);
        return ok("");
    }

    /**
     * The Alipay order string (t=0 pay) of an order, in the form the Alipay SDK takes.
     */
    private Object[] alipay(Req r, int t) {
        String id = r.get("orderid");
        String userId = id.contains("_") ? id.substring(id.indexOf('_') + 1) : "";
        User user = data.user(userId);
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (t != 0) {
            return null;
        }
        Order order = orders.computeIfAbsent(id, key -> new Order());
        order.id = id;
        order.user = user.id;
        order.money = r.get("total_fee");
        order.channel = 40;
        String biz = "{\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + order.money
                + "\",\"subject\":\"充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        return ok(b64("app_id=0&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Endpoints.now()
                + "&version=1.0&biz_content=" + biz));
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
        LocalDate from = user.renttime.isEmpty() || LocalDate.parse(user.renttime).isBefore(LocalDate.now())
                ? LocalDate.now() : LocalDate.parse(user.renttime);
        user.renttime = from.plusMonths(r.getInt("num", 0)).toString();
        return Endpoints.okMsg(null, "畅读卡开通成功");
    }
}
