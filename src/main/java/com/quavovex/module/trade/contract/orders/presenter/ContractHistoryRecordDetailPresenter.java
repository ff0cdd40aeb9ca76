/*
 * Connects the contract order detail screen to its model. getDetail passes the caller's params to
 * the model's getData, and a callback sends the parsed bean or the error back to the view. The
 * view is given once, in the constructor, and is used for every later request.
 */
package com.quavovex.module.trade.contract.orders.presenter;

import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.module.trade.contract.orders.constract.ContractHistoryRecordDetailContract;
import com.quavovex.module.trade.contract.orders.model.ContractHistoryRecordDetailModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

public class ContractHistoryRecordDetailPresenter extends BasePresenter {

    private ContractHistoryRecordDetailModel contractHistoryRecordDetailModel;
    public ContractHistoryRecordDetailContract.View view;

    public ContractHistoryRecordDetailPresenter(ContractHistoryRecordDetailContract.View view) {
        this.view = view;
    }

    public void getDetail(Map<String, Object> param) {
        // The model is created on the first call and then reused for every later getDetail on this
        // presenter.
        if (contractHistoryRecordDetailModel == null) {
            contractHistoryRecordDetailModel = new ContractHistoryRecordDetailModel();
        }
        contractHistoryRecordDetailModel.getData(param, new PModeCallBack<ContractHistoryRecordDetailBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // Returns the view's lifecycle transformer, so the request is bound to the view's
                // lifecycle.
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                // Failures go to detailFail with the error as received, and success goes to
                // detailSuccess with the parsed bean. The presenter adds no handling of its own.
                view.detailFail(error);
            }

            @Override
            public void dataSuc(ContractHistoryRecordDetailBean bean) {
                view.detailSuccess(bean);
            }
        });
    }
}
