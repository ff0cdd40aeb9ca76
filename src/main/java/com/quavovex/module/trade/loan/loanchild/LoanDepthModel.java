package com.quavovex.module.trade.loan.loanchild;

import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Model for the "borrowDepth/get" command; getFunction parses the response's data object into a
 * LoanDepthBean with the inherited gson.
 */
public class LoanDepthModel extends BaseCridetModel<LoanDepthBean> {

    @Override
    public Function<JsonObject, LoanDepthBean> getFunction() {
        return loanDepthBeanJsonObject -> gson.fromJson(getDataObject(loanDepthBeanJsonObject), LoanDepthBean.class);
    }

    @Override
    public String getCmd() {
        return "borrowDepth/get";
    }
}
