/*
 * Turns a funding-rate WebSocket message into one FundRateData and forwards it to
 * FundRateProvider. The data comes from the last row of the "d" array, with time at index 0 and
 * rate at index 4. HTTP backup data is ignored.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.data.bean.FundRateData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.FundRateProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FundRateProcessor extends BaseProcessor {

    private static final FundRateProcessor sInstance = new FundRateProcessor();

    private FundRateProcessor() {
    }

    public static FundRateProcessor getInstance() {
        return sInstance;
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject obj) {
        JsonArray arrayAllData = obj.getAsJsonArray("d");
        // An empty array forwards nothing.
        if (arrayAllData.isEmpty()) {
            return;
        }

        // Only the final row is used; every earlier row in the message is ignored, and that row
        // needs at least five elements.
        JsonArray arrayData = arrayAllData.get(arrayAllData.size() - 1).getAsJsonArray();

        FundRateData fundRateData = new FundRateData();
        fundRateData.setTime(arrayData.get(0).getAsLong());
        fundRateData.setRate(arrayData.get(4).getAsString());

        FundRateProvider.getInstance().onReceivedData(true, channel, fundRateData);
    }

    /**
     * No-op, so HTTP backup responses for this channel are discarded.
     */
    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {

    }
}
