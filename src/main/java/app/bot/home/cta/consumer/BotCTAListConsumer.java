package app.bot.home.cta.consumer;

import com.quavovex.module.trade.bot.home.child.cta.BotCTAFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a loaded list to the CTA fragment so its adapter is updated.
 */
public final class BotCTAListConsumer implements Consumer {
    public final BotCTAFragment fragment;

    public BotCTAListConsumer(BotCTAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Raw List cast: element types are unchecked until the adapter reads them.
        BotCTAFragment.notifyAdapterChanged(fragment, ((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
