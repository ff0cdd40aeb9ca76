// Stand-in for Aliyun EMAS HA (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun repository only; reports to Aliyun): the monitoring plugins.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter, apm, networkmonitor, tlog
}
