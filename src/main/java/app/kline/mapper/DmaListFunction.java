package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

import java.util.List;

public final class DmaListFunction implements Function {
    public final List list;

    public DmaListFunction(List list) {
        this.list = list;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // Casts the argument to Integer, so a non-Integer input throws ClassCastException and a
        // null input passes through as null to the indicator call.
        return OtherIndicator._lambda$initDmaList$6(list, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
