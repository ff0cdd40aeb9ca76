package app.fund.withdrawgo;

import com.quavovex.module.fund.withdrawgo.WithdrawGoActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.Map;

public final class WithdrawGoConsumer implements Consumer {
    public final WithdrawGoActivity activity;

    public WithdrawGoConsumer(WithdrawGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The input must be a Map or null. Any other type fails the cast before the activity is
        // called.
        activity.requestPhoneConfirm((Map) o);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
