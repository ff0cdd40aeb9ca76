package app.kline.mapper;

import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to its close from the adapter, used as an indicator input.
 */
public final class CloseFunction implements Function {
    public final KLineAdapter adapter;

    public CloseFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return adapter.getClose((Integer) index);
    }
}
