package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.ContinueLendBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Turns auto-continue lending on or off; unlike the other lend models it extends BaseUserModle.
 */
public class LendContinueModel extends BaseUserModle<ContinueLendBean> {

    @Override
    public Function<JsonObject, ContinueLendBean> getFunction() {
        // Decodes only the data object, so a server refusal shows up as the bean's error field.
        return new Function<JsonObject, ContinueLendBean>() {
            @Override
            public ContinueLendBean apply(JsonObject jsonObject) throws Exception {
                return gson.fromJson(getDataObject(jsonObject), ContinueLendBean.class);
            }
        };
    }

    @Override
    public String getCmd() {
        return "credit/continueLend";
    }
}
