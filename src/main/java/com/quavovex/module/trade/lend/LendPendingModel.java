package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseTwoModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Pending-orders list; its size is the pending count, and the payment count comes from the
 * lendOrder call.
 */
public class LendPendingModel extends BaseTwoModel<RecordBean> {

    @Override
    public BiFunction<JsonObject, JsonObject, RecordBean> getBiFunction() {
        return new BiFunction<JsonObject, JsonObject, RecordBean>() {
            @Override
            public RecordBean apply(JsonObject jsonObject, JsonObject jsonObject2) throws Exception {
                RecordBean bean = gson.fromJson(getDataObject(jsonObject), RecordBean.class);
                RecordBean payment = gson.fromJson(getDataObject(jsonObject2), RecordBean.class);
                // The second result is read only when the first has no error, and it is assumed to
                // have a result list.
                if (bean.getError() == null) {
                    bean.setNumPending(bean.getResult().getItems().size());
                    bean.setNumPayment(payment.getResult().getItems().size());
                    for (RecordBean.Items items : bean.getResult().getItems()) {
                        // Type 0 marks pending order book rows.
                        items.setType(0);
                    }
                }
                return bean;
            }

        };
    }

    @Override
    public Observable<JsonObject> getObservable1(RequestParms parms) {
        return NetworkUtils.getRequestService("33017").credit(parms.build());
    }

    @Override
    public Observable<JsonObject> getObservable2(RequestParms parms) {
        return NetworkUtils.getRequestService("33017").credit(parms.build());
    }

    @Override
    public String getCmd1() {
        return "lendOrderbook/get";
    }

    @Override
    public String getCmd2() {
        return "lendOrder/get";
    }
}
