package app.kline.mapper;

import com.quavovex.kline.OtherIndicator;
import com.quavovex.kline.adapter.KLineAdapter;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

import java.util.List;

public final class EmvListFunction implements Function {
    public final List firstList;
    public final List secondList;
    public final KLineAdapter adapter;
    public final int position;

    /**
     * Both lists and the adapter are held by reference, so later changes to them show up in every
     * apply call.
     */
    public EmvListFunction(List firstList, List secondList, KLineAdapter adapter, int position) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // The position fixed at construction is passed along with the applied Integer, so one
        // instance always works at that position whatever index it is given.
        return OtherIndicator._lambda$initEmvList$1(firstList, secondList, adapter, position, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
