package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.frank.www.base_library.java8.Function;

import java.util.List;

/**
 * Maps an index to the ROC value computed from a supplied value list instead of from an adapter.
 */
public final class RocListFunction implements Function {
    public final List values;

    public RocListFunction(List values) {
        this.values = values;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initRocList(values, (Integer) index);
    }
}
