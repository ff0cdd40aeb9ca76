package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the cursor point of a line chart for each index and value pair.
 */
public final class LineChartCanvasConsumer implements BiConsumer<Integer,Float> {

    private final LineChartView chart;
    private final Canvas canvas;

    public LineChartCanvasConsumer(LineChartView chart, Canvas canvas) {
        this.chart = chart;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The canvas is bound per instance, so one consumer serves a single draw pass.
        chart.drawCursorPoint(canvas,integer,aFloat);
    }
}
