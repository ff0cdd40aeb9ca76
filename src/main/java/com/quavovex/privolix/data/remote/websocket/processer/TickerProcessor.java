/*
 * Turns ticker payloads from two sources into TickerData and passes each to the TickerProvider
 * singleton. One source is an HTTP backup JSON object keyed by field name; the other is a
 * WebSocket push whose "d" array holds the same fourteen fields by position. The two paths share
 * the inherited mLastUpdateTimeMap, keyed by channel name. Each push records its timestamp there,
 * and a backup record is dropped unless it is newer than the last push, so backup data never
 * replaces fresher pushed data.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.TickerProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class TickerProcessor extends BaseProcessor {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private final static TickerProcessor sInstance = new TickerProcessor();

    private TickerProcessor() {
    }

    public static TickerProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement jsonElement) {
        // Throws if the element is not a JSON object; a missing key makes Gson's get return null,
        // so the getAsString call after it throws.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TickerData data = new TickerData();
        data.setPair(jsonObject.get("pair").getAsString());
        data.setLast(jsonObject.get("last").getAsString());
        data.setLastUSD(jsonObject.get("last_usd").getAsString());
        data.setLastCNY(jsonObject.get("last_cny").getAsString());
        data.setHigh(jsonObject.get("high").getAsString());
        data.setLow(jsonObject.get("low").getAsString());
        data.setBuy(jsonObject.get("buy").getAsString());
        data.setBuyAmount(jsonObject.get("buy_amount").getAsString());
        data.setSell(jsonObject.get("sell").getAsString());
        data.setSellAmount(jsonObject.get("sell_amount").getAsString());
        data.setVol(jsonObject.get("vol").getAsString());
        data.setPercent(jsonObject.get("percent").getAsString());
        data.setTimestamp(jsonObject.get("timestamp").getAsLong());
        data.setBaseLastCNY(jsonObject.get("base_last_cny").getAsString());

        // [精度控制] 判断数据的时效性：当上一次接收到的数据的时间戳大于或等于当前的，拦截
        Long lastUpdateTime = mLastUpdateTimeMap.get(channel.getChannelName());
        // Example: with a last push at 1000, a backup stamped 1000 is dropped and one stamped 1001
        // is forwarded; with no push recorded yet, every backup passes. This path never writes the
        // map, so only pushes move the cutoff.
        if (lastUpdateTime == null || !(lastUpdateTime >= data.getTimestamp())) {
            // false marks the data as backup, so the provider leaves the channel's update time and
            // HTTP request alone.
            TickerProvider.getInstance().onReceivedData(false, channel, data);
        }
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject jsonObject) {
        // Fields are read by position: index 0 is the pair and index 13 is base_last_cny, the same
        // order as the HTTP path; a shorter array throws.
        JsonArray jsonArray = jsonObject.getAsJsonArray("d");
        TickerData data = new TickerData();
        data.setPair(jsonArray.get(0).getAsString());
        data.setLast(jsonArray.get(1).getAsString());
        data.setLastUSD(jsonArray.get(2).getAsString());
        data.setLastCNY(jsonArray.get(3).getAsString());
        data.setHigh(jsonArray.get(4).getAsString());
        data.setLow(jsonArray.get(5).getAsString());
        data.setBuy(jsonArray.get(6).getAsString());
        data.setBuyAmount(jsonArray.get(7).getAsString());
        data.setSell(jsonArray.get(8).getAsString());
        data.setSellAmount(jsonArray.get(9).getAsString());
        data.setVol(jsonArray.get(10).getAsString());
        data.setPercent(jsonArray.get(11).getAsString());
        data.setTimestamp(jsonArray.get(12).getAsLong());
        data.setBaseLastCNY(jsonArray.get(13).getAsString());

        // [精度控制] 保存数据时间戳
        mLastUpdateTimeMap.put(channel.getChannelName(), data.getTimestamp());
        // true makes the provider refresh the channel's update time and cancel its pending HTTP
        // request before delivering.
        TickerProvider.getInstance().onReceivedData(true, channel, data);
    }
}
