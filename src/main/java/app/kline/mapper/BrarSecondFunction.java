package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Uses initBRARListSecond, a separate variant from BrarFunction, applied to the same adapter for a
 * given index.
 */
public final class BrarSecondFunction implements Function {
    public final KLineAdapter adapter;

    public BrarSecondFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initBRARListSecond(this.adapter, (Integer) index);
    }
}
