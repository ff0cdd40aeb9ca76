package app.indicator.bindings;

import com.quavovex.utils.IndicatorUtils;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Captures three periods for the deferred SMA computation. They are passed in order short, long,
 * signal, and swapping them changes the result.
 */
public final class SmaIndicatorFunction implements Function {
    public final int shortPeriod;

    public final int longPeriod;
    public final int signalPeriod;

    public SmaIndicatorFunction(int shortPeriod, int longPeriod, int signalPeriod) {
        this.shortPeriod = shortPeriod;
        this.longPeriod = longPeriod;
        this.signalPeriod = signalPeriod;
    }

    @Override
    public Function andThen(Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return IndicatorUtils.lambdaSma(shortPeriod, longPeriod, signalPeriod, (Function) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
