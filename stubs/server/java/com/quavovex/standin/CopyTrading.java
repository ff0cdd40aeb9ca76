/*
 * Stand-in for the exchange backend: the positions that copy trading's traders lead and the copies their followers
 * hold (/v1/copytrading). Each of the market's traders leads one position on the USDT-margined contract pair, opened a
 * day before the stand-in started at the day's open price, with a tenth of its contract assets as margin at 10x (the
 * first trader long, the next short, and so on). A follow copies the trader's held positions when it starts, at the
 * price then, with the same share of the follow's money as margin; a copy's profit floats with the pair's last price.
 * Closing a copy (op_close_order) or ending the follow settles its profit into the follow's money; money can be added
 * to a follow (op_append_money); its stop-loss and take-profit rates are kept (op_stop_loss), and a follow whose
 * profit reaches either closes its copies when it is next read. A follow's copies and deals are kept on the follow.
 * A user may apply to lead as a trader (op_apply_master); the application stays under review, so the stand-in's users
 * lead no one.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class CopyTrading {

    private static final BigDecimal LEVERAGE = BigDecimal.TEN;
    private static final BigDecimal MARGIN_SHARE = new BigDecimal("0.1");
    private static final BigDecimal TAKER_FEE = new BigDecimal("0.0005");
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long STARTED = System.currentTimeMillis();
    /** The error the app answers with its identity check dialog. */
    private static final String REAL_NAME_NEEDED = "2020";

    private CopyTrading() {
    }

    static void register(Router r, Exchange ex) {
        r.on(c -> {
            JsonObject f = follow(ex, c.user(), c.s("user_bind_id"));
            BigDecimal amount = J.dec(c.body, "amount");
            if (amount == null || amount.compareTo(BigDecimal.TEN) < 0) throw new ApiError(ApiError.BAD_PARAM, "at least 10 USDT");
            synchronized (ex) {
                ex.freeze(c.user(), f.get("account_type").getAsInt(), J.str(f, "coin_symbol"), amount);
                f.addProperty("amount", J.plain(f.get("amount").getAsBigDecimal().add(amount)));
            }
            ex.pushAssets(c.user());
            return J.el("success");
        }, "copytrading/op_append_money");
        r.on(c -> {
            JsonObject f = follow(ex, c.user(), c.s("user_bind_id"));
            BigDecimal loss = J.dec(c.body, "loss_rate");
            BigDecimal profit = J.dec(c.body, "profit_rate");
            if (loss == null || profit == null || loss.signum() < 0 || profit.signum() < 0 || loss.compareTo(BigDecimal.ONE) > 0) {
                throw new ApiError(ApiError.BAD_PARAM, "rates between 0 and 1");
            }
            JsonObject params = f.getAsJsonObject("params");
            params.addProperty("loss_rate", J.plain(loss));
            params.addProperty("profit_rate", J.plain(profit));
            return J.el("success");
        }, "copytrading/op_stop_loss");
        r.on(c -> {
            JsonObject f = follow(ex, c.user(), c.s("user_bind_id"));
            int closed = closeCopies(ex, c.user(), f, c.s("pair"));
            if (closed == 0) throw new ApiError(ApiError.NOT_FOUND, "no position on " + c.s("pair"));
            return J.el("success");
        }, "copytrading/op_close_order");
        r.on(c -> {
            Exchange.User u = c.user();
            List<JsonObject> deals = new ArrayList<>();
            if ("1".equals(c.s("history"))) {
                for (JsonObject f : ex.follows(u, "copy", false)) {
                    if (J.str(f, "master_id").equals(c.s("master_id"))) deals.addAll(deals(f));
                }
            } else {
                deals.addAll(deals(follow(ex, u, c.s("user_bind_id"))));
            }
            deals.sort((a, b) -> J.str(b, "createdAt").compareTo(J.str(a, "createdAt")));
            return Exchange.page(deals, c.body);
        }, "copytrading/q_my_follow_deal_log");
        r.on(c -> {
            String id = c.s("master_id");
            JsonArray profit = new JsonArray();
            JsonArray asset = new JsonArray();
            JsonObject master = master(ex, id);
            BigDecimal capital = J.dec(master, "contract_asset");
            List<JsonObject> leads = leads(ex, id);
            Market.Pair p = ex.market.pair(J.str(leads.get(0), "pair"));
            // the leads' profit at each hour's close since they opened, as a share of the trader's assets
            for (BigDecimal[] candle : ex.market.candles(p, "1hour", 24, 0)) {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject l : leads) sum = sum.add(profitAt(l, candle[4]));
                String time = Hedges.iso(candle[0].longValue());
                profit.add(J.obj("time", time, "amount", sum.divide(capital, 6, RoundingMode.HALF_UP).floatValue()));
                asset.add(J.obj("time", time, "amount", capital.add(sum).floatValue()));
            }
            return J.obj("profit_lines", profit, "asset_lines", asset);
        }, "copytrading/q_master_lines");
        // an application to lead as a trader: it needs the identity check, and stays under review (q_my_roles)
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.realName != 3) throw new ApiError(REAL_NAME_NEEDED, "the identity check comes first");
            if (c.s("nickname").isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "nickname is needed");
            synchronized (ex) {
                if (u.masterApplication != null) throw new ApiError(ApiError.EXISTS, "already applied");
                u.masterApplication = J.obj("nickname", c.s("nickname"), "desc", c.s("desc"), "wechat", c.s("wechat"),
                        "email", c.s("email"), "createdAt", System.currentTimeMillis());
            }
            return new JsonObject();
        }, "copytrading/op_apply_master");
    }

    // ---- the traders' leads ----

    static JsonObject master(Exchange ex, String id) {
        for (JsonObject mm : ex.market.masters) if (J.str(mm, "master_id").equals(id)) return mm;
        throw new ApiError(ApiError.NOT_FOUND, "no such trader");
    }

    /** What a trader leads now: one position on the USDT-margined contract pair (see the top of the file). */
    static List<JsonObject> leads(Exchange ex, String masterId) {
        JsonObject master = master(ex, masterId);
        int index = ex.market.masters.indexOf(master);
        Market.Pair p = null;
        for (Market.Pair q : ex.market.pairs.values()) {
            if (p == null && q.isContract() && Contracts.account(q) == Exchange.CONTRACT_U) p = q;
        }
        BigDecimal margin = J.dec(master, "contract_asset").multiply(MARGIN_SHARE).setScale(2, RoundingMode.DOWN);
        List<JsonObject> out = new ArrayList<>();
        out.add(position(masterId + "1", p, index % 2 == 0 ? 1 : 2, p.open, margin, STARTED - DAY));
        return out;
    }

    /** A position of margin at the leverage, opened at price: the contracts it holds and its liquidation price. */
    private static JsonObject position(String id, Market.Pair p, int side, BigDecimal price, BigDecimal margin, long at) {
        BigDecimal value = new BigDecimal(p.contract.get("value").getAsString());
        BigDecimal contract = margin.multiply(LEVERAGE).divide(price.multiply(value), 0, RoundingMode.DOWN).max(BigDecimal.ONE);
        BigDecimal maint = new BigDecimal(p.contract.get("maintenance_rate").getAsString());
        BigDecimal move = BigDecimal.ONE.divide(LEVERAGE, 8, RoundingMode.HALF_UP).subtract(maint);
        BigDecimal force = side == 1 ? price.multiply(BigDecimal.ONE.subtract(move)) : price.multiply(BigDecimal.ONE.add(move));
        return J.obj("id", id, "pair", p.name, "order_side", side, "price", J.fixed(price, p.decimal), "contract", J.plain(contract),
                "margin", J.plain(margin), "leverage", J.plain(LEVERAGE), "price_force", J.fixed(force, p.decimal),
                "value_each", J.plain(value), "createdAt", at, "status", 1);
    }

    /** What a position makes (or loses) at the given price. */
    static BigDecimal profitAt(JsonObject pos, BigDecimal last) {
        BigDecimal price = J.dec(pos, "price");
        BigDecimal size = J.dec(pos, "contract").multiply(J.dec(pos, "value_each"));
        BigDecimal diff = J.integer(pos, "order_side", 1) == 1 ? last.subtract(price) : price.subtract(last);
        return diff.multiply(size).setScale(4, RoundingMode.HALF_UP);
    }

    /** A held position as the trader page's and the follow detail's rows read it, its profit at the price now. */
    static JsonObject positionRow(Exchange ex, JsonObject pos) {
        Market.Pair p = ex.market.pair(J.str(pos, "pair"));
        BigDecimal profit = profitAt(pos, p.last);
        BigDecimal margin = J.dec(pos, "margin");
        BigDecimal notional = J.dec(pos, "contract").multiply(J.dec(pos, "value_each")).multiply(p.last);
        return J.obj("pair", J.str(pos, "pair"), "order_side", J.integer(pos, "order_side", 1), "price", J.str(pos, "price"),
                "contract", J.str(pos, "contract"), "margin", J.str(pos, "margin"), "leverage", J.str(pos, "leverage"),
                "leverage_real", J.plain(notional.divide(margin.add(profit), 2, RoundingMode.HALF_UP)),
                "price_force", J.str(pos, "price_force"), "float_profit", J.plain(profit), "profit", J.plain(profit),
                "float_profit_rate", J.plain(profit.divide(margin, 4, RoundingMode.HALF_UP)), "index_price", J.fixed(p.last, p.decimal));
    }

    /** The trader page's held positions (orders) and its deals: the opening of each position it leads. */
    static JsonArray leadRows(Exchange ex, String masterId) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : leads(ex, masterId)) rows.add(positionRow(ex, l));
        return rows;
    }

    static JsonArray leadDeals(Exchange ex, String masterId) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : leads(ex, masterId)) rows.add(openDeal(l));
        return rows;
    }

    /** The float profit of all the trader's leads at the price now. */
    static BigDecimal leadProfit(Exchange ex, String masterId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject l : leads(ex, masterId)) sum = sum.add(profitAt(l, ex.market.pair(J.str(l, "pair")).last));
        return sum;
    }

    private static JsonObject openDeal(JsonObject pos) {
        BigDecimal price = J.dec(pos, "price");
        BigDecimal fee = J.dec(pos, "contract").multiply(J.dec(pos, "value_each")).multiply(price).multiply(TAKER_FEE);
        return J.obj("id", J.str(pos, "id") + "-open", "pair", J.str(pos, "pair"), "type", 1, "order_side", J.integer(pos, "order_side", 1),
                "price", J.str(pos, "price"), "price_open", J.str(pos, "price"), "price_deal", J.str(pos, "price"),
                "contract", J.str(pos, "contract"), "profit", "0", "fee", J.plain(fee.setScale(4, RoundingMode.HALF_UP)),
                "coin_symbol", "USDT", "createdAt", Hedges.iso(pos.get("createdAt").getAsLong()));
    }

    // ---- a follower's copies ----

    /** A running copy follow of the caller, by its bind id. */
    static JsonObject follow(Exchange ex, Exchange.User u, String bindId) {
        for (JsonObject f : ex.follows(u, "copy", true)) {
            if (J.str(f, "id").equals(bindId)) return f;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such follow");
    }

    /** A new follow copies the trader's held positions at the price now, with the trader's share of money as margin. */
    static void copyLeads(Exchange ex, JsonObject f) {
        JsonArray copies = new JsonArray();
        BigDecimal amount = f.get("amount").getAsBigDecimal();
        long now = System.currentTimeMillis();
        int n = 0;
        for (JsonObject l : leads(ex, J.str(f, "master_id"))) {
            Market.Pair p = ex.market.pair(J.str(l, "pair"));
            BigDecimal margin = amount.multiply(MARGIN_SHARE).setScale(2, RoundingMode.DOWN);
            copies.add(position(J.str(f, "id") + "-" + (++n), p, J.integer(l, "order_side", 1), p.last, margin, now));
        }
        f.add("copies", copies);
        f.add("deals", new JsonArray());
        for (JsonElement c : copies) f.getAsJsonArray("deals").add(openDeal(c.getAsJsonObject()));
    }

    private static List<JsonObject> copies(JsonObject f, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        if (!f.has("copies")) return out;
        for (JsonElement e : f.getAsJsonArray("copies")) {
            JsonObject c = e.getAsJsonObject();
            if ((J.integer(c, "status", 1) == 1) == open) out.add(c);
        }
        return out;
    }

    private static List<JsonObject> deals(JsonObject f) {
        List<JsonObject> out = new ArrayList<>();
        if (f.has("deals")) for (JsonElement e : f.getAsJsonArray("deals")) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Closes the follow's open copies on the pair (all of them when pair is empty) at the price now: each one's profit
     * is added to the follow's money (and to what the wallet holds for it). Gives how many it closed.
     */
    static int closeCopies(Exchange ex, Exchange.User u, JsonObject f, String pair) {
        int n = 0;
        synchronized (ex) {
            for (JsonObject c : copies(f, true)) {
                if (!pair.isEmpty() && !pair.equals(J.str(c, "pair"))) continue;
                Market.Pair p = ex.market.pair(J.str(c, "pair"));
                BigDecimal profit = profitAt(c, p.last);
                c.addProperty("status", 2);
                c.addProperty("profit", J.plain(profit));
                f.addProperty("amount", J.plain(f.get("amount").getAsBigDecimal().add(profit)));
                f.addProperty("profit", J.plain(new BigDecimal(J.str(f, "profit", "0")).add(profit)));
                Exchange.Balance b = u.bal(f.get("account_type").getAsInt(), J.str(f, "coin_symbol"));
                b.freeze = b.freeze.add(profit);
                BigDecimal fee = J.dec(c, "contract").multiply(J.dec(c, "value_each")).multiply(p.last).multiply(TAKER_FEE);
                f.getAsJsonArray("deals").add(J.obj("id", J.str(c, "id") + "-close", "pair", p.name, "type", 2,
                        "order_side", J.integer(c, "order_side", 1) + 2, "price", J.fixed(p.last, p.decimal),
                        "price_open", J.str(c, "price"), "price_deal", J.fixed(p.last, p.decimal), "contract", J.str(c, "contract"),
                        "profit", J.plain(profit), "fee", J.plain(fee.setScale(4, RoundingMode.HALF_UP)), "coin_symbol", "USDT",
                        "createdAt", Hedges.iso(System.currentTimeMillis())));
                n++;
            }
        }
        ex.pushAssets(u);
        return n;
    }

    /** The follow's float profit: its open copies' at the price now. */
    static BigDecimal floatProfit(Exchange ex, JsonObject f) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : copies(f, true)) sum = sum.add(profitAt(c, ex.market.pair(J.str(c, "pair")).last));
        return sum;
    }

    /**
     * The follow as its detail page reads it: its money, the margin its copies hold, its profit (settled and floating)
     * and its open copies. A follow whose profit has reached its stop-loss or take-profit rate closes its copies first.
     */
    static JsonObject followDetail(Exchange ex, Exchange.User u, JsonObject f) {
        JsonObject params = f.getAsJsonObject("params");
        BigDecimal amount = f.get("amount").getAsBigDecimal();
        BigDecimal rate = amount.signum() == 0 ? BigDecimal.ZERO
                : new BigDecimal(J.str(f, "profit", "0")).add(floatProfit(ex, f)).divide(amount, 4, RoundingMode.HALF_UP);
        BigDecimal loss = J.dec(params, "loss_rate");
        BigDecimal take = J.dec(params, "profit_rate");
        if ((loss != null && loss.signum() > 0 && rate.compareTo(loss.negate()) <= 0)
                || (take != null && take.signum() > 0 && rate.compareTo(take) >= 0)) {
            closeCopies(ex, u, f, "");
        }
        amount = f.get("amount").getAsBigDecimal();
        BigDecimal margin = BigDecimal.ZERO;
        JsonArray orders = new JsonArray();
        for (JsonObject c : copies(f, true)) {
            margin = margin.add(J.dec(c, "margin"));
            orders.add(positionRow(ex, c));
        }
        BigDecimal profit = new BigDecimal(J.str(f, "profit", "0")).add(floatProfit(ex, f));
        return J.obj("amount", J.plain(amount), "balance", J.plain(amount.subtract(margin)), "freeze", J.plain(margin),
                "total_contract_asset", J.plain(amount.add(floatProfit(ex, f))), "profit_this_follow", J.plain(profit),
                "profit_this_follow_rate", J.plain(amount.signum() == 0 ? BigDecimal.ZERO : profit.divide(amount, 4, RoundingMode.HALF_UP)),
                "orders", orders);
    }
}
