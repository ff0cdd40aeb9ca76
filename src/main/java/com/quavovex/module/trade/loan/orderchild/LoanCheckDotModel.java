package com.quavovex.module.trade.loan.orderchild;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseTwoModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class LoanCheckDotModel extends BaseTwoModel<Boolean> {


    @Override
    public BiFunction<JsonObject, JsonObject, Boolean> getBiFunction() {

        return new BiFunction<JsonObject, JsonObject, Boolean>() {
            @Override
            public Boolean apply(JsonObject jsonObject, JsonObject jsonObject2) throws Exception {

                LoanOrderListBean bean1 = LoanCheckDotModel.this.gson.fromJson(LoanCheckDotModel.this.getDataObject(jsonObject), LoanOrderListBean.class);

                LoanOrderListBean bean2 = LoanCheckDotModel.this.gson.fromJson(LoanCheckDotModel.this.getDataObject(jsonObject2), LoanOrderListBean.class);

                int f = 1;
                int t = 1;

                if (bean1.getError() == null) {
                    if (!CollectionUtils.isEmpty(bean1.getResult().getItems())) {
                        f = 0;
                    }
                }
                if (bean2.getError() == null) {
                    if (!CollectionUtils.isEmpty(bean2.getResult().getItems())) {
                        t = 0;
                    }
                }

                return f != 0 && t != 0;

            }
        };
    }

    public void getDate(String tokenPair, IModel.ModelCallBack<Boolean> callBack) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("page", 1);
        map1.put("size", 1);
        map1.put("pair", tokenPair.replace("/", "_"));
        map1.put("status", 0);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("page", 1);
        map2.put("size", 1);
        map2.put("pair", tokenPair.replace("/", "_"));
        map2.put("status", new int[]{1, 2});


        request(getBuilder(map1, getCmd1()), getBuilder(map2, getCmd2()), callBack);

    }

    @Override
    public Observable<JsonObject> getObservable1(RequestParms params) {
        return NetworkUtils.getRequestService("33017").credit(params.build());
    }

    @Override
    public Observable<JsonObject> getObservable2(RequestParms params) {
        return NetworkUtils.getRequestService("33017").credit(params.build());
    }

    @Override
    public String getCmd1() {
        return "borrowOrder/get";
    }

    @Override
    public String getCmd2() {
        return "borrowOrder/get";
    }

    @Override
    @Deprecated
    public void getData(Map<String, Object> map, IModel.ModelCallBack<Boolean> callBack) {

    }

    @Override
    @Deprecated
    public void getData(Map<String, Object> paramsMap1, Map<String, Object> paramsMap2, IModel.ModelCallBack<Boolean> callBack) {

    }
}
