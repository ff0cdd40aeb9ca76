package com.quavovex.www.quavovex.model;

import java.util.List;

/**
 * Reply to a price query: one entry per command, each holding the price.
 */
public class QueryPriceBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private double result;

        public double getResult() {
            return result;
        }
    }
}
