package app.kline.indicator;

import com.quavovex.kline.bean.IndicatorBean;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

public final class MaxValuesFunction implements Function {
    public final float[] values;

    public MaxValuesFunction(float[] values) {
        this.values = values;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // Holds the array by reference, not a copy, so writes to it after construction change what
        // later calls see.
        return IndicatorBean._lambda$getMaxValues$0(values, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
