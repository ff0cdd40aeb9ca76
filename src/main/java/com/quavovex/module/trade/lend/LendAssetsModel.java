package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.LendAssetsBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Fetches the lend assets, decoding the response's data object as a LendAssetsBean.
 */
public class LendAssetsModel extends BaseCridetModel<LendAssetsBean> {


    @Override
    public Function<JsonObject, LendAssetsBean> getFunction() {
        // Only the data object is decoded; its error field is left for the caller to check.
        return response -> gson.fromJson(getDataObject(response), LendAssetsBean.class);
    }

    @Override
    public String getCmd() {
        return "transferAssets/lendAssets";
    }
}
