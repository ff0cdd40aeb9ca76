package app.kline.mapper;

import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to its high from the adapter, used as an indicator input.
 */
public final class HighFunction implements Function {
    public final KLineAdapter adapter;

    public HighFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return adapter.getHigh((Integer) index);
    }
}
