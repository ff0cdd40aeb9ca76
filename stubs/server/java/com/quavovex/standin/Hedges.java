/*
 * Stand-in for the exchange backend: one-key hedge bots (/v3.1/strategy/margin/..., the coin-margined pairs of
 * /v3.1/cquery/bcValue). A hedge takes a coin (or USDT) from the wallet and locks its USD value at the open price
 * with a short on the coin-margined contract; closing it gives back that value: as the coin at the price then, or as
 * USDT when asked to transform. Its annual rate is what the short earns from the pair's funding rate: a funding is
 * settled every 8 hours after it opens, amount x funding rate in the coin hedged; what is settled and not yet withdrawn
 * can be withdrawn to the wallet (margin/usableProfit, margin/withdrawProfit), and the rest comes back at the close.
 * {@link HedgeFundings} lets hours pass for a test.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class Hedges {

    private static final String PATH = "/v3.1/strategy/margin/";
    /** The strategy list's quant type of a hedge and the running count's id of it (the app numbers the two apart). */
    static final int QUANT_TYPE = 8;
    static final int RUNNING_ID = 10;
    static final String KIND = "hedge";
    static final long FUNDING_MS = 8 * 60 * 60 * 1000L;

    private Hedges() {
    }

    static void register(Router r, Exchange ex) {
        Market m = ex.market;
        r.on(c -> {
            JsonArray rows = new JsonArray();
            for (Market.Pair p : coinPairs(m)) {
                rows.add(J.obj("id", p.id, "pair", p.name, "coin_symbol", Contracts.settle(p), "value", p.contract.get("value"),
                        "price_precision", p.decimal, "leverage_min", "1", "leverage_max", p.contract.get("max_leverage"),
                        "leverage_init", "1", "maker_fee", "0.0002", "taker_fee", "0.0005"));
            }
            return rows;
        }, "/v3.1/cquery/bcValue");
        r.on(c -> {
            JsonArray rows = new JsonArray();
            for (Market.Pair p : coinPairs(m)) {
                rows.add(J.obj("pairId", String.valueOf(p.id), "coinPair", p.name, "enable", 1,
                        "annualizedBySeven", annualized(p), "annualizedByThirty", annualized(p)));
            }
            return rows;
        }, PATH + "pairListWithAnnualized");
        r.on(c -> J.obj("coinPair", c.s("coinPair"), "annualized", annualized(pair(m, c.s("coinPair")))),
                PATH + "annualizedBySeven");
        r.on(c -> {
            open(ex, c.user(), c.body);
            return J.el("success");
        }, PATH + "createOrderWithTrigger");
        r.on(c -> Exchange.page(rows(ex, ex.bots(c.user(), KIND, true)), c.body), PATH + "orderList");
        r.on(c -> Exchange.page(rows(ex, ex.bots(c.user(), KIND, false)), c.body), PATH + "orderHistoryList");
        r.on(c -> {
            close(ex, c.user(), c.s("orderId"), "true".equals(c.s("transform")));
            return J.el("success");
        }, PATH + "closeOrder");
        r.on(c -> {
            JsonObject bot = find(ex, c.user(), c.s("orderId"));
            JsonObject row = rows(ex, List.of(bot)).get(0);
            BigDecimal total = profit(ex, bot);
            BigDecimal withdrawn = withdrawn(bot);
            row.addProperty("totalProfit", J.plain(total));
            row.addProperty("withdrawProfit", J.plain(withdrawn));
            // what may still be withdrawn, and the hedged coin's price that turns it into USDT
            row.addProperty("currencyProfit", J.plain(J.integer(bot, "status", 1) == 1 ? total.subtract(withdrawn) : BigDecimal.ZERO));
            row.addProperty("currencyPrice", J.plain(usd(ex, bot)));
            row.addProperty("endedTime", J.str(row, "closedAt"));
            return row;
        }, PATH + "orderInfo");
        // the hedge's profit records: one for each funding settled to it, newest first
        r.on(c -> {
            JsonObject bot = find(ex, c.user(), c.s("orderId"));
            JsonObject params = bot.getAsJsonObject("params");
            BigDecimal each = J.dec(params, "amount").multiply(fundRate(ex, bot));
            long start = bot.get("createdAt").getAsLong();
            List<JsonObject> records = new ArrayList<>();
            for (int i = fundings(bot); i >= 1; i--) {
                records.add(J.obj("coinSymbol", J.str(params, "invest_coin"), "coinPair", J.str(params, "pair"), "profitType", 1,
                        "profit", J.plain(each), "profitUSDT", J.plain(each.multiply(usd(ex, bot))),
                        "profitPercent", J.plain(each.divide(J.dec(params, "amount"), 8, RoundingMode.HALF_UP)),
                        "createdAt", iso(start + i * FUNDING_MS)));
            }
            return Exchange.page(records, c.body);
        }, PATH + "orderDetail");
        r.on(c -> {
            JsonObject bot = find(ex, c.user(), c.s("orderId"));
            BigDecimal usable = J.integer(bot, "status", 1) == 1 ? profit(ex, bot).subtract(withdrawn(bot)) : BigDecimal.ZERO;
            JsonObject params = bot.getAsJsonObject("params");
            return J.obj("coinPair", J.str(params, "pair"), "coinSymbol", J.str(params, "invest_coin"), "usable", J.plain(usable),
                    "usableUSDT", J.plain(usable.multiply(usd(ex, bot))));
        }, PATH + "usableProfit");
        r.on(c -> {
            withdraw(ex, c.user(), c.s("orderId"), J.dec(c.body, "amount"));
            return J.el("success");
        }, PATH + "withdrawProfit");
    }

    private static List<Market.Pair> coinPairs(Market m) {
        List<Market.Pair> out = new ArrayList<>();
        for (Market.Pair p : m.pairs.values()) {
            if (p.isContract() && Contracts.account(p) == Exchange.CONTRACT_COIN) out.add(p);
        }
        return out;
    }

    private static Market.Pair pair(Market m, String name) {
        Market.Pair p = m.pair(name);
        if (p == null || !p.isContract() || Contracts.account(p) != Exchange.CONTRACT_COIN) {
            throw new ApiError(ApiError.BAD_PARAM, "unknown coin-margined pair " + name);
        }
        return p;
    }

    private static String annualized(Market.Pair p) {
        return J.plain(new BigDecimal(p.contract.get("fund_rate").getAsString()).multiply(BigDecimal.valueOf(3 * 365)));
    }

    /** Takes the amount from the wallet and records the USD value it locks at the pair's price now. */
    private static void open(Exchange ex, Exchange.User u, JsonObject body) {
        Market.Pair p = pair(ex.market, J.str(body, "coinPair"));
        String coin = J.str(body, "coinSymbol", "");
        if (!coin.equals(Contracts.settle(p)) && !coin.equals("USDT")) {
            throw new ApiError(ApiError.BAD_PARAM, "hedge " + Contracts.settle(p) + " or USDT");
        }
        BigDecimal amount = J.dec(body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        BigDecimal value = coin.equals("USDT") ? amount : amount.multiply(p.last);
        JsonObject bot = J.obj("pair", p.name, "amount", amount, "invest_coin", coin, "triggerPrice", J.str(body, "triggerPrice", ""),
                "insurance", J.integer(body, "insurance", 0), "openPrice", J.plain(p.last), "valueUSD", J.plain(value));
        ex.createBot(u, KIND, bot);
    }

    /** Gives back the locked value: as USDT when asked (or when USDT was hedged), else as the coin at today's price. */
    private static void close(Exchange ex, Exchange.User u, String id, boolean transform) {
        JsonObject bot = find(ex, u, id);
        if (J.integer(bot, "status", 1) != 1) throw new ApiError(ApiError.BAD_PARAM, "the hedge has ended");
        JsonObject params = bot.getAsJsonObject("params");
        String coin = J.str(params, "invest_coin");
        BigDecimal amount = J.dec(params, "amount");
        BigDecimal value = J.dec(params, "valueUSD");
        Market.Pair p = pair(ex.market, J.str(params, "pair"));
        BigDecimal usable = profit(ex, bot).subtract(withdrawn(bot));
        synchronized (ex) {
            ex.stopBot(u, id);
            // what it earned stays on the ended hedge (the income and rebate lists read it)
            bot.addProperty("profit", J.plain(profit(ex, bot)));
            u.bal(Exchange.WALLET, coin).available = u.bal(Exchange.WALLET, coin).available.add(usable);
            Exchange.Balance coinBal = u.bal(Exchange.WALLET, coin);
            coinBal.available = coinBal.available.subtract(amount);
            Exchange.Balance back = u.bal(Exchange.WALLET, transform || coin.equals("USDT") ? "USDT" : coin);
            back.available = back.available.add(transform || coin.equals("USDT") ? value
                    : value.divide(p.last, 8, RoundingMode.DOWN));
        }
        ex.pushAssets(u);
    }

    private static JsonObject find(Exchange ex, Exchange.User u, String id) {
        for (JsonObject b : ex.bots(u, KIND, null)) {
            if (b.get("id").getAsString().equals(id)) return b;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such hedge");
    }

    /** The list rows: what was hedged, its locked value, the price now and the annual rate. */
    private static List<JsonObject> rows(Exchange ex, List<JsonObject> bots) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bots) {
            JsonObject params = b.getAsJsonObject("params");
            Market.Pair p = pair(ex.market, J.str(params, "pair"));
            BigDecimal profit = profit(ex, b);
            out.add(J.obj("orderId", b.get("id").getAsString(), "coinPair", p.name, "coinSymbol", J.str(params, "invest_coin"),
                    "amount", J.str(params, "amount"), "amountUSDT", J.str(params, "valueUSD"), "currencyPrice", J.plain(p.last),
                    "openPrice", J.str(params, "openPrice"), "triggerPrice", J.str(params, "triggerPrice"),
                    "insurance", J.integer(params, "insurance", 0), "profit", J.plain(profit),
                    "profitUSDT", J.plain(profit.multiply(usd(ex, b))),
                    "profitPercent", J.plain(profit.divide(J.dec(params, "amount"), 8, RoundingMode.HALF_UP)),
                    "annualized", annualized(p), "annualizedBySeven", annualized(p), "status", J.integer(b, "status", 1),
                    "createdAt", iso(b.get("createdAt").getAsLong()), "closedAt", b.has("finish_time")
                            ? iso(Long.parseLong(b.get("finish_time").getAsString())) : ""));
        }
        return out;
    }

    /** The fundings settled to a hedge: one every 8 hours from its open until now, or until it closed. */
    private static int fundings(JsonObject bot) {
        long end = bot.has("finish_time") ? Long.parseLong(bot.get("finish_time").getAsString()) : System.currentTimeMillis();
        return (int) Math.max(0, (end - bot.get("createdAt").getAsLong()) / FUNDING_MS);
    }

    private static BigDecimal fundRate(Exchange ex, JsonObject bot) {
        Market.Pair p = pair(ex.market, J.str(bot.getAsJsonObject("params"), "pair"));
        return new BigDecimal(p.contract.get("fund_rate").getAsString());
    }

    /** All a hedge has earned, in the coin hedged: each funding pays amount x the pair's funding rate. */
    private static BigDecimal profit(Exchange ex, JsonObject bot) {
        return J.dec(bot.getAsJsonObject("params"), "amount").multiply(fundRate(ex, bot)).multiply(BigDecimal.valueOf(fundings(bot)));
    }

    private static BigDecimal withdrawn(JsonObject bot) {
        BigDecimal w = J.dec(bot.getAsJsonObject("params"), "withdrawn");
        return w == null ? BigDecimal.ZERO : w;
    }

    /** The USD price of the coin hedged (USDT is 1). */
    private static BigDecimal usd(Exchange ex, JsonObject bot) {
        JsonObject params = bot.getAsJsonObject("params");
        return "USDT".equals(J.str(params, "invest_coin")) ? BigDecimal.ONE : pair(ex.market, J.str(params, "pair")).last;
    }

    /** Moves settled profit that is not yet withdrawn to the wallet, in the coin hedged. */
    private static void withdraw(Exchange ex, Exchange.User u, String id, BigDecimal amount) {
        JsonObject bot = find(ex, u, id);
        if (J.integer(bot, "status", 1) != 1) throw new ApiError(ApiError.BAD_PARAM, "the hedge has ended");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        synchronized (ex) {
            BigDecimal usable = profit(ex, bot).subtract(withdrawn(bot));
            if (amount.compareTo(usable) > 0) throw new ApiError(ApiError.BAD_PARAM, "more than the profit to withdraw");
            JsonObject params = bot.getAsJsonObject("params");
            params.addProperty("withdrawn", J.plain(withdrawn(bot).add(amount)));
            Exchange.Balance bal = u.bal(Exchange.WALLET, J.str(params, "invest_coin"));
            bal.available = bal.available.add(amount);
        }
        ex.pushAssets(u);
    }

    /** Lets hours pass for the account's running hedges (the test hook in {@link HedgeFundings}). */
    static void hoursPassed(Exchange ex, Exchange.User u, int hours) {
        synchronized (ex) {
            for (JsonObject b : ex.bots(u, KIND, true)) {
                b.addProperty("createdAt", b.get("createdAt").getAsLong() - hours * 60 * 60 * 1000L);
            }
        }
    }

    static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }
}
