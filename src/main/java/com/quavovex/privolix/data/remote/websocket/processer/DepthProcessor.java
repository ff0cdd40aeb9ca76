/*
 * Maintains a per-channel order book from WebSocket messages. Full snapshots (t 0) replace both
 * sides, and incremental messages (t 1) apply "add" then "del" entries to the sides, which are
 * LinkedHashSets of DepthData. Every WebSocket message stores its "ut" in mLastUpdateTimeMap and
 * forwards a clone of the book to DepthProvider. The HTTP backup path builds a separate wrapper
 * from "asks" and "bids" and forwards it only when its update_time is newer than that stored time.
 * DepthData equality decides which entry an add replaces or a delete removes.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.bean.DepthDataWrapper;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.DepthProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * 深度数据处理器
 */
public final class DepthProcessor extends BaseProcessor {

    private static final DepthProcessor sInstance = new DepthProcessor();

    /**
     * Keyed by channel name; each wrapper is created on the first WebSocket message for that
     * channel and then changed in place.
     */
    private final HashMap<String, DepthDataWrapper> mDepthDataWrapperMap = new HashMap<>();

    private DepthProcessor() {
    }

    public static DepthProcessor getInstance() {
        return sInstance;
    }

    @NonNull
    public DepthDataWrapper.DepthData createDepthDataFromJsonElementItem(JsonElement item) {
        JsonArray json = item.getAsJsonArray();
        DepthDataWrapper.DepthData depthData = new DepthDataWrapper.DepthData();
        depthData.setVolume(json.get(0).getAsString());
        depthData.setPrice(json.get(1).getAsString());
        return depthData;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        JsonObject obj = data.getAsJsonObject();

        JsonArray asks = obj.get("asks").getAsJsonArray();
        JsonArray bids = obj.get("bids").getAsJsonArray();

        // A response with both sides empty is dropped; one empty side still passes.
        if (asks.isEmpty() && bids.isEmpty()) {
            return;
        }

        DepthDataWrapper depthDataWrapper = new DepthDataWrapper();
        depthDataWrapper.setUpdateTime(obj.get("update_time").getAsLong());

        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        // Dropped when not newer than the socket's last "ut": recorded 500 with update_time 500 is
        // skipped, 501 is forwarded.
        if (lastUpdateTime != null && lastUpdateTime >= depthDataWrapper.getUpdateTime()) {
            return;
        }

        // An empty side is not set, so it stays whatever a new DepthDataWrapper starts with.
        if (!asks.isEmpty()) {
            depthDataWrapper.setAsks(DepthDataWrapper.DepthData.jsonArrayToSet(asks));
        }

        if (!bids.isEmpty()) {
            depthDataWrapper.setBids(DepthDataWrapper.DepthData.jsonArrayToSet(bids));
        }

        DepthProvider.getInstance().onReceivedData(false, channel, depthDataWrapper);
    }

    /**
     * A missing or non-array element is a no-op.
     */
    private void addDepthData(LinkedHashSet<DepthDataWrapper.DepthData> hashSet, JsonElement array) {
        if (array == null || !array.isJsonArray()) {
            return;
        }

        for (JsonElement item : array.getAsJsonArray()) {
            DepthDataWrapper.DepthData depthData = this.createDepthDataFromJsonElementItem(item);
            boolean isOK = hashSet.add(depthData);
            // add returns false when an equal entry already exists, so remove-then-add replaces it
            // with the new object and moves it to the end of the insertion order.
            if (!isOK) {
                hashSet.remove(depthData);
                hashSet.add(depthData);
            }
        }
    }

    private void addDepthDataIfNeed(JsonObject obj, LinkedHashSet<DepthDataWrapper.DepthData> asks, LinkedHashSet<DepthDataWrapper.DepthData> bids) {
        JsonObject addObj = obj.getAsJsonObject("add");
        if (addObj == null) {
            return;
        }

        this.addDepthData(asks, addObj.get("asks"));
        this.addDepthData(bids, addObj.get("bids"));
    }

    /**
     * The side is cleared before the key is checked, so a snapshot without this key leaves that
     * side empty.
     */
    private void addFullAmountDepthData(JsonObject obj, LinkedHashSet<DepthDataWrapper.DepthData> hashSet, String key) {
        hashSet.clear();
        JsonArray asks = obj.getAsJsonArray(key);

        if (asks == null) {
            return;
        }

        for (JsonElement item : asks) {
            DepthDataWrapper.DepthData depthData1 = this.createDepthDataFromJsonElementItem(item);
            hashSet.add(depthData1);
        }
    }

    /**
     * Removes any entry equal to the parsed item; a missing or non-array element removes nothing.
     */
    private void deleteDepthData(LinkedHashSet<DepthDataWrapper.DepthData> hashSet, JsonElement array) {
        if (array == null || !array.isJsonArray()) {
            return;
        }

        for (JsonElement item : array.getAsJsonArray()) {
            DepthDataWrapper.DepthData depthData = this.createDepthDataFromJsonElementItem(item);
            hashSet.remove(depthData);
        }
    }

    /**
     * Without a "del" object nothing is removed from either side.
     */
    private void deleteDepthDataIfNeed(JsonObject obj, LinkedHashSet<DepthDataWrapper.DepthData> asks, LinkedHashSet<DepthDataWrapper.DepthData> bids) {
        JsonObject delObj = obj.getAsJsonObject("del");
        if (delObj == null) {
            return;
        }

        this.deleteDepthData(asks, delObj.get("asks"));
        this.deleteDepthData(bids, delObj.get("bids"));
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {

        String channelName = channel.getChannelName();

        int t = data.get("t").getAsInt();
        JsonObject obj = data.getAsJsonObject("d");

        DepthDataWrapper depthDataWrapper = mDepthDataWrapperMap.get(channelName);
        if (depthDataWrapper == null) {
            depthDataWrapper = new DepthDataWrapper();
            mDepthDataWrapperMap.put(channelName, depthDataWrapper);
        }

        // The time is recorded before the book changes, and obj must carry "ut" for every t value.
        depthDataWrapper.setUpdateTime(obj.get("ut").getAsLong());
        mLastUpdateTimeMap.put(channelName, depthDataWrapper.getUpdateTime());

        LinkedHashSet<DepthDataWrapper.DepthData> asks = depthDataWrapper.getAsks();
        LinkedHashSet<DepthDataWrapper.DepthData> bids = depthDataWrapper.getBids();

        // Any t other than 0 or 1 changes neither side, yet the time is still updated and the book
        // forwarded.
        if (t == 0) {
            //完整的深度数据（全量数据）
            this.addFullAmountDepthData(obj, asks, "asks");
            this.addFullAmountDepthData(obj, bids, "bids");

        } else if (t == 1) {
            //新增的深度数据（增量数据）
            this.addDepthDataIfNeed(obj, asks, bids);
            // Deletes run after adds, so an entry listed in both "add" and "del" of one message
            // ends up removed.
            this.deleteDepthDataIfNeed(obj, asks, bids);
        }

        // A clone is forwarded because the cached wrapper is changed in place by later messages.
        DepthProvider.getInstance().onReceivedData(true, channel, depthDataWrapper.clone());
    }
}
