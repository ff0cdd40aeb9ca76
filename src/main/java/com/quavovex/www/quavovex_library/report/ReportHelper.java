package com.quavovex.www.quavovex_library.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts for error reports, the network tools screen and request headers: the SIM
 * operator, the connection type, the device's IP address (remembered for getCacheIp) and a ping
 * of a domain. getNetIp and getPingResult block; call them off the main thread.
 */
public final class ReportHelper {

    private static volatile String sCacheIp = "";

    private ReportHelper() {
    }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** "WIFI", "MOBILE", another connection type name, or "NONE" without a connection. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            return info.getTypeName().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's own IPv4 address on its active interface; "" when it has none. */
    public static String getNetIp(Context context) {
        String ip = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(ip)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sCacheIp = ip;
        return ip;
    }

    /** The address getNetIp found last; "" before the first lookup. */
    public static String getCacheIp() {
        return sCacheIp;
    }

    /** Pings the host of the domain (a URL or a bare host) three times and returns ping's summary. */
    public static String getPingResult(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String host = domain.contains("://") ? Uri.parse(domain).getHost() : domain;
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            Process process = new ProcessBuilder("ping", "-c", "3", "-w", "10", host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                boolean summary = false;
                while ((line = reader.readLine()) != null) {
                    // The statistics block after "---" holds loss and round-trip times.
                    if (line.startsWith("---")) {
                        summary = true;
                    }
                    if (summary) {
                        result.append(line).append('\n');
                    }
                }
            }
            process.waitFor();
        } catch (Exception e) {
            return e.getMessage() == null ? "" : e.getMessage();
        }
        return result.toString().trim();
    }
}
