package com.quavovex.kline.bean;

/**
 * Marks the highest and lowest points in a range. Each index points to a bar position, and each
 * value is that point's Y.
 */
public class MaxMinBean {
    public int maxIndex; // 最大值index
    public float maxValue; // 最大值对应的Y值
    public int minIndex; // 最小值index
    public float minValue; // 最小值对应的Y值

    public MaxMinBean(int maxIndex, float maxValue, int minIndex, float minValue) {
        this.maxIndex = maxIndex;
        this.maxValue = maxValue;
        this.minIndex = minIndex;
        this.minValue = minValue;
    }

    /**
     * Gives all four fields, for logging.
     */
    @Override
    public String toString() {
        return "MaxMinBean{" +
                "maxIndex=" + maxIndex +
                ", maxValue=" + maxValue +
                ", minIndex=" + minIndex +
                ", minValue=" + minValue +
                '}';
    }
}
