/*
 * Stand-in for the exchange backend: the earn money cards. A card lends its face value of a coin to
 * the user for its days: each whole day pays face value x the card's yearly rate / 365 to the wallet.
 * A card is received once per user, while the stock lasts, by a user who holds an earn product
 * (card type 4; else refused with the condition code). The cards with whether this user received
 * each (bCard/list), receive (bCard/apply), the received cards (bCard/applyList, and with their
 * whole expected profit bCard/profitList) and the days paid (bCard/profitListPage).
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class MoneyCards {

    static final long DAY = Earn.DAY;
    /** The refusal of a card whose condition the user does not meet; the app's dialog depends on the card type. */
    static final String CONDITION = "25322";
    /** Card type 4: for users who hold an earn product. */
    static final int HOLDS_EARN = 4;

    static final class Card {
        final int id;
        final int type;
        final String coin;
        final BigDecimal face, rate;
        final int days;
        int stock;

        Card(int id, int type, String coin, String face, String rate, int days, int stock) {
            this.id = id;
            this.type = type;
            this.coin = coin;
            this.face = new BigDecimal(face);
            this.rate = new BigDecimal(rate);
            this.days = days;
            this.stock = stock;
        }

        BigDecimal dayProfit() {
            return face.multiply(rate).divide(new BigDecimal(365), 8, RoundingMode.DOWN);
        }
    }

    /** A card a user received, and the days paid on it. */
    static final class Held {
        final long id;
        final Card card;
        long start;
        int paidDays;

        Held(long id, Card card, long start) {
            this.id = id;
            this.card = card;
            this.start = start;
        }

        long end() {
            return start + card.days * DAY;
        }
    }

    private final Exchange ex;
    private final Predicate<Exchange.User> holdsEarn;
    private final Map<Integer, Card> cards = new LinkedHashMap<>();
    private final Map<Long, List<Held>> held = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> paid = new ConcurrentHashMap<>();

    MoneyCards(Exchange ex, Predicate<Exchange.User> holdsEarn) {
        this.ex = ex;
        this.holdsEarn = holdsEarn;
        cards.put(1, new Card(1, HOLDS_EARN, "USDT", "1000", "0.1", 7, 500));
    }

    void register(Router r) {
        r.on(this::list, "bCard/list");
        r.on(this::apply, "bCard/apply");
        r.on(c -> {
            List<JsonObject> rows = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Held h : settled(c.user())) {
                rows.add(J.obj("id", String.valueOf(h.id), "user_id", String.valueOf(c.user().uid), "card_id", String.valueOf(h.card.id),
                        "card_type", h.card.type, "card_value", J.plain(h.card.face), "coin_symbol", h.card.coin,
                        "profit", J.plain(h.card.dayProfit().multiply(BigDecimal.valueOf(h.paidDays))), "status", status(h, now),
                        "next_time", Math.min(h.end(), h.start + (h.paidDays + 1) * DAY), "end_time", h.end(),
                        "createdAt", iso(h.start), "updatedAt", iso(h.start)));
            }
            JsonObject page = paged(rows, c);
            return J.obj("applyList", page.get("items"), "total", String.valueOf(rows.size()));
        }, "bCard/applyList");
        r.on(c -> {
            JsonArray rows = new JsonArray();
            long now = System.currentTimeMillis();
            for (Held h : settled(c.user())) {
                rows.add(J.obj("card_id", h.card.id, "card_type", h.card.type, "card_value", J.plain(h.card.face),
                        "coin_symbol", h.card.coin, "fp", J.plain(h.card.dayProfit().multiply(BigDecimal.valueOf(h.card.days))),
                        "status", status(h, now), "end_time", h.end(), "createdAt", iso(h.start)));
            }
            return rows;
        }, "bCard/profitList");
        r.on(c -> {
            List<JsonObject> rows;
            Exchange.User u = c.user();
            settled(u);
            synchronized (ex) {
                rows = new ArrayList<>(paid.getOrDefault(u.uid, new ArrayList<>()));
            }
            return J.obj("profitList", paged(rows, c).get("items"), "total", String.valueOf(rows.size()));
        }, "bCard/profitListPage");
    }

    /** 1 running, 2 all its days paid. */
    private static int status(Held h, long now) {
        return now >= h.end() ? 2 : 1;
    }

    private JsonElement list(Router.Call c) {
        Exchange.User u = c.userOrNull();
        List<Held> mine = u == null ? new ArrayList<>() : settled(u);
        JsonArray rows = new JsonArray();
        for (Card card : cards.values()) {
            boolean got = false;
            for (Held h : mine) got |= h.card == card;
            rows.add(J.obj("id", card.id, "card_type", card.type, "coin_symbol", card.coin, "face_value", J.plain(card.face),
                    "rate", J.plain(card.rate), "period", String.valueOf(card.days), "rule", "", "getIt", got ? "1" : "0",
                    "status", 1, "sell_out", card.stock > 0 ? 0 : 1, "createdAt", "0", "updatedAt", "0"));
        }
        return rows;
    }

    private JsonElement apply(Router.Call c) {
        Exchange.User u = c.user();
        Card card = cards.get(J.integer(c.body, "card_id", -1));
        if (card == null) throw new ApiError(ApiError.NOT_FOUND, "no such card");
        if (card.type == HOLDS_EARN && !holdsEarn.test(u)) throw new ApiError(CONDITION, "for users who hold an earn product");
        synchronized (ex) {
            for (Held h : held.getOrDefault(u.uid, new ArrayList<>())) {
                if (h.card == card) throw new ApiError(ApiError.EXISTS, "already received");
            }
            if (card.stock <= 0) throw new ApiError(CONDITION, "no cards left");
            card.stock--;
            held.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, new Held(ex.nextId(), card, System.currentTimeMillis()));
        }
        return J.el("success");
    }

    /** Pays each whole day of the user's cards not yet paid into the wallet, and logs it. */
    private List<Held> settled(Exchange.User u) {
        long now = System.currentTimeMillis();
        synchronized (ex) {
            List<Held> mine = held.computeIfAbsent(u.uid, k -> new ArrayList<>());
            for (Held h : mine) {
                while (h.paidDays < h.card.days && now - h.start >= (h.paidDays + 1) * DAY) {
                    h.paidDays++;
                    BigDecimal profit = h.card.dayProfit();
                    Exchange.Balance wallet = u.bal(Exchange.WALLET, h.card.coin);
                    wallet.available = wallet.available.add(profit);
                    long at = h.start + h.paidDays * DAY;
                    paid.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, J.obj("id", String.valueOf(ex.nextId()),
                            "user_id", String.valueOf(u.uid), "card_id", h.card.id, "user_card_id", (int) h.id, "card_type", h.card.type,
                            "coin_symbol", h.card.coin, "face_value", J.plain(h.card.face), "profit", J.plain(profit),
                            "log_time", at, "status", 1, "createdAt", iso(at), "updatedAt", iso(at)));
                }
            }
            return new ArrayList<>(mine);
        }
    }

    private static JsonObject paged(List<JsonObject> rows, Router.Call c) {
        int page = Math.max(1, J.integer(c.body, "page", 1));
        int size = Math.max(1, J.integer(c.body, "size", 20));
        List<JsonObject> part = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return J.obj("items", J.arr(part));
    }

    /** A day passes for the user's cards (test hook beside Earn.dayPassed). */
    void dayPassed(long uid) {
        synchronized (ex) {
            for (Held h : held.getOrDefault(uid, new ArrayList<>())) h.start -= DAY;
        }
    }

    private static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC)
                .format(java.time.Instant.ofEpochMilli(millis));
    }
}
