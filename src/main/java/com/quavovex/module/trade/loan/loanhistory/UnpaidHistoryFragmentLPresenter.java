package com.quavovex.module.trade.loan.loanhistory;

import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.module.trade.loan.orderchild.LoanOrderModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Bridges the fragment and LoanOrderModel, passing each reply back with the page it was asked for.
 */
public class UnpaidHistoryFragmentLPresenter extends BasePresenter implements UnpaidHistoryContract.Presenter {

    private UnpaidHistoryContract.UnpaidHistoryFragmentView view;
    private LoanOrderModel historyModel;

    public UnpaidHistoryFragmentLPresenter(UnpaidHistoryContract.UnpaidHistoryFragmentView view) {
        this.view=view;

    }

    @Override
    public void getUnpaidHistoryList(Map<String, Object> map, int page) {
        // The model is built lazily on the first request and reused after.
        if (historyModel==null) {
            historyModel=new LoanOrderModel();
        }
        historyModel.getData(map, new PModeCallBack<LoanOrderListBean>() {
            @Override
            public <TT> LifecycleTransformer<TT> bindLifecycle() {
                // Ties the request to the view's lifecycle so a reply is not delivered after the
                // view is gone.
                return view.<TT>bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getUnpaidHistoryListFailed(error);
            }

            @Override
            public void dataSuc(LoanOrderListBean loanOrderListBean) {
                // page is captured per call, so overlapping requests each report their own page
                // number.
                view.getUnpaidHistoryListSuc(loanOrderListBean,page);
            }
        });
    }
}
