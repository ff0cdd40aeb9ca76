package app.chart.bar;

import android.graphics.Canvas;

import com.quavovex.www.quavovex_library.view.chart.bar.BarChartView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Forwards each index and value pair to the bar chart's cursor drawing on one canvas.
 */
public final class BarChartDrawConsumer implements BiConsumer<Integer,Float> {

    private final BarChartView chart;
    private final Canvas canvas;

    public BarChartDrawConsumer(BarChartView chart, Canvas canvas) {
        this.chart = chart;
        this.canvas = canvas;
    }

    @Override
    public void accept(final Integer integer, final Float aFloat) {
        // The canvas is bound per instance, so create one per draw pass.
        chart.drawCursorItem(canvas,integer,aFloat);
    }
}
