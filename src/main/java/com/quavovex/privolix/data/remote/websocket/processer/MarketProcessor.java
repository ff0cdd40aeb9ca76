/*
 * Keeps one ticker map keyed by pair ID, filled by WebSocket snapshots (t 0) and partial updates
 * (t 1). All of the map's values are forwarded to MarketProvider after every WebSocket message.
 * Updates compare the new last price with the cached one to set a color status. HTTP backup data
 * is parsed from named fields and handed to MarketProvider's shared backup method. That path
 * neither reads nor changes the map, and the channel argument is not passed on.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.MarketData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.MarketProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public final class MarketProcessor extends BaseProcessor {

    private static final MarketProcessor sInstance = new MarketProcessor();

    /**
     * Not keyed by channel, so every channel handled by this one instance shares the same map.
     */
    private final HashMap<Integer, MarketData> mMarketDataMap = new HashMap<>();

    private MarketProcessor() {
    }

    public static MarketProcessor getInstance() {
        return sInstance;
    }

    /**
     * Row positions 0 to 12 map to id, hide flag, pair type, area, coin, currency, last, high,
     * low, change, percent, 24h volume and amount.
     */
    private MarketData createMarketDataFromJsonArrayItem(JsonArray json) {
        MarketData marketData = new MarketData();
        marketData.setID(json.get(0).getAsInt());
        marketData.setIsHide(json.get(1).getAsInt());
        marketData.setPairType(json.get(2).getAsInt());
        marketData.setAreaID(json.get(3).getAsInt());
        marketData.setCoinSymbol(json.get(4).getAsString());
        marketData.setCurrencySymbol(json.get(5).getAsString());
        marketData.setLast(json.get(6).getAsString());
        marketData.setHigh(json.get(7).getAsString());
        marketData.setLow(json.get(8).getAsString());
        marketData.setChange(json.get(9).getAsString());
        marketData.setPercent(json.get(10).getAsString());
        marketData.setVol24H(json.get(11).getAsString());
        marketData.setAmount(json.get(12).getAsString());
        return marketData;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
        JsonArray array = data.getAsJsonArray();
        if (array.isEmpty()) {
            return;
        }

        ArrayList<MarketData> marketDataList = new ArrayList<>();
        for (JsonElement item : array) {
            JsonObject obj = (JsonObject) item;
            MarketData marketData = new MarketData();
            marketData.setID(obj.get("id").getAsInt());
            marketData.setIsHide(obj.get("is_hide").getAsInt());
            marketData.setPairType(obj.get("pair_type").getAsInt());
            marketData.setAreaID(obj.get("area_id").getAsInt());
            marketData.setCoinSymbol(obj.get("coin_symbol").getAsString());
            marketData.setCurrencySymbol(obj.get("currency_symbol").getAsString());
            marketData.setLast(obj.get("last").getAsString());
            marketData.setHigh(obj.get("high").getAsString());
            marketData.setLow(obj.get("low").getAsString());
            marketData.setChange(obj.get("change").getAsString());
            marketData.setPercent(obj.get("percent").getAsString());
            marketData.setVol24H(obj.get("vol24H").getAsString());
            marketData.setAmount(obj.get("amount").getAsString());
            marketDataList.add(marketData);
        }

        // Only the list is passed; the channel argument is not forwarded.
        MarketProvider.getInstance().onReceivedSharedHttpBackupData(marketDataList);
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        // Any t other than 0 or 1 leaves the map unchanged, but its values are still forwarded.
        int t = data.get("t").getAsInt();
        JsonArray array = data.getAsJsonArray("d");
        if (t == 0) {
            //完整的数据
            mMarketDataMap.clear();
            for (JsonElement item : array) {
                JsonArray json = item.getAsJsonArray();
                MarketData marketData = createMarketDataFromJsonArrayItem(json);
                mMarketDataMap.put(marketData.getID(), marketData);
            }
        } else if (t == 1) {
            for (JsonElement item : array) {
                JsonArray json = item.getAsJsonArray();
                MarketData newMarketData = createMarketDataFromJsonArrayItem(json);
                // The update time is the device clock at processing time, not a server value.
                newMarketData.setUpdateTime(System.currentTimeMillis());
                MarketData oldMarketData = mMarketDataMap.get(newMarketData.getID());
                if (oldMarketData != null) {
                    // BigDecimal.compareTo gives -1, 0 or 1 and ignores scale: old "1.20" against
                    // new "1.3" gives 1, and against "1.2" gives 0. A pair not yet cached keeps
                    // MarketData's default color status.
                    BigDecimal oldLast = new BigDecimal(oldMarketData.getLast());
                    BigDecimal newLast = new BigDecimal(newMarketData.getLast());
                    int colorStatus = newLast.compareTo(oldLast);
                    newMarketData.setColorStatus(colorStatus);
                }
                // The new object replaces the old entry, so every field comes from the latest row
                // only.
                mMarketDataMap.put(newMarketData.getID(), newMarketData);
            }
        }

        // HashMap gives no ordering guarantee, so the forwarded list is unordered; it is a new
        // copy each time.
        ArrayList<MarketData> marketDataList = new ArrayList<>(mMarketDataMap.values());
        MarketProvider.getInstance().onReceivedData(true, channel, marketDataList);
    }
}
