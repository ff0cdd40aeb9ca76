/*
 * Common base for the channel processors, each parsing WebSocket and HTTP backup JSON, with a
 * per-instance map where subclasses record the latest data time per channel name.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

public abstract class BaseProcessor {
    public final String TAG = this.getClass().getSimpleName();

    public final HashMap<String, Long> mLastUpdateTimeMap = new HashMap<>();

    public abstract void processWebSocketJsonData(BaseChannel channel, JsonObject data);

    public abstract void processHttpBackupJsonData(BaseChannel channel, JsonElement data);

}
