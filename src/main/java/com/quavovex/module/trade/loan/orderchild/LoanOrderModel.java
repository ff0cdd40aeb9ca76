package com.quavovex.module.trade.loan.orderchild;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class LoanOrderModel extends BaseCridetModel<LoanOrderListBean> {


    @Override
    public Function<JsonObject, LoanOrderListBean> getFunction() {
        return new Function<JsonObject, LoanOrderListBean>() {

            @Override
            public LoanOrderListBean apply(JsonObject jsonObject) throws Exception {

                LoanOrderListBean bean = gson.fromJson(getDataObject(jsonObject), LoanOrderListBean.class);

                return bean;
            }
        };
    }

    @Override
    public String getCmd() {
        return "borrowOrder/get";
    }
}
