package com.quavovex.privolix.data.remote.socket.receiver;

import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Hands received payloads off to a shared executor so socket callback threads never run data
 * processing themselves.
 */
public final class JsonDataReceiver {

  public static void onReceivedHttpBackupJsonData(
          BaseChannel channel, JsonElement httpBackupJsonData) {
    ExecutorUtils.getProcessReceivedJsonDataExecutor().execute(() -> {
      // Exceptions are caught and logged inside the task, so one bad payload cannot kill the
      // executor thread or reach the socket layer.
      try {
        channel.getDataProcessor().processHttpBackupJsonData(channel, httpBackupJsonData);
      } catch (Exception e) {
        MyLog.printStackTrace(e);
      }
    });
  }

  public static void onReceivedWebSocketJsonData(
          BaseChannel channel, String webSocketJsonData) {
    ExecutorUtils.getProcessReceivedJsonDataExecutor().execute(() -> {
      try {
        // Parsing happens on the executor, not the caller's thread; text that is not a JSON object
        // ends up in the catch below.
        JsonObject jsonObject =
                GsonUtils.getGson().fromJson(webSocketJsonData, JsonObject.class);
        channel.getDataProcessor().processWebSocketJsonData(channel, jsonObject);
      } catch (Exception e) {
        MyLog.printStackTrace(e);
      }
    });
  }

}
