package chart.data;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

/**
 * 从 data provider 获取 data
 */
public final class ChartDataAccess {

    /**
     * Returns the provider's current data directly, which may be null before data is set.
     */
    public static ChartData getChartData(BarLineScatterCandleBubbleDataProvider dataProvider) {
        return dataProvider.getData();
    }
}
