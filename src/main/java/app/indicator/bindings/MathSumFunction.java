package app.indicator.bindings;

import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Like SumIndicatorFunction but delegates to MathUtils. Start and end are passed through
 * unchanged, and the input must be a Function.
 */
public final class MathSumFunction implements Function {
    public final int start;
    public final int end;

    public MathSumFunction(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Function andThen( Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return MathUtils.lambdaSum(start, end, (Function) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
