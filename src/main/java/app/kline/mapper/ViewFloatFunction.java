package app.kline.mapper;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.Function;

/**
 * Formats a Float price through the view, so the text follows the view's formatting.
 */
public final class ViewFloatFunction implements Function {
    public final KLineView view;

    public ViewFloatFunction(KLineView view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object value) {
        return view.formatPrice((Float) value);
    }
}
