package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridHistoryFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Bridges an Integer page callback to the history fragment's page loader.
 */
public final class MiddleGridHistoryIntConsumer implements Consumer {
    public final MiddleGridHistoryFragment fragment;

    public MiddleGridHistoryIntConsumer(MiddleGridHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null passes through to loadHistoryPage
        // unchanged.
        MiddleGridHistoryFragment.loadHistoryPage(fragment, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
