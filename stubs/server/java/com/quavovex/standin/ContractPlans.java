/*
 * Stand-in for the exchange backend: plan (trigger) orders and trailing orders on USDT- and coin-margined contracts
 * (/v3.1/cstrategy/baseUPlan/..., baseCoinPlan/..., baseUTrail/..., baseCoinTrail/...), and the take-profit and
 * stop-loss orders on a USDT-margined position (/v3/cbu/order/planOpen ...). Each waits for its trigger
 * price (a trailing order's trigger_price, kept with its trailing trigger_value); placing one checks the pair, side,
 * amount and trigger price, cancelling it moves it to the history (a position stop's history:
 * /v3.1/cquery/base_u/planInfoList, by the statuses asked for; one its user cancels has status 3).
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ContractPlans {

    /** Each user's plans, newest first. */
    private final Map<Long, List<JsonObject>> plans = new ConcurrentHashMap<>();
    private final Exchange ex;
    /** Trailing orders: listed as a page of the open (is_open 1) or of the others, kept with their trailing trigger_value. */
    private final boolean trail;
    /** The name of the trigger price: price_trigger for plans, trigger_price for trailing orders and position stops. */
    private final String key;

    private ContractPlans(Exchange ex, boolean trail, String key) {
        this.ex = ex;
        this.trail = trail;
        this.key = key;
    }

    static void register(Router r, Exchange ex) {
        for (String kind : new String[]{"baseUPlan", "baseCoinPlan", "baseUTrail", "baseCoinTrail"}) {
            String path = "/v3.1/cstrategy/" + kind + "/";
            ContractPlans cp = new ContractPlans(ex, kind.endsWith("Trail"), kind.endsWith("Trail") ? "trigger_price" : "price_trigger");
            r.on(c -> J.el(cp.open(c.user(), c.body)), path + "open");
            r.on(c -> cp.trail ? Exchange.page(cp.list(c.user(), c.any("pair"), J.integer(c.body, "is_open", 1) == 1), c.body)
                    : J.arr(cp.list(c.user(), c.any("pair"), true)), path + "list");
            r.on(c -> Exchange.page(cp.list(c.user(), c.any("pair"), false), c.body), path + "history");
            r.on(c -> {
                cp.cancel(c.user(), c.any("id", "order_id"), 5);
                return J.el("success");
            }, path + "cancelOrder", path + "cancel");
        }
        // the take-profit (plan_type 1) and stop-loss (2) orders on a USDT-margined position, listed in short keys
        ContractPlans stops = new ContractPlans(ex, false, "trigger_price");
        ex.contracts.stops = stops;
        r.on(c -> J.el(stops.open(c.user(), c.body)), "/v3/cbu/order/planOpen");
        r.on(c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : stops.list(c.user(), c.any("pair"), true)) {
                rows.add(J.obj("oi", o.get("id"), "pi", o.get("pair"), "pr", o.get("price"), "q", o.get("amount"),
                        "sd", o.get("order_side"), "s", o.get("status"), "t", o.get("createdAt"), "pt", o.get("plan_type"),
                        "si", 0, "bt", o.get("book_type"), "tt", 0, "pid", o.get("position_id"), "tp", o.get("trigger_price")));
            }
            return rows;
        }, "/v3/cbu/order/planOrderList");
        r.on(c -> {
            stops.cancel(c.user(), c.any("order_id", "id"), 3);
            return J.el("success");
        }, "/v3/cbu/order/planClose");
        r.on(c -> {
            java.util.Set<Integer> statuses = new java.util.HashSet<>();
            if (c.body.has("status") && c.body.get("status").isJsonArray()) {
                for (com.google.gson.JsonElement e : c.body.getAsJsonArray("status")) statuses.add(e.getAsInt());
            }
            int side = J.integer(c.body, "side", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : stops.list(c.user(), c.any("pair"), false)) {
                if (!statuses.isEmpty() && !statuses.contains(o.get("status").getAsInt())) continue;
                if (side > 0 && side != o.get("order_side").getAsInt()) continue;
                rows.add(J.obj("id", o.get("id"), "pair", o.get("pair"), "side", o.get("order_side"), "type", o.get("plan_type"),
                        "price_trigger", o.get("trigger_price"), "price_book", o.get("price"), "amount", o.get("amount"),
                        "book_type", o.get("book_type"), "position_id", o.get("position_id"), "status", o.get("status"),
                        "trigger_type", 0, "reason", "", "createdAt", o.get("createdAt"), "updatedAt", o.get("updatedAt"),
                        "user_id", String.valueOf(c.user().uid)));
            }
            return Exchange.page(rows, c.body);
        }, "/v3.1/cquery/base_u/planInfoList");
    }

    private List<JsonObject> of(Exchange.User u) {
        return plans.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    String open(Exchange.User u, JsonObject body) {
        Market.Pair p = ex.market.pair(J.str(body, "pair"));
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
        int side = J.integer(body, "order_side", J.integer(body, "side", 0));
        if (side < 1 || side > 4) throw new ApiError(ApiError.BAD_PARAM, "order_side must be 1..4");
        BigDecimal amount = J.dec(body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        BigDecimal trigger = J.dec(body, key);
        if (trigger == null || trigger.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, key + " is needed");
        String id = String.valueOf(ex.nextId());
        // compare_type 1: triggers when the price rises to the trigger, 2: when it falls to it
        int compare = trigger.compareTo(p.last) >= 0 ? 1 : 2;
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject plan = J.obj("id", id, "pair", p.name, "order_side", side, "order_type", J.integer(body, "order_type", 2),
                "price", J.str(body, "price", "0"), key, J.plain(trigger), "amount", J.plain(amount),
                "amount_type", 0, "compare_type", compare, "deal_amount", "0", "profit_type", 0, "status", 1,
                "createdAt", now, "updatedAt", now);
        if (trail) plan.addProperty("trigger_value", J.str(body, "trigger_value", "0"));
        for (String k : new String[]{"plan_type", "book_type", "position_id"}) {
            if (body.has(k)) plan.add(k, body.get(k));
        }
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

    void cancel(Exchange.User u, String id, int status) {
        synchronized (ex) {
            for (JsonObject plan : of(u)) {
                if (plan.get("id").getAsString().equals(id.trim()) && plan.get("status").getAsInt() == 1) {
                    plan.addProperty("status", status);
                    plan.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
                    return;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such waiting plan");
    }
}
