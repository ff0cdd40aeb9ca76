package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Data object of coinType/tradeAreaList: the market's trading areas (id and tab name).
 */
public class TradeAreaListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
