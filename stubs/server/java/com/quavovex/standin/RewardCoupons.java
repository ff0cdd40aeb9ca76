/*
 * Stand-in for the exchange backend: the reward centre's lists. The coupons a user holds come from
 * exchanging small balances (active/small/exchange/apply): their worth per kind (spot, contract fee)
 * is listed as one usable small-coin coupon each (user type 5), valid 30 days from the last exchange.
 * The platform's own rewards come from the user's record: each deposit worth DEPOSIT_STEP USDT or more earns a spot
 * fee coupon (the deposit bonus, user type 100) of one USDT a step, to be activated (coupon/active) within
 * ACTIVATE_DAYS of the deposit and then valid VALID_MS; a new user may take the contract experience money
 * (NEW_USER_EXPERIENCE USDT) within 30 days of registering (experience/use), used for EXPERIENCE_DAYS from then.
 * They are listed together (various/couponsList, by category: 1 reward, 2 experience), the rewards alone
 * (coupon/userList, by use status) and the experience money alone (experience/allList, by status).
 * A small-coin coupon's detail (active/small/exchange/detail) lists the exchanges that made it: their fees and the
 * coins given, as each exchange recorded them. No wealth coupons are handed out: that list is empty.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class RewardCoupons {

    static final int SMALL_COIN_USERS = 5;
    static final long VALID_MS = 30L * 24 * 3600 * 1000;
    static final long DAY = 24L * 3600 * 1000;
    /** The deposit bonus: one USDT of spot fees a step of the deposit's worth, activated within ACTIVATE_DAYS. */
    static final BigDecimal DEPOSIT_STEP = new BigDecimal("100");
    static final int ACTIVATE_DAYS = 7, ACTIVITY_USERS = 100;
    /** The new user's contract experience money: taken within 30 days of registering, used for EXPERIENCE_DAYS. */
    static final String NEW_USER_EXPERIENCE = "50";
    static final int EXPERIENCE_DAYS = 3, CONTRACT_EXPERIENCE = 2;
    /** A reward coupon's p: to activate, activated, used, expired; an experience's status: to take, in use, used, expired. */
    static final int P_NEW = 1, P_ACTIVE = 2, P_EXPIRED = 4;
    static final int X_TAKE = 10, X_USING = 4, X_USED = 7, X_EXPIRED = 5;

    /** Per user: when each deposit-bonus coupon was activated (by coupon id); when the experience money was taken. */
    private final Map<Long, Map<String, Long>> activated = new ConcurrentHashMap<>();
    private final Map<Long, Long> experienceTaken = new ConcurrentHashMap<>();
    /** Per user, each small-balance exchange: its coupon kind, time, fee and the coins given. */
    private final Map<Long, List<JsonObject>> smallExchanges = new ConcurrentHashMap<>();

    RewardCoupons(Router r) {
        // each exchange of small balances is recorded with its fee (as quoted) and the coins it took
        Router.Op apply = r.ops.get("active/small/exchange/apply"), quote = r.ops.get("active/small/exchange/calculator");
        if (apply != null && quote != null) {
            r.on(c -> {
                Exchange.User u = c.user();
                String fee = J.str(quote.run(c).getAsJsonObject(), "fee");
                JsonArray coins = new JsonArray();
                synchronized (c.ex) {
                    for (String coin : c.s("coinSymbols").split(",")) {
                        coins.add(J.obj("coinSymbol", coin.toUpperCase(Locale.ROOT),
                                "amount", J.plain(u.bal(Exchange.WALLET, coin).available)));
                    }
                }
                JsonElement res = apply.run(c);
                smallExchanges.computeIfAbsent(u.uid, k -> java.util.Collections.synchronizedList(new ArrayList<>()))
                        .add(J.obj("kind", J.integer(c.body, "type", 0), "at", System.currentTimeMillis(), "fee", fee, "coins", coins));
                return res;
            }, "active/small/exchange/apply");
        }
        // a small-coin coupon's detail: the exchanges that made it, their fees and coins (type 1; no experience kind is open)
        r.on(c -> {
            Exchange.User u = c.user();
            String[] id = c.s("couponId").split("-");
            int kind = id.length == 2 && id[0].equals(String.valueOf(u.uid)) ? Integer.parseInt(id[1]) : 0;
            if (J.integer(c.body, "type", 1) != 1 || kind < 1 || kind > 2 || u.coupons[kind] <= 0) {
                throw new ApiError(ApiError.NOT_FOUND, "no such coupon");
            }
            BigDecimal fee = BigDecimal.ZERO;
            JsonArray coins = new JsonArray();
            long last = 0;
            for (JsonObject e : smallExchanges.getOrDefault(u.uid, new ArrayList<>())) {
                if (e.get("kind").getAsInt() != kind) continue;
                fee = fee.add(J.dec(e, "fee"));
                coins.addAll(e.getAsJsonArray("coins"));
                last = e.get("at").getAsLong();
            }
            JsonObject info = coupon(u, kind, last);
            info.addProperty("id", u.uid * 10 + kind);
            info.addProperty("coupon_id", kind);
            info.addProperty("user_id", u.uid);
            info.addProperty("face_value", String.valueOf(u.coupons[kind]));
            return J.obj("receiveTime", iso(last), "coinNum", coins.size(), "coinList", coins, "fee", J.plain(fee), "couponInfo", info);
        }, "active/small/exchange/detail");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonArray rows = new JsonArray();
            int status = J.integer(c.body, "use_status", 4);
            if (J.integer(c.body, "userType", 0) != SMALL_COIN_USERS) {
                for (JsonObject coupon : rewards(c.ex, u)) {
                    if (status == 4 || useStatus(coupon) == status) rows.add(coupon);
                }
            } else if (status == 4 || status == 0) {
                synchronized (c.ex) {
                    long since = u.couponExchanges.isEmpty() ? 0 : u.couponExchanges.get(u.couponExchanges.size() - 1);
                    // kind 1 spot fees (the app's type 0), kind 2 contract fees (type 1)
                    for (int kind = 1; kind <= 2; kind++) {
                        if (u.coupons[kind] > 0) rows.add(coupon(u, kind, since));
                    }
                }
            }
            return J.obj("rows", rows, "count", rows.size(), "page", J.integer(c.body, "page", 1));
        }, "coupon/userList");
        // all of them (type 0), or the rewards (1), the experience money (2) or the wealth coupons (3)
        r.on(c -> {
            Exchange.User u = c.user();
            int type = J.integer(c.body, "type", 0);
            JsonArray rows = new JsonArray();
            if (type == 0 || type == 1) for (JsonObject coupon : rewards(c.ex, u)) rows.add(coupon);
            if (type == 0 || type == 2) rows.add(experience(u));
            return rows;
        }, "various/couponsList");
        // by status: 4 all, 0 to take, 3 in use, 1 used, 2 expired (5, not yet active, never applies here)
        r.on(c -> {
            Exchange.User u = c.user();
            int status = J.integer(c.body, "status", 4);
            JsonObject x = experience(u);
            int st = x.get("status").getAsInt();
            JsonArray rows = new JsonArray();
            if (status == 4 || (status == 0 && st == X_TAKE) || (status == 3 && st == X_USING) || (status == 1 && st == X_USED)
                    || (status == 2 && st == X_EXPIRED)) rows.add(x);
            return J.obj("items", rows, "count", rows.size(), "page", J.integer(c.body, "page", 1));
        }, "experience/allList");
        r.on(c -> {
            Exchange.User u = c.user();
            for (JsonObject coupon : rewards(c.ex, u)) {
                if (!J.str(coupon, "id").equals(c.s("id"))) continue;
                if (coupon.get("p").getAsInt() != P_NEW) throw new ApiError(ApiError.BAD_PARAM, "the coupon can not be activated");
                activated.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>()).put(c.s("id"), System.currentTimeMillis());
                return J.el("success");
            }
            throw new ApiError(ApiError.NOT_FOUND, "no such coupon");
        }, "coupon/active");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonObject x = experience(u);
            if (!J.str(x, "id").equals(c.s("id")) || J.integer(c.body, "category", -1) != CONTRACT_EXPERIENCE) {
                throw new ApiError(ApiError.NOT_FOUND, "no such experience money");
            }
            if (x.get("status").getAsInt() != X_TAKE) throw new ApiError(ApiError.BAD_PARAM, "the experience money can not be taken");
            experienceTaken.put(u.uid, System.currentTimeMillis());
            return J.el("success");
        }, "experience/use");
        r.flat(c -> {
            c.user();
            return J.obj("rows", new JsonArray(), "count", 0);
        }, "coupon/listUser");
    }

    /** The deposit-bonus coupons of the user's deposits, newest first. */
    private List<JsonObject> rewards(Exchange ex, Exchange.User u) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, Long> mine = activated.getOrDefault(u.uid, new ConcurrentHashMap<>());
        long now = System.currentTimeMillis();
        List<JsonObject> deposits;
        synchronized (ex) {
            deposits = new ArrayList<>(u.deposits);
        }
        for (JsonObject d : deposits) {
            BigDecimal worth = J.dec(d, "amount").multiply(ex.market.usd(J.str(d, "coin_symbol")));
            int face = worth.divide(DEPOSIT_STEP, 0, RoundingMode.DOWN).intValue();
            if (face < 1) continue;
            String id = "d" + J.str(d, "id");
            long at = J.lng(d, "createdAt", now);
            long deadline = at + ACTIVATE_DAYS * DAY;
            Long on = mine.get(id);
            int p = on != null ? (now < on + VALID_MS ? P_ACTIVE : P_EXPIRED) : (now < deadline ? P_NEW : P_EXPIRED);
            long start = on != null ? on : at;
            out.add(J.obj("category_type", 1, "id", id, "user_type", ACTIVITY_USERS, "face_value", face, "used_value", "0",
                    "name", "spot", "type", 0, "in_use", 0, "duration", VALID_MS / DAY, "p", p, "status", p == P_EXPIRED && on == null ? 0 : 1,
                    "use_status", useStatusOf(p), "valid_type", 0, "createdAt", iso(at), "deadline", iso(deadline),
                    "start_time", iso(start), "end_time", iso(start + VALID_MS)));
        }
        return out;
    }

    /** The list filter a coupon falls under: 3 to activate, 0 usable, 2 expired. */
    private static int useStatusOf(int p) {
        return p == P_NEW ? 3 : p == P_ACTIVE ? 0 : 2;
    }

    private static int useStatus(JsonObject coupon) {
        return coupon.get("use_status").getAsInt();
    }

    /** The new user's contract experience money in its state. */
    private JsonObject experience(Exchange.User u) {
        long now = System.currentTimeMillis();
        Long taken = experienceTaken.get(u.uid);
        long start = taken != null ? taken : u.createdAt;
        long end = taken != null ? taken + EXPERIENCE_DAYS * DAY : u.createdAt + VALID_MS;
        int status = taken != null ? (now < end ? X_USING : X_USED) : (now < end ? X_TAKE : X_EXPIRED);
        return J.obj("category_type", 2, "id", "x" + u.uid, "user_id", String.valueOf(u.uid), "category", CONTRACT_EXPERIENCE,
                "type", 1, "amount", NEW_USER_EXPERIENCE, "coin_symbol", "USDT", "status", status, "tag", "New user",
                "show_name", "Contract experience money", "period", EXPERIENCE_DAYS, "active_type", 1, "trade_amount", "0",
                "valid_start_time", iso(start), "valid_end_time", iso(end));
    }

    private static JsonObject coupon(Exchange.User u, int kind, long since) {
        return J.obj("id", u.uid + "-" + kind, "user_type", SMALL_COIN_USERS, "face_value", u.coupons[kind], "used_value", "0",
                "name", kind == 1 ? "spot" : "contract", "type", kind - 1, "in_use", 0, "duration", 30, "p", 2, "status", 1,
                "use_status", 0, "valid_type", 0, "createdAt", iso(since), "start_time", iso(since),
                "end_time", iso(since + VALID_MS), "deadline", iso(since + VALID_MS));
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
