package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.MarketData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.MarketProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 市场行情数据处理器。
 */
public final class MarketProcessor extends BaseProcessor {

    private static final MarketProcessor sInstance = new MarketProcessor();

    private final HashMap<Integer, MarketData> mMarketDataMap = new HashMap<>();

    private MarketProcessor() {
    }

    /**
     * Field order in the WebSocket array is fixed: index 0 is the ID through index 12 the amount;
     * every index must be present.
     */
    private static MarketData createMarketDataFromJsonArrayItem(final JsonArray arrayItem) {
        final MarketData data = new MarketData();
        data.setID(arrayItem.get(0).getAsInt());
        data.setIsHide(arrayItem.get(1).getAsInt());
        data.setPairType(arrayItem.get(2).getAsInt());
        data.setAreaID(arrayItem.get(3).getAsInt());
        data.setCoinSymbol(arrayItem.get(4).getAsString());
        data.setCurrencySymbol(arrayItem.get(5).getAsString());
        data.setLast(arrayItem.get(6).getAsString());
        data.setHigh(arrayItem.get(7).getAsString());
        data.setLow(arrayItem.get(8).getAsString());
        data.setChange(arrayItem.get(9).getAsString());
        data.setPercent(arrayItem.get(10).getAsString());
        data.setVol24H(arrayItem.get(11).getAsString());
        data.setAmount(arrayItem.get(12).getAsString());
        return data;
    }

    public static MarketProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel ignoredChannel, JsonElement jsonElement) {
        final JsonArray jsonArray = jsonElement.getAsJsonArray();
        if (jsonArray.isEmpty()) return;
        final ArrayList<MarketData> dataList = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            // Each element must be a JSON object, or the cast throws ClassCastException.
            final JsonObject jsonObject = (JsonObject) element;
            final MarketData data = new MarketData();
            data.setID(jsonObject.get("id").getAsInt());
            data.setIsHide(jsonObject.get("is_hide").getAsInt());
            data.setPairType(jsonObject.get("pair_type").getAsInt());
            data.setAreaID(jsonObject.get("area_id").getAsInt());
            data.setCoinSymbol(jsonObject.get("coin_symbol").getAsString());
            data.setCurrencySymbol(jsonObject.get("currency_symbol").getAsString());
            data.setLast(jsonObject.get("last").getAsString());
            data.setHigh(jsonObject.get("high").getAsString());
            data.setLow(jsonObject.get("low").getAsString());
            data.setChange(jsonObject.get("change").getAsString());
            data.setPercent(jsonObject.get("percent").getAsString());
            data.setVol24H(jsonObject.get("vol24H").getAsString());
            data.setAmount(jsonObject.get("amount").getAsString());
            dataList.add(data);
        }
        MarketProvider.getInstance().onReceivedSharedHttpBackupData(dataList);
    }

    @Override
    public void processWebSocketJsonData(final BaseChannel channel, final JsonObject jsonObject) {
        final int type = jsonObject.get("t").getAsInt();
        final JsonArray jsonArray = jsonObject.getAsJsonArray("d");
        // Type 0 is a full snapshot and replaces the whole map; type 1 is an increment merged by
        // ID; any other type changes nothing but still republishes the current map.
        if (type == 0) {
            mMarketDataMap.clear(); // 接收到全量数据，清除旧数据。
            for (JsonElement element : jsonArray) {
                final JsonArray arrayItem = element.getAsJsonArray();
                final MarketData data = createMarketDataFromJsonArrayItem(arrayItem);
                mMarketDataMap.put(data.getID(), data);
            }
        } else if (type == 1)
            // 接收到增量数据，更新本地相应的数据。
            for (JsonElement element : jsonArray) {
                final JsonArray arrayItem = element.getAsJsonArray();
                final MarketData data = createMarketDataFromJsonArrayItem(arrayItem);
                data.setUpdateTime(System.currentTimeMillis()); // 记录更新时间。
                // 比较最新价和本地已缓存的最新价，设置颜色状态。
                final MarketData localData = mMarketDataMap.get(data.getID());
                // Colour status is only set when a cached entry with the same ID exists; a new ID
                // keeps the default. Both prices must parse as BigDecimal or this throws.
                if (localData != null) {
                    final BigDecimal localPrice = new BigDecimal(localData.getLast());
                    // The compareTo result is -1, 0 or 1, e.g. last "1.20" against cached "1.10"
                    // gives 1, and "1.0" against "1.00" gives 0.
                    data.setColorStatus(new BigDecimal(data.getLast()).compareTo(localPrice));
                }
                mMarketDataMap.put(data.getID(), data);
            }
        // Every push sends a fresh copy of all cached entries, in HashMap order rather than
        // arrival order.
        final ArrayList<MarketData> dataList = new ArrayList<>(mMarketDataMap.values());
        MarketProvider.getInstance().onReceivedData(true, channel, dataList);
    }

}
