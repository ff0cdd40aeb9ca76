package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.FundRateData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.FundRateProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 资金费率 <类单例>
 */
public final class FundRateProcessor extends BaseProcessor {

    private final static FundRateProcessor sInstance = new FundRateProcessor();

    private FundRateProcessor() {
    }


    //---static---

    public static FundRateProcessor getInstance() {
        return sInstance;
    }


    //---public---

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        JsonArray jsonArray = data.getAsJsonArray("d");
        if (jsonArray.isEmpty()) {
            return;
        }

        // Only the last row is used; index 0 is the time and index 4 the rate. An empty array
        // produces no notification.
        JsonArray dataArr = jsonArray.get(jsonArray.size() - 1).getAsJsonArray();

        FundRateData fundRateData = new FundRateData();
        fundRateData.setTime(dataArr.get(0).getAsLong());
        fundRateData.setRate(dataArr.get(4).getAsString());

        //通知更新
        FundRateProvider.getInstance().onReceivedData(true, channel, fundRateData);
    }

}
