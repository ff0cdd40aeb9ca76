package app.bot.home.consumer;

import com.quavovex.module.trade.bot.home.child.BotArbitrageFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Bridges an Integer callback to the arbitrage fragment's reload.
 */
public final class BotArbitrageIntConsumer implements Consumer {
    public final BotArbitrageFragment fragment;

    public BotArbitrageIntConsumer(BotArbitrageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null passes through.
        BotArbitrageFragment.reloadData(fragment, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
