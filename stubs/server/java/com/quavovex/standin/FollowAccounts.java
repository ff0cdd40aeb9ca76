/*
 * Stand-in for the exchange backend: the bot module's strategy (follow) accounts as a user sees them. The market's
 * traders are the strategy accounts: a strategy account's profit by bot kind (follow/getProfitRate) and its net worth
 * by the hour (follow/worthHistory), from the positions its trader leads (see CopyTrading), which are also what it runs
 * now (follow/currentList), and the users' follows of it (follow/carryOrderRecord). A user may ask to lead: as a strategy account (quantitation/apply, read back by
 * quantitation/get) or as a trader account with a sub-account of its own (follow/isEffictiveSonName gives the sub-
 * account's authenticator secret, follow/open checks a code of it); both are kept under review, and the stand-in
 * approves none, so its users never lead. A shared follow code names its inviter (follow/inviter). A user's invited
 * friends bring their follows of strategy accounts (follow/inviteProfitList) and a tenth of their ended bots' profit
 * (quantitation/fee_back_list); quantitation/invite_list lists the friends.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FollowAccounts {

    /** The share of an invited friend's bot profit that its inviter is given back. */
    private static final BigDecimal REBATE = new BigDecimal("0.1");
    private static final long HOUR = 60 * 60 * 1000L;

    private final Router r;
    private final Exchange ex;
    /** Per user: its application to lead as a strategy account, and the trader account it asked to open. */
    private final Map<Long, JsonObject> applications = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> traderAccounts = new ConcurrentHashMap<>();
    /** Per user: the sub-account name it checked and the authenticator secret given for it. */
    private final Map<Long, String[]> subAccounts = new ConcurrentHashMap<>();

    private FollowAccounts(Router r, Exchange ex) {
        this.r = r;
        this.ex = ex;
    }

    static void register(Router r, Exchange ex) {
        FollowAccounts f = new FollowAccounts(r, ex);
        r.on(c -> J.obj("isApplied", f.applications.containsKey(c.user().uid) ? 1 : 0), "quantitation/get");
        r.on(f::apply, "quantitation/apply");
        r.on(f::checkSubAccount, "follow/isEffictiveSonName");
        r.on(f::openTraderAccount, "follow/open");
        r.on(f::profitRate, "follow/getProfitRate");
        r.on(f::worthHistory, "follow/worthHistory");
        r.on(f::carryOrders, "follow/carryOrderRecord");
        r.flat(f::currentOrders, "follow/currentList");
        r.on(c -> {
            Exchange.User inviter = ex.userByInviteCode(c.s("invite_code"));
            if (inviter == null) throw new ApiError(ApiError.NOT_FOUND, "no such invite code");
            return J.obj("nick_name", inviter.nick);
        }, "follow/inviter");
        r.on(f::inviteProfits, "follow/inviteProfitList");
        r.flat(f::feeBack, "quantitation/fee_back_list");
        r.flat(c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Exchange.User friend : f.friends(c.user())) {
                rows.add(J.obj("user_id", String.valueOf(friend.uid), "createdAt", Hedges.iso(friend.createdAt),
                        "is_active", ex.bots(friend, null, null).isEmpty() ? 0 : 1));
            }
            JsonObject page = Exchange.page(rows, c.body);
            return J.obj("count", rows.size(), "rows", page.get("rows"));
        }, "quantitation/invite_list");
    }

    private JsonObject apply(Router.Call c) {
        Exchange.User u = c.user();
        if (c.s("nick_name").isEmpty() || c.s("desc").length() < 4) throw new ApiError(ApiError.BAD_PARAM, "nickname and description");
        if (applications.containsKey(u.uid)) throw new ApiError(ApiError.BAD_PARAM, "already applied");
        applications.put(u.uid, J.obj("nick_name", c.s("nick_name"), "desc", c.s("desc"), "avatar", c.s("avatar"),
                "contract", c.s("contract"), "createdAt", System.currentTimeMillis()));
        return new JsonObject();
    }

    /** A trader's sub-account name must be no account yet; its authenticator secret comes back. */
    private JsonObject checkSubAccount(Router.Call c) {
        String name = c.s("name").trim();
        if (name.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "name is needed");
        try {
            ex.uid(name);
            throw new ApiError(ApiError.BAD_PARAM, "the name is taken");
        } catch (IllegalArgumentException free) {
            // no account of that name
        }
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < 16; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        subAccounts.put(c.user().uid, new String[]{name, sb.toString()});
        return J.obj("secret", sb.toString(), "uri", "otpauth://totp/standin:" + name + "?secret=" + sb);
    }

    /** The trader account asked for: the checked name, at least 500 USDT to lead with, and a code of its secret. */
    private JsonObject openTraderAccount(Router.Call c) {
        Exchange.User u = c.user();
        String[] sub = subAccounts.get(u.uid);
        if (sub == null || !sub[0].equals(c.s("name").trim()) || !sub[1].equals(c.s("totp_encrypt"))) {
            throw new ApiError(ApiError.BAD_PARAM, "check the name first");
        }
        BigDecimal finish = J.dec(c.body, "finish");
        if (finish == null || finish.compareTo(BigDecimal.valueOf(500)) < 0) throw new ApiError(ApiError.BAD_PARAM, "at least 500 USDT");
        if (u.bal(Exchange.WALLET, "USDT").available.compareTo(finish) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
        boolean ok = false;
        long step = System.currentTimeMillis() / 30_000;
        for (long s = step - 1; s <= step + 1; s++) ok |= Security.totp(sub[1], s).equals(c.s("totp_code"));
        if (!ok) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        traderAccounts.put(u.uid, J.obj("name", sub[0], "finish", J.plain(finish), "createdAt", System.currentTimeMillis()));
        return new JsonObject();
    }

    /** A strategy account's profit by the kind of bot that made it: its trader's USDT-margined contract trading. */
    private JsonArray profitRate(Router.Call c) {
        JsonObject master = CopyTrading.master(ex, c.any("follow_id", "id"));
        BigDecimal profit = J.dec(master, "contract_profit");
        return J.arr(J.obj("type", "7", "profit", profit, "rate",
                J.plain(profit.divide(J.dec(master, "contract_asset"), 4, RoundingMode.HALF_UP))));
    }

    /**
     * A strategy account's net worth at each of the last 24 hours, newest first: its net value now, moved by what its
     * led positions made or lost since that hour's close.
     */
    private JsonObject worthHistory(Router.Call c) {
        String id = c.any("follow_id", "id");
        JsonObject master = CopyTrading.master(ex, id);
        BigDecimal worth = J.dec(master, "net_value");
        BigDecimal capital = J.dec(master, "contract_asset");
        BigDecimal now = CopyTrading.leadProfit(ex, id);
        List<JsonObject> leads = CopyTrading.leads(ex, id);
        Market.Pair p = ex.market.pair(J.str(leads.get(0), "pair"));
        List<JsonObject> rows = new ArrayList<>();
        for (BigDecimal[] candle : ex.market.candles(p, "1hour", 24, 0)) {
            BigDecimal then = BigDecimal.ZERO;
            for (JsonObject l : leads) then = then.add(CopyTrading.profitAt(l, candle[4]));
            BigDecimal w = worth.multiply(BigDecimal.ONE.add(then.subtract(now).divide(capital, 8, RoundingMode.HALF_UP)));
            String time = Hedges.iso(candle[0].longValue() + HOUR);
            rows.add(0, J.obj("follow_id", Integer.parseInt(id), "worth", J.plain(w.setScale(4, RoundingMode.HALF_UP)),
                    "createdAt", time, "updatedAt", time, "datetime", time));
        }
        return J.obj("count", rows.size(), "rows", J.arr(rows));
    }

    /** The users' follows of a strategy account, newest first. */
    private JsonObject carryOrders(Router.Call c) {
        String id = c.any("follow_id", "id");
        CopyTrading.master(ex, id);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : ex.followsOf("strategy", id)) {
            rows.add(J.obj("id", f.get("id"), "follow_id", Integer.parseInt(id), "amount", J.str(f, "amount"),
                    "nick_name", J.str(f.getAsJsonObject("params"), "follower_nick"), "profit", J.str(f, "profit", "0"),
                    "rate", "0", "status", f.get("status"), "createdAt", Hedges.iso(f.get("createdAt").getAsLong())));
        }
        rows.sort((a, b) -> J.str(b, "createdAt").compareTo(J.str(a, "createdAt")));
        JsonObject page = Exchange.page(rows, c.body);
        return J.obj("count", rows.size(), "rows", page.get("rows"));
    }

    /**
     * What a strategy account runs now: its trader's led positions, as USDT-margined contract orders (type 7), shown to
     * everyone (show_trade_all 0); is_follower tells whether the caller follows the account.
     */
    private JsonObject currentOrders(Router.Call c) {
        String id = c.any("follow_id", "id");
        JsonArray rows = new JsonArray();
        for (JsonObject l : CopyTrading.leads(ex, id)) {
            JsonObject p = CopyTrading.positionRow(ex, l);
            BigDecimal margin = J.dec(p, "margin");
            BigDecimal profit = J.dec(p, "profit");
            rows.add(J.obj("type", 7, "pair", J.str(p, "pair"), "createdAt", Hedges.iso(l.get("createdAt").getAsLong()),
                    "price", J.str(p, "price"), "order_side", J.integer(p, "order_side", 1), "leverage", J.dec(p, "leverage").intValue(),
                    "leverage_real", J.str(p, "leverage_real"), "contract", J.dec(p, "contract").intValue(),
                    "hold_coin", J.plain(J.dec(p, "contract").multiply(J.dec(l, "value_each"))), "total", J.plain(margin),
                    "profit", profit.doubleValue(), "profit_rate", profit.divide(margin, 4, RoundingMode.HALF_UP).doubleValue()));
        }
        boolean follower = false;
        Exchange.User u = c.userOrNull();
        if (u != null) for (JsonObject f : ex.follows(u, "strategy", true)) follower |= id.equals(J.str(f, "master_id"));
        return J.obj("result", rows, "is_follower", follower ? 1 : 0, "show_trade_all", 0);
    }

    /** The users who registered with the user's invite code (or one of its invite links). */
    private List<Exchange.User> friends(Exchange.User u) {
        List<Exchange.User> out = new ArrayList<>();
        Security security = r.account.security();
        for (Map.Entry<Long, String> e : security.codeOfInvited.entrySet()) {
            Exchange.User inviter = security.inviterByCode == null ? ex.userByInviteCode(e.getValue())
                    : security.inviterByCode.apply(e.getValue());
            if (inviter == u && ex.user(e.getKey()) != null) out.add(ex.user(e.getKey()));
        }
        out.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return out;
    }

    /** The invited friends' follows of strategy accounts: what each put in and made, and the inviter's share. */
    private JsonObject inviteProfits(Router.Call c) {
        List<Exchange.User> friends = friends(c.user());
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (Exchange.User friend : friends) {
            for (JsonObject f : ex.follows(friend, "strategy", null)) {
                BigDecimal a = f.get("amount").getAsBigDecimal();
                BigDecimal p = new BigDecimal(J.str(f, "profit", "0"));
                amount = amount.add(a);
                profit = profit.add(p);
                rows.add(J.obj("nick_name", friend.nick, "avatar", "", "status", f.get("status").getAsInt() == 1 ? 0 : 1,
                        "createdAt", Hedges.iso(f.get("createdAt").getAsLong()), "amount", J.plain(a), "profit", J.plain(p),
                        "invite_profit", J.plain(p.max(BigDecimal.ZERO).multiply(REBATE))));
            }
        }
        JsonObject page = Exchange.page(rows, c.body);
        return J.obj("count", String.valueOf(friends.size()), "rows", page.get("rows"), "total_amount", J.plain(amount),
                "total_profit", J.plain(profit), "total_invite_profit", J.plain(profit.max(BigDecimal.ZERO).multiply(REBATE)));
    }

    /** A tenth of each invited friend's ended bots' profit, paid (status 1); what running bots made is not yet paid. */
    private JsonObject feeBack(Router.Call c) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal paid = BigDecimal.ZERO;
        for (Exchange.User friend : friends(c.user())) {
            for (JsonObject b : ex.bots(friend, null, false)) {
                BigDecimal profit = J.dec(b, "profit");
                if (profit == null || profit.signum() <= 0) continue;
                BigDecimal back = profit.multiply(REBATE);
                paid = paid.add(back.multiply(ex.market.usd(J.str(b, "invest_coin"))));
                String kind = J.str(b, "kind");
                rows.add(J.obj("status", 1, "profit_back", back.doubleValue(), "profit_symbol", J.str(b, "invest_coin"),
                        "user_id", String.valueOf(friend.uid), "type", Hedges.KIND.equals(kind) ? Hedges.RUNNING_ID : Ops.botTypeId(kind),
                        "start_time", Hedges.iso(b.get("createdAt").getAsLong()),
                        "end_time", Hedges.iso(Long.parseLong(J.str(b, "finish_time")))));
            }
        }
        JsonObject page = Exchange.page(rows, c.body);
        return J.obj("count", rows.size(), "rows", page.get("rows"), "f_profit", J.plain(paid), "unf_profit", "0");
    }
}
