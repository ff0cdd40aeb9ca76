package com.quavovex.www.quavovex_library.network.rx;

import com.frank.www.base_library.utils.MyLog;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RetryStrategy {

    private RetryStrategy(){

    }

    public static Observable<Long> binaryBackoff(Observable<Throwable> thObserverable){
        // zipWith pairs each error with one delay, so retries stop after six failures: waits of 1,
        // 2, 4, 8, 16 and 32 seconds, 63 seconds in total. When the delay list runs out, the
        // zipped stream completes, and retryWhen then ends without an error.
        return thObserverable.zipWith(Observable.just(1, 2, 4, 8, 16, 32), RetryStrategy::binaryBackoffRetry)
                .flatMap(i ->{
                    MyLog.info("请求数据失败，"+i+"秒后进行重试");
                    return Observable.timer(i, TimeUnit.SECONDS);
                });
    }

    /**
     * This is the zip combiner. It drops the error and keeps the delay in seconds.
     */
    public static Integer binaryBackoffRetry(Throwable o, Integer oi) throws Exception {
        return oi;
    }

    public static Integer binaryBackoffDelay(Throwable o, Integer i) throws Exception {
        return i;
    }

    public static Observable<Long> frequently(Observable<Throwable> thObserverable){
        // The delays give six quick retries, 1+1+1+2+2+2 = 9 seconds in total, and then the
        // retries stop.
        return thObserverable.zipWith(Observable.just(1, 1, 1, 2, 2, 2), RetryStrategy::frequentlyDelay)
                .flatMap(i ->{
                    MyLog.info("请求数据失败，"+i+"秒后进行重试");
                    return Observable.timer(i, TimeUnit.SECONDS);
                });
    }

    public static Integer frequentlyDelay(Throwable o, Integer i) throws Exception {
        return i;
    }

    public static Flowable<Long> binaryBackoff(Flowable<Throwable> thObserverable){
        // This is the Flowable form of the Observable backoff, with the same six delays and a
        // 63-second limit.
        return thObserverable.zipWith(Flowable.just(1, 2, 4, 8, 16, 32), RetryStrategy::binaryBackoffDelay)
                .flatMap(i ->{
                    MyLog.info("请求数据失败，"+i+"秒后进行重试");
                    return Flowable.timer(i, TimeUnit.SECONDS);
                });
    }
}
