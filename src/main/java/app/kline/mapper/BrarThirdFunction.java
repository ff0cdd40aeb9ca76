package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Uses initBRARListThird, a separate variant from BrarFunction, applied to the same adapter for a
 * given index.
 */
public final class BrarThirdFunction implements Function {
    public final KLineAdapter adapter;

    public BrarThirdFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initBRARListThird(this.adapter, (Integer) index);
    }
}
