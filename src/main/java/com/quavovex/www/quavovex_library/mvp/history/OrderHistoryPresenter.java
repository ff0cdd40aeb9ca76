package com.quavovex.www.quavovex_library.mvp.history;

import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.quavovex.www.quavovex_library.model.PendCancleBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Turns the model's raw JSON into beans and sends success or server error to the view.
 */
public class OrderHistoryPresenter extends OldBasePresenter implements OrderHistoryContract.Presenter {

    private OrderHistoryContract.Model model;
    private OrderHistoryContract.View view;

    public OrderHistoryPresenter(OrderHistoryContract.View view) {
        this.view = view;
        model = new OrderHistoryModel();
    }

    @Override
    public void cancelTrade(Map<String, Object> map) {
        model.cancelTrade(map, new OrderHistoryContract.CancelCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void cancelTradeSuc(JsonObject jsonObject) {
                // The body is parsed before the success check, so a malformed body throws even
                // when the response is an error.
                PendCancleBean bean = new Gson().fromJson(jsonObject.toString(), PendCancleBean.class);
                if (isSuc(jsonObject)) {
                    view.cancelTradeSuc(bean);
                } else {
                    // A server-side failure is reported with an empty Exception and the error
                    // message taken from the JSON.
                    view.cancelTradeFaild(new Exception(""), getErrorMsg(jsonObject));
                }
            }

            // Transport errors are handled here as a no-op, so the view is never told about
            // network failures.
            @Override
            public void cancelTradeFaild(Exception e, String errorMsg) {

            }
        });
    }

    @Override
    public void orderPend(Map<String, Object> map) {
        model.orderPend(map, new OrderHistoryContract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void orderPendSuc(JsonObject jsonObject) {
                OrderHistoryListBean bean = new Gson().fromJson(jsonObject.toString(), OrderHistoryListBean.class);
                if (isSuc(jsonObject)) {
                    view.orderPendSuc(bean);
                } else {
                    view.orderPendFaild(new Exception(""), getErrorMsg(jsonObject));
                }
            }

            // A no-op like the cancel case: the view gets no failure callback for transport
            // errors.
            @Override
            public void orderPendFaild(Exception e, String errorMsg) {

            }
        });
    }

}
