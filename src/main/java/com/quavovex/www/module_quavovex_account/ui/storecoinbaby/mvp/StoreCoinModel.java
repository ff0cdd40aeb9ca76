package com.quavovex.www.module_quavovex_account.ui.storecoinbaby.mvp;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class StoreCoinModel extends MVPBaseModel implements StoreCoinConstract.Model {

    @Override
    public void request(Map<String, Object> requestParam, String cmds, StoreCoinConstract.ViewCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd(cmds, requestParam);
        Observable<JsonObject> mdata;
        /**转币*/
        if ("transfer/transferOutLimit".equals(cmds) || "transfer/bills".equals(cmds)) {
            mdata = NetworkUtils.getRequestService("33020").transfer(parms.build());
        }
        else if ("updateFavorite".equals(cmds)) {
            mdata = NetworkUtils.getRequestService("30023").mdata(parms.build());
        }
        /**用户服务*/
        else if ("user/userInfo".equals(cmds) || "user/setPayWithBix".equals(cmds)
                || "user/reactiveAsk".equals(cmds) || "user/active".equals(cmds)) {
            mdata = NetworkUtils.getRequestService("33018").user(parms.build());
        }
        /**挂单*/
        else if ("orderpending/pendingHistoryList".equals(cmds) || cmds.equals("orderpending/orderDetail")
                || "orderpending/orderPendingList".equals(cmds) || "orderpending/addNote".equals(cmds)
                || "orderpending/delNote".equals(cmds) || "orderpending/getNotes".equals(cmds)
                || "orderpending/updateNote".equals(cmds)) {
            mdata = NetworkUtils.getRequestService("33016").orderpending(parms.build());
        }
        /** 挂单交易*/
        else if ("orderpending/trade".equals(cmds) || cmds.equals("orderpending/cancelTrade")) {
            mdata = NetworkUtils.getRequestService("33066").orderpendingV2(parms.build());
        } else if ("trade/trade".equals(cmds) || "trade/cancel".equals(cmds)) {
            mdata = NetworkUtils.getRequestService("33017").credit(parms.build());
        }
        /**存币宝相关*/
        else {
            // Every unmatched command, including misspelled ones, is sent to this service.
            mdata = NetworkUtils.getRequestService("33033").cunbibao(parms.build());
        }
        // The request is tied to the caller's lifecycle, runs on the shared RxJava scheduler and
        // delivers results on the main thread, so callbacks may touch views.
        mdata.compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonObject result) {
                        // Every response reaches suc, even one that reports failure in its body;
                        // the presenter decides success.
                        viewCallBack.suc(result);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The throwable is wrapped in an Exception so callbacks get one type; msg
                        // is the user-facing text from processException.
                        String msg = processException(e);
                        viewCallBack.failed(new Exception(e), msg);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
