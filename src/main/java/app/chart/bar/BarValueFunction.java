package app.chart.bar;

import com.quavovex.www.quavovex_library.view.chart.bar.BarChartView;
import com.frank.www.base_library.java8.Function;

/**
 * Turns a bar chart value into its price label text.
 */
public final class BarValueFunction implements Function<Float,String> {

    private final BarChartView chart;

    public BarValueFunction(BarChartView chart) {
        this.chart = chart;
    }

    @Override
    public String apply(final Float aFloat) {
        // Formatting rules belong to the chart, so labels match its own axis output.
        return chart.formatPriceLabel(aFloat);
    }
}
