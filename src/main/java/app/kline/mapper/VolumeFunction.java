package app.kline.mapper;

import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to that candle's volume from the adapter, used as an indicator input.
 */
public final class VolumeFunction implements Function {
    public final KLineAdapter adapter;

    public VolumeFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return adapter.getVolume((Integer) index);
    }
}
