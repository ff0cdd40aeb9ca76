package app.chart.line;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Adds points to the line series picked by the index fixed at construction.
 */
public final class LineChartPointConsumer implements BiConsumer<Integer,Float> {

    private final BaseLineChartView chart;
    private final int index;

    public LineChartPointConsumer(BaseLineChartView chart, int index) {
        this.chart = chart;
        this.index = index;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The captured series index comes first, then the point's own index and value.
        chart.addLinePoint(index, integer, aFloat);
    }
}
