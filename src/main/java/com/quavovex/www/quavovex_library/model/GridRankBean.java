package com.quavovex.www.quavovex_library.model;

/**
 * Grid ranking row. Prices, profit and width stay strings and are never parsed here.
 */
public class GridRankBean {

    private String max_price;
    private String min_price;
    private String profit;
    private String slotWidth;
    private String symbol;

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getPercentage() {
        return percentage;
    }

    /**
     * 格子比例
     */
    private String percentage = "0.025";

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getProfit() {
        return profit;
    }

    public String getSlotWidth() {
        return slotWidth;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSlotWidth(String slotWidth) {
        this.slotWidth = slotWidth;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
