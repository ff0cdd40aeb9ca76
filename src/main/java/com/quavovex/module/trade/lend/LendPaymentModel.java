package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseTwoModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Awaiting-payment list; its own size becomes the payment count, and the pending count comes from
 * the second call.
 */
public class LendPaymentModel extends BaseTwoModel<RecordBean> {


    @Override
    public BiFunction<JsonObject, JsonObject, RecordBean> getBiFunction() {
        return new BiFunction<JsonObject, JsonObject, RecordBean>() {
            @Override
            public RecordBean apply(JsonObject jsonObject, JsonObject jsonObject2) throws Exception {
                RecordBean bean = gson.fromJson(getDataObject(jsonObject), RecordBean.class);
                RecordBean pending = gson.fromJson(getDataObject(jsonObject2), RecordBean.class);

                // When the main result has an error, it is returned without counts or types.
                if (bean.getError() == null) {

                    bean.setNumPending(pending.getResult().getItems().size());
                    bean.setNumPayment(bean.getResult().getItems().size());

                    for (RecordBean.Items items : bean.getResult().getItems()) {
                        // Type 1 marks awaiting-payment rows.
                        items.setType(1);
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
        return "lendOrder/get"; // 待兑付
    }

    @Override
    public String getCmd2() {
        return "lendOrderbook/get"; // 待成交
    }
}
