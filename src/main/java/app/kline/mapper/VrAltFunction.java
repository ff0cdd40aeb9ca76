package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Uses initVrListAlt, a separate variant from VrFunction, applied to the same adapter for a given
 * index.
 */
public final class VrAltFunction implements Function {
    public final KLineAdapter adapter;

    public VrAltFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return OtherIndicator.initVrListAlt(this.adapter, (Integer) index);
    }
}
