package com.quavovex.module.trade.loan.orderchild;

import com.quavovex.module.trade.bean.MarginLoanRefundBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * 还款
 */
public class RefundModel extends BaseCridetModel<MarginLoanRefundBean> {


    @Override
    public Function<JsonObject, MarginLoanRefundBean> getFunction() {
        return new Function<JsonObject, MarginLoanRefundBean>() {

            @Override
            public MarginLoanRefundBean apply(JsonObject jsonObject) throws Exception {
                MarginLoanRefundBean refundBean = gson.fromJson(getDataObject(jsonObject),MarginLoanRefundBean.class);
                return refundBean;
            }
        };
    }

    @Override
    public String getCmd() {
        return "borrowOrder/refund";
    }
}
