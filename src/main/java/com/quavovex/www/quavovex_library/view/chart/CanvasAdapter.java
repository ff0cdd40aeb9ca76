package com.quavovex.www.quavovex_library.view.chart;

public class CanvasAdapter {
    //公共属性
    //k线顶部
    private float kLineTop;
    //k线底部
    private float kLineBottom;
    //k线最大值
    private float kLineMaxHigh;
    //k线最小值
    private float kLineMinLow;
    //k线缩放比，用于计算实际价格与Y轴的比例关系
    private float kLineScale;

    /**
     * Flat ranges are widened so the scale has no zero divisor: 0..0 becomes -1..1, and 5..5
     * becomes 0..10.
     */
    public void computeKLineScale(float topPadding, float kLineHeight, float high, float low) {
        if (high == 0F && low == 0F) {
            high += 1;
            low -= 1;
        } else if (high == low) {
            high = high + high;
            low = low - low;
        }
        kLineTop = topPadding;
        kLineBottom = kLineHeight;
        kLineMaxHigh = high;
        kLineMinLow = low;
        kLineScale = (kLineBottom - kLineTop) / (kLineMaxHigh - kLineMinLow);
    }

    public float[] getCanvasY(float[] price) {
        float[] data = new float[price.length];
        for (int i = 0; i < price.length; i++) {
            float v = price[i];
            // Screen Y grows downward, so the low price lands on kLineBottom and the high price on
            // kLineTop.
            data[i] = kLineBottom - (v - kLineMinLow) * kLineScale;
        }
        return data;
    }

    public float getCanvasY(float price) {
        return kLineBottom - (price - kLineMinLow) * kLineScale;
    }

    /**
     * Inverse of getCanvasY, measured from the top: y equal to kLineTop returns kLineMaxHigh.
     */
    public float getPriceY(float y){
        return kLineMaxHigh - (y - kLineTop) / kLineScale;
    }

}
