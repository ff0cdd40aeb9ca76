// Stand-in for Aliyun HTTPDNS (com.aliyun.ams:alicloud-android-httpdns, Aliyun repository only): which address families to resolve.
package com.alibaba.sdk.android.httpdns;

public enum RequestIpType {
    v4, v6, both
}
