package com.quavovex.privolix.data.remote.socket.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.quavovex.privolix.data.remote.domain.OkHttpDnsWrapper;
import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.data.remote.socket.WebSocketStatusChangedListener;
import com.quavovex.privolix.data.remote.socket.channel.RealChannelInfo;
import com.quavovex.privolix.util.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The push socket's wire rules: binary frames are 0x00 + JSON or 0x01 + gzip(JSON); a server
 * ping is answered with the same text as pong; the client pings at most every 3 s and only once
 * the last ping's pong came back, and counts a pong missing for 10 s as a timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxWebSocketTest {

    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    private final BlockingQueue<WebSocket> serverSocket = new LinkedBlockingQueue<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSocket.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                serverReceived.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        OkHttpDnsWrapper.init(null);
        HashSet<String> urls = new HashSet<>();
        urls.add("ws://127.0.0.1:" + server.getPort());
        UrlManager.setSpotWebSocketUrls(urls);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static ByteString frame(int flag, byte[] payload) {
        byte[] bytes = new byte[payload.length + 1];
        bytes[0] = (byte) flag;
        System.arraycopy(payload, 0, bytes, 1, payload.length);
        return ByteString.of(bytes);
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void binaryFramesCarryPlainOrGzippedJson() throws Exception {
        String json = "{\"topic\":\"BTC_USDT_ticker\",\"t\":0,\"d\":[1]}";
        assertEquals(json, GzipUtils.decodeBytes(frame(0, json.getBytes(StandardCharsets.UTF_8))));
        assertEquals(json, GzipUtils.decodeBytes(frame(1, gzip(json))));
        assertNull(GzipUtils.decodeBytes(frame(2, json.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void pingsAndPongs() throws Exception {
        BoxWebSocket box = new BoxWebSocket(PushType.SPOT);
        box.setStatusChangedListener(new WebSocketStatusChangedListener() {
            @Override
            public void onBestWebSocketStatusChanged(BestWebSocketInfo info) {
            }

            @Override
            public void onRealChannelStatusChanged(RealChannelInfo realChannelInfo) {
            }
        });
        box.open(false);
        WebSocket peer = serverSocket.poll(10, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !box.isOpened(); i++) {
            Thread.sleep(20);
        }
        assertTrue(box.isOpened());

        // A server ping is echoed back as pong with the same number.
        peer.send("{\"ping\":42}");
        assertEquals("{\"pong\":42}", serverReceived.poll(10, TimeUnit.SECONDS));

        // The client's ping carries the elapsed-realtime clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        box.ping();
        String ping = serverReceived.poll(10, TimeUnit.SECONDS);
        long time = SystemClock.elapsedRealtime();
        assertEquals("{\"ping\":" + time + "}", ping);

        // No second ping until a pong for the first arrived, and 10 s without it is a timeout.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        box.ping();
        assertNull(serverReceived.poll(300, TimeUnit.MILLISECONDS));
        assertFalse(box.isPongTimeout());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        assertTrue(box.isPongTimeout());

        // A gzip binary pong with the same number clears the way for the next ping.
        peer.send(frame(1, gzip("{\"pong\":" + time + "}")));
        String next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            box.ping();
            next = serverReceived.poll(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("{\"ping\":" + SystemClock.elapsedRealtime() + "}", next);
        box.close(false);
    }
}
