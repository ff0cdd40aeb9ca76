package app.trade.bot.arbitrage;

import com.quavovex.module.trade.bot.detail.arbitrage.BotArbitrageDetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Delivers the initial record value to the fragment's static handler; kept apart from the entry
 * value consumer.
 */
public final class ArbitrageDetailRecordConsumer implements Consumer {
    public final BotArbitrageDetailRecordFragment fragment;

    public ArbitrageDetailRecordConsumer(BotArbitrageDetailRecordFragment botArbitrageDetailRecordFragment) {
        this.fragment = botArbitrageDetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; a null is passed on unchanged.
        BotArbitrageDetailRecordFragment.onInitRecordValue(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
