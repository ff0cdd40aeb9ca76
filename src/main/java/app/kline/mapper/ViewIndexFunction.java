package app.kline.mapper;

import com.quavovex.kline.KLineView;
import com.frank.www.base_library.java8.Function;

/**
 * Maps an index to the view's main-chart maximum, the counterpart of ViewIndexMapper.
 */
public final class ViewIndexFunction implements Function {
    public final KLineView view;

    public ViewIndexFunction(KLineView view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object index) {
        return view.getMainMaxValue((Integer) index);
    }
}
