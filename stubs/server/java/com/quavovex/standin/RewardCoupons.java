/*
 * Stand-in for the exchange backend: the reward centre's lists. The coupons a user holds come from
 * exchanging small balances (active/small/exchange/apply): their worth per kind (spot, contract fee)
 * is listed as one usable small-coin coupon each (user type 5), valid 30 days from the last exchange.
 * This backend hands out no other rewards, experience money or wealth coupons: those lists are empty.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class RewardCoupons {

    static final int SMALL_COIN_USERS = 5;
    static final long VALID_MS = 30L * 24 * 3600 * 1000;

    RewardCoupons(Router r) {
        r.on(c -> {
            Exchange.User u = c.user();
            JsonArray rows = new JsonArray();
            int status = J.integer(c.body, "use_status", 4);
            if (J.integer(c.body, "userType", 0) == SMALL_COIN_USERS && (status == 4 || status == 0)) {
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
        r.on(c -> {
            c.user();
            return new JsonArray();
        }, "various/couponsList");
        r.on(c -> {
            c.user();
            return J.obj("rows", new JsonArray(), "count", 0, "page", J.integer(c.body, "page", 1));
        }, "experience/allList");
        r.flat(c -> {
            c.user();
            return J.obj("rows", new JsonArray(), "count", 0);
        }, "coupon/listUser");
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
