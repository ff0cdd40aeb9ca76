package app.indicator.bindings;

import com.quavovex.utils.IndicatorUtils;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Captures period and length so the MA computation can run later on a supplied Function. The input
 * must itself be a Function.
 */
public final class MaIndicatorFunction implements Function {
    public final int period;
    public final int length;

    public MaIndicatorFunction(int period, int length) {
        this.period = period;
        this.length = length;
    }

    @Override
    public Function andThen(Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return IndicatorUtils.lambdaMa(period, length, (Function) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
