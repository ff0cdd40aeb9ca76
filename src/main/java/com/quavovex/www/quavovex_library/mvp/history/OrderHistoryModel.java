package com.quavovex.www.quavovex_library.mvp.history;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Sends order history and cancel requests and passes the raw JSON back to the callbacks without
 * checking it.
 */
public class OrderHistoryModel extends MVPBaseModel implements OrderHistoryContract.Model {



    /**
     * Any response that reaches onNext counts as success here, even one carrying a server error.
     * The callback must check the "error" field.
     */
    @Override
    public void cancelTrade(Map<String, Object> map, OrderHistoryContract.CancelCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd("orderpending/cancelTrade", map);
        NetworkUtils.getRequestService("33066")
                .orderpendingV2(parms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        viewCallBack.cancelTradeSuc(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = processException(e);
                        // The throwable is wrapped in an Exception so that the callback's
                        // Exception parameter can take errors that are not Exceptions.
                        viewCallBack.cancelTradeFaild(new Exception(e), msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fetches the order history list. Success and failure work the same way as in cancelTrade.
     */
    @Override
    public void orderPend(Map<String, Object> map, OrderHistoryContract.ViewCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd("orderpending/orderHistoryList", map);
        NetworkUtils.getRequestService("33016")
                .orderpending(parms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        viewCallBack.orderPendSuc(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = processException(e);
                        viewCallBack.orderPendFaild(new Exception(e), msg);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

}
