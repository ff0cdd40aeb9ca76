/*
 * Stand-in for the exchange backend: the strategy side around the bots. The spot grids' AI ranking (a range, a
 * spacing and the annual rate such a grid would have earned over the pair's last week of hourly candles), what a
 * stopped spot grid made, the bot account's assets (what the running bots hold), the bots' income by period and by
 * kind, the invest plans' coins and detail, the bot terms agreement and the automatic BIX fee setting; the margin
 * trade form's leverage (kept per pair) and its plan orders.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Grids {

    /** The days of hourly candles a ranking looks back over, and the grid lines it lays over their range. */
    private static final int RANK_DAYS = 7;
    private static final int RANK_LINES = 10;

    private final Exchange ex;
    private final Map<Long, Integer> payBix = new ConcurrentHashMap<>();   // user -> 1 when BIX pays the bots' fees
    private final Set<Long> agreed = ConcurrentHashMap.newKeySet();         // users who agreed to the bot terms

    private Grids(Exchange ex) {
        this.ex = ex;
    }

    static void register(Router r, Exchange ex) {
        Grids g = new Grids(ex);
        r.on(c -> g.ranks(), "strategy/gridRankUpgrade");
        r.on(c -> g.botAssets(c.user()), "strategy/totalAssets");
        r.on(c -> g.spotGridAssets(c.user()), "strategy/getGridAssets");
        r.on(c -> {
            // the pairs a spot grid runs on, as the grid pair picker lists them
            JsonArray pairs = new JsonArray();
            for (Market.Pair p : ex.market.pairs.values()) {
                if (!p.isContract()) pairs.add(p.coin + "/" + p.currency);
            }
            return pairs;
        }, "strategy/getGridPair");
        r.on(c -> J.obj("pay_bix", g.payBix.getOrDefault(c.user().uid, 0)), "strategy/get");
        r.on(c -> {
            g.payBix.put(c.user().uid, J.integer(c.body, "flag", 0) == 1 ? 1 : 0);
            return J.el("success");
        }, "strategy/autoTranfserBix");
        r.on(c -> J.el(g.agreed.contains(c.user().uid) ? 1 : 0), "strategy/agreeInfo");
        r.on(c -> {
            g.agreed.add(c.user().uid);
            return J.el("success");
        }, "strategy/agreeToJoin");
        r.on(c -> g.winRate(c.user(), J.integer(c.body, "period", 0)), "quantitationProfit/getPeriodWinRate");
        r.on(c -> g.periodProfit(c.user(), c.s("period")), "quantitationProfit/getPeriodProfit");
        r.on(c -> g.distribution(c.user(), false), "quantitationProfit/getUserProfitDistribution");
        r.on(c -> g.distribution(c.user(), true), "quantitationProfit/getUserInvestDistribution");
        r.on(c -> {
            // the leverage kept for a margin pair, at most what the margin account lends to
            Market.Pair p = ex.market.pair(c.s("pair"));
            int leverage = J.integer(c.body, "leverage", 0);
            if (p == null || p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown pair");
            if (leverage < 1 || leverage > Exchange.MARGIN_LEVERAGE) throw new ApiError(ApiError.BAD_PARAM, "leverage out of range");
            c.user().marginLeverage.put(p.name, leverage);
            return J.el("success");
        }, "transferAssets/setLeverage");
        r.on(c -> {
            // the margin trade form's plan order: placed on the margin account, waiting for its trigger
            JsonObject body = c.body.deepCopy();
            if (!body.has("account_type")) body.addProperty("account_type", Exchange.MARGIN);
            return J.el(ex.placeSpot(c.user(), body).get("id").getAsString());
        }, "strategy/strategyTrade");
        r.on(c -> g.investCoins(), "invest/getCoins");
        r.on(c -> g.investDetail(c.user(), c.any("invest_id", "id")), "invest/detail");
    }

    // ---- the AI ranking ----

    /** {data: {quote coin: [{symbol, min_price, max_price, slotWidth, profit, percentage}]}}: the spot pairs a grid earns on. */
    private JsonObject ranks() {
        JsonObject byCurrency = new JsonObject();
        for (Market.Pair p : ex.market.pairs.values()) {
            if (p.isContract()) continue;
            JsonObject rank = rank(p);
            if (rank == null) continue;
            if (!byCurrency.has(p.currency)) byCurrency.add(p.currency, new JsonArray());
            byCurrency.getAsJsonArray(p.currency).add(rank);
        }
        return J.obj("data", byCurrency);
    }

    /**
     * A grid over the range of the pair's last week of hourly candles, its lines a constant ratio apart: each time a
     * close crosses a line, half a round trip is done, and a round trip earns the spacing on one line's share of the
     * money. What the week earned, over a year, is its rate; a pair whose week earned nothing is not ranked.
     */
    private JsonObject rank(Market.Pair p) {
        List<BigDecimal[]> candles = ex.market.candles(p, "1hour", RANK_DAYS * 24, 0);
        double low = Double.MAX_VALUE;
        double high = 0;
        for (BigDecimal[] k : candles) {
            low = Math.min(low, k[3].doubleValue());
            high = Math.max(high, k[2].doubleValue());
        }
        if (low <= 0 || high <= low) return null;
        double slot = Math.pow(high / low, 1.0 / RANK_LINES) - 1;
        int crossings = 0;
        int level = -1;
        for (BigDecimal[] k : candles) {
            int now = (int) Math.floor(Math.log(k[4].doubleValue() / low) / Math.log(1 + slot));
            now = Math.max(0, Math.min(RANK_LINES, now));
            if (level >= 0) crossings += Math.abs(now - level);
            level = now;
        }
        double annual = crossings / 2.0 * slot / RANK_LINES * 365 / RANK_DAYS;
        if (annual <= 0) return null;
        return J.obj("symbol", p.coin, "min_price", J.fixed(BigDecimal.valueOf(low), p.decimal),
                "max_price", J.fixed(BigDecimal.valueOf(high), p.decimal),
                "slotWidth", J.plain(BigDecimal.valueOf(slot).setScale(6, RoundingMode.HALF_UP)),
                "profit", J.plain(BigDecimal.valueOf(annual).setScale(4, RoundingMode.HALF_UP)),
                "percentage", J.plain(BigDecimal.ONE.divide(BigDecimal.valueOf(RANK_LINES), 4, RoundingMode.HALF_UP)));
    }

    // ---- a spot grid's result ----

    /**
     * A spot grid just stopped: none of its orders filled, so it gives back what it was given, and what it made is
     * the change in that holding's worth: its base coin valued at the price now against the price it started at, in
     * its quote coin (kept once, as the bot's profit and profit rate).
     */
    static void settled(Market m, JsonObject bot) {
        if (!"grid".equals(J.str(bot, "kind")) || J.integer(bot, "status", 1) == 1 || bot.has("settled_price")) return;
        Market.Pair p = m.pair(J.str(bot, "pair"));
        BigDecimal start = J.dec(bot, "ticker_price");
        if (p == null || start == null) return;
        BigDecimal base = J.dec(bot, "baseNum");
        BigDecimal given = J.dec(bot, "quoteNum").add(base.multiply(start));
        BigDecimal profit = base.multiply(p.last.subtract(start)).setScale(p.decimal, RoundingMode.HALF_UP);
        bot.addProperty("settled_price", J.plain(p.last));
        bot.addProperty("profit", J.plain(profit));
        bot.addProperty("profit_rate", given.signum() == 0 ? "0" : J.plain(profit.divide(given, 6, RoundingMode.HALF_UP)));
    }

    // ---- the bot account ----

    /** {total_btc, total_cny, total_usd, assets_list:[{type, total_...}]}: what the running bots hold, by kind. */
    private JsonObject botAssets(Exchange.User u) {
        Map<Integer, BigDecimal[]> byType = new TreeMap<>();
        for (JsonObject b : ex.bots(u, null, true)) {
            Integer type = typeOf(J.str(b, "kind"));
            if (type == null) continue;
            BigDecimal[] sum = byType.computeIfAbsent(type, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            for (JsonElement e : b.getAsJsonArray("stake")) {
                JsonObject s = e.getAsJsonObject();
                BigDecimal amount = J.dec(s, "amount");
                sum[0] = sum[0].add(amount.multiply(ex.market.usd(J.str(s, "coin"))));
                sum[1] = sum[1].add(amount.multiply(ex.market.cny(J.str(s, "coin"))));
            }
        }
        JsonArray rows = new JsonArray();
        BigDecimal usd = BigDecimal.ZERO;
        BigDecimal cny = BigDecimal.ZERO;
        for (Map.Entry<Integer, BigDecimal[]> e : byType.entrySet()) {
            rows.add(values(J.obj("type", e.getKey()), e.getValue()[0], e.getValue()[1]));
            usd = usd.add(e.getValue()[0]);
            cny = cny.add(e.getValue()[1]);
        }
        return values(J.obj("assets_list", rows), usd, cny);
    }

    /** The coins the running spot grids hold, each with its worth: {total_..., assets_list:[{coin_symbol, total, ...Value}]}. */
    private JsonObject spotGridAssets(Exchange.User u) {
        Map<String, BigDecimal> coins = new TreeMap<>();
        for (JsonObject b : ex.bots(u, "grid", true)) {
            for (JsonElement e : b.getAsJsonArray("stake")) {
                JsonObject s = e.getAsJsonObject();
                coins.merge(J.str(s, "coin"), J.dec(s, "amount"), BigDecimal::add);
            }
        }
        JsonArray rows = new JsonArray();
        BigDecimal usd = BigDecimal.ZERO;
        BigDecimal cny = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> e : coins.entrySet()) {
            BigDecimal v = e.getValue().multiply(ex.market.usd(e.getKey()));
            BigDecimal y = e.getValue().multiply(ex.market.cny(e.getKey()));
            // what a grid holds is held for its orders: none of it is free
            rows.add(J.obj("coin_symbol", e.getKey(), "total", J.plain(e.getValue()), "freeze", J.plain(e.getValue()), "balance", "0",
                    "USDValue", J.fixed(v, 2), "CNYValue", J.fixed(y, 2), "BTCValue", J.fixed(J.div(v, ex.market.usd("BTC")), 8)));
            usd = usd.add(v);
            cny = cny.add(y);
        }
        return values(J.obj("assets_list", rows), usd, cny);
    }

    private JsonObject values(JsonObject o, BigDecimal usd, BigDecimal cny) {
        o.addProperty("total_btc", J.fixed(J.div(usd, ex.market.usd("BTC")), 8));
        o.addProperty("total_usd", J.fixed(usd, 2));
        o.addProperty("total_cny", J.fixed(cny, 2));
        return o;
    }

    /** The fund page's bot kinds (grid 0, CTA 3, U grid 4, maker 5, coin grid 9, hedge 10); invest and arbitrage hold nothing here. */
    private static Integer typeOf(String kind) {
        if (Hedges.KIND.equals(kind)) return Hedges.RUNNING_ID;
        if ("invest".equals(kind) || "arbitrage".equals(kind)) return null;
        return Ops.BOT_TYPE_IDS.get(kind);
    }

    // ---- income ----

    private BigDecimal profitUsd(JsonObject bot) {
        return J.dec(bot, "profit").multiply(ex.market.usd(J.str(bot, "invest_coin")));
    }

    private static long endedAt(JsonObject bot) {
        return Long.parseLong(J.str(bot, "finish_time", "0"));
    }

    /** The bots ended in the last period days (0: all): their profit in USD, how many made one, and the share that did. */
    private JsonObject winRate(Exchange.User u, int days) {
        long since = days <= 0 ? 0 : System.currentTimeMillis() - days * 86_400_000L;
        BigDecimal total = BigDecimal.ZERO;
        int ended = 0;
        int won = 0;
        for (JsonObject b : ex.bots(u, null, false)) {
            if (endedAt(b) < since) continue;
            BigDecimal profit = profitUsd(b);
            total = total.add(profit);
            ended++;
            if (profit.signum() > 0) won++;
        }
        String rate = ended == 0 ? "0%" : BigDecimal.valueOf(won * 100L).divide(BigDecimal.valueOf(ended), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "%";
        return J.obj("total_profit", J.fixed(total, 2), "win_num", String.valueOf(won), "win_rate", rate);
    }

    /** The ended bots' profit in USD, summed by the day, week (from Monday) or month they ended in (UTC). */
    private JsonArray periodProfit(Exchange.User u, String period) {
        Map<LocalDate, BigDecimal> sums = new TreeMap<>();
        for (JsonObject b : ex.bots(u, null, false)) {
            LocalDate day = Instant.ofEpochMilli(endedAt(b)).atZone(ZoneOffset.UTC).toLocalDate();
            if ("week".equals(period)) day = day.with(DayOfWeek.MONDAY);
            if ("month".equals(period)) day = day.withDayOfMonth(1);
            sums.merge(day, profitUsd(b), BigDecimal::add);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<LocalDate, BigDecimal> e : sums.entrySet()) {
            rows.add(J.obj("last_profit", e.getValue().setScale(2, RoundingMode.HALF_UP).doubleValue(),
                    "snapAt", Hedges.iso(e.getKey().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())));
        }
        return rows;
    }

    /**
     * By bot kind (the app's type ids): what the running bots were given (invest) or what all bots made (profit), in
     * USD, each with its share of the whole.
     */
    private JsonArray distribution(Exchange.User u, boolean invest) {
        Map<Integer, BigDecimal> sums = new TreeMap<>();
        for (JsonObject b : ex.bots(u, null, invest ? Boolean.TRUE : null)) {
            String kind = J.str(b, "kind");
            Integer type = Hedges.KIND.equals(kind) ? Integer.valueOf(Hedges.RUNNING_ID) : Ops.BOT_TYPE_IDS.get(kind);
            if (type == null) continue;
            sums.merge(type, invest ? J.dec(b, "funds") : profitUsd(b), BigDecimal::add);
        }
        BigDecimal whole = BigDecimal.ZERO;
        for (BigDecimal v : sums.values()) whole = whole.add(v.abs());
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, BigDecimal> e : sums.entrySet()) {
            BigDecimal rate = whole.signum() == 0 ? BigDecimal.ZERO : e.getValue().divide(whole, 4, RoundingMode.HALF_UP);
            double value = e.getValue().setScale(2, RoundingMode.HALF_UP).doubleValue();
            rows.add(invest ? J.obj("total", value, "rate", rate.doubleValue(), "type", String.valueOf(e.getKey()))
                    : J.obj("profit", value, "rate", J.plain(rate), "type", String.valueOf(e.getKey())));
        }
        return rows;
    }

    // ---- invest plans ----

    /** The coins a plan can buy: those with a spot pair quoted in USDT (a plan invests USDT). */
    private JsonArray investCoins() {
        JsonArray rows = new JsonArray();
        for (Market.Pair p : ex.market.pairs.values()) {
            if (!p.isContract() && "USDT".equals(p.currency)) rows.add(J.obj("coin_symbol", p.coin, "name", p.coin));
        }
        return rows;
    }

    /**
     * A plan's detail: its settings as created, and what it holds of each coin (no buy of a stand-in plan fills, so
     * nothing yet, at no cost).
     */
    private JsonObject investDetail(Exchange.User u, String id) {
        for (JsonObject b : ex.bots(u, "invest", null)) {
            if (!b.get("id").getAsString().equals(id)) continue;
            JsonObject params = b.getAsJsonObject("params");
            String ratios = J.str(params, "coin_ratio_obj", "{}");
            JsonObject held = new JsonObject();
            JsonObject info = new JsonObject();
            JsonElement parsed = J.parse(ratios);
            if (parsed != null && parsed.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                    String coin = e.getKey().toUpperCase(Locale.ROOT);
                    held.addProperty(coin, 0);
                    info.add(coin, J.obj("avg_price", 0, "amount", 0, "symbol", coin,
                            "coin_ratio", e.getValue().getAsBigDecimal().divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP)));
                }
            }
            boolean running = J.integer(b, "status", 1) == 1;
            return J.obj("id", Long.parseLong(J.str(b, "id")), "indent_id", J.str(b, "id"), "coin_ratio_obj", ratios,
                    "per_amount", J.integer(params, "per_amount", 0), "period", J.integer(params, "period", 0),
                    "senior_param", params.has("senior_param") ? J.str(params, "senior_param") : null,
                    "createdAt", Hedges.iso(b.get("createdAt").getAsLong()), "status", running ? 0 : 1,
                    "stop_time", running ? null : Hedges.iso(endedAt(b)), "total", 0, "cost", 0, "yield_rate", 0,
                    "total_balance_obj", held.toString(), "total_balance_info", info.toString(),
                    "total_time", 0, "fail_time", 0, "continuity_fail_time", 0, "max_retreat", 0);
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such invest plan");
    }
}
