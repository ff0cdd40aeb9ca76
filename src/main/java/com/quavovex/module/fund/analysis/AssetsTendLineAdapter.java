package com.quavovex.module.fund.analysis;

import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class AssetsTendLineAdapter extends LineChartAdapter {

    private List<AssetDetailListBean.ResultBean.AssetDetail> list;

    /**
     * The list is used as given and is not copied or null-checked. The caller reverses it first so
     * that the oldest point comes first.
     */
    public AssetsTendLineAdapter(List<AssetDetailListBean.ResultBean.AssetDetail> result) {
        this.list = result;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getDate(int position) {
        return list.get(position).getSnapshotAt();
    }

    @Override
    public float[] getValues(int position) {
        return new float[]{list.get(position).getTotalMoney()};
    }

    @Override
    public String getAxisDate(int position) {
        // A new formatter is created for each call. The "MM-dd" pattern uses the default time
        // zone, and getDate is assumed to be in epoch milliseconds.
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern("MM-dd");
        return dateFormat.format(getDate(position));
    }
}
