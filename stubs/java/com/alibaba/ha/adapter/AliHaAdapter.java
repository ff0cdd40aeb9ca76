// Stand-in for Aliyun EMAS HA (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun repository only; reports to Aliyun): the entry point. Nothing is collected
// or sent; it only records which plugins were asked for and whether it was started.
package com.alibaba.ha.adapter;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();
    private final Set<Plugin> plugins = EnumSet.noneOf(Plugin.class);
    private boolean started;

    private AliHaAdapter() {
    }

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void openDebug(Boolean debug) {
    }

    public Boolean start(AliHaConfig config) {
        started = config != null && config.appKey != null;
        return started;
    }
}
