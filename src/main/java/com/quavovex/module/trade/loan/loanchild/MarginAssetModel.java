package com.quavovex.module.trade.loan.loanchild;

import com.quavovex.module.trade.bean.MarginAssetBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Model for the "transferAssets/borrowAssets" command; the response's data object is parsed into a
 * MarginAssetBean with the inherited gson.
 */
public class MarginAssetModel extends BaseCridetModel<MarginAssetBean> {

    @Override
    public Function<JsonObject, MarginAssetBean> getFunction() {
        return marginAssetBeanJsonObject -> gson.fromJson(getDataObject(marginAssetBeanJsonObject), MarginAssetBean.class);
    }

    @Override
    public String getCmd() {
        return "transferAssets/borrowAssets";
    }
}
