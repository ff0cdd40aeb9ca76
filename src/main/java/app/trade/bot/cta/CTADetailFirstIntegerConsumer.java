package app.trade.bot.cta;

import com.quavovex.module.trade.bot.detail.cta.BotCTADetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Passes the first initial value to the CTA record fragment through its static handler.
 */
public final class CTADetailFirstIntegerConsumer implements Consumer {
    public final BotCTADetailRecordFragment fragment;

    public CTADetailFirstIntegerConsumer(BotCTADetailRecordFragment botCTADetailRecordFragment) {
        this.fragment = botCTADetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Input must be an Integer or null; other types throw.
        BotCTADetailRecordFragment.onInitFirstValue(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
