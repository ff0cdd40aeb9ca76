package app.kline.mapper;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.Function;

/**
 * Maps an index to the view's main-chart minimum, the counterpart of ViewIndexFunction.
 */
public final class ViewIndexMapper implements Function {
    public final KLineView view;

    public ViewIndexMapper(KLineView view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object index) {
        return view.getMainMinValue((Integer) index);
    }
}
