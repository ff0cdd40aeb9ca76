package com.quavovex.module.trade.loan.loanhistory;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * Contract for the unpaid loan list screen; the requested page is echoed back with the result.
 */
public interface UnpaidHistoryContract {
    interface UnpaidHistoryFragmentView extends IBaseView {
        void getUnpaidHistoryListSuc(LoanOrderListBean data, int page);

        void getUnpaidHistoryListFailed(BaseModelBean.Error error);
    }

    interface Presenter extends IBasePresenter {
        void getUnpaidHistoryList(Map<String, Object> cmd, int page);
    }
}
