/*
 * Stand-in for the exchange backend: the OTC quick buy/sell (fiat) commands `quick/*` on /v2/transfer.
 * Coins and their fiat prices come from standin/market.json (the `cny` price of each coin); payment
 * accounts and orders are kept per user. A buy order waits for payment (order/money), then the desk
 * releases the coins to the user's wallet; a sell order freezes the coins at once, and the desk pays for them: the
 * seller releases them (quick/order/release_coin, with the fund password where one is set) or appeals the order
 * (quick/order/appeal), which keeps them frozen until released.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class QuickBuy {

    static final int PAYABLE = 1, RELEASE = 2, COMPLETE = 3, APPEAL = 4, CANCEL = 41;
    /** The answer that makes the order page ask for the fund password. */
    static final String FUND_PWD_NEEDED = "2098";
    static final int BUY = 1;
    static final BigDecimal MIN_TOTAL = new BigDecimal("100"), MAX_TOTAL = new BigDecimal("50000");

    /** Order times as the app parses them (UTC with milliseconds). */
    static final java.time.format.DateTimeFormatter TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);

    private final Exchange ex;
    private final Map<Long, List<JsonObject>> payInfos = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> orders = new ConcurrentHashMap<>();

    private QuickBuy(Exchange ex) {
        this.ex = ex;
    }

    static void register(Router r, Exchange ex) {
        QuickBuy q = new QuickBuy(ex);
        r.on(c -> q.coinList(), "quick/coin/list");
        r.on(q::ticker, "quick/coin/ticker");
        r.on(c -> J.arr(q.payInfos(c.user()).toArray(new Object[0])), "quick/user/pay_info");
        r.on(q::savePayInfo, "quick/user/pay_info_save");
        r.on(q::delPayInfo, "quick/user/pay_info_del");
        // the quick replies of the order chat, by the user's side of the order
        r.on(c -> J.obj("buyReplyList", J.arr("Paid, please check", "Please release the coins"),
                "sellReplyList", J.arr("Payment received", "Payment is not in yet")), "quick/user/chat/reply");
        r.on(c -> J.obj("usersig", "standin-" + c.user().uid, "identifier", String.valueOf(c.user().uid)), "quick/user/usersig");
        r.on(q::trade, "quick/order/trade");
        r.on(c -> q.find(c).get("order"), "quick/order/detail");
        r.on(q::list, "quick/order/list");
        r.on(q::cancel, "quick/order/cancel");
        r.on(q::paid, "quick/order/money");
        r.on(c -> J.obj("realName", c.user().nick), "quick/order/kyc");
        r.on(q::appeal, "quick/order/appeal");
        r.on(q::release, "quick/order/release_coin");
        // the upload fields of a payment method's QR picture, which goes to this backend (as /v1/uploadkey)
        r.on(c -> J.obj("host", r.selfUrl(), "policy", "", "signature", "", "OSSAccessKeyId", "", "bucket", "standin",
                "startsWith", "payment/" + c.user().uid + "/", "filePath", "payment", "saveName", 1), "quick/user/upload_key");
    }

    private Market.Coin coin(String symbol) {
        Market.Coin coin = ex.market.coins.get(symbol == null ? "" : symbol.toUpperCase(java.util.Locale.ROOT));
        if (coin == null || coin.cny == null) throw new ApiError(ApiError.BAD_PARAM, "coin not offered: " + symbol);
        return coin;
    }

    private JsonElement coinList() {
        JsonArray cny = new JsonArray();
        int weight = 0;
        for (Market.Coin coin : ex.market.coins.values()) {
            if (coin.cny == null) continue;
            cny.add(J.obj("coinSymbol", coin.symbol, "nameEn", coin.symbol, "nameZh", coin.symbol, "allowTrade", 1, "weight", weight++));
        }
        return J.obj("CNY", cny, "CAD", new JsonArray());
    }

    private JsonElement ticker(Router.Call c) {
        Market.Coin coin = coin(c.any("coinSymbol", "coin_symbol"));
        Exchange.User u = c.userOrNull();
        BigDecimal available = u == null ? BigDecimal.ZERO : u.bal(Exchange.WALLET, coin.symbol).available;
        return J.obj("coinSymbol", coin.symbol, "currency", c.any("currency").isEmpty() ? "CNY" : c.s("currency"),
                "userBuyPrice", J.plain(coin.cny), "userSellPrice", J.plain(coin.cny),
                "minQuota", MIN_TOTAL.intValue(), "maxQuota", MAX_TOTAL.intValue(),
                "sellMinQuota", MIN_TOTAL.intValue(), "sellMaxQuota", MAX_TOTAL.intValue(),
                "status", 0, "userBuyPaymentType", 1, "paymentType", 1, "userBuyLowest", 0,
                "userSellStatus", available.signum() > 0 ? 0 : 1);   // 0: open, anything else: closed
    }

    private List<JsonObject> payInfos(Exchange.User u) {
        return payInfos.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    private JsonElement savePayInfo(Router.Call c) {
        Exchange.User u = c.user();
        int flag = J.integer(c.body, "paymentFlag", J.integer(c.body, "payment_flag", 0));
        if (flag <= 0) throw new ApiError(ApiError.BAD_PARAM, "paymentFlag is needed");
        List<JsonObject> list = payInfos(u);
        synchronized (list) {
            long id = J.lng(c.body, "id", 0);
            list.removeIf(o -> id != 0 && o.get("id").getAsLong() == id);
            String now = String.valueOf(System.currentTimeMillis());
            JsonObject info = J.obj("id", id != 0 ? id : ex.nextId(), "user_id", u.uid, "payment_flag", flag,
                    "payment_name", c.any("paymentName", "payment_name"), "payment_type", c.any("paymentType", "paymentInfo", "payment_type"),
                    "status", 1, "icon_url", "", "createdAt", now, "updatedAt", now);
            list.add(info);
            return J.el("success");   // the app reads the answer as a plain string
        }
    }

    private JsonElement delPayInfo(Router.Call c) {
        long id = J.lng(c.body, "ID", J.lng(c.body, "id", 0));   // the app sends "ID"
        List<JsonObject> list = payInfos(c.user());
        synchronized (list) {
            if (!list.removeIf(o -> o.get("id").getAsLong() == id)) throw new ApiError(ApiError.NOT_FOUND, "no payment " + id);
        }
        return J.el("success");
    }

    private JsonElement trade(Router.Call c) {
        Exchange.User u = c.user();
        Market.Coin coin = coin(c.any("coinSymbol"));
        int orderType = J.integer(c.body, "orderType", BUY);
        BigDecimal total = J.dec(c.body, "total");
        BigDecimal amount = J.dec(c.body, "coinAmount");
        if (total == null || total.signum() <= 0) total = amount == null ? BigDecimal.ZERO : amount.multiply(coin.cny);
        if (total.compareTo(MIN_TOTAL) < 0 || total.compareTo(MAX_TOTAL) > 0) {
            throw new ApiError(ApiError.BAD_PARAM, "the total must lie between " + MIN_TOTAL + " and " + MAX_TOTAL);
        }
        BigDecimal coins = total.divide(coin.cny, 8, RoundingMode.DOWN);
        if (orderType != BUY) {
            checkFundPwd(u, c.s("tradePwd"));
            synchronized (ex) {
                Exchange.Balance b = u.bal(Exchange.WALLET, coin.symbol);
                if (b.available.compareTo(coins) < 0) throw new ApiError(ApiError.NO_BALANCE, "not enough " + coin.symbol);
                b.available = b.available.subtract(coins);
                b.freeze = b.freeze.add(coins);
            }
        }
        long id = ex.nextId();
        // the order's chat group: the app reads "<kind><desk's shop number>_<order>" (the stand-in desk is shop 1)
        JsonArray accounts = new JsonArray();
        int flag = J.integer(c.body, "paymentFlag", 4);
        accounts.add(J.obj("id", 1, "paymentFlag", flag, "realName", "Stand-in desk", "account", "6222000000000001",
                "name", "Stand-in bank", "branchName", "", "alipayImage", ""));
        JsonObject order = J.obj("serialId", String.valueOf(id), "userId", u.uid, "coinSymbol", coin.symbol,
                "currencySymbol", c.any("currencySymbol").isEmpty() ? "CNY" : c.s("currencySymbol"),
                "orderType", orderType, "orderBizType", orderType, "coinAmount", coins.doubleValue(), "coinPrice", coin.cny.doubleValue(),
                "total", total.intValue(), "paymentFlag", flag, "accountInfo", accounts,
                "orderStatus", orderType == BUY ? PAYABLE : RELEASE, "timeOutMinute", 15, "appealMinute", 30,
                "createTime", TIME.format(java.time.Instant.now()), "chatRoomKey", "Q1_" + id,
                "allowChat", 1,
                "paymentRandom", String.valueOf(id % 1000000), "userRealName", u.nick);
        // the desk pays for a sell order at once; a buy order is paid when the user says so (quick/order/money)
        if (orderType != BUY) order.addProperty("payMoneyTime", order.get("createTime").getAsString());
        List<JsonObject> list = orders.computeIfAbsent(u.uid, k -> new ArrayList<>());
        synchronized (list) {
            list.add(0, order);
        }
        return order;
    }

    /** The caller's order named by serialId; {"order": it}. */
    private JsonObject find(Router.Call c) {
        String serial = c.any("serialId", "serial_id", "orderId");
        for (JsonObject o : orders.getOrDefault(c.user().uid, new ArrayList<>())) {
            if (o.get("serialId").getAsString().equals(serial)) return J.obj("order", o);
        }
        throw new ApiError(ApiError.NOT_FOUND, "no order " + serial);
    }

    private JsonElement list(Router.Call c) {
        int status = J.integer(c.body, "status", -1);
        JsonArray rows = new JsonArray();
        int handing = 0;   // orders still in progress
        for (JsonObject o : orders.getOrDefault(c.user().uid, new ArrayList<>())) {
            if (status < 0 || o.get("orderStatus").getAsInt() == status) rows.add(o);
            int st = o.get("orderStatus").getAsInt();
            if (st == PAYABLE || st == RELEASE) handing++;
        }
        return J.obj("items", rows, "count", rows.size(), "page", 1, "handing", handing);
    }

    private JsonElement cancel(Router.Call c) {
        JsonObject o = find(c).getAsJsonObject("order");
        if (o.get("orderStatus").getAsInt() != PAYABLE) throw new ApiError(ApiError.BAD_PARAM, "the order can no longer be cancelled");
        o.addProperty("orderStatus", CANCEL);
        return J.el("success");
    }

    /** The seller says the desk's payment has not come: the order waits for support, its coins still frozen. */
    private JsonElement appeal(Router.Call c) {
        JsonObject o = find(c).getAsJsonObject("order");
        if (o.get("orderStatus").getAsInt() != RELEASE) throw new ApiError(ApiError.BAD_PARAM, "the order is not waiting for its coins");
        if (c.s("appealRemark").trim().isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "the reason is needed");
        o.addProperty("orderStatus", APPEAL);
        o.addProperty("appealRemark", c.s("appealRemark"));
        return J.el("success");
    }

    /** The seller releases the coins of a sell order (also while appealed): they leave the frozen balance for the desk. */
    private JsonElement release(Router.Call c) {
        Exchange.User u = c.user();
        JsonObject o = find(c).getAsJsonObject("order");
        int st = o.get("orderStatus").getAsInt();
        if (o.get("orderType").getAsInt() == BUY || (st != RELEASE && st != APPEAL)) {
            throw new ApiError(ApiError.BAD_PARAM, "the order has no coins to release");
        }
        checkFundPwd(u, c.s("tradePwd"));
        synchronized (ex) {
            Exchange.Balance b = u.bal(Exchange.WALLET, o.get("coinSymbol").getAsString());
            b.freeze = b.freeze.subtract(o.get("coinAmount").getAsBigDecimal()).max(BigDecimal.ZERO);
        }
        o.addProperty("orderStatus", COMPLETE);
        ex.pushAssets(u);
        return J.el("success");
    }

    /** A sell order's or a release's fund password, where the user has one: none sent asks for it (2098). */
    private static void checkFundPwd(Exchange.User u, String pwd) {
        if (u.tradePwd == null) return;
        if (pwd.isEmpty()) throw new ApiError(FUND_PWD_NEEDED, "the fund password is needed");
        u.checkTradePwd(pwd);
    }

    /** The user says the fiat is paid: the desk releases the coins to the wallet. */
    private JsonElement paid(Router.Call c) {
        Exchange.User u = c.user();
        JsonObject o = find(c).getAsJsonObject("order");
        if (o.get("orderStatus").getAsInt() != PAYABLE) throw new ApiError(ApiError.BAD_PARAM, "the order is not waiting for payment");
        synchronized (ex) {
            Exchange.Balance b = u.bal(Exchange.WALLET, o.get("coinSymbol").getAsString());
            b.available = b.available.add(o.get("coinAmount").getAsBigDecimal());
        }
        o.addProperty("orderStatus", COMPLETE);
        o.addProperty("payMoneyTime", TIME.format(java.time.Instant.now()));
        return o;
    }
}
