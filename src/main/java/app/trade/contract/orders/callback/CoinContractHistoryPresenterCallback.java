package app.trade.contract.orders.callback;

import com.quavovex.module.trade.contract.orders.CoinContractHistoryRecordDetailActivity;
import com.quavovex.module.trade.spot.pend.ListPresenter;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 bridge forwarding the updated ListPresenter to the coin-contract detail
 * activity's list-updated handler.
 */
public final class CoinContractHistoryPresenterCallback implements Function1 {
    public final CoinContractHistoryRecordDetailActivity activity;

    public CoinContractHistoryPresenterCallback(CoinContractHistoryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        final ListPresenter it = (ListPresenter) object;
        this.activity.onListUpdated(it);
        // Returns null for Unit; the argument must be a ListPresenter or the cast fails before the
        // handler runs.
        return null;
    }
}
