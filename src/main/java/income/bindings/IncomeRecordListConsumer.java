package income.bindings;

import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a received List to BotIncomeRecordFragment.notifyAdapterChanged together with the
 * fragment held by this consumer.
 */
public final class IncomeRecordListConsumer implements Consumer {
    public final BotIncomeRecordFragment fragment;

    public IncomeRecordListConsumer(BotIncomeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException for anything other than a List.
        BotIncomeRecordFragment.notifyAdapterChanged(this.fragment, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
