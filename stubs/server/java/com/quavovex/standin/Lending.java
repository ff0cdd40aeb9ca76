/*
 * Stand-in for the exchange backend: coin lending. A lender offers an amount of a coin at a daily
 * rate; the offer waits on the lending book (its amount frozen in the spot account) until it is
 * cancelled. The book of all users, grouped by rate, is the lending depth the borrow pages show.
 * Each user's auto-repay switch of the trade screen's borrow dialog, kept and read back.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Lending {

    /** Daily rates a lender may choose from. */
    static final String[] RATES = {"0.0001", "0.0002", "0.0005", "0.001"};
    static final BigDecimal MIN = new BigDecimal("0.01");
    static final BigDecimal MAX = new BigDecimal("1000000");

    /** Offers on the book, newest first, of every user ("uid" marks whose). */
    private final List<JsonObject> book = new ArrayList<>();
    /** Per user: the auto-repay switch, 1 on, 0 off (the default). */
    private final Map<Long, Integer> autoRefund = new java.util.concurrent.ConcurrentHashMap<>();
    private final Exchange ex;

    private Lending(Exchange ex) {
        this.ex = ex;
    }

    /** The limits row of coinBorrow/coinBorrowLimit: the rates and each coin's bounds. */
    static void addLimits(JsonObject row, Market m) {
        JsonArray rates = new JsonArray();
        for (String r : RATES) rates.add(new BigDecimal(r));
        JsonArray items = new JsonArray();
        for (Market.Coin c : m.coins.values()) {
            items.add(J.obj("coin_symbol", c.symbol, "min_amount", MIN, "max_amount", MAX, "max_borrow", MAX));
        }
        row.add("interest_rates", rates);
        row.add("items", items);
        row.addProperty("leverage_ratio", Exchange.MARGIN_LEVERAGE);
    }

    static void register(Router r, Exchange ex) {
        Lending l = new Lending(ex);
        Market m = ex.market;
        r.on(c -> {
            JsonArray a = new JsonArray();
            int id = 1;
            for (Market.Coin coin : m.coins.values()) a.add(J.obj("coin_id", id++, "coin_symbol", coin.symbol));
            return a;
        }, "coinBorrow/coinLendList");
        r.on(c -> {
            Exchange.User u = c.user();
            String coin = c.any("coin_symbol").toUpperCase(Locale.ROOT);
            return J.obj("coin_symbol", coin, "balance", u.bal(Exchange.SPOT, coin).available,
                    "lend", "0", "lend_book", l.onBook(u, coin), "interest", "0", "interest_receipt", "0", "lend_receipt", "0");
        }, "transferAssets/lendAssets");
        r.on(c -> l.publish(c.user(), c.body), "lendOrderbook/publish");
        r.on(c -> {
            l.cancel(c.user(), c.any("orderbook_id", "id", "order_id"));
            return J.el("success");
        }, "lendOrderbook/cancel");
        r.on(c -> Exchange.page(l.offers(c.user(), c.any("coin_symbol")), c.body), "lendOrderbook/get");
        // offers are lent out only when a borrower takes them; the stand-in's borrows come from
        // the house, so no offer is ever taken and the lent list stays empty
        r.on(c -> Exchange.page(new ArrayList<JsonObject>(), c.body), "lendOrder/get");
        r.on(c -> J.obj("lend", l.depth(c.any("coin_symbol")), "borrow", new JsonArray(), "history", new JsonArray()),
                "borrowDepth/get");
        r.on(c -> J.el("success"), "credit/continueLend");
        // the lending agreement agreed to: the user info's open_credit_lend from then on
        r.on(c -> {
            c.user().creditLend = true;
            return J.el("success");
        }, "credit/openLend");
        // the lending of each coin the user has offers of: all offered, lent out (none, as above), not lent
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Coin coin : m.coins.values()) {
                BigDecimal offered = l.onBook(c.user(), coin.symbol);
                if (offered.signum() == 0) continue;
                a.add(J.obj("coin_symbol", coin.symbol, "lendall", offered, "lended", "0", "lendnot", offered,
                        "lendcan", c.user().bal(Exchange.SPOT, coin.symbol).available, "interest", "0", "interest_receipt", "0"));
            }
            return a;
        }, "transferAssets/lendInfo");
        r.on(c -> J.el(String.valueOf(l.autoRefund.getOrDefault(c.user().uid, 0))), "borrowOrder/getAutoRefund");
        r.on(c -> {
            int on = J.integer(c.body, "auto_refund", -1);
            if (on != 0 && on != 1) throw new ApiError(ApiError.BAD_PARAM, "auto_refund is 0 or 1");
            l.autoRefund.put(c.user().uid, on);
            return J.el("success");
        }, "borrowOrder/setAutoRefund");
    }

    private synchronized BigDecimal onBook(Exchange.User u, String coin) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : book) {
            if (J.lng(o, "uid", 0) == u.uid && coin.equalsIgnoreCase(J.str(o, "coin_symbol"))) sum = sum.add(J.dec(o, "amount"));
        }
        return sum;
    }

    private JsonObject publish(Exchange.User u, JsonObject body) {
        String coin = J.str(body, "coin_symbol").toUpperCase(Locale.ROOT);
        BigDecimal amount = J.dec(body, "amount");
        if (coin.isEmpty() || amount == null) throw new ApiError(ApiError.BAD_PARAM, "coin_symbol and amount are needed");
        if (amount.compareTo(MIN) < 0 || amount.compareTo(MAX) > 0) {
            throw new ApiError(ApiError.BAD_PARAM, "amount must be " + MIN.toPlainString() + ".." + MAX.toPlainString());
        }
        BigDecimal rate = J.dec(body, "interest_rate");
        if (rate == null || rate.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "interest_rate is needed");
        long now = System.currentTimeMillis();
        int expire = J.integer(body, "expire", 7);
        JsonObject o = J.obj("id", ex.nextId(), "uid", u.uid, "coin_symbol", coin, "amount", amount, "amount_finish", 0,
                "amount_receipt", 0, "interest_rate", rate, "period", J.integer(body, "period", 5), "status", 0,
                "is_insurance", J.integer(body, "is_insurance", 0), "createdAt", Hedges.iso(now),
                "expireAt", Hedges.iso(now + expire * 86_400_000L), "interest", "0", "interest_receipt", 0, "fee", "0");
        synchronized (ex) {
            ex.freeze(u, Exchange.SPOT, coin, amount);
            synchronized (this) {
                book.add(0, o);
            }
        }
        ex.pushAssets(u);
        return J.obj("id", o.get("id"));
    }

    private void cancel(Exchange.User u, String id) {
        JsonObject found = null;
        synchronized (this) {
            for (JsonObject o : book) {
                if (J.lng(o, "uid", 0) == u.uid && J.str(o, "id").equals(id.trim())) found = o;
            }
            if (found == null) throw new ApiError(ApiError.NOT_FOUND, "no such lending offer");
            book.remove(found);
        }
        synchronized (ex) {
            ex.freeze(u, Exchange.SPOT, J.str(found, "coin_symbol"), J.dec(found, "amount").negate());
        }
        ex.pushAssets(u);
    }

    private synchronized List<JsonObject> offers(Exchange.User u, String coin) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : book) {
            if (J.lng(o, "uid", 0) == u.uid && (coin.isEmpty() || coin.equalsIgnoreCase(J.str(o, "coin_symbol")))) out.add(o);
        }
        return out;
    }

    /**
     * The book of coin grouped by rate, lowest rate first: the amount and the number of offers at
     * each; the depth gives the rate in percent (offers hold it as a fraction).
     */
    private synchronized JsonArray depth(String coin) {
        Map<BigDecimal, BigDecimal[]> byRate = new TreeMap<>();
        for (JsonObject o : book) {
            if (!coin.equalsIgnoreCase(J.str(o, "coin_symbol"))) continue;
            BigDecimal[] row = byRate.computeIfAbsent(J.dec(o, "interest_rate").stripTrailingZeros(),
                    k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            row[0] = row[0].add(J.dec(o, "amount"));
            row[1] = row[1].add(BigDecimal.ONE);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<BigDecimal, BigDecimal[]> e : byRate.entrySet()) {
            a.add(J.obj("interest_rate", J.plain(e.getKey().movePointRight(2)), "loanable", J.plain(e.getValue()[0]),
                    "total", J.plain(e.getValue()[0]), "number", e.getValue()[1].intValue()));
        }
        return a;
    }
}
