package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws circles for the series whose index was fixed at construction, on one canvas.
 */
public final class LineChartIndexCanvasConsumer implements BiConsumer<Integer,Float> {

    private final BaseLineChartView chart;
    private final int index;
    private final Canvas canvas;

    public LineChartIndexCanvasConsumer(BaseLineChartView chart, int index, Canvas canvas) {
        this.chart = chart;
        this.index = index;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // Series index comes first and canvas second, the reverse of the constructor order.
        chart.drawCircles(index, canvas, integer, aFloat);
    }
}
