package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to the result of OtherIndicator.initVrList computed from the adapter data.
 */
public final class VrFunction implements Function {
    public final KLineAdapter adapter;

    public VrFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return OtherIndicator.initVrList(adapter, (Integer) index);
    }
}
