package com.quavovex.module.trade.lendcoin;

import com.quavovex.module.trade.bean.LendListBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Fetches the lendable coin list; each JSON reply is parsed whole into a LendListBean.
 */
public class LendCoinListModel extends BaseCridetModel<LendListBean> {
    @Override
    public Function<JsonObject, LendListBean> getFunction() {
        return new Function<JsonObject, LendListBean>() {
            @Override
            public LendListBean apply(JsonObject jsonObject) throws Exception {
                return gson.fromJson(jsonObject,LendListBean.class);
            }
        };
    }

    @Override
    public String getCmd() {
        // Command name sent to the credit endpoint; the reply shape must match LendListBean.
        return "coinBorrow/coinLendList";
    }
}
