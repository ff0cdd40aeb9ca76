package com.quavovex.www.module_kline.ui.portrait;

import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.www.module_kline.model.RawDataItem;

import java.util.List;

/**
 * Feeds the chart from a list held by reference, so changes made to that list later show through
 * here.
 */
public class MyKLineAdapter extends KLineAdapter {

    private List<RawDataItem> kLineBeanList;//数据源

    public MyKLineAdapter(List<RawDataItem> kLineBeanList) {
        super();
        this.kLineBeanList = kLineBeanList;
    }

    public List<RawDataItem> getDataList() {
        return kLineBeanList;
    }

    @Override
    public int getCount() {
        // Unlike the getters below, this has no null check and throws if the list is null.
        return kLineBeanList.size();
    }

    @Override
    public float getHigh(int point) {
        float result = 0;
        // The empty check covers only an empty list; an index past the end still throws.
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            result = kLineBeanList.get(point).High;
        }
        return result;
    }

    @Override
    public float getLow(int point) {
        float result = 0;
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            result = kLineBeanList.get(point).Low;
        }
        return result;
    }

    @Override
    public float getOpen(int point) {
        float result = 0;
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            result = kLineBeanList.get(point).Open;
        }
        return result;
    }

    @Override
    public float getClose(int point) {
        float result = 0;
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            // Clamps to the last bar, so a point past the end, for example 10 on a 10-item list,
            // returns the close of index 9.
            point = Math.min(point, kLineBeanList.size() - 1);
            result = kLineBeanList.get(point).Close;
        }
        return result;
    }

    @Override
    public float getVolume(int point) {

        float result = 0;
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            result = kLineBeanList.get(point).Volume;
        }
        return result;
    }

    @Override
    public float getTimeLine(int point) {
        // The time-line view plots closing prices, so it shares the clamping in getClose.
        return getClose(point);
    }

    @Override
    public long getDate(int position) {
        long result = 0;
        if (kLineBeanList != null && kLineBeanList.size() != 0) {
            result = kLineBeanList.get(position).Date;
        }

        return result;
    }

}
