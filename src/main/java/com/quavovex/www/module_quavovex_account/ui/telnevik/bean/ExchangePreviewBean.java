package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

/**
 * Preview of a conversion before it is submitted; amounts and rate are strings.
 */
public class ExchangePreviewBean extends BaseErrorBeanV3{

    public Result result;

    public static class Result {
        public String originAmount;
        public String rate;
        public String originCoin;
        public String targetCoin;
        public String targetAmount;
    }
}
