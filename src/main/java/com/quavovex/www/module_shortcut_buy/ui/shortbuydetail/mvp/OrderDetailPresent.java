package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.mvp;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp;
import com.quavovex.www.module_shortcut_buy.bean.PayQuickMoneyBean;
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean;
import com.quavovex.www.module_shortcut_buy.model.OrderDetailModel;
import com.quavovex.www.module_shortcut_buy.model.PayMoneyModel;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Lazily creates one model per request type and forwards each result straight to the view it was
 * built with.
 */
public class OrderDetailPresent implements OrderDetailContract.Presenter {
    private OrderDetailContract.View mView;
    private OrderDetailModel orderDetailModel;
    private PayMoneyModel payMoneyModel;
    public OrderDetailPresent(OrderDetailContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void getQuickOrderDetail(Map<String, Object> map) {
        if(orderDetailModel==null){
            orderDetailModel = new OrderDetailModel();
        }
        // The callback's lifecycle binding comes from the view, so results are tied to the view's
        // lifecycle rather than delivered after it ends.
        orderDetailModel.getData(map, new ModelCallBackImp<QuickOrderDetailBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return mView.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                mView.getQuickOrderDetailFailed(error);
            }

            @Override
            public void dataSuc(QuickOrderDetailBean quickOrderDetailBean) {
                mView.getQuickOrderDetailSuccess(quickOrderDetailBean);
            }
        });


    }

    @Override
    public void payQuickMoney(Map<String, Object> map) {
        // The payment model is created on first use and reused for later payments from the same
        // presenter.
        if(payMoneyModel==null){
            payMoneyModel = new PayMoneyModel();
        }
        // Same pattern as the detail request: failure goes to payMoneyFailed, success to
        // payMoneySuccess, never both.
        payMoneyModel.getData(map, new ModelCallBackImp<PayQuickMoneyBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return mView.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                mView.payMoneyFailed(error);
            }

            @Override
            public void dataSuc(PayQuickMoneyBean payQuickMoneyBean) {
                mView.payMoneySuccess(payQuickMoneyBean);
            }
        });
    }
}
