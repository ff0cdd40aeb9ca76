// Stand-in for Aliyun EMAS HA (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun repository only; reports to Aliyun): log levels.
package com.alibaba.ha.adapter.service.tlog;

public enum TLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
