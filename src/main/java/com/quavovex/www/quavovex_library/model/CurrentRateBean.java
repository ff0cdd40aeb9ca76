package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Reply of currencyInfo/currencyRate (v1 envelope): result[0].result.rates maps a fiat currency
 * code to its rate.
 */
public class CurrentRateBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {

        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private Map<String, String> rates;

            public Map<String, String> getRates() {
                return rates;
            }
        }
    }
}
