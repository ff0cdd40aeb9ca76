package app.trade.spot;

import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

public final class SpotBooleanConsumer implements Consumer {
    public final SpotTradeTabFragment fragment;

    public SpotBooleanConsumer(SpotTradeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        // Goes through the static entry point, passing the fragment explicitly along with the
        // finished flag.
        SpotTradeTabFragment.onCountdownFinished(fragment, (Boolean) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
