package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.CancelOrderBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Cancels a lend order book entry, decoding the reply as a CancelOrderBean.
 */
public class LendCancelModel extends BaseCridetModel<CancelOrderBean> {

    @Override
    public Function<JsonObject, CancelOrderBean> getFunction() {
        // Any server error rides inside the decoded bean rather than being thrown.
        return response -> gson.fromJson(getDataObject(response), CancelOrderBean.class);
    }

    @Override
    public String getCmd() {
        return "lendOrderbook/cancel";
    }
}
