package com.quavovex.www.quavovex_library.mvp.child;

import com.quavovex.www.quavovex_library.model.TransferAccountFundsBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * 资产划转的模型
 */
public class TransferAssetsModel extends BaseCridetModel<TransferAccountFundsBean> {
    /**
     * Requests the assets available for transfer over the credit service.
     */
    @Override
    public String getCmd() {
        return "transferAssets/calAssetsNoFull";
    }

    @Override
    public Function<JsonObject, TransferAccountFundsBean> getFunction() {
        return new Function<JsonObject, TransferAccountFundsBean>() {
            @Override
            public TransferAccountFundsBean apply(JsonObject jsonObject) throws Exception {
                // The first "result" element becomes the bean. An error response parses the error
                // object with "result" removed.
                return gson.fromJson(getDataObject(jsonObject), TransferAccountFundsBean.class);
            }
        };
    }
}
