/*
 * Stand-in for the exchange backend: perpetual contracts in a simple form. Orders on a contract
 * pair (4xxx USDT-margined, 5xxx coin-margined) fill at the last price when they cross it, else
 * stay open; fills build one position per pair and side, with margin taken from the contract
 * account and profit paid back on close. Each fill pays the taker fee that base_u/userRate names, and the
 * contract accounts keep a ledger of what changes their balance (transfers in and out, fees, realised
 * profit), each entry with the balance after it.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Contracts {

    static final class Position {
        String id;
        Market.Pair pair;
        int side;            // 1 long, 2 short
        int model = 1;       // 1 cross, 2 isolated
        BigDecimal hold = BigDecimal.ZERO;       // contracts
        BigDecimal price = BigDecimal.ZERO;      // average open price
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal leverage = BigDecimal.TEN;
        long createdAt;
    }

    static final class COrder {
        long id;
        Market.Pair pair;
        int side;            // 1 open long, 2 open short, 3 close long, 4 close short
        int type;            // 1 market, 2 limit
        BigDecimal price;
        BigDecimal amount;
        BigDecimal dealAmount = BigDecimal.ZERO;
        BigDecimal dealPrice = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        BigDecimal leverage;
        int orderFrom;
        int status = 1;      // 1 open, 3 filled, 5 cancelled
        long createdAt;
        long updatedAt;      // its last change: placed, filled or cancelled
        String positionId = "";
        BigDecimal fee = BigDecimal.ZERO;
        /** The order's fills (one: an order fills whole at one price), as base_u/orderDetail lists them. */
        final List<JsonObject> fills = new ArrayList<>();
    }

    /** The fee rate of a fill: every fill takes liquidity from the last price. */
    static final BigDecimal TAKER_FEE = new BigDecimal("0.0005");
    /** Ledger kinds, the bill_type ids of the bill-type tree's contract nodes (bills/getTreeNew). */
    static final int BILL_TRANSFER = 3, BILL_CLOSE = 31, BILL_FEE = 11;

    /** The fees every user's fills paid, per pair: {time, fee}, oldest first (half of them feed the insurance fund). */
    private final java.util.Map<String, List<BigDecimal[]>> pairFees = new java.util.concurrent.ConcurrentHashMap<>();

    /** Each user's contract ledger, newest first: rows of both contract accounts, told apart by "account". */
    private final java.util.Map<Long, List<JsonObject>> ledgers = new java.util.concurrent.ConcurrentHashMap<>();

    private final Exchange ex;
    /** Leverage chosen per user, pair and side ("uid:pair:1" long, ":2" short). */
    private final java.util.Map<String, BigDecimal> leverage = new java.util.concurrent.ConcurrentHashMap<>();
    /** Margin mode chosen per user and pair ("uid:pair"): 1 cross, 2 isolated (3, 4: the same, positions kept apart). */
    private final java.util.Map<String, Integer> modes = new java.util.concurrent.ConcurrentHashMap<>();

    /** Users who have not opened contract trading yet (user info's open_contract); the futures exam opens it. */
    private final java.util.Set<Long> unopened = java.util.concurrent.ConcurrentHashMap.newKeySet();

    Contracts(Exchange ex) {
        this.ex = ex;
    }

    boolean opened(Exchange.User u) {
        return !unopened.contains(u.uid);
    }

    void setOpened(Exchange.User u, boolean opened) {
        if (opened) unopened.remove(u.uid); else unopened.add(u.uid);
    }

    static int account(Market.Pair p) {
        return p.name.startsWith("5") ? Exchange.CONTRACT_COIN : Exchange.CONTRACT_U;
    }

    static String settle(Market.Pair p) {
        return p.contract.get("settle").getAsString();
    }

    private static BigDecimal value(Market.Pair p) {
        return new BigDecimal(p.contract.get("value").getAsString());
    }

    /** What one unit of an order's amount holds in coin: a USDT-margined amount is the coin itself. */
    private static BigDecimal unit(Market.Pair p) {
        return account(p) == Exchange.CONTRACT_COIN ? value(p) : BigDecimal.ONE;
    }

    /** Contracts in an order's or position's amount: a coin-margined amount is USD of face value, as the app sends it. */
    private static BigDecimal contracts(Market.Pair p, BigDecimal amount) {
        return account(p) == Exchange.CONTRACT_COIN ? J.div(amount, value(p)) : amount;
    }

    /** Margin coin needed for qty contracts at price and leverage. */
    static BigDecimal marginFor(Market.Pair p, BigDecimal qty, BigDecimal price, BigDecimal lev) {
        BigDecimal notional = account(p) == Exchange.CONTRACT_COIN
                ? J.div(qty.multiply(value(p)), price)          // USD face value / price = coin
                : qty.multiply(price);                          // coin amount * price = USDT
        return notional.divide(lev, 8, RoundingMode.UP);
    }

    static BigDecimal profit(Position pos, BigDecimal price) {
        Market.Pair p = pos.pair;
        BigDecimal sign = BigDecimal.valueOf(pos.side == 1 ? 1 : -1);
        if (account(p) == Exchange.CONTRACT_COIN) {
            // USD face value * (1/open - 1/price)
            BigDecimal inv = J.div(BigDecimal.ONE, pos.price).subtract(J.div(BigDecimal.ONE, price));
            return pos.hold.multiply(inv).multiply(sign).setScale(8, RoundingMode.HALF_UP);
        }
        return pos.hold.multiply(unit(p)).multiply(price.subtract(pos.price)).multiply(sign).setScale(8, RoundingMode.HALF_UP);
    }

    JsonObject open(Exchange.User u, JsonObject body) {
        Market.Pair p = ex.market.pair(J.str(body, "pair"));
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
        int side = J.integer(body, "order_side", 0);
        if (side < 1 || side > 4) throw new ApiError(ApiError.BAD_PARAM, "order_side must be 1..4");
        BigDecimal amount = J.dec(body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        COrder o = new COrder();
        o.id = ex.nextId();
        o.pair = p;
        o.side = side;
        o.type = J.integer(body, "order_type", 2);
        o.price = J.dec(body, "price");
        if (o.price == null || o.price.signum() <= 0 || o.type == 1) o.price = p.last;
        // coin-margined amounts are whole USD; USDT-margined ones coin in steps of the contract value
        o.amount = account(p) == Exchange.CONTRACT_COIN ? amount.setScale(0, RoundingMode.DOWN)
                : amount.divide(value(p), 0, RoundingMode.DOWN).multiply(value(p));
        if (o.amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is below one contract");
        BigDecimal lev = J.dec(body, "leverage");
        if (lev == null || lev.signum() <= 0) lev = leverage.get(u.uid + ":" + p.name + ":" + (side % 2 == 1 ? 1 : 2));
        o.leverage = lev == null || lev.signum() <= 0 ? BigDecimal.TEN : lev;
        o.orderFrom = J.integer(body, "order_from", 1);
        o.positionId = J.str(body, "position_id", "");
        o.createdAt = System.currentTimeMillis();
        o.updatedAt = o.createdAt;
        synchronized (ex) {
            if (side <= 2) {
                o.frozen = marginFor(p, contracts(p, o.amount), o.price, o.leverage);
                ex.freeze(u, account(p), settle(p), o.frozen);
            } else {
                Position pos = position(u, p, side - 2);
                if (pos == null || pos.hold.compareTo(o.amount) < 0) {
                    if (o.frozen.signum() > 0) ex.freeze(u, account(p), settle(p), o.frozen.negate());
                    throw new ApiError(ApiError.BAD_PARAM, "not enough position to close");
                }
            }
            u.contractOrders.add(0, o);
            boolean crosses = o.type == 1
                    || (side == 1 || side == 4 ? o.price.compareTo(p.last) >= 0 : o.price.compareTo(p.last) <= 0);
            if (crosses) fill(u, o, p.last);
        }
        ex.sockets.pairChanged(p, Collections.emptyList());
        ex.pushAssets(u);
        return J.obj("id", String.valueOf(o.id), "order_id", String.valueOf(o.id));
    }

    private Position position(Exchange.User u, Market.Pair p, int side) {
        for (Position pos : u.positions) {
            if (pos.pair == p && pos.side == side && pos.hold.signum() > 0) return pos;
        }
        return null;
    }

    private void fill(Exchange.User u, COrder o, BigDecimal price) {
        Market.Pair p = o.pair;
        int acct = account(p);
        String coin = settle(p);
        BigDecimal pnl = null;
        if (o.side <= 2) {
            Position pos = position(u, p, o.side);
            if (pos == null) {
                pos = new Position();
                pos.id = String.valueOf(ex.nextId());
                pos.pair = p;
                pos.side = o.side;
                pos.leverage = o.leverage;
                pos.model = modes.getOrDefault(u.uid + ":" + p.name, 1);
                pos.createdAt = System.currentTimeMillis();
                u.positions.add(pos);
            }
            BigDecimal newHold = pos.hold.add(o.amount);
            pos.price = J.div(pos.price.multiply(pos.hold).add(price.multiply(o.amount)), newHold).setScale(p.decimal + 2, RoundingMode.HALF_UP);
            pos.hold = newHold;
            BigDecimal used = marginFor(p, contracts(p, o.amount), price, o.leverage);
            // margin moves from frozen into the position; any overshoot goes back to available
            u.bal(acct, coin).freeze = u.bal(acct, coin).freeze.subtract(o.frozen);
            u.bal(acct, coin).available = u.bal(acct, coin).available.add(o.frozen.subtract(used));
            pos.margin = pos.margin.add(used);
            o.positionId = pos.id;
        } else {
            Position pos = position(u, p, o.side - 2);
            BigDecimal part = J.div(o.amount, pos.hold);
            Position closed = new Position();
            closed.pair = p;
            closed.side = pos.side;
            closed.hold = o.amount;
            closed.price = pos.price;
            pnl = profit(closed, price);
            BigDecimal marginBack = pos.margin.multiply(part).setScale(8, RoundingMode.HALF_UP);
            pos.margin = pos.margin.subtract(marginBack);
            pos.hold = pos.hold.subtract(o.amount);
            u.bal(acct, coin).available = u.bal(acct, coin).available.add(marginBack).add(pnl).max(BigDecimal.ZERO);
            o.positionId = pos.id;
            if (pos.hold.signum() == 0) u.positions.remove(pos);
        }
        o.frozen = BigDecimal.ZERO;
        o.dealAmount = o.amount;
        o.dealPrice = price;
        o.status = 3;
        o.updatedAt = System.currentTimeMillis();
        if (pnl != null && pnl.signum() != 0) record(u, acct, coin, p, BILL_CLOSE, pnl, "realised profit of order " + o.id);
        o.fee = marginFor(p, contracts(p, o.amount), price, BigDecimal.ONE).multiply(TAKER_FEE).setScale(8, RoundingMode.HALF_UP);
        Exchange.Balance b = u.bal(acct, coin);
        b.available = b.available.subtract(o.fee).max(BigDecimal.ZERO);
        record(u, acct, coin, p, BILL_FEE, o.fee.negate(), "fee of order " + o.id);
        pairFees.computeIfAbsent(p.name, k -> new ArrayList<>()).add(new BigDecimal[]{BigDecimal.valueOf(System.currentTimeMillis()), o.fee});
        o.fills.add(J.obj("id", String.valueOf(ex.nextId()), "pair", p.name, "side", o.side, "coin_symbol", coin,
                "deal_coin", o.amount, "price", J.fixed(o.price, p.decimal), "deal_price", J.fixed(price, p.decimal), "fee", o.fee,
                "fee_bix", "0", "fee_bix0", "0", "is_maker", 0, "createdAt", Hedges.iso(System.currentTimeMillis()),
                "order_from", o.orderFrom));
        ex.market.trade(p, price, o.amount, o.side == 1 || o.side == 4 ? 1 : 2);
    }

    /** changeMode: {pair, mode, leverage_long, leverage_short}. */
    void setLeverage(Exchange.User u, JsonObject body) {
        Market.Pair p = ex.market.pair(J.str(body, "pair"));
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
        int max = p.contract.get("max_leverage").getAsInt();
        int mode = J.integer(body, "mode", 0);
        if (mode < 0 || mode > 4) throw new ApiError(ApiError.BAD_PARAM, "mode must be 1..4");
        for (String[] k : new String[][]{{"leverage_long", "1"}, {"leverage_short", "2"}, {"leverage", "0"}}) {
            BigDecimal lev = J.dec(body, k[0]);
            if (lev == null) continue;
            if (lev.signum() <= 0 || lev.intValue() > max) throw new ApiError(ApiError.BAD_PARAM, "leverage must be 1.." + max);
            if (!"2".equals(k[1])) leverage.put(u.uid + ":" + p.name + ":1", lev);
            if (!"1".equals(k[1])) leverage.put(u.uid + ":" + p.name + ":2", lev);
        }
        if (mode > 0) modes.put(u.uid + ":" + p.name, mode);
    }

    void cancel(Exchange.User u, long id) {
        synchronized (ex) {
            for (COrder o : u.contractOrders) {
                if (o.id == id && o.status == 1) {
                    if (o.frozen.signum() > 0) ex.freeze(u, account(o.pair), settle(o.pair), o.frozen.negate());
                    o.frozen = BigDecimal.ZERO;
                    o.status = 5;
                    o.updatedAt = System.currentTimeMillis();
                    ex.pushAssets(u);
                    return;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such open order");
    }

    /** Closes the whole position on pair (both sides when side is 0) at the last price. */
    void closeAll(Exchange.User u, Market.Pair only, int side) {
        List<Position> all;
        synchronized (ex) {
            all = new ArrayList<>(u.positions);
        }
        for (Position pos : all) {
            if ((only == null || pos.pair == only) && (side == 0 || pos.side == side)) {
                open(u, J.obj("pair", pos.pair.name, "order_side", pos.side + 2, "order_type", 1, "amount", pos.hold));
            }
        }
    }

    /**
     * base_u/userRate, base_coin/userRate: the user's fee and margin rates on each contract pair and
     * what it holds long and short there (the app sizes the largest order from them).
     */
    List<JsonObject> userRates(Exchange.User u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (Market.Pair p : ex.market.pairs.values()) {
                if (!p.isContract()) continue;
                Position lng = position(u, p, 1);
                Position sht = position(u, p, 2);
                String init = J.plain(J.div(BigDecimal.ONE, new BigDecimal(p.contract.get("max_leverage").getAsString())));
                String maint = p.contract.get("maintenance_rate").getAsString();
                out.add(J.obj("pair", p.name, "taker_fee", J.plain(TAKER_FEE), "maker_fee", "0.0002", "init_rate", init,
                        "init_rate_long", init, "init_rate_short", init, "init_rate_max", "1", "init_rate_dx", "0.01",
                        "maintain_rate_init", maint, "maintain_rate_long", maint, "maintain_rate_short", maint,
                        "maintain_rate_max", "0.5", "risk_level_base", "1000000", "risk_level_dx", "100000",
                        "risk_level_long", 1, "risk_level_short", 1, "risk_level_pending_long", 1, "risk_level_pending_short", 1,
                        "pending_long", lng == null ? "0" : J.plain(lng.hold), "pending_short", sht == null ? "0" : J.plain(sht.hold)));
            }
        }
        return out;
    }

    /** The take-profit and stop-loss orders on USDT-margined positions (ContractPlans registers them). */
    ContractPlans stops;

    /** What the waiting stops of plan_type (1 take profit, 2 stop loss) on the position already cover of it. */
    private BigDecimal covered(Exchange.User u, Position pos, int planType) {
        BigDecimal sum = BigDecimal.ZERO;
        if (stops == null || u == null) return sum;
        for (JsonObject plan : stops.list(u, pos.pair.name, true)) {
            if (pos.id.equals(J.str(plan, "position_id")) && J.integer(plan, "plan_type", 0) == planType) sum = sum.add(J.dec(plan, "amount"));
        }
        return sum;
    }

    JsonObject positionJson(Exchange.User u, Position pos) {
        Market.Pair p = pos.pair;
        BigDecimal lev = pos.leverage;
        BigDecimal maint = new BigDecimal(p.contract.get("maintenance_rate").getAsString());
        BigDecimal move = pos.price.multiply(BigDecimal.ONE.divide(lev, 8, RoundingMode.HALF_UP).subtract(maint));
        BigDecimal force = pos.side == 1 ? pos.price.subtract(move) : pos.price.add(move);
        return J.obj("id", pos.id, "pi", p.name, "pair", p.name, "hc", pos.hold, "mg", pos.margin,
                "pt", pos.hold.signum() == 0 ? BigDecimal.ZERO : profit(pos, p.last),
                "l", J.plain(lev), "md", pos.model, "sd", pos.side, "po", J.fixed(pos.price, p.decimal), "pa", "0",
                "pf", J.fixed(force.max(BigDecimal.ZERO), p.decimal), "lc", pos.hold, "t", pos.createdAt, "sp", pos.model <= 2 ? 0 : 1,
                "f", "0", "fb", "0", "fb0", "0", "pp", covered(u, pos, 1), "ps", covered(u, pos, 2));
    }

    JsonObject orderJson(Exchange.User u, COrder o) {
        Market.Pair p = o.pair;
        return J.obj("id", String.valueOf(o.id), "pair", p.name, "coin_symbol", settle(p), "createdAt", Hedges.iso(o.createdAt),
                "updatedAt", Hedges.iso(o.updatedAt),
                "order_side", o.side, "order_type", o.type, "order_from", o.orderFrom, "status", o.status,
                "price", J.fixed(o.price, p.decimal), "price_deal", J.fixed(o.dealPrice, p.decimal), "amount", o.amount,
                "frozen", o.frozen, "fee", o.fee, "deal_amount", o.dealAmount, "positionId", o.positionId, "position_id", o.positionId,
                "user_id", String.valueOf(u.uid), "amount_coin", o.amount, "deal_coin", o.dealAmount, "planType", 0);
    }

    /** /v3/cbu/order/list, /v3/cbc/order/list: a page of the open orders in the short keys the app reads there. */
    JsonObject openOrderPage(Exchange.User u, String pair, JsonObject body) {
        int page = Math.max(1, J.integer(body, "page", 1));
        int size = Math.max(1, J.integer(body, "page_size", 20));
        JsonArray rows = new JsonArray();
        int count = 0;
        synchronized (ex) {
            for (COrder o : u.contractOrders) {
                if (o.status != 1 || !(pair.isEmpty() || o.pair.name.equalsIgnoreCase(pair))) continue;
                if (count++ / size + 1 != page) continue;
                rows.add(J.obj("oi", String.valueOf(o.id), "pi", o.pair.name, "t", String.valueOf(o.createdAt), "sd", o.side,
                        "of", o.orderFrom, "s", o.status, "p", J.fixed(o.price, o.pair.decimal), "dp", J.fixed(o.dealPrice, o.pair.decimal),
                        "q", o.amount, "fz", o.frozen, "f", o.fee, "eq", o.dealAmount, "pd", o.positionId, "bt", 0));
            }
        }
        return J.obj("o", rows, "p", page, "t", Math.max(1, (count + size - 1) / size));
    }

    /**
     * The user's positions; a side of a pair where the user chose leverage or margin mode and holds nothing
     * comes as an empty position carrying that choice.
     */
    List<JsonObject> positions(Exchange.User u, String pair) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (Position pos : u.positions) {
                if (pair.isEmpty() || pos.pair.name.equalsIgnoreCase(pair)) out.add(positionJson(u, pos));
            }
            for (Market.Pair p : ex.market.pairs.values()) {
                if (!p.isContract() || !(pair.isEmpty() || p.name.equalsIgnoreCase(pair))) continue;
                for (int side = 1; side <= 2; side++) {
                    BigDecimal lev = leverage.get(u.uid + ":" + p.name + ":" + side);
                    Integer mode = modes.get(u.uid + ":" + p.name);
                    if (position(u, p, side) != null || (lev == null && mode == null)) continue;
                    Position none = new Position();
                    none.id = p.name + ":" + side;
                    none.pair = p;
                    none.side = side;
                    none.model = mode == null ? 1 : mode;
                    if (lev != null) none.leverage = lev;
                    out.add(positionJson(u, none));
                }
            }
        }
        return out;
    }

    List<JsonObject> orders(Exchange.User u, String pair, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (COrder o : u.contractOrders) {
                if ((pair.isEmpty() || o.pair.name.equalsIgnoreCase(pair)) && (o.status == 1) == open) out.add(orderJson(u, o));
            }
        }
        return out;
    }

    /** What the contract account holds of coin: available, frozen and the positions' margin. Called holding the lock. */
    private BigDecimal wallet(Exchange.User u, int account, String coin) {
        BigDecimal total = u.bal(account, coin).total();
        for (Position pos : u.positions) {
            if (account(pos.pair) == account && settle(pos.pair).equals(coin)) total = total.add(pos.margin);
        }
        return total;
    }

    /** A ledger entry of a contract account, made as its balance changes. Called holding the lock. */
    private void record(Exchange.User u, int account, String coin, Market.Pair p, int type, BigDecimal change, String comment) {
        String at = Hedges.iso(System.currentTimeMillis());
        ledgers.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, J.obj("id", ex.nextId(), "account", account,
                "coin_symbol", coin, "pair", p == null ? "" : p.name, "bill_type", type,
                "change_amount", (change.signum() > 0 ? "+" : "") + J.plain(change),
                "change_result", J.plain(wallet(u, account, coin)), "comment", comment, "createdAt", at, "updatedAt", at));
    }

    /** Exchange.transfer tells of each transfer: one into or out of a contract account goes to its ledger. */
    void transferred(Exchange.User u, int from, int to, String coin, BigDecimal amount) {
        for (int account : new int[]{from, to}) {
            if (account == Exchange.CONTRACT_U || account == Exchange.CONTRACT_COIN) {
                record(u, account, coin.toUpperCase(java.util.Locale.ROOT), null, BILL_TRANSFER,
                        account == from ? amount.negate() : amount, account == from ? "transfer out" : "transfer in");
            }
        }
    }

    /** The ledger of one contract account, newest first. */
    List<JsonObject> ledger(Exchange.User u, int account) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (JsonObject row : ledgers.getOrDefault(u.uid, Collections.emptyList())) {
                if (J.integer(row, "account", 0) == account) out.add(row);
            }
        }
        return out;
    }

    /**
     * The pair's insurance fund at the end of each of the last days, newest first: half of the fees its fills
     * have paid by then ({createdAt ms, amount} as buSafeMarginHistory lists it).
     */
    List<JsonObject> insurance(Market.Pair p, int days) {
        long day = 86_400_000L;
        long end = (System.currentTimeMillis() / day + 1) * day;
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            List<BigDecimal[]> fees = pairFees.getOrDefault(p.name, Collections.emptyList());
            for (int i = 0; i < days; i++) {
                long until = end - i * day;
                BigDecimal fund = BigDecimal.ZERO;
                for (BigDecimal[] f : fees) {
                    if (f[0].longValue() < until) fund = fund.add(f[1]);
                }
                out.add(J.obj("createdAt", until - 1, "amount", J.plain(fund.divide(BigDecimal.valueOf(2), 8, RoundingMode.DOWN))));
            }
        }
        return out;
    }

    /** The fills of the user's order id, newest first (none when it has not filled or is not the user's). */
    List<JsonObject> fills(Exchange.User u, String id) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (COrder o : u.contractOrders) {
                if (String.valueOf(o.id).equals(id.trim())) out.addAll(o.fills);
            }
        }
        return out;
    }

    /** One contract account row per coin: balance, margin held in positions, frozen for orders, profit. */
    private JsonObject assetRow(Exchange.User u, int account, String coin) {
        Exchange.Balance b = u.bal(account, coin);
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal pnl = BigDecimal.ZERO;
        for (Position pos : u.positions) {
            if (account(pos.pair) == account && settle(pos.pair).equals(coin)) {
                margin = margin.add(pos.margin);
                pnl = pnl.add(profit(pos, pos.pair.last));
            }
        }
        BigDecimal total = b.total().add(margin);
        BigDecimal usd = total.multiply(ex.market.usd(coin));
        return J.obj("coin_symbol", coin, "balance", b.available, "freeze", b.freeze, "margin", margin,
                "total_balance", total, "total_balance_usd", J.fixed(usd, 2),
                "total_balance_cny", J.fixed(total.multiply(ex.market.cny(coin)), 2), "order_freeze", b.freeze,
                "profit", "0", "unprofit", pnl, "unprofit_cross", pnl, "freeze_fixed", "0", "freeze_cross", b.freeze,
                "margin_fixed", "0", "margin_cross", margin, "experience", "0", "can_transfer", b.available);
    }

    /** What base_u/assets gives: the USDT-margined row, the coin-margined rows, and totals. */
    JsonObject assets(Exchange.User u) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject usdt;
        List<JsonObject> coins = new ArrayList<>();
        BigDecimal usd = BigDecimal.ZERO;
        synchronized (ex) {
            usdt = assetRow(u, Exchange.CONTRACT_U, "USDT");
            all.add(usdt);
            for (Market.Pair p : ex.market.pairs.values()) {
                if (p.isContract() && account(p) == Exchange.CONTRACT_COIN) {
                    JsonObject row = assetRow(u, Exchange.CONTRACT_COIN, settle(p));
                    coins.add(row);
                    all.add(row);
                }
            }
        }
        for (JsonObject r : all) usd = usd.add(new BigDecimal(r.get("total_balance_usd").getAsString()));
        return J.obj("total_balance_usd", J.fixed(usd, 2), "total_balance_btc", J.fixed(J.div(usd, ex.market.usd("BTC")), 8),
                "total_balance_cny", J.fixed(usd.multiply(ex.market.cny("USDT")), 2), "assets_list", J.arr(all),
                "coinAssets", J.arr(coins), "usdtAssets", usdt);
    }

    /** The private-channel summary of the USDT-margined account. */
    JsonObject pushRow(Exchange.User u) {
        JsonObject r;
        synchronized (ex) {
            r = assetRow(u, Exchange.CONTRACT_U, "USDT");
        }
        return J.obj("b", r.get("balance"), "ff", "0", "fc", r.get("freeze_cross"), "mf", "0", "mc", r.get("margin_cross"));
    }
}
