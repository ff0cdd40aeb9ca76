package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseThreeModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

/**
 * Settled-orders list, also counting pending and awaiting-payment items for the tab badges.
 */
public class LendHistoryModel extends BaseThreeModel<RecordBean> {


    @Override
    public Function3<JsonObject, JsonObject, JsonObject, RecordBean> getFunction3() {
        return new Function3<JsonObject, JsonObject, JsonObject, RecordBean>() {
            @Override
            public RecordBean apply(JsonObject jsonObject, JsonObject jsonObject2, JsonObject jsonObject3) throws Exception {
                // Results from the three calls are decoded separately; only the first one's error
                // is checked.
                RecordBean bean = gson.fromJson(getDataObject(jsonObject), RecordBean.class);

                RecordBean pending = gson.fromJson(getDataObject(jsonObject2),RecordBean.class);

                RecordBean payment = gson.fromJson(getDataObject(jsonObject3),RecordBean.class);

                // Counts and types are filled only when the main result has no error. The other
                // two replies are assumed to have results.
                if(bean.getError() ==null){

                    bean.setNumPending(pending.getResult().getItems().size());
                    bean.setNumPayment(payment.getResult().getItems().size());

                    for (RecordBean.Items items : bean.getResult().getItems()) {
                        // Type 2 marks history rows; pending is 0 and payment is 1.
                        items.setType(2);
                    }
                }
                return bean;
            }
        };
    }

    @Override
    public Observable<JsonObject> getObservable1(RequestParms parms) {
        // All three calls go through the same credit service; the commands and params set apart
        // what each one returns.
        return NetworkUtils.getRequestService("33017").credit(parms.build());
    }

    @Override
    public Observable<JsonObject> getObservable2(RequestParms parms) {
        return NetworkUtils.getRequestService("33017").credit(parms.build());
    }

    @Override
    public Observable<JsonObject> getObservable3(RequestParms parms) {
        return NetworkUtils.getRequestService("33017").credit(parms.build());
    }

    @Override
    public String getCmd1() {
        return "lendOrder/get";
    }

    @Override
    public String getCmd2() {
        return "lendOrderbook/get";
    }

    @Override
    public String getCmd3() {
        // Same command as getCmd1; the two calls differ only in their request params.
        return "lendOrder/get";
    }
}
