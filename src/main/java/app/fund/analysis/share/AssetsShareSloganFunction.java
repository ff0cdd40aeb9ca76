package app.fund.analysis.share;

import com.quavovex.module.fund.analysis.share.AssetsShareHolder03;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

import java.util.List;

public final class AssetsShareSloganFunction implements Function {
    public final List list;

    public AssetsShareSloganFunction(List list) {
        this.list = list;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // The list is captured by reference and the Integer selects the slogan. A non-Integer
        // input throws ClassCastException before the call.
        return AssetsShareHolder03._lambda$getAssetsDistributionSlogan$0(list, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
