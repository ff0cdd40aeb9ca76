package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.quavovex.www.quavovex_library.network.CommandConstant;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Opens credit lending for the account (credit/openLend). An error reply is parsed with its error,
 * so callers check AgreeBean.getError.
 */
public class OpenLendModel extends BaseCridetModel<AgreeBean> {

    @Override
    public String getCmd() {
        return CommandConstant.CREDIT_OPEN_LEND;
    }

    @Override
    public Function<JsonObject, AgreeBean> getFunction() {
        return jsonObject -> gson.fromJson(getDataObject(jsonObject), AgreeBean.class);
    }
}
