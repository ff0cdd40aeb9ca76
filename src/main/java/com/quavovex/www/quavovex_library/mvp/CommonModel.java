package com.quavovex.www.quavovex_library.mvp;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CommonModel extends MVPBaseModel implements CommonConstract.Model {
    @Override
    public void request(Map<String, Object> map, String cmd, CommonConstract.ViewCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd(cmd, map);
        Observable<JsonObject> o = null;
        // Each group of command names is routed to the request service registered under a fixed
        // key; any command not listed falls through to the public v1 service at the end.
        if ("transfer/transferOutLimit".equals(cmd) || "transfer/bills".equals(cmd) || "transfer/deleteWithdrawAddress".equals(cmd)) {
            o = NetworkUtils.getRequestService("33020").transfer(parms.build());
        } else if ("updateFavorite".equals(cmd) || "favoriteList".equals(cmd)) {
            o = NetworkUtils.getRequestService("30023").mdata(parms.build());
        } else if ("user/userInfo".equals(cmd) || "user/setPayWithBix".equals(cmd) || "user/reactiveAsk".equals(cmd) ||
                "user/active".equals(cmd) || "credit/openLend".equals(cmd) || "user/setTpwdPeriod".equals(cmd) ||
                "user/phoneConfirmAsk".equals(cmd)) {
            o = NetworkUtils.getRequestService("33018").user(parms.build());
        } else if ("orderpending/pendingHistoryList".equals(cmd) || cmd.equals("orderpending/orderDetail") || "orderpending/orderPendingList".equals(cmd)
                || "orderpending/addNote".equals(cmd) || "orderpending/delNote".equals(cmd) || "orderpending/getNotes".equals(cmd)
                || "orderpending/updateNote".equals(cmd)) {
            o = NetworkUtils.getRequestService("33016").orderpending(parms.build());
        } else if ("orderpending/trade".equals(cmd) || cmd.equals("orderpending/cancelTrade")) {
            o = NetworkUtils.getRequestService("33066").orderpendingV2(parms.build());
        } else if ("v1/saveAndUpdate".equals(cmd) || "v1/searchAlert".equals(cmd)) {
            // Both take the raw map, not the RequestParms envelope built above.
            if ("v1/saveAndUpdate".equals(cmd)) {
                o = NetworkUtils.getRequestService("33018").subPricePush(map);
            } else {
                o = NetworkUtils.getRequestService("33018").searchAlert(map);
            }
        } else if ("lockHistoryList".equals(cmd) || "lockInfo".equals(cmd) || "lock".equals(cmd)
                || "lockInfoList".equals(cmd) || "lockAvailable".equals(cmd)) {
            o = NetworkUtils.getRequestService("33033").cunbibao(parms.build());
        } else if ("vote/getVoteRecord".equals(cmd) || "vote/vote".equals(cmd) || "vote/getConfig".equals(cmd)) {
            o = NetworkUtils.getRequestService("33018").vote(parms.build());
        } else if ("credit/openUserCredit".equals(cmd) || "coinBorrow/coinBorrowList".equals(cmd) || "transferAssets/calAssetsNoFull".equals(cmd)) {
            o = NetworkUtils.getRequestService("33017").credit(parms.build());
        } else if ("strategy/getStrategyTrade".equals(cmd) || "strategy/cancelStrategyTrade".equals(cmd)) {
            o = NetworkUtils.getRequestService("33036").strategy(parms.build());
        } else if ("strategy/strategyTrade".equals(cmd) || "strategy/icebergTrade".equals(cmd)) {
            o = NetworkUtils.getRequestService("33017").credit(parms.build());
        } else if ("trade/trade".equals(cmd) || "trade/cancel".equals(cmd)) {
            o = NetworkUtils.getRequestService("33017").credit(parms.build());
        } else {
            o = NetworkUtils.getRequestService("33029").v1Public(parms.build());
        }
        // Work runs on the shared Rx scheduler and results are delivered on the Android main
        // thread; the view's lifecycle transformer is applied on the main thread, so a reply that
        // arrives after the view has ended is dropped, and failures are retried with binary backoff
        // before onError is reached.
        o.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(viewCallBack.bindLifecycle())
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject result) {
                        viewCallBack.suc(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is turned into a display message and also wrapped so the
                        // callback always receives an Exception, even for non-Exception errors.
                        String errormsg = processException(e);
                        viewCallBack.failed(new Exception(e), errormsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
