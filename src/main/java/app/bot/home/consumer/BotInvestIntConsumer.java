package app.bot.home.consumer;

import com.quavovex.module.trade.bot.home.child.BotInvestFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Integer callback for the refresh path; the load-more path has its own consumer.
 */
public final class BotInvestIntConsumer implements Consumer {
    public final BotInvestFragment fragment;

    public BotInvestIntConsumer(BotInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null passes through.
        BotInvestFragment.loadPageOnRefresh(fragment, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
