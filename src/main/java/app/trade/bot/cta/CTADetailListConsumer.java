package app.trade.bot.cta;

import com.quavovex.module.trade.bot.detail.cta.BotCTADetailRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes the initial list result to the CTA record fragment, holding the fragment while this
 * exists.
 */
public final class CTADetailListConsumer implements Consumer {
    public final BotCTADetailRecordFragment fragment;

    public CTADetailListConsumer(BotCTADetailRecordFragment botCTADetailRecordFragment) {
        this.fragment = botCTADetailRecordFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to List; other types throw ClassCastException.
        BotCTADetailRecordFragment.onInitListResult(this.fragment, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
