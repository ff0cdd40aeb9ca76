package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes an Integer to BotInviteIncomeFragment.loadPageOnRefresh with the fragment captured when
 * this consumer was built.
 */
public final class InviteIncomeCountConsumer implements Consumer {
    public final BotInviteIncomeFragment fragment;

    public InviteIncomeCountConsumer(BotInviteIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless the value is an Integer.
        BotInviteIncomeFragment.loadPageOnRefresh(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
