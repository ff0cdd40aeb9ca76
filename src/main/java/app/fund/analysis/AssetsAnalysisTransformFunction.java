package app.fund.analysis;

import com.quavovex.module.fund.analysis.AssetsAnalysisActivity;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

public final class AssetsAnalysisTransformFunction implements Function {
    public final AssetsAnalysisActivity activity;

    public AssetsAnalysisTransformFunction(AssetsAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // Same shape as the select function, but it reads the chart value for the given index
        // rather than the all-value entry.
        return AssetsAnalysisActivity.getChartValueAt(activity, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
