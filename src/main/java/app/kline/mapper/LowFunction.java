package app.kline.mapper;

import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to its low from the adapter, used as an indicator input.
 */
public final class LowFunction implements Function {
    public final KLineAdapter adapter;

    public LowFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return adapter.getLow((Integer) index);
    }
}
