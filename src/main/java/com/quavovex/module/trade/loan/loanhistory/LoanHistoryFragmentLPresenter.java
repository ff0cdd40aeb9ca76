package com.quavovex.module.trade.loan.loanhistory;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.module.trade.loan.orderchild.LoanOrderModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Presenter for the loan history screen; the order model is created on first request and reused
 * afterwards.
 */
public class LoanHistoryFragmentLPresenter extends BasePresenter implements LoanHistoryContract.Presenter {
    private LoanHistoryContract.LoanHistoryFragmentView view;
    private LoanOrderModel historyModel;

    public LoanHistoryFragmentLPresenter(LoanHistoryContract.LoanHistoryFragmentView myFragmentView) {
        this.view = myFragmentView;
    }

    @Override
    public void getLoanHistoryList(Map<String, Object> cmd, int page) {
        if (historyModel == null) {
            historyModel = new LoanOrderModel();
        }
        historyModel.getData(cmd, new PModeCallBack<LoanOrderListBean>() {

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLoanHistoryListFailed(error);
            }

            @Override
            public void dataSuc(LoanOrderListBean data) {
                // Passes back the page captured when the request was made, not the fragment's
                // current page.
                view.getLoanHistoryListSuc(data, page);
            }
        });

    }
}
