/*
 * Parses candlestick rows for a channel and forwards them to KLineProvider. A WebSocket message
 * records its last row's time in mLastUpdateTimeMap. An HTTP backup list is dropped when its last
 * candle is not newer than that time.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.KLineProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class KLineProcessor extends BaseProcessor{

    private static final KLineProcessor sInstance = new KLineProcessor();

    private KLineProcessor() {
    }

    public static KLineProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        JsonArray array = data.getAsJsonArray();
        if (array.isEmpty()) {
            return;
        }

        ArrayList<KLineData> kLineDataList = KLineData.jsonArrayToList(array);
        // The same object is appended, so both list entries are one instance.
        if (kLineDataList.size() == 1) {
            //只有一条数据时，再追加一条相同的数据
            kLineDataList.add(kLineDataList.get(0));
        }

        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        // The last element is treated as the newest candle: with a recorded time of 60000, a last
        // candle at 60000 is dropped and one at 60001 is forwarded.
        if (lastUpdateTime != null && lastUpdateTime >= kLineDataList.get(kLineDataList.size() - 1).getTime()) {
            return;
        }

        KLineProvider.getInstance().onReceivedData(false, channel, kLineDataList);
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        JsonArray array = data.getAsJsonArray("d");
        // An empty message forwards nothing and leaves the recorded time unchanged.
        if (array.isEmpty()) {
            return;
        }

        ArrayList<KLineData> kLineDataList = new ArrayList<>();

        for (JsonElement item : array) {
            // Each row is read as [time, open, high, low, close, volume], with only the time
            // parsed as a number.
            JsonArray arrayData = item.getAsJsonArray();
            KLineData kLineData = new KLineData();
            kLineData.setTime(arrayData.get(0).getAsLong());
            kLineData.setOpen(arrayData.get(1).getAsString());
            kLineData.setHigh(arrayData.get(2).getAsString());
            kLineData.setLow(arrayData.get(3).getAsString());
            kLineData.setClose(arrayData.get(4).getAsString());
            kLineData.setVolume(arrayData.get(5).getAsString());
            kLineDataList.add(kLineData);
        }

        // The last row is recorded as the latest, which the HTTP backup path compares against.
        mLastUpdateTimeMap.put(channel.getChannelName(), kLineDataList.get(kLineDataList.size() - 1).getTime());

        KLineProvider.getInstance().onReceivedData(true, channel, kLineDataList);
    }
}
