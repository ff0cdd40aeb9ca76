package privolix.retry;

import com.quavovex.privolix.data.remote.http.RetryStrategy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Shared stateless mapper that passes the observable through RetryStrategy.twice and returns that
 * same observable.
 */
public final class RetryTwiceFunction implements Function {
    public static final RetryTwiceFunction INSTANCE = new RetryTwiceFunction();

    @Override
    public final Object apply(Object t) throws Exception {
        Observable observable = (Observable) t;
        RetryStrategy.twice(observable);
        return observable;
    }
}
