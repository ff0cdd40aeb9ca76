package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.frank.www.base_library.java8.Function;

import java.util.List;

/**
 * Maps an index to the PSY value computed from a supplied list instead of from an adapter.
 */
public final class PsyListFunction implements Function {
    public final List values;

    public PsyListFunction(List values) {
        this.values = values;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initPSYList(values, (Integer) index);
    }
}
