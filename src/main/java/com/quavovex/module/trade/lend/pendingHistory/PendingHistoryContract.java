package com.quavovex.module.trade.lend.pendingHistory;

import com.quavovex.module.trade.bean.CancelOrderBean;
import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * MVP contract for the pending-orders screen, covering both the list and cancel calls.
 */
public interface PendingHistoryContract {

    interface Presenter extends IBasePresenter {
        void getLoanHistoryList(Map<String, Object> params, int page);
        void lendCancel(Map<String, Object> params);

    }

    interface PendingHistoryFragmentView extends IBaseView {

        void getLoanHistoryListSuc(RecordBean loanBean, int page);
        void getLoanHistoryListFailed(BaseModelBean.Error error);
        /**
         * On success the view reloads the whole lend screen rather than removing a single row.
         */
        void lendCancelSuc(CancelOrderBean bean);
        void lendCancelFailed(BaseModelBean.Error error);
    }
}
