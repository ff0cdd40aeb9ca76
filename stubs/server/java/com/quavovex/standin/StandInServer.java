/*
 * Stand-in for the exchange backend (HTTP API and push websockets) that the app talks to.
 * It runs on 127.0.0.1 on a free port, in tests and in the start command; nothing here calls
 * the fixed hosts named in the app.
 */
package com.quavovex.standin;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One origin for everything: HTTP on {@link #httpUrl()}, websockets on {@link #wsUrl()} (and its
 * {@code /cbc}, {@code /cbu} paths). {@link #exchange()} gives tests the backend's state.
 */
public final class StandInServer {

    private final MockWebServer web = new MockWebServer();
    private final Exchange exchange;
    private final Sockets sockets;
    private final Router router;

    private StandInServer() {
        Market market = Market.load();
        sockets = new Sockets(market);
        exchange = new Exchange(market, sockets);
        sockets.attach(exchange);
        router = new Router(exchange, this);
    }

    /** Starts a fresh backend (no accounts, the market of standin/market.json) on 127.0.0.1. */
    public static StandInServer start() {
        StandInServer s = new StandInServer();
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(s.sockets.newConnection(request.getPath()));
                }
                return s.router.handle(request);
            }
        });
        try {
            s.web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        return s;
    }

    /** For example {@code http://127.0.0.1:41234}, no trailing slash. */
    public String httpUrl() {
        return "http://127.0.0.1:" + web.getPort();
    }

    /** For example {@code ws://127.0.0.1:41234}; the coin- and USDT-margined sockets add /cbc and /cbu. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort();
    }

    public Exchange exchange() {
        return exchange;
    }

    public void shutdown() {
        sockets.closeAll();
        try {
            web.shutdown();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /**
     * Points the app's manual-server setting (SharedPreferences "status_database", read by
     * SharedStatusUtils/HttpServerManager and, for the sockets, ApiUrls) at this server. Call it
     * before the app starts.
     */
    public static void pointAppAt(Context ctx, StandInServer s) {
        ctx.getSharedPreferences("status_database", Context.MODE_PRIVATE).edit()
                .putBoolean("USE_MANUAL_SERVER2", true)
                .putString("MANUAL_SERVER_URL2", s.httpUrl())
                .putInt("MANUAL_SERVER_POSITION2", 0)
                .commit();
    }

    /** Runs the backend alone until killed: prints its URL. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("stand-in exchange backend on " + s.httpUrl());
        Thread.currentThread().join();
    }
}
