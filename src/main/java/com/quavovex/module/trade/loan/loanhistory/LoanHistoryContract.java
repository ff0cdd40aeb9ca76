package com.quavovex.module.trade.loan.loanhistory;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * Contract between the loan history list screen and its presenter; the page number is echoed back
 * so the view can tell a first page from an appended one.
 */
public interface LoanHistoryContract {
    interface LoanHistoryFragmentView extends IBaseView {
        void getLoanHistoryListSuc(LoanOrderListBean data, int page);

        void getLoanHistoryListFailed(BaseModelBean.Error error);
    }

    interface Presenter extends IBasePresenter {
        void getLoanHistoryList(Map<String, Object> cmd, int page);
    }
}
