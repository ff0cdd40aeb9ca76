package com.quavovex.www.module_kline.ui.portrait;

import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter;
import com.quavovex.www.module_kline.model.RawDataItem;

import java.util.List;

/**
 * Feeds the close price of each bar to the line chart, one value per point.
 */
public class SimpleKLineAdapter extends LineChartAdapter {

    private List<RawDataItem> kLineBeanList;

    public SimpleKLineAdapter(List<RawDataItem> kLineBeanList) {
        this.kLineBeanList = kLineBeanList;
    }

    @Override
    public int getCount() {
        return kLineBeanList.size();
    }

    @Override
    public long getDate(int position) {
        return kLineBeanList.get(position).Date;
    }

    @Override
    public float[] getValues(int position) {
        return new float[]{kLineBeanList.get(position).Close};
    }

    /**
     * Axis labels are always empty. The chart view formats dates itself from getDate.
     */
    @Override
    public String getAxisDate(int position) {
        return "";
    }

    /**
     * Returns the backing list itself, not a copy. The cursor listener indexes into it directly.
     */
    public List<RawDataItem> getDataList() {
        return kLineBeanList;
    }
}
