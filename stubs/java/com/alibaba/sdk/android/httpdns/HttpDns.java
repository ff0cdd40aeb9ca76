// Stand-in for Aliyun HTTPDNS (com.aliyun.ams:alicloud-android-httpdns, Aliyun repository only): the entry point.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static HttpDnsService service;

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }

    public static HttpDnsService getService(Context context, String accountId, String secretKey) {
        return getService(context, accountId);
    }
}
