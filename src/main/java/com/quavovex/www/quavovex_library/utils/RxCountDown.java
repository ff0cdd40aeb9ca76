package com.quavovex.www.quavovex_library.utils;

import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Emits a descending count from the given start down to zero, one value per period in seconds, on
 * the main thread. Starting a new countdown disposes the previous one.
 */
public class RxCountDown {
    private Disposable mDisposable;

    public Observable<Integer> countdown(int time) {
        return countdown(time, 1);
    }

    public Observable<Integer> countdown(int time, int period) {
        if (time < 0) {
            time = 0;
        }
        RxJavaUtils.dispose(mDisposable);
        final int countTime = time;

        // With countTime 3 the values are 3, 2, 1, 0, and take(countTime + 1) completes after the
        // zero. A negative time is clamped to 0, so only 0 is emitted.
        return Observable.interval(0, period, TimeUnit.SECONDS)
                .doOnSubscribe(d -> mDisposable = d)
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> countTime - value.intValue())
                .take(countTime + 1);
    }
}
