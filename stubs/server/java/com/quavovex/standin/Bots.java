/*
 * Stand-in for the exchange backend: a spot grid's detail and the orders it keeps standing.
 */
package com.quavovex.standin;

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
