package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Base for per-data-type push parsers; one instance serves many channels, so state is keyed by
 * channel name.
 */
public abstract class BaseProcessor {

    public final String TAG = this.getClass().getSimpleName();
    /**
     * Latest WebSocket data time per channel name, used to reject older HTTP backup data. HashMap,
     * so access from several threads is unsynchronized.
     */
    public final HashMap<String, Long> mLastUpdateTimeMap = new HashMap<>();

    public abstract void processHttpBackupJsonData(BaseChannel channel, JsonElement data);

    public abstract void processWebSocketJsonData(BaseChannel channel, JsonObject data);

}
