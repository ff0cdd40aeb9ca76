package app.bot.home.consumer;

import com.quavovex.module.trade.bot.home.child.BotArbitrageFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a loaded list to the arbitrage fragment so its adapter is updated.
 */
public final class BotArbitrageListConsumer implements Consumer {
    public final BotArbitrageFragment fragment;

    public BotArbitrageListConsumer(BotArbitrageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Raw List cast: element types are unchecked until the adapter reads them.
        BotArbitrageFragment.notifyAdapterChanged(fragment, ((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
