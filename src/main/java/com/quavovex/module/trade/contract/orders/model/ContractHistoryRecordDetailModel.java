/*
 * Supplies the settings that a BaseModel subclass overrides for the contract order detail query:
 * the command string, a request built from the given params and sent through the service that
 * NetworkUtils returns for key "33050", and the conversion of the JSON reply.
 */
package com.quavovex.module.trade.contract.orders.model;

import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ContractHistoryRecordDetailModel  extends BaseModel<ContractHistoryRecordDetailBean> {

    @Override
    public Function<JsonObject, ContractHistoryRecordDetailBean> getFunction() {
        // Gson maps the whole reply object onto ContractHistoryRecordDetailBean, so field names in
        // the JSON must match the bean's fields.
        return jsonObject -> gson.fromJson(jsonObject, ContractHistoryRecordDetailBean.class);
    }

    @Override
    public Observable<JsonObject> getObservable(RequestParms version) {
        return NetworkUtils.getRequestService("33050").cquery(version.build());
    }

    @Override
    public String getCmd() {
        return "query/orderDetailByID";
    }
}
