package app.fund.analysis;

import android.content.Context;

import com.quavovex.module.fund.analysis.AssetsTendWidget;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

public final class AssetsTendConsumer implements Consumer {
    public final AssetsTendWidget view;
    public final Context context;

    public AssetsTendConsumer(AssetsTendWidget view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        // Both the context and the view are fixed at construction, so only the selected period
        // changes between calls.
        view.onPeriodSelected(context, (Integer) o);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
