package com.quavovex.www.module_kline.model;

/**
 * One candle of raw chart data; prices and volume are floats, so values carry float precision
 * only.
 */
public class RawDataItem {
    public long Date;
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;

    public RawDataItem(long date, float open, float high, float low, float close, float volume) {
        Date = date;
        Open = open;
        High = high;
        Low = low;
        Close = close;
        Volume = volume;
    }
}
