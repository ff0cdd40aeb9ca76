package app.fund.analysis;

import com.quavovex.module.fund.analysis.AssetsAnalysisActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

public final class AssetsAnalysisAcceptConsumer implements Consumer {
    public final AssetsAnalysisActivity activity;

    public AssetsAnalysisAcceptConsumer(AssetsAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The Integer chosen upstream is forwarded to the static refresh together with the
        // captured activity. A non-Integer input fails the cast.
        AssetsAnalysisActivity.refreshDayProfitChart(activity, (Integer) o);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
