package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment;
import com.quavovex.module.trade.bot.income.BotInviteIncomeFragment$onVisible$2;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Sends an Integer to loadDataOnLoadMore on BotInviteIncomeFragment$onVisible$2, supplying the
 * fragment held here.
 */
public final class InviteIncomeVisibleSecondConsumer implements Consumer {
    public final BotInviteIncomeFragment fragment;

    public InviteIncomeVisibleSecondConsumer(BotInviteIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; the target is the second onVisible class.
        BotInviteIncomeFragment$onVisible$2.loadDataOnLoadMore(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
