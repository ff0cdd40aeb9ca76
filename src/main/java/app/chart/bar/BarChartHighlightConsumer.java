package app.chart.bar;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.bar.BarChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws one bar per index and value pair onto the captured canvas.
 */
public final class BarChartHighlightConsumer implements BiConsumer<Integer,Float> {

    private final BarChartView chart;
    private final Canvas canvas;

    public BarChartHighlightConsumer(BarChartView chart, Canvas canvas) {
        this.chart = chart;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // Bars use the same pair signature as the cursor, so both can share an iteration.
        chart.drawBarItem(canvas, integer, aFloat);
    }
}
