package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment;
import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment$onVisible$1;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Sends an Integer to loadDataOnRefresh on BotInviteIncomeFragment$onVisible$1, supplying the
 * fragment captured at construction.
 */
public final class InviteIncomeVisibleFirstConsumer implements Consumer {
    public final BotInviteIncomeFragment fragment;

    public InviteIncomeVisibleFirstConsumer(BotInviteIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; the target is the first onVisible class.
        BotInviteIncomeFragment$onVisible$1.loadDataOnRefresh(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
