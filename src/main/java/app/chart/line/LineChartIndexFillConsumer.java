package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the series at the captured index for each point pair on one canvas.
 */
public final class LineChartIndexFillConsumer implements BiConsumer<Integer,Float> {

    private final LineChartView chart;
    private final int index;
    private final Canvas canvas;

    public LineChartIndexFillConsumer(LineChartView chart, int index, Canvas canvas) {
        this.chart = chart;
        this.index = index;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // Series index precedes the canvas, then the point's own index and value.
        chart.drawSeries(index,canvas,integer,aFloat);
    }
}
