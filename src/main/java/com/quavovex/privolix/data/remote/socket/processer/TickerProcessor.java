package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.TickerProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Ticker 数据处理器。
 */
public final class TickerProcessor extends BaseProcessor {

    private static final TickerProcessor sInstance = new TickerProcessor();

    private TickerProcessor() {
    }

    public static TickerProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processHttpBackupJsonData(final BaseChannel channel, final JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        final TickerData data = new TickerData();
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
        final String channelName = channel.getChannelName();
        final Long lastUpdateTime = mLastUpdateTimeMap.get(channelName);
        // Unlike the K-line check, an equal timestamp is still delivered here; only backup data
        // strictly older than the last WebSocket ticker is dropped.
        if (lastUpdateTime != null && lastUpdateTime > data.getTimestamp()) return;
        TickerProvider.getInstance().onReceivedData(false, channel, data);
    }

    @Override
    public void processWebSocketJsonData(final BaseChannel channel, final JsonObject jsonObject) {
        // The array positions 0 to 13 must match the field order of the HTTP backup object keys.
        final JsonArray jsonArray = jsonObject.getAsJsonArray("d");
        final TickerData data = new TickerData();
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
        // Records the pushed timestamp per channel so older HTTP backup tickers are skipped
        // afterwards.
        mLastUpdateTimeMap.put(channel.getChannelName(), data.getTimestamp());
        TickerProvider.getInstance().onReceivedData(true, channel, data);
    }

}
