// Stand-in for Aliyun HTTPDNS (com.aliyun.ams:alicloud-android-httpdns, Aliyun repository only): host lookups. There is no HTTPDNS
// server, so names are resolved with the system resolver (InetAddress); the tuning switches are accepted.
package com.alibaba.sdk.android.httpdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {

    HttpDnsService() {
    }

    public void setHTTPSRequestEnabled(boolean enabled) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }

    public void setPreResolveHosts(List<String> hosts, RequestIpType type) {
    }

    public void setTimeoutInterval(int timeoutMillis) {
    }

    public void setExpiredIPEnabled(boolean enabled) {
    }

    public void setCachedIPEnabled(boolean enabled) {
    }

    /** The first IPv4 address of the host, or null when it does not resolve. */
    public String getIpByHostAsync(String host) {
        String[] ips = getIpsByHostAsync(host);
        return ips.length > 0 ? ips[0] : null;
    }

    /** The IPv4 addresses of the host (empty when it does not resolve). */
    public String[] getIpsByHostAsync(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException | SecurityException e) {
            // unresolved
        }
        return ips.toArray(new String[0]);
    }
}
