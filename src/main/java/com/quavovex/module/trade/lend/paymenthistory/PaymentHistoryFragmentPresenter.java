package com.quavovex.module.trade.lend.paymenthistory;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.module.trade.lend.LendPaymentModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards list requests to LendPaymentModel and routes the results back to the view.
 */
public class PaymentHistoryFragmentPresenter extends BasePresenter implements PaymentHistoryContract.Presenter {

    private PaymentHistoryContract.PaymentHistoryFragmentView view;
    private LendPaymentModel paymentModel;

    public PaymentHistoryFragmentPresenter(PaymentHistoryContract.PaymentHistoryFragmentView view) {
        this.view = view;
    }

    @Override
    public void getLoanHistoryList(Map<String, Object> params, final int page) {
        // The model is created lazily on the first request and reused afterwards.
        if (paymentModel == null) {
            paymentModel = new LendPaymentModel();
        }

        // A second map is built with page fixed at 1 and the caller's symbol; both maps go to the
        // model, and how they are used is up to it.
        Map<String, Object> newParams = new HashMap<>();
        newParams.put("page", 1);
        newParams.put("coin_symbol", params.get("coin_symbol"));
        newParams.put("size", 50);
        int [] idxArr = new int[]{0,1};
        newParams.put("status", idxArr);
        paymentModel.getData(params, newParams, new BasePresenter.PModeCallBack<RecordBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(RecordBean data) {
                // The page captured at call time is echoed back, not any page the response may
                // carry.
                view.getLoanHistoryListSuc(data, page);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLoanHistoryListFailed(error);
            }
        });
    }

}
