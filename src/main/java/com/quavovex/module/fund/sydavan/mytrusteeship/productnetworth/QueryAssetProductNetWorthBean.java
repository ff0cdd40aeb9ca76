package com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * One page of a held product's net-worth history (asset/getProductWorth): the worth on each date.
 */
public class QueryAssetProductNetWorthBean extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String worth;
        private String datetime;

        public String getWorth() {
            return worth;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
