/*
 * Stand-in for the exchange backend: a spot grid's detail and the orders it keeps standing; the home entries to copy
 * trading.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class Bots {

    private Bots() {
    }

    static void register(Router r, Exchange ex) {
        r.on(c -> Ops.botPage(List.of(spotGrid(ex, c)), c.body).getAsJsonArray("rows").get(0), "strategy/gridOrder");
        r.on(c -> Exchange.page(spotGridOrders(ex.market, spotGrid(ex, c)), c.body), "strategy/gridDetails");
        // the spot pairs a grid runs on; this backend back-tests no grid and trades none by itself
        r.on(c -> {
            JsonArray pairs = new JsonArray();
            for (Market.Pair p : ex.market.pairs.values()) {
                if (!p.isContract()) pairs.add(J.obj("pair", p.name, "trace_enable", 0, "auto_trade", 0));
            }
            return pairs;
        }, "strategy/gridPairsUpgrade");
    }

    /**
     * The home's function entries, the user's and all the exchange offers alike: the two ways of copy trading (entry
     * ids as the app's HotFuncManager reads them; trade entries are of type 0).
     */
    static JsonArray homeFeatures() {
        JsonArray features = new JsonArray();
        String[] names = {"Copy trading", "One-key follow"};
        int[] ids = {7, 202};
        for (int i = 0; i < ids.length; i++) {
            features.add(J.obj("id", ids[i], "feature", names[i], "feature_type", 0, "link_type", 0, "is_fixed", 0, "weight", i));
        }
        return features;
    }

    private static JsonObject spotGrid(Exchange ex, Router.Call c) {
        for (JsonObject b : ex.bots(c.user(), "grid", null)) {
            if (b.get("id").getAsString().equals(c.s("id"))) return b;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such grid");
    }

    /**
     * A running spot grid's orders: its lines lie a spacing (a fraction) apart from the price it started at, buys
     * below it down to its lowest price, each buying a share of its quote coin, and sells above it up to its highest,
     * each selling a share of its base coin.
     */
    private static List<JsonObject> spotGridOrders(Market m, JsonObject grid) {
        List<JsonObject> orders = new ArrayList<>();
        JsonObject params = grid.getAsJsonObject("params");
        Market.Pair p = m.pair(J.str(grid, "pair"));
        BigDecimal step = BigDecimal.ONE.add(J.dec(params, "slot"));
        BigDecimal last = J.dec(grid, "ticker_price");
        if (J.integer(grid, "status", 2) != 1 || p == null || step.compareTo(BigDecimal.ONE) <= 0) return orders;
        List<BigDecimal> buys = new ArrayList<>();
        for (BigDecimal price = last.divide(step, 12, RoundingMode.DOWN); price.compareTo(J.dec(params, "min_price")) >= 0;
                price = price.divide(step, 12, RoundingMode.DOWN)) {
            buys.add(price);
        }
        List<BigDecimal> sells = new ArrayList<>();
        for (BigDecimal price = last.multiply(step); price.compareTo(J.dec(params, "max_price")) <= 0; price = price.multiply(step)) {
            sells.add(price);
        }
        for (BigDecimal price : buys) {
            BigDecimal amount = J.dec(grid, "quoteNum").divide(BigDecimal.valueOf(buys.size()), 12, RoundingMode.DOWN)
                    .divide(price, p.amountScale, RoundingMode.DOWN);
            orders.add(order(grid, p, 1, price, amount, orders.size()));
        }
        for (BigDecimal price : sells) {
            BigDecimal amount = J.dec(grid, "baseNum").divide(BigDecimal.valueOf(sells.size()), p.amountScale, RoundingMode.DOWN);
            orders.add(order(grid, p, 2, price, amount, orders.size()));
        }
        return orders;
    }

    private static JsonObject order(JsonObject grid, Market.Pair p, int side, BigDecimal price, BigDecimal amount, int n) {
        return J.obj("id", J.str(grid, "id") + "-" + n, "pair", p.name, "coin_symbol", p.coin, "currency_symbol", p.currency,
                "order_side", String.valueOf(side), "order_type", "2", "price", J.fixed(price, p.decimal), "amount", J.plain(amount));
    }
}
