package com.quavovex.www.quavovex_library.mvp.child;

import com.quavovex.www.quavovex_library.model.TradeAreaListBean;
import com.quavovex.www.quavovex_library.mvp.model.BasePublicModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Fetches the trade area list from the public service. It parses the first "result" element into
 * TradeAreaListBean.
 */
public class TradeAreaListModel extends BasePublicModel<TradeAreaListBean> {
    @Override
    public String getCmd() {
        return "coinType/tradeAreaList";
    }

    @Override
    public Function<JsonObject, TradeAreaListBean> getFunction() {
        return new Function<JsonObject, TradeAreaListBean>() {
            @Override
            public TradeAreaListBean apply(JsonObject jsonObject) throws Exception {
                // The same as the default function, but it names the class directly instead of
                // reading it through reflection.
                return gson.fromJson(getDataObject(jsonObject), TradeAreaListBean.class);
            }
        };
    }
    /**
     * This only delegates, so the behaviour is the same as BaseModel.getData.
     */
    @Override
    public void getData(Map<String, Object> map, ModelCallBack<TradeAreaListBean> mCallBack) {
        super.getData(map, mCallBack);

    }
}
