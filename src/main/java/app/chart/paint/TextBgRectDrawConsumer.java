package app.chart.paint;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quavovex.www.quavovex_library.view.chart.TextBgPaint;
import com.frank.www.base_library.java8.Consumer;

/**
 * Draws a rounded background rectangle for each rect given, using one fixed paint and canvas.
 */
public final class TextBgRectDrawConsumer implements Consumer<RectF> {

    private final TextBgPaint paint;
    private final Canvas canvas;

    public TextBgRectDrawConsumer(TextBgPaint paint, Canvas canvas) {
        this.paint = paint;
        this.canvas = canvas;
    }

    @Override
    public void accept(final RectF rectF) {
        // The canvas is captured, so the consumer is only valid during that draw pass.
        paint.paintRoundRect(canvas, rectF);
    }
}
