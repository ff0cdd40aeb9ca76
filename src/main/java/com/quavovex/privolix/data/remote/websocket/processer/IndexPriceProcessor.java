/*
 * Maps one index-price WebSocket payload, the "d" array, into IndexPriceData by fixed positions
 * and forwards it to IndexPriceProvider. No state is kept between messages, and HTTP backup data
 * is ignored.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.IndexPriceData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.IndexPriceProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class IndexPriceProcessor extends BaseProcessor {

    private static final IndexPriceProcessor sInstance = new IndexPriceProcessor();

    private IndexPriceProcessor() {
    }

    public static IndexPriceProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject obj) {
        JsonArray arrayData = obj.getAsJsonArray("d");

        IndexPriceData indexPriceData = new IndexPriceData();
        // Positions 2 and 3 are never read. Every field is taken as a string except the time at
        // 13, which is a long, so the array needs at least 14 elements or JsonArray.get throws.
        indexPriceData.setID(arrayData.get(0).getAsString());
        indexPriceData.setIsHide(arrayData.get(1).getAsString());
        indexPriceData.setCoinSymbol(arrayData.get(4).getAsString());
        indexPriceData.setCurrencySymbol(arrayData.get(5).getAsString());
        indexPriceData.setLast(arrayData.get(6).getAsString());
        indexPriceData.setHigh(arrayData.get(7).getAsString());
        indexPriceData.setLow(arrayData.get(8).getAsString());
        indexPriceData.setChange(arrayData.get(9).getAsString());
        indexPriceData.setPercent(arrayData.get(10).getAsString());
        indexPriceData.setVol24H(arrayData.get(11).getAsString());
        indexPriceData.setAmount(arrayData.get(12).getAsString());
        indexPriceData.setTime(arrayData.get(13).getAsLong());

        // Each message is forwarded as its own new object, with true as on the other WebSocket
        // paths.
        IndexPriceProvider.getInstance().onReceivedData(true, channel, indexPriceData);
    }

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {

    }
}
