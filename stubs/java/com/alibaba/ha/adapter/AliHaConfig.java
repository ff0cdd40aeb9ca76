// Stand-in for Aliyun EMAS HA (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun repository only; reports to Aliyun): start settings.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appVersion;
    public String appSecret;
    public String channel;
    public String userNick;
    public Application application;
    public Context context;
    public String rsaPublicKey;
}
