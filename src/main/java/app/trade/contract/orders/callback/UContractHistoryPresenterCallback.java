package app.trade.contract.orders.callback;

import com.quavovex.module.trade.contract.orders.UContractHistoryRecordDetailActivity;
import com.quavovex.module.trade.spot.pend.ListPresenter;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 bridge: receives the presenter after an update and asks the activity to close
 * status and refresh.
 */
public final class UContractHistoryPresenterCallback implements Function1 {
    public final UContractHistoryRecordDetailActivity activity;

    public UContractHistoryPresenterCallback(UContractHistoryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        final ListPresenter it = (ListPresenter) object;
        this.activity.closeStatusAndRefresh(it);
        // Function1 must return an object; null stands in for Kotlin Unit and callers here ignore
        // the result.
        return null;
    }
}
