package app.trade.bot.cta;

import com.quavovex.module.trade.bot.detail.cta.BotCTADetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Passes the second initial value to the CTA record fragment through its static handler.
 */
public final class CTADetailSecondIntegerConsumer implements Consumer {
    public final BotCTADetailRecordFragment fragment;

    public CTADetailSecondIntegerConsumer(BotCTADetailRecordFragment botCTADetailRecordFragment) {
        this.fragment = botCTADetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Non-Integer input throws ClassCastException; null is forwarded as is.
        BotCTADetailRecordFragment.onInitSecondValue(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
