package app.indicator.bindings;

import com.quavovex.utils.IndicatorUtils;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Same binding shape as the MA function but calls the ma2 variant. The input must be a Function,
 * or the cast throws.
 */
public final class Ma2IndicatorFunction implements Function {
    public final int period;
    public final int length;

    public Ma2IndicatorFunction(int period, int length) {
        this.period = period;
        this.length = length;
    }

    @Override
    public Function andThen(Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return IndicatorUtils.lambdaMa2(period, length, (Function) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
