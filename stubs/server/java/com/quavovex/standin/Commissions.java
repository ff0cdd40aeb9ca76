/*
 * Stand-in for the exchange backend: invite commissions and cash back (invitationLink/his, is_inv 0 and 2). Each fill
 * of an invited user owes the fee of the side received at the user's rate (FEE_RATE, the feeRate of
 * invitationLink/getRate). Of that fee the inviter earns the share the friend's invite link keeps (lv1_self_part), a
 * commission row of the inviter, and the friend gets back the share the link gives (lv1_other_part), a cash-back row
 * of the friend. Balances here carry no fee (orders answer fee 0): the rows are what the fee would pay out.
 */
package com.quavovex.standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class Commissions {

    static final BigDecimal FEE_RATE = new BigDecimal("0.001");

    private final Map<Long, List<JsonObject>> commissions = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> cashBack = new ConcurrentHashMap<>();

    Commissions(Router r, Exchange ex, Security security, Function<String, JsonObject> linkByCode) {
        ex.fillListeners.add((friend, coin, received) -> {
            String code = security.codeOfInvited.get(friend.uid);
            JsonObject link = code == null ? null : linkByCode.apply(code);
            if (link == null) return;
            BigDecimal fee = received.multiply(FEE_RATE);
            String inviter = J.str(link, "user_id");
            add(commissions, Long.parseLong(inviter), row(String.valueOf(friend.uid), fee.multiply(J.dec(link, "lv1_self_part")), coin, "Trade commission"));
            add(cashBack, friend.uid, row(inviter, fee.multiply(J.dec(link, "lv1_other_part")), coin, "Trade cash back"));
        });
        Router.Op invitations = r.ops.get("invitationLink/his");
        r.on(c -> {
            int kind = J.integer(c.body, "is_inv", 0);
            if (kind == 1) return invitations.run(c);
            List<JsonObject> rows = (kind == 0 ? commissions : cashBack).getOrDefault(c.user().uid, Collections.emptyList());
            synchronized (rows) {
                return Exchange.page(new ArrayList<>(rows), c.body);
            }
        }, "invitationLink/his");
    }

    private static JsonObject row(String userId, BigDecimal amount, String coin, String comment) {
        return amount.signum() <= 0 ? null : J.obj("user_id", userId, "createdAt", String.valueOf(System.currentTimeMillis()),
                "back_amount", J.plain(amount.stripTrailingZeros()), "coin_symbol", coin, "comment", comment);
    }

    private static void add(Map<Long, List<JsonObject>> records, long uid, JsonObject row) {
        if (row != null) records.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, row);
    }
}
