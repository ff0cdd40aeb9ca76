package app.chart.paint;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quavovex.www.quavovex_library.view.chart.TextBgPaint;
import com.frank.www.base_library.java8.Consumer;

/**
 * Paints a plain, square-cornered rectangle for each rect, unlike the rounded draw consumer.
 */
public final class TextBgRectClearConsumer implements Consumer<RectF> {

    private final TextBgPaint paint;
    private final Canvas canvas;

    public TextBgRectClearConsumer(TextBgPaint paint, Canvas canvas) {
        this.paint = paint;
        this.canvas = canvas;
    }

    @Override
    public void accept(final RectF rectF) {
        // Uses the canvas captured at construction, so reuse across frames needs a fresh instance.
        paint.paintRect(canvas, rectF);
    }
}
