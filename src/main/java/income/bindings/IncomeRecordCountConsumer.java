package income.bindings;

import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes an Integer to BotIncomeRecordFragment.refreshPage with the fragment captured when this
 * consumer was built.
 */
public final class IncomeRecordCountConsumer implements Consumer {
    public final BotIncomeRecordFragment fragment;

    public IncomeRecordCountConsumer(BotIncomeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless the value is an Integer.
        BotIncomeRecordFragment.refreshPage(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
