package com.quavovex.www.quavovex_library.model;

/**
 * Trading pair list; each entry carries the pair's id and its name ("BTC_USDT").
 */
public class PairListBean {

    public static class ResultBeanX {

        public static class ResultBean {

            private int id;
            private String pair;

            public int getId() {
                return id;
            }

            public String getPair() {
                return pair;
            }
        }
    }
}
