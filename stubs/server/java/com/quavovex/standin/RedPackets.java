/*
 * Stand-in for the exchange backend: red packets (active64/*). A user sends a packet from the wallet
 * account (the amount leaves the balance at once), split in `number` shares, equal (mode 1) or at
 * random (mode 0, lucky); friends claim shares on the share page (claim). The limits are in CNY:
 * the packet's value within [floor, ceil], each share worth more than per_min. Records: the user's
 * sent packets and claimed shares, by page; the detail of one packet names its claims.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RedPackets {

    static final int NUMBER_FLOOR = 1, NUMBER_CEIL = 500;
    static final BigDecimal CNY_FLOOR = new BigDecimal("10"), CNY_CEIL = new BigDecimal("10000"),
            PER_MIN_CNY = new BigDecimal("0.01");

    private static final class Packet {
        String random;
        long id;
        Exchange.User sender;
        String coin, nickname, desc;
        BigDecimal amount, out = BigDecimal.ZERO;
        int number, mode, noob;
        long created, emptiedAt;
        final List<JsonObject> claims = new ArrayList<>();
        final Map<Long, BigDecimal> claimedBy = new ConcurrentHashMap<>();
    }

    private final Exchange ex;
    private final Map<String, Packet> packets = new ConcurrentHashMap<>();
    private final Random rnd = new Random();

    RedPackets(Router r, Exchange ex) {
        this.ex = ex;
        r.on(c -> J.obj("red_packet_currency_ceil", CNY_CEIL, "red_packet_currency_floor", CNY_FLOOR,
                "red_packet_number_ceil", NUMBER_CEIL, "red_packet_number_floor", NUMBER_FLOOR,
                "red_packet_per_min_cny", PER_MIN_CNY), "active64/packetLimit");
        r.on(c -> out(send(c.user(), c.body), c.user()), "active64/add");
        r.on(c -> records(c.user(), J.integer(c.body, "page", 1), J.integer(c.body, "size", 20)), "active64/packetRecord");
        r.on(c -> {
            Packet p = packets.get(c.s("random"));
            if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no such red packet");
            synchronized (p) {
                return J.obj("diff_time", p.emptiedAt == 0 ? 0 : System.currentTimeMillis() - p.emptiedAt,
                        "usd", J.plain(p.amount.multiply(ex.market.usd(p.coin))),
                        "cny", J.plain(p.amount.multiply(ex.market.cny(p.coin))),
                        "redpacketout", out(p, c.user()), "redpacketin", J.arr(p.claims));
            }
        }, "active64/detail");
    }

    private Packet send(Exchange.User u, JsonObject body) {
        String coin = J.str(body, "coin_symbol").toUpperCase(Locale.ROOT);
        BigDecimal amount = J.dec(body, "amount");
        int number = J.integer(body, "number", 0);
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount missing");
        if (number < NUMBER_FLOOR || number > NUMBER_CEIL) throw new ApiError(ApiError.BAD_PARAM, "number out of range");
        BigDecimal cny = amount.multiply(ex.market.cny(coin));
        if (cny.compareTo(CNY_FLOOR) < 0 || cny.compareTo(CNY_CEIL) > 0) throw new ApiError(ApiError.BAD_PARAM, "value out of range");
        if (cny.divide(BigDecimal.valueOf(number), 8, RoundingMode.DOWN).compareTo(PER_MIN_CNY) <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "share too small");
        }
        if (u.tradePwd != null) u.checkTradePwd(J.str(body, "trade_pwd"));
        Packet p = new Packet();
        synchronized (ex) {
            Exchange.Balance b = u.bal(Exchange.WALLET, coin);
            if (b.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance too low");
            b.available = b.available.subtract(amount);
            p.id = ex.nextId();
        }
        p.random = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        p.sender = u;
        p.coin = coin;
        p.amount = amount;
        p.number = number;
        p.mode = J.integer(body, "equalshare", 1) == 1 ? 1 : 0;
        p.noob = J.integer(body, "noob", 0);
        p.desc = J.str(body, "desc");
        p.nickname = J.str(body, "nickname");
        p.created = System.currentTimeMillis();
        packets.put(p.random, p);
        return p;
    }

    /** A friend (uid) claims a share on the packet's share page; returns the amount the share held. */
    public String claim(long uid, String random) {
        Packet p = packets.get(random);
        Exchange.User u = ex.user(uid);
        if (p == null || u == null) throw new IllegalArgumentException("no such packet or account");
        BigDecimal share;
        synchronized (p) {
            if (p.claimedBy.containsKey(u.uid)) throw new IllegalStateException("claimed already");
            int left = p.number - p.claims.size();
            if (left == 0) throw new IllegalStateException("no share left");
            BigDecimal rest = p.amount.subtract(p.out);
            if (left == 1) {
                share = rest;
            } else if (p.mode == 1) {
                share = p.amount.divide(BigDecimal.valueOf(p.number), 8, RoundingMode.DOWN);
            } else {
                // at random, between nothing and twice the mean of what is left
                BigDecimal mean = rest.divide(BigDecimal.valueOf(left), 8, RoundingMode.DOWN);
                share = mean.multiply(BigDecimal.valueOf(2 * rnd.nextDouble())).setScale(8, RoundingMode.DOWN)
                        .max(new BigDecimal("0.00000001"));
            }
            p.out = p.out.add(share);
            p.claimedBy.put(u.uid, share);
            p.claims.add(J.obj("amount", share, "coin_symbol", p.coin, "usd", J.plain(share.multiply(ex.market.usd(p.coin))),
                    "cny", J.plain(share.multiply(ex.market.cny(p.coin))), "account", u.account(), "create_time", iso(System.currentTimeMillis())));
            if (p.claims.size() == p.number) p.emptiedAt = System.currentTimeMillis();
        }
        synchronized (ex) {
            u.bal(Exchange.WALLET, p.coin).available = u.bal(Exchange.WALLET, p.coin).available.add(share);
        }
        return J.plain(share);
    }

    /** The packet as sent (GenerateRedBean), with what the asking user got from it. */
    private JsonObject out(Packet p, Exchange.User asking) {
        BigDecimal mine = p.claimedBy.getOrDefault(asking.uid, BigDecimal.ZERO);
        String created = iso(p.created);
        return J.obj("id", String.valueOf(p.id), "random", p.random, "user_id", String.valueOf(p.sender.uid),
                "coin_symbol", p.coin, "coin_id", 0, "nickname", p.nickname, "desc", p.desc, "amount", J.plain(p.amount),
                "number", p.number, "out_amount", J.plain(p.out), "out_number", p.claims.size(), "mode", p.mode,
                "noob", p.noob, "type", 0, "unique", p.random, "is_return_back", "0",
                "cny", J.plain(p.amount.multiply(ex.market.cny(p.coin))), "usd", J.plain(p.amount.multiply(ex.market.usd(p.coin))),
                "user_amount", J.plain(mine), "user_cny", J.plain(mine.multiply(ex.market.cny(p.coin))),
                "user_usd", J.plain(mine.multiply(ex.market.usd(p.coin))), "create_time", created,
                "createdAt", created, "updatedAt", created);
    }

    /** The user's sent packets and claimed shares, newest first, one page of each. */
    private JsonObject records(Exchange.User u, int page, int size) {
        List<JsonObject> sent = new ArrayList<>();
        List<JsonObject> joined = new ArrayList<>();
        BigDecimal sentCny = BigDecimal.ZERO, sentUsd = BigDecimal.ZERO, gotCny = BigDecimal.ZERO, gotUsd = BigDecimal.ZERO;
        List<Packet> all = new ArrayList<>(packets.values());
        all.sort((a, b) -> Long.compare(b.created, a.created));
        for (Packet p : all) {
            if (p.sender == u) {
                sent.add(row(p, p.amount, p.created));
                sentCny = sentCny.add(p.amount.multiply(ex.market.cny(p.coin)));
                sentUsd = sentUsd.add(p.amount.multiply(ex.market.usd(p.coin)));
            }
            BigDecimal got = p.claimedBy.get(u.uid);
            if (got != null) {
                joined.add(row(p, got, p.created));
                gotCny = gotCny.add(got.multiply(ex.market.cny(p.coin)));
                gotUsd = gotUsd.add(got.multiply(ex.market.usd(p.coin)));
            }
        }
        return J.obj("result_send", section(sent, sentCny, sentUsd, page, size),
                "result_join", section(joined, gotCny, gotUsd, page, size));
    }

    private JsonObject row(Packet p, BigDecimal amount, long when) {
        return J.obj("id", p.id, "random", p.random, "nickname", p.nickname, "number", p.number, "mode", p.mode,
                "amount", J.plain(amount), "coin_symbol", p.coin, "cny", J.plain(amount.multiply(ex.market.cny(p.coin))),
                "usd", J.plain(amount.multiply(ex.market.usd(p.coin))), "create_time", iso(when));
    }

    private static JsonObject section(List<JsonObject> rows, BigDecimal cny, BigDecimal usd, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        JsonArray items = J.arr(rows.subList(from, Math.min(rows.size(), from + size)));
        return J.obj("sum_cny", J.fixed(cny, 2), "sum_usd", J.fixed(usd, 2), "amount", rows.size(), "count", rows.size(),
                "page", page, "items", items);
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
