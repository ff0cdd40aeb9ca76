package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Uses initBRARListAlt, a separate variant from BrarFunction, applied to the same adapter for a
 * given index.
 */
public final class BrarAltFunction implements Function {
    public final KLineAdapter adapter;

    public BrarAltFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initBRARListAlt(this.adapter, (Integer) index);
    }
}
