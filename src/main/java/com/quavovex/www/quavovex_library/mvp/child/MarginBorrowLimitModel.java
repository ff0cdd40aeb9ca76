package com.quavovex.www.quavovex_library.mvp.child;

import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseCridetModel;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Requests the coin borrow limit over the credit service. The first element of "result" is mapped
 * to LoanRatesAndLimitsBean.
 */
public class MarginBorrowLimitModel extends BaseCridetModel<LoanRatesAndLimitsBean> {

    @Override
    public String getCmd() {
        return "coinBorrow/coinBorrowLimit";
    }

    @Override
    public Function<JsonObject, LoanRatesAndLimitsBean> getFunction() {
        return new Function<JsonObject, LoanRatesAndLimitsBean>() {
            @Override
            public LoanRatesAndLimitsBean apply(JsonObject jsonObject) throws Exception {
                // On an error response this parses the error object itself, with "result" removed,
                // into the bean.
                return gson.fromJson(getDataObject(jsonObject), LoanRatesAndLimitsBean.class);
            }
        };
    }
}
