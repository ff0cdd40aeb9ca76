/*
 * Stand-in for the exchange backend: the market (coins, pairs, order books, trades, candles),
 * loaded from the one data file standin/market.json.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class Market {

    static final long MINUTE = 60_000L;
    static final Map<String, Long> PERIODS = new LinkedHashMap<>();

    static {
        PERIODS.put("1min", MINUTE);
        PERIODS.put("5min", 5 * MINUTE);
        PERIODS.put("15min", 15 * MINUTE);
        PERIODS.put("30min", 30 * MINUTE);
        PERIODS.put("1hour", 60 * MINUTE);
        PERIODS.put("2hour", 120 * MINUTE);
        PERIODS.put("4hour", 240 * MINUTE);
        PERIODS.put("6hour", 360 * MINUTE);
        PERIODS.put("12hour", 720 * MINUTE);
        PERIODS.put("day", 1440 * MINUTE);
        PERIODS.put("week", 7 * 1440 * MINUTE);
    }

    static final class Coin {
        String symbol;
        BigDecimal usd;
        BigDecimal cny;
        BigDecimal withdrawFee;
        BigDecimal withdrawMin;
        List<String> networks = new ArrayList<>();
    }

    /** A spot order (the house's resting liquidity has uid 0). */
    static final class Order {
        long id;
        long uid;
        Pair pair;
        int side;          // 1 buy, 2 sell
        int type;          // 1 market, 2 limit
        int accountType;   // 0 spot, 1 margin ...
        int orderFrom = 1;
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal money = BigDecimal.ZERO;     // market buys spend this much of the quote coin
        BigDecimal dealAmount = BigDecimal.ZERO;
        BigDecimal dealMoney = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;    // what is still locked for it
        BigDecimal trigger;                     // plan orders (type 4): the price that releases them
        boolean triggerAbove;                   // ... when the last price rises to it (else falls to it)
        long placedId;                          // ... and the order they became
        int status = 1;    // 1 open, 2 part filled, 3 filled, 4 part filled then cancelled, 5 cancelled
        long createdAt;
        long updatedAt;

        boolean open() {
            return status == 1 || status == 2;
        }

        boolean waitingPlan() {
            return type == 4 && status == 1;
        }

        BigDecimal left() {
            return amount.subtract(dealAmount);
        }

        BigDecimal dealPrice() {
            return dealAmount.signum() == 0 ? BigDecimal.ZERO : J.div(dealMoney, dealAmount);
        }
    }

    static final class Deal {
        final BigDecimal price;
        final BigDecimal amount;
        final int side;
        final long time;

        Deal(BigDecimal price, BigDecimal amount, int side, long time) {
            this.price = price;
            this.amount = amount;
            this.side = side;
            this.time = time;
        }
    }

    static final class Fill {
        final Order taker;
        final Order maker;
        final BigDecimal price;
        final BigDecimal amount;

        Fill(Order taker, Order maker, BigDecimal price, BigDecimal amount) {
            this.taker = taker;
            this.maker = maker;
            this.price = price;
            this.amount = amount;
        }
    }

    static final class Pair {
        int id;
        String name;
        String coin;
        String currency;
        int type;
        int area;
        int decimal;
        int amountScale;
        BigDecimal open;
        BigDecimal last;
        BigDecimal high;
        BigDecimal low;
        BigDecimal vol;
        BigDecimal turnover;
        BigDecimal step;
        BigDecimal lot;
        JsonObject contract;
        final List<Order> asks = new ArrayList<>();   // best (lowest) first
        final List<Order> bids = new ArrayList<>();   // best (highest) first
        final LinkedList<Deal> deals = new LinkedList<>();
        long updated;

        boolean isContract() {
            return contract != null;
        }

        BigDecimal bestBid() {
            return bids.isEmpty() ? last : bids.get(0).price;
        }

        BigDecimal bestAsk() {
            return asks.isEmpty() ? last : asks.get(0).price;
        }

        BigDecimal percent() {
            return open.signum() == 0 ? BigDecimal.ZERO
                    : last.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP);
        }
    }

    final Map<String, Coin> coins = new LinkedHashMap<>();
    final Map<String, Pair> pairs = new LinkedHashMap<>();
    final int klineSize;
    final List<JsonObject> masters = new ArrayList<>();
    /** What one CNY is worth in each fiat currency (the app converts through CNY). */
    final JsonObject fiatRates;
    private final long startTime = System.currentTimeMillis();
    private long nextHouseId = 1;

    private Market(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("coins")) {
            JsonObject o = e.getAsJsonObject();
            Coin c = new Coin();
            c.symbol = J.str(o, "symbol");
            c.usd = J.dec(o, "usd");
            c.cny = J.dec(o, "cny");
            c.withdrawFee = J.dec(o, "withdraw_fee");
            c.withdrawMin = J.dec(o, "withdraw_min");
            for (JsonElement n : o.getAsJsonArray("networks")) {
                c.networks.add(n.getAsString());
            }
            coins.put(c.symbol, c);
        }
        for (JsonElement e : data.getAsJsonArray("masters")) {
            masters.add(e.getAsJsonObject());
        }
        int levels = data.get("book_levels").getAsInt();
        klineSize = data.get("kline_size").getAsInt();
        fiatRates = data.getAsJsonObject("fiat_rates");
        for (JsonElement e : data.getAsJsonArray("pairs")) {
            JsonObject o = e.getAsJsonObject();
            Pair p = new Pair();
            p.id = o.get("id").getAsInt();
            p.name = J.str(o, "pair");
            String[] cq = p.name.split("_");
            p.coin = cq[0];
            p.currency = cq[1];
            p.type = J.integer(o, "pair_type", 0);
            p.area = J.integer(o, "area_id", 0);
            p.decimal = J.integer(o, "decimal", 2);
            p.amountScale = J.integer(o, "amount_scale", 4);
            p.open = J.dec(o, "open");
            p.last = J.dec(o, "last");
            p.high = J.dec(o, "high");
            p.low = J.dec(o, "low");
            p.vol = J.dec(o, "vol");
            p.turnover = p.vol.multiply(p.last);
            p.step = J.dec(o, "step");
            p.lot = J.dec(o, "lot");
            p.contract = o.has("contract") ? o.getAsJsonObject("contract") : null;
            p.updated = startTime;
            for (int i = 1; i <= levels; i++) {
                BigDecimal size = p.lot.multiply(BigDecimal.valueOf(2 + i)).divide(BigDecimal.valueOf(4), p.amountScale, RoundingMode.DOWN);
                p.asks.add(houseOrder(p, 2, p.last.add(p.step.multiply(BigDecimal.valueOf(i))), size));
                p.bids.add(houseOrder(p, 1, p.last.subtract(p.step.multiply(BigDecimal.valueOf(i))), size));
            }
            for (int i = 0; i < 10; i++) {
                BigDecimal price = p.last.add(p.step.multiply(BigDecimal.valueOf((i % 3) - 1)));
                p.deals.add(new Deal(price, p.lot.divide(BigDecimal.valueOf(10 + i), p.amountScale, RoundingMode.DOWN),
                        i % 2 + 1, startTime - i * 7_000L));
            }
            pairs.put(p.name, p);
        }
    }

    static Market load() {
        try (InputStream in = Market.class.getClassLoader().getResourceAsStream("standin/market.json")) {
            if (in == null) throw new IllegalStateException("standin/market.json is not on the class path");
            return new Market(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Order houseOrder(Pair p, int side, BigDecimal price, BigDecimal amount) {
        Order o = new Order();
        o.id = nextHouseId++;
        o.pair = p;
        o.side = side;
        o.type = 2;
        o.price = price.setScale(p.decimal, RoundingMode.HALF_UP);
        o.amount = amount;
        o.createdAt = startTime;
        return o;
    }

    /** A pair by name ("BTC_USDT", "btc/usdt"); the mark-price and funding series (…TAGPRICE, …FUND) name their pair. */
    Pair pair(String name) {
        if (name == null) return null;
        String n = name.toUpperCase(java.util.Locale.ROOT).replace('/', '_');
        if (n.endsWith("TAGPRICE")) n = n.substring(0, n.length() - "TAGPRICE".length());
        if (n.endsWith("FUND")) n = n.substring(0, n.length() - "FUND".length());
        return pairs.get(n);
    }

    Pair pair(String coin, String currency) {
        return pair(coin + "_" + currency);
    }

    /** Price of one unit of coin in USD (contract settle units and unknown coins count as 0). */
    BigDecimal usd(String coin) {
        Coin c = coins.get(coin);
        if (c != null) return c.usd;
        if ("USD".equals(coin)) return BigDecimal.ONE;
        return BigDecimal.ZERO;
    }

    BigDecimal cny(String coin) {
        Coin c = coins.get(coin);
        return c == null ? BigDecimal.ZERO : c.cny;
    }

    // ---- matching ----

    /**
     * Matches a new spot order against the book; a limit order's rest stays in the book, a market
     * order's rest is dropped. Returns the fills, newest last. The caller settles balances.
     */
    synchronized List<Fill> place(Order o) {
        List<Fill> fills = new ArrayList<>();
        Pair p = o.pair;
        List<Order> opposite = o.side == 1 ? p.asks : p.bids;
        Iterator<Order> it = opposite.iterator();
        while (it.hasNext()) {
            Order m = it.next();
            if (o.type == 2) {
                boolean crosses = o.side == 1 ? m.price.compareTo(o.price) <= 0 : m.price.compareTo(o.price) >= 0;
                if (!crosses) break;
            }
            BigDecimal qty;
            if (o.type == 1 && o.side == 1) {
                BigDecimal moneyLeft = o.money.subtract(o.dealMoney);
                qty = moneyLeft.divide(m.price, p.amountScale, RoundingMode.DOWN).min(m.left());
            } else {
                qty = o.left().min(m.left());
            }
            if (qty.signum() <= 0) break;
            BigDecimal value = qty.multiply(m.price);
            o.dealAmount = o.dealAmount.add(qty);
            o.dealMoney = o.dealMoney.add(value);
            m.dealAmount = m.dealAmount.add(qty);
            m.dealMoney = m.dealMoney.add(value);
            m.status = m.left().signum() == 0 ? 3 : 2;
            m.updatedAt = System.currentTimeMillis();
            if (m.status == 3) it.remove();
            fills.add(new Fill(o, m, m.price, qty));
            trade(p, m.price, qty, o.side);
            if (!(o.type == 1 && o.side == 1) && o.left().signum() == 0) break;
        }
        o.updatedAt = System.currentTimeMillis();
        if (o.type == 1) {
            // a market order never rests
            o.amount = o.side == 1 ? o.dealAmount : o.amount;
            o.status = o.dealAmount.signum() == 0 ? 5 : (o.side == 2 && o.left().signum() > 0 ? 4 : 3);
        } else if (o.left().signum() == 0) {
            o.status = 3;
        } else {
            o.status = o.dealAmount.signum() > 0 ? 2 : 1;
            rest(o);
        }
        return fills;
    }

    private void rest(Order o) {
        List<Order> side = o.side == 1 ? o.pair.bids : o.pair.asks;
        int i = 0;
        while (i < side.size()) {
            int c = side.get(i).price.compareTo(o.price);
            if (o.side == 1 ? c < 0 : c > 0) break;
            i++;
        }
        side.add(i, o);
    }

    synchronized boolean cancel(Order o) {
        if (!o.open()) return false;
        (o.side == 1 ? o.pair.bids : o.pair.asks).remove(o);
        o.status = o.dealAmount.signum() > 0 ? 4 : 5;
        o.updatedAt = System.currentTimeMillis();
        return true;
    }

    /** Records a trade at price: last price, day range, volume and the trade list. */
    synchronized void trade(Pair p, BigDecimal price, BigDecimal qty, int side) {
        long now = System.currentTimeMillis();
        p.last = price;
        if (price.compareTo(p.high) > 0) p.high = price;
        if (price.compareTo(p.low) < 0) p.low = price;
        p.vol = p.vol.add(qty);
        p.turnover = p.turnover.add(qty.multiply(price));
        p.deals.addFirst(new Deal(price, qty, side, now));
        while (p.deals.size() > 60) p.deals.removeLast();
        p.updated = now;
    }

    // ---- views on the wire ----

    /** ALL_ALL_market row: [id, is_hide, pair_type, area_id, coin, currency, last, high, low, change, percent, vol24H, amount]. */
    JsonArray marketRow(Pair p) {
        return J.arr(p.id, 0, p.type, p.area, p.coin, p.currency, J.fixed(p.last, p.decimal), J.fixed(p.high, p.decimal),
                J.fixed(p.low, p.decimal), J.fixed(p.last.subtract(p.open), p.decimal), percentText(p),
                J.fixed(p.vol, p.amountScale), J.fixed(p.turnover, 2));
    }

    JsonObject marketObj(Pair p) {
        JsonArray r = marketRow(p);
        return J.obj("id", p.id, "is_hide", 0, "pair_type", p.type, "area_id", p.area, "coin_symbol", p.coin,
                "currency_symbol", p.currency, "pair", p.name, "last", r.get(6), "high", r.get(7), "low", r.get(8),
                "change", r.get(9), "percent", r.get(10), "vol24H", r.get(11), "vol", r.get(11), "amount", r.get(12),
                "total_cap", "0", "decimal", p.decimal, "amount_scale", p.amountScale, "last_usd", lastUsd(p),
                "last_cny", lastCny(p), "onLineTime", startTime, "upTime", p.updated);
    }

    String percentText(Pair p) {
        BigDecimal pc = p.percent();
        return (pc.signum() >= 0 ? "+" : "") + pc.toPlainString() + "%";
    }

    String lastUsd(Pair p) {
        return J.fixed(p.last.multiply(usd(p.currency)), 4);
    }

    String lastCny(Pair p) {
        return J.fixed(p.last.multiply(cny(p.currency)), 2);
    }

    /** Ticker: [pair, last, last_usd, last_cny, high, low, buy, buy_amt, sell, sell_amt, vol, percent, timestamp, base_last_cny]. */
    synchronized JsonArray tickerRow(Pair p) {
        String buyAmt = p.bids.isEmpty() ? "0" : J.plain(p.bids.get(0).left());
        String sellAmt = p.asks.isEmpty() ? "0" : J.plain(p.asks.get(0).left());
        return J.arr(p.name, J.fixed(p.last, p.decimal), lastUsd(p), lastCny(p), J.fixed(p.high, p.decimal),
                J.fixed(p.low, p.decimal), J.fixed(p.bestBid(), p.decimal), buyAmt, J.fixed(p.bestAsk(), p.decimal), sellAmt,
                J.fixed(p.vol, p.amountScale), J.plain(p.percent()), p.updated, lastCny(p));
    }

    JsonObject tickerObj(Pair p) {
        JsonArray r = tickerRow(p);
        String[] keys = {"pair", "last", "last_usd", "last_cny", "high", "low", "buy", "buy_amount", "sell", "sell_amount",
                "vol", "percent", "timestamp", "base_last_cny"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) o.add(keys[i], r.get(i));
        o.addProperty("coin_symbol", p.coin);
        o.addProperty("currency_symbol", p.currency);
        return o;
    }

    /** Aggregated levels, best first: [[volume, price]...] for the push, or [{price, volume}] for HTTP. */
    synchronized JsonArray levels(Pair p, boolean asks, int size, boolean objects) {
        Map<BigDecimal, BigDecimal> agg = new LinkedHashMap<>();
        for (Order o : asks ? p.asks : p.bids) {
            agg.merge(o.price, o.left(), BigDecimal::add);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<BigDecimal, BigDecimal> e : agg.entrySet()) {
            if (a.size() >= size) break;
            String price = J.fixed(e.getKey(), p.decimal);
            String vol = J.plain(e.getValue());
            a.add(objects ? J.obj("price", price, "volume", vol) : J.arr(vol, price));
        }
        return a;
    }

    JsonObject depthObj(Pair p, int size) {
        return J.obj("pair", p.name, "update_time", p.updated, "asks", levels(p, true, size, true),
                "bids", levels(p, false, size, true));
    }

    JsonObject depthPush(Pair p) {
        return J.obj("ut", p.updated, "asks", levels(p, true, 50, false), "bids", levels(p, false, 50, false));
    }

    synchronized JsonArray dealObjs(Pair p, int size) {
        JsonArray a = new JsonArray();
        for (Deal d : p.deals) {
            if (a.size() >= size) break;
            a.add(J.obj("pair", p.name, "price", J.fixed(d.price, p.decimal), "amount", J.plain(d.amount), "side", d.side,
                    "time", d.time));
        }
        return a;
    }

    synchronized JsonArray dealRows(Pair p, int size) {
        JsonArray a = new JsonArray();
        for (Deal d : p.deals) {
            if (a.size() >= size) break;
            a.add(J.arr(J.fixed(d.price, p.decimal), J.plain(d.amount), d.side, d.time));
        }
        return a;
    }

    /**
     * Candles of a period, oldest first, ending with the running one (time = its start, ms).
     * The history walks from the day's open to the last price; trades since the start feed the
     * running candle. before &gt; 0 gives the candles that start before it.
     */
    synchronized List<BigDecimal[]> candles(Pair p, String period, int size, long before) {
        Long len = PERIODS.get(period);
        if (len == null) len = MINUTE;
        long now = System.currentTimeMillis();
        long end = (before > 0 ? Math.min(before - 1, now) : now) / len * len;
        long current = now / len * len;
        int n = Math.max(1, Math.min(size <= 0 ? klineSize : size, 1000));
        List<BigDecimal[]> rows = new ArrayList<>();
        long first = end - (n - 1) * len;
        BigDecimal prevClose = null;
        for (long t = first; t <= end; t += len) {
            long k = (t - (current - 1000 * len)) / len;   // position on a 1000-candle path to now
            BigDecimal close = pathPrice(p, k);
            BigDecimal open = prevClose != null ? prevClose : pathPrice(p, k - 1);
            BigDecimal vol = p.lot.multiply(BigDecimal.valueOf(1 + Math.floorMod(k, 7))).divide(BigDecimal.TEN, p.amountScale, RoundingMode.DOWN);
            if (t == current) {
                close = p.last;
                for (Deal d : p.deals) {
                    if (d.time >= t && d.time >= startTime) vol = vol.add(d.amount);
                }
            }
            BigDecimal high = open.max(close).add(p.step);
            BigDecimal low = open.min(close).subtract(p.step).max(BigDecimal.ZERO);
            rows.add(new BigDecimal[]{BigDecimal.valueOf(t), open, high, low, close, vol});
            prevClose = close;
        }
        return rows;
    }

    private BigDecimal pathPrice(Pair p, long k) {
        double frac = Math.max(0, Math.min(1, k / 999.0));
        double v = p.open.doubleValue() + (p.last.doubleValue() - p.open.doubleValue()) * frac
                + p.step.doubleValue() * 3 * Math.sin(k / 6.0);
        if (k >= 999) return p.last;
        return BigDecimal.valueOf(Math.max(v, p.step.doubleValue())).setScale(p.decimal, RoundingMode.HALF_UP);
    }

    JsonArray klineObjs(Pair p, String period, int size, long before) {
        JsonArray a = new JsonArray();
        for (BigDecimal[] r : candles(p, period, size, before)) {
            a.add(J.obj("time", r[0].longValue(), "open", J.fixed(r[1], p.decimal), "high", J.fixed(r[2], p.decimal),
                    "low", J.fixed(r[3], p.decimal), "close", J.fixed(r[4], p.decimal), "vol", J.plain(r[5])));
        }
        return a;
    }

    JsonArray klineRows(Pair p, String period, int size) {
        JsonArray a = new JsonArray();
        for (BigDecimal[] r : candles(p, period, size, 0)) {
            a.add(J.arr(r[0].longValue(), J.fixed(r[1], p.decimal), J.fixed(r[2], p.decimal), J.fixed(r[3], p.decimal),
                    J.fixed(r[4], p.decimal), J.plain(r[5])));
        }
        return a;
    }
}
