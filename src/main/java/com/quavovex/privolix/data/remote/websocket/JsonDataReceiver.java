/*
 * Hands channel data to each channel's data processor, both from the WebSocket path and from the
 * HTTP backup path. Each method returns right after queuing its work on the shared executor from
 * ExecutorUtils.
 */
package com.quavovex.privolix.data.remote.websocket;

import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * json 数据接收者.
 * <p> 在专用的 executor 中处理收到的 json 数据, 异常只打印不抛出.
 */

public final class JsonDataReceiver {

    /**
     * 监听并接收 http 备份协议的 json 数据.
     */
    public static void onReceivedHttpBackupJsonData(BaseChannel baseChannel, JsonElement jsonElement) {
        ExecutorUtils.getProcessReceivedJsonDataExecutor().execute(() -> {
            try {
                baseChannel.getDataProcessor().processHttpBackupJsonData(baseChannel, jsonElement);
            } catch (Exception e) {
                MyLog.printStackTrace(e);
            }
        });
    }

    /**
     * 监听并接收 websocket 主协议的 json 数据.
     */
    public static void onReceivedWebSocketJsonData(BaseChannel baseChannel, String json) {
        ExecutorUtils.getProcessReceivedJsonDataExecutor().execute(() -> {
            try {
                // Parsing happens inside the task, so it runs off the caller's thread, and any
                // parse error lands in the catch and is only logged.
                JsonObject jsonObject = GsonUtils.getGson().fromJson(json, JsonObject.class);
                baseChannel.getDataProcessor().processWebSocketJsonData(baseChannel, jsonObject);
            } catch (Exception e) {
                MyLog.printStackTrace(e);
            }
        });
    }
}
