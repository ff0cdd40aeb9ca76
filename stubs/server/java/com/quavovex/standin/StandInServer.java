/*
 * Stand-in for the exchange backend (HTTP API and push websockets) that the app talks to.
 * It runs on 127.0.0.1 on a free port, in tests and in the start command; nothing here calls
 * the fixed hosts named in the app.
 */
package com.quavovex.standin;

import android.content.Context;

import com.frank.www.base_library.utils.FunctionSwitchManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One origin for everything: HTTP on {@link #httpUrl()}, websockets on {@link #wsUrl()} (and its
 * {@code /cbc}, {@code /cbu} paths). {@link #exchange()} gives tests the backend's state.
 */
public final class StandInServer {

    /** MockWebServer logs every request at INFO; the app polls every second. Held so the level sticks. */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    /**
     * The backend's other entry lines: the same backend on three more ports, as the app's server
     * screen offers a choice of routes. Each counts the requests it took.
     */
    private final MockWebServer[] lines = {new MockWebServer(), new MockWebServer(), new MockWebServer()};
    private final java.util.concurrent.atomic.AtomicInteger[] lineRequests = {
            new java.util.concurrent.atomic.AtomicInteger(), new java.util.concurrent.atomic.AtomicInteger(),
            new java.util.concurrent.atomic.AtomicInteger(), new java.util.concurrent.atomic.AtomicInteger()};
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
        QUIET.setLevel(Level.WARNING);
        StandInServer s = new StandInServer();
        try {
            s.serve(s.web, 0);
            for (int i = 0; i < s.lines.length; i++) s.serve(s.lines[i], i + 1);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        return s;
    }

    /** Answers on one line (0 the main one) of 127.0.0.1. */
    private void serve(MockWebServer server, int line) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // the state lives in Exchange; the server's own request log is not kept
                while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                    // drop it
                }
                lineRequests[line].incrementAndGet();
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(sockets.newConnection(request.getPath()));
                }
                return router.handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The URLs of the backend's lines, the main one ({@link #httpUrl()}) first. */
    public java.util.List<String> lineUrls() {
        java.util.List<String> urls = new java.util.ArrayList<>();
        urls.add(httpUrl());
        for (MockWebServer line : lines) urls.add("http://127.0.0.1:" + line.getPort());
        return urls;
    }

    /** How many requests the line of the URL has taken. */
    public int requestsOn(String lineUrl) {
        return lineRequests[lineUrls().indexOf(lineUrl)].get();
    }

    private static StandInServer shared;

    /**
     * One backend for the whole JVM, started on first use: for a test Application or runner that
     * must point the app at it before the app's own onCreate runs.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) shared = start();
        return shared;
    }

    /** For example {@code http://127.0.0.1:41234}, no trailing slash. */
    public String httpUrl() {
        return "http://127.0.0.1:" + web.getPort();
    }

    /** For example {@code ws://127.0.0.1:41234}; the coin- and USDT-margined sockets add /cbc and /cbu. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort();
    }

    /** The account module's state: login codes. */
    public AccountOps account() {
        return router.account;
    }

    public Exchange exchange() {
        return exchange;
    }

    /** A day passes for the account's earn holdings: its next earn request pays that day's profit. */
    public void earnDayPassed(String account) {
        router.earn.dayPassed(exchange.uid(account));
    }

    public void shutdown() {
        synchronized (StandInServer.class) {
            if (shared == this) shared = null;
        }
        sockets.closeAll();
        try {
            web.shutdown();
            for (MockWebServer line : lines) line.shutdown();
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
                .putInt("MANUAL_SERVER_POSITION2", 1)
                // the routes the server screen offers and times: this backend's lines; pictures come from it too
                .putString("SERVER_ROUTES", String.join(",", s.lineUrls()))
                .putString("IMAGE_HOST", s.httpUrl() + "/")
                .commit();
        // The function switches as the app keeps them once it has fetched appInfo/get from this server, so a run
        // starts with the vendor services (crash reports, analytics) off instead of reaching their hosts.
        try {
            FunctionSwitchManager.Companion.getInstance().saveFunctionConfig(new JSONObject(Ops.androidSwitches().toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the backend alone until killed: prints its URL. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("stand-in exchange backend on " + s.httpUrl());
        Thread.currentThread().join();
    }
}
