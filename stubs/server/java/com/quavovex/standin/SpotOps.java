/*
 * Stand-in for the exchange backend: what the spot order screens ask besides orders. The bill-type tree
 * (/v3/transfer/bills/getTreeNew) that the order records and the bill screens filter by: one node per account
 * (wallet 1, spot 166, margin 191, USDT contracts 224, coin contracts 264, delivery 521, the ids the app looks
 * up), each holding the kinds of entries this stand-in writes to that account's records. Iceberg orders
 * (strategy/icebergTrade): the whole amount, of the quote coin for a buy and of the coin for a sell, is
 * frozen in the order's account while the order runs (finish_flag 1) until it is cancelled (3); this
 * stand-in sends none of its slices to the book, so an iceberg only ends by its cancel.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class SpotOps {

    /** Iceberg orders of every user ("uid" marks whose), newest first. */
    private final List<JsonObject> icebergs = new ArrayList<>();
    private final Exchange ex;

    private SpotOps(Exchange ex) {
        this.ex = ex;
    }

    /** The iceberg orders: placed, listed (strategy/getStrategyTrade) as BergPendBean's items; the caller cancels through {@link #cancel}. */
    static SpotOps icebergs(Router r, Exchange ex) {
        SpotOps s = new SpotOps(ex);
        r.on(c -> s.placeIceberg(c.user(), c.body), "strategy/icebergTrade");
        r.on(c -> Exchange.page(s.icebergsOf(c.user(), c.body), c.body), "strategy/getStrategyTrade");
        return s;
    }

    private JsonObject placeIceberg(Exchange.User u, JsonObject body) {
        Market.Pair p = ex.market.pair(J.str(body, "pair"));
        if (p == null || p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown pair");
        int side = J.integer(body, "order_side", 0);
        if (side != 1 && side != 2) throw new ApiError(ApiError.BAD_PARAM, "order_side must be 1 or 2");
        BigDecimal total = J.dec(body, "trade_amount");
        BigDecimal once = J.dec(body, "avg_amount_once");
        BigDecimal limit = J.dec(body, "trigger_price");
        if (total == null || once == null || limit == null || total.signum() <= 0 || once.signum() <= 0
                || limit.signum() <= 0 || once.compareTo(total) > 0) {
            throw new ApiError(ApiError.BAD_PARAM, "trade_amount, avg_amount_once (not above it) and trigger_price are needed");
        }
        int account = J.integer(body, "account_type", Exchange.SPOT);
        String id = String.valueOf(ex.nextId());
        JsonObject o = J.obj("id", id, "uid", u.uid, "user_id", String.valueOf(u.uid), "account_type", account,
                "pair", p.name, "coin_symbol", p.coin, "currency_symbol", p.currency, "order_side", side, "order_type", 0,
                "strategy_type", 1, "finish_flag", 1, "trade_amount", J.plain(total), "avg_amount_once", J.plain(once),
                "float_point1", J.str(body, "float_point1"), "trigger_price", J.plain(limit), "confirm_amount", "0",
                "send_amount", "0", "trade_price", "0", "createdAt", System.currentTimeMillis());
        synchronized (ex) {
            ex.freeze(u, account, side == 1 ? p.currency : p.coin, total);
            synchronized (this) {
                icebergs.add(0, o);
            }
        }
        ex.pushAssets(u);
        return J.obj("id", id, "trade_id", id);
    }

    /** The user's icebergs that pass the list's filter: running ones (finish_flag 1), or ended ones for the history. */
    private synchronized List<JsonObject> icebergsOf(Exchange.User u, JsonObject body) {
        int account = J.integer(body, "account_type", -1);
        int side = J.integer(body, "order_side", 0);
        int flag = J.integer(body, "finish_flag", J.integer(body, "history", 0) == 1 ? -1 : 0);
        String coin = J.str(body, "coin_symbol");
        String currency = J.str(body, "currency_symbol");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : icebergs) {
            int f = J.integer(o, "finish_flag", 1);
            if (J.lng(o, "uid", 0) == u.uid && (account < 0 || account == J.integer(o, "account_type", 0))
                    && (side == 0 || side == J.integer(o, "order_side", 0)) && (flag == 0 || flag == f || (flag < 0 && f != 1))
                    && (coin.isEmpty() || coin.equalsIgnoreCase(J.str(o, "coin_symbol")))
                    && (currency.isEmpty() || currency.equalsIgnoreCase(J.str(o, "currency_symbol")))) out.add(o);
        }
        return out;
    }

    /** Cancels the user's running iceberg of that id, its amount unfrozen; false when there is none (another strategy order). */
    boolean cancel(Exchange.User u, String id) {
        JsonObject found = null;
        synchronized (this) {
            for (JsonObject o : icebergs) {
                if (J.lng(o, "uid", 0) == u.uid && J.str(o, "id").equals(id) && J.integer(o, "finish_flag", 1) == 1) found = o;
            }
            if (found == null) return false;
            found.addProperty("finish_flag", 3);
        }
        String coin = J.str(found, J.integer(found, "order_side", 1) == 1 ? "currency_symbol" : "coin_symbol");
        synchronized (ex) {
            ex.freeze(u, J.integer(found, "account_type", Exchange.SPOT), coin, J.dec(found, "trade_amount").negate());
        }
        ex.pushAssets(u);
        return true;
    }

    /** Account node id, its name, then (bill_type, name) of each kind of entry. */
    private static final Object[][] TREE = {
            {1, "Wallet", 1, "Deposit", 2, "Withdraw", 3, "Transfer"},
            {166, "Spot", 3, "Transfer", 10, "Trade", 11, "Fee"},
            {191, "Margin", 3, "Transfer", 10, "Trade", 20, "Borrow", 21, "Repay"},
            {224, "USDT contracts", 3, "Transfer", 30, "Open", 31, "Close", 11, "Fee"},
            {264, "Coin contracts", 3, "Transfer", 30, "Open", 31, "Close", 11, "Fee"},
            {521, "Delivery", 3, "Transfer", 30, "Open", 31, "Close"},
    };

    static void register(Router r) {
        r.on(c -> {
            JsonArray tree = new JsonArray();
            int order = 0;
            for (Object[] account : TREE) {
                int id = (Integer) account[0];
                JsonArray children = new JsonArray();
                for (int i = 2; i < account.length; i += 2) {
                    children.add(node(id * 100 + i / 2, (Integer) account[i], (String) account[i + 1], ++order, id, new JsonArray()));
                }
                tree.add(node(id, 0, (String) account[1], ++order, 0, children));
            }
            return tree;
        }, "bills/getTreeNew");
    }

    private static JsonObject node(int id, int billType, String name, int order, int parent, JsonArray children) {
        return J.obj("id", id, "bill_type", billType, "bill_info_alias", name, "bill_info_comment", name,
                "opt_menu_text", name, "order", order, "belong_to_id", parent, "children_is_hide", 0, "children", children);
    }
}
