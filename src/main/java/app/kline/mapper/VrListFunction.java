package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.frank.www.base_library.java8.Function;

import java.util.List;

/**
 * Maps an index to the VR value computed from a supplied value list instead of from an adapter.
 */
public final class VrListFunction implements Function {
    public final List values;

    public VrListFunction(List values) {
        this.values = values;
    }

    public final Object apply(Object index) {
        return OtherIndicator.initVrList(this.values, (Integer) index);
    }
}
