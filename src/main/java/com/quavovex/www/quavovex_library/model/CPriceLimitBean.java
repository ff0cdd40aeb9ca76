package com.quavovex.www.quavovex_library.model;

/**
 * Price limit factors for an order. The sample values in the comment are multipliers, e.g. 0.98
 * and 2.02 for the lower and upper bound.
 */
public class CPriceLimitBean {

    /**
     * min_up : 0.98 当前指数价格下限
     * max_up : 2.02 当前指数价格上限
     * min_down : 0.98 当前指数价格下限
     * max_down : 2.02 当前指数价格上限
     * market_up : 2.22 市价上限
     * market_down : 0.001 市价下限
     */

    private String min_up;
    /**
     * The up and down bounds are kept as separate values even though the sample values are equal.
     */
    private String max_up;
    private String min_down;
    private String max_down;
    /**
     * Market price bounds are separate from the min and max factors, e.g. 2.22 and 0.001 in the
     * sample.
     */
    private String market_up;
    private String market_down;

    public String getMarket_down() {
        return market_down;
    }

    public String getMarket_up() {
        return market_up;
    }

    public String getMax_down() {
        return max_down;
    }

    public String getMax_up() {
        return max_up;
    }

    public String getMin_down() {
        return min_down;
    }

    public String getMin_up() {
        return min_up;
    }

    public void setMarket_down(String market_down) {
        this.market_down = market_down;
    }

    public void setMarket_up(String market_up) {
        this.market_up = market_up;
    }

    public void setMax_down(String max_down) {
        this.max_down = max_down;
    }

    public void setMax_up(String max_up) {
        this.max_up = max_up;
    }

    public void setMin_down(String min_down) {
        this.min_down = min_down;
    }

    public void setMin_up(String min_up) {
        this.min_up = min_up;
    }

    @Override
    public String toString() {
        // Includes every field, with null values printed as "null".
        return "CPriceLimitBean{" +
                "min_up='" + min_up + '\'' +
                ", max_up='" + max_up + '\'' +
                ", min_down='" + min_down + '\'' +
                ", max_down='" + max_down + '\'' +
                ", market_up='" + market_up + '\'' +
                ", market_down='" + market_down + '\'' +
                '}';
    }
}
