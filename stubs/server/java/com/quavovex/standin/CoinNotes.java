/*
 * Stand-in for the exchange backend: the coin notes of the account module.
 * Coin notes (orderpending/addNote, updateNote, delNote, getNotes) are a signed-in user's notes on a pair: the price,
 * amount and total of a planned order, its side and a text; getNotes lists them newest first, of one pair or of all.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class CoinNotes {

    private final Map<Long, List<JsonObject>> notes = new ConcurrentHashMap<>();
    private final AtomicInteger noteIds = new AtomicInteger();

    CoinNotes(Router r, Exchange ex) {
        r.on(c -> {
            String pair = c.s("pair");
            Market.Pair p = ex.market.pair(pair);
            if (p == null) throw new ApiError(ApiError.BAD_PARAM, "unknown pair " + pair);
            JsonObject note = J.obj("id", noteIds.incrementAndGet(), "pair", p.name, "cur_price", J.plain(J.dec(c.any("cur_price", "price"))));
            List<JsonObject> mine = notesOf(c.user());
            synchronized (mine) {
                mine.add(0, fill(note, c));
            }
            return note;
        }, "orderpending/addNote");
        r.on(c -> {
            List<JsonObject> mine = notesOf(c.user());
            synchronized (mine) {
                JsonObject note = find(mine, c);
                mine.remove(note);
                mine.add(0, fill(note, c));
                return note;
            }
        }, "orderpending/updateNote");
        r.on(c -> {
            List<JsonObject> mine = notesOf(c.user());
            synchronized (mine) {
                mine.remove(find(mine, c));
            }
            return new JsonObject();
        }, "orderpending/delNote");
        r.on(c -> {
            String pair = c.s("pair");
            JsonArray rows = new JsonArray();
            List<JsonObject> mine = notesOf(c.user());
            synchronized (mine) {
                for (JsonObject n : mine) {
                    if (pair.isEmpty() || pair.equalsIgnoreCase(J.str(n, "pair"))) rows.add(n);
                }
            }
            return rows;
        }, "orderpending/getNotes");
    }

    private List<JsonObject> notesOf(Exchange.User u) {
        return notes.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    private static JsonObject find(List<JsonObject> mine, Router.Call c) {
        String id = c.s("id");
        for (JsonObject n : mine) {
            if (J.str(n, "id").equals(id)) return n;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such note");
    }

    /** The fields a note takes from an add or an edit, and the time of it. */
    private static JsonObject fill(JsonObject note, Router.Call c) {
        for (String k : new String[]{"price", "amount", "money"}) {
            java.math.BigDecimal v = J.dec(c.body, k);
            if (v == null || v.signum() < 0) throw new ApiError(ApiError.BAD_PARAM, k + " is not a number");
            note.addProperty(k, J.plain(v));
        }
        note.addProperty("note", c.s("note"));
        note.addProperty("order_side", J.integer(c.body, "order_side", 0));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        note.addProperty("updatedAt", f.format(new Date()));
        return note;
    }
}
