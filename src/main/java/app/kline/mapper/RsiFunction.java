package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to the result of OtherIndicator.initRsiList computed from the adapter data.
 */
public final class RsiFunction implements Function {
    public final KLineAdapter adapter;

    public RsiFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initRsiList(adapter, (Integer) index);
    }
}
