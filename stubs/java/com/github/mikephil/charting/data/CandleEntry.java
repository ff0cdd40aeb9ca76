// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): a candle (high, low, open, close); its value is the close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;
    private final float low;
    private final float open;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super(close, xIndex);
        this.high = shadowH;
        this.low = shadowL;
        this.open = open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return getVal();
    }
}
