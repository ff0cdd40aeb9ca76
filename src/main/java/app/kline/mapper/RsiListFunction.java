package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

public final class RsiListFunction implements Function {
    public final KLineAdapter adapter;

    public RsiListFunction(KLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // Only the adapter is captured. The Integer argument is the only per-call input, and a
        // non-Integer argument throws ClassCastException.
        return OtherIndicator._lambda$initRsiList$14(adapter, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
