/*
 * Stand-in for the exchange backend: the fund operations beside the balances and records of Ops —
 * deposit and withdrawal details, the account a coin's deposits go to, the withdrawal address book
 * and the application for transfers to other users; the 24-hour withdrawal check, the transfers of a margin
 * pair's account, and a coin's figures for its token page.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class FundOps {

    /** The refusal of a check whose user withdrew in the last 24 hours (the app shows its restriction dialog). */
    static final String WITHDREW_24H = "10415";

    /** Confirmations a deposit or withdrawal needs on chain. */
    private static final String CONFIRMATIONS = "6";

    private FundOps() {
    }

    static void register(Router r, Exchange ex) {
        r.on(c -> J.obj("info", detail(ex, c.user().deposits, c)), "transfer/transferInDetail");
        r.on(c -> J.obj("info", detail(ex, c.user().withdrawals, c)), "transfer/transferOutDetail");
        r.on(c -> J.obj("target_address", c.user().depositTarget.getOrDefault(coinOf(c), 0)), "transfer/getToAccount");
        r.on(c -> {
            int target = J.integer(c.body, "target_address", -1);
            if (target < 0 || target > 2) throw new ApiError(ApiError.BAD_PARAM, "target_address is 0, 1 or 2");
            c.user().depositTarget.put(coinOf(c), target);
            return J.el("success");
        }, "transfer/setToAccount");
        r.on(c -> {
            Exchange.User u = c.user();
            String id = c.s("id");
            synchronized (ex) {
                for (Iterator<JsonObject> it = u.withdrawAddresses.iterator(); it.hasNext(); ) {
                    if (id.equals(J.str(it.next(), "id"))) {
                        it.remove();
                        return J.el("success");
                    }
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "no such address");
        }, "transfer/deleteWithdrawAddress");
        r.on(c -> J.obj("state", c.user().innerTransferState), "checkInnerTransfer");
        r.on(c -> {
            Exchange.User u = c.user();
            synchronized (ex) {
                if (u.innerTransferState == 1 || u.innerTransferState == 2) {
                    throw new ApiError(ApiError.EXISTS, "already applied");
                }
                u.innerTransferState = 1;
            }
            return J.el("success");
        }, "applyInnerTransfer");
        // refused while a withdrawal of the user (not cancelled; of the coin, when one is named) is less than 24 hours old
        r.on(c -> {
            Exchange.User u = c.user();
            String coin = c.any("coin_symbol");
            long since = System.currentTimeMillis() - DAY;
            synchronized (ex) {
                for (JsonObject w : u.withdrawals) {
                    if (J.integer(w, "status", 0) != 3 && J.lng(w, "createdAt", 0) > since
                            && (coin.isEmpty() || coin.equalsIgnoreCase(J.str(w, "coin_symbol")))) {
                        throw new ApiError(WITHDREW_24H, "a withdrawal was made in the last 24 hours");
                    }
                }
            }
            return J.el("success");
        }, "transfer/checkUser24hWithdraw");
        // a coin's figures as the exchange has them: what all users hold of it (in orders and other locks too)
        // and what of that is free, at its last price; the stand-in has no descriptions or issue dates
        r.on(c -> {
            String coin = c.any("coin_symbol").toUpperCase(Locale.ROOT);
            if (!ex.market.coins.containsKey(coin)) throw new ApiError(ApiError.NOT_FOUND, "no such coin: " + coin);
            BigDecimal total = BigDecimal.ZERO, free = BigDecimal.ZERO;
            synchronized (ex) {
                for (Exchange.User u : ex.users()) {
                    for (Map<String, Exchange.Balance> account : u.accounts.values()) {
                        Exchange.Balance b = account.get(coin);
                        if (b == null) continue;
                        total = total.add(b.total());
                        free = free.add(b.available);
                    }
                }
            }
            return J.obj("coin_symbol", coin, "name", coin, "icon_url", "", "price", J.plain(ex.market.usd(coin)),
                    "total_amount", total.doubleValue(), "supply_amount", free.doubleValue(), "supply_time", "",
                    "describe_summary", null, "describe_url", "", "forbid_info", "");
        }, "coinType/coinDescribe");
        smallCoinExchange(r, ex);
        bills(r, ex);
        analysis(r, ex);
    }

    // ---- asset analysis: the user's holdings day by day, valued at each day's close ----

    private static final long DAY = 24L * 3600 * 1000;

    private static void analysis(Router r, Exchange ex) {
        Set<Long> opened = ConcurrentHashMap.newKeySet();
        r.on(c -> J.obj("is_opened", opened.contains(c.user().uid) ? 1 : 0), "assetAnalysis/isOpened");
        r.on(c -> {
            opened.add(c.user().uid);
            return J.el("success");
        }, "assetAnalysis/applyOpen");
        // newest first: each day's closing value, its profit (the change less what came in or went out
        // that day) and the profit rate since the period began
        r.on(c -> {
            Exchange.User u = c.user();
            int n = Math.max(1, Math.min(J.integer(c.body, "num", 7), 365));
            long now = System.currentTimeMillis();
            BigDecimal cny = ex.market.cny("USDT");
            BigDecimal base = valueAt(ex, u, now - n * DAY);
            BigDecimal[] profit = new BigDecimal[n];
            for (int d = 0; d < n; d++) profit[d] = dayProfit(ex, u, now - d * DAY);
            JsonArray rows = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (int d = n - 1; d >= 0; d--) sum = sum.add(profit[d]);
            for (int d = 0; d < n; d++) {
                BigDecimal total = valueAt(ex, u, now - d * DAY);
                rows.add(J.obj("snapshotAt", iso(now - d * DAY), "total_usd", J.fixed(total, 2),
                        "total_cny", J.fixed(total.multiply(cny), 2), "last_profit_usd", J.fixed(profit[d], 2),
                        "last_profit_cny", J.fixed(profit[d].multiply(cny), 2), "profit_rate", J.plain(J.div(sum, base))));
                sum = sum.subtract(profit[d]);
            }
            return rows;
        }, "assetAnalysis/assetDetailList");
        r.on(c -> {
            int n = Math.max(1, Math.min(J.integer(c.body, "num", 7), 365));
            long now = System.currentTimeMillis();
            BigDecimal first = priceAt(ex, "BTC", now - n * DAY);
            JsonArray rows = new JsonArray();
            for (int d = 0; d < n; d++) {
                BigDecimal close = priceAt(ex, "BTC", now - d * DAY);
                rows.add(J.obj("createdAt", iso(now - d * DAY), "open", J.plain(priceAt(ex, "BTC", now - (d + 1) * DAY)),
                        "profit_rate", J.plain(J.div(close.subtract(first), first))));
            }
            return rows;
        }, "assetAnalysis/klineList");
        r.on(c -> {
            Exchange.User u = c.user();
            long now = System.currentTimeMillis();
            BigDecimal today = dayProfit(ex, u, now);
            BigDecimal total = BigDecimal.ZERO;
            for (long t = now; t > u.createdAt && t > now - 365 * DAY; t -= DAY) total = total.add(dayProfit(ex, u, t));
            return J.obj("today", iso(now), "today_profit_cny", J.fixed(today.multiply(ex.market.cny("USDT")), 2),
                    "total_profit_usd", J.fixed(total, 2), "profit_rate", J.plain(J.div(today, valueAt(ex, u, now - DAY))));
        }, "assetAnalysis/todayEarningDetail");
    }

    /** What came in (+) or went out (-) of the user's accounts, per coin, after the time. */
    private static Map<String, BigDecimal> flowsAfter(Exchange.User u, long after, long until) {
        Map<String, BigDecimal> flows = new HashMap<>();
        List<Object[]> all = new ArrayList<>();
        for (JsonObject d : u.deposits) all.add(new Object[]{d, BigDecimal.ONE});
        for (JsonObject w : u.withdrawals) if (J.integer(w, "status", 0) != 3) all.add(new Object[]{w, BigDecimal.ONE.negate()});
        for (JsonObject t : u.internal) all.add(new Object[]{t, J.integer(t, "type", 1) == 1 ? BigDecimal.ONE : BigDecimal.ONE.negate()});
        for (Object[] f : all) {
            JsonObject o = (JsonObject) f[0];
            long t = o.get("createdAt").getAsLong();
            if (t > after && t <= until) {
                flows.merge(J.str(o, "coin_symbol").toUpperCase(Locale.ROOT), J.dec(o, "amount").multiply((BigDecimal) f[1]), BigDecimal::add);
            }
        }
        return flows;
    }

    /** The USD value at the time of what the user held then: today's holdings less what came in since. */
    private static BigDecimal valueAt(Exchange ex, Exchange.User u, long time) {
        synchronized (ex) {
            Map<String, BigDecimal> held = new HashMap<>();
            for (Map<String, Exchange.Balance> account : u.accounts.values()) {
                for (Map.Entry<String, Exchange.Balance> b : account.entrySet()) held.merge(b.getKey(), b.getValue().total(), BigDecimal::add);
            }
            for (Map.Entry<String, BigDecimal> f : flowsAfter(u, time, Long.MAX_VALUE).entrySet()) {
                held.merge(f.getKey(), f.getValue().negate(), BigDecimal::add);
            }
            BigDecimal value = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> h : held.entrySet()) value = value.add(h.getValue().multiply(priceAt(ex, h.getKey(), time)));
            return value;
        }
    }

    /** The profit of the day that ends at the time: the change in value less what came in or went out that day. */
    private static BigDecimal dayProfit(Exchange ex, Exchange.User u, long end) {
        BigDecimal in = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> f : flowsAfter(u, end - DAY, end).entrySet()) in = in.add(f.getValue().multiply(priceAt(ex, f.getKey(), end)));
        return valueAt(ex, u, end).subtract(valueAt(ex, u, end - DAY)).subtract(in);
    }

    /** A coin's USD price at the time: the close of its USDT pair's daily candle then, else today's price. */
    private static BigDecimal priceAt(Exchange ex, String coin, long time) {
        Market.Pair p = ex.market.pair(coin, "USDT");
        if (p == null) return ex.market.usd(coin);
        List<BigDecimal[]> day = ex.market.candles(p, "day", 1, time + 1);
        return day.get(day.size() - 1)[4];
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---- small balances exchanged for coupons ----

    /** Wallet balances worth less than this many USDT count as small. */
    private static final BigDecimal SMALL_MAX_USDT = BigDecimal.TEN;
    private static final int EXCHANGES_PER_DAY = 3;
    /** Share of the value kept as the fee. */
    private static final BigDecimal FEE_RATE = new BigDecimal("0.02");

    /** The coupon kinds small balances are exchanged for, by type (1 spot, 2 contract, 3 experience): 1 open, 0 closed. */
    private static final int[] KIND_OPEN = {0, 1, 1, 0};

    private static JsonObject limits(Exchange.User u) {
        int today = exchangesToday(u);
        // every account has contract trading open (user info's open_contract)
        return J.obj("maxLimit", SMALL_MAX_USDT.intValue(), "minLimit", 1, "dayMaxLimit", EXCHANGES_PER_DAY,
                "today", today, "todaySurplus", EXCHANGES_PER_DAY - today, "spotCoupon", KIND_OPEN[1],
                "contractCoupon", KIND_OPEN[2], "experienceCoupon", KIND_OPEN[3], "openFutures", 1);
    }

    private static int exchangesToday(Exchange.User u) {
        long dayStart = System.currentTimeMillis() - 24L * 3600 * 1000;
        int n = 0;
        for (long t : u.couponExchanges) if (t > dayStart) n++;
        return n;
    }

    private static void smallCoinExchange(Router r, Exchange ex) {
        r.on(c -> {
            Exchange.User u = c.user();
            JsonArray list = new JsonArray();
            synchronized (ex) {
                for (java.util.Map.Entry<String, Exchange.Balance> e : u.accounts.getOrDefault(Exchange.WALLET, new java.util.HashMap<>()).entrySet()) {
                    BigDecimal usdt = e.getValue().available.multiply(ex.market.usd(e.getKey()));
                    if (e.getValue().available.signum() > 0 && usdt.compareTo(SMALL_MAX_USDT) < 0) {
                        list.add(J.obj("coinSymbol", e.getKey(), "name", e.getKey(), "balance", J.plain(e.getValue().available),
                                "usdt", J.fixed(usdt, 8), "usdtRate", J.plain(ex.market.usd(e.getKey()))));
                    }
                }
                JsonObject out = limits(u);
                out.add("coinList", list);
                return out;
            }
        }, "active/small/exchange/coin/list");
        r.on(c -> {
            Exchange.User u = c.user();
            synchronized (ex) {
                JsonObject out = limits(u);
                BigDecimal value = smallValue(ex, u, c.s("coinSymbols"));
                BigDecimal fee = value.multiply(FEE_RATE);
                out.addProperty("coinNum", c.s("coinSymbols").split(",").length);
                out.addProperty("fee", J.fixed(fee, 8));
                out.addProperty("faceValue", J.fixed(value.subtract(fee), 8));
                return out;
            }
        }, "active/small/exchange/calculator");
        r.on(c -> {
            Exchange.User u = c.user();
            int type = J.integer(c.body, "type", 0);
            if (type < 1 || type > 3 || KIND_OPEN[type] == 0) throw new ApiError(ApiError.BAD_PARAM, "no such open coupon kind");
            synchronized (ex) {
                if (exchangesToday(u) >= EXCHANGES_PER_DAY) throw new ApiError(ApiError.BAD_PARAM, "no exchanges left today");
                BigDecimal value = smallValue(ex, u, c.s("coinSymbols"));
                BigDecimal face = value.subtract(value.multiply(FEE_RATE));
                if (face.compareTo(BigDecimal.ONE) < 0) throw new ApiError(ApiError.BAD_PARAM, "worth less than one coupon");
                for (String coin : c.s("coinSymbols").split(",")) u.bal(Exchange.WALLET, coin).available = BigDecimal.ZERO;
                u.coupons[type] += face.intValue();
                u.couponExchanges.add(System.currentTimeMillis());
            }
            ex.pushAssets(u);
            return J.el("success");
        }, "active/small/exchange/apply");
    }

    /** The USDT value of the named small wallet balances; a coin that is not small is refused. */
    private static BigDecimal smallValue(Exchange ex, Exchange.User u, String coins) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String coin : coins.split(",")) {
            if (coin.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "coinSymbols is needed");
            BigDecimal usdt = u.bal(Exchange.WALLET, coin).available.multiply(ex.market.usd(coin.toUpperCase(Locale.ROOT)));
            if (usdt.compareTo(SMALL_MAX_USDT) >= 0) throw new ApiError(ApiError.BAD_PARAM, coin + " is not a small balance");
            sum = sum.add(usdt);
        }
        return sum;
    }

    private static String coinOf(Router.Call c) {
        String coin = c.any("coin_symbol", "symbol").toUpperCase(Locale.ROOT);
        if (coin.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "coin_symbol is needed");
        return coin;
    }

    /** One deposit or withdrawal record of the caller by its id (detailId), with the fields the detail page reads. */
    private static JsonObject detail(Exchange ex, List<JsonObject> records, Router.Call c) {
        String id = c.any("detailId", "id");
        synchronized (ex) {
            for (JsonObject o : records) {
                if (id.equals(J.str(o, "id"))) {
                    JsonObject d = o.deepCopy();
                    d.addProperty("createdAt", iso(o.get("createdAt").getAsLong()));
                    d.addProperty("updatedAt", iso(o.get("updatedAt").getAsLong()));
                    if (!d.has("amount_real")) d.add("amount_real", d.get("amount"));
                    if (!d.has("cancel")) d.addProperty("cancel", 0);
                    if (!d.has("to")) d.add("to", d.get("to_address"));
                    if (!d.has("confirmCount")) d.addProperty("confirmCount", "0");
                    d.addProperty("totalCount", CONFIRMATIONS);
                    if (!d.has("memo")) d.addProperty("memo", "");
                    return d;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such record");
    }

    // ---- bills: the balance changes of one account ----

    /** Bill types: deposit, withdrawal, in from / out to another account, to or from another user. */
    static final int BILL_DEPOSIT = 1, BILL_WITHDRAW = 2, BILL_IN = 3, BILL_OUT = 4, BILL_USERS = 6;

    private static void bills(Router r, Exchange ex) {
        // the older list of bill types by page ("0" wallet, "1" spot, "2" margin ...)
        r.on(c -> {
            JsonObject pages = new JsonObject();
            String[] page = {"0", "1", "2", "3", "4", "5"};
            for (int i = 0; i < page.length; i++) {
                JsonArray list = J.arr(J.obj("key", String.valueOf(BILL_IN), "value", "Transfer in"),
                        J.obj("key", String.valueOf(BILL_OUT), "value", "Transfer out"));
                if (i == 0) {
                    list.add(J.obj("key", String.valueOf(BILL_DEPOSIT), "value", "Deposit"));
                    list.add(J.obj("key", String.valueOf(BILL_WITHDRAW), "value", "Withdrawal"));
                    list.add(J.obj("key", String.valueOf(BILL_USERS), "value", "Other users"));
                }
                pages.add(page[i], list);
            }
            return pages;
        }, "transfer/billsList", "transfer/billsListV2");
        // transfer/bills is the wallet's (the margin account's when asked with its type); v2 the spot account's
        r.on(c -> {
            int type = J.integer(c.body, "account_type", Exchange.WALLET);
            int account = type == Exchange.MARGIN || type == 257 ? Exchange.MARGIN : Exchange.WALLET;
            return Exchange.page(filterBills(r, c, ex, ledger(ex, c.user(), account)), c.body);
        }, "transfer/bills");
        r.on(c -> Exchange.page(filterBills(r, c, ex, ledger(ex, c.user(), Exchange.SPOT)), c.body), "/v2/spot/account/bills");
        // the transfers into and out of one margin pair's account (of one coin when given), as bill rows
        r.on(c -> {
            Exchange.User u = c.user();
            String pair = c.any("pair");
            String coin = c.any("coin_symbol");
            Set<String> ids = new java.util.HashSet<>();
            synchronized (ex) {
                for (JsonObject t : u.transfers) {
                    if (pair.isEmpty() || pair.equalsIgnoreCase(J.str(t, "pair"))) ids.add(J.str(t, "id"));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : ledger(ex, u, Exchange.MARGIN)) {
                if (ids.contains(J.str(row, "relay_id")) && (coin.isEmpty() || coin.equalsIgnoreCase(J.str(row, "symbol")))) rows.add(row);
            }
            return Exchange.page(rows, c.body);
        }, "transferAssets/transferRecord");
    }

    /**
     * The bill rows of one account of the user, newest first: every balance change its records hold (deposits,
     * withdrawals not cancelled, transfers between accounts, transfers with other users), each with the balance
     * after it, walked back from the current available balance.
     */
    static List<JsonObject> ledger(Exchange ex, Exchange.User u, int account) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (ex) {
            if (account == Exchange.WALLET) {
                for (JsonObject d : u.deposits) rows.add(bill(d, BILL_DEPOSIT, J.dec(d, "amount"), "0"));
                for (JsonObject w : u.withdrawals) {
                    if (J.integer(w, "status", 0) != 3) rows.add(bill(w, BILL_WITHDRAW, J.dec(w, "amount").negate(), J.str(w, "fee")));
                }
                for (JsonObject t : u.internal) {
                    BigDecimal a = J.dec(t, "amount");
                    rows.add(bill(t, BILL_USERS, J.integer(t, "type", 1) == 1 ? a : a.negate(), "0"));
                }
            }
            for (JsonObject t : u.transfers) {
                if (J.integer(t, "from", -1) == account) rows.add(bill(t, BILL_OUT, J.dec(t, "amount").negate(), "0"));
                else if (J.integer(t, "to", -1) == account) rows.add(bill(t, BILL_IN, J.dec(t, "amount"), "0"));
            }
            rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            Map<String, BigDecimal> after = new HashMap<>();
            for (JsonObject row : rows) {
                String coin = J.str(row, "symbol");
                BigDecimal balance = after.containsKey(coin) ? after.get(coin) : u.bal(account, coin).available;
                row.addProperty("result_amount", J.plain(balance));
                after.put(coin, balance.subtract(new BigDecimal(J.str(row, "change_amount"))));
            }
        }
        return rows;
    }

    private static JsonObject bill(JsonObject record, int billType, BigDecimal change, String fee) {
        String coin = J.str(record, "coin_symbol").toUpperCase(Locale.ROOT);
        long time = record.get("createdAt").getAsLong();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String at = iso.format(new Date(time));
        return J.obj("id", J.str(record, "id"), "relay_id", J.str(record, "id"), "symbol", coin, "coin_symbol", coin,
                "bill_type", billType, "change_amount", (change.signum() > 0 ? "+" : "") + J.plain(change),
                "fee", fee == null || fee.isEmpty() ? "0" : fee, "fee_symbol", coin, "comment", J.str(record, "comment"),
                "createdAt", at, "updatedAt", at, "time", time);
    }

    /**
     * The rows of one coin (coin_id, 0 for all), of one direction (in_or_out 0 in, 1 out) or bill type (new_tree_id: a
     * node of the bill-type tree that bills/getTreeNew serves, by its bill_type; an account node names all).
     */
    private static List<JsonObject> filterBills(Router r, Router.Call c, Exchange ex, List<JsonObject> rows) {
        JsonObject body = c.body;
        int coinId = J.integer(body, "coin_id", 0);
        int inOut = J.integer(body, "in_or_out", -1);
        int treeId = J.integer(body, "new_tree_id", -1);
        int treeType = treeId > 0 ? billTypeIn(r.ops.get("bills/getTreeNew").run(c), treeId) : -1;
        String coin = null;
        int i = 1;
        for (String s : ex.market.coins.keySet()) {
            if (i++ == coinId) coin = s;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean in = !J.str(row, "change_amount").startsWith("-");
            if (coinId > 0 && !J.str(row, "symbol").equals(coin)) continue;
            if (inOut == 0 && !in || inOut == 1 && in) continue;
            if (treeType > 0 && treeType != J.integer(row, "bill_type", 0)) continue;
            // the older screens name the bill type itself
            if (J.integer(body, "type", -1) > 0 && J.integer(body, "type", -1) != J.integer(row, "bill_type", 0)) continue;
            out.add(row);
        }
        return out;
    }

    /** The bill_type of the tree node with this id, -1 if none. */
    private static int billTypeIn(JsonElement nodes, int id) {
        for (JsonElement e : nodes.getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (J.integer(n, "id", -1) == id) return J.integer(n, "bill_type", -1);
            if (n.has("children")) {
                int t = billTypeIn(n.get("children"), id);
                if (t != -1) return t;
            }
        }
        return -1;
    }

    /** A withdrawal's address joins the address book of its coin, once. Called holding the exchange's lock. */
    static void remember(Exchange ex, Exchange.User u, String coin, String addr, String memo) {
        for (JsonObject a : u.withdrawAddresses) {
            if (coin.equals(J.str(a, "coin_symbol")) && addr.equals(J.str(a, "addr"))) return;
        }
        u.withdrawAddresses.add(J.obj("id", String.valueOf(ex.nextId()), "coin_symbol", coin, "addr", addr,
                "addr_remark", "", "address_tag", memo == null ? "" : memo));
    }

    static JsonArray addressBook(Exchange ex, Exchange.User u, String coin) {
        JsonArray out = new JsonArray();
        synchronized (ex) {
            for (JsonObject a : u.withdrawAddresses) {
                if (coin.equalsIgnoreCase(J.str(a, "coin_symbol"))) out.add(a.deepCopy());
            }
        }
        return out;
    }
}
