package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function1;

/**
 * Stores a start time delivered by the request flow.
 */
public final class RegisterIdCallback implements Function1 {

    public final RegisterActivity activity;

    public RegisterIdCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object time) {
        // Must be a Long; null passes the cast, and unboxing it later throws NullPointerException.
        this.activity.saveReqConfirmStartTime( (Long) time );
        return null;
    }
}
