package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.DealData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.channel.DealChannel;
import com.quavovex.privolix.data.remote.socket.provider.DealProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 交易流水 <类单例>
 */
public final class DealProcessor extends BaseProcessor {

    private final static DealProcessor sInstance = new DealProcessor();

    private final HashMap<String, LinkedList<DealData>> mDealDataListMap = new HashMap<>();

    private DealProcessor() {
    }


    //---static---

    public static DealProcessor getInstance() {
        return sInstance;
    }


    //---public---

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        // HTTP backup list; the first element is treated as the newest trade.
        JsonArray jsonDataArray = data.getAsJsonArray();
        if (jsonDataArray.isEmpty()) {
            return;
        }

        List<DealData> dealDataList = new ArrayList<>();
        for (JsonElement jsonDataItem : jsonDataArray) {
            JsonObject dealDataJson = (JsonObject) jsonDataItem;
            DealData dealData = new DealData();
            dealData.setAmount(dealDataJson.get("amount").getAsString());
            dealData.setPrice(dealDataJson.get("price").getAsString());
            dealData.setSide(dealDataJson.get("side").getAsInt());
            dealData.setTime(dealDataJson.get("time").getAsLong());
            dealDataList.add(dealData);
        }

        //避免Http回来的旧价覆盖住了Ws回来的新价格
        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        if (lastUpdateTime != null) {
            // Only the first item's time is compared. For example, if the last WebSocket update
            // was at 1000 and the HTTP head is at 900, the whole batch is discarded.
            if (lastUpdateTime > dealDataList.get(0).getTime()) {
                return;
            }
        }

        //通知更新
        ArrayList<DealData> responseDataList = new ArrayList<>(dealDataList);
        DealProvider.getInstance().onReceivedData(false, channel, responseDataList);
    }

    /**
     * Type 0 replaces the cached list; type 1 prepends one trade. Other types change nothing but
     * still trim and notify.
     */
    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        final int TYPE_FULL_AMOUNT = 0;
        final int TYPE_PATCH_AMOUNT = 1;

        int amountType = data.get("t").getAsInt();
        JsonElement jsonArrayData = data.get("d");

        final String channelName = channel.getChannelName();
        // Per-channel cache, newest first, which type 1 patches build on.
        LinkedList<DealData> dealDataList = mDealDataListMap.get(channelName);
        if (dealDataList == null) {
            dealDataList = new LinkedList<>();
            mDealDataListMap.put(channelName, dealDataList);
        }

        if (amountType == TYPE_FULL_AMOUNT) {
            JsonArray jsonArray = jsonArrayData.getAsJsonObject().getAsJsonArray("d");

            dealDataList.clear();
            for (JsonElement jsonElement : jsonArray) {
                JsonArray dealDataJson = jsonElement.getAsJsonArray();

                DealData dealData = new DealData();
                dealData.setPrice(dealDataJson.get(0).getAsString());
                dealData.setAmount(dealDataJson.get(1).getAsString());
                dealData.setSide(dealDataJson.get(2).getAsInt());
                dealData.setTime(dealDataJson.get(3).getAsLong());

                dealDataList.add(dealData);
            }

            // An empty full snapshot leaves the last update time unchanged.
            DealData firstItem = dealDataList.peekFirst();
            if (firstItem != null) {
                mLastUpdateTimeMap.put(channelName, firstItem.getTime());
            }
        } else if (amountType == TYPE_PATCH_AMOUNT) {
            JsonArray jsonArray = jsonArrayData.getAsJsonArray();
            DealData dealData = new DealData();
            // Patch arrays carry an extra leading element, so fields start at index 1 rather than
            // 0 as in full rows.
            dealData.setPrice(jsonArray.get(1).getAsString());
            dealData.setAmount(jsonArray.get(2).getAsString());
            dealData.setSide(jsonArray.get(3).getAsInt());
            dealData.setTime(jsonArray.get(4).getAsLong());
            dealDataList.addFirst(dealData);

            mLastUpdateTimeMap.put(channelName, dealData.getTime());
        }

        //必要的话，干掉多余的数据
        int discardDataCount = dealDataList.size() - DealChannel.MAX_DEAL_DATA_SIZE;
        if (discardDataCount > 0) {
            for (int i = 0; i < discardDataCount; i++) {
                dealDataList.pollLast();
            }
        }

        //通知更新
        ArrayList<DealData> responseDataList = new ArrayList<>(dealDataList);
        DealProvider.getInstance().onReceivedData(true, channel, responseDataList);
    }

}
