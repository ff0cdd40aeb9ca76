package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.KLineProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * K 线数据处理器。
 */
public final class KLineProcessor extends BaseProcessor {

    private static final KLineProcessor sInstance = new KLineProcessor();

    private KLineProcessor() {
    }

    public static KLineProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(final BaseChannel channel, final JsonElement jsonElement) {
        final JsonArray jsonArray = jsonElement.getAsJsonArray();
        // An empty backup array produces no update and leaves the provider's cache untouched.
        if (jsonArray.isEmpty()) return;
        final ArrayList<KLineData> dataList = KLineData.jsonArrayToList(jsonArray);
        // A single candle is duplicated so that the list passed on always holds at least two
        // elements.
        if (dataList.size() == 1)
            dataList.add(dataList.get(0)); // 只有一个元素时复制一份，保证列表至少有两个元素。
        final String channelName = channel.getChannelName();
        final Long lastUpdateTime = mLastUpdateTimeMap.get(channelName);
        // Skips HTTP backup data unless its last candle's time is strictly newer than the latest
        // WebSocket candle for this channel; an equal time counts as stale, so WebSocket data
        // always wins a tie.
        if (lastUpdateTime != null && lastUpdateTime >= dataList.get(dataList.size() - 1).getTime()) return;
        KLineProvider.getInstance().onReceivedData(false, channel, dataList);
    }

    @Override
    public void processWebSocketJsonData(final BaseChannel channel, final JsonObject jsonObject) {
        final JsonArray jsonArray = jsonObject.getAsJsonArray("d");
        // An empty push is ignored; without this check the dataList.get on the last element below
        // would fail.
        if (jsonArray.isEmpty()) return;
        final ArrayList<KLineData> dataList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            final JsonArray array = jsonElement.getAsJsonArray();
            final KLineData data = new KLineData();
            data.setTime(array.get(0).getAsLong());
            data.setOpen(array.get(1).getAsString());
            data.setHigh(array.get(2).getAsString());
            data.setLow(array.get(3).getAsString());
            data.setClose(array.get(4).getAsString());
            data.setVolume(array.get(5).getAsString());
            dataList.add(data);
        }
        // The last element's time is recorded per channel so later HTTP backup responses no older
        // than it are dropped.
        mLastUpdateTimeMap.put(channel.getChannelName(), dataList.get(dataList.size() - 1).getTime());
        KLineProvider.getInstance().onReceivedData(true, channel, dataList);
    }

}
