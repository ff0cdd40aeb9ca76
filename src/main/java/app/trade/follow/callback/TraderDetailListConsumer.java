package app.trade.follow.callback;

import com.quavovex.module.trade.follow.TraderDetailActivity;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Receives a loaded list and hands it to the trader detail activity to refresh its adapter.
 */
public final class TraderDetailListConsumer implements Consumer {
    public final TraderDetailActivity activity;

    public TraderDetailListConsumer(TraderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        final List it = (List) object;
        // The list is passed on unchanged; the activity decides how empty or null results display.
        this.activity.notifyAdapterDataChanged(it);
    }
}
