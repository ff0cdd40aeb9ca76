/*
 * Stand-in for the exchange backend: removing a lost second factor through support (safety/*). A user whose identity
 * check passed (else 2020) sees which factors are bound (safety/checkAccount, infoFlag: 1 email, 2 phone,
 * 4 authenticator), names those to remove and proves the account with a factor that stays
 * (safety/removeVerifyByCustomer, applyFlag: 2 phone, 4 authenticator, 6 both), then sends the picture of the
 * identity document with the application's key (safety/postVerifyAddress): the application then waits for support's
 * review. safety/applyList lists the user's applications, newest first (status 0 without its picture yet, 1 under
 * review, with the reason support gives in content). Support's review itself is not played here.
 */
package com.quavovex.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SecurityRemovals {

    static final String NOT_VERIFIED = "2020";
    static final int WITHOUT_PICTURE = 0, UNDER_REVIEW = 1;
    /** is_real_name of an identity check passed. */
    static final int VERIFIED = 3;
    static final int EMAIL = 1, PHONE = 2, AUTHENTICATOR = 4;

    private final Map<Long, List<JsonObject>> applications = new ConcurrentHashMap<>();

    SecurityRemovals(Router r, Exchange ex, Security security) {
        r.on(c -> {
            Exchange.User u = c.user();
            List<JsonObject> mine = mine(u);
            synchronized (mine) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : mine) rows.add(J.obj("id", a.get("id"), "status", a.get("status"), "content", a.get("content")));
                return Exchange.page(rows, c.body);
            }
        }, "safety/applyList");
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.realName != VERIFIED) throw new ApiError(NOT_VERIFIED, "the identity check is needed first");
            return J.obj("infoFlag", bound(u), "verifyFlag", 0, "supportFlag", 0, "email", u.email, "phone", u.phone);
        }, "safety/checkAccount");
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.realName != VERIFIED) throw new ApiError(NOT_VERIFIED, "the identity check is needed first");
            int flag = J.integer(c.body, "applyFlag", 0);
            if ((flag != PHONE && flag != AUTHENTICATOR && flag != PHONE + AUTHENTICATOR) || (bound(u) & flag) != flag) {
                throw new ApiError(ApiError.BAD_PARAM, "only bound factors can be removed");
            }
            // the account is proved with a factor that stays
            security.checkAnyFactor(u, (flag & AUTHENTICATOR) != 0 ? null : c.s("googleCode"),
                    (flag & PHONE) != 0 ? null : c.s("phoneCode"), c.s("emailCode"));
            JsonObject a = J.obj("id", String.valueOf(ex.nextId()), "key", UUID.randomUUID().toString().replace("-", ""),
                    "applyFlag", flag, "status", WITHOUT_PICTURE, "content", "", "picture", "");
            List<JsonObject> mine = mine(u);
            synchronized (mine) {
                mine.add(0, a);
            }
            return J.obj("applyId", a.get("id"), "key", a.get("key"));
        }, "safety/removeVerifyByCustomer");
        r.on(c -> {
            Exchange.User u = c.user();
            if (c.s("verifyAddress").trim().isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "the picture is needed");
            List<JsonObject> mine = mine(u);
            synchronized (mine) {
                for (JsonObject a : mine) {
                    if (!J.str(a, "id").equals(c.s("applyId")) || !J.str(a, "key").equals(c.s("key"))) continue;
                    if (a.get("status").getAsInt() != WITHOUT_PICTURE) throw new ApiError(ApiError.BAD_PARAM, "already sent");
                    a.addProperty("picture", c.s("verifyAddress"));
                    a.addProperty("status", UNDER_REVIEW);
                    return J.el("success");
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "no such application");
        }, "safety/postVerifyAddress");
    }

    private List<JsonObject> mine(Exchange.User u) {
        return applications.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    /** The factors bound to the account, as infoFlag bits. */
    private static int bound(Exchange.User u) {
        return (u.email.isEmpty() ? 0 : EMAIL) + (u.phone.isEmpty() ? 0 : PHONE) + (u.totpBound ? AUTHENTICATOR : 0);
    }
}
