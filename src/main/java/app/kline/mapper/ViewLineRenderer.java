package app.kline.mapper;

import android.graphics.Canvas;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the cursor for an (index, value) pair onto the captured canvas. The canvas is fixed per
 * instance, so build one for each draw pass.
 */
public final class ViewLineRenderer implements BiConsumer {
    public final KLineView view;
    public final Canvas canvas;

    public ViewLineRenderer(KLineView view, Canvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object index, Object value) {
        view.drawCursor(this.canvas, (Integer) index, (Float) value);
    }
}
