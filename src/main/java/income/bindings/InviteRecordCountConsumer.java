package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes an Integer to BotInviteRecordFragment.loadDataFromRefresh together with the captured
 * fragment.
 */
public final class InviteRecordCountConsumer implements Consumer {
    public final BotInviteRecordFragment fragment;

    public InviteRecordCountConsumer(BotInviteRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless the value is an Integer.
        BotInviteRecordFragment.loadDataFromRefresh(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
