package com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Forwards order list results to the view; holds the view until this presenter is dropped.
 */
public class FenvaNiaPresent implements FenvaNiaContract.Presenter {
    private FenvaNiaContract.View mView;
    private OrderListRequestModel orderListModel;

    public FenvaNiaPresent(FenvaNiaContract.View view){
        mView = view;
    }

    @Override
    public void getOrderList(Map<String, Object> params) {
        // The request model is created on first use and reused for every later call.
        if (null == orderListModel) {
            orderListModel = new OrderListRequestModel();
        }
        // Callback is built with false; the request is tied to the view's lifecycle through
        // bindLifecycle.
        orderListModel.getData(params, new ModelCallBackImp<OrderListBean>(false) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // Lets the request be disposed with the view so no callback reaches a finished
                // screen.
                return mView.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                mView.getOrderListFail(error);
            }

            @Override
            public void dataSuc(OrderListBean bean) {
                mView.getOrderListSuccess(bean);
            }
        });
    }
}
