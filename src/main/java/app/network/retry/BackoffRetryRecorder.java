package app.network.retry;

import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;

import io.reactivex.functions.BiFunction;

/**
 * Stateless shared instance for the binary backoff strategy, passing each error and count on.
 */
public final class BackoffRetryRecorder implements BiFunction<Throwable, Integer, Integer> {

    public static final BackoffRetryRecorder INSTANCE = new BackoffRetryRecorder();

    @Override
    public Integer apply(final Throwable throwable, final Integer integer) throws Exception {
        // Called for its side effect only; the count returned is the one passed in.
        RetryStrategy.binaryBackoffDelay(throwable, integer);
        // The retry count is passed on unchanged.
        return integer;
    }
}
