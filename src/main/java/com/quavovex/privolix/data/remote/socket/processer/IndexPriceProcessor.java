package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.data.bean.IndexPriceData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.IndexPriceProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 指数价格 <类单例>
 */
public final class IndexPriceProcessor extends BaseProcessor {

    private final static IndexPriceProcessor sInstance = new IndexPriceProcessor();

    private IndexPriceProcessor() {
    }


    //---static---

    public static IndexPriceProcessor getInstance() {
        return sInstance;
    }


    //---public---

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        // Fixed positional fields; indexes 2 and 3 are skipped. A shorter array throws
        // IndexOutOfBoundsException.
        JsonArray jsonArray = data.getAsJsonArray("d");

        IndexPriceData indexPriceData = new IndexPriceData();
        indexPriceData.setID(jsonArray.get(0).getAsString());
        indexPriceData.setIsHide(jsonArray.get(1).getAsString());
        indexPriceData.setCoinSymbol(jsonArray.get(4).getAsString());
        indexPriceData.setCurrencySymbol(jsonArray.get(5).getAsString());
        indexPriceData.setLast(jsonArray.get(6).getAsString());
        indexPriceData.setHigh(jsonArray.get(7).getAsString());
        indexPriceData.setLow(jsonArray.get(8).getAsString());
        indexPriceData.setChange(jsonArray.get(9).getAsString());
        indexPriceData.setPercent(jsonArray.get(10).getAsString());
        indexPriceData.setVol24H(jsonArray.get(11).getAsString());
        indexPriceData.setAmount(jsonArray.get(12).getAsString());
        indexPriceData.setTime(jsonArray.get(13).getAsLong());

        //通知更新
        IndexPriceProvider.getInstance().onReceivedData(true, channel, indexPriceData);
    }

}
