package app.kline.mapper;

import android.graphics.Canvas;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws one candle item for an (index, value) pair onto the canvas fixed at construction time.
 * Build a new instance for each draw pass.
 */
public final class ViewCanvasIndexConsumer implements BiConsumer {
    public final KLineView view;
    public final Canvas canvas;

    public ViewCanvasIndexConsumer(KLineView view, Canvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object index, Object value) {
        view.drawKLineItem(canvas, (Integer) index, (Float) value);
    }
}
