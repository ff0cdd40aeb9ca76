package app.fund.analysis.distribution;

import com.quavovex.module.fund.analysis.widget.AssetsDistributionWidget;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

import java.util.List;

public final class AssetsDistributionDataFunction implements Function {
    public final List list;

    public AssetsDistributionDataFunction(List list) {
        this.list = list;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // The list is captured by reference and indexed by the applied Integer. Any other input
        // type throws ClassCastException first.
        return AssetsDistributionWidget._lambda$initData$0(list, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
