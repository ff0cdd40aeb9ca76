package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the cursor at each pair, bounded by the min and max captured at construction.
 */
public final class LineChartAreaConsumer implements BiConsumer<Integer,Float> {

    private final BaseLineChartView chart;
    private final Canvas canvas;
    private final float minValue;
    private final float maxValue;

    public LineChartAreaConsumer(BaseLineChartView chart, Canvas canvas, float minValue, float maxValue) {
        this.chart = chart;
        this.canvas = canvas;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The bounds are fixed when built, so a rescaled chart needs a new consumer.
        chart.drawCursorAt(canvas, minValue, maxValue, integer, aFloat);
    }
}
