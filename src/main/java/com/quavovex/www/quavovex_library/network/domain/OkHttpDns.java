package com.quavovex.www.quavovex_library.network.domain;

import com.quavovex.www.quavovex_library.network.HttpDNSManager;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MMKVManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

public class OkHttpDns implements Dns {

    private static final OkHttpDns sInstance = new OkHttpDns();

    public static OkHttpDns getInstance() {
        return sInstance;
    }

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        // String.contains checks the hostname against the full URL literal, so a host that is a
        // substring of it also matches.
        if (FunctionSwitchManager.Companion.getInstance().isAliShieldFunctionOpen() && ("https://lo.mirror-host.example".contains(hostname) || "wss://lpush.api-gateway.example".contains(hostname))) {
            return Arrays.asList(InetAddress.getAllByName("127.0.0.1"));
        }
        if (HttpServerManager.domestic_routeA.contains(hostname) || HttpServerManager.domestic_routeB.contains(hostname) || HttpServerManager.overseas_route1.contains(hostname) || HttpServerManager.overseas_route2.contains(hostname)) {
            // Cached IPs come first; HttpDNS is asked only on a miss, and its non-empty answer is
            // cached.
            List<InetAddress> cachedIps = MMKVManager.Companion.getInstance().getCachIPs(hostname);
            if (cachedIps != null && cachedIps.size() != 0) {
                return cachedIps;
            }
            List<InetAddress> ipList = HttpDNSManager.getInstance().getIP(hostname);
            if (ipList != null && ipList.size() != 0) {
                MMKVManager.Companion.getInstance().cachIp(hostname, ipList);
                return ipList;
            }

        }
        // Any other host, or a route host with no cached or HttpDNS answer, goes to the system
        // resolver.
        return Dns.SYSTEM.lookup(hostname);
    }
}
