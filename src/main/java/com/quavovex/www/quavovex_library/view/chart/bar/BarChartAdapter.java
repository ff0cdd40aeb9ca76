package com.quavovex.www.quavovex_library.view.chart.bar;

public abstract class BarChartAdapter {
    public abstract int getCount();

    public abstract float getValue(int position);

    public abstract long getDate(int position);

    /**
     * Returns {index, value} of the largest value in [startIndex, endIndex); start is clamped to
     * 0, end to count. The value at startIndex is read before the loop, so startIndex must be
     * below count.
     */
    public float[] getBarMaxHigh(int startIndex, int endIndex) {
        int count = getCount();
        startIndex = (startIndex < 0) ? 0 : startIndex;
        endIndex = (endIndex > count) ? count : endIndex;
        int indexMax = startIndex;
        float valueMax = getValue(startIndex);

        for (int i = startIndex; i < endIndex; i++) {
            if (getValue(i) > valueMax) {
                valueMax = getValue(i);
                indexMax = i;
            }
        }
        return new float[]{indexMax, valueMax};
    }

    /**
     * Same as getBarMaxHigh, for the smallest value; ties keep the earliest index.
     */
    public float[] getBarMinLow(int startIndex, int endIndex) {
        int count = getCount();
        startIndex = (startIndex < 0) ? 0 : startIndex;
        endIndex = (endIndex > count) ? count : endIndex;
        int indexMin = startIndex;
        float valueMin = getValue(startIndex);
        for (int i = startIndex; i < endIndex; i++) {
            if (getValue(i) < valueMin) {
                valueMin = getValue(i);
                indexMin = i;
            }
        }
        return new float[]{indexMin, valueMin};
    }
}
