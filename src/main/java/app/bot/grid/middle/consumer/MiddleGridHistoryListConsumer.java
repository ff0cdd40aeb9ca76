package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridHistoryFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Hands a loaded history list straight to the fragment for display.
 */
public final class MiddleGridHistoryListConsumer implements Consumer {
    public final MiddleGridHistoryFragment fragment;

    public MiddleGridHistoryListConsumer(MiddleGridHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Raw List cast: element types are not checked here, so a wrong element type fails later
        // inside showHistoryList.
        fragment.showHistoryList(((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
