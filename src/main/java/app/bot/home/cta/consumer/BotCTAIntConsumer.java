package app.bot.home.cta.consumer;

import com.quavovex.module.trade.bot.home.child.cta.BotCTAFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Integer callback for the CTA refresh path; load-more has its own consumer.
 */
public final class BotCTAIntConsumer implements Consumer {
    public final BotCTAFragment fragment;

    public BotCTAIntConsumer(BotCTAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null passes through.
        BotCTAFragment.loadRefreshedPage(fragment, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
