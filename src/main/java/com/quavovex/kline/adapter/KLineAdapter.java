package com.quavovex.kline.adapter;

import com.quavovex.kline.bean.MaxMinBean;

/**
 * Gives the chart indexed access to candle data; positions run from 0 to getCount() - 1.
 */
public abstract class KLineAdapter {


    public abstract float getClose(int position);

    public abstract float getOpen(int position);

    public abstract float getHigh(int position);

    public abstract float getLow(int position);

    public abstract float getTimeLine(int position);

    /**
     * 对应位置的时间戳
     * @param position 位置
     * @return 时间戳
     */
    public abstract long getDate(int position);

    public abstract float getVolume(int position);

    public abstract int getCount();

    /**
     * Scans the half-open range [start, end); start is read up front, so it must be a valid
     * position even when start equals end. A tie keeps the earlier index.
     */
    public final MaxMinBean getKLineMaxMin(int start, int end) {
        float maxData = getHigh(start);
        float minData = getLow(start);
        int maxIndex = start;
        int minIndex = start;
        for (int i = start; i < end; i++) {
            if (getHigh(i) > maxData) {
                maxData = getHigh(i);
                maxIndex = i;
            }
            if (getLow(i) < minData) {
                minData = getLow(i);
                minIndex = i;
            }
        }
        return new MaxMinBean(maxIndex, maxData, minIndex, minData);
    }

    /**
     * 获取最大数量
     * @param start 起始位置
     * @param end 结束位置
     * @return 最大数量
     */
    public final float getMaxVolume(int start, int end) {
        float maxVolume = getVolume(start);
        for (int i = start; i < end; i++) {
            maxVolume = Math.max(maxVolume, getVolume(i));
        }
        return maxVolume;
    }

    /**
     * Change from the previous close; the first candle has no previous close, so it falls back to
     * its own open.
     */
    public final float getRise(int position) {
        if (position >= 1) {
            return getClose(position) - getClose(position - 1);
        } else {
            return getClose(position) - getOpen(position);
        }
    }
}
