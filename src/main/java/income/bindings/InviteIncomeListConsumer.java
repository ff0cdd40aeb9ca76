package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a received List to BotInviteIncomeFragment.notifyAdapterOnSuccess together with the
 * fragment held by this consumer.
 */
public final class InviteIncomeListConsumer implements Consumer {
    public final BotInviteIncomeFragment fragment;

    public InviteIncomeListConsumer(BotInviteIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The cast fails unless the value is a List.
        BotInviteIncomeFragment.notifyAdapterOnSuccess(this.fragment, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
