/*
 * Stand-in for the exchange backend: plan (trigger) orders on USDT-margined contracts
 * (/v3.1/cstrategy/baseUPlan/...). A plan waits for its trigger price; placing one checks the pair,
 * side, amount and trigger price, cancelling it moves it to the history.
 */
package com.quavovex.standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ContractPlans {

    private static final String PATH = "/v3.1/cstrategy/baseUPlan/";
    /** Each user's plans, newest first. */
    private final Map<Long, List<JsonObject>> plans = new ConcurrentHashMap<>();
    private final Exchange ex;

    private ContractPlans(Exchange ex) {
        this.ex = ex;
    }

    static void register(Router r, Exchange ex) {
        ContractPlans cp = new ContractPlans(ex);
        r.on(c -> J.el(cp.open(c.user(), c.body)), PATH + "open");
        r.on(c -> J.arr(cp.list(c.user(), c.any("pair"), true)), PATH + "list");
        r.on(c -> Exchange.page(cp.list(c.user(), c.any("pair"), false), c.body), PATH + "history");
        r.on(c -> {
            cp.cancel(c.user(), c.any("id", "order_id"));
            return J.el("success");
        }, PATH + "cancelOrder");
    }

    private List<JsonObject> of(Exchange.User u) {
        return plans.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    String open(Exchange.User u, JsonObject body) {
        Market.Pair p = ex.market.pair(J.str(body, "pair"));
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
        int side = J.integer(body, "order_side", 0);
        if (side < 1 || side > 4) throw new ApiError(ApiError.BAD_PARAM, "order_side must be 1..4");
        BigDecimal amount = J.dec(body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        BigDecimal trigger = J.dec(body, "price_trigger");
        if (trigger == null || trigger.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "price_trigger is needed");
        String id = String.valueOf(ex.nextId());
        // compare_type 1: triggers when the price rises to the trigger, 2: when it falls to it
        int compare = trigger.compareTo(p.last) >= 0 ? 1 : 2;
        JsonObject plan = J.obj("id", id, "pair", p.name, "order_side", side, "order_type", J.integer(body, "order_type", 2),
                "price", J.str(body, "price", "0"), "price_trigger", J.plain(trigger), "amount", J.plain(amount),
                "amount_type", 0, "compare_type", compare, "deal_amount", "0", "profit_type", 0, "status", 1,
                "createdAt", String.valueOf(System.currentTimeMillis()));
        synchronized (ex) {
            of(u).add(0, plan);
        }
        return id;
    }

    /** Waiting plans (status 1), or the others for the history; on one pair when it is given. */
    List<JsonObject> list(Exchange.User u, String pair, boolean waiting) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex) {
            for (JsonObject plan : of(u)) {
                boolean isWaiting = plan.get("status").getAsInt() == 1;
                if (isWaiting == waiting && (pair.isEmpty() || plan.get("pair").getAsString().equalsIgnoreCase(pair))) out.add(plan);
            }
        }
        return out;
    }

    void cancel(Exchange.User u, String id) {
        synchronized (ex) {
            for (JsonObject plan : of(u)) {
                if (plan.get("id").getAsString().equals(id.trim()) && plan.get("status").getAsInt() == 1) {
                    plan.addProperty("status", 5);
                    return;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such waiting plan");
    }
}
