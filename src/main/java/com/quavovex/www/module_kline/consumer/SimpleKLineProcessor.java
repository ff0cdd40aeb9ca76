package com.quavovex.www.module_kline.consumer;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineAdapter;
import com.quavovex.www.module_kline.utils.KLineDataFilter;

import java.util.List;

public class SimpleKLineProcessor {

    public static void httpsFailed(SimpleKLineBridge bridge) {
        bridge.getKLineLayout().onFailure(bridge::requestKLine);
    }

    /**
     * Same as the full consumer, minus the contract filtering and indicator settings.
     */
    public static void httpsCallBack(SimpleKLineBridge bridge, List<RawDataItem> response) {
        String tokenPair = bridge.getTokenPair();
        BaseLineChartView kLineView = bridge.getKLineView();
        StatefulLayout klineLayout = bridge.getKLineLayout();
        klineLayout.onSuccess();
        KLineDataFilter.filter(response, tokenPair);
        SimpleKLineAdapter adapter = new SimpleKLineAdapter(response);
        kLineView.setAdapter(adapter);
    }

    /**
     * Same merge rule as KLineDataConsumer.networkCallBack: replace the forming candle, roll over
     * by exactly one interval, or else reload. It needs at least two network items and a non-empty
     * list.
     */
    public static void networkCallBack(SimpleKLineBridge bridge, List<RawDataItem> networkData) {
        BaseLineChartView kLineView = bridge.getKLineView();
        SimpleKLineAdapter adapter = (SimpleKLineAdapter) kLineView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<RawDataItem> dataList = adapter.getDataList();
        RawDataItem firstData = networkData.get(0);
        RawDataItem secondData = networkData.get(1);
        final long rawDataInterval = secondData.Date - firstData.Date;
        int lastIndex = dataList.size() - 1;
        RawDataItem lastDbData = dataList.get(lastIndex);
        if (secondData.Date == lastDbData.Date) {
            dataList.set(lastIndex, secondData);
        } else if (secondData.Date - lastDbData.Date == rawDataInterval) {
            dataList.set(lastIndex, firstData);
            dataList.add(secondData);
        } else {
            bridge.requestKLine();
            return;
        }
        // Only a redraw is triggered; there are no indicators to recompute.
        kLineView.notifyItemChanged();
    }

}
