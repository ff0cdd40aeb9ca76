package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

/**
 * Maps a candle index to the BRAR result that OtherIndicator.initBRARList computes from the
 * adapter.
 */
public final class BrarFunction implements Function {
    public final KLineAdapter adapter;

    public BrarFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object index) {
        return OtherIndicator.initBRARList(adapter, (Integer) index);
    }
}
