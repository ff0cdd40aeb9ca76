package com.quavovex.module.fund.analysis;

import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.module.fund.analysis.bean.BTCKLine;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 盈亏走势
 */
public class ProfitTendLineAdapter extends LineChartAdapter {

    private List<AssetDetailListBean.ResultBean.AssetDetail> list1;
    private List<BTCKLine> list2;

    /**
     * Both lists are cut to the shorter length by keeping their tails, so positions pair up from
     * the newest end. For example, with 7 asset items and 5 BTC items, the asset list keeps
     * indices 2 to 6. subList returns views of the caller's lists, not copies.
     */
    public ProfitTendLineAdapter(List<AssetDetailListBean.ResultBean.AssetDetail> result, List<BTCKLine> result1) {
        int size = Math.min(result.size(), result1.size());
        this.list1 = result.subList(result.size()-size,result.size());
        list2 = result1.subList(result1.size()-size,result1.size());
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public long getDate(int position) {
        return list1.get(position).getSnapshotAt();
    }

    @Override
    public float[] getValues(int position) {
        return new float[]{list1.get(position).profit_rate, list2.get(position).profit_rate};
    }

    @Override
    public String getAxisDate(int position) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern("MM-dd");
        return dateFormat.format(getDate(position));
    }

    public List<AssetDetailListBean.ResultBean.AssetDetail> getList1() {
        return list1;
    }

    public List<BTCKLine> getList2() {
        return list2;
    }
}
