package app.kline.mapper;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.Consumer;

/**
 * Passes a Float to the view's invalidateView. Any other argument type throws ClassCastException.
 */
public final class ViewFloatConsumer implements Consumer {
    public final KLineView view;

    public ViewFloatConsumer(KLineView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        view.invalidateView((Float) value);
    }
}
