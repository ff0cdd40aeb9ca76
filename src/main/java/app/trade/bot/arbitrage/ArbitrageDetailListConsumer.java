package app.trade.bot.arbitrage;

import com.quavovex.module.trade.bot.detail.arbitrage.BotArbitrageDetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Delivers the initial list result to the fragment through its static handler, holding the
 * fragment for this object's lifetime.
 */
public final class ArbitrageDetailListConsumer implements Consumer {
    public final BotArbitrageDetailRecordFragment fragment;

    public ArbitrageDetailListConsumer(BotArbitrageDetailRecordFragment botArbitrageDetailRecordFragment) {
        this.fragment = botArbitrageDetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Input must be a List or null; other types throw ClassCastException.
        BotArbitrageDetailRecordFragment.onInitListResult(this.fragment, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
