package app.kline.mapper;

import android.graphics.Canvas;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws indicators for an (index, value) pair onto the captured canvas. The canvas is fixed per
 * instance, so build one for each draw pass.
 */
public final class ViewBarRenderer implements BiConsumer {
    public final KLineView view;
    public final Canvas canvas;

    public ViewBarRenderer(KLineView view, Canvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object index, Object value) {
        this.view.drawIndicators(this.canvas, (Integer) index, (Float) value);
    }
}
