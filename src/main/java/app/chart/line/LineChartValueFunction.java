package app.chart.line;

import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.frank.www.base_library.java8.Function;

/**
 * Formats a line chart value as price text.
 */
public final class LineChartValueFunction implements Function<Float,String> {

    private final LineChartView chart;

    public LineChartValueFunction(LineChartView chart) {
        this.chart = chart;
    }

    @Override
    public String apply(final Float aFloat) {
        // Delegates to the chart so the text matches its own price formatting.
        return chart.formatPriceAt(aFloat);
    }
}
