package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.LendOrderBookBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Publishes a lend offer to the order book.
 */
public class LendModel extends BaseCridetModel<LendOrderBookBean> {

    @Override
    public Function<JsonObject, LendOrderBookBean> getFunction() {
        return response -> gson.fromJson(getDataObject(response), LendOrderBookBean.class);
    }

    @Override
    public String getCmd() {
        return "lendOrderbook/publish";
    }
}
