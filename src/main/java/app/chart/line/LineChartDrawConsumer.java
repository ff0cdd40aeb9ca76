package app.chart.line;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the date label for each index and value pair on a fixed canvas.
 */
public final class LineChartDrawConsumer implements BiConsumer<Integer,Float> {

    private final BaseLineChartView chart;
    private final Canvas canvas;

    public LineChartDrawConsumer(BaseLineChartView chart, Canvas canvas) {
        this.chart = chart;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The canvas belongs to the current draw pass, so do not keep this consumer afterwards.
        chart.drawDateLabel(canvas, integer,aFloat);
    }
}
