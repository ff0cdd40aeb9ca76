package com.quavovex.module.trade.activity.pend;

import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.www.quavovex_library.base.IBaseView;

/**
 * Callbacks a pending-history screen implements for its presenter.
 */
public interface IPendHistoryView extends IBaseView {
    void updateFilterView(BasePendPresenter basePendPresenter);

    void showLoading();

    void updateListView(TradePageBean bean);


}
