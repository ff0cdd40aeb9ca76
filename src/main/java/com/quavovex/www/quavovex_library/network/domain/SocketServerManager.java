package com.quavovex.www.quavovex_library.network.domain;

import com.quavovex.privolix.data.remote.socket.websocket.PushType;

import app.network.urls.ApiUrls;

import java.util.HashSet;

/**
 * socket地址管理类
 */

public class SocketServerManager {
    private final static HashSet<String> spotServerSet = new HashSet<>();
    private final static HashSet<String> cbcServerSet = new HashSet<>();
    private final static HashSet<String> cbuServerSet = new HashSet<>();

    private SocketServerManager() {
    }

    static {
        resetUrl(null);
    }

    public static void addShieldServer(String domain) {
        resetUrl(domain);
        ApiUrls.applyRemoteUrls();
    }

    /**
     * The shared mutable sets are returned, not copies, and addShieldServer clears and refills
     * them.
     */
    public static HashSet<String> getWebSocketUrls(PushType socketType) {
        switch (socketType) {
            case SPOT:
                return spotServerSet;
            case CBC:
                return cbcServerSet;
            case CBU:
                return cbuServerSet;
            default:
                return null;
        }
    }

    private static void resetUrl(String shieldUrl) {
        spotServerSet.clear();
        cbcServerSet.clear();
        cbuServerSet.clear();
        // The shield server goes in first, ahead of the fixed push servers.
        if (shieldUrl != null) {
            spotServerSet.add(shieldUrl);
            cbcServerSet.add(shieldUrl + "/cbc");
            cbuServerSet.add(shieldUrl + "/cbu");
        }
        spotServerSet.add("wss://npush.api-gateway.example");
        cbcServerSet.add("wss://npush.api-gateway.example/cbc");
        cbuServerSet.add("wss://npush.api-gateway.example/cbu");

        spotServerSet.add("wss://bpush.api-gateway.example");
        cbcServerSet.add("wss://bpush.api-gateway.example/cbc");
        cbuServerSet.add("wss://bpush.api-gateway.example/cbu");
    }
}
