/*
 * Stand-in for the exchange backend: the push websockets ("/", "/cbc", "/cbu"). Clients send
 * {"sub":ch}, {"unsub":ch} and {"ping":n}; data goes out as binary frames (0x00 + JSON, or
 * 0x01 + gzip JSON), topic first: {"topic":"BTC_USDT_ticker","t":0,"d":...}.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

final class Sockets {

    /** Market channels are sent again this often, so the app never falls back to polling. */
    private static final long REFRESH_MS = 2000;

    private final class Conn extends WebSocketListener {
        final String path;
        final Set<String> subs = ConcurrentHashMap.newKeySet();
        volatile WebSocket socket;
        volatile long uid;

        Conn(String path) {
            this.path = path;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            conns.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            handle(this, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            handle(this, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            conns.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            conns.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            conns.remove(this);
        }
    }

    private final Market market;
    private Exchange exchange;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in push");
        t.setDaemon(true);
        return t;
    });

    Sockets(Market market) {
        this.market = market;
        timer.scheduleWithFixedDelay(this::refresh, REFRESH_MS, REFRESH_MS, TimeUnit.MILLISECONDS);
    }

    void attach(Exchange exchange) {
        this.exchange = exchange;
    }

    WebSocketListener newConnection(String path) {
        return new Conn(path == null ? "/" : path);
    }

    void closeAll() {
        timer.shutdownNow();
        for (Conn c : conns) {
            if (c.socket != null) c.socket.close(1001, "server going away");
        }
        conns.clear();
    }

    private void handle(Conn c, String text) {
        JsonElement el = J.parse(text);
        if (el == null || !el.isJsonObject()) return;
        JsonObject m = el.getAsJsonObject();
        if (m.has("ping")) {
            c.socket.send("{\"pong\":" + m.get("ping").toString() + "}");
        } else if (m.has("sub")) {
            String ch = J.str(m, "sub");
            if ("ALL_ALL_login".equals(ch)) {
                Exchange.User u = exchange.session(J.str(m, "session_id", null));
                if (u == null) return;
                c.uid = u.uid;
                c.subs.add(ch);
                exchange.pushAssets(u);
                return;
            }
            c.subs.add(ch);
            JsonObject snap = snapshot(ch);
            if (snap != null) send(c, snap);
        } else if (m.has("unsub")) {
            c.subs.remove(J.str(m, "unsub"));
        }
    }

    /** Full data (t:0) of a channel, or null for a channel this backend does not serve. */
    private JsonObject snapshot(String ch) {
        if ("ALL_ALL_market".equals(ch)) {
            JsonArray rows = new JsonArray();
            for (Market.Pair p : market.pairs.values()) rows.add(market.marketRow(p));
            return frame(ch, 0, rows);
        }
        String[] parts = ch.split("_");
        if (parts.length < 3) return null;
        String quote = parts[1];
        String kind = parts[2];
        boolean mark = quote.endsWith("TAGPRICE");
        boolean fund = quote.endsWith("FUND");
        if (mark) quote = quote.substring(0, quote.length() - "TAGPRICE".length());
        if (fund) quote = quote.substring(0, quote.length() - "FUND".length());
        Market.Pair p = market.pair(parts[0], quote);
        if (p == null) return null;
        switch (kind) {
            case "ticker":
                return frame(ch, 0, market.tickerRow(p));
            case "depth":
                return frame(ch, 0, market.depthPush(p));
            case "deals":
                return frame(ch, 0, J.obj("d", market.dealRows(p, 50)));
            case "indexMarket": {
                JsonArray row = market.marketRow(p);
                row.add(System.currentTimeMillis());
                return frame(ch, 0, row);
            }
            case "kline": {
                String period = parts.length > 3 ? parts[3] : "1min";
                JsonArray rows = market.klineRows(p, period, 2);
                if (fund) {
                    String rate = p.contract == null ? "0" : p.contract.get("fund_rate").getAsString();
                    for (JsonElement r : rows) r.getAsJsonArray().set(4, J.el(rate));
                }
                return frame(ch, 0, rows);
            }
            default:
                return null;
        }
    }

    private static JsonObject frame(String topic, int t, JsonElement d) {
        return J.obj("topic", topic, "t", t, "d", d);
    }

    private void send(Conn c, JsonObject msg) {
        WebSocket ws = c.socket;
        if (ws == null) return;
        byte[] json = J.GSON.toJson(msg).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(json.length + 1);
        try {
            if (json.length > 512) {
                out.write(1);
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    gz.write(json);
                }
            } else {
                out.write(0);
                out.write(json);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ws.send(ByteString.of(out.toByteArray()));
    }

    /** After trades or book changes on a pair: what its channels show now. */
    void pairChanged(Market.Pair p, List<Market.Fill> fills) {
        String prefix = p.coin + "_" + p.currency + "_";
        for (Conn c : conns) {
            for (String ch : c.subs) {
                if (ch.startsWith(prefix)) {
                    if (ch.endsWith("_deals")) {
                        for (Market.Fill f : fills) {
                            send(c, frame(ch, 1, J.arr(0, J.fixed(f.price, p.decimal), J.plain(f.amount), f.taker.side,
                                    System.currentTimeMillis())));
                        }
                    } else {
                        JsonObject snap = snapshot(ch);
                        if (snap != null) send(c, snap);
                    }
                } else if ("ALL_ALL_market".equals(ch)) {
                    send(c, frame(ch, 1, J.arr(market.marketRow(p))));
                }
            }
        }
    }

    /** Pushes d to the private channel of every connection logged in as uid. */
    void pushLogin(long uid, JsonObject d) {
        for (Conn c : conns) {
            if (c.uid == uid && c.subs.contains("ALL_ALL_login")) {
                send(c, J.obj("topic", "ALL_ALL_login", "uid", String.valueOf(uid), "t", 1, "d", d));
            }
        }
    }

    private void refresh() {
        try {
            for (Conn c : conns) {
                for (String ch : c.subs) {
                    if ("ALL_ALL_login".equals(ch)) continue;
                    JsonObject snap = snapshot(ch);
                    if (snap != null) send(c, snap);
                }
            }
        } catch (RuntimeException e) {
            // a closed socket: the next round skips it
        }
    }
}
