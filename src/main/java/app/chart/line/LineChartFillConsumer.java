package app.chart.line;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Adds area points to one series, pairing each point with a fixed extra value.
 */
public final class LineChartFillConsumer implements BiConsumer<Integer,Float> {
    private final BaseLineChartView chart;
    private final int index;
    private final float value;

    public LineChartFillConsumer(BaseLineChartView chart, int index, float value) {
        this.chart = chart;
        this.index = index;
        this.value = value;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // Argument order: series index, captured value, then the point's index and value.
        chart.addAreaPoint(index,value, integer, aFloat);
    }
}
