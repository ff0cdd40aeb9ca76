package com.quavovex.www.quavovex_library.model;

/**
 * Trading pair list; each entry carries the pair's id, its name ("BTC_USDT"), its price digits
 * (decimal), whether it is hidden, its product type and its amount digits.
 */
public class PairListBean {

    public static class ResultBeanX {

        public static class ResultBean {

            private int id;
            private String pair;
            private int decimal;
            private int is_hide;
            private int pair_type;
            private int amount_scale;

            public int getId() {
                return id;
            }

            public String getPair() {
                return pair;
            }

            public int getDecimal() {
                return decimal;
            }

            public int getIs_hide() {
                return is_hide;
            }

            public int getPair_type() {
                return pair_type;
            }

            public int getAmount_scale() {
                return amount_scale;
            }
        }
    }
}
