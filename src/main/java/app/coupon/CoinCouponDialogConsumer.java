package app.coupon;

import android.app.Activity;
import android.view.View;

import com.quavovex.module.fund.coupon.CoinCouponDialog;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes a created dialog view back to the static callback, keeping the given activity reachable
 * while this consumer is held.
 */
public final class CoinCouponDialogConsumer implements Consumer {
    public final Activity activity;

    public CoinCouponDialogConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Input must be a View; other types throw ClassCastException.
        CoinCouponDialog.onViewCreatedCallback(this.activity, (View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
