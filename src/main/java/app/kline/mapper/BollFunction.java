package app.kline.mapper;

import com.quavovex.kline.MainIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * The multiplier is captured at construction and passed on every call, so changing it needs a new
 * instance. Maps an index to the BOLL result from the adapter.
 */
public final class BollFunction implements Function {
    public final KLineAdapter adapter;
    public final float multiplier;

    public BollFunction(KLineAdapter adapter, float multiplier) {
        this.adapter = adapter;
        this.multiplier = multiplier;
    }

    @Override
    public final Object apply(Object index) {
        return MainIndicator.initBollList(adapter, multiplier, (Integer) index);
    }
}
