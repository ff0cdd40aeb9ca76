package app.trade.bot.arbitrage;

import com.quavovex.module.trade.bot.detail.arbitrage.BotArbitrageDetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Delivers the initial entry value to the fragment's static handler, separate from the record
 * value.
 */
public final class ArbitrageDetailEntryConsumer implements Consumer {
    public final BotArbitrageDetailRecordFragment fragment;

    public ArbitrageDetailEntryConsumer(BotArbitrageDetailRecordFragment botArbitrageDetailRecordFragment) {
        this.fragment = botArbitrageDetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Non-Integer input throws ClassCastException before the fragment is reached.
        BotArbitrageDetailRecordFragment.onInitEntryValue(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
