package app.kline.mapper;

import android.graphics.Canvas;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Draws the last price for an (index, value) pair. The canvas and the x and y offsets are captured
 * once, so a change in offset needs a new instance.
 */
public final class ViewRangeRenderer implements BiConsumer {
    public final KLineView view;
    public final Canvas canvas;
    public final float offsetX;
    public final float offsetY;

    public ViewRangeRenderer(KLineView view, Canvas canvas, float offsetX, float offsetY) {
        this.view = view;
        this.canvas = canvas;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void accept(Object index, Object value) {
        this.view.drawLastPrice(this.canvas, this.offsetX, this.offsetY, (Integer) index, (Float) value);
    }
}
