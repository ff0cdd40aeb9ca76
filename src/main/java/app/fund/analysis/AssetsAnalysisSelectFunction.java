package app.fund.analysis;

import com.quavovex.module.fund.analysis.AssetsAnalysisActivity;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

public final class AssetsAnalysisSelectFunction implements Function {
    public final AssetsAnalysisActivity activity;

    public AssetsAnalysisSelectFunction(AssetsAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // Passes the activity explicitly to a static accessor. The Integer argument selects the
        // entry, and a non-Integer input throws ClassCastException before the lookup.
        return AssetsAnalysisActivity.getAllValueAt(activity, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
