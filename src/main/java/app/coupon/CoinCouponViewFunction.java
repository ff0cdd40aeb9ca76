package app.coupon;

import android.view.ViewGroup;

import com.quavovex.module.fund.coupon.CoinCouponActivity;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Adapts the activity's view holder factory to the Function interface; the activity is held for as
 * long as this object lives.
 */
public final class CoinCouponViewFunction implements Function {
    public final CoinCouponActivity activity;

    public CoinCouponViewFunction(CoinCouponActivity coinCouponActivity) {
        this.activity = coinCouponActivity;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ViewGroup or null, or the cast throws ClassCastException.
        return this.activity.createViewHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }
}
