package com.quavovex.www.module_shortcut_buy.model;

import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;
import com.quavovex.www.module_shortcut_buy.bean.PayQuickMoneyBean;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Submits the money step of a quick-buy order and parses the reply as PayQuickMoneyBean.
 */
public class PayMoneyModel extends BaseTransferModel<PayQuickMoneyBean> {

    @Override
    public Function<JsonObject, PayQuickMoneyBean> getFunction() {
        // Overrides the base mapping and uses gson directly on the whole reply object.
        return jsonObject -> gson.fromJson(jsonObject , PayQuickMoneyBean.class);
    }

    @Override
    public String getCmd() {
        return "quick/order/money";
    }

}
