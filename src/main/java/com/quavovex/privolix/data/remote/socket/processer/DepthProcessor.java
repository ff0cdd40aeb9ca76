package com.quavovex.privolix.data.remote.socket.processer;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.bean.DepthDataWrapper;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.DepthProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * 深度 <类单例>
 */
public final class DepthProcessor extends BaseProcessor {

    private final static DepthProcessor sInstance = new DepthProcessor();

    private final HashMap<String, DepthDataWrapper> mDepthDataWrapperMap = new HashMap<>();

    private DepthProcessor() {
    }

    //---private---

    private void addDepthData(LinkedHashSet<DepthDataWrapper.DepthData> dataSet, JsonElement newAddDataJsonElement) {
        if (newAddDataJsonElement == null || !newAddDataJsonElement.isJsonArray()) {
            return;
        }

        JsonArray jsonArray = newAddDataJsonElement.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            DepthDataWrapper.DepthData data = createDepthDataFromJsonElementItem(jsonElement);
            if (!dataSet.add(data)) {
                //add失败，说明Set中已存在相等的对象
                //首先remove掉原来的，然后add新的。
                dataSet.remove(data);
                dataSet.add(data);
            }
        }
    }

    private void addDepthDataIfNeed(JsonObject data,
                                    LinkedHashSet<DepthDataWrapper.DepthData> asksSet,
                                    LinkedHashSet<DepthDataWrapper.DepthData> bidsSet) {
        JsonObject newAddDataJsonObject = data.getAsJsonObject("add");
        if (newAddDataJsonObject == null) {
            return;
        }

        addDepthData(asksSet, newAddDataJsonObject.get("asks"));
        addDepthData(bidsSet, newAddDataJsonObject.get("bids"));
    }

    /**
     * Clears first, so a snapshot lacking this side empties it instead of keeping stale levels.
     */
    private void addFullAmountDepthData(JsonObject jsonObject,
                                        LinkedHashSet<DepthDataWrapper.DepthData> dataSet,
                                        String tag) {
        dataSet.clear();

        JsonArray jsonArray = jsonObject.getAsJsonArray(tag);
        if (jsonArray == null) {
            return;
        }

        for (JsonElement jsonElement : jsonArray) {
            dataSet.add(createDepthDataFromJsonElementItem(jsonElement));
        }
    }

    @NonNull
    private DepthDataWrapper.DepthData createDepthDataFromJsonElementItem(JsonElement jsonElement) {
        // Row format is [volume, price]; equality of DepthData decides which existing level an add
        // or delete matches.
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        DepthDataWrapper.DepthData data = new DepthDataWrapper.DepthData();
        data.setVolume(jsonArray.get(0).getAsString());
        data.setPrice(jsonArray.get(1).getAsString());
        return data;
    }

    private void deleteDepthData(LinkedHashSet<DepthDataWrapper.DepthData> dataSet, JsonElement removeDataJsonElement) {
        if (removeDataJsonElement == null || !removeDataJsonElement.isJsonArray()) {
            return;
        }

        JsonArray jsonArray = removeDataJsonElement.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            dataSet.remove(createDepthDataFromJsonElementItem(jsonElement));
        }
    }

    private void deleteDepthDataIfNeed(JsonObject data,
                                       LinkedHashSet<DepthDataWrapper.DepthData> asksSet,
                                       LinkedHashSet<DepthDataWrapper.DepthData> bidsSet) {
        JsonObject removeDataJsonObject = data.getAsJsonObject("del");
        if (removeDataJsonObject == null) {
            return;
        }

        deleteDepthData(asksSet, removeDataJsonObject.get("asks"));
        deleteDepthData(bidsSet, removeDataJsonObject.get("bids"));
    }


    //---static---

    public static DepthProcessor getInstance() {
        return sInstance;
    }


    //---public---

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        JsonObject jsonObject = data.getAsJsonObject();

        JsonArray asksJsonArray = jsonObject.get("asks").getAsJsonArray();
        JsonArray bidsJsonArray = jsonObject.get("bids").getAsJsonArray();

        // Both sides empty means nothing to show; one empty side leaves that side unset on the new
        // wrapper.
        if (asksJsonArray.isEmpty() && bidsJsonArray.isEmpty()) {
            return;
        }

        DepthDataWrapper depthDataWrapper = new DepthDataWrapper();
        depthDataWrapper.setUpdateTime(jsonObject.get("update_time").getAsLong());

        //避免Http回来的旧价格覆盖住了Ws回来的新价格
        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        if (lastUpdateTime != null) {
            // Stale HTTP depth is dropped when the WebSocket already delivered a newer "ut". Equal
            // times pass.
            if (lastUpdateTime > depthDataWrapper.getUpdateTime()) {
                return;
            }
        }

        if (!asksJsonArray.isEmpty()) {
            depthDataWrapper.setAsks(DepthDataWrapper.DepthData.jsonArrayToSet(asksJsonArray));
        }
        if (!bidsJsonArray.isEmpty()) {
            depthDataWrapper.setBids(DepthDataWrapper.DepthData.jsonArrayToSet(bidsJsonArray));
        }

        //通知更新
        DepthProvider.getInstance().onReceivedData(false, channel, depthDataWrapper);
    }

    /**
     * Type 0 rebuilds both sides; type 1 applies "add" then "del", so a level present in both ends
     * up removed.
     */
    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        final String channelName = channel.getChannelName();

        final int TYPE_FULL_AMOUNT = 0;
        final int TYPE_PATCH_AMOUNT = 1;

        int amountType = data.get("t").getAsInt();
        JsonObject jsonObject = data.getAsJsonObject("d");

        DepthDataWrapper depthDataWrapper = mDepthDataWrapperMap.get(channelName);
        if (depthDataWrapper == null) {
            depthDataWrapper = new DepthDataWrapper();
            mDepthDataWrapperMap.put(channelName, depthDataWrapper);
        }

        // Update time is recorded before applying the payload, for every type, including unknown
        // ones.
        depthDataWrapper.setUpdateTime(jsonObject.get("ut").getAsLong());
        mLastUpdateTimeMap.put(channelName, depthDataWrapper.getUpdateTime());

        LinkedHashSet<DepthDataWrapper.DepthData> asksSet = depthDataWrapper.getAsks();
        LinkedHashSet<DepthDataWrapper.DepthData> bidsSet = depthDataWrapper.getBids();

        if (amountType == TYPE_FULL_AMOUNT) {
            addFullAmountDepthData(jsonObject, asksSet, "asks");
            addFullAmountDepthData(jsonObject, bidsSet, "bids");
        } else if (amountType == TYPE_PATCH_AMOUNT) {
            addDepthDataIfNeed(jsonObject, asksSet, bidsSet);
            deleteDepthDataIfNeed(jsonObject, asksSet, bidsSet);
        }

        //通知更新
        DepthProvider.getInstance().onReceivedData(true, channel, depthDataWrapper.clone());
    }

}
