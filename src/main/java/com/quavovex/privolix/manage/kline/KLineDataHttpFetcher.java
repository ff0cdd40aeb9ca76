/*
 * Fetches one page of KLineData over HTTP as an RxJava chain and reports the outcome to a listener
 * on the main thread. The response's state must be 0, and an empty result counts as an error when
 * before is 0 or less. Both errors go through the retry policy chosen by isRetry, and a timeout
 * bounds the whole chain. The returned Disposable lets the caller cancel the request.
 */
package com.quavovex.privolix.manage.kline;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.http.RetryStrategy;
import com.quavovex.privolix.util.consumer.BiConsumer;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonArray;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class KLineDataHttpFetcher {

    private static final String TAG = "KLineDataHttpFetcher";

    public static Disposable requestKLineData(String coinType, String quoteType, String periodType,
                                              int size, long before, BiConsumer<ArrayList<KLineData>, Throwable> listener,
                                              int actualTimeoutMilliSeconds, boolean isExternalRequest, boolean isRetry) {
        // Built once and reused in every log line and exception message so each failure names its
        // request.
        String requestParams = "[coin: " + coinType + ", currency: " + quoteType + ", period: " + periodType + ", size: " + size + ", before: "
                + before + ", timeout: " + actualTimeoutMilliSeconds + ", isExternal: " + isExternalRequest + ", isRetry: " + isRetry + "]";

        // isExternalRequest picks both the API variant and the scheduler the request runs on.
        return APIHttpClient.getKLineData(coinType, quoteType, periodType, size, before, isExternalRequest)
                .subscribeOn(isExternalRequest ? ExecutorUtils.getExternalRequestScheduler() : ExecutorUtils.getMaintainKLineHttpRequestScheduler())
                .map(result -> {
                    int state = result.get("state").getAsInt();
                    // A thrown exception here goes to retryWhen and, if retries are exhausted, to
                    // the error callback.
                    if (state != 0) {
                        MyLog.w(TAG, "Request kline data returned illegal state", state, "requestParams", requestParams,
                                "thread", Thread.currentThread().getName());
                        throw new IllegalStateException("Request kline data returned illegal state: " + state + ", requestParams => " + requestParams);
                    }

                    // The cast throws if "result" is not an array. Example: before 0 with [] is an
                    // error, while a positive before with [] returns an empty list.
                    JsonArray jsonArray = (JsonArray) result.get("result");
                    // #[逻辑控制] before<=0 时返回空列表视为异常，交给重试策略处理
                    if (jsonArray.isEmpty() && before <= 0) {
                        MyLog.d(TAG, "Request non before kline data returned empty list", "requestParams", requestParams,
                                "thread", Thread.currentThread().getName());
                        throw new IllegalStateException("Request non before kline data returned empty list, requestParams => " + requestParams);
                    }
                    // Reads "result" again; it is the same element checked above.
                    ArrayList<KLineData> kLineDataList = KLineData.jsonArrayToList((JsonArray) result.get("result"));
                    return kLineDataList;
                })
                // 重试策略
                .retryWhen(isRetry ? RetryStrategy::twice : RetryStrategy::no)
                .timeout(actualTimeoutMilliSeconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // #在主线程回调结果
                .subscribe(kLineDataList -> {
                    // The listener always gets exactly one non-null argument: the list here, the
                    // throwable below.
                    listener.accept(kLineDataList, null);
                    MyLog.d(TAG, "Request kline data succeed", "kLineDataList.size", kLineDataList.size(), "requestParams",
                            requestParams, "thread", Thread.currentThread().getName());
                }, throwable -> {
                    listener.accept(null, throwable);
                    MyLog.w(TAG, "Request kline data failed", "reason", throwable.getMessage(), "requestParams", requestParams,
                            "thread", Thread.currentThread().getName());
                    MyLog.printStackTrace(throwable);
                });
    }
}
