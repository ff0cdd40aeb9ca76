package app.bot.home.consumer;

import com.quavovex.module.trade.bot.home.child.BotInvestFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a loaded list to the invest fragment for display.
 */
public final class BotInvestListConsumer implements Consumer {
    public final BotInvestFragment fragment;

    public BotInvestListConsumer(BotInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Raw List cast: element types are unchecked here.
        BotInvestFragment.notifyListChanged(fragment, ((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
