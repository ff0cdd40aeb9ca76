package com.quavovex.module.trade.loan.loanchild;

import com.quavovex.module.trade.bean.LoanResultBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Model for the "borrowOrder/autobook" command; the data object of the response is parsed into a
 * LoanResultBean.
 */
public class LoanModel extends BaseCridetModel<LoanResultBean> {
    @Override
    public Function<JsonObject, LoanResultBean> getFunction() {
        return loanResultBeanJsonObject -> gson.fromJson(getDataObject(loanResultBeanJsonObject), LoanResultBean.class);
    }

    @Override
    public String getCmd() {
        return "borrowOrder/autobook";
    }
}
