package com.quavovex.module.trade.follow.bean;

/**
 * amount is a float, so chart values lose precision next to the string fields elsewhere.
 */
public class LineChartBean {
    public String time;
    public float amount;

    @Override
    public String toString() {
        // Returns only time and amount, meant for logging.
        return "LineChartBean{" +
                "time='" + time + '\'' +
                ", amount=" + amount +
                '}';
    }
}
