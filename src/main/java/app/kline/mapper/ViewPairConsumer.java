package app.kline.mapper;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Passes two Float values to the view's indicator update. Both arguments must be Float, or the
 * cast throws.
 */
public final class ViewPairConsumer implements BiConsumer {
    public final KLineView view;

    public ViewPairConsumer(KLineView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object first, Object second) {
        view.updateIndicatorFunction((Float) first, (Float) second);
    }
}
