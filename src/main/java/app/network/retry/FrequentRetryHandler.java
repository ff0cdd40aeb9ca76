package app.network.retry;

import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;

import io.reactivex.functions.BiFunction;

/**
 * Shared stateless retry hook that hands each error and retry count to the frequent retry
 * strategy.
 */
public final class FrequentRetryHandler implements BiFunction<Throwable, Integer, Integer> {

    public static final FrequentRetryHandler INSTANCE = new FrequentRetryHandler();

    @Override
    public Integer apply(final Throwable throwable, final Integer integer) throws Exception {
        // Called for its side effect only; its result is ignored.
        RetryStrategy.frequentlyDelay(throwable, integer);
        // The retry count is passed on unchanged.
        return integer;
    }
}
