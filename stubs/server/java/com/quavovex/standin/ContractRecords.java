/*
 * Stand-in for the exchange backend: the contract accounts' records. The bills of the USDT-margined
 * (/v3.1/cquery/base_u/bills) and coin-margined (base_coin/bills) accounts from the ledger that Contracts
 * keeps as their balances change (transfers in and out, fees, realised profit), filtered as the bill screen
 * asks; an order's fills (base_u/orderDetail, base_coin/orderDetail); the delivery contract account
 * (future_base_coin/assets) from the user's balances in it; the funding rate history of a contract pair
 * (buFundRateHistory, bcFundRateHistory), one rate every 8 hours worked out from the stand-in's own candles: the
 * premium of the contract's close over its coin's spot close, plus the interest clamped as funding rates are;
 * the insurance fund of a pair (buSafeMarginHistory, bcSafeMarginHistory): half the fees its fills have paid.
 */
package com.quavovex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class ContractRecords {

    private ContractRecords() {
    }

    static void register(Router r, Exchange ex) {
        Contracts ct = ex.contracts;
        r.on(c -> Exchange.page(filter(r, c, ct.ledger(c.user(), Exchange.CONTRACT_U)), c.body), "base_u/bills");
        r.on(c -> Exchange.page(filter(r, c, ct.ledger(c.user(), Exchange.CONTRACT_COIN)), c.body), "base_coin/bills");
        r.on(c -> Exchange.page(ct.fills(c.user(), c.any("orderId", "order_id", "id")), c.body),
                "base_u/orderDetail", "base_coin/orderDetail");
        r.on(c -> delivery(ex, c.user()), "future_base_coin/assets");
        // GET /v3.1/cquery/buFundRateHistory, and bcFundRateHistory through GET /v1/cquery?cmd=
        r.on(c -> Exchange.page(fundRates(ex.market, c.s("pair")), c.body),
                "/v3.1/cquery/buFundRateHistory", "/v3.1/cquery/bcFundRateHistory");
        r.on(c -> Exchange.page(ct.insurance(contract(ex.market, c.s("pair")), 30), c.body),
                "/v3.1/cquery/buSafeMarginHistory", "/v3.1/cquery/bcSafeMarginHistory");
    }

    /** The contract pair of a name the rate screens send: "5BTC_USD", "BTC/USD", "4BTC_USDT", "BTC_USDT". */
    private static Market.Pair contract(Market m, String name) {
        String n = name.replace('/', '_');
        Market.Pair p = m.pair(n);
        if (p == null || !p.isContract()) p = m.pair((n.toUpperCase(java.util.Locale.ROOT).endsWith("_USDT") ? "4" : "5") + n);
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
        return p;
    }

    private static final long EIGHT_HOURS = 8 * 3_600_000L;
    private static final BigDecimal INTEREST = new BigDecimal("0.0001"), CLAMP = new BigDecimal("0.0005"),
            CAP = new BigDecimal("0.0075");

    /** Thirty days of funding rates of the contract pair ("5BTC_USD", "BTC/USD", "4BTC_USDT"), newest first. */
    private static List<JsonObject> fundRates(Market m, String name) {
        Market.Pair p = contract(m, name);
        Market.Pair index = m.pair(p.coin + "_USDT");
        if (index == null) throw new ApiError(ApiError.BAD_PARAM, "no spot index for " + p.name);
        // 4-hour candles: every other one starts a funding period
        List<BigDecimal[]> own = m.candles(p, "4hour", 180, 0);
        List<BigDecimal[]> idx = m.candles(index, "4hour", 180, 0);
        List<JsonObject> out = new ArrayList<>();
        for (int i = own.size() - 1; i >= 0; i--) {
            long t = own.get(i)[0].longValue();
            if (t % EIGHT_HOURS != 0) continue;
            BigDecimal close = own.get(i)[4];
            BigDecimal spot = idx.get(i)[4];
            BigDecimal premium = J.div(close.subtract(spot), spot);
            BigDecimal rate = premium.add(INTEREST.subtract(premium).max(CLAMP.negate()).min(CLAMP)).max(CAP.negate()).min(CAP);
            out.add(J.obj("createdAt", Hedges.iso(t), "fund_rate", J.fixed(rate, 8), "fund_rate_up", J.plain(CAP),
                    "fund_rate_down", J.plain(CAP.negate()), "close", J.fixed(close, p.decimal)));
        }
        return out;
    }

    /**
     * The rows of one pair (pair, "4BTC_USDT") or coin (coin_symbol), of one direction (in_or_out 0 in, 1 out)
     * and of one kind (new_tree_id: a node of the bill-type tree by its bill_type; an account node names all).
     */
    private static List<JsonObject> filter(Router r, Router.Call c, List<JsonObject> rows) {
        String pair = c.s("pair");
        String coin = c.s("coin_symbol");
        int inOut = J.integer(c.body, "in_or_out", -1);
        int treeId = J.integer(c.body, "new_tree_id", -1);
        int type = treeId > 0 ? billType(r.ops.get("bills/getTreeNew").run(c), treeId) : -1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean in = !J.str(row, "change_amount").startsWith("-");
            String rowPair = J.str(row, "pair");
            if (!pair.isEmpty() && !rowPair.isEmpty() && !rowPair.equalsIgnoreCase(pair)) continue;
            if (!coin.isEmpty() && !coin.equalsIgnoreCase(J.str(row, "coin_symbol"))) continue;
            if (inOut == 0 && !in || inOut == 1 && in) continue;
            if (type > 0 && type != J.integer(row, "bill_type", 0)) continue;
            out.add(row);
        }
        return out;
    }

    /** The bill_type of the tree node with this id, -1 if none (0 for an account node: all its rows). */
    private static int billType(JsonElement nodes, int id) {
        for (JsonElement e : nodes.getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (J.integer(n, "id", -1) == id) return J.integer(n, "bill_type", -1);
            if (n.has("children")) {
                int t = billType(n.get("children"), id);
                if (t != -1) return t;
            }
        }
        return -1;
    }

    /** The delivery contract account as the fund screens read it: a row for each coin the user holds there. */
    private static JsonObject delivery(Exchange ex, Exchange.User u) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal usd = BigDecimal.ZERO;
        synchronized (ex) {
            for (java.util.Map.Entry<String, Exchange.Balance> e
                    : u.accounts.getOrDefault(Exchange.DELIVERY, new java.util.HashMap<>()).entrySet()) {
                Exchange.Balance b = e.getValue();
                BigDecimal rowUsd = b.total().multiply(ex.market.usd(e.getKey()));
                usd = usd.add(rowUsd);
                rows.add(J.obj("coin_symbol", e.getKey(), "balance", b.available, "freeze", b.freeze, "margin", "0",
                        "total_balance", b.total(), "total_balance_usd", J.fixed(rowUsd, 2),
                        "total_balance_cny", J.fixed(b.total().multiply(ex.market.cny(e.getKey())), 2),
                        "order_freeze", b.freeze, "can_transfer", b.available));
            }
        }
        return J.obj("total_balance_usd", J.fixed(usd, 2), "total_balance_btc", J.fixed(J.div(usd, ex.market.usd("BTC")), 8),
                "total_balance_cny", J.fixed(usd.multiply(ex.market.cny("USDT")), 2), "assets_list", J.arr(rows),
                "coinAssets", J.arr(rows));
    }
}
