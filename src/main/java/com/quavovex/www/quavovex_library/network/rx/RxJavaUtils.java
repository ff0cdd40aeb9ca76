package com.quavovex.www.quavovex_library.network.rx;

import io.reactivex.disposables.Disposable;

/**
 * RxJava helpers.
 */
public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    /** Disposes the subscription unless it is null or already disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
