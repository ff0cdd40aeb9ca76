package com.quavovex.privolix.data.remote.http;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 重试策略
 */
public final class RetryStrategy {

    private RetryStrategy() {
    }

    /**
     * 不重试
     */
    public static Observable<?> no(Observable<Throwable> observable) {
        // Turns each error into a terminal error, so retryWhen stops on the first failure.
        return observable.flatMap(Observable::error);
    }

    /**
     * 本地额外重试两次，周期为 1s
     */
    public static Observable<?> twice(Observable<Throwable> observable) {
        // Attempts 1 and 2 wait 1s and resubscribe. The third error is re-emitted, so there are at
        // most 3 tries in all.
        return observable.zipWith(
                Observable.range(1, 3),
                (throwable, index) ->
                        index < 3
                                ? Observable.timer(1, TimeUnit.SECONDS)
                                : Observable.error(throwable))
                .flatMap(source -> source);
    }
}
