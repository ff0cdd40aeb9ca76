package app.network.retry;

import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;

import io.reactivex.functions.BiFunction;

/**
 * Stateless shared instance forwarding errors to a second binary backoff step.
 */
public final class BackoffRetryNotifier implements BiFunction<Throwable, Integer, Integer> {

    public static final BackoffRetryNotifier INSTANCE = new BackoffRetryNotifier();

    @Override
    public Integer apply(final Throwable throwable, final Integer integer) throws Exception {
        // Only the side effect matters here; the retry count goes back unchanged.
        RetryStrategy.binaryBackoffRetry(throwable, integer);
        // The retry count is passed on unchanged.
        return integer;
    }
}
