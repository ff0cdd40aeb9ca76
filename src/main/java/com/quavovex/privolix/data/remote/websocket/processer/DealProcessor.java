/*
 * Keeps a rolling, newest-first list of trades per channel name. The list is built from WebSocket
 * snapshots (t 0) and single-trade increments (t 1) and capped at DealChannel.MAX_DEAL_DATA_SIZE.
 * Each snapshot with rows, and each increment, records the newest trade time in
 * mLastUpdateTimeMap. The HTTP backup path uses that time to drop responses no newer than what the
 * socket already delivered. The WebSocket path hands DealProvider a fresh ArrayList copy rather
 * than the cached LinkedList.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.DealData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.channel.DealChannel;
import com.quavovex.privolix.data.remote.websocket.provider.DealProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class DealProcessor extends BaseProcessor {

    private static final DealProcessor sInstance = new DealProcessor();

    /**
     * Keyed by channel name; each list is created on the first WebSocket message for that channel
     * and holds the newest trade at its head.
     */
    private final HashMap<String, LinkedList<DealData>> mDealDataListMap = new HashMap<>();

    private DealProcessor() {
    }

    public static DealProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        JsonArray array = data.getAsJsonArray();
        // An empty response forwards nothing.
        if (array.isEmpty()) {
            return;
        }

        ArrayList<DealData> dealDataList = new ArrayList<>();
        for (JsonElement item : array) {
            JsonObject obj = (JsonObject) item;
            DealData dealData = new DealData();
            dealData.setAmount(obj.get("amount").getAsString());
            dealData.setPrice(obj.get("price").getAsString());
            dealData.setSide(obj.get("side").getAsInt());
            dealData.setTime(obj.get("time").getAsLong());
            dealDataList.add(dealData);
        }

        // Element 0 is compared as the newest trade, so the response is expected newest first.
        // With a recorded time of 1000, a first item at 1000 is dropped and one at 1001 is
        // forwarded.
        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        if (lastUpdateTime != null && lastUpdateTime >= dealDataList.get(0).getTime()) {
            return;
        }

        DealProvider.getInstance().onReceivedData(false, channel, new ArrayList<>(dealDataList));
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        // Any t other than 0 or 1 leaves the list unchanged, but it is still trimmed and forwarded
        // below.
        int t = data.get("t").getAsInt();
        JsonElement dataElement = data.get("d");
        String channelName = channel.getChannelName();

        LinkedList<DealData> dealDataList = mDealDataListMap.get(channelName);
        if (dealDataList == null) {
            dealDataList = new LinkedList<>();
            mDealDataListMap.put(channelName, dealDataList);
        }

        if (t == 0) {
            //完整的成交数据（全量数据）
            JsonArray array = dataElement.getAsJsonObject().getAsJsonArray("d");
            // Clearing first makes a snapshot replace the cached trades instead of merging with
            // them; each row is read as [price, amount, side, time].
            dealDataList.clear();
            for (JsonElement item : array) {
                JsonArray json = item.getAsJsonArray();
                DealData dealData = new DealData();
                dealData.setPrice(json.get(0).getAsString());
                dealData.setAmount(json.get(1).getAsString());
                dealData.setSide(json.get(2).getAsInt());
                dealData.setTime(json.get(3).getAsLong());
                dealDataList.add(dealData);
            }
            // The first row is taken as the latest trade; an empty snapshot leaves the previously
            // recorded time in place.
            DealData latestDealData = dealDataList.peekFirst();
            if (latestDealData != null) {
                mLastUpdateTimeMap.put(channelName, latestDealData.getTime());
            }
        } else if (t == 1) {
            //新增的成交数据（增量数据）
            JsonArray array = dataElement.getAsJsonArray();
            // An increment row is read from index 1 as [price, amount, side, time]; index 0 is not
            // used.
            DealData dealData = new DealData();
            dealData.setPrice(array.get(1).getAsString());
            dealData.setAmount(array.get(2).getAsString());
            dealData.setSide(array.get(3).getAsInt());
            dealData.setTime(array.get(4).getAsLong());
            dealDataList.addFirst(dealData);
            mLastUpdateTimeMap.put(channelName, dealData.getTime());
        }

        // Trimming from the tail drops the oldest trades; e.g. if the cap were 50 and the list
        // held 52, extraSize is 2 and two pollLast calls run.
        int extraSize = dealDataList.size() - DealChannel.MAX_DEAL_DATA_SIZE;
        if (extraSize > 0) {
            for (int i = 0; i < extraSize; i++) {
                dealDataList.pollLast();
            }
        }

        // A copy is passed because the cached list keeps changing with later messages.
        DealProvider.getInstance().onReceivedData(true, channel, new ArrayList<>(dealDataList));
    }
}
