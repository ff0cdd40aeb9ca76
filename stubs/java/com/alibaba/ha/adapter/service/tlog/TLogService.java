// Stand-in for Aliyun EMAS HA (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun repository only; reports to Aliyun): the remote log level.
package com.alibaba.ha.adapter.service.tlog;

public class TLogService {
    private static volatile TLogLevel level = TLogLevel.INFO;

    private TLogService() {
    }

    public static void updateLogLevel(TLogLevel logLevel) {
        level = logLevel;
    }
}
