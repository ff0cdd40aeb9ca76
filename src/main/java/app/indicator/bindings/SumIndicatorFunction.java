package app.indicator.bindings;

import com.quavovex.utils.IndicatorUtils;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Captures the start and end bounds for a deferred sum. The input must be a Function, which the
 * sum evaluates inside those bounds.
 */
public final class SumIndicatorFunction implements Function {
    public final int start;
    public final int end;

    public SumIndicatorFunction(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Function andThen(Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return IndicatorUtils.lambdaSum(start, end, (Function) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
