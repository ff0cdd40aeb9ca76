package com.quavovex.privolix.util.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * One shared ProxySelector that answers NO_PROXY for every URI, so the HTTP and websocket clients
 * ignore any system or Wi-Fi proxy and connect directly.
 */
public final class NoProxySelectorSingleton {
    private static final ProxySelector INSTANCE = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            // There is no other proxy to fall back to.
        }
    };

    private NoProxySelectorSingleton() {
    }

    public static ProxySelector get() {
        return INSTANCE;
    }
}
