package com.quavovex.module.trade.lend.paymenthistory;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * MVP contract between the payment history screen and its presenter.
 */
public interface PaymentHistoryContract {

    interface Presenter extends IBasePresenter {
        void getLoanHistoryList(Map<String, Object> params, int page);

    }

    interface PaymentHistoryFragmentView extends IBaseView {

        /**
         * The page that was requested is passed back so the view knows whether to replace or
         * append.
         */
        void getLoanHistoryListSuc(RecordBean loanBean, int page);

        void getLoanHistoryListFailed(BaseModelBean.Error error);
    }
}
