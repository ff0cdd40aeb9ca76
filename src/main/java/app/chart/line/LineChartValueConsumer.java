package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Despite the name, draws the date for each pair rather than the value.
 */
public final class LineChartValueConsumer implements BiConsumer<Integer,Float> {

    private final LineChartView chart;
    private final Canvas canvas;

    public LineChartValueConsumer(LineChartView chart, Canvas canvas) {
        this.chart = chart;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The canvas is captured, so create a new instance for each frame.
        chart.drawDate(canvas,integer,aFloat);
    }
}
